/* Stand-in for the WeChat SDK (the served WeChat SDK uses another package). */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    public static class Resp extends BaseResp {
        public String code;
    }
}
