/*
 * Robolectric tests that drive the real activities by tapping views and setting text. Network
 * calls go to StandIn.server(), and the helpers read its store tables users and codes for accounts
 * and the SMS codes sent. Accounts are often made over HTTP with register(), which posts the same
 * form as the register screen. Screens are opened with StandIn.open, or with openSecond, which
 * starts SecondAtivity with a page type and title. Answers arrive asynchronously, so results are
 * checked through StandIn.waitUntil or waitForToast, never at once. Accounts are keyed by phone
 * and identity (1 person, 2 company), so each test uses its own phone numbers.
 */
package com.rennonix.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rennonix.talent.StandIn.tap;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.rennonix.talent.ui.activity.LoginActivity;
import com.rennonix.talent.ui.activity.MainActivity;
import com.rennonix.talent.ui.activity.RegisterActivity;
import com.rennonix.talent.ui.activity.SecondAtivity;
import com.rennonix.talent.ui.fragment.MineFragment;
import com.rennonix.talent.utils.SPUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account, settings and the app shell, with the chat account's login, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void freshProcess() {
        // the chat stand-in lives as long as the test JVM; a fresh app process has nobody signed in
        EMClient.getInstance().logout(true);
    }

    @Test
    public void aCompanyRegistersWithACodeLogsInWithItsPasswordAndOpensMine() {
        MainActivity main = StandIn.startApp();
        tap(main.findViewById(R.id.main_mine));
        LoginActivity login = StandIn.open(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        tap(login.findViewById(R.id.tv_register));
        RegisterActivity register = StandIn.open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        // Tapping cb_worker_head switches the screen to identity 2, which the
        // account("13900000071", 2) lookup below relies on.
        tap(register.findViewById(R.id.cb_worker_head));
        type(register, R.id.et_phone, "13900000071");
        tap(register.findViewById(R.id.tv_code));
        // Waits until the send request has been answered and the button shows its resend text.
        StandIn.waitForText(register.findViewById(R.id.tv_code), "重新获取");
        // the code reaches the phone, not the answer: the user types it
        assertEquals("", ((EditText) register.findViewById(R.id.et_code)).getText().toString());
        type(register, R.id.et_code, sms("13900000071", "2"));
        type(register, R.id.et_password, "pw71");
        type(register, R.id.et_password_ag, "pw71");
        tap(register.findViewById(R.id.btn_save));
        // Success needs both: the register screen finishes itself and the success toast appears.
        StandIn.waitUntil(register::isFinishing);
        waitForToast("注册成功");
        leave(register);

        tap(login.findViewById(R.id.cb_worker_head));
        type(login, R.id.et_phone, "13900000071");
        // A wrong password must give the error toast, start nothing and leave the login screen
        // open.
        type(login, R.id.et_password, "pw7");
        tap(login.findViewById(R.id.btn_login));
        waitForToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        type(login, R.id.et_password, "pw71");
        // loggedIn taps login and waits for MainActivity to be started over the stack.
        MainActivity again = StandIn.open(MainActivity.class, loggedIn(login));
        JSONObject user = account("13900000071", 2);
        assertEquals(user.getString("id"), SPUtils.getDefaultInstance().get("uid", ""));
        assertEquals(2, SPUtils.getDefaultInstance().get("identity", 1));
        // The nickname is the phone with its middle four digits masked: 13900000071 gives
        // 139****0071. The password must not be stored; the empty string is both the default and
        // the expected value.
        assertEquals("139****0071", SPUtils.getDefaultInstance().get("nickname", ""));
        assertEquals("", SPUtils.getDefaultInstance().get("password", ""));
        tap(again.findViewById(R.id.main_mine));
        assertTrue(((RadioButton) again.findViewById(R.id.main_mine)).isChecked());
        assertTrue(shown(again, MineFragment.class));
        // the chat account follows the login
        StandIn.waitUntil(() -> user.getString("id").equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void aPersonLogsInWithAnSmsCode() {
        // The account is made over HTTP, so the test starts at the login screen. Without a
        // cb_worker_head tap the login uses identity 1.
        String uid = register("13900000072", 1, "pw72");
        LoginActivity login = StandIn.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Switching to code login shows the code block and hides the password block.
        tap(login.findViewById(R.id.tv_code_login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.mLL_code).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.mLL_password).getVisibility());
        type(login, R.id.et_phone, "13900000072");
        tap(login.findViewById(R.id.tv_code));
        // Purpose 1 is login; sms waits until the server has stored the code.
        type(login, R.id.et_code, sms("13900000072", "1"));
        StandIn.open(MainActivity.class, loggedIn(login));
        leave(login);
        assertEquals(uid, SPUtils.getDefaultInstance().get("uid", ""));
        assertEquals(1, SPUtils.getDefaultInstance().get("identity", 2));
        // A non-empty access token must be saved; its value is not checked.
        assertFalse(((String) SPUtils.getDefaultInstance().get("accessToken", "")).isEmpty());
    }

    @Test
    public void theAgreementOpensFromTheRegisterScreen() {
        RegisterActivity register = StandIn.open(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        tap(register.findViewById(R.id.agreement));
        SecondAtivity page = StandIn.open(SecondAtivity.class, shadowOf(register).getNextStartedActivity());
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.mWebView);
        // Only the start of the loaded URL is compared, so anything the page appends does not
        // matter.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.app-host.example/index/index/user_agreement"));
    }

    @Test
    public void aNewPasswordIsSetWithACode() {
        String uid = register("13900000073", 1, "pw73");
        StandIn.loginAs(uid);
        SecondAtivity page = openSecond(34, "设置密码");
        type(page, R.id.et_phone, "13900000073");
        // A submit with missing fields gets one message at a time, in a fixed order: new password,
        // then a matching confirmation, then the code.
        tap(page.findViewById(R.id.btn_submit));
        waitForToast("请输入新密码");
        type(page, R.id.et_new_password, "new73");
        type(page, R.id.et_password_ag, "new37");
        tap(page.findViewById(R.id.btn_submit));
        waitForToast("请确认新密码");
        type(page, R.id.et_password_ag, "new73");
        tap(page.findViewById(R.id.btn_submit));
        waitForToast("请输入验证码");
        tap(page.findViewById(R.id.tv_code));
        type(page, R.id.et_code, sms("13900000073", "3"));
        tap(page.findViewById(R.id.btn_submit));
        StandIn.waitUntil(page::isFinishing);
        leave(page);
        // No password is kept locally after the change either.
        assertEquals("", SPUtils.getDefaultInstance().get("password", ""));
        // Checked against the server directly: type 2 is password login, which must now take new73
        // and refuse the old pw73.
        assertEquals(200, post("index/login/login", "identity", "1", "phone", "13900000073", "password", "new73", "type", "2")
                .getIntValue("code"));
        assertEquals("密码错误", post("index/login/login", "identity", "1", "phone", "13900000073", "password", "pw73", "type", "2")
                .getString("msg"));
    }

    @Test
    public void aRoleSwitchLogsInToTheSamePhonesOtherAccount() {
        String person = register("13900000074", 1, "pw74");
        // The same phone with identity 2 and its own password is a second, separate account.
        String company = register("13900000074", 2, "pw74c");
        StandIn.loginAs(person);
        StandIn.startApp();
        // Waits for the person's chat login, so the later wait proves the chat account changed to
        // the company.
        StandIn.waitUntil(() -> person.equals(EMClient.getInstance().getCurrentUser()));
        SecondAtivity page = openSecond(35, "切换角色");
        assertEquals("当前角色：个人", ((TextView) page.findViewById(R.id.tv_role)).getText().toString());
        tap(page.findViewById(R.id.btn_change));
        StandIn.open(MainActivity.class, loggedIn(page));
        waitForToast("切换成功");
        assertEquals(company, SPUtils.getDefaultInstance().get("uid", ""));
        assertEquals(2, SPUtils.getDefaultInstance().get("identity", 1));
        StandIn.waitUntil(() -> company.equals(EMClient.getInstance().getCurrentUser()));

        // A phone with only a person account: the switch must fail with a toast and start nothing.
        StandIn.loginAs(register("13900000075", 1, "pw75"));
        SecondAtivity alone = openSecond(35, "切换角色");
        tap(alone.findViewById(R.id.btn_change));
        waitForToast("该手机号还没有企业账号");
        assertNull(shadowOf(alone).getNextStartedActivity());
    }

    @Test
    public void theSettingsRowsOpenPasswordRoleAboutAndVersion() {
        StandIn.loginAs(register("13900000076", 1, "pw76"));
        SecondAtivity settings = openSecond(30, "设置");
        // Pairs of a settings row and the SecondAtivity page type its tap must start.
        int[][] rows = {{R.id.mRL_password, 34}, {R.id.mRL_change_acount, 35}, {R.id.mRL_about, 23}, {R.id.mRL_update, 46}};
        for (int[] row : rows) {
            tap(settings.findViewById(row[0]));
            // getNextStartedActivity also removes the intent, so each tap is matched to its own
            // start.
            assertEquals(row[1], shadowOf(settings).getNextStartedActivity().getIntExtra("type", 0));
        }
        SecondAtivity about = openSecond(23, "关于我们");
        tap(about.findViewById(R.id.tv_xieyi));
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals(5, agreement.getIntExtra("type", 0));
        assertEquals("用户协议", agreement.getStringExtra("title"));
        // The version page's texts are gathered from its container and must include the up-to-date
        // message.
        assertTrue(StandIn.texts(openSecond(46, "版本更新").findViewById(R.id.container)).contains("当前已是最新版本"));
    }

    @Test
    public void customerServiceIsDialledWhetherOrNotCallsAreAllowed() {
        SecondAtivity settings = openSecond(30, "设置");
        // Each pass sets the permission, taps the same row and takes its intent. Both must give
        // ACTION_DIAL to the same number, which needs no permission.
        for (boolean allowed : new boolean[] {true, false}) {
            if (allowed) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            } else {
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
            }
            tap(settings.findViewById(R.id.mRL_phone));
            Intent dial = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:0123456789", dial.getDataString());
        }
    }

    @Test
    public void loggingOutEndsTheChatLoginTooAndTheNextUserChatsAsThemselves() {
        String first = register("13900000077", 1, "pw77");
        register("13900000078", 1, "pw78");
        StandIn.loginAs(first);
        StandIn.startApp();
        StandIn.waitUntil(() -> first.equals(EMClient.getInstance().getCurrentUser()));
        SecondAtivity settings = openSecond(30, "设置");
        tap(settings.findViewById(R.id.btn_logout));
        Intent restart = shadowOf(settings).getNextStartedActivity();
        // Logout restarts MainActivity over the stack.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity main = StandIn.open(MainActivity.class, restart);
        // The chat login must end together with the app login.
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        // While logged out, a tap on messages leaves home checked and opens the login screen
        // instead.
        tap(main.findViewById(R.id.main_message));
        assertTrue(((RadioButton) main.findViewById(R.id.main_home)).isChecked());
        LoginActivity login = StandIn.open(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        type(login, R.id.et_phone, "13900000078");
        type(login, R.id.et_password, "pw78");
        StandIn.open(MainActivity.class, loggedIn(login));
        String second = account("13900000078", 1).getString("id");
        // The chat client must follow the second user, not keep the first.
        StandIn.waitUntil(() -> second.equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        MainActivity main = StandIn.startApp();
        back(main);
        waitForToast("再按一次退出");
        assertFalse(main.isFinishing());
        // System.exit would end the test JVM. A SecurityManager is therefore installed around the
        // second back. It records the status and throws in checkExit, and it allows every
        // permission check.
        SecurityManager before = System.getSecurityManager();
        // An array, so the anonymous class can write it; -1 means exit was never called.
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("System.exit stopped");
            }
        });
        try {
            back(main);
        } catch (SecurityException expected) {
            // the app called System.exit after finishing
        } finally {
            // Restored in finally, so later tests run without the exit trap.
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
        assertEquals(0, exit[0]);
    }

    @Test
    public void theServerKeepsAccountsPerPhoneAndIdentityAndCodesPerPurpose() {
        register("13900000079", 1, "pw79");
        // Purpose 2 is register; the same code is reused for several attempts below.
        String code = sendCode("13900000079", "2");
        assertEquals("该手机号已注册", registerWith("13900000079", 1, "pw", "pw", code));
        assertEquals("两次输入的密码不一致", registerWith("13900000079", 2, "pw", "wp", code));
        // A wrong code is any value other than the real one; 000001 is used only when the real
        // code is 000000.
        assertEquals("验证码错误", registerWith("13900000079", 2, "pw", "pw", code.equals("000000") ? "000001" : "000000"));
        assertEquals("请输入正确的手机号", post("index/login/sendVerify", "phone", "1390000", "type", "2").getString("msg"));
        // the register code does not log in; a login code works once
        assertEquals("验证码错误", codeLogin("13900000079", code));
        String login = sendCode("13900000079", "1");
        assertEquals("登录成功", codeLogin("13900000079", login));
        // A second use of the same login code fails.
        assertEquals("验证码错误", codeLogin("13900000079", login));
        // No identity 2 account exists yet for this phone, so the password login is refused.
        assertEquals("该手机号未注册", post("index/login/login", "identity", "2", "phone", "13900000079", "password", "pw79", "type", "2")
                .getString("msg"));
        // The register code still works after the failed registrations and the login code's use,
        // as codes are kept per purpose.
        assertEquals("注册成功", registerWith("13900000079", 2, "pw", "pw", code));
    }

    /**
     * Sets the text directly, with no key events; text watchers still fire.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void back(MainActivity main) {
        // Only ACTION_DOWN is sent. The main looper then runs until idle, so a toast or finish has
        // happened on return.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String waitForToast(String text) {
        // Only the latest toast is checked, and by containment. String.valueOf turns a missing
        // toast into "null", so the check waits instead of throwing.
        StandIn.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the login's answer: MainActivity restarted over the stack. */
    private static Intent loggedIn(android.app.Activity from) {
        // From LoginActivity the button is tapped here; other pages have already started the
        // login.
        if (from instanceof LoginActivity) {
            tap(from.findViewById(R.id.btn_login));
        }
        // peek waits without taking the intent; getNextStartedActivity then removes it from the
        // queue.
        StandIn.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        return next;
    }

    private static SecondAtivity openSecond(int type, String title) {
        return StandIn.open(SecondAtivity.class, new Intent(RuntimeEnvironment.getApplication(), SecondAtivity.class)
                .putExtra("type", type).putExtra("title", title));
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        // The first fragment of the type decides; false when none is attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.isVisible();
            }
        }
        return false;
    }

    private static JSONObject account(String phone, int identity) {
        // Reads the server's users table directly, bypassing the app.
        for (Object row : StandIn.server().store.table("users")) {
            JSONObject user = (JSONObject) row;
            if (phone.equals(user.getString("phone")) && user.getIntValue("identity") == identity) {
                return user;
            }
        }
        throw new AssertionError("no account " + phone + "/" + identity);
    }

    /** Destroys the page as the system does once it is left, which stops its code countdown (else it posts into later tests). */
    private static void leave(Activity page) {
        new Instrumentation().callActivityOnDestroy(page);
    }

    /** Registers over the wire as the register screen does; answers the new user's id. */
    private static String register(String phone, int identity, String password) {
        assertEquals("注册成功", registerWith(phone, identity, password, password, sendCode(phone, "2")));
        return account(phone, identity).getString("id");
    }

    private static String sendCode(String phone, String type) {
        post("index/login/sendVerify", "phone", phone, "type", type);
        return sms(phone, type);
    }

    /** The code the stand-in sent to the phone for the purpose (1 login, 2 register, 3 password), read as the user reads the SMS. */
    private static String sms(String phone, String type) {
        String[] code = new String[1];
        StandIn.waitUntil(() -> {
            // Locked on the store, so the server thread cannot change the table while it is read.
            synchronized (StandIn.server().store) {
                for (Object row : StandIn.server().store.table("codes")) {
                    JSONObject sent = (JSONObject) row;
                    // The last matching row in table order wins, so the latest code for the phone
                    // and purpose is returned.
                    if (phone.equals(sent.getString("phone")) && type.equals(sent.getString("type"))) {
                        code[0] = sent.getString("code");
                    }
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    private static String registerWith(String phone, int identity, String password, String again, String code) {
        return post("index/login/register", "identity", String.valueOf(identity), "phone", phone, "password", password,
                "again_password", again, "verify", code).getString("msg");
    }

    private static String codeLogin(String phone, String code) {
        // Code login sends identity 1, an empty password and type 1 with the code in verify.
        return post("index/login/login", "identity", "1", "phone", phone, "password", "", "type", "1", "verify", code)
                .getString("msg");
    }

    private static JSONObject post(String path, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            // fields alternate name and value; only values are URL-encoded in UTF-8. ("phone",
            // "139", "type", "2") gives phone=139&type=2.
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(StandIn.server().baseUrl() + path).openConnection();
            // Writing a body on the connection makes the request a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The \A delimiter makes next() return the whole body at once, which is parsed as
                // one JSON object.
                return JSON.parseObject(in.useDelimiter("\\A").next());
            }
        } catch (IOException e) {
            // I/O errors, including an error status raised by getInputStream, become assertion
            // failures, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
