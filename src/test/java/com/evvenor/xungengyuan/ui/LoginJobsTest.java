package com.evvenor.xungengyuan.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evvenor.xungengyuan.JobTestBase;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.ui.activity.MainActivity;
import com.evvenor.xungengyuan.ui.activity.mine.LoginActivity;
import com.evvenor.xungengyuan.ui.activity.mine.PrivacyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends JobTestBase {

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills the form with the agreement ticked and swipes the login button. */
    private static LoginActivity loginWith(String account, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_account, account);
        type(login, R.id.edit_password, password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login.findViewById(R.id.swipeBtnDisabled));
        return login;
    }

    @Test
    public void loginWithGoodPasswordOpensMain() {
        LoginActivity login = loginWith("zhangsan", "123456");
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", AccountUtils.getsUserId());
        assertTrue(AccountUtils.isLogin());
    }

    @Test
    public void wrongPasswordToastsServerMessageAndStoresNothing() {
        LoginActivity login = loginWith("zhangsan", "654321");
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountUtils.isLogin());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Each check toasts and resets the swipe button, so the next swipe tries again. */
    @Test
    public void formChecksToastTheirMessage() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.swipeBtnDisabled));
        assertEquals("请输入手机号或者用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_account, "zhangsan");
        click(login.findViewById(R.id.swipeBtnDisabled));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_password, "123456");
        click(login.findViewById(R.id.swipeBtnDisabled));
        assertEquals("请勾选已阅读并同意《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedLoginGoesStraightToMain() {
        loginAs("2");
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
        assertTrue(first.isFinishing());

        start(LoginActivity.class);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btn_confirm));
        assertFalse(dialog.isShowing());

        start(LoginActivity.class);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void smsCodeChecksNumberThenSendsAndCountsDown() {
        LoginActivity login = start(LoginActivity.class);
        TextView getCode = login.findViewById(R.id.tv_btn_get_code);
        type(login, R.id.edit_account, "1380013800");
        click(getCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edit_account, "13800138000");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(getCode);
        waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, server.codeFor("13800138000").length());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        assertFalse(getCode.isEnabled());
    }

    /** The agreement link under the form opens PrivacyActivity, which shows assets/privacy.txt read as GBK. */
    @Test
    public void privacyLinkShowsPolicyText() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        TextView rules = login.findViewById(R.id.tv_guize);
        ClickableSpan[] links = ((Spanned) rules.getText()).getSpans(0, rules.length(), ClickableSpan.class);
        links[1].onClick(rules);
        Intent intent = shadowOf(login).getNextStartedActivity();
        PrivacyActivity privacy = start(PrivacyActivity.class, intent);
        String policy = new String(Files.readAllBytes(Paths.get("src/main/assets/privacy.txt")), Charset.forName("GBK"));
        assertTrue(policy.startsWith("隐私政策"));
        assertEquals(policy, text(privacy, R.id.user_agreement_text));
    }
}
