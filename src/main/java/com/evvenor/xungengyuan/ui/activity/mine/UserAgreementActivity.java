package com.evvenor.xungengyuan.ui.activity.mine;

import android.os.Bundle;

import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.tools.LanguageUtil;

/**
 * 用户协议 (opened from the login screen; it hands nothing over).
 */
public class UserAgreementActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimplePage(LanguageUtil.getFinalLanguage("用户协议"));
    }
}
