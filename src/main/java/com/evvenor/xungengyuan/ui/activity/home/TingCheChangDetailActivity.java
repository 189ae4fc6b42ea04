/*
 * Lists the parking spaces of the current user's lot and lets the user reserve spaces or cancel
 * reservations. The lot name and address come from the shared MyApplication.sParkInfo. Cached
 * values are shown first, then getCarParkInfo refreshes them from the server, stores the parsed
 * ParkInfo back into sParkInfo and fills the adapter. The buttons switch between an idle bar
 * (ll_btn_parent) and a confirm bar (ll_commit_parent), while yuDingType and the adapter's type
 * record whether a reservation or a cancellation is being made. On confirm, the adapter's selected
 * ids are posted to ORDER_SPACE or CANCEL_ORDER_SPACE, and a successful response reloads the lot
 * and returns the screen to TYPE_INIT.
 */
package com.evvenor.xungengyuan.ui.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.TingCheChangDetailListAdapter;
import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.ParkInfo;
import com.evvenor.xungengyuan.bean.SuccessInfo;
import com.evvenor.xungengyuan.bean.TingCheChangInfo;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class TingCheChangDetailActivity extends DSBaseActivity {

    private LinearLayout                 ll_commit_parent;
    private LinearLayout                 ll_btn_parent;
    private AppCompatTextView            tv_intro_detail;
    private AppCompatTextView            tv_park_name;
    private RecyclerView                 recycler_view;
    private TingCheChangDetailListAdapter mTingCheChangDetailListAdapter;
    public static final String           DETAIL        = "detail";
    /**
     * These mode values are passed to the adapter's setType whenever yuDingType changes, so the
     * list and this activity always hold the same mode.
     */
    public static final int              TYPE_INIT     = 0;
    public static final int              TYPE_YUDING   = 1;
    public static final int              TYPE_QUXIAO   = 2;
    // 当前操作模式：TYPE_INIT / TYPE_YUDING / TYPE_QUXIAO
    private int                          yuDingType    = TYPE_INIT;
    private TextView                     tv_cancel;
    private TextView                     tv_commit;
    private TextView                     tv_commit_cancel;
    private TingCheChangInfo.ObjBean     mTingCheChangInfo;
    private TextView                     tv_yuding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_tingchechang_detail);
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("车辆位置"));
        tv_intro_detail = (AppCompatTextView) findViewById(R.id.tv_intro_detail);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(myLayoutManager);
        mTingCheChangDetailListAdapter = new TingCheChangDetailListAdapter();
        recycler_view.setAdapter(mTingCheChangDetailListAdapter);

        tv_park_name = (AppCompatTextView) findViewById(R.id.tv_park_name);
        // sParkInfo may already hold an earlier response, so the header is filled from it right
        // away. Both null checks are needed because the response object can exist without an obj.
        if (MyApplication.sParkInfo != null && MyApplication.sParkInfo.getObj() != null) {
            tv_park_name.setText(MyApplication.sParkInfo.getObj().getParkingname() );
            tv_intro_detail.setText(LanguageUtil.getFinalLanguage("地址") + "："+MyApplication.sParkInfo.getObj().getParkingaddr());
        }
        ll_btn_parent = (LinearLayout) findViewById(R.id.ll_btn_parent);
        ll_commit_parent = (LinearLayout) findViewById(R.id.ll_commit_parent);
        // Every transition in this class sets the two bars to opposite visibility, so exactly one
        // of them shows. The confirm bar starts hidden.
        ll_commit_parent.setVisibility(View.GONE);
        tv_yuding = (TextView) findViewById(R.id.tv_yuding);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit_cancel = (TextView) findViewById(R.id.tv_commit_cancel);
        tv_yuding.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_commit_cancel.setOnClickListener(this);

        // The first server load fills the list. Until it answers, only the cached header text, if
        // any, is on screen.
        getCarParkInfo();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // tv_yuding and tv_cancel both open the confirm bar but set different modes.
        // tv_commit_cancel closes it and resets the mode to TYPE_INIT without sending anything.
        switch (v.getId()){
            case R.id.tv_yuding:
                ll_commit_parent.setVisibility(View.VISIBLE);
                ll_btn_parent.setVisibility(View.GONE);
                yuDingType = TYPE_YUDING;
                mTingCheChangDetailListAdapter.setType(yuDingType);
                break;
            case R.id.tv_cancel:
                ll_commit_parent.setVisibility(View.VISIBLE);
                ll_btn_parent.setVisibility(View.GONE);
                yuDingType = TYPE_QUXIAO;
                mTingCheChangDetailListAdapter.setType(yuDingType);
                break;
            case R.id.tv_commit_cancel:
                ll_commit_parent.setVisibility(View.GONE);
                ll_btn_parent.setVisibility(View.VISIBLE);
                yuDingType = TYPE_INIT;
                mTingCheChangDetailListAdapter.setType(yuDingType);
                break;
            case R.id.tv_commit:
                // The adapter builds this id string from the spaces the user has ticked. A null or
                // empty string means nothing is selected, so a toast is shown and no request is
                // made.
                String selectIds = mTingCheChangDetailListAdapter.getSelectIds();
                if (selectIds == null || selectIds.length() == 0){
                    ZJToastUtil.showShort("请选择要操作的车位");
                    return;
                }
                // Only the reserve and cancel modes send a request; in TYPE_INIT no case matches
                // and the tap does nothing.
                switch (yuDingType){
                    case TYPE_YUDING:
                        yuDingCommit(selectIds);
                        break;
                    case TYPE_QUXIAO:
                        quxiaoCommit(selectIds);
                        break;
                }
                break;
        }
    }

    private void yuDingCommit(String ids){
        // The loading dialog shown here is dismissed from onSuccess, onComplete and onError, so it
        // closes whichever of these callbacks arrives.
        mLoadingDialog.show();
        // The id string is appended as-is as the id query parameter, and the JSON body is null.
        OkHttpManager.getInstance().postJson(HttpSetUitl.ORDER_SPACE + "?id=" + ids, null,new CallBackUTF8(){

            @Override
            public void onSuccess(Response response,final String t){
                try {
                    Log.d("yuDingCommit", t);
                    mLoadingDialog.dismiss();
                    // If the response parses but isSuccess is false, nothing changes except the
                    // dialog closing. The confirm bar and the selection mode stay as they were,
                    // and no message is shown.
                    SuccessInfo successInfo = GsonUtil.GsonToBean(t, SuccessInfo.class);
                    if (successInfo != null && successInfo.isSuccess()){
                        // A new load is started first so the list shows the updated reservation
                        // state. The bars and the mode are then reset to the idle state.
                        getCarParkInfo();
                        ll_commit_parent.setVisibility(View.GONE);
                        ll_btn_parent.setVisibility(View.VISIBLE);
                        yuDingType = TYPE_INIT;
                        mTingCheChangDetailListAdapter.setType(yuDingType);
                    }
                }catch (Exception e){
                    // Any exception in the block, including one thrown while updating views, ends
                    // up in the same parse-failure toast.
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }

            }

            @Override
            public void onComplete(String t) {
                // Dismissing here too covers responses that do not reach onSuccess.
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(Call call, IOException e) {
                mLoadingDialog.dismiss();
            }
        });
    }
    /**
     * Follows the same flow as yuDingCommit, including the id query and the reset on success; only
     * the endpoint differs.
     */
    private void quxiaoCommit(String ids){
        mLoadingDialog.show();
        OkHttpManager.getInstance().postJson(HttpSetUitl.CANCEL_ORDER_SPACE + "?id=" + ids , null, new CallBackUTF8(){
            @Override
            public void onSuccess(Response response,final String t){
                try {
                    Log.d("quxiaoCommit", t);
                    mLoadingDialog.dismiss();
                    SuccessInfo successInfo = GsonUtil.GsonToBean(t, SuccessInfo.class);
                    if (successInfo != null && successInfo.isSuccess()){
                        getCarParkInfo();
                        ll_commit_parent.setVisibility(View.GONE);
                        ll_btn_parent.setVisibility(View.VISIBLE);
                        yuDingType = TYPE_INIT;
                        mTingCheChangDetailListAdapter.setType(yuDingType);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onComplete(String t) {
                mLoadingDialog.dismiss();
            }
            @Override
            public void onError(Call call, IOException e) {
                mLoadingDialog.dismiss();
            }
        });
    }

    private void getCarParkInfo(){
        // The user id is joined directly onto the end of the GET_CAR_PARK_INFO address. No loading
        // dialog is shown for this refresh.
        OkHttpManager.getInstance().postJson(HttpSetUitl.GET_CAR_PARK_INFO+ AccountUtils.getsUserId(), null, new CallBackUTF8(){
            @Override
            public void onSuccess(Response response,final String t){
                try {

                    ParkInfo parkInfo = GsonUtil.GsonToBean(t, ParkInfo.class);
                    if (parkInfo != null ){
                        // The parsed response is saved to the shared sParkInfo before isSuccess is
                        // checked, so a failed response also replaces the cached one for later
                        // readers.
                        MyApplication.sParkInfo = parkInfo;
                        if (parkInfo.isSuccess()) {
                            if (MyApplication.sParkInfo != null && MyApplication.sParkInfo.getObj() != null) {
                                tv_park_name.setText(MyApplication.sParkInfo.getObj().getParkingname());
                                tv_intro_detail.setText(LanguageUtil.getFinalLanguage("地址") + "："+MyApplication.sParkInfo.getObj().getParkingaddr());
                            }
                            // The adapter receives the lot's light list, which is the list of
                            // spaces shown and selected on this screen.
                            mTingCheChangDetailListAdapter.setList(parkInfo.getObj().getLightlist());
                        }
                    }
                    Log.d("getCarParkInfo", t);
                }catch (Exception e){
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            // Completion needs no handling here because this request opened no dialog.
            @Override
            public void onComplete(String t) {
            }
            // Network errors are ignored, and the list keeps whatever it showed before.
            @Override
            public void onError(Call call, IOException e) {
            }
        });
    }





}
