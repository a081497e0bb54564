package com.quavivik.ralnotor.interestguide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.interestguide.R;
import com.quavivik.ralnotor.interestguide.vo.CategoryVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.AccountDataManager;
import app.proto.GuideListener;
import app.proto.InterestGuideCache;
import app.proto.InterestGuideManager2;
import stubs.server.StandIn;

/**
 * J03, the new interest guide as a guest: the roles screen loads the offered tags, the picked role
 * leads to its tags, and saving a tag keeps it for the guest and ends the guide with success.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestGuideFlowTest {

    @Test
    public void aGuestPicksARoleThenATagAndTheGuideSucceeds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.server().addLikeCategory(1, "Student", 1, 0);
        StandIn.server().addLikeCategory(11, "Languages", 101, 1);
        StandIn.server().addLikeCategory(12, "Exams", 102, 1);
        StandIn.server().addLikeCategory(2, "Teacher", 2, 0);
        StandIn.server().addLikeCategory(21, "Teaching skills", 201, 2);
        final String[] outcome = {"none"};
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        InterestGuideManager2.getInstance().startWithSource(start, false, false, "start", new GuideListener() {
            @Override
            public void onSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void onCancel() {
                outcome[0] = "cancel";
            }
        });
        Intent toRoles = shadowOf(start).getNextStartedActivity();
        RoleNewSelectActivity roles = Robolectric.buildActivity(RoleNewSelectActivity.class, toRoles).setup().get();
        ViewGroup container = roles.findViewById(R.id.container);
        for (int i = 0; i < 100 && container.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(8, container.getChildCount());
        View next = roles.findViewById(R.id.select_number);
        RoleSelectView role = (RoleSelectView) container.getChildAt(1); // the tag tree's role 1
        if (!role.isRoleSelected()) { // a pick saved on the server earlier comes back selected
            role.performClick();
        }
        assertTrue(next.isEnabled());
        next.performClick();

        Intent toTags = shadowOf(roles).getNextStartedActivity();
        CategorySelectActivity tags = Robolectric.buildActivity(CategorySelectActivity.class, toTags).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        find(tags.getWindow().getDecorView(), "Languages").performClick();
        tags.findViewById(R.id.select_number).performClick();

        assertEquals("success", outcome[0]);
        assertTrue(tags.isFinishing());
        boolean saved = false;
        for (CategoryVo tag : InterestGuideCache.INSTANCE.getUserCategories(app, AccountDataManager.getInstance().getUid())) {
            saved |= tag.getCategoryId() == 11;
        }
        assertTrue(saved);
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
