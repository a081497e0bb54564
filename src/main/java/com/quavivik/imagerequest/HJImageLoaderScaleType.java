/*
 * Mirrors Universal Image Loader's ImageScaleType constants one for one, with build converting a
 * constant to its library counterpart.
 */
package com.quavivik.imagerequest;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum HJImageLoaderScaleType {
    NONE, NONE_SAFE, IN_SAMPLE_POWER_OF_2, IN_SAMPLE_INT, EXACTLY, EXACTLY_STRETCHED;

    /**
     * Converts the argument, not the receiver, so NONE.build(EXACTLY) returns
     * ImageScaleType.EXACTLY; a null argument throws NullPointerException at the switch, and the
     * initial NONE is always overwritten before returning.
     */
    public ImageScaleType build(HJImageLoaderScaleType scaleType) {
        ImageScaleType type = ImageScaleType.NONE;
        switch (scaleType) {
            case NONE:
                type = ImageScaleType.NONE;
                break;
            case NONE_SAFE:
                type = ImageScaleType.NONE_SAFE;
                break;
            case IN_SAMPLE_POWER_OF_2:
                type = ImageScaleType.IN_SAMPLE_POWER_OF_2;
                break;
            case IN_SAMPLE_INT:
                type = ImageScaleType.IN_SAMPLE_INT;
                break;
            case EXACTLY:
                type = ImageScaleType.EXACTLY;
                break;
            case EXACTLY_STRETCHED:
                type = ImageScaleType.EXACTLY_STRETCHED;
                break;
            default:
                type = ImageScaleType.NONE;
                break;
        }
        return type;
    }

}
