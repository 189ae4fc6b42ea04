/*
 * Callbacks that deliver sign-in records as a list, or a failure with no detail.
 */
package com.evvenor.xungengyuan.uiinterface;

import com.evvenor.xungengyuan.bean.SignInInfo;

import java.util.List;

public interface ISignInView {
    void onSignInSuc(List<SignInInfo.ObjBean.RecordsBean> list);

    void onSignInErr();
}
