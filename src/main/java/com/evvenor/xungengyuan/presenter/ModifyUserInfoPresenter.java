/*
 * Reports the outcome of the profile update to the view. A parsed status of "200" posts
 * ModifyUserInfoEvent on EventBus and then calls the success callback. Any other outcome,
 * including parse and network failures, becomes an error message.
 */
package com.evvenor.xungengyuan.presenter;

import android.util.Log;

import com.evvenor.xungengyuan.bean.HttpResBean;
import com.evvenor.xungengyuan.event.ModifyUserInfoEvent;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.evvenor.xungengyuan.uiinterface.IModifyUserInfoView;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改用户信息: 只提交改动的字段, PUT /member/user/{id}
 */
public class ModifyUserInfoPresenter {
    private IModifyUserInfoView mView;

    public ModifyUserInfoPresenter(IModifyUserInfoView view) {
        this.mView = view;
    }

    public void modifyUserInfo(Map<Object, Object> fields) {
        // The user id is read from AccountUtils.getsUserId at call time. If it returns null,
        // string concatenation appends the text null to the path.
        OkHttpManager.getInstance().putJson(HttpSetUitl.MODIFY_USER_INFO + AccountUtils.getsUserId(), fields, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                Log.d("modifyUserInfo", " result = " + result);
                HttpResBean bean = null;
                try {
                    // A parse failure is caught and leaves bean null. That falls through to the
                    // error branch with the default message instead of throwing.
                    bean = GsonUtil.GsonToBean(result, HttpResBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null && "200".equals(bean.getStatus())) {
                    // The event is posted before the view callback, so subscribers are notified
                    // even if the view callback throws.
                    EventBus.getDefault().post(new ModifyUserInfoEvent());
                    mView.onModifyUserInfoSuc();
                } else {
                    mView.onModifyUserInfoErr(bean == null ? "修改失败" : bean.getMsg());
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                mView.onModifyUserInfoErr(e.getMessage());
            }

            // onComplete is also treated as an error and passes its result string through as the
            // message.
            @Override
            public void onComplete(String result) {
                mView.onModifyUserInfoErr(result);
            }
        });
    }
}
