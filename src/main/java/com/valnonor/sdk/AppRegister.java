/*
 * Registers the app's WeChat ID when a broadcast arrives. As a WeChat event handler, it also turns
 * login responses into shared state on BaseApplication. onReceive and onResp are separate entry
 * points, and state passes between them only through BaseApplication's static fields.
 */
package com.valnonor.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valnonor.sdk.util.BaseApplication;
import com.valnonor.sdk.util.UConstants;

/**
 * 该类内容是应用Id注册到微信，以及整个判断腾讯返回的数据
 */
public class AppRegister extends BroadcastReceiver implements IWXAPIEventHandler {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

		// 将该app注册到微信
		msgApi.registerApp(UConstants.WX_APP_ID);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		//这个条件判断是在登录状态下才进行，腾讯SDK返回码的判断
		if (BaseApplication.userOperateType != null && "WeChatLogin".equals(BaseApplication.userOperateType)) {
			if (resp == null)
				return;
			BaseApplication.resp = resp;
			// Denied, cancelled and any unrecognised error code all set status 401; success casts
			// the response to SendAuth.Resp to read the auth code and leaves status unchanged.
			switch (BaseApplication.resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					BaseApplication.status = 401;
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					BaseApplication.status = 401;
					break;
				case BaseResp.ErrCode.ERR_OK:
					String code = ((SendAuth.Resp) BaseApplication.resp).code;
					break;
				default:
					BaseApplication.status = 401;
					break;
			}
		}
	}
}
