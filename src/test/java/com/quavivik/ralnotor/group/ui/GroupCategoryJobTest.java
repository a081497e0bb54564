/*
 * Checks the category picker while editing group 9501. The child picked first shows on the
 * editor's category row, and reopening the picker opens on that child's parent. The result then
 * carries the new child's name, id and BI id. setUp seeds two parent categories: Exams with IELTS,
 * and Language with English and Japanese. The first picker's result is handed back to the editor
 * by hand.
 */
package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.group.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import app.proto.SchemeConstants;
import stubs.server.StandIn;

/**
 * Editing a group (its group_edit link), the manager files it under a category from the
 * editor's category row: the category picked shows there and is preselected when the picker opens
 * again, and the child picked goes back with its name, id and BI id.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCategoryJobTest {

    @Before
    public void setUp() throws Exception {
        GroupTaps.signInMember("+86 13900000001", "Amy", 9501, "Readers", 2);
        // The arguments are parent id, parent name, child id, child name and BI id, so Japanese is
        // id 22 with BI id 602.
        StandIn.server().addGroupCategory(1, "Exams", 11, "IELTS", 501);
        StandIn.server().addGroupCategory(2, "Language", 21, "English", 601);
        StandIn.server().addGroupCategory(2, "Language", 22, "Japanese", 602);
    }

    @After
    public void tearDown() {
        GroupTaps.forget(9501);
        StandIn.server().reset();
    }

    @Test
    public void theGroupsCategoryIsPreselectedAndThePickedOneGoesBack() throws Exception {
        CreateEditGroupActivity editor = GroupTaps.openLink(SchemeConstants.SCHEME_PREFIX + "group_edit?groupId=9501");
        GroupCategoryActivity first = GroupTaps.tap(editor.findViewById(R.id.tv_group_category));
        RecyclerView firstEntries = first.findViewById(R.id.cc_group_entry_recyclerview);
        // With nothing chosen yet, the picker opens on the first parent, Exams, whose single child
        // is IELTS.
        waitUntil(first, () -> firstEntries.getAdapter() != null && firstEntries.getChildCount() == 1); // Exams: IELTS
        ((RecyclerView) first.findViewById(R.id.cc_group_category_recyclerview)).getChildAt(1).performClick(); // Language
        // Tapping Language swaps in its two children.
        waitUntil(first, () -> firstEntries.getChildCount() == 2);
        firstEntries.getChildAt(0).performClick(); // English
        // The picker was started for a result that Robolectric does not deliver, so its result
        // code and intent are passed back against the recorded request.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                shadowOf(first).getResultCode(), shadowOf(first).getResultIntent());
        // The row shows parent and child joined by a hyphen.
        assertEquals("Language-English", ((TextView) editor.findViewById(R.id.tv_group_category)).getText().toString());

        GroupCategoryActivity picker = GroupTaps.tap(editor.findViewById(R.id.tv_group_category));
        RecyclerView entries = picker.findViewById(R.id.cc_group_entry_recyclerview);
        // Two entries appear without tapping Language, which shows that the saved category is
        // preselected.
        waitUntil(picker, () -> entries.getAdapter() != null && entries.getChildCount() == 2);

        RecyclerView categories = picker.findViewById(R.id.cc_group_category_recyclerview);
        // Both parents are still offered, not only the preselected one.
        assertEquals(2, categories.getAdapter().getItemCount()); // Exams, Language (selected)
        entries.getChildAt(1).performClick(); // Japanese

        // Picking a child finishes the picker at once, so no wait is needed.
        assertTrue(picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Language-Japanese", shadow.getResultIntent().getStringExtra("category_name"));
        assertEquals(22, shadow.getResultIntent().getIntExtra("category_id", 0));
        assertEquals(602, shadow.getResultIntent().getIntExtra("bi_category_id", 0));
    }

    /**
     * Same polling as GroupAuditJobTest: 2000 passes at most, each with a 10 ms sleep, a looper
     * drain and a 720 by 1280 layout, ending in an assertion.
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
