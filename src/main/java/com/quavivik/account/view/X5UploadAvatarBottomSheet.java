/*
 * Adds QQ, WeChat and Weibo avatar entries to the bottom sheet prepared by its base class, routing
 * each bind through the X5SocialBindService singleton. A click registers this sheet's context with
 * the service and then starts the platform bind with a callback built from the sheet's current
 * userId and token. The callback runs its base behaviour, forwards success and error to the
 * sheet's callback, and reports every outcome through biUpload with an event name and a platform
 * tag. A cancel is only reported, never forwarded.
 */
package com.quavivik.account.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.quavivik.account.R;
import com.quavivik.account.api.TencentSocialBindCallback;
import com.quavivik.account.api.WeChatBindCallback;
import com.quavivik.account.api.WeiboBindCallback;
import com.quavivik.account.html5.X5SocialBindService;

public class X5UploadAvatarBottomSheet extends BaseUploadAvatarBottomSheet {

    public X5UploadAvatarBottomSheet(Context context) {
        super(context);
    }

    public X5UploadAvatarBottomSheet(Context context, int theme) {
        super(context, theme);
    }

    protected X5UploadAvatarBottomSheet(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initData() {
        // Base initialization runs before the entries are added, which happens in the order QQ,
        // WeChat, Weibo.
        super.initData();
        addIconExtend(mContext.getString(R.string.qq), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                X5SocialBindService socialBindService = X5SocialBindService.getInstance();
                // The context is registered on every click, ahead of the bind call, so
                // registration always precedes the bind started from this sheet.
                socialBindService.registerContext(mContext);
                // userId and token are taken at click time, so values assigned to the sheet after
                // initData are the ones used.
                socialBindService.bindQQ(new TencentSocialBindCallback(mContext, userId, token) {
                    @Override
                    public void onUploadSuccess(String s) {
                        // The base callback's success handling runs before the result reaches the
                        // sheet's callback and the analytics event.
                        super.onUploadSuccess(s);
                        callback.onUploadSuccess(s);
                        biUpload("signup_upload_avatar_ok", "qq");
                    }

                    @Override
                    public void onSocialBindCancel() {
                        // No callback method is invoked on cancel; only the cancel event is
                        // reported.
                        super.onSocialBindCancel();
                        biUpload("signup_upload_avatar_cancel", "qq");
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        // The same error string is handed to the sheet's callback, then the error
                        // event is logged for this platform.
                        callback.onError(s);
                        biUpload("signup_upload_avatar_error", "qq");
                    }
                });
            }
        });
        addIconExtend(mContext.getString(R.string.weixin), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                X5SocialBindService socialBindService = X5SocialBindService.getInstance();
                socialBindService.registerContext(mContext);
                // Same sequence for WeChat with its own callback type; reports use the platform
                // tag "wexin".
                socialBindService.bindWeChat(new WeChatBindCallback(mContext, userId, token) {
                    @Override
                    public void onUploadSuccess(String s) {
                        super.onUploadSuccess(s);
                        callback.onUploadSuccess(s);
                        biUpload("signup_upload_avatar_ok", "wexin");
                    }

                    @Override
                    public void onSocialBindCancel() {
                        super.onSocialBindCancel();
                        biUpload("signup_upload_avatar_cancel", "wexin");
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        callback.onError(s);
                        biUpload("signup_upload_avatar_error", "wexin");
                    }
                });
            }
        });
        addIconExtend(mContext.getString(R.string.weibo), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                X5SocialBindService socialBindService = X5SocialBindService.getInstance();
                socialBindService.registerContext(mContext);
                // Same sequence for Weibo; reports use the platform tag "weibo".
                socialBindService.bindWeibo(new WeiboBindCallback(mContext, userId, token) {
                    @Override
                    public void onUploadSuccess(String s) {
                        super.onUploadSuccess(s);
                        callback.onUploadSuccess(s);
                        biUpload("signup_upload_avatar_ok", "weibo");
                    }

                    @Override
                    public void onSocialBindCancel() {
                        super.onSocialBindCancel();
                        biUpload("signup_upload_avatar_cancel", "weibo");
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        callback.onError(s);
                        biUpload("signup_upload_avatar_error", "weibo");
                    }
                });

            }
        });
    }
}
