// Stand-in for Alibaba's feedback SDK IUnreadCountCallback: the unread feedback count, or an error.
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
    void onSuccess(int unreadCount);

    void onError(int code, String message);
}
