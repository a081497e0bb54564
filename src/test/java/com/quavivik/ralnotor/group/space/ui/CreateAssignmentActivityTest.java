package com.quavivik.ralnotor.group.space.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.proto.ZoneUiNotifier;

/**
 * J27: the create-assignment panel of a group offers the online assignment and shows the import
 * from the library disabled; it closes itself once the zone reports the assignment made
 * (make type 1000), and stays open for other zone news.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAssignmentActivityTest {

    @Test
    public void panelOffersOnlineAndClosesWhenTheAssignmentIsMade() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAssignmentActivity.class)
                .putExtra("business", 42L);
        ActivityController<CreateAssignmentActivity> controller =
                Robolectric.buildActivity(CreateAssignmentActivity.class, intent).setup();
        CreateAssignmentActivity panel = controller.get();
        View importEntry = panel.findViewById(R.id.cc_group_space_create_assignment_import);
        assertFalse(importEntry.hasOnClickListeners());
        assertEquals("Not available yet", ((TextView) importEntry.findViewById(R.id.subtitle)).getText().toString());
        assertTrue(panel.findViewById(R.id.cc_group_space_create_assignment_online).hasOnClickListeners());

        ZoneUiNotifier.getInstance().sendType8(made(1));
        settle();
        assertFalse(panel.isFinishing());

        ZoneUiNotifier.getInstance().sendType8(made(1000));
        settle();
        assertTrue(panel.isFinishing());
        controller.destroy();
    }

    private static ZoneNotifyVO made(int makeType) {
        ZoneNotifyVO vo = new ZoneNotifyVO();
        vo.setMakeType(makeType);
        return vo;
    }

    /** Zone news are delivered on the main looper from a worker thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
