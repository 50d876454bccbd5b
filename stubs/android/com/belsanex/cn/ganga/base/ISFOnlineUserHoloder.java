/* Stand-in for the ganga host framework, which loads the adapter into a game; the framework itself is not rebuilt. */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

public class ISFOnlineUserHoloder {
    public static SFOnlineUser createUser(Activity activity, String id, String name, String token) {
        return new SFOnlineUser(id, name, token);
    }
}
