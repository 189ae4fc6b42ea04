/*
 * Shows one training record, passed as the "detail_info" serializable extra, as three lines:
 * title, publish time and publisher.
 */
package com.evvenor.xungengyuan.ui.activity.learn;

import android.os.Bundle;
import android.widget.TextView;

import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.learn.TrainInfo;

/**
 * 培训详情: shows the "detail_info" training record.
 */
public class TrainDetailActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_content = showSimplePage("培训详情");
        // The extra is required: if it is absent, info is null and the next line throws.
        TrainInfo.ObjBean.RecordsBean info = (TrainInfo.ObjBean.RecordsBean) getIntent().getSerializableExtra("detail_info");
        tv_content.setText(info.getTitle() + "\n发布时间：" + info.getCreateTime() + "\n发布人：" + info.getCrUser());
    }
}
