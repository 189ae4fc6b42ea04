/*
 * Shows the details of one parking order and leads into payment. onCreate fills the views from the
 * record passed under DETAIL_INFO and computes the payable amount. The pay button first queries
 * the order status on the server. A successful reply then opens ParkPayActivity with the same
 * record under the same key.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.OrderDetailListAdapter;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.ParkingInfo;
import com.evvenor.xungengyuan.tools.CalcUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 停车版 订单详情
 */

public class ParkingBillDetailActivity extends DSBaseActivity {
    private TextView tv_name;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_car_num;
    private TextView tv_park_num;
    private TextView tv_park_time;
    private TextView tv_total_money;
    private TextView tv_youhuiquan;
    private TextView tv_should_pay_money;
    private RecyclerView recycler_view;
    /**
     * Created empty and attached in onCreate. Nothing in this activity gives it items.
     */
    private OrderDetailListAdapter mAdapter;
    private Button btn_pay;
    private Button btn_feedback;
    /**
     * Stays null when the intent lacks the extra. checkOrderType reads its order number.
     */
    private ParkingInfo.ObjBean.RecordsBean mParkingInfo;
    /**
     * Intent key shared with ParkPayActivity, which reads the literal "detail_info". Changing only
     * one side breaks the hand-off between the two screens.
     */
    public static final String DETAIL_INFO = "detail_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_parking_bill_detail);
        initTitleView();
        tv_main_title.setText("订单详情");
        tv_name = findViewById(R.id.tv_name);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_car_num = findViewById(R.id.tv_car_num);
        tv_park_num = findViewById(R.id.tv_park_num);
        tv_park_time = findViewById(R.id.tv_park_time);
        tv_total_money = findViewById(R.id.tv_total_money);
        tv_youhuiquan = findViewById(R.id.tv_youhuiquan);
        tv_should_pay_money = findViewById(R.id.tv_should_pay_money);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrderDetailListAdapter();
        recycler_view.setAdapter(mAdapter);
        btn_pay = findViewById(R.id.btn_pay);
        btn_feedback = findViewById(R.id.btn_feedback);
        btn_pay.setOnClickListener(this);
        btn_feedback.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent.hasExtra(DETAIL_INFO)) {
            mParkingInfo = (ParkingInfo.ObjBean.RecordsBean) intent.getSerializableExtra(DETAIL_INFO);
            // The deserialized value may still be null, so all view updates sit inside this guard.
            if (mParkingInfo != null) {
                tv_name.setText(mParkingInfo.getParkingname());
                tv_start_time.setText("开始时间：" + mParkingInfo.getStarttime());
                tv_end_time.setText("结束时间：" + mParkingInfo.getEndtime());
                tv_car_num.setText(mParkingInfo.getLicense());
                tv_park_num.setText(mParkingInfo.getParkingNumber());
                tv_park_time.setText(mParkingInfo.getParkingtime() + "小时");
                tv_total_money.setText("¥" + String.valueOf(mParkingInfo.getTotalparking()));
                double couponMoney = 0;
                // A null or empty coupon string means 0. Any other value is parsed and throws
                // NumberFormatException if it is not numeric.
                if (mParkingInfo.getCouamount() != null && mParkingInfo.getCouamount().length() != 0) {
                    couponMoney =  Double.valueOf(mParkingInfo.getCouamount());
                }
                // The coupon prints as a double, so couamount "5" shows "¥5.0" and an empty one
                // shows "¥0.0".
                tv_youhuiquan.setText("¥" + couponMoney);
                // The payable figure is the double returned by CalcUtils.sub for total and coupon.
                // It is shown after a "¥" prefix.
                double shouldPay = CalcUtils.sub(mParkingInfo.getTotalparking(), couponMoney);
                tv_should_pay_money.setText("¥" + shouldPay);
                if ("0".equals(mParkingInfo.getOrderstatus())) {
                }

            }
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_feedback:// 投诉

                break;
            case R.id.btn_pay:// 支付
                // Payment does not open directly: the status query must succeed first.
                checkOrderType();
                break;
        }
    }

    private void checkOrderType() {
        mLoadingDialog.show();
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // The reply body is only logged and never inspected, so any successful reply opens the
        // payment screen. Errors and the complete callback only close the dialog and leave the
        // user on this screen.
        OkHttpManager.getInstance().postJson("https://203.0.113.10:9095/smartparking/wxpay/checkOrderStatus?orderId=" + mParkingInfo.getOrdernumber(), null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    mLoadingDialog.dismiss();
                    Log.i("checkOrderType", result);
                    Intent intent = new Intent(ParkingBillDetailActivity.this, ParkPayActivity.class);
                    // The record is Serializable, so it passes whole to the payment screen, which
                    // reads it back with getSerializableExtra.
                    intent.putExtra(DETAIL_INFO, mParkingInfo);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onComplete(String s) {
                mLoadingDialog.dismiss();
            }
        });
    }
}
