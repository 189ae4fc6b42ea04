/*
 * Shows the patrol staff linked to the current user. onCreate sets the localized title, attaches
 * XunJianRenYuanListAdapter to a vertical RecyclerView, then calls getHeadList. getHeadList resets
 * the inherited mCurrentPage to 1 and calls getRenYuanList, which posts to a fixed patrol-list
 * endpoint with the user id as a query parameter. A successful parse replaces the adapter's list.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.mine.XunJianRenYuanListAdapter;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.XunLuoRenYunInfo;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class XunLuoRenYuanActivity extends DSBaseActivity {

    private XunJianRenYuanListAdapter mAdapter;
    private RecyclerView recycler_list;
    private SmartRefreshLayout smart_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_xun_luo_ren_yuan);

        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("巡检人员"));

        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        recycler_list = (RecyclerView) findViewById(R.id.recycler_list);
        recycler_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new XunJianRenYuanListAdapter();
        recycler_list.setAdapter(mAdapter);

        getHeadList();
    }

    private void getHeadList() {
        // Resets the page counter kept by the base class to 1 before loading.
        mCurrentPage = 1;
        getRenYuanList();
    }

    private void getRenYuanList() {

        // The endpoint is built from a fixed host and path, plus an id parameter taken from
        // AccountUtils.getsUserId().
        StringBuilder url = new StringBuilder();
        url.append("https://203.0.113.10:9095/")
                .append("smartparking/patrolmen/getPatrols?id=")
                .append(AccountUtils.getsUserId());

        // The body is null; the only input the server receives is the id in the query string.
        OkHttpManager.getInstance().postJson(url.toString(), null, new CallBackUTF8() {
            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete(String s) {

            }

            @Override
            public void onSuccess(Response response, String t) {
                try {
                    Log.d("getRenYuanList", t);
                    XunLuoRenYunInfo xunLuoRenYunInfo = GsonUtil.GsonToBean(t, XunLuoRenYunInfo.class);
                    // A null result, or one whose isSuccess is false, leaves the list unchanged
                    // and shows no message; only a parse exception toasts a failure.
                    if (xunLuoRenYunInfo != null) {
                        if (xunLuoRenYunInfo.isSuccess()) {
                            mAdapter.setList(xunLuoRenYunInfo.getObj());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
    }
}
