// Stand-in for GalleryPick (not served by any registry).
// Told how a pick goes: onStart, then onSuccess(paths of the image files) or onCancel or onError, then onFinish.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
