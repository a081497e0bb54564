/*
 * Builds a non-cancelable dialog whose body is a WebView rendering HTML from the Builder.
 * Alongside it sit a title, an optional divider line, and either sure/cancel buttons or a close
 * icon, depending on the mode. The constructor inflates the layout, applies mode visibility, sizes
 * the content margins from the screen height, binds the title and HTML, and wires the buttons
 * before setContentView. The Builder is kept by reference and its listener is read on each click.
 * With a listener, sure and close report onPositive and cancel reports onNegative; without one,
 * any of the three just dismisses.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.dialog.R;

/**
 * 带有两个按钮并且webview作为主体内容的Dialog
 */
public class WebViewDialog extends Dialog {
    /**
     * Shared with the Builder, not copied; the button handlers read its listener at click time.
     */
    private Builder builder;

    private TextView titleView;
    private Button sureButton;
    private Button cancelButton;
    private View titleLine;
    private WebView webView;
    private RelativeLayout contentLayout;
    private View bottomLine;
    private View buttonBar;
    private ImageView closeButton;

    /**
     * All views are configured here, so create() returns a ready dialog.
     */
    public WebViewDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.cc_dialog_full_theme);
        this.builder = builder;
        setupViews(context);
    }

    private void setupViews(final Context context) {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // This has to precede the setContentView call at the end of setupViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cc_dialog_webview_alert, null);
        titleView = (TextView)view.findViewById(R.id.webtitleTextView);
        sureButton = (Button)view.findViewById(R.id.sureButton);
        cancelButton = (Button)view.findViewById(R.id.cancelButton);
        titleLine = view.findViewById(R.id.title_line);
        webView = (WebView) view.findViewById(R.id.policy_webview);
        //控件赋值
        contentLayout = (RelativeLayout)view.findViewById(R.id.view_dialog_content);
        bottomLine = view.findViewById(R.id.view_bottom_line);
        buttonBar = view.findViewById(R.id.view_cancel_sure);
        closeButton = (ImageView)view.findViewById(R.id.iv_close);
        //根据不同模式更改UI
        applyModeVisibility();
        //布局大小计算
        adjustContentMargins(context);

        // Runs after the mode pass, so an empty title still ends up hidden even in modes that make
        // it visible.
        bindText(context, titleView, builder.titleConfig);
        // The content text is treated as HTML markup.
        loadContent(webView, builder.contentConfig);

        // The divider appears only when requested, and its color is a resource id that defaults to
        // the Builder's line color.
        if (builder.showTitleLine) {
            titleLine.setVisibility(View.VISIBLE);
            titleLine.setBackgroundColor(context.getResources().getColor(builder.lineColor));

            // A lineMargin other than -1 sets equal left and right margins in pixels and keeps top
            // and bottom from the layout; for example, 24 gives 24 px on each side.
            if (builder.lineMargin != -1) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLine.getLayoutParams();
                params.setMargins(builder.lineMargin, params.topMargin, builder.lineMargin, params.bottomMargin);
            }
        } else {
            titleLine.setVisibility(View.GONE);
        }

        // An empty sure or cancel text falls back to a default label. Pixel size and resource
        // color are applied only when each is not -1.
        if (builder.sureConfig != null) {
            if (!TextUtils.isEmpty(builder.sureConfig.text)) {
                sureButton.setText(builder.sureConfig.text);
            } else {
                sureButton.setText(R.string.cc_dialog_sure);
            }
            if (builder.sureConfig.textSize != -1) {
                sureButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.sureConfig.textSize);
            }
            if (builder.sureConfig.textColor != -1) {
                sureButton.setTextColor(context.getResources().getColor(builder.sureConfig.textColor));
            }
        }

        if (builder.cancelConfig != null) {
            if (!TextUtils.isEmpty(builder.cancelConfig.text)) {
                cancelButton.setText(builder.cancelConfig.text);
            } else {
                cancelButton.setText(R.string.cc_dialog_cancel);
            }
            if (builder.cancelConfig.textSize != -1) {
                cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.cancelConfig.textSize);
            }
            if (builder.cancelConfig.textColor != -1) {
                cancelButton.setTextColor(context.getResources().getColor(builder.cancelConfig.textColor));
            }
        }

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open until the listener closes it.
                if (builder.listener != null) {
                    builder.listener.onPositive(WebViewDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onNegative(WebViewDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon reports onPositive, just like the sure button.
                if (builder.listener != null) {
                    builder.listener.onPositive(WebViewDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        // Set last, after every view is configured.
        setContentView(view);
    }

    //布局大小计算
    private void adjustContentMargins(Context context){
        // The top margin is 7% of the default display's height: a 1920 px display gives (int)(0.07
        // × 1920) = 134 px. Side margins are 12 dp each and the bottom margin is 0.
        int webDialogTopMargin;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager or display the method returns early, and the layout's own
        // margins stay.
        if(windowManager == null){
            return;
        }
        Display display = windowManager.getDefaultDisplay();
        if(display == null){
            return;
        }
        display.getMetrics(dm);
        double percentDialogTopTrip = 0.07;
        webDialogTopMargin = (int)(percentDialogTopTrip * dm.heightPixels);
        final RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.setMargins(dpToPx(context, 12), webDialogTopMargin, dpToPx(context, 12), 0);
        // Reassigning the params makes the layout pick up the new margins.
        contentLayout.setLayoutParams(params);
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel for positive input: 12 dp at density 2.625 is 31.5 + 0.5 = 32 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /* 通过应用的setMode来进行相应的显示改变  */
    private void applyModeVisibility(){
        // MODE_BUTTONS shows the button bar and bottom line and hides the close icon, and
        // MODE_CLOSE does the reverse. Any other value leaves the visibility set in the layout.
        if(builder.mode == Builder.MODE_BUTTONS){
            titleView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
            buttonBar.setVisibility(View.VISIBLE);
        } else if(builder.mode == Builder.MODE_CLOSE){
            titleView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
            buttonBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the view with its text when the text is non-empty, applying pixel size and resource
     * color only when each is not -1. Otherwise it hides the view.
     */
    private void bindText(Context context, TextView textView, TextConfig textConfig) {
        if (!TextUtils.isEmpty(textConfig.text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textConfig.text);

            if (textConfig.textSize != -1) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textConfig.textSize);
            }

            if (textConfig.textColor != -1) {
                textView.setTextColor(context.getResources().getColor(textConfig.textColor));
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the content string as HTML with UTF-8 encoding and no base URL. Null or empty content
     * leaves the WebView unloaded, and any exception is printed rather than thrown.
     */
    private void loadContent(final WebView webView, final TextConfig textConfig){
        try {
            if( textConfig != null && textConfig.text != null && !TextUtils.isEmpty(textConfig.text)) {
                webView.loadDataWithBaseURL(null, textConfig.text.toString(), "text/html", "utf-8", null);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Chained setters fill the configs. Each TextConfig starts with -1 size and color, so styling
     * that is never set keeps the layout's values, and mode starts as MODE_BUTTONS.
     */
    public static class Builder {
        public static final int MODE_BUTTONS = 1;                  //带确定取消按钮模式
        public static final int MODE_CLOSE = 2;                    //带关闭按钮模式

        TextConfig titleConfig = new TextConfig();
        TextConfig contentConfig = new TextConfig();

        TextConfig sureConfig = new TextConfig();
        TextConfig cancelConfig = new TextConfig();

        ButtonListener listener;
        boolean showTitleLine = false;
        /**
         * -1 keeps the divider's margins from the layout.
         */
        int lineMargin = -1;
        int lineColor = R.color.cc_dialog_simple_line_color;
        int mode = MODE_BUTTONS;

        public Builder setTitle(CharSequence text){
            titleConfig.text = text;
            return this;
        }

        public Builder setTitleSize(float textSize) {
            titleConfig.textSize = textSize;
            return this;
        }

        public Builder setTitleColor(@ColorRes int textColor) {
            titleConfig.textColor = textColor;
            return this;
        }

        /**
         * Passed straight to the WebView as HTML markup.
         */
        public Builder setContent(CharSequence text){
            contentConfig.text = text;
            return this;
        }

        public Builder setContentSize(float textSize) {
            contentConfig.textSize = textSize;
            return this;
        }

        public Builder setContentColor(@ColorRes int textColor) {
            contentConfig.textColor = textColor;
            return this;
        }

        public Builder setCancelSize(float textSize) {
            cancelConfig.textSize = textSize;
            return this;
        }

        public Builder setCancelColor(@ColorRes int textColor) {
            cancelConfig.textColor = textColor;
            return this;
        }

        public Builder setCancelText(CharSequence text){
            cancelConfig.text = text;
            return this;
        }

        public Builder setSureSize(float textSize) {
            sureConfig.textSize = textSize;
            return this;
        }

        public Builder setSureColor(@ColorRes int textColor) {
            sureConfig.textColor = textColor;
            return this;
        }

        public Builder setSureText(CharSequence text){
            sureConfig.text = text;
            return this;
        }

        public Builder setListener(ButtonListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setShowTitleLine(boolean showTitleLine) {
            this.showTitleLine = showTitleLine;
            return this;
        }

        public Builder setLineMargin(int margin){
            this.lineMargin = margin;
            return this;
        }

        public Builder setLineColor(@ColorRes int color){
            this.lineColor = color;
            return this;
        }

        public Builder setMode(int mode){
            this.mode = mode;
            return this;
        }

        /**
         * Each call builds a new dialog that shares this same Builder instance.
         */
        public WebViewDialog create(Context context){
            return new WebViewDialog(context, this);
        }
    }

    /**
     * Implementers must dismiss the dialog themselves, because once a listener is set no button
     * dismisses it automatically.
     */
    public interface ButtonListener {
        void onPositive(DialogInterface dialog);
        void onNegative(DialogInterface dialog);
    }

}
