/*
 * Lists, page by page, the alarms with pstatus "0" assigned to the logged-in patrolman, with
 * pull-to-refresh and load-more. getHeadList resets the paging state inherited from DSBaseActivity
 * and calls getPoliceList. getPoliceList posts a pager of size 10 plus the status and user filter,
 * then replaces or appends to mList depending on the page the server reports. The title's right
 * button opens PoliceHistoryActivity. A PoliceChuLiEvent on the EventBus reloads from page 1;
 * registration happens in onCreate and unregistration in onDestroy.
 */
package com.evvenor.xungengyuan.ui.activity.yunying;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.PoliceInfoListAdapter;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.PoliceInfo;
import com.evvenor.xungengyuan.event.PoliceChuLiEvent;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoliceActivity extends DSBaseActivity {

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_list;
    /**
     * Null until the first successful response. When page 1 arrives it is swapped for the server's
     * records list.
     */
    private List<PoliceInfo.ObjBean.RecordsBean> mList;
    private PoliceInfoListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏的颜色
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_police);
        // Registered before the first request so that any event posted while this screen lives
        // triggers a reload. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("报警处理"));
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        recycler_list = findViewById(R.id.recycler_list);
        recycler_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PoliceInfoListAdapter();
        recycler_list.setAdapter(mAdapter);
        mAdapter.setType(PoliceInfoListAdapter.TYPE_UNHADLE);
        getHeadList();
        tv_right.setText(LanguageUtil.getFinalLanguage("历史处理"));
    }

    OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // Requests the next page only while the previous response reported pages remaining.
            // Otherwise the footer shows no more data and no request is sent.
            if (isCanLoadMore) {
                mCurrentPage++;
                getPoliceList();
            } else {
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            smart_refresh.resetNoMoreData();
            getHeadList();
        }
    };

    /**
     * Common start for first open, pull-to-refresh and the event handler. It sets the page back to
     * 1, re-enables load-more and clears the footer state before requesting.
     */
    private void getHeadList() {
        mCurrentPage = 1;
        isCanLoadMore = true;
        smart_refresh.resetNoMoreData();
        getPoliceList();
    }

    //获取待处理的报警列表
    private void getPoliceList() {
        // For example, page 2 sends {pager:{current:2, size:10}, entity:{pstatus:"0",
        // patrolman:<current user id>}}. There is no text filter here.
        Map<Object, Object> map = new HashMap<>();
        Map<String, Object> pagerMap = new HashMap<>();
        Map<String, Object> entityMap = new HashMap<>();
        map.put("pager", pagerMap);
        map.put("entity", entityMap);
        pagerMap.put("current", mCurrentPage);
        pagerMap.put("size", 10);
        entityMap.put("pstatus", "0");
        entityMap.put("patrolman", AccountUtils.getsUserId());

        OkHttpManager.getInstance().postJson(HttpSetUitl.GET_POLICE_LIST, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getPoliceList", result);
                    PoliceInfo policeInfo = GsonUtil.GsonToBean(result, PoliceInfo.class);
                    // The indicators are stopped only after parsing, so a parse exception skips
                    // this call and the catch stops them instead.
                    stopReFresh();
                    if (policeInfo != null) {
                        if (policeInfo.isSuccess()) {
                            if (mList == null) {
                                mList = new ArrayList<>();
                            }
                            //第一页 那么直接替换集合
                            if (policeInfo.getObj().getCurrent() == 1) {
                                mList.clear();
                                mList = policeInfo.getObj().getRecords();
                            } else {
                                //有更多 加载更多
                                mList.addAll(policeInfo.getObj().getRecords());
                            }
                            //说明加载完了
                            if (policeInfo.getObj().getCurrent() >= policeInfo.getObj().getPages()) {
                                isCanLoadMore = false;
                            }
                            // An empty or null result clears the adapter by passing null rather
                            // than the list.
                            if (mList != null && mList.size() > 0) {
                                mAdapter.setList(mList);
                            } else {
                                mAdapter.setList(null);
                            }

                        }
                    }
                } catch (Exception e) {
                    // Parsing errors, including a missing obj, are logged, the indicators are
                    // stopped, and a toast is shown. The list and adapter stay unchanged.
                    e.printStackTrace();
                    stopReFresh();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                // Moves the page back, never below 1, so a retried load-more asks for the same
                // page.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                stopReFresh();
            }

            @Override
            public void onComplete(String result) {
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                stopReFresh();
            }
        });
    }

    /**
     * Ends both the refresh and load-more animations so that neither stays visible after any
     * callback.
     */
    private void stopReFresh() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }


    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.tv_right) {
            //历史处理
            startActivity(new Intent(this, PoliceHistoryActivity.class));
        }
    }

    /**
     * Delivered on the main thread whatever thread posted it, because getHeadList touches views.
     * Any PoliceChuLiEvent triggers a reload from page 1, since its contents are never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PoliceChuLiEvent event) {
        getHeadList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
