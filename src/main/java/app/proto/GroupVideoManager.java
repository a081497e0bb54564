/*
 * Tracks which group member's live video is open and turns platform video callbacks into
 * VideoEvents handed to post. processGroupVideo can first fetch the current media user and feed it
 * through the open callback. It then registers the open, close, pause and resume callbacks with
 * CallbackManager. showResult sets released, unregisters those callbacks, posts close events for
 * cached views and a final event, then defers to the parent. currentUserVo holds the single open
 * user, which the open and close handlers compare with the local uid from UserManager. A separate
 * cache keyed by uid and content type holds the VideoView objects built by createVideoView until
 * closeVideo or showResult drops them.
 */
package app.proto;

import android.content.Context;
import android.view.View;

import com.quavivik.ralnotor.business.logic.TGroupVideoProxy;
import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.live.model.VideoEvent;
import com.quavivik.ralnotor.module.tgroup.live.model.VideoInfo;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two locks are used: this guards the released flag together with callback registration, and
 * videoInfoMap guards the view cache. The shown code never holds both at once.
 */
public class GroupVideoManager extends ViewImpl {
    private static final String TAG = GroupVideoManager.class.getSimpleName();

    private TGroupVideoProxy videoProxy;                // 视频代理
    private TGroupMediaController videoLoader;     // 视频信息加载器
    /**
     * Null while no one is open; set by handleVideoOpen, cleared by handleVideoClose and
     * closeAllVideoInCache, and read by getCurrentUid and isLocalVideoOpen.
     */
    private TGroupMediaUserVo currentUserVo;            // 当前视频信息
    /**
     * Once true it stays true: only showResult sets it. After that every callback returns at once
     * and processGroupVideo no longer registers callbacks.
     */
    private boolean released = false;

    public void setTeacherUid(Integer teacherUid) {
        this.teacherUid = teacherUid;
    }
    public Integer getTeacherUid() {
        return this.teacherUid;
    }
    /**
     * Null until setTeacherUid is called; while null, getContentType classifies every user as
     * video_student.
     */
    private Integer teacherUid;                          // 教师端uid
    /**
     * Returns 0 when no user is stored, the same uid value that handleVideoOpen treats as a close.
     */
    public int getCurrentUid(){
        int uid = 0;
        if (currentUserVo != null) {
            uid = currentUserVo.getUid();
        }
        return uid;
    }

    /**
     * The loader is built on the same proxy instance that later creates render views, so both
     * share the one proxy taken from ProxyFactory.
     */
    public GroupVideoManager() {
        videoProxy = ProxyFactory.getInstance().getGroupVideoProxy();
        videoLoader = new TGroupMediaController(videoProxy);
    }

