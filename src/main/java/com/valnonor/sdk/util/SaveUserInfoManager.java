/*
 * Wraps one private SharedPreferences file of string settings; each getInstance call builds a new
 * wrapper over the same file.
 */
package com.valnonor.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveUserInfoManager {
	private final SharedPreferences sp;

	private SaveUserInfoManager(Context context) {
		sp = context.getSharedPreferences("valnonor_userinfo", Context.MODE_PRIVATE);
	}

	public static SaveUserInfoManager getInstance(Context context) {
		return new SaveUserInfoManager(context);
	}

	/** The saved value, or "" when none is saved. */
	public String get(String key) {
		return sp.getString(key, "");
	}

	public void save(String key, String value) {
		// commit writes synchronously and returns only after the value is stored.
		sp.edit().putString(key, value).commit();
	}
}
