/*
 * Carries a user's account and device fields and turns them into four JSON bodies that differ only
 * in which fields they include. All four are built through GetDataImpl.toJson, so the key order in
 * the output is not fixed.
 */
package com.valnonor.sdk.domain;

import android.content.Context;

import com.valnonor.sdk.ValnonorSDKAppService;

import org.json.JSONObject;

import static com.valnonor.sdk.util.GetDataImpl.toJson;

public class ValnonorUserInfo {
	public String username;
	public String password;
	public String imeil;
	public String deviceinfo;
	public String agent;
	public String identifycode;

	/**
	 * Only this form adds the game id and app id, read from the shared static fields, and the host
	 * app's package name, read from the given context.
	 */
	public JSONObject buildJson(Context context) {
		return toJson("username", username, "password", password, "imeil", imeil, "deviceinfo", deviceinfo,
				"agent", agent, "gameid", ValnonorSDKAppService.gameid, "appid", ValnonorSDKAppService.appid,
				"packagename", context.getPackageName());
	}

	/**
	 * Adds identifycode but leaves out the game, app and package fields.
	 */
	public JSONObject buildRegisterJson() {
		return toJson("username", username, "password", password, "imeil", imeil, "deviceinfo", deviceinfo,
				"agent", agent, "identifycode", identifycode);
	}

	public JSONObject deviceInfoToJson() {
		return toJson("imeil", imeil, "deviceinfo", deviceinfo, "agent", agent);
	}

	public JSONObject buildIdentifyJson() {
		return toJson("username", username);
	}
}
