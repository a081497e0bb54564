/*
 * Player error callbacks: show an error with a retry click handler, retry, or show a message.
 */
package app.proto;

import android.view.View;

import com.quavivik.ocs.playv5.core.OCSPlayerErrors;

public interface PlayerErrorListener {

    void showError(OCSPlayerErrors errorCode, View.OnClickListener listener);

    void onRetry();

    void onShowMessage(String s);
}
