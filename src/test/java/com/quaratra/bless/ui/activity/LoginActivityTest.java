/*
 * Drives LoginActivity through Robolectric with typed text and real clicks, checking toasts, the
 * uid kept in UserUtils, the screens started and the users BackendServer stores. Each test starts
 * the server with its seed data and logs out first. Afterwards the sharesdk.userId property, which
 * the third-party tests set to choose the returned account, is cleared, and pending replies are
 * drained. Screens are opened after a delay, so next() advances the looper clock before reading
 * the started intent.
 */
package com.quaratra.bless.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaratra.bless.MainActivity;
import com.quaratra.bless.R;
import com.quaratra.bless.TestSupport;
import com.quaratra.bless.utils.IntentUtils;
import com.quaratra.bless.utils.UserUtils;
import com.quaratra.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Login, register mode and third-party login, each from LoginActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * UserUtils is a shared instance, so logging out here and reading getUid() later see the app's
     * own login state.
     */
    private final UserUtils user = UserUtils.getInstance();

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // Logging out makes every test begin with no user, whatever the previous test left.
        user.logOut();
    }

    @After
    public void tearDown() {
        // The property is cleared so a later test does not reuse the account id chosen here.
        System.clearProperty("sharesdk.userId");
        TestSupport.waitForReplies();
    }

    /** LoginActivity as the app opens it (IntentUtils), with resultString in register mode. */
    private static LoginActivity start(String resultString) {
        // The intent comes from the app's own helper and is taken from the application's
        // started-activity queue, so the test gets whatever extras and flags the app sets.
        IntentUtils.IntentToLogin(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A non-null resultString is added as an extra; the register test passes a link with an
        // inviter to put the screen in register mode.
        if (resultString != null) {
            started.putExtra("resultString", resultString);
        }
        return Robolectric.buildActivity(LoginActivity.class, started).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        TestSupport.click(a.findViewById(id));
    }

    private static void waitToast(String text) {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the delayed hand-over (400 ms) and returns the screen it opened. */
    private static Intent next(Activity a) {
        // Advancing 500 ms of looper time covers the 400 ms hand-over. The result is null if
        // nothing was started, as the wrong-password test expects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Setting up the target shows that the intent's extras are enough for that screen to
        // start.
        Robolectric.buildActivity(screen, intent).setup();
    }

    @Test
    public void phoneAndPasswordLogIn() {
        LoginActivity a = start(null);
        type(a, R.id.et_account, "13900000003");
        type(a, R.id.et_pwd, "secret33");
        click(a, R.id.btn_register);
        // waitToast idles the looper until the latest toast matches, so it waits for the server's
        // reply rather than a fixed time.
        waitToast("登录成功");
        assertEquals("3", user.getUid());
        assertOpens(MainActivity.class, next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusalsSendNothingAndWrongPasswordShowsTheServersMessage() {
        LoginActivity a = start(null);
        // Counting from here checks that each of the three local refusals showed exactly one
        // toast.
        int toasts = ShadowToast.shownToastCount();
        click(a, R.id.btn_register);
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_account, "12800000001");
        type(a, R.id.et_pwd, "abc123");
        click(a, R.id.btn_register);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_account, "13800000001");
        type(a, R.id.et_pwd, "");
        click(a, R.id.btn_register);
        assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
        // Waiting for replies first means any request a refusal had sent would have answered, and
        // its toast would push the count above three.
        TestSupport.waitForReplies();
        assertEquals(toasts + 3, ShadowToast.shownToastCount());

        // Valid input now reaches the server. Its 密码错误 message becomes the toast, nobody is logged
        // in and no screen opens.
        type(a, R.id.et_pwd, "abc124");
        click(a, R.id.btn_register);
        waitToast("密码错误");
        assertFalse(user.isLogin());
        assertNull(next(a));
    }

    @Test
    public void eyeTogglesPasswordAndLinksOpenTheirScreens() {
        LoginActivity a = start(null);
        EditText pwd = a.findViewById(R.id.et_pwd);
        // Each tap on the eye swaps the field between masked and plain text, so two taps restore
        // the mask.
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a, R.id.iv_pwd_open_close);
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a, R.id.iv_pwd_open_close);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(a, R.id.tv_fright_password);
        assertOpens(UserForgotActivity.class, next(a));
        click(a, R.id.tv_fright_register);
        assertOpens(RegisterActivity.class, next(a));
        click(a, R.id.tv_poli);
        Intent web = next(a);
        // The policy links pass a url extra built from BackendServer.baseUrl().
        assertEquals(BackendServer.baseUrl() + "/yszc-new.html", web.getStringExtra("url"));
        assertOpens(CommonWebViewActivity.class, web);
        click(a, R.id.tv_policy);
        assertEquals(BackendServer.baseUrl() + "/page/agreement.html", next(a).getStringExtra("url"));
    }

    @Test
    public void registerModeNeedsAgreementAndRegistersWithTheInviter() {
        LoginActivity a = start(BackendServer.baseUrl() + "/page/register.html?invitationUserIdQRCode=2");
        // In register mode the main button stays disabled until the agreement box is checked.
        assertFalse(a.findViewById(R.id.btn_register).isEnabled());
        ((CheckBox) a.findViewById(R.id.check_protoro)).setChecked(true);
        assertTrue(a.findViewById(R.id.btn_register).isEnabled());

        type(a, R.id.et_account, "13600000021");
        type(a, R.id.et_pwd, "12345");
        click(a, R.id.btn_register);
        // Register mode refuses a five-character password locally and accepts six.
        assertEquals("密码不小于6位", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_pwd, "123456");
        click(a, R.id.btn_register);
        waitToast("注册成功");
        // The new user is found by phone in the server data. The app's uid must be its id, and its
        // invitationUserId the inviter from the link.
        JsonObject created = find("userPhone", "13600000021");
        assertEquals(created.get("userId").getAsString(), user.getUid());
        assertEquals("2", created.get("invitationUserId").getAsString());
        assertOpens(MainActivity.class, next(a));
    }

    @Test
    public void qqKnownAccountLogsIn() {
        // The property sets the openId the third-party login returns. This one belongs to user 1,
        // so login completes without binding.
        System.setProperty("sharesdk.userId", "QQ-OPENID-0001");
        LoginActivity a = start(null);
        click(a, R.id.iv_qq_login);
        waitToast("验证成功,正在登录");
        assertEquals("1", user.getUid());
        // The screen finishes only after its delayed hand-over, hence the 500 ms advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(a.isFinishing());
    }

    @Test
    public void qqUnknownAccountBindsAPhone() {
        // An openId the server does not know makes the screen ask for a phone. The intent it
        // starts carries the openId, the platform and the gender.
        System.setProperty("sharesdk.userId", "QQ-NEW-0042");
        LoginActivity a = start(null);
        click(a, R.id.iv_qq_login);
        waitToast("请绑定手机号");
        Intent bind = next(a);
        assertEquals(ThirdLoginRegistActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("QQ-NEW-0042", bind.getStringExtra("openId"));
        assertEquals("QQ", bind.getStringExtra("platform"));
        assertEquals("m", bind.getStringExtra("gender"));

        // Binding sends a code to the new phone, types the code the server generated, and creates
        // a user with that phone, the openId and the nickname from the name extra; the app is then
        // logged in as that user.
        ThirdLoginRegistActivity t = Robolectric.buildActivity(ThirdLoginRegistActivity.class, bind).setup().get();
        type(t, R.id.et_third_phone, "13600000031");
        click(t, R.id.tv_third_send_code);
        waitToast("验证码已发送");
        type(t, R.id.et_third_code, BackendServer.smsCode("13600000031"));
        type(t, R.id.et_third_pwd, "bindpass");
        click(t, R.id.tv_third_bind);
        waitToast("绑定成功");
        JsonObject created = find("userQq", "QQ-NEW-0042");
        assertEquals("13600000031", created.get("userPhone").getAsString());
        assertEquals(bind.getStringExtra("name"), created.get("userNickname").getAsString());
        assertEquals(created.get("userId").getAsString(), user.getUid());
        // This hand-over is read without advancing the clock.
        assertOpens(MainActivity.class, shadowOf(t).getNextStartedActivity());
    }

    @Test
    public void wechatNotInstalledIsRefused() {
        LoginActivity a = start(null);
        // The tap is refused at once with a toast.
        click(a, R.id.iv_wechat_login);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    private static JsonObject find(String key, String value) {
        for (JsonElement e : BackendServer.data().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            // has() skips users that lack the key, such as those never linked to an openId.
            if (u.has(key) && value.equals(u.get(key).getAsString())) {
                return u;
            }
        }
        throw new AssertionError("no user with " + key + " " + value);
    }
}
