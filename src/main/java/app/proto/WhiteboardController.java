/*
 * Declares the whiteboard operations callers can drive: drawing on or off, mode, color, stroke
 * width, font size, text, undo, redo, commit and clear.
 */
package app.proto;

import com.quavivik.ralnotor.module.tgroup.whiteboard.draw.WBPaintMode;

public interface WhiteboardController {

    void setDrawingEnabled(boolean enabled);

    void setPaintMode(WBPaintMode mode);

    void setColor(int color);

    void setStrokeWidth(float strokeWidth);

    void setFontSize(float fontSize);

    void setText(String text);

    boolean canUndo();

    void undo();

    void redo();

    void commit();

    void clear();

}
