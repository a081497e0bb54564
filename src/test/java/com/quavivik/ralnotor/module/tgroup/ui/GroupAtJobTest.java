package com.quavivik.ralnotor.module.tgroup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupUserVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.widget.SendMsgViewV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.proto.MessageDbManager;
import app.proto.ProxyFactory;
import app.proto.SendMsgControl;

/**
 * J21: in a group chat the @ picker (opened with the intent GroupNavigator.openGroupAtForResult
 * builds) lists the group's members kept on the device, indexed by letter; the picked member goes
 * back to the chat input as "@name".
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAtJobTest {
    private static final int GROUP = 9301;

    @Before
    public void setUp() {
        GroupVo group = new GroupVo();
        group.setGroupId(GROUP);
        group.setGroupName("Grammar club");
        group.setMemberCount(3);
        MessageDbManager.getGroupDao().save(group);
        member(501, "zoe77", "Zoe", "");
        member(502, "amy01", "Amy", "Amy Lee");
        member(503, "bob02", "Bobby", "");
    }

    @After
    public void tearDown() {
        MessageDbManager.getTaskService().deleteByGroup(GROUP);
    }

    @Test
    public void thePickedMemberGoesBackToTheChatInput() {
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout panel = new FrameLayout(chat);
        chat.setContentView(panel); // the chat bar looks at the window's content as it attaches
        SendMsgViewV2 input = new SendMsgViewV2(chat, true);
        panel.addView(input);
        SendMsgControl control = new SendMsgControl(input, chat, MessageVo.CATEGORY.GroupChat.getValue(), GROUP,
                MessageVo.DOMAIN.Group.getValue());
        EditText edit = input.findViewById(R.id.edittext_mymessage);
        edit.setText("hello @");
        edit.setSelection(edit.length());

        Intent open = new Intent(chat, GroupAtActivity.class).putExtra("extra_group_id", GROUP);
        GroupAtActivity picker = Robolectric.buildActivity(GroupAtActivity.class, open).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_member_name)).getText().toString());
        }
        assertEquals("[Amy Lee, Bobby, Zoe]", names.toString());
        list.getChildAt(0).performClick();

        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(502, picked.getIntExtra("at_user_id", 0)); // the chat bar reads an int
        control.onActivityResult(10, Activity.RESULT_OK, picked);
        assertEquals("hello @Amy Lee ", edit.getText().toString());
    }

    private static void member(int userId, String account, String nick, String card) {
        ProxyFactory.getInstance().getUserInfoStore().saveUserInfo(userId, account, nick);
        GroupUserVo vo = new GroupUserVo();
        vo.setGroupId(GROUP);
        vo.setUserId(userId);
        vo.setUserName(account);
        vo.setNickName(nick);
        vo.setUserCard(card);
        ProxyFactory.getInstance().getGroupUserManager().saveGroupUser(vo);
    }
}
