package com.quavivik.ralnotor.live.notify.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.quavivik.ralnotor.business.tgroup.object.IllegalNotificationVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.DialogProvider;
import app.proto.NotifyActionManager;
import app.proto.ProxyFactory;
import app.proto.ServiceLocator2;

/**
 * The live module's global notify action: once registered with the notify dispatcher, a group's
 * illegal-content notice (from any group) shows the reason in a one-button dialog; after it is
 * unregistered, notices show nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupIllegalNoticeJobTest {

    private final List<String> shown = new ArrayList<>();
    private DialogProvider previous;
    private Locale locale;

    @Before
    public void setUp() {
        locale = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        previous = ServiceLocator2.getInstance().getService(DialogProvider.class);
        ServiceLocator2.getInstance().register(DialogProvider.class, new DialogProvider() {
            @Override
            public void showAlertDialog(Context context, String title, String message, String buttonText, DialogListener listener) {
            }

            @Override
            public void showSingleDialog(Context context, String title, String buttonText, DialogListener listener) {
                shown.add(title + "|" + buttonText);
            }

            @Override
            public void showConfirmDialog(Context context, String message, String confirmText, String cancelText, DialogListener listener) {
            }
        });
    }

    @After
    public void tearDown() {
        NotifyActionManager.getInstance().unregister(GroupIllegalNotifyAction.class);
        ServiceLocator2.getInstance().register(DialogProvider.class, previous);
        Locale.setDefault(locale);
    }

    private IllegalNotificationVo notice(long groupId) {
        IllegalNotificationVo vo = new IllegalNotificationVo();
        vo.setGroupId(groupId);
        vo.setReason(Collections.singletonMap("reason_eng", "Spam in group " + groupId));
        return vo;
    }

    @Test
    public void anIllegalNoticeShowsItsReasonUntilTheActionIsUnregistered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotifyActionManager.getInstance().register(GroupIllegalNotifyAction.class, new GroupIllegalNotifyAction(app));

        // The subscription is made on the common pool, so the notice is repeated until it is in place.
        for (int i = 0; i < 200 && shown.isEmpty(); i++) {
            if (i % 10 == 0) {
                ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onIllegalNotice(notice(31));
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Spam in group 31|" + app.getString(com.quavivik.ralnotor.live.R.string.live_illegal_notification_done), shown.get(0));

        NotifyActionManager.getInstance().unregister(GroupIllegalNotifyAction.class);
        shown.clear();
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onIllegalNotice(notice(32));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shown.size());
    }
}
