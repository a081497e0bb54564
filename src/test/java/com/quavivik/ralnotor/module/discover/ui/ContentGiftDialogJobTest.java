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
 * The course gift dialog: signed in from the launcher, a user taps home's Discover tab, which shows
 * its gift icon when the server recommends gifts; a tap opens the dialog with the offered gifts, where
 * the user claims one and asks to be reminded of a sold-out one, which the dialog still shows when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentGiftDialogJobTest {
    /**
     * Kept as fields rather than locals so tearDown can finish them after a failed assert.
     */
    private ActivityController<IndexActivity> homePage;
    private ActivityController<ContentGiftDialogActivity> dialogPage;

    @Before
    public void setUp() {
        // Two gifts: item 601 has one left and item 603 has none, which the test treats as the
        // sold-out gift whose button reads "Remind me".
        StandIn.server().offerGifts("{\"theme\":{\"themeType\":1,\"backgroundColor\":\"#FFF4E3\",\"bottomTips\":\"New gifts every week\","
                + "\"bottomTipsColor\":\"#FF8A00\",\"backgroundImageUrl\":\"\"},"
                + "\"itemList\":[{\"itemId\":601,\"itemType\":2,\"title\":\"Business English\",\"totalQuantity\":10,\"remainQuantity\":1},"
                + "{\"itemId\":603,\"itemType\":2,\"title\":\"Speaking club\",\"totalQuantity\":10,\"remainQuantity\":0}]}");
    }

    @After
    public void tearDown() {
        // The dialog is torn down before home, and the test sets dialogPage to null after
        // destroying it itself, so it is not destroyed twice.
        if (dialogPage != null) {
            dialogPage.pause().stop().destroy();
        }
        if (homePage != null) {
            homePage.pause().stop().destroy();
        }
        // The server is reset so the gifts and the account do not carry into another test.
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void theGiftIconOpensTheDialogWhereAGiftIsClaimed() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        homePage = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup();
        IndexActivity home = homePage.get();
        ((ViewGroup) home.findViewById(R.id.index_tabs)).getChildAt(1).performClick(); // the Discover tab
        // The gift icon may not be inflated until the Discover tab's content is built, so the null
        // check comes before reading visibility.
        await(() -> home.findViewById(R.id.image_content_gift) != null && home.findViewById(R.id.image_content_gift).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.image_content_gift).performClick();
        // Under Robolectric the tap only records an intent; the dialog is then built from that
        // same intent by hand.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ContentGiftDialogActivity.class.getName(), opened.getComponent().getClassName());

        dialogPage = Robolectric.buildActivity(ContentGiftDialogActivity.class, opened).setup();
        ContentGiftDialogActivity dialog = dialogPage.get();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        GiftListAdapter adapter = (GiftListAdapter) list.getAdapter();
        await(() -> adapter.getItemCount() > 0);
        assertEquals("Business English", adapter.getItems().get(0).getTitle());

        // Without a measure and layout pass the RecyclerView attaches no child rows, and
        // getChildAt(0) would be null.
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        list.getChildAt(0).findViewById(R.id.content_btn).performClick();
        await(() -> adapter.getItems().get(0).isAnim());
        assertTrue(adapter.getItems().get(0).isAnim());

        Thread.sleep(600); // the dialog drops taps closer than 500 ms
        assertEquals("Remind me", buttonText(dialog, 1));
        list.getChildAt(1).findViewById(R.id.content_btn).performClick();
        await(() -> "Reminder set".equals(buttonText(dialog, 1)));
        assertEquals("Reminder set", buttonText(dialog, 1));
        dialogPage.pause().stop().destroy();
        // Rebuilt from the same intent, so a new dialog instance must still show the reminder for
        // row 1.
        dialogPage = Robolectric.buildActivity(ContentGiftDialogActivity.class, opened).setup();
        await(() -> dialogPage.get().<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() > 1);
        assertEquals("Reminder set", buttonText(dialogPage.get(), 1));

        // closed, the dialog no longer reloads when the user's tags sync (as each sign-in does)
        dialogPage.pause().stop().destroy();
        dialogPage = null;
        // The server now offers a single different gift, 602, which a reload would put first.
        StandIn.server().offerGifts("{\"theme\":{\"backgroundColor\":\"#FFF4E3\",\"bottomTipsColor\":\"#FF8A00\"},"
                + "\"itemList\":[{\"itemId\":602,\"itemType\":2,\"title\":\"Travel English\",\"totalQuantity\":10,\"remainQuantity\":5}]}");
        InterestGuideManager.INSTANCE.uploadLikeTags(RuntimeEnvironment.getApplication());
        // Here the condition is expected to stay false: await spends all 20 tries (about one
        // second of sleep) and gives up, and the assert then confirms the old adapter still lists
        // "Business English" first.
        await(() -> !"Business English".equals(adapter.getItems().get(0).getTitle()), 20);
        assertEquals("Business English", adapter.getItems().get(0).getTitle());
    }

    /**
     * The layout is redone on each call because rows may have been rebound since the last pass;
     * row is the child index among the attached rows.
     */
    private static String buttonText(ContentGiftDialogActivity dialog, int row) {
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        return ((android.widget.TextView) list.getChildAt(row).findViewById(R.id.content_btn_txt)).getText().toString();
    }

    /**
     * The default of 100 tries gives at most about 5 seconds of sleep.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 100);
    }

    private static void await(BooleanSupplier done, int tries) throws InterruptedException {
        // The condition is checked before each sleep, so a true condition returns at once; on
        // timeout it returns silently and the caller's assert reports the failure.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
