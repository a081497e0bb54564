package com.quavivik.ralnotor.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.live.notify.action.GroupInviteVideoNotifyAction;
import com.quavivik.ralnotor.live.notify.action.GroupMicUpMeRequestNotifyAction;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import com.quavivik.ralnotor.module.tgroup.ui.InviteVideoDialogActivity;
import com.ralnotor.module.group.ActivitySimpleInfo;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.MediaService;
import app.proto.MediaServiceImpl;
import app.proto.NotifyActionManager;
import app.proto.ProxyFactory;
import app.proto.UserManager;

/**
 * The live module's group listener: a group's live state is kept as the core reports it; while a
 * group is open, a teacher's video invitation to the user in that group's live opens the invite
 * screen, whose accept turns on the user's camera and mic and whose refuse leaves them off; once
 * the last group closes, invitations open nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupOpenInviteJobTest {

    private static final String[] MEDIA = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private final Application app = RuntimeEnvironment.getApplication();
    /** The media engine calls the room makes (its local stream is switched on by switchStream). */
    private final List<String> media = new ArrayList<>();
    private Object engine;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(MEDIA);
        engine = mediaProxy(Proxy.newProxyInstance(MediaService.class.getClassLoader(), new Class<?>[]{MediaService.class}, (p, m, a) -> {
            media.add(m.getName());
            Class<?> type = m.getReturnType();
            return type == boolean.class ? Boolean.TRUE : type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
        }));
    }

    @After
    public void tearDown() throws Exception {
        NotifyActionManager.getInstance().unregister(GroupInviteVideoNotifyAction.class);
        NotifyActionManager.getInstance().unregister(GroupMicUpMeRequestNotifyAction.class);
        shadowOf(app).denyPermissions(MEDIA);
        mediaProxy(engine);
        joinLive(0L, false);
    }

    private static Object mediaProxy(Object value) throws Exception {
        Field f = MediaServiceImpl.class.getDeclaredField("mediaProxy");
        f.setAccessible(true);
        Object old = f.get(MediaServiceImpl.INSTANCE);
        f.set(MediaServiceImpl.INSTANCE, value);
        return old;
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

    /** Pushes the invite until a screen opens (or tries run out); answers the screen's intent. */
    private Intent pushVideoInvite(long groupId, int tries) throws Exception {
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
        for (int i = 0; i < tries; i++) {
            if (i % 10 == 0) {
                ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onInviteVideo(groupId, vo);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
        }
        return null;
    }

    /** Opens the invite screen, taps one of its buttons and waits until the reply closes it. */
    private void answer(Intent invite, int button) throws Exception {
        InviteVideoDialogActivity screen = Robolectric.buildActivity(InviteVideoDialogActivity.class, invite).setup().get();
        assertEquals("Ms Lee", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        screen.findViewById(button).performClick();
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOpenGroupOpensTheVideoInviteUntilTheLastGroupCloses() throws Exception {
        GroupKernelResponseImpl kernel = new GroupKernelResponseImpl(app);

        kernel.onActivitySimpleInfo2(61L, 0, new ActivitySimpleInfo((short) 1));
        assertEquals(1, ProxyFactory.getInstance().getTCacheProxy().getActiveCache().get(61L).getStatus());

        kernel.onGroupOpened(61L, 0, null);
        joinLive(61L, true);
        Intent invite = pushVideoInvite(61L, 200);
        assertEquals(InviteVideoDialogActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(InviteVideoDialogActivity.TYPE_VIDEO, invite.getIntExtra(InviteVideoDialogActivity.EXTRA_INVITE_TYPE, -1));

        answer(invite, R.id.left);
        assertFalse(media.contains("switchStream"));
        answer(invite, R.id.right);
        assertTrue(media.contains("switchStream"));

        kernel.onGroupClosed(61L);
        shadowOf(app).clearNextStartedActivities();
        assertNull(pushVideoInvite(61L, 20));
    }
}
