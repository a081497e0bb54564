/*
 * Serves as a single in-process notification hub: producers call a delivery method, and the hub
 * passes the value to whatever listener a consumer registered earlier, or drops it when none is
 * registered. Listeners are held in four shapes. Single-slot fields are overwritten by each new
 * registration. String-keyed ConcurrentHashMap tables use either a decimal id or a composite key
 * from buildKey. Lists and sets broadcast one value to every member. Lazily created observables
 * are built under lockObject by a getter, and their paired delivery method does nothing until that
 * getter has run. Callback deliveries run on the calling thread, except play-state and task-result
 * events, which are posted to the Android main thread through RxJava.
 */
package app.proto;

import android.util.Pair;

import com.quavivik.ralnotor.business.content.vo.CourseStatusChangeNtfVo;
import com.quavivik.ralnotor.business.content.vo.NoticeInfoVo;
import com.quavivik.ralnotor.business.content.vo.ProgramReverseNtfVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeStartNtfVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeSubscribeNtfVo;
import com.quavivik.ralnotor.business.group.object.CourseScoreVo;
import com.quavivik.ralnotor.business.introandinterestgudie.NotifyDataForUserTags;
import com.quavivik.ralnotor.business.logic.object.DiscussNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.HomeNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.UserNotifyInfo;
import com.quavivik.ralnotor.business.main.object.RedDotVo;
import com.quavivik.ralnotor.business.person.object.CallFollowerNtfVo;
import com.quavivik.ralnotor.business.person.object.ProgramNtfVo;
import com.quavivik.ralnotor.business.tgroup.object.UserFollowRelationNotify;
import com.quavivik.ralnotor.model.business.InvitationCodeInfoVo;
import com.quavivik.ralnotor.model.business.LiveHotInfoVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.RatingCreateVo;
import com.quavivik.ralnotor.model.business.StudyRecordVo;
import com.quavivik.ralnotor.model.business.StudyVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.model.record.CourseBrowseVo;
import com.quavivik.ralnotor.model.search.HotWordData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All listener state is either static or held by the one object getInstance returns, so every
 * caller in the process shares the same registrations. The private constructor keeps other code
 * from building a second hub with separate instance fields.
 */
public class NotifyCenterImpl implements CloudNotifyApi, NotifyProxy, RedDotService {

    /**
     * Declared volatile so that a thread which skips the synchronized block in getInstance still
     * sees a fully constructed hub and not a partly built one.
     */
    private static volatile NotifyCenterImpl instance;
    /**
     * A zero-length array used only as a monitor. getInstance, every lazy observable getter and
     * setUnreadCount all lock on it, so they run one at a time against each other.
     */
    private static byte[] lockObject = new byte[0];

    /**
     * These lazily built observables stay null until their getter runs. Each paired delivery
     * method checks for null first, so notifications sent before that are lost, not queued.
     */
    private static DownloadStateObservable studyObservableField;
    private static CourseStatusObservable courseStatusObservable;
    private static DownloadStateObservable historyObservable;
    private static DownloadStateObservable unreadListObservable;
    private static DownloadStateObservable observableK;
    private static Callback3<Boolean> boolCallbackF;
    private static DownloadStateObservable observableJ;
    private static DownloadStateObservable ratingObservable;
    private static DownloadStateObservable browseObservable;
    private static HotWordObservable hotWordObservableField;
    private static DownloadStateObservable observableH;
    private static Callback3<HomeNotifyInfo> homeCallback;
    private static DownloadStateObservable studyObservable;
    private static DownloadStateObservable observableL;
    private static DownloadStateObservable stringObservableB;
    private static DownloadStateObservable intObservableB;
    private static IntObservable intObservableField;
    private static DownloadStateObservable observableM;
    private static Callback3<Boolean> boolCallback;
    private static StringObservable stringObservableField;
    private static DownloadStateObservable programmeReverseObservable;
    private static ProgrammeItemObservable programmeItemObservable;
    private static DownloadStateObservable stringObservableC;
    private static Callback3<HomeNotifyInfo> homeCallbackB;
    private static DownloadStateObservable longObservable;
    private static NotifyObservableI notifyObservableI;
    private static ProgrammeSubscribeObservable programmeSubscribeObservable;
    private static DownloadStateObservable dataChangeObservable;
    private static DownloadStateObservable boolObservable;
    private static CountObservable countObservableField;
    private static DownloadStateObservable studyRecordObservable;
    private static ChangeObservable intNotifyObservableField;
    private static ProgrammeStartObservable programmeStartObservable;
    private static DownloadStateObservable downloadObservable;
    private static DownloadStateObservable dataChangeObservable2;

    /**
     * Keyed callback tables. ConcurrentHashMap allows registration, removal and delivery from
     * different threads without extra locking. It throws NullPointerException for a null key or a
     * null value, and a second put under the same key replaces the first callback.
     */
    private static Map<String, Callback3<DiscussNotifyInfo>> discussCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<DiscussNotifyInfo>> discussCallbacksB = new ConcurrentHashMap<>();
    private static Map<String, Callback3<GroupNotifyInfo>> groupCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<GroupNotifyInfo>> groupCallbacksB = new ConcurrentHashMap<>();
    private static Vector<Callback3<GroupNotifyInfo>> groupCallbackList = new Vector<>();
    private static Map<String, Callback3<GroupNotifyInfo>> groupCallbacksC = new ConcurrentHashMap<>();
    private static Map<String, Callback3<GroupNotifyInfo>> groupCallbacksD = new ConcurrentHashMap<>();
    private static Vector<Callback3<GroupNotifyInfo>> groupCallbackListB = new Vector<>();
    private static Map<String, Callback3<Long>> longCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<Boolean>> boolCallbacks = new ConcurrentHashMap<>();
    /**
     * Single-slot callbacks. A new registration silently overwrites the old one, and clearing the
     * slot back to null turns later deliveries into no-ops.
     */
    private static Callback3<DiscussNotifyInfo> discussCallback = null;
    private static Callback3<Boolean> boolCallbackC = null;
    private static Callback3<UserNotifyInfo> userNotifyCallback = null;
    private static Map<String, Callback3<List<MessageVo>>> messageListCallbacks = new ConcurrentHashMap<>();
    private static Callback3<UserInfoVo> userInfoCallback = null;
    private static Callback3<String> stringCallback = null;
    private static Callback3<Integer> intCallback = null;
    private static Callback3<String> stringCallbackB = null;
    private static Callback3<Boolean> boolCallbackB = null;
    private static Map<String, Callback3<GroupNotifyInfo>> groupCallbacksE = new ConcurrentHashMap<>();
    /**
     * A plain ArrayList: the same callback added twice is called twice per setVisible, and remove
     * drops only the first match.
     */
    private static List<Callback3<Boolean>> boolCallbackList = new ArrayList<>();
    private static Callback3<Integer> intCallbackA = null;
    private static Callback3<Integer> intCallbackB = null;
    private static List<Callback3<Integer>> intCallbackList = new ArrayList<>();
    private static Map<String, Callback3<Boolean>> boolCallbacksC = new ConcurrentHashMap<>();
    private static Callback3<Integer> intCallbackC = null;
    private static List<Callback3<CallFollowerNtfVo>> followerCallbackList = new ArrayList<>();
    private static Callback3<ProgramNtfVo> programCallback = null;
    private static Map<String, Callback3<Pair<String, Integer>>> pairCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<String>> stringCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<Pair<Integer, Integer>>> pairCallbacksB = new ConcurrentHashMap<>();
    private static Callback3<LiveHotInfoVo> liveHotCallback = null;
    private static Callback3<Boolean> boolCallbackH = null;
    private static Map<String, Callback3<Integer>> intCallbacks = new ConcurrentHashMap<>();
    private static NotifyObservableC observableC = null;
    private static NotifyObservableD observableD = null;
    private static Map<String, Callback3<MessageVo>> messageCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<String>> stringCallbacksB = new ConcurrentHashMap<>();
    private static Map<String, Callback3<TaskInfo>> taskCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<String>> stringCallbacksC = new ConcurrentHashMap<>();
    private static Map<String, Callback3<RatingCreateVo>> ratingCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<Boolean>> boolCallbacksD = new ConcurrentHashMap<>();
    private static List<Callback3<String>> stringCallbackList = new ArrayList<>();
    private static Map<String, Callback3<MessageVo>> messageCallbacksB = new ConcurrentHashMap<>();
    private static Map<String, Callback3<List<MessageVo>>> messageListCallbacksB = new ConcurrentHashMap<>();
    /**
     * A HashSet, so registering an equal callback twice keeps a single entry that is called once
     * per setEnabled. Iteration order is unspecified.
     */
    private static Set<Callback3<Boolean>> boolCallbackSet = new HashSet<>();
    private static Map<String, Callback3<List<MessageVo>>> messageListCallbacksC = new ConcurrentHashMap<>();
    /**
     * Ids used as membership flags: removeMessage adds one, updateById removes one and isPresent
     * tests for one. Adding an id that is already present changes nothing.
     */
    private static Set<Long> longSet = new HashSet<>();
    private static Callback3<Boolean> boolCallbackE = null;
    private static Map<String, Callback3<CourseScoreVo>> courseScoreCallbacks = new ConcurrentHashMap<>();
    /**
     * These fields belong to the instance rather than the class, but the private constructor and
     * getInstance leave one instance, so they are shared across callers just like the static ones.
     */
    private Callback3<InvitationCodeInfoVo> invitationCallback;
    private InvitationObservable invitationObservableField;
    private Callback3<NoticeInfoVo> noticeCallback;
    private ObjectObservable objectObservableField;
    private NotifyObservableF progressObservable;
    private NotifyObservableH notifyObservableH;
    private ChangeNotifyObservable subscribeObservableField;
    private SensitiveCheckObservable messageObservableField;
    private RedDotObservable redDotObservableField;
    private NotifyObservableH folderObservable;
    private NotifyObservableI resultObservable;
    private InterestGuideListener interestGuideListener;
    private NotifyObservableA notifyObservableField;
    private NotifyObservableB notifyObservableFieldB;
    private UserFollowObservable userFollowObservableField;
    private Callback3<PlayStateInfo> playStateCallback = null;
    private Callback3<TaskResultInfo> taskResultCallback = null;
    /**
     * Wrapped by Collections.synchronizedSet, whose monitor is the set itself. fetchUserTags,
     * fetchTagHistory and handleTags also lock on the set, so their compound steps cannot
     * interleave with one another.
     */
    Set<Callback3<NotifyDataForUserTags>> interestGuideCallbacks = Collections.synchronizedSet(new HashSet<Callback3<NotifyDataForUserTags>>());
    private Callback3<Integer> intCallbackD = null;

