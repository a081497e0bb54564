/*
 * Tracks one learner's progress through the current lesson: unanswered question pages, drafts of
 * question answers, interactive widget answers, score and the page lock state. loadUserPlayData
 * fills the state from the current item in OcsPlayerModel, falling back to JSON stored in
 * preferences or a fresh record, and has to run before the other methods, several of which
 * dereference the collections it creates. Page access combines the ordered list of unanswered
 * question pages with, for XML version "5", widget completion reported by OcsPlayerModel. Scores
 * are kept as raw points, 100 per question, and converted to a percentage and to stars on demand.
 */
package app.proto;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ocs.player.djinni.PageInfo;
import com.quavivik.ocs.player.djinni.QuestionElementInfo;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.entity.OCSUserPlayDataDto;
import com.quavivik.ocs.playv5.widgetcomponent.OCSPracticeAnswer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 用户答题状态管理.
 * 状态包括问题答案，分数，解锁状态等等
 *
 * 此类是单例，但是要在加载一个资源时重新初始化，也即是loadUserPlayData方法被调用。
 */
public class UserPlayState {
    /**
     * Created on first getInstance; reset() clears it so the next call builds a fresh object with
     * empty fields.
     */
    private static UserPlayState instance;

    /**
     * 问答题的题目 Map [问答题索引, QuestionInfo]
     */
    public Map<Integer, QuestionElementInfo> questionInfos;

    /**
     * 用户在问答题上所有答案 用户草稿
     */
    public Map<String, String> userAnswers;

    /**
     * 所有未答的问答题Index
     */
    public List<Integer> remainingQuestions;

    /**
     * 包含交互题的页索引
     */
    private List<Integer> pageIndexes;

    /**
     * 页面锁定状态：0 已解锁，1 问答题未完成，2 交互题未完成
     */
    private int lockState;

    /**
     * 问答题索引
     */
    private int questionIndex;

    /**
     * 用户当前分数 {@link app.proto.UserPlayState#userScore } </br>
     * 用户当前正确答题的数量 {@link app.proto.UserPlayState#correctQuestionCount } </br>
     */
    private int userScore;
    /**
     * Loaded from the saved play data and only incremented here; getScorePercent does not use it.
     */
    private int correctQuestionCount;

    /**
     * 用户上次答题结果
     */
    private OCSUserPlayDataDto userPlayData;

    /**
     * 交互题答题结果
     */
    private List<OCSPracticeAnswer> practiceAnswers;

    /**
     * Serves both as the percentage scale and as the weight of one correct widget in the version
     * "5" formula.
     */
    public static final int FULL_PERCENT = 100;

    private UserPlayState() {
    }

    public static UserPlayState getInstance() {
        if (instance == null) {
            instance = new UserPlayState();
        }

        return instance;
    }

    /**
     * 加载对应资源的用户答题数据，需要在加载资源时调用
     */
    public void loadUserPlayData() {
        // Without a current item nothing is loaded, and every collection keeps its previous value,
        // which is null on a fresh instance.
        if (OcsPlayerModel.getInstance().getCurrentItem() == null)
            return;

        // Play data already attached to the item is used first; otherwise it is read from the
        // preference under the model's play data key, and an empty value yields a new empty
        // record. The result is stored back on the item, so later loads reuse the same object.
        if (OcsPlayerModel.getInstance().getCurrentItem().mUserPlayData == null) {
            String jsonUserPlayData = PreferenceUtils.getStringPreference(OcsPlayerModel.getInstance().getUserPlayDataKey(), "");
            if (!TextUtils.isEmpty(jsonUserPlayData)) {
                OcsPlayerModel.getInstance().getCurrentItem().mUserPlayData = JsonUtils2.fromJson(jsonUserPlayData, OCSUserPlayDataDto.class);
            } else {
                OcsPlayerModel.getInstance().getCurrentItem().mUserPlayData = new OCSUserPlayDataDto();
            }
        }

        userPlayData = OcsPlayerModel.getInstance().getCurrentItem().mUserPlayData;

        // Copied into a new LinkedList so the pruning done here never changes the model's list;
        // the order is the order the model returns.
        remainingQuestions = new LinkedList<>();
        List<Integer> elementsIds = OcsPlayerModel.getInstance().getQuestionPageIndexes();
        remainingQuestions.addAll(elementsIds);

        // Keyed by the same page indexes that remainingQuestions holds, which is how
        // findFirstUnansweredIndex looks up each page's question.
        questionInfos = OcsPlayerModel.getInstance().getQuestionElements();

        pageIndexes = new ArrayList<>();
        pageIndexes.addAll(OcsPlayerModel.getInstance().getWidgetPageIndexes());

        // 加载用户分数
        userScore = userPlayData.getUserScore();
        correctQuestionCount = userPlayData.getCorrectQuestionCount();

        if (!TextUtils.isEmpty(userPlayData.getUserAnswer())) {
            userAnswers = JsonUtils2.fromJson(userPlayData.getUserAnswer(), Map.class);

            // Drops one page from the front of remainingQuestions for each saved answer, treating
            // the answers as covering the earliest question pages: 2 saved answers and pages [3,
            // 7, 9] leave [9].
            for (int i = 0; i < userAnswers.size(); i++) {
                removeFirstQuestion();
            }
        } else {
            userAnswers = new HashMap<String, String>();
        }

        // The text "null" is treated like an empty value, so a serialized null yields an empty
        // answer list.
        if (!TextUtils.isEmpty(userPlayData.getWidgetAnswer()) && !"null".equals(userPlayData.getWidgetAnswer())) {
            Type type = new TypeToken<ArrayList<OCSPracticeAnswer>>() {
            }.getType();
            practiceAnswers = JsonUtils2.fromJsonType(userPlayData.getWidgetAnswer(), type);
        } else {
            practiceAnswers = new ArrayList<>();
        }
    }

