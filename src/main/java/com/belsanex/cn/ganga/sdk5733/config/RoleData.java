/*
 * Default role and zone IDs that ChargerImpl sends until ExtendImpl replaces them.
 */
package com.belsanex.cn.ganga.sdk5733.config;

public final class RoleData {
    public String roleId = "888888";
    public String zoneId = "1025";
}
