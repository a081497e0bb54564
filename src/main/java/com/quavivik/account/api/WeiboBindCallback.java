package com.quavivik.account.api;

import android.content.Context;

/**
 * {@link UploadAvatarBindCallback} for a Weibo sign-in.
 */
public class WeiboBindCallback extends UploadAvatarBindCallback {

    public WeiboBindCallback(Context context, String userId, String token) {
        super(context, userId, token);
    }
}
