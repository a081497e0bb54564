/*
 * Builds a small toast-like view with an icon, a title and content, adds it to a caller-supplied
 * ViewGroup and removes it after a delay. show cancels any pending dismissal and any earlier
 * attachment, then adds the view. It fills the text, cut to 13 and 60 characters, loads the icon
 * and schedules hide after durationMillis on a Handler. hide cancels the icon load and detaches
 * the view from whichever parent holds it.
 */
package app.proto;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.live.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ToastWidget {
    private DisplayImageOptions imageOptions;
    private View view;
    private TextView titleView;
    private TextView contentView;
    private ImageView iconView;
    private long durationMillis;
    private String iconUrl;
    private String title;
    private String content;
    /**
     * Created on the constructing thread, so the delayed hide runs on that thread's looper.
     */
    final Handler handler = new Handler();
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    /**
     * Titles and contents longer than these limits are cut off, not ellipsized.
     */
    private final int MAX_TITLE_LENGTH = 13;
    private final int MAX_CONTENT_LENGTH = 60;

    public ToastWidget(Context context, long durationMillis, String iconUrl, String title, String content) {
        this.durationMillis = durationMillis;
        this.iconUrl = iconUrl;
        this.title = title;
        this.content = content;

        imageOptions = ImageLoaderHelper.getWidgetLoader().createPlaceholderOptions(R.drawable.live_icon_widget);
        view = LayoutInflater.from(context).inflate(R.layout.live_toast_widget, null);
        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(R.id.content);
        iconView = (ImageView) view.findViewById(R.id.icon);
    }

    private String trimTitle() {
        // Stores the cut value back into title, so getTitle returns the shortened text after show;
        // for example, a 20-character title keeps its first 13.
        title = title.length() > MAX_TITLE_LENGTH ? title.substring(0, MAX_TITLE_LENGTH) : title;
        return title;
    }

    private String trimContent() {
        // Works the same way for content: 100 characters become the first 60, and the content
        // field is overwritten.
        content = content.length() > MAX_CONTENT_LENGTH ? content.substring(0, MAX_CONTENT_LENGTH) : content;
        return content;
    }

    public long getDuration() {
        return durationMillis;
    }

    public void setDuration(long duration) {
        durationMillis = duration;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void show(ViewGroup parent) {
        // Cancels a pending dismissal from an earlier show so it cannot hide this display early.
        // It then detaches the view, because addView throws if the view already has a parent.
        handler.removeCallbacks(dismissRunnable);
        hide();
        parent.addView(view);

        titleView.setText(trimTitle());
        contentView.setText(trimContent());
        ImageLoaderHelper.getWidgetLoader().displayImage(iconUrl, iconView, imageOptions);

        // The timer starts after the content is set; a duration of 0 hides the view on the
        // handler's next turn.
        handler.postDelayed(dismissRunnable, durationMillis);
    }

    public void hide() {
        // Stops any image load still aimed at iconView before detaching.
        ImageLoaderHelper.getWidgetLoader().cancelDisplayTask(iconView);
        // If the view is not shown, it has no parent and nothing is removed.
        if (view.getParent() != null) {
            ((ViewGroup) (view.getParent())).removeView(view);
        }
    }
}
