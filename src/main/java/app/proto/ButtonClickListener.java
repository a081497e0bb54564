package app.proto;

import android.view.View;

/**
 * A dialog button tap: which button (positive 1, neutral 2, negative 3) and the text of the
 * dialog's field.
 */
public interface ButtonClickListener {
    void onButtonClicked(View v, int which, String field);
}
