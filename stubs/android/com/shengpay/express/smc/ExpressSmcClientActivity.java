/* Stand-in for the ShengPay client SDK's payment service: no payment service is reached, so it answers unpaid and finishes. */
package com.shengpay.express.smc;

import android.app.Activity;
import android.os.Bundle;

public class ExpressSmcClientActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
