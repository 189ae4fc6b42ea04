/*
 * Lists one column's documents in pages of ten, sorted by createTime, with pull-to-refresh and
 * load-more. getList builds a nested query (an entity filter plus a pager with sort props) and
 * posts it. On success the callback merges records into mMsgList, advances mCurrentPage and picks
 * the status layout; failures go to showError. Refresh, load-more and the retry taps share
 * mMsgList and mCurrentPage, and a successful page-1 response clears the list before adding rows.
 */
package com.evvenor.xungengyuan.ui.fragement.learn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.NoticeMsgListAdapter;
import com.evvenor.xungengyuan.bean.MsgInfo;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.DSFactory;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 学习: a document tab; param1 is the column id (岗位知识 or 项目文档). Lists that column's documents as
 * NoticeMessageActivity lists its notices; a row opens NoticeMessageDetailActivity.
 */
public class LearnFileFragment extends Fragment {

    private SmartRefreshLayout smart_refresh;
    private NoticeMsgListAdapter mAdapter;
    private StatusLayoutManager mStatusLayoutManager;
    /**
     * Rows from every loaded page; this same list is handed to the adapter after each success.
     */
    private final List<MsgInfo.ObjBean.RecordsBean> mMsgList = new ArrayList<>();
    /**
     * The last page that returned rows, which load-more adds one to. It advances only when a page
     * brings rows, so an empty page can be requested again.
     */
    private int mCurrentPage = 1;

    /**
     * Only param1, the column id, is stored, under "param1"; param2 is dropped.
     */
    public static LearnFileFragment newInstance(String param1, String param2) {
        LearnFileFragment fragment = new LearnFileFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn_file, container, false);
        RecyclerView msg_list = view.findViewById(R.id.msg_list);
        msg_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NoticeMsgListAdapter(getActivity());
        msg_list.setAdapter(mAdapter);

        smart_refresh = view.findViewById(R.id.smart_refresh);
        // The empty and error layouts both retry from page 1; the custom child does nothing.
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, new OnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View v) {
                getList(1);
            }

            @Override
            public void onErrorChildClick(View v) {
                getList(1);
            }

            @Override
            public void onCustomerChildClick(View v) {
            }
        });
        smart_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an earlier empty load-more, so load-more
                // works again after a refresh.
                smart_refresh.resetNoMoreData();
                getList(1);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getList(mCurrentPage + 1);
            }
        });
        // Loading stays on screen until the first response picks the empty, success or error
        // layout.
        mStatusLayoutManager.showLoadingLayout();
        getList(1);
        return view;
    }

    private void getList(int page) {
        Map<Object, Object> entity = new HashMap<>();
        // getArguments must be set, as newInstance does. The filter also sends the current user id
        // as readlist and docstatus "0".
        entity.put("columnid", getArguments().getString("param1"));
        entity.put("readlist", AccountUtils.sUserId);
        entity.put("docstatus", "0");
        Map<Object, Object> sortProps = new HashMap<>();
        sortProps.put("key", "createTime");
        sortProps.put("value", false);
        Map<Object, Object> pager = new HashMap<>();
        // Page and size are sent as strings; sortProps is a one-item list on createTime with value
        // false.
        pager.put("current", String.valueOf(page));
        pager.put("size", String.valueOf(10));
        pager.put("sortProps", Collections.singletonList(sortProps));
        Map<Object, Object> query = new HashMap<>();
        query.put("entity", entity);
        query.put("pager", pager);

        OkHttpManager.getInstance().postJson(HttpSetUitl.GET_MSG_LIST, query, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                // Both spinners are stopped, whichever action started the request.
                smart_refresh.finishRefresh();
                smart_refresh.finishLoadmore();
                // getObj() is dereferenced unchecked, so the body must parse into MsgInfo with obj
                // present.
                List<MsgInfo.ObjBean.RecordsBean> records = GsonUtil.GsonToBean(result, MsgInfo.class).getObj().getRecords();
                if (page == 1) {
                    mMsgList.clear();
                }
                // An empty page 1 leaves the list cleared and shows the empty layout. An empty
                // later page marks no more data and keeps mCurrentPage; for example, with pages
                // 1-2 loaded, an empty page 3 leaves it at 2.
                if (records == null || records.isEmpty()) {
                    if (page > 1) {
                        smart_refresh.finishLoadmoreWithNoMoreData();
                    }
                } else {
                    mCurrentPage = page;
                    mMsgList.addAll(records);
                }
                if (mMsgList.isEmpty()) {
                    mStatusLayoutManager.showEmptyLayout();
                } else {
                    mStatusLayoutManager.showSuccessLayout();
                }
                mAdapter.setList(mMsgList);
            }

            @Override
            public void onError(Call call, IOException e) {
                showError();
            }

            @Override
            public void onComplete(String result) {
                // onComplete is treated the same as a network error.
                showError();
            }
        });
    }

    private void showError() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadmore();
        // If rows are already shown, a failed refresh or load-more keeps them and only stops the
        // spinners; the error layout appears only when nothing has loaded.
        if (mMsgList.isEmpty()) {
            mStatusLayoutManager.showErrorLayout();
        }
    }
}
