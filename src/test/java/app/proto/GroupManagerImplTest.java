/*
 * Drives ProxyFactory's group manager with pushes and checks their effects. setUp subscribes an
 * observer to the UI notifier that records every argument into refreshes. The join test stores a
 * request from user 42 for group 7, reads the notice back by category, domain and ids, and checks
 * that its status and read state change once another manager accepts. The limit test leaves one
 * live activity after finishing an older copy, then expects the limit push to show an alert
 * dialog. The dissolve test saves membership of group 7 and expects the owner's dissolve push to
 * remove it.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserGroupVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * A join request pushed to a group manager becomes an unread notice of the group, pending;
 * when another manager accepts it the notice turns read and handled, and the message list is told
 * to reload each time.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManagerImplTest {

    /**
     * Per-instance list, so it counts only the notifier calls made during the current test.
     */
    private final List<Object> refreshes = new ArrayList<>();

    @Before
    public void setUp() {
        ProxyFactory.getInstance().getUiNotifier().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                refreshes.add(arg);
            }
        });
    }

    @Test
    public void joinRequestAcceptedByAnotherManager() {
        GroupManager groups = ProxyFactory.getInstance().getGroupManager();
        // A join request from user 42 to group 7 with its note text.
        groups.onJoinGroupRequest(MessageProtos.JoinRequest.newBuilder().setGroupId(7).setUserId(42)
                .setUserName("amy").setNickName("Amy").setText("let me in").build());

        MessageVo notice = storedRequest();
        // Status 0 in the stored content is the pending state before anyone answers.
        assertEquals(0, MessageContentHelper.parseStatus(notice.getContent()));
        assertEquals("let me in", MessageContentHelper.parseName(notice.getContent()));
        assertEquals(MessageVo.READSTATUS.UnRead, notice.getReadStatus());

        // Using an operator id other than the current uid makes the acceptance come from another
        // manager.
        int otherManager = UserManager.getInstance().getCurrentUid() + 1;
        groups.onManagerApplyResult(MessageProtos.Settings2.newBuilder().setGroupId(7).setOperatorId(otherManager)
                .setApplicantId(42).setResult(1).build());

        notice = storedRequest();
        assertEquals(1, MessageContentHelper.parseStatus(notice.getContent()));
        assertEquals(42, MessageContentHelper.parseId(notice.getContent()));
        assertEquals(MessageVo.READSTATUS.Read, notice.getReadStatus());
        // One refresh per push: the first for the request, the second for the acceptance.
        assertEquals(2, refreshes.size());
        assertEquals(GroupUiNotifier.REFRESH_MESSAGE_VIEW, refreshes.get(1));
    }

    /**
     * Finds the notice by its category and domain, with group 7 on one side and user 42 on the
     * other.
     */
    private static MessageVo storedRequest() {
        return ProxyFactory.getInstance().getLiveManager().findMessage(MessageVo.CATEGORY.OneJoinToMyGroup.getValue(),
                MessageVo.DOMAIN.Group.getValue(), 7, MessageVo.DOMAIN.User.getValue(), 42);
    }

    @Test
    public void groupLimitNoticeShowsOnTheScreenLeftOpen() {
        // The same screen is open twice; the user closes the older copy and stays on the newer.
        ActivityController<Activity> older = Robolectric.buildActivity(Activity.class).setup();
        older.get().finish();
        older.pause().stop();
        Robolectric.buildActivity(Activity.class).setup();
        older.destroy();

        // A limit push with type 0 and number 500.
        ProxyFactory.getInstance().getGroupManager().onGroupNumLimit(MessageProtos.Record.newBuilder()
                .setLimitType(0).setLimitNumber(500).build());
        // Idles the main looper so that a dialog show posted there has run before the check.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice != null && notice.isShowing());
    }

    @Test
    public void groupDissolvedByItsOwnerIsNoLongerAmongMyGroups() {
        long me = UserManager.getInstance().getCurrentUid();
        // Stores the membership of group 7 first, so its removal can be observed.
        ProxyFactory.getInstance().getStatisticsManager().saveUserGroup(new UserGroupVo(me, 7));

        // The dissolver is uid + 1, someone other than the current user.
        int owner = UserManager.getInstance().getCurrentUid() + 1;
        ProxyFactory.getInstance().getGroupManager().onGroupDissolved(MessageProtos.Record6.newBuilder().setGroupId(7)
                .setUserId(owner).setNickName("Bob").build());

        assertFalse(ProxyFactory.getInstance().getStatisticsManager().getGroupIds(me).contains(7L));
    }
}
