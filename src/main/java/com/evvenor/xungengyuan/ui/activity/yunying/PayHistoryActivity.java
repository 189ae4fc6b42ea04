/*
 * Shows a paged list of payment records, optionally filtered by a licence plate typed into the
 * search box. Every fresh load goes through getListHead, which resets the page counter and
 * load-more flag inherited from DSBaseActivity and then calls getPatHistory. Load-more increments
 * the page and calls getPatHistory directly. getPatHistory posts a JSON pager of size 10 with an
 * optional licence filter. Its success callback replaces mList for page 1 or appends to it for
 * later pages, then hands it to the adapter, and every callback path stops the refresh indicators
 * through stopFresh.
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
import com.evvenor.xungengyuan.adapter.PayHistoryListAdapter;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.PayHistoryInfo;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.CommonUtils;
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

/**
 * mCurrentPage and isCanLoadMore come from DSBaseActivity and are shared by the refresh listener,
 * getListHead and the request callbacks.
 */
public class PayHistoryActivity extends DSBaseActivity {
    private RecyclerView recycler_view;
    /**
     * Null until the first successful response. When page 1 arrives it is replaced by the
     * response's own records list rather than being refilled.
     */
    private List<PayHistoryInfo.ObjBean.RecordsBean> mList;
    private PayHistoryListAdapter mAdapter;
    private SmartRefreshLayout smart_refresh;
    private EditText edit_search;
    private TextView tv_total_car_num;
    private ImageView iv_search_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_pay_history);
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("支付记录"));

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PayHistoryListAdapter();
        recycler_view.setAdapter(mAdapter);
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        edit_search = findViewById(R.id.edit_search);
        iv_search_icon = findViewById(R.id.iv_search_icon);
        iv_search_icon.setOnClickListener(this);
        // A search runs for the IME search action, which arrives with no KeyEvent, or for IME_NULL
        // when it carries a key event. IME_NULL without an event is ignored. A fast repeat is
        // swallowed but still reported as handled.
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, final int actionId, final KeyEvent event) {
                boolean handled = false;
                //输入法内建的回车
                if ((actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    //键盘的搜索键不带按键事件
                    if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        //隐藏键盘
                        hideSoftInput();
                        if (CommonUtils.isFastDoubleClick()) return true;
                        getListHead();
                        handled = true;
                    }
                }
                return handled;
            }
        });
        //第一次进来加载
        getListHead();
        tv_total_car_num = findViewById(R.id.tv_total_car_num);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resolved on each resume instead of once in onCreate, so the hint follows whatever
        // getFinalLanguage returns at that moment.
        edit_search.setHint(LanguageUtil.getFinalLanguage("请输入车牌号"));
    }

    OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // Load-more only advances the page while the last response reported pages remaining.
            // Otherwise the footer switches to its no-more-data state and no request is sent.
            if (isCanLoadMore) {
                mCurrentPage++;
                getPatHistory();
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

    /**
     * Shared entry for first open, pull-to-refresh, the keyboard search key and the search icon.
     * It sets the page back to 1, re-enables load-more and clears the footer's no-more-data state
     * before requesting.
     */
    private void getListHead() {
        mCurrentPage = 1;
        isCanLoadMore = true;
        smart_refresh.resetNoMoreData();
        getPatHistory();
    }

    //获取支付记录
    private void getPatHistory() {
        // Body shape is {pager:{current, size:10}, entity:{license?}}. For example, page 3 with
        // "A123" in the box sends current=3, size=10, license="A123".
        Map<Object, Object> map = new HashMap<>();
        Map<String, Object> pagerMap = new HashMap<>();
        Map<String, Object> entityMap = new HashMap<>();
        map.put("pager", pagerMap);
        map.put("entity", entityMap);
        pagerMap.put("current", mCurrentPage);
        pagerMap.put("size", 10);

        String content = edit_search.getText().toString();
        // An empty box leaves entity empty, so no licence filter is sent. The box is read at
        // request time, so load-more pages use whatever text is in it then.
        if (!TextUtils.isEmpty(content)) {
            entityMap.put("license", content);
        }
        OkHttpManager.getInstance().postJson(HttpSetUitl.GET_PAY_HISTORY, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getXunChaOrderList", result);
                    stopFresh();
                    PayHistoryInfo mPayHistoryInfo = GsonUtil.GsonToBean(result, PayHistoryInfo.class);
                    if (mPayHistoryInfo != null) {
                        if (mPayHistoryInfo.isSuccess()) {
                            if (mList == null) {
                                mList = new ArrayList<>();
                            }
                            //第一页 那么直接替换集合
                            if (mPayHistoryInfo.getObj().getCurrent() == 1) {
                                mList.clear();
                                mList = mPayHistoryInfo.getObj().getRecords();
                            } else {
                                //有更多 加载更多
                                mList.addAll(mPayHistoryInfo.getObj().getRecords());
                            }
                            //说明加载完了
                            if (mPayHistoryInfo.getObj().getCurrent() >= mPayHistoryInfo.getObj().getPages()) {
                                isCanLoadMore = false;
                            }
                            // Both branches pass mList unchanged, so an empty or null list reaches
                            // the adapter as is.
                            if (mList != null && mList.size() > 0) {
                                mAdapter.setList(mList);
                            } else {
                                mAdapter.setList(mList);
                            }

                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or building the list ends here, including a null
                    // obj. The indicators are stopped, a short toast is shown, and the adapter
                    // keeps its previous data.
                    stopFresh();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                // Steps the page back down, never below 1, so the next load-more requests the same
                // page again.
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

    /**
     * Ends both the pull-to-refresh and load-more animations. It is called from every callback
     * path so that neither indicator keeps spinning.
     */
    private void stopFresh() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Runs the same fresh query as the keyboard search key, but without hiding the keyboard or
        // applying the double-click guard.
        if (v.getId() == R.id.iv_search_icon) {
            getListHead();
        }
    }
}
