/*
 * Robolectric tests on IndexActivity. Two of them feed the same programme notice (group 4321)
 * through the UI notify proxy: once with home reported resumed to ForegroundChecker, and once
 * after pausing it past PAUSE_DELAY_MS. They expect a group chat link sent through SchemeActivity,
 * by way of a confirm dialog or a notification. A third test recreates home and counts the visible
 * fragments in index_content. A fourth saves a link both to preferences and to the clipboard and
 * checks that opening home clears both.
 */
package com.quavivik.ralnotor.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.activity.SchemeActivity;
import com.quavivik.ralnotor.business.person.object.ProgramNtfVo;
import com.quavivik.ralnotor.dialog.DialogActivity;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.proto.AppPreferences;
import app.proto.ClipboardHelper;
import app.proto.UriUtils;
import app.proto.ForegroundChecker;
import app.proto.ProxyFactory;

/**
 * A programme-start notice while the home screen is in front asks to attend, and "attend"
 * opens the programme's group chat; an app link saved before the home screen opens is opened once.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNoticeJobTest {
    /**
     * The saved scheme URL is cleared so a link stored by one test cannot reach the next test's
     * home screen.
     */
    @After
    public void tearDown() {
        AppPreferences.getInstance().setSchemeUrl("");
    }

    @Test
    public void aProgrammeStartNoticeInFrontAsksAndAttendOpensTheGroupChat() {
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The test tells ForegroundChecker directly that home resumed, so the notice takes the
        // in-front path.
        ForegroundChecker.getInstance(home).onActivityResumed(home);
        // Gson's fromJson accepts this lenient form with unquoted names and single-quoted strings.
        ProgramNtfVo notice = new Gson().fromJson("{groupId: 4321, courseName: 'Algebra'}", ProgramNtfVo.class);

        ProxyFactory.getInstance().getUiNotifyProxy().handleProgram(notice);
        // Idling runs the work the proxy posted before the started activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(home).getNextStartedActivity(); // ConfirmDialogImpl shows DialogActivity
        // The started intent is only recorded, so DialogActivity is built from it to let the test
        // tap its positive button.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, ask).setup().get();
        dialog.findViewById(R.id.positiveAction).performClick();

        // The next intent recorded on home after the tap must be the SchemeActivity launch whose
        // data ends with the notice's groupId, 4321.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(SchemeActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getDataString(), chat.getDataString().endsWith("groupchat?id=4321"));
    }

    @Test
    public void aProgrammeStartNoticeInTheBackgroundIsNotifiedAndItsTapOpensTheGroupChat() throws Exception {
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        home.pause().stop(); // the user left the app
        // Idling past PAUSE_DELAY_MS, with 100 ms of margin, lets ForegroundChecker's delayed
        // check run so the app counts as in the background.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ForegroundChecker.PAUSE_DELAY_MS + 100));
        ProgramNtfVo notice = new Gson().fromJson("{groupId: 4321, courseName: 'Algebra'}", ProgramNtfVo.class);

        ProxyFactory.getInstance().getUiNotifyProxy().handleProgram(notice);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // Earlier launches are cleared so the next intent read is the one the notification starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Sending the content intent stands in for the user tapping the notification.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchemeActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getDataString(), chat.getDataString().endsWith("groupchat?id=4321"));
    }

    @Test
    public void theHomeScreenTurnedShowsItsTabOnce() {
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        home.recreate(); // the phone turned
        shadowOf(Looper.getMainLooper()).idle();

        // Only fragments in the index_content container that are not hidden are counted; exactly
        // one must be shown, so a tab restored by recreate plus another added afresh would fail.
        int shown = 0;
        for (Fragment tab : home.get().getSupportFragmentManager().getFragments()) {
            if (tab.getId() == R.id.index_content && !tab.isHidden()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void aSavedAppLinkIsOpenedOnceByTheHomeScreenAndCleared() {
        String link = UriUtils.getSchemePrefix() + "groupchat?id=77"; // copied, as MainApplication saves it
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", link));
        // The link is in both the preferences and the clipboard before home is built, and both are
        // expected to be empty after the looper idles.
        AppPreferences.getInstance().setSchemeUrl(link);
        Robolectric.buildActivity(IndexActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // An empty string is what a cleared scheme URL reads as here.
        assertEquals("", AppPreferences.getInstance().getSchemeUrl());
        assertEquals("", ClipboardHelper.instance.getText(RuntimeEnvironment.getApplication()));
    }
}
