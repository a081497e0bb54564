/*
 * Implements the widget's page-control callbacks on top of the shared player singletons. Practice
 * results are merged, by courseware id, into the answer list held by UserPlayState. Page moves
 * check the current index against the page count in OcsPlayerModel and drive PlayerController2,
 * and hideLoading hides the loading state of the EleWidgetView given at construction.
 */
package app.proto;

import com.quavivik.ocs.playv5.ui.ele.EleWidgetView;
import com.quavivik.ocs.playv5.widgetcomponent.OCSPracticeAnswer;
import com.quavivik.ocs.playv5.widgetcomponent.OCSPracticeResult;
import com.quavivik.widget.browser.WidgetView;

import java.util.List;

public class PracticeResultHandler implements OcsWidgetModule.PageControl {

    private String courseId;

    private String pageId;

    private EleWidgetView widgetView;

    public PracticeResultHandler(String courseId, String pageId, EleWidgetView widgetView) {
        this.courseId = courseId;
        this.pageId = pageId;
        this.widgetView = widgetView;
    }

    @Override
    public void onPracticeResult(WidgetView view, OCSPracticeResult result) {
        // A null result, or a null shared answer list, means the result is dropped.
        if (result != null) {
            List<OCSPracticeAnswer> answers = UserPlayState.getInstance().getPracticeAnswers();
            if (answers != null) {
                // Probe answer carrying only the courseware id; contains and indexOf rely on
                // OCSPracticeAnswer's equals to find an existing entry, and the shared list is
                // changed in place.
                OCSPracticeAnswer answer = new OCSPracticeAnswer();
                answer.setCoursewareId(result.getCourseWareId());
                if (answers.contains(answer)) {
                    int index = answers.indexOf(answer);
                    if(answers.get(index) != null) {
                        answers.get(index).addPracticeResults(result);
                    }
                } else {
                    // No entry yet for this courseware, so a new one starts with this result.
                    answer.addPracticeResults(result);
                    answers.add(answer);
                }
            }
        }
    }

    @Override
    public boolean nextPage() {
        // With 5 pages, index 3 moves forward and index 4 returns false. The mode is switched to
        // manual before moving.
        if (OcsPlayerModel.getInstance().getCurrentPageIndex() < OcsPlayerModel.getInstance().getPageCount() - 1) {
            PlayerController2.getInstance().mode = PlayerController2.MODE_MANUAL;
            PlayerController2.getInstance().pageForward();
            return true;
        }
        return false;
    }

    @Override
    public boolean prevPage() {
        // Index 0 returns false; unlike nextPage, the mode is left as it is.
        if (OcsPlayerModel.getInstance().getCurrentPageIndex() > 0) {
            PlayerController2.getInstance().pageBackward();
            return true;
        }
        return false;
    }

    @Override
    public void hideLoading() {
        if (widgetView != null) {
            widgetView.setLoadingVisible(false);
        }
    }
}
