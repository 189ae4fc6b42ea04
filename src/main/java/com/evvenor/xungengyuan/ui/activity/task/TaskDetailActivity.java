/*
 * Displays one task's details and its hour records in three swipeable tabs. onCreate reads the
 * task level and a serialized task record from the launching Intent, builds the ViewPager
 * fragments and the tab strip, and fills the header. It then calls getHoursList, whose request
 * uses the task name already shown on screen. The returned hour records go to both the daily-hours
 * and the reported-hours fragments, while the child-task tab receives only the level when it is
 * constructed. The tab strip and ViewPager are bound, so swiping and tapping titles stay in step.
 */
package com.evvenor.xungengyuan.ui.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.TigerViewPagerAdapter;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.task.TaskHourInfo;
import com.evvenor.xungengyuan.bean.task.TitaTaskInfo;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.DensityUtil;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.evvenor.xungengyuan.ui.fragement.task.ChildTaskFragment;
import com.evvenor.xungengyuan.ui.fragement.task.DailyWorkHourFragment;
import com.evvenor.xungengyuan.ui.fragement.task.ProjectInfoFragment;
import com.evvenor.xungengyuan.ui.fragement.task.ReportTimeFragment;
import com.evvenor.xungengyuan.ui.widget.MultiRelativeLayout;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

public class TaskDetailActivity extends DSBaseActivity {


    /**
     * Intent extra keys. TASK_INFO carries a serializable task record. TASK_NAME, when present,
     * overrides the name chosen by level. TASK_LEVEL is a string compared against "4", "5" and
     * "6".
     */
    public static final String TASK_NAME = "task_name";

    public static final String TASK_INFO = "task_info";

    public static final String TASK_LEVEL = "task_level";
    private TextView tv_task_name;

    private MultiRelativeLayout rl_yugu_time;
    private MultiRelativeLayout rl_suoshu_project;
    private MultiRelativeLayout rl_fuzeren;
    private MagicIndicator magic_indicator;
    private ViewPager viewpager;

    private ProjectInfoFragment projectInfoFragment;
    private DailyWorkHourFragment mDailyWorkHourFragment;
    private ReportTimeFragment mReportTimeFragment;
    private ChildTaskFragment mChildTaskFragment;


    /**
     * Tab titles. Index i labels page i of the fragment list built in initViewPager, so the two
     * lists must keep the same order and length.
     */
    private final List<String> typeStr = new ArrayList<>();

    private TextView tv_task_state;
    private TextView tv_time;
    private TextView tv_time_state;
    private TextView tv_task_descript;

    /**
     * Task record from the Intent. It stays null when TASK_INFO is absent, and in that case
     * getHoursList is never called.
     */
    private TitaTaskInfo.ObjBean.RecordsBean mTaskInfo;

