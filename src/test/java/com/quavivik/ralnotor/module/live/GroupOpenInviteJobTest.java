package com.quavivik.ralnotor.module.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.live.notify.action.GroupInviteVideoNotifyAction;
import com.quavivik.ralnotor.live.notify.action.GroupMicUpMeRequestNotifyAction;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import com.ralnotor.module.group.ActivitySimpleInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.DialogProvider;
import app.proto.MediaServiceImpl;
import app.proto.NotifyActionManager;
import app.proto.ProxyFactory;
import app.proto.ServiceLocator2;
import app.proto.UserManager;

/**
 * The live module's group listener: a group's live state is kept as the core reports it; while a
 * group is open, a teacher's video invitation to the user in that group's live is asked in a
 * dialog; once the last group closes, invitations show nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupOpenInviteJobTest {

    private final List<String> shown = new ArrayList<>();
    private DialogProvider previous;

    @Before
    public void setUp() throws Exception {
        previous = ServiceLocator2.getInstance().getService(DialogProvider.class);
        ServiceLocator2.getInstance().register(DialogProvider.class, new DialogProvider() {
            @Override
            public void showAlertDialog(Context context, String title, String message, String buttonText, DialogListener listener) {
            }

            @Override
            public void showSingleDialog(Context context, String title, String buttonText, DialogListener listener) {
            }

            @Override
            public void showConfirmDialog(Context context, String message, String confirmText, String cancelText, DialogListener listener) {
                shown.add(message + "|" + confirmText);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        NotifyActionManager.getInstance().unregister(GroupInviteVideoNotifyAction.class);
        NotifyActionManager.getInstance().unregister(GroupMicUpMeRequestNotifyAction.class);
        ServiceLocator2.getInstance().register(DialogProvider.class, previous);
        joinLive(0L, false);
    }

    /** The media service's state once the user is in a group's live channel. */
    private static void joinLive(long groupId, boolean entered) throws Exception {
        Field id = MediaServiceImpl.class.getDeclaredField("groupId");
        id.setAccessible(true);
        id.set(null, groupId);
        Field in = MediaServiceImpl.class.getDeclaredField("mediaEntered");
        in.setAccessible(true);
        in.set(null, entered);
    }

    private void pushVideoInvite(long groupId, int tries) throws Exception {
        TGroupUserVo teacher = new TGroupUserVo();
        teacher.setUid(7);
        teacher.setNick("Ms Lee");
        TGroupUserVo me = new TGroupUserVo();
        me.setUid(UserManager.getInstance().getCurrentUid());
        TGroupInviteVideoNotifyVo vo = new TGroupInviteVideoNotifyVo();
        vo.setGroupId(groupId);
        vo.setOperator(teacher);
        vo.setAffectedUser(me);
        // The subscription is made on the common pool, so the push is repeated until it is in place.
        for (int i = 0; i < tries && shown.isEmpty(); i++) {
            if (i % 10 == 0) {
                ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onInviteVideo(groupId, vo);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anOpenGroupAsksTheVideoInviteUntilTheLastGroupCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GroupKernelResponseImpl kernel = new GroupKernelResponseImpl(app);

        kernel.onActivitySimpleInfo2(61L, 0, new ActivitySimpleInfo((short) 1));
        assertEquals(1, ProxyFactory.getInstance().getTCacheProxy().getActiveCache().get(61L).getStatus());

        kernel.onGroupOpened(61L, 0, null);
        joinLive(61L, true);
        pushVideoInvite(61L, 200);
        assertEquals(app.getString(com.quavivik.ralnotor.live.R.string.live_invite_video_dialog_text, "Ms Lee")
                + "|" + app.getString(com.quavivik.ralnotor.live.R.string.live_invite_dialog_accept), shown.get(0));

        kernel.onGroupClosed(61L);
        shown.clear();
        pushVideoInvite(61L, 20);
        assertEquals(0, shown.size());
    }
}
