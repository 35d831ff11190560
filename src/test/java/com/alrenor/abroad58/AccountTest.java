/*
 * Drives the account screens under Robolectric against the backend that AppHarness starts, acting
 * as a user would: it types into fields by view id, clicks, and then waits on the main looper for
 * a toast, a session stored in BaseSp, or the next started activity. The email flows are built
 * from chained helpers. askCode opens an email screen and returns the ReceiveCodeActivity intent.
 * enterCode feeds that intent a wrong code and then the mailed one, and returns the
 * SetPasswordActivity intent. savePassword fills both password fields and submits. The tests
 * depend on accounts the backend already knows, and read its mailed codes and current tokens back
 * through server.mailedCode and server.tokenOfUser.
 */
package com.alrenor.abroad58;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alrenor.abroad58.activity.AgreementActivity;
import com.alrenor.abroad58.activity.ForgetActivity;
import com.alrenor.abroad58.activity.LoginActivity;
import com.alrenor.abroad58.activity.MainActivity;
import com.alrenor.abroad58.activity.PrivacyPolicyActivity;
import com.alrenor.abroad58.activity.ReceiveCodeActivity;
import com.alrenor.abroad58.activity.RegisteredActivity;
import com.alrenor.abroad58.activity.SetPasswordActivity;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.app.MyApplication;
import com.alrenor.abroad58.bean.LoginBean;
import com.alrenor.abroad58.utils.BaseSp;
import com.alrenor.abroad58.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Login, WeChat login, registration, password reset, session, start, policies. */
public class AccountTest extends AppHarness {

    /**
     * Message SetPasswordActivity shows when the two password fields differ; both the registration
     * test and the reset test wait for it.
     */
    private static final String DIFFER = "两次密码输入不一致，请确认后输入";

    /**
     * Sets the text directly, with no key events, but any TextWatcher on the field still fires;
     * that is why typing into the code view in enterCode submits it without a click.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the latest toast has exactly this text, then resets ShadowToast so that a later
     * wait for the same text cannot be met by this toast.
     */
    private static void awaitToast(String text) {
        waitUntil(() -> text.equals(lastToast()));
        ShadowToast.reset();
    }

    /**
     * Polls for the first started intent and asserts its class. The one-element array lets the
     * lambda hand the intent out. An earlier start that nobody consumed would come first here and
     * fail the class check.
     */
    private Intent awaitScreen(Class<?> type) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void savePassword(SetPasswordActivity screen, String first, String second) {
        type(screen, R.id.et_password, first);
        type(screen, R.id.et_password2, second);
        click(screen, R.id.tv_save_password);
    }

    /** Asks for a code on the given email screen and returns the ReceiveCodeActivity intent. */
    private Intent askCode(Class<? extends Activity> type, String email) {
        Activity screen = open(type);
        type(screen, R.id.et_email, email);
        click(screen, R.id.tv_next);
        return awaitScreen(ReceiveCodeActivity.class);
    }

    /** Types a wrong code, then the mailed one; returns the SetPasswordActivity intent. */
    private Intent enterCode(Intent intent) {
        // Code the backend mailed to this address. The wrong code is picked to differ from it: a
        // mailed 0000 makes the test type 1111, and any other mailed code makes it type 0000.
        String mailed = server.mailedCode(intent.getStringExtra("email"));
        ReceiveCodeActivity screen = open(ReceiveCodeActivity.class, intent);
        type(screen, R.id.vc_code, mailed.equals("0000") ? "1111" : "0000");
        // No click: the code view submits on the typed text, and the wrong code must leave the
        // screen in place with an error toast.
        awaitToast("验证码错误，请重新输入！");
        type(screen, R.id.vc_code, mailed);
        Intent next = awaitScreen(SetPasswordActivity.class);
        // The type extra (1 for registration, 2 for reset in these tests) must pass through
        // unchanged, because SetPasswordActivity uses it to choose its request.
        assertEquals(intent.getStringExtra("type"), next.getStringExtra("type"));
        return next;
    }

    /** The stored profile is the one the server's current token belongs to; MainActivity opened. */
    private void assertProfileStored(String nickname) {
        BaseSp sp = BaseSp.getInstance();
        // Login info is kept as JSON of LoginBean.DataBean, and it must agree with the token and
        // user id stored as separate entries.
        LoginBean.DataBean info = new Gson().fromJson(sp.getLoginInfo(), LoginBean.DataBean.class);
        // The stored token must be the one the server currently holds for that user, not an
        // earlier one.
        assertEquals(server.tokenOfUser(sp.getUserId()), sp.getToken());
        assertEquals(sp.getToken(), info.getToken());
        assertEquals(sp.getUserId(), info.getUserId());
        // Only a prefix of the nickname is checked, and the actual nickname serves as the failure
        // message.
        assertTrue(info.getNickname(), info.getNickname().startsWith(nickname));
        awaitScreen(MainActivity.class);
    }

