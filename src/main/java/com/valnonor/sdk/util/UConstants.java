package com.valnonor.sdk.util;

/**
 * App ids and server addresses. The addresses are settings: tests point them at a server of their own.
 */
public class UConstants {
    public static final String WX_APP_ID = "wx0000000000000000";

    public static String TEST_URL = "http://test.valnonor.example/sdk/";
    public static String LIVE_URL = "http://api.valnonor.example/sdk/";
    // 当前服务器地址, chosen by showLogin
    public static String BASE_URL = TEST_URL;

    public static String USER_CENTER_URL = "http://usercenter.example/Appview/User/sdkuser";
    public static String AGREEMENT_URL = "http://usercenter.example/Appview/User/agreement";
    public static String SFT_H5_URL = "http://h5pay.example/sft/pay";
    public static String SFT_RETURN_URL = "http://h5pay.example/sft/return";
    public static String XQT_PAY_URL = "http://h5pay.example/xqt/pay";
}
