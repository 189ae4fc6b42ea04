/*
 * Reuses the registration form for password reset. After the parent's onCreate has built the
 * views, it retitles them and hides the confirmation field and consent box. Its commit sends
 * checkForm's mobile, code and password to FORGOT_PASSWORD, skipping the confirmation, consent and
 * rememberMe steps.
 */
package com.evvenor.xungengyuan.ui.activity.mine.login;

import android.os.Bundle;
import android.view.View;

import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.ui.activity.RegisterActivity;

import java.util.Map;

//忘记密码：手机号、验证码和新密码
public class ForgetPasswordActivity extends RegisterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_main_title.setText(LanguageUtil.getFinalLanguage("忘记密码"));
        edit_password.setHint(LanguageUtil.getFinalLanguage("请输入新密码"));
        edit_password_confirm.setVisibility(View.GONE);
        checkbox.setVisibility(View.GONE);
        btn_commit.setText(LanguageUtil.getFinalLanguage("确定"));
    }

    @Override
    protected void commit() {
        Map<Object, Object> params = checkForm();
        if (params != null) {
            post(HttpSetUitl.FORGOT_PASSWORD, params, "密码修改成功");
        }
    }
}
