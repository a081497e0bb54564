/*
 * Read-only accessors for a dialog's content view, title, message and policy URL.
 */
package app.proto;

import android.view.View;

public interface DialogInfo {
    View getContentView();

    String getTitle();

    String getMessage();

    String getPolicyUrl();
}
