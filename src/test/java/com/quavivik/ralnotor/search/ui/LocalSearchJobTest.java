package com.quavivik.ralnotor.search.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.quavivik.ralnotor.model.business.BuddyVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.UserGroupVo;
import com.quavivik.ralnotor.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.proto.AppContext2;
import app.proto.ImageLoaderHelper;
import app.proto.ProxyFactory;
import app.proto.UserManager;

/**
 * J17, the local search: a joined group is found by its name among the cached contacts and
 * groups, and a keyword with no local result searches online on Enter.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalSearchJobTest {

    @Test
    public void aJoinedGroupIsFoundByNameAndEnterSearchesOnline() throws Exception {
        AppContext2.getInstance().init(RuntimeEnvironment.getApplication(), "1"); // as the core module's start does
        ImageLoaderHelper.getHeadPicLoader().initLoader(RuntimeEnvironment.getApplication(), "headpic");
        long uid = UserManager.getInstance().getCurrentUid();
        ProxyFactory.getInstance().getStatisticsManager().saveUserGroup(new UserGroupVo(uid, 31));
        GroupVo group = new GroupVo();
        group.setGroupId(31);
        group.setGroupName("Piano Lovers");
        ProxyFactory.getInstance().getGroupService().replaceGroups(Collections.singletonList(group));

        LocalSearchActivity search = Robolectric.buildActivity(LocalSearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.local_search_edit);
        ExpandableListAdapter results = ((ExpandableListView) search.findViewById(R.id.local_search_listView)).getExpandableListAdapter();
        for (int i = 0; i < 100 && results.getGroupCount() == 0; i++) {
            edit.setText("piano");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.getGroupCount());
        assertEquals("Piano Lovers", ((BuddyVo) results.getChild(0, 0)).getNickName());

        edit.setText("violin");
        assertEquals(0, results.getGroupCount());
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent online = shadowOf(search).getNextStartedActivity();
        assertEquals(ComplexSearchActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("violin", online.getStringExtra("filter"));
        ProxyFactory.getInstance().getStatisticsManager().removeUserFromGroup(uid, 31);
    }
}
