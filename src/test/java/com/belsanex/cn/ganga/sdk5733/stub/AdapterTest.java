/*
 * Checks, under Robolectric, the adapter that ties a host game to the SDK: role data reaching the
 * pay screen and the server, the float button across activity lifecycle calls, exit, the default
 * server, the WeChat receiver's handling of replies, and two plugin entry points. Each test works
 * on the game, factory and server fields inherited from SdkTestBase.
 */
package com.belsanex.cn.ganga.sdk5733.stub;

import android.content.Intent;
import android.os.Looper;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.sdk5733.config.ConfigLoader;
import com.gc.util.GCGame;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valnonor.hchyservice.ValnoNorPlugin;
import com.valnonor.hchyservice.ValnonorActivity;
import com.valnonor.sdk.AppRegister;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.floatwindow.FloatWebActivity;
import com.valnonor.sdk.ui.SdkTestBase;
import com.valnonor.sdk.util.BaseApplication;
import com.valnonor.sdk.util.UConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdapterTest extends SdkTestBase {

    @Test
    public void roleDataGoesToNextPaymentAndServer() throws Exception {
        // The role's id and zone id are expected back as the pay intent's roleid and serverid
        // extras, so setRoleData is called before pay.
        factory.extend().setRoleData(game, "r1", "hero", "9", "z2", "zone two");
        PayInfo info = new PayInfo();
        info.unitPrice = 600;
        info.defaultCount = 1;
        factory.charger().pay(game, info);
        Intent pay = shadowOf(game).getNextStartedActivity();
        assertEquals("r1", pay.getStringExtra("roleid"));
        assertEquals("z2", pay.getStringExtra("serverid"));
        // The role post runs on a background thread, so the test waits until the server has
        // recorded a role before reading it.
        waitFor(() -> !server.roles.isEmpty());
        assertEquals("hero", server.roles.get(0).getString("rolename"));
        assertEquals("z2", server.roles.get(0).getString("zoneid"));
    }

    @Test
    public void lifecycleShowsRemovesAndReleasesFloatButton() {
        IActivityStub stub = factory.activityStub();
        stub.onResume(game);
        // Clicking the shown button should start FloatWebActivity with the user-centre address and
        // title.
        floatButton(game).performClick();
        Intent web = shadowOf(game).getNextStartedActivity();
        FloatWebActivity page = Robolectric.buildActivity(FloatWebActivity.class, web).setup().get();
        assertEquals("用户中心", page.getTitle());
        assertEquals(UConstants.USER_CENTER_URL, web.getStringExtra("url"));
        // onStop is expected to remove the button.
        stub.onStop(game);
        assertNull(floatButton(game));

        stub.onResume(game);
        ValnonorSDKManager manager = ValnonorSDKManager.getInstance(game);
        // After a fresh onResume, onDestroy must both remove the button and drop the manager, so
        // getInstance then returns a different object.
        stub.onDestroy(game);
        assertNull(floatButton(game));
        assertNotSame(manager, ValnonorSDKManager.getInstance(game));
    }

    @Test
    public void exitLeavesTheExitToTheGame() {
        final boolean[] told = {false};
        // The callback must run synchronously inside exit, because told is checked right after the
        // call.
        factory.exiter().exit(game, () -> told[0] = true);
        assertTrue(told[0]);
    }

    @Test
    public void missingConfigMeansTestServer() throws Exception {
        // With no config, the login mode is 0, and opening login must then point BASE_URL at the
        // test server's address.
        assertEquals(0, ConfigLoader.getInstance().loginMode);
        // BASE_URL is set to LIVE_URL first, so the assertion shows that openLogin chose the
        // address rather than leaving the default.
        UConstants.BASE_URL = UConstants.LIVE_URL;
        openLogin();
        assertEquals(server.url(), UConstants.BASE_URL);
    }

    @Test
    public void weChatReceiverRegistersAppAndJudgesLoginResponses() {
        // The refresh broadcast should make the receiver register WX_APP_ID; idling the main
        // looper delivers the broadcast.
        game.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UConstants.WX_APP_ID, WXAPIFactory.registeredAppId);

        AppRegister register = new AppRegister();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // A reply to anything but a WeChat login must leave status and resp untouched.
        BaseApplication.userOperateType = "WeChatShare";
        BaseApplication.status = 0;
        BaseApplication.resp = null;
        register.onResp(resp);
        assertEquals(0, BaseApplication.status);
        assertNull(BaseApplication.resp);

        BaseApplication.userOperateType = "WeChatLogin";
        // For a login, denied, cancelled and a plain -1 must all set status 401.
        for (int code : new int[]{BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL, -1}) {
            BaseApplication.status = 0;
            resp.errCode = code;
            register.onResp(resp);
            assertEquals(401, BaseApplication.status);
        }
        BaseApplication.status = 0;
        // Only ERR_OK leaves status at 0 and stores the reply object itself.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        register.onResp(resp);
        assertEquals(0, BaseApplication.status);
        assertSame(resp, BaseApplication.resp);
    }

    @Test
    public void timeScaleGoesToTheGame() {
        // setTimeScale is expected to return false, yet still pass 2 on to GCGame.timeScale.
        assertFalse(ValnoNorPlugin.setTimeScale(2f));
        assertEquals(2f, GCGame.timeScale, 0);
    }

    @Test
    public void valnonorActivityStarts() {
        // After setup, ValnonorActivity must still be running rather than finishing.
        assertFalse(Robolectric.buildActivity(ValnonorActivity.class).setup().get().isFinishing());
    }
}
