/*
 * Shared setup for the UI tests: each test starts a local server, points the SDK's base addresses
 * at it, builds a game activity and registers a login listener. That listener stores the logged-in
 * user and appends failures and logouts to heard. The static helpers find views by resource name,
 * type text, and click then idle the main looper. waitFor keeps idling until a condition holds,
 * since server calls answer on background threads. openLogin must run after startGame, and
 * registerAndLogin builds on it.
 */
package com.valnonor.sdk.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.sdk5733.stub.AdapterFactory;
import com.valnonor.hchyservice.ValnonorActivity;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.UConstants;
import com.valnonor.server.ValnonorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A game activity holding the adapter as the ganga host does, and the server stand-in it talks to. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected ValnonorServer server;
    protected ValnonorActivity game;
    protected final AdapterFactory factory = new AdapterFactory();
    /** What the game heard: login failures, logouts, pay results. */
    protected final List<String> heard = new ArrayList<String>();
    protected SFOnlineUser user;

    @Before
    public void startGame() throws Exception {
        server = new ValnonorServer(0);
        // Both address constants are static, so setting them sends every SDK request of this test
        // to this server.
        UConstants.TEST_URL = UConstants.BASE_URL = server.url();
        game = Robolectric.buildActivity(ValnonorActivity.class).setup().get();
        // The listener is attached before any test calls login, so every outcome reaches user or
        // heard.
        factory.userManager().setUserListener(game, new SFOnlineLoginListener() {
            public void onLogout(Object ext) {
                heard.add("logout:" + ext);
            }

            public void onLoginSuccess(SFOnlineUser u, Object ext) {
                user = u;
            }

            public void onLoginFailed(String reason, Object ext) {
                heard.add(reason);
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
        // Releases the SDK manager obtained for this game after each test.
        ValnonorSDKManager.getInstance(game).recycle();
    }

    protected LoginActivity openLogin() throws Exception {
        // login starts LoginActivity from the game; building it from that intent gives the screen
        // the game would get.
        factory.userManager().login(game, null);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // Waits until the username field exists and is filled, so callers can read or submit it.
        waitFor(() -> login.findViewById(id("et_username")) != null && !text(login, "et_username").isEmpty());
        return login;
    }

    protected LoginActivity registerAndLogin() throws Exception {
        // Cleared first so the wait below ends on this login's user, not one left by an earlier
        // call in the same test.
        user = null;
        LoginActivity login = openLogin();
        type(login, "et_pwd", "abc123");
        click(login, "btn_game_in");
        // With the prefilled account and password "abc123", pressing enter registers and logs in;
        // the wait ends once onLoginSuccess stores the user.
        waitFor(() -> user != null);
        return login;
    }

    protected static int id(String name) {
        return MResource.getIdByName(RuntimeEnvironment.getApplication(), "id", name);
    }

    protected static String text(Activity activity, String name) {
        return ((TextView) activity.findViewById(id(name))).getText().toString();
    }

    protected static void type(Activity activity, String name, String text) {
        ((TextView) activity.findViewById(id(name))).setText(text);
    }

    protected static void click(Activity activity, String name) {
        activity.findViewById(id(name)).performClick();
        // Idling runs what the click posted to the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View floatButton(Activity activity) {
        ArrayList<View> found = new ArrayList<View>();
        // The floating button is found by its "用户中心" text; null means it is not on screen.
        activity.getWindow().getDecorView().findViewsWithText(found, "用户中心", View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Runs the main looper until done holds, while background work goes on. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // Checks done, then sleeps 10 ms and idles, for up to 1000 rounds, roughly 10 seconds; the
        // final assert fails the test if done never held.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
