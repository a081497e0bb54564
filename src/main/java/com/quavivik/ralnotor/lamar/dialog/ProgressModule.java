/*
 * Exposes a blocking loading dialog to React Native JavaScript, under the name LamarProgressHUD,
 * which can be shown and hidden. Both entry points hand their work to the main thread when called
 * from another thread, and the one dialog they share is kept in mDialog. Showing replaces any
 * dialog already held, and hiding dismisses the held one.
 */
package com.quavivik.ralnotor.lamar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.quavivik.ralnotor.lamar.R;

import com.facebook.react.bridge.ReactMethod;
import app.proto.ThreadUtil;

public class ProgressModule extends ReactContextBaseJavaModule {
    static final String NAME = "LamarProgressHUD";
    static final String FRAGMENT_TAG = "ProgressModule";

    static final String KEY_MESSAGE = "message";

    /**
     * This is the last dialog created by showProgress, read and written only on the main-thread
     * path. It is not cleared after hiding, so a later hide dismisses the same dialog again.
     */
    private Dialog mDialog;

    public ProgressModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this name.
        return NAME;
    }


    /**
     * The current activity serves both for inflation and as the dialog's context, so an activity
     * must exist at the moment this runs.
     */
    private void showProgress(){
        LayoutInflater inflater = (LayoutInflater) getCurrentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup rootView;

        rootView = (ViewGroup) inflater.inflate(R.layout.cc_lamar_loading_dialog, null);

        // Dismissing the previous dialog keeps at most one loading dialog from this module on
        // screen.
        if(mDialog!=null){
            mDialog.dismiss();
        }

        mDialog = new Dialog(getCurrentActivity(), R.style.cc_core_dialog);

        // This must come before setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setCanceledOnTouchOutside(false);
        // Back key events are consumed so the user cannot close the loading dialog; only
        // hideProgressHUD removes it.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        mDialog.show();
    }

    private void hideProgress(){
        if(mDialog!=null){
            mDialog.dismiss();
        }
    }

    @ReactMethod
    public void showProgressHUD(String message, boolean canceledOnTouch, final String callbackId){
        // Without an activity there is nothing to attach the dialog to, so the call is dropped.
        if(getCurrentActivity()==null){
            return;
        }
        // Bridge calls can arrive off the UI thread, and dialogs must be created on it, so the
        // work is posted there unless this is already the main thread.
        if(ThreadUtil.isMainThread()) {
            showProgress();
        }else{
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showProgress();
                }
            });
        }

    }

    @ReactMethod
    public void hideProgressHUD(final boolean dismiss){
        // Hiding touches only mDialog, so no activity check is made here.
        if(ThreadUtil.isMainThread()) {
            hideProgress();
        }else{
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            });
        }
    }
}
