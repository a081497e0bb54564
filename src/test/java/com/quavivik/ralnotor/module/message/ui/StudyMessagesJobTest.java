package com.quavivik.ralnotor.module.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.addressbook.ui.StudyNoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.proto.ProxyFactory;
import stubs.im.StandInRelay;
import stubs.im.StudyAccounts;

/**
 * J39: signed in, a user gets the study accounts the IM relay holds, with each one's welcome and
 * its posted messages; the study account's page lists them, and a post made later arrives by push.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyMessagesJobTest {
    private Activity study;
    private Activity accounts;

    @After
    public void tearDown() {
        if (study != null) {
            study.finish();
        }
        if (accounts != null) {
            accounts.finish();
        }
        LoginPage.forget();
        StudyAccounts.reset();
    }

    @Test
    public void theStudyAccountsPageListsItsWelcomeAndPost() throws Exception {
        StudyAccounts.addAccount(9001, "Study Helper", "Welcome to Study Helper");
        StudyAccounts.post(9001, "Week 3 reading list is out");
        UserChatJobTest.signIn("+86 13900000061");

        LoginPage.await(() -> !ProxyFactory.getInstance().getSettingsManager().getStudyList().isEmpty());
        accounts = Robolectric.buildActivity(StudyNoActivity.class).setup().get();
        ListView list = accounts.findViewById(R.id.listview_study_address_book);
        LoginPage.await(() -> list.getCount() > 0);
        assertEquals(1, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(accounts).getNextStartedActivity();
        study = Robolectric.buildActivity(StudyActivity.class, open).setup().get();
        assertEquals("Study Helper", ((TextView) study.findViewById(R.id.actionbar_title)).getText().toString());
        RecyclerView messages = UserChatJobTest.findList(study.findViewById(android.R.id.content));
        LoginPage.await(() -> UserChatJobTest.shownTexts(messages).contains("Week 3 reading list is out"));
        assertTrue(UserChatJobTest.shownTexts(messages).toString(), UserChatJobTest.shownTexts(messages).contains("Welcome to Study Helper"));
        assertTrue(UserChatJobTest.shownTexts(messages).toString(), UserChatJobTest.shownTexts(messages).contains("Week 3 reading list is out"));

        // a post made while the user is signed in is pushed and arrives on the open page
        StandInRelay.pushStudyPost(9001, "Week 4 quiz opens Monday");
        LoginPage.await(() -> UserChatJobTest.shownTexts(messages).contains("Week 4 quiz opens Monday"));
        assertTrue(UserChatJobTest.shownTexts(messages).toString(), UserChatJobTest.shownTexts(messages).contains("Week 4 quiz opens Monday"));
    }
}
