/*
 * An EditText that rewrites the IME options of each input connection so the keyboard shows a Done
 * action on its Enter key, including for multi-line input that would otherwise suppress it.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class TextMultiLineEditText extends EditText {
    public TextMultiLineEditText(Context context) {
        super(context);
    }

    public TextMultiLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextMultiLineEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // 动作位与 IME_ACTION_DONE 有公共位时，清除原动作并改为 IME_ACTION_DONE
        if ((outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION & EditorInfo.IME_ACTION_DONE) != 0) {
            // Subtracting the masked bits clears the action field. For example, NEXT (5) shares a
            // bit with DONE (6) and becomes DONE, while UNSPECIFIED (0) or NONE (1) fail the test
            // and stay.
            outAttrs.imeOptions -= (outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION);
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }

        // Clearing this flag lets the keyboard put the action on the Enter key instead of
        // inserting a newline, which multi-line fields otherwise do.
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }

        return connection;
    }

}
