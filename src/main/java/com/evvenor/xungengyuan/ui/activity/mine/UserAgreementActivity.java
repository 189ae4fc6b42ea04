/*
 * Reuses PrivacyActivity's page; after the parent's initView has run, it replaces the title and
 * shows the user_agreement.txt asset text.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import com.evvenor.xungengyuan.tools.LanguageUtil;

/**
 * 用户协议：与隐私政策同样显示 assets 中的文本
 */
public class UserAgreementActivity extends PrivacyActivity {

    @Override
    public void initView() {
        super.initView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("用户协议"));
        user_agreement_text.setText(readAssetsString("user_agreement.txt"));
    }
}
