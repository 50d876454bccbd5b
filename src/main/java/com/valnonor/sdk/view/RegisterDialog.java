/*
 * Fills a dialog layout, found by name, with an account and password and routes its three buttons
 * to one ClickListenerInterface set after construction. setClicklistener has to be called before
 * any button is clicked, because onClick calls the listener without a check.
 */
package com.valnonor.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valnonor.sdk.util.MResource;

/** Shows a new account and its password, with "don't show again", close and bind. */
public class RegisterDialog extends Dialog implements View.OnClickListener {

	/**
	 * The host's actions for the three buttons: confirm, cancel and bind.
	 */
	public interface ClickListenerInterface {
		void doConfirm();

		void doCancel();

		void doBind();
	}

	private ClickListenerInterface clickListener;

	public RegisterDialog(Context context, String username, String password, int type) {
		super(context);
		setContentView(MResource.getIdByName(context, "layout", "valnonor_register_dialog"));
		((TextView) findViewById(MResource.getIdByName(context, "id", "tv_dialog_account"))).setText("账号：" + username);
		((TextView) findViewById(MResource.getIdByName(context, "id", "tv_dialog_password"))).setText("密码：" + password);
		// All three buttons share this dialog as their handler, and onClick tells them apart by
		// id.
		findViewById(MResource.getIdByName(context, "id", "btn_dialog_confirm")).setOnClickListener(this);
		findViewById(MResource.getIdByName(context, "id", "btn_dialog_cancel")).setOnClickListener(this);
		findViewById(MResource.getIdByName(context, "id", "btn_dialog_bind")).setOnClickListener(this);
	}

	public void setClicklistener(ClickListenerInterface clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each click; any view other than confirm and cancel is
		// treated as bind.
		if (v.getId() == MResource.getIdByName(getContext(), "id", "btn_dialog_confirm")) {
			clickListener.doConfirm();
		} else if (v.getId() == MResource.getIdByName(getContext(), "id", "btn_dialog_cancel")) {
			clickListener.doCancel();
		} else {
			clickListener.doBind();
		}
	}
}
