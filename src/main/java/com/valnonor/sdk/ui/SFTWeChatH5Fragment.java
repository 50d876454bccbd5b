/*
 * Shows an order confirmation screen for a WeChat H5 payment and starts that payment. On create it
 * reads role, server, amount and product extras from the host activity's intent and generates an
 * order number. Tapping pay checks the network and that WeChat is installed, then asks the backend
 * through GetDataImpl to create the order on a background thread. On success it opens
 * SFTWebPayActivity with request code 200, and a result of 300 from that screen finishes the host
 * activity.
 */
package com.valnonor.sdk.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.ResultCode;
import com.valnonor.sdk.util.GetDataImpl;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.NetworkImpl;
import com.valnonor.sdk.util.Util;

import java.util.Random;

public class SFTWeChatH5Fragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Order parameters copied from the host intent in initData and passed unchanged to the
	 * backend.
	 */
	private String roleid,serverid, fcallbackurl, productname, productdesc, attach;
	/**
	 * OrderNo is fixed once per fragment creation, so repeated pay taps reuse the same number;
	 * OrderAmount holds the amount as text, "1.0" when no money extra is present.
	 */
	private String OrderNo,OrderAmount;
	private WebView wv;
	private TextView  tv_gold_count;
	private RelativeLayout rl_acount_surplus;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = getActivity().getApplicationContext();
		initData();
	}
	private void initData() {
		Intent i = getActivity().getIntent();
		roleid = i.getStringExtra("roleid");
		serverid = i.getStringExtra("serverid");
		OrderAmount = String.valueOf(i.getDoubleExtra("money", 1d));
		productname = i.getStringExtra("productname");
		productdesc = i.getStringExtra("productdesc");
		fcallbackurl = i.getStringExtra("fcallbackurl");
		attach = i.getStringExtra("attach");
		OrderNo = getOutTradeNo();
	}

	/**
	 * Builds the number from the epoch milliseconds followed by a four-digit suffix: nextInt(9999)
	 * gives 0..9998, %9000 folds that into 0..8999, and adding 1000 gives 1000..9999, so
	 * 1234567890123 and 4321 give "12345678901234321".
	 */
	private String getOutTradeNo() {
		long time = System.currentTimeMillis();
		Random random = new Random();
		int ran = 1000 + random.nextInt(9999)%9000;
		return time+""+ran;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(MResource.getIdByName(ctx, "layout",
				"ttw_alipay_pay"), null);

		rl_acount_surplus = (RelativeLayout) contentView.findViewById(MResource
				.getIdByName(ctx, "id", "ll_acount_surplus"));
		rl_acount_surplus.setVisibility(View.GONE);
		
		tv_gold_count = (TextView) contentView.findViewById(MResource
				.getIdByName(ctx, "id", "tv_gold_count"));
		tv_price_count = (TextView) contentView.findViewById(MResource
				.getIdByName(ctx, "id", "tv_price_count"));
		tv_pay = (TextView) contentView.findViewById(MResource.getIdByName(ctx,
				"id", "tv_pay"));
	
		tv_count_number = (TextView) contentView.findViewById(MResource
				.getIdByName(ctx, "id", "tv_count_number"));
		// Requires ValnonorSDKAppService.userinfo to be set before the view is built; a null
		// userinfo throws here.
		tv_count_number.setText(ValnonorSDKAppService.userinfo.username);
		
		
		tv_gold_count.setText(productname);
		tv_price_count.setText(OrderAmount);
		
		// onClick acts only on tv_pay, so taps on the price view have no effect.
		tv_price_count.setOnClickListener(this);
		tv_pay.setOnClickListener(this);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == tv_pay.getId()){
			Logger.msg("确定微信H5支付");
			// Network is checked before the WeChat install check; either failure shows a toast and
			// no order is created.
			if (!NetworkImpl.isNetWorkConneted(ctx)) {
				Toast.makeText(ctx, ctx.getString(MResource.getIdByName(ctx,
						"string", "net_error")), Toast.LENGTH_SHORT).show();
				return;
			} else if(Util.isAppAvailable(ctx, "com.tencent.mm")){
				pay();
			}else{
				Toast.makeText(ctx, "请安装微信后再进行付款！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void pay() {
		new AsyncTask<Void, Void, ResultCode>() {
			@Override
			protected ResultCode doInBackground(Void... params) {
				try {
					// Runs off the main thread; the amount text is parsed back to a double, and
					// any exception, such as a parse or network failure, makes the task return
					// null.
					ResultCode resultCode = GetDataImpl.getInstance(ctx).shengfutongH5Server("wx",Double.parseDouble(OrderAmount),
							ValnonorSDKAppService.userinfo.username, roleid, serverid,
							ValnonorSDKAppService.gameid, OrderNo, ValnonorSDKAppService.dm.imeil,
							ValnonorSDKAppService.appid, ValnonorSDKAppService.agentid, productname, productdesc,
							fcallbackurl, attach);
					return resultCode;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			protected void onPostExecute(ResultCode result) {
				super.onPostExecute(result);
				// Stops if the fragment was detached while the request ran, since starting an
				// activity from a detached fragment throws.
				if (!isAdded()) return;
				// Only code 1 counts as success; a null result or any other code is only logged,
				// with no message shown to the user.
				if (result != null && result.code == 1) {
					Logger.msg("本地服务器返回数据：：：：："+result.msg);

					Intent intent = new Intent(ctx,
							SFTWebPayActivity.class);
					intent.putExtra("OrderNo", OrderNo);
					intent.putExtra("OrderAmount", OrderAmount);
					intent.putExtra("ProductName", productname);
					startActivityForResult(intent, 200);
				}else{
					Logger.msg("盛付通H5本地服务器错误"+(result==null?"本地服务器错误,生成预支付订单失败!":result.msg));
				}
			};
		}.execute();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 300 from the web pay screen closes the host activity; any other result keeps
		// this screen open for another attempt.
		if (requestCode==200 && resultCode == 300) {
			getActivity().finish();
		}
	}
}
