/*
 * Holds one boolean flag for whether tags are present, with a getter and a setter; @Keep protects
 * the class from removal or renaming by code shrinking.
 */
package com.quavivik.ralnotor.business.introandinterestgudie;

import android.support.annotation.Keep;


@Keep
public class NotifyDataForUserTags {
    
    private boolean hasTags;


    public boolean isHasTags() {
        return hasTags;
    }

    public void setHasTags(boolean hasTags) {
        this.hasTags = hasTags;
    }
    
}
