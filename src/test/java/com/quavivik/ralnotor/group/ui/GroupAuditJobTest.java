/*
 * Checks that a paid group filed under a category requiring a qualification leads to the audit
 * form, and that the entered value is submitted. setUp seeds one category, Finance with child Tax
 * and BI id 701, plus one qualification field for 701. The test starts the editor through
 * Companion.startEdit from a bare Activity. It then builds each started screen from its recorded
 * intent and returns the picker's result by hand. waitUntil polls, draining the looper and laying
 * the screen out each pass.
 */
package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import stubs.server.StandIn;

/**
 * A seller creating a paid group files it under a category that asks for a qualification;
 * the audit screen opens with the category's form, and what he enters is submitted for review.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAuditJobTest {

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        // The arguments are parent id, parent name, child id, child name and BI id. The
        // qualification below and the submission are keyed by the BI id 701.
        StandIn.server().addGroupCategory(3, "Finance", 31, "Tax", 701);
        // "tax adviser licence" becomes the audit title "Upload tax adviser licence", and "Licence
        // number" gives the form's single row.
        StandIn.server().setCategoryQual(701, "tax adviser licence", 0, null, "Licence number", 1);
    }

    @After
    public void tearDown() {
        StandIn.server().clearCategoryQuals();
        StandIn.server().reset();
        LoginPage.forget();
    }

    @Test
    public void aPaidGroupsCategoryOpensTheAuditAndTheFormIsSubmitted() throws Exception {
        // The bare Activity only serves to record the editor's startActivityForResult.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CreateEditGroupActivity.Companion.startEdit(home, CreateEditGroupActivity.TYPE_PAID, 500.0, false, CreateEditGroupActivity.OPERATE_CREATE);
        Intent toEditor = shadowOf(home).getNextStartedActivityForResult().intent;
        CreateEditGroupActivity editor = Robolectric.buildActivity(CreateEditGroupActivity.class, toEditor).setup().get();
        editor.findViewById(R.id.tv_group_category).performClick();
        Intent toPicker = shadowOf(editor).getNextStartedActivityForResult().intent;

        // A copy of the intent builds the picker, while the recorded toPicker is what
        // receiveResult is given to identify the request.
        GroupCategoryActivity picker = Robolectric.buildActivity(GroupCategoryActivity.class, new Intent(toPicker)).setup().get();
        RecyclerView entries = picker.findViewById(R.id.cc_group_entry_recyclerview);
        // Finance holds a single child, Tax, so one entry row is expected.
        waitUntil(picker, () -> entries.getAdapter() != null && entries.getChildCount() == 1);
        entries.getChildAt(0).performClick(); // Tax
        waitUntil(picker, picker::isFinishing);
        ShadowActivity pickerShadow = shadowOf(picker);
        shadowOf(editor).receiveResult(toPicker, pickerShadow.getResultCode(), pickerShadow.getResultIntent());
        // Runs the editor's response to the result, which is where the audit screen gets started.
        shadowOf(Looper.getMainLooper()).idle();

        Intent toAudit = shadowOf(editor).getNextStartedActivity(); // after the editor and picker it started
        // Skips other intents the editor started until the audit one. If none is found, toAudit is
        // null and the next line throws a NullPointerException.
        while (toAudit != null && !toAudit.getComponent().getClassName().equals(GroupAuditActivity.class.getName())) {
            toAudit = shadowOf(editor).getNextStartedActivity();
        }
        assertEquals(GroupAuditActivity.class.getName(), toAudit.getComponent().getClassName());
        GroupAuditActivity audit = Robolectric.buildActivity(GroupAuditActivity.class, toAudit).setup().get();
        TextView button = audit.findViewById(R.id.cc_group_btn);
        // The button becomes visible once the category's form has loaded.
        waitUntil(audit, () -> button.getVisibility() == View.VISIBLE);
        assertEquals("Upload tax adviser licence", ((TextView) audit.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals("Submit for review", button.getText().toString());
        LinearLayout form = audit.findViewById(R.id.cc_group_unreview_content);
        // One row per qualification field, and Tax has exactly one.
        assertEquals(1, form.getChildCount());

        ((EditText) form.getChildAt(0).findViewById(R.id.cc_group_item_content)).setText("TX-4471");
        button.performClick();
        // The reviewing view appears once the submission has been accepted.
        waitUntil(audit, () -> audit.findViewById(R.id.cc_group_reviewing).getVisibility() == View.VISIBLE);

        JsonObject sent = StandIn.server().submittedQual(701);
        assertEquals(701, sent.get("categoryId").getAsInt());
        // The entered value travels as the first entry of qualList.
        assertEquals("TX-4471", sent.getAsJsonArray("qualList").get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("OK", button.getText().toString());
    }

    /**
     * Polls up to 2000 times, sleeping 10 ms before each looper drain. It then measures and lays
     * out the decor view at 720 by 1280 so RecyclerView children exist for getChildCount. A
     * timeout ends in the final assertion.
     */
    private static void waitUntil(Activity page, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            View root = page.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        assertTrue(done.getAsBoolean());
    }
}
