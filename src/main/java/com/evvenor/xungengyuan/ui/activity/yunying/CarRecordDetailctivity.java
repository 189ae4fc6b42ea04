/*
 * Shows one car record passed in the Intent under the "detail" key, together with the lot name and
 * capacity taken from the shared MyApplication.sParkInfo. setDataOnView renders the two sources
 * independently, so either can appear without the other.
 */
package com.evvenor.xungengyuan.ui.activity.yunying;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.CarRecordInfo;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.LanguageUtil;

public class CarRecordDetailctivity extends DSBaseActivity {

    private ImageView img_back;
    private ImageView iv_top_pic;
    private TextView tv_name;
    private TextView tv_shoufei;
    private TextView tv_total_car_count;
    private TextView tv_car_num;
    private TextView tv_car_state;
    private TextView tv_in_time;
    private TextView tv_leave_time;
    private TextView tv_time_long;
    private TextView tv_jiaofei_money;
    private TextView tv_info;
    private TextView tv_jiaofei;

    private CarRecordInfo.ObjBean.RecordsBean mCarRecordInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor("");
        setContentView(R.layout.activity_car_record_detailctivity);

        img_back = findViewById(R.id.img_back);
        // The back button closes the screen directly, not through onViewClick.
        img_back.setOnClickListener(v -> finish());
        iv_top_pic = findViewById(R.id.iv_top_pic);

        tv_name = findViewById(R.id.tv_name);
        tv_shoufei = findViewById(R.id.tv_shoufei);
        tv_total_car_count = findViewById(R.id.tv_total_car_count);
        tv_car_num = findViewById(R.id.tv_car_num);
        tv_car_state = findViewById(R.id.tv_car_state);
        tv_in_time = findViewById(R.id.tv_in_time);
        tv_leave_time = findViewById(R.id.tv_leave_time);
        tv_time_long = findViewById(R.id.tv_time_long);
        tv_jiaofei_money = findViewById(R.id.tv_jiaofei_money);
        tv_info = findViewById(R.id.tv_info);
        tv_jiaofei = findViewById(R.id.tv_jiaofei);


        Intent intent = getIntent();
        // Without the extra, no data is rendered and the layout's defaults stay.
        if (intent.hasExtra("detail")) {
            mCarRecordInfo = (CarRecordInfo.ObjBean.RecordsBean) intent.getSerializableExtra("detail");
            setDataOnView();
        }

    }

    /**
     * Lot fields need a cached lot. Record fields need a record with a non-null image URL; when
     * the URL is null, none of the record text is set, and neither are the two section titles.
     * Labels go through LanguageUtil and are joined to values with a full-width colon.
     */
    private void setDataOnView() {
        if (MyApplication.sParkInfo != null && MyApplication.sParkInfo.getObj() != null) {
            tv_name.setText(MyApplication.sParkInfo.getObj().getParkingname());
            tv_total_car_count.setText(LanguageUtil.getFinalLanguage("场内停车位") + "：" + MyApplication.sParkInfo.getObj().getAll());
        }
        if (mCarRecordInfo != null && mCarRecordInfo.getImgurl() != null) {
            // The record's image path is relative and is appended to the server base address.
            DSImageUtils.loadCenterCrop(this, "https://203.0.113.1:9095" + mCarRecordInfo.getImgurl(), iv_top_pic);

            tv_car_num.setText(LanguageUtil.getFinalLanguage("车牌") + "：" + mCarRecordInfo.getLicense());
            tv_in_time.setText(LanguageUtil.getFinalLanguage("入场时间") + "：" + mCarRecordInfo.getStarttime());
            tv_leave_time.setText(LanguageUtil.getFinalLanguage("出场时间") + "：" + mCarRecordInfo.getEndtime());
            // Parking duration is shown as a translated label, then the raw minute count, then a
            // translated minutes unit.
            tv_time_long.setText(LanguageUtil.getFinalLanguage("已停放") + mCarRecordInfo.getParkingtime() + LanguageUtil.getFinalLanguage("分钟"));

            tv_jiaofei.setText(LanguageUtil.getFinalLanguage("停车缴费"));
            tv_info.setText(LanguageUtil.getFinalLanguage("停车场信息"));
        }
    }
}
