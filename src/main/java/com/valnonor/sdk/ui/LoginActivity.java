/*
 * Builds a RegisterView with the listener stored by showLogin and shows nothing until one-key
 * register calls back; at that point the view's content becomes this screen's content.
 */
package com.valnonor.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.UConstants;
import com.valnonor.sdk.view.RegisterView;

/** The login screen: the register view, shown once one-key register has proposed a name. */
public class LoginActivity extends Activity {

	/**
	 * Lets the one-key register step tell this screen to show the register view.
	 */
	public interface onRegisterBack {
		void toRegister();
	}

	RegisterView registerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerView = new RegisterView(this, ValnonorSDKManager.loginListener);
		registerView.setOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tv_cut view closes the login screen, and any other click handled here opens
				// the agreement page.
				if (v.getId() == MResource.getIdByName(LoginActivity.this, "id", "tv_cut")) {
					finish();
				} else {
					registerView.web("用户协议", UConstants.AGREEMENT_URL);
				}
			}
		});
		registerView.OneKeyRegister(new onRegisterBack() {
			@Override
			public void toRegister() {
				// Until this runs, the activity has no content view set.
				setContentView(registerView.getContentView());
			}
		});
	}
}
