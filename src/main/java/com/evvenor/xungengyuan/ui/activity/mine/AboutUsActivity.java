package com.evvenor.xungengyuan.ui.activity.mine;

import android.os.Bundle;

import com.evvenor.xungengyuan.base.DSBaseActivity;

/**
 * 关于我们 (opened from the user centre; it hands nothing over).
 */
public class AboutUsActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimplePage("关于我们");
    }
}
