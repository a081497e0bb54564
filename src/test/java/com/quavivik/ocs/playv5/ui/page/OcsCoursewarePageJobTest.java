/*
 * Opens a courseware through the group page's study board replay and finds the v5 courseware view
 * and its pager adapter once the first page has children. The tests read the built page's child
 * views in the order of the XML elements. They tap or type answers and read what UserPlayState
 * recorded. GroupTaps runs the player service commands, so they are also run in tearDown to
 * release the media. Every singleton the screen touched is cleared afterwards.
 */
package com.quavivik.ocs.playv5.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.playv5.ui.ele.EleChoiceItemView;
import com.quavivik.ocs.playv5.ui.ele.EleFillItemView;
import com.quavivik.ocs.playv5.ui.ele.ElePicView;
import com.quavivik.ocs.playv5.ui.ele.EleQuestionChoiceView;
import com.quavivik.ocs.playv5.ui.ele.EleQuestionFillView;
import com.quavivik.ocs.playv5.ui.ele.EleTextView;
import com.quavivik.ralnotor.GroupTaps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.proto.AppContextHolder2;
import app.proto.ChatStateService;
import app.proto.OcsPlayerModel;
import app.proto.UserPlayState;
import stubs.server.StandIn;

/**
 * A courseware's pages show in the v5 player's courseware view of a replay a member taps on the
 * group page's study board: the first page is built from its elements (a text and a picture) and its
 * text element shows the courseware's text; a choice question page shows its options and records the
 * option tapped, a fill-in page takes typed text.
 */
@RunWith(RobolectricTestRunner.class)
// the MP3 encoder library of the evaluation recorder (released with the pages) is not loaded
@Config(instrumentedPackages = "com.quavivik.ocs.player.common.record.Mp3Recorder")
public class OcsCoursewarePageJobTest {
    /**
     * Set by open() once the view exists. The tests turn pages through it.
     */
    private OCSPlayerCourseware courseware;
    /**
     * The pager's adapter, set by open() together with courseware. The tests read the current page
     * from it.
     */
    private OCSPagerAdapter adapter;

    @After
    public void tearDown() {
        // Clears what the board tap registered for member 6031 so the next test starts without it.
        GroupTaps.forget(6031);
        GroupTaps.runPlayerCommands(); // the closed screen's reset releases the media: no player outlives the test
        ChatStateService.getInstance().setNotifyEnabled(true); // asks again on mobile data (a singleton outliving the test)
        OcsPlayerModel.getInstance().setCurrentPageIndex(0);
        OcsPlayerModel.getInstance().setLessonInfo(null);
        OcsPlayerModel.getInstance().setLessonItems(null);
        UserPlayState.getInstance().reset();
        AppContextHolder2.getInstance().setConfig(null);
    }

    @Test
    public void theFirstPageShowsItsText() throws Exception {
        open(9301, "<page id=\"p1\" start=\"0\" end=\"10\"><text id=\"t1\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">Hello</text>"
                + "<pic id=\"i1\" url=\"hello.png\" x=\"10\" y=\"80\" width=\"200\" height=\"100\"/></page>"
                + "<page id=\"p2\" start=\"10\" end=\"20\"><text id=\"t2\">Goodbye</text></page>");

        // Page children follow the XML order: the text element at 0, the picture at 1.
        BasePageView page = adapter.getCurrentPageView();
        EleTextView text = (EleTextView) page.getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        assertTrue(page.getChildAt(1) instanceof ElePicView);
    }

