/*
 * Keeps one lazily created, process-wide store of chat, whiteboard, recording and live-room flags,
 * plus per-group and per-member maps that other screens read and write. Most flags are plain
 * fields set and read without locking. The whiteboard history list is guarded by a ReentrantLock
 * and mirrored to AppPreferences as JSON. The sharing flag uses the instance monitor, and the
 * member, read-position, switch and live-group collections are concurrent or synchronized.
 * loadHistory must run before updateHistory, because an update on a still-null list saves a new
 * list holding only the new entry, which replaces what storage held.
 */
package app.proto;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.tgroup.object.TGroupBoardHistoryStatusVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

//Singleton holding chat state.
public class ChatStateService {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile ChatStateService instance = null;

    /**
     * -1 means no group is pending, and clearPendingGroupId puts that value back.
     */
    private long pendingGroupId = -1;
    private boolean boardOpen = false;
    private boolean historyEnabled = true;
    private long historyVideoId = -1;

    /**
     * Written only by setRecording: the caller's time when recording began, or -1 while not
     * recording.
     */
    private long recordStartTime = -1;
    private boolean boardLocked = false;
    private boolean voiceMuted = false;
    private boolean recording = false;
    private boolean notifyEnabled = true;
    private boolean videoShared = false;
    private boolean microphoneOn = false;
    private boolean cameraOn = false;
    /**
     * A program plays in a web page opened from the room (its media JS call sets it); the page
     * closing clears it.
     */
    private boolean programPlaying = false;
    /**
     * The user holds a mic in the live room, as the last mic list showed.
     */
    private boolean onMic = false;

    /**
     * setMaxHistorySize accepts only positive values, so this stays at least 1 and starts at 10.
     */
    private int maxHistorySize = 10;

    //first: groupid, second: groupboard opened;
    private Map<Long, Boolean> groupBoardOpen = new HashMap();

    /**
     * Group id to video id; getGroupVideoId answers -1 for any group without an entry.
     */
    private Map<Long, Long> groupVideoIds = new HashMap<>();

    /**
     * Stays null until loadHistory finds stored JSON or updateHistory creates it; read and written
     * only while holding lock.
     */
    private List<TGroupBoardHistoryStatusVo> historyList;

    private ReentrantLock lock = new ReentrantLock();

    private boolean loading = false;
    private boolean refreshing;

    /**
     * Boxed, but it starts at false and is only assigned from a primitive, so unboxing in
     * getSharing never meets null.
     */
    private Boolean sharing = false;

    // 记录组内各成员角色
    private Map<Long, Integer> memberRoles = new ConcurrentHashMap<>();

    // 记录被禁言状态
    private Map<Long, Boolean> memberMuted = new ConcurrentHashMap<>();

    private Map<String, String> extras;

    private boolean paused;
    private boolean ready;
    private boolean mediaStopped;

    //volume level map
    private Map<Long, Integer> memberVolumes = new ConcurrentHashMap<>();

    /**
     * A plain HashSet with no synchronization, unlike the concurrent maps around it.
     */
    private Set<Long> pendingUsers = new HashSet<>();

    /**
     * User id to speaking flag; isSpeaking falls back to false for users without an entry.
     */
    private LongSparseArray<Boolean> speakingUsers = new LongSparseArray<>();

    //CountDownLatch to notify waiting threads
    CountDownLatch readyLatch = null;


    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private ChatStateService(){
    }

    public boolean isBoardOpen() {
        return boardOpen;
    }

    public void setBoardOpen(boolean boardOpen) {
        this.boardOpen = boardOpen;
    }

    public long getPendingGroupId() {
        return pendingGroupId;
    }

    public void setPendingGroupId(long pendingGroupId) {
        this.pendingGroupId = pendingGroupId;
    }

