/*
 * Hands out this channel's implementations of the base SDK interfaces, creating each on first
 * request and returning that same object afterwards. Because the objects are shared, state such as
 * UserManagerImpl's listener or ChargerImpl's current PayInfo lasts across calls.
 */
package com.belsanex.cn.ganga.sdk5733.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

/**
 * 适配工厂类
 */
public class AdapterFactory implements IAdapterFactory {

    /**
     * Each field stays null until its accessor is first called.
     */
    private ChargerImpl chargerImpl;
    private ActivityStubImpl activityStubImpl;
    private ExiterImpl exiterImpl;
    private UserManagerImpl userManagerImpl;
    private ExtendImpl extend;

    /**
     * With one shared ChargerImpl, a new pay or charge call replaces the PayInfo that pending
     * payment callbacks read.
     */
    @Override
    public ICharger charger() {
        if (this.chargerImpl == null) {
            this.chargerImpl = new ChargerImpl();
        }
        return this.chargerImpl;
    }

    @Override
    public IActivityStub activityStub() {
        if (this.activityStubImpl == null) {
            this.activityStubImpl = new ActivityStubImpl();
        }
        return this.activityStubImpl;
    }

    @Override
    public IExiter exiter() {
        if (this.exiterImpl == null) {
            this.exiterImpl = new ExiterImpl();
        }
        return this.exiterImpl;
    }

    @Override
    public IUserManager userManager() {
        if (this.userManagerImpl == null) {
            this.userManagerImpl = new UserManagerImpl();
        }
        return this.userManagerImpl;
    }

    @Override
    public IExtend extend() {
        if (this.extend == null) {
            this.extend = new ExtendImpl();
        }
        return this.extend;
    }

}
