// Stand-in for SmartRefreshLayout 1.0.4 (not served by any registry): pull-down refresh plus load-more at the list end.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener extends OnRefreshListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
