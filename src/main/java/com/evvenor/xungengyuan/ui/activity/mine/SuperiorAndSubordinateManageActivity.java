/*
 * Shows the logged-in user's leader, subordinates and virtual reporters, and lets the user add or
 * remove subordinates and virtual reporters. On creation three independent requests start. The
 * subordinate and virtual-reporter requests first fetch relation records, join their party ids
 * into one comma-separated string, and pass it to getUserInfo with a type code. That type code
 * routes the returned user records into the right adapter. The leader is looked up straight from
 * the stored account's leaderId. Each add or delete posts to the server and, on status "200",
 * re-runs the matching list request so the list is rebuilt from the server.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.mine.ShangXiaJiListAdapter;
import com.evvenor.xungengyuan.adapter.mine.VirtualReporterListAdapter;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.HttpResBean;
import com.evvenor.xungengyuan.bean.PartInfo;
import com.evvenor.xungengyuan.bean.UserInfo;
import com.evvenor.xungengyuan.bean.UserListInfo;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.evvenor.xungengyuan.ui.widget.MyCircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SuperiorAndSubordinateManageActivity extends DSBaseActivity {

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    /**
     * List of virtual reporters, kept separate from recycler_view, which lists subordinates.
     */
    private RecyclerView recycler_xuni_huibaoren;
    private ShangXiaJiListAdapter mShangXiaJiListAdapter;
    private VirtualReporterListAdapter mVirtualReporterListAdapter;
    /**
     * Holds at most the first two characters of the leader's true name, as a short label next to
     * the full name.
     */
    private TextView tv_shangji_big_name;
    private TextView tv_shangji_name, tv_add_1,tv_add_2;
    /**
     * After the leader loads, this row carries that leader's UserInfo.ObjBean as its view tag,
     * which onViewClick reads to open the user card.
     */
    private LinearLayout ll_shangji;
    private MyCircleImageView iv_header;
    /**
     * These three codes both route getUserInfo results to a target and serve as request codes for
     * the user picker in onActivityResult, so they must stay distinct.
     */
    private static final int TYPE_XUNI_REN = 10;
    private static final int TYPE_XIAJI = 11;
    private static final int TYPE_SHANGJI = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superior_and_subordinate_manage);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("上下级管理");

        ll_shangji = (LinearLayout)findViewById(R.id.ll_shangji);
        // The activity itself is the click listener; the leader row, tv_add_1 and tv_add_2 are
        // handled in onViewClick.
        ll_shangji.setOnClickListener(this);
        tv_shangji_big_name = (TextView) findViewById(R.id.tv_shangji_big_name);
        tv_shangji_name = (TextView) findViewById(R.id.tv_shangji_name);

        //下级人员
        recycler_view = (RecyclerView)findViewById(R.id.recycler_view);
        iv_header = (MyCircleImageView) findViewById(R.id.iv_header);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(manager);
        // The adapter gets the delete listener, so a delete on a subordinate row ends up in
        // deleteXiaJi with that row's user id.
        mShangXiaJiListAdapter = new ShangXiaJiListAdapter(this,mOnDeleteXiaJiClickListener);
        recycler_view.setAdapter(mShangXiaJiListAdapter);

        //虚拟上报人
        recycler_xuni_huibaoren = (RecyclerView)findViewById(R.id.recycler_xuni_huibaoren);
        LinearLayoutManager manager_xuniren = new LinearLayoutManager(this);
        recycler_xuni_huibaoren.setLayoutManager(manager_xuniren);
        // The delete listener leads to deleteVirtualReporter with the clicked row's user id.
        mVirtualReporterListAdapter = new VirtualReporterListAdapter(this,mOnDeleteVirtualReportListener);
        recycler_xuni_huibaoren.setAdapter(mVirtualReporterListAdapter);

        tv_add_1 = (TextView)findViewById(R.id.tv_add_1);
        tv_add_2 =(TextView)findViewById(R.id.tv_add_2);
        tv_add_1.setOnClickListener(this);
        tv_add_2.setOnClickListener(this);

        // The three loads run without ordering between them; each fills only its own views, so
        // they may finish in any order.
        getXiaJiList();//获取下级人员
        getXuNiReporter();//获取虚拟上报人
        getLeader();

    }

    private void getLeader() {
        // An account with no leader shows the placeholder in both labels and sends no request; the
        // avatar and the row tag are left untouched.
        if (AccountUtils.getUser().leaderId == null || AccountUtils.getUser().leaderId.length() == 0){
            tv_shangji_big_name.setText("暂无");
            tv_shangji_name.setText("暂无");
            return;
        }
        getUserInfo(TYPE_SHANGJI, AccountUtils.getUser().leaderId);
    }

    //根据逗号分隔的id获取user信息
    private void getUserInfo(int type,String ids) {
        if (ids == null || ids.length() == 0){
            return;
        }

        Map<Object, Object> map = new HashMap<>();
        // Requests a single page of up to 1000 records; anything beyond that is not fetched.
        map.put("current", 1);
        map.put("size", 1000);
        // The ids are appended to the URL as they are, so the comma-separated string reaches the
        // server unchanged.
        String url = HttpSetUitl.GET_USER_INFO_URL +ids;
        OkHttpManager.getInstance().postJson(url, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getUserInfo()","result = " + result);
                    UserListInfo bean =  GsonUtil.GsonToBean(result, UserListInfo.class);
                    // A null parse result falls through silently, with no toast and no view
                    // change.
                    if (bean != null){
                        if ("200".equals(bean.getStatus())){
                            // If getObj() is null, the resulting exception is caught below and
                            // shown as the parse-failure toast.
                            List<UserInfo.ObjBean> list = bean.getObj().getRecords();
                            if (type == TYPE_XIAJI){ //下级数据，刷新下级列表
                                mShangXiaJiListAdapter.setList(list);
                            }else if (type == TYPE_XUNI_REN){
                                mVirtualReporterListAdapter.setList(list);
                            }else if (type == TYPE_SHANGJI){
                                // Only the first record is used for the leader; any further
                                // records are ignored.
                                if (list != null && list.size() > 0) {
                                    UserInfo.ObjBean user = list.get(0);
                                    String imgUrl = user.getHeadUrl();
                                    // An empty head URL resets the avatar to the logo drawable and
                                    // hides it, so a previous leader's picture cannot stay
                                    // visible.
                                    if (imgUrl != null && !imgUrl.isEmpty()){
                                        DSImageUtils.loadCenterCrop(SuperiorAndSubordinateManageActivity.this, HttpSetUitl.BASE_IP +  imgUrl,iv_header);
                                        iv_header.setVisibility(View.VISIBLE);
                                    }else{
                                        iv_header.setImageResource(R.drawable.login_logo);
                                        iv_header.setVisibility(View.GONE);
                                    }

                                    // Storing the user here is what makes the leader row clickable
                                    // with real data in onViewClick.
                                    ll_shangji.setTag(user);
                                    String trueName = user.getTrueName() == null ? "" : user.getTrueName();
                                    // Takes up to two leading characters: a three-character name
                                    // gives its first two, a one-character name gives itself, and
                                    // a null name gives an empty label instead of throwing.
                                    tv_shangji_big_name.setText(trueName.substring(0, Math.min(2, trueName.length())));
                                    tv_shangji_name.setText(user.getTrueName());
                                }else{
                                    tv_shangji_big_name.setText("暂无");
                                    tv_shangji_name.setText("暂无");
                                    iv_header.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            ZJToastUtil.showShort(bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete(String result) {

            }
        });
    }

    //获取下级人员，id逗号分隔
    private void getXiaJiList() {
        Map<Object, Object> map = new HashMap<>();
        map.put("current", 1);
        map.put("size", 1000);
        String url = HttpSetUitl.GET_XIAJI_URL +AccountUtils.sUserId;
        OkHttpManager.getInstance().postJson(url, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getXiaJiList()","result = " + result);
                    PartInfo partInfo =  GsonUtil.GsonToBean(result, PartInfo.class);
                    if (partInfo != null){
                        if ("200".equals(partInfo.getStatus())){
                            List<PartInfo.ObjBean.RecordsBean> records = partInfo.getObj().getRecords();
                            // With no records, the subordinate list is cleared directly, because
                            // getUserInfo would ignore an empty id string and leave old rows on
                            // screen.
                            if (records != null && records.size() > 0){
                                String ids = "";
                                // The comma is added after every id except the last: party ids 7,
                                // 9 and 12 give "7,9,12".
                                for (int i = 0; i < records.size(); i++){
                                    if (i == records.size() - 1) {
                                        ids += records.get(i).getPartyid();
                                    }else{
                                        ids += records.get(i).getPartyid() + ",";
                                    }
                                }
                                getUserInfo(TYPE_XIAJI, ids);
                            }else{
                                mShangXiaJiListAdapter.setList(null);
                            }
                        }else{
                            ZJToastUtil.showShort(partInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete(String result) {

            }
        });
    }

    //获取虚拟上报人
    private void getXuNiReporter() {
        Map<Object, Object> map = new HashMap<>();
        map.put("current", 1);
        map.put("size", 1000);
        String url = HttpSetUitl.GET_XUNIHUIBAO_URL +AccountUtils.sUserId;
        OkHttpManager.getInstance().postJson(url, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getXuNiReporter()","result = " + result);
                    PartInfo partInfo =  GsonUtil.GsonToBean(result, PartInfo.class);
                    if (partInfo != null){
                        if ("200".equals(partInfo.getStatus())){
                            List<PartInfo.ObjBean.RecordsBean> records = partInfo.getObj().getRecords();
                            // Clears the virtual-reporter list when there are no records, for the
                            // same reason as in getXiaJiList.
                            if (records != null && records.size() > 0){
                                String ids = "";
                                for (int i = 0; i < records.size(); i++){
                                    if (i == records.size() - 1) {
                                        ids += records.get(i).getPartyid();
                                    }else{
                                        ids += records.get(i).getPartyid() + ",";
                                    }
                                }
                                getUserInfo(TYPE_XUNI_REN, ids);
                            }else{
                                mVirtualReporterListAdapter.setList(null);
                            }
                        }else{
                            ZJToastUtil.showShort(partInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete(String result) {

            }
        });
    }

    //删除下属
    private void deleteXiaJi(String subId) {
        String url = HttpSetUitl.DELETE_XIASHU + "?ids=" +subId;
        OkHttpManager.getInstance().postJson(url, null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean bean =  GsonUtil.GsonToBean(result,HttpResBean.class);
                    if (bean != null){
                        if ("200".equals(bean.getStatus())){
                            ZJToastUtil.showShort("删除下属成功");
                            // On success the whole subordinate list is fetched again instead of
                            // dropping the row locally, so the screen matches the server.
                            getXiaJiList();
                        }else{
                            ZJToastUtil.showShort(bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete(String result) {

            }
        });
    }

    //删除虚拟汇报人
    private void deleteVirtualReporter(String partId) {
        String url = HttpSetUitl.DELETE_XUNIHUIBAO_URL + "&partyid=" +partId;
        OkHttpManager.getInstance().postJson(url, null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean bean =  GsonUtil.GsonToBean(result,HttpResBean.class);
                    if (bean != null){
                        if ("200".equals(bean.getStatus())){
                            ZJToastUtil.showShort("删除虚拟汇报人成功");

                            // Re-fetches the virtual-reporter list so the deleted entry
                            // disappears.
                            getXuNiReporter();
                        }else{
                            ZJToastUtil.showShort(bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete(String result) {

            }
        });
    }

    /**
     * Receives the user of the tapped subordinate row and deletes by that user's id.
     */
    ShangXiaJiListAdapter.OnDeleteXiaJiClickListener mOnDeleteXiaJiClickListener = new ShangXiaJiListAdapter.OnDeleteXiaJiClickListener() {
        @Override
        public void onDeleteXiaJiClick(UserInfo.ObjBean info) {
            deleteXiaJi(info.getId());
        }
    };
    /**
     * Receives the user of the tapped virtual-reporter row and deletes by that user's id.
     */
    VirtualReporterListAdapter.OnDeleteVirtualReportListener mOnDeleteVirtualReportListener = new VirtualReporterListAdapter.OnDeleteVirtualReportListener() {
        @Override
        public void onDeleteVirtualReportClick(UserInfo.ObjBean info) {
            deleteVirtualReporter(info.getId());
        }
    };

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_shangji: //查看上级信息
                // The tag is set only after a leader record has loaded, so until then the card
                // screen receives a null extra.
                UserInfo.ObjBean info = (UserInfo.ObjBean)(v.getTag());
                Intent intent = new Intent(SuperiorAndSubordinateManageActivity.this,UserCardActivity.class);
                intent.putExtra("user_info",info);
                startActivity(intent);
                break;
            case R.id.tv_add_1: //添加虚拟上报人
                Intent i1 = new Intent(SuperiorAndSubordinateManageActivity.this, UserListActivity.class);
                // The request code TYPE_XUNI_REN makes onActivityResult add the picked user as a
                // virtual reporter.
                startActivityForResult(i1, TYPE_XUNI_REN);
                break;
            case R.id.tv_add_2: //添加下级
                Intent i2 = new Intent(this, UserListActivity.class);
                // The request code TYPE_XIAJI makes onActivityResult add the picked user as a
                // subordinate.
                startActivityForResult(i2, TYPE_XIAJI);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (requestCode == TYPE_XUNI_REN){ //添加虚拟上报人
                UserInfo.ObjBean user = (UserInfo.ObjBean)(data.getSerializableExtra(UserListActivity.SELECT_USER));
                addVirtualReporter(user.getId());
            }

            if (requestCode == TYPE_XIAJI){
                UserInfo.ObjBean info = (UserInfo.ObjBean)(data.getSerializableExtra(UserListActivity.SELECT_USER));
                addsubordinate(info.getId());
            }
        }
    }

    //添加下级
    private void addsubordinate(String subId) {
        String url = HttpSetUitl.ADD_LOWERLEVEL + "?ids=" +subId;
        OkHttpManager.getInstance().postJson(url, null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean bean =  GsonUtil.GsonToBean(result,HttpResBean.class);
                    if (bean != null){
                        if ("200".equals(bean.getStatus())){
                            ZJToastUtil.showShort("添加下级成功");
                            getXiaJiList();
                        }else{
                            ZJToastUtil.showShort(bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete(String result) {

            }
        });
    }

    //添加虚拟上报人
    private void addVirtualReporter(String partId) {
        String url = HttpSetUitl.ADD_XUNIHUIBAO_URL + "&partyids=" +partId + "&userid=" + AccountUtils.sUserId;
        OkHttpManager.getInstance().postJson(url, null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean bean =  GsonUtil.GsonToBean(result,HttpResBean.class);
                    if (bean != null){
                        if ("200".equals(bean.getStatus())){
                            ZJToastUtil.showShort("添加虚拟上报人成功");
                            getXuNiReporter();
                        }else{
                            ZJToastUtil.showShort(bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete(String result) {

            }
        });
    }

}
