/*
 * Opens OCSPlayerImageActivity on an intent naming a picture path that does not exist. It checks
 * that the image view holds a BitmapDrawable with no bitmap, then presses back and checks that the
 * activity set result 5 and is finishing.
 */
package com.quavivik.ocs.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.quavivik.ocs.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The courseware picture viewer: a missing local picture leaves it empty; back returns result 5. */
@RunWith(RobolectricTestRunner.class)
public class OCSPlayerImageActivityTest {

    @Test
    public void missingPictureShowsNothingAndBackReturnsToThePlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OCSPlayerImageActivity.class)
                .putExtra(OCSPlayerImageActivity.EXTRA_IMG_URL, "/no/such/page.png");
        OCSPlayerImageActivity viewer = Robolectric.buildActivity(OCSPlayerImageActivity.class, intent).setup().get();
        // The cast expects a BitmapDrawable to be set even for a missing file. A null drawable
        // would end in an exception here rather than an assertion.
        assertNull(((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.imgViewer)).getDrawable()).getBitmap());

        viewer.findViewById(R.id.btnBack).performClick();

        // Robolectric's shadow records the code given to setResult, so this is readable after the
        // click.
        assertEquals(5, shadowOf(viewer).getResultCode());
        assertTrue(viewer.isFinishing());
    }
}