    private String mLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_task_detail);
        initTitleView();
        tv_main_title.setText("任务详情");

        // Filled before initMagicIndicator runs, because that adapter's getCount reads this list's
        // size when the navigator is attached.
        typeStr.add("日报工时");
        typeStr.add("报工工时");
        typeStr.add("子任务");

        magic_indicator = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);

        // mLevel must be read before initViewPager, which passes it to
        // ChildTaskFragment.newInstance. Without the extra it stays null.
        Intent intent = getIntent();
        if (intent.hasExtra(TASK_LEVEL)) {
            mLevel = intent.getStringExtra(TASK_LEVEL);
        }

        initViewPager();
        initMagicIndicator();

        tv_task_name = findViewById(R.id.tv_task_name);
        tv_task_state = findViewById(R.id.tv_task_state);
        tv_time = findViewById(R.id.tv_time);
        tv_time_state = findViewById(R.id.tv_time_state);
        tv_task_descript = findViewById(R.id.tv_task_descript);

        rl_yugu_time = findViewById(R.id.rl_yugu_time);
        rl_yugu_time.setViewContext("预估工时：");
        rl_yugu_time.hideBottomLine();

        rl_suoshu_project = findViewById(R.id.rl_suoshu_project);
        rl_suoshu_project.setViewContext("所属项目：");
        rl_suoshu_project.hideBottomLine();

        rl_fuzeren = findViewById(R.id.rl_fuzeren);
        rl_fuzeren.setViewContext("负责人：");
        rl_fuzeren.hideBottomLine();


        if (intent.hasExtra(TASK_INFO)) {
            mTaskInfo = (TitaTaskInfo.ObjBean.RecordsBean) intent.getSerializableExtra(TASK_INFO);

            // An explicit TASK_NAME wins. Otherwise level "4" shows the three-level task field,
            // "5" the four-level one and "6" the five-level one. Any other level leaves the
            // layout's default text.
            if (intent.hasExtra(TASK_NAME)) {
                tv_task_name.setText(intent.getStringExtra(TASK_NAME));
            } else {
                if ("4".equals(mLevel)) {
                    tv_task_name.setText(mTaskInfo.getThreeleveltask());
                } else if ("5".equals(mLevel)) {
                    tv_task_name.setText(mTaskInfo.getFourleveltask());
                } else if ("6".equals(mLevel)) {
                    tv_task_name.setText(mTaskInfo.getFiveleveltask());
                }

            }
            tv_task_state.setText(mTaskInfo.getTaskstatus());
            // Runs after the name is set, because the request URL encodes tv_task_name's current
            // text.
            getHoursList();

        }
    }

    /**
     * Builds three pages in the order daily hours, reported hours, child tasks, matching typeStr.
     * The hour fragments are kept in fields so getHoursList can hand them data when its response
     * arrives.
     */
    private void initViewPager() {
        List<Fragment> mList = new ArrayList<>();

        mDailyWorkHourFragment = DailyWorkHourFragment.newInstance("", "");
        projectInfoFragment = ProjectInfoFragment.newInstance("", "");
        mReportTimeFragment = ReportTimeFragment.newInstance("", "");
        mChildTaskFragment = ChildTaskFragment.newInstance(mLevel, "");

        mList.add(mDailyWorkHourFragment);
        mList.add(mReportTimeFragment);
        mList.add(mChildTaskFragment);


        FragmentManager manager = getSupportFragmentManager();
        TigerViewPagerAdapter mAdapter = new TigerViewPagerAdapter(manager, mList);
        viewpager.setAdapter(mAdapter);

    }


    /**
     * Requests up to 1000 hour records from page 1, sent in the JSON body, filtered by task name,
     * executor and project number in the query string. Name and executor are URL-encoded, so a
     * name "A B" is sent as "A+B"; the project number is appended as is. A status of "200" sends
     * the same record list to both hour fragments. Any other status toasts the server message, and
     * a parse exception toasts a generic failure. onError and onComplete do nothing.
     */
    private void getHoursList() {
        Map<Object, Object> map = new HashMap<>();
        map.put("current", 1);
        map.put("size", 1000);

        String url = "?taskname=" + URLEncoder.encode(tv_task_name.getText().toString()) +
                "&executor=" + URLEncoder.encode(mTaskInfo.getTaskexcutor()) +
                "&projectno=" + mTaskInfo.getProjectno();
        OkHttpManager.getInstance().postJson("https://203.0.113.1:9095/anbao/taskhourinfo/list" + url, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getHoursList", "result = " + result);
                    TaskHourInfo info = GsonUtil.GsonToBean(result, TaskHourInfo.class);
                    // A null parse result falls through with no message shown.
                    if (info != null) {
                        if ("200".equals(info.getStatus())) {
                            mDailyWorkHourFragment.setList(info.getObj().getRecords());
                            mReportTimeFragment.setList(info.getObj().getRecords());
                        } else {
                            ZJToastUtil.showShort(info.getMsg());
                        }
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
            public void onComplete(String result) {

            }
        });
    }


    /**
     * Configures a fixed tab strip. Adjust mode spreads the titles across the full width instead
     * of scrolling them, and every title reports the same weight of 2.0, so the three titles share
     * the width equally.
     */
    private void initMagicIndicator() {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeStr == null ? 0 : typeStr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between normal black and selected blue as
                // the pager scrolls. Tapping a title jumps the ViewPager to that index.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_title_blue));
                simplePagerTitleView.setText(typeStr.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A 65dp line drawn at exactly that width (MODE_EXACTLY) instead of matching the
                // title width, raised 1dp off the bottom.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DensityUtil.dip2px(65));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(DensityUtil.dip2px(1));
                indicator.setColors(getResources().getColor(R.color.main_title_blue));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 2.0f;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Binding forwards the ViewPager's scroll and selection events to the indicator, so
        // swiping moves the highlight. Title clicks handle the other direction.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }


    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

}
