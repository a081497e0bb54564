/*
 * Shows a small popup with one text message taken from a string resource. The constructor sets the
 * window properties first and then inflates the layout and sets the message.
 */
package app.proto;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavivik.ralnotor.personal.R;

/**
 * 提示弹出窗口类
 */
public class RemindPopup extends PopupWindow {

    private Context context;
    private TextView textView;

    public RemindPopup(Context context, @StringRes int resId) {
        super(context);
        this.context = context;
        initWindow();
        inflateView(resId);
    }

    private void initWindow() {
        // Width is fixed at 93 dp converted to pixels; height follows the content.
        setWidth(DensityUtils.dpToPx(context, 93.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // Not focusable, so the window underneath keeps focus and key input while the popup is
        // showing.
        setFocusable(false);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cc_core_remind_toast));
    }

    /**
     * Assigns textView, which setMessage needs; the constructor runs it after initWindow.
     */
    private RemindPopup inflateView(@StringRes int resId) {
        View view = LayoutInflater.from(context).inflate(R.layout.cc_personal_prompt_pop_layout, null);
        textView = (TextView) view.findViewById(R.id.text_remind);
        setContentView(view);
        setMessage(resId);
        return this;
    }

    public void setMessage(@StringRes int resId) {
        textView.setText(resId);
    }
}
