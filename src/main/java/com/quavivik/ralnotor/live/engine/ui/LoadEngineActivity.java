/*
 * Shows a full-screen progress bar that static calls can open and close even before the screen
 * exists. startShowing clears any pending hide and launches the screen. startHiding finishes the
 * live instance if onCreate has already run; otherwise it sets sHidePending, so onCreate finishes
 * the screen as soon as it appears.
 */
package com.quavivik.ralnotor.live.engine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * The loading screen LiveKitEngine shows while it connects and enters a group: startShowing opens
 * it, startHiding closes it again (if it is open).
 */
public class LoadEngineActivity extends Activity {

    private static LoadEngineActivity sShowing;
    private static boolean sHidePending;

    public static void startShowing(Context context) {
        sHidePending = false;
        Intent intent = new Intent(context, LoadEngineActivity.class);
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startHiding(Context context) {
        if (sShowing != null) {
            sShowing.finish();
        } else {
            sHidePending = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        sShowing = this;
        if (sHidePending) {
            sHidePending = false;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only if it still points here, so a newer instance is not forgotten.
        if (sShowing == this) {
            sShowing = null;
        }
        super.onDestroy();
    }
}
