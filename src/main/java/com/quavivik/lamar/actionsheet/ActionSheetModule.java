/*
 * Exposes a React Native method that shows an action sheet through a pluggable adapter and reports
 * the chosen index back to JavaScript through a callback. The script's options map is read into a
 * title, a list of option strings and a cancel index. The adapter, set from outside with
 * setActionSheetAdapter, does the actual display and later answers with either a selected position
 * or a cancel. When the module is destroyed the adapter is released and dropped, so a new one must
 * be set before later calls show anything.
 */
package com.quavivik.lamar.actionsheet;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.quavivik.lamar.core.module.LamarModule;

import java.util.ArrayList;
import java.util.List;

import app.proto.Logger;
import app.proto.Releasable;

public class ActionSheetModule extends LamarModule {

    /**
     * Implementations render the sheet, and release() is called from destroy(), so anything held
     * for display should be freed there.
     */
    public interface ActionSheetAdapter extends Releasable {

        void showActionSheet(Context context, String title, List<String> options, ActionSheetCallback callback);
    }

    public interface ActionSheetCallback {

        void onOptionSelected(int position);

        void onCancel();
    }

    public ActionSheetModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void destroy() {
        if (actionSheetAdapter != null) {
            actionSheetAdapter.release();
        }
        actionSheetAdapter = null;
    }

    /**
     * Package-private and null until setActionSheetAdapter is called; while it is null,
     * showActionSheetWithOptions does nothing and its callback is never invoked.
     */
    ActionSheetAdapter actionSheetAdapter;

    public void setActionSheetAdapter(ActionSheetAdapter adapter) {
        actionSheetAdapter = adapter;
    }

    @Override
    public String getName() {
        return "LamarActionSheet";
    }

    @ReactMethod
    public void showActionSheetWithOptions(ReadableMap options, final Callback promise) {

        // This may be null when no activity is current, and it is handed to the adapter unchanged.
        Activity activity = getCurrentActivity();
        // Missing keys fall back to an empty title, no options and a cancel index of 0, so without
        // cancelButtonIndex a cancel reports 0, the same value as picking the first option.
        String title = options.hasKey("title") ? options.getString("title") : "";
        ReadableArray optArray = options.hasKey("options") ? options.getArray("options") : null;
        final int cancelButtonIndex = options.hasKey("cancelButtonIndex") ? options.getInt
                ("cancelButtonIndex") : 0;
        Logger.d("Lamar_Log", "title = " + title);
        Logger.d("Lamar_Log", "cancelButtonIndex = " + cancelButtonIndex);
        List<String> arrayData = new ArrayList<>();
        if (optArray != null) {
            for (int i = 0; i < optArray.size(); i++) {
                Logger.d("Lamar_Log", "options [" + i + "] = " + optArray.getString(i));
                arrayData.add(optArray.getString(i));
            }
        }

        if (actionSheetAdapter != null) {
            actionSheetAdapter.showActionSheet(activity, title, arrayData, new ActionSheetCallback() {
                @Override
                public void onOptionSelected(int position) {
                    // Only the index is sent, e.g. choosing the third entry of ["A","B","C"]
                    // invokes the callback with 2.
                    promise.invoke(position);
                }

                // Cancelling reports the cancel button index
                @Override
                public void onCancel() {
                    promise.invoke(cancelButtonIndex);
                }
            });
        }
    }
}