    /**
     * 打开时视频回调
     */
    private Callback3<TGroupMediaUserVo> openCallback = new Callback3<TGroupMediaUserVo>() {
        @Override
        public void onResult(TGroupMediaUserVo tGroupMediaUserVo) {
            handleOpenCallback(tGroupMediaUserVo);
        }

        // Dropped after release; otherwise the user, even one with uid 0, goes to handleVideoOpen,
        // which turns uid 0 into a close.
        public void handleOpenCallback(TGroupMediaUserVo tGroupMediaUserVo) {
            if (released) {
                return;
            }
            Logger.d("MultiVideo", "groupVideoOpenCallBack -->");
            handleVideoOpen(tGroupMediaUserVo);
        }
    };
    /**
     * 关闭时视频回调
     */
    private Callback3<TGroupMediaUserVo> closeCallback = new Callback3<TGroupMediaUserVo>() {
        @Override
        public void onResult(TGroupMediaUserVo tGroupMediaUserVo) {
            handleCloseCallback(tGroupMediaUserVo);
        }

        // Delegates to handleVideoClose, which does nothing when no user is stored.
        public void handleCloseCallback(TGroupMediaUserVo tGroupMediaUserVo) {
            if (released) {
                return;
            }
            Logger.d("MultiVideo", "groupVideoCloseCallBack -->");
            handleVideoClose(tGroupMediaUserVo);
        }
    };
    /**
     * 暂停时视频回调
     */
    private Callback3<TGroupMediaUserVo> pauseCallback = new Callback3<TGroupMediaUserVo>() {
        @Override
        public void onResult(TGroupMediaUserVo tGroupMediaUserVo) {
            handlePauseCallback(tGroupMediaUserVo);
        }

        // Null users are ignored; the content type is recomputed from teacherUid before event code
        // 9 is posted.
        public void handlePauseCallback(TGroupMediaUserVo tGroupMediaUserVo) {
            if (released) {
                return;
            }
            Logger.d("MultiVideo", "videoPauseCallback -->");
            if (tGroupMediaUserVo != null) {
                tGroupMediaUserVo.setType(getContentType(tGroupMediaUserVo));
                post(new VideoEvent(9, tGroupMediaUserVo));
            }
        }
    };
    /**
     * 继续时视频回调
     */
    private Callback3<TGroupMediaUserVo> resumeCallback = new Callback3<TGroupMediaUserVo>() {
        @Override
        public void onResult(TGroupMediaUserVo tGroupMediaUserVo) {
            handleResumeCallback(tGroupMediaUserVo);
        }

        // Same shape as the pause handler but posts event code 10.
        public void handleResumeCallback(TGroupMediaUserVo tGroupMediaUserVo) {
            if (released) {
                return;
            }
            Logger.d("MultiVideo", "videoResumeCallback -->");
            if (tGroupMediaUserVo != null) {
                tGroupMediaUserVo.setType(getContentType(tGroupMediaUserVo));
                post(new VideoEvent(10, tGroupMediaUserVo));
            }
        }
    };

    /**
     * 获取视频
     *
     * @param classId 教室id
     */
    public void processGroupVideo(int classId, boolean requestOpen) {
        // With requestOpen set, callbacks are registered only after the fetch succeeds, so on
        // failure nothing is registered; without it they are registered at once.
        Logger.d("processGroupVideo groupId:" + classId);

        if (requestOpen) {
            videoLoader.fetchMediaUsers(classId, new ResultCallback<TGroupMediaUserVo>() {
                @Override
                public void onSuccess(TGroupMediaUserVo tGroupVideoUserVo) {
                    handleOpenResult(tGroupVideoUserVo);
                }

                public void handleOpenResult(TGroupMediaUserVo tGroupVideoUserVo) {
                    // Takes the same lock as showResult, so releasing and registering cannot
                    // interleave: if showResult ran first, released is true and registration is
                    // skipped; if this block runs first, showResult later unregisters what it
                    // added.
                    synchronized (GroupVideoManager.this) {
                        Logger.d("VIDEO_ACTION: 001");
                        // A fetched uid of 0 is not replayed as an open; any other uid goes
                        // through openCallback, so the released check and the duplicate-uid check
                        // in handleVideoOpen both apply.
                        if (tGroupVideoUserVo.getUid() != 0) {
                            openCallback.onResult(tGroupVideoUserVo);
                        }
                        if (!released) {
                            registerCallbacks();
                        }
                    }
                }

                @Override
                public void onFailure(Integer integer, String s) {
                
                }
            });
        }else {
            registerCallbacks();
        }
    }

    /**
     * 注册视频事件回调
     */
    private void registerCallbacks() {
        // Removing the four callbacks first means a repeated call re-adds each one after taking it
        // out, rather than on top of an earlier registration.
        unregisterCallbacks();
        CallbackManager.getInstance().register(5, openCallback);
        CallbackManager.getInstance().register(6, closeCallback);
        CallbackManager.getInstance().register(17, pauseCallback);
        CallbackManager.getInstance().register(18, resumeCallback);
    }

    /**
     * 注销视频事件回调
     */
    private void unregisterCallbacks() {
        CallbackManager.getInstance().unregister(5, openCallback);
        CallbackManager.getInstance().unregister(6, closeCallback);
        CallbackManager.getInstance().unregister(17, pauseCallback);
        CallbackManager.getInstance().unregister(18, resumeCallback);
    }

