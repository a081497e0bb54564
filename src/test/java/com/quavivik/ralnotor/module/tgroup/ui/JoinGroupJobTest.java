package com.quavivik.ralnotor.module.tgroup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.proto.ContentService;
import app.proto.ServiceLocator2;
import stubs.im.ImWorld;

/**
 * J18: a signed-in pupil asks to join a group on the confirm screen (which the app's group
 * navigator opens, as the group page's join action does) with a verify message; the request goes
 * to the IM relay. A pupil on the group's blacklist is told the managers' reason and stays out.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupJobTest {
    private static final int GROUP = 601;
    private ActivityController<IndexActivity> home;
    private ActivityController<AddGroupConfirmActivity> screen;

    @After
    public void tearDown() {
        screen.destroy();
        home.destroy();
        LoginPage.forget();
        ImWorld.reset();
    }

    @Test
    public void aPupilAsksToJoinWithAVerifyMessage() throws Exception {
        long pupil = LoginPage.signInNewUser("+86 13900000061", "Amy");
        ImWorld.addGroup(GROUP, "Class 3B").member(pupil + 1, "Teacher Li", 2);
        AddGroupConfirmActivity confirm = open();
        ((EditText) confirm.findViewById(R.id.edit_invite)).setText("I am Amy from 3B");
        confirm.findViewById(R.id.text_header).performClick();
        LoginPage.await(confirm::isFinishing);

        assertEquals("I am Amy from 3B", ImWorld.GROUPS.get(GROUP).applications.get(pupil));
    }

    @Test
    public void aBlacklistedPupilIsToldWhyAndStaysOut() throws Exception {
        long pupil = LoginPage.signInNewUser("+86 13900000062", "Amy");
        ImWorld.addGroup(GROUP, "Class 3B").member(pupil + 1, "Teacher Li", 2).blacklist.put(pupil, "spam");
        AddGroupConfirmActivity confirm = open();
        confirm.findViewById(R.id.text_header).performClick();
        LoginPage.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("spam"));
        assertFalse(confirm.isFinishing());
        assertTrue(ImWorld.GROUPS.get(GROUP).applications.isEmpty());
    }

    /** From the home screen, the app's group navigator opens the confirm screen. */
    private AddGroupConfirmActivity open() {
        home = Robolectric.buildActivity(IndexActivity.class).setup();
        ServiceLocator2.getInstance().getService(ContentService.class).openAddGroupConfirm(home.get(), GROUP);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        screen = Robolectric.buildActivity(AddGroupConfirmActivity.class, intent).setup();
        return screen.get();
    }
}
