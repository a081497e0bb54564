/*
 * Presenter for the user chat screen; it drives a VoiceComponent2 and handles voice events. When
 * showData or showResult is given the UserChatActivity, it calls attachView or start on the
 * component. It then reruns itself with the presenter before passing on to ViewImpl. fetch
 * intercepts two voice codes, and onVoice turns BI events delivered by the bus into analytics
 * reports tagged with source 1.
 */
package com.quavivik.ralnotor.module.tgroup.live.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavivik.ralnotor.business.tgroup.live.model.VoiceResourceInfo;
import com.quavivik.ralnotor.module.message.ui.UserChatActivity;
import com.quavivik.ralnotor.module.tgroup.live.model.VoiceEvent;

import app.proto.AnalyticsTracker;
import app.proto.BaseEvent;
import app.proto.Logger4;
import org.greenrobot.eventbus.Subscribe;
import app.proto.UserManager;
import app.proto.ViewImpl;
import app.proto.VoiceComponent2;
import app.proto.VoicePlayRecord;

import org.greenrobot.eventbus.ThreadMode;

public class ChatPresenter extends ViewImpl {
    @NonNull
    private Context context;
    public VoiceComponent2 eventRegistry;

    public ChatPresenter(Context context) {
        this.context = context;
        eventRegistry = new VoiceComponent2();
    }

    @Override
    public void showData(Object object) {
        // The class must match exactly, so a subclass of UserChatActivity skips this branch. The
        // recursive call passes this, whose class differs, so it goes straight to super and cannot
        // loop.
        if (object.getClass() == UserChatActivity.class) {
            eventRegistry.attachView(this);
            showData(this);
        }
        super.showData(object);
    }

    @Override
    public void showResult(Object object) {
        if (object.getClass() == UserChatActivity.class) {
            eventRegistry.start();
            showResult(this);
        }
        super.showResult(object);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Object fetch(BaseEvent event) {
        if (event instanceof VoiceEvent) {
            switch (event.getCode()) {
                case VoiceEvent.EVENT_UI_SWITCH_RECORDED:
                    // Returns the login result instead of super.fetch: true after starting login
                    // when no token exists, false otherwise.
                    return playVoiceIfIdle();
                case VoiceEvent.EVENT_UI_CACHE_FOUND:
                    // The cast needs the event's data to be a VoiceResourceInfo; after the lookup,
                    // break leads to super.fetch.
                    VoiceResourceInfo info = (VoiceResourceInfo) event.getData();
                    eventRegistry.getCachePath(info.key);
                    break;
                default:
                    break;
            }
        }
        return super.fetch(event);
    }

    private boolean playVoiceIfIdle() {
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(getContext(), false, null);
            return true;
        }

        return false;
    }

    /**
     * 记录语音播放 BI信息
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onVoice(VoiceEvent event) {
        // The bus delivers this on a background thread, so only the BI report runs here and no
        // view is touched.
        if(event.getCode() == VoiceEvent.EVENT_UI_BI)
        {
            makeVoiceBi(event);
        }
    }

    private void makeVoiceBi(VoiceEvent event) {
        VoicePlayRecord voiceRecord = (VoicePlayRecord) event.getData();
        // Source 1 here, against 0 in LivePresenter, lets reports from the two presenters be told
        // apart.
        voiceRecord.source = 1;
        voiceRecord.key = null;
        Logger4.d("Voice Bi","make voice bi:" + voiceRecord.toJson5());
        AnalyticsTracker.reportEventJson(getContext(),voiceRecord.key,voiceRecord.action,voiceRecord.toJson5());
    }
}
