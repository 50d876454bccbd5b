/*
 * Builds a signed XQT pay address from the intent's extras and takes the backurl extra as the
 * return address, finishing with result 500.
 */
package com.valnonor.sdk.ui;

import android.content.Intent;
import android.net.Uri;

import com.valnonor.sdk.util.Md5Util;
import com.valnonor.sdk.util.UConstants;

/** XQT's WeChat H5 pay page, signed with the order's MD5Key; returns 500 when paid. */
public class XQTWebPayActivity extends WebPayActivity {

	public XQTWebPayActivity() {
		super(500);
	}

	@Override
	String payUrl(Intent i) {
		String params = "customerid=" + i.getStringExtra("customerid") + "&orderno=" + i.getStringExtra("OrderNo")
				+ "&amount=" + i.getStringExtra("OrderAmount") + "&productname=" + Uri.encode(i.getStringExtra("ProductName"))
				+ "&noticeurl=" + Uri.encode(i.getStringExtra("noticeurl")) + "&backurl=" + Uri.encode(i.getStringExtra("backurl"));
		// The sign is the lower-case hex MD5 of the query string exactly as sent, with the MD5Key
		// extra appended, so any change to the order or encoding of params changes the sign.
		return UConstants.XQT_PAY_URL + "?" + params + "&sign=" + Md5Util.md5(params + i.getStringExtra("MD5Key"));
	}

	@Override
	String returnUrl(Intent i) {
		// The raw backurl extra, which WebPayActivity compares as a prefix against each page's
		// start address.
		return i.getStringExtra("backurl");
	}
}
