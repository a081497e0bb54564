/*
 * Keeps one process-wide copy of the playback state for the lesson being played and answers
 * timing, lock and completion questions from it. prepareLesson or loadLesson obtains a LessonInfo,
 * hands it to ContentConfig, and then parseLesson turns ContentConfig's page list into millisecond
 * page ranges, question and widget page indexes, question elements and timer stop times. The query
 * methods, such as findPageIndexAt, isPageUnlocked and isLessonCompleted, read those tables
 * together with UserPlayState and saved preferences. savePlayData and loadPlayData store a JSON
 * record under a key built from the current item's user and lesson IDs. Lesson items must be set
 * before any method that dereferences getCurrentItem, and reset or release clears per-lesson state
 * between lessons.
 */
package app.proto;

import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import com.quavivik.ocs.decrypt.model.CoursewareModel;
import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.LessonInfo;
import com.quavivik.ocs.player.djinni.MediaType;
import com.quavivik.ocs.player.djinni.PageInfo;
import com.quavivik.ocs.player.djinni.PageType;
import com.quavivik.ocs.player.djinni.QuestionElementInfo;
import com.quavivik.ocs.player.djinni.TimerElementInfo;
import com.quavivik.ocs.player.djinni.WidgetElementInfo;
import com.quavivik.ocs.player.djinni.XmlVersion;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.entity.OCSPageInfo;
import com.quavivik.ocs.player.entity.OCSUserPlayDataDto;
import com.quavivik.ocs.playv5.core.OCSPlayerErrors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局使用的单例，主要存储播放的状态
 */
public class OcsPlayerModel {
    private static final int UNIT_VALUE = 1;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile OcsPlayerModel instance;
    /**
     * Together with lessonIndex this selects the current item, and getCurrentItem falls back to
     * item 0 when the index is out of range.
     */
    private List<OCSItemEntity> lessonItems;
    private int lessonIndex;
    private SoundPool soundPool;
    private int rightSoundId;
    private int wrongSoundId;
    /**
     * Positions of question-type pages in ContentConfig's page list, rebuilt by each parseLesson
     * call.
     */
    private List<Integer> questionPageIndexes = new ArrayList<Integer>();
    private List<Integer> widgetPageIndexes = new ArrayList<Integer>();
    /**
     * One entry per page with millisecond start and end times, in the same order as the page list,
     * so a list position is also a page index.
     */
    public List<OCSPageInfo> pageInfos = new ArrayList<OCSPageInfo>();
    /**
     * Question element of each question page, keyed by page index.
     */
    private Map<Integer, QuestionElementInfo> questionElements = new HashMap<Integer, QuestionElementInfo>();
    /**
     * Key is a timer's stop time in ms and value its countdown in ms, both rounded to whole
     * seconds first.
     */
    private Map<Long, Integer> timerStopTimes = new HashMap<Long, Integer>();
    /**
     * A compound question adds one per item, so this can exceed the number of question pages.
     */
    private int questionCount;

    private int currentPageIndex;
    private int pendingPageIndex;

    /**
     * Set to "3", "4" or "5" by parseLesson and left unchanged for any other lesson version.
     */
    private String xmlVersion;

    private LessonInfo lessonInfo;
    /**
     * True only after parseLesson has run to its end, and set back to false by reset and release.
     */
    private boolean parsed;

    private PlaybackGroup playerCallback;

    /**
     * Lesson length in ms, assigned from outside and compared against the millisecond constants
     * below.
     */
    public long lessonDuration;

    /**
     * Both study times are added onto the saved totals by savePlayData and cleared by reset and
     * release.
     */
    private int sessionStudyTime;// 用户每次开课时的学习时间
    private int userStudyTime;

    private static final int THREE_MINUTES_MS = 3 * 60 * 1000;
    private static final int THIRTY_MINUTES_MS = 30 * 60 * 1000;// 微课时长超过30分钟的按照20%的开课学习时长进行限制
    private static final String logTag = "OCSPlayerBusiness";

    /**
     * Source of the encrypted-content path used by prepareLesson, and of the m3u8 list read by
     * hasMediaSource.
     */
    private CoursewareModel coursewareModel;

