package com.quavivik.ralnotor.module.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.addressbook.ui.StudyNoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.proto.ProxyFactory;
import stubs.im.StandInRelay;
import stubs.im.StudyAccounts;

/**
 * Signed in, a user gets the study accounts the IM relay holds, with each one's welcome and
 * its posted messages; the address book's study row lists them, an account's page shows them, a post
 * made later arrives by push, and the page's settings button opens the account's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyMessagesJobTest {
    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
        StudyAccounts.reset();
    }

    @Test
    public void theStudyAccountsPageListsItsWelcomeAndPost() throws Exception {
        StudyAccounts.addAccount(9001, "Study Helper", "Welcome to Study Helper");
        StudyAccounts.post(9001, "Week 3 reading list is out");
        LoginPage.signInNewUser("+86 13900000061", "Mia");

        LoginPage.await(() -> !ProxyFactory.getInstance().getSettingsManager().getStudyList().isEmpty());
        Activity book = GroupTaps.openLink("ccschool://tab_addressbook"); // the address book's study row
        Activity accounts = GroupTaps.tap(book.findViewById(R.id.rl_frag_address_study));
        assertTrue(accounts instanceof StudyNoActivity);
        ListView list = accounts.findViewById(R.id.listview_study_address_book);
        LoginPage.await(() -> list.getCount() > 0);
        assertEquals(1, list.getCount());
        GroupTaps.pause();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity study = GroupTaps.next();
        assertEquals("Study Helper", ((TextView) study.findViewById(R.id.actionbar_title)).getText().toString());
        RecyclerView messages = UserChatJobTest.findList(study.findViewById(android.R.id.content));
        LoginPage.await(() -> UserChatJobTest.shownTexts(messages).contains("Week 3 reading list is out"));
        assertTrue(UserChatJobTest.shownTexts(messages).toString(), UserChatJobTest.shownTexts(messages).contains("Welcome to Study Helper"));
        assertTrue(UserChatJobTest.shownTexts(messages).toString(), UserChatJobTest.shownTexts(messages).contains("Week 3 reading list is out"));

        // a post made while the user is signed in is pushed and arrives on the open page
        StandInRelay.pushStudyPost(9001, "Week 4 quiz opens Monday");
        LoginPage.await(() -> UserChatJobTest.shownTexts(messages).contains("Week 4 quiz opens Monday"));
        assertTrue(UserChatJobTest.shownTexts(messages).toString(), UserChatJobTest.shownTexts(messages).contains("Week 4 quiz opens Monday"));

        // the page shows neither a new-messages tip nor a loading overlay when nothing is new or loading
        assertFalse(study.findViewById(R.id.tv_new_message).isShown() || study.findViewById(R.id.content_loading_view).isShown());

        // the settings button opens the study account's settings
        Activity settings = GroupTaps.tap(study.findViewById(R.id.actionbar_image_setting));
        assertEquals(StudySettingsActivity.class, settings.getClass());
        assertEquals(9001L, settings.getIntent().getLongExtra("extra_subject_id", 0));
    }

    /** On an account's settings the user turns do-not-disturb on; the relay keeps it and the switch shows it, also when reopened. */
    @Test
    public void doNotDisturbIsSetOnTheAccountsSettings() throws Exception {
        StudyAccounts.addAccount(9002, "Exam Desk", "Welcome to Exam Desk");
        LoginPage.signInNewUser("+86 13900000062", "Mia");
        LoginPage.await(() -> !ProxyFactory.getInstance().getSettingsManager().getStudyList().isEmpty());
        Activity accounts = GroupTaps.tap(GroupTaps.openLink("ccschool://tab_addressbook").findViewById(R.id.rl_frag_address_study));
        ListView list = accounts.findViewById(R.id.listview_study_address_book);
        LoginPage.await(() -> list.getCount() > 0);
        GroupTaps.pause();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity study = GroupTaps.next();
        Activity settings = GroupTaps.tap(study.findViewById(R.id.actionbar_image_setting));
        ImageView disturb = settings.findViewById(R.id.iv_setting_disturb);
        assertTrue(disturb.isShown() && GroupTaps.withText(settings.getWindow().getDecorView(), "Do not disturb").isShown());
        GroupTaps.pause();
        disturb.performClick();
        LoginPage.await(() -> Boolean.FALSE.equals(StudyAccounts.NOTIFIES.get(9002)));
        LoginPage.await(() -> settings.getString(R.string.study_settings_disturb_change_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.cc_pubres_switch_on, shadowOf(disturb.getDrawable()).getCreatedFromResId());
        settings.onBackPressed();
        Activity again = GroupTaps.tap(study.findViewById(R.id.actionbar_image_setting));
        assertEquals(R.drawable.cc_pubres_switch_on, shadowOf(((ImageView) again.findViewById(R.id.iv_setting_disturb)).getDrawable()).getCreatedFromResId());
    }
}