    /**
     * 处理开启视频
     */
    private void handleVideoOpen(TGroupMediaUserVo tGroupMediaUserVo) {
        // Example with local uid 42 and teacherUid 7: an open for uid 7 stores it, marks it
        // video_teacher and posts code 4. A second open for 7 returns early. An open for 42
        // replaces the stored user and posts code 7 marked video_student.
        if (tGroupMediaUserVo.getUid() == 0) {
            handleVideoClose(tGroupMediaUserVo);
        } else {
            // 更新正在直播用户信息
            if (currentUserVo != null && currentUserVo.getUid() == tGroupMediaUserVo.getUid()) {
                Logger.d(TAG, "groupVideoOpenCallBack: 不需要再次打开");
                return;
            }

            // The new user replaces the stored one without a close event being posted for the
            // previous user.
            currentUserVo = tGroupMediaUserVo;

            // 发送开启消息
            if (tGroupMediaUserVo.getUid() == UserManager.getInstance().getCurrentUid()) {
                Logger.d(TAG, "groupVideoOpenCallBack: GROUP_LOCAL_VIDEO_OPEN");
                tGroupMediaUserVo.setType(getContentType(tGroupMediaUserVo));
                post(new VideoEvent(7, tGroupMediaUserVo));
            } else {
                Logger.d(TAG, "groupVideoOpenCallBack: GROUP_VIDEO_OPEN");
                tGroupMediaUserVo.setType(getContentType(tGroupMediaUserVo));
                post(new VideoEvent(4, tGroupMediaUserVo));
            }
        }
    }

    /**
     * 处理关闭视频
     */
    private void handleVideoClose(TGroupMediaUserVo tGroupMediaUserVo) {
        // The incoming object only supplies the operator, reason and uid; the posted event carries
        // the stored currentUserVo.
        if (currentUserVo != null) {
            if (currentUserVo.getUid() == UserManager.getInstance().getCurrentUid()) {
                Logger.d(TAG, "groupVideoCloseCallBack: GROUP_LOCAL_VIDEO_CLOSE");

                currentUserVo.setType(getContentType(currentUserVo));

                VideoEvent event = new VideoEvent(8);
                event.setOperateId(tGroupMediaUserVo.getOperateId());
                event.setOperateName(tGroupMediaUserVo.getNick());
                event.setUserVo(currentUserVo);
                // Reason 0 with incoming uid 0 or the local uid gives Normal; reason 0 with any
                // other uid gives Passive; reason 1 gives Timeout; any other reason leaves the
                // close type unset. Example: local uid 42, stored 42, a close from uid 7 with
                // reason 0 gives Passive.
                if (tGroupMediaUserVo.getReason() == 0) {
                    if (tGroupMediaUserVo.getUid() == 0 || tGroupMediaUserVo.getUid() == UserManager.getInstance().getCurrentUid()) {
                        event.setCloseType(VideoEvent.CloseType.Normal);
                    } else {
                        event.setCloseType(VideoEvent.CloseType.Passive);
                    }
                } else if (tGroupMediaUserVo.getReason() == 1) {
                    event.setCloseType(VideoEvent.CloseType.Timeout);
                }
                // 发出离开视频事件（自己）
                post(event);
            } else {
                Logger.d(TAG, "groupVideoCloseCallBack: GROUP_VIDEO_CLOSE");
                currentUserVo.setType(getContentType(currentUserVo));
                // 发出离开视频事件（别人）
                post(new VideoEvent(5, currentUserVo));
            }
            // Cleared on both branches, so a second close with nothing stored posts nothing.
            currentUserVo = null;
        }
    }

    // 视频缓存
    private Map<String, VideoInfo> videoInfoMap = new HashMap<>();