    private OcsPlayerModel() {

    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public static OcsPlayerModel getInstance() {
        if (instance == null) {
            synchronized (OcsPlayerModel.class) {
                if (instance == null) {
                    instance = new OcsPlayerModel();
                }
            }
        }
        return instance;
    }

    /**
     * 加载便签
     */
    public int prepareLesson() {
        // The sound pool is rebuilt before parsing, so the right and wrong sounds start loading
        // early.
        initSoundPool();
        // A LessonInfo that is already present, whether passed to setLessonInfo or kept from an
        // earlier call, is reused without parsing. release clears it, but reset does not.
        if (lessonInfo == null) {
            if (coursewareModel != null && !TextUtils.isEmpty(coursewareModel.content)) {
                lessonInfo = LessonParser.parseLessonFromSource(coursewareModel.content);
                if (lessonInfo == null) {
                    // Reports the parse failure together with the lesson ID and "1" for online or
                    // "2" for offline, so a current item is needed at this point.
                    String lessonId = "" + getCurrentItem().mLessonID;
                    OcsConfig.getInstance().reportMode(lessonId, OcsConfig.ClientCodes.ClientPlayCodes.getClientPlayModule(),
                            "1000104", isOnline() ? "1" : "2");
                    return OCSPlayerErrors.DATA_PARSE_ERROR.toIntValue();
                }
            }
            // Reached with a null LessonInfo only when no courseware model or content was set, and
            // this is reported as a parse error.
            if (lessonInfo == null) {
                return OCSPlayerErrors.DATA_PARSE_ERROR.toIntValue();
            }
        }
        if (lessonInfo == null) {
            return OCSPlayerErrors.PLAYER_CANCELED.toIntValue();
        }

        // This must come before parseLesson, which reads the page list back out of ContentConfig.
        ContentConfig.getInstance().startLesson(lessonInfo);

        // Only this path loads the lesson's global variables into TriggerManager; loadLesson skips
        // this step.
        if (lessonInfo.getGlobalVariableList() != null) {
            TriggerManager.getInstance().loadVariables(lessonInfo.getGlobalVariableList());
        }

        int result = parseLesson();

        return result;

    }

    public void setCoursewareModel (CoursewareModel coursewareModel) {
        this.coursewareModel = coursewareModel;
    }

    public CoursewareModel getCoursewareModel () {
        return coursewareModel;
    }

    /**
     * Same flow as prepareLesson but parses raw XML under the given lesson name; it returns -2 for
     * empty XML before trying to parse.
     */
    public int loadLesson(String xml, String lessonName) {
        initSoundPool();
        if (TextUtils.isEmpty(xml)) {
            return -2;
        }
        if (lessonInfo == null) {
            lessonInfo = LessonParser.parseLesson(xml, lessonName);
            if (lessonInfo == null) {
                return OCSPlayerErrors.DATA_PARSE_ERROR.toIntValue();
            }
        }
        if (lessonInfo == null) {
            return OCSPlayerErrors.PLAYER_CANCELED.toIntValue();
        }
        ContentConfig.getInstance().startLesson(lessonInfo);
        return parseLesson();
    }

    /**
     * Scans backwards for the entry whose end time equals value and returns null if none does;
     * during parseLesson only the pages built so far are searched.
     */
    private OCSPageInfo findPageByEndTime(int value) {
        OCSPageInfo pageMatch = null;
        for (int i = pageInfos.size() - 1; i >= 0; i--) {
            OCSPageInfo info = pageInfos.get(i);
            if (value == info.endTime) {
                pageMatch = info;
                break;
            }
        }
        return pageMatch;
    }

    /**
     * Rebuilds the tables from the current LessonInfo without parsing again; lessonInfo must be
     * non-null, because parseLesson dereferences it.
     */
    public int reload() {
        pageInfos.clear();
        questionPageIndexes.clear();
        widgetPageIndexes.clear();
        questionElements.clear();
        questionCount = 0;
        timerStopTimes.clear();

        return parseLesson();
    }

    /**
     * Clears and refills every page table from ContentConfig's list, then writes the version and
     * media type into the current item. It returns 0 on success, or PLAYER_CANCELED when there is
     * no current item.
     */
    private int parseLesson() {
        questionPageIndexes.clear();
        widgetPageIndexes.clear();
        pageInfos.clear();
        questionElements.clear();
        timerStopTimes.clear();
        questionCount = 0;
        final List<PageInfo> pageList = ContentConfig.getInstance().getPageList2();
        if (pageList != null) {
            // Drop the trailing empty page added by an earlier parse of a fourth-version lesson.
            if (!pageList.isEmpty() && pageList.get(pageList.size() - 1) == null) {
                pageList.remove(pageList.size() - 1);
            }
            for (int i = 0; i < pageList.size(); i++) {
                PageInfo page = pageList.get(i);
                // Seconds are converted to whole ms with rounding, so 12.3456 s becomes 12346.
                final boolean isQuestion = (page.getType() == PageType.QUESTION);
                int startTimer = (int) Math.round(page.getStartTime() * 1000);
                int stopTimer = (int) Math.round(page.getEndTime() * 1000);
                if (!isQuestion) {
                    // When a non-question page starts exactly where an earlier page ended, its
                    // start moves 1 ms later. For example, a previous end of 5000 turns a start of
                    // 5000 into 5001.
                    if (findPageByEndTime(startTimer) != null) {
                        startTimer += 1;
                    }
                    if (i < pageList.size() - 1) {// 下一页与当前页紧邻
                        PageInfo pageNext = pageList.get(i + 1);
                        boolean nextIsQuestion = (pageNext.getType() == PageType.QUESTION);
                        int nextStart = (int) Math.round(pageNext.getStartTime() * 1000);
                        // A following question page that starts exactly at this page's stop moves
                        // the stop back 1 ms, for example from 8000 to 7999.
                        if (nextIsQuestion && stopTimer == nextStart) {
                            stopTimer -= 1;
                        }
                    }
                }
                if (hasWidgets(page)) {
                    widgetPageIndexes.add(i);
                }
                // Keeps the range from being inverted after the nudges. Such a page ends up with
                // start equal to end, and findPageIndexAt's half-open test can never match it.
                if (stopTimer < startTimer) {
                    stopTimer = startTimer;
                }
                pageInfos.add(new OCSPageInfo(i, startTimer, stopTimer));
                if (isQuestion) {
                    questionPageIndexes.add(i);
                    questionElements.put(i, page.getQuestionEleInfo());
                    QuestionElementInfo questionEle = page.getQuestionEleInfo();
                    String questionType = String.valueOf(questionEle.getMode());
                    // Mode is compared as text. A compound question (mode 2) with 4 items adds 4
                    // to questionCount, and any other mode adds 1.
                    if ("2".equals(questionType)) {// 复合题
                        questionCount += questionEle.getQuestionItemsMap().size();
                    } else {
                        questionCount++;
                    }
                }
                if (page.getTimerListInfo() != null && page.getTimerListInfo().size() > 0) {
                    for (TimerElementInfo timerEle : page.getTimerListInfo()) {
                        // Math.round returns a long here, so the key is rounded seconds times
                        // 1000: 12.6 s gives 13000. Two timers with the same rounded stop time
                        // keep only the later countdown.
                        timerStopTimes.put(Math.round(timerEle.getStopTimestamp()) * 1000, (int) Math.round(timerEle.getCountDown())*1000);
                    }
                }
            }
        }
        if (lessonInfo.getLessonXmlVersion() == XmlVersion.THIRD) {
            xmlVersion = "3";
        } else if (lessonInfo.getLessonXmlVersion() == XmlVersion.FOURTH) {
            xmlVersion = "4";
            if (pageList != null) {
                // The appended null page stays in ContentConfig's shared list, so getPageCount
                // counts it and getPageInfo returns null for it. The removal at the top of the
                // next parse is what keeps page.getType() from being called on it.
                pageList.add(null);// 增加一页
            }
        } else if (lessonInfo.getLessonXmlVersion() == XmlVersion.FIFTH) {
            xmlVersion = "5";
        }

        // The tables are already filled at this point, but parsed stays false and the error is
        // returned.
        if (getInstance().getCurrentItem() == null) {
            return OCSPlayerErrors.PLAYER_CANCELED.toIntValue();
        }
        getInstance().getCurrentItem().mVersion = xmlVersion;
        // Audio sets the item's media type to 3 and video sets it to 5; any other media type
        // leaves the item's value unchanged.
        if (lessonInfo.getLessonMediaType() == MediaType.AUDIO) {
            getInstance().getCurrentItem().mMediaType = 3;
        } else if (lessonInfo.getLessonMediaType() == MediaType.VIDEO) {
            getInstance().getCurrentItem().mMediaType = 5;
        }

        parsed = true;
        Logger.e("==========>finish parsering xml ");
        return 0;

    }

    /**
     * True when the lesson is shorter than 180000 ms, or when this session has studied at least
     * that long. A 600000 ms lesson with 120000 ms of session time gives false.
     */
    public boolean isPlayTimeSufficient() {
        if (lessonDuration < THREE_MINUTES_MS || sessionStudyTime >= THREE_MINUTES_MS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Version 3, or video mode, needs a non-empty media path on the current item. Version 5 needs
     * at least one m3u8 entry in the courseware model. Every other case, version 4 included,
     * counts as having no media.
     */
    public boolean hasMediaSource() {
        if (lessonInfo == null) {
            return false;
        }
        if (lessonInfo.getLessonXmlVersion() == XmlVersion.THIRD || App.getInstance().getPlayerConfig().isVideoMode()) {
            return !TextUtils.isEmpty(getCurrentItem().mMediaPath);
        }
        // 第五版有 m3u8 时视为有媒体资源
        if (lessonInfo.getLessonXmlVersion() == XmlVersion.FIFTH) {
            if(coursewareModel != null && coursewareModel.m3u8s.size() > 0){
                return true;
            } else return false;
        }
        return false;
    }

    /**
     * 判断是否标记完成课程
     *
     * @return true完成，false未完成
     */
    public boolean isLessonCompleted() {
        if (getCurrentItem() == null) {
            return false;
        }
        // A completion flag on the item's play data, or in preferences, ends the check early
        // whatever the lesson version.
        if ((getCurrentItem().mUserPlayData != null && getCurrentItem().mUserPlayData.isStudyCompleted())
                || PreferenceUtils.getBooleanPreference(getStudyCompletedKey(), false)) {
            return true;
        }
        // Version 3 judges completion by questions and play time and version 5 by study time.
        // Other versions count as complete only through the flags above.
        if ("3".equals(getXmlVersion())) {
            return isCompletedByWidgets();
        } else if ("5".equals(getXmlVersion())) {
            return isCompletedByStudyTime();
        }
        return false;
    }

    /**
     * With questions, the user must have finished them and either passed or studied long enough;
     * without questions, only the play-time rule applies.
     */
    private boolean isCompletedByWidgets() {

        if (UserPlayState.getInstance().hasQuestions()) {
            return UserPlayState.getInstance().isFinished()
                    && (UserPlayState.getInstance().isPassingScore() || isPlayTimeSufficient());
        }

        // 没有测验的课程，只需要满足时长检验策略

        return isPlayTimeSufficient();

    }

    private boolean isCompletedByStudyTime() {

        // 若没有媒体资源视做学习达标
        if (!hasMediaSource()) {
            // A lesson with no media counts as studied, so its study time is never checked.
            return true;
        }

        boolean sessionLearned = false;
        long learnedWll = getEffectiveStudyTime();
        // Thresholds by duration: up to 3 min needs over 50%, so a 120000 ms lesson needs more
        // than 60000 ms; up to 30 min needs over 30%; over 30 min needs over 20%.
        if (lessonDuration <= THREE_MINUTES_MS) {
            // The comparison is strictly greater. A 180000 ms lesson falls in this band, exactly
            // half is not enough, and with lessonDuration 0 any positive study time passes.
            if (learnedWll > lessonDuration * 0.5) {
                sessionLearned = true;
            }
        } else if (lessonDuration > THREE_MINUTES_MS && lessonDuration <= THIRTY_MINUTES_MS) {
            if (learnedWll > lessonDuration * 0.3) {
                sessionLearned = true;
            }
        } else if (lessonDuration > THIRTY_MINUTES_MS) {
            if (learnedWll > lessonDuration * 0.2) {
                sessionLearned = true;
            }
        }

        return sessionLearned;

    }

    // 有效学习时间取当前学习记录时间与上次有效学习时间最大值值累加本次学习时间
    private long getEffectiveStudyTime() {
        long times = 0;
        if (getCurrentItem().mUserPlayData != null) {
            times = getCurrentItem().mUserPlayData.getTotalStudyTime();
        }
        // The preference copy written by savePlayData can hold a larger total than the item's
        // data, so the larger of the two is taken and the session time is added once. For example,
        // item 100000, preference 150000 and session 30000 give 180000.
        String jsonData = PreferenceUtils.getStringPreference(getInstance().getUserPlayDataKey(), "");
        if (!TextUtils.isEmpty(jsonData)) {
            OCSUserPlayDataDto playdata = JsonUtils2.fromJson(jsonData, OCSUserPlayDataDto.class);
            times = Math.max(times, playdata.getTotalStudyTime());
        }

        return times + sessionStudyTime;

    }

    public boolean isExamLesson() {
        return getCurrentItem().mLessonType == 1;
    }

    public void clearSavedPlayData() {
        PreferenceUtils.removePreference(getUserPlayDataKey());
    }

    /**
     * 检查给定页面是否为问答页（第五版还包括需暂停的控件页）。
     */
    public boolean isPageUnlocked(int pageIndex) {
        // Despite the name, this is true for pages that hold playback for the user: question
        // pages, and in version 5 also pages for which hasPauseWidgetAt is true.
        boolean result = true;

        if ("5".equals(xmlVersion)) {
            result = (questionPageIndexes != null && questionPageIndexes.contains(pageIndex)) || hasPauseWidgetAt(pageIndex);
        } else {
            result = questionPageIndexes != null && questionPageIndexes.contains(pageIndex);
        }
        return result;
    }

    /**
     * 根据时间位置找到对应的页面，再调用 isPageUnlocked(int) 判断页面是否解锁。
     */
    public boolean isPositionUnlocked(int position) {
        // findPageIndexAt returns 0 when no range matches, so a time that falls in a gap is judged
        // as page 0.
        int pageIndex = findPageIndexAt(position);
        return isPageUnlocked(pageIndex);
    }

    /**
     * 检查当前页的 isPageUnlocked 的值。
     */
    public boolean isCurrentPageUnlocked() {
        return isPageUnlocked(currentPageIndex);
    }

    /**
     * Requires a current item, the item's gesture flag and a media source, with the checks done in
     * that order.
     */
    public boolean canUseVideoGesture() {
        OCSItemEntity item = getCurrentItem();
        return (item != null && item.mUseVideoGesture && hasMediaSource());
    }

    public boolean isCurrentPageSummary() {
        return isSummaryPage(currentPageIndex);
    }

    public boolean isSummaryPage(int pageIndex) {
        List<PageInfo> pages = ContentConfig.getInstance().getPageList2();
        // This check lets an index equal to the list size through, and get then throws. The catch
        // turns that, and the null page appended for version 4, into false.
        if (pages != null && pages.size() >= pageIndex) {
            try {
                PageInfo page = pages.get(pageIndex);
                if (page.getType() == PageType.SUMMARY) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Looks at the page stored as current, which is set from outside through setCurrentPageIndex.
     */
    public boolean hasSummaryControl() {
        PageInfo currentPage = getPageInfo(getCurrentPageIndex());
        return currentPage != null && currentPage.getSummaryControlInfo() != null;
    }

    public boolean hasSummaryControlAt(int pageIndex) {
        PageInfo currentPage = getPageInfo(pageIndex);
        // The version is read from the current item, which parseLesson fills in. Version 3 marks
        // summaries by page type, and the other versions by a summary-control element.
        if(isThirdVersion()){
            return PageType.SUMMARY == currentPage.getType();
        }else{
            return currentPage != null && currentPage.getSummaryControlInfo() != null;
        }
    }

    /**
     * Saves only for a positive lesson ID with saving enabled. It fills UserPlayState's record
     * with the exit point, score and answers, and adds this session's times onto the totals in
     * that record. The record is then written asynchronously as JSON under the user and lesson
     * key.
     */
    public void savePlayData(int exitTimerInMills) {
        OCSItemEntity curItem = getCurrentItem();
        if (curItem != null && curItem.mLessonID > 0 && curItem.mDoSavePlayData) {
            OCSUserPlayDataDto playData = UserPlayState.getInstance().getUserPlayData();
            if (playData != null) {
                playData.setCorrectQuestionCount(UserPlayState.getInstance().getCorrectQuestionCount());
                playData.setExitPageNO(getCurrentPageIndex());
                playData.setExitTimeInMills(exitTimerInMills);
                playData.setUserScore(UserPlayState.getInstance().getScore());
                playData.setUserAnswer(JsonUtils2.toJson(UserPlayState.getInstance().getUserAnswers()));
                // Completion is computed from the item data, the preferences and the session time,
                // not from the record being filled here.
                playData.setIsStudyCompleted(isLessonCompleted());
                playData.setTotalStudyTime(playData.getTotalStudyTime() + sessionStudyTime);
                playData.setUserStudyTime(playData.getUserStudyTime() + userStudyTime);
                // 存放章节选择记录
                playData.setStoryHistories(ContentConfig.getInstance().getStoryHistoriesWithPage(), exitTimerInMills);
                playData.setWidgetAnswer(JsonUtils2.toJson(UserPlayState.getInstance().getPracticeAnswers()));

                PreferenceUtils.putStringPreferenceAsync(getUserPlayDataKey(), JsonUtils2.toJson(playData));
            }
        }
    }

    /**
     * Reads when there is no current item, in which case the key is empty, or when the lesson ID
     * is positive. It returns null when nothing is stored.
     */
    public OCSUserPlayDataDto loadPlayData() {
        OCSItemEntity curItem = getCurrentItem();
        if (curItem == null || curItem.mLessonID > 0) {
            String jsonData = PreferenceUtils.getStringPreference(getUserPlayDataKey(), "");
            if (!TextUtils.isEmpty(jsonData)) {
                return JsonUtils2.fromJson(jsonData, OCSUserPlayDataDto.class);
            }
        }
        return null;
    }

    /**
     * 0 when no record is saved, so playback then starts from the beginning.
     */
    public int getSavedExitTime() {
        int result = 0;
        OCSUserPlayDataDto playdata = loadPlayData();
        if (playdata != null) {
            result = playdata.getExitTimeInMills();
        }
        return result;
    }

    /**
     * Overwrites the stored record for the current user and lesson without merging it with what
     * was there.
     */
    public void storePlayData(OCSUserPlayDataDto playData) {
        PreferenceUtils.putStringPreferenceAsync(getUserPlayDataKey(), JsonUtils2.toJson(playData));
    }

    public int getQuestionCount() {
        return questionCount;
    }

    /**
     * 根据当前播放时间，搜索对应的页码。
     */
    public int findPageIndexAt(int timeInMills) {
        int result = 0;

        int size = pageInfos.size();
        // Any time at or after the last page's start maps to the last page, whatever its end time.
        // For example, with the last page starting at 60000, a time of 75000 returns the last
        // index.
        if (size > 1 && timeInMills >= pageInfos.get(size - 1).startTime) {
            return size - 1;
        }

        // Scans backwards with start inclusive and end exclusive, so on an overlap the later page
        // wins. With ranges [0,5000) and [5001,9000), a time of 5000 matches neither and returns
        // 0.
        for (int i = size - 1; i >= 0; i--) {
            OCSPageInfo page = pageInfos.get(i);
            if (page == null) {
                continue;
            }
            int start = page.startTime;
            int end = page.endTime;
            if (timeInMills >= start && timeInMills < end) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * 根据当前播放时间，搜索对应的页码。
     *
     * @param uselessBack 为 false 时等同于 findPageIndexAt(int)，否则从前向后搜索
     */
    public int findPageIndex(int timeInMills, boolean uselessBack) {
        if (!uselessBack) {
            return findPageIndexAt(timeInMills);
        }

        int result = 0;

        int size = pageInfos.size();
        if (size > 1 && timeInMills >= pageInfos.get(size - 1).startTime) {
            return size - 1;
        }

        // The last page is already handled above, so the loop stops before it and the earliest
        // matching page wins. With a single page the loop does not run and the result is 0.
        for (int i = 0; i < size - 1; i++) {
            OCSPageInfo page = pageInfos.get(i);
            int start = page.startTime;
            int end = page.endTime;
            if (timeInMills >= start && timeInMills < end) {
                result = i;
                break;
            }
        }

        return result;
    }

    public boolean hasWidgets(PageInfo page) {
        return page != null && page.getWidgetElementListInfo() != null && page.getWidgetElementListInfo().size() > 0;
    }

    public boolean hasWidgetsAt(int pageIndex) {
        return hasWidgets(getPageInfo(pageIndex));
    }

    /**
     * True when the page has no widgets, when there is no current item, or when every widget is
     * skippable or already answered. Answers are looked up by widget key and lesson ID string.
     */
    public boolean isPageWidgetsDone(int currentPage) {
        boolean result = false;
        PageInfo page = getPageInfo(currentPage);
        OCSItemEntity curItem = getCurrentItem();
        if (curItem != null && hasWidgets(page)) {
            ArrayList<WidgetElementInfo> widgets = page.getWidgetElementListInfo();
            for (int i = 0; i < widgets.size(); i++) {
                WidgetElementInfo widget = widgets.get(i);
                if (!widget.getCanSkip() &&
                        !UserPlayState.getInstance().hasAnsweredWidget(widget.getKey(), "" + curItem.mLessonID)) {
                    return result;
                }
            }
        }
        return true;
    }

    /**
     * Only indices below currentPage are checked, even though the loop walks every page in the
     * list.
     */
    public boolean isAllPagesCompletedBefore(int currentPage) {
        boolean result = false;
        List<PageInfo> pages = ContentConfig.getInstance().getPageList2();
        if (pages != null) {
            for (int i = 0; i < pages.size(); i++) {
                if (i < currentPage && !isPageWidgetsDone(i)) {
                    return result;
                }
            }
        }
        return true;
    }

    /**
     * True if any widget on the page asks for the picture-in-picture view to be hidden while it is
     * shown.
     */
    public boolean hasPipOnDisplayAt(int pageIndex) {
        PageInfo currentPage = getPageInfo(pageIndex);
        boolean result = false;
        if (hasWidgets(currentPage)) {
            ArrayList<WidgetElementInfo> widgets = currentPage.getWidgetElementListInfo();
            for (int i = 0; i < widgets.size(); i++) {
                if (widgets.get(i).getHidePipViewOnDisplay()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * True if any widget is required and not yet answered, or pauses on display even after it has
     * been answered. Every widget is checked without stopping early.
     */
    public boolean hasPauseWidgetAt(int pageIndex) {
        PageInfo page = getPageInfo(pageIndex);
        OCSItemEntity curItem = getCurrentItem();
        boolean result = false;
        if (hasWidgets(page) && curItem != null) {
            ArrayList<WidgetElementInfo> widgets = page.getWidgetElementListInfo();
            for (int i = 0; i < widgets.size(); i++) {
                WidgetElementInfo widget = widgets.get(i);
                boolean isWidgetDone = UserPlayState.getInstance().hasAnsweredWidget(widget.getKey(), "" + curItem.mLessonID);
                boolean canSkip = widgets.get(i).getCanSkip();
                boolean needPause = widgets.get(i).getPauseOnDisplay();
                if ((!canSkip && !isWidgetDone) || needPause) {
                    result = true;
                }
            }
        }
        return result;
    }

    public List<Integer> getQuestionPageIndexes() {
        return questionPageIndexes;
    }

    public List<Integer> getWidgetPageIndexes() {
        return widgetPageIndexes;
    }


    /**
     * An out-of-range index yields a new empty OCSPageInfo instead of null, so callers can read
     * its times directly.
     */
    public OCSPageInfo getPageInfoAt(int pageIndex) {
        if (pageInfos == null || pageIndex < 0 || pageIndex >= pageInfos.size()) {
            return new OCSPageInfo();
        }
        return pageInfos.get(pageIndex);
    }

    /**
     * Locked when the page forbids paging forward and the position is within 500 ms of the page
     * end, when the page disables play and pause, or when there is no media. With end 30000 and
     * position 29600 the gap is 400, so the player is locked.
     */
    public boolean isPlaybackLocked() {
        int pageIndex = getCurrentPageIndex();
        OCSPageInfo pageInfo = getPageInfoAt(pageIndex);
        PageInfo page = getPageInfo(pageIndex);
        boolean lastBitLocked = page != null && !page.getPageForwardEnabled()
                && (pageInfo.endTime - PlayerController2.getInstance().getCurrentPosition()) <= 500;
        return lastBitLocked || (page != null && !page.getPlayPauseEnabled()) || !hasMediaSource();
    }

    /**
     * Returns the live map, which each parseLesson call clears and refills.
     */
    public Map<Integer, QuestionElementInfo> getQuestionElements() {
        return questionElements;
    }

    public String getXmlVersion() {
        return xmlVersion;
    }

    public Map<Long, Integer> getTimerStopTimes() {
        return timerStopTimes;
    }

    public PlaybackGroup getPlayerCallback() {
        return playerCallback;
    }

    public void setPlayerCallback(PlaybackGroup playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void setPendingPageIndex(int pendingPageIndex) {
        this.pendingPageIndex = pendingPageIndex;
    }

    public int getPendingPageIndex() {
        return pendingPageIndex;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public boolean isParsed() {
        return parsed;
    }

    public void setSessionStudyTime(int studyTime) {
        sessionStudyTime = studyTime;
    }

    public void setUserStudyTime(int studyTime) {
        userStudyTime = studyTime;
    }

    public int getSessionStudyTime() {
        return sessionStudyTime;
    }

    public int getUserStudyTime() {
        return userStudyTime;
    }

    public int getQuestionItemCount() {
        return questionCount;
    }

    /**
     * 设置当前播放的便签索引
     *
     * @param index
     */
    public void setLessonIndex(int index) {
        this.lessonIndex = index;
    }

    public void setLessonItems(List<OCSItemEntity> lessonItems) {
        this.lessonItems = lessonItems;
    }

    /**
     * Returns null for a missing or empty list, and item 0 for an out-of-range index.
     */
    public OCSItemEntity getCurrentItem() {
        if (lessonItems == null || lessonItems.size() == 0) {
            return null;
        }
        if (lessonIndex >= 0 && lessonIndex < lessonItems.size()) {
            return lessonItems.get(lessonIndex);
        }
        return lessonItems.get(0);
    }

    public List<OCSItemEntity> getLessonItems() {
        return lessonItems == null ? null : lessonItems;
    }

    /**
     * Advances lessonIndex only when a following item exists; hasNextItem needs lessonItems to be
     * set.
     */
    public OCSItemEntity nextItem() {
        if (hasNextItem()) {
            return lessonItems.get(++lessonIndex);
        }
        return null;
    }

    public boolean hasNextItem() {
        return lessonItems.size() > lessonIndex + 1;
    }

    /**
     * The key is the prefix followed directly by the user ID and then the lesson ID. It is empty
     * when there is no current item.
     */
    public String getUserPlayDataKey() {
        if (getCurrentItem() == null) {
            return "";
        }
        return "com.quavivik.ocs.userplaydata" + getCurrentItem().mUserID + getCurrentItem().mLessonID;
    }

    public String getStudyCompletedKey() {
        return "com.quavivik.ocs.studycompleted" + getCurrentItem().mUserID + getCurrentItem().mLessonID;
    }

    public LessonInfo getLessonInfo() {
        return lessonInfo;
    }

    public void setLessonInfo(LessonInfo info) {
        lessonInfo = info;
    }

    /**
     * Counts ContentConfig's list as it is, which after a version 4 parse includes the appended
     * null page.
     */
    public int getPageCount() {
        if (lessonInfo == null) {
            return 0;
        }
        final List<PageInfo> pages = ContentConfig.getInstance().getPageList2();
        return pages != null ? pages.size() : 0;
    }

    /**
     * 当前页面的行为特征
     */
    public PageInfo getPageInfo(int pageNo) {
        if (lessonInfo == null) {
            return null;
        }
        final List<PageInfo> pages = ContentConfig.getInstance().getPageList2();
        if (pages != null) {
            // An index at or past the end returns null, and so does the version 4 trailing entry.
            if (pageNo >= pages.size()) {
                return null;
            }
            return pages.get(pageNo);
        }
        return null;
    }


    /**
     * Keeps lessonInfo, xmlVersion and the lesson items, so the same lesson can be parsed again.
     * Only the question indexes and page ranges are cleared here, and the remaining tables are
     * rebuilt by the next parseLesson.
     */
    public void reset() {
        pendingPageIndex = 0;
        currentPageIndex = 0;
        if (null != questionPageIndexes) {
            questionPageIndexes.clear();
        }
        if (soundPool != null) {
            try {
                soundPool.release();
                soundPool = null;
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
        pageInfos.clear();
        TriggerManager.getInstance().clearValues();

        parsed = false;
        sessionStudyTime = 0;
        userStudyTime = 0;
        lessonDuration = 0;
        coursewareModel = null;
        UserPlayState.getInstance().reset();
        UserPlayState.getInstance().loadUserPlayData();
    }

    /**
     * Unlike reset, this drops lessonInfo, so the next prepareLesson parses again; the current
     * page index is not reset.
     */
    public void release() {
        if (soundPool != null) {
            try {
                soundPool.release();
                soundPool = null;
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
        pageInfos.clear();
        TriggerManager.getInstance().clearValues();

        lessonInfo = null;
        coursewareModel = null;
        pendingPageIndex = 0;

        parsed = false;
        sessionStudyTime = 0;
        userStudyTime = 0;
        lessonDuration = 0;
        UserPlayState.getInstance().reset();
        UserPlayState.getInstance().loadUserPlayData();
        Logger.e("release the OCSPlayerModel");
    }

    public void initSoundPool() {
        try {
            // One stream at a time, so a new feedback sound cuts off the previous one. Each call
            // releases the previous pool before creating a new one.
            if (soundPool != null) {
                soundPool.release();
            }
            // load works asynchronously, so playing a sound immediately after this call may
            // produce no sound.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
            rightSoundId = soundPool.load(AppContextHolder.getInstance().getContext(), R.raw.ocs_right, 1);
            wrongSoundId = soundPool.load(AppContextHolder.getInstance().getContext(), R.raw.ocs_wrong, 1);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }

    public void playFeedbackSound(boolean isCorrect) {
        try {
            if (isCorrect) {
                playSound(rightSoundId);
            } else {
                playSound(wrongSoundId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After reset or release the pool is null, so the first feedback sound rebuilds it and reloads
     * both sounds.
     */
    public void playSound(int soundId) {

        if (soundPool == null) {
            initSoundPool();
        }
        soundPool.play(soundId, 1, 1, 1, 0, 1);
    }

    public String getScoreOverKey() {
        return "com.quavivik.ocs.scoreover" + getCurrentItem().mUserID + getCurrentItem().mLessonID;
    }

    public boolean isOnline() {
        if (getCurrentItem() != null) {
            return getCurrentItem().mIsOnline;
        }
        return false;
    }

    /**
     * Reads the version that parseLesson wrote into the current item rather than the xmlVersion
     * field.
     */
    public boolean isThirdVersion() {
        return getCurrentItem() != null && "3".equals(getCurrentItem().mVersion);
    }

    public boolean shouldHideContinueDialog() {
        OCSItemEntity curItem = getCurrentItem();
        return curItem != null && curItem.isHideContinueDialog;
    }

}
