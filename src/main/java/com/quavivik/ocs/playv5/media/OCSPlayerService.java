package com.quavivik.ocs.playv5.media;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.quavivik.ocs.decrypt.model.CoursewareModel;
import com.quavivik.ocs.player.djinni.XmlVersion;
import com.quavivik.ocs.player.entity.OCSItemEntity;

import java.io.File;

import app.proto.AppContextHolder2;
import app.proto.ItemEntityNotifier;
import app.proto.OCSDownloadManager;
import app.proto.OcsPlayerModel;
import app.proto.Player;
import app.proto.PlayerController2;
import app.proto.PlayerFactory;

/**
 * Runs the courseware player's commands sent by PlayerController2 ("TYPE" = the player action,
 * "VALUE" = PLAY_START, PLAY_PAUSE, PLAY_RESET, PLAY_STOP, PLAY_DESTROY, PLAY_SEEK, PLAY_SPEED,
 * PAGE_FORWARD, PAGE_BACKWARD) on the proxy it gives PlayerController2. A page turn announces the
 * new page index (ItemEntityNotifier): the player view moves its pager there, which seeks the
 * media to the page's start. A play, pause or seek first loads the lesson's media into the player
 * PlayerFactory makes, unless the proxy holds it; the player view shown hears its events (a new
 * view of the loaded media is told it is ready).
 */
public class OCSPlayerService extends Service {

    public static final String ACTION_PLAYER = "com.quavivik.ocs.player.lib.ACTION_PLAYER";

    private OCSPlayerProxy proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        proxy = PlayerController2.getInstance().getProxy();
        if (proxy == null) {
            proxy = new OCSPlayerProxy();
            PlayerController2.getInstance().setProxy(proxy);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_PLAYER.equals(intent.getStringExtra("TYPE"))) {
            handle(intent.getStringExtra("VALUE"), intent);
        }
        return START_NOT_STICKY;
    }

    private void handle(String value, Intent intent) {
        if ("PLAY_START".equals(value) || "PLAY_PAUSE".equals(value) || "PLAY_SEEK".equals(value)) {
            loadMedia();
        }
        if ("PLAY_START".equals(value)) {
            proxy.start();
        } else if ("PLAY_PAUSE".equals(value)) {
            proxy.pause();
        } else if ("PLAY_RESET".equals(value)) {
            proxy.reset();
        } else if ("PLAY_STOP".equals(value)) {
            proxy.stop();
        } else if ("PLAY_DESTROY".equals(value)) {
            proxy.reset();
            stopSelf();
        } else if ("PLAY_SEEK".equals(value)) {
            Bundle bundle = intent.getBundleExtra("EXTRA_KEY");
            if (bundle != null) {
                proxy.seekTo(bundle.getInt("EXTRA_PLAYING_POSITION"), bundle.getBoolean("EXTRA_IS_PLAING"));
            }
        } else if ("PLAY_SPEED".equals(value)) {
            proxy.setSpeed(intent.getFloatExtra("EXTRA_KEY", 1.0f));
        } else if ("PAGE_FORWARD".equals(value)) {
            OcsPlayerModel model = OcsPlayerModel.getInstance();
            model.setPendingPageIndex(model.getCurrentPageIndex() + 1);
            ItemEntityNotifier.getInstance().notifyItemIndex(model.getPendingPageIndex());
        } else if ("PAGE_BACKWARD".equals(value)) {
            OcsPlayerModel model = OcsPlayerModel.getInstance();
            model.setPendingPageIndex(Math.max(0, model.getCurrentPageIndex() - 1));
            ItemEntityNotifier.getInstance().notifyItemIndex(model.getPendingPageIndex());
        }
    }

    private void loadMedia() {
        String path = mediaPath();
        if (path == null) {
            return;
        }
        if (path.equals(proxy.getPath())) {
            // the media is loaded: a new player view for it (a second screen on the lesson) is served
            proxy.setCallback(PlayerController2.getInstance().getPlayerView());
            return;
        }
        Player player = PlayerFactory.createPlayer(this, AppContextHolder2.getInstance().getConfig());
        if (player != null) {
            proxy.load(player, path, PlayerController2.getInstance().getPlayerView());
        }
    }

    /**
     * The current lesson's media: a fifth-version lesson's stream (its first m3u8) online, a
     * downloaded one's copy of it in its folder; an older lesson's decoded index.hjmp3 in its folder; a
     * video (video mode) the item's own path. Null without media.
     */
    private String mediaPath() {
        OcsPlayerModel model = OcsPlayerModel.getInstance();
        OCSItemEntity item = model.getCurrentItem();
        if (item == null || !model.hasMediaSource()) {
            return null;
        }
        CoursewareModel courseware = model.getCoursewareModel();
        if (model.getLessonInfo().getLessonXmlVersion() == XmlVersion.FIFTH && courseware != null
                && courseware.m3u8s != null && !courseware.m3u8s.isEmpty()) {
            String url = courseware.m3u8s.get(0).url;
            if (model.isOnline()) {
                return url;
            }
            // the downloaded copy, where the download keeps each slice (OCSDownloadManager.buildSliceUrl)
            String host = Uri.parse(url).getHost();
            return "file://" + new File(item.mMediaPath, url.substring(url.indexOf(host) + host.length() + 1)).getPath();
        }
        if (AppContextHolder2.getInstance().getConfig().isVideoMode()) {
            return item.mMediaPath;
        }
        return new File(item.mMediaPath, OCSDownloadManager.DECODED_INDEX_FILE).getPath();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
