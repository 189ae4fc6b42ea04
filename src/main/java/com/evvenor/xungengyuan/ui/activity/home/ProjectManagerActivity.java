package com.evvenor.xungengyuan.ui.activity.home;

import android.os.Bundle;

import com.evvenor.xungengyuan.base.DSBaseActivity;

/**
 * 项目管理 (a home block; it hands nothing over).
 */
public class ProjectManagerActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimplePage("项目管理");
    }
}
