package com.evvenor.xungengyuan.ui.activity.task;

import android.os.Bundle;
import android.widget.TextView;

import com.evvenor.xungengyuan.base.DSBaseActivity;

/**
 * 项目详情: shows the "project_name" extra (a contract title or a project number, by caller).
 */
public class ProjectDetailActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_content = showSimplePage("项目详情");
        tv_content.setText(getIntent().getStringExtra("project_name"));
    }
}
