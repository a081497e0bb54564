/*
 * Calls shouldShowStudyRecord three times with the same unfinished record (content 7, 30 of 60
 * studied), then once with a finished one (content 8, 60 of 60). One manager and the application
 * context are used for all four calls.
 */
package app.proto;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.quavivik.ralnotor.model.business.StudyRecordVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "continue studying" tip shows an unfinished record at most twice, a finished one never. */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordTipTest {

    @Test
    public void unfinishedRecordShowsTwiceFinishedNever() {
        Application app = RuntimeEnvironment.getApplication();
        StudyRecordManager manager = new StudyRecordManager();

        boolean[] shown = new boolean[3];
        for (int i = 0; i < 3; i++) {
            // Expected results are true, true, false: the same content id is offered at most
            // twice.
            shown[i] = manager.shouldShowStudyRecord(app, tip(7, 30, 60));
        }
        assertEquals("[true, true, false]", java.util.Arrays.toString(shown));
        // A study time equal to the duration counts as finished, so content 8 is refused even on
        // its first call.
        assertEquals(false, manager.shouldShowStudyRecord(app, tip(8, 60, 60)));
    }

    private static Bundle tip(long contentId, int studyTime, int duration) {
        StudyRecordVo vo = new StudyRecordVo();
        vo.setContentId(contentId);
        vo.setContentStatus(1);
        vo.setStudyTime(studyTime);
        vo.setContentDuration(duration);
        Bundle bundle = new Bundle();
        // The record travels in the bundle as a serializable under this key, which the manager
        // reads.
        bundle.putSerializable("extra_content_study_record_vo", vo);
        return bundle;
    }
}
