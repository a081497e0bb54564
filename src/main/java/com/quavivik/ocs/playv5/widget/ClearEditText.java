/*
 * An EditText whose only addition is setFocusChangeListener, which passes the listener to
 * setOnFocusChangeListener, so it replaces any focus listener set before instead of adding
 * another.
 */
package com.quavivik.ocs.playv5.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The barrage input box (ocs_send_barrage_dialog's et_barrage).
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocusChangeListener(OnFocusChangeListener listener) {
        setOnFocusChangeListener(listener);
    }
}
