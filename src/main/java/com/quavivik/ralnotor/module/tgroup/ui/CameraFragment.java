/*
 * Real-time video variant of VideoFragment that finds the current video sender and follows open
 * and close events. onMediaInfoReady registers two listeners on the shared callback manager under
 * keys 5 and 6, then either unregisters them at once when the activity info has no video user id
 * or fetches media users. The fetch result, open events and close events are all posted to the
 * inherited handler as message codes 1, 2 and 3, which match the cases in notifyState. Code 1 also
 * unregisters both listeners, and onDestroy unregisters them again.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.os.Bundle;
import android.view.View;

import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.ralnotor.business.logic.TGroupVideoProxy;
import com.quavivik.ralnotor.business.logic.object.MediaInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.live.R;

import app.proto.Callback3;
import app.proto.ChainLog;
import app.proto.Logger;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.ToastUtils;

@Deprecated
public class CameraFragment extends VideoFragment {
    private String logTag = "c.h.c.Camera";
    /**
     * Open events are posted as code 2, so they are handled on the handler's looper thread rather
     * than the thread that raised the callback.
     */
    private Callback3<TGroupMediaUserVo> openListener = new Callback3<TGroupMediaUserVo>() {
        @Override
        public void onResult(TGroupMediaUserVo data) {
            onOpen(data);
        }

        public void onOpen(TGroupMediaUserVo data) {
            handler.sendMessage(handler.obtainMessage(2, data));
        }
    };
    private Callback3<TGroupMediaUserVo> closeListener = new Callback3<TGroupMediaUserVo>() {
        @Override
        public void onResult(TGroupMediaUserVo data) {
            onClose(data);
        }

        public void onClose(TGroupMediaUserVo data) {
            handler.sendMessage(handler.obtainMessage(3, data));
        }
    };

    /**
     * Sets the inherited type to relay_video before any lifecycle callback runs.
     */
    public CameraFragment() {
        type = WareFragment.Type.relay_video;
    }

    public static CameraFragment newInstance(long groupId) {
        CameraFragment fragment = new CameraFragment();
        Bundle arg = new Bundle();
        arg.putLong("extra_group_id", groupId);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void onMediaInfoReady(MediaInfo mediaInfo, ActivityInfo info) {
        ChainLog.logVideo("video", "video initContext");
        ProxyFactory.getInstance().getCallbackManager().register(5, openListener);
        ProxyFactory.getInstance().getCallbackManager().register(6, closeListener);
        // Without a video user id there is no sender to fetch, so both listeners just registered
        // are removed and nothing is posted.
        if (info.getUserIds() == null || info.getUserIds().getVideo() == 0) {
          ProxyFactory.getInstance().getCallbackManager().unregister(5, openListener);
          ProxyFactory.getInstance().getCallbackManager().unregister(6, closeListener);
            return;
        }
        Logger.d("Optimize", "request camera info...");
        videoProxy.fetchMediaUsers(groupId, new ResultCallback<TGroupMediaUserVo>() {
            @Override
            public void onSuccess(TGroupMediaUserVo vo) {
                onMediaUser(vo);
            }

            public void onMediaUser(TGroupMediaUserVo vo) {
                handler.sendMessage(handler.obtainMessage(1, vo));
            }

            @Override
            public void onFailure(Integer errorCode, String errorMessage) {
                // A failed fetch posts code 1 with null, which unregisters the listeners in
                // notifyState without calling the ware listener.
                handler.sendMessage(handler.obtainMessage(1, null));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending codes 1 to 3 so none is handled after the view is gone.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProxyFactory.getInstance().getCallbackManager().unregister(5, openListener);
        ProxyFactory.getInstance().getCallbackManager().unregister(6, closeListener);
    }

    @Override
    protected void notifyState(int type, TGroupMediaUserVo data) {
        switch (type) {
            case 3:
                // A close from an operate id other than the current user's shows the force-close
                // toast even when disabled; otherwise the close toast shows only when enabled.
                // Either way the listener gets the closing user as an update.
                if (currentUser != null && currentUser.getOperateId() != data.getOperateId()) {
                    ToastUtils.showLong(getActivity(), String.format(getString(R.string.live_real_video_force_close_toast), data.getNick()));
                } else {
                    if (isEnabled()) {
                        ToastUtils.showLong(getActivity(), String.format(getString(R.string.live_real_video_close_toast), data.getNick()));
                    }
                }
                if (listener != null) {
                    listener.onWareUpdate(WareFragment.Type.relay_video, data);
                }
                break;
            case 2:
                if (isEnabled()) {
                    ToastUtils.showLong(getActivity(), String.format(getString(R.string.live_real_video_open_toast), data.getNick()));
                }
                if (listener != null) {
                    listener.onWareClick(WareFragment.Type.relay_video, data);
                }
                break;
            case 1:
                // Once the sender is known, open and close events are no longer followed, whether
                // or not the fetch found a user.
                ProxyFactory.getInstance().getCallbackManager().unregister(5, openListener);
                ProxyFactory.getInstance().getCallbackManager().unregister(6, closeListener);
                if (listener != null && data != null) {
                    listener.onWareClick(WareFragment.Type.relay_video, data);
                }
                break;
        }
    }

    @Override
    protected void detachVideo(int type) {
        videoProxy.startVideo(TGroupVideoProxy.VideoType.real_time, type);
    }

    @Override
    protected void attachVideo(int videoType, View view) {
        // Dereferences currentUser, so it must be set before attaching; the view receives the
        // stream for that user's operate id.
        videoProxy.startVideoInView(TGroupVideoProxy.VideoType.real_time, currentUser.getOperateId(), view);
        primaryTextView.setText(currentUser.getNick());
        secondaryTextView.setText(getString(R.string.live_real_video_hint));
    }
}
