package com.evvenor.xungengyuan.ui.activity.mine.login;

import android.os.Bundle;

import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.tools.LanguageUtil;

/**
 * 忘记密码 (opened from the login screen; it hands nothing over).
 */
public class ForgetPasswordActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimplePage(LanguageUtil.getFinalLanguage("忘记密码"));
    }
}
