// Stand-in for SmartRefreshLayout 1.x's api.RefreshHeader: a header view driven by the layout's pull and refresh states.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The layout here calls only the pull, release, animator, finish, init and state callbacks; it
 * never calls the colour, spinner-style or horizontal-drag members.
 */
public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onPulling(float percent, int offset, int headerHeight, int extendHeight);

    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    void onReleased(RefreshLayout refreshLayout, int headerHeight, int extendHeight);

    void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight);

    int onFinish(RefreshLayout layout, boolean success);

    void onInitialized(RefreshKernel kernel, int headerHeight, int extendHeight);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);
}