    @Test
    public void emailLoginAsksPasswordFirstShowsServerRefusalAndStoresProfile() {
        // Empty form: the password prompt comes before the email prompt, and no request goes out
        // until both fields are filled.
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.iv_login);
        assertEquals("请输入密码", lastToast());
        type(login, R.id.et_password, "Abc1234");
        click(login, R.id.iv_login);
        assertEquals("请输入邮箱", lastToast());
        type(login, R.id.et_email, "zhangwei@example.com");
        click(login, R.id.iv_login);
        // The server's refusal text is shown as a toast, and no session is stored.
        awaitToast("密码错误");
        assertFalse(BaseSp.getInstance().isLogin());
        type(login, R.id.et_password, "Abc12345");
        click(login, R.id.iv_login);
        waitUntil(() -> BaseSp.getInstance().isLogin());
        assertProfileStored("张伟");
        // The seeded account for this email is expected to have user id 10001.
        assertEquals(10001, BaseSp.getInstance().getUserId());
    }

    @Test
    public void wechatLoginAsksWechatForCodeAndLogsInWithIt() {
        List<BaseReq> sent = new ArrayList<>();
        // Replaces the app's static WeChat API with a dynamic proxy. Each sendReq argument is
        // recorded. handleIntent rebuilds a SendAuth.Resp from the intent's extras and passes it
        // to the handler given as the second argument.
        MyApplication.mWxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        return sent.add((BaseReq) args[0]);
                    } else if (method.getName().equals("handleIntent")) {
                        ((IWXAPIEventHandler) args[1]).onResp(new SendAuth.Resp(((Intent) args[0]).getExtras()));
                        return true;
                    }
                    // Any other method answers false if it returns boolean, because returning null
                    // there would fail on unboxing; all others answer null.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.iv_login_wexin);
        // With no WeChat package installed, the button shows the not-installed toast and sends no
        // request.
        assertEquals("您还未安装微信客户端", lastToast());
        assertTrue(sent.isEmpty());

        // Registers a package under WeChat's package name with Robolectric's package manager, so
        // the next tap sends an auth request asking for the user-info scope.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(app.getPackageManager()).installPackage(wechat);
        click(login.get(), R.id.iv_login_wexin);
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);
        // Paused as if WeChat had come to the front; the later resume is what makes the login
        // screen act on the stored code.
        login.pause();

        // A denied answer still finishes WXEntryActivity but stores no code; an OK answer stores
        // its code.
        assertTrue(answerAsWechat(BaseResp.ErrCode.ERR_AUTH_DENIED, "denied").isFinishing());
        assertEquals("", BaseSp.getInstance().getWxCode());
        assertTrue(answerAsWechat(BaseResp.ErrCode.ERR_OK, "wx-code-1").isFinishing());
        assertEquals("wx-code-1", BaseSp.getInstance().getWxCode());

        // On resume, the login screen logs in with the stored code and then clears it.
        login.resume();
        waitUntil(() -> BaseSp.getInstance().isLogin());
        assertEquals("", BaseSp.getInstance().getWxCode());
        assertProfileStored("微信用户");
    }

    /**
     * Writes a SendAuth.Resp into a Bundle through the SDK's toBundle and opens WXEntryActivity
     * with it; the proxy's handleIntent turns the extras back into the response.
     */
    private WXEntryActivity answerAsWechat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return open(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtras(extras));
    }

    @Test
    public void registrationRefusesTakenEmailWrongCodeAndDifferingPasswords() {
        // An email the backend already knows is refused at the first step, before any code is
        // mailed.
        Activity taken = open(RegisteredActivity.class);
        type(taken, R.id.et_email, "zhangwei@example.com");
        click(taken, R.id.tv_next);
        awaitToast("邮箱已被注册");

        Intent code = askCode(RegisteredActivity.class, "wangfang@example.com");
        // The registration flow marks itself with type 1.
        assertEquals("1", code.getStringExtra("type"));
        SetPasswordActivity set = open(SetPasswordActivity.class, enterCode(code));
        // Differing passwords only produce a toast, so the same screen is reused for the matching
        // pair.
        savePassword(set, "Wang2025", "Wang2026");
        awaitToast(DIFFER);
        savePassword(set, "Wang2025", "Wang2025");
        awaitToast("注册成功!");
        awaitScreen(MainActivity.class);
        // The new account must then work for an ordinary email login.
        logIn("wangfang@example.com", "Wang2025");
    }

    @Test
    public void resetPasswordOpensLoginFilledInAndOnlyTheNewPasswordWorks() {
        // An address the backend does not know is refused at the first step.
        Activity unknown = open(ForgetActivity.class);
        type(unknown, R.id.et_email, "nobody@example.com");
        click(unknown, R.id.tv_next);
        awaitToast("该邮箱未注册");

        Intent code = askCode(ForgetActivity.class, "lina@example.com");
        // The reset flow carries type 2, and SetPasswordActivity labels its button for a new
        // password.
        assertEquals("2", code.getStringExtra("type"));
        SetPasswordActivity set = open(SetPasswordActivity.class, enterCode(code));
        assertEquals("保存新密码", text(set, R.id.tv_save_password));
        savePassword(set, "Lina2025", "Lina2052");
        awaitToast(DIFFER);
        savePassword(set, "Lina2025", "Lina2025");
        awaitToast("新密码设置成功！");

        // After a reset, the app starts LoginActivity with email and password filled in; opening
        // that intent lets the test check both fields.
        LoginActivity login = open(LoginActivity.class, awaitScreen(LoginActivity.class));
        assertEquals("lina@example.com", text(login, R.id.et_email));
        assertEquals("Lina2025", text(login, R.id.et_password));
        // Any other password is refused by the server.
        type(login, R.id.et_password, "Lina2024");
        click(login, R.id.iv_login);
        awaitToast("密码错误");
        type(login, R.id.et_password, "Lina2025");
        click(login, R.id.iv_login);
        waitUntil(() -> BaseSp.getInstance().isLogin());
    }

    /**
     * Builds the intent the code screen would pass on, so SetPasswordActivity can be tested with
     * any type, email and code.
     */
    private Intent setPasswordIntent(String type, String email, String verCode) {
        return new Intent(app, SetPasswordActivity.class)
                .putExtra("type", type).putExtra("email", email).putExtra("verCode", verCode);
    }

    @Test
    public void setPasswordChecksInputBeforeSendingAndShowsServerRefusals() {
        // The code 9999 was never mailed, so the local checks can be tested first and the server
        // refusal after them.
        SetPasswordActivity reg = open(SetPasswordActivity.class, setPasswordIntent("1", "zhao@example.com", "9999"));
        assertEquals("保存密码", text(reg, R.id.tv_save_password));
        // Local checks in order: an empty field, then letters and digits both present, then a
        // length of 6 to 16. None of them sends a request, as the request log shows.
        savePassword(reg, "", "Zhao2025");
        awaitToast("密码不能为空");
        savePassword(reg, "Zhao2025", "");
        awaitToast("密码不能为空");
        savePassword(reg, "zhaozhao", "zhaozhao");
        awaitToast("密码须同时包含字母和数字");
        savePassword(reg, "Zh25", "Zh25");
        awaitToast("密码长度为6-16位");
        assertFalse(server.requests().contains("POST /register/reg"));
        savePassword(reg, "Zhao2025", "Zhao2025");
        // Only a well-formed pair reaches the server, which refuses the code.
        awaitToast("验证码错误");

        // Gets a genuinely mailed code for an address that is already registered, through the
        // reset flow, so the registration request fails on the email and not on the code.
        String mailed = server.mailedCode(askCode(ForgetActivity.class, "lina@example.com").getStringExtra("email"));
        reg = open(SetPasswordActivity.class, setPasswordIntent("1", "lina@example.com", mailed));
        savePassword(reg, "Lina2025", "Lina2025");
        awaitToast("邮箱已被注册");

        // A reset with a bad code is refused, and no screen is started.
        SetPasswordActivity reset = open(SetPasswordActivity.class, setPasswordIntent("2", "lina@example.com", "x"));
        savePassword(reset, "Lina2025", "Lina2025");
        awaitToast("验证码错误");
        assertNull(nextScreen());
    }

    @Test
    public void accountScreensReportAServerErrorInsteadOfCrashing() {
        // Moves the base URL so that every request the app makes fails; each screen must report
        // the network-error toast.
        ConstantUrl.baseUrl = server.url("gone/");
        // A stored WeChat code makes LoginActivity try to log in as soon as it opens, so the first
        // error toast comes without a click.
        BaseSp.getInstance().setWxCode("wx-code-2");
        LoginActivity login = open(LoginActivity.class);
        awaitToast("网络异常");
        type(login, R.id.et_email, "zhangwei@example.com");
        type(login, R.id.et_password, "Abc12345");
        click(login, R.id.iv_login);
        awaitToast("网络异常");

        Activity email = open(RegisteredActivity.class);
        type(email, R.id.et_email, "wangfang@example.com");
        click(email, R.id.tv_next);
        awaitToast("网络异常");

        ReceiveCodeActivity code = open(ReceiveCodeActivity.class, new Intent(app, ReceiveCodeActivity.class)
                .putExtra("email", "wangfang@example.com").putExtra("type", "1"));
        type(code, R.id.vc_code, "1234");
        awaitToast("网络异常");
        // Resend has its own failure text.
        click(code, R.id.tv_resend);
        awaitToast("发送失败");

        // Covers both SetPasswordActivity flows, registration and reset.
        for (String type : new String[]{"1", "2"}) {
            savePassword(open(SetPasswordActivity.class, setPasswordIntent(type, "lina@example.com", "1234")),
                    "Lina2025", "Lina2025");
            awaitToast("网络异常");
        }
        // No failure may leave a session behind or start another screen.
        assertFalse(BaseSp.getInstance().isLogin());
        assertNull(nextScreen());
    }

    @Test
    public void sessionCheckKeepsCurrentTokenAndClearsStaleOne() {
        // Opening MainActivity checks the stored token with the server. With the current token the
        // session stays and no login prompt appears.
        logIn("zhangwei@example.com", "Abc12345");
        MainActivity current = open(MainActivity.class);
        // Weather text appearing shows that home finished its loading, by which time the check has
        // run.
        waitUntil(() -> text(current, R.id.tv_weather).length() > 0);
        assertTrue(server.requests().contains("POST /login/check_token"));
        assertTrue(BaseSp.getInstance().isLogin());
        assertFalse(ShadowToast.showedToast("请登录！"));

        // Logging in again makes the server issue a new token. Writing the old one back makes the
        // check fail, so the user is prompted and the stored session and login info are cleared.
        String stale = BaseSp.getInstance().getToken();
        logIn("zhangwei@example.com", "Abc12345");
        BaseSp.getInstance().setToken(stale);
        open(MainActivity.class);
        waitUntil(() -> ShadowToast.showedToast("请登录！"));
        assertFalse(BaseSp.getInstance().isLogin());
        assertEquals("", BaseSp.getInstance().getLoginInfo());
    }

    @Test
    public void appStartRegistersWechatAndStartsPushWithStoredAliasOnly() {
        // Application start creates the WeChat API object and initializes push, as logged under
        // the push tag; no alias is set while logged out.
        assertNotNull(MyApplication.mWxApi);
        assertEquals(Arrays.asList("setDebugMode false", "init"), pushLog());

        logIn("zhangwei@example.com", "Abc12345");
        // Logs are cleared so that the second start's push calls are checked on their own; with a
        // stored session, that start also sets an alias.
        ShadowLog.clear();
        app.onCreate();
        assertEquals(Arrays.asList("setDebugMode false", "init", "setAlias 0 aa8d554d10198499415c5aedc83a003c"), pushLog());
    }

    /**
     * Messages logged under the push tag, in the order they were logged.
     */
    private static List<String> pushLog() {
        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPushInterface")) {
            log.add(item.msg);
        }
        return log;
    }

    @Test
    public void policyLinksOpenPrivacyPolicyAndAgreementWithTheirTexts() {
        // The policy line carries two clickable spans. Span i must cover title i, and clicking it
        // must start screens[i], which shows the string resource texts[i].
        LoginActivity login = open(LoginActivity.class);
        TextView links = login.findViewById(R.id.tv_privacyPolicy);
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        Class<?>[] screens = {PrivacyPolicyActivity.class, AgreementActivity.class};
        String[] titles = {"《华人同城隐私政策》", "《华人同城用户协议》"};
        int[] texts = {R.string.privacy_policy_text, R.string.agreement_text};
        assertEquals(2, spans.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            spans[i].onClick(links);
            // The cast is unchecked, but screens holds only Activity subclasses.
            Activity policy = open((Class<? extends Activity>) screens[i], awaitScreen(screens[i]));
            assertEquals(app.getString(texts[i]), text(policy, R.id.tv_content));
        }
    }
}
