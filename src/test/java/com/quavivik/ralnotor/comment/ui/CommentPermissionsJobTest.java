/*
 * Tests the visibility screen that an assignment's settings open for a result. open walks a group
 * manager through creating an online assignment from the assignments link: the group picker, the
 * group's row, the online type, the title and body, the next action and the permissions entry. It
 * then builds the screen from the captured intent. The tests lay the screen out, click option rows
 * by position and press done. A valid choice finishes with RESULT_OK and the choices as extras,
 * while the refused pair leaves the screen open.
 */
package com.quavivik.ralnotor.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.widget.recyclerview.LoadMoreRecyclerView;
import com.quavivik.ralnotor.comment.R;
import com.quavivik.ralnotor.group.space.ui.AssignmentSettingActivity;
import com.quavivik.ralnotor.group.space.ui.CreateAssignmentActivity;
import com.quavivik.ralnotor.group.space.ui.TopicActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.proto.AccountDataManager;
import app.proto.IntentResultKeys;
import stubs.server.StandIn;

/**
 * An assignment's settings (as a manager writes one) open the visibility screen with the
 * current choices; done hands them back, and members-only viewing with public replies is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentPermissionsJobTest {

    @After
    public void tearDown() {
        // Clears the member and group 4502 that open sets up.
        GroupTaps.forget(4502);
    }

    /**
     * A manager of a private group writes an online assignment: the link to its assignments -> create
     * -> the group -> online assignment -> next -> its permissions.
     */
    private PermissionsSettingActivity open() throws Exception {
        // Signs in a member of group 4502; the next line registers the same group as managed under
        // that member's token, so the picker lists it.
        GroupTaps.signInMember("+86 13900000075", "Lee", 4502, "Grammar club", 1);
        StandIn.server().addManagedGroup(AccountDataManager.getInstance().getToken(), 4502, "Grammar club", 1, 0);
        LoginPage.openLink("ccschool://assignment_manage"); // the group assignments' page, without any yet
        Activity manage = GroupTaps.next();
        LoginPage.await(() -> manage.findViewById(com.quavivik.ralnotor.group.space.R.id.text_assignment_create).isShown());
        Activity picker = GroupTaps.tap(manage.findViewById(com.quavivik.ralnotor.group.space.R.id.text_assignment_create));
        RecyclerView groups = ((LoadMoreRecyclerView) picker.findViewById(com.quavivik.ralnotor.group.space.R.id.recyclerview)).getRecyclerView();
        LoginPage.await(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 3); // header, the group, footer
        // Layout creates the list's rows, so child 1, the group between header and footer, can be
        // tapped.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        CreateAssignmentActivity panel = GroupTaps.tap(groups.getChildAt(1));
        TopicActivity editor = GroupTaps.tap(panel.findViewById(com.quavivik.ralnotor.group.space.R.id.cc_group_space_create_assignment_online));
        editor.inputTitleEditor.setText("Read chapter one");
        editor.editor.getVisualEditor().setText("And write three questions");
        // The editor's top bar right action moves on to the assignment's settings.
        AssignmentSettingActivity settings = GroupTaps.tap(editor.findViewById(com.quavivik.ralnotor.group.space.R.id.topbar_right_action_view));
        Thread.sleep(600); // the app drops taps closer than 500 ms
        settings.findViewById(com.quavivik.ralnotor.group.space.R.id.assignment_setting_permissions).performClick();
        // The permissions entry starts the screen for a result with the request code from
        // IntentResultKeys, and the screen is built from that intent.
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(IntentResultKeys.Companion.getRequestCode(), started.requestCode);
        return Robolectric.buildActivity(PermissionsSettingActivity.class, started.intent).setup().get();
    }

    @Test
    public void doneHandsBackTheChoices() throws Exception {
        PermissionsSettingActivity screen = open(); // members-only viewing, members' replies
        RecyclerView list = layOut(screen);
        assertEquals(7, list.getChildCount()); // the view title and two options, the reply title and three
        TextView done = screen.findViewById(R.id.right_done);
        // Done must be shown and laid out with a width, not just present in the tree.
        assertTrue(done.isShown() && done.getWidth() > 0);
        assertEquals("Done", done.getText().toString());
        // Child 1 is the first option under the view title, the public viewing option.
        TextView everyone = list.getChildAt(1).findViewById(R.id.item_title);
        assertEquals(screen.getString(R.string.cc_comment_permissions_setting_item_child_view_public), everyone.getText().toString());
        list.getChildAt(1).performClick();
        // Waits out the tap guard again, or the done tap could be dropped.
        Thread.sleep(600);
        done.performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // Viewing has changed to PUBLIC, while replies keep MEMBERS, the value open starts with.
        assertEquals("PUBLIC", result.getStringExtra(IntentResultKeys.Companion.getViewStatusKey()));
        assertEquals("MEMBERS", result.getStringExtra(IntentResultKeys.Companion.getReplyStatusKey()));
    }

    @Test
    public void membersOnlyViewWithPublicRepliesIsRefused() throws Exception {
        PermissionsSettingActivity screen = open(); // members-only viewing, members' replies
        // Child 4 is the first reply option, after the view title, its two options and the reply
        // title.
        View publicReplies = layOut(screen).getChildAt(4);
        assertEquals(screen.getString(R.string.cc_comment_permissions_setting_item_child_reply_public),
                ((TextView) publicReplies.findViewById(R.id.item_title)).getText().toString());
        publicReplies.performClick();
        Thread.sleep(600);
        screen.findViewById(R.id.right_done).performClick();

        // The screen stays open, so no result is handed back for members-only viewing with public
        // replies.
        assertFalse(screen.isFinishing());
    }

    private static RecyclerView layOut(PermissionsSettingActivity screen) {
        // The decor view is laid out at 720 by 1280 so that the list's rows are created and done
        // gets a width.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return screen.findViewById(R.id.recyclerview);
    }
}
