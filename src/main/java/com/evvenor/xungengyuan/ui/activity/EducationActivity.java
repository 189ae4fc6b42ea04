/*
 * Fills the base activity's simple page with one education record taken from the intent, showing
 * school, time and major as three lines.
 */
package com.evvenor.xungengyuan.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.EducationInfo;

/**
 * 教育经历: shows the "EducationInfo" record.
 */
public class EducationActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_content = showSimplePage("教育经历");
        // The caller must put this extra; if it is missing, info is null and the next line throws.
        EducationInfo.ObjBean.RecordsBean info = (EducationInfo.ObjBean.RecordsBean) getIntent().getSerializableExtra("EducationInfo");
        tv_content.setText("学校：" + info.getSchool() + "\n时间：" + info.getEducationtime() + "\n专业：" + info.getMajor());
    }
}
