package com.quavivik.ralnotor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListAdapter;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.fragments.MeFragment;
import com.quavivik.ralnotor.model.business.BuddyGroupInfo;
import com.quavivik.ralnotor.model.business.BuddyVo;
import com.quavivik.ralnotor.model.business.ContactVo;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.widget.PullToRefreshPinnedHeaderExpandableListView;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;

import app.proto.AppContext2;
import app.proto.BuddyDao;
import app.proto.MessageDbManager;
import app.proto.ProductRegistry;
import app.proto.SchoolProduct;

/** J40: outside the school edition, the me tab's address book entry opens the address book, which lists the cached contacts by group. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookJobTest {

    private BuddyDao buddies;

    @Before
    public void setUp() throws Exception {
        AppContext2.getInstance().init(RuntimeEnvironment.getApplication(), "1");
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        ProductRegistry.INSTANCE.setProvider(() -> ProductType.RALNOTOR); // the school edition opens its live groups there
        buddies = MessageDbManager.getSearchService();
        BuddyGroupInfo group = new BuddyGroupInfo();
        group.setGroupId(7401);
        group.setName("Friends");
        buddies.saveGroups(Collections.singletonList(group), new HashSet<Integer>());
        buddies.updateRemark(7402, 7401, null); // buddy 7402 in group 7401
    }

    @After
    public void tearDown() {
        buddies.removeById(7402);
        buddies.deleteGroup(7401);
        LoginPage.forget();
        ProductRegistry.INSTANCE.setProvider(new SchoolProduct()); // the edition MainApplication runs
    }

    @Test
    public void theMeTabOpensTheAddressBookWithTheCachedContacts() throws Exception {
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("extra_select_index", 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment instanceof MeFragment) {
                fragment.getView().findViewById(R.id.tv_addressbook).performClick();
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AddressBookActivity.class.getName(), next.getComponent().getClassName());

        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, next).setup().get();
        ExpandableListAdapter contacts = ((PullToRefreshPinnedHeaderExpandableListView) book
                .findViewById(R.id.expandablelistview_frag_address_book)).getRefreshableView().getExpandableListAdapter();
        for (int i = 0; i < 100 && contacts.getGroupCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, contacts.getGroupCount());
        assertEquals("Friends", ((ContactVo) contacts.getGroup(0)).getGroupName());
        assertEquals(1, contacts.getChildrenCount(0));
        assertEquals(7402, ((BuddyVo) contacts.getChild(0, 0)).getBuddyId());
    }
}
