/*
 * Attendance check-in home screen: it shows the user's name, date and avatar, the assigned parking
 * site, today's duty and today's clock-in records, and lets the user clock in at their current
 * spot. initView binds the views, starts a one-shot AMap location and fires two independent
 * requests, one for park info and one for sign history, whose callbacks fill the views in whatever
 * order they return. The location listener keeps the latest good fix in mAMapLocation and puts its
 * POI name into tv_weizhi. addSignIn needs that fix and sends the POI text as the address, then
 * reloads the history on success. Park info is also left in MyApplication.sParkInfo for other
 * screens to read.
 */
package com.evvenor.xungengyuan.ui.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.HomeSignInAdapter;
import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.base.BaseLazyLoadFragment;
import com.evvenor.xungengyuan.bean.ParkInfo;
import com.evvenor.xungengyuan.bean.SignHistoryInfo;
import com.evvenor.xungengyuan.bean.SignInDetail;
import com.evvenor.xungengyuan.bean.SignInResult;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.DSDataUtil;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.evvenor.xungengyuan.ui.activity.PaiBanActivity;
import com.evvenor.xungengyuan.ui.widget.MyCircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description: 考勤打卡首页
 */
public class SignInFragment extends BaseLazyLoadFragment {

    /**
     * Keys under which newInstance stores its two strings in the fragment's argument bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private MyCircleImageView iv_header;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_loaction;
    private TextView tv_duty_time;
    private TextView tv_duty;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_sign;
    private TextView tv_weizhi;
    private TextView tv_refresh_location;
    private RecyclerView recycler_view;
    private RelativeLayout rl_sign;
    private TextView tv_paiban;
    /**
     * Shows at most two rows, the on-duty and off-duty punches; getSignHistory replaces its whole
     * list on each successful parse.
     */
    private HomeSignInAdapter mHomeSignInAdapter;
    private TextView tv_home_name;
    private TextView tv_more_notice;

    /**
     * Built in showLocation, started again by the refresh button, and released in onDestroyView.
     */
    private AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption;

    /**
     * Last error-free fix. It stays null until the listener gets one, and addSignIn does nothing
     * while it is null. A later failed fix does not clear it, so the previous fix and label
     * remain.
     */
    private AMapLocation mAMapLocation;

    /**
     * A non-zero error code only shows a retry toast. Otherwise the fix is stored and its POI name
     * is shown in tv_weizhi, and that displayed text is what addSignIn later submits as the
     * address.
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation.getErrorCode() != 0) {
                ZJToastUtil.showShort("定位失败，请重新定位");
                return;
            }
            mAMapLocation = aMapLocation;
            Log.d("", "mAMapLocationListener aMapLocation.getLatitude() = "
                    + aMapLocation.getLatitude() + " aMapLocation.getLongitude() =" + aMapLocation.getLongitude());
            tv_weizhi.setText(mAMapLocation.getPoiName());
        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SignInFragment.
     */
    public static SignInFragment newInstance(String param1, String param2) {
        // The two values are stored under ARG_PARAM1 and ARG_PARAM2 so they survive the fragment
        // being recreated by the system.
        SignInFragment fragment = new SignInFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        iv_header = (MyCircleImageView) findViewById(R.id.iv_header);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_loaction = (TextView) findViewById(R.id.tv_loaction);
        tv_duty_time = (TextView) findViewById(R.id.tv_duty_time);
        tv_duty = (TextView) findViewById(R.id.tv_duty);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_weizhi = (TextView) findViewById(R.id.tv_weizhi);
        tv_refresh_location = (TextView) findViewById(R.id.tv_refresh_location);
        // The refresh label, the sign area and the schedule label all register this fragment as
        // their click listener, and onViewClick dispatches on their ids.
        tv_refresh_location.setOnClickListener(this);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        mHomeSignInAdapter = new HomeSignInAdapter();
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(mHomeSignInAdapter);
        // Name and date are set once when the view is built and are not refreshed on resume.
        tv_name.setText(AccountUtils.getUser().getName());
        tv_time.setText(DSDataUtil.getDateTime());
        rl_sign = (RelativeLayout) findViewById(R.id.rl_sign);
        rl_sign.setOnClickListener(this);
        tv_paiban = (TextView) findViewById(R.id.tv_paiban);
        tv_paiban.setOnClickListener(this);
        tv_duty_time.setText(DSDataUtil.getDateTime());
        tv_home_name = (TextView) findViewById(R.id.tv_home_name);
        tv_more_notice = (TextView) findViewById(R.id.tv_more_notice);
        // All three calls are asynchronous and do not depend on each other; each one fills its own
        // views from its callback.
        showLocation();
        getCarParkInfo();
        getSignHistory();

        // 头像地址是相对路径时拼接服务器地址；没有头像时不拼接
        if (AccountUtils.getUser().getHeadUrl() == null || AccountUtils.getUser().getHeadUrl().contains("http")) {
            // The check is contains("http") anywhere in the string, so a null URL and any URL
            // containing http are passed unchanged. A path such as "/upload/a.png" is loaded from
            // HttpSetUitl.BASE_IP + "/upload/a.png".
            DSImageUtils.loadCenterCrop(getActivity(), AccountUtils.getUser().getHeadUrl(), iv_header);
        } else {
            DSImageUtils.loadCenterCrop(getActivity(), HttpSetUitl.BASE_IP + AccountUtils.getUser().getHeadUrl(), iv_header);
        }
    }

