package com.quavivik.ralnotor.weike.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.weike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandIn;

/** J34: a learner opens a micro-lesson course, picks a lesson from its catalogue and studies its cards. */
@RunWith(RobolectricTestRunner.class)
public class WeikeStudyJobTest {

    @Test
    public void theCataloguesLessonOpensItsStudyCards() throws Exception {
        StandIn.server().addWeikeCourse(31, "Spoken English", 900, "Ms Lin",
                "Greetings\nHello!\nGood morning!", "Numbers\nOne, two, three");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), WeikeInfoForStudentActivity.class).putExtra("course_id", 31L);
        ActivityController<WeikeInfoForStudentActivity> page = Robolectric.buildActivity(WeikeInfoForStudentActivity.class, open).setup();
        WeikeInfoForStudentActivity course = page.get();
        View row = waitForText(course.findViewById(R.id.weike_recyclerview), "Greetings");
        assertEquals("Spoken English", ((TextView) course.findViewById(R.id.weike_name)).getText().toString());
        assertNotNull(waitForText(course.findViewById(R.id.weike_recyclerview), "Numbers"));

        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent study = shadowOf(course).getNextStartedActivity();
        assertEquals(WeiKeStudyCardActivity.class.getName(), study.getComponent().getClassName());
        assertEquals(3101L, study.getLongExtra("lessonId", 0));

        ActivityController<WeiKeStudyCardActivity> cardPage = Robolectric.buildActivity(WeiKeStudyCardActivity.class, study).setup();
        WeiKeStudyCardActivity cards = cardPage.get();
        assertNotNull(waitForText(cards.getWindow().getDecorView(), "Greetings"));
        assertNotNull(waitForText(cards.getWindow().getDecorView(), "Hello!"));

        // The pager stops on the last card before the progress card: the lesson is finished,
        // and the course page moves on to the next lesson.
        cards.onScrollStopAtPosition(1);
        for (int i = 0; i < 300 && course.getCurrentLessonId() != 3102L; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3102L, course.getCurrentLessonId());
        cardPage.pause().stop().destroy();
        page.pause().stop().destroy();
    }

    private static View waitForText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
            View found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
