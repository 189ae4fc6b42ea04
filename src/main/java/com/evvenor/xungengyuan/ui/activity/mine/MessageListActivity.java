/*
 * Shows the current user's notification messages in a paged list that supports pull-to-refresh and
 * load-more. onCreate sets up the refresh layout and adapter, then asks for page 1 through
 * getHeadList. The refresh listener either restarts from page 1 or moves mCurrentPage forward and
 * calls getMessageList. Each response either replaces the list (page 1) or appends to it, then
 * passes mList to the adapter. mCurrentPage and isCanLoadMore are paging state that the listener
 * and the network callbacks both read and change.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.mine.MessageListAdapter;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.MessageInfo;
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

/**
 * 消息通知列表
 */
public class MessageListActivity extends DSBaseActivity {
    private SmartRefreshLayout smart_refresh;//刷新加载更多控件
    private RecyclerView recycler_list;//列表
    private MessageListAdapter mAdapter;//数据适配器

    /**
     * Records loaded so far across all pages. On a first-page response this field is set to the
     * server's own records list, and later pages are appended into that same list.
     */
    private List<MessageInfo.ObjBean.RecordsBean> mList ;//消息列表数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_message_list);

        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("消息通知"));

        smart_refresh = findViewById(R.id.smart_refresh);
        // The listener is attached before the first request so that refresh and load-more gestures
        // reach mOnRefreshLoadmoreListener.
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);

        recycler_list = findViewById(R.id.recycler_list);
        recycler_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageListAdapter();
        recycler_list.setAdapter(mAdapter);

        getHeadList();
    }

    /**
     * Shared start point for the first load and for pull-to-refresh. It resets paging to page 1
     * and turns load-more back on before fetching.
     */
    private void getHeadList() {
        mCurrentPage = 1;
        isCanLoadMore = true;
        getMessageList();
    }

    /**
     * 获取信息
     */
    private void getMessageList() {
        // The posted body has the shape {"pager":{"current":n,"size":10},"entity":{"userid":id}}.
        // For example, the second load-more after a first load sends current 3.
        Map<Object, Object> map = new HashMap<>();

        Map<String, Object> pageMap = new HashMap<>();
        Map<String, Object> entityMap = new HashMap<>();

        map.put("pager", pageMap);
        map.put("entity", entityMap);

        pageMap.put("current", mCurrentPage);
        pageMap.put("size", 10);

        entityMap.put("userid", AccountUtils.getsUserId());

        OkHttpManager.getInstance().postJson(HttpSetUitl.GET_MESSAGE_LIST, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {

                try {
                    Log.d("getMessageList", result);
                    MessageInfo mMessageInfo = GsonUtil.GsonToBean(result, MessageInfo.class);
                    // Spinners are stopped before the success check, so they end whether or not
                    // the server reports success.
                    stopReFresh();
                    // When the response is not a success, mList and the adapter are left unchanged
                    // and no message is shown.
                    if (mMessageInfo != null && mMessageInfo.isSuccess()) {
                        if (mList == null){
                            mList = new ArrayList<>();
                        }

                        //第一页直接替换列表，之后的页追加
                        if (mMessageInfo.getObj().getCurrent() == 1) {
                            mList.clear();
                            mList = mMessageInfo.getObj().getRecords();
                        } else {
                            mList.addAll(mMessageInfo.getObj().getRecords());
                        }
                        // Once the last page arrives (e.g. current 3 of 3 pages, or page 1 when
                        // there are no records), later load-more gestures send no request and show
                        // the no-more-data footer.
                        if (mMessageInfo.getObj().getCurrent() >= mMessageInfo.getObj().getPages()){
                            isCanLoadMore = false;
                        }

                        if (mList != null && mList.size() > 0) {
                            mAdapter.setList(mList);
                        } else {
                            mAdapter.setList(null);
                        }

                    }
                } catch (Exception e) {
                    // Any exception while parsing or updating the list, such as a missing obj,
                    // ends the spinners and shows a parse-failure toast.
                    e.printStackTrace();
                    stopReFresh();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                // This rolls the page counter back so the next load-more asks for the same page
                // again. For example, if page 3 fails, the counter goes to 2 and the next gesture
                // raises it to 3. Page 1 is never lowered.
                stopReFresh();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }

            @Override
            public void onComplete(String result) {
                // Applies the same spinner stop and page rollback as onError.
                stopReFresh();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }
        });

    }

    //结束刷新和加载更多
    private void stopReFresh() {
        // Both are finished because one callback serves both refresh and load-more requests and
        // does not record which gesture started it.
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }

    OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears the no-more-data footer left by finishLoadmoreWithNoMoreData, so load-more
            // works again after a refresh.
            smart_refresh.resetNoMoreData();
            getHeadList();
        }

        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            if (isCanLoadMore) {
                // The page is raised before the request; the error path lowers it again.
                mCurrentPage++;
                getMessageList();
            } else {
                // No request is sent once the last page has been reached.
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }
    };

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
    }
}
