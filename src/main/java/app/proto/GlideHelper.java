package app.proto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * A static helper class for doing work with static {@link com.bumptech.glide.Glide} methods.
 */
public final class GlideHelper {
    /**
     * Static helpers only; never instantiated.
     */
    private GlideHelper() {
    }

    /**
     * Returns the default directory used by Glide to store local photograph cache files.
     *
     * @param context {@link Context}
     * @return {@link File}
     */
    public static @Nullable
    File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Returns the named directory used by Glide to store local photograph cache files.
     *
     * @param context {@link Context}
     * @param cacheName The name of the cache sub directory in which to create and find cache files.
     */
    public static @Nullable
    File getPhotoCacheDirNamed(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * get Glide implementation singleton instance
     *
     * @param context {@link Context}
     * @return {@link Glide}
     */
    public static @NonNull
    Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * Explicitly injects a singleton instance of {@link Glide}.
     * <p>
     * <p>This method is intended only for use in tests.
     *
     * @param glide {@link Glide}
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setGlideInstance(Glide glide) {
        // Replaces the global Glide singleton, so it affects every later Glide call in the
        // process.
        Glide.init(glide);
    }

    /**
     * This method is intended only for use in tests.
     *
     * @param context {@link Context}
     * @param builder {@link GlideConfigBuilder}
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideConfigBuilder builder) {
        // Rebuilds Glide from the given builder; to take effect it has to run before the first
        // Glide.get or with.
        Glide.init(context, builder);
    }

    /**
     * Tears down the current Glide singleton instance.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDownGlide() {
        // Clears the singleton; the next Glide call builds a new one.
        Glide.tearDown();
    }

    /**
     * @param context target context
     * @return {@link GlideRequests}
     */
    public static @NonNull
    GlideRequests getGlideRequests(@NonNull Context context) {
        // The cast holds only if the generated request manager type is GlideRequests; otherwise it
        // throws ClassCastException.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * @param activity target activity
     * @return {@link GlideRequests}
     */
    public static @NonNull
    GlideRequests getGlideRequests(@NonNull Activity activity) {
        // Activity scope: requests follow that activity's lifecycle.
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @param activity target activity
     * @return {@link GlideRequests}
     */
    public static @NonNull
    GlideRequests getGlideRequests(@NonNull FragmentActivity activity) {
        // FragmentActivity scope, tied to the support lifecycle.
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @param fragment target fragment
     * @return {@link GlideRequests}
     */
    public static @NonNull
    GlideRequests getGlideRequests(@NonNull Fragment fragment) {
        // Platform Fragment overload.
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @param fragment target fragment
     * @return {@link GlideRequests}
     */
    public static @NonNull
    GlideRequests getGlideRequests2(@NonNull android.support.v4.app.Fragment fragment) {
        // A separate name avoids overload confusion with the platform Fragment version.
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @param view target view
     * @return {@link GlideRequests}
     */
    public static @NonNull
    GlideRequests getGlideRequests(@NonNull View view) {
        // Scope is resolved from the view's attached fragment or activity.
        return (GlideRequests) Glide.with(view);
    }
}