    public void clearPendingGroupId() {
        this.pendingGroupId = -1;
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the class
     * lock, stops two threads that both saw null from each creating one.
     */
    public static ChatStateService getInstance() {
        if (instance == null) {
            synchronized (ChatStateService.class) {
                if (instance == null) {
                    instance = new ChatStateService();
                }
            }
        }
        return instance;
    }

    public boolean isHistoryEnabled() {
        return historyEnabled;
    }

    public void setHistoryEnabled(boolean historyEnabled) {
        this.historyEnabled = historyEnabled;
    }

    public long getHistoryVideoId() {
        return historyVideoId;
    }

    public void setHistoryVideoId(long historyVideoId) {
        this.historyVideoId = historyVideoId;
    }

    public boolean isVoiceMuted() {
        return voiceMuted;
    }

    public void setVoiceMuted(boolean voiceMuted) {
        this.voiceMuted = voiceMuted;
    }

    public boolean isBoardLocked() {
        return boardLocked;
    }

    public void setBoardLocked(boolean boardLocked) {
        this.boardLocked = boardLocked;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * The time is kept only when recording starts: setRecording(true, 1500) stores 1500, while
     * setRecording(false, 1500) stores -1 and ignores the argument.
     */
    public void setRecording(boolean recording, long current) {
        this.recording = recording;
        if (this.recording) {//begin
            this.recordStartTime = current;
        }
        else
        {
            this.recordStartTime = -1;
        }
    }

    public long getRecordStartTime() {
        return recordStartTime;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean enabled) {
        this.notifyEnabled = enabled;
    }

    public boolean isVideoShared() {
        return videoShared;
    }

    public void setVideoShared(boolean videoShared) {
        this.videoShared = videoShared;
    }

    public boolean isMicrophoneOn() {
        return microphoneOn;
    }

    public void setMicrophoneOn(boolean microphoneOn) {
        this.microphoneOn = microphoneOn;
    }

    public boolean isOnMic() {
        return onMic;
    }

    public void updateOnMicState(boolean onMic) {
        this.onMic = onMic;
    }

    public boolean isProgramPlaying() {
        return programPlaying;
    }

    public void setProgramPlaying(boolean programPlaying) {
        this.programPlaying = programPlaying;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
    }

    public int getMaxHistorySize() {
        return maxHistorySize;
    }

    public void setMaxHistorySize(int maxHistorySize) {
        // Zero or negative sizes are ignored, and the previous value is kept.
        if (maxHistorySize > 0) {
            this.maxHistorySize = maxHistorySize;
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setGroupBoardOpen(long groupId, boolean open) {
        groupBoardOpen.put(groupId, open);
    }

    /**
     * Absent groups give false; checking containsKey first avoids unboxing a null from get.
     */
    public boolean isGroupBoardOpen(long groupId) {
        if (groupBoardOpen.containsKey(groupId)) {
            return groupBoardOpen.get(groupId);
        } else {
            return false;
        }
    }

    public void clearGroupBoardOpen() {
        groupBoardOpen.clear();
    }

    public void setGroupVideoId(long groupId, long videoId) {
        groupVideoIds.put(groupId, videoId);
    }

    public long getGroupVideoId(long groupId) {
        if (groupVideoIds.containsKey(groupId)) {
            return groupVideoIds.get(groupId);
        } else {
            return -1;
        }
    }

    public void clearGroupVideoIds() {
        groupVideoIds.clear();
    }


    /**
     * Reads storage only while the list is still null, so a second call, or a call after
     * updateHistory created the list, leaves memory as it is. Missing or empty JSON leaves the
     * list null.
     */
    public void loadHistory() {
        lock.lock();
        try {
            if (historyList == null) {
                String json = AppPreferences.getInstance().getGroupBoardInfo();
                if (!TextUtils.isEmpty(json)) {
                    historyList = JsonUtils3.fromJsonType(json,
                            new TypeToken<List<TGroupBoardHistoryStatusVo>>() { }.getType());
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null argument is ignored. When the list is null or empty, it is replaced by a new list
     * holding only vo. Otherwise every entry with the same group id gets vo's video id and board
     * flag, because the loop does not break. If no entry matches, vo is appended. In both cases
     * the whole list is then saved.
     */
    public void updateHistory(TGroupBoardHistoryStatusVo vo) {
        if (vo == null) {
            return;
        }

        lock.lock();
        try {
            if (historyList == null || historyList.size() <= 0) {
                historyList = new ArrayList<>();
                historyList.add(vo);
            } else {
                boolean exist = false;
                for (TGroupBoardHistoryStatusVo groupBoardHistoryStatusVo : historyList) {
                    // An existing entry is updated in place, so earlier references to it see the
                    // new values and the list keeps its order.
                    if (groupBoardHistoryStatusVo.getGroupId().equals(vo.getGroupId())) {
                        groupBoardHistoryStatusVo.setHistoryVideoId(vo.getHistoryVideoId());
                        groupBoardHistoryStatusVo.setBoardOpen(vo.isBoardOpen());
                        exist = true;
                    }
                }

                if (!exist) {
                    historyList.add(vo);
                }
            }

            // Each update serializes and stores the whole list; if serialization yields empty
            // text, the stored JSON is left as it was.
            String json = JsonUtils3.toJson2(historyList);
            if (!TextUtils.isEmpty(json)) {
                AppPreferences.getInstance().setGroupBoardInfo(json);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Never returns null: with no list or no match, the caller gets a fresh empty object. A match
     * is the list's own entry, so changes made to it alter memory but are saved only by a later
     * updateHistory.
     */
    public TGroupBoardHistoryStatusVo findHistory(String groupId) {
        TGroupBoardHistoryStatusVo vo = new TGroupBoardHistoryStatusVo();
        lock.lock();
        try {
            if (historyList != null) {

                for (TGroupBoardHistoryStatusVo h : historyList) {
                    if(h.getGroupId().equals(groupId))
                    {
                        vo = h;
                        break;
                    }
                }
            }
        }
        finally {
            lock.unlock();
        }

        return vo;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean v) {
        loading = v;
    }

    public void clearLoading() {
        loading = false;
    }

    /**
     * Reads under the instance monitor, the same one setSharing locks, so a write on one thread is
     * seen by the other.
     */
    public boolean getSharing() {
        synchronized (this) {
            return sharing;
        }
    }

    public void setSharing(boolean v) {
        synchronized (this) {
            sharing = v;
        }
    }

    /**
     * Each call replaces the latch with a new one of count one; a thread already waiting on the
     * old latch is not released by a later releaseLatch.
     */
    public void createLatch() {
        readyLatch = new CountDownLatch(1);
    }

    public void releaseLatch() {
        // Reads the field once into a local, so the null check and countDown act on the same
        // latch.
        CountDownLatch latch = readyLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Returns after at most three seconds whether or not releaseLatch was called, and returns at
     * once if no latch exists. An interrupt is printed and swallowed, so the thread's interrupt
     * status is left cleared.
     */
    public void awaitLatch() {
        CountDownLatch latch = readyLatch;
        if (latch != null) {
            try {
                latch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setMemberRole(long userId, int role) {
        memberRoles.put(userId, role);
    }

    /**
     * Members without a recorded role give -1.
     */
    public int getMemberRole(long userId) {
        if (memberRoles.containsKey(userId) && memberRoles.get(userId) != null) {
            return memberRoles.get(userId);
        } else {
            return -1;
        }

    }

    public void clearMemberRoles() {
        memberRoles.clear();
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isMediaStopped() {
        return mediaStopped;
    }

    public void setMediaStopped(boolean mediaStopped) {
        this.mediaStopped = mediaStopped;
    }

    /**
     * Answers the stored flag, or false for ids never set or already cleared, whereas isMuted only
     * tells whether an entry exists.
     */
    public boolean isMemberMuted(long userId) {
        if (memberMuted.containsKey(userId)) {
            return memberMuted.get(userId);
        } else {
            return false;
        }
    }

    public void setMemberMuted(long userId, boolean mute) {
        memberMuted.put(userId, mute);
    }

    /**
     * Muted at all: setMemberMuted was called for the id (its flag tells a forever mute from a
     * timed one) and clearMuted was not.
     */
    public boolean isMuted(long id) {
        return memberMuted.containsKey(id);
    }

    /**
     * Removes the entry, so both isMuted and isMemberMuted answer false afterwards.
     */
    public void clearMuted(long id) {
        memberMuted.remove(id);
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void addPendingUser(long userId) {
        pendingUsers.add(userId);
    }

    public void removePendingUser(long userId) {
        pendingUsers.remove(userId);
    }

    public boolean isPendingUser(long userId) {
        return pendingUsers.contains(userId);
    }

    /**
     * LongSparseArray is not thread-safe, so these calls need a single calling thread.
     */
    public void setSpeaking(long userId, boolean isSpeaking) {
        speakingUsers.put(userId, isSpeaking);
    }

    public void removeSpeaking(long userId) {
        speakingUsers.remove(userId);
    }

    public boolean isSpeaking(long userId) {
        return speakingUsers.get(userId, false);
    }

    public void setMemberVolume(long userId, int volume) {
        memberVolumes.put(userId, volume);
    }

    /**
     * Members without a recorded volume give 0.
     */
    public int getMemberVolume(long userId) {
        return memberVolumes.get(userId) != null ? memberVolumes.get(userId) : 0;
    }

    // The chat screen in front (setActive) and its subject; the groups whose missing range is being
    // loaded; the newest played voice message per group.
    private boolean chatActive;
    /**
     * -1 until setCurrentSubject is called.
     */
    private long currentSubjectId = -1;
    private final Set<Long> slipGroups = Collections.synchronizedSet(new HashSet<Long>());
    private final Map<Long, Long> lastReadServerIds = new ConcurrentHashMap<>();

    public void setActive(boolean active) {
        this.chatActive = active;
    }

    public boolean isViewingChat() {
        return chatActive;
    }

    public void setCurrentSubject(long subjectId) {
        this.currentSubjectId = subjectId;
    }

    public long getCurrentSubjectId() {
        return currentSubjectId;
    }

    public boolean isSlipInProgress(long groupId) {
        return slipGroups.contains(groupId);
    }

    /**
     * true adds the group and false removes it; adding twice still leaves one entry, and removing
     * an absent group does nothing.
     */
    public void setSlipInProgress(long groupId, boolean inProgress) {
        if (inProgress) {
            slipGroups.add(groupId);
        } else {
            slipGroups.remove(groupId);
        }
    }

    public void setLastReadServerId(long groupId, long serverMsgId) {
        lastReadServerIds.put(groupId, serverMsgId);
    }

    public long getLastReadServerId(long groupId) {
        Long id = lastReadServerIds.get(groupId);
        // Groups with no recorded id give 0.
        return id == null ? 0 : id;
    }

    /** Extra parameters of a scheme that opens a group, read once by the group screen that opens. */
    private Map<String, String> pendingParams;

    public Map<String, String> getPendingParams() {
        return pendingParams;
    }

    public void setPendingParams(Map<String, String> params) {
        pendingParams = params;
    }

    // The live class room's own flags (GroupLiveFragment).
    /** The one-time text tip of the whiteboard is still to be shown. */
    private boolean shown;
    private boolean liveVisible;
    private boolean minimized;
    private boolean playingContent;
    private boolean interactionPaused;
    private boolean flowRegistered;
    /**
     * Starts true, so the end tip shows until setShowLiveEndTip(false).
     */
    private boolean showLiveEndTip = true;
    private boolean cameraCommandeered;
    private boolean callModeLocked;
    private boolean blacklistLocked;
    private boolean twoWayVideo;
    /** The groups whose live session (chat, flow) is active. */
    private final Set<Long> activeLiveGroups = Collections.synchronizedSet(new HashSet<Long>());

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /** The room is on screen. */
    public void setLiveVisible(boolean liveVisible) {
        this.liveVisible = liveVisible;
    }

    public void setMinimized(boolean minimized) {
        this.minimized = minimized;
    }

    /** A user's content was showing when the room was left. */
    public void setPlayingContent(boolean playingContent) {
        this.playingContent = playingContent;
    }

    public boolean isInteractionPaused() {
        return interactionPaused;
    }

    public void setInteractionPaused(boolean interactionPaused) {
        this.interactionPaused = interactionPaused;
    }

    public void setFlowRegistered(boolean flowRegistered) {
        this.flowRegistered = flowRegistered;
    }

    public boolean shouldShowLiveEndTip() {
        return showLiveEndTip;
    }

    public void setShowLiveEndTip(boolean showLiveEndTip) {
        this.showLiveEndTip = showLiveEndTip;
    }

    public boolean isCameraCommandeered() {
        return cameraCommandeered;
    }

    public boolean isCallModeLocked() {
        return callModeLocked;
    }

    public boolean isBlacklistLocked() {
        return blacklistLocked;
    }

    public boolean isTwoWayVideo() {
        return twoWayVideo;
    }

    /** Video code 11: the room's video state starts over. */
    public void resetVideoState() {
        // Only these two flags are reset; camera, microphone and the other room flags keep their
        // values.
        videoShared = false;
        twoWayVideo = false;
    }

    /**
     * Membership in activeLiveGroups is the only state here; updateChatState and setLiveActive
     * both delegate to this method.
     */
    public void setChatActive(boolean active, long groupId) {
        if (active) {
            activeLiveGroups.add(groupId);
        } else {
            activeLiveGroups.remove(groupId);
        }
    }

    public void updateChatState(boolean active, long groupId) {
        setChatActive(active, groupId);
    }

    public void setLiveActive(boolean active, long groupId) {
        setChatActive(active, groupId);
    }

    /** A live room is open and active, so the live group can be opened again. */
    public boolean isAvailable() {
        // True while at least one group remains in the set.
        return !activeLiveGroups.isEmpty();
    }

    /** An account change (login or visitor): the last account's group states are forgotten. */
    public void prepare() {
        // Clears the pending group and the role, mute, volume, board and video maps.
        // activeLiveGroups and switchIds are cleared by the account listener instead, and the
        // history list, slip groups and read ids are kept.
        clearPendingGroupId();
        clearMemberRoles();
        memberMuted.clear();
        memberVolumes.clear();
        clearGroupBoardOpen();
        clearGroupVideoIds();
    }

    /** The floating live window (flow) shows a group whose live session is no longer active. */
    public boolean needReleaseFlow() {
        // A current group id of 0 means there is nothing to release. For example, with current
        // group 42 and active groups {7}, the answer is true; with {42}, it is false.
        long groupId = LoginStateHolder.INSTANCE.getCurrentGroupId();
        return groupId != 0 && !activeLiveGroups.contains(groupId);
    }

    /** The user each group's video queue last switched to (GroupNoticeConverter keeps it). */
    private final Map<Long, Integer> switchIds = new ConcurrentHashMap<>();

    /** -1 (no one) until the group's video queue is notified. */
    public int getSwitchId(long groupId) {
        Integer switchId = switchIds.get(groupId);
        return switchId == null ? -1 : switchId;
    }

    public void setSwitchId(long groupId, int switchId) {
        switchIds.put(groupId, switchId);
    }

    /** Forgets the live groups and video queues of an account that logged out or was switched. */
    private final AccountStateListener accountListener = new AccountStateListener(ListenerPriority.LOWEST) {
        // ListenerPriority.LOWEST is passed to the listener's constructor.
        @Override
        public void onLoggedOut() {
            activeLiveGroups.clear();
            switchIds.clear();
        }

        @Override
        public void onAccountChanged() {
            // An account change clears exactly what a logout clears.
            onLoggedOut();
        }
    };

    /** Called once by the live module's start (LiveModuleBridge.onAsyncTask). */
    public void registerCallbacks() {
        // accountListener is created with the singleton, so every call hands the registry the same
        // object.
        ListenerRegistry4.getInstance().addListener(accountListener);
    }
}
