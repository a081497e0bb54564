// Stand-in for WordPress Aztec's org.wordpress.aztec.spans.AztecHorizontalRuleSpan: the divider (<hr>) in the editor's text, drawn
// as a line across the editor; AztecText writes it back as <hr>.
package org.wordpress.aztec.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

public class AztecHorizontalRuleSpan extends ReplacementSpan {
    private final TextView editor;

    public AztecHorizontalRuleSpan(TextView editor) {
        this.editor = editor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.max(1, editor.getWidth() - editor.getTotalPaddingLeft() - editor.getTotalPaddingRight());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float middle = (top + bottom) / 2f;
        canvas.drawLine(x, middle, x + getSize(paint, text, start, end, null), middle, paint);
    }
}
