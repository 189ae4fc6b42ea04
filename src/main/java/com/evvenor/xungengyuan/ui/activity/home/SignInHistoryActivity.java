/*
 * Shows one month of sign-in records at a time. On creation it labels tv_date with the current
 * year-month from DSDataUtil and asks SignInPresenter for that month's list. Tapping tv_date opens
 * a year-and-month wheel picker. A chosen month is written to the label and requested again
 * through the presenter. Results come back through the ISignInView callbacks: onSignInSuc replaces
 * the adapter's list, and onSignInErr leaves the screen as it is.
 */
package com.evvenor.xungengyuan.ui.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.home.SignInHistoryListAdapter;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.SignInInfo;
import com.evvenor.xungengyuan.presenter.SignInPresenter;
import com.evvenor.xungengyuan.tools.DSDataUtil;
import com.evvenor.xungengyuan.uiinterface.ISignInView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignInHistoryActivity extends DSBaseActivity implements ISignInView{

    private RecyclerView        recycler_view;
    private SignInHistoryListAdapter mSignInHistoryListAdapter;
    /**
     * The picker is created lazily on the first tap of tv_date and kept here, so later taps reuse
     * the same instance instead of rebuilding it.
     */
    private TimePickerView mTimePickerView;
    private TextView tv_date;
    private SignInPresenter mSignInPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_history);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("签到记录");
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(myLayoutManager);
        mSignInHistoryListAdapter = new SignInHistoryListAdapter(this);
        recycler_view.setAdapter(mSignInHistoryListAdapter);

        // The presenter gets this activity as its view, so its results come back to onSignInSuc
        // and onSignInErr below; it is created before the first getHistoryList call, which depends
        // on it.
        mSignInPresenter = new SignInPresenter(this);

        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_date.setText(DSDataUtil.getYearAndMonthTime());
        // The activity itself is the click listener, and onViewClick routes the tv_date id to the
        // month picker.
        tv_date.setOnClickListener(this);

        // The request uses the same year-month string that was just shown in tv_date, so the label
        // and the loaded records start out matching.
        mSignInPresenter.getHistoryList(DSDataUtil.getYearAndMonthTime());
    }

    private void showMonthPickView(){
        // The builder runs only while the field is null; every later call skips straight to
        // show().
        if (mTimePickerView == null){
            Calendar calendar = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            // The earliest selectable month is January 1910, and the range end passed below is the
            // current time, so future months cannot be picked.
            startDate.set(1910,Calendar.JANUARY,1);
            // The setType flags turn on only the year and month wheels, and the picker is attached
            // inside the rl_memeber_root view rather than shown as a dialog.
            mTimePickerView   = new TimePickerBuilder(SignInHistoryActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // "yyyy-MM" gives a four-digit year, a dash and a two-digit month, the same
                    // shape as the initial label. One formatted string serves both as the new
                    // label and as the presenter's query, keeping them in step.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    tv_date.setText(sdf.format(date));
                    mSignInPresenter.getHistoryList(sdf.format(date));
                }
            })
                    .setType(new boolean[]{true, true, false, false, false, false})// 只显示年和月
                    .setDecorView((ViewGroup) findViewById(R.id.rl_memeber_root))
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确认")//确认按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("")//标题文字
                    .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setTitleColor(getResources().getColor(R.color.main_title_blue))//标题文字颜色
                    .setSubmitColor(getResources().getColor(R.color.main_title_blue))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.color_909090))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setDate(calendar)// 当前时间
                    .setRangDate(startDate,calendar)//起始终止年月日设定
                    .setLabel("年","月","日","时","分","秒")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .setOutSideCancelable(true)//点击外部dismiss
                    .build();
        }
        // This runs on every tap, whether the picker was just built or reused.
        mTimePickerView.show();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Only the back arrow and the date label are handled; any other id that reaches here does
        // nothing beyond the base class call.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_date:
                showMonthPickView();
                break;


        }
    }

    @Override
    public void onSignInSuc(List<SignInInfo.ObjBean.RecordsBean> list) {
        // Each result replaces the adapter's whole list rather than appending to it, so switching
        // months shows only the new month.
        mSignInHistoryListAdapter.setList(list);
    }

    /**
     * Failures are ignored, leaving both the previous list and the newly chosen label on screen.
     */
    @Override
    public void onSignInErr() {

    }
}
