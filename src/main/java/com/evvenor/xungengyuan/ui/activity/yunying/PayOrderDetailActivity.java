/*
 * Shows a single payment record passed in as the Serializable RecordsBean extra "detail". It fills
 * six labels with the plate, car park, entry and exit times, parking duration and amount.
 */
package com.evvenor.xungengyuan.ui.activity.yunying;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.PayHistoryInfo;

public class PayOrderDetailActivity extends DSBaseActivity {
    PayHistoryInfo.ObjBean.RecordsBean mPayHistoryInfo;

    private TextView tv_car_num;
    private TextView tv_park_name;
    private TextView tv_in_time;
    private TextView tv_leave_time;
    private TextView tv_park_time;
    private TextView tv_money_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏的颜色
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_pay_order_detail);
        initTitleView();
        tv_main_title.setText("订单详情");
        tv_car_num = findViewById(R.id.tv_car_num);
        tv_park_name = findViewById(R.id.tv_park_name);
        tv_in_time = findViewById(R.id.tv_in_time);
        tv_leave_time = findViewById(R.id.tv_leave_time);
        tv_park_time = findViewById(R.id.tv_park_time);
        tv_money_count = findViewById(R.id.tv_money_count);

        //获取点击的支付记录
        Intent intent = getIntent();
        // If the extra is absent or null, nothing is filled in and the labels keep their layout
        // text.
        if (intent.hasExtra("detail")) {
            mPayHistoryInfo = (PayHistoryInfo.ObjBean.RecordsBean) intent.getSerializableExtra("detail");
            if (mPayHistoryInfo != null) {
                tv_car_num.setText("车牌号：" + mPayHistoryInfo.getLicense());
                tv_park_name.setText("停车场：" + mPayHistoryInfo.getParkingname());
                tv_in_time.setText("进场时间：" + mPayHistoryInfo.getStarttime());
                tv_leave_time.setText("出场时间：" + mPayHistoryInfo.getEndtime());
                // The duration is shown as raw minutes, so 95 becomes 停车时长：95分钟. The amount gets
                // only a 元 suffix and no label.
                tv_park_time.setText("停车时长：" + mPayHistoryInfo.getParkingtime() + "分钟");
                tv_money_count.setText(mPayHistoryInfo.getTotalparking() + "元");
            }
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
    }
}
