/*
 * Gives React Native eight native modules, each built on the React context passed in, so JS
 * running in that context can call them.
 */
package com.quavivik.lamar.core;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.quavivik.lamar.account.AccountModule;
import com.quavivik.lamar.actionsheet.ActionSheetModule;
import com.quavivik.lamar.core.module.LogModule;
import com.quavivik.lamar.core.module.NavigatorModule;
import com.quavivik.lamar.core.module.storage.StorageModule;
import com.quavivik.lamar.environment.EnvironmentModule;
import com.quavivik.ralnotor.lamar.dialog.ProgressModule;
import com.quavivik.ralnotor.lamar.dialog.edit.HJCommonDialogModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The native modules each Lamar page's JS can call, made anew for every page's React instance.
 */
public class LamarPackage implements ReactPackage {

    /**
     * React Native calls this when it sets up a React instance for a page's JS, and passes that
     * instance's context.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new LogModule(reactContext));
        modules.add(new NavigatorModule(reactContext));
        modules.add(new StorageModule(reactContext));
        modules.add(new ActionSheetModule(reactContext));
        modules.add(new EnvironmentModule(reactContext));
        modules.add(new AccountModule(reactContext));
        modules.add(new ProgressModule(reactContext));
        modules.add(new HJCommonDialogModule(reactContext));
        // To expose another module, add it to this list; JS finds each module by the name its
        // getName returns, so two modules should not share a name.
        return modules;
    }
}
