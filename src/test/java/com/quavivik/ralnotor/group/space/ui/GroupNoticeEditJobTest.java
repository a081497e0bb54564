package com.quavivik.ralnotor.group.space.ui;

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

/** J26: the group notice editor, opened as the router opens it for CREATE_NOTICE, publishes the typed notice. */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeEditJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000043", "Lee");
    }

    @After
    public void tearDown() {
        LoginPage.forget();
    }

    @Test
    public void aTypedNoticeReachesTheServer() throws Exception {
        // As RouterServiceImpl.createNotice builds and caches the option (appType 2) before starting the editor.
        RichTextEditorIntentOption option = new RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
                .setIntentCategory(RichTextEditorIntentCategory.CREATE_NOTICE)
                .setBusinessId(4242L).setUniqueDataId("n1").build();
        RichTextDataCache.Companion.cacheContent(option, null);
        GroupNoticeEditActivity editor = Robolectric.buildActivity(GroupNoticeEditActivity.class,
                new Intent(app, GroupNoticeEditActivity.class).putExtra(IntentExtras.Companion.getIntentOptionKey(), option)).setup().get();

        editor.inputTitleEditor.setText("Meeting");
        editor.editor.getVisualEditor().setText("The meeting is on Friday at noon");
        editor.findViewById(R.id.topbar_right_action_view).performClick();

        waitFor(editor::isFinishing);
        List<JsonObject> sent = StandIn.server().notices(4242L);
        assertEquals(1, sent.size());
        assertEquals("Meeting", sent.get(0).get("noticeTitle").getAsString());
        assertTrue(sent.get(0).get("noticeContent").getAsString().contains("The meeting is on Friday at noon"));
        assertEquals(2, sent.get(0).get("noticeType").getAsInt());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
