/*
 * Width and height pair that converts to and from the "WxH" text form. For example, "480x800"
 * parses to width 480 and height 800, and toString gives back "480x800".
 */
package com.quavivik.journalbi.journal.model;

import android.text.TextUtils;


public class BIResolution {
    private int mWidth;
    private int mHeight;

    public BIResolution(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    public BIResolution(String resolution) {
        // Null or empty text leaves both sides at 0. So does text that does not split into exactly
        // two parts, such as "480" or "1x2x3". A non-numeric side such as "480xabc" makes parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(resolution)) {
            String[] resolutionArray = resolution.split("x");
            if (resolutionArray.length == 2) {
                this.mWidth =  Integer.parseInt(resolutionArray[0]);
                this.mHeight = Integer.parseInt(resolutionArray[1]);
            }
        }
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * 格式：480x800
     */
    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
