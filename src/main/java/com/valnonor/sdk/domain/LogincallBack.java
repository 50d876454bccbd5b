/*
 * The account name, login time and sign handed to loginSuccess.
 */
package com.valnonor.sdk.domain;

public class LogincallBack {
	public String username;
	public long logintime;
	public String sign;
}
