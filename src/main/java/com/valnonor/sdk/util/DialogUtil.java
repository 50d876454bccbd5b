/*
 * Keeps at most one progress dialog in a static field: showing a new dialog dismisses the old one
 * first, and a second dismiss does nothing.
 */
package com.valnonor.sdk.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {
	private static ProgressDialog dialog;

	public static void showDialog(Context context, String msg) {
		dismissDialog();
		dialog = ProgressDialog.show(context, null, msg);
	}

	public static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public static boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
}
