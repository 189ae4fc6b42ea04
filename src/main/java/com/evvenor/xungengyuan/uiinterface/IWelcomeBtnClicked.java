/*
 * A one-method listener with no arguments and no result.
 */
package com.evvenor.xungengyuan.uiinterface;

/**
 * 欢迎页最后一页的"体验"按钮
 */
public interface IWelcomeBtnClicked {
    void onTiYanBtnClick();
}
