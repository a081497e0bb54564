package app.proto;

import android.support.annotation.ColorRes;

/**
 * A value of -1 means "unset", so the view keeps the layout default.
 */
public class TextConfig {
    /**
     * 文本
     */
    public CharSequence text;
    /**
     * 文本字号
     */
    public float textSize = -1;
    /**
     * 文本颜色
     */
    @ColorRes
    public int textColor = -1;

    /**
     * Not read by either dialog.
     */
    public int flags = -1;
}
