package com.evvenor.xungengyuan.ui.activity;

import android.os.Bundle;

import com.evvenor.xungengyuan.base.DSBaseActivity;

/**
 * 注册 (opened from the login screen; it hands nothing over).
 */
public class RegisterActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimplePage("注册");
    }
}
