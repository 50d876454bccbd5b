package com.belsanex.cn.ganga.sdk5733.stub;

import android.util.Log;

import com.valnonor.sdk.domain.OnPaymentListener;
import com.valnonor.sdk.domain.PaymentCallbackInfo;
import com.valnonor.sdk.domain.PaymentErrorMsg;

/**
 * Relays the Valnonor payment result to the callback of the charger's current PayInfo, which is read
 * when the result arrives, not when payment began.
 */
final class PaymentListener implements OnPaymentListener {
    private ChargerImpl charger;

    PaymentListener(ChargerImpl charger) {
        this.charger = charger;
    }

    @Override
    public final void paymentSuccess(PaymentCallbackInfo ext) {
        if (charger.payInfo.payCallback != null) {
            charger.payInfo.payCallback.onSuccess("pay success");
        }
        Log.e(charger.logTag, "pay success");

    }

    @Override
    public final void paymentError(PaymentErrorMsg msg) {
        int code = msg.code;
        String message = msg.msg;
        if (charger.payInfo.payCallback != null) {
            charger.payInfo.payCallback.onFailed("pay failed");
        }
        Log.e(charger.logTag, "pay failed :" + code + "  " + message);
    }
}
