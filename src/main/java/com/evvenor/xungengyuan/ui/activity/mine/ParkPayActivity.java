/*
 * Shows a parking record's fee breakdown and starts a WeChat payment for it. onCreate fills the
 * views from the record passed in the intent and computes the payable amount once into mAount. The
 * pay button sends that amount and the order number to the server, and the prepay fields the
 * server returns are handed to the WeChat SDK. When a PaySucEvent arrives, the activity asks the
 * server for the order status. The activity is registered on EventBus from onCreate until
 * onDestroy.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.ParkingInfo;
import com.evvenor.xungengyuan.bean.PayResponse;
import com.evvenor.xungengyuan.event.PaySucEvent;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CalcUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.GlobalConstants;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.MyUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 停车付款
 */

public class ParkPayActivity extends DSBaseActivity {
    private TextView tv_car_num;
    private TextView tv_park_money_count;
    private TextView tv_park_time_count;
    private TextView tv_in_time_content;
    private TextView tv_out_time_content;
    private TextView tv_youhui_count;
    private TextView tv_total_money;
    private TextView tv_youhuiquan;
    private TextView tv_should_pay_money;
    private TextView btn_pay;
    /**
     * Stays 0 until one of the two payment icons is tapped, and the pay button refuses to go on
     * while it is 0.
     */
    private int mSelectPayType = 0;// 1 微信 2支付宝
    /**
     * Record received through the "detail_info" extra. It stays null when the extra is absent, and
     * both server requests read its order number.
     */
    private ParkingInfo.ObjBean.RecordsBean mParkingInfo;
    /**
     * Payable amount as text, written once in onCreate and sent as payAmount. It remains empty if
     * the intent carries no record.
     */
    private String mAount = "";
    private AppCompatImageView iv_select_icon;
    private AppCompatImageView iv_ali_select_icon;// 支付宝

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_park_pay);
        initTitleView();
        // Registered here and unregistered in onDestroy, so onEvent only receives events while
        // this activity exists.
        EventBus.getDefault().register(this);
        tv_main_title.setText("停车缴费");
        tv_car_num = findViewById(R.id.tv_car_num);
        tv_park_money_count = findViewById(R.id.tv_park_money_count);
        tv_park_time_count = findViewById(R.id.tv_park_time_count);
        tv_in_time_content = findViewById(R.id.tv_in_time_content);
        tv_out_time_content = findViewById(R.id.tv_out_time_content);
        tv_youhui_count = findViewById(R.id.tv_youhui_count);
        tv_total_money = findViewById(R.id.tv_total_money);
        tv_youhuiquan = findViewById(R.id.tv_youhuiquan);
        iv_select_icon = findViewById(R.id.iv_select_icon);// 微信支付选中
        iv_ali_select_icon = findViewById(R.id.iv_ali_select_icon);// 支付宝选中
        iv_ali_select_icon.setOnClickListener(this);
        iv_select_icon.setOnClickListener(this);
        tv_should_pay_money = findViewById(R.id.tv_should_pay_money);
        btn_pay = findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent.hasExtra("detail_info")) {
            mParkingInfo = (ParkingInfo.ObjBean.RecordsBean) intent.getSerializableExtra("detail_info");
            tv_car_num.setText(mParkingInfo.getLicense());
            tv_park_money_count.setText(mParkingInfo.getTotalparking() + "元");
            tv_park_time_count.setText(mParkingInfo.getParkingtime() + "小时");
            tv_in_time_content.setText(mParkingInfo.getStarttime());
            tv_out_time_content.setText(mParkingInfo.getEndtime());
            double couponMoney = 0;
            // A null or empty coupon string counts as zero. Any other value is parsed, so a
            // non-numeric string throws NumberFormatException during onCreate.
            if (mParkingInfo.getCouamount() != null && mParkingInfo.getCouamount().length() != 0) {
                couponMoney = Double.valueOf(mParkingInfo.getCouamount());
            }
            // The coupon is concatenated as a double, so couamount "5" shows "-5.0元" and an empty
            // one shows "-0.0元".
            tv_youhuiquan.setText("-" + couponMoney + "元");
            tv_total_money.setText(mParkingInfo.getTotalparking() + "元");
            tv_youhui_count.setText("-" + couponMoney + "元");
            // The payable amount is the CalcUtils.sub result of total and coupon. It is turned
            // into text through doubleValue, so it always carries a decimal part, such as "15.0"
            // rather than "15".
            mAount = String.valueOf(CalcUtils.sub(Double.valueOf(mParkingInfo.getTotalparking()), Double.valueOf(couponMoney)).doubleValue());
            // mAount is placed inside the HTML string, and Html.fromHtml then renders only the
            // amount in the highlight colour.
            String resMoney = String.format("支付<font color=\"#5B8BFE\">" + mAount + "</font>元");
            tv_should_pay_money.setText(Html.fromHtml(resMoney));
            if ("0".equals(mParkingInfo.getOrderstatus())) {

            }
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_pay:// 支付
                // Any nonzero choice continues past this check, and both choices lead to the
                // WeChat install check and the WeChat payment below.
                if (mSelectPayType == 0) {
                    ZJToastUtil.showShort("请选择支付方式");
                    return;
                }
                if (MyUtil.isWxInstall()) {
                    payOrderByWeiXin();
                } else {
                    ZJToastUtil.showToast("您未安装微信");
                }
                break;
            case R.id.iv_select_icon:// 选择微信
                // Tapping an icon records the choice and swaps the two check images, so only the
                // tapped icon appears selected.
                mSelectPayType = 1;
                iv_select_icon.setImageResource(R.drawable.check_selected);
                iv_ali_select_icon.setImageResource(R.drawable.check_normal);
                break;

            case R.id.iv_ali_select_icon:
                mSelectPayType = 2;
                iv_ali_select_icon.setImageResource(R.drawable.check_selected);
                iv_select_icon.setImageResource(R.drawable.check_normal);
                break;
        }
    }

    /*微信支付*/
    private void payOrderByWeiXin() {
        // The request body holds the order number, the payable and total amounts, a fixed
        // "parking" type and the signed-in user's id. The reply supplies the fields for the WeChat
        // prepay request.
        Map<Object, Object> params = new HashMap<>();
        params.put("orderId", mParkingInfo.getOrdernumber());
        params.put("payAmount", mAount);
        params.put("totalAmount", mParkingInfo.getTotalparking());
        params.put("type", "parking");// parking 停车
        params.put("userid", AccountUtils.getsUserId());
        // Every callback below dismisses this dialog, and so does the catch block.
        mLoadingDialog.show();

        OkHttpManager.getInstance().postJson("https://203.0.113.10:9095/smartparking/wxpay/doAppPay", params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                Log.d("PayOrder", " result =" + result);
                Log.i("commitOrderBalancePay==", "result = " + result);
                mLoadingDialog.dismiss();
                try {
                    PayResponse payResponse = GsonUtil.GsonToBean(result, PayResponse.class);
                    // A null parse result or a null obj ends quietly, with no request sent and no
                    // toast. A false success flag shows the server's msg instead.
                    if (payResponse != null) {
                        if (payResponse.isSuccess()) {
                            IWXAPI wxApi = WXAPIFactory.createWXAPI(ParkPayActivity.this, null);
                            // The SDK instance is registered with the app id before sendReq. The
                            // PayReq fields are then copied one-to-one from the server's obj.
                            wxApi.registerApp(GlobalConstants.WX_APPID);
                            PayResponse.ObjBean objBean = payResponse.getObj();
                            if (objBean != null) {
                                PayReq req = new PayReq();
                                req.appId = objBean.getAppid();
                                req.partnerId = objBean.getPartnerid();// "商户号"
                                req.prepayId = objBean.getPrepayid();// 预支付交易会话ID
                                req.packageValue = objBean.getPackageX();
                                req.nonceStr = objBean.getNoncestr();// "随机字符串"
                                req.timeStamp = objBean.getTimestamp();// "时间戳"
                                req.sign = objBean.getSign();// 签名
                                // The SDK hands extData back with the payment response, so the
                                // result handler can tell this request apart.
                                req.extData = GlobalConstants.WX_PAY_ORDER; // optional
                                wxApi.sendReq(req);
                            }
                        } else {
                            ZJToastUtil.showShort(payResponse.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Parse and SDK exceptions surface only as a toast with the exception message.
                    ZJToastUtil.showShort(e.getMessage());
                    mLoadingDialog.dismiss();
                }

            }

            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
                mLoadingDialog.dismiss();
            }

            @Override
            public void onComplete(String s) {
                ZJToastUtil.showShort(s);
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Posts the order number as a query parameter with a null body. The reply is only logged, so
     * the only visible effect is the loading dialog, which outside touches cannot cancel while the
     * request runs.
     */
    private void checkOrderType() {
        mLoadingDialog.show();
        mLoadingDialog.setCanceledOnTouchOutside(false);
        OkHttpManager.getInstance().postJson("https://203.0.113.10:9095/smartparking/wxpay/checkOrderStatus?orderId=" + mParkingInfo.getOrdernumber(), null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    mLoadingDialog.dismiss();
                    Log.i("checkOrderType", result);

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

    /**
     * Runs on the main thread because it shows the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaySucEvent event) {
        checkOrderType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
