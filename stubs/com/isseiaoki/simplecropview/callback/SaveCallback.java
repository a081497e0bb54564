// Stand-in for SimpleCropView's callback.SaveCallback: receives the saved image's Uri.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback extends Callback {
    void onSuccess(Uri uri);
}
