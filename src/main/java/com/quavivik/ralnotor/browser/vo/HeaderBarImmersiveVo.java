/*
 * Holds one boolean flag, false on a new instance, set by setImmersive and read by isImmersive.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 设置header沉浸式
 */
public class HeaderBarImmersiveVo implements BaseJSModelData {

    private boolean isImmersive;

    public boolean isImmersive() {
        return isImmersive;
    }

    public void setImmersive(boolean immersive) {
        isImmersive = immersive;
    }
}
