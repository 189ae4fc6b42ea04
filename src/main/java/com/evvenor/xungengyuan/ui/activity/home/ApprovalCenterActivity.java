package com.evvenor.xungengyuan.ui.activity.home;

import android.os.Bundle;

import com.evvenor.xungengyuan.base.DSBaseActivity;

/**
 * 审批中心 (a home block; it hands nothing over).
 */
public class ApprovalCenterActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimplePage("审批中心");
    }
}
