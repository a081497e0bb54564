package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import stubs.server.StandIn;

/**
 * J22: creating or editing a group, the manager files it under a category (the picker opened as
 * GroupRouterImpl.openGroupCategory opens it): the group's category is preselected, and the child
 * picked goes back with its name, id and BI id.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCategoryJobTest {

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        StandIn.server().addGroupCategory(1, "Exams", 11, "IELTS", 501);
        StandIn.server().addGroupCategory(2, "Language", 21, "English", 601);
        StandIn.server().addGroupCategory(2, "Language", 22, "Japanese", 602);
    }

    @After
    public void tearDown() {
        StandIn.server().reset();
        LoginPage.forget();
    }

    @Test
    public void theGroupsCategoryIsPreselectedAndThePickedOneGoesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupCategoryActivity.class);
        intent.putExtra("category_id", 21);
        intent.putExtra("extra_group_type", 0);
        GroupCategoryActivity picker = Robolectric.buildActivity(GroupCategoryActivity.class, intent).setup().get();
        RecyclerView entries = picker.findViewById(R.id.cc_group_entry_recyclerview);
        waitUntil(picker, () -> entries.getAdapter() != null && entries.getChildCount() == 2);

        RecyclerView categories = picker.findViewById(R.id.cc_group_category_recyclerview);
        assertEquals(2, categories.getAdapter().getItemCount()); // Exams, Language (selected)
        entries.getChildAt(1).performClick(); // Japanese

        assertTrue(picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Language-Japanese", shadow.getResultIntent().getStringExtra("category_name"));
        assertEquals(22, shadow.getResultIntent().getIntExtra("category_id", 0));
        assertEquals(602, shadow.getResultIntent().getIntExtra("bi_category_id", 0));
    }

    private static void waitUntil(Activity page, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            View root = page.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        assertTrue(done.getAsBoolean());
    }
}
