/*
 * Shows a SharePanelView in a dialog that sits at the bottom of the screen at full screen width.
 * The constructors chain to one that inflates the layout, gives the panel its config and model,
 * and dismisses when the panel reports a cancel. The title setters and updateShareModel forward to
 * the panel. A static flag makes show do nothing while any instance is open, and dismiss, cancel
 * or window detach reset it. customHeight is applied only when show runs.
 */
package app.proto;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quavivik.share.R;
import com.quavivik.share.ShareConfig;
import com.quavivik.share.SharePanelView;
import com.quavivik.share.model.ShareModel;

/**
 * 使用SharePanelView封装了一下 Dialog 相关属性
 */
public class SharePanelDialog extends Dialog {

    /**
     * Static, so it blocks a second panel from any instance until the current one is dismissed,
     * cancelled or its window is detached.
     */
    private static boolean showing;
    /**
     * Found in the inflated layout by id and used by every title and model update.
     */
    private SharePanelView panelView;
    /**
     * Zero by default, which keeps the layout's height. Only positive values are applied, and only
     * if set before show.
     */
    private int customHeight;

    public SharePanelDialog(Activity activity) {
        this(activity, null);
    }

    public SharePanelDialog(Activity activity, ShareModel shareModel) {
        this(activity, shareModel, null);
    }

    public SharePanelDialog(Activity activity, ShareModel shareModel, ShareConfig config) {
        // Public constructors end here with the default panel theme.
        this(activity, R.style.DialogPanel, shareModel, config);
    }

    protected SharePanelDialog(Activity activity, int themeResId) {
        this(activity, themeResId, null, null);
    }

    protected SharePanelDialog(Activity context, int themeResId, ShareModel shareModel, ShareConfig config) {
        super(context, themeResId);

        // Back press and taps outside the panel both close it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.share_panel_dialog);

        panelView = (SharePanelView) findViewById(R.id.share_panel_dialog);
        panelView.setShareConfig(config);
        panelView.setShareModel(context, shareModel);
        // The panel's own cancel goes through dismiss, which also clears the showing flag.
        panelView.setOnCancelListener(new SharePanelView.CancelListener() {
            @Override
            public void onCancel() {
                dismiss();
            }
        });
    }

    public void updateShareModel(Activity activity, ShareModel shareModel) {
        panelView.setShareModel(activity, shareModel);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Mirrors the title into the panel view as well as setting the dialog title.
        super.setTitle(title);
        panelView.setShareTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        panelView.setShareTitle(titleId);
    }

    public void setCustomHeight(int customHeight) {
        this.customHeight = customHeight;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
    }

    @Override
    public void cancel() {
        super.cancel();
        showing = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        showing = false;
    }

    @Override
    public void show() {
        // While another panel is showing, the call returns silently without showing this dialog.
        if (!showing) {
            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.DialogPanelAnimation);

                WindowManager.LayoutParams wlp = getWindow().getAttributes();
                // Width is the full display width in pixels, for example 1080 on a 1080-pixel-wide
                // screen.
                wlp.width = Resources.getSystem().getDisplayMetrics().widthPixels;
                // A customHeight of 600 sets the window height to 600 pixels, while 0 or a
                // negative value leaves the height unchanged.
                if (customHeight > 0) {
                    wlp.height = customHeight;
                }
                window.setAttributes(wlp);
            }
            super.show();
            // Set only after super.show, so a show skipped because window is null still marks a
            // panel as showing.
            showing = true;
        }
    }
}
