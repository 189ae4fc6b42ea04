package com.evvenor.xungengyuan.ui.activity.learn;

import android.os.Bundle;
import android.widget.TextView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;

/**
 * 入职培训: shows the "web_param" the learning page hands over.
 */
public class InductionTrainingActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_simple);
        initTitleView();
        tv_main_title.setText("入职培训");
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(getIntent().getStringExtra("web_param"));
    }
}
