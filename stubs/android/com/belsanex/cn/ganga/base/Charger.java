/* Stand-in for the ganga host framework, which loads the adapter into a game; the framework itself is not rebuilt. */
package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * The host's order service: every request gets a new order id of its own.
 */
public abstract class Charger implements ICharger {
    private static int orderCount = 0;

    protected void createOrder(Context context, PayInfo payInfo, DoAfter doAfter, Object ext) {
        SFOrder order = new SFOrder();
        order.orderId = "SF" + System.currentTimeMillis() + (++orderCount);
        doAfter.afterSuccess(order);
    }
}