    // 关闭缓存中所有视频
    public void closeAllVideoInCache() {
        // Values are copied under the lock and the events are posted after it is released, so the
        // lock is not held while subscribers handle them. Entries stay in the map; showResult
        // clears it afterwards.
        List<VideoInfo> videoRemoveList = new ArrayList<>();
        synchronized (videoInfoMap) {
            for (VideoInfo videoInfo : videoInfoMap.values()) {
                videoRemoveList.add(videoInfo);
            }
        }

        for (VideoInfo videoInfo : videoRemoveList) {

            // The media user may be null; its type is then left unchanged and the event is still
            // posted carrying null.
            TGroupMediaUserVo groupVideoUserVo = videoInfo.mView.getMediaUser();
            if (groupVideoUserVo != null) {
                groupVideoUserVo.setType(getContentType(groupVideoUserVo));
            }
            // Teacher entries post code 5 and student entries code 6; desktop and file entries
            // post nothing.
            if (videoInfo.getType() == ContentInfo.Type.video_teacher) {
                Logger.d(TAG, "closeAllVideoInCache: GROUP_VIDEO_CLOSE");
                post(new VideoEvent(5, groupVideoUserVo));
            } else if (videoInfo.getType() == ContentInfo.Type.video_student) {
                Logger.d(TAG, "closeAllVideoInCache: USER_VIDEO_CLOSE");
                post(new VideoEvent(6, groupVideoUserVo));
            }
        }
        // 清空当前用户信息
        currentUserVo = null;
    }

    /**
     * Example: uid 1001 with video_teacher gives "1001video_teacher". Render tags use name()
     * instead of toString(); the two match unless the enum overrides toString.
     */
    private String buildVideoKey(ContentInfo.Type type, int uid) {
        return uid + type.toString();
    }

    private TGroupVideoProxy.VideoType toVideoType(ContentInfo.Type type) {
        // Both camera types map to real_time. A null type throws NullPointerException at the
        // switch.
        TGroupVideoProxy.VideoType videoType = TGroupVideoProxy.VideoType.real_time;
        switch (type) {
            case desktop:
                videoType = TGroupVideoProxy.VideoType.desktop;
                break;
            case file:
                videoType = TGroupVideoProxy.VideoType.file;
                break;
            case video_student:
                videoType = TGroupVideoProxy.VideoType.real_time;
                break;
            case video_teacher:
                videoType = TGroupVideoProxy.VideoType.real_time;
                break;
        }
        return videoType;
    }

    public VideoView createVideoView(ContentInfo.Type type, TGroupMediaUserVo videoUserInfo, Context context) {
        if (videoUserInfo == null) {
            return null;
        }

        synchronized (videoInfoMap) {
            String key = buildVideoKey(type, videoUserInfo.getUid());
            TGroupVideoProxy.VideoType videoType = toVideoType(type);

            // 如果已经存在，先关闭
            VideoInfo videoInfo = videoInfoMap.get(key);
            // An existing entry with the same uid and type is torn down first. The proxy is called
            // with the old entry's user id, its view is released and the entry is removed, so the
            // cache holds at most one view per key.
            if (videoInfo != null) {
                videoProxy.startVideo(videoType, videoInfo.getUserID());
                videoInfo.mView.release();

                videoInfoMap.remove(key);
            }

            // 创建新视频并加入缓存
            VideoView videoView = new VideoView(context);
            ContentInfo info = new ContentInfo(type, videoUserInfo.getUid());
            videoInfo = new VideoInfo(info, videoView);
            // The view is cached before rendering starts, so closeVideo and closeAllVideoInCache
            // can find it.
            videoInfoMap.put(key, videoInfo);

            // 创建视频渲染控件
            View render = videoProxy.createView(context);
            render.setTag(videoUserInfo.getUid() + type.name());

            // 打开视频
            String hintText = context.getString(R.string.live_real_video_hint);

            // The default real-video hint is replaced by the prepare hint for the local user, and
            // desktop and file types then override both. Example: the local user sharing a desktop
            // gets the desktop hint.
            if (videoUserInfo.getUid() == UserManager.getInstance().getCurrentUid()) {
                hintText = context.getString(R.string.live_video_prepare_hint);
            }

            switch (type) {
                case desktop:
                    hintText = context.getString(R.string.live_desktop_video_hint);
                    break;
                case file:
                    hintText = context.getString(R.string.live_media_video_hint);
                    break;
            }
            videoView.bindVideo(videoUserInfo, render, hintText);
            videoProxy.startVideoInView(videoType, videoUserInfo.getUid(), render);
            return videoView;
        }
    }

