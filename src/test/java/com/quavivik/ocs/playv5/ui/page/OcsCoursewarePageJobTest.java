package com.quavivik.ocs.playv5.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.quavivik.ocs.decrypt.OCSDecrypter;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.ui.ele.ElePicView;
import com.quavivik.ocs.playv5.ui.ele.EleTextView;
import com.quavivik.ralnotor.business.content.vo.OCSUserSignVo;
import com.quavivik.ralnotor.whiteboard.extra.RecycleBitmapPool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.proto.AppConfig2;
import app.proto.AppConfig5;
import app.proto.OcsPlayerModel;
import app.proto.ProgramRemoteRepository;
import app.proto.ResultCallback;
import stubs.server.StandIn;

/**
 * J32: a prepared courseware's pages show in the v5 player's pager: the first page is built from
 * its elements (a text and a picture) and its text element shows the courseware's text.
 */
@RunWith(RobolectricTestRunner.class)
// the MP3 encoder library of the evaluation recorder (released with the pages) is not loaded
@Config(application = Application.class, instrumentedPackages = "com.quavivik.ocs.player.common.record.Mp3Recorder")
public class OcsCoursewarePageJobTest {
    private String host;
    private OCSPagerAdapter adapter;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig5.getInstance().init(app, "1.0", "ralnotor");
        AppConfig2.getInstance().init(app);
        host = OCSDecrypter.getInstance().getHostUrl();
        String base = StandIn.server().baseUrl();
        OCSDecrypter.getInstance().setHostUrl(base.substring(0, base.length() - 1));
    }

    @After
    public void tearDown() {
        if (adapter != null) {
            adapter.release();
        }
        OCSDecrypter.getInstance().setHostUrl(host);
        OcsPlayerModel.getInstance().setCurrentPageIndex(0);
        OcsPlayerModel.getInstance().setLessonInfo(null);
        OcsPlayerModel.getInstance().setLessonItems(null);
    }

    @Test
    public void theFirstPageShowsItsText() throws Exception {
        StandIn.server().addOcsCourseware(603, 9301);
        StandIn.server().setOcsCoursewareContent(9301, "<lesson id=\"9301\" name=\"Greetings\" totalTime=\"20\">"
                + "<page id=\"p1\" start=\"0\" end=\"10\"><text id=\"t1\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">Hello</text>"
                + "<pic id=\"i1\" url=\"hello.png\" x=\"10\" y=\"80\" width=\"200\" height=\"100\"/></page>"
                + "<page id=\"p2\" start=\"10\" end=\"20\"><text id=\"t2\">Goodbye</text></page></lesson>");
        OCSItemEntity item = new OCSItemEntity();
        item.mLessonID = 9301;
        item.mXUserSign = sign(603, 9301).getUserSign();
        OcsPlayerModel.getInstance().setLessonItems(new ArrayList<>(Collections.singletonList(item)));
        OcsPlayerModel.getInstance().setLessonIndex(0);
        OcsPlayerModel.getInstance().setCoursewareModel(
                OCSDecrypter.getInstance().getCoursewareWithCheck("7", 9301, item.mXUserSign, "t1").data);
        assertEquals(0, OcsPlayerModel.getInstance().prepareLesson());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OCSViewPager pager = new OCSViewPager(activity, null);
        adapter = new OCSPagerAdapter(activity, OcsPlayerModel.getInstance().getPageCount(), null, new RecycleBitmapPool());
        pager.setAdapter(adapter);
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();

        BasePageView page = adapter.getCurrentPageView();
        EleTextView text = (EleTextView) page.getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        assertTrue(page.getChildAt(1) instanceof ElePicView);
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
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }
}
