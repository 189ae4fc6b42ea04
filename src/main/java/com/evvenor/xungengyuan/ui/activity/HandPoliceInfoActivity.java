/*
 * Fills the base activity's simple page with one alarm record taken from the intent, showing its
 * title and alarm time.
 */
package com.evvenor.xungengyuan.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.PoliceRecordInfo;

/**
 * 报警信息: shows the "police_info" alarm record.
 */
public class HandPoliceInfoActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_content = showSimplePage("报警信息");
        // The caller must put this extra; if it is missing, info is null and the next line throws.
        PoliceRecordInfo.ObjBean.RecordsBean info = (PoliceRecordInfo.ObjBean.RecordsBean) getIntent().getSerializableExtra("police_info");
        tv_content.setText(info.getTitle() + "\n报警时间：" + info.getPolicetime());
    }
}
