package com.evvenor.xungengyuan.ui.activity.mine;

import android.os.Bundle;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;

/**
 * 关于我们 (opened from the user centre; it hands nothing over).
 */
public class AboutUsActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_simple);
        initTitleView();
        tv_main_title.setText("关于我们");
    }
}
