/* Stand-in for the WeChat SDK (the served WeChat SDK uses another package). */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
