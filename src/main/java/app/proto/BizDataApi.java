/*
 * Launches lesson playback and gives access to the player's stored state through one lazily
 * created singleton. Each play or playList call checks its arguments, then queues a TaskScheduler
 * legacy task. Its onDoInBackground handles offline lessons not marked version "5": it parses
 * index.xml into OcsPlayerModel and checks permission plus the index.hjmp3 file. Its
 * onPostExecuteForeground then starts a player activity with the callbacks as intent extras, or
 * hands the error code to the callback. The other methods read or write play data through
 * OcsPlayerModel, PlayerController2, preferences and OCSDecrypter.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavivik.ocs.OCSPlayerCallback;
import com.quavivik.ocs.OCSPlayerUIConfig;
import com.quavivik.ocs.decrypt.OCSDecrypter;
import com.quavivik.ocs.decrypt.model.BizDataModel;
import com.quavivik.ocs.player.djinni.LessonInfo;
import com.quavivik.ocs.player.djinni.XmlVersion;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.entity.OCSUserPlayDataDto;
import com.quavivik.ocs.playv5.media.OCSPlayerConfig;
import com.quavivik.trunk.TrunkFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BizDataApi {
    /**
     * 课件目录中缺少 index.hjmp3
     */
    public static final int ERROR_CODE_MISSING_INDEX = -2;
    public static final int ERROR_CODE_ACCESS_DENIED = -4;


    /**
     * 当前课件的播放数据
     */
    public static OCSUserPlayDataDto currentUserPlayData;

    /**
     * Copied into the KEY_PLAYER_PLAYING_BACKGROUND extra when the player activity is launched.
     * The value used is the one held when onPostExecuteForeground runs, not when play was called.
     */
    private boolean autoPlay;

    /**
     * Returns the singleton so calls can chain, e.g. getInstance().setAutoPlay(true).play(item).
     */
    public BizDataApi setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return instance;
    }

    private static BizDataApi instance;

    /**
     * Double-checked lazy creation; the private constructor leaves this as the only way to get the
     * object.
     */
    public static BizDataApi getInstance() {
        if (instance == null) {
            synchronized (BizDataApi.class) {
                if (instance == null) {
                    instance = new BizDataApi();
                }
            }
        }
        return instance;
    }

    private BizDataApi() {

    }

    /**
     * Passes TrunkFileUtils.checkPermission's flag through unchanged unless it is 0. Only then is
     * the lesson directory checked, and a missing index.hjmp3 turns the result into
     * ERROR_CODE_MISSING_INDEX. playList treats 0 as playable and any other value as an error
     * code.
     */
    public int checkLessonAvailable(String userID, String userToken, long lessonId, String lessonPath) {
        int flag = TrunkFileUtils.checkPermission(AppContextHolder2.getInstance().getApplication(),
                lessonId, userID, userToken);
        if (flag == 0) {
            File path = new File(lessonPath);
            // A path naming a regular file is replaced by FileUtils2.getParentDirectory's result
            // before index.hjmp3 is looked up; a directory path is used as it is.
            if (path.isFile()) {
                lessonPath = FileUtils2.getParentDirectory(lessonPath);
            }
            if (!new File(lessonPath, "index.hjmp3").exists()) {
                return ERROR_CODE_MISSING_INDEX;
            }
        }
        return flag;
    }

    /**
     * Each play overload fills the omitted arguments with null and ends in the five-argument play.
     * That one wraps the item in a one-element list and starts it at position 0.
     */
    public void play(final OCSItemEntity ocsItem) {
        play(ocsItem, null);
    }

    public void play(final OCSItemEntity ocsItem, OCSPlayerCallback callback) {
        play(ocsItem, callback, null);
    }

    public void play(final OCSItemEntity ocsItem, OCSPlayerCallback callback, OCSPlayerUIConfig configCallback) {
        play(ocsItem, callback, configCallback, null, null);
    }

    public void play(final OCSItemEntity ocsItem, OCSPlayerCallback callback, OCSPlayerUIConfig configCallback,
                     OCSPlayerConfig ocsPlayerConfig) {
        play(ocsItem, callback, configCallback, ocsPlayerConfig, null);
    }

    public void play(final OCSItemEntity ocsItem, OCSPlayerCallback callback, OCSPlayerUIConfig configCallback,
                     OCSPlayerConfig ocsPlayerConfig, Class<? extends Activity> activity) {
        // A null item fails here on the caller's thread, before any task is queued.
        if (ocsItem == null) {
            throw new NullPointerException("ocsItem can not be null!!!");
        }

        List<OCSItemEntity> ocsItems = new ArrayList<>(1);
        ocsItems.add(ocsItem);
        playList(ocsItems, 0, callback, configCallback, ocsPlayerConfig, activity);
    }


    /**
     * The shorter playList overloads pass null for each omitted callback, UI config, player config
     * and activity class.
     */
    public void playList(List<OCSItemEntity> ocsItems, int curOCSItemPos) {
        playList(ocsItems, curOCSItemPos, null);
    }

    public void playList(List<OCSItemEntity> ocsItems, int curOCSItemPos, OCSPlayerCallback callback) {
        playList(ocsItems, curOCSItemPos, callback, null);
    }

    public void playList(List<OCSItemEntity> ocsItems, int curOCSItemPos, OCSPlayerCallback callback, OCSPlayerUIConfig configCallback) {
        playList(ocsItems, curOCSItemPos, callback, configCallback, null, null);
    }

    public void playList(List<OCSItemEntity> ocsItems, int curOCSItemPos, OCSPlayerCallback callback, OCSPlayerUIConfig configCallback,
                         OCSPlayerConfig ocsPlayerConfig) {
        playList(ocsItems, curOCSItemPos, callback, configCallback, ocsPlayerConfig, null);
    }

    public void playList(List<OCSItemEntity> ocsItems, int curOCSItemPos, OCSPlayerCallback callback,
                         OCSPlayerUIConfig configCallback, Class<? extends Activity> activity) {
        playList(ocsItems, curOCSItemPos, callback, configCallback, null, activity);
    }

    public void play(final OCSItemEntity ocsItem, OCSPlayerCallback callback, OCSPlayerUIConfig configCallback,
                     Class<? extends Activity> activity) {
        play(ocsItem, callback, configCallback, null, activity);
    }

    public void playList(final List<OCSItemEntity> ocsItems, final int curOCSItemPos, final OCSPlayerCallback callback,
                         final OCSPlayerUIConfig configCallback, final OCSPlayerConfig ocsPlayerConfig, final Class<? extends Activity> activity) {
        // Both checks throw on the caller's thread before the task is queued. An empty list also
        // raises NullPointerException. A position equal to the size, e.g. 3 for a three-item list,
        // is out of bounds.
        if (ocsItems == null || ocsItems.size() == 0) {
            throw new NullPointerException("ocsItems can't be null or empty!!!");
        } else if (ocsItems.size() <= curOCSItemPos) {
            throw new IndexOutOfBoundsException("ocsItems's size is " + ocsItems.size() + ",but curOCSItemPos is " + curOCSItemPos);
        }


        TaskScheduler.runLegacyTask(new TaskScheduler.LegacyTask(null) {
            @Override
            protected Object onDoInBackground(Object input) {
                // Stays 0 for online items and for version "5" items, which skip the local checks
                // and go straight to launching.
                Integer result = 0;
                // The task reads the first list entry whatever curOCSItemPos is; the position is
                // only written to the model afterwards.
                final OCSItemEntity ocsItem = ocsItems.get(0);
                // Set before any check, so the static field holds this item's play data even when
                // the check later fails.
                BizDataApi.currentUserPlayData = ocsItem.mUserPlayData;
                if (!ocsItem.mIsOnline && !"5".equals(ocsItem.mVersion)) {
                    // Parsing has to come before the launch step, which reads the LessonInfo back
                    // from the model to pick the player activity.
                    LessonInfo l = LessonParser.parseLesson(ocsItem.mMediaPath, "index.xml");
                    OcsPlayerModel.getInstance().setLessonInfo(l);
                    result = checkLessonAvailable(ocsItem.mUserID, ocsItem.mUserToken, ocsItem.mLessonID, ocsItem.mMediaPath);
                }
                return result;
            }

            @Override
            protected void onPostExecuteForeground(Object input) {
                final OCSItemEntity ocsItem = ocsItems.get(0);
                // 0 means permission was granted and the index file exists. Any other code, such
                // as ERROR_CODE_MISSING_INDEX, goes to the callback instead.
                if ((Integer) input == 0) {
                    // Index and list are stored in the shared model before the activity starts, so
                    // it can read them from there.
                    OcsPlayerModel.getInstance().setLessonIndex(curOCSItemPos);
                    OcsPlayerModel.getInstance().setLessonItems(ocsItems);
                    Intent intent;
                    final LessonInfo lessonInfo = OcsPlayerModel.getInstance().getLessonInfo();
                    // The legacy player class is chosen only when three things hold: a LessonInfo
                    // was parsed, its XML version is not FIFTH, and the item does not force the
                    // version-five player. Every other case, including a null LessonInfo, uses the
                    // playv5 player. A caller-supplied activity class replaces either choice.
                    if (lessonInfo != null && lessonInfo.getLessonXmlVersion() != XmlVersion.FIFTH && !ocsItem.mCompulsoryFivePlay) {
                        intent = activity == null ? new Intent().setClassName(AppContextHolder2.getInstance().getContext(), "com.quavivik.ocs.player.activity.OCSPlayerActivity")
                                : new Intent(AppContextHolder2.getInstance().getContext(), activity);
                    } else {
                        intent = activity == null ? new Intent().setClassName(AppContextHolder2.getInstance().getContext(), "com.quavivik.ocs.playv5.OCSPlayerActivity")
                                : new Intent(AppContextHolder2.getInstance().getContext(), activity);
                    }
                    intent.putExtra(IntentExtraKeys.KEY_CALLBACK, callback);
                    intent.putExtra(IntentExtraKeys.KEY_CONFIG_CALLBACK, configCallback);
                    intent.putExtra(IntentExtraKeys.KEY_PLAYER_CONFIG, ocsPlayerConfig);
                    intent.putExtra(IntentExtraKeys.KEY_PLAYER_PLAYING_BACKGROUND, autoPlay);
                    // The context comes from AppContextHolder2 and need not be an Activity;
                    // Android requires this flag to start an activity from a non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder2.getInstance().getContext().startActivity(intent);
                } else {
                    if (callback != null) {
                        // The message is always empty, so only the numeric code gives the cause.
                        // With no callback the failure is dropped without notice.
                        callback.onError(ocsItem, (Integer) input, "");
                    }
                }
            }
        });
    }

    /**
     * Sends the fixed close action as a plain broadcast on the given context; nothing here waits
     * for a receiver.
     */
    public void sendCloseBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.quavivik.ralnotor.ocsplayer.close"));
    }

    public OCSUserPlayDataDto getUserPlayData() {
        return OcsPlayerModel.getInstance().loadPlayData();
    }

    public boolean isPlaybackActive() {
        return OcsPlayerModel.getInstance().isLessonCompleted();
    }

    /**
     * Any exception from storePlayData is caught and reported as false, so the caller learns only
     * success or failure.
     */
    public boolean saveUserPlayData(OCSUserPlayDataDto playDataDto) {
        try {
            OcsPlayerModel.getInstance().storePlayData(playDataDto);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The getters from here on read live values from the OcsPlayerModel or PlayerController2
     * singletons on each call. Nothing is cached in this class, so results follow whatever those
     * singletons hold at that moment.
     */
    public int getPlayPosition() {
        return OcsPlayerModel.getInstance().getSessionStudyTime();
    }

    public int getPlayDuration() {
        return OcsPlayerModel.getInstance().getQuestionItemCount();
    }

    public int getLessonPageCount() {
        return PlayerController2.getInstance().getDuration();
    }

    public int getLessonStepCount() {
        return PlayerController2.getInstance().getCurrentPosition();
    }


    public int getPlayedSeconds() {
        return OcsPlayerModel.getInstance().getPageCount();
    }

    public int getPlayedPageCount() {
        return OcsPlayerModel.getInstance().getCurrentPageIndex();
    }


    /**
     * 从本地存储读取指定用户和课件的播放数据
     */
    public OCSUserPlayDataDto loadUserPlayData(String uuid, long lessonId) {
        // The key is the prefix joined directly to uuid and lessonId. For example, uuid "u1" and
        // lesson 42 read "com.quavivik.ocs.userplaydatau142". With nothing stored the default is
        // empty and null is returned.
        String value = PreferenceUtils.getStringPreference("com.quavivik.ocs.userplaydata" + uuid + lessonId, "");
        // Any non-empty stored string is parsed as JSON into an OCSUserPlayDataDto.
        if (!TextUtils.isEmpty(value)) {
            return JsonUtils2.fromJson(value, OCSUserPlayDataDto.class);
        }
        return null;
    }

    /**
     * 直接解密课件
     *
     * @param username     用户名
     * @param lessonId     课件ID
     * @param lessonToken  课件token
     * @param lessonSecret 课件密钥
     * @return 课件对象
     */
    public BizDataModel decryptBizData(String username, long lessonId, String lessonToken, String lessonSecret) {
        // The first attempt uses whatever host the decrypter holds at this point.
        BizDataModel model = OCSDecrypter.getInstance().getBizData(username, lessonId, lessonToken, lessonSecret);
        // With a network available and status -996, the decrypter moves to the next courseware
        // host and the switch is reported. The model returned is still the one from this call, so
        // the new host only serves later calls.
        if (NetworkUtils.isNetworkAvailable(AppContextHolder2.getInstance().getContext()) && model != null && model.status == -996) {
            String currentFile = OCSDecrypter.getInstance().getHostUrl();
            String nextHost = OcsHostManager.getInstance().nextCoursewareHost(currentFile);
            // An empty next host leaves the current host in place and reports nothing.
            if (!TextUtils.isEmpty(nextHost)) {
                OCSDecrypter.getInstance().setHostUrl(nextHost);
                // The lesson id becomes a string by concatenation, e.g. 42 becomes "42".
                OcsHostManager.getInstance().reportHostSwitch(lessonId + "", currentFile, "");
            }
        }
        return model;
    }
}
