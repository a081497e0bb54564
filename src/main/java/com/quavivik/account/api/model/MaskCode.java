package com.quavivik.account.api.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image captcha: its token (sent back with the typed code) and the image address; the loaded
 * image is kept with it.
 */
public class MaskCode implements Serializable {

    @SerializedName("token")
    private String token;
    @SerializedName("img")
    private String img;
    private transient Bitmap bitmap;

    public String getToken() {
        return token;
    }

    public String getImg() {
        return img;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
