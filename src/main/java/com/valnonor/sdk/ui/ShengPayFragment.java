/*
 * Shows the ShengPay confirmation screen, registers the order with the backend, then launches the
 * ShengPay express client with a signed order. onCreate reads order extras from the host intent
 * and loads merchant and member settings from the JSON stored under "sfpayway". It also starts a
 * thread that looks up the public IP. Tapping pay generates a fresh order number and runs pay(),
 * which waits for that thread before calling the backend. On success, performPay has getOrderStr
 * build and RSA-sign an OrderInfo, then starts ExpressSmcClientActivity with request code 1001.
 */
package com.valnonor.sdk.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shengpay.express.smc.ExpressSmcClientActivity;
import com.shengpay.express.smc.enums.Stage;
import com.shengpay.express.smc.sign.RSA;
import com.shengpay.express.smc.utils.StringUtils;
import com.shengpay.express.smc.vo.OrderInfo;
import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.ResultCode;
import com.valnonor.sdk.util.GetDataImpl;
import com.valnonor.sdk.util.IPUtil;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.NetworkImpl;
import com.valnonor.sdk.util.SaveUserInfoManager;
import com.valnonor.sdk.util.TimeUtil;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类是显示盛付通的支付选择界面，并创建订单。
 */
public class ShengPayFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Merchant, member and key settings come from the stored JSON; userIP is written by the
	 * downloadIP thread; orderid is regenerated on each pay tap.
	 */
	private String roleid,serverid, orderid,merchantNo,outMemberId,registerTime,registerIP,outMemberMobile,outMemberName,
			notifyUrl,privatekey,userIP,fcallbackurl, productname, productdesc, attach;
	private double charge_money;
	/**
	 * Holds the IP lookup thread; pay() joins it so userIP is filled before the order is signed.
	 */
	private Thread thread;
	private RelativeLayout ll_acount_surplus;
	private JSONObject sfPayjson;
	private TextView  tv_gold_count,tv_desc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = getActivity().getApplicationContext();
		Intent i = getActivity().getIntent();
		roleid = i.getStringExtra("roleid");
		serverid = i.getStringExtra("serverid");
		// Defaults to 1.0 when the intent has no money extra.
		charge_money = i.getDoubleExtra("money", 1d);
		productname = i.getStringExtra("productname");
		productdesc = i.getStringExtra("productdesc");
		fcallbackurl = i.getStringExtra("fcallbackurl");
		attach = i.getStringExtra("attach");
		// A JSONException from malformed JSON or a missing key is only printed; fields from the
		// failing key onward, including outMemberId, stay null.
		try {
			sfPayjson = new JSONObject(SaveUserInfoManager.getInstance(
					ctx).get("sfpayway"));
			
			privatekey = sfPayjson.getString("SHENGPIVATE");
			merchantNo = sfPayjson.getString("SHENGDEFAULT_PARTNER");
			registerTime = sfPayjson.getString("outMemberRegistTime");
			registerIP = sfPayjson.getString("outMemberRegistIP");
			outMemberMobile = sfPayjson.getString("outMemberMobile");
			outMemberName = sfPayjson.getString("outMemberName");
			notifyUrl = sfPayjson.getString("SHENGURL_NOTIFY_URL");
			outMemberId = ValnonorSDKAppService.userinfo.username;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Started here so the lookup overlaps the user's time on this screen; pay() joins it
		// before the value is used.
		thread = new Thread(downloadIP);
		thread.start();
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(MResource.getIdByName(getActivity(),
				"layout", "ttw_alipay_pay"), null);
		
		ll_acount_surplus = (RelativeLayout) contentView.findViewById(MResource
				.getIdByName(ctx, "id", "ll_acount_surplus"));
		ll_acount_surplus.setVisibility(View.GONE);
		
		tv_gold_count = (TextView) contentView.findViewById(MResource
				.getIdByName(ctx, "id", "tv_gold_count"));
		tv_price_count = (TextView) contentView.findViewById(MResource
				.getIdByName(ctx, "id", "tv_price_count"));
		tv_pay = (TextView) contentView.findViewById(MResource.getIdByName(ctx,
				"id", "tv_pay"));
	
		tv_count_number = (TextView) contentView.findViewById(MResource
				.getIdByName(ctx, "id", "tv_count_number"));
		tv_count_number.setText(ValnonorSDKAppService.userinfo.username);
		
		
		tv_gold_count.setText(productname);
		// Shown as the double's text, for example "6.0" for a money extra of 6.
		tv_price_count.setText(charge_money+"");
		
		tv_price_count.setOnFocusChangeListener(fc_et_money);
		tv_price_count.addTextChangedListener(tw_et_money);
		tv_price_count.setOnClickListener(this);
		tv_pay.setOnClickListener(this);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == tv_price_count.getId()){
			
		}else if (v.getId() == tv_pay.getId()){
			Logger.msg("确定盛付通支付");
			if (!NetworkImpl.isNetWorkConneted(getActivity())) {
				Toast.makeText(ctx, ctx.getString(MResource.getIdByName(ctx,
						"string", "net_error")), Toast.LENGTH_SHORT).show();
				return;
			} else {
				// Each tap gets a new order number, so a retry after a failure sends a different
				// number to the backend and to ShengPay.
				orderid = getOutTradeNo();
				pay();
			}
		}
	}
	
	private void pay() {
		new AsyncTask<Void, Void, ResultCode>() {
			@Override
			protected ResultCode doInBackground(Void... params) {
				try {
					// Blocks this background thread until the IP lookup finishes, so userIP is set
					// before getOrderStr signs the order in onPostExecute.
					thread.join();
					ResultCode resultCode = GetDataImpl.getInstance(ctx).shengfutongServer("sft",charge_money,
							ValnonorSDKAppService.userinfo.username, roleid, serverid,
							ValnonorSDKAppService.gameid, orderid, ValnonorSDKAppService.dm.imeil,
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
				// Stops if the fragment was detached while the request ran, since starting the
				// client activity from a detached fragment throws.
				if (!isAdded()) return;
				// Only code 1 proceeds to the ShengPay client; any other result is only logged.
				if (result != null && result.code == 1) {
					Logger.msg("本地服务器返回数据：：：：："+result.msg);
					performPay();
				}else{
					Logger.msg("盛付通本地服务器错误"+(result==null?"本地服务器错误,生成预支付订单失败!":result.msg));
				}
			};
		}.execute();
	}

	private void performPay() {
		Intent intent = new Intent();
		intent.putExtra("orderInfo", getOrderStr());
		// Targets the production stage with debug turned off.
		intent.putExtra("stage", Stage.PROD.toString());
		intent.putExtra("isDebug", false);
		intent.setClass(ctx,
				ExpressSmcClientActivity.class);
		startActivityForResult(intent, 1001);
	}

	/**
	 * Fills an OrderInfo from the fields and the current request time. Once every field is set, it
	 * signs the getSignOriginal string with the RSA private key in UTF-8, stores the trimmed
	 * signature, and returns the order as JSON text.
	 */
	private String getOrderStr() {
		OrderInfo orderInfo = new OrderInfo();
		// 1.设置字符集
		orderInfo.setCharset("UTF-8");
		// 2.设置商户号
		orderInfo.setMerchantNo(merchantNo);
		// 3.设置商户系统内部订单号
		orderInfo.setMerchantOrderNo(orderid);
		// 4.设置商户系统的商品名称
		orderInfo.setProductName(productname);
		// 5.设置商户系统的商品描述
		if (StringUtils.hasText(productdesc)) {
			orderInfo.setProductDesc(productdesc);
		}
		// 6.设置订单币种
		orderInfo.setCurrency("CNY");
		// 7.设置订单金额
		orderInfo.setAmount(charge_money+"");
		// 8.设置商户系统的请求时间
		orderInfo.setRequestTime(TimeUtil.getCurrentTime());
		// 9.设置请求支付的IP
		orderInfo.setUserIP(userIP);
		// 10.设置客户系统的用户id:该商户系统的唯一标识
		orderInfo.setOutMemberId(outMemberId);
		// 11.设置客户系统的用户注册时间
		orderInfo.setOutMemberRegistTime(registerTime);
		// 12.设置客户系统注册的IP
		orderInfo .setOutMemberRegistIP(registerIP);
		// 13.设置客户系统的用户是否进行实名认证,此处为否
		orderInfo.setOutMemberVerifyStatus("0");
		// 14.设置客户系统的用户名
		orderInfo.setOutMemberName(outMemberName);
		// 15.设置客户系统的用户手机号
		orderInfo.setOutMemberMobile(outMemberMobile);
		// 16.设置商户系统的支付结果通知地址
		orderInfo.setNotifyUrl(notifyUrl);
		// 17.设置签名类型
		orderInfo.setSignType("RSA");
		String orderStr = orderInfo.getSignOriginal();
		String signMsg = RSA.sign(orderStr, privatekey, "UTF-8");
		orderInfo.setSignMsg(signMsg.trim());
		JSONObject jo = orderInfo.getOrderJson();
		return jo.toString();
	}
	
	/**
	 * Uses the same scheme as the WeChat H5 fragment: epoch milliseconds followed by a suffix in
	 * 1000..9999.
	 */
	private String getOutTradeNo() {
		Random random = new Random();
		int ran = 1000 + random.nextInt(9999)%9000;
		return System.currentTimeMillis()+""+ran;
	}
	
	/**
	 * 获取用户的外网IP地址
	 */
	public Runnable downloadIP = new Runnable() {
		// Runs once on the thread started in onCreate; its result in userIP is read only after
		// pay() joins that thread.
		@Override
		public void run() {
			userIP = IPUtil.getNetIp();
		}
	};

	/**
	 * 文本框，价格 焦点获取失去的监听器 焦点改变的监听事件
	 */
	private View.OnFocusChangeListener fc_et_money = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}
	};

	/**
	 * Attached to the price view in onCreateView; its callbacks have no effect.
	 */
	private TextWatcher tw_et_money = new TextWatcher() {
		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};
	

}
