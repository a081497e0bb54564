package com.quavivik.ralnotor.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavivik.ralnotor.model.business.AppEvaluationInfo;
import com.quavivik.ralnotor.module.discover.ui.NativeDiscoverFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.proto.AppPreferences;
import app.proto.AtMentionManager;
import app.proto.ProxyFactory;

/**
 * J06: the home screen opens on its first tab (the web discover page); once the server's rating
 * config arrives and the user has rated a lesson four stars, it asks once to rate the app.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRatingPromptTest {

    @Test
    public void ratingConfigAfterAFourStarLessonOpensTheRatingPromptOnce() {
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof NativeDiscoverFragment);

        AppPreferences.getInstance().setContext(home.getApplication()); // as the core engine's setup does
        AtMentionManager.getInstance().setEvaluationPending(false); // a prompt an earlier test left open
        AppPreferences.getInstance().setHasEvaluateProgramAboveFourStar(true);
        AtMentionManager.getInstance().setAppEvaluationInfo(new AppEvaluationInfo());
        ProxyFactory.getInstance().getConfigService().getChangeNotifier().notifyObservers();
        shadowOf(Looper.getMainLooper()).idle();

        Intent prompt = shadowOf(home).getNextStartedActivity();
        assertEquals(AppEvaluationActivity.class.getName(), prompt.getComponent().getClassName());
        ProxyFactory.getInstance().getConfigService().getChangeNotifier().notifyObservers();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
