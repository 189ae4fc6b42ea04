/*
 * Shows one alarm record from the "detail" extra and, depending on the from_type extra, the
 * false-alarm and handle buttons. The false-alarm button sends a status-1 update for the record
 * directly. The handle button opens PoliceChuLiActivity with the same record. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy. In between, a PoliceChuLiEvent
 * from either path hides the buttons so the record cannot be acted on twice.
 */
package com.evvenor.xungengyuan.ui.activity.yunying;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.PoliceInfoListAdapter;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.HttpResBean;
import com.evvenor.xungengyuan.bean.PoliceInfo;
import com.evvenor.xungengyuan.event.PoliceChuLiEvent;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.DSDataUtil;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoliceDetailActivity extends DSBaseActivity {
    /**
     * Intent extra key whose value is compared with PoliceInfoListAdapter.TYPE_UNHADLE and
     * TYPE_HAD_HANDLED to decide whether the buttons show.
     */
    public static final String FROM_TYPE = "from_type";

    private TextView tv_type;
    private TextView tv_time;
    private TextView tv_park_num;
    private TextView tv_miaoshu;
    private TextView tv_park_name;
    private TextView tv_car_num;
    private TextView tv_long_time;
    private Button btn_wubao;
    private Button btn_chuli;
    private LinearLayout ll_btn_parent;

    private TextView tv_bj_time;
    private TextView tv_bj_bowei;
    private TextView tv_bj_shichang;
    private TextView tv_bj_chepai;
    private TextView tv_tingche;



    private int mFromType; // 1: 待处理 ； 2：已处理
    private PoliceInfo.ObjBean.RecordsBean mPoliceInfo;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_police_detail);
        initTitleView();
        // Registered early so an event posted by PoliceChuLiActivity while this screen is in the
        // back stack still reaches onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        tv_main_title.setText(LanguageUtil.getFinalLanguage("报警详情"));
        ll_btn_parent = (LinearLayout) findViewById(R.id.ll_btn_parent);
        Intent intent = getIntent();
        btn_wubao = (Button)findViewById(R.id.btn_wubao);
        btn_chuli = (Button)findViewById(R.id.btn_chuli);
        tv_miaoshu = (TextView)findViewById(R.id.tv_miaoshu);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_park_num = (TextView) findViewById(R.id.tv_park_num);
        tv_park_name = (TextView) findViewById(R.id.tv_park_name);
        tv_car_num = (TextView) findViewById(R.id.tv_car_num);
        tv_long_time = (TextView) findViewById(R.id.tv_long_time);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_bj_time = (TextView) findViewById(R.id.tv_bj_time);
        tv_bj_bowei = (TextView) findViewById(R.id.tv_bj_bowei);
        tv_tingche = (TextView) findViewById(R.id.tv_tingche);
        tv_bj_chepai = (TextView) findViewById(R.id.tv_bj_chepai);
        tv_bj_shichang = (TextView) findViewById(R.id.tv_bj_shichang);

        btn_wubao.setOnClickListener(this);
        btn_chuli.setOnClickListener(this);
        
        if(intent.hasExtra("detail")){

            mPoliceInfo = (PoliceInfo.ObjBean.RecordsBean) intent.getSerializableExtra("detail");
            // Defaults to -1 when absent. If the value matches neither adapter type, the button
            // row keeps the visibility set in the layout.
            mFromType = intent.getIntExtra(FROM_TYPE,-1);
            if(mFromType == PoliceInfoListAdapter.TYPE_UNHADLE){
                ll_btn_parent.setVisibility(View.VISIBLE);
            }
            if(mFromType == PoliceInfoListAdapter.TYPE_HAD_HANDLED){
                ll_btn_parent.setVisibility(View.GONE);
            }

            tv_miaoshu.setText(mPoliceInfo.getContent());
            tv_time.setText(mPoliceInfo.getCrtime());
            tv_park_num.setText(mPoliceInfo.getSpacenumber());
            tv_car_num.setText(mPoliceInfo.getPlatenumber());
            tv_park_name.setText(mPoliceInfo.getParkingname());
            // Elapsed time is computed once, from the current date-time string to the record's
            // creation time, and is not refreshed while the screen stays open.
            tv_long_time.setText(DSDataUtil.getTwonDayChaZhi(DSDataUtil.getDateTimeAll(),mPoliceInfo.getCrtime()));

        }

    }

    /**
     * Labels are set again on every resume so they follow the language chosen through
     * LanguageUtil.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tv_type.setText(LanguageUtil.getFinalLanguage("报警类型"));
        tv_bj_time.setText(LanguageUtil.getFinalLanguage("报警时间"));
        tv_bj_bowei.setText(LanguageUtil.getFinalLanguage("报警泊位"));
        tv_tingche.setText(LanguageUtil.getFinalLanguage("停车场"));
        tv_bj_chepai.setText(LanguageUtil.getFinalLanguage("报警车牌"));
        tv_bj_shichang.setText(LanguageUtil.getFinalLanguage("报警时长"));
        btn_wubao.setText(LanguageUtil.getFinalLanguage("误报"));
        btn_chuli.setText(LanguageUtil.getFinalLanguage("立即处理"));

    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()){
            case R.id.btn_wubao:
                wuBao();
                break;
            case R.id.btn_chuli:
                Intent intent = new Intent(this, PoliceChuLiActivity.class);
                // The same record object is passed on, so the handling screen updates the same id.
                intent.putExtra("detail",mPoliceInfo);

                startActivity(intent);
                break;
        }
    }

    /**
     * Uses the same update endpoint as PoliceChuLiActivity.commitInfo but sends only pstatus 1,
     * with no explanation or image. The loading dialog shown here is closed by the callbacks.
     */
    private void wuBao(){
        mLoadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("pstatus", 1);
        OkHttpManager.getInstance().putJson("https://203.0.113.1:9095/smartparking/abnormal/update/" + mPoliceInfo.getId(), params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try{
                    mLoadingDialog.dismiss();
                    HttpResBean resData = GsonUtil.GsonToBean(result, HttpResBean.class);
                    if(resData != null && resData.isSuccess()){

                        // The buttons are hidden directly, and the posted event also reaches this
                        // activity's own onEvent and any other subscribers.
                        ll_btn_parent.setVisibility(View.GONE);
                        ZJToastUtil.showShort("误报处理成功");
                        EventBus.getDefault().post(new PoliceChuLiEvent());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }

            }
            @Override
            public void onError(Call call, IOException e) {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onComplete(String result) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Delivered on the main thread because it changes view visibility; it fires after a successful
     * false-alarm report or a successful submission in PoliceChuLiActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PoliceChuLiEvent event){
        ll_btn_parent.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
