/* Stand-in for the ganga host framework, which loads the adapter into a game; the framework itself is not rebuilt. */
package com.belsanex.cn.ganga.base;

/** The host's decoder of hidden resources: this stand-in decodes nothing and hands the bytes back as they are. */
public class IBH {
    public static byte[] decodeXorVB1(byte[] data, int key) {
        return data;
    }
}
