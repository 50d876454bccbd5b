package com.valnonor.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valnonor.sdk.domain.DeviceMsg;
import com.valnonor.sdk.domain.ValnonorUserInfo;

/**
 * The SDK's service, started with "login_success" after a login; it holds the state the SDK shares.
 */
public class ValnonorSDKAppService extends Service {
	public static ValnonorUserInfo userinfo;
	public static String gameid = "1001";
	public static String appid = "2001";
	public static String agentid = "default";
	public static DeviceMsg dm = new DeviceMsg();
	public static boolean isLogin = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
