/*
 * Lets the user pick a parking location step by step, starting from the lamppost list fetched for
 * the current parking lot, and hands the chosen code back through EventBus. The intent extra
 * "detail" sets mFromType, which decides the step at which a choice ends the screen: the lamppost
 * step for FROM_DENG_GAN, the camera step for FROM_CAMERA, and the space step in every mode. The
 * adapter's click listener reports each selection with a type constant and a code. The listener
 * then updates the prompt and builds a trail of the choices, shown above the list.
 */
package com.evvenor.xungengyuan.ui.activity.yunying;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.SelectParkNumListAdapter;
import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.ParkNumInfo;
import com.evvenor.xungengyuan.event.SelectParkNumEvent;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SelectParkNumActivity extends DSBaseActivity {

    private RecyclerView recycler_list;

    private SelectParkNumListAdapter mAdapter;

    private TextView tv_type;
    private TextView tv_notice_info;
    /**
     * The caller's mode from the "detail" extra. It stays 0 when the extra is absent, and then
     * only a space selection posts a result and closes the screen.
     */
    private int mFromType;

    /**
     * Caller modes compared against mFromType. They are distinct from the TYPE_ values the adapter
     * reports for each list level.
     */
    public static final int FROM_DENG_GAN = 4;
    public static final int FROM_CAMERA = 5;
    public static final int FROM_CHE_WEI = 6;

    //灯杆
    public static final int TYPE_DENG_GAN = 1;
    //摄像头
    public static final int TYPE_SHE_XIANGTOU = 2;
    //车位
    public static final int TYPE_CHE_WEI = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_select_park_num);
        initTitleView();
        tv_main_title.setText("选择泊车号");

        recycler_list = findViewById(R.id.recycler_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_list.setLayoutManager(manager);

        tv_type = findViewById(R.id.tv_type);
        tv_type.setText("请选择灯杆");

        tv_notice_info = findViewById(R.id.tv_notice_info);

        mAdapter = new SelectParkNumListAdapter();
        recycler_list.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(mOnItemClickListener);
        // Lampposts are requested only when the application holds parking info with an obj;
        // otherwise the list stays empty.
        if (MyApplication.sParkInfo != null && MyApplication.sParkInfo.getObj() != null) {
            getParkNum(MyApplication.sParkInfo.getObj().getParkingCode(), TYPE_DENG_GAN);
        }

        Intent intent = getIntent();
        if (intent.hasExtra("detail")) {
            mFromType = intent.getIntExtra("detail", 0);
            mAdapter.setFromType(mFromType);
        }

    }

    private void getParkNum(String parkingCode, final int type) {

        // The parking code is appended to the endpoint path and no body is sent. The result fills
        // the adapter's first level, tagged with the given type.
        OkHttpManager.getInstance().postJson(HttpSetUitl.GET_DENGGAN_INFO + parkingCode, null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getParkNum", result);
                    ParkNumInfo parkNumInfo = GsonUtil.GsonToBean(result, ParkNumInfo.class);
                    // A null parse result throws here and is caught below, so it produces the same
                    // parse-failure toast.
                    if (parkNumInfo.isSuccess()) {
                        mAdapter.setList1(parkNumInfo.getObj(), type);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onComplete(String result) {

            }

            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
            }
        });

    }

    /**
     * Trail of selections shown in tv_notice_info. A lamppost choice starts it and a camera choice
     * extends it.
     */
    String strNotice;

    private SelectParkNumListAdapter.OnItemClickListener mOnItemClickListener = new SelectParkNumListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int type, String code) {
            // Example in camera mode: picking lamppost L1 shows "(停车路段)L1" and switches the prompt
            // to choosing a camera. Picking camera C2 then posts C2 and finishes.
            if (type == TYPE_DENG_GAN) {
                strNotice = "(停车路段)" + code;
                tv_type.setText("请选择摄像头");
                if (mFromType == FROM_DENG_GAN) {
                    SelectParkNumEvent event = new SelectParkNumEvent();
                    event.spaceCode = code;
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
            if (type == TYPE_SHE_XIANGTOU) {
                strNotice += "摄像头" + code;
                tv_type.setText("请选择泊位号");
                if (mFromType == FROM_CAMERA) {
                    SelectParkNumEvent event = new SelectParkNumEvent();
                    event.spaceCode = code;
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
            // Runs for every type, so a space choice leaves the trail as it was before the screen
            // closes.
            tv_notice_info.setText(strNotice);

            // A space choice returns its code whatever mFromType is.
            if (type == TYPE_CHE_WEI) {
                SelectParkNumEvent event = new SelectParkNumEvent();
                event.spaceCode = code;
                EventBus.getDefault().post(event);
                finish();

            }
        }
    };

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
    }

}
