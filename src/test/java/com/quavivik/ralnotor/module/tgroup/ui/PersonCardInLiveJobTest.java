package com.quavivik.ralnotor.module.tgroup.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.UserInfoVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.proto.MessageDbManager;

/**
 * J23 in the live room: a member's card (PersonCardInLiveActivity, as the room starts it) shows the
 * member's nick and account from the stored user, offers the report entry, and for a member with no
 * mic state holds no mic action (none for a viewer without the group's mic power).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonCardInLiveJobTest {
    private static final int MEMBER = 7402;
    private final UserInfoVo member = new UserInfoVo();

    @Before
    public void setUp() {
        member.setUserId(MEMBER);
        member.setUserName("ann_k");
        member.setNickName("Ann");
        MessageDbManager.getUpdateService().insert(member);
    }

    @After
    public void tearDown() {
        MessageDbManager.getUpdateService().delete(member);
    }

    @Test
    public void aMembersCardShowsTheMember() {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonCardInLiveActivity.start(room, 7401, MEMBER, 7400, -1, false, false);
        PersonCardInLiveActivity card = Robolectric.buildActivity(PersonCardInLiveActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();

        assertEquals("Ann", ((TextView) card.findViewById(R.id.nickName)).getText().toString());
        assertEquals("ann_k", ((TextView) card.findViewById(R.id.userName)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_accuse).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.btn_mic_layout).getVisibility());
    }
}
