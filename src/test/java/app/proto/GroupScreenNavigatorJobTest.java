/*
 * Fetches the registered GroupScreenNavigator from ServiceLocator2 and drives it from bare
 * Robolectric activities. Each test reads back the intent the navigator started through the
 * activity's shadow and checks its target class and extras. ChatStateService's active flag changes
 * which screen openGroupAuto picks, so tearDown clears it after every test.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.module.message.ui.UserChatActivity;
import com.quavivik.ralnotor.module.tgroup.live.GroupComponentActivity;
import com.quavivik.ralnotor.module.tgroup.ui.GroupAtActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The group navigator, registered as GroupScreenNavigator by the group module's start, opens the
 * one-to-one chat and the group chat's @ picker; with a chat open, a group opens in its room.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupScreenNavigatorJobTest {

    @After
    public void tearDown() {
        // The flag lives on a shared instance, so a test that leaves it set would change where
        // later tests open groups.
        ChatStateService.getInstance().setActive(false);
    }

    @Test
    public void opensTheUserChatAndTheAtPicker() {
        GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
        // A bare activity is enough here: the shadow records the started intent and does not
        // launch it.
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        service.openUserChat(card, 7001, MessageVo.DOMAIN.User.getValue(), MessageVo.CATEGORY.Chat.getValue());
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(UserChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(7001L, chat.getLongExtra("extra_subject_id", 0));
        // The category goes in as an int extra. The subject id above is read as a long (7001L),
        // matching how it is stored.
        assertEquals(MessageVo.CATEGORY.Chat.getValue(), chat.getIntExtra("extra_category", -1));

        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        service.openGroupAtForResult(room, 9302, 10, null);
        // The for-result variant keeps the request code with the intent, so the 10 passed above
        // can be checked.
        ShadowActivity.IntentForResult at = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(GroupAtActivity.class.getName(), at.intent.getComponent().getClassName());
        // Read with getIntExtra: this extra holds an int, and a getter of the wrong type would
        // return the default 0.
        assertEquals(9302, at.intent.getIntExtra("extra_group_id", 0));
        assertEquals(10, at.requestCode);
    }

    @Test
    public void withAChatOpenAGroupOpensInItsRoom() {
        // With a chat active, openGroupAuto opens the group's room (GroupComponentActivity) and
        // not another screen.
        ChatStateService.getInstance().setActive(true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator2.getInstance().getService(GroupScreenNavigator.class).openGroupAuto(from, 9303);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(GroupComponentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9303L, next.getLongExtra("extra_subject_id", 0));
    }
}
