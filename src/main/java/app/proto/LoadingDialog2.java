/*
 * Lazily created singleton that shows a full-screen translucent loading dialog and keeps at most
 * one dialog reference. Showing again first dismisses a visible dialog, and both dismiss methods
 * close the dialog and drop the reference. The cancel listener and cancelability apply only to the
 * dialog currently held, so they take effect only after show.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quavivik.hsrating.legacy.R;

public class LoadingDialog2 {
    private static LoadingDialog2 instance;
    /**
     * Holds the context passed to show until the dialog is dismissed.
     */
    private Dialog dialog;

    public static LoadingDialog2 getInstance(){
        if(instance==null){
            instance=new LoadingDialog2();
        }
        return instance;
    }
    private LoadingDialog2(){

    }
    /**
     * Errors from creating or showing are printed and swallowed; if show itself fails, the field
     * still holds the new, unshown dialog.
     */
    public void show(Context context){
        try {
            if(dialog!=null&& dialog.isShowing()){
                dismiss();
            }
            dialog=new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * b decides whether the dialog can be cancelled, for example with the back button.
     */
    public void showCancelable(Context context,boolean b){
        show(context);
        if(dialog!=null){
            dialog.setCancelable(b);
        }
    }
    public void dismissSafely(){
        if(dialog==null){
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
        // Cleared even when dismiss throws, so the next show starts from nothing.
        dialog=null;

    }
    public void dismiss(){
        if(dialog==null){
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
        dialog=null;
    }
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener){
        if(dialog!=null){
            dialog.setOnCancelListener(onCancelListener);
        }
    }
}
