/*
 * Callbacks for a user-info change: success, or failure with a message.
 */
package com.evvenor.xungengyuan.uiinterface;

public interface IModifyUserInfoView {
    void onModifyUserInfoSuc();

    void onModifyUserInfoErr(String msg);
}
