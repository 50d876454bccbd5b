/* Stand-in for the ShengPay client SDK. */
package com.shengpay.express.smc.utils;

public class StringUtils {
    public static boolean hasText(String str) {
        return str != null && str.trim().length() > 0;
    }
}
