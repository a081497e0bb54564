/*
 * Static helpers that only call Activity.overridePendingTransition with two fixed pairs of
 * platform animations. open sets fade in and fade out; back sets slide in from the left and slide
 * out to the right. Every other method is an alias that calls one of the two, so changing open or
 * back changes every alias at once.
 */
package app.proto;

import android.app.Activity;

/**
 * Page transitions. The open forms are called right after startActivity and play the entering
 * animation; the close forms are called right after finish() and play the returning one. The
 * caller starts or finishes the activity itself.
 */
public class ActivityNavigator {

    public static void open(Activity activity) {
        // The entering activity fades in while the current one fades out, using android.R.anim
        // resources, so no app resources are needed.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void back(Activity activity) {
        // The returning activity slides in from the left while the closing one slides out to the
        // right.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * From here to startWithAnimation each method only delegates to open and so plays the fade
     * pair.
     */
    public static void afterStart(Activity activity) {
        open(activity);
    }

    public static void afterStartActivity(Activity activity) {
        open(activity);
    }

    public static void animateIn(Activity activity) {
        open(activity);
    }

    public static void applyEnterAnimation(Activity activity) {
        open(activity);
    }

    public static void applyOpenAnimation(Activity activity) {
        open(activity);
    }

    public static void applyOpenTransition(Activity activity) {
        open(activity);
    }

    public static void applyPageTransition(Activity activity) {
        open(activity);
    }

    /**
     * closeCaller also plays the fade pair, not the slide pair of the close methods further down.
     */
    public static void closeCaller(Activity activity) {
        open(activity);
    }

    public static void enterAnimation(Activity activity) {
        open(activity);
    }

    public static void enterSearch(Activity activity) {
        open(activity);
    }

    public static void enterTransition(Activity activity) {
        open(activity);
    }

    public static void enterWithAnimation(Activity activity) {
        open(activity);
    }

    /**
     * This does not finish the activity; it only sets the fade pair, as do finishActivity,
     * finishActivityNoAnim and finishWithAnim below.
     */
    public static void finish(Activity activity) {
        open(activity);
    }

    public static void finishActivity(Activity activity) {
        open(activity);
    }

    public static void finishActivityNoAnim(Activity activity) {
        open(activity);
    }

    public static void finishWithAnim(Activity activity) {
        open(activity);
    }

    public static void openAnimated(Activity activity) {
        open(activity);
    }

    public static void openAnimation(Activity activity) {
        open(activity);
    }

    public static void openTransition(Activity activity) {
        open(activity);
    }

    public static void openWithAnimation(Activity activity) {
        open(activity);
    }

    public static void overrideEnterAnimation(Activity activity) {
        open(activity);
    }

    public static void overrideEnterTransition(Activity activity) {
        open(activity);
    }

    public static void overrideOpenTransition(Activity activity) {
        open(activity);
    }

    public static void startTransition(Activity activity) {
        open(activity);
    }

    public static void startWithAnimation(Activity activity) {
        open(activity);
    }

    /**
     * From here to the end each method only delegates to back and so plays the slide pair.
     */
    public static void afterFinish(Activity activity) {
        back(activity);
    }

    public static void animateOut(Activity activity) {
        back(activity);
    }

    public static void applyCloseAnimation(Activity activity) {
        back(activity);
    }

    public static void applyExitAnimation(Activity activity) {
        back(activity);
    }

    public static void applyExitTransition(Activity activity) {
        back(activity);
    }

    /**
     * close does not call finish; the caller finishes the activity first, then this sets the slide
     * pair.
     */
    public static void close(Activity activity) {
        back(activity);
    }

    public static void closeActivity(Activity activity) {
        back(activity);
    }

    public static void closeAnimated(Activity activity) {
        back(activity);
    }

    public static void closeWithAnimation(Activity activity) {
        back(activity);
    }

    public static void closeWithSlideOut(Activity activity) {
        back(activity);
    }

    public static void closeWithTransition(Activity activity) {
        back(activity);
    }

    public static void exitAnimation(Activity activity) {
        back(activity);
    }

    public static void exitTransition(Activity activity) {
        back(activity);
    }

    public static void exitWithAnimation(Activity activity) {
        back(activity);
    }

    public static void finishTransition(Activity activity) {
        back(activity);
    }

    public static void finishWithAnimBack(Activity activity) {
        back(activity);
    }

    public static void finishWithAnimation(Activity activity) {
        back(activity);
    }

    public static void finishWithTransition(Activity activity) {
        back(activity);
    }

    public static void navigateBack(Activity activity) {
        back(activity);
    }

    /**
     * navigateHome starts no activity; like the others here it only sets the slide pair.
     */
    public static void navigateHome(Activity activity) {
        back(activity);
    }

    /**
     * A plain static method, not a lifecycle callback: the caller must invoke it itself right
     * after finish.
     */
    public static void onActivityFinish(Activity activity) {
        back(activity);
    }

    public static void overrideCloseTransition(Activity activity) {
        back(activity);
    }

    public static void overrideExitAnimation(Activity activity) {
        back(activity);
    }

    public static void overrideExitTransition(Activity activity) {
        back(activity);
    }
}
