/*
 * Checks that a signed-in member's FlowerView follows flower pushes. Before each test a fresh user
 * signs in; the test then builds the view for group 7 in a bare activity, registers its
 * presenter's listeners, and dispatches a flower count push through the play-lesson manager. It
 * then polls the count label until it reads "3". Teardown unregisters the listeners and forgets
 * the login, so the next test starts signed out with no listener left over.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.quavivik.ralnotor.live.R;

import com.quavivik.ralnotor.LoginPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.proto.ProxyFactory;
import app.proto.TGroupExtensions;
import app.proto.TGroupExtensions4;
import raltedor.pb.tgroup.base.RalteDorTGroupBase;

/**
 * The chat bar's flower button of a signed-in member follows the room's flower pushes: a
 * flower count push for the group shows the member's new count on the button.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowerViewTest {
    private FlowerView view;

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
    }

    @After
    public void tearDown() {
        // The null check covers a failure in setUp or before the view was built; the presenter's
        // listeners are only registered once a view exists.
        if (view != null) {
            view.getPresenter().unregisterListeners();
        }
        LoginPage.forget();
    }

    @Test
    public void aFlowerPushShowsTheNewCount() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The 7 here must match setSecond(7) in the push below; the count is only expected to
        // change for the view's own group.
        view = new FlowerView(activity, 7);
        activity.setContentView(view);
        // Listeners must be registered before the dispatch, or the push arrives with nobody
        // listening and the label never changes.
        view.getPresenter().registerListeners();

        // Flower count push (33797) for group 7: the member has sent 3 flowers.
        ProxyFactory.getInstance().getPlayLessonManager().dispatch(12, 33797, RalteDorTGroupBase.BuddyNotify.newBuilder()
                .setSecond(7).setExtension(TGroupExtensions4.EXTENSION_33797, TGroupExtensions.Counters.newBuilder()
                        .setRetCode(0).setSendFlower(3).build()).build());
        TextView count = (TextView) view.findViewById(R.id.flower_count);
        // Polls up to 2000 times at 10 ms, about 20 s, idling the main looper each round so the
        // posted update reaches the label. It stops as soon as the text reads "3".
        for (int i = 0; i < 2000 && !"3".contentEquals(count.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("3", count.getText().toString());
    }
}
