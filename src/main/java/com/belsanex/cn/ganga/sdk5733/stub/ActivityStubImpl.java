package com.belsanex.cn.ganga.sdk5733.stub;

import android.app.Activity;
import android.content.Intent;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.valnonor.sdk.ValnonorSDKManager;

/**
 * Forwards lifecycle events to the Valnonor SDK: the float view is shown on resume, removed on stop,
 * and SDK resources are released on destroy. All other events do nothing.
 */
public final class ActivityStubImpl implements IActivityStub {

    @Override
    public final void onCreate(Activity activity) {
    }

    @Override
    public final void onStop(Activity activity) {
        ValnonorSDKManager.getInstance(activity).removeFloatView();
    }

    @Override
    public final void onDestroy(Activity activity) {
        ValnonorSDKManager.getInstance(activity).recycle();

    }

    @Override
    public final void onResume(Activity activity) {
        ValnonorSDKManager.getInstance(activity).showFloatView();
    }

    @Override
    public final void onRestart(Activity activity) {
    }

    @Override
    public final void onPause(Activity activity) {
    }

    @Override
    public final void onNewIntent(Intent intent) {
    }

    @Override
    public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void applicationInit(Activity activity) {
    }

    @Override
    public final void applicationDestroy(Activity activity) {
    }
}
