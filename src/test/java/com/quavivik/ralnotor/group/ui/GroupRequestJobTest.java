package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.support.v7.widget.RecyclerView;

import app.proto.GroupInviteNavigator;
import app.proto.ServiceLocator2;
import stubs.im.ImWorld;

/**
 * J18: a join request sent to a group reaches its owner's notice list (the core's operation list,
 * opened through the app's group navigator: no tap of the first commit reaches it); agreeing on the
 * row, or on the request's own screen (a tap on the row), answers it over the IM group service
 * (SCMD_TGRP_JOIN_PROCESS_REQ) and the user is then a member of the group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRequestJobTest {
    private static final int GROUP = 9305;

    @After
    public void tearDown() {
        GroupTaps.forget(GROUP);
    }

    /** The owner of "Readers" signs in; user 5005 asked to join it ("Let me in"): the notice list, laid out. */
    private static GroupNoticeActivity openNotices() throws Exception {
        GroupTaps.signInMember("+86 13900000038", "Wu", GROUP, "Readers", 2);
        ImWorld.GROUPS.get(GROUP).applications.put(5005L, "Let me in");
        Activity home = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup().get();
        ServiceLocator2.getInstance().getService(GroupInviteNavigator.class).openGroupNotice(home);
        GroupNoticeActivity page = GroupTaps.next();
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return page;
    }

    @Test
    public void theListShowsAJoinRequestAndAgreeingLetsTheUserIn() throws Exception {
        View row = ((RecyclerView) openNotices().findViewById(R.id.notice_recycler_view)).getChildAt(0);
        assertEquals("Readers", ((TextView) row.findViewById(R.id.text_group_name)).getText().toString());
        assertEquals("Let me in", ((TextView) row.findViewById(R.id.text_regards)).getText().toString());

        row.findViewById(R.id.text_operate_status).performClick();
        LoginPage.await(() -> ImWorld.GROUPS.get(GROUP).members.containsKey(5005L));
        assertTrue(ImWorld.GROUPS.get(GROUP).members.containsKey(5005L));
        assertTrue(ImWorld.GROUPS.get(GROUP).applications.isEmpty());
    }

    @Test
    public void agreeingOnTheRequestScreenSendsTheAnswer() throws Exception {
        View row = ((RecyclerView) openNotices().findViewById(R.id.notice_recycler_view)).getChildAt(0);
        GroupRequestActivity page = GroupTaps.tap(row);
        assertEquals("Readers", ((TextView) page.findViewById(R.id.text_group_name)).getText().toString());
        assertEquals("Let me in", ((TextView) page.findViewById(R.id.text_description)).getText().toString());
        assertEquals("Refuse", ((TextView) page.findViewById(R.id.text_operate_reject)).getText().toString());

        page.findViewById(R.id.text_operate_agreement).performClick();
        LoginPage.await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(page.getString(R.string.cc_group_notice_request_agree), ShadowToast.getTextOfLatestToast());
        assertTrue(ImWorld.GROUPS.get(GROUP).members.containsKey(5005L));
    }
}
