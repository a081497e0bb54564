package com.quavivik.account.api;

import android.content.Context;

/**
 * {@link UploadAvatarBindCallback} for a WeChat sign-in.
 */
public class WeChatBindCallback extends UploadAvatarBindCallback {

    public WeChatBindCallback(Context context, String userId, String token) {
        super(context, userId, token);
    }
}
