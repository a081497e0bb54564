package com.quavivik.ralnotor.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.activity.SchemeActivity;
import com.quavivik.ralnotor.distribution.ui.PromoteGoodsManageActivity;
import com.quavivik.ralnotor.distribution.ui.PromoterApplyListActivity;
import com.quavivik.ralnotor.distribution.ui.PromoterDetailActivity;
import com.quavivik.ralnotor.distribution.ui.PromoterManageActivity;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import app.proto.AccountDataManager;
import app.proto.JsEventBridge;
import app.proto.UriUtils;
import stubs.server.StandIn;

/**
 * Signed in as a seller with one promoter on the server: the seller's page opens the promoter
 * list, which shows them; a tap opens their detail, and "remove" ends the relationship on the
 * server and empties the list. A promoter_detail link opened from outside shows the promoter the
 * link names. The seller's goods manager shows the goods promoted and not promoted on their tabs, each
 * with its id and price; one not promoted, given its ratios, a chosen promoter and its period, is saved:
 * its poster opens with the group's link and it shows among the promoted with its values; its "Make poster"
 * card's Done stores the poster with that link. The promoter page's apply list shows who applied to
 * promote; an approved applicant becomes a promoter and their row reads approved.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoterJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        LoginPage.forget();
    }

    @Test
    public void aSellerSeesTheirPromoterOpensAndRemovesThem() throws Exception {
        LoginPage.signInNewUser("+86 13900000048", "Sam");
        String token = AccountDataManager.getInstance().getToken(); // the token the signed-in app sends
        StandIn.server().addPromoter(token, 200048, "amy48", "Amy", "13800000048", 1);

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JsEventBridge bridge = new JsEventBridge();
        bridge.registerContext(page);
        bridge.setJSCallback(script -> { });
        bridge.enter_promoter_manage("{}", "cb_promoters");
        shadowOf(Looper.getMainLooper()).idle();
        online(false); // the device offline: the page fails to load and offers Retry; a tap once online loads it
        ActivityController<PromoterManageActivity> list = Robolectric.buildActivity(PromoterManageActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        View retry = list.get().findViewById(R.id.promoter_manage_net_retry_tv);
        LoginPage.await(retry::isShown);
        assertTrue(retry.isShown());
        online(true);
        retry.performClick();
        RecyclerView rows = list.get().findViewById(R.id.promote_promoter_manage_list);
        LoginPage.await(() -> rows.getVisibility() == View.VISIBLE);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals("Amy", ((TextView) rows.getChildAt(0).findViewById(R.id.promoter_manage_user_name)).getText().toString());
        assertFalse(list.get().findViewById(R.id.promoter_manage_net_retry_tv).isShown()); // loaded: no "Retry"

        tap(rows, rows.getChildAt(0));
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        ActivityController<PromoterDetailActivity> detail = Robolectric.buildActivity(PromoterDetailActivity.class, open).setup();
        assertEquals("amy48", text(detail.get(), R.id.promoter_detail_user_name));
        assertEquals("13800000048", text(detail.get(), R.id.promoter_detail_mobile));

        detail.get().findViewById(R.id.promoter_detail_remove_tv).performClick();
        LoginPage.await(() -> detail.get().isFinishing());
        assertTrue(StandIn.server().promotersOf(token).isEmpty());
        shadowOf(list.get()).receiveResult(open, Activity.RESULT_OK, shadowOf(detail.get()).getResultIntent());
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.promoter_empty_rl).getVisibility());
    }

    @Test
    public void aPromoterLinkFromOutsideShowsThePromoterItNames() throws Exception {
        LoginPage.signInNewUser("+86 13900000049", "Sam");
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, IndexActivity.class);
        task.numActivities = 2;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened before the link
        }
        String link = UriUtils.getSchemePrefix() + "promoter_detail?userId=200049&userName=bob49&nickName=Bob&mobile=13800000049";

        Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        home.newIntent(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PromoterDetailActivity.class.getName(), open.getComponent().getClassName());
        PromoterDetailActivity detail = Robolectric.buildActivity(PromoterDetailActivity.class, open).setup().get();
        assertEquals("bob49", text(detail, R.id.promoter_detail_user_name));
        assertEquals("Bob", text(detail, R.id.promoter_detail_nick_name));
        assertEquals("13800000049", text(detail, R.id.promoter_detail_mobile));
    }

    @Test
    public void aSellerSeesTheGoodsTheyPromoteAndWhoAppliedToPromote() throws Exception {
        long seller = LoginPage.signInNewUser("+86 13900000047", "Sam");
        StandIn.server().addPromoter(AccountDataManager.getInstance().getToken(), 200046, "ann46", "Ann", "13800000046", 20); // a promoter of the level the screen calls gold
        StandIn.server().addPromoteProduct(seller, 77, "Spoken English", 50.0, "2020-01-01T00:00:00+0000", "2999-01-01T00:00:00+0000");
        StandIn.server().addPromoteProduct(seller, 78, "Grammar Club", 30.0, null, null);
        StandIn.server().addChargeGroup(AccountDataManager.getInstance().getToken(), 78, "Grammar Club", 30.0); // the seller's paid group, the goods
        StandIn.server().addPromoterApplication(seller, 200047, "amy47", "Amy", "13800000047");

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JsEventBridge bridge = new JsEventBridge();
        bridge.registerContext(page);
        bridge.setJSCallback(script -> { });
        bridge.enter_promote_goods_manage("{}", "cb_goods");
        shadowOf(Looper.getMainLooper()).idle();
        PromoteGoodsManageActivity goods = Robolectric.buildActivity(PromoteGoodsManageActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        LoginPage.await(() -> tabShows(goods, 0, "Spoken English") && tabShows(goods, 1, "Grammar Club"));
        assertTrue(tabShows(goods, 0, "Spoken English"));
        assertTrue(tabShows(goods, 1, "Grammar Club"));
        assertFalse(tabShows(goods, 0, "Grammar Club"));
        assertTrue(tabShows(goods, 0, "ID 77 · ¥50.00")); // each goods row with its id and price
        assertTrue(tabShows(goods, 0, "0 promoters")); // and, promoted, how many promote it
        // a goods row opens its page (its id, members and price), whose "Stop promoting", confirmed, ends the promotion
        com.quavivik.ralnotor.distribution.ui.PromoteGoodsDetailActivity goodsPage = com.quavivik.ralnotor.GroupTaps.tap(row(goods, 0, "Spoken English"));
        assertEquals("ID 77 · 0 members", text(goodsPage, R.id.tv_goods_info));
        assertEquals("¥50.0", text(goodsPage, R.id.tv_goods_price));
        View stop = goodsPage.findViewById(R.id.tv_cancel_promoter);
        assertTrue(stop.isShown());
        com.quavivik.ralnotor.GroupTaps.pause();
        stop.performClick();
        com.quavivik.ralnotor.GroupTaps.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel the promotion").performClick();
        LoginPage.await(goodsPage::isFinishing);
        assertEquals("Promotion cancelled", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        LoginPage.await(() -> tabShows(goods, 1, "Spoken English")); // the list shows it among the goods not promoted
        assertTrue(tabShows(goods, 1, "Spoken English"));
        assertFalse(tabShows(goods, 0, "Spoken English"));
        // a goods not promoted opens its page, where the seller sets the levels' ratios and the period and saves:
        // its poster opens, and the goods is among those promoted with its ratios and commissions
        com.quavivik.ralnotor.distribution.ui.PromoteGoodsDetailActivity setting = com.quavivik.ralnotor.GroupTaps.tap(row(goods, 1, "Grammar Club"));
        type(setting, R.id.et_golden_ratio, "20");
        type(setting, R.id.et_silver_ratio, "15");
        type(setting, R.id.et_cropper_ratio, "10");
        TextView gold = setting.findViewById(R.id.tv_golden_member);
        assertEquals("All promoters (1)", gold.getText().toString());
        com.quavivik.ralnotor.distribution.ui.PromoterSelectManagerActivity picker = com.quavivik.ralnotor.GroupTaps.tap(gold);
        android.widget.ExpandableListView choices = ((com.quavivik.ralnotor.widget.PullToRefreshPinnedHeaderExpandableListView)
                picker.findViewById(R.id.elv_partial_promoters)).getRefreshableView();
        layOut(picker);
        choices.performItemClick(choices.getChildAt(1), 1, 0); // "only chosen promoters": the seller's gold promoters show
        LoginPage.await(() -> layOut(picker) && choices.getChildCount() > 2);
        assertEquals("Ann", ((TextView) choices.getChildAt(2).findViewById(R.id.tv_promoter_name)).getText().toString());
        choices.performItemClick(choices.getChildAt(2), 2, 0);
        picker.findViewById(R.id.tv_done).performClick();
        shadowOf(setting).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("1 chosen promoters", gold.getText().toString());
        pickToday(setting, R.id.tv_start_time);
        pickToday(setting, R.id.tv_end_time);
        View save = setting.findViewById(R.id.create_promote_poster);
        assertTrue(save.isShown() && save.isEnabled());
        Activity poster = com.quavivik.ralnotor.GroupTaps.tap(save);
        assertTrue(setting.isFinishing());
        assertTrue(com.quavivik.ralnotor.GroupTaps.withText(poster.getWindow().getDecorView(), "Grammar Club") != null);
        String link = StandIn.server().baseUrl() + "m/group/78"; // the card shows the group's page
        assertEquals(link, text(poster, com.quavivik.ralnotor.R.id.fission_card_link));
        LoginPage.await(() -> tabShows(goods, 0, "Grammar Club"));
        assertTrue(tabShows(goods, 0, "Commission 20%"));
        assertTrue(tabShows(goods, 0, "Est. commission ¥6.00"));
        assertTrue(tabShows(goods, 0, "Commission 10%"));
        assertTrue(tabShows(goods, 0, "1 promoters")); // Ann, the one chosen
        assertFalse(tabShows(goods, 1, "Grammar Club"));
        // the promoted row's "Make poster": its card shows the link, and Done stores the poster with it
        View make = com.quavivik.ralnotor.GroupTaps.withText(row(goods, 0, "Grammar Club"), "Make poster");
        assertTrue(make.isShown());
        Activity card = com.quavivik.ralnotor.GroupTaps.tap(make);
        assertEquals(link, text(card, com.quavivik.ralnotor.R.id.fission_card_link));
        card.findViewById(com.quavivik.ralnotor.R.id.fission_card_done).performClick();
        LoginPage.await(card::isFinishing);
        assertEquals("{\"pageUrl\":\"" + link + "\"}", StandIn.server().posterOf(78).get("structValue").getAsString());

        // the promoter page's "Applications" opens the apply list
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before
        }
        bridge.enter_promoter_manage("{}", "cb_promoters");
        PromoterManageActivity promoters = com.quavivik.ralnotor.GroupTaps.next();
        View applyRow = promoters.findViewById(R.id.promoter_manage_apply_tv);
        assertTrue(applyRow.isShown());
        online(false); // offline, the applications list offers Retry; a tap once online loads it
        PromoterApplyListActivity applications = com.quavivik.ralnotor.GroupTaps.tap(applyRow);
        View retry = applications.findViewById(R.id.promoter_apply_net_retry_tv);
        LoginPage.await(retry::isShown);
        assertTrue(retry.isShown());
        online(true);
        retry.performClick();
        RecyclerView rows = applications.findViewById(R.id.promoter_apply_list);
        LoginPage.await(() -> rows.getVisibility() == View.VISIBLE);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals("Amy", ((TextView) rows.getChildAt(0).findViewById(R.id.promoter_apply_user_name)).getText().toString());
        assertFalse(applications.findViewById(R.id.promoter_apply_net_retry_tv).isShown()); // loaded: no "Retry"
        TextView approve = rows.getChildAt(0).findViewById(R.id.promoter_apply_accept_btn);
        assertTrue(approve.isShown());
        assertEquals("Approve", approve.getText().toString());
        approve.performClick(); // the applicant becomes a promoter: their detail opens
        PromoterDetailActivity detail = com.quavivik.ralnotor.GroupTaps.next();
        assertEquals("amy47", text(detail, R.id.promoter_detail_user_name));
        detail.onBackPressed();
        applications.onBackPressed();
        PromoterApplyListActivity again = com.quavivik.ralnotor.GroupTaps.tap(applyRow);
        RecyclerView reopened = again.findViewById(R.id.promoter_apply_list);
        LoginPage.await(() -> reopened.getVisibility() == View.VISIBLE);
        reopened.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        reopened.layout(0, 0, 480, 800);
        assertEquals("Approved", ((TextView) reopened.getChildAt(0).findViewById(R.id.promoter_apply_accept_btn)).getText().toString());
        assertEquals(java.util.Arrays.asList(200046L, 200047L), StandIn.server().promotersOf(AccountDataManager.getInstance().getToken()));
        View back = again.findViewById(R.id.promoter_apply_list_image_back); // its back icon shows and goes back
        layOut(again);
        assertTrue(back.isShown() && back.getHeight() > 0);
        back.performClick();
        assertTrue(again.isFinishing());
    }

    /** An applicant approved on the apply list opens as a promoter; removed there, their row leaves the apply list. */
    @Test
    public void anApplicantApprovedThenRemovedLeavesTheApplyList() throws Exception {
        long seller = LoginPage.signInNewUser("+86 13900004801", "Sam");
        StandIn.server().addPromoterApplication(seller, 200481, "amy481", "Amy", "13800004801");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JsEventBridge bridge = new JsEventBridge();
        bridge.registerContext(page);
        bridge.setJSCallback(script -> { });
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before
        }
        bridge.enter_promoter_manage("{}", "cb_promoters");
        PromoterManageActivity promoters = com.quavivik.ralnotor.GroupTaps.next();
        PromoterApplyListActivity applications = com.quavivik.ralnotor.GroupTaps.tap(promoters.findViewById(R.id.promoter_manage_apply_tv));
        RecyclerView rows = applications.findViewById(R.id.promoter_apply_list);
        LoginPage.await(() -> rows.getVisibility() == View.VISIBLE);
        layOut(applications);
        assertTrue(find(rows, "Amy"));
        PromoterDetailActivity detail = com.quavivik.ralnotor.GroupTaps.tap(rows.getChildAt(0).findViewById(R.id.promoter_apply_accept_btn));
        detail.findViewById(R.id.promoter_detail_remove_tv).performClick();
        LoginPage.await(detail::isFinishing);
        shadowOf(applications).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        layOut(applications);
        assertFalse(find(rows, "Amy"));
    }

    /** A ratio typed with decimals on a goods page is kept as its whole number, and the commission shown is of that number. */
    @Test
    public void aRatioWithDecimalsShowsTheCommissionOfTheWholeNumberKept() throws Exception {
        long seller = LoginPage.signInNewUser("+86 13900004802", "Sam");
        StandIn.server().addPromoteProduct(seller, 79, "Reading Club", 50.0, null, null);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JsEventBridge bridge = new JsEventBridge();
        bridge.registerContext(page);
        bridge.setJSCallback(script -> { });
        bridge.enter_promote_goods_manage("{}", "cb_goods");
        shadowOf(Looper.getMainLooper()).idle();
        PromoteGoodsManageActivity goods = Robolectric.buildActivity(PromoteGoodsManageActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        LoginPage.await(() -> tabShows(goods, 1, "Reading Club"));
        com.quavivik.ralnotor.distribution.ui.PromoteGoodsDetailActivity setting = com.quavivik.ralnotor.GroupTaps.tap(row(goods, 1, "Reading Club"));
        type(setting, R.id.et_golden_ratio, "12.7");
        type(setting, R.id.et_silver_ratio, "10");
        assertEquals("12", text(setting, R.id.et_golden_ratio));
        assertEquals("Commission 6.00", text(setting, R.id.tv_golden_commission_price));
    }

    /** The device's network goes off or comes back (the connectivity a user's device reports). */
    private static void online(boolean on) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(on ? android.net.NetworkInfo.DetailedState.CONNECTED
                : android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, on,
                on ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED));
    }

    /** Whether the goods tab at this position (0 promoted, 1 not) shows a row with this text. */
    private static boolean tabShows(PromoteGoodsManageActivity screen, int tab, String text) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getArguments().getInt("extra_promote_type") == tab) {
                return find(fragment.getView().findViewById(R.id.rv_goods), text);
            }
        }
        return false;
    }

    /** The goods row (its clickable frame) on this tab that shows this text. */
    private static View row(PromoteGoodsManageActivity screen, int tab, String text) {
        tabShows(screen, tab, text);
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getArguments().getInt("extra_promote_type") == tab) {
                View shown = com.quavivik.ralnotor.GroupTaps.withText(fragment.getView().findViewById(R.id.rv_goods), text);
                while (shown != null && !shown.isClickable()) {
                    shown = (View) shown.getParent();
                }
                return shown;
            }
        }
        return null;
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (find(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Lays the screen out on a 480x800 window (answers true, to wait on what it shows). */
    private static boolean layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return true;
    }

    /** The seller types into the shown field (the field left loses focus and keeps its value). */
    private static void type(Activity screen, int id, String text) {
        android.widget.EditText field = screen.findViewById(id);
        assertTrue(field.isShown());
        field.requestFocus();
        field.setText(text);
    }

    /** The seller taps the shown date and confirms the picker's day (today). */
    private static void pickToday(Activity screen, int id) {
        View date = screen.findViewById(id);
        assertTrue(date.isShown());
        date.performClick();
        View ok = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok);
        assertTrue(ok.isShown());
        ok.performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A finger goes down and up on the row. */
    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + 5;
        float y = row.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
