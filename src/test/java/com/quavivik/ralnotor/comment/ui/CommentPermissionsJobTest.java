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

import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorArticleReplyStatus;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorArticleViewStatus;
import com.quavivik.ralnotor.comment.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import app.proto.IntentResultKeys;

/**
 * J44: the comment editor opens the visibility screen with the current choices; done hands them
 * back, and members-only viewing with public replies is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentPermissionsJobTest {

    private PermissionsSettingActivity open(RichTextEditorArticleViewStatus view, RichTextEditorArticleReplyStatus reply) {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionsSettingActivity.Companion.launch(editor,
                Arrays.asList(RichTextEditorArticleViewStatus.PUBLIC, RichTextEditorArticleViewStatus.PRIVATE_ONLY_MEMBERS),
                view,
                Arrays.asList(RichTextEditorArticleReplyStatus.PUBLIC, RichTextEditorArticleReplyStatus.MEMBERS),
                reply);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(IntentResultKeys.Companion.getRequestCode(), started.requestCode);
        return Robolectric.buildActivity(PermissionsSettingActivity.class, started.intent).setup().get();
    }

    @Test
    public void doneHandsBackTheChoices() {
        PermissionsSettingActivity screen = open(RichTextEditorArticleViewStatus.PRIVATE_ONLY_MEMBERS, RichTextEditorArticleReplyStatus.MEMBERS);
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        assertEquals(6, list.getChildCount()); // the view and reply titles, two options under each
        TextView done = screen.findViewById(R.id.right_done);
        assertTrue(done.isShown() && done.getWidth() > 0);
        assertEquals("Done", done.getText().toString());
        TextView everyone = list.getChildAt(1).findViewById(R.id.item_title);
        assertEquals(screen.getString(R.string.cc_comment_permissions_setting_item_child_view_public), everyone.getText().toString());
        list.getChildAt(1).performClick();
        done.performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("PUBLIC", result.getStringExtra(IntentResultKeys.Companion.getViewStatusKey()));
        assertEquals("MEMBERS", result.getStringExtra(IntentResultKeys.Companion.getReplyStatusKey()));
    }

    @Test
    public void membersOnlyViewWithPublicRepliesIsRefused() {
        PermissionsSettingActivity screen = open(RichTextEditorArticleViewStatus.PRIVATE_ONLY_MEMBERS, RichTextEditorArticleReplyStatus.PUBLIC);
        screen.findViewById(R.id.right_done).performClick();

        assertFalse(screen.isFinishing());
    }
}
