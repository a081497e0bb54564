/*
 * Concrete host activity launched with two string keys in its intent. It looks up its
 * configuration in LamarManager by those keys and releases that configuration by the same keys
 * when destroyed.
 */
package com.quavivik.lamar.core;

import android.content.Context;
import android.content.Intent;

import app.proto.LamarConfigure;
import app.proto.LamarManager;

public class LamarActivity extends AbstractLamarActivity {

    private static final String EXTRA_BUNDLE_KEY = "extra_bundle_key";

    private static final String EXTRA_LAMAR_KEY = "extra_lamar_key";

    private String bundleKey;

    private String lamarKey;

    /**
     * Puts both keys into the intent under private extra names that only createConfigure reads
     * back.
     */
    public static void start(Context context, String bundleKey, String lamarKey) {
        Intent intent = new Intent(context, LamarActivity.class);
        intent.putExtra(EXTRA_BUNDLE_KEY, bundleKey);
        intent.putExtra(EXTRA_LAMAR_KEY, lamarKey);
        context.startActivity(intent);
    }

    @Override
    public LamarConfigure createConfigure() {
        // The keys are kept in fields so onDestroy releases exactly the configuration that was
        // looked up; either may be null if the activity was launched without start().
        bundleKey = getIntent().getStringExtra(EXTRA_BUNDLE_KEY);
        lamarKey = getIntent().getStringExtra(EXTRA_LAMAR_KEY);

        return LamarManager.getInstance().getConfigure(bundleKey, lamarKey);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy has already destroyed the presenter and unregistered from
        // events.
        LamarManager.getInstance().releaseConfigure(bundleKey, lamarKey);
    }
}
