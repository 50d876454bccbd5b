/*
 * Forwards a time-scale value to GCGame.gc1, logs it, and always returns false.
 */
package com.valnonor.hchyservice;

import android.util.Log;

import com.gc.util.GCGame;

public class ValnoNorPlugin {
    public static boolean setTimeScale(float time){
        GCGame.gc1(time);
        Log.d("加速","time:"+time);
        return false;
    }
}