    /**
     * 清理单例.
     */
    public void reset() {
        // 注意：这里也忽略了当前数据
        instance = null;
    }

    /**
     * 清除草稿
     */
    public void clearUserAnswer() {
        // Only for XML version "3", and only on the item's saved play data; userAnswers in memory
        // keeps its drafts until the next load reads the cleared value.
        if ("3".equals(OcsPlayerModel.getInstance().getXmlVersion())) {
            if (OcsPlayerModel.getInstance().getCurrentItem().mUserPlayData != null) {
                OcsPlayerModel.getInstance().getCurrentItem().mUserPlayData.setUserAnswer(null);
            }
        }
    }

    /**
     * 移除列表中首个问题.
     */
    public void removeFirstQuestion() {
        // Needs loadUserPlayData to have created the list; an empty list is left as is.
        if (!remainingQuestions.isEmpty()) {
            remainingQuestions.remove(0);
        }
    }

    /**
     * 获取下一个问答题的index
     *
     * @return index
     */
    public int getNextQuestionIndex() {
        // Version "5" takes the earlier of the first unanswered question page and the first page
        // with unfinished widgets, where -1 means none. Example: question 4 and widget -1 give a
        // minimum of -1, so the maximum, 4, is returned; both -1 return -1.
        if ("5".equals(OcsPlayerModel.getInstance().getXmlVersion())) {
            // widget 和 question 的页索引是综合排序的
            int questionIndex = findFirstUnansweredIndex();
            int widgetIndex = findFirstUnseenPage();

            // 返回最小的
            int minIndex = Math.min(questionIndex, widgetIndex);
            if (minIndex < 0) {
                minIndex = Math.max(questionIndex, widgetIndex);
            }
            return minIndex;
        } else {
            return findFirstUnansweredIndex();
        }
    }

    /**
     * 找到第一个未答题的索引
     *
     * @return unanswer question index
     */
    private int findFirstUnansweredIndex() {
        // Before any load there is nothing to search, so -1.
        if (remainingQuestions == null)
            return -1;

        // Prunes in place every remaining page whose question already has a draft, so callers such
        // as isPageOpen shrink the list as a side effect. Each remaining index needs an entry in
        // questionInfos.
        if (questionInfos != null && questionInfos.size() > 0) {
            Iterator<Integer> iterator = remainingQuestions.iterator();
            while (iterator.hasNext()) {
                Integer aQuestionIndex = iterator.next();
                QuestionElementInfo question = questionInfos.get(aQuestionIndex);
                if (userAnswers.get(question.getQuestionId()) != null)
                    iterator.remove();
            }
        }

        // The head of the pruned list, in the order the model supplied.
        if (!remainingQuestions.isEmpty()) {
            return remainingQuestions.get(0);
        }

        return -1;
    }

    private int findFirstUnseenPage() {
        // Walks the widget pages in stored order and returns the first one the model does not
        // report as done, or -1.
        if (pageIndexes == null || pageIndexes.size() == 0)
            return -1;

        if (pageIndexes != null && pageIndexes.size() > 0) {
            for (Integer pageIndex : pageIndexes) {
                if (!OcsPlayerModel.getInstance().isPageWidgetsDone(pageIndex))
                    return pageIndex;
            }
        }

        return -1;
    }

