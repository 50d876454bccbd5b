/*
 * Drives the login screen end to end through the adapter's user manager. SdkTestBase supplies the
 * game activity, the local server whose accounts and codes maps the tests read and seed, and the
 * listener that records what the game hears. Most tests open the screen with openLogin, act
 * through view ids resolved by name, and wait for background answers with waitFor before checking
 * toasts, server state or the saved user. Register tests check both sides: what the server stored
 * and what reached the game through user and heard.
 */
package com.valnonor.sdk.ui;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnonor.sdk.db.UserLoginInfoDao;
import com.valnonor.sdk.floatwindow.FloatWebActivity;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.SaveUserInfoManager;
import com.valnonor.sdk.util.UConstants;
import com.valnonor.sdk.view.RegisterDialog;
import com.valnonor.server.ValnonorServer;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends SdkTestBase {

    @Test
    public void loginShowsRegisterViewWithOneKeyName() throws Exception {
        // The screen arrives with a generated account name already typed in; it must start with
        // "vn" and not yet exist on the server, so it is only proposed, not registered.
        String name = text(openLogin(), "et_username");
        assertTrue(name.startsWith("vn"));
        assertFalse(server.accounts.containsKey(name));
    }

    @Test
    public void registerLogsInAndTellsTheGame() throws Exception {
        registerAndLogin();
        String name = user.id;
        assertEquals(name, user.name);
        assertTrue(server.accounts.containsKey(name));
        // The token is Base64 of "logintime##hash": splitting on "##" gives the login time in
        // token[0] and, in token[1], an MD5 over username, app key and that same time, so
        // recomputing it from the name and token[0] must match.
        String[] token = new String(Base64.decodeBase64(user.token)).split("##");
        assertEquals(ValnonorServer.md5("username=" + name + "&appkey=YOUR_APP_KEY&logintime=" + token[0]), token[1]);
        // Registering also saves the account in the local login-info store and starts a service
        // carrying the login_success extra.
        assertTrue(UserLoginInfoDao.getInstance(game).findUserLoginInfoByName(name));
        assertEquals("login_success", shadowOf(game).getNextStartedService().getStringExtra("login_success"));
        assertNotNull(floatButton(game));
        RegisterDialog dialog = (RegisterDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shown after registering names the new account after the "账号：" prefix.
        assertEquals("账号：" + name, ((TextView) dialog.findViewById(id("tv_dialog_account"))).getText().toString());
    }

    @Test
    public void registerChecksAnswerWithToastsAndSendNothing() throws Exception {
        LoginActivity login = openLogin();
        // The agreement starts accepted, so one click withdraws it and the next restores it; while
        // it is withdrawn, pressing enter only toasts that the agreement is not accepted.
        click(login, "iv_agree");
        click(login, "btn_game_in");
        assertEquals("您还没有同意用户协议!", ShadowToast.getTextOfLatestToast());
        click(login, "iv_agree");
        // Each row is account, password and expected toast: empty account, empty password, a
        // 3-letter account, a 6-character account of non-Latin characters, and a 3-letter
        // password. The length-rule message covers both the too-short and the wrong-character
        // cases.
        String[][] cases = {{"", "abc123", "请输入账号"}, {"player1", "", "请输入密码"},
                {"abc", "abc123", "账号只能由6到12位英文或数字组成"}, {"玩家玩家玩家", "abc123", "账号只能由6到12位英文或数字组成"},
                {"player1", "abc", "密码只能由6到12位英文或数字组成"}};
        for (String[] c : cases) {
            type(login, "et_username", c[0]);
            type(login, "et_pwd", c[1]);
            click(login, "btn_game_in");
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Local checks stop every case before any request, so the server still has no accounts.
        assertTrue(server.accounts.isEmpty());

        // The last row left "player1" in the account field. Seeding that name on the server makes
        // the now valid form fail remotely with the already-registered toast, and no user reaches
        // the game.
        server.accounts.put("player1", new JSONObject().put("password", "other1"));
        type(login, "et_pwd", "abc123");
        click(login, "btn_game_in");
        waitFor(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(user);
    }

    @Test
    public void failedLoginReachesTheGame() throws Exception {
        LoginActivity login = openLogin();
        login.registerView.login("nobody1", "wrong12", false);
        // The first failure comes from the server's answer, code -2 with its message. After the
        // server stops, the same call fails with code 0 and the server-error text; both are
        // prefixed "login failed:".
        waitFor(() -> heard.size() == 1);
        server.stop();
        login.registerView.login("nobody1", "wrong12", false);
        waitFor(() -> heard.size() == 2);
        assertEquals(Arrays.asList("login failed:-2账号或密码错误", "login failed:0服务器内部错误，请您联系客服"), heard);
    }

    @Test
    public void mobileRegisterSendsCodeAndLogsIn() throws Exception {
        LoginActivity login = openLogin();
        // Each click flips the title between the two register modes; two clicks leave it on phone
        // registration.
        click(login, "btn_normalregister");
        assertEquals("普通注册", text(login, "tv_logo"));
        click(login, "btn_normalregister");
        assertEquals("手机注册", text(login, "tv_logo"));
        type(login, "et_username", "1380000");
        // A 7-digit number is refused locally, because the code request needs exactly 11 digits.
        click(login, "btn_get_identifycode");
        assertEquals("手机号码为空或者非11位数字号码", ShadowToast.getTextOfLatestToast());

        type(login, "et_username", "13800000000");
        click(login, "btn_get_identifycode");
        waitFor(() -> "获取验证码成功,请查看手机!".equals(ShadowToast.getTextOfLatestToast()));
        // After a code is sent, the request button is disabled.
        assertFalse(login.findViewById(id("btn_get_identifycode")).isEnabled());
        type(login, "et_pwd", "abc123");
        type(login, "et_normal_account", "000000");
        click(login, "btn_game_in");
        // A wrong code is refused by the server with a parameter error. The code the server stored
        // for the number then succeeds, the screen finishes, and the phone number becomes the user
        // id.
        waitFor(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, "et_normal_account", server.codes.get("13800000000"));
        click(login, "btn_game_in");
        waitFor(login::isFinishing);
        assertEquals("13800000000", user.id);

        // Submitting the same number again is refused as already registered, while a one-key
        // registration on a fresh screen still works.
        click(login, "btn_game_in");
        waitFor(() -> "此手机号已经注册过!".equals(ShadowToast.getTextOfLatestToast()));
        registerAndLogin();
        assertTrue(user.id.startsWith("vn"));

        // With the server down, a code request surfaces the server-error toast.
        server.stop();
        click(login, "btn_get_identifycode");
        waitFor(() -> "服务器内部错误，请您联系客服".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void agreementAndEyeImagesFlip() throws Exception {
        LoginActivity login = openLogin();
        ImageView agree = login.findViewById(id("iv_agree"));
        // Each click on the agreement image swaps its drawable between the two resources.
        click(login, "iv_agree");
        assertEquals(drawable("valnonor_corner_square"), shadowOf(agree.getDrawable()).getCreatedFromResId());
        click(login, "iv_agree");
        assertEquals(drawable("valnonor_crossout"), shadowOf(agree.getDrawable()).getCreatedFromResId());

        ImageView eye = login.findViewById(id("iv_pwdishow"));
        EditText pwd = login.findViewById(id("et_pwd"));
        // The eye toggles the password field between visible text and the masked input type, with
        // matching open and closed images.
        click(login, "iv_pwdishow");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        assertEquals(drawable("valnonor_eye_open"), shadowOf(eye.getDrawable()).getCreatedFromResId());
        click(login, "iv_pwdishow");
        assertEquals(129, pwd.getInputType());
        assertEquals(drawable("valnonor_eye_close"), shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void registerDialogBindsClosesAndStopsShowing() throws Exception {
        LoginActivity login = registerAndLogin();
        // Bind opens the floating web page on the user-center address for this game and user, and
        // finishes the login screen.
        ShadowDialog.getLatestDialog().findViewById(id("btn_dialog_bind")).performClick();
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(FloatWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith(
                "http://usercenter.example/Appview/User/sdkuser?gameid=1001&username=" + user.id + "&logintime="));
        assertTrue(login.isFinishing());

        login = registerAndLogin();
        ShadowDialog.getLatestDialog().findViewById(id("btn_dialog_cancel")).performClick();
        assertTrue(login.isFinishing());
        // Cancel finishes the screen and leaves the saved IsShowDialog entry empty.
        assertEquals("", SaveUserInfoManager.getInstance(game).get("IsShowDialog"));

        login = registerAndLogin();
        // Confirm stops the dialog: the next registration shows none and still finishes the
        // screen.
        ShadowDialog.getLatestDialog().findViewById(id("btn_dialog_confirm")).performClick();
        assertTrue(login.isFinishing());
        login = registerAndLogin();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RegisterDialog);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginScreenClosesAndOpensAgreement() throws Exception {
        LoginActivity login = openLogin();
        // The agreement link opens a page at the fixed agreement address; tv_cut closes the login
        // screen.
        click(login, "tv_user_aggrement");
        assertEquals(UConstants.AGREEMENT_URL, shadowOf(login).getNextStartedActivity().getStringExtra("url"));
        click(login, "tv_cut");
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutTellsTheGame() {
        // Logout goes straight to the listener's onLogout, which records it with the "logout:"
        // prefix.
        factory.userManager().logout(game, null);
        assertEquals(Arrays.asList("logout:logout"), heard);
    }

    /**
     * Maps a drawable name to its resource id, for comparing with the id an image was created
     * from.
     */
    private int drawable(String name) {
        return MResource.getIdByName(game, "drawable", name);
    }
}
