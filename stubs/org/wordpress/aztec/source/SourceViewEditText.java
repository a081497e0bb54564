// Stand-in for WordPress Aztec's org.wordpress.aztec.source.SourceViewEditText: the plain EditText that shows the HTML source.
package org.wordpress.aztec.source;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import org.wordpress.aztec.History;

public class SourceViewEditText extends EditText {
    private final History history = new History(this);

    public SourceViewEditText(Context context) {
        super(context);
    }

    public SourceViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SourceViewEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean calypsoMode = true;

    /** Aztec formats the source for WordPress' Calypso editor in this mode; the stand-in only keeps the setting. */
    public void setCalypsoMode(boolean calypsoMode) {
        this.calypsoMode = calypsoMode;
    }

    public void setup(AttributeSet attrs) {
        setTypeface(Typeface.MONOSPACE);
    }

    public String getPureHtml() {
        return getText().toString();
    }

    public void displayStyledAndFormattedHtml(String source) {
        setText(source);
    }

    public void setHtml(String source) {
        displayStyledAndFormattedHtml(source);
    }

    public String toHtml(boolean withCursorTag) {
        return getPureHtml();
    }

    public void undo() {
        history.undo();
    }

    public void redo() {
        history.redo();
    }
}
