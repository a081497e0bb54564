/*
 * Desktop-share variant of VideoFragment with the same message flow as CameraFragment, but keyed
 * on 7 and 8 and on the desktop user id. onMediaInfoReady registers open and close listeners,
 * removes them when the activity info has no desktop user id, and otherwise fetches speakers.
 * Results and events are posted to the inherited handler as codes 1, 2 and 3, matching the cases
 * in notifyState. Listeners are removed by code 1 and in onDestroyView, after pending messages are
 * dropped. Close events and item events report currentUser, not the event data, to the ware
 * listener.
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
import app.proto.MediaActivityHolder;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.ToastUtils;

public class DesktopFragment extends VideoFragment {
    private String logTag = "c.h.c.Desktop";
    /**
     * Open events are posted as code 2 and close events as code 3, so both are handled on the
     * handler's looper thread.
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

        public void onClose(final TGroupMediaUserVo data) {
            handler.sendMessage(handler.obtainMessage(3, data));
        }
    };

    /**
     * Sets the inherited type to desktop before any lifecycle callback runs.
     */
    public DesktopFragment() {
        type = WareFragment.Type.desktop;
    }

    public static DesktopFragment newInstance(long groupId) {
        DesktopFragment fragment = new DesktopFragment();
        Bundle arg = new Bundle();
        arg.putLong("extra_group_id", groupId);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending codes are dropped and both listeners unregistered here, so no event is handled
        // once the view is gone.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        ProxyFactory.getInstance().getCallbackManager().unregister(7, openListener);
        ProxyFactory.getInstance().getCallbackManager().unregister(8, closeListener);
    }

    @Override
    protected void onMediaInfoReady(MediaInfo mediaInfo, ActivityInfo info) {
        // Listeners are registered before the desktop id check, so the early return below has to
        // unregister them again.
        ProxyFactory.getInstance().getCallbackManager().register(7, openListener);
        ProxyFactory.getInstance().getCallbackManager().register(8, closeListener);
        ChainLog.logVideo("video", "desktop initContext");
        if (info.getUserIds() == null || info.getUserIds().getDesktop() == 0) {
          ProxyFactory.getInstance().getCallbackManager().unregister(7, openListener);
          ProxyFactory.getInstance().getCallbackManager().unregister(8, closeListener);
            return;
        }
        Logger.d("Optimize", "request desktop media info...");
        videoProxy.fetchSpeakers(groupId, new ResultCallback<TGroupMediaUserVo>() {
            @Override
            public void onSuccess(TGroupMediaUserVo vo) {
                onMediaUser(vo);
            }

            public void onMediaUser(TGroupMediaUserVo vo) {
                handler.sendMessage(handler.obtainMessage(1, vo));
            }

            @Override
            public void onFailure(Integer errorCode, String errorMessage) {
                // A failed speaker fetch posts code 1 with null: the listeners are removed and the
                // ware listener is not called.
                handler.sendMessage(handler.obtainMessage(1, null));
            }
        });
    }

    @Override
    protected void notifyState(int type, TGroupMediaUserVo data) {
        switch (type) {
            case 3:
                // A close from another operate id always shows the force-close toast; otherwise
                // the close toast needs isEnabled. The update sent afterwards carries currentUser
                // rather than the event's data.
                if (currentUser != null && currentUser.getOperateId() != data.getOperateId()) {
                    ToastUtils.showLong(getHostContext(), String.format(getHostContext().getString(R.string.live_desktop_video_force_close_toast), data.getNick()));
                } else {
                    if (isEnabled()) {
                        ToastUtils.showLong(getHostContext(), String.format(getHostContext().getString(R.string.live_desktop_video_close_toast), data.getNick()));
                    }
                }
                if (listener != null) {
                    listener.onWareUpdate(WareFragment.Type.desktop, currentUser);
                }
                break;
            case 2:
                if (isEnabled()) {
                    ToastUtils.showLong(getHostContext(), String.format(getHostContext().getString(R.string.live_desktop_video_open_toast), data.getNick()));
                }
                if (listener != null) {
                    listener.onWareClick(WareFragment.Type.desktop, data);
                }
                break;
            case 1:
                // After the first fetch result, open and close events are no longer followed,
                // whether or not a speaker was found.
                ProxyFactory.getInstance().getCallbackManager().unregister(7, openListener);
                ProxyFactory.getInstance().getCallbackManager().unregister(8, closeListener);
                if (listener != null && data != null) {
                    listener.onWareClick(WareFragment.Type.desktop, data);
                }
                break;
        }
    }

    @Override
    protected void detachVideo(int type) {
        videoProxy.startVideo(TGroupVideoProxy.VideoType.desktop, type);
    }

    @Override
    protected void attachVideo(int videoType, View view) {
        // Dereferences currentUser, so it must be set before attaching; the hint text comes from
        // the host context.
        videoProxy.startVideoInView(TGroupVideoProxy.VideoType.desktop, currentUser.getOperateId(), view);
        primaryTextView.setText(currentUser.getNick());
        secondaryTextView.setText(getHostContext().getString(R.string.live_desktop_video_hint));
    }

    @Override
    public void onItemEvent(MediaActivityHolder holder) {
        // After the base handling, reports currentUser as a desktop update to the ware listener.
        super.onItemEvent(holder);
        listener.onWareUpdate(WareFragment.Type.desktop, currentUser);
    }

}
