// Stand-in for WordPress Aztec's org.wordpress.aztec.History: keeps copies of an editor's text before each change,
// so undo and redo step back and forth through them.
package org.wordpress.aztec;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Saves a styled copy of the editor's text before each change, and undo and redo swap those copies
 * in and out. Unlike Aztec's History, which takes a size limit, this one never drops an entry.
 */
public class History {
    private final EditText editor;
    private final ArrayList<CharSequence> past = new ArrayList<>();
    private final ArrayList<CharSequence> future = new ArrayList<>();
    private boolean restoring;

    public History(EditText editor) {
        this.editor = editor;
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!restoring) {
                    past.add(new SpannableStringBuilder(s));
                    future.clear();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public boolean canUndo() {
        return !past.isEmpty();
    }

    public boolean canRedo() {
        return !future.isEmpty();
    }

    public void undo() {
        step(past, future);
    }

    public void redo() {
        step(future, past);
    }

    private void step(ArrayList<CharSequence> from, ArrayList<CharSequence> to) {
        if (from.isEmpty()) {
            return;
        }
        to.add(new SpannableStringBuilder(editor.getText()));
        restoring = true;
        editor.setText(from.remove(from.size() - 1));
        editor.setSelection(editor.getText().length());
        restoring = false;
    }
}
