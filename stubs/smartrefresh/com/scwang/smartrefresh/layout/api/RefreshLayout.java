// Stand-in for SmartRefreshLayout 1.0.4 (not served by any registry): the refresh layout as the listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void setEnableLoadmore(boolean enable);

    void finishRefresh();

    void finishLoadmore();

    void finishLoadmoreWithNoMoreData();

    void resetNoMoreData();
}
