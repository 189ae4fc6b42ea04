/*
 * Shows the logged-in user's sign-in records for one selected month in a pull-to-refresh list.
 * mCurrentMonth holds the month being shown. It starts as the current year-month and is replaced
 * whenever a month is picked. getList sends that month and the user's id as the filter and puts
 * the returned records into the adapter. getList runs on creation, on every pull-to-refresh and
 * after each month selection.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.mine.KaoQinListAdapter;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.SignInRecord;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.DSDataUtil;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
考勤统计列表*/
public class TongJiKaoQinListActivity extends DSBaseActivity {

    /**
     * These header views are looked up from this layout in onCreate instead of through the base
     * class's title setup.
     */
    private ImageView img_back; //返回按钮
    private TextView tv_main_title; //标题

    private ImageView iv_header;
    private TextView tv_name;
    private TextView tv_selecct_time;           //选择的时间
    /**
     * Sent as the clockdate filter; the picker writes it in "yyyy-MM" form.
     */
    private String mCurrentMonth;                 //当前月份
    /**
     * Built lazily on first use and then reused, so it reopens on the last chosen month.
     */
    private TimePickerView mTimePickerView; //时间选择器

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_list;
    private KaoQinListAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusbarColor("");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_ji_kao_qin_list);
        tv_main_title = (TextView)findViewById(R.id.tv_main_title);
        tv_main_title.setText(LanguageUtil.getFinalLanguage("考勤统计"));
        img_back = (ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        iv_header = (ImageView)findViewById(R.id.iv_header);
        tv_name = (TextView)findViewById(R.id.tv_name);

        tv_selecct_time = (TextView)findViewById(R.id.tv_selecct_time);

        smart_refresh = (SmartRefreshLayout)findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshListener(mOnRefreshListener);
        // Load-more is off because getList always asks for page 1 only.
        smart_refresh.setEnableLoadmore(false);

        recycler_list = (RecyclerView)findViewById(R.id.recycler_list);
        recycler_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new KaoQinListAdapter();
       recycler_list.setAdapter(mAdapter);

        // The initial month comes from the date utility, before any picker selection.
        mCurrentMonth = DSDataUtil.getYearAndMonthTime();

        tv_selecct_time.setText(mCurrentMonth);
        tv_selecct_time.setOnClickListener(this);

        tv_name.setText(AccountUtils.getUser().getName());
        // A missing head URL passes null to the image loader instead of BASE_IP joined with
        // "null".
        DSImageUtils.loadCenterCrop(this, AccountUtils.getUser().getHeadUrl() == null ? null : HttpSetUitl.BASE_IP + AccountUtils.getUser().getHeadUrl(),iv_header);
        getList();
    }

    //显示时间选择器
    private void showMonthPickView() {
        if (mTimePickerView == null) {
            Calendar selectedDate = Calendar.getInstance();//系统当前时间

            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            startDate.set(2021, Calendar.JANUARY, 1);
            endDate.set(2100, Calendar.DECEMBER, 31);

            // The selection callback runs only on confirm, so cancelling keeps both the month and
            // the list unchanged.
            mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                    mCurrentMonth = simpleDateFormat.format(date);
                    tv_selecct_time.setText(mCurrentMonth);
                    getList();
                }
            })
                    .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                    .setDecorView((RelativeLayout) findViewById(R.id.rl_root_parent))
                    .setCancelText("取消")
                    .setSubmitText("确认")
                    .setContentTextSize(18)
                    .setTitleSize(20)
                    .setTitleText("")
                    .setOutSideCancelable(false)
                    .isCyclic(false)// 是否循环滚动
                    .setTitleColor(getResources().getColor(R.color.main_title_blue))// 标题文字颜色
                    .setSubmitColor(getResources().getColor(R.color.main_title_blue))// 确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.color_909090))// 取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)// 标题背景颜色
                    .setBgColor(Color.WHITE)// 滚轮背景颜色
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)// 起始终止年月日设定
                    .setLabel("", "", "日", "时", "分", "秒")
                    .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)// 是否显示为对话框样式
                    .setOutSideCancelable(true)
                    .build();

        }
        // Reusing the picker keeps its wheel positions between openings.
        mTimePickerView.show();
    }

    /**
     * A pull reloads the same month; the spinner is stopped in getList's callbacks.
     */
    private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            getList();
        }
    };

    //获取考勤统计列表
    private void getList() {
        Map<Object, Object> postObj = new HashMap<>();

        Map<Object, Object> entityMap = new HashMap<>();
        Map<Object, Object> pagerMap = new HashMap<>();
        // The nested maps are inserted empty and filled afterwards; this works because postObj
        // holds references to them, so the later puts still end up in the posted body.
        postObj.put("entity", entityMap);
        postObj.put("pager", pagerMap);

        pagerMap.put("current", 1);
        pagerMap.put("size", 31);

        entityMap.put("clockdate", mCurrentMonth);
        entityMap.put("patrolmenid", AccountUtils.getsUserId());
        String url = HttpSetUitl.GET_SIGNIN_LIST;

        OkHttpManager.getInstance().postJson(url, postObj, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getList",result);

                    // Stopping the spinner before parsing means it stops even when parsing throws.
                    smart_refresh.finishRefresh();
                    SignInRecord bean = GsonUtil.GsonToBean(result, SignInRecord.class);
                    // An unsuccessful response leaves the previous list on screen with no message.
                    if (bean != null && bean.isSuccess()) {
                        mAdapter.setList(bean.getObj().getRecords());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                // The spinner is stopped here as well, so a network error does not leave it
                // running.
                smart_refresh.finishRefresh();
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete(String result) {
                smart_refresh.finishRefresh();
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.tv_selecct_time:
                showMonthPickView();
                break;
        }
    }
}
