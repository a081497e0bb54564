/*
 * Opens the reservations activity under Robolectric and checks its action-bar title. It then
 * requires that a WebView somewhere under the content frame last loaded a URL that starts with the
 * configured web host and ends with the reservation path. findWebView searches the view tree so
 * the test does not depend on how deeply the page nests its WebView.
 */
package com.quavivik.ralnotor.module.person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.proto.AppConfig2;

/** My reservations: the screen shows the web reservation list of the app's web host. */
@RunWith(RobolectricTestRunner.class)
public class MyReservationJobTest {

    @Test
    public void theReservationsPageLoads() {
        MyReverseActivity reservations = Robolectric.buildActivity(MyReverseActivity.class).setup().get();
        // Runs the tasks the activity posted during setup, such as the page load, before any
        // assertion reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reservations.getString(R.string.my_reverse), ((TextView) reservations.findViewById(R.id.actionbar_title)).getText().toString());
        WebView web = findWebView(reservations.findViewById(R.id.fl_content));
        assertNotNull(web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL is the assertion message, so a failure prints what was actually loaded.
        assertTrue(url, url.startsWith(AppConfig2.getInstance().getConfig("ct_web_browser_url_v6")) && url.endsWith("m/u/my/reservation"));
    }

    /**
     * Searches depth-first and the first match in child order wins; returns null for a leaf that
     * is not a WebView and for a group with none beneath it.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
