package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.model.business.MessageVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.proto.MessageDbManager;
import app.proto.ProxyFactory;
import stubs.server.StandIn;

/**
 * J22: in the school edition (MainApplication's product) a teacher picks the school's private
 * group type, names the group and creates it; paid groups are not offered there. The new group's chat
 * gets its welcome message, and the group is one of his groups (the IM relay lists it).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupJobTest {

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
    }

    @After
    public void tearDown() {
        GroupTaps.forget(50001);
    }

    @Test
    public void aTeacherCreatesThePrivateGroupOfHisSchool() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SelectGroupTypeActivity.checkChargePermissionAndStart(home, true);
        Intent toTypes = null;
        for (int i = 0; i < 500 && toTypes == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            toTypes = shadowOf(home).getNextStartedActivity();
        }
        SelectGroupTypeActivity types = Robolectric.buildActivity(SelectGroupTypeActivity.class, toTypes).setup().get();
        assertEquals(View.GONE, types.findViewById(R.id.group_fee_type).getVisibility());

        types.findViewById(R.id.group_school_private_type).performClick();
        Intent toEditor = shadowOf(types).getNextStartedActivity();
        assertEquals(2, toEditor.getIntExtra("extra_group_type", 0));
        CreateEditGroupActivity editor = Robolectric.buildActivity(CreateEditGroupActivity.class, toEditor).setup().get();
        assertEquals(View.GONE, editor.findViewById(R.id.et_group_price).getVisibility());
        editor.findViewById(R.id.tv_group_submit).performClick();
        assertEquals("Enter a group name", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.et_group_name)).setText("Class 3B");
        editor.findViewById(R.id.tv_group_submit).performClick();
        for (int i = 0; i < 500 && !editor.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        JsonObject created = StandIn.server().createdGroup(50001);
        assertNotNull(created);
        assertEquals("Class 3B", created.get("groupName").getAsString());
        assertEquals(2, created.get("openType").getAsInt());
        assertFalse(created.get("isPublic").getAsBoolean());
        // the new group's chat gets its welcome message once its base info came
        int chat = MessageVo.CATEGORY.GroupChat.getValue();
        int group = MessageVo.DOMAIN.Group.getValue();
        for (int i = 0; i < 300 && MessageDbManager.getMessageDao().countMessages(chat, group, 50001) == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, MessageDbManager.getMessageDao().countMessages(chat, group, 50001));

        // it is one of the user's groups: at the next start, signed in again, Me -> my groups lists it
        LoginPage.forget();
        org.robolectric.shadows.ShadowDialog.reset();
        LoginPage.signIn("+86 13900000001");
        LoginPage.await(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the screens of the start
            }
            return ProxyFactory.getInstance().getGroupService().checkJoined(50001) && MessageDbManager.getGroupDao().findById(50001) != null;
        });
        Activity mine = GroupTaps.tap(GroupTaps.openMe().findViewById(com.quavivik.ralnotor.R.id.tv_addressbook));
        ListView rows = mine.findViewById(com.quavivik.ralnotor.R.id.lv_discuss_group);
        LoginPage.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertNotNull(GroupTaps.withText(rows.getAdapter().getView(0, null, rows), "Class 3B"));
    }
}
