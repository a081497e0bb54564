// Stand-in for SmartRefreshLayout 1.x's api.RefreshKernel: the layout's internals handed to a header (nothing is offered here).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
