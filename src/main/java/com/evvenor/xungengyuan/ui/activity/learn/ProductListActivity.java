/*
 * Opens the shared simple page titled 产品列表 and shows the "web_param" string extra as its only
 * content; an absent extra shows no text.
 */
package com.evvenor.xungengyuan.ui.activity.learn;

import android.os.Bundle;
import android.widget.TextView;

import com.evvenor.xungengyuan.base.DSBaseActivity;

/**
 * 产品列表: shows the "web_param" the learning page hands over.
 */
public class ProductListActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_content = showSimplePage("产品列表");
        tv_content.setText(getIntent().getStringExtra("web_param"));
    }
}
