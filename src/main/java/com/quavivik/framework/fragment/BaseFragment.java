/*
 * Calls the subclass hook onUserVisible 100 ms after the fragment becomes visible, either when a
 * visible hint arrives while it is resumed or when its view is created while the hint is already
 * true.
 */
package com.quavivik.framework.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 封装了Fragment的某些重要生命周期函数：在用户可见时延时回调{@link #onUserVisible()}，
 * 以便把第一次数据加载推后到用户可见的时候进行
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 可见回调的延时（毫秒）
     */
    private static final long DELAY_MILLIS = 100;

    /**
     * 用于延时回调的Handler
     */
    private Handler handler = new Handler();

    /**
     * 用户可见且已resume时延时回调{@link #onUserVisible()}
     * 
     * @param isVisibleToUser <b>true</b> 当前用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A hint received before resume posts nothing here; since both paths can post,
        // onUserVisible may run more than once and should tolerate repeat calls.
        if (isVisibleToUser && isResumed()) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    onUserVisible();
                }
            }, DELAY_MILLIS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 加入了最早可见的处理时机：View创建后若当前可见，同样延时回调{@link #onUserVisible()}
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Covers a fragment that is already visible when its view is built, such as one shown
        // outside a pager, where the hint defaults to true.
        if (getUserVisibleHint()) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    onUserVisible();
                }
            }, DELAY_MILLIS);
        }
    }

    /**
     * 当前Fragment对用户可见时回调
     */
    protected abstract void onUserVisible();
}