    /**
     * 判断指定的widget是否已回答过了
     *
     * @param widgetKey    widget's key
     * @param coursewareId courseware id
     * @return true present already answered
     */
    public boolean hasAnsweredWidget(String widgetKey, String coursewareId) {
        // The first record with a matching courseware ID that knows the widget key settles it;
        // records for other courseware are skipped.
        boolean result = false;
        for (int i = 0; i < practiceAnswers.size(); i++) {
            OCSPracticeAnswer practiceAnswer = practiceAnswers.get(i);
            if (practiceAnswer != null &&
                    practiceAnswer.getCoursewareId().equals(coursewareId) &&
                    practiceAnswer.containsAnswerByWidgetKey(widgetKey)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * 获取页面状态是否可打开.
     */
    public boolean isPageOpen(int pageIndex) {
        // Version "5" opens a page only when the question rule allows it, its own widgets are done
        // and all earlier pages are complete. It also records the reason in lockState: 1 for an
        // unanswered question, 2 for unfinished widgets, 0 when open. Other versions leave
        // lockState unchanged.
        if ("5".equals(OcsPlayerModel.getInstance().getXmlVersion())) {
            // 所有问题都完成，所有widget都完成才算完成
            final boolean isAnsweredQuestion = isPageOpenByAnswers(pageIndex);
            final boolean isDoneWidgets = OcsPlayerModel.getInstance().isPageWidgetsDone(pageIndex);
            final boolean isAllCompleted = isDoneWidgets && OcsPlayerModel.getInstance().isAllPagesCompletedBefore(pageIndex);
            final boolean open = isAnsweredQuestion && isAllCompleted;
            if (!isAnsweredQuestion) {
                lockState = 1;
            } else {
                lockState = !isAllCompleted ? 2 : 0;
            }
            return open;
        } else {
            return isPageOpenByAnswers(pageIndex);
        }
    }

    private boolean isPageOpenByAnswers(int pageIndex) {
        if (questionInfos == null) {
            // 没有问答题的页全部是打开的
            return true;
        }

        // A page whose own question has a draft is open; otherwise it must lie strictly before the
        // first unanswered page. Example: with first unanswered page 5, page 4 is open and page 5
        // is not.
        QuestionElementInfo questionInfo = questionInfos.get(pageIndex);
        if (questionInfo != null && hasUserAnswer(questionInfo.getQuestionId())) {
            return true;
        } else {
            int unansweredPage = findFirstUnansweredIndex();
            return unansweredPage < 0 || unansweredPage > pageIndex;
        }
    }

    /**
     * 判断当前页面是不是可打开.
     *
     * @return true is open
     */
    public boolean isCurrentPageOpen() {
        return isPageAccessible(OcsPlayerModel.getInstance().getCurrentPageIndex());
    }

    /**
     * 判断页是不是已经解锁(已收上一页答题)可进行访问
     * @param pageIndex
     * @return
     */
    public boolean isPageAccessible(int pageIndex) {
        // Unlike isPageOpen, this ignores the page's own widgets and never changes lockState; only
        // the earlier pages must be complete.
        if ("5".equals(OcsPlayerModel.getInstance().getXmlVersion())) {
            // 所有问题都完成，所有widget都完成才算完成
            final boolean isAnsweredQuestion = isPageOpenSequential(pageIndex);
            final boolean isAllCompleted = OcsPlayerModel.getInstance().isAllPagesCompletedBefore(pageIndex);
            final boolean open = isAnsweredQuestion && isAllCompleted;

            return open;
        } else {
            return isPageOpenSequential(pageIndex);
        }
    }

    public int getQuestionIndex() {
        return questionIndex;
    }
    public void setQuestionIndex(int i) {
        questionIndex = i;
    }

    public int getLockState() {
        return lockState;
    }
    public void setLockState(int state) {
        lockState = state;
    }

    /**
     * isPageOpenByAnswers()的变体，第一个未答的页本身也可打开
     * @param pageIndex
     * @return is page open?
     */
    private boolean isPageOpenSequential(int pageIndex) {
        if (questionInfos == null) {
            // 没有问答题的页全部是打开的
            return true;
        }

        // Same as isPageOpenByAnswers but with >=, so the first unanswered page itself is
        // reachable: with first unanswered page 5, pages up to 5 are accessible.
        QuestionElementInfo questionInfo = questionInfos.get(pageIndex);
        if (questionInfo != null && hasUserAnswer(questionInfo.getQuestionId())) {
            return true;
        } else {
            int unansweredIndex = findFirstUnansweredIndex();
            return unansweredIndex < 0 // 完成
                    || unansweredIndex >= pageIndex; // 现在页不在第一个未完成的页后面
        }
    }

    /**
     * Goes through isPageOpen, so on version "5" it also updates lockState.
     */
    public boolean isCurrentPageAvailable() {
        return isPageOpen(OcsPlayerModel.getInstance().getCurrentPageIndex());
    }

    /**
     * A presence test, so a draft stored as null counts as unanswered.
     */
    public boolean hasUserAnswer(String questionId) {
        return userAnswers.get(questionId) != null;
    }

    /**
     * Drafts are keyed by question ID, the key findFirstUnansweredIndex checks, so a put here
     * removes that question's page from remainingQuestions on the next search.
     */
    public void putUserAnswer(String questionId, String userAnswer) {
        userAnswers.put(questionId, userAnswer);
    }

    /**
     * 获取某个问题ID的答案
     *
     * @param id 问题ID
     * @return 问题Id下的目前用户草稿
     */
    public String getUserAnswer(String id) {
        return userAnswers.get(id);
    }

    /**
     * 获取草稿的Map
     */
    public Map<String, String> getUserAnswers() {
        // Returns the live map, so changes through it change this state.
        return userAnswers;
    }

    /**
     * 获取答题数据的Array
     */
    public List<OCSPracticeAnswer> getPracticeAnswers() {
        return practiceAnswers;
    }

    /**
     * 更新交互题答案
     */
    public void updatePracticeAnswers() {
        // Gathers every widget key on all widget pages, then gives that list to each answer record
        // of the current lesson, matching courseware ID against the lesson ID as text.
        if (pageIndexes != null && practiceAnswers != null) {
            List<String> widgetKeys = new ArrayList<>();
            for (int i = 0; i < pageIndexes.size(); i++) {
                PageInfo pageInfo = OcsPlayerModel.getInstance().getPageInfo(pageIndexes.get(i));
                if (pageInfo != null && pageInfo.getWidgetElementListInfo() != null) {
                    for (int j = 0; j < pageInfo.getWidgetElementListInfo().size(); j++) {
                        widgetKeys.add(pageInfo.getWidgetElementListInfo().get(j).getKey());
                    }
                }
            }

            for (int i = 0; i < practiceAnswers.size(); i++) {
                OCSPracticeAnswer practiceAnswer = practiceAnswers.get(i);
                OCSItemEntity entity = OcsPlayerModel.getInstance().getCurrentItem();
                if (practiceAnswer != null && entity != null && practiceAnswer.getCoursewareId().equals("" + entity.mLessonID)) {
                    practiceAnswer.updateAnswerByWidgetKeys(widgetKeys);
                }
            }
        }
    }

    /**
     * 检查资源是否存在问答题 {@link app.proto.UserPlayState#questionInfos}
     * @return <b>true</b> <ul><li>1.存在问答题</li><li>2.{@link app.proto.UserPlayState#questionInfos} 不为空</li><li>3.{@link app.proto.UserPlayState#questionInfos} 的size大于0</li></ul></br><b>false</b> 上述条件之一不满足
     */
    public boolean hasQuestions() {
        return questionInfos != null && questionInfos.size() > 0;
    }

    /**
     * 是否达到及格分
     * @return
     */
    public boolean isPassingScore() {
        // Zero questions in the model counts as passing even on version "5", where widgets would
        // otherwise count; otherwise at least 80 percent is needed.
        if (OcsPlayerModel.getInstance().getQuestionCount() == 0) {
            return true;
        }

        return getScorePercent() >= 80;
    }

    /**
     * 获取交互题正确数量 . <br />
     * {@link app.proto.UserPlayState#practiceAnswers} 为null，返回0<br />
     * {@link app.proto.UserPlayState#practiceAnswers} 不为null，遍历{@link app.proto.UserPlayState#practiceAnswers}，找到CoursewareId和当前课件ID相同的节点返回该节点正确数量<br />
     * @return 交互题正确的数量
     */
    public int getPracticeCorrectNum() {
        // Returns the first record whose courseware ID equals the current lesson ID as text; later
        // records for the same lesson are not counted.
        if (this.practiceAnswers != null) {
            for (int i = 0; i < this.practiceAnswers.size(); i++) {
                OCSPracticeAnswer practiceAnswer = this.practiceAnswers.get(i);
                OCSItemEntity entity = OcsPlayerModel.getInstance().getCurrentItem();
                if (practiceAnswer != null && entity != null && practiceAnswer.getCoursewareId().equals("" + entity.mLessonID)) {
                    return practiceAnswer.getCorrectNum();
                }
            }
        }

        return 0;
    }

    /**
     * 获取交互题总个数. <br />
     * {@link app.proto.UserPlayState#practiceAnswers} 为null，返回0 <br />
     * {@link app.proto.UserPlayState#practiceAnswers} 不为null，遍历{@link app.proto.UserPlayState#practiceAnswers}，找到CoursewareId和当前课件ID相同的节点返回该节点总个数<br />
     * @return 交互题总个数
     */
    public int getPracticeTotalNum() {
        // Uses the same first-match rule as getPracticeCorrectNum, so both numbers come from one
        // record.
        if (this.practiceAnswers != null) {
            for (int i =0 ; i < this.practiceAnswers.size() ; i++) {
                OCSPracticeAnswer practiceAnswer = this.practiceAnswers.get(i);
                OCSItemEntity entity = OcsPlayerModel.getInstance().getCurrentItem();
                if (practiceAnswer != null && entity != null && practiceAnswer.getCoursewareId().equals("" + entity.mLessonID)) {
                    return practiceAnswer.getTotalNum();
                }
            }
        }

        return 0;
    }

    /**
     * 获取分数百分比
     * @return 分数百分比
     */
    public int getScorePercent() {
        // Version "5" weighs each correct widget as 100 points next to question points: userScore
        // 150, 2 questions (max 200) and 3 of 4 widgets correct give (150+300)*100/(200+400) = 75,
        // with integer division truncating.
        if ("5".equals(OcsPlayerModel.getInstance().getXmlVersion())) {
            int practiceTotal = getPracticeTotalNum();
            if (OcsPlayerModel.getInstance().getQuestionCount() == 0 &&
                practiceTotal == 0)
                return FULL_PERCENT;

            int practiceCorrcet = getPracticeCorrectNum()* FULL_PERCENT;
            return (userScore + practiceCorrcet)* FULL_PERCENT/(getMaxScore()+practiceTotal* FULL_PERCENT);
        } else {
            // Other versions: 150 points over 2 questions give 150*100/200 = 75.
            if (OcsPlayerModel.getInstance().getQuestionCount() == 0)
                return FULL_PERCENT;

            return userScore * FULL_PERCENT / getMaxScore();
        }
    }

    /**
     * 用户上次答题用了多少颗星星
     *
     * @return stars
     */
    public int getStars() {
        // Ten-step scale with truncation: 75 percent gives 7 stars, 100 gives 10.
        return getScorePercent() * 10 / FULL_PERCENT;
    }

    /**
     * 获取问题总数
     *
     * @return 问题总数
     */
    public int getQuestionCount() {
        // Counts the loaded questionInfos map, while the zero checks in getScorePercent and
        // isPassingScore ask OcsPlayerModel for its own count.
        return questionInfos.size();
    }

    /**
     * 获取当前正确答题的数量.
     *
     * @return count
     */
    public int getCorrectQuestionCount() {
        return correctQuestionCount;
    }

    /**
     * 正确答题数+1
     */
    public void incrementCorrectQuestionCount() {
        correctQuestionCount++;
    }

    public boolean isFinished() {
        // True before any load, when the list is null, or once every question page is removed;
        // widgets are not considered.
        return remainingQuestions == null || remainingQuestions.size() == 0;
    }

    /**
     * 一共答了多少分
     * 注意：{@link app.proto.UserPlayState#userScore }是用户当前本地分数，你可能需要的是{@link app.proto.UserPlayState#getScorePercent() } 试试看
     *
     * @return score
     */
    public int getScore() {
        return userScore;
    }

    /**
     * 增加分数
     *
     * @param extraScore 增加的分数
     */
    public void addScore(int extraScore) {
        // Raw points, with no upper bound here; getScorePercent divides them by 100 per question.
        userScore += extraScore;
    }

    /**
     * 获取总分
     * @return 总分=问题数量*100
     */
    public int getMaxScore() {
        return getQuestionCount() * 100;
    }

    public OCSUserPlayDataDto getUserPlayData() {
        return userPlayData;
    }

}
