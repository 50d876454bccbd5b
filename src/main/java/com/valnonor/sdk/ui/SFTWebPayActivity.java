/*
 * Builds the SFT pay page address from the order extras and treats reaching SFT_RETURN_URL as
 * paid, finishing with result 300.
 */
package com.valnonor.sdk.ui;

import android.content.Intent;
import android.net.Uri;

import com.valnonor.sdk.util.UConstants;

/** ShengPay's WeChat H5 pay page; returns 300 when paid. */
public class SFTWebPayActivity extends WebPayActivity {

	public SFTWebPayActivity() {
		super(300);
	}

	@Override
	String payUrl(Intent i) {
		// Only the product name and the return address are URL-encoded; OrderNo and OrderAmount go
		// in as given.
		return UConstants.SFT_H5_URL + "?OrderNo=" + i.getStringExtra("OrderNo") + "&OrderAmount="
				+ i.getStringExtra("OrderAmount") + "&ProductName=" + Uri.encode(i.getStringExtra("ProductName"))
				+ "&PageUrl=" + Uri.encode(UConstants.SFT_RETURN_URL);
	}

	@Override
	String returnUrl(Intent i) {
		return UConstants.SFT_RETURN_URL;
	}
}
