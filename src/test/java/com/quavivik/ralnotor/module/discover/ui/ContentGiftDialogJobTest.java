package com.quavivik.ralnotor.module.discover.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.icek.NativeEnumType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.proto.AccountDataManager;
import app.proto.AccountInterceptors;
import app.proto.ApiConfigHolder;
import app.proto.AppConfig2;
import app.proto.ChangeListenerRegistry;
import app.proto.GiftListAdapter;
import app.proto.GroupUserCallback;
import app.proto.HttpRequester;
import app.proto.NetworkImpl;
import app.proto.ServiceLocator2;
import app.proto.ServiceRegistry;
import stubs.server.StandIn;

/**
 * J16, the course gift dialog: the discover tab shows its gift icon when the server recommends
 * gifts; a tap opens the dialog with the offered gifts, and a signed-in user claims one.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentGiftDialogJobTest {
    private GroupUserCallback userCallback;
    private int loginType;

    @Before
    public void setUp() {
        userCallback = ServiceLocator2.getInstance().getService(GroupUserCallback.class);
        loginType = AccountDataManager.getInstance().getLoginType();
        AppConfig2.getInstance().init(RuntimeEnvironment.getApplication());
        ApiConfigHolder.setConfig(new AccountInterceptors());
        ServiceRegistry.instance.register(HttpRequester.class, new NetworkImpl());
        ServiceLocator2.getInstance().register(GroupUserCallback.class, new ChangeListenerRegistry());
        StandIn.server().offerGifts("{\"theme\":{\"themeType\":1,\"backgroundColor\":\"#FFF4E3\",\"bottomTips\":\"New gifts every week\","
                + "\"bottomTipsColor\":\"#FF8A00\",\"backgroundImageUrl\":\"\"},"
                + "\"itemList\":[{\"itemId\":601,\"itemType\":2,\"title\":\"Business English\",\"totalQuantity\":10,\"remainQuantity\":1}]}");
    }

    @After
    public void tearDown() {
        AccountDataManager.getInstance().setAccountType(loginType);
        StandIn.server().reset();
        ServiceRegistry.instance.register(HttpRequester.class, null);
        ServiceLocator2.getInstance().register(GroupUserCallback.class, userCallback);
    }

    @Test
    public void theGiftIconOpensTheDialogWhereAGiftIsClaimed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("extra_select_index", 1);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        await(() -> home.findViewById(R.id.image_content_gift) != null && home.findViewById(R.id.image_content_gift).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.image_content_gift).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ContentGiftDialogActivity.class.getName(), opened.getComponent().getClassName());

        ContentGiftDialogActivity dialog = Robolectric.buildActivity(ContentGiftDialogActivity.class, opened).setup().get();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        GiftListAdapter adapter = (GiftListAdapter) list.getAdapter();
        await(() -> adapter.getItemCount() > 0);
        assertEquals("Business English", adapter.getItems().get(0).getTitle());

        AccountDataManager.getInstance().setAccountType(NativeEnumType.LoginTokenFromType.LOGIN_ACCOUNT_TYPE.value());
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        list.getChildAt(0).findViewById(R.id.content_btn).performClick();
        await(() -> adapter.getItems().get(0).isAnim());
        assertTrue(adapter.getItems().get(0).isAnim());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
