/*
 * An EditText that reports cut, copy and paste from its text context menu to the hosting Context,
 * when that Context implements ClipboardActionListener, passing the clipboard's current text. The
 * report is sent before the default handling runs. For cut and copy the value is therefore what
 * the clipboard held before the action, and for paste it is the text about to be inserted.
 */
package com.quavivik.ralnotor.group.ui.widget;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

public class Listen2PasteEditText extends EditText {

    /**
     * Used both as the possible listener and as the source of the clipboard service.
     */
    private Context context;

    public interface ClipboardActionListener {

        void onPaste(Object value);

        void onCut(Object value);

        void onCopy(Object value);
    }

    public Listen2PasteEditText(Context context) {
        super(context);
        this.context = context;
    }

    public Listen2PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.cut:
                if (context instanceof ClipboardActionListener) {
                    ((ClipboardActionListener) context).onCut(getClipboardText());
                }
                break;
            case android.R.id.copy:
                if (context instanceof ClipboardActionListener) {
                    ((ClipboardActionListener) context).onCopy(getClipboardText());
                }
                break;
            case android.R.id.paste:
                if (context instanceof ClipboardActionListener) {
                    ((ClipboardActionListener) context).onPaste(getClipboardText());
                }
                break;
        }
        // Always falls through to the default handling, so the menu actions still take effect and
        // its result is returned unchanged.
        return super.onTextContextMenuItem(id);
    }

    private String getClipboardText() {
        String clipboardText = null;
        // Before Honeycomb only the text-based ClipboardManager exists; from Honeycomb on, the
        // content ClipboardManager and its ClipData are read instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null && cmb.getText() != null) {
                clipboardText = cmb.getText().toString();
            }

        } else {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null && cmb.hasPrimaryClip()) {
                ClipData clipData = cmb.getPrimaryClip();
                // Only the first item is read; an item without text, such as a URI-only clip,
                // leaves the result null.
                if (clipData.getItemCount() > 0) {
                    ClipData.Item item = clipData.getItemAt(0);
                    CharSequence text = item.getText();
                    if (text != null) {
                        clipboardText = text.toString();
                    }

                }
            }
        }
        // Null when there is no clipboard service, no clip or no text.
        return clipboardText;
    }
}
