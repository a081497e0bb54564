/*
 * Callback that shows each message it receives as a short toast, using the owning IndexActivity as
 * context; it keeps no state of its own.
 */
package com.quavivik.ralnotor.module.main.ui;

import app.proto.Callback3;
import app.proto.ToastUtils;
import android.widget.Toast;

class IndexActivityMessageToaster implements Callback3<String> {
    final IndexActivity activity;

    IndexActivityMessageToaster(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String message) {
        ToastUtils.createToast(activity, message, Toast.LENGTH_SHORT).show();
    }
}
