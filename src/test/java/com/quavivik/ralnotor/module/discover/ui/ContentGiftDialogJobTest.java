package com.quavivik.ralnotor.module.discover.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.proto.GiftListAdapter;
import app.proto.InterestGuideManager;
import stubs.server.StandIn;

/**
 * J16, the course gift dialog: signed in from the launcher, a user taps home's Discover tab, which shows
 * its gift icon when the server recommends gifts; a tap opens the dialog with the offered gifts, where
 * the user claims one.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentGiftDialogJobTest {
    private ActivityController<IndexActivity> homePage;
    private ActivityController<ContentGiftDialogActivity> dialogPage;

    @Before
    public void setUp() {
        StandIn.server().offerGifts("{\"theme\":{\"themeType\":1,\"backgroundColor\":\"#FFF4E3\",\"bottomTips\":\"New gifts every week\","
                + "\"bottomTipsColor\":\"#FF8A00\",\"backgroundImageUrl\":\"\"},"
                + "\"itemList\":[{\"itemId\":601,\"itemType\":2,\"title\":\"Business English\",\"totalQuantity\":10,\"remainQuantity\":1}]}");
    }

    @After
    public void tearDown() {
        if (dialogPage != null) {
            dialogPage.pause().stop().destroy();
        }
        if (homePage != null) {
            homePage.pause().stop().destroy();
        }
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void theGiftIconOpensTheDialogWhereAGiftIsClaimed() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        homePage = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup();
        IndexActivity home = homePage.get();
        ((ViewGroup) home.findViewById(R.id.index_tabs)).getChildAt(1).performClick(); // the Discover tab
        await(() -> home.findViewById(R.id.image_content_gift) != null && home.findViewById(R.id.image_content_gift).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.image_content_gift).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ContentGiftDialogActivity.class.getName(), opened.getComponent().getClassName());

        dialogPage = Robolectric.buildActivity(ContentGiftDialogActivity.class, opened).setup();
        ContentGiftDialogActivity dialog = dialogPage.get();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        GiftListAdapter adapter = (GiftListAdapter) list.getAdapter();
        await(() -> adapter.getItemCount() > 0);
        assertEquals("Business English", adapter.getItems().get(0).getTitle());

        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        list.getChildAt(0).findViewById(R.id.content_btn).performClick();
        await(() -> adapter.getItems().get(0).isAnim());
        assertTrue(adapter.getItems().get(0).isAnim());

        // closed, the dialog no longer reloads when the user's tags sync (as each sign-in does)
        dialogPage.pause().stop().destroy();
        dialogPage = null;
        StandIn.server().offerGifts("{\"theme\":{\"backgroundColor\":\"#FFF4E3\",\"bottomTipsColor\":\"#FF8A00\"},"
                + "\"itemList\":[{\"itemId\":602,\"itemType\":2,\"title\":\"Travel English\",\"totalQuantity\":10,\"remainQuantity\":5}]}");
        InterestGuideManager.INSTANCE.uploadLikeTags(RuntimeEnvironment.getApplication());
        await(() -> !"Business English".equals(adapter.getItems().get(0).getTitle()), 20);
        assertEquals("Business English", adapter.getItems().get(0).getTitle());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 100);
    }

    private static void await(BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
