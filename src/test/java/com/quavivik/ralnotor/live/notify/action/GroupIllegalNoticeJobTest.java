package com.quavivik.ralnotor.live.notify.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quavivik.ralnotor.business.tgroup.object.IllegalNotificationVo;
import com.quavivik.ralnotor.dialog.DialogActivity;

import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.NotifyActionManager;
import app.proto.ProxyFactory;

/**
 * The live module's global notify action (registered at start): a group's illegal-content notice
 * (from any group) shows the reason in a one-button dialog; after it is unregistered, notices show
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupIllegalNoticeJobTest {

    private Locale locale;

    @Before
    public void setUp() {
        locale = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private IllegalNotificationVo notice(long groupId) {
        IllegalNotificationVo vo = new IllegalNotificationVo();
        vo.setGroupId(groupId);
        vo.setReason(Collections.singletonMap("reason_eng", "Spam in group " + groupId));
        return vo;
    }

    /** The next dialog the program started from the application, or null. */
    private static Intent nextDialog(Application app) {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && DialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void anIllegalNoticeShowsItsReasonUntilTheActionIsUnregistered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // The start registers the action on a background task, so the notice is repeated until it is in place.
        Intent dialog = null;
        for (int i = 0; i < 300 && dialog == null; i++) {
            if (i % 10 == 0) {
                ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onIllegalNotice(notice(31));
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = nextDialog(app);
        }
        assertEquals("Spam in group 31", dialog.getStringExtra(DialogActivity.EXTRA_MESSAGE));
        assertEquals(app.getString(com.quavivik.ralnotor.live.R.string.live_illegal_notification_done),
                dialog.getStringExtra(DialogActivity.EXTRA_NEUTRAL_TEXT));

        NotifyActionManager.getInstance().unregister(GroupIllegalNotifyAction.class);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        nextDialog(app);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onIllegalNotice(notice(32));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextDialog(app));
    }
}
