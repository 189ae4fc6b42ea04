/*
 * Holds process-wide state in statics. The application context is set in onCreate and is null
 * before it. The current park and user stay null until other code assigns them.
 */
package com.evvenor.xungengyuan.app;

import android.app.Application;
import android.content.Context;

import com.evvenor.xungengyuan.bean.ParkInfo;
import com.evvenor.xungengyuan.bean.UserInfo;

public class MyApplication extends Application {

    public static ParkInfo sParkInfo;          //当前巡检人员的停车场
    public static UserInfo sUserInfoBean;      //当前登录用户
    private static Context sContext;

    //工具类（吐司、账号、微信检查）使用的全局 Context
    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }
}
