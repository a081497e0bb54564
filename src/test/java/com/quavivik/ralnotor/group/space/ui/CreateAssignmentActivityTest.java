package com.quavivik.ralnotor.group.space.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.proto.ZoneUiNotifier;

/**
 * A group's manager opens the create-assignment panel from the group's assignments (Me -> My
 * assignments -> the group -> view all -> create); it offers the online assignment and shows the
 * import from the library disabled; it closes itself once the zone reports the assignment made
 * (make type 1000), and stays open for other zone news.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAssignmentActivityTest {

    @After
    public void tearDown() {
        GroupTaps.forget(4601);
    }

    @Test
    public void panelOffersOnlineAndClosesWhenTheAssignmentIsMade() throws Exception {
        CreateAssignmentActivity panel = GroupTaps.openAssignmentPanel("+86 13900000047", 4601);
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
