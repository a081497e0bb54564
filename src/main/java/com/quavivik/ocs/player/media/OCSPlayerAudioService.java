/*
 * Android bound service that owns one PlayerBase and forwards playback calls to it. initPlayer
 * must run first: it stores the video flag and context, calls prepareMedia for the current lesson
 * from OcsPlayerModel, then creates a VideoProxy for video or a MediaBackendPlayer for audio and
 * gives it the source. The other calls go straight to that player, and release undoes the setup by
 * calling startOnlineMedia for video before clearing the stored state.
 */
package com.quavivik.ocs.player.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.SurfaceView;

import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.trunk.TrunkFileUtils;

import app.proto.AndroidSdkNames;
import app.proto.MediaBackendPlayer;
import app.proto.OCSPlayerUtils;
import app.proto.OcsPlayerModel;
import app.proto.PlayerBase;

public class OCSPlayerAudioService extends Service {
    private PlayerBase mPlayer;
    private Context mContext;

    private ServiceBinder mServiceBinder = new ServiceBinder();
    private boolean mIsVideo;


    public OCSPlayerAudioService() {
    }

    /**
     * Lets a client that binds in the same process get this service instance and call its methods
     * directly.
     */
    public class ServiceBinder extends Binder {
        public OCSPlayerAudioService getService() {
            return OCSPlayerAudioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder instance.
        return mServiceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 初始化播放
     *
     * @param context          context
     */
    public void initPlayer(Context context, String dataSourceUrl, boolean isVideo, PlayerBase.CompletionListener listener) {
        // Both assignments must come before prepareMedia, which passes mContext and !mIsVideo on
        // to OCSPlayerUtils.
        mIsVideo = isVideo;
        mContext = context;
        prepareMedia();
        if (mIsVideo) {
            mPlayer = new VideoProxy(context);
        } else {
            mPlayer = new MediaBackendPlayer();
        }
        // For VideoProxy this also starts asynchronous preparation of the file.
        mPlayer.setDataSource(dataSourceUrl);
        // A null listener is skipped, so the new player keeps whatever listener PlayerBase starts
        // with.
        if (null != listener) {
            mPlayer.setListener(listener);
        }
    }

    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mPlayer.getDuration();
    }

    public void seekTo(int position) {
        if (null != mPlayer) {
            mPlayer.seekTo(position);
        }
    }

    public void start() {
        if (null != mPlayer) {
            mPlayer.play();
        }
    }

    public void pause() {
        if (null != mPlayer) {
            mPlayer.pause();
        }
    }

    public SurfaceView getSurfaceView() {
        return null != mPlayer ? mPlayer.getSurfaceView() : null;
    }


    /**
     * isPlaying
     *
     * @return boolean
     */
    public boolean isPlaying() {
        if (null != mPlayer) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 释放资源
     */
    public void release() {
        // startOnlineMedia reads mIsVideo and mContext, so they are cleared only after it has run;
        // mPlayer itself keeps its released instance.
        if (null != mPlayer) {
            mPlayer.release();
        }
        if (mIsVideo) {
            startOnlineMedia();
        }
        mIsVideo = false;
        mContext = null;
    }

    public boolean isCompleted() {
        return mPlayer.isCompleted();
    }


    private void prepareMedia() {
        // Returns without doing anything when no current item is set.
        OCSItemEntity ocsItem = OcsPlayerModel.getInstance().getCurrentItem();
        if(ocsItem == null) {
            return;
        }
        String userId = ocsItem.mUserID;
        String trunkFile = TrunkFileUtils.getTrunkFile(userId);

        // The media file path is mMediaPath + "/" + MEDIA_FILE_NAME, and the final flag is true
        // for audio.
        OCSPlayerUtils.fillBackData(mContext, AndroidSdkNames.toIdString(ocsItem.mLessonID), userId, ocsItem.mUserToken,
            ocsItem.mMediaPath + "/" + OCSItemEntity.MEDIA_FILE_NAME, trunkFile, !mIsVideo);
    }

    private void startOnlineMedia() {
        // Mirrors prepareMedia with the same lesson ID, user, token and media path, but passes no
        // trunk file.
        OCSItemEntity ocsItem = OcsPlayerModel.getInstance().getCurrentItem();
        if(ocsItem == null) {
            return;
        }
        String userId = ocsItem.mUserID;

        OCSPlayerUtils.digOutData(mContext, AndroidSdkNames.toIdString(ocsItem.mLessonID), userId, ocsItem.mUserToken,
            ocsItem.mMediaPath + "/" + OCSItemEntity.MEDIA_FILE_NAME, !mIsVideo);
    }
}
