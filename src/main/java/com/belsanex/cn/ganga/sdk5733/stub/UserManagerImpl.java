/*
 * Starts Valnonor login and relays its outcome to the listener the game registered. It implements
 * SFOnlineLoginListener itself so LoginListener can call back into it, and each callback is
 * dropped while no listener is set. logout never calls the Valnonor SDK; it only reports a logout
 * to the game.
 */
package com.belsanex.cn.ganga.sdk5733.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.sdk5733.config.ConfigLoader;
import com.valnonor.sdk.ValnonorSDKManager;

public final class UserManagerImpl implements IUserManager, SFOnlineLoginListener {

    private SFOnlineLoginListener userListener;
    String logTag = "sfwarning";

    @Override
    public final void login(Activity activity, Object ext) {
        int loginType = ConfigLoader.getInstance().loginMode;
        // loginMode 0 selects the test server, and it is also 0 when the config could not be read,
        // because the field is then never set.
        boolean isTestServer = (loginType == 0);
        ValnonorSDKManager.getInstance(activity).showLogin(activity, isTestServer, new LoginListener(this, activity));

    }

    @Override
    public final void logout(Activity activity, Object ext) {
        onLogout("logout");
    }

    @Override
    public final void setUserListener(Activity activity, SFOnlineLoginListener listener) {
        // Only one listener is kept; a later call replaces the earlier one, and passing null
        // silences all callbacks.
        userListener = listener;
    }

    @Override
    public final void onLogout(Object ext) {
        if (userListener != null) {
            userListener.onLogout(ext);
        }
    }

    @Override
    public final void onLoginSuccess(SFOnlineUser user, Object ext) {
        if (userListener != null) {
            userListener.onLoginSuccess(user, ext);
        }
    }

    @Override
    public final void onLoginFailed(String reason, Object ext) {
        if (userListener != null) {
            userListener.onLoginFailed(reason, ext);
        }
    }

}
