/* Stand-in for the WeChat SDK (the served WeChat SDK uses another package). */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
