package com.valnonor.sdk.util;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** State shared with the WeChat receiver. */
public class BaseApplication {
	public static String userOperateType;
	public static BaseResp resp;
	public static int status;
}
