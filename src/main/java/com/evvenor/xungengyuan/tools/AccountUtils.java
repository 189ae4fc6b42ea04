/*
 * Keeps the logged-in user in memory (MyApplication.sUserInfoBean and sUserId) and mirrors both
 * into the account SharedPreferences file under two keys. load fills the in-memory profile from
 * stored JSON only when memory is empty. getsUserId resolves the id through three fallbacks.
 */
package com.evvenor.xungengyuan.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.bean.UserInfo;

//登录用户保存在 SharedPreferences（UserInfo 的 JSON），重启后仍然有效
public class AccountUtils {

    private static final String KEY_USER = "user_info";
    private static final String KEY_ID = "user_id";

    /**
     * Read from storage when the class loads. If the application context is not yet available it
     * starts null, and getsUserId retries later.
     */
    public static String sUserId = storedId();

    private static SharedPreferences prefs() {
        Context context = MyApplication.getContext();
        // Returns null when MyApplication has no context, and each caller in this class checks for
        // that before touching storage.
        return context == null ? null : context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    private static String storedId() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY_ID, null);
    }

    //内存中没有时从存储中读出
    private static UserInfo load() {
        if (MyApplication.sUserInfoBean == null && prefs() != null) {
            String json = prefs().getString(KEY_USER, null);
            if (json != null) {
                try {
                    MyApplication.sUserInfoBean = GsonUtil.GsonToBean(json, UserInfo.class);
                } catch (Exception e) {
                    // Unparsable stored JSON is treated as no user rather than thrown.
                    MyApplication.sUserInfoBean = null;
                }
            }
        }
        return MyApplication.sUserInfoBean;
    }

    public static boolean isLogin() {
        UserInfo info = load();
        return info != null && info.getObj() != null;
    }

    public static UserInfo.ObjBean getUser() {
        UserInfo info = load();
        return info == null ? null : info.getObj();
    }

    //登录时设置的 sUserId 优先，其次是保存的 id，最后是保存的用户信息中的 id
    public static String getsUserId() {
        if (sUserId == null || sUserId.length() == 0) {
            sUserId = storedId();
        }
        // Example: with no stored id but a stored profile whose obj id is 42, the first step
        // leaves sUserId null and this step sets it to 42.
        if ((sUserId == null || sUserId.length() == 0) && isLogin()) {
            sUserId = getUser().getId();
        }
        return sUserId;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // The profile is set first so getsUserId can fall back to its id when no id was stored.
        // That id is then saved under KEY_ID.
        MyApplication.sUserInfoBean = userInfo;
        String id = getsUserId();
        if (prefs() != null) {
            prefs().edit().putString(KEY_USER, GsonUtil.toJson(userInfo)).putString(KEY_ID, id).apply();
        }
    }

    public static void clearUserInfo() {
        sUserId = null;
        MyApplication.sUserInfoBean = null;
        if (prefs() != null) {
            // clear() drops both keys. apply writes asynchronously, but memory was already reset
            // above, so reads see a logged-out state at once.
            prefs().edit().clear().apply();
        }
    }
}
