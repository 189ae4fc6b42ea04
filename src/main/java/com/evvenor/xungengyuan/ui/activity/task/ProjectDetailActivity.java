package com.evvenor.xungengyuan.ui.activity.task;

import android.os.Bundle;
import android.widget.TextView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;

/**
 * 项目详情: shows the "project_name" extra (a contract title or a project number, by caller).
 */
public class ProjectDetailActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_simple);
        initTitleView();
        tv_main_title.setText("项目详情");
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(getIntent().getStringExtra("project_name"));
    }
}
