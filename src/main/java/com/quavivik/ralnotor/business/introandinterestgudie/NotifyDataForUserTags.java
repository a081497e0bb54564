package com.quavivik.ralnotor.business.introandinterestgudie;

import app.proto.KeepClass;

/**
 * Holds only whether the user already has tags; a new instance reports false until set.
 */
@KeepClass
public class NotifyDataForUserTags {
    
    private boolean hasTags;


    public boolean isHasTags() {
        return hasTags;
    }

    public void setHasTags(boolean hasTags) {
        this.hasTags = hasTags;
    }
    
}
