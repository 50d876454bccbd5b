package com.valnonor.sdk.util;

import com.valnonor.sdk.domain.ResultCode;

public class IPUtil {
	/** The caller's address as the server sees it, or null when the server can't be reached. */
	public static String getNetIp() {
		ResultCode result = GetDataImpl.post("ip", "{}");
		return result == null ? null : result.data;
	}
}
