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

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.interestguide.R;
import com.quavivik.ralnotor.interestguide.vo.CategoryVo;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.proto.AccountDataManager;
import app.proto.GuideListener;
import app.proto.InterestGuideCache;
import app.proto.InterestGuideManager2;
import stubs.server.StandIn;

/**
 * The new interest guide as a guest: the roles screen loads the offered tags, the picked role
 * leads to its tags, and saving a tag keeps it for the guest and ends the guide with success; the
 * same for a signed-in user, whose tags the server keeps. Started by hand: the guide's one opener, the Me tab's
 * interest row (MeFragment.openMyTabInterest), shows for the RALNOTOR product only, and no link, page action or
 * start screen of the school edition opens it.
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
        for (int i = 0; i < 400 && container.getChildCount() == 0; i++) {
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

    /**
     * Signed in: home's Me tab, the guide started as the other edition's Me row starts it
     * (its "mytab" source); a role and two of its tags picked, Save closes the guide with a toast,
     * and the server keeps the tags under the user.
     */
    @Test
    public void aSignedInUsersSavedTagsAreKeptAndTheGuideCloses() throws Exception {
        StandIn.server().addLikeCategory(1, "Student", 1, 0);
        StandIn.server().addLikeCategory(11, "Languages", 101, 1);
        StandIn.server().addLikeCategory(12, "Exams", 102, 1);
        long user = LoginPage.signInNewUser("+86 13905300003", "Amy");
        final String[] outcome = {"none"};
        IndexActivity home = GroupTaps.openTab(3);
        InterestGuideManager2.getInstance().startWithSource(home, true, false, "mytab", new GuideListener() {
            @Override
            public void onSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void onCancel() {
                outcome[0] = "cancel";
            }
        });
        RoleNewSelectActivity roles = GroupTaps.next();
        ViewGroup container = roles.findViewById(R.id.container);
        LoginPage.await(() -> container.getChildCount() > 0);
        View role = container.getChildAt(1); // the tag tree's role 1
        assertTrue(role.isShown());
        GroupTaps.pause();
        role.performClick();
        CategorySelectActivity tags = GroupTaps.tap(roles.findViewById(R.id.select_number));
        for (String name : new String[] {"Languages", "Exams"}) {
            View tag = find(tags.getWindow().getDecorView(), name);
            assertTrue(tag.isShown());
            tag.performClick();
        }
        View save = tags.findViewById(R.id.select_number);
        assertTrue(save.isShown() && save.isEnabled());
        save.performClick();
        LoginPage.await(tags::isFinishing);

        assertTrue(tags.isFinishing());
        assertEquals("success", outcome[0]);
        assertEquals(tags.getString(R.string.interest_guide_category_select_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(11, 12), StandIn.server().likeTagsSavedBy(user));
    }

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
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