    @Test
    public void questionPagesTakeTheLearnersAnswers() throws Exception {
        open(9302, "<page id=\"q1\" type=\"question\" start=\"0\" end=\"10\"><question id=\"c1\" mode=\"1\" answer=\"2\">"
                + "<item type=\"questionTxt\">Pick the cat</item><item type=\"questionTxtOption\">dog</item>"
                + "<item type=\"questionTxtOption\">cat</item></question></page>"
                + "<page id=\"q2\" type=\"question\" start=\"10\" end=\"20\"><question id=\"f1\" mode=\"2\" answer=\"cat\">"
                + "<item type=\"questionTxt\">A small pet</item></question></page>");

        // The question element is the page's only child, at index 0.
        EleQuestionChoiceView choice = (EleQuestionChoiceView) adapter.getCurrentPageView().getChildAt(0);
        EleChoiceItemView cat = (EleChoiceItemView) ((android.view.ViewGroup) choice.findViewById(R.id.options)).getChildAt(1);
        RadioButton catButton = cat.findViewById(R.id.txtOption);
        assertEquals("cat", catButton.getText().toString());
        catButton.performClick();
        // "cat" is the second option, at child index 1, and the recorded answer is "1", the
        // zero-based index, while the XML answer attribute reads "2".
        assertEquals("1", UserPlayState.getInstance().getUserAnswer("c1"));

        // The second page is built by work posted to the main thread, so the looper is idled
        // before reading it.
        courseware.setCurrentItem(1, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        EleQuestionFillView fill = (EleQuestionFillView) adapter.getCurrentPageView().getChildAt(0);
        EleFillItemView blank = (EleFillItemView) ((android.view.ViewGroup) fill.findViewById(R.id.options)).getChildAt(0);
        // The stored answer keeps the typed text as it is, capital and full stop included.
        blank.setText("Cat.");
        ((Button) fill.findViewById(R.id.btnSumbit)).performClick();
        assertEquals("Cat.", UserPlayState.getInstance().getUserAnswer("f1"));
    }

    @Test
    public void aFillPageWithItsLastBlankLeftEmptyIsNotCountedRight() throws Exception {
        open(9303, "<page id=\"q1\" type=\"question\" start=\"0\" end=\"10\"><question id=\"f2\" mode=\"2\" answer=\"cat|dog\">"
                + "<item type=\"questionTxt\">Two small pets</item></question></page>");

        EleQuestionFillView fill = (EleQuestionFillView) adapter.getCurrentPageView().getChildAt(0);
        EleFillItemView first = (EleFillItemView) ((android.view.ViewGroup) fill.findViewById(R.id.options)).getChildAt(0);
        first.setText("cat");
        ((Button) fill.findViewById(R.id.btnSumbit)).performClick();
        // The answer has two parts, "cat|dog". With only the first blank filled the stored value
        // is "cat|": the separator stays for the empty second blank, and the correct count stays
        // 0.
        assertEquals("cat|", UserPlayState.getInstance().getUserAnswer("f2"));
        assertEquals(0, UserPlayState.getInstance().getCorrectQuestionCount());
    }

    /** A member taps the replay on the study board, plays it on mobile data, and its first page shows. */
    private void open(long lesson, String pages) throws Exception {
        // Registers program 603 with its courseware and the lesson's pages on the StandIn server
        // before the board tap, so the replay finds them.
        StandIn.server().addProgram(603L, "Greetings replay", 6031L, true);
        StandIn.server().addOcsCourseware(603, lesson);
        StandIn.server().setOcsCoursewareContent(lesson, "<lesson id=\"" + lesson + "\" name=\"Greetings\" totalTime=\"20\">" + pages + "</lesson>");
        StandIn.server().addProgramCourseware(603L, lesson);
        Activity content = GroupTaps.playBoardReplay("+86 13900006031", 6031, "603", "Greetings replay");
        // Retries up to 1000 times, about 10 s of sleeps plus work, until the adapter's current
        // page has at least one child. Each round runs player commands, idles the looper and looks
        // the view up again, since the courseware view and its pager appear only after loading.
        for (int i = 0; i < 1000 && (adapter == null || adapter.getCurrentPageView() == null || adapter.getCurrentPageView().getChildCount() == 0); i++) {
            GroupTaps.runPlayerCommands();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            courseware = find(content.getWindow().getDecorView());
            // The courseware view's first child is cast to OCSViewPager to reach the adapter. The
            // adapter stays null while the view is not found.
            adapter = courseware == null ? null : (OCSPagerAdapter) ((OCSViewPager) courseware.getChildAt(0)).getAdapter();
        }
    }

    /**
     * Searches the tree depth-first and returns the first OCSPlayerCourseware, or null if none
     * exists yet.
     */
    private static OCSPlayerCourseware find(View view) {
        if (view instanceof OCSPlayerCourseware) {
            return (OCSPlayerCourseware) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            OCSPlayerCourseware found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
