/*
 * Shows a paged list of notices fetched by a JSON POST, with pull-to-refresh, load-more and
 * loading, empty and error screens. getListHead resets to page 1 and calls getMsgList. getMsgList
 * fills a reused query map with a filter, the page number, the page size and a sort order, then
 * posts it. In the callback, page 1 replaces the shared mMsgList and later pages append to it. An
 * empty later page turns off load-more until the next refresh. The status layout shows an error
 * only when nothing has been loaded yet.
 */
package com.evvenor.xungengyuan.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.NoticeMsgListAdapter;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.MsgInfo;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.DSFactory;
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

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;
import okhttp3.Response;

public class NoticeMessageActivity extends DSBaseActivity {

    private RecyclerView msg_list;
    private SmartRefreshLayout smart_refresh;
    private NoticeMsgListAdapter mNoticeMsgListAdapter;
    private StatusLayoutManager mStatusLayoutManager;
    /**
     * Built once on the first request and reused; its nested entity and pager maps are overwritten
     * in place on every call.
     */
    private Map<Object, Object> mQueryMap;
    /**
     * Accumulates records across pages, stays null until the first successful response, and is the
     * same instance handed to the adapter each time.
     */
    private List<MsgInfo.ObjBean.RecordsBean> mMsgList;
    /**
     * 1-based page number sent as pager.current; getListHead resets it to 1 and each allowed
     * load-more raises it by one.
     */
    private int mCurrentPage =1;
    private static final int PAGE_SIZE =10;
    /**
     * Cleared when a page after the first comes back empty, and set again by getListHead.
     */
    private boolean isCanLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_message);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("通知公告");

        msg_list = findViewById(R.id.msg_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        msg_list.setLayoutManager(linearLayoutManager);
        mNoticeMsgListAdapter = new NoticeMsgListAdapter(this);
        msg_list.setAdapter(mNoticeMsgListAdapter);

        smart_refresh = findViewById(R.id.smart_refresh);
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, mOnStatusChildClickListener);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        getListHead();
        // The request is started before the loading layout is shown; the response callback
        // switches to the success, empty or error layout.
        mStatusLayoutManager.showLoadingLayout();

    }



    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener(){


        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // The page is incremented before the request, so the callback's later-page branch
            // handles the result.
            if(isCanLoadMore) {
                mCurrentPage++;
                getMsgList();
            }else{
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears the earlier no-more-data state so load-more works again after a refresh.
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    };

    private void getListHead() {
        mCurrentPage = 1;
        isCanLoadMore = true;
        getMsgList();

    }

    private void getMsgList() {
        // On the first call the map gets two empty nested maps; later calls fetch and reuse them.
        if(mQueryMap==null){
            mQueryMap =new HashMap<>();
            Map<Object, Object> entity  =new HashMap<>();
            Map<Object, Object> pager  =new HashMap<>();
            mQueryMap.put("entity",entity);
            mQueryMap.put("pager",pager);
        }
        Map<Object, Object> entity = (Map<Object, Object>) mQueryMap.get("entity");
        Map<Object, Object> pager = (Map<Object, Object>) mQueryMap.get("pager");
        // These filter values are fixed except readlist, which takes the current user id.
        entity.put("columnid","1264725273699278850");
        entity.put("readlist",AccountUtils.sUserId);
        entity.put("docstatus","0");

        // Page and size are sent as strings; for example, the third load-more after a refresh
        // sends current "4" and size "10".
        pager.put("current",String.valueOf(mCurrentPage));
        pager.put("size",String.valueOf(PAGE_SIZE));

        // A new one-entry sort list is built each time and replaces the previous one under
        // sortProps.
        Map<Object,Object> sortProps = new HashMap<>();
        sortProps.put("key","createTime");
        sortProps.put("value",false);

        List<Map<Object,Object>> list = new ArrayList<>();

        list.add(sortProps);
        pager.put("sortProps",list);


        OkHttpManager.getInstance().postJson(HttpSetUitl.GET_MSG_LIST, mQueryMap, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {

                try {

                    // Ends both the refresh and the load-more animations, whichever one started
                    // this request.
                    stopRefresh();
                    mStatusLayoutManager.showSuccessLayout();
                    Log.d("getMsgList", "onSuccess: "+result);
                    MsgInfo msgInfo = GsonUtil.GsonToBean(result, MsgInfo.class);

                    if(msgInfo!=null) {

                        mStatusLayoutManager.showSuccessLayout();
                        if (mMsgList == null) {
                            mMsgList = new ArrayList<>();
                        }
                        List<MsgInfo.ObjBean.RecordsBean> records = msgInfo.getObj().getRecords();

                        // Branches on the page number reported in the response, not on
                        // mCurrentPage.
                        if (msgInfo.getObj().getCurrent() == 1) {
                            // An empty first page shows the empty layout and does not clear
                            // mMsgList.
                            if (records == null || records.size() == 0) {
                                mStatusLayoutManager.showEmptyLayout();
                            } else {
                                mMsgList.clear();
                                mMsgList.addAll(records);
                            }

                        } else {
                            // An empty later page stops further load-more; mCurrentPage keeps its
                            // incremented value until getListHead resets it.
                            if (records == null || records.size() == 0) {
                                smart_refresh.finishLoadmoreWithNoMoreData();
                                isCanLoadMore =false;
                            } else {
                                mMsgList.addAll(records);
                            }
                        }
                        mNoticeMsgListAdapter.setList(mMsgList);
                    }
                } catch(Exception e){
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {

                stopRefresh();
                showError();

            }

            @Override
            public void onComplete(String result) {
                stopRefresh();
                showError();
            }



        });

    }

    private void showError() {

        // The error screen appears only when no records are held, so a failed load-more leaves the
        // loaded list on screen.
        if(mMsgList == null ||mMsgList.size() ==0){
            mStatusLayoutManager.showErrorLayout();
        }
    }

    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
        @Override
        public void onCustomerChildClick(View v) {

        }

        // Tapping the empty or error view reloads from page 1.
        @Override
        public void onEmptyChildClick(View v) {
            getListHead();
        }

        @Override
        public void onErrorChildClick(View v) {
            getListHead();
        }
    };



    private void stopRefresh() {


        // Both finish calls are made so that whichever gesture is active stops.
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
    }
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);

        switch (v.getId()){

            // The back image in the title bar closes the screen.
            case R.id.img_back:
                finish();
                break;

            default:
                break;
        }


    }
}
