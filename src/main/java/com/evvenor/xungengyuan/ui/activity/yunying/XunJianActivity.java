/*
 * Runs an inspection form: the user picks a device type, picks a device code in
 * SelectParkNumActivity, enters details and an amount, attaches photos and submits everything as
 * one JSON post. The device code comes back as a SelectParkNumEvent over EventBus. The bus is
 * registered in onCreate and unregistered in onDestroy. Photos from the camera or gallery are
 * uploaded as soon as they are picked. mPicPathList holds the local paths shown in the grid, and
 * mImageList maps each path to its server URL. On create, the parking lot info is fetched to fill
 * the area and lot labels, and it is cached in MyApplication.sParkInfo.
 */
package com.evvenor.xungengyuan.ui.activity.yunying;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.adapter.FeedBackAddPicAdapter;
import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.HeadImg;
import com.evvenor.xungengyuan.bean.HttpResBean;
import com.evvenor.xungengyuan.bean.ParkInfo;
import com.evvenor.xungengyuan.event.SelectParkNumEvent;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.CompressImageUtils;
import com.evvenor.xungengyuan.tools.DSDataUtil;
import com.evvenor.xungengyuan.tools.GlideImageLoader;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.evvenor.xungengyuan.ui.Dialog.ActionSheetDialog;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XunJianActivity extends DSBaseActivity {
    /**
     * An entry appears only after that photo's upload reports status "200", so commitInfo can tell
     * finished uploads from pending or failed ones.
     */
    private Map<String, String> mImageList = new HashMap<>();
    private FeedBackAddPicAdapter mFeedBackAddPicAdapter;
    /**
     * Photos appear here in display order. The same list object is given to the gallery config as
     * the already-selected paths, and its contents are replaced on each gallery result.
     */
    private List<String> mPicPathList = new ArrayList<>();
    /**
     * Built on the first tap on the type field and reused afterwards, so reopening the picker
     * keeps the earlier selection (isRestoreItem(true)).
     */
    private OptionsPickerView mDevicePickerView;
    private RecyclerView pic_recyclerview;
    /**
     * Rebuilt before every camera or gallery launch, so it always carries the current mPicPathList
     * and callback.
     */
    private GalleryConfig galleryConfig;
    private TextView tv_area;
    private TextView tv_tingchechang;
    private TextView tv_type;
    private TextView edit_bianhao;
    private EditText edit_intro;
    private EditText edit_money;
    private TextView btn_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_xun_jian);
        // Lets the device code chosen in SelectParkNumActivity reach onEvent while this screen
        // waits in the back stack.
        EventBus.getDefault().register(this);
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("巡检"));
        tv_right.setText(LanguageUtil.getFinalLanguage("巡检记录"));
        img_right.setVisibility(View.GONE);
        img_right1.setVisibility(View.GONE);
        initAddPicView();
        tv_area = findViewById(R.id.tv_area);
        tv_tingchechang = findViewById(R.id.tv_tingchechang);
        tv_type = findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        edit_bianhao=findViewById(R.id.edit_bianhao);
        edit_bianhao.setOnClickListener(this);
        edit_intro=findViewById(R.id.edit_intro);
        edit_money=findViewById(R.id.edit_money);
        btn_commit=findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        // The request fills the labels asynchronously. The lines below fill them at once from any
        // earlier cached result, so they are not blank while the request runs.
        getCarParkInfo();
        // Both checks are needed: the cache is unset before any fetch, and a cached response may
        // carry no object.
        if (MyApplication.sParkInfo != null && MyApplication.sParkInfo.getObj() != null) {
            tv_area.setText(MyApplication.sParkInfo.getObj().getParkingaddr());
            tv_tingchechang.setText(MyApplication.sParkInfo.getObj().getParkingname());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hints are set here rather than in onCreate, so they are read again through LanguageUtil
        // each time the screen comes back to the front.
        tv_type.setHint(LanguageUtil.getFinalLanguage("请选择设备类型"));
        edit_bianhao.setHint(LanguageUtil.getFinalLanguage("请选择设备编码"));
        edit_intro.setHint(LanguageUtil.getFinalLanguage("请输入详情信息"));
        edit_money.setHint(LanguageUtil.getFinalLanguage("请输入金额"));
    }

    /**
     * 获取停车场信息
     */
    private void getCarParkInfo() {
        // The user id travels only in the query string; postJson is given a null body.
        String url = "https://203.0.113.1:9095/smartparking/patrolmen/getPatrolmenLot?id=" + AccountUtils.getsUserId();
        OkHttpManager.getInstance().postJson(url, null, new CallBackUTF8() {

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    ParkInfo parkInfo = GsonUtil.GsonToBean(result, ParkInfo.class);
                    if (parkInfo != null) {
                        // The parsed response is cached even when isSuccess is false. Later
                        // instances read it in onCreate, guarded by the null check on getObj.
                        MyApplication.sParkInfo = parkInfo;
                        if (parkInfo.isSuccess()) {
                            tv_area.setText(parkInfo.getObj().getParkingaddr());
                            tv_tingchechang.setText(MyApplication.sParkInfo.getObj().getParkingname());
                        }
                    }
                    Log.d("getCarParkInfo", result);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from parsing or from updating the labels ends here with a
                    // generic parse-failure toast.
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
     * 选择设备类型
     */
    private void showShebei() {
        if (mDevicePickerView == null) {
            // Kept raw so it can go straight to setPicker. The order of the adds fixes the index
            // mapping: option 0, 1 and 2 are the first, second and third names.
            final List deviceTypeNames = new ArrayList<>();
            deviceTypeNames.add(LanguageUtil.getFinalLanguage("灯杆"));
            deviceTypeNames.add(LanguageUtil.getFinalLanguage("摄像头"));
            deviceTypeNames.add(LanguageUtil.getFinalLanguage("车位"));
            //条件选择器
            mDevicePickerView = new OptionsPickerBuilder(XunJianActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    tv_type.setText((String) deviceTypeNames.get(options1));
                }
            }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int options2, int options3) {
                }
            })
                    .setDecorView((RelativeLayout) findViewById(R.id.rl_root))
                    .setSubmitText(LanguageUtil.getFinalLanguage("确定"))//确定按钮文字
                    .setCancelText(LanguageUtil.getFinalLanguage("取消"))//取消按钮文字
                    .setTitleText(LanguageUtil.getFinalLanguage("选择设备"))
                    .setSubCalSize(16)
                    .setTitleSize(18)
                    .setTitleColor(getResources().getColor(R.color.main_title_blue))
                    .setSubmitColor(getResources().getColor(R.color.main_title_blue))
                    .setCancelColor(getResources().getColor(R.color.color_909090))
                    .setContentTextSize(18)
                    .setLabels("", "", "")
                    .isCenterLabel(false)
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(false)
                    .isDialog(false)
                    .isRestoreItem(true)
                    .build();
            mDevicePickerView.setPicker(deviceTypeNames);
        }
        mDevicePickerView.show();
    }

    /**
     * 初始化图片
     */
    private void initAddPicView() {
        pic_recyclerview = findViewById(R.id.pic_recyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(XunJianActivity.this, 3);
        pic_recyclerview.setLayoutManager(gridLayoutManager);
        // Three columns per row; the adapter's 4 matches the four-photo cap set in
        // initGalleryConfig.
        mFeedBackAddPicAdapter = new FeedBackAddPicAdapter(XunJianActivity.this, 4);
        pic_recyclerview.setAdapter(mFeedBackAddPicAdapter);
    }


    /**
     * 选择图片dialog
     */
    private void showSelectPicDialog() {
        new ActionSheetDialog(XunJianActivity.this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(LanguageUtil.getFinalLanguage("拍照"), ActionSheetDialog.SheetItemColor.BLACK,
                        which -> {
                            // Below Android 6.0 permissions are granted at install, so the camera
                            // opens directly. From 6.0 on, a missing camera permission is
                            // requested with code 5, and onRequestPermissionsResult opens the
                            // camera once it is granted.
                            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(XunJianActivity.this,
                                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(XunJianActivity.this, new String[]{Manifest.permission.CAMERA},
                                            5);
                                } else {
                                    openCamera();
                                }
                            }else {
                                openCamera();
                            }
                        })
                .addSheetItem(LanguageUtil.getFinalLanguage("从手机相册选择"), ActionSheetDialog.SheetItemColor.BLACK,
                        which -> {
                            selectPic();
                        }).show();
    }

    private void openCamera() {
        initGalleryConfig();
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(XunJianActivity.this);
    }

    //选择图片
    private void selectPic() {
        initGalleryConfig();
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(XunJianActivity.this);
    }

    private void initGalleryConfig() {
        // For a repeated setting the later call wins: multiSelect(true, 4) and maxSize(4) cap the
        // pick at four, and crop stays off. pathList passes mPicPathList so earlier picks show as
        // selected in the gallery.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                .provider(getPackageName() + ".fileprovider")   // provider
                .pathList(mPicPathList)                         // 记录已选的图片
                .multiSelect(true)// 是否多选
                .multiSelect(true, 4) // 配置是否多选的同时 配置多选数量
                .maxSize(4)                             // 配置多选时 的多选数量
                .crop(false)                         // 不开启裁剪功能
                .crop(false, 1, 1, 500, 500)   // 配置裁剪功能的参数，裁剪比例 1:1
                .isShowCamera(false)                    // 是否显示相机按钮
                .filePath("/Gallery/applyforsale")          // 图片存放路径
                .build();
    }


    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
            Log.i("iHandlerCallBack", "onStart: 开启");
        }

        @Override
        public void onSuccess(List<String> photoList) {
            Log.i("iHandlerCallBack", "onSuccess: 返回数据");
            // Only a list longer than nine paths is trimmed, by dropping its first entry.
            if (photoList != null && photoList.size() > 9) {
                photoList.remove(0);
            }
            // Uploads start only for paths not already in mPicPathList, so photos kept from an
            // earlier pick are not sent again. Each new path gets its own request, and the results
            // may arrive in any order.
            for (String photo : photoList) {
                if (!mPicPathList.contains(photo)) {
                    uploadImg(HttpSetUitl.UPLOAD_FILE, photo);
                }
            }
            // The returned list replaces the old one, so photos deselected in the gallery leave
            // the grid. Their mImageList entries remain but are ignored, because commitInfo walks
            // mPicPathList.
            mPicPathList.clear();
            mPicPathList.addAll(photoList);
            // The adapter is refreshed only when the first returned path is non-empty.
            if (mPicPathList.get(0) != null && mPicPathList.get(0).length() > 0) {
                mFeedBackAddPicAdapter.setPicUrlList(mPicPathList);
                mFeedBackAddPicAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
            Log.i("", "onCancel: 取消");
        }

        @Override
        public void onFinish() {
            Log.i("", "onFinish: 结束");

        }

        @Override
        public void onError() {
            Log.i("", "onError: 出错");
        }
    };

    //获取压缩后的图片
    private synchronized void initLuban(String photoPath) {
        // Compresses the photo through CompressImageUtils. On success it only checks the output
        // name, showing a toast for a .gif; the output file is not used further.
        CompressImageUtils.setLuBan(this, photoPath, new CompressImageUtils.ICallback<File>() {
            @Override
            public void onSucceed(@NonNull File outFile) {
                if (outFile.getName().endsWith(".gif")) {
                    ZJToastUtil.showShort("不支持上传动态图片，请更换");
                    return;
                }
            }

            @Override
            public void onError(@NonNull String e) {

            }
        });
    }

    /**
     * 上传图片到服务器
     */
    public void uploadImg(String url, String photoFile) {
        // With no user id the method returns before any request. The photo stays in the grid but
        // never gets a URL in mImageList, so commitInfo leaves it out.
        if (AccountUtils.sUserId == null || AccountUtils.sUserId.length() == 0) {
            return;
        }
        // The form map is empty; the file at photoFile is the only payload.
        Map<String, String> map = new HashMap<>();
        OkHttpManager.getInstance().upLoadOneFileList(url, map, photoFile, new CallBackUTF8() {

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("uploadImg", "uploadImg=" + result);
                    HeadImg headImg = GsonUtil.GsonToBean(result, HeadImg.class);
                    if (headImg != null) {
                        // Status is compared as the string "200". Any other status shows the
                        // server message and leaves the path without a URL.
                        if ("200".equals(headImg.getStatus())) {
                            // Keyed by the local path captured by this callback, which is how
                            // commitInfo and the delete handler find the URL again.
                            mImageList.put(photoFile, headImg.getObj().getUrl());
                        } else {
                            ZJToastUtil.showToast(headImg.getMsg());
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 3 is the storage request sent from the ll_select_pic click; once it is granted, the
        // camera-or-gallery sheet opens.
        if (requestCode == 3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//读取手机存储权限
                showSelectPicDialog();
            } else {
                ZJToastUtil.showShort("请在设置-应用管理中,开启此应用读写手机存储授权。");
            }
        }
        // Code 5 is the camera request sent from the camera item in showSelectPicDialog.
        if (requestCode == 5) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//相机权限
                openCamera();
            } else {
                ZJToastUtil.showShort("相机权限禁用了。请开启相机权");
            }
        }
    }

    @Override
    public void onViewClick(View v) {
        // Clicks from every view that has this activity as its listener arrive here, including the
        // row views whose ids are handled below.
        super.onViewClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_commit:
                commitInfo();
                break;
            case R.id.edit_bianhao:
                intent = new Intent(XunJianActivity.this, SelectParkNumActivity.class);
                String type = tv_type.getText().toString();
                // The extra is chosen by comparing the shown text with the translated names that
                // fill the picker. With no type chosen, no branch matches and
                // SelectParkNumActivity starts without a "detail" extra. The picked code returns
                // through onEvent.
                if (type.equals(LanguageUtil.getFinalLanguage("灯杆"))) {
                    intent.putExtra("detail", SelectParkNumActivity.FROM_DENG_GAN);
                } else if (type.equals(LanguageUtil.getFinalLanguage("摄像头"))) {
                    intent.putExtra("detail", SelectParkNumActivity.FROM_CAMERA);
                } else if (type.equals(LanguageUtil.getFinalLanguage("车位"))) {
                    intent.putExtra("detail", SelectParkNumActivity.FROM_CHE_WEI);
                }
                startActivity(intent);
                break;
            case R.id.iv_btn_delete:
                // The button's tag is read as its photo's local path. Removing it from both
                // collections keeps its URL out of a later commit.
                String url = (String) v.getTag();
                if (mPicPathList != null && mPicPathList.contains(url)) {
                    mPicPathList.remove(url);
                    mImageList.remove(url);
                    mFeedBackAddPicAdapter.setPicUrlList(mPicPathList);
                    mFeedBackAddPicAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_select_pic:
                // If storage permission was refused before, so the rationale is true, only a toast
                // is shown and no request is made. Otherwise the permission is requested with code
                // 3, or the sheet opens if it is already granted.
                if (ContextCompat.checkSelfPermission(XunJianActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(XunJianActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ZJToastUtil.showShort("请在设置-应用管理中,开启此应用读写手机存储授权。");
                    } else {
                        ActivityCompat.requestPermissions(XunJianActivity.this, new String[]{Manifest.permission
                                .WRITE_EXTERNAL_STORAGE}, 3);
                    }
                } else {
                    showSelectPicDialog();
                }
                break;
            case R.id.tv_right:
                intent=new Intent(XunJianActivity.this, XunJianRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_type:
                showShebei();
                break;

        }

    }

    /**
     * 提交
     */
    private void commitInfo() {
        String type = tv_type.getText().toString();
        String bianhao = edit_bianhao.getText().toString();
        String intro = edit_intro.getText().toString();
        String money = edit_money.getText().toString();
        // Type, code and details are checked in that order, and the first empty one stops the
        // submit with a toast. The amount is not checked and is sent as typed.
        if(TextUtils.isEmpty(type)){
            ZJToastUtil.showShort("请选择设备类型");
            return;
        }
        if(TextUtils.isEmpty(bianhao)){
            ZJToastUtil.showShort("请选择设备编号");
            return;
        }
        if(TextUtils.isEmpty(intro)){
            ZJToastUtil.showShort("请输入详细信息");
            return;
        }
        Map<Object, Object> map = new HashMap<>();
        map.put("inspectionid", AccountUtils.getsUserId());
        map.put("incontent", intro);
        // The timestamp is taken on the device at submit time.
        map.put("intime", DSDataUtil.getDateTimeAll());
        map.put("equipment", type);
        map.put("equipmentcode", bianhao);
        map.put("money", money);
        List<String> img = new ArrayList<>();
        // A URL is added only for photos still in the grid whose upload has already succeeded;
        // uploads still running or failed are skipped. Example: three photos whose second upload
        // failed give "url1,url3".
        for (String path : mPicPathList) {
            if (mImageList.containsKey(path)) {
                img.add(mImageList.get(path));
            }
        }
        // With no finished uploads this is an empty string.
        map.put("img", TextUtils.join(",", img));
        mLoadingDialog.show();
        OkHttpManager.getInstance().postJson("https://203.0.113.1:9095/smartparking/inspectionrecord", map, new CallBackUTF8() {

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    mLoadingDialog.dismiss();
                    HttpResBean httpResBean = GsonUtil.GsonToBean(result, HttpResBean.class);
                    if (httpResBean != null) {
                        // Only a successful response opens the record list and finishes this
                        // screen. An unsuccessful one gives no toast and leaves the form filled
                        // for another try.
                        if (httpResBean.isSuccess()) {
                            ZJToastUtil.showShort("提交成功");
                            Intent intent=new Intent(XunJianActivity.this, XunJianRecordActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (Exception e) {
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
                // Runs after the other callbacks' own dismiss calls, so the loading dialog is
                // closed on every path.
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Delivered on the main thread, so the view can be set directly. spaceCode becomes the
     * equipmentcode that commitInfo sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectParkNumEvent event) {
        edit_bianhao.setText(event.spaceCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
