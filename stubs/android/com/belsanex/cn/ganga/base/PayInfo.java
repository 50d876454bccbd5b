/* Stand-in for the ganga host framework, which loads the adapter into a game; the framework itself is not rebuilt. */
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

public class PayInfo {
    public int unitPrice; // 单价, in fen
    public int defaultCount;
    public String itemName;
    public boolean isCharge;
    public SFOnlinePayResultListener payCallback;
}
