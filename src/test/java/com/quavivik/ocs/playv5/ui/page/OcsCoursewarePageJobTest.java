package com.quavivik.ocs.playv5.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.RadioButton;

import com.quavivik.ocs.decrypt.OCSDecrypter;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.R;
import com.quavivik.ocs.playv5.ui.ele.EleChoiceItemView;
import com.quavivik.ocs.playv5.ui.ele.EleFillItemView;
import com.quavivik.ocs.playv5.ui.ele.ElePicView;
import com.quavivik.ocs.playv5.ui.ele.EleQuestionChoiceView;
import com.quavivik.ocs.playv5.ui.ele.EleQuestionFillView;
import com.quavivik.ocs.playv5.ui.ele.EleTextView;
import com.quavivik.ralnotor.business.content.vo.OCSUserSignVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.proto.OcsPlayerModel;
import app.proto.ProgramRemoteRepository;
import app.proto.ResultCallback;
import app.proto.UserPlayState;
import stubs.server.StandIn;

/**
 * J32: a prepared courseware's pages show in the v5 player's courseware view: the first page is built from
 * its elements (a text and a picture) and its text element shows the courseware's text; a choice
 * question page shows its options and records the option tapped, a fill-in page takes typed text.
 */
@RunWith(RobolectricTestRunner.class)
// the MP3 encoder library of the evaluation recorder (released with the pages) is not loaded
@Config(instrumentedPackages = "com.quavivik.ocs.player.common.record.Mp3Recorder")
public class OcsCoursewarePageJobTest {
    private OCSPlayerCourseware courseware;
    private OCSPagerAdapter adapter;
    private final List<Integer> dispatched = new ArrayList<>();

    @After
    public void tearDown() {
        if (courseware != null) {
            courseware.release();
        }
        OcsPlayerModel.getInstance().setCurrentPageIndex(0);
        OcsPlayerModel.getInstance().setLessonInfo(null);
        OcsPlayerModel.getInstance().setLessonItems(null);
        UserPlayState.getInstance().reset();
    }

    @Test
    public void theFirstPageShowsItsText() throws Exception {
        open("<page id=\"p1\" start=\"0\" end=\"10\"><text id=\"t1\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">Hello</text>"
                + "<pic id=\"i1\" url=\"hello.png\" x=\"10\" y=\"80\" width=\"200\" height=\"100\"/></page>"
                + "<page id=\"p2\" start=\"10\" end=\"20\"><text id=\"t2\">Goodbye</text></page>");

        BasePageView page = adapter.getCurrentPageView();
        EleTextView text = (EleTextView) page.getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        assertTrue(page.getChildAt(1) instanceof ElePicView);
    }

    @Test
    public void questionPagesTakeTheLearnersAnswers() throws Exception {
        open("<page id=\"q1\" type=\"question\" start=\"0\" end=\"10\"><question id=\"c1\" mode=\"1\" answer=\"2\">"
                + "<item type=\"questionTxt\">Pick the cat</item><item type=\"questionTxtOption\">dog</item>"
                + "<item type=\"questionTxtOption\">cat</item></question></page>"
                + "<page id=\"q2\" type=\"question\" start=\"10\" end=\"20\"><question id=\"f1\" mode=\"2\" answer=\"cat\">"
                + "<item type=\"questionTxt\">A small pet</item></question></page>");

        EleQuestionChoiceView choice = (EleQuestionChoiceView) adapter.getCurrentPageView().getChildAt(0);
        EleChoiceItemView cat = (EleChoiceItemView) ((android.view.ViewGroup) choice.findViewById(R.id.options)).getChildAt(1);
        RadioButton catButton = cat.findViewById(R.id.txtOption);
        assertEquals("cat", catButton.getText().toString());
        catButton.performClick();
        assertEquals("1", UserPlayState.getInstance().getUserAnswer("c1"));
        assertEquals(Collections.singletonList(1006), dispatched);

        courseware.setCurrentItem(1, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        EleQuestionFillView fill = (EleQuestionFillView) adapter.getCurrentPageView().getChildAt(0);
        EleFillItemView blank = (EleFillItemView) ((android.view.ViewGroup) fill.findViewById(R.id.options)).getChildAt(0);
        blank.setText("Cat.");
        ((Button) fill.findViewById(R.id.btnSumbit)).performClick();
        assertEquals("Cat.", UserPlayState.getInstance().getUserAnswer("f1"));
        assertEquals(2, dispatched.size());
    }

    private void open(String pages) throws Exception {
        StandIn.server().addOcsCourseware(603, 9301);
        StandIn.server().setOcsCoursewareContent(9301, "<lesson id=\"9301\" name=\"Greetings\" totalTime=\"20\">" + pages + "</lesson>");
        OCSItemEntity item = new OCSItemEntity();
        item.mLessonID = 9301;
        item.mXUserSign = sign(603, 9301).getUserSign();
        OcsPlayerModel.getInstance().setLessonItems(new ArrayList<>(Collections.singletonList(item)));
        OcsPlayerModel.getInstance().setLessonIndex(0);
        OcsPlayerModel.getInstance().setCoursewareModel(
                OCSDecrypter.getInstance().getCoursewareWithCheck("7", 9301, item.mXUserSign, "t1").data);
        assertEquals(0, OcsPlayerModel.getInstance().prepareLesson());
        UserPlayState.getInstance().loadUserPlayData();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        courseware = new OCSPlayerCourseware(activity);
        courseware.setNotifyCommand((code, results, subject) -> dispatched.add(code));
        courseware.setupPager();
        activity.setContentView(courseware);
        shadowOf(Looper.getMainLooper()).idle();
        adapter = (OCSPagerAdapter) ((OCSViewPager) courseware.getChildAt(0)).getAdapter();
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
