/*
 * Provides no exit dialog: exit only tells the callback, when one is given, that no exiter is
 * provided, so the game handles exit itself.
 */
package com.belsanex.cn.ganga.sdk5733.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public final class ExiterImpl implements IExiter {

    @Override
    public final void exit(Activity activity,
                           SFOnlineExitListener callback) {
        if (callback != null) {
            callback.onNoExiterProvide();
        }
    }

}
