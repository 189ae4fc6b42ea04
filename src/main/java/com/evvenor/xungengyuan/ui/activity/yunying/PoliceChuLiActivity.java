/*
 * Lets the user attach one photo and a written explanation to the alarm record passed in the
 * "detail" extra, then submits them as two chained network calls. Tapping the icon checks storage
 * permission (request code 3) before showing a camera/gallery sheet, and the camera also needs
 * camera permission (request code 5). The gallery callback stores the first picked path in
 * mSelectPath and swaps the placeholder for a preview. Submitting uploads that file, keeps the
 * returned URL in mUpLoadPicUrl, then updates the record with status 1. On success it posts
 * PoliceChuLiEvent and closes.
 */
package com.evvenor.xungengyuan.ui.activity.yunying;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.HttpResBean;
import com.evvenor.xungengyuan.bean.PoliceInfo;
import com.evvenor.xungengyuan.bean.UpLoadHeadInfo;
import com.evvenor.xungengyuan.event.PoliceChuLiEvent;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.GlideImageLoader;
import com.evvenor.xungengyuan.tools.GlobalConstants;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.evvenor.xungengyuan.ui.Dialog.ActionSheetDialog;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PoliceChuLiActivity extends DSBaseActivity {
    private Button btn_commit;
    private ImageView iv_selected_pic;
    private ImageView iv_select_icon;
    private EditText edit_text;
    private TextView tv_select_pic;
    private TextView tv_intro;

    /**
     * Local path of the chosen image, set only by iHandlerCallBack.onSuccess; while null or empty,
     * submitting shows a toast instead of uploading.
     */
    private String mSelectPath;
    /**
     * Image URL returned by the upload response, read by commitInfo when it builds the update
     * request.
     */
    private String mUpLoadPicUrl;
    /**
     * Record being handled; commitInfo reads its id, space number and plate number, so the
     * activity must be started with the "detail" extra.
     */
    private PoliceInfo.ObjBean.RecordsBean mPoliceInfo;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_police_chu_li);
        initTitleView();
        iv_selected_pic = (ImageView)findViewById(R.id.iv_selected_pic);
        iv_select_icon = (ImageView)findViewById(R.id.iv_select_icon);
        iv_select_icon.setOnClickListener(this);
        tv_main_title.setText(LanguageUtil.getFinalLanguage("违停处理"));
        iv_select_icon = (ImageView)findViewById(R.id.iv_select_icon);
        edit_text = (EditText) findViewById(R.id.edit_text);
        tv_select_pic = (TextView) findViewById(R.id.tv_select_pic);
        btn_commit = (Button)findViewById(R.id.btn_commit);

        btn_commit.setOnClickListener(this);
        tv_intro = (TextView)findViewById(R.id.tv_intro);

        // The record arrives as a Serializable extra; PoliceDetailActivity sends it under the
        // "detail" key.
        Intent intent = getIntent();
        if(intent.hasExtra("detail")){
            mPoliceInfo = (PoliceInfo.ObjBean.RecordsBean) intent.getSerializableExtra("detail");
        }

    }

    /**
     * The labels are reapplied through LanguageUtil on every resume, so they follow the language
     * setting whenever the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tv_select_pic.setText(LanguageUtil.getFinalLanguage("点击拍照取证"));
        btn_commit.setText(LanguageUtil.getFinalLanguage("提交处理意见"));
        tv_intro.setText(LanguageUtil.getFinalLanguage("违章处理说明"));
        edit_text.setHint(LanguageUtil.getFinalLanguage("请输入300字以内说明"));
        btn_commit.setText(LanguageUtil.getFinalLanguage("提交处理意见"));
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()){
            case R.id.iv_select_icon:
                gotoSelectPic();
                break;
            case R.id.btn_commit:
                // A photo is required; the explanation text may be empty and is sent as-is.
                if(mSelectPath == null || mSelectPath.length() == 0 ){
                    ZJToastUtil.showShort("请上传图片");
                }else {
                    uploadPic(mSelectPath);
                }
                break;
        }
    }

    /**
     * Runs only after commitPic has stored mUpLoadPicUrl. It sends a JSON PUT to the update
     * endpoint with the record id appended to the path, setting pstatus to 1 together with the
     * explanation, image URL, space code and plate number.
     */
    private void commitInfo(){
        Map<String, Object> params = new HashMap<>();
        params.put("pstatus", 1);
        params.put("explaintion", edit_text.getText().toString());
        params.put("img", mUpLoadPicUrl);
        params.put("spacecode", mPoliceInfo.getSpacenumber());
        params.put("platenumber", mPoliceInfo.getPlatenumber());

        OkHttpManager.getInstance().putJson("https://203.0.113.1:9095/smartparking/abnormal/update/" + mPoliceInfo.getId(), params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try{
                    // The dialog is dismissed before parsing, so it closes even if parsing throws.
                    // A response that is not marked successful leaves the screen open with no
                    // message.
                    mLoadingDialog.dismiss();
                    HttpResBean resData = GsonUtil.GsonToBean(result, HttpResBean.class);
                    if(resData != null && resData.isSuccess()){
                        ZJToastUtil.showShort("处理成功");
                        // PoliceDetailActivity subscribes to this event and hides its action
                        // buttons so the same record is not handled again.
                        EventBus.getDefault().post(new PoliceChuLiEvent());
                        finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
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
     * Shows a loading dialog that cannot be dismissed by an outside touch, then starts the upload;
     * the dialog stays up across both requests until a callback dismisses it.
     */
    public void uploadPic(String path) {
        Log.d("uploadPic "," path = " + path);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
        commitPic(path);
    }

    public void commitPic(final String path){
        // Uploads the single file at path with no extra form fields; the response is expected to
        // carry a status and an obj with a url.
        String url = "https://203.0.113.1:9095/member/user/importHead";
        OkHttpManager.getInstance().upLoadOneFileList(url, null, path,new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("uploadPic", "result = " + result);
                    UpLoadHeadInfo data = GsonUtil.GsonToBean(result, UpLoadHeadInfo.class);
                    if (data != null) {
                        // Status is compared as the string "200". Only on that status does the
                        // chain continue to commitInfo; every other outcome just closes the
                        // loading dialog.
                        if("200".equals(data.getStatus())){
                            mUpLoadPicUrl = data.getObj().getUrl();
                            commitInfo();
                        }else {
                            mLoadingDialog.dismiss();
                        }
                    }else {
                        mLoadingDialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mLoadingDialog.dismiss();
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
     * Shared list handed to GalleryConfig as the current selection and refilled by the callback
     * each time a pick succeeds.
     */
    private List<String> picpath = new ArrayList<>();

    /**
     * Rebuilds the picker configuration before every open: one image at most, no cropping, no
     * camera tile inside the gallery, with results delivered to iHandlerCallBack.
     */
    private void initGalleryConfig(){
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider(GlobalConstants.PACK_NAME)
                .pathList(picpath)
                .multiSelect(false)
                .multiSelect(false, 1)
                .maxSize(1)
                .crop(false)
                .crop(false, 1, 1, 500, 500)
                .isShowCamera(false)
                .filePath("/Gallery/Pictures")
                .build();
    }

    /**
     * Neither an outside touch nor back dismisses the sheet, so the user must choose one of the
     * two actions.
     */
    private void showSelectPicDialog(){

        new ActionSheetDialog(this).builder().setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(LanguageUtil.getFinalLanguage("拍照"), ActionSheetDialog.SheetItemColor.BLACK,
                        which -> {
                            //点击此按钮 即可打开拍照
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    int cameraPermission = ContextCompat.checkSelfPermission(PoliceChuLiActivity.this, Manifest.permission.CAMERA);
                                    if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(PoliceChuLiActivity.this, new String[]{Manifest.permission.CAMERA}, 5);
                                    } else {
                                        openCamera();
                                    }
                                } else {
                                    openCamera();
                                }
                        })
                .addSheetItem(LanguageUtil.getFinalLanguage("从手机相册选择"), ActionSheetDialog.SheetItemColor.BLACK,
                        which -> {
                            //点击此按钮 即可打开开图库
                            initGalleryConfig();
                            // The gallery path needs no extra check here, because gotoSelectPic
                            // already required storage permission before showing this sheet.
                            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(PoliceChuLiActivity.this);
                        }).show();
    }

    private void openCamera(){
        initGalleryConfig();
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(PoliceChuLiActivity.this);
    }

    /**
     * When the system says a rationale should be shown, it only shows a toast and does not request
     * again. Otherwise it requests with code 3, and a grant reopens the sheet from
     * onRequestPermissionsResult.
     */
    private void gotoSelectPic(){
        int storagePermission = ContextCompat.checkSelfPermission(PoliceChuLiActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(storagePermission != PackageManager.PERMISSION_GRANTED){
            if (ActivityCompat.shouldShowRequestPermissionRationale(PoliceChuLiActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ZJToastUtil.showShort("请在设置-应用管理中,开启此应用读写手机存储授权。");
            } else {
                ActivityCompat.requestPermissions(PoliceChuLiActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            }
        }else{
            showSelectPicDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 3 is storage, leading to the picker sheet, and 5 is camera, leading to
        // openCamera. An empty grantResults array, as when the request is interrupted, is treated
        // as a denial.
        Log.i("requestCode ==",""+requestCode);
        if(requestCode == 3){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showSelectPicDialog();
            } else {
                ZJToastUtil.showShort("请在设置-应用管理中,开启此应用读写手机存储授权。");
            }
        }
        if(requestCode == 5){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ZJToastUtil.showShort("相机权限禁用了。请开启相机权");
            }
        }
    }

    /**
     * Receives picker results; only onSuccess changes state, the other callbacks only log.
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
            // Only a non-empty first path replaces the selection; otherwise the previous
            // mSelectPath and preview stay unchanged.
            if(picpath.get(0) != null && picpath.get(0).length() > 0){

                mSelectPath = picpath.get(0);
                DSImageUtils.loadFitCenter(PoliceChuLiActivity.this,mSelectPath,iv_selected_pic);
                // The placeholder text and the camera icon are hidden once a photo is shown, so
                // that icon can no longer reopen the picker.
                tv_select_pic.setVisibility(View.GONE);
                iv_select_icon.setVisibility(View.GONE);
                iv_selected_pic.setVisibility(View.VISIBLE);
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
     * Assigned by initGalleryConfig just before each open or openCamera call.
     */
    private GalleryConfig galleryConfig;
}
