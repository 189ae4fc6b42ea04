/*
 * Screen for creating a patrol-assist record from a plate number, a parking space code, a start
 * time and one photo. The space code is picked in SelectParkNumActivity and comes back through
 * SelectParkNumEvent. The start time comes from a lazily built picker, and the photo comes from
 * GalleryPick (camera or gallery) behind storage and camera permission requests. On submit,
 * commitInfo validates the inputs and commitPic uploads the photo. Only a "200" upload status
 * passes the returned URL, through mUpLoadPicUrl, to commitFinalInfo, which posts the record and
 * on success opens SeeOrderActivity and closes this screen.
 */
package com.evvenor.xungengyuan.ui.activity.yunying;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.HttpResBean;
import com.evvenor.xungengyuan.bean.UpLoadHeadInfo;
import com.evvenor.xungengyuan.event.SelectParkNumEvent;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.DSDataUtil;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.GlideImageLoader;
import com.evvenor.xungengyuan.tools.GlobalConstants;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.evvenor.xungengyuan.ui.Dialog.ActionSheetDialog;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XunJianFuZhuActivity extends DSBaseActivity {
    private ImageView iv_select_icon;
    private TextView tv_select_pic;
    private LinearLayout ll_time_select;
    private LinearLayout ll_select_num;
    private Button btn_commit;
    private TimePickerView mTimePickerView;
    private TextView tv_time;
    private EditText et_car_num;
    /**
     * Holds the chosen space code, which only onEvent sets. Until then it holds the translated
     * placeholder text, which commitInfo rejects.
     */
    private TextView et_park_num;

    private ImageView iv_selected_pic;
    /**
     * Local path of the chosen photo. It stays null until the gallery callback delivers a
     * non-empty path, and commitInfo refuses to submit while it is null.
     */
    private String mSelectPicPath;
    private TextView tv_car_paizhao;
    private TextView tv_boweihao;
    private TextView tv_start_time;
    private LinearLayout ll_select_pic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_xu_jian_fu_zhu);
        initTitleView();
        // Registered here and unregistered in onDestroy, so onEvent can receive the space code
        // picked on the other screen while this screen exists.
        EventBus.getDefault().register(this);
        iv_selected_pic = findViewById(R.id.iv_selected_pic);
        tv_main_title.setText(LanguageUtil.getFinalLanguage("巡查辅助"));
        iv_select_icon = findViewById(R.id.iv_select_icon);
        tv_select_pic = findViewById(R.id.tv_select_pic);
        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        tv_time = findViewById(R.id.tv_time);
        ll_time_select = findViewById(R.id.ll_time_select);
        ll_time_select.setOnClickListener(this);
        ll_select_num = findViewById(R.id.ll_select_num);
        ll_select_num.setOnClickListener(this);
        img_right.setVisibility(View.GONE);
        img_right1.setVisibility(View.GONE);
        tv_right.setText(LanguageUtil.getFinalLanguage("查看订单"));

        et_car_num = findViewById(R.id.et_car_num);
        et_park_num = findViewById(R.id.et_park_num);

        ll_select_pic = findViewById(R.id.ll_select_pic);
        ll_select_pic.setOnClickListener(this);

        // The start time defaults to DSDataUtil.getDateTimeAll() and keeps that text unless the
        // picker replaces it. commitFinalInfo sends whatever text is shown, unchanged.
        tv_time.setText(DSDataUtil.getDateTimeAll());

        tv_car_paizhao = findViewById(R.id.tv_car_paizhao);
        tv_boweihao = findViewById(R.id.tv_boweihao);
        tv_start_time = findViewById(R.id.tv_start_time);
        et_car_num.setHint(LanguageUtil.getFinalLanguage("请输入车牌号"));
        // Set as text rather than as a hint, so the field is never empty by default. commitInfo
        // therefore compares against the same translated string to detect that no space was
        // chosen.
        et_park_num.setText(LanguageUtil.getFinalLanguage("请选择"));
    }

    @Override
    protected void onResume() {
        // Labels are reapplied on every resume rather than once in onCreate, so they are refreshed
        // whenever the screen returns to the front.
        super.onResume();
        tv_car_paizhao.setText(LanguageUtil.getFinalLanguage("车牌号"));
        tv_boweihao.setText(LanguageUtil.getFinalLanguage("泊位号"));
        tv_start_time.setText(LanguageUtil.getFinalLanguage("开始时间"));
        tv_select_pic.setText(LanguageUtil.getFinalLanguage("点击拍照取证"));
        btn_commit.setText(LanguageUtil.getFinalLanguage("确认创建"));

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_right://右边查看订单
                startActivity(new Intent(XunJianFuZhuActivity.this, SeeOrderActivity.class));
                break;
            case R.id.ll_select_pic:
                gotoSelectPic();
                break;
            case R.id.btn_commit:
                commitInfo();
                break;
            case R.id.ll_time_select:
                showTimePickView();
                break;
            case R.id.ll_select_num:
                // No activity result is used here; the chosen code arrives later as a
                // SelectParkNumEvent handled by onEvent.
                startActivity(new Intent(XunJianFuZhuActivity.this, SelectParkNumActivity.class));
                break;
        }
    }

    /**
     * Builds the picker on the first tap and reuses the same instance after that, so the picker's
     * initial position is the moment of that first build.
     */
    private void showTimePickView() {
        if (mTimePickerView == null) {
            Calendar startCalendar = Calendar.getInstance();
            Calendar minCalendar = Calendar.getInstance();
            Calendar maxCalendar = Calendar.getInstance();
            // Allowed range is 2021-01-01 to 2100-12-31. Only year, month and day are set, so both
            // bounds keep the current time of day from getInstance().
            minCalendar.set(2021, Calendar.JANUARY, 1);
            maxCalendar.set(2100, Calendar.DECEMBER, 31);
            mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                    String strDate = df.format(date);
                    tv_time.setText(strDate);
                }
            }).setType(new boolean[]{true, true, true, true, true, true})
                    .setDecorView((RelativeLayout) findViewById(R.id.rl_root_parent))
                    .setCancelText("取消")
                    .setSubmitText("确认")
                    .setContentTextSize(18)
                    .setTitleSize(20)
                    .setTitleText("")
                    .setOutSideCancelable(false)
                    .isCyclic(false)
                    .setTitleColor(getResources().getColor(R.color.main_title_blue))
                    .setSubmitColor(getResources().getColor(R.color.main_title_blue))
                    .setCancelColor(getResources().getColor(R.color.color_909090))
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setDate(startCalendar)
                    .setRangDate(minCalendar, maxCalendar)
                    .setLabel("", "", "日", "时", "分", "秒")
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setOutSideCancelable(true)
                    .build();
        }
        mTimePickerView.show();

    }

    /**
     * Checks plate, space, time and photo in that order and stops at the first failure with a
     * toast. The checks test raw text only, so a plate made only of spaces passes. Network work
     * starts in commitPic only after all four checks pass.
     */
    private void commitInfo() {
        String carCard = et_car_num.getText().toString();
        String parkNum = et_park_num.getText().toString();
        String startTime = tv_time.getText().toString();

        if (TextUtils.isEmpty(carCard)) {
            ZJToastUtil.showShort("请输入车牌号");
            return;
        }
        // 未选择时显示的是占位文字
        if (TextUtils.isEmpty(parkNum) || parkNum.equals(LanguageUtil.getFinalLanguage("请选择"))) {
            ZJToastUtil.showShort("请选择泊位号");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ZJToastUtil.showShort("请选择开始时间");
            return;
        }
        if (mSelectPicPath == null) {
            ZJToastUtil.showShort("请选择图片");
            return;
        }

        // The photo is uploaded first because the record carries the server URL of the image, not
        // the local path.
        commitPic(mSelectPicPath);

    }

    /**
     * Only previews the chosen image: it loads the path into iv_selected_pic and swaps the prompt
     * icon and text for the image. Nothing is sent to the server here.
     */
    public void uploadPic(String path) {
        Log.d("uploadPic ", " path = " + path);
        DSImageUtils.loadFitCenter(this, path, iv_selected_pic);

        tv_select_pic.setVisibility(View.GONE);
        iv_select_icon.setVisibility(View.GONE);
        iv_selected_pic.setVisibility(View.VISIBLE);
    }

    /**
     * First of two chained requests. Only a parsed response with status "200" continues to
     * commitFinalInfo with the returned URL. A null parse or any other status just dismisses the
     * dialog with no message, and a parse exception shows a toast.
     */
    public void commitPic(String path) {
        // Shown once for the whole chain. It is dismissed by this request's callbacks or, on the
        // success path, by those of the request in commitFinalInfo.
        mLoadingDialog.show();
        OkHttpManager.getInstance().upLoadOneFileList(HttpSetUitl.UPLOAD_HEADER, null, path, new CallBackUTF8() {
            @Override
            public void onSuccess(Response originalResponse, String resultJson) {
                try {
                    Log.d("uploadPic", "result = " + resultJson);
                    UpLoadHeadInfo bean = GsonUtil.GsonToBean(resultJson, UpLoadHeadInfo.class);
                    if (bean != null) {
                        if ("200".equals(bean.getStatus())) {
                            // Kept in a field because commitFinalInfo, called next, reads it from
                            // there.
                            mUpLoadPicUrl = bean.getObj().getUrl();
                            commitFinalInfo();
                        } else {
                            mLoadingDialog.dismiss();
                        }
                    } else {
                        mLoadingDialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mLoadingDialog.dismiss();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                mLoadingDialog.dismiss();
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete(String result) {
                mLoadingDialog.dismiss();
            }

        });
    }

    /**
     * Server URL of the uploaded photo, written in commitPic's success callback just before
     * commitFinalInfo uses it.
     */
    private String mUpLoadPicUrl;

    /**
     * Posts the record as a JSON map with keys license, img, patrolman, starttime and spaceCode.
     * Plate, time and space are read from the views again, not taken from the values checked in
     * commitInfo, so they reflect the screen when the upload finishes.
     */
    private void commitFinalInfo() {
        Map<Object, Object> map = new HashMap<>();
        map.put("license", et_car_num.getText().toString());
        map.put("img", mUpLoadPicUrl);
        map.put("patrolman", AccountUtils.getsUserId());
        map.put("starttime", tv_time.getText().toString());
        map.put("spaceCode", et_park_num.getText().toString());


        OkHttpManager.getInstance().postJson(HttpSetUitl.ADD_XUN_CHA_FUZHU, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response originalResponse, String resultJson) {
                try {
                    mLoadingDialog.dismiss();
                    HttpResBean bean = GsonUtil.GsonToBean(resultJson, HttpResBean.class);
                    // On success, opens the order list and closes this screen. Any other parsed
                    // result only dismisses the dialog, with no message.
                    if (bean != null && bean.isSuccess()) {
                        ZJToastUtil.showShort("创建成功");
                        Intent intent = new Intent(XunJianFuZhuActivity.this, SeeOrderActivity.class);
                        startActivity(intent);
                        // Finishing after starting SeeOrderActivity removes this form from the
                        // back stack, so going back from the order list does not return to it.
                        finish();
                    }
                } catch (Exception ex) {
                    mLoadingDialog.dismiss();
                    ZJToastUtil.showShort("数据解析失败");
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                mLoadingDialog.dismiss();
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete(String result) {
                mLoadingDialog.dismiss();
            }
        });
    }


    private GalleryConfig galleryConfig;
    /**
     * Also handed to GalleryConfig through pathList as the record of already-picked images. The
     * callback refills it on each selection, and only its first element is used.
     */
    private List<String> picpath = new ArrayList<>();
    /**
     * Only onSuccess changes state; the other callbacks just log.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
            Log.i("IHandlerCallBack", "onStart: 开启");
        }

        @Override
        public void onSuccess(List<String> photoList) {
            Log.i("IHandlerCallBack", "onSuccess: 返回数据");
            picpath.clear();
            picpath.addAll(photoList);
            // The first path is both previewed and kept as the photo to submit. A null or empty
            // first path leaves any earlier selection in place.
            if (picpath.get(0) != null && picpath.get(0).length() > 0) {
                //显示所选图片
                uploadPic(picpath.get(0));
                mSelectPicPath = picpath.get(0);
            }
        }

        @Override
        public void onCancel() {
            Log.i("IHandlerCallBack", "onCancel: 取消");
        }

        @Override
        public void onFinish() {
            Log.i("IHandlerCallBack", "onFinish: 结束");
        }

        @Override
        public void onError() {
            Log.i("IHandlerCallBack", "onError: 出错");
        }
    };

    /**
     * Rebuilt before every open, so each launch carries the current picpath list and callback. It
     * is set up for a single image with no crop and no camera button inside the gallery.
     */
    private void initGalleryConfig() {
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口（要求全部实现）
                .provider(GlobalConstants.PACK_NAME)   // provider
                .pathList(picpath)             // 记录已选的图片
                .multiSelect(false)                      // 是否多选
                .multiSelect(false, 1)   // 配置是否多选的同时 配置多选数量
                .maxSize(1)                            // 配置多选时 的多选数量
                .crop(false)                             // 是否开启裁剪功能
                .crop(false, 1, 1, 500, 500)  // 配置裁剪功能的参数，裁剪比例 1:1
                .isShowCamera(false)                     // 是否显示相机按钮
                .filePath("/Gallery/Pictures")          // 图片存放路径
                .build();
    }


    /**
     * Offers a camera item and a gallery item. Runtime permissions exist from Android 6.0 (API 23,
     * M), so below that the camera item opens the camera directly.
     */
    private void showSelectPicDialog() {
        new ActionSheetDialog(this)
                .builder().setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(LanguageUtil.getFinalLanguage("拍照"), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // Request code 5 is matched in
                                    // onRequestPermissionsResult, which opens the camera once
                                    // access is granted.
                                    if (ContextCompat.checkSelfPermission(XunJianFuZhuActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                        // 进入到这里代表没有权限.
                                        ActivityCompat.requestPermissions(XunJianFuZhuActivity.this, new String[]{
                                                Manifest.permission.CAMERA,
                                        }, 5);
                                    } else {
                                        openCamera();
                                    }
                                } else {
                                    openCamera();
                                }
                            }
                        })
                .addSheetItem(LanguageUtil.getFinalLanguage("从手机相册选择"),
                        ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // No permission check here: this dialog is only reached after
                                // gotoSelectPic has found or been granted storage access.
                                initGalleryConfig();
                                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(XunJianFuZhuActivity.this);
                            }
                        }).show();
    }

    /**
     * 跳转相机
     */
    private void openCamera() {
        initGalleryConfig();
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(XunJianFuZhuActivity.this);
    }

    //进入选择图片(先申请存储权限)
    private void gotoSelectPic() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ZJToastUtil.showShort("请在设置-应用管理中,开启此应用读写手机存储授权。");
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            }
        } else {
            showSelectPicDialog();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i("requestCode ==", requestCode + "");
        if (requestCode == 3) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showSelectPicDialog();
            } else {
                ZJToastUtil.showShort("请在设置-应用管理中,开启此应用读写手机存储授权。");
            }
        }
        if (requestCode == 5) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ZJToastUtil.showShort("相机权限禁用了。请开启相机权");
            }
        }
    }

    /**
     * Delivered on the main thread, so the view can be set directly. The event's spaceCode is both
     * what is shown and what commitFinalInfo later sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectParkNumEvent event) {
        et_park_num.setText(event.spaceCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
