package com.evvenor.xungengyuan.ui.activity.mine;

import android.os.Bundle;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.tools.LanguageUtil;

/**
 * 用户协议 (opened from the login screen; it hands nothing over).
 */
public class UserAgreementActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_simple);
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("用户协议"));
    }
}
