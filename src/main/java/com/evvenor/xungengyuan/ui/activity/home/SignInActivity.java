package com.evvenor.xungengyuan.ui.activity.home;

import android.os.Bundle;

import com.evvenor.xungengyuan.base.DSBaseActivity;

/**
 * 签到 (a home block; it hands nothing over).
 */
public class SignInActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimplePage("签到");
    }
}
