/*
 * Receives the Valnonor login result for UserManagerImpl. On success it shows the float view,
 * builds an SFOnlineUser whose ID and name are both the username and whose token packs login time
 * and signature, and reports through the manager; on failure it passes code and message on.
 */
package com.belsanex.cn.ganga.sdk5733.stub;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base64.Base64;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.OnLoginListener;

final class LoginListener implements OnLoginListener {
    private final Activity activity;
    private UserManagerImpl userManager;

    LoginListener(UserManagerImpl userManager, Activity activity) {
        this.userManager = userManager;
        this.activity = activity;
    }

    @Override
    public final void loginSuccess(LogincallBack login) {
        // 显示自己的悬浮窗
        ValnonorSDKManager.getInstance(activity).showFloatView();

        String loginName = login.username;// 用户名称
        long logintime = login.logintime;// 登录时间
        String sign = login.sign;// 登录验签
        // Time and sign are joined by "##" and then URL-safe Base64 encoded, e.g. logintime 12345
        // and sign abc give "12345##abc" before encoding; getBytes uses the platform default
        // charset.
        String loginToken = logintime + "##" + sign;
        loginToken = Base64.encodeBase64URLSafeString(loginToken.getBytes());
        SFOnlineUser user = ISFOnlineUserHoloder.createUser(activity, loginName, loginName, loginToken);
        userManager.onLoginSuccess(user, "login success");
        Log.e(userManager.logTag, "login success");

    }

    @Override
    public final void loginError(LoginErrorMsg errorMsg) {
        // 登录失败，自己处理
        int code = errorMsg.code;
        String message = errorMsg.msg;
        // Code and message are joined with no separator: code 5 with msg "timeout" gives "login
        // failed:5timeout".
        userManager.onLoginFailed("login failed:" + code + message, "login failed");
        Log.e(userManager.logTag, "login failed:" + code + message);
    }
}
