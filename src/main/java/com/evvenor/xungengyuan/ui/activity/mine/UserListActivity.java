/*
 * Lists users and returns the one tapped to whichever activity started this screen for a result.
 * onCreate wires a RecyclerView to UserListAdapter and calls getUserList once. That method posts
 * one page query to GET_USER_LIST and hands the parsed records to the adapter. A tap puts the
 * chosen UserInfo.ObjBean under SELECT_USER, sets RESULT_OK and finishes.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.mine.UserListAdapter;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.UserInfo;
import com.evvenor.xungengyuan.bean.UserListInfo;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class UserListActivity extends DSBaseActivity {

    /**
     * The caller reads the chosen user back from the result Intent under this key; the value is
     * the UserInfo.ObjBean passed to putExtra.
     */
    public static final String SELECT_USER = "select_user";
    private UserListAdapter mUserListAdapter;
    private RecyclerView recycler_view;
    private SmartRefreshLayout smart_refresh;

    /**
     * Closes the screen right after setting the result, so exactly one user is returned per tap.
     */
    private UserListAdapter.OnUserItemClickListener mOnUserItemClickListener = new UserListAdapter.OnUserItemClickListener() {
        @Override
        public void onUserItemClick(UserInfo.ObjBean objBean) {
            Intent intent = new Intent();
            intent.putExtra(SELECT_USER, objBean);
            setResult(RESULT_OK, intent);
            UserListActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();

        tv_main_title.setText("用户列表");

        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        // Load-more is off because the single request in getUserList already asks for one page of
        // up to 300 users.
        smart_refresh.setEnableLoadmore(false);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        mUserListAdapter = new UserListAdapter(this, mOnUserItemClickListener);
        recycler_view.setAdapter(mUserListAdapter);

        getUserList();
    }

    private void getUserList() {
        // The body nests two maps: entity with sign 0, and pager asking for page 1 with size 300.
        // pagerMap is filled after it is put into postObj; that works because the map is stored by
        // reference. Users beyond the first 300 are not shown.
        Map<Object, Object> postObj = new HashMap<>();

        Map<Object, Object> entityMap = new HashMap<>();
        Map<Object, Object> pagerMap = new HashMap<>();
        entityMap.put("sign", 0);

        postObj.put("entity", entityMap);
        postObj.put("pager", pagerMap);
        pagerMap.put("current", 1);
        pagerMap.put("size", 300);

        String url = HttpSetUitl.GET_USER_LIST;
        OkHttpManager.getInstance().postJson(url, postObj, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String t) {
                try {

                    UserListInfo userListInfo = GsonUtil.GsonToBean(t, UserListInfo.class);
                    // A null parse result is skipped silently; a status other than "200" shows the
                    // server's msg; an exception while parsing or reading the records toasts a
                    // parse-failure message.
                    if (userListInfo != null) {
                        if ("200".equals(userListInfo.getStatus())) {
                            mUserListAdapter.setList(userListInfo.getObj().getRecords());
                        } else {
                            ZJToastUtil.showShort(userListInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onComplete(String s) {

            }

            @Override
            public void onError(Call call, IOException e) {
                // Network failures only show the exception message; the list stays empty.
                ZJToastUtil.showShort(e.getMessage());
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);

        // Only the back arrow is handled; other clicks fall through.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
