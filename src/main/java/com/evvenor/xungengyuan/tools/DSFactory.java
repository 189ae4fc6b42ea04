/*
 * Wraps a content view in a StatusLayoutManager with the builder's default layouts and passes the
 * listener for clicks on child views of those status layouts.
 */
package com.evvenor.xungengyuan.tools;

import android.view.View;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class DSFactory {

    //在内容视图上叠加加载中/空/出错状态
    public static StatusLayoutManager getStatusLayoutManager(View content, OnStatusChildClickListener listener) {
        return new StatusLayoutManager.Builder(content).setOnStatusChildClickListener(listener).build();
    }
}
