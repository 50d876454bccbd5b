/* Stand-in for the ganga host framework, which loads the adapter into a game; the framework itself is not rebuilt. */
package com.belsanex.cn.ganga.base;

public interface DoAfter {
    void afterSuccess(SFOrder order);

    void afterFailed(String errorCode, Exception e);
}
