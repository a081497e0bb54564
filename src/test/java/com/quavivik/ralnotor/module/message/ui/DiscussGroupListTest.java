package com.quavivik.ralnotor.module.message.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.GroupDiscussBasicVO;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.UserGroupVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.AppContext2;
import app.proto.MessageDbManager;
import app.proto.ProxyFactory;
import app.proto.UserManager;

/**
 * J38, the list of the user's groups: with none joined it shows the empty text; a joined group
 * (the user's group ids and the stored group) is listed by name.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussGroupListTest {

    @Test
    public void listsTheJoinedGroups() {
        AppContext2.getInstance().init(RuntimeEnvironment.getApplication(), "1");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscussGroupListFragment fragment = new DiscussGroupListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View empty = fragment.getView().findViewById(R.id.emptyDataView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.empty_group_list_text),
                ((TextView) empty.findViewById(R.id.emptyDataTextView)).getText().toString());

        GroupVo group = new GroupVo();
        group.setGroupId(9107);
        group.setGroupName("Spoken English");
        MessageDbManager.getGroupDao().save(group);
        UserGroupVo membership = new UserGroupVo();
        membership.setUserId(UserManager.getInstance().getCurrentUid());
        membership.setGroupId(9107);
        ProxyFactory.getInstance().getStatisticsManager().saveUserGroup(membership);
        fragment.onResume();

        ListView list = fragment.getView().findViewById(R.id.lv_discuss_group);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Spoken English", ((GroupDiscussBasicVO) list.getAdapter().getItem(0)).getGroupDiscussName());
        ProxyFactory.getInstance().getStatisticsManager().removeUserFromGroup(membership.getUserId(), 9107);
    }
}
