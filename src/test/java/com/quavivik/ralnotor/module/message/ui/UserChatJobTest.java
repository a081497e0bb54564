package com.quavivik.ralnotor.module.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.MessageVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;



import app.proto.AccountDataManager;
import app.proto.AccountInterceptors;
import app.proto.ApiConfigHolder;
import app.proto.AppConfig2;
import app.proto.AppConfig5;
import app.proto.AppContext2;
import app.proto.AppContextHolder;
import app.proto.AppPreferences;
import app.proto.ProxyFactory;

/**
 * J38: the one-to-one chat, opened as ContentService.openUserChat opens it, shows the typed message
 * in its list and keeps it in the message store for the other user as it hands it to the IM send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserChatJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContext2.getInstance().init(app, "test");
        AppPreferences.getInstance().setContext(app);
        AppContextHolder.getInstance().setContext(app); // as the BI start does
        AppConfig5.getInstance().init(app, "1.0", "ralnotor");
        AppConfig2.getInstance().init(app);
        ApiConfigHolder.setConfig(new AccountInterceptors()); // as the account setup does at start
        AccountDataManager.getInstance().init(app);
        AccountDataManager.getInstance().setAccountType(2); // an account login (LOGIN_ACCOUNT_TYPE)
        AccountDataManager.getInstance().setUid(3003);
    }

    @After
    public void tearDown() {
        AccountDataManager.getInstance().clearAccount();
        ApiConfigHolder.setConfig(null);
    }

    @Test
    public void theChatShowsAndKeepsATypedMessage() throws Exception {
        Intent intent = new Intent(app, UserChatActivity.class).putExtra("extra_subject_id", 42L)
                .putExtra("extra_subject_domain", MessageVo.DOMAIN.User.getValue())
                .putExtra("extra_category", MessageVo.CATEGORY.Chat.getValue());
        Activity chat = Robolectric.buildActivity(UserChatActivity.class, intent).setup().get();
        RecyclerView list = findList(chat.findViewById(android.R.id.content));
        shadowOf(Looper.getMainLooper()).idle();
        int shown = list.getAdapter().getItemCount();

        ((EditText) chat.findViewById(R.id.edittext_mymessage)).setText("see you at eight");
        chat.findViewById(R.id.tv_send_msg).performClick();
        assertEquals(shown + 1, list.getAdapter().getItemCount());
        MessageVo kept = ProxyFactory.getInstance().getMessageStore().listMessages(1).get(0);
        assertTrue(kept.getContent().contains("see you at eight"));
        assertEquals(42, kept.getSubjectId());
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
