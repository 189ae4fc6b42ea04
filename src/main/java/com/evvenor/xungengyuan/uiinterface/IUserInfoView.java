/*
 * Callbacks that receive the loaded user info, or an error message.
 */
package com.evvenor.xungengyuan.uiinterface;

import com.evvenor.xungengyuan.bean.UserInfo;

public interface IUserInfoView {
    void onReceiveUserInfo(UserInfo userInfo);

    void oReceiveUserInfoErr(String errMsg);
}
