/*
 * Builds a one-page query for a month of the current user's sign-ins and posts it as JSON to
 * SIGN_IN_HISTORY_URL. It then hands the parsed records to the view, or signals an error without
 * any detail.
 */
package com.evvenor.xungengyuan.presenter;

import android.util.Log;

import com.evvenor.xungengyuan.bean.SignInInfo;
import com.evvenor.xungengyuan.tools.AccountUtils;
import com.evvenor.xungengyuan.tools.CallBackUTF8;
import com.evvenor.xungengyuan.tools.GsonUtil;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.evvenor.xungengyuan.uiinterface.ISignInView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 签到历史: 某个月 (yyyy-MM) 的签到记录
 */
public class SignInPresenter {
    private ISignInView mView;

    public SignInPresenter(ISignInView view) {
        this.mView = view;
    }

    /**
     * yearMonth is sent unchanged as clockdate and is not validated here.
     */
    public void getHistoryList(String yearMonth) {
        Map<Object, Object> entity = new HashMap<>();
        entity.put("clockdate", yearMonth);
        entity.put("patrolmenid", AccountUtils.getsUserId());
        Map<Object, Object> pager = new HashMap<>();
        // Page 1 with size 31 matches the day count of the longest month; any rows past the 31st
        // are not requested.
        pager.put("current", 1);
        pager.put("size", 31);
        // The request body shape is {entity: {clockdate, patrolmenid}, pager: {current: 1, size:
        // 31}}.
        Map<Object, Object> map = new HashMap<>();
        map.put("entity", entity);
        map.put("pager", pager);
        OkHttpManager.getInstance().postJson(HttpSetUitl.SIGN_IN_HISTORY_URL, map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                Log.d("getHistoryList", " result = " + result);
                SignInInfo bean = null;
                try {
                    // The result is parsed as SignInInfo, which reuses the success and obj fields
                    // of SignInRecord.
                    bean = GsonUtil.GsonToBean(result, SignInInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null && bean.isSuccess() && bean.getObj() != null) {
                    // records can still be null here if obj lacks it, and the view receives it as
                    // is.
                    mView.onSignInSuc(bean.getObj().getRecords());
                } else {
                    mView.onSignInErr();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                mView.onSignInErr();
            }

            @Override
            public void onComplete(String result) {
                mView.onSignInErr();
            }
        });
    }
}
