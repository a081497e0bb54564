/*
 * Declares a large contract for messages, notifications and observable state, with no
 * implementation in this file. Its methods are void commands, queries that hand their answer to a
 * Callback3 of the result type instead of returning it, and getters that return observable
 * holders. Only isReady and isPresent return a plain value. Many methods take the same int
 * nearTerm, int arrival, long placeId triple, and several differently named methods take identical
 * parameters, so callers must choose by name.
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
import com.quavivik.ralnotor.model.record.CourseBrowseVo;
import com.quavivik.ralnotor.model.search.HotWordData;

import java.util.List;

public interface CloudNotifyApi {

  void reset();

  void setStatus(int minute);

  /**
   * Every method here that takes the triple orders it int nearTerm, int arrival, long placeId;
   * swapping the two ints still compiles, so keep the order at call sites.
   */
  void sendMessage(int nearTerm,int arrival,long placeId);

  /**
   * sendMessages, markReadAll and dispatchMessageList pass a list in, while fetchMessages,
   * postMessages and fetchMessageList hand a list back through the callback.
   */
  void sendMessages(int nearTerm,int arrival,long placeId,List<MessageVo> messageVos);

  void fetchMessages(int nearTerm,int arrival,long placeId,Callback3<List<MessageVo>> callback3);

  /**
   * setRange takes a Pair of two Integers and setPair a Pair of String and Integer; loadRange and
   * handlePair return those same pair shapes through callbacks.
   */
  void setRange(int num,Pair<Integer,Integer> pair);

  void queryFlag(int num,Callback3<Boolean> callback3);

  /**
   * removeMessage, deleteMessage and removeItem share a single long arrivalTime parameter, so the
   * compiler cannot catch a wrong choice among them.
   */
  void removeMessage(long arrivalTime);

  /**
   * fetchNotifyInfo, fetchGroupNotify, loadGroupNotify, fetchGroupInfo and handleGroup all take a
   * long placeId and a Callback3 of GroupNotifyInfo.
   */
  void fetchNotifyInfo(long placeId,Callback3<GroupNotifyInfo> callback3);

  void onCourseStatusChanged(CourseStatusChangeNtfVo courseStatusChangeNtfVo);

  void onProgramReversed(ProgramReverseNtfVo programReverseNtfVo);

  void onProgrammeItem(ProgrammeItem2Vo programmeItem);

  /**
   * showGroupNotify, showGroupNotice, showGroupInfo, notifyGroup and handleGroupNotify each take
   * one GroupNotifyInfo and return nothing.
   */
  void showGroupNotify(GroupNotifyInfo groupNotifyInfo);

  void updateRedDot(RedDotVo redDotVo);

  void handleTrail(CourseBrowseVo courseBrowseVo);

  /**
   * Boxed Integer, as in setCount, so the signature admits null; an implementation that unboxes it
   * would throw on null.
   */
  void setUnreadCount(Integer arriveTimes);

  void setToken(String token);

  /**
   * submitRating passes a RatingCreateVo with a String key, fetchRating returns one for a String
   * key through a callback, and showRating takes one with no key.
   */
  void submitRating(String arrival,RatingCreateVo ratingCreateVo);

  void queryString(String arrival,Callback3<String> callback3);

  void fetchHomeNotify(Callback3<HomeNotifyInfo> callback3);

  void setListener(InterestGuideListener interestGuideListener);

  void setEnabled(boolean current);

  /**
   * Getter return types overlap: getResult and getLog both return NotifyObservableI, getFolder and
   * getCounter both return NotifyObservableH, and many getters return DownloadStateObservable, so
   * the type alone does not tell which holder a caller has.
   */
  InvitationObservable getConfig();

  IntObservable getStore();

  void clearCache();

  DownloadStateObservable getPending();

  DownloadStateObservable getHistory();

  DownloadStateObservable getRecent();

  void refresh();

  void fetchProgramNtf(Callback3<ProgramNtfVo> callback3);

  NotifyObservableB getSummary();

  void fetchCount(Callback3<Integer> callback3);

  /**
   * ChangeNotifyObservable calls setChanged before each notify, so observers of this holder are
   * told on every notifyObservers call.
   */
  ChangeNotifyObservable getTags();

  void fetchUserTags(Callback3<NotifyDataForUserTags> callback3);

  DownloadStateObservable getStatusList();

  void stop();

  void cancel(int status);

  void postMessage(int nearTerm,int arrival,long placeId);

  void postMessages(int nearTerm,int arrival,long placeId,Callback3<List<MessageVo>> callback3);

  void deleteMessage(long arrivalTime);

  void deleteByKey(String arrival);

  void checkEnabled(Callback3<Boolean> callback3);

  SensitiveCheckObservable getOptions();

  void fetchString(Callback3<String> callback3);

  /**
   * start/stop, pause/resume, onPause/onResume, open/close and lock/unlock are declared side by
   * side, but the interface itself imposes no call order between them.
   */
  void start();

  /**
   * Paired with clearPlayStateCallback, as setTaskResultCallback is with clearTaskResultCallback.
   */
  void setPlayStateCallback(Callback3<PlayStateInfo> callback3);

  ProgrammeStartObservable getState();

  void checkState(Callback3<Boolean> callback3);

  void close();

  void setType(int type);

  void markRead(int nearTerm,int arrival,long placeId);

  void markReadAll(int nearTerm,int arrival,long placeId,List<MessageVo> messageVos);

  void queryUnread(int nearTerm,int arrival,long placeId,Callback3<Integer> callback3);

  void setPair(int num,Pair<String,Integer> pair);

  void removeItem(long arrivalTime);

  void fetchGroupNotify(long placeId,Callback3<GroupNotifyInfo> callback3);

  void showGroupNotice(GroupNotifyInfo groupNotifyInfo);

  void showHomeNotice(HomeNotifyInfo homeNotifyInfo);

  void showInvitation(InvitationCodeInfoVo invitationCodeInfoVo);

  void showMessage(MessageVo messageVo);

  void showRating(RatingCreateVo ratingCreateVo);

  void showStudyRecord(StudyRecordVo studyRecordVo);

  void removeKey(String arrival);

  void putValue(String arrival,String gravity);

  void fetchValue(String arrival,Callback3<String> callback3);

  void setFlag(String arrival,boolean isPlay);

  /**
   * Despite the names, setCallback takes a DownloadRedDotNotifyVo and setHandler a DownloadInfo2,
   * not a Callback3.
   */
  void setCallback(DownloadRedDotNotifyVo downloadRedDotNotifyVo);

  void fetchFlag(Callback3<Boolean> callback3);

  void setHandler(DownloadInfo2 downloadInfoCompat);

  void setActive(boolean b);

  DownloadStateObservable getRecord();

  StringObservable getSession();

  void resume();

  void pause();

  void requestRefresh();

  void requestCheck(Callback3<Boolean> callback3);

  void flush();

  DownloadStateObservable getMessages();

  HotWordObservable getStatistics();

  ChangeObservable getLatest();

  UserFollowObservable getConfigs();

  void setTaskResultCallback(Callback3<TaskResultInfo> callback3);

  void dismissNotice();

  void fetchNotice(Callback3<NoticeInfoVo> callback3);

  ProgrammeSubscribeObservable getCourses();

  void fetchInvitation(Callback3<InvitationCodeInfoVo> callback3);

  void clearNotify();

  void fetchFollowerNtf(Callback3<CallFollowerNtfVo> callback3);

  void load();

  void loadPage(int page);

  void loadMessages(int nearTerm,int arrival,long placeId);

  void dispatchMessageList(int nearTerm,int arrival,long placeId,List<MessageVo> messageVos);

  void loadMessage(int nearTerm,int arrival,long placeId,Callback3<MessageVo> callback3);

  void loadRange(int status,Callback3<Pair<Integer,Integer>> callback3);

  void loadById(long id);

  void loadGroupNotify(long placeId,Callback3<GroupNotifyInfo> callback3);

  void onSubscribed(ProgrammeSubscribeNtfVo programmeSubscribeNtfVo);

  void notifyGroup(GroupNotifyInfo groupNotifyInfo);

  void notifyUser(UserNotifyInfo userNotifyInfo);

  void notifyMessage(MessageVo messageVo);

  void notifyHotWord(HotWordData hotWordData);

  void notifyText(String arrival);

  void notifyCheck(String arrival,Callback3<Boolean> callback3);

  void notifyPlayState(PlayStateInfo playStateInfo);

  void notifyDiscuss(Callback3<DiscussNotifyInfo> callback3);

  void notifyFlag(boolean isPlay);

  DownloadStateObservable getUnreadList();

  void resetUnread();

  void sync();

  void syncCount(Callback3<Integer> callback3);

  DownloadStateObservable getCache();

  void clearTaskResultCallback();

  void reload();

  void reloadByKey(String arrival);

  void reloadPage(int page);

  void removeMessageList(int nearTerm,int arrival,long placeId);

  void fetchMessageList(int nearTerm,int arrival,long placeId,Callback3<List<MessageVo>> callback3);

  void reloadById(long id);

  void reloadUser(Callback3<UserNotifyInfo> callback3);

  RedDotObservable getSnapshot();

  void fetchUnreadCount(Callback3<Integer> callback3);

  void release();

  void clearHistory();

  void fetchTagHistory(Callback3<NotifyDataForUserTags> callback3);

  DownloadStateObservable getItems();

  void dismiss();

  void dismissFollower(Callback3<CallFollowerNtfVo> callback3);

  void enable();

  void verifyEnabled(Callback3<Boolean> callback3);

  DownloadStateObservable getBadgeInfo();

  void ping();

  void pingWith(Callback3<String> callback3);

  DownloadStateObservable getInfo();

  DownloadStateObservable getDetails();

  void disconnect();

  NotifyObservableI getResult();

  void retry();

  NotifyObservableH getFolder();

  ObjectObservable getQueue();

  void finish();

  void fetchLiveHot(Callback3<LiveHotInfoVo> callback3);

  NotifyObservableH getCounter();

  CountObservable getFlags();

  void onPause();

  void onResume();

  void doneLoading();

  void setRetryCount(int count);

  void fetchMessageAt(int nearTerm,int arrival,long placeId,Callback3<MessageVo> callback3);

  /**
   * Boxed Boolean under an int key; setKey and fetchKey use the same kind of int key with String
   * values.
   */
  void setOption(int count,Boolean map);

  void setKey(int count,String arrival);

  void fetchKey(int count,Callback3<String> callback3);

  void removeById(long id);

  void fetchGroupInfo(long placeId,Callback3<GroupNotifyInfo> callback3);

  void onProgrammeStart(ProgrammeStartNtfVo programmeStartNtfVo);

  void showDiscuss(DiscussNotifyInfo discussNotifyInfo);

  void showGroupInfo(GroupNotifyInfo groupNotifyInfo);

  void showFollowRelation(UserFollowRelationNotify userFollowRelationNotify);

  void setCount(Integer arriveTimes);

  /**
   * Takes any Object, so checking the argument's type is left to the implementation.
   */
  void setData(Object arrival);

  void setName(String arrival);

  void setPairValue(String arrival,String gravity);

  void fetchRating(String arrival,Callback3<RatingCreateVo> callback3);

  void notifyTaskResult(TaskResultInfo taskResultInfo);

  void fetchHome(Callback3<HomeNotifyInfo> callback3);

  void setVisible(boolean b);

  boolean isReady(int nearTerm,int arrival,long placeId);

  DownloadStateObservable getHome();

  DownloadStateObservable getPreview();

  void init();

  void setLevel(int status);

  void handleEvent(int nearTerm,int arrival,long placeId);

  /**
   * Same triple as handleEvent plus an extra int etpa.
   */
  void handleEventCode(int nearTerm,int arrival,long placeId,int etpa);

  void handleMessage(int nearTerm,int arrival,long placeId,MessageVo messageVo);

  void handleResult(int nearTerm,int arrival,long placeId,Callback3<Boolean> callback3);

  void handlePair(int num,Callback3<Pair<String,Integer>> callback3);

  void handleId(long id);

  void handleScore(long placeId,CourseScoreVo courseScoreVo);

  void handleGroup(long placeId,Callback3<GroupNotifyInfo> callback3);

  void handleNotice(NoticeInfoVo noticeInfoVo);

  void handleTags(NotifyDataForUserTags notifyDataForUserTags);

  void handleGroupNotify(GroupNotifyInfo groupNotifyInfo);

  void handleHome(HomeNotifyInfo homeNotifyInfo);

  void handleFollower(CallFollowerNtfVo callFollowerNtfVo);

  void handleProgram(ProgramNtfVo programNtfVo);

  void handleLiveHot(LiveHotInfoVo liveHotInfoVo);

  void handleStudy(StudyVo studyVo);

  void handleText(String arrival);

  /**
   * handleText, handleTextWith and handleTextCb take the same String; the latter two add a
   * TaskInfo, passed in or returned through the callback.
   */
  void handleTextWith(String arrival,TaskInfo taskInfo);

  void handleTextCb(String arrival,Callback3<TaskInfo> callback3);

  void handleCallback(DownloadStatusNotifyVo downloadStatusNotifyVo);

  void observeReload(Callback3<Boolean> callback3);

  void handleToggle(boolean isPlay);

  void onFinish();

  void onError();

  DownloadStateObservable getTask();

  CourseStatusObservable getTimer();

  DownloadStateObservable getWork();

  DownloadStateObservable getReverse();

  NotifyObservableC getWorker();

  NotifyObservableD getThread();

  void checkThread(Callback3<Boolean> callback3);

  void reconnect();

  void setTimeout(int nearTerm);

  /**
   * Takes a long status, unlike setLevel, setMode and cancel, which take an int status.
   */
  void notifyCountdown(long status);

  void setUrl(String arrival);

  void fetchBool(Callback3<Boolean> callback3);

  void flushAll();

  void flushCb(Callback3<Boolean> callback3);

  void lock();

  void unlock();

  void fetchIndex(Callback3<Integer> callback3);

  void open();

  void checkFlag();

  NotifyObservableF getCurrentSession();

  DownloadStateObservable getPrefs();

  void enableAll();

  void setMode(int status);

  void updateEvent(int nearTerm,int arrival,long placeId);

  void updateById(long id);

  void fetchCourseScore(long placeId,Callback3<CourseScoreVo> callback3);

  void updateKey(String arrival);

  void fetchUpdate(Callback3<Integer> callback3);

  ProgrammeItemObservable getItemObservable();

  DownloadStateObservable getRecords();

  void clearRecords();

  NotifyObservableI getLog();

  DownloadStateObservable getMeta();

  DownloadStateObservable getTrail();

  void clearPlayStateCallback();

  void setSize(int size);

  /**
   * fetchPage takes the triple but returns void, unlike fetchMessages and fetchMessageList, which
   * answer through a callback.
   */
  void fetchPage(int nearTerm,int arrival,long placeId);

  void fetchText(String arrival);

  void fetchTextCb(Callback3<String> callback3);

  /**
   * Checks a long id, the same key type that loadById, reloadById, removeById, handleId and
   * updateById take.
   */
  boolean isPresent(long id);

  NotifyObservableA getFilter();

  void filterBool(Callback3<Boolean> callback3);

  void terminate();

}