    @Override
    public void onResume() {
        // Labels are set on every resume rather than in initView, so a language change takes
        // effect when the user returns. Each Chinese key goes through
        // LanguageUtil.getFinalLanguage, and the shift hours are appended afterwards as fixed
        // text.
        super.onResume();
        tv_paiban.setText(LanguageUtil.getFinalLanguage("排班表"));
        tv_home_name.setText(LanguageUtil.getFinalLanguage("考勤打卡"));
        tv_start_time.setText(LanguageUtil.getFinalLanguage("早班时间") + " 08:00-20:00");
        tv_end_time.setText(LanguageUtil.getFinalLanguage("晚班时间") + " 20:00-24:00");
        tv_more_notice.setText(LanguageUtil.getFinalLanguage("已进入考勤区域"));
        tv_refresh_location.setText(LanguageUtil.getFinalLanguage("重新定位"));
    }

    /**
     * The user id is appended to the URL and no body parameters are sent. The parsed ParkInfo is
     * stored globally even when isSuccess is false, but only a successful result updates the
     * location and duty views.
     */
    private void getCarParkInfo() {
        OkHttpManager.getInstance().postJson(HttpSetUitl.GET_CAR_PARK_INFO + AccountUtils.getsUserId(), null,
                new CallBackUTF8() {
                    @Override
                    public void onSuccess(Response response, String json) {
                        try {
                            ParkInfo mParkInfo = GsonUtil.GsonToBean(json, ParkInfo.class);
                            if (mParkInfo != null) {
                                MyApplication.sParkInfo = mParkInfo;
                                if (mParkInfo.isSuccess()) {
                                    // Address and site name are joined with no separator.
                                    tv_loaction.setText(mParkInfo.getObj().getParkingaddr() + mParkInfo.getObj().getParkingname());
                                    // The schedule code and the weekday together pick the duty
                                    // text. Codes "0" and "1" work Monday to Wednesday and "2" and
                                    // "3" work Thursday to Sunday; "0" and "2" are the 8:00-20:00
                                    // shift, "1" and "3" the 20:00-24:00 shift. Any other code,
                                    // including null, shows rest. For example, with "2" and
                                    // dateToWeek giving 星期五 the text is the 8:00-20:00 shift,
                                    // while "1" on that day shows rest.
                                    String schedule = mParkInfo.getObj().getSchedule();
                                    String dateTime = DSDataUtil.getDateTime();
                                    String week = DSDataUtil.dateToWeek(dateTime);
                                    if ("0".equals(schedule)) {
                                        if (week.equals("星期一") || week.equals("星期二") || week.equals("星期三")) {
                                            tv_duty.setText("今日8:00-20:00上班");
                                        } else {
                                            tv_duty.setText("今日休息");
                                        }
                                    } else if ("1".equals(schedule)) {
                                        if (week.equals("星期一") || week.equals("星期二") || week.equals("星期三")) {
                                            tv_duty.setText("今日20:00-24:00上班");
                                        } else {
                                            tv_duty.setText("今日休息");
                                        }
                                    } else if ("2".equals(schedule)) {
                                        if (week.equals("星期四") || week.equals("星期五") || week.equals("星期六") || week.equals("星期日")) {
                                            tv_duty.setText("今日8:00-20:00上班");
                                        } else {
                                            tv_duty.setText("今日休息");
                                        }
                                    } else if ("3".equals(schedule)) {
                                        if (week.equals("星期四") || week.equals("星期五") || week.equals("星期六") || week.equals("星期日")) {
                                            tv_duty.setText("今日20:00-24:00上班");
                                        } else {
                                            tv_duty.setText("今日休息");
                                        }
                                    } else {
                                        tv_duty.setText("今日休息");
                                    }
                                }
                            }
                            Log.d("getCarParkInfo", json);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ZJToastUtil.showShort("数据解析失败");
                        }
                    }

                    // Network failures are ignored, so the location and duty views keep whatever
                    // they showed before.
                    @Override
                    public void onError(Call call, IOException e) {

                    }

                    @Override
                    public void onComplete(String json) {

                    }
                });
    }

