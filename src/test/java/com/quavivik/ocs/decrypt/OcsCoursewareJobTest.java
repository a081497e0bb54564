package com.quavivik.ocs.decrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavivik.ocs.decrypt.model.OCSDecryptData;
import com.quavivik.ralnotor.business.content.vo.OCSUserSignVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import com.quavivik.ocs.player.djinni.PageInfo;
import com.quavivik.ralnotor.GroupTaps;

import app.proto.AppContextHolder2;
import app.proto.ChatStateService;
import app.proto.CoursewareDecryptor;
import app.proto.OcsPlayerModel;
import app.proto.ProgramRemoteRepository;
import app.proto.ResultCallback;
import app.proto.UserPlayState;
import stubs.server.StandIn;

/**
 * The player of a replay loads its courseware (OCSPlayerView.decryptLesson); below, OCSDecrypter as it does it: with the user's sign
 * for it (get_user_sign), OCSDecrypter fetches its parts from the courseware host, joins them into
 * the courseware and fetches its media list; the second load, unchanged on the server (HEAD
 * Last-Modified), comes from the saved parts. A sign for another courseware is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class OcsCoursewareJobTest {

    @After
    public void tearDown() {
        GroupTaps.forget(6021);
        GroupTaps.runPlayerCommands(); // the closed screen's reset releases the media: no player outlives the test
        ChatStateService.getInstance().setNotifyEnabled(true); // asks again on mobile data (a singleton outliving the test)
        UserPlayState.getInstance().reset();
        AppContextHolder2.getInstance().setConfig(null);
        OcsPlayerModel.getInstance().setLessonInfo(null);
        OcsPlayerModel.getInstance().setLessonItems(null);
    }

    /** A replay a member plays from the group page's study board: the player loads its courseware and prepares its pages. */
    @Test
    public void aLoadedCoursewareIsPreparedPageByPage() throws Exception {
        StandIn.server().addProgram(602L, "Greetings replay", 6021L, true);
        StandIn.server().addOcsCourseware(602, 9201);
        StandIn.server().setOcsCoursewareContent(9201, "<lesson id=\"9201\" name=\"Greetings\" totalTime=\"20\">"
                + "<page id=\"p1\" start=\"0\" end=\"10\"><text id=\"t1\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">Hello</text>"
                + "<pic id=\"i1\" url=\"hello.png\" x=\"10\" y=\"80\" width=\"200\" height=\"100\"/></page>"
                + "<page id=\"p2\" start=\"10\" end=\"20\"><text id=\"t2\">Goodbye</text></page></lesson>");
        StandIn.server().addProgramCourseware(602L, 9201);
        GroupTaps.playBoardReplay("+86 13900006021", 6021, "602", "Greetings replay");
        for (int i = 0; i < 1000 && OcsPlayerModel.getInstance().pageInfos.size() < 2; i++) {
            GroupTaps.runPlayerCommands();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(2, OcsPlayerModel.getInstance().getPageCount());
        assertEquals("5", OcsPlayerModel.getInstance().getCurrentItem().mVersion);
        PageInfo first = OcsPlayerModel.getInstance().getPageInfo(0);
        assertEquals("Hello", first.getTxtElementListInfo().get(0).getContent());
        assertEquals("hello.png", first.getImageElementListInfo().get(0).getUrl());
        assertEquals("pic", first.getElementAttributesListInfo().get(1).getRepresentedElementKind());
        assertEquals(10001, OcsPlayerModel.getInstance().pageInfos.get(1).startTime);
    }

    /** The decrypter's own checks: a sign for another courseware can't come from the player (it asks the sign of the courseware it loads). */
    @Test
    public void aSignedCoursewareLoadsAndAnotherSignIsRefused() throws Exception {
        StandIn.server().addOcsCourseware(601, 9101);
        StandIn.server().addOcsCourseware(601, 9102);
        StandIn.server().setOcsCoursewareContent(9101, "<lesson id=\"9101\"><page/></lesson>");
        String sign = sign(601, 9101).getUserSign();

        OCSDecryptData loaded = OCSDecrypter.getInstance().getCoursewareWithCheck("7", 9101, sign, "t1");
        assertEquals(0, loaded.status);
        assertEquals(9101, loaded.data.coursewareId);
        assertEquals("<lesson id=\"9101\"><page/></lesson>", loaded.data.content);
        assertNotNull(loaded.data.m3u8s.get(0).content);
        assertFalse(CoursewareDecryptor.getLastModified("7", 9101).isEmpty());

        OCSDecryptData again = OCSDecrypter.getInstance().getCoursewareWithCheck("7", 9101, sign, "t1");
        assertEquals(0, again.status);
        assertEquals(loaded.data.content, again.data.content);

        OCSDecryptData refused = OCSDecrypter.getInstance().getCoursewareWithCheck("7", 9102, sign, "t1");
        assertEquals(-987, refused.status);
    }

    private static OCSUserSignVo sign(long contentId, long ocsId) throws InterruptedException {
        final AtomicReference<OCSUserSignVo> answer = new AtomicReference<>();
        ProgramRemoteRepository.getInstance().signOcsUserAsync("learner-token", contentId, ocsId, 1, 0,
                new ResultCallback<OCSUserSignVo>() {
                    @Override
                    public void onSuccess(OCSUserSignVo result) {
                        answer.set(result);
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                    }
                });
        for (int i = 0; i < 2000 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }
}
