/*
 * Shows the logged-in user's stored profile (mobile number, avatar, nickname) and lets the user
 * replace the avatar. onCreate registers with EventBus, finds the views, creates three presenters,
 * requests fresh user info and paints what AccountUtils already holds; onReceiveUserInfo and
 * ModifyUserInfoEvent both lead back to that repaint. A tap on the avatar runs this chain: storage
 * permission, then the action sheet, then camera (after a camera permission check) or gallery,
 * then iHandlerCallBack.onSuccess, then uploadPic, then onUploadPicSuc, then modifyHeaderPic, and
 * finally onModifyUserInfoSuc or onModifyUserInfoErr. One loading dialog is shown from uploadPic
 * until the upload or the modify step ends.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.view.TimePickerView;
import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.base.DSBaseActivity;
import com.evvenor.xungengyuan.bean.UpLoadHeadInfo;
import com.evvenor.xungengyuan.bean.UserInfo;
import com.evvenor.xungengyuan.event.ModifyUserInfoEvent;
import com.evvenor.xungengyuan.presenter.ModifyUserInfoPresenter;
import com.evvenor.xungengyuan.presenter.UplaodOnePicPresenter;
import com.evvenor.xungengyuan.presenter.UserInfoPresenter;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CommonUtils;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.tools.GlideImageLoader;
import com.evvenor.xungengyuan.tools.GlobalConstants;
import com.evvenor.xungengyuan.tools.LanguageUtil;
import com.evvenor.xungengyuan.tools.ZJToastUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.ui.Dialog.ActionSheetDialog;
import com.evvenor.xungengyuan.ui.widget.MyCircleImageView;
import com.evvenor.xungengyuan.uiinterface.IModifyUserInfoView;
import com.evvenor.xungengyuan.uiinterface.IUploadOnePicView;
import com.evvenor.xungengyuan.uiinterface.IUserInfoView;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */

