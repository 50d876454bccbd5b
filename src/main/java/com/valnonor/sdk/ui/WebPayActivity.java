package com.valnonor.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.domain.PaymentCallbackInfo;

/**
 * A pay page in a WebView: when it reaches its return address, the payment succeeded, and the
 * screen finishes with its result code.
 */
abstract class WebPayActivity extends Activity {
	private final int resultCode;

	WebPayActivity(int resultCode) {
		this.resultCode = resultCode;
	}

	abstract String payUrl(Intent intent);

	abstract String returnUrl(Intent intent);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView wv = new WebView(this);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (url.startsWith(returnUrl(getIntent()))) {
					ValnonorSDKManager.paymentListener.paymentSuccess(new PaymentCallbackInfo());
					setResult(resultCode);
					finish();
				}
			}
		});
		setContentView(wv);
		wv.loadUrl(payUrl(getIntent()));
	}
}
