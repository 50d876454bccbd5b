/*
 * Routes a host's calls to the SDK's screens and server: showLogin picks the server address and
 * starts the login screen, showPay packs an order into the pay screen's extras, and setRoleDate
 * posts role data on a new thread. The two listeners sit in static fields so that those screens,
 * which are started by intent, can report back. getInstance must run before the float button
 * methods, because showFloatView adds the button to the context last passed in, and that context
 * must be an Activity or the cast throws.
 */
package com.valnonor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.OnPaymentListener;
import com.valnonor.sdk.floatwindow.FloatWebActivity;
import com.valnonor.sdk.ui.ChargeActivity;
import com.valnonor.sdk.ui.LoginActivity;
import com.valnonor.sdk.util.GetDataImpl;
import com.valnonor.sdk.util.UConstants;

/**
 * The SDK's entry: login and pay screens, the float button and role data. One instance, which keeps
 * the latest context it was given.
 */
public class ValnonorSDKManager {
	private static ValnonorSDKManager instance;
	/** The listeners given to showLogin and showPay, read by their screens. */
	public static OnLoginListener loginListener;
	public static OnPaymentListener paymentListener;
	private Context context;
	private Button floatView;

	/**
	 * Runs only when the single instance is built, so the device id is read once, and again only
	 * after recycle has cleared the instance.
	 */
	private ValnonorSDKManager(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		ValnonorSDKAppService.dm.imeil = tm.getDeviceId();
	}

	public static ValnonorSDKManager getInstance(Context context) {
		if (instance == null) {
			instance = new ValnonorSDKManager(context);
		}
		// The context is replaced on every call, even when the instance already exists, so the
		// float button goes to the most recent caller's activity.
		instance.context = context;
		return instance;
	}

	public void showLogin(Activity activity, boolean isTestServer, OnLoginListener listener) {
		// This must be set before the login screen starts, because its requests post to BASE_URL;
		// passing true selects TEST_URL, and false selects LIVE_URL.
		UConstants.BASE_URL = isTestServer ? UConstants.TEST_URL : UConstants.LIVE_URL;
		loginListener = listener;
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	/** money is in yuan; attach is the host's order id. */
	public void showPay(Context context, String roleid, String money, String serverid, String productname,
			String productdesc, String attach, OnPaymentListener listener) {
		paymentListener = listener;
		Intent intent = new Intent(context, ChargeActivity.class);
		intent.putExtra("roleid", roleid);
		intent.putExtra("serverid", serverid);
		// The amount is parsed here, so a non-numeric or null amount throws before the pay screen
		// starts; "6.5" is sent as the double 6.5.
		intent.putExtra("money", Double.parseDouble(money));
		intent.putExtra("productname", productname);
		intent.putExtra("productdesc", productdesc);
		intent.putExtra("attach", attach);
		context.startActivity(intent);
	}

	/** Adds the float button, which opens the user centre, to the current activity. */
	public void showFloatView() {
		// Removing the old button first keeps at most one button from this manager on screen when
		// showFloatView is called twice.
		removeFloatView();
		floatView = new Button(context);
		floatView.setText("用户中心");
		floatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the clicked view's context rather than the manager's field, so the page
				// starts from the activity that holds the button.
				Intent intent = new Intent(v.getContext(), FloatWebActivity.class);
				intent.putExtra("url", UConstants.USER_CENTER_URL);
				intent.putExtra("title", "用户中心");
				v.getContext().startActivity(intent);
			}
		});
		((Activity) context).addContentView(floatView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void removeFloatView() {
		if (floatView != null) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
		}
		// Clearing the field means a second call finds null and does nothing.
		floatView = null;
	}

	public void recycle() {
		removeFloatView();
		// Dropping the instance makes the next getInstance build a new manager, which reads the
		// device id again.
		instance = null;
	}

	/** Sends the role to the server in the background. */
	public void setRoleDate(Context context, String roleId, String roleName, String roleLevel, String zoneId,
			String zoneName, Object ext) {
		// The JSON is built on the caller's thread, and only the post runs on the new thread; the
		// reply is not read, so a failed request is only logged by post.
		final String json = GetDataImpl.toJson("gameid", ValnonorSDKAppService.gameid, "roleid", roleId,
				"rolename", roleName, "rolelevel", roleLevel, "zoneid", zoneId, "zonename", zoneName).toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetDataImpl.post("role", json);
			}
		}).start();
	}
}