public class UserCenterActivity extends DSBaseActivity implements
        IUserInfoView,
        IUploadOnePicView,
        IModifyUserInfoView {

    /**
     * Rebuilt by initGalleryConfig each time the camera or gallery is opened, so it always carries
     * iHandlerCallBack and picpath.
     */
    private GalleryConfig galleryConfig;
    private ImageView img_back;
    private MyCircleImageView img_head;
    private ImageView iv_edit_info;
    private ModifyUserInfoPresenter mModifyUserInfoPresenter;
    private TimePickerView mTimePickerView;
    private UplaodOnePicPresenter mUplaodOnePicPresenter;
    private UserInfoPresenter mUserInfoPresenter;
    private RelativeLayout rl_about_us;
    private RelativeLayout rl_name;
    private RelativeLayout rl_sign;
    private TextView tv_name;
    private TextView tv_nice_name;
    private TextView tv_nick;
    private TextView tv_sign;
    private TextView tv_title;
    private TextView tv_user_name;

    /**
     * Passed to GalleryConfig as the already-selected list and refilled with the picker's result
     * in onSuccess; only its first entry is uploaded.
     */
    private List<String> picpath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without registration onEvent never receives
        // ModifyUserInfoEvent, and without the unregister the bus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_user_center);
        // Must run before setUserInfo below, which writes to tv_name, tv_sign and img_head; those
        // fields are only assigned in initView and would be null otherwise.
        initView();

        mUserInfoPresenter = new UserInfoPresenter(this);
        mUplaodOnePicPresenter = new UplaodOnePicPresenter(this);
        mModifyUserInfoPresenter = new ModifyUserInfoPresenter(this);
        // The answer comes back in onReceiveUserInfo, which repaints the views; until then
        // setUserInfo shows whatever user AccountUtils already stores.
        mUserInfoPresenter.getUserInfo();
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_name.setText(LanguageUtil.getFinalLanguage("更换头像"));
        setUserInfo();

        tv_nice_name = findViewById(R.id.tv_nice_name);
        tv_nick = findViewById(R.id.tv_nick);
        tv_nice_name.setText(LanguageUtil.getFinalLanguage("用户名"));
        tv_nick.setText(LanguageUtil.getFinalLanguage("昵称"));

        rl_about_us = findViewById(R.id.rl_about_us);
        // The activity itself is the click listener here and for the views wired in initView;
        // onViewClick dispatches on their ids.
        rl_about_us.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText(LanguageUtil.getFinalLanguage("个人资料"));

        tv_user_name = (TextView) findViewById(R.id.tv_user_name);

        img_head = (MyCircleImageView) findViewById(R.id.img_head);
        initUserInfoView();
        img_head.setOnClickListener(this);
        iv_edit_info = (ImageView) findViewById(R.id.iv_edit_info);
        iv_edit_info.setOnClickListener(this);

        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rl_name.setOnClickListener(this);
        rl_sign = (RelativeLayout) findViewById(R.id.rl_sign);
        rl_sign.setOnClickListener(this);

        tv_sign = (TextView) findViewById(R.id.tv_sign);
    }

    private void initUserInfoView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
    }

    /**
     * Does nothing when no user is logged in, so the views keep their layout defaults. The avatar
     * URL is HttpSetUitl.BASE_IP followed by the stored relative headUrl; a null headUrl passes
     * null to the loader instead of the bare base address.
     */
    private void setUserInfo() {
        boolean isLogin = AccountUtils.isLogin();
        if (isLogin) {
            UserInfo.ObjBean user = AccountUtils.getUser();
            tv_name.setText(user.getMobile());
            DSImageUtils.loadCenterCrop(this, user.getHeadUrl() == null ? null : HttpSetUitl.BASE_IP
                    + user.getHeadUrl(), img_head);
            tv_sign.setText(user.getNickName());
        }
    }

    /**
     * The local file is shown at once as a preview. The dialog cannot be closed by touching
     * outside, and it stays up until onUploadPicError, onModifyUserInfoSuc or onModifyUserInfoErr
     * dismisses it.
     */
    public void uploadPic(String path) {
        Log.d("uploadPic ", " path = " + path);
        DSImageUtils.loadFitCenter(this, path, img_head);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
        mUplaodOnePicPresenter.uploadPic(path);
    }

    /**
     * 提交修改资料
     */
    private void modifyHeaderPic(String headUrl) {
        // The only field sent is the server URL returned by the upload, so the profile update
        // changes nothing but the avatar.
        Map<Object, Object> postData = new HashMap<>();
        postData.put("headUrl", headUrl);
        mModifyUserInfoPresenter.modifyUserInfo(postData);
    }

    private void initGalleryConfig() {


        // Later calls take over from earlier ones, so the result is single selection with a
        // maximum of one picture, no cropping and no camera button inside the gallery. picpath is
        // handed over as the list of already-picked paths.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                .provider(GlobalConstants.PACK_NAME)   // provider
                .pathList(picpath)                      // 记录已选的图片
                .multiSelect(false)                      // 是否多选
                .multiSelect(false, 1)    // 配置是否多选的同时 配置多选数量
                .maxSize(1)                             // 配置多选时 的多选数量
                .crop(false)                             // 快捷开启裁剪功能
                .crop(false, 1, 1, 500, 500)   // 配置裁剪功能的参数，裁剪比例 1:1
                .isShowCamera(false)                     // 是否显示相机按钮
                .filePath("/Gallery/Pictures")          // 图片存放路径
                .build();
    }

    /**
     * Only onSuccess acts; onStart, onCancel, onFinish and onError only log, so a cancelled or
     * failed pick leaves the avatar and the dialog state untouched.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
            Log.i("IHandlerCallBack", "onStart: 开启");
        }

        @Override
        public void onSuccess(List<String> photoList) {
            Log.i("IHandlerCallBack", "onSuccess: 返回数据");
            // Replaces the previous pick with the new result. An entry that is null or empty at
            // index 0 skips the upload.
            picpath.clear();
            picpath.addAll(photoList);
            if (picpath.get(0) != null && picpath.get(0).length() > 0) {
                uploadPic(picpath.get(0));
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
     * Offers two items, camera first and gallery second; the sheet can be closed neither by the
     * back key nor by an outside tap.
     */
    private void showSelectPicDialog() {

        new ActionSheetDialog(UserCenterActivity.this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BLACK,
                        which -> {
                            // From API 23 the camera permission is granted at runtime. When it is
                            // missing, the request result arrives in onRequestPermissionsResult
                            // under MY_CAMERA_PERMISSION_CODE, which opens the camera on grant.
                            // Older versions grant it at install time, so the camera opens
                            // directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(UserCenterActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(UserCenterActivity.this, new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                                } else {
                                    //执行打开相机方法
                                    openCamera();
                                }
                            } else {
                                // 执行打开相机方法
                                openCamera();
                            }

                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.BLACK,
                        which -> {
                            // The config is rebuilt before every open because GalleryPick is a
                            // shared instance; this way it reports to this activity's callback.
                            initGalleryConfig();
                            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(UserCenterActivity.this);
                        }).show();

    }

    /**
     * The photo taken comes back through iHandlerCallBack.onSuccess, the same as a gallery pick.
     */
    private void openCamera() {

        initGalleryConfig();

        GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(this);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // super.onViewClick still runs first; after that, rapid repeated taps are dropped, so a
        // picker or a screen is not opened twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_head:
                gotoSelectPic();
                break;
            case R.id.iv_edit_info:
                startActivity(new Intent(this, ModifyUserInfoActivity.class));
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.rl_name:
                startActivity(new Intent(this, ModifyNameActivity.class));
                break;
            case R.id.rl_sign:
                startActivity(new Intent(this, ModifySignatureActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Values 3 and 5 only have to differ, so that onRequestPermissionsResult can tell the storage
     * request from the camera request.
     */
    private static final int MY_STORAGE_PERMISSION_CODE = 3;
    private static final int MY_CAMERA_PERMISSION_CODE = 5;

    private void gotoSelectPic() {

        // Storage access gates both choices in the sheet. If a rationale should be shown after an
        // earlier denial, only a settings hint is toasted and nothing is requested. Otherwise the
        // request goes out with code 3, and its result opens the sheet from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ZJToastUtil.showShort("请在设置-应用管理中,开启此应用读写手机存储授权。");
            } else {
                // 直接申请权限
                ActivityCompat.requestPermissions(this, new
                        String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_STORAGE_PERMISSION_CODE);
            }

        } else {
            /** 有权限的话就直接进行相关操作*/
            showSelectPicDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each request asks for one permission, so only grantResults[0] is checked; an empty
        // array, as from an interrupted request, counts as a denial.
        Log.i("requestCode ==", requestCode + "");
        if (requestCode == MY_STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                //同意了
                showSelectPicDialog();

            } else {
                ZJToastUtil.showShort("请在设置-应用管理中,开启此应用读写手机存储授权。");
            }
        }
        // A separate if rather than else; the two codes differ, so at most one branch runs for any
        // result.
        if (requestCode == MY_CAMERA_PERMISSION_CODE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                //同意了
                openCamera();
            } else {
                ZJToastUtil.showShort("相机权限禁用了。请开启相机权");
            }
        }
    }

    /**
     * Delivered on the main thread because the refresh ends up writing to views. The null check
     * skips events that arrive before onCreate has created the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyUserInfoEvent event) {
        if (mUserInfoPresenter != null)
            mUserInfoPresenter.getUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销订阅者
        EventBus.getDefault().unregister(this);
    }

    /**
     * The userBean argument is ignored; the repaint reads the user stored in AccountUtils.
     */
    @Override
    public void onReceiveUserInfo(UserInfo userBean) {
        setUserInfo();
    }

    /**
     * A failed fetch is ignored, and the views keep the stored data painted in onCreate.
     */
    @Override
    public void oReceiveUserInfoErr(String msg) {

    }

    @Override
    public void onUploadPicSuc(UpLoadHeadInfo info) {
        // The in-memory user is updated and persisted before the server accepts the profile
        // change, so a later modify failure still leaves the new URL stored locally. The loading
        // dialog stays open through the modify call.
        MyApplication.sUserInfoBean.getObj().setHeadUrl(info.getObj().getUrl());
        AccountUtils.saveUserInfo(MyApplication.sUserInfoBean);
        modifyHeaderPic(info.getObj().getUrl());
    }

    //头像上传失败
    @Override
    public void onUploadPicError(String msg) {
        // setUserInfo puts the stored avatar back in place of the preview that uploadPic drew.
        mLoadingDialog.dismiss();
        ZJToastUtil.showShort(msg);
        setUserInfo();
    }

    //提交修改资料成功
    @Override
    public void onModifyUserInfoSuc() {
        // Success and failure both end the upload flow by closing the dialog opened in uploadPic.
        ZJToastUtil.showShort("修改成功");
        mLoadingDialog.dismiss();
    }

    // 提交修改资料失败
    @Override
    public void onModifyUserInfoErr(String errMsg) {
        ZJToastUtil.showShort(errMsg);
        mLoadingDialog.dismiss();
    }
}
