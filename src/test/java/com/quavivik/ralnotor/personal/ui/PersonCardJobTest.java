package com.quavivik.ralnotor.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.model.personal.FocusFansUserInfoVo;
import com.quavivik.ralnotor.personal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import app.proto.AccountDataManager;
import stubs.server.StandIn;

/** J42: a person's card from the (stand-in) follow server, following from it, and a fans list. */
@RunWith(RobolectricTestRunner.class)
public class PersonCardJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Me");
        StandIn.server().addPerson(7, "Me", AccountDataManager.getInstance().getToken()); // the token the signed-in app sends
        StandIn.server().addPerson(42, "Teacher Li", null);
        StandIn.server().addFollow(42, 7);
    }

    @After
    public void tearDown() {
        LoginPage.forget();
    }

    @Test
    public void theCardShowsThePersonAndFollowsThem() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PersonCardActivity.start8(host, 42, 0, false, 1);
        final Activity card = Robolectric.buildActivity(PersonCardActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final TextView name = card.findViewById(R.id.remarkName);
        waitFor(() -> "Teacher Li".contentEquals(name.getText()));
        assertEquals("1", ((TextView) card.findViewById(R.id.followerCount)).getText().toString());
        assertEquals("0", ((TextView) card.findViewById(R.id.fansCount)).getText().toString());

        card.findViewById(R.id.btnFollow).performClick();
        waitFor(() -> StandIn.server().isFollowing(7, 42) && card.findViewById(R.id.btnFollow).isEnabled());
    }

    @Test
    public void anUnknownPersonShowsTheServerMessage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PersonCardActivity.start8(host, 99, 0, false, 1);
        Robolectric.buildActivity(PersonCardActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        waitFor(() -> "the user does not exist".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFansListShowsTheFollowers() throws Exception {
        StandIn.server().addPerson(8, "Student Wang", null);
        StandIn.server().addFollow(8, 7);
        Activity fans = Robolectric.buildActivity(FocusFansActivity.class, new android.content.Intent(app, FocusFansActivity.class)
                .putExtra("index", 2).putExtra("userID", 7)).setup().get();
        final ListView list = ((com.handmark.pulltorefresh.cctalk.PullToRefreshListView) fans.findViewById(R.id.list)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        int first = list.getHeaderViewsCount();
        assertEquals("Teacher Li", ((FocusFansUserInfoVo) list.getAdapter().getItem(first)).getNickName());
        assertEquals("Student Wang", ((FocusFansUserInfoVo) list.getAdapter().getItem(first + 1)).getNickName());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
