package com.evvenor.xungengyuan.ui.activity.home;

import android.os.Bundle;

import com.evvenor.xungengyuan.base.DSBaseActivity;

/**
 * 考勤日报 (a home block; it hands nothing over).
 */
public class DailyAttendanceRecordActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimplePage("考勤日报");
    }
}
