/*
 * Follows one teacher from the course list to a saved card, driving each screen by hand under
 * Robolectric. The list is opened by link. The edit screen is built from the intent the list
 * started, and its result is fed back to the list. The course page adds a lesson, whose card
 * editor is opened twice to show that text and audio persist. The sort sheet and the preview
 * screen are checked last. The helpers below poll the main looper, lay out views by hand and space
 * clicks 600 ms apart. Teardown resets the audio shadow's recorded length, which the card test
 * sets.
 */
package com.quavivik.ralnotor.weike.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.weike.R;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.proto.SchemeConstants;
import stubs.audio.ShadowAudioComponent;
import stubs.server.StandIn;

/**
 * A teacher opens "my micro-lessons" by the weike_create_list link (the weike module's
 * navigator, registered at start), creates a course in the edit screen, and finds it listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAudioComponent.class, instrumentedPackages = "com.quavivik.ralnotor.audio")
public class WeikeAuthorJobTest {

    @After
    public void tearDown() {
        // GroupTaps, the sign-in and the audio shadow's static length are shared across tests, so
        // each is reset here.
        GroupTaps.close();
        LoginPage.forget();
        ShadowAudioComponent.recordedMillis = -1;
    }

    @Test
    public void aCreatedCourseIsKeptAndListed() throws Exception {
        LoginPage.signInNewUser("+86 13900000125", "Amy");
        String token = app.proto.AccountDataManager.getInstance().getToken(); // what the app signs its calls with
        MyWeikeListActivity list = GroupTaps.openLink(SchemeConstants.SCHEME_PREFIX + "weike_create_list");
        View empty = list.findViewById(R.id.empty_tip);
        // Waits both for the empty-list tip and for an activity start to be queued, since the help
        // screen starts only after the first page loads.
        for (int i = 0; i < 300 && (empty.getVisibility() != View.VISIBLE || shadowOf(list).peekNextStartedActivity() == null); i++) {
            idle();
        }
        // A first use shows the help (once the first page is in), which the teacher closes.
        assertEquals(WeikeHelpActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        click(list.findViewById(R.id.btn_create_weike));
        // The create button starts the edit screen, which Robolectric only records; it is built by
        // hand next.
        Intent create = shadowOf(list).getNextStartedActivity();
        assertEquals(WeikeEditActivity.class.getName(), create.getComponent().getClassName());
        WeikeEditActivity edit = Robolectric.buildActivity(WeikeEditActivity.class, create).setup().get();
        ((EditText) edit.findViewById(R.id.et_course_name)).setText("Phonics in ten days");
        click(edit.findViewById(R.id.btn_done));
        for (int i = 0; i < 300 && !edit.isFinishing(); i++) {
            idle();
        }
        // The edit screen finishes with result code 2 after the server has stored the course, and
        // the same code is handed back to the list below.
        assertEquals(2, shadowOf(edit).getResultCode());
        assertEquals("Phonics in ten days", StandIn.server().weikeAuthoredCourses(token).get(0).get("courseName").getAsString());

        // Delivers the edit screen's result to the list as if it had returned, prompting the list
        // to show the new course.
        shadowOf(list).receiveResult(create, 2, null);
        View recycler = list.findViewById(R.id.weike_recyclerview);
        View row = null;
        for (int i = 0; i < 300 && row == null; i++) {
            idle();
            // Each pass measures and lays out the list at an exact 720 by 2000, so the
            // RecyclerView binds rows that find can search.
            recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 720, 2000);
            row = find(recycler, "Phonics in ten days");
        }
        assertNotNull(row);

        // The row opens the teacher's course page, where a lesson is added to the course.
        click(((View) row.getParent()));
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(WeikeInfoForTeacherActivity.class.getName(), info.getComponent().getClassName());
        WeikeInfoForTeacherActivity page = Robolectric.buildActivity(WeikeInfoForTeacherActivity.class, info).setup().get();
        click(page.findViewById(R.id.btn_add_lesson));
        // The add-lesson button shows a dialog, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.lesson_name_edit)).setText("Vowels");
        ((EditText) dialog.findViewById(R.id.lesson_target_edit)).setText("Say a, e, i, o, u");
        click(dialog.findViewById(R.id.btn_done));
        ListView lessons = page.findViewById(R.id.lesson_list);
        for (int i = 0; i < 300 && lessons.getCount() == 0; i++) {
            idle();
        }
        // The lesson list's items are the lesson names as plain strings.
        assertEquals("Vowels", lessons.getItemAtPosition(0));
        // The server's copy of the first course must now hold exactly one lesson.
        assertEquals(1, StandIn.server().weikeAuthoredCourses(token).get(0).getAsJsonArray("lessons").size());

        // The lesson opens its card editor: the teacher writes the first card and saves; opened again, the card shows it.
        WeiKeEditCardActivity editor = openCards(page, lessons);
        // cardText lays the editor out itself, so the field can be shown before any other layout
        // has run.
        EditText text = cardText(editor);
        assertTrue(text.isShown());
        text.setText("A as in apple");
        // The card's mic asks for the microphone, which the teacher allows; the recorder shows and its Done uploads the take.
        assertTrue(editor.findViewById(R.id.iv_back).getWidth() > 0 && editor.findViewById(R.id.weike_tv_btn_template).isShown());
        // Looked up from the decor view, so a view placed outside the content view is found too.
        View mic = editor.getWindow().getDecorView().findViewById(R.id.weike_item_audio_play_view);
        assertTrue(mic.isShown());
        // The audio shadow reports a 4000 ms take, which later shows as 4 in the duration text.
        ShadowAudioComponent.recordedMillis = 4000;
        click(mic);
        View recorder = editor.findViewById(R.id.weike_audio_upload_root);
        // The mic may first ask for the microphone through a permission activity. Each pass checks
        // for that start, grants the asked permissions and delivers a result whose all-zero array
        // means PERMISSION_GRANTED for each.
        for (int i = 0; i < 300 && !recorder.isShown(); i++) {
            idle();
            Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (asked != null && asked.getComponent() != null && com.quavivik.permissiondispatcher.ShadowPermissionActivity.class.getName().equals(asked.getComponent().getClassName())) {
                String[] asks = asked.getStringArrayExtra("permissions");
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asks);
                Robolectric.buildActivity(com.quavivik.permissiondispatcher.ShadowPermissionActivity.class, asked).setup().get()
                        .onRequestPermissionsResult(0x30, asks, new int[asks.length]);
            }
        }
        assertTrue(recorder.isShown());
        click(editor.findViewById(R.id.audio_complete));
        // Done hides the recorder and then shows a loading view while the take uploads, so the
        // wait ends when both are hidden.
        for (int i = 0; i < 300 && (recorder.isShown() || editor.findViewById(R.id.weike_loading).isShown()); i++) {
            idle();
        }
        assertEquals(editor.getString(R.string.cc_weike_audio_add_success_text), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Saving finishes the editor asynchronously, hence the wait that follows.
        click(editor.findViewById(R.id.tv_complete));
        for (int i = 0; i < 300 && !editor.isFinishing(); i++) {
            idle();
        }
        assertTrue(editor.isFinishing());
        // A fresh editor built from a new tap shows that the card's text and audio came back from
        // the save, not from the old screen.
        WeiKeEditCardActivity reopened = openCards(page, lessons);
        assertEquals("A as in apple", cardText(reopened).getText().toString());
        TextView duration = reopened.getWindow().getDecorView().findViewById(R.id.audio_text); // the card's audio, kept
        assertTrue(duration.isShown());
        // The 4000 ms take from above is shown as 4 in the formatted duration.
        assertEquals(reopened.getString(R.string.cc_weike_audio_duration_text, 4), duration.getText().toString());

        // More offers sorting: the sort sheet shows the cards, and its Done closes it.
        click(reopened.findViewById(R.id.weike_iv_more));
        // The More menu's entries show only after it opens, so poll until sort is visible.
        View sort = reopened.findViewById(R.id.weike_tv_btn_sort);
        for (int i = 0; i < 100 && !sort.isShown(); i++) {
            idle();
        }
        click(sort);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View sheetRoot = sheet.getWindow().getDecorView();
        // The sheet's window is not laid out by Robolectric, so it is measured and placed at 720
        // by 1280 before it is searched.
        sheetRoot.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        sheetRoot.layout(0, 0, 720, 1280);
        assertNotNull(find(sheetRoot, "A as in apple"));
        TextView done = sheet.findViewById(R.id.sort_complete_tv);
        assertTrue(done.isShown() && done.getText().length() > 0);
        click(done);
        assertTrue(!sheet.isShowing());

        // More > Preview plays the card's audio a second after it shows; left at once, it stays silent until the page is back.
        View preview = reopened.findViewById(R.id.weike_tv_btn_preview);
        // The More menu may have closed after sorting, so it is opened again only if preview is
        // hidden.
        if (!preview.isShown()) {
            click(reopened.findViewById(R.id.weike_iv_more));
        }
        click(preview);
        // The preview is paused and stopped right after setup, modelling a user who leaves at
        // once.
        org.robolectric.android.controller.ActivityController<WeiKePreviewCardActivity> page2 = Robolectric.buildActivity(
                WeiKePreviewCardActivity.class, shadowOf(reopened).getNextStartedActivity()).setup().pause().stop();
        View audio = page2.get().getWindow().getDecorView().findViewById(R.id.audio_text); // the card's duration, not its playing ring
        // Advancing the clock 2 s passes the 1 s delay; the duration text still shows, so nothing
        // played while the screen was stopped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(audio.isShown());
        // Back on the page, the delay runs again, and after 2 s the duration text gives way to
        // playback.
        page2.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(!audio.isShown());
    }

    /** Taps the course page's first lesson and builds the card editor it opens, its cards loaded. */
    private static WeiKeEditCardActivity openCards(Activity page, ListView lessons) throws Exception {
        // Waits out the click guard, since earlier clicks share its window.
        Thread.sleep(600);
        shadowOf(lessons).performItemClick(0);
        Intent cards = shadowOf(page).getNextStartedActivity();
        assertEquals(WeiKeEditCardActivity.class.getName(), cards.getComponent().getClassName());
        WeiKeEditCardActivity editor = Robolectric.buildActivity(WeiKeEditCardActivity.class, cards).setup().get();
        // Waits while the global loading view shows; the next assert then rules out the failure
        // page.
        for (int i = 0; i < 300 && editor.findViewById(R.id.weike_global_loading).getVisibility() == View.VISIBLE; i++) {
            idle();
        }
        assertTrue(!editor.findViewById(R.id.weike_fail_tip).isShown()); // no "network error" page
        Dialog templates = ShadowDialog.getLatestDialog();
        if (templates != null && templates.isShowing()) {
            // Cancelling keeps the default template so the editor shows its first card.
            templates.cancel(); // a new lesson offers the card templates first: the teacher keeps the default
        }
        return editor;
    }

    /** The text field of the editor's first card, laid out on the screen. */
    private static EditText cardText(Activity editor) throws InterruptedException {
        // Polls up to 100 times, laying out the decor view at 720 by 1280 on each pass until the
        // first card's field exists; it returns null if none appears.
        View root = editor.getWindow().getDecorView();
        View found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            found = root.findViewById(R.id.weike_item_content_tv);
        }
        return (EditText) found;
    }

    /** Clicks after FastClickChecker's 500 ms, which is shared with the clicks before. */
    private static void click(View view) throws InterruptedException {
        // 600 ms exceeds the 500 ms guard, so no click is dropped as a repeat of the one before.
        Thread.sleep(600);
        view.performClick();
    }

    /**
     * One polling step: runs queued main-looper work, then sleeps 10 ms for background threads.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    /**
     * Depth-first search, parent before children. It returns the first TextView whose text equals
     * the given string exactly, or null if none matches.
     */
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
