package com.quavivik.ralnotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.quavivik.ralnotor.LoadingActivity;
import com.quavivik.ralnotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * In the school edition (MainApplication's product) a deep link opened signed out only starts
 * the app through the splash, without the link (signed in, SchemeLinkJobTest follows the link); an
 * intent without a URI only says the parameter is lost. SchemeActivity always finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeJobTest {

    @Test
    public void aSignedOutLinkOnlyStartsTheSplash() {
        Uri uri = Uri.parse("ccschool://card?id=12");
        SchemeActivity screen = Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getData());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLinkWithoutUriOnlySaysSo() {
        SchemeActivity screen = Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();

        assertEquals(screen.getString(R.string.scheme_parameter_lost), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}
