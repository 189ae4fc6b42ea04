/*
 * Robolectric tests of the login screen and the register, forgotten-password, agreement and
 * privacy screens it opens. They work against the test server from JobTestBase. Small helpers type
 * into fields, tap with the clock moved a second ahead, and fill forms with the SMS code read back
 * through server.codeFor. Results are checked through the latest toast, the login state in
 * AccountUtils, isFinishing and the next started activity. Network failures are forced by
 * switching the xungengyuan.server property, and bad replies by answerEvery.
 */
package com.evvenor.xungengyuan.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evvenor.xungengyuan.JobTestBase;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.ui.activity.MainActivity;
import com.evvenor.xungengyuan.ui.activity.RegisterActivity;
import com.evvenor.xungengyuan.ui.activity.mine.LoginActivity;
import com.evvenor.xungengyuan.ui.activity.mine.PrivacyActivity;
import com.evvenor.xungengyuan.ui.activity.mine.UserAgreementActivity;
import com.evvenor.xungengyuan.ui.activity.mine.login.ForgetPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends JobTestBase {

    /**
     * Sets the text directly, so no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks a second after the last click, past the double-click guard. */
    private static void tap(Activity a, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(a.findViewById(id));
    }

    /** Fills a register or forgotten-password form with the phone, the password and the code the stand-in sent. */
    private void fill(Activity a, String phone, String password) {
        type(a, R.id.edit_account, phone);
        // Clears old toasts, so the wait below matches only this send's success toast.
        ShadowToast.reset();
        tap(a, R.id.tv_btn_get_code);
        waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code can be read only after the success toast, once the server has sent it to this
        // phone.
        type(a, R.id.edit_code, server.codeFor(phone));
        type(a, R.id.edit_password, password);
    }

    private static LoginActivity loginOpensMain(String account, String password) {
        LoginActivity login = loginWith(account, password);
        waitUntil(login::isFinishing);
        // Success means the login screen closes and MainActivity is the screen it started.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        return login;
    }

    /** Fills the form with the agreement ticked and swipes the login button. */
    private static LoginActivity loginWith(String account, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_account, account);
        type(login, R.id.edit_password, password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // A click on the swipe bar stands in for a full swipe.
        click(login.findViewById(R.id.swipeBtnDisabled));
        return login;
    }

    @Test
    public void loginWithGoodPasswordOpensMain() {
        loginOpensMain("zhangsan", "123456");
        // The zhangsan account has user id 2.
        assertEquals("2", AccountUtils.getsUserId());
        assertTrue(AccountUtils.isLogin());
    }

    @Test
    public void wrongPasswordToastsServerMessageStoresNothingAndTheBarTriesAgain() {
        LoginActivity login = loginWith("zhangsan", "654321");
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountUtils.isLogin());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // the bar shows its word and is back at rest, so the next swipe logs in
        View bar = login.findViewById(R.id.swipeBtnDisabled);
        ArrayList<View> word = new ArrayList<>();
        // Exactly one view shows the 滑动登录 label, so the bar has gone back to its resting state.
        bar.findViewsWithText(word, "滑动登录", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, word.size());
        type(login, R.id.edit_password, "123456");
        click(bar);
        waitUntil(login::isFinishing);
    }

    /** Each check toasts and resets the swipe button, so the next swipe tries again. */
    @Test
    public void formChecksToastTheirMessage() {
        LoginActivity login = start(LoginActivity.class);
        // The checks run in order: account, password, then agreement. Each click reports only the
        // first check that fails.
        click(login.findViewById(R.id.swipeBtnDisabled));
        assertEquals("请输入手机号或者用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_account, "zhangsan");
        click(login.findViewById(R.id.swipeBtnDisabled));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_password, "123456");
        click(login.findViewById(R.id.swipeBtnDisabled));
        assertEquals("请勾选已阅读并同意《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast());
        // No check failure starts another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedLoginGoesStraightToMain() {
        loginAs("2");
        // Only onCreate runs here. A stored login makes the screen finish and open MainActivity
        // during create.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** 不同意 closes the app and the dialog comes back; 同意 is remembered. */
    @Test
    public void privacyConsentIsAskedUntilAgreed() {
        LoginActivity first = start(LoginActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btn_cancel));
        // Refusing consent finishes the screen.
        assertTrue(first.isFinishing());

        start(LoginActivity.class);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btn_confirm));
        assertFalse(dialog.isShowing());

        // The latest dialog is still the old one, so no consent dialog was shown after agreeing.
        start(LoginActivity.class);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void smsCodeChecksNumberThenSendsAndCountsDown() {
        LoginActivity login = start(LoginActivity.class);
        TextView getCode = login.findViewById(R.id.tv_btn_get_code);
        // Ten digits are refused, and the eleven-digit number below is accepted.
        type(login, R.id.edit_account, "1380013800");
        click(getCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edit_account, "13800138000");
        // The clock moves a second so the guard does not swallow this second click on the same
        // button.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(getCode);
        waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code sent has six characters.
        assertEquals(6, server.codeFor("13800138000").length());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        // During the countdown the button shows the seconds left and cannot be pressed.
        assertFalse(getCode.isEnabled());
    }

    /** The links under the form open the agreement and the privacy policy, each its assets text read as GBK. */
    @Test
    public void agreementLinksShowTheirTexts() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        TextView rules = login.findViewById(R.id.tv_guize);
        // Span 0 opens the user agreement and span 1 opens the privacy policy, in that order.
        ClickableSpan[] links = ((Spanned) rules.getText()).getSpans(0, rules.length(), ClickableSpan.class);
        links[0].onClick(rules);
        UserAgreementActivity agreement = start(UserAgreementActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals("用户协议", text(agreement, R.id.tv_main_title));
        assertEquals(asset("user_agreement.txt"), text(agreement, R.id.user_agreement_text));
        links[1].onClick(rules);
        PrivacyActivity privacy = start(PrivacyActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals("隐私政策", text(privacy, R.id.tv_main_title));
        assertEquals(asset("privacy.txt"), text(privacy, R.id.user_agreement_text));
    }

    private static String asset(String name) throws Exception {
        // Reads the text from the source assets as GBK, to compare it with what the screen shows.
        return new String(Files.readAllBytes(Paths.get("src/main/assets", name)), Charset.forName("GBK"));
    }

    /** 注册 registers the phone with the code sent to it once the agreement is ticked; the phone then logs in. */
    @Test
    public void registeredPhoneLogsIn() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.tv_register);
        RegisterActivity register = start(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        fill(register, "13900000009", "abc123");
        tap(register, R.id.btn_commit);
        // The confirm-password check comes before the agreement check.
        assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edit_password_confirm, "abc123");
        tap(register, R.id.btn_commit);
        assertEquals("请勾选已阅读并同意《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        tap(register, R.id.btn_commit);
        waitUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The new phone and password log in to MainActivity.
        loginOpensMain("13900000009", "abc123");
    }

    /** 忘记密码 refuses a wrong code, then sets the new password: the old one no longer logs in, the new one does. */
    @Test
    public void forgottenPasswordIsReplaced() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.tv_forget_psw1);
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        fill(forget, "13800000002", "654321");
        String code = server.codeFor("13800000002");
        // This chooses a six-digit code that surely differs from the real one: 111111 if the real
        // code is 000000, and 000000 otherwise.
        type(forget, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        tap(forget, R.id.btn_commit);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the form open so the user can try again.
        assertFalse(forget.isFinishing());
        type(forget, R.id.edit_code, code);
        tap(forget, R.id.btn_commit);
        waitUntil(forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The old password is tried straight against the login endpoint, without the screen.
        assertTrue(post("/smartparking/patrolmen/patrolmenLogin", "{\"name\":\"zhangsan\",\"passWord\":\"123456\"}").contains("用户名或密码错误"));
        loginOpensMain("zhangsan", "654321");
    }

    /** A login reply without the user, or no reply at all, is told, and the bar is back at rest for the next swipe. */
    @Test
    public void failedLoginsAreToldAndTheBarTriesAgain() {
        // A success reply with no user in it gives the parse-failure toast.
        answerEvery("{\"success\":true,\"status\":\"200\"}");
        LoginActivity login = loginWith("zhangsan", "123456");
        waitUntil(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast so the wait below matches only the network failure.
        ShadowToast.reset();
        System.setProperty("xungengyuan.server", "http://127.0.0.1:1");
        click(login.findViewById(R.id.swipeBtnDisabled));
        // Any toast will do, since the text of the network error message is not fixed.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(login.isFinishing());
        System.setProperty("xungengyuan.server", server.url());
        // With the server restored, the same bar logs in, so it was reset after both failures.
        click(login.findViewById(R.id.swipeBtnDisabled));
        waitUntil(login::isFinishing);
    }

    @Test
    public void privacyDialogWelcomesByTheAppName() {
        start(LoginActivity.class);
        String welcome = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_agreement)).getText().toString();
        // The welcome text starts with eight spaces of indent, then names the app.
        assertTrue(welcome, welcome.startsWith("        欢迎使用\"巡更员\"！"));
    }
}
