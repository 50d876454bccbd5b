/* Stand-in for the ShengPay client SDK. */
package com.shengpay.express.smc.enums;

public enum Stage {
    PROD
}
