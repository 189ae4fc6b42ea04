/*
 * Lists inspection orders for the logged-in patrolman, ten at a time, with an optional licence
 * filter taken from the search box. Pull-to-refresh, the keyboard's search action and the search
 * icon all go through getListHead, which resets to page 1 before requesting. Pull-up asks for the
 * next page while the server reports more. The request body is rebuilt from the search text on
 * every call, so later pages use whatever the box holds at that moment. Responses replace the list
 * on page 1 and append otherwise, and the adapter is handed the result either way.
 */
package com.evvenor.xungengyuan.ui.activity.yunying;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.SeeOrderListAdapter;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.XunChaOrderInfo;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.CommonUtils;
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

public class SeeOrderActivity extends DSBaseActivity {

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_list;
    private SeeOrderListAdapter mAdapter;
    private EditText edit_search;
    private ImageView iv_search_icon;

    /**
     * Orders for all pages loaded so far. It becomes the server's own record list whenever page 1
     * arrives.
     */
    private List<XunChaOrderInfo.ObjBean.RecordsBean> mList;

    //上拉加载下拉记载
    OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            if (isCanLoadMore) {
                mCurrentPage++;
                getXunChaOrderList();
            } else {
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_see_order);
        initTitleView();
        tv_main_title.setText("订单");
        recycler_list = findViewById(R.id.recycler_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_list.setLayoutManager(manager);
        mAdapter = new SeeOrderListAdapter();
        recycler_list.setAdapter(mAdapter);

        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);

        edit_search = findViewById(R.id.edit_search);
        iv_search_icon = findViewById(R.id.iv_search_icon);//搜索按钮
        // The activity itself is the icon's click listener, and its onViewClick reacts to the icon
        // id.
        iv_search_icon.setOnClickListener(this);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the unspecified and search actions start a search. Other IME actions return
                // false, so their default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //键盘的搜索键不带按键事件
                    if (event == null && actionId != EditorInfo.IME_ACTION_SEARCH) {

                        // An unspecified action that carries no key event is not treated as a
                        // search and is left unconsumed. The search key itself may arrive without
                        // an event and still proceeds.
                        return false;
                    }
                    // The keyboard is hidden before the debounce check, so even a suppressed
                    // repeat closes it.
                    hideSoftInput();
                    // Repeat triggers in quick succession are consumed without sending a second
                    // request.
                    if (CommonUtils.isFastDoubleClick()) {

                        return true;
                    }
                    getListHead();
                    return true;
                }
                return false;
            }
        });

        getListHead();
    }

    /**
     * Starting over at page 1 and re-enabling load-more lets each new search or refresh page
     * through its own results from the start.
     */
    private void getListHead(){
        mCurrentPage = 1;
        isCanLoadMore = true;
        smart_refresh.resetNoMoreData();
        getXunChaOrderList();
    }

    private void getXunChaOrderList() {
        Map<Object, Object> pramarms = new HashMap<>();
        Map<Object, Object> pager = new HashMap<>();
        Map<Object, Object> entity = new HashMap<>();

        pramarms.put("pager", pager);
        pramarms.put("entity", entity);
        pager.put("current", mCurrentPage);
        pager.put("size", 10);
        entity.put("patrolmenid", AccountUtils.getsUserId());

        // The filter is read fresh on each request. An empty box sends no licence key, so all of
        // the patrolman's orders come back.
        final String strSearch = edit_search.getText().toString();
        if (!TextUtils.isEmpty(strSearch)) {
            entity.put("license", strSearch);
        }

        OkHttpManager.getInstance().postJson(HttpSetUitl.XUN_CHA_ORDER_LIST, pramarms, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getXunChaOrderList", result);
                    // The indicators are stopped first so they end whether or not the body parses.
                    stopFresh();

                    XunChaOrderInfo orderInfo = GsonUtil.GsonToBean(result, XunChaOrderInfo.class);
                    if (orderInfo != null && orderInfo.isSuccess()) {
                        if (mList == null) {
                            mList = new ArrayList<>();
                        }
                        // The server's echoed page decides the merge. Example: current 1 replaces
                        // the list, while current 2 appends its ten records after the first ten.
                        if (orderInfo.getObj().getCurrent() == 1) {
                            mList.clear();
                            mList = orderInfo.getObj().getRecords();
                        } else {
                            mList.addAll(orderInfo.getObj().getRecords());
                        }
                        // When current reaches pages, e.g. page 2 of 2, further pull-ups show no
                        // more data.
                        if (orderInfo.getObj().getCurrent() >= orderInfo.getObj().getPages()) {
                            isCanLoadMore = false;
                        }
                        // Both branches hand over the list, so a page-1 search with no matches
                        // replaces the rows shown.
                        if (mList != null && mList.size() > 0) {
                            mAdapter.setList(mList);
                        } else {
                            mAdapter.setList(mList);
                        }
                    }
                } catch (Exception e) {
                    stopFresh();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                // Undoes the load-more increment on a network failure so the same page is
                // requested on the next pull-up.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                stopFresh();
            }

            @Override
            public void onComplete(String result) {
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                stopFresh();

            }
        });
    }

    private void stopFresh(){
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            // The search icon restarts paging with the current text in the box.
            case R.id.iv_search_icon:
                getListHead();
                break;
        }
    }
}