    /**
     * Sends patrolmenid and builds the rows in a fixed order: an on-duty row if atworktime is
     * non-empty, then an off-duty row if offworktime is non-empty. With only atworktime set, the
     * list has one row. An absent obj yields an empty list that clears the adapter, while an
     * unparsable body leaves the adapter as it was.
     */
    private void getSignHistory() {
        Map<Object, Object> params = new HashMap<>();
        params.put("patrolmenid", AccountUtils.getsUserId());
        OkHttpManager.getInstance().postJson(HttpSetUitl.GET_SIGN_HISTORY_LIST, params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String json) {
                try {
                    Log.d("getSignHistory", json);
                    SignHistoryInfo mSignHistoryInfo = GsonUtil.GsonToBean(json, SignHistoryInfo.class);
                    if (mSignHistoryInfo != null) {
                        SignHistoryInfo.ObjBean mSignHistoryInfoObj = mSignHistoryInfo.getObj();
                        List<SignInDetail> list = new ArrayList<>();
                        if (mSignHistoryInfoObj != null && mSignHistoryInfoObj.getAtworktime() != null && mSignHistoryInfoObj.getAtworktime().length() > 0) {
                            SignInDetail mSignInDetail = new SignInDetail();
                            mSignInDetail.location = mSignHistoryInfoObj.getArworkaddr();
                            mSignInDetail.time = mSignHistoryInfoObj.getAtworktime();
                            mSignInDetail.type = "上班打卡时间：";
                            list.add(mSignInDetail);
                        }
                        if (mSignHistoryInfoObj != null && mSignHistoryInfoObj.getOffworktime() != null && mSignHistoryInfoObj.getOffworktime().length() > 0) {
                            SignInDetail mSignInDetail = new SignInDetail();
                            mSignInDetail.location = mSignHistoryInfoObj.getOffworkaddr();
                            mSignInDetail.time = mSignHistoryInfoObj.getOffworktime();
                            mSignInDetail.type = "下班打卡时间：";
                            list.add(mSignInDetail);
                        }
                        mHomeSignInAdapter.setList(list);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onComplete(String json) {

            }
        });
    }

    /**
     * Returns without feedback until a fix has arrived. Only the user id and the displayed POI
     * text are sent, not the coordinates. The loading dialog shown here is closed in every
     * callback. A result with isSuccess false only closes the dialog.
     */
    private void addSignIn() {
        if (mAMapLocation == null) {
            return;
        }
        Map<Object, Object> params = new HashMap<>();
        params.put("patrolmenid", AccountUtils.getsUserId());
        params.put("arworkaddr", tv_weizhi.getText().toString());
        mLoadingDialog.show();
        OkHttpManager.getInstance().postJson(HttpSetUitl.ADD_SIGIN_URL, params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String json) {
                try {
                    // Dismissed before parsing so the dialog closes even if parsing throws.
                    mLoadingDialog.dismiss();
                    SignInResult mSignInResult = GsonUtil.GsonToBean(json, SignInResult.class);
                    if (mSignInResult != null) {
                        if (mSignInResult.isSuccess()) {
                            // Reloading the history makes the new punch appear as a row without
                            // leaving the screen.
                            getSignHistory();
                            ZJToastUtil.showShort("打卡成功");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onComplete(String json) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Address lookup is enabled so the fix carries the POI name shown in tv_weizhi. Once-location
     * mode means each startLocation call delivers a single result to mAMapLocationListener and
     * then stops. Any exception here is only printed, and the screen opens without a location.
     */
    private void showLocation() {
        try {
            //初始化定位
            mlocationClient = new AMapLocationClient(getContext());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(mAMapLocationListener);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否需要地址信息
            mLocationOption.setNeedAddress(true);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check covers the case where showLocation threw before the client was assigned. The
        // client is released with the view because initView builds a new one each time the view is
        // created.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);

        // Refresh asks the same client and listener for another single fix, the sign area submits
        // a clock-in, and the schedule label opens PaiBanActivity.
        switch (v.getId()) {
            case R.id.tv_refresh_location:
                mlocationClient.startLocation();
                break;
            case R.id.rl_sign:
                addSignIn();
                break;
            case R.id.tv_paiban:
                startActivity(new Intent(getActivity(), PaiBanActivity.class));
                break;
        }
    }

    @Override
    protected int setContentView() {
        // Layout resource that this fragment hands to its base class to inflate.
        return R.layout.home_sign_in;
    }


}
