/*
 * Loads the pay layout by resource name and wires three buttons to one click handler, which puts
 * the chosen pay way's fragment into the content area. Pressing back reports a cancelled payment
 * to the listener stored by showPay, so showPay must have run first.
 */
package com.valnonor.sdk.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.domain.PaymentErrorMsg;
import com.valnonor.sdk.util.MResource;

/** The pay screen: one button per pay way, each showing its fragment. */
public class ChargeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "valnonor_charge"));
		findViewById(MResource.getIdByName(this, "id", "btn_shengpay")).setOnClickListener(this);
		findViewById(MResource.getIdByName(this, "id", "btn_sft_wechat")).setOnClickListener(this);
		findViewById(MResource.getIdByName(this, "id", "btn_xqt_wechat")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Fragment fragment;
		// Ids are looked up by name on each click, to match the layout, which is also found by
		// name; any view other than the first two buttons falls through to the XQT fragment.
		if (v.getId() == MResource.getIdByName(this, "id", "btn_shengpay")) {
			fragment = new ShengPayFragment();
		} else if (v.getId() == MResource.getIdByName(this, "id", "btn_sft_wechat")) {
			fragment = new SFTWeChatH5Fragment();
		} else {
			fragment = new XQTWeChatH5Fragment();
		}
		// replace keeps one pay fragment in fl_pay_content, so clicking a second button swaps the
		// fragment rather than stacking a new one.
		getFragmentManager().beginTransaction()
				.replace(MResource.getIdByName(this, "id", "fl_pay_content"), fragment).commit();
	}

	@Override
	public void onBackPressed() {
		// Reports code -1 before the screen closes, so the host hears of the cancel even though no
		// result is set.
		ValnonorSDKManager.paymentListener.paymentError(new PaymentErrorMsg(-1, "用户取消支付"));
		super.onBackPressed();
	}
}
