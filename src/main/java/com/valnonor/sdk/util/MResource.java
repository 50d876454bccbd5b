package com.valnonor.sdk.util;

import android.content.Context;

public class MResource {
	/** The id of a resource of the app's package, found by its type and name. */
	public static int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
