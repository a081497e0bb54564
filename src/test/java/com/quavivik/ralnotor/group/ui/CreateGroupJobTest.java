package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quavivik.ralnotor.group.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.proto.AccountDataManager;
import app.proto.AppConfig2;
import app.proto.AppConfig5;
import app.proto.AppContext2;
import app.proto.AppPreferences;
import stubs.server.StandIn;

/**
 * J22: a seller with a charge permission picks the paid group type and creates the group; its
 * price must stay within the permission's maximum. Without the permission the paid type is closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateGroupJobTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext2.getInstance().init(app, "1");
        AppPreferences.getInstance().setContext(app);
        AppConfig5.getInstance().init(app, "1.0", "ralnotor");
        AppConfig2.getInstance().init(app);
        AccountDataManager.getInstance().init(app);
        AccountDataManager.getInstance().setToken("seller-token");
    }

    @Test
    public void aSellerCreatesAPaidGroupWithinHisMaximumPrice() throws Exception {
        StandIn.server().setChargePermission("seller-token", 500, false);
        SelectGroupTypeActivity types = openTypes();

        types.findViewById(R.id.group_fee_type).performClick();
        Intent toEditor = shadowOf(types).getNextStartedActivity();
        assertEquals(3, toEditor.getIntExtra("extra_group_type", 0));
        CreateEditGroupActivity editor = Robolectric.buildActivity(CreateEditGroupActivity.class, toEditor).setup().get();
        ((EditText) editor.findViewById(R.id.et_group_name)).setText("Spanish for travellers");
        ((EditText) editor.findViewById(R.id.et_group_price)).setText("600");
        editor.findViewById(R.id.tv_group_submit).performClick();
        assertEquals("The price must be above 0 and at most 500.0", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.et_group_price)).setText("99");
        editor.findViewById(R.id.tv_group_submit).performClick();
        for (int i = 0; i < 500 && !editor.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        JsonObject created = StandIn.server().createdGroup(50001);
        assertNotNull(created);
        assertEquals("Spanish for travellers", created.get("groupName").getAsString());
        assertEquals(1, created.get("IsCharge").getAsInt());
        assertEquals("99.0", created.get("price").getAsString());
    }

    @Test
    public void withoutAChargePermissionThePaidTypeIsClosed() throws Exception {
        SelectGroupTypeActivity types = openTypes();

        types.findViewById(R.id.group_fee_type).performClick();
        assertNull(shadowOf(types).getNextStartedActivity());
        types.findViewById(R.id.group_public_type).performClick();
        assertEquals(1, shadowOf(types).getNextStartedActivity().getIntExtra("extra_group_type", 0));
    }

    private static SelectGroupTypeActivity openTypes() throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SelectGroupTypeActivity.checkChargePermissionAndStart(home, true);
        Intent toTypes = null;
        for (int i = 0; i < 500 && toTypes == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            toTypes = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(toTypes);
        return Robolectric.buildActivity(SelectGroupTypeActivity.class, toTypes).setup().get();
    }
}
