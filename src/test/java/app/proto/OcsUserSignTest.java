/*
 * Calls ProgramRemoteRepository.signOcsUserAsync against the StandIn server, on which only content
 * 501 with courseware 9001 is registered. The sign helper turns each callback into an array: on
 * success it holds the sign alone; on failure it holds null, the code and the message. This lets
 * one test check both outcomes by index.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavivik.ralnotor.business.content.vo.OCSUserSignVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StandIn;

/**
 * A lesson is downloaded with the user's sign for its courseware (ProgramRemoteRepository.signOcsUserAsync,
 * the sign service of the download screens): the envelope's data becomes the sign, a refused envelope
 * reaches the caller with the server's status and message.
 */
@RunWith(RobolectricTestRunner.class)
public class OcsUserSignTest {

    @Test
    public void aKnownCoursewareIsSignedAndAnUnknownOneRefused() throws Exception {
        StandIn.server().addOcsCourseware(501, 9001);

        Object[] signed = sign(501, 9001);
        OCSUserSignVo vo = (OCSUserSignVo) signed[0];
        assertNotNull(vo);
        assertEquals(9001, vo.getOcsId());
        assertEquals(501, vo.getContentId());
        assertNotNull(vo.getUserSign());

        // 9002 is not registered, so onFailure is expected with code 404 and the server's message.
        Object[] refused = sign(501, 9002);
        assertEquals(404, refused[1]);
        assertEquals("no such courseware", refused[2]);
    }

    private static Object[] sign(long contentId, long ocsId) throws InterruptedException {
        // An AtomicReference is used because the callback may run on a thread other than the
        // polling loop's.
        final AtomicReference<Object[]> answer = new AtomicReference<>();
        ProgramRemoteRepository.getInstance().signOcsUserAsync("learner-token", contentId, ocsId, 1, 0,
                new ResultCallback<OCSUserSignVo>() {
                    @Override
                    public void onSuccess(OCSUserSignVo result) {
                        answer.set(new Object[]{result});
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        answer.set(new Object[]{null, code, msg});
                    }
                });
        // Waits up to 2000 rounds of idling the main looper and sleeping 10 ms, stopping as soon
        // as either callback has set the answer. A null return means no callback arrived.
        for (int i = 0; i < 2000 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }
}
