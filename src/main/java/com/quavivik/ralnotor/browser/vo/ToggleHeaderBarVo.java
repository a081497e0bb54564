package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 显示/隐藏header
 */
public class ToggleHeaderBarVo implements BaseJSModelData {

    /**
     * Defaults to false, so a payload without the flag hides the header.
     */
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }
}
