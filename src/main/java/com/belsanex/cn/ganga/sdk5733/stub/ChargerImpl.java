/*
 * Handles pay and charge by flagging the PayInfo, asking the inherited createOrder to make an
 * order, and, when that succeeds through the DoAfter callbacks, opening the Valnonor payment
 * screen with the total price. payInfo and context are kept in fields between these steps, so each
 * call overwrites the one in progress, and PaymentListener reads payInfo from here to report the
 * result.
 */
package com.belsanex.cn.ganga.sdk5733.stub;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.sdk5733.config.ConfigLoader;
import com.belsanex.cn.ganga.sdk5733.config.RoleData;
import com.valnonor.sdk.ValnonorSDKManager;

import java.math.BigDecimal;

public final class ChargerImpl extends Charger implements DoAfter {

    PayInfo payInfo;
    String logTag = "sfwarning";
    private Context context;

    @Override
    public final void pay(Context context, PayInfo payInfo) {
        this.context = context;
        // isCharge separates a plain purchase from a top-up; both take the same order and payment
        // path.
        payInfo.isCharge = false;// 充值标志
        this.payInfo = payInfo;
        createOrder(context, payInfo, this, null);

    }

    @Override
    public final void charge(Context context, PayInfo payInfo) {

        this.context = context;
        payInfo.isCharge = true;// 充值标志
        this.payInfo = payInfo;
        createOrder(context, payInfo, this, null);
    }

    @Override
    public final void afterFailed(String errorCode, Exception e) {
        // Order creation failed, so the code goes straight to the game's callback and no payment
        // screen opens.
        if (payInfo.payCallback != null) {
            payInfo.payCallback.onFailed(errorCode);
        }
    }

    @Override
    public final void afterSuccess(SFOrder order) {
        int count;
        if (payInfo.isCharge) {
            count = payInfo.defaultCount;
        }
        startPayment(order);
    }

    private void startPayment(SFOrder order) {

        // 计算金额
        BigDecimal aUPrice = new BigDecimal(payInfo.unitPrice); // 单价
        BigDecimal aCount = new BigDecimal(payInfo.defaultCount); // 数量
        // unitPrice is taken as fen and multiplied by the count, then converted to yuan: unitPrice
        // 600 with defaultCount 2 gives 1200 fen, sent as 12 yuan in text form.
        String payMoney = SFMoney.createFromRMBFen(aUPrice).multiply(aCount).valueOfRMBYuan().toString();
        // 获取角色id及区服id
        RoleData roleData = ConfigLoader.getInstance().roleData;
        String roleId = roleData.roleId;
        String zoneId = roleData.zoneId;
        Log.e(logTag, "roleId :" + roleId + "   zoneId :" + zoneId);
        // 显示支付
        ValnonorSDKManager.getInstance(context).showPay(
                context, roleId, payMoney, zoneId, payInfo.itemName,
                payInfo.itemName, order.orderId, new PaymentListener(this));

    }

}
