/*
 * Uploads one local file by path to UPLOAD_HEADER. The parsed UpLoadHeadInfo goes to the view only
 * when status is "200" and obj is present.
 */
package com.evvenor.xungengyuan.presenter;

import android.util.Log;

import com.evvenor.xungengyuan.bean.UpLoadHeadInfo;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.evvenor.xungengyuan.uiinterface.IUploadOnePicView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上传一张图片(头像)
 */
public class UplaodOnePicPresenter {
    private IUploadOnePicView mView;

    public UplaodOnePicPresenter(IUploadOnePicView view) {
        this.mView = view;
    }

    public void uploadPic(String path) {
        OkHttpManager.getInstance().upLoadOneFileList(HttpSetUitl.UPLOAD_HEADER, null, path, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                Log.d("uploadPic", " result = " + result);
                UpLoadHeadInfo info = null;
                try {
                    // A malformed body is caught and leaves info null, so the error branch reports
                    // the fixed default message.
                    info = GsonUtil.GsonToBean(result, UpLoadHeadInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (info != null && "200".equals(info.getStatus()) && info.getObj() != null) {
                    mView.onUploadPicSuc(info);
                } else {
                    // When parsing worked but status or obj failed the check, the server's msg is
                    // shown instead, and it may itself be null.
                    mView.onUploadPicError(info == null ? "上传失败" : info.getMsg());
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                // Network failures pass the IOException message straight through.
                mView.onUploadPicError(e.getMessage());
            }

            @Override
            public void onComplete(String result) {
                // onComplete is handled as an error path too, with its result string as the
                // message.
                mView.onUploadPicError(result);
            }
        });
    }
}
