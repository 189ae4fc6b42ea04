package com.evvenor.xungengyuan.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.PoliceRecordInfo;

/**
 * 报警信息: shows the "police_info" alarm record.
 */
public class HandPoliceInfoActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_simple);
        initTitleView();
        tv_main_title.setText("报警信息");
        TextView tv_content = findViewById(R.id.tv_content);
        PoliceRecordInfo.ObjBean.RecordsBean info = (PoliceRecordInfo.ObjBean.RecordsBean) getIntent().getSerializableExtra("police_info");
        tv_content.setText(info.getTitle() + "\n报警时间：" + info.getPolicetime());
    }
}
