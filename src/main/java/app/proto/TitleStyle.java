package app.proto;

import android.view.Gravity;

import com.quavivik.ralnotor.dialog.R;

/**
 * Defaults: centred, at most two lines, and the simple title colour.
 */
public class TitleStyle {
    /**
     * 描述标题样式
     */
    /**
     * 标题的显示位置
     */
    int gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    /**
     * 标题最大行数
     */
    int maxLines = 2;
    /**
     * 标题颜色
     */
    int titleColor = R.color.cc_dialog_simple_title_color;
}
