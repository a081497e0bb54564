/*
 * Adds nothing to UploadAvatarBindCallback; its constructor passes context, user id and token
 * straight through.
 */
package com.quavivik.account.api;

import android.content.Context;

/**
 * {@link UploadAvatarBindCallback} for a QQ sign-in.
 */
public class TencentSocialBindCallback extends UploadAvatarBindCallback {

    public TencentSocialBindCallback(Context context, String userId, String token) {
        super(context, userId, token);
    }
}
