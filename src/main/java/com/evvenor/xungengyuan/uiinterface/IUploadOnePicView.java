/*
 * Callbacks for one picture upload: the parsed reply, or an error message.
 */
package com.evvenor.xungengyuan.uiinterface;

import com.evvenor.xungengyuan.bean.UpLoadHeadInfo;

public interface IUploadOnePicView {
    void onUploadPicSuc(UpLoadHeadInfo info);

    void onUploadPicError(String msg);
}
