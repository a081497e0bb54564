// Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout: what a header or listener may ask of the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);
}
