package com.quavivik.ralnotor.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorIntentCategory;
import com.quavivik.ralnotor.comment.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import app.proto.IntentExtras;
import app.proto.RichTextDataCache;
import stubs.server.StandIn;

/** J44: the comment editor, opened as the comment router opens it, sends the typed comment to the server. */
@RunWith(RobolectricTestRunner.class)
public class CommentEditorJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000044", "Amy");
    }

    @After
    public void tearDown() {
        LoginPage.forget();
    }

    @Test
    public void aTypedCommentReachesTheServer() throws Exception {
        // As CommentRouterImpl.openCreateComment builds and caches the option before starting the editor.
        RichTextEditorIntentOption option = new RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
                .setIntentCategory(RichTextEditorIntentCategory.CREATE_COMMENT)
                .setBusinessType("1").setCommentParentTopicId(77L).setUniqueDataId("c1").build();
        RichTextDataCache.Companion.cacheContent(option, null);
        CommentActivity editor = Robolectric.buildActivity(CommentActivity.class,
                new Intent(app, CommentActivity.class).putExtra(IntentExtras.Companion.getIntentOptionKey(), option)).setup().get();

        editor.editor.getVisualEditor().setText("A good answer");
        editor.findViewById(R.id.topbar_right_action_view).performClick();

        waitFor(editor::isFinishing);
        List<JsonObject> sent = StandIn.server().comments(77L);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).get("content").getAsString().contains("A good answer"));
        assertEquals("0", sent.get(0).get("viewStatus").getAsString());
    }

    /** J74: the toolbar's line popover puts a divider into the comment sent. */
    @Test
    public void theDividerPutsARuleIntoTheComment() throws Exception {
        RichTextEditorIntentOption option = new RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
                .setIntentCategory(RichTextEditorIntentCategory.CREATE_COMMENT)
                .setBusinessType("1").setCommentParentTopicId(78L).setUniqueDataId("c2").build();
        RichTextDataCache.Companion.cacheContent(option, null);
        CommentActivity editor = Robolectric.buildActivity(CommentActivity.class,
                new Intent(app, CommentActivity.class).putExtra(IntentExtras.Companion.getIntentOptionKey(), option)).setup().get();
        editor.editor.getVisualEditor().setText("First part");
        editor.editor.getVisualEditor().setSelection(10);

        // the toolbar's fourth button (after image, text style and audio): lines
        ((android.view.ViewGroup) editor.editor.getToolbar().getChildAt(3)).findViewById(com.quavivik.ralnotor.richtexteditor.R.id.image).performClick();
        android.support.v7.widget.RecyclerView items = editor.editor.getToolbar().getPopoverLine().getRootContainerView()
                .findViewById(com.quavivik.ralnotor.richtexteditor.R.id.recyclerview);
        android.support.v7.widget.RecyclerView.ViewHolder line = items.getAdapter().createViewHolder(items, 0);
        items.getAdapter().bindViewHolder(line, 1); // link, then the divider
        line.itemView.findViewById(com.quavivik.ralnotor.richtexteditor.R.id.checkbox).performClick();
        editor.editor.getVisualEditor().getText().append("Second part");
        editor.findViewById(R.id.topbar_right_action_view).performClick();

        waitFor(editor::isFinishing);
        String content = StandIn.server().comments(78L).get(0).get("content").getAsString();
        assertTrue(content, content.matches("(?s).*First part.*<hr>.*Second part.*"));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
