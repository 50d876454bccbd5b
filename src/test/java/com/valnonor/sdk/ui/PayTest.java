/*
 * Runs the pay flow from the host's charger through ChargeActivity to each pay way, using the
 * game, logged-in user and local server (with its orders list and key pair) from SdkTestBase.
 * openPay logs in, asks the charger to pay 150 fen twice, builds the started ChargeActivity and
 * picks a pay-way button. Tapping tv_pay then places an order on the server in the background, and
 * nextStarted waits for the page that follows. payPageReturns drives a web pay page to its return
 * address and feeds the result back, after which the game must hear "pay success"; backing out
 * instead gives "pay failed".
 */
package com.valnonor.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.sdk5733.config.ConfigLoader;
import com.belsanex.cn.ganga.sdk5733.config.RoleData;
import com.shengpay.express.smc.ExpressSmcClientActivity;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.UConstants;
import com.valnonor.server.ValnonorServer;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.security.Signature;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends SdkTestBase {
    /**
     * Kept so a test can pause, stop and destroy the pay screen while an order request is still
     * running.
     */
    private ActivityController<ChargeActivity> charging;

    private PayInfo payInfo() {
        PayInfo info = new PayInfo();
        // 150 fen each, 2 of them: 300 fen, which the charge screen shows as 3.0 yuan.
        info.unitPrice = 150;
        info.defaultCount = 2;
        info.itemName = "钻石";
        // Both outcomes are recorded in heard as the bare message, so tests compare exact strings.
        info.payCallback = new SFOnlinePayResultListener() {
            public void onSuccess(String msg) {
                heard.add(msg);
            }

            public void onFailed(String msg) {
                heard.add(msg);
            }
        };
        return info;
    }

    /** Logs in, pays 150 fen x 2, and shows the pay way of that button. */
    private ChargeActivity openPay(String payWay) throws Exception {
        registerAndLogin();
        factory.charger().pay(game, payInfo());
        charging = Robolectric.buildActivity(ChargeActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        ChargeActivity charge = charging.get();
        click(charge, payWay);
        return charge;
    }

    private Intent nextStarted(final Activity activity) throws Exception {
        // Order requests run in the background, so the next activity appears only after the main
        // looper has processed the answer.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers the package com.tencent.mm with the package manager, which the H5 pay ways check
     * for before paying.
     */
    private void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(wechat);
    }

    /** Opens the web pay page, lets it reach returnUrl, and hands its result to the pay screen; gives the page's address. */
    private String payPageReturns(Class<? extends Activity> type, Intent page, String returnUrl, int code,
                                  ChargeActivity charge) {
        Activity pay = Robolectric.buildActivity(type, page).setup().get();
        // The page's WebView is taken as the first child of the content view.
        WebView wv = (WebView) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
        // Reporting a page start at the return address is what makes the pay page set its result
        // code and finish.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, returnUrl, null);
        assertEquals(code, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
        // Handing the same result to the charge screen must finish it and deliver exactly one
        // success message to the game.
        shadowOf(charge).receiveResult(page, code, null);
        assertTrue(charge.isFinishing());
        assertEquals(Arrays.asList("pay success"), heard);
        return shadowOf(wv).getLastLoadedUrl();
    }

    @Test
    public void payOpensChargeScreenWithHostOrder() {
        factory.charger().pay(game, payInfo());
        Intent pay = shadowOf(game).getNextStartedActivity();
        RoleData role = ConfigLoader.getInstance().roleData;
        assertEquals(ChargeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(role.roleId, pay.getStringExtra("roleid"));
        assertEquals(role.zoneId, pay.getStringExtra("serverid"));
        // 150 × 2 = 300 fen, which is 3.0 yuan.
        assertEquals(3.0, pay.getDoubleExtra("money", 0), 0);
        assertEquals("钻石", pay.getStringExtra("productname"));
        assertEquals("钻石", pay.getStringExtra("productdesc"));
        // attach carries the host order id, which starts with "SF".
        assertTrue(pay.getStringExtra("attach").startsWith("SF"));
    }

    @Test
    public void shengPaySignsOrderAndBackFails() throws Exception {
        ChargeActivity charge = openPay("btn_shengpay");
        // The summary shows the user id as the account, the item name and the 3.0 total.
        assertEquals(user.id, text(charge, "tv_count_number"));
        assertEquals("钻石", text(charge, "tv_gold_count"));
        assertEquals("3.0", text(charge, "tv_price_count"));
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(cm);
        NetworkInfo active = cm.getActiveNetworkInfo();
        // With no active network the tap toasts the net_error string and sends nothing; the saved
        // network is put back before paying again.
        network.setActiveNetworkInfo(null);
        click(charge, "tv_pay");
        assertEquals(game.getString(MResource.getIdByName(game, "string", "net_error")), ShadowToast.getTextOfLatestToast());
        network.setActiveNetworkInfo(active);
        click(charge, "tv_pay");

        Intent smc = nextStarted(charge);
        assertEquals(ExpressSmcClientActivity.class.getName(), smc.getComponent().getClassName());
        // The order goes to ExpressSmcClientActivity as JSON in orderInfo with the PROD stage, and
        // the server recorded it as paytype "sft" under the same order id.
        assertEquals("PROD", smc.getStringExtra("stage"));
        JSONObject order = new JSONObject(smc.getStringExtra("orderInfo"));
        assertEquals(server.orders.get(0).getString("orderid"), order.getString("merchantOrderNo"));
        assertEquals("sft", server.orders.get(0).getString("paytype"));
        // For the check, every field but signMsg is sorted by name in a TreeMap, whose toString
        // gives "{a=1, b=2}". Stripping the braces and turning ", " into "&" yields "a=1&b=2", the
        // text verified with SHA1withRSA against the server's public key.
        TreeMap<String, Object> fields = new TreeMap<String, Object>();
        for (Iterator<String> names = order.keys(); names.hasNext(); ) {
            String name = names.next();
            fields.put(name, order.get(name));
        }
        fields.remove("signMsg");
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initVerify(server.keys.getPublic());
        signature.update(fields.toString().replaceAll("[{}]", "").replace(", ", "&").getBytes("UTF-8"));
        assertTrue(signature.verify(Base64.decodeBase64(order.getString("signMsg"))));

        // Backing out of the charge screen reports failure to the game.
        charge.onBackPressed();
        assertEquals(Arrays.asList("pay failed"), heard);
    }

    @Test
    public void sftWeChatH5NeedsWeChatThenPaysOnItsPage() throws Exception {
        ChargeActivity charge = openPay("btn_sft_wechat");
        click(charge, "tv_pay");
        // Without the package installed, the tap only toasts that it must be installed first.
        assertEquals("请安装微信后再进行付款！", ShadowToast.getTextOfLatestToast());
        installWeChat();
        click(charge, "tv_pay");

        Intent page = nextStarted(charge);
        // The server recorded this order under the h5pay path, and the page gets the same order
        // id, amount and product name.
        assertEquals("h5pay", server.orders.get(0).getString("path"));
        assertEquals(server.orders.get(0).getString("orderid"), page.getStringExtra("OrderNo"));
        assertEquals("3.0", page.getStringExtra("OrderAmount"));
        assertEquals("钻石", page.getStringExtra("ProductName"));
        // The page must return result code 300 here; its last loaded address is the H5 pay URL
        // with the order number as the first parameter.
        String url = payPageReturns(SFTWebPayActivity.class, page, UConstants.SFT_RETURN_URL, 300, charge);
        assertTrue(url.startsWith(UConstants.SFT_H5_URL + "?OrderNo=" + page.getStringExtra("OrderNo")));
    }

    @Test
    public void xqtWeChatH5SignsWithOrderKeyAndPays() throws Exception {
        ChargeActivity charge = openPay("btn_xqt_wechat");
        installWeChat();
        click(charge, "tv_pay");

        Intent page = nextStarted(charge);
        // The page carries the merchant id, a notice address on the local server, and a backurl
        // used as its return address.
        assertEquals("10001", page.getStringExtra("customerid"));
        assertEquals(server.url() + "xqt/notice", page.getStringExtra("noticeurl"));
        String backurl = page.getStringExtra("backurl");
        String url = payPageReturns(XQTWebPayActivity.class, page, backurl, 500, charge);
        // The signed text lies between '?' and "&sign=", and the signature starts 6 characters
        // past "&sign=". It must equal the MD5 of that text followed by the page's MD5Key, the
        // text starting "customerid=10001&orderno=…&amount=3.0".
        String params = url.substring(url.indexOf('?') + 1, url.indexOf("&sign="));
        assertEquals(ValnonorServer.md5(params + page.getStringExtra("MD5Key")), url.substring(url.indexOf("&sign=") + 6));
        assertTrue(params.startsWith("customerid=10001&orderno=" + page.getStringExtra("OrderNo") + "&amount=3.0"));
        // The MD5Key must never appear in log lines under the "valnonor" tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("valnonor")) {
            assertFalse(item.msg.contains(page.getStringExtra("MD5Key")));
        }
    }

    @Test
    public void orderAnswerAfterLeavingThePayScreenOpensNothing() throws Exception {
        installWeChat();
        for (String payWay : new String[] {"btn_shengpay", "btn_sft_wechat", "btn_xqt_wechat"}) {
            ChargeActivity charge = openPay(payWay);
            // Each pay way gets its own single-thread executor for AsyncTask work, so the request
            // runs off the main looper and can be awaited.
            ExecutorService background = Executors.newSingleThreadExecutor();
            ShadowPausedAsyncTask.overrideExecutor(background);
            // Tapping pay and destroying the screen happen while this thread holds the server
            // object's lock, so any server code locking the same object cannot answer before the
            // screen is gone.
            synchronized (server) {
                click(charge, "tv_pay");
                charging.pause().stop().destroy();
            }
            // Waiting for the executor to finish lets the answer arrive after destroy; idling the
            // main looper then runs whatever it posted.
            background.shutdown();
            assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
            ShadowPausedAsyncTask.overrideExecutor(null);
            shadowOf(Looper.getMainLooper()).idle();
            // A destroyed screen must start nothing from a late answer.
            assertEquals(null, shadowOf(charge).getNextStartedActivity());
        }
        // Each of the three pay ways still placed one order.
        assertEquals(3, server.orders.size());
    }

    @Test
    public void chargeRunsTheSameFlow() {
        PayInfo info = payInfo();
        // charge marks the PayInfo as a charge and opens the same charge screen with the same
        // amount; backing out reports failure.
        factory.charger().charge(game, info);
        assertTrue(info.isCharge);
        Intent pay = shadowOf(game).getNextStartedActivity();
        assertEquals(3.0, pay.getDoubleExtra("money", 0), 0);
        Robolectric.buildActivity(ChargeActivity.class, pay).setup().get().onBackPressed();
        assertEquals(Arrays.asList("pay failed"), heard);
    }
}
