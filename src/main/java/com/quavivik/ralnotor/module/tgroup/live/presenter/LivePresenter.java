/*
 * Presenter for the group live fragment; it drives a VoiceComponent, handles voice events, and
 * keeps the rectangles that size the video for full, small-window, thumbnail and third-width
 * layouts. registerEvents and unregisterEvents do directly what showData and showResult do when
 * given the GroupLiveFragment. liveId should be set before voice BI events or the join-group check
 * run, because both read it. updateRects must run before getRectFor, or the returned rectangles
 * stay empty.
 */
package com.quavivik.ralnotor.module.tgroup.live.presenter;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.business.tgroup.live.model.VoiceResourceInfo;
import com.quavivik.ralnotor.module.tgroup.live.GroupLiveFragment;
import com.quavivik.ralnotor.module.tgroup.live.model.LiveEvent;
import com.quavivik.ralnotor.module.tgroup.live.model.LockSmallWindowEvent;
import com.quavivik.ralnotor.module.tgroup.live.model.VoiceEvent;
import com.quavivik.ralnotor.module.tgroup.ui.WareFragment;

import app.proto.AnalyticsTracker;
import app.proto.BaseEvent;
import app.proto.GroupServiceImpl;
import app.proto.Logger4;
import org.greenrobot.eventbus.Subscribe;
import app.proto.UserManager;
import app.proto.ViewImpl;
import app.proto.VoiceComponent;
import app.proto.VoicePlayRecord;

import org.greenrobot.eventbus.ThreadMode;

public class LivePresenter extends ViewImpl {
    public VoiceComponent eventRegistry;

    @NonNull
    private Context context;

    /**
     * Each rect starts empty at the origin, and updateRects only resizes it in place, so a Rect
     * taken from getRectFor sees later updates.
     */
    private Rect smallWindowRect = new Rect();
    private Rect fullRect = new Rect();
    private Rect thirdRect = new Rect();
    private Rect thumbRect = new Rect();
    /**
     * Zero until setLiveId is called; joinGroup uses it to look up self info, and makeVoiceBi
     * copies it into each BI record.
     */
    private long liveId;

    public LivePresenter(Context context) {
        this.context = context;
        eventRegistry = new VoiceComponent();
    }

    @Override
    public void showData(Object object) {
        // The class must match exactly; the recursive call with this goes to super, so the branch
        // runs once per call.
        if (object.getClass() == GroupLiveFragment.class) {
            eventRegistry.attachView(this);
            showData(this);
        }
        super.showData(object);
    }
    public void registerEvents() {
        eventRegistry.attachView(this);
        showData(this);
    }

    public void unregisterEvents() {
        eventRegistry.start();
        showResult(this);
    }

    @Override
    public void showResult(Object object) {
        if (object.getClass() == GroupLiveFragment.class) {
            eventRegistry.start();
            showResult(this);
        }
        super.showResult(object);
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public long getLiveId() {
        return liveId;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * size holds the video width, then its height, and needs both entries; a zero width throws
     * ArithmeticException. Heights keep the video's aspect ratio through integer division, which
     * truncates. For example, in portrait with point 1080 by 1920 and size 640 by 360, full
     * becomes 1920 by 1080, the small window 1080 by 607, the thumb 384 by 216 and the third 360
     * by 202.
     */
    public void updateRects(Point point, int[] size, int orientation) {
        boolean landscape = (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        int videoWidth = size[0];
        int videoHeight = size[1];
        int smallWidth = landscape ? point.x :point.y;
        int smallHeight = landscape ? point.y : point.x;
        fullRect.set(0, 0, smallWidth, smallHeight);

        // The small window is as wide as the full rect is high.
        smallWidth = smallHeight;
        smallHeight = smallWidth * videoHeight / videoWidth;
        smallWindowRect.set(0, 0, smallWidth, smallHeight);

        smallWidth = landscape ? point.x / 5 : point.y / 5;
        smallHeight = smallWidth * videoHeight / videoWidth;
        thumbRect.set(0, 0, smallWidth, smallHeight);

        smallWidth = landscape ? point.y / 3 : point.x / 3;
        smallHeight = smallWidth * videoHeight / videoWidth;
        thirdRect.set(0, 0, smallWidth, smallHeight);
    }

    /**
     * Only the two landscape codes give the full rect; every other orientation value, sensor and
     * unspecified included, gives the small window.
     */
    public Rect getRectFor(int orientation) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            return fullRect;
        }
        return smallWindowRect;
    }

    /**
     * 设置小窗口是否选择屏蔽
     * @param shield
     */
    @Deprecated
    private void postSmallWindowLock(boolean shield, WareFragment.Type type) {

        if (shield) {
            post(new LockSmallWindowEvent(LockSmallWindowEvent.SMALL_WINDOW_CLICK_DISALLOW,type));
        } else {
            post(new LockSmallWindowEvent(LockSmallWindowEvent.SMALL_WINDOW_CLICK_ALLOW,type));
        }
    }

    @Override
    public Object fetch(BaseEvent event) {
        if (event instanceof VoiceEvent) {
            switch (event.getCode()) {
                case VoiceEvent.EVENT_UI_SWITCH_RECORDED:
                    // Returns joinGroup's answer instead of super.fetch, so the default handling
                    // is skipped for this code.
                    return joinGroup();
                case VoiceEvent.EVENT_UI_CACHE_FOUND:
                    VoiceResourceInfo info = (VoiceResourceInfo) event.getData();
                    // Unlike ChatPresenter, this removes the cached entry for the key; super.fetch
                    // then runs.
                    eventRegistry.removeCache(info.key);
                    break;
                default:
                    break;
            }
        }
        return super.fetch(event);
    }

    /**
     * 记录语音播放 BI信息
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onVoice(VoiceEvent event) {
        if(event.getCode() == VoiceEvent.EVENT_UI_BI)
        {
            makeVoiceBi(event);
        }
    }

    private void makeVoiceBi(VoiceEvent event) {

        VoicePlayRecord voiceRecord = (VoicePlayRecord) event.getData();
        voiceRecord.liveId = liveId;
        voiceRecord.source = 0;
        voiceRecord.key = null;
        Logger4.d("Voice Bi","make voice bi:" + voiceRecord.toJson5());
        AnalyticsTracker.reportEventJson(getContext(),voiceRecord.key,voiceRecord.action,voiceRecord.toJson5());
    }
    private boolean joinGroup() {
        // Without a login token, this starts login and returns true without checking identity.
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(getContext(), false, null);
            return true;
        }

        UserInfo userInfo = null;
        GroupSelfInfo groupSelfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(liveId);
        if(groupSelfInfo != null )
        {
            userInfo = groupSelfInfo.getUser();
        }

        // without user info the identity counts as 6
        short identity = (userInfo != null ? userInfo.getIdentity() : 6);
        // Identity 5 or above, including the fallback when no self info or user exists, posts
        // EVENT_JOIN_GROUP and returns true; identity 4, for example, returns false and posts
        // nothing.
        if (identity >= 5) {
            post(new LiveEvent(LiveEvent.EVENT_JOIN_GROUP));
            return true;
        }

        return false;
    }
}
