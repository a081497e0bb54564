/*
 * One avatar entry: an image URL and its size as an int, both for reading only.
 */
package com.quavivik.ralnotor.model.business.group;

import java.io.Serializable;

public class UserAvatarVo implements Serializable {
    private String avatar;
    private int size;

    public String getAvatar() {
        return avatar;
    }

    public int getSize() {
        return size;
    }
}
