/*
 * Runs one whole host session and prints each step instead of asserting: the proposed account,
 * login with a typed password, role data at the server, a pay of two items at 150 through the
 * first pay way, then exit and the lifecycle calls.
 */
package com.belsanex.cn.ganga.sdk5733.stub;

import android.content.Intent;

import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.valnonor.sdk.ui.ChargeActivity;
import com.valnonor.sdk.ui.LoginActivity;
import com.valnonor.sdk.ui.SdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example host: the ganga host's part, run under Robolectric against the server stand-in. SdkTestBase
 * starts the game activity, creates the AdapterFactory and sets the game's login listener, as a host does.
 * Not part of the default test run; the README gives its command.
 */
public class ExampleHost extends SdkTestBase {

    @Test
    public void run() throws Exception {
        LoginActivity login = openLogin();
        System.out.println("register screen proposes the account " + text(login, "et_username"));
        // The proposed name is kept, and only a password is typed before btn_game_in submits.
        type(login, "et_pwd", "abc123");
        click(login, "btn_game_in");
        // Login finishes off the main thread, so the test waits until the game's listener has set
        // user.
        waitFor(() -> user != null);
        System.out.println("login success: id " + user.id + ", token " + user.token);

        factory.extend().setRoleData(game, "r1", "hero", "9", "z2", "zone two");
        // The role post is asynchronous, so the test waits until the server has recorded it.
        waitFor(() -> !server.roles.isEmpty());
        System.out.println("role data at the server: " + server.roles.get(0));

        PayInfo payInfo = new PayInfo();
        payInfo.unitPrice = 150;
        payInfo.defaultCount = 2;
        payInfo.itemName = "钻石";
        payInfo.payCallback = new SFOnlinePayResultListener() {
            public void onSuccess(String msg) {
                System.out.println("pay result: " + msg);
            }

            public void onFailed(String msg) {
                System.out.println("pay result: " + msg);
            }
        };
        // The adapter turns unitPrice and defaultCount into a showPay call; the money extra
        // printed below shows the amount it passed.
        factory.charger().pay(game, payInfo);
        Intent pay = shadowOf(game).getNextStartedActivity();
        System.out.println("pay screen: " + pay.getDoubleExtra("money", 0) + " yuan, order " + pay.getStringExtra("attach"));
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, pay).setup().get();
        // btn_shengpay shows the first pay fragment, whose tv_pay starts the order request; the
        // test then waits for the activity that carries orderInfo.
        click(charge, "btn_shengpay");
        click(charge, "tv_pay");
        waitFor(() -> shadowOf(charge).peekNextStartedActivity() != null);
        System.out.println("ShengPay order: " + shadowOf(charge).getNextStartedActivity().getStringExtra("orderInfo"));
        // Backing out makes ChargeActivity report code -1 to the pay listener.
        charge.onBackPressed();

        factory.exiter().exit(game, () -> System.out.println("exit: no SDK exit dialog, the game shows its own"));
        // The float button is checked after onResume and again after onStop, before onDestroy
        // releases the SDK.
        factory.activityStub().onResume(game);
        System.out.println("onResume: float button shown " + (floatButton(game) != null));
        factory.activityStub().onStop(game);
        System.out.println("onStop: float button shown " + (floatButton(game) != null));
        factory.activityStub().onDestroy(game);
        System.out.println("onDestroy: SDK released");
    }
}
