/*
 * Starts the courseware player. Every play and playList variant funnels into startPlayerActivity,
 * which checks the list, runs a background check on the first item, and then on the foreground
 * either launches a wrapper activity with the callbacks and configs as intent extras or reports
 * the error code through the callback. Orientation and wrapper type are set beforehand on the
 * singleton through chained setters and are read when the launch runs. The remaining getters and
 * saveUserPlayData pass straight through to the OcsPlayerModel singleton.
 */
package app.proto;

import android.content.Intent;

import com.quavivik.ocs.OCSPlayerCallback;
import com.quavivik.ocs.OCSPlayerUIConfig;
import com.quavivik.ocs.constant.HostType;
import com.quavivik.ocs.player.djinni.LessonInfo;
import com.quavivik.ocs.player.djinni.XmlVersion;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.entity.OCSUserPlayDataDto;
import com.quavivik.ocs.player.wrapper.OCSPlayerWrapperActivity;
import com.quavivik.ocs.player.wrapper.OCSPlayerWrapperLandActivity;
import com.quavivik.ocs.player.wrapper.OCSPlayerWrapperPortActivity;
import com.quavivik.ocs.playv5.listener.OCSManualPauseListener;
import com.quavivik.ocs.playv5.media.OCSPlayerConfig;
import com.quavivik.trunk.TrunkFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayerLauncher {

    private static PlayerLauncher instance;

    /**
     * Chooses between the Land and Port wrapper activities and is also sent along as an intent
     * extra.
     */
    private boolean landscape;
    /**
     * 1 or 2 after the first or second setter, -1 when either setter gets false, and 0 until any
     * setter runs; it is sent raw as an extra.
     */
    private int wrapperType;

    /**
     * Codes reported through OCSPlayerCallback.onError; checkMediaPermission yields -2 when the
     * index file is missing.
     */
    public static final int ERROR_UNKNOWN = -4;
    public static final int ERROR_MISSING_INDEX = -2;
    /**
     * Static, and overwritten with the first item's play data on each launch's background step.
     */
    public static OCSUserPlayDataDto currentUserPlayData;

    public static PlayerLauncher getInstance() {
        if (instance == null) {
            synchronized (PlayerLauncher.class) {
                if (instance == null) {
                    instance = new PlayerLauncher();
                }
            }
        }

        return instance;
    }

    private PlayerLauncher() {
    }

    /**
     * Returns the singleton so setters can chain; the value persists across later launches until
     * it is set again.
     */
    public PlayerLauncher setLandscape(boolean landscape) {
        this.landscape = landscape;
        return instance;
    }

    /**
     * 使用第一种wrapper加载活动
     *
     * @param firstWrapperType the first wrapper type
     * @return 播放器启动器 interface
     */
    public PlayerLauncher setFirstWrapperType(boolean firstWrapperType) {
        // Passing false sets -1 instead of keeping the old value, so it also cancels an earlier
        // setSecondWrapperType(true).
        if (firstWrapperType) {
            this.wrapperType = 1;
        } else {
            this.wrapperType = -1;
        }
        return instance;
    }

    /**
     * 使用第二种wrapper加载活动
     *
     * @param secondWrapperType the Second wrapper type
     * @return 播放器启动器 interface
     */
    public PlayerLauncher setSecondWrapperType(boolean secondWrapperType) {
        if (secondWrapperType) {
            this.wrapperType = 2;
        } else {
            this.wrapperType = -1;
        }
        return instance;
    }

    /**
     * 设置wrapper类型
     * @param wrapperType the number of wrapper type
     * @return 播放器启动器 interface
     */
    public PlayerLauncher setWrapperType(int wrapperType){
        this.wrapperType = wrapperType;
        return instance;
    }

    /**
     * Check media permission int.播放权限
     *
     * @param lesson_userID  the lesson user id 学员id
     * @param subjectId      the subject id 学科id
     * @param courseId       the course id 课程id
     * @param lessonItemPath the lesson item path 课件路径
     * @return the int
     */
    public int checkMediaPermission(final String lesson_userID, final String subjectId, final long courseId,
                                    final String lessonItemPath) {
        // A nonzero permission result is returned as is; only 0 goes on to the index-file check.
        int r = TrunkFileUtils.checkPermission(AppContextHolder2.getInstance().getApplication(), courseId, lesson_userID, subjectId);
        if (r == 0) {
            File index = null;

            // For a file path the index file is looked up in the directory
            // FileUtils2.getParentDirectory returns; otherwise the path is taken as the lesson
            // directory, so "/x/lesson" is checked as "/x/lesson/index.hjmp3".
            File check = new File(lessonItemPath);
            if (check.isFile()) {
                index = new File(FileUtils2.getParentDirectory(lessonItemPath), "index.hjmp3");
            } else {
                index = new File(lessonItemPath, "index.hjmp3");
            }

            // -2 is returned only when permission passed but the index file is absent.
            if (!index.exists()) {
                r = -2;
            }
        }
        return r;

    }

    //单个播放
    public void play(OCSItemEntity ocsItem, OCSPlayerCallback ocsPlayerCallback) {
        playWithUiConfig(ocsItem, ocsPlayerCallback, null);
    }

    //带ui配置的播放
    public void playWithUiConfig(OCSItemEntity ocsItem, OCSPlayerCallback ocsPlayerCallback, OCSPlayerUIConfig uiConfig) {
        playWithActivityClass(ocsItem, ocsPlayerCallback, uiConfig, null, null);
    }

    //带配置的播放
    public void playWithPlayerConfig(OCSItemEntity ocsItem, OCSPlayerCallback ocsPlayerCallback, OCSPlayerUIConfig uiConfig, OCSPlayerConfig playerConfig) {
        playWithActivityClass(ocsItem, ocsPlayerCallback, uiConfig, playerConfig, null);
    }

    //指定Activity类的播放
    public void playWithActivityClass(OCSItemEntity ocsItem, OCSPlayerCallback ocsPlayerCallback, OCSPlayerUIConfig uiConfig, OCSPlayerConfig playerConfig, Class<? extends OCSPlayerWrapperActivity> activityClass) {
        playWithPauseListener(ocsItem, ocsPlayerCallback, uiConfig, playerConfig, activityClass, null);
    }

    //带暂停监听的播放
    public void playWithPauseListener(OCSItemEntity ocsItem, OCSPlayerCallback ocsPlayerCallback, OCSPlayerUIConfig uiConfig, OCSPlayerConfig playerConfig, Class<? extends OCSPlayerWrapperActivity> activityClass, OCSManualPauseListener pauseListener) {
        // The single item is wrapped in a one-element list and played at position 0.
        if (ocsItem == null) {
            throw new NullPointerException("ocsItem can not be null!!!");
        }
        List<OCSItemEntity> lessonItems = new ArrayList<OCSItemEntity>(1);
        lessonItems.add(ocsItem);
        startPlayerActivity(lessonItems, 0, ocsPlayerCallback,
                uiConfig, playerConfig, activityClass, pauseListener);
    }

    //播放列表
    public void playList(List<OCSItemEntity> lessonItems, int curOCSItemPos, OCSPlayerCallback ocsPlayerCallback) {
        playListWithUiConfig(lessonItems, curOCSItemPos, ocsPlayerCallback, null);
    }

    //带UI的播放列表
    public void playListWithUiConfig(List<OCSItemEntity> lessonItems, int curOCSItemPos, OCSPlayerCallback ocsPlayerCallback, OCSPlayerUIConfig uiConfig) {
        playListWithActivityClass(lessonItems, curOCSItemPos, ocsPlayerCallback, uiConfig, null, null);
    }

    public void playListWithActivityClass(List<OCSItemEntity> lessonItems, int curOCSItemPos, OCSPlayerCallback ocsPlayerCallback, OCSPlayerUIConfig uiConfig, OCSPlayerConfig playerConfig, Class<? extends OCSPlayerWrapperActivity> activityClass) {
        startPlayerActivity(lessonItems, curOCSItemPos, ocsPlayerCallback, uiConfig, playerConfig, activityClass, null);
    }

    //启动activity加载数据
    public void startPlayerActivity(final List<OCSItemEntity> ocsItems,
                                    final int currentPosition,
                                    final OCSPlayerCallback ocsPlayerCallback,
                                    final OCSPlayerUIConfig ocsPlayerUIConfig,
                                    final OCSPlayerConfig ocsPlayerConfig,
                                    final Class<? extends OCSPlayerWrapperActivity> activityClass,
                                    final OCSManualPauseListener pauseListener) {

        // An empty list also throws NullPointerException, and a position at or past the size
        // throws, e.g. size 3 with position 3. A negative position is not rejected here.
        if (ocsItems == null || ocsItems.size() == 0) {
            throw new NullPointerException("ocsItems can't be null or empty!!!");
        } else if (ocsItems.size() <= currentPosition) {
            throw new IndexOutOfBoundsException("ocsItems's size is " +
                    ocsItems.size() + ",but curOCSItemPos is " +
                    currentPosition);
        }

        // The work runs in two stages through TaskScheduler, a background step and a foreground
        // step, and both close over the final parameters.
        TaskScheduler.runLegacyTask(new TaskScheduler.LegacyTask(null) {

            //定义返回值为0
            private int r = 0;

            @Override
            protected Object onDoInBackground(Object parameter) {
                return doBackgroundWork(parameter);
            }

            @Override
            protected void onPostExecuteForeground(Object result) {
                handleResult((Integer) result);
            }

            protected Integer doBackgroundWork(Object parameter) {
                // Only the first item of the list is checked, even when currentPosition points to
                // a later one.
                OCSItemEntity item = ocsItems.get(0);
                currentUserPlayData = item.mUserPlayData;
                // For offline items that are not version "5", index.xml is parsed from the media
                // path and the lesson info is stored in the model before the permission check.
                if (!item.mIsOnline && !"5".equals(item.mVersion)) {
                    LessonInfo li = LessonParser.parseLesson(item.mMediaPath, "index.xml");
                    OcsPlayerModel.getInstance().setLessonInfo(li);
                    //如果是5.0的课件,就不会走这里了
                    r = checkMediaPermission(item.mUserID, item.mUserToken, item.mLessonID, item.mMediaPath);
                }

                return Integer.valueOf(r);
            }

            protected void handleResult(Integer result) {

                OCSItemEntity item = ocsItems.get(0);
                int r = result.intValue();
                // Only a zero result launches the player.
                if (r == 0) {
                    // The position and list are stored in the model before the activity starts, so
                    // the activity can read them from there.
                    OcsPlayerModel.getInstance().setLessonIndex(currentPosition);
                    OcsPlayerModel.getInstance().setLessonItems(ocsItems);
                    Intent i;
                    // The lesson info is read back from the model, and only offline items that are
                    // not version "5" refreshed it in the background step.
                    LessonInfo lessonInfo = OcsPlayerModel.getInstance().getLessonInfo();
                    // Worked through, the branches show that a non-null activityClass is always
                    // used. Otherwise both paths pick Land or Port from the landscape flag, so the
                    // XML version check does not change which activity starts.
                    if ((lessonInfo != null && lessonInfo.getLessonXmlVersion() != XmlVersion.FIFTH) || activityClass != null) {
                        if (activityClass == null) {
                            if (landscape) {
                                i = new Intent(AppContextHolder2.getInstance().getContext(), OCSPlayerWrapperLandActivity.class);
                            } else {
                                i = new Intent(AppContextHolder2.getInstance().getContext(), OCSPlayerWrapperPortActivity.class);
                            }
                        } else {
                            i = new Intent(AppContextHolder2.getInstance().getContext(), activityClass);
                        }
                    } else {
                        if (landscape) {
                            i = new Intent(AppContextHolder2.getInstance().getContext(), OCSPlayerWrapperLandActivity.class);
                        } else {
                            i = new Intent(AppContextHolder2.getInstance().getContext(), OCSPlayerWrapperPortActivity.class);
                        }
                    }

                    // Configs and listeners that were passed as null are put into the intent as
                    // null extras.
                    i.putExtra(IntentExtraKeys.KEY_CALLBACK, ocsPlayerCallback);
                    i.putExtra(IntentExtraKeys.KEY_CONFIG_CALLBACK, ocsPlayerUIConfig);
                    i.putExtra(IntentExtraKeys.KEY_PLAYER_CONFIG, ocsPlayerConfig);
                    i.putExtra(PlayerIntentKeys.EXTRA_LANDSCAPE, landscape);
                    i.putExtra(PlayerIntentKeys.EXTRA_WRAPPER_TYPE, wrapperType);
                    i.putExtra(IntentExtraKeys.KEY_MANUAL_PAUSE_LISTENER, pauseListener);
                    // NEW_TASK lets startActivity work when the held context is not an activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder2.getInstance().getContext().startActivity(i);
                } else {
                    // Any nonzero code, for example -2, goes to onError with the first item and an
                    // empty message; with no callback the failure is not reported.
                    if (ocsPlayerCallback != null) {
                        ocsPlayerCallback.onError(item, r, "");
                    }
                }
            }
        });
    }

    /**
     * 获取当前用户播放记录.
     *
     * @return 当前用户播放记录
     */
    public OCSUserPlayDataDto getUserPlayData() {
        return OcsPlayerModel.getInstance().loadPlayData();
    }

    /**
     * 课件是否播放完成
     *
     * @return 课件是否播放完成
     */
    public boolean isFinished() {
        return OcsPlayerModel.getInstance().isLessonCompleted();
    }


    /**
     * 保存当前用户播放记录.
     *
     * @param userPlayData 当前用户播放记录
     * @return 是否保存成功
     */
    public boolean saveUserPlayData(OCSUserPlayDataDto userPlayData) {
        // Any exception thrown while storing is swallowed and reported as false.
        try {
            OcsPlayerModel.getInstance().storePlayData(userPlayData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取当前课件播放进度
     *
     * @return 当前课件播放进度
     */
    public int getCurrentPosition() {
        // The value comes from the model's session study time.
        return OcsPlayerModel.getInstance().getSessionStudyTime();
    }

    /**
     * 获取当前课件总长度
     *
     * @return 当前课件总长度
     */
    public int getTotalDuration() {
        // The value comes from the model's question item count.
        return OcsPlayerModel.getInstance().getQuestionItemCount();
    }

    /**
     * 获取media host url
     *
     * @return media host url
     */
    public String getMediaHostUrl() {
        // Resolves the host that CdnHostResolver gives for HostType.MEDIA.
        return CdnHostResolver.getHost(HostType.MEDIA);
    }

}