    private NotifyCenterImpl(){}
    /**
     * Double-checked locking. The outer null test skips the lock once the hub exists, and the
     * inner test stops two threads that both saw null from each creating a hub.
     */
    public static NotifyCenterImpl getInstance(){
        if(instance==null){
            synchronized (lockObject){
                if(instance==null){
                    instance = new NotifyCenterImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Puts the wrapped callback in the homeCallbackB slot, replacing any earlier one. doneLoading,
     * load and showHomeNotice deliver to this slot, and init empties it.
     */
    @Override
    public void fetchHome(Callback3<HomeNotifyInfo> callback) {
        homeCallbackB = CallbackWrapper.wrap(callback);
    }

    @Override
    public void init() {
        homeCallbackB = null;
    }

    /**
     * Builds a fresh HomeNotifyInfo tagged Reload on each call. load does the same with
     * CacheChanged, so a single listener can tell the two cases apart by notify type.
     */
    @Override
    public void doneLoading() {
        if (homeCallbackB != null) {
            HomeNotifyInfo homeNotify = new HomeNotifyInfo();
            homeNotify.setNotifyType(HomeNotifyInfo.NotifyType.Reload);
            homeCallbackB.onResult(homeNotify);
        }
    }

    @Override
    public void load() {
        if (homeCallbackB != null) {
            HomeNotifyInfo homeNotify = new HomeNotifyInfo();
            homeNotify.setNotifyType(HomeNotifyInfo.NotifyType.CacheChanged);
            homeCallbackB.onResult(homeNotify);
        }
    }

    /**
     * Forwards the caller's own HomeNotifyInfo unchanged, whatever its notify type, to the
     * homeCallbackB slot.
     */
    @Override
    public  void showHomeNotice(HomeNotifyInfo notifyInfo) {
        if (homeCallbackB != null) {
            homeCallbackB.onResult(notifyInfo);
        }
    }

    /**
     * A second home slot, independent of homeCallbackB: reset clears it, close sends a newly built
     * Reload notice and handleHome forwards the caller's notice. A listener in one slot never
     * hears events sent to the other.
     */
    @Override
    public void fetchHomeNotify(Callback3<HomeNotifyInfo> callback) {
        homeCallback = CallbackWrapper.wrap(callback);
    }

    @Override
    public void reset() {
        homeCallback = null;
    }

    @Override
    public void close() {
        if (homeCallback != null) {
            HomeNotifyInfo homeNotify = new HomeNotifyInfo();
            homeNotify.setNotifyType(HomeNotifyInfo.NotifyType.Reload);
            homeCallback.onResult(homeNotify);
        }
    }

    @Override
    public void handleHome(HomeNotifyInfo homeNotifyInfo){
        if (homeCallback != null) {
            homeCallback.onResult(homeNotifyInfo);
        }
    }

    /**
     * Ties this list listener to one subject triple through buildKey. loadMessages removes it,
     * while sendMessages and isReady look it up. Any Exception from the put, for example a
     * NullPointerException for a null value, is logged rather than thrown.
     */
    @Override
    public void fetchMessages(int subjectType,int category,long subjectId,Callback3<List<MessageVo>> callback){
        try{
            messageListCallbacks.put(buildKey(subjectType,category,subjectId),CallbackWrapper.wrap(callback));
        }catch (Exception ex){
            Logger4.error(ex.getMessage());
        }
    }

    @Override
    public void loadMessages(int subjectType,int category,long subjectId){
        try{
            messageListCallbacks.remove(buildKey(subjectType,category,subjectId));
        }catch (Exception ex){
            Logger4.error(ex.getMessage());
        }
    }

    /**
     * Builds the same key as fetchMessages and hands off to dispatchMessages. For example,
     * sendMessages(1, 2, 30L, list) reaches only a callback registered under "1_2_30"; a triple
     * with no registration delivers nothing.
     */
    @Override
    public void sendMessages(int subjectType,int category,long subjectId,List<MessageVo> list){
        String key = buildKey(subjectType,category,subjectId);
        this.dispatchMessages(key,list);
    }

    /**
     * Uses a separate table from messageListCallbacks. One triple can therefore hold a
     * single-message listener here and a list listener there without either replacing the other.
     */
    @Override
    public void loadMessage(int subjectType,int category,long subjectId,Callback3<MessageVo> callback){
        try{
            messageCallbacksB.put(buildKey(subjectType,category,subjectId),CallbackWrapper.wrap(callback));
        }catch (Exception ex){
            Logger4.error(ex.getMessage());
        }
    }

    @Override
    public void handleEvent(int subjectType,int category,long subjectId){
        try{
            messageCallbacksB.remove(buildKey(subjectType,category,subjectId));
        }catch (Exception ex){
            Logger4.error(ex.getMessage());
        }
    }

    /**
     * Both the lookup and the callback run inside the try, so an Exception thrown by the listener
     * is printed and never reaches the caller.
     */
    @Override
    public void handleMessage(int subjectType,int category,long subjectId,MessageVo message){
        try{
            String key = buildKey(subjectType,category,subjectId);
            Callback3<MessageVo> callback = messageCallbacksB.get(key);
            if(callback!=null){
                callback.onResult(message);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * This slot is fed by reload, which only ever sends true; enableAll clears it. fetchFlag,
     * checkFlag and stop below follow the same pattern with the boolCallback slot.
     */
    @Override
    public void observeReload(Callback3<Boolean> callback) {
        boolCallbackF = CallbackWrapper.wrap(callback);
    }

    @Override
    public void enableAll() {
        boolCallbackF = null;
    }

    @Override
    public void reload() {
        if (boolCallbackF != null) {
            boolCallbackF.onResult(true);
        }
    }

    @Override
    public void fetchFlag(Callback3<Boolean> callback) {
        boolCallback = CallbackWrapper.wrap(callback);
    }

    @Override
    public void checkFlag() {
        boolCallback = null;
    }

    @Override
    public void stop() {
        if (boolCallback != null) {
            boolCallback.onResult(true);
        }
    }

    /**
     * Discussion slot: reconnect clears it, and showDiscuss passes its argument through unchanged.
     */
    @Override
    public  void notifyDiscuss(Callback3<DiscussNotifyInfo> callback) {
        discussCallback = CallbackWrapper.wrap(callback);
    }

    @Override
    public void reconnect() {
        discussCallback = null;
    }

    @Override
    public  void showDiscuss(DiscussNotifyInfo discussNotify) {
        if (discussCallback != null) {
            discussCallback.onResult(discussNotify);
        }
    }

    /**
     * The shared delivery path for sendMessages. A missing key means no listener and nothing
     * happens. An Exception from the callback is printed, not rethrown, so sendMessages returns
     * normally either way.
     */
    private void dispatchMessages(String key,List<MessageVo> list){
        try{
            Callback3<List<MessageVo>> callback = messageListCallbacks.get(key);
            if(callback!=null){
                callback.onResult(list);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Creates the NotifyObservableA on the first call and returns the same object afterwards. Both
     * the check and the return sit inside the lock, so two threads making the first call at the
     * same time receive one shared object.
     */
    @Override
    public NotifyObservableA getFilter() {
        synchronized (lockObject) {
            if(notifyObservableField==null){
                notifyObservableField = new NotifyObservableA();
            }
            return notifyObservableField;
        }
    }

    /**
     * Does nothing until getFilter has run at least once, because the field is still null until
     * then; observers get a no-argument notify.
     */
    @Override
    public void sync() {
        if(notifyObservableField!=null){
            notifyObservableField.notifyObservers();
        }
    }

    /**
     * Boolean slot cleared by requestRefresh and fed by clearNotify, which sends only true.
     */
    @Override
    public void fetchBool(Callback3<Boolean> callback) {
        boolCallbackC = CallbackWrapper.wrap(callback);
    }

    @Override
    public void requestRefresh() {
        boolCallbackC = null;
    }

    @Override
    public void clearNotify() {
        if (boolCallbackC != null) {
            boolCallbackC.onResult(true);
        }
    }

    /**
     * Returns true only between fetchMessages and loadMessages for this exact triple. It does not
     * consult the other message tables, and an Exception during the check yields false.
     */
    @Override
    public boolean isReady(int subjectType, int category, long subjectId) {
        try{
            return messageListCallbacks.containsKey(buildKey(subjectType,category,subjectId));
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * User slot: dismiss clears it and notifyUser forwards its argument.
     */
    @Override
    public void reloadUser(Callback3<UserNotifyInfo> callback) {
        userNotifyCallback = CallbackWrapper.wrap(callback);
    }

    @Override
    public void dismiss() {
        userNotifyCallback = null;
    }

    @Override
    public  void notifyUser(UserNotifyInfo notifyInfo) {
        if (userNotifyCallback != null) {
            userNotifyCallback.onResult(notifyInfo);
        }
    }

    /**
     * Turns the long id into its decimal string, so 42L is stored under "42". showGroupNotify
     * finds it by converting getGroupId of the incoming info the same way, and loadById removes
     * it.
     */
    @Override
    public  void fetchNotifyInfo(long id, Callback3<GroupNotifyInfo> callback) {
        groupCallbacks.put(String.valueOf(id),CallbackWrapper.wrap(callback));
    }

    @Override
    public void loadById(long groupId) {
        groupCallbacks.remove(String.valueOf(groupId));
    }

    /**
     * A null notifyInfo throws NullPointerException at getGroupId, before either UI refresh runs.
     */
    @Override
    public  void showGroupNotify(GroupNotifyInfo notifyInfo) {
        Callback3<GroupNotifyInfo> callback = groupCallbacks.get(String.valueOf(notifyInfo.getGroupId()));
        if(callback!=null){
            callback.onResult(notifyInfo);
        }
        // The group view and its users are refreshed on every group notify, whether or not a
        // per-group callback is registered.
        ProxyFactory.getInstance().getUiNotifier().refreshGroupView();
        ProxyFactory.getInstance().getUiNotifier().refreshGroupUsers();
    }

    /**
     * Uses groupCallbacksB, a table separate from groupCallbacks. handleGroupNotify delivers from
     * it and, unlike showGroupNotify, triggers no group view or user refresh.
     */
    @Override
    public void loadGroupNotify(long groupId, Callback3<GroupNotifyInfo> callback) {
        groupCallbacksB.put(String.valueOf(groupId),CallbackWrapper.wrap(callback));
    }

    @Override
    public  void removeById(long groupId) {
        groupCallbacksB.remove(String.valueOf(groupId));
    }

    @Override
    public  void handleGroupNotify(GroupNotifyInfo notifyInfo) {
        Callback3<GroupNotifyInfo> callback = groupCallbacksB.get(String.valueOf(notifyInfo.getGroupId()));
        if(callback!=null){
            callback.onResult(notifyInfo);
        }
    }

    /**
     * Integer slot: unlock clears it and setType boxes its int and forwards it. Text and flag
     * slots follow below with the same register, clear and deliver trio.
     */
    @Override
    public void fetchUpdate(Callback3<Integer> callback) {
        intCallback = CallbackWrapper.wrap(callback);
    }

    @Override
    public void unlock() {
        intCallback = null;
    }

    @Override
    public void setType(int typeId) {
        if (intCallback != null) {
            intCallback.onResult(typeId);
        }
    }

    @Override
    public void fetchTextCb(Callback3<String> callback) {
        stringCallbackB = CallbackWrapper.wrap(callback);
    }

    @Override
    public void refresh() {
        stringCallbackB = null;
    }

    @Override
    public void notifyText(String text) {
        if (stringCallbackB != null) {
            stringCallbackB.onResult(text);
        }
    }

    @Override
    public void checkEnabled(Callback3<Boolean> callback) {
        boolCallbackB = CallbackWrapper.wrap(callback);
    }

    @Override
    public void enable() {
        boolCallbackB = null;
    }

    @Override
    public void notifyFlag(boolean flag) {
        if (boolCallbackB != null) {
            boolCallbackB.onResult(flag);
        }
    }

    /**
     * Yet another group table keyed by decimal id: removeItem unregisters and notifyGroup delivers
     * using the info's own group id.
     */
    @Override
    public void handleGroup(long id, Callback3<GroupNotifyInfo> callback) {
        groupCallbacksE.put(String.valueOf(id),CallbackWrapper.wrap(callback));
    }

    @Override
    public void removeItem(long id) {
        groupCallbacksE.remove(String.valueOf(id));
    }

    @Override
    public void notifyGroup(GroupNotifyInfo groupNotifyInfo) {
        Callback3<GroupNotifyInfo> callback = groupCallbacksE.get(String.valueOf(groupNotifyInfo.getGroupId()));
        if(callback!=null){
            callback.onResult(groupNotifyInfo);
        }
    }

    /**
     * Keyed by the decimal form of priority, so each priority value holds one callback.
     * setRetryCount removes it, and setOption delivers the Boolean as given, including null.
     */
    @Override
    public void queryFlag(int priority, Callback3<Boolean> callback) {
        boolCallbacks.put(String.valueOf(priority),CallbackWrapper.wrap(callback));
    }

    @Override
    public void setRetryCount(int priority) {
        boolCallbacks.remove(String.valueOf(priority));
    }

    @Override
    public void setOption(int priority, Boolean flag) {
        Callback3<Boolean> callback = boolCallbacks.get(String.valueOf(priority));
        if(callback!=null){
            callback.onResult(flag);
        }
    }

    /**
     * Lazily creates NotifyObservableB under lockObject and returns the same object afterwards. No
     * method in this class notifies it.
     */
    @Override
    public NotifyObservableB getSummary() {
        synchronized (lockObject) {
            if(notifyObservableFieldB==null){
                notifyObservableFieldB = new NotifyObservableB();
            }
            return notifyObservableFieldB;
        }
    }

    /**
     * Holds one listener on the instance: setStatus forwards to onStatusChanged, and finish clears
     * it so later statuses are dropped.
     */
    @Override
    public void setListener(InterestGuideListener listener) {
        this.interestGuideListener = listener;
    }

    @Override
    public void finish() {
        this.interestGuideListener = null;
    }

    @Override
    public void setStatus(int status) {
        if(interestGuideListener!=null){
            interestGuideListener.onStatusChanged(status);
        }
    }

    /**
     * The key is built outside the try, but concatenating primitives cannot throw, so only the put
     * is guarded. sendMessage removes this entry, and markRead delivers only true to it.
     */
    @Override
    public void handleResult(int subjectType, int category, long subjectId,Callback3<Boolean> callback) {
        String key = buildKey(subjectType,category,subjectId);
        try{
            boolCallbacksC.put(key,CallbackWrapper.wrap(callback));
        }catch (Exception ex){
            Logger4.error(ex.getMessage());
        }
    }

    @Override
    public void sendMessage(int subjectType, int category, long subjectId) {
        try{
            String key = buildKey(subjectType,category,subjectId);
            boolCallbacksC.remove(key);
        }catch (Exception ex){
            Logger4.error(ex.getMessage());
        }
    }

    /**
     * Unlike the other triple-keyed deliveries, this has no try block, so an exception from the
     * callback propagates to the caller.
     */
    @Override
    public void markRead(int subjectType, int category, long subjectId) {
        String key = buildKey(subjectType,category,subjectId);
        Callback3<Boolean> callback = boolCallbacksC.get(key);
        if(callback!=null){
            callback.onResult(true);
        }
    }


    /**
     * Adds the callback as passed, without CallbackWrapper.wrap. requestCheck removes it by
     * equality.
     */
    @Override
    public void filterBool(Callback3<Boolean> callback) {
        boolCallbackList.add(callback);
    }

    @Override
    public void requestCheck(Callback3<Boolean> callback) {
        boolCallbackList.remove(callback);
    }

    /**
     * Iterates with a for-each loop. A callback that adds to or removes from boolCallbackList
     * inside onResult makes the iterator throw ConcurrentModificationException, and an exception
     * from any callback skips the rest.
     */
    @Override
    public void setVisible(boolean isVisible) {
        for(Callback3<Boolean> boolCallback : boolCallbackList){
            boolCallback.onResult(isVisible);
        }
    }

    /**
     * Integer slot: start clears it and setCount forwards the Integer unchanged, null included.
     */
    @Override
    public void syncCount(Callback3<Integer> callback) {
        intCallbackC = CallbackWrapper.wrap(callback);
    }

    @Override
    public void start() {
        intCallbackC = null;
    }

    @Override
    public void setCount(Integer count) {
        if (intCallbackC != null) {
            intCallbackC.onResult(count);
        }
    }

    /**
     * Appends to followerCallbackList, and fetchFollowerNtf removes from it. handleFollower
     * broadcasts to the list.
     */
    @Override
    public void dismissFollower(Callback3<CallFollowerNtfVo> callback) {
        followerCallbackList.add(callback);
    }

    @Override
    public void fetchFollowerNtf(Callback3<CallFollowerNtfVo> callback) {
        followerCallbackList.remove(callback);
    }

    /**
     * The index loop re-reads size on each pass. A callback appended during delivery is therefore
     * also called, while removing the current or an earlier entry shifts later entries down and
     * passes over the next one.
     */
    @Override
    public void handleFollower(CallFollowerNtfVo vo) {
        if(followerCallbackList!=null && followerCallbackList.size()>0){
            for(int i=0;i<followerCallbackList.size();i++){
                Callback3<CallFollowerNtfVo> callback = followerCallbackList.get(i);
                callback.onResult(vo);
            }
        }
    }

    /**
     * Appends to intCallbackList. setLevel broadcasts to every entry with the same for-each
     * behaviour as setVisible, and fetchIndex removes the first equal entry.
     */
    @Override
    public void fetchCount(Callback3<Integer> callback) {
        intCallbackList.add(callback);
    }

    @Override
    public void setLevel(int level) {
        for(Callback3<Integer> callback : intCallbackList){
            callback.onResult(level);
        }
    }

    @Override
    public void fetchIndex(Callback3<Integer> callback) {
        intCallbackList.remove(callback);
    }

    /**
     * Stores the callback as passed, without CallbackWrapper.wrap. A null callback makes put throw
     * NullPointerException, which nothing here catches; handleId removes the entry.
     */
    @Override
    public void fetchGroupNotify(long groupId, Callback3<GroupNotifyInfo> callback) {
        groupCallbacksC.put(String.valueOf(groupId),callback);
    }

    @Override
    public void handleId(long targetId) {
        groupCallbacksC.remove(String.valueOf(targetId));
    }

    @Override
    public void showGroupInfo(GroupNotifyInfo groupInfo) {
        Callback3<GroupNotifyInfo> callback = groupCallbacksC.get(String.valueOf(groupInfo.getGroupId()));
        if(callback!=null){
            callback.onResult(groupInfo);
        }
    }

    /**
     * Same raw-storage rule as fetchGroupNotify, but in groupCallbacksD. reloadById removes the
     * entry, and showGroupNotice delivers by the info's group id.
     */
    @Override
    public void fetchGroupInfo(long id, Callback3<GroupNotifyInfo> callback) {
        groupCallbacksD.put(String.valueOf(id),callback);
    }

    @Override
    public void reloadById(long id) {
        groupCallbacksD.remove(String.valueOf(id));
    }

    @Override
    public void showGroupNotice(GroupNotifyInfo groupInfo) {
        Callback3<GroupNotifyInfo> callback = groupCallbacksD.get(String.valueOf(groupInfo.getGroupId()));
        if(callback!=null){
            callback.onResult(groupInfo);
        }
    }

    /**
     * Lazily creates the UserFollowObservable. getFollowObservable returns this same object, so
     * observers added through either getter hear showFollowRelation.
     */
    @Override
    public UserFollowObservable getConfigs() {
        synchronized (lockObject) {
            if(userFollowObservableField==null){
                userFollowObservableField = new UserFollowObservable();
            }
            return userFollowObservableField;
        }
    }

    /**
     * Dropped until getConfigs or getFollowObservable has run once. notifyFollowRelation and
     * postUserFollowRelation both end up here.
     */
    @Override
    public void showFollowRelation(UserFollowRelationNotify vo) {
        if(userFollowObservableField!=null){
            userFollowObservableField.notifyObservers(vo);
        }
    }

    /**
     * Stored without CallbackWrapper.wrap. ping clears the slot, and handleProgram forwards to it.
     */
    @Override
    public void fetchProgramNtf(Callback3<ProgramNtfVo> callback) {
        programCallback = callback;
    }

    @Override
    public void ping() {
        if(programCallback!=null){
            programCallback = null;
        }
    }

    @Override
    public void handleProgram(ProgramNtfVo vo) {
        if(programCallback!=null){
            programCallback.onResult(vo);
        }
    }

    /**
     * Lazily created ChangeNotifyObservable. No method in this class notifies it; it is only
     * handed out.
     */
    @Override
    public ChangeNotifyObservable getTags() {
        synchronized (lockObject) {
            if(subscribeObservableField==null){
                subscribeObservableField = new ChangeNotifyObservable();
            }
            return subscribeObservableField;
        }
    }

    /**
     * Lazily created SensitiveCheckObservable fed by showMessage. Messages sent before this getter
     * runs are lost.
     */
    @Override
    public SensitiveCheckObservable getOptions() {
        synchronized (lockObject) {
            if(messageObservableField==null){
                messageObservableField = new SensitiveCheckObservable();
            }
            return messageObservableField;
        }
    }

    @Override
    public void showMessage(MessageVo vo) {
        if(messageObservableField!=null){
            messageObservableField.notifyObservers(vo);
        }
    }

    /**
     * Lazily created RedDotObservable. updateRedDot and saveRedDot both feed it, and both do
     * nothing until this getter has run.
     */
    @Override
    public RedDotObservable getSnapshot() {
        synchronized (lockObject) {
            if(redDotObservableField==null){
                redDotObservableField = new RedDotObservable();
            }
            return redDotObservableField;
        }
    }

    @Override
    public void updateRedDot(RedDotVo vo) {
        if(redDotObservableField!=null){
            redDotObservableField.notifyObservers(vo);
        }
    }

    /**
     * Keyed by the decimal form of the int id, so id 7 lives under "7". loadPage removes it and
     * setPair delivers the pair.
     */
    @Override
    public void handlePair(int id, Callback3<Pair<String, Integer>> callback) {
        pairCallbacks.put(String.valueOf(id),CallbackWrapper.wrap(callback));
    }

    @Override
    public void loadPage(int id) {
        pairCallbacks.remove(String.valueOf(id));
    }

    @Override
    public void setPair(int id, Pair<String,Integer> data) {
        Callback3<Pair<String,Integer>> callback = pairCallbacks.get(String.valueOf(id));
        if(callback!=null){
            callback.onResult(data);
        }
    }

    /**
     * String listener keyed by int id: cancel removes it and setKey delivers the string value.
     */
    @Override
    public void fetchKey(int id, Callback3<String> callback) {
        stringCallbacks.put(String.valueOf(id),CallbackWrapper.wrap(callback));
    }

    @Override
    public void cancel(int id) {
        stringCallbacks.remove(String.valueOf(id));
    }

    @Override
    public void setKey(int id, String key) {
        Callback3<String> callback = stringCallbacks.get(String.valueOf(id));
        if(callback!=null){
            callback.onResult(key);
        }
    }

    /**
     * Range listener keyed by int id: setSize removes it and setRange delivers the integer pair.
     */
    @Override
    public void loadRange(int id, Callback3<Pair<Integer, Integer>> callback) {
        pairCallbacksB.put(String.valueOf(id),CallbackWrapper.wrap(callback));
    }

    @Override
    public void setSize(int id) {
        pairCallbacksB.remove(String.valueOf(id));
    }

    @Override
    public void setRange(int id, Pair<Integer,Integer> data) {
        Callback3<Pair<Integer, Integer>> callback = pairCallbacksB.get(String.valueOf(id));
        if(callback!=null){
            callback.onResult(data);
        }
    }

    /**
     * Live-hot slot: dismissNotice clears it and handleLiveHot forwards the data unchanged.
     */
    @Override
    public void fetchLiveHot(Callback3<LiveHotInfoVo> callback) {
        liveHotCallback = CallbackWrapper.wrap(callback);
    }

    @Override
    public void dismissNotice() {
        liveHotCallback = null;
    }

    @Override
    public void handleLiveHot(LiveHotInfoVo data) {
        if(liveHotCallback!=null){
            liveHotCallback.onResult(data);
        }
    }

    /**
     * Lazily creates the static subscribe observable under lockObject. onSubscribed reaches
     * observers only after this has run.
     */
    @Override
    public ProgrammeSubscribeObservable getCourses() {
        synchronized (lockObject) {
            if (programmeSubscribeObservable == null) {
                programmeSubscribeObservable = new ProgrammeSubscribeObservable();
            }
            return programmeSubscribeObservable;
        }
    }

    /**
     * The class-qualified name refers to the same static field that getCourses fills, so this is a
     * plain null-guarded notify.
     */
    @Override
    public void onSubscribed(ProgrammeSubscribeNtfVo vo) {
        if(NotifyCenterImpl.programmeSubscribeObservable!=null){
            NotifyCenterImpl.programmeSubscribeObservable.notifyObservers(vo);
        }
    }

    /**
     * Lazily created programme-start observable, paired with onProgrammeStart in the same way as
     * getCourses and onSubscribed.
     */
    @Override
    public ProgrammeStartObservable getState() {
        synchronized (lockObject) {
            if (programmeStartObservable == null) {
                programmeStartObservable = new ProgrammeStartObservable();
            }
            return programmeStartObservable;
        }
    }

    @Override
    public void onProgrammeStart(ProgrammeStartNtfVo vo) {
        if(NotifyCenterImpl.programmeStartObservable!=null){
            NotifyCenterImpl.programmeStartObservable.notifyObservers(vo);
        }
    }

    /**
     * Boolean slot: clearHistory clears it and setActive forwards the flag as given.
     */
    @Override
    public void verifyEnabled(Callback3<Boolean> callback) {
        boolCallbackH = CallbackWrapper.wrap(callback);
    }

    @Override
    public void clearHistory() {
        if (boolCallbackH != null) {
            boolCallbackH = null;
        }
    }

    @Override
    public void setActive(boolean flag) {
        if (boolCallbackH != null) {
            boolCallbackH.onResult(flag);
        }
    }

    /**
     * Integer listener per subject triple. postMessage removes it, and handleEventCode delivers a
     * code to it. For example, queryUnread(1, 0, 9L, cb) followed by handleEventCode(1, 0, 9L, 5)
     * gives cb 5.
     */
    @Override
    public void queryUnread(int subjectType, int category, long subjectId, Callback3<Integer> callback) {
        String key = buildKey(subjectType,category,subjectId);
        try{
            intCallbacks.put(key,CallbackWrapper.wrap(callback));
        }catch (Exception ex){
            Logger4.error(ex.getMessage());
        }
    }

    @Override
    public void postMessage(int subjectType, int category, long subjectId) {
        try{
            String key = buildKey(subjectType,category,subjectId);
            intCallbacks.remove(key);
        }catch (Exception ex){
            Logger4.error(ex.getMessage());
        }
    }

    /**
     * No exception guard: a callback that throws passes the exception to the caller, unlike
     * queryUnread and postMessage.
     */
    @Override
    public void handleEventCode(int subjectType, int category, long subjectId, int code) {
        String key = buildKey(subjectType,category,subjectId);
        Callback3<Integer> callback = intCallbacks.get(key);
        if(callback!=null){
            callback.onResult(code);
        }
    }

    /**
     * Static lazy NotifyObservableC. flushAll notifies it with no argument once it exists.
     */
    @Override
    public NotifyObservableC getWorker() {
        synchronized (lockObject) {
            if(observableC==null){
                observableC = new NotifyObservableC();
            }
            return observableC;
        }
    }

    @Override
    public void flushAll() {
        if(observableC!=null){
            observableC.notifyObservers();
        }
    }

    /**
     * Static lazy NotifyObservableD. open notifies it with no argument and opens nothing itself.
     */
    @Override
    public NotifyObservableD getThread() {
        synchronized (lockObject) {
            if(observableD==null){
                observableD = new NotifyObservableD();
            }
            return observableD;
        }
    }

    @Override
    public void open() {
        if(observableD!=null){
            observableD.notifyObservers();
        }
    }

    /**
     * Same NotifyObservableH type as getFolder but a separate object, so observers of one never
     * hear the other.
     */
    @Override
    public NotifyObservableH getCounter() {
        synchronized (lockObject) {
            if(notifyObservableH==null){
                notifyObservableH = new NotifyObservableH();
            }
            return notifyObservableH;
        }
    }

    /**
     * Lazily created NotifyObservableF held on the instance. No method in this class notifies it.
     */
    @Override
    public NotifyObservableF getCurrentSession() {
        synchronized (lockObject) {
            if(progressObservable==null){
                progressObservable = new NotifyObservableF();
            }
            return progressObservable;
        }
    }

    /**
     * Single-message listener per triple. fetchPage removes it, and notifyMessage finds it by
     * rebuilding the key from the message itself.
     */
    @Override
    public void fetchMessageAt(int subjectType, int category, long subjectId, Callback3<MessageVo> callback) {
        String key = buildKey(subjectType,category,subjectId);
        try{
            messageCallbacks.put(key,CallbackWrapper.wrap(callback));
        }catch (Exception ex){
            Logger4.error(ex.getMessage());
        }
    }

    @Override
    public void fetchPage(int subjectType, int category, long subjectId) {
        String key = buildKey(subjectType,category,subjectId);
        try{
            messageCallbacks.remove(key);
        }catch (Exception ex){
            Logger4.error(ex.getMessage());
        }
    }

    /**
     * Builds the key from the message's category value, then its subject-domain value, then its
     * subject id. A message with category 3, domain 4 and id 77 reaches fetchMessageAt(3, 4, 77L,
     * cb). A null message or null part throws to the caller.
     */
    @Override
    public void notifyMessage(MessageVo vo) {
        String key = buildKey(vo.getCategory().getValue(),vo.getSubjectDomain().getValue(),vo.getSubjectId());
        Callback3<MessageVo> callback = messageCallbacks.get(key);
        if(callback!=null){
            callback.onResult(vo);
        }
    }

    /**
     * Lazily created ProgrammeItemObservable fed by onProgrammeItem; items sent earlier are
     * dropped.
     */
    @Override
    public ProgrammeItemObservable getItemObservable() {
        synchronized (lockObject) {
            if(programmeItemObservable==null){
                programmeItemObservable = new ProgrammeItemObservable();
            }
            return programmeItemObservable;
        }
    }

    @Override
    public void onProgrammeItem(ProgrammeItem2Vo vo) {
        if(programmeItemObservable!=null){
            programmeItemObservable.notifyObservers(vo);
        }
    }

    /**
     * Keyed by the caller's string directly. A null key throws NullPointerException in put, and
     * likewise in setName's remove and putValue's get.
     */
    @Override
    public void queryString(String key, Callback3<String> callback) {
        stringCallbacksB.put(key,CallbackWrapper.wrap(callback));
    }

    @Override
    public void setName(String key) {
        stringCallbacksB.remove(key);
    }

    @Override
    public void putValue(String key, String value) {
        Callback3<String> callback = stringCallbacksB.get(key);
        if(callback!=null){
            callback.onResult(value);
        }
    }

    /**
     * Task listener keyed by taskId: setToken removes it, and handleTextWith delivers the
     * TaskInfo.
     */
    @Override
    public void handleTextCb(String taskId, Callback3<TaskInfo> callback) {
        taskCallbacks.put(taskId,CallbackWrapper.wrap(callback));
    }

    @Override
    public void setToken(String taskId) {
        taskCallbacks.remove(taskId);
    }

    @Override
    public void handleTextWith(String taskId, TaskInfo taskInfo) {
        Callback3<TaskInfo> callback = taskCallbacks.get(taskId);
        if(callback!=null){
            callback.onResult(taskInfo);
        }
    }

    /**
     * String listener keyed by caller string: removeKey unregisters it and setPairValue delivers
     * the data string.
     */
    @Override
    public void fetchValue(String key, Callback3<String> callback) {
        stringCallbacksC.put(key,CallbackWrapper.wrap(callback));
    }

    @Override
    public void removeKey(String key) {
        stringCallbacksC.remove(key);
    }

    @Override
    public void setPairValue(String key, String data) {
        Callback3<String> callback = stringCallbacksC.get(key);
        if(callback!=null){
            callback.onResult(data);
        }
    }

    /**
     * Rating listener keyed by caller string: handleText unregisters it and submitRating delivers.
     * These never reach the observers of getItems, which showRating feeds separately.
     */
    @Override
    public void fetchRating(String key, Callback3<RatingCreateVo> callback) {
        ratingCallbacks.put(key,CallbackWrapper.wrap(callback));
    }

    @Override
    public void handleText(String key) {
        ratingCallbacks.remove(key);
    }

    @Override
    public void submitRating(String key, RatingCreateVo ratingCreateVo) {
        Callback3<RatingCreateVo> callback = ratingCallbacks.get(key);
        if(callback!=null){
            callback.onResult(ratingCreateVo);
        }
    }

    /**
     * Boolean listener keyed by caller string: fetchText unregisters it, and setFlag delivers the
     * primitive flag boxed.
     */
    @Override
    public void notifyCheck(String key, Callback3<Boolean> callback) {
        boolCallbacksD.put(key,CallbackWrapper.wrap(callback));
    }

    @Override
    public void fetchText(String key) {
        boolCallbacksD.remove(key);
    }

    @Override
    public void setFlag(String key, boolean flag) {
        Callback3<Boolean> callback = boolCallbacksD.get(key);
        if(callback!=null){
            callback.onResult(flag);
        }
    }

    /**
     * Appends the wrapped callback. pingWith removes the first element equal to its argument, and
     * reloadByKey broadcasts.
     */
    @Override
    public void fetchString(Callback3<String> callback) {
        stringCallbackList.add(CallbackWrapper.wrap(callback));
    }

    @Override
    public void pingWith(Callback3<String> callback) {
        stringCallbackList.remove(callback);
    }

    /**
     * A for-each loop again: changing stringCallbackList from inside a callback throws
     * ConcurrentModificationException, and the first exception ends the broadcast.
     */
    @Override
    public void reloadByKey(String key) {
        for(Callback3<String> callback : stringCallbackList){
            callback.onResult(key);
        }
    }

    /**
     * Stored without wrapping. clearPlayStateCallback empties the slot, and notifyPlayState posts
     * to it.
     */
    @Override
    public void setPlayStateCallback(Callback3<PlayStateInfo> callback) {
        this.playStateCallback = callback;
    }

    @Override
    public void clearPlayStateCallback() {
        playStateCallback = null;
    }

    @Override
    public void notifyPlayState(PlayStateInfo playStateInfo) {
        if(playStateCallback!=null){
            // delivered through the Rx scheduler instead of the calling thread
            Observable.just(playStateInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    // Reads the slot again on the main thread because it may have been cleared or
                    // replaced after posting. A cleared slot drops the event, and a replacement
                    // callback receives it instead.
                    Callback3<PlayStateInfo> current = NotifyCenterImpl.this.playStateCallback;
                    if(current!=null){
                        current.onResult((PlayStateInfo) o);
                    }
                }
            });
        }
    }

    @Override
    public void setTaskResultCallback(Callback3<TaskResultInfo> callback) {
        this.taskResultCallback = callback;
    }

    @Override
    public void clearTaskResultCallback() {
        taskResultCallback = null;
    }

    /**
     * Delivery is scheduled only if a callback exists at call time. The callback that runs is
     * whichever one the field holds when the main-thread consumer executes.
     */
    @Override
    public void notifyTaskResult(TaskResultInfo taskResultInfo) {
        if(taskResultCallback!=null){
            // delivered through the Rx scheduler instead of the calling thread
            Observable.just(taskResultInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    NotifyCenterImpl.this.taskResultCallback.onResult((TaskResultInfo) o);
                }
            }, new Consumer() {
                // The error consumer prints any Throwable the stream reports, so stream errors are
                // logged and not rethrown.
                @Override
                public void accept(Object o) throws Exception {
                    ((Throwable) o).printStackTrace();
                }
            });
        }
    }

    /**
     * Static lazy NotifyObservableI, separate from the instance-held one that getResult returns.
     */
    @Override
    public NotifyObservableI getLog() {
        synchronized (lockObject) {
            if(notifyObservableI==null){
                notifyObservableI = new NotifyObservableI();
            }
            return notifyObservableI;
        }
    }

    /**
     * The set ignores a second add of an equal callback. fetchTagHistory removes it under the same
     * monitor.
     */
    @Override
    public void fetchUserTags(Callback3<NotifyDataForUserTags> callback) {
        synchronized (interestGuideCallbacks) {
            interestGuideCallbacks.add(callback);
        }
    }

    @Override
    public void fetchTagHistory(Callback3<NotifyDataForUserTags> callback) {
        synchronized (interestGuideCallbacks) {
            interestGuideCallbacks.remove(callback);
        }
    }

    @Override
    public void handleTags(NotifyDataForUserTags data) {
        synchronized (interestGuideCallbacks) {
            // Delivers from a copy, so a callback may register or unregister inside onResult
            // without breaking the loop. A callback removed during this round is still called in
            // it.
            List<Callback3<NotifyDataForUserTags>> copy = new ArrayList<>();
            copy.addAll(interestGuideCallbacks);

            for (Callback3<NotifyDataForUserTags> notifyCallBack : copy) {
                Logger4.debug("InterestGuide", "notifyInterestGuideData notifyCallBack = " + notifyCallBack);
                // Each callback gets its own try, so one that throws an Exception is logged and
                // the remaining ones still receive the data.
                try {
                    notifyCallBack.onResult(data);
                }catch (Exception ex){
                    ex.printStackTrace();
                    Logger4.debug("InterestGuide",ex.getMessage());
                }
            }
        }
    }

    /**
     * Lazily created NotifyObservableH held on the instance, distinct from the getCounter object.
     */
    @Override
    public NotifyObservableH getFolder() {
        synchronized (lockObject) {
            if(folderObservable==null){
                folderObservable = new NotifyObservableH();
            }
            return folderObservable;
        }
    }

    /**
     * Lazily created instance-held NotifyObservableI, distinct from getLog's static one.
     */
    @Override
    public NotifyObservableI getResult() {
        synchronized (lockObject) {
            if(resultObservable==null){
                resultObservable = new NotifyObservableI();
            }
            return resultObservable;
        }
    }

    /**
     * Stored without wrapping. release clears it, and setUnreadCount delivers under lockObject.
     */
    @Override
    public void fetchUnreadCount(Callback3<Integer> callback) {
        intCallbackD = callback;
    }

    @Override
    public void release() {
        intCallbackD = null;
    }

    @Override
    public void setUnreadCount(Integer integer) {
        // The callback runs while the hub monitor is held, so lazy getters on other threads wait
        // until it returns. The same thread may still call them because Java monitors are
        // reentrant.
        synchronized (lockObject) {
            if (intCallbackD != null) {
                intCallbackD.onResult(integer);
            }
        }
    }

    /**
     * Invitation slot stored without wrapping: retry clears it and showInvitation forwards the
     * value.
     */
    @Override
    public void fetchInvitation(Callback3<InvitationCodeInfoVo> callback) {
        invitationCallback = callback;
    }

    @Override
    public void retry() {
        invitationCallback = null;
    }

    @Override
    public void showInvitation(InvitationCodeInfoVo invitationCodeInfoVo) {
        if (invitationCallback != null) {
            invitationCallback.onResult(invitationCodeInfoVo);
        }
    }

    /**
     * Lazily created ObjectObservable, also returned by getFollowChangeObservable. setData and
     * onResume feed it.
     */
    @Override
    public ObjectObservable getQueue() {
        synchronized (lockObject) {
            if(objectObservableField==null){
                objectObservableField = new ObjectObservable();
            }
            return objectObservableField;
        }
    }

    /**
     * Passes obj to the observers, whereas onResume notifies the same observable with no argument.
     */
    @Override
    public void setData(Object obj) {
        if(objectObservableField!=null){
            objectObservableField.notifyObservers(obj);
        }
    }

    @Override
    public void onResume() {
        if(objectObservableField!=null){
            objectObservableField.notifyObservers();
        }
    }

    /**
     * Lazily created InvitationObservable. lock notifies its observers with no argument and takes
     * no lock itself.
     */
    @Override
    public InvitationObservable getConfig() {
        synchronized (lockObject) {
            if(invitationObservableField==null){
                invitationObservableField = new InvitationObservable();
            }
            return invitationObservableField;
        }
    }

    @Override
    public void lock() {
        if(invitationObservableField!=null){
            invitationObservableField.notifyObservers();
        }
    }

    /**
     * Notice slot: terminate clears it and handleNotice forwards the notice.
     */
    @Override
    public void fetchNotice(Callback3<NoticeInfoVo> callback) {
        noticeCallback = CallbackWrapper.wrap(callback);
    }

    @Override
    public void terminate() {
        noticeCallback = null;
    }

    @Override
    public void handleNotice(NoticeInfoVo noticeInfoVo) {
        if (noticeCallback != null) {
            noticeCallback.onResult(noticeInfoVo);
        }
    }

    /**
     * Static lazy CourseStatusObservable. onCourseStatusChanged feeds it and does nothing earlier.
     */
    @Override
    public CourseStatusObservable getTimer() {
        synchronized (lockObject) {
            if(courseStatusObservable==null){
                courseStatusObservable = new CourseStatusObservable();
            }
            return courseStatusObservable;
        }
    }

    @Override
    public void onCourseStatusChanged(CourseStatusChangeNtfVo vo) {
        if(courseStatusObservable!=null){
            courseStatusObservable.notifyObservers(vo);
        }
    }

    /**
     * Static lazy IntObservable. setTimeout boxes its int with Integer.valueOf and notifies;
     * nothing is scheduled or timed here.
     */
    @Override
    public IntObservable getStore() {
        synchronized (lockObject) {
            if(intObservableField==null){
                intObservableField = new IntObservable();
            }
            return intObservableField;
        }
    }

    @Override
    public void setTimeout(int ms) {
        if(intObservableField!=null){
            intObservableField.notifyObservers(Integer.valueOf(ms));
        }
    }

    /**
     * Builds a DownloadStateObservable with argument 1. handleStudy feeds it StudyVo values once
     * it exists.
     */
    @Override
    public DownloadStateObservable getMessages() {
        synchronized (lockObject) {
            if(studyObservable==null){
                studyObservable = new DownloadStateObservable(1);
            }
            return studyObservable;
        }
    }

    @Override
    public void handleStudy(StudyVo vo) {
        if(studyObservable!=null){
            studyObservable.notifyObservers(vo);
        }
    }

    /**
     * Static lazy StringObservable fed by updateKey, which passes the string through unchanged.
     */
    @Override
    public StringObservable getSession() {
        synchronized (lockObject) {
            if(stringObservableField==null){
                stringObservableField = new StringObservable();
            }
            return stringObservableField;
        }
    }

    @Override
    public void updateKey(String key) {
        if(stringObservableField!=null){
            stringObservableField.notifyObservers(key);
        }
    }

    /**
     * Creation happens under the lock, but the return reads the field after leaving it. The field
     * is only assigned here, from null to an object, so the value read is never null.
     */
    @Override
    public HotWordObservable getStatistics() {
        synchronized (lockObject) {
            if (hotWordObservableField == null) {
                hotWordObservableField = new HotWordObservable();
            }
        }
        return hotWordObservableField;
    }

    @Override
    public void notifyHotWord(HotWordData data) {
        if(hotWordObservableField!=null){
            hotWordObservableField.notifyObservers(data);
        }
    }

    /**
     * DownloadStateObservable built with argument 3. disconnect only notifies it with no argument
     * and closes nothing.
     */
    @Override
    public DownloadStateObservable getRecord() {
        synchronized (lockObject) {
            if(observableL==null){
                observableL = new DownloadStateObservable(3);
            }
            return observableL;
        }
    }

    @Override
    public void disconnect() {
        if(observableL!=null){
            observableL.notifyObservers();
        }
    }

    /**
     * A third list table per triple. updateEvent removes the entry, and markReadAll delivers a
     * list to it, catching and printing any Exception from the callback.
     */
    @Override
    public void postMessages(int subjectType, int category, long subjectId, Callback3<List<MessageVo>> callback) {
        try{
            messageListCallbacksB.put(buildKey(subjectType,category,subjectId),CallbackWrapper.wrap(callback));
        }catch (Exception ex){
            Logger4.error(ex.getMessage());
        }
    }

    @Override
    public void updateEvent(int subjectType, int category, long subjectId) {
        try{
            messageListCallbacksB.remove(buildKey(subjectType,category,subjectId));
        }catch (Exception ex){
            Logger4.error(ex.getMessage());
        }
    }

    @Override
    public void markReadAll(int subjectType, int category, long subjectId, List<MessageVo> list) {
        try{
            String key = buildKey(subjectType,category,subjectId);
            Callback3<List<MessageVo>> callback = messageListCallbacksB.get(key);
            if(callback!=null){
                callback.onResult(list);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The set is initialized at declaration, so the null test passes. An equal callback added
     * twice is stored once, and checkThread removes it.
     */
    @Override
    public void checkState(Callback3<Boolean> callback) {
        if(boolCallbackSet!=null){
            boolCallbackSet.add(callback);
        }
    }

    @Override
    public void checkThread(Callback3<Boolean> callback) {
        if(boolCallbackSet!=null){
            boolCallbackSet.remove(callback);
        }
    }

    /**
     * Iterates the HashSet directly, so modifying boolCallbackSet from inside a callback throws
     * ConcurrentModificationException. Null entries are skipped.
     */
    @Override
    public void setEnabled(boolean flag) {
        if(boolCallbackSet!=null){
            Iterator<Callback3<Boolean>> iter = boolCallbackSet.iterator();
            while (iter.hasNext()){
                Callback3<Boolean> callback = iter.next();
                if(callback!=null){
                    callback.onResult(flag);
                }
            }
        }
    }

    /**
     * Adds taskId to longSet, so isPresent returns true for it until updateById removes it. For
     * example, removeMessage(5) then isPresent(5) gives true, and after updateById(5) it gives
     * false.
     */
    @Override
    public void removeMessage(long taskId) {
        if(longSet!=null){
            longSet.add(taskId);
        }
    }

    @Override
    public void updateById(long taskId) {
        if(longSet!=null){
            longSet.remove(taskId);
        }
    }

    @Override
    public boolean isPresent(long taskId) {
        if(longSet!=null){
            return longSet.contains(taskId);
        }
        return false;
    }

    /**
     * DownloadStateObservable built with argument 7, fed ProgramReverseNtfVo values by
     * onProgramReversed.
     */
    @Override
    public DownloadStateObservable getReverse() {
        synchronized (lockObject) {
            if(programmeReverseObservable==null){
                programmeReverseObservable = new DownloadStateObservable(7);
            }
            return programmeReverseObservable;
        }
    }

    @Override
    public void onProgramReversed(ProgramReverseNtfVo vo) {
        if(programmeReverseObservable!=null){
            programmeReverseObservable.notifyObservers(vo);
        }
    }

    /**
     * Stored without wrapping, but inside the try. Here a NullPointerException from a null
     * callback is logged instead of reaching the caller.
     */
    @Override
    public void fetchMessageList(int subjectType, int category, long subjectId, Callback3<List<MessageVo>> callback) {
        try{
            messageListCallbacksC.put(buildKey(subjectType,category,subjectId),callback);
        }catch (Exception ex){
            Logger4.error(ex.getMessage());
        }
    }

    @Override
    public void removeMessageList(int subjectType, int category, long subjectId) {
        try{
            messageListCallbacksC.remove(buildKey(subjectType,category,subjectId));
        }catch (Exception ex){
            Logger4.error(ex.getMessage());
        }
    }

    /**
     * Delivers the list to the triple's callback. A missing key does nothing, and an Exception
     * from the callback is printed.
     */
    @Override
    public void dispatchMessageList(int subjectType, int category, long subjectId, List<MessageVo> list) {
        try{
            String key = buildKey(subjectType,category,subjectId);
            Callback3<List<MessageVo>> callback = messageListCallbacksC.get(key);
            if(callback!=null){
                callback.onResult(list);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Lazily created ChangeObservable, returned after leaving the lock. setMode boxes its int
     * status and notifies it.
     */
    @Override
    public ChangeObservable getLatest() {
        synchronized (lockObject) {
            if(intNotifyObservableField==null){
                intNotifyObservableField = new ChangeObservable();
            }
        }
        return intNotifyObservableField;
    }

    @Override
    public void setMode(int status) {
        if(intNotifyObservableField!=null){
            intNotifyObservableField.notifyObservers(Integer.valueOf(status));
        }
    }

    /**
     * Lazily created CountObservable. onPause notifies it with no argument and pauses nothing.
     */
    @Override
    public CountObservable getFlags() {
        synchronized (lockObject) {
            if(countObservableField==null){
                countObservableField = new CountObservable();
            }
        }
        return countObservableField;
    }

    @Override
    public void onPause() {
        if(countObservableField!=null){
            countObservableField.notifyObservers();
        }
    }

    /**
     * DownloadStateObservable built with argument 8, fed StudyRecordVo values by showStudyRecord.
     */
    @Override
    public DownloadStateObservable getTask() {
        synchronized (lockObject) {
            if(studyRecordObservable==null){
                studyRecordObservable = new DownloadStateObservable(8);
            }
            return studyRecordObservable;
        }
    }

    @Override
    public void showStudyRecord(StudyRecordVo vo) {
        if(studyRecordObservable!=null){
            studyRecordObservable.notifyObservers(vo);
        }
    }

    /**
     * DownloadStateObservable built with argument 9. handleToggle boxes the boolean with
     * Boolean.valueOf before notifying.
     */
    @Override
    public DownloadStateObservable getStatusList() {
        synchronized (lockObject) {
            if(boolObservable==null){
                boolObservable = new DownloadStateObservable(9);
            }
            return boolObservable;
        }
    }

    @Override
    public void handleToggle(boolean show) {
        if(boolObservable!=null){
            boolObservable.notifyObservers(Boolean.valueOf(show));
        }
    }

    /**
     * DownloadStateObservable built with argument 10, fed DownloadStatusNotifyVo values by
     * handleCallback.
     */
    @Override
    public DownloadStateObservable getPrefs() {
        synchronized (lockObject) {
            if(dataChangeObservable==null){
                dataChangeObservable = new DownloadStateObservable(10);
            }
            return dataChangeObservable;
        }
    }

    @Override
    public void handleCallback(DownloadStatusNotifyVo vo) {
        if(dataChangeObservable!=null){
            dataChangeObservable.notifyObservers(vo);
        }
    }

    /**
     * DownloadStateObservable built with argument 11, fed DownloadRedDotNotifyVo values by
     * setCallback; it stays separate from the RedDotObservable.
     */
    @Override
    public DownloadStateObservable getWork() {
        synchronized (lockObject) {
            if(dataChangeObservable2==null){
                dataChangeObservable2 = new DownloadStateObservable(11);
            }
            return dataChangeObservable2;
        }
    }

    @Override
    public void setCallback(DownloadRedDotNotifyVo vo) {
        if(dataChangeObservable2!=null){
            dataChangeObservable2.notifyObservers(vo);
        }
    }

    /**
     * DownloadStateObservable built with argument 12. resume notifies it with no argument.
     */
    @Override
    public DownloadStateObservable getHome() {
        synchronized (lockObject) {
            if(studyObservableField==null){
                studyObservableField = new DownloadStateObservable(12);
            }
            return studyObservableField;
        }
    }

    @Override
    public void resume() {
        if(studyObservableField!=null){
            studyObservableField.notifyObservers();
        }
    }

    /**
     * DownloadStateObservable built with argument 13, returned after leaving the lock. setHandler
     * passes a DownloadInfo2 task to its observers.
     */
    @Override
    public DownloadStateObservable getRecent() {
        synchronized (lockObject) {
            if(downloadObservable==null){
                downloadObservable = new DownloadStateObservable(13);
            }
        }
        return downloadObservable;
    }

    @Override
    public void setHandler(DownloadInfo2 task) {
        if(downloadObservable!=null){
            downloadObservable.notifyObservers(task);
        }
    }

    /**
     * DownloadStateObservable built with argument 14. pause notifies it with no argument.
     */
    @Override
    public DownloadStateObservable getHistory() {
        synchronized (lockObject) {
            if(historyObservable==null){
                historyObservable = new DownloadStateObservable(14);
            }
        }
        return historyObservable;
    }

    @Override
    public void pause() {
        if(historyObservable!=null){
            historyObservable.notifyObservers();
        }
    }

    /**
     * Stored without wrapping: clearCache empties the slot and resetUnread sends only true.
     */
    @Override
    public void flushCb(Callback3<Boolean> callback) {
        boolCallbackE = callback;
    }

    @Override
    public void clearCache() {
        boolCallbackE = null;
    }

    @Override
    public void resetUnread() {
        if(boolCallbackE!=null){
            boolCallbackE.onResult(true);
        }
    }

    /**
     * DownloadStateObservable built with argument 15. No method in this class notifies it.
     */
    @Override
    public DownloadStateObservable getUnreadList() {
        synchronized (lockObject) {
            if(unreadListObservable==null){
                unreadListObservable = new DownloadStateObservable(15);
            }
        }
        return unreadListObservable;
    }

    /**
     * DownloadStateObservable built with argument 16. flush notifies it with no argument once it
     * exists.
     */
    @Override
    public DownloadStateObservable getCache() {
        synchronized (lockObject) {
            if(observableJ==null){
                observableJ = new DownloadStateObservable(16);
            }

        }
        return observableJ;
    }

    @Override
    public void flush() {
        if(observableJ!=null){
            observableJ.notifyObservers();
        }
    }

    /**
     * DownloadStateObservable built with argument 17. showRating feeds it, independent of the
     * keyed ratingCallbacks table.
     */
    @Override
    public DownloadStateObservable getItems() {
        synchronized (lockObject) {
            if(ratingObservable==null){
                ratingObservable = new DownloadStateObservable(17);
            }
        }
        return ratingObservable;
    }

    @Override
    public void showRating(RatingCreateVo vo) {
        if(ratingObservable!=null){
            ratingObservable.notifyObservers(vo);
        }
    }

    /**
     * DownloadStateObservable built with argument 18. onFinish notifies it with no argument.
     */
    @Override
    public DownloadStateObservable getDetails() {
        synchronized (lockObject) {
            if(observableK==null){
                observableK = new DownloadStateObservable(18);
            }
        }
        return observableK;
    }

    @Override
    public void onFinish() {
        if(observableK!=null){
            observableK.notifyObservers();
        }
    }

    /**
     * DownloadStateObservable built with argument 19. onError only notifies it with no argument
     * and carries no error.
     */
    @Override
    public DownloadStateObservable getPreview() {
        synchronized (lockObject) {
            if(observableH==null){
                observableH = new DownloadStateObservable(19);
            }
        }
        return observableH;
    }

    @Override
    public void onError() {
        if(observableH!=null){
            observableH.notifyObservers();
        }
    }

    /**
     * DownloadStateObservable built with argument 20. setUrl passes the url string to its
     * observers.
     */
    @Override
    public DownloadStateObservable getBadgeInfo() {
        synchronized (lockObject) {
            if(stringObservableB==null){
                stringObservableB = new DownloadStateObservable(20);
            }
        }
        return stringObservableB;
    }

    @Override
    public void setUrl(String url) {
        if(stringObservableB!=null){
            stringObservableB.notifyObservers(url);
        }
    }

    /**
     * DownloadStateObservable built with argument 21. reloadPage boxes the page number before
     * notifying.
     */
    @Override
    public DownloadStateObservable getInfo() {
        synchronized (lockObject) {
            if(intObservableB==null){
                intObservableB = new DownloadStateObservable(21);
            }
        }
        return intObservableB;
    }

    @Override
    public void reloadPage(int page) {
        if(intObservableB!=null){
            intObservableB.notifyObservers(Integer.valueOf(page));
        }
    }

    /**
     * DownloadStateObservable built with argument 22, fed CourseBrowseVo values by handleTrail.
     */
    @Override
    public DownloadStateObservable getRecords() {
        synchronized (lockObject) {
            if(browseObservable==null){
                browseObservable = new DownloadStateObservable(22);
            }
        }
        return browseObservable;
    }

    @Override
    public void handleTrail(CourseBrowseVo vo) {
        if(browseObservable!=null){
            browseObservable.notifyObservers(vo);
        }
    }

    /**
     * DownloadStateObservable built with argument 23. clearRecords notifies it with no argument
     * and clears nothing itself.
     */
    @Override
    public DownloadStateObservable getTrail() {
        synchronized (lockObject) {
            if(observableM==null){
                observableM = new DownloadStateObservable(23);
            }
        }
        return observableM;
    }

    @Override
    public void clearRecords() {
        if(observableM!=null){
            observableM.notifyObservers();
        }
    }

    /**
     * Stored without wrapping and keyed by decimal id. handleScore takes the id separately from
     * the score, so the caller picks the listener rather than the value object.
     */
    @Override
    public void fetchCourseScore(long id, Callback3<CourseScoreVo> callback) {
        courseScoreCallbacks.put(String.valueOf(id),callback);
    }

    @Override
    public void deleteMessage(long id) {
        courseScoreCallbacks.remove(String.valueOf(id));
    }

    @Override
    public void handleScore(long id,CourseScoreVo courseScoreVo) {
        Callback3<CourseScoreVo> callback = courseScoreCallbacks.get(String.valueOf(id));
        if(callback!=null){
            callback.onResult(courseScoreVo);
        }
    }

    /**
     * DownloadStateObservable built with argument 24. deleteByKey passes the key to its observers
     * and deletes nothing itself.
     */
    @Override
    public DownloadStateObservable getMeta() {
        synchronized (lockObject) {
            if(stringObservableC==null){
                stringObservableC = new DownloadStateObservable(24);
            }
        }
        return stringObservableC;
    }

    @Override
    public void deleteByKey(String key) {
        if(stringObservableC!=null){
            stringObservableC.notifyObservers(key);
        }
    }

    /**
     * DownloadStateObservable built with argument 25. notifyCountdown boxes the long seconds value
     * before notifying.
     */
    @Override
    public DownloadStateObservable getPending() {
        synchronized (lockObject) {
            if(longObservable==null){
                longObservable = new DownloadStateObservable(25);
            }
        }
        return longObservable;
    }

    @Override
    public void notifyCountdown(long countdownSeconds) {
        if(longObservable!=null){
            longObservable.notifyObservers(Long.valueOf(countdownSeconds));
        }
    }

    // key shape: first_second_id
    private String buildKey(int subjectType,int category,long subjectId){
        // For example, buildKey(2, 5, 1001L) gives "2_5_1001". Numbers print only digits and a
        // minus sign, so the separators keep triples apart: (1, 23, 4) gives "1_23_4" while (12,
        // 3, 4) gives "12_3_4".
        return String.valueOf(subjectType) + "_" + String.valueOf(category) + "_" + String.valueOf(subjectId);
    }

    /**
     * Created eagerly with the instance, unlike the lazy observables, so getRemarkObservable never
     * returns null and needs no lock.
     */
    private final SetChangedObservable remarkObservable = new SetChangedObservable();
    private Callback3<Boolean> groupChangeCallback;

    /**
     * Delegates to getConfigs, so both getters return the one UserFollowObservable and share its
     * observers.
     */
    @Override
    public UserFollowObservable getFollowObservable() {
        return getConfigs();
    }

    @Override
    public SetChangedObservable getRemarkObservable() {
        return remarkObservable;
    }

    /**
     * Delegates to getQueue, so observers added here receive setData and onResume notifications.
     */
    @Override
    public ObjectObservable getFollowChangeObservable() {
        return getQueue();
    }

    /**
     * Both this and postUserFollowRelation route to showFollowRelation and have identical effects.
     */
    @Override
    public void notifyFollowRelation(UserFollowRelationNotify notify) {
        showFollowRelation(notify);
    }

    @Override
    public void postUserFollowRelation(UserFollowRelationNotify notify) {
        showFollowRelation(notify);
    }

    /** A single slot: a new callback replaces the one before. */
    @Override
    public void addGroupChangeCallback(Callback3<Boolean> callback) {
        groupChangeCallback = callback;
    }

    /**
     * Takes no argument and empties the slot whichever callback currently holds it.
     */
    @Override
    public void removeGroupChangeCallback() {
        groupChangeCallback = null;
    }

    /**
     * Stores nothing itself; it forwards to updateRedDot, so the red dot is dropped when
     * getSnapshot has never run.
     */
    @Override
    public void saveRedDot(RedDotVo redDot) {
        updateRedDot(redDot);
    }
}
