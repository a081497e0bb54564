package com.quavivik.ralnotor.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.personal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import app.proto.AppContext2;
import app.proto.ConversationStore;
import app.proto.ProxyFactory;

/** J41: a message forwarded to a recent chat from the send screen. */
@RunWith(RobolectricTestRunner.class)
public class SendJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContext2.getInstance().init(app, "1");
        // Other tests of this process leave their group chats in the store.
        ConversationStore.getInstance().deleteAllConversations(MessageVo.CATEGORY.GroupChat.getValue(), MessageVo.DOMAIN.Group.getValue());
        ConversationStore.getInstance().deleteAllConversations(MessageVo.CATEGORY.Chat.getValue(), MessageVo.DOMAIN.User.getValue());
        ConversationVo chat = new ConversationVo();
        chat.setCategory(MessageVo.CATEGORY.Chat);
        chat.setSubjectDomain(MessageVo.DOMAIN.User);
        chat.setSubjectId(42);
        ConversationStore.getInstance().saveConversation(chat);
    }

    @Test
    public void aMessageIsForwardedToARecentChat() throws Exception {
        MessageVo message = new MessageVo();
        message.setContentType(1);
        message.setContent("See you at eight");
        Bundle bundle = new Bundle();
        bundle.putSerializable("transmit_message", message);
        final Activity send = Robolectric.buildActivity(SendActivity.class,
                new Intent(app, SendActivity.class).putExtra("transmit_bundle", bundle)).setup().get();
        final RecyclerView recent = send.findViewById(R.id.send_recycler_view);
        waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1);

        recent.measure(0, 0);
        recent.layout(0, 0, 480, 800);
        recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_content_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.quavivik.ralnotor.dialog.R.id.btn_positive).performClick();

        assertTrue(send.isFinishing());
        assertEquals(send.getString(R.string.cc_personal_has_send), ShadowToast.getTextOfLatestToast());
        MessageVo forwarded = ProxyFactory.getInstance().getMessageStore().listMessages(1).get(0);
        assertEquals("See you at eight", forwarded.getContent());
        assertEquals(42, forwarded.getSubjectId());
    }

    @Test
    public void withoutAMessageTheScreenCloses() {
        Activity send = Robolectric.buildActivity(SendActivity.class, new Intent(app, SendActivity.class)).setup().get();
        assertTrue(send.isFinishing());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
