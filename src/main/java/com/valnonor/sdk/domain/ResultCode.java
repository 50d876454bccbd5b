/*
 * Reads one reply object from the server into fields; a missing key leaves a number at 0 and a
 * string at null.
 */
package com.valnonor.sdk.domain;

import org.json.JSONObject;

/** The server's reply. */
public class ResultCode {
	public int code;
	public String msg;
	public String data;
	public String username;
	public String password;
	public long logintime;
	public String sign;

	public ResultCode(JSONObject json) {
		// A reply without code reads as 0, and login stores settings only when the code is 1.
		code = json.optInt("code");
		msg = json.optString("msg", null);
		data = json.optString("data", null);
		username = json.optString("username", null);
		password = json.optString("password", null);
		logintime = json.optLong("logintime");
		sign = json.optString("sign", null);
	}
}
