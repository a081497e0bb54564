/*
 * Runs one start of the app in Robolectric and prints what happens instead of asserting it. It
 * prints the application class, the splash's view tree, any dialog the splash shows and the screen
 * it starts next. Permissions are granted before the splash is built. After 4300 ms of looper
 * time, a showing dialog is agreed to. The next started intent, if there is one, is then built as
 * an activity and printed too.
 */
package com.quavivik.ralnotor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command (mvn -o -B test-compile surefire:test@app-screens -Dtest=StartRunner): starts the program in
 * Robolectric from MainApplication to LoadingActivity and prints what the screen shows and where
 * the start goes next for a new user (permissions granted).
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, StartTest.launcherIntent()).setup().get();
        System.out.println("screen: " + loading.getClass().getName());
        print(loading.getWindow().getDecorView(), "  ");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        // awaitDialog may give null or a dialog that is not showing, so only a showing one is
        // printed and tapped.
        Dialog dialog = StartTest.awaitDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("next: dialog " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "  ");
            System.out.println("tap: Agree");
            dialog.findViewById(R.id.sureButton).performClick();
            // The extra 200 ms lets the Agree handling run before the next started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("next activity: " + (next == null ? "none" : next));
        System.out.println("splash finishing: " + loading.isFinishing());
        if (next != null) {
            try {
                // The next screen's class is loaded by the name in the intent and built with that
                // intent.
                Activity page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("screen: " + page.getClass().getName() + " " + next.getExtras());
                print(page.getWindow().getDecorView(), "  ");
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Prints a visible view and its descendants, one line each, with the indent growing by two
     * spaces per level; a view that is not visible is skipped along with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // The entry name is added after "#" only when the view has an id; NO_ID leaves it
            // empty.
            id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException generatedId) {
            // ids made at run time have no resource name
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
