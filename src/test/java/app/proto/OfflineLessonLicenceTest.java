/*
 * Plays an offline lesson through PlayerLauncher while a Robolectric shadow replaces HJFile, so
 * its permission check returns -3. The test lays out a lesson folder holding an index.hjmp3 file,
 * launches it as the downloaded-course page does, waits for the callback's onError and checks that
 * no activity was started. tearDown resets the launcher's orientation and wrapper type and clears
 * the player model's lesson, so these singletons carry nothing into later tests.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quavivik.ocs.OCSPlayerCallback;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.trunk.HJFile;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A downloaded (offline) lesson is played only with the user's licence in his trunk file; the
 * launcher opens no player and reports the licence library's code when the check refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OfflineLessonLicenceTest.ShadowNoLicence.class,
        instrumentedPackages = "com.quavivik.trunk.HJFile")
public class OfflineLessonLicenceTest {

    /** The native trunk-file library has no licence for any lesson. */
    @Implements(value = HJFile.class, isInAndroidSdk = false)
    public static class ShadowNoLicence {
        /**
         * Left empty so HJFile's own static initialization does not run while the class is
         * shadowed.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected int checkPermission(String trunkFolder, long lessonId, String userId, String userKey) {
            // The test expects this value back unchanged as onError's errorType.
            return -3;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PlayerLauncher.getInstance().setLandscape(false).setWrapperType(0);
        OcsPlayerModel.getInstance().setLessonInfo(null);
    }

    @Test
    public void anOfflineLessonWithoutLicenceOpensNoPlayer() throws Exception {
        File lesson = new File(app.getFilesDir(), "ocs/1001/77");
        lesson.mkdirs();
        new File(lesson, "index.hjmp3").createNewFile(); // decoded: only the licence can refuse it
        OCSItemEntity item = new OCSItemEntity();
        item.mIsOnline = false;
        item.mLessonID = 77;
        item.mUserID = "1001";
        item.mUserToken = "token";
        item.mMediaPath = lesson.getPath();
        // Holds the item and error type passed to onError. While error[0] stays null, the wait
        // loop keeps going.
        final Object[] error = new Object[2];
        OCSPlayerCallback callback = new OCSPlayerCallback() {
            @Override
            public void onError(OCSItemEntity itemEntity, int errorType, String errorExtraInfo) {
                error[0] = itemEntity;
                error[1] = errorType;
            }
        };

        // As the downloaded-course page plays a lesson.
        PlayerLauncher.getInstance().setLandscape(true).setSecondWrapperType(true)
                .playWithPauseListener(item, callback, null, null, null, null);
        // Up to 1000 rounds of a 20 ms sleep followed by a main-looper idle, so a result posted
        // from another thread gets delivered.
        for (int i = 0; i < 1000 && error[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertSame(item, error[0]);
        assertEquals(-3, error[1]);
        // No started activity means the refusal came before any player screen was launched.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
