package com.quavivik.ralnotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.quavivik.ralnotor.LoadingActivity;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.product.ProductType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.proto.AppConfig5;
import app.proto.ProductRegistry;
import app.proto.UnknownProduct;

/**
 * J05: a deep link opened while the app is not running goes through the splash with its URI; an
 * intent without a URI only says the parameter is lost. SchemeActivity always finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeJobTest {

    @Before
    public void setUp() {
        AppConfig5.getInstance().init(RuntimeEnvironment.getApplication(), "1.0", "ralnotor");
        ProductRegistry.INSTANCE.setProvider(() -> ProductType.RALNOTOR);
    }

    @After
    public void tearDown() {
        ProductRegistry.INSTANCE.setProvider(new UnknownProduct());
    }

    @Test
    public void aColdStartLinkGoesThroughTheSplashWithItsUri() {
        Uri uri = Uri.parse("hujiangcctalk://card?id=12");
        SchemeActivity screen = Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uri, next.getData());
        assertFalse(next.getBooleanExtra("is_start_app", true));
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
