/*
 * Shows the patrolman's parking-lot occupancy and a pull-to-refresh, pageable list of car records
 * that can be filtered by license plate. getCarParkInfo fetches the lot for the current user and
 * stores it in the shared MyApplication.sParkInfo. setParkInfo renders that value, and
 * getCarParkList reads it for the lot id. Paging state lives in mCurrentPage and isCanLoadMore:
 * getListHead resets both and loads page 1, load-more advances the page, and each response either
 * replaces or extends mList before handing it to the adapter.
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
import com.evvenor.xungengyuan.adapter.CarRecordListAdapter;
import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.CarRecordInfo;
import com.evvenor.xungengyuan.bean.ParkInfo;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.CommonUtils;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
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

public class CarRecordActivity extends DSBaseActivity {

    private TextView tv_total_car_num;
    private TextView tv_shengyu_car_num;
    private TextView tv_car_into;
    private RecyclerView recycler_view;

    private CarRecordListAdapter mAdapter;
    /**
     * Records accumulated across pages. Page 1 results replace it, and later pages are appended to
     * it.
     */
    private List<CarRecordInfo.ObjBean.RecordsBean> mList;

    private SmartRefreshLayout smart_refresh;
    private EditText edit_search;
    private ImageView iv_search_icon;
    private TextView tv_shengyu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_car_record);
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("车辆记录"));

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CarRecordListAdapter();
        recycler_view.setAdapter(mAdapter);

        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);

        edit_search = findViewById(R.id.edit_search);
        iv_search_icon = findViewById(R.id.iv_search_icon);
        iv_search_icon.setOnClickListener(this);

        tv_total_car_num = findViewById(R.id.tv_total_car_num);
        tv_shengyu_car_num = findViewById(R.id.tv_shengyu_car_num);
        tv_car_into = findViewById(R.id.tv_car_into);
        tv_shengyu = findViewById(R.id.tv_shengyu);

        // Accepts a hardware Enter (IME_NULL with a KeyEvent) or the soft keyboard's search
        // action, and either one restarts the list from page 1. isFastDoubleClick drops rapid
        // repeats, but the action is still consumed by returning true.
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //键盘的搜索键不带按键事件
                if ((actionId == EditorInfo.IME_NULL && event != null) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();

                    if (!CommonUtils.isFastDoubleClick()) {
                        getListHead();
                    }
                    return true;
                }
                return false;
            }
        });


        // The list request is sent without waiting for the park-info reply, so its parkingid
        // filter is included only if sParkInfo already holds a lot. setParkInfo here likewise
        // renders whatever is cached, and it runs again when the fresh reply succeeds.
        getCarParkInfo();
        getListHead();
        setParkInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        edit_search.setHint(LanguageUtil.getFinalLanguage("请输入车牌号"));
        tv_shengyu.setText(LanguageUtil.getFinalLanguage("剩余泊车位"));
    }

    private void getCarParkInfo() {
        // Looks up the lot by the user id in the query string and sends no body. sParkInfo is
        // stored even when isSuccess is false, but the view is redrawn only on success.
        OkHttpManager.getInstance().postJson("https://203.0.113.1:9095/smartparking/patrolmen/getPatrolmenLot?id=" + AccountUtils.getsUserId(), null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    ParkInfo info = GsonUtil.GsonToBean(result, ParkInfo.class);
                    if (info != null) {
                        MyApplication.sParkInfo = info;
                        if (info.isSuccess()) {
                            setParkInfo();
                        }
                    }
                    Log.d("getCarParkInfo", result);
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
     * Returns early, showing nothing, when no lot info is cached. Occupied spaces are derived as
     * all minus free: all 50 and free 12 give 38.
     */
    private void setParkInfo() {
        ParkInfo info = MyApplication.sParkInfo;
        if (info == null || info.getObj() == null) {
            return;
        }

        tv_total_car_num.setText("共" + info.getObj().getAll() + "个车位");
        tv_shengyu_car_num.setText(info.getObj().getFree() + "");

        int occupied = info.getObj().getAll() - info.getObj().getFree();
        tv_car_into.setText("(已被占用" + occupied + "个车位)");
    }


    /**
     * Load-more advances the page only while the last response reported more pages; otherwise it
     * tells the layout there is no more data. Pull-to-refresh clears that state and starts over
     * from page 1.
     */
    OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            if (isCanLoadMore) {
                mCurrentPage++;
                getCarParkList();
            } else {
                smart_refresh.finishLoadmoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            smart_refresh.resetNoMoreData();
            getListHead();
        }
    };


    /**
     * Used for every new query (search, refresh, first load). It requests page 1, and a page 1
     * response replaces the old list instead of appending to it.
     */
    private void getListHead() {
        mCurrentPage = 1;
        isCanLoadMore = true;
        smart_refresh.resetNoMoreData();

        getCarParkList();
    }


    private void getCarParkList() {

        // Request body shape: {pager: {current, size: 10}, entity: {parkingid, license}}.
        // parkingid is added only when a lot is cached, and license only when the search box is
        // not empty.
        Map<Object, Object> map = new HashMap<>();
        Map<Object, Object> pagerMap = new HashMap<>();
        Map<Object, Object> entityMap = new HashMap<>();

        map.put("pager", pagerMap);
        map.put("entity", entityMap);

        pagerMap.put("current", mCurrentPage);
        pagerMap.put("size", 10);

        if (MyApplication.sParkInfo != null && MyApplication.sParkInfo.getObj() != null) {
            entityMap.put("parkingid", MyApplication.sParkInfo.getObj().getParkingid());
        }

        String license = edit_search.getText().toString();
        if (!TextUtils.isEmpty(license)) {
            entityMap.put("license", license);
        }

        OkHttpManager.getInstance().postJson("https://203.0.113.1:9095/smartparking/jmetaparkinginfor/listing", map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getCarParkList", result);
                    CarRecordInfo info = GsonUtil.GsonToBean(result, CarRecordInfo.class);

                    // Both finish calls run because either a refresh or a load-more may have
                    // issued this request.
                    smart_refresh.finishRefresh();
                    smart_refresh.finishLoadmore();
                    if (info != null && info.isSuccess()) {
                        if (mList == null) {
                            mList = new ArrayList<>();
                        }
                        // Page 1 replaces mList with the returned list, and later pages append to
                        // it. Paging stops once current reaches pages: with 3 pages, the response
                        // for page 3 sets isCanLoadMore to false, and the next pull reports no
                        // more data.
                        if (info.getObj().getCurrent() == 1) {
                            mList.clear();
                            mList = info.getObj().getRecords();
                        } else {
                            mList.addAll(info.getObj().getRecords());
                        }
                        if (info.getObj().getCurrent() >= info.getObj().getPages()) {
                            isCanLoadMore = false;
                        }

                        // An empty result clears the adapter by passing null.
                        if (mList != null && mList.size() > 0) {
                            mAdapter.setList(mList);
                        } else {
                            mAdapter.setList(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    smart_refresh.finishRefresh();
                    smart_refresh.finishLoadmore();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                // Undoes the increment made by onLoadmore, so the next attempt requests the same
                // page again. Page 1 is never reduced.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                smart_refresh.finishRefresh();
                smart_refresh.finishLoadmore();

            }

            @Override
            public void onComplete(String result) {
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                smart_refresh.finishRefresh();
                smart_refresh.finishLoadmore();

            }
        });
    }


    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.iv_search_icon) {
            getListHead();
        }
    }
}
