package com.valnonor.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {
	/** Whether the app of that package is installed. */
	public static boolean isAppAvailable(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