    /**
     * 关闭视频
     *
     * @param type   视频类型
     * @param userId 用户id
     */
    public void closeVideo(ContentInfo.Type type, int userId) {
        // The proxy is called even when nothing is cached for the key, and removing a missing key
        // does nothing, so a repeated close only repeats the proxy call.
        synchronized (videoInfoMap) {
            String key = buildVideoKey(type, userId);
            TGroupVideoProxy.VideoType videoType = toVideoType(type);
            videoProxy.startVideo(videoType, userId);
            // 如果已经存在，先关闭
            VideoInfo videoInfo = videoInfoMap.get(key);
            if (videoInfo != null) {
                videoInfo.mView.release();
            }
            videoInfoMap.remove(key);
        }
    }

    /**
     * 创建准备中视频
     */
    public VideoView createPrepareVideoView(ContentInfo.Type type, TGroupMediaUserVo videoUserInfo, Context context) {
        // Unlike createVideoView, the view is not cached, so closeVideo and showResult never
        // release it and the caller owns its lifetime. The hint is the prepare hint for every
        // type.
        if (videoUserInfo == null) {
            return null;
        }

        TGroupVideoProxy.VideoType videoType = toVideoType(type);

        // 创建新视频（不加入缓存）
        VideoView videoView = new VideoView(context);
        // 创建视频渲染控件
        View render = videoProxy.createView(context);
        render.setTag(videoUserInfo.getUid() + type.name());

        // 打开视频
        String hintText = context.getString(R.string.live_video_prepare_hint);

        videoView.bindVideo(videoUserInfo, render, hintText);
        videoProxy.startVideoInView(videoType, videoUserInfo.getUid(), render);

        return videoView;
    }

    public void releaseVideo(ContentInfo.Type type, int userId) {
        // Only calls the proxy and leaves videoInfoMap untouched, so a cached view for the same
        // key stays in the cache.
        TGroupVideoProxy.VideoType videoType = toVideoType(type);
        videoProxy.startVideo(videoType, userId);
    }

    /**
     * 是否打开自己视频
     */
    public boolean isLocalVideoOpen() {
        // True only while the stored open user has the local uid reported by UserManager.
        if (currentUserVo == null) {
            return false;
        }

        return currentUserVo.getUid() == UserManager.getInstance().getCurrentUid();
    }
    
    @Override
    public void showResult(Object o) {
        // Order matters. Setting released and unregistering happen first under the manager lock,
        // so neither a callback nor a pending fetch result can re-register afterwards. Close
        // events for cached views come next and are followed by event code 11; only then is the
        // cache emptied and the parent's showResult run.
        synchronized (this) {
            released = true;
            unregisterCallbacks();
        }

        closeAllVideoInCache();

        post(new VideoEvent(11));

        synchronized (videoInfoMap) {
            videoInfoMap.clear();
        }

        super.showResult(o);
    }

    private ContentInfo.Type getContentType(TGroupMediaUserVo value) {
        // Defaults to video_student; only a non-null value whose uid equals a set teacherUid
        // becomes video_teacher.
        ContentInfo.Type type = ContentInfo.Type.video_student;
        if (value != null && teacherUid != null) {
            if (value.getUid() == teacherUid) {
                type = ContentInfo.Type.video_teacher;
            }
        }
        return type;
    }

    /**
     * 请求打开视频
     */
    public void requestOpenVideo(int classId) {
        videoLoader.fetchUserCount(classId, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                handleUserCount(integer);
            }

            public void handleUserCount(Integer integer) {
            }

            @Override
            public void onFailure(Integer integer, String s) {
            }
        });
    }

    /**
     * 请求关闭视频
     */
    public void requestCloseVideo(int classId) {
        videoLoader.fetchStatus(classId, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                handleStatus(integer);
            }

            public void handleStatus(Integer integer) {
            }

            @Override
            public void onFailure(Integer integer, String s) {
            }
        });
    }


    /** The room that hears this manager's VideoEvents (its subscriber methods). */
    public void attach(Object room) {
        showData(room);
    }

    /**
     * Sends an event built elsewhere through the same post used by this manager's own handlers.
     */
    public void dispatchVideoEvent(VideoEvent event) {
        post(event);
    }
}
