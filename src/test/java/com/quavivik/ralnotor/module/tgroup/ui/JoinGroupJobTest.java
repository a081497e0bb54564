package com.quavivik.ralnotor.module.tgroup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.proto.AccountDataManager;
import stubs.server.StandIn;

/**
 * J18: a user asks to join a group from the confirm screen (as GroupNavigator.openAddGroupConfirm
 * opens it) with a verify message; a user on the group's blacklist is told why and stays out.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupJobTest {

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        StandIn.server().addGroup(601, "Class 3B");
    }

    @After
    public void tearDown() {
        StandIn.server().reset();
        LoginPage.forget();
    }

    @Test
    public void aStudentAsksToJoinWithAVerifyMessage() throws Exception {
        AddGroupConfirmActivity confirm = open();
        ((EditText) confirm.findViewById(R.id.edit_invite)).setText("I am Amy from 3B");
        confirm.findViewById(R.id.text_header).performClick();
        waitUntil(confirm, () -> confirm.isFinishing());

        assertEquals(1, StandIn.server().joinApplications(601).size());
        assertEquals("I am Amy from 3B", StandIn.server().joinApplications(601).get(0).get("verifyDesc").getAsString());
    }

    @Test
    public void aBlacklistedStudentIsToldWhyAndStaysOut() throws Exception {
        StandIn.server().blacklist(601, AccountDataManager.getInstance().getToken(), "spam");
        AddGroupConfirmActivity confirm = open();
        confirm.findViewById(R.id.text_header).performClick();
        waitUntil(confirm, () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("spam"));
        assertFalse(confirm.isFinishing());
        assertTrue(StandIn.server().joinApplications(601).isEmpty());
    }

    private static AddGroupConfirmActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddGroupConfirmActivity.class);
        intent.putExtra("extra_group_id", 601L);
        return Robolectric.buildActivity(AddGroupConfirmActivity.class, intent).setup().get();
    }

    private static void waitUntil(AddGroupConfirmActivity confirm, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
