/*
 * Holds resource and class names as byte arrays rather than string literals; ConfigLoader turns
 * resourceName into a String to find its config resource on the classpath.
 */
package com.belsanex.cn.ganga.sdk5733.config;

public final class ResourceNames {

    public final static byte[] resourceName = new byte[]{111, 110, 108, 105, 110, 101, 95, 97, 110, 100, 114, 111, 105, 100, 95, 99, 111, 109, 109, 111, 110, 95, 115, 100, 107, 53, 55, 51, 51, 46, 100, 97, 116, 97};
    public final static byte[] adapterClassName = new byte[]{99, 111, 109, 46, 115, 110, 111, 119, 102, 105, 115, 104, 46, 99, 110, 46, 103, 97, 110, 103, 97, 46, 115,
            100, 107, 53, 55, 51, 51, 46, 115, 116, 117, 98, 46, 65, 100, 97, 112, 116, 101,
            114, 70, 97, 99, 116, 111, 114, 121};
}
