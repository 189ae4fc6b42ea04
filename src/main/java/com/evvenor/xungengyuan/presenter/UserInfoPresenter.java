/*
 * Fetches the profile with postJson to GET_USER_INFO followed by the user id, passing null as the
 * request map. The profile is accepted only when status is "200" and obj is non-null.
 */
package com.evvenor.xungengyuan.presenter;

import android.util.Log;

import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.bean.UserInfo;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.evvenor.xungengyuan.uiinterface.IUserInfoView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 获取用户信息: 成功后先保存用户, 再回调界面
 */
public class UserInfoPresenter {
    private IUserInfoView mView;

    public UserInfoPresenter(IUserInfoView view) {
        this.mView = view;
    }

    public void getUserInfo() {
        OkHttpManager.getInstance().postJson(HttpSetUitl.GET_USER_INFO + AccountUtils.getsUserId(), null, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                Log.d("getUserInfo", " result = " + result);
                UserInfo userInfo = null;
                try {
                    userInfo = GsonUtil.GsonToBean(result, UserInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (userInfo != null && "200".equals(userInfo.getStatus()) && userInfo.getObj() != null) {
                    // saveUserInfo already sets MyApplication.sUserInfoBean and stores the JSON
                    // together with the resolved id; the next line assigns the same object again.
                    AccountUtils.saveUserInfo(userInfo);
                    MyApplication.sUserInfoBean = userInfo;
                    // The view is told only after the profile is in memory, so
                    // AccountUtils.getUser called from this callback already returns the new
                    // profile.
                    mView.onReceiveUserInfo(userInfo);
                } else {
                    // oReceiveUserInfoErr keeps this spelling. A parse failure gives the fixed
                    // message; otherwise the server's msg is passed on.
                    mView.oReceiveUserInfoErr(userInfo == null ? "用户信息解析失败" : userInfo.getMsg());
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                mView.oReceiveUserInfoErr(e.getMessage());
            }

            @Override
            public void onComplete(String result) {
                mView.oReceiveUserInfoErr(result);
            }
        });
    }
}
