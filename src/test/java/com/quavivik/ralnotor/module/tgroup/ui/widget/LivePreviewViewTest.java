package com.quavivik.ralnotor.module.tgroup.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.live.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.proto.MediaServiceImpl;
import app.proto.TGroupMediaService;
import app.proto.ProtectionObservable;
import app.proto.ProxyFactory;

/**
 * J19: the lecturer's camera preview. Going live shows the preview form at once; once the media
 * service reports the group's protection (preview) state, the lecturer's camera view is attached.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePreviewViewTest {
    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);

    /** The preview opened group 7 on the shared media service: closed again. */
    @After
    public void tearDown() throws Exception {
        // Group 7 has no record here, so no engine type: the media service's engine proxy holds no
        // engine (every call on it fails). Dropped before the group is closed.
        java.lang.reflect.Field engine = TGroupMediaService.class.getDeclaredField("engine");
        engine.setAccessible(true);
        engine.set(TGroupMediaService.getInstance(), null);
        MediaServiceImpl.INSTANCE.initialize();
        host.destroy();
    }

    @Test
    public void theCameraViewIsAttachedOnceTheMediaReportsThePreview() throws Exception {
        FragmentActivity activity = host.setup().get();
        LivePreviewView preview = new LivePreviewView(activity);
        activity.setContentView(preview);
        preview.setPreviewSize(7, 5);
        final List<TGroupMediaUserVo> cameras = new ArrayList<>();
        preview.setPreviewListener(new ListenerAdapter() {
            @Override
            public VideoView createVideoView(TGroupMediaUserVo mediaUser, Context context) {
                cameras.add(mediaUser);
                return new VideoView(context);
            }
        });

        preview.startLive();
        ProtectionObservable protection = ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getNotifyFlag();
        for (int i = 0; i < 200 && protection.countObservers() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(preview.isShowing());
        assertTrue(preview.isCameraOn());

        protection.notifyObservers(7L);
        for (int i = 0; i < 200 && cameras.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, cameras.size());
        assertEquals(5, cameras.get(0).getUid());
        assertEquals(ContentInfo.Type.video_teacher, cameras.get(0).getType());
        FrameLayout camera = (FrameLayout) preview.findViewById(R.id.preview_camera);
        assertTrue(camera.getChildAt(0) instanceof VideoVoiceView);
    }

    private abstract static class ListenerAdapter implements LivePreviewView.PreviewListener {
        public void onPreviewExit() {
        }

        public void onLiveStopped() {
        }

        public void onMediaUserSet(TGroupMediaUserVo mediaUserVo) {
        }

        public void onVoiceViewReady(TGroupMediaUserVo mediaUserVo, VideoVoiceView view) {
        }

        public void onCountdownTick(int i) {
        }

        public void onStopVideo() {
        }
    }
}
