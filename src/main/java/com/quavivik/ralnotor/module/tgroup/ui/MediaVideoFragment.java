/*
 * Shows a group's file-type media stream in a video view and reports its play state to a listener.
 * When media info arrives, onMediaInfoReady either registers four listeners for callback events 10
 * to 13 at once, or first fetches the media user and posts the result to the handler as message 1.
 * Each listener posts its payload to the handler as message 2 to 5. notifyState handles states 1
 * to 3 by registering the listeners, showing the pause tip and reporting clicks or updates. The
 * listeners are unregistered before each registration pass and again when the view is destroyed.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.ralnotor.business.logic.TGroupVideoProxy;
import com.quavivik.ralnotor.business.logic.object.MediaInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.live.R;

import app.proto.Callback3;
import app.proto.ChainLog;
import app.proto.Logger;
import app.proto.MediaActivityHolder;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;

/**
 * 流文件播放器
 */
public class MediaVideoFragment extends VideoFragment {
    private String TAG = "c.h.c.MediaVideo";
    public MediaVideoFragment() {
        // Marks this fragment as the file kind of ware, the same kind it passes on every listener
        // call below.
        this.type = WareFragment.Type.file;
    }

    /**
     * get a instance
     * @param groupId : tgroup id
     * @return media video fragment
     */
    public static MediaVideoFragment newInstance(long groupId) {
        MediaVideoFragment fragment = new MediaVideoFragment();
        Bundle b = new Bundle();
        // The group id goes into the arguments Bundle rather than a constructor field, so it
        // survives when the system recreates the fragment.
        b.putLong("extra_group_id", groupId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        pauseTipView.setTipTexts(getHostContext().getString(R.string.live_video_play_pause), getHostContext().getString(R.string.live_video_play_pause));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending messages 1 to 5, which the fetch callback and the four listeners post, so
        // none is handled after the view is gone.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(5);

        // 10..13: play, pause, stop and seek events
        ProxyFactory.getInstance().getCallbackManager().unregister(10,mediaPlayListener);
        ProxyFactory.getInstance().getCallbackManager().unregister(11,mediaPauseListener);
        ProxyFactory.getInstance().getCallbackManager().unregister(12,mediaStopListener);
        ProxyFactory.getInstance().getCallbackManager().unregister(13,mediaSeekListener);
    }
    /**
     * 初始化回调方法
     */
    @Override
    protected void onMediaInfoReady(MediaInfo mediaInfo,ActivityInfo mediaActivity){
        ChainLog.logVideo("video","media video init");
        // Clears any earlier registration first, because this method may run for each new media
        // info and both branches lead to registering the same four listeners.
        ProxyFactory.getInstance().getCallbackManager().unregister(10,mediaPlayListener);
        ProxyFactory.getInstance().getCallbackManager().unregister(11,mediaPauseListener);
        ProxyFactory.getInstance().getCallbackManager().unregister(12,mediaStopListener);
        ProxyFactory.getInstance().getCallbackManager().unregister(13,mediaSeekListener);

        // With no user ids, or a videoPlay value of 0, the listeners are registered at once.
        // Otherwise the media user is fetched first, and registration waits until state 1 reaches
        // notifyState.
        if (mediaActivity.getUserIds() == null || mediaActivity.getUserIds().getVideoPlay() == 0) {
            ProxyFactory.getInstance().getCallbackManager().register(10,mediaPlayListener);
            ProxyFactory.getInstance().getCallbackManager().register(11,mediaPauseListener);
            ProxyFactory.getInstance().getCallbackManager().register(12,mediaStopListener);
            ProxyFactory.getInstance().getCallbackManager().register(13,mediaSeekListener);
        } else {
            Logger.d("Optimize", "request media file info...");
            videoProxy.fetchMediaUser(groupId, new ResultCallback<TGroupMediaUserVo>() {
                @Override
                public void onSuccess(TGroupMediaUserVo object) {
                    sendFileInfoMessage(object);
                }

                @Override
                public void onFailure(Integer resultCode, String message) {
                    // A failed fetch still posts message 1, with a null payload, so the later
                    // registration is not skipped; notifyState then only leaves out the click
                    // report.
                    handler.sendMessage(handler.obtainMessage(1, null));
                }

                private void sendFileInfoMessage(TGroupMediaUserVo userVo) {
                    handler.sendMessage(handler.obtainMessage(1, userVo));
                }
            });
        }
    }
    /**
     * 文件信息|播放|暂停回调
     */
    @Override
    protected void notifyState(int state, TGroupMediaUserVo vo) {
        // Registers the four event listeners and reports a click only when both the listener and
        // the user object are present, so a null user from a failed fetch reports nothing.
        if (1 == state) {
            ProxyFactory.getInstance().getCallbackManager().register(10, mediaPlayListener);
            ProxyFactory.getInstance().getCallbackManager().register(11,mediaPauseListener);
            ProxyFactory.getInstance().getCallbackManager().register(12,mediaStopListener);
            ProxyFactory.getInstance().getCallbackManager().register(13,mediaSeekListener);
            if (listener != null && vo != null) {
                listener.onWareClick(WareFragment.Type.file, vo);
            }
        } else if (3 == state) {
            // The pause tip shows when there is no current user or the operate ids match. Example:
            // current user 7 and event user 7 shows it; event user 9 does not. vo is read only
            // when currentUser is set, since || short-circuits.
            if (currentUser == null || currentUser.getOperateId() == vo.getOperateId()) {
                showPauseTip();
            }
            if (listener != null) {
                // The update always reports currentUser, not the event's user.
                listener.onWareUpdate(WareFragment.Type.file, currentUser);
            }
        } else if (2 == state) {
            // Unlike state 3, this state always shows the pause tip, with no check of the operate
            // id.
            showPauseTip();
            if (listener != null) {
                listener.onWareClick(WareFragment.Type.file, vo);
            }
        }
    }
    /**
     * 监听媒体源
     * play event
     */
    private Callback3<TGroupMediaUserVo> mediaPlayListener = new Callback3<TGroupMediaUserVo>() {
        @Override
        public void onResult(TGroupMediaUserVo object) {
            sendPlayMessage(object);
        }

        private void sendPlayMessage(TGroupMediaUserVo vo) {
            // Each listener only posts its payload to the handler (2 play, 3 pause, 4 stop, 5
            // seek), so the state change is handled through the handler's messages and not inside
            // the callback.
            handler.sendMessage(handler.obtainMessage(2, vo));
        }
    };
    /**
     * pause event
     */
    private Callback3<TGroupMediaUserVo> mediaPauseListener = new Callback3<TGroupMediaUserVo>() {
        @Override
        public void onResult(TGroupMediaUserVo object) {
            sendPauseMessage(object);
        }
        private void sendPauseMessage(TGroupMediaUserVo vo) {
            handler.sendMessage(handler.obtainMessage(3, vo));
        }
    };
    /**
     * stop event
     */
    private Callback3<TGroupMediaUserVo> mediaStopListener = new Callback3<TGroupMediaUserVo>() {
        @Override
        public void onResult(TGroupMediaUserVo object) {
            handler.sendMessage(handler.obtainMessage(4, object));
        }
    };
    /**
     * seek event
     */
    private Callback3<TGroupMediaUserVo> mediaSeekListener = new Callback3<TGroupMediaUserVo>() {
        @Override
        public void onResult(TGroupMediaUserVo object) {
            sendSeekMessage(object);
        }
        private void sendSeekMessage(TGroupMediaUserVo vo) {
            handler.sendMessage(handler.obtainMessage(5, vo));
        }
    };

    @Override
    protected void detachVideo(int operateId) {
        // Starts the file video for the given operateId without a view.
        videoProxy.startVideo(TGroupVideoProxy.VideoType.file, operateId);
    }

    @Override
    protected void attachVideo(int operateId, View view) {
        // Uses currentUser's operate id rather than the operateId parameter, so currentUser must
        // be set before this runs.
        videoProxy.startVideoInView(TGroupVideoProxy.VideoType.file, currentUser.getOperateId(), view);
        primaryTextView.setText(currentUser.getNick());
        secondaryTextView.setText(getHostContext().getString(R.string.live_media_video_hint));
    }

    @Override
    public void onItemEvent(MediaActivityHolder mediaActivityHolder) {
        super.onItemEvent(mediaActivityHolder);
        // Runs the base item handling first, then reports the current user as an update of the
        // file ware.
        listener.onWareUpdate(WareFragment.Type.file, currentUser);
    }
}
