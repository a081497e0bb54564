/*
 * Process-wide holder of at most one full-screen translucent loading dialog. Each show first
 * dismisses any dialog still held, so showing again replaces the dialog rather than stacking a
 * second one. dismiss and hide both close the dialog and drop it. The held dialog keeps its
 * Context until it is dismissed.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;

import com.quavivik.js.R;

/**
 * @desc Loading显示隐藏
 */
public class LoadingDialog {
    private Dialog dialog;
    private static LoadingDialog instance = new LoadingDialog();

    public static LoadingDialog getInstance(){
        if (instance == null){
            instance = new LoadingDialog();
        }
        return instance;
    }

    private LoadingDialog() {
    }

    public void show(Context mContext) {

        try {
            // If dismissing the old dialog throws, the reference is dropped anyway so a new one
            // can still be shown.
            try { dismiss(); } catch (Exception ignored) { dialog = null; }
            dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);

            dialog.setContentView(R.layout.js_loading_dialog);

            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
            dialog = null;
        }
    }

    public void showCancelable(Context mContext, boolean flag) {
        try { dismiss(); } catch (Exception ignored) { dialog = null; }
        dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(R.layout.js_loading_dialog);
        dialog.setCancelable(flag);
        dialog.setCanceledOnTouchOutside(flag);
        dialog.show();
    }

    public boolean isShowing(){
        return (dialog != null && dialog.isShowing());
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }


    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }
}
