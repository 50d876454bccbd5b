/* Stand-in for the ganga host framework, which loads the adapter into a game; the framework itself is not rebuilt. */
package com.belsanex.cn.ganga.base;

public interface IAdapterFactory {
    ICharger charger();

    IActivityStub activityStub();

    IExiter exiter();

    IUserManager userManager();

    IExtend extend();
}
