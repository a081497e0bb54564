/*
 * Drives the schedule tab of IndexActivity against the StandIn server. Tests sign in, add courses
 * under the login token, open home on the tab, and then find the visible fragment that holds a
 * recyclerview, which is either the timetable or the course list. The controller field is shared:
 * each test sets it through openSchedule or signedInScheduleTab, and tearDown takes it through
 * pause, stop and destroy. Waiting helpers idle the main looper between 10 ms sleeps, up to 2000
 * times. laidOut measures the whole window at 720x1280 so isShown, sizes and touch positions hold.
 */
package com.quavivik.ralnotor.module.timetable.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.proto.AccountDataManager;
import app.proto.AppConfig2;
import stubs.server.StandIn;

/**
 * The home screen's schedule tab shows the signed-in user's lessons from the server on the
 * timetable, switches to the course list and back; without a login it shows the login prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class TimetableJobTest {

    /**
     * Set by every test through openSchedule or signedInScheduleTab; tearDown needs it built.
     */
    private ActivityController<IndexActivity> controller;

    @Before
    public void setUp() {
        // as the start does: the hosts (AppConfig2), the account's api config and login cache
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy(); // the pages' account and foreground listeners go
        // Forgetting the login here lets withoutLoginTheScheduleAsksToLogIn start signed out
        // whatever ran before it.
        LoginPage.forget();
    }

    @Test
    public void scheduleTabShowsTheUsersLessonsAndSwitchesToTheList() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        // Courses are added under this token so the server hands them to this signed-in user.
        String token = AccountDataManager.getInstance().getToken(); // the token the signed-in app sends
        long now = System.currentTimeMillis();
        // Speaking runs from one to two hours ahead. Grammar starts 86,400,000 ms (a day) ahead
        // and ends 90,000,000 ms (25 h) ahead. The assertions expect Speaking first.
        StandIn.server().addCourse(token, 11, "Speaking", now + 3600_000L, now + 7200_000L, 1);
        StandIn.server().addCourse(token, 12, "Grammar", now + 86_400_000L, now + 90_000_000L, 1);

        IndexActivity home = openSchedule();
        Fragment timetable = schedule(home);
        assertTrue(timetable instanceof TimeTableFragment);
        // Signed in, so the login prompt stays hidden.
        assertEquals(View.GONE, timetable.getView().findViewById(R.id.ll_anonymity_container).getVisibility());
        assertEquals(listOf("Speaking", "Grammar"), waitForLessons(timetable, 2));
        // the calendar shows the day's lessons (not the load error), today's day, weekday and
        // month above, and marks the lessons' days
        View page = timetable.getView();
        assertTrue(page.findViewById(R.id.recyclerview).isShown());
        java.util.Calendar today = java.util.Calendar.getInstance();
        // The day is zero-padded: the 5th reads "05".
        assertEquals(String.format("%02d", today.get(java.util.Calendar.DAY_OF_MONTH)), text(page, R.id.tv_day));
        assertTrue(!text(page, R.id.tv_week).isEmpty() && !text(page, R.id.tv_year_month).isEmpty());
        // Both sides use day(), so a lesson an hour ahead that crosses midnight is still keyed to
        // the day it actually falls on.
        assertTrue(waitForMarks(page).containsAll(listOf(day(now + 3600_000L), day(now + 86_400_000L))));

        timetable.getView().findViewById(R.id.iv_switch_to_courselist).performClick();
        // The switch replaces the visible fragment, so schedule() finds it again.
        Fragment list = schedule(home);
        assertTrue(list instanceof CourseListFragment);
        assertEquals(listOf("Speaking", "Grammar"), waitForLessons(list, 2));

        // The list's toolbar has no height until the window is laid out, hence laidOut before the
        // size check.
        View toCalendar = laidOut(list.getView()).findViewById(R.id.iv_switch_to_calendar);
        assertTrue(toCalendar.isShown() && toCalendar.getHeight() > 0); // in the list's 40dp toolbar
        toCalendar.performClick();
        assertTrue(schedule(home) instanceof TimeTableFragment);
    }

    @Test
    public void withoutLoginTheScheduleAsksToLogIn() {
        // openSchedule selects the tab through the intent extra, so nobody signs in and no tab is
        // tapped.
        View page = schedule(openSchedule()).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_anonymity_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_switch_to_courselist).getVisibility());
    }


    /** A lesson tapped on the timetable opens its content page (the stand-in holds the lesson's content). */
    @Test
    public void aTappedLessonOpensItsPage() throws Exception {
        Fragment timetable = signedInScheduleTab();
        // The first row is expected to be Speaking, the earlier lesson.
        View row = ((RecyclerView) timetable.getView().findViewById(R.id.recyclerview)).getChildAt(0);
        assertTrue(row.isShown());
        android.app.Activity content = com.quavivik.ralnotor.GroupTaps.tap(row);
        // The window is laid out again on each poll because the title view only appears after the
        // page loads.
        LoginPage.await(() -> laidOut(content.getWindow().getDecorView()).findViewById(R.id.content_title_tv) != null // the page's parts come after its load
                && "Speaking".equals(text(content.getWindow().getDecorView(), R.id.content_title_tv)));
        assertTrue(content.findViewById(R.id.content_title_tv).isShown());
        com.quavivik.ralnotor.GroupTaps.close();
    }

    /** Dragged open, the calendar's month arrows turn the month; "today" goes back. */
    @Test
    public void theMonthArrowsTurnTheCalendar() throws Exception {
        View page = signedInScheduleTab().getView();
        View calendar = page.findViewById(R.id.calendarLayout);
        long at = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) { // a finger drags the week row down
            // Traced: i=0 is DOWN at y=20 at time at; i=1 is MOVE at y=220 at at+50; i=2 is UP at
            // y=220 at at+100. This makes a 200 px downward drag at x=100.
            calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 50 * i, actions[i], 100, 20 + 200 * Math.min(i, 1), 0));
        }
        // Advances the looper clock 300 ms so the opening calendar can finish before its arrows
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        View next = laidOut(page).findViewById(R.id.iv_next_month);
        assertTrue(next.isShown() && next.getWidth() > 0);
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.add(java.util.Calendar.MONTH, 1);
        // Calendar.MONTH counts from 0, so +1. For example, index 2 gives "03 " followed by the
        // year. In December, add rolls to index 0 and the next year, giving "01 " and that year.
        assertEquals(String.format("%02d %d", month.get(java.util.Calendar.MONTH) + 1, month.get(java.util.Calendar.YEAR)), text(page, R.id.tv_year_month));
        // Turning the month picks its first day.
        assertEquals("01", text(page, R.id.tv_day));
        laidOut(page).findViewById(R.id.tv_back_to_current_day).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format("%02d", java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)), text(page, R.id.tv_day));

        // back on today the calendar folds to its week: a day tapped there shows its lessons (Saturday's, put on it)
        java.util.Calendar saturday = java.util.Calendar.getInstance();
        // The lesson is set on this week's Saturday at hour 23. Ending 1,800,000 ms (30 min) later
        // keeps it on the same day.
        saturday.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.SATURDAY);
        saturday.set(java.util.Calendar.HOUR_OF_DAY, 23);
        StandIn.server().addCourse(AccountDataManager.getInstance().getToken(), 13, "Listening", saturday.getTimeInMillis(), saturday.getTimeInMillis() + 1800_000L, 1);
        View week = ((android.view.ViewGroup) page.findViewById(R.id.timetable_calendar_view)).getChildAt(1);
        assertTrue(laidOut(week).isShown());
        // The week row is drawn once into a 720 px wide bitmap, the width the tap's x below
        // assumes.
        week.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, week.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        at = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // x = 6.5*720/7 ≈ 668.6 is the middle of the seventh of seven equal columns, where the
            // test expects Saturday. ACTION_DOWN is 0 and ACTION_UP is 1, so the events come at at
            // and at+50.
            week.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 50 * action, action, 6.5f * 720 / 7, week.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format("%02d", saturday.get(java.util.Calendar.DAY_OF_MONTH)), text(page, R.id.tv_day));
        RecyclerView lessons = page.findViewById(R.id.recyclerview);
        LoginPage.await(() -> {
            // Idles inside the check because the lessons for the tapped day load only after the
            // tap.
            shadowOf(Looper.getMainLooper()).idle();
            return lessons.getAdapter().getItemCount() > 0 && shownLessons(lessons).contains("Listening");
        });
        assertTrue(shownLessons(lessons).contains("Listening"));
    }

    /** A day picked in the next month stays picked when the app comes back from the background; "today" is offered. */
    @Test
    public void aPickedDayStaysPickedWhenTheAppComesBack() throws Exception {
        View page = signedInScheduleTab().getView();
        View calendar = page.findViewById(R.id.calendarLayout);
        long at = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) { // a finger drags the week row down
            calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 50 * i, actions[i], 100, 20 + 200 * Math.min(i, 1), 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        laidOut(page).findViewById(R.id.iv_next_month).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01", text(page, R.id.tv_day));

        controller.pause().stop(); // Amy switches to another app and comes back
        // 600 ms pass on the looper clock while the app is stopped, before it starts again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01", text(page, R.id.tv_day));
        // The picked day is not today, so the way back to today is offered.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_back_to_current_day).getVisibility());
    }

    private static List<String> shownLessons(RecyclerView recycler) {
        // Only rows attached after layout are read, so the result lists what is shown rather than
        // everything in the adapter.
        laidOut(recycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.tv_content_name)).getText().toString());
        }
        return names;
    }

    /** Amy signs in with two lessons on her timetable and taps home's schedule tab: its page, the lessons shown. */
    private Fragment signedInScheduleTab() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        String token = AccountDataManager.getInstance().getToken();
        long now = System.currentTimeMillis();
        StandIn.server().addCourse(token, 11, "Speaking", now + 3600_000L, now + 7200_000L, 1);
        StandIn.server().addCourse(token, 12, "Grammar", now + 86_400_000L, now + 90_000_000L, 1);
        controller = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup();
        ((android.view.ViewGroup) controller.get().findViewById(R.id.index_tabs)).getChildAt(2).performClick();
        // The lessons loaded are asserted here, so a test using this helper starts from a filled
        // timetable.
        Fragment timetable = schedule(controller.get());
        assertEquals(listOf("Speaking", "Grammar"), waitForLessons(timetable, 2));
        laidOut(controller.get().getWindow().getDecorView());
        return timetable;
    }

    private static View laidOut(View root) {
        // The whole window is measured, not the given view, so parents place their children; the
        // given view is returned for chaining.
        View top = root.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 720, 1280);
        return root;
    }

    private IndexActivity openSchedule() {
        // Extra 2 opens home on the schedule tab, the same index signedInScheduleTab taps.
        controller = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("extra_select_index", 2));
        return controller.setup().get();
    }

    private static Fragment schedule(IndexActivity home) {
        // Idling first lets the fragment change from the last click take effect before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getView() != null && fragment.getView().findViewById(R.id.recyclerview) != null) {
                return fragment;
            }
        }
        // Reached when no visible fragment has a recyclerview, meaning neither schedule page is
        // showing.
        throw new AssertionError("no schedule page shown");
    }

    /** The lesson names the page's list shows, once it shows count of them. */
    private static List<String> waitForLessons(Fragment page, int count) throws InterruptedException {
        RecyclerView recycler = page.getView().findViewById(R.id.recyclerview);
        // If fewer than count items arrive within about 20 s, the names present are returned and
        // the caller's assertion shows the difference.
        for (int i = 0; i < 2000 && recycler.getAdapter().getItemCount() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Layout at 1080x1920 creates the rows so their names can be read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.tv_content_name)).getText().toString());
        }
        return names;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A day as the calendar keys its marks. */
    private static String day(long time) {
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(time);
        com.haibin.calendarview.Calendar day = new com.haibin.calendarview.Calendar();
        day.setYear(at.get(java.util.Calendar.YEAR));
        // java.util.Calendar months count from 0, hence the +1 before toString gives the key.
        day.setMonth(at.get(java.util.Calendar.MONTH) + 1);
        day.setDay(at.get(java.util.Calendar.DAY_OF_MONTH));
        return day.toString();
    }

    /** The days the calendar marks, once it marks some. */
    @SuppressWarnings("unchecked")
    private static java.util.Set<String> waitForMarks(View page) throws Exception {
        View calendar = page.findViewById(R.id.timetable_calendar_view);
        // Reads the calendar view's private mSchemeDates by reflection; it stays null until marks
        // are set.
        java.lang.reflect.Field marks = calendar.getClass().getDeclaredField("mSchemeDates");
        marks.setAccessible(true);
        for (int i = 0; i < 2000 && marks.get(calendar) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        java.util.Map<String, ?> days = (java.util.Map<String, ?>) marks.get(calendar);
        // If no marks arrive, an empty set is returned, so the caller's containsAll fails instead
        // of throwing.
        return days == null ? java.util.Collections.<String>emptySet() : days.keySet();
    }

    private static List<String> listOf(String... names) {
        // An ArrayList, so equals against waitForLessons's list compares the names element by
        // element in order.
        List<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }
}
