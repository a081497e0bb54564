package com.quavivik.ralnotor.module.tgroup.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.quavivik.ralnotor.business.logic.object.MediaInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.ralnotor.module.group.ActivityInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.proto.MediaActivityHolder;
import app.proto.ProxyFactory;
import app.proto.TGroupExtensions7;
import app.proto.WareActionListener;
import raltedor.pb.tgroup.base.RalteDorTGroupBase;

/**
 * J19: the room's media-file pane, once its view and the group's media info are there, follows
 * the group's pushes: a member starting to play a media file is handed to the room, which opens
 * the pane for them.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaVideoFragmentTest {
    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);

    /** Closing the room takes the pane's listeners off the shared CallbackManager. */
    @After
    public void tearDown() {
        host.destroy();
    }

    @Test
    public void aMediaPlayPushOpensTheFilePane() throws Exception {
        FragmentActivity activity = host.setup().get();
        MediaVideoFragment fragment = MediaVideoFragment.newInstance(7);
        final List<TGroupMediaUserVo> opened = new ArrayList<>();
        fragment.setListener(new WareActionListener() {
            @Override
            public void onWareClick(WareFragment.Type type, TGroupMediaUserVo user) {
                opened.add(user);
            }

            @Override
            public void onWareUpdate(WareFragment.Type type, TGroupMediaUserVo user) {
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MediaActivityHolder holder = new MediaActivityHolder();
        holder.setMediaInfo(new MediaInfo());
        holder.setActivityInfo(new ActivityInfo((short) 1, false, null, null, 0, 0, true, true, null, null, null));
        fragment.onItemEvent(holder);

        // Media play push: member 5 (Ann) plays a media file in group 7.
        ProxyFactory.getInstance().getPlayLessonManager().dispatch(12, 33060, RalteDorTGroupBase.BuddyNotify.newBuilder()
                .setSecond(7).setExtension(TGroupExtensions7.EXTENSION_33060, TGroupExtensions7.Message33060.newBuilder()
                        .setOperatorId(5).setJson("{\"users\":[{\"uid\":5,\"nick\":\"Ann\"}]}").build()).build());
        for (int i = 0; i < 200 && opened.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, opened.size());
        assertEquals(5, opened.get(0).getOperateId());
        assertEquals("Ann", opened.get(0).getNick());
    }
}
