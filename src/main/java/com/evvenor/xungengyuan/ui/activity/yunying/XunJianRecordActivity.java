/*
 * Paged list of patrol inspection records for the logged-in user, shown in a RecyclerView inside a
 * SmartRefreshLayout. The first load and pull-to-refresh go through getHeadList, which resets
 * paging to page 1. Load-more advances mCurrentPage and calls getHistoryList, which posts a
 * pager/entity JSON body with 10 records per page and the user id as inspectionid. Page 1 replaces
 * mList and later pages append to it. isCanLoadMore turns false once the server's current page
 * reaches its page count.
 */
package com.evvenor.xungengyuan.ui.activity.yunying;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.XunJianRecordListAdapter;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.XunJianHistoryInfo;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.GsonUtil;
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

public class XunJianRecordActivity extends DSBaseActivity {

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_list;
    private XunJianRecordListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_xun_jian_record);
        initTitleView();
        tv_main_title.setText("巡检记录");
        smart_refresh = findViewById(R.id.smart_refresh);
        // One listener handles both gestures: refresh restarts at page 1, and load-more fetches
        // the next page.
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        recycler_list = findViewById(R.id.recycler_list);
        recycler_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new XunJianRecordListAdapter(this);
        recycler_list.setAdapter(mAdapter);
        // The initial load uses the same page-1 path as pull-to-refresh.
        getHeadList();
    }

    OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {

        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // Once the last page has been seen, further pulls end at once with the no-more-data
            // footer and send no request.
            if (isCanLoadMore) {
                mCurrentPage++;
                getHistoryList();
            } else {
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Clears the no-more-data state left by an earlier load-more, so paging works again
            // after the refresh.
            smart_refresh.resetNoMoreData();
            getHeadList();
        }
    };

    /**
     * Rows gathered across pages. On page 1 it is replaced by the returned records list itself
     * rather than a copy of it.
     */
    private List<XunJianHistoryInfo.ObjBean.RecordsBean> mList;

    //从第一页重新加载
    private void getHeadList() {
        // Both paging fields are reset before the request, so a refresh after reaching the end can
        // page forward again.
        mCurrentPage = 1;
        isCanLoadMore = true;
        getHistoryList();
    }

    /**
     * The body has the shape {pager:{current, size}, entity:{inspectionid}}. current is taken from
     * mCurrentPage at call time, so callers set the page before calling.
     */
    private void getHistoryList() {
        Map<Object, Object> map = new HashMap<>();
        Map<Object, Object> pager = new HashMap<>();
        Map<Object, Object> entity = new HashMap<>();
        map.put("pager", pager);
        map.put("entity", entity);
        pager.put("current", mCurrentPage);
        pager.put("size", 10);

        entity.put("inspectionid", AccountUtils.getsUserId());


        OkHttpManager.getInstance().postJson(HttpSetUitl.GET_XUN_CHA_LIST, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response originalResponse, String resultJson) {

                try {
                    Log.d("getPoliceList", resultJson);
                    XunJianHistoryInfo bean = GsonUtil.GsonToBean(resultJson, XunJianHistoryInfo.class);

                    // Stops both spinners before the result is inspected, so they end even when
                    // the result lacks its fields; a body that is no JSON stops them in the catch.
                    stopReFresh();
                    if (bean != null && bean.isSuccess()) {
                        if (mList == null) {
                            mList = new ArrayList<>();
                        }
                        // Branches on the page number the server reports, not on mCurrentPage. A
                        // page-1 response swaps in the new records, and any later page appends to
                        // the existing rows.
                        if (bean.getObj().getCurrent() == 1) {
                            mList.clear();
                            mList = bean.getObj().getRecords();

                        } else {
                            mList.addAll(bean.getObj().getRecords());
                        }
                        // The end is detected on every page, the first included. For example,
                        // current 3 of pages 3, or current 1 of pages 0 (no records), stops further loads.
                        if (bean.getObj().getCurrent() >= bean.getObj().getPages()) {
                            isCanLoadMore = false;
                        }
                        // The adapter is given the list even when it is empty, so a reload with no
                        // records clears the rows.
                        if (mList != null) {
                            mAdapter.setList(mList);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    stopReFresh();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                stopReFresh();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete(String result) {
                stopReFresh();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }
        });
    }

    /**
     * Ends both the refresh and the load-more spinners, because callers do not track which gesture
     * started the request.
     */
    private void stopReFresh() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
    }
}
