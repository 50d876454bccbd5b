/*
 * Stores the role the game reports so later payments use it, and forwards the same details to the
 * Valnonor SDK; setData ignores its input.
 */
package com.belsanex.cn.ganga.sdk5733.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.sdk5733.config.ConfigLoader;
import com.belsanex.cn.ganga.sdk5733.config.RoleData;
import com.valnonor.sdk.ValnonorSDKManager;

public final class ExtendImpl implements IExtend {

    @Override
    public final void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
        // 将当前角色信息保存
        RoleData rd = new RoleData();
        rd.roleId = roleId;
        rd.zoneId = zoneId;
        ConfigLoader.getInstance().roleData = rd;

        ValnonorSDKManager.getInstance(context).setRoleDate(context, roleId, roleName, roleLevel, zoneId, zoneName, null);
    }

    @Override
    public final void setData(Context context, String key, Object value) {

    }
}
