/*
 * Collects the per-widget practice results for one courseware and matches entries by widget key
 * through OCSPracticeResult.equals. addPracticeResults updates or appends an entry, and
 * updateAnswerByWidgetKeys prunes entries. getCorrectNum and getTotalNum sum the counts of
 * non-null entries. Two answers are equal, and hash alike, by coursewareId alone.
 */
package com.quavivik.ocs.playv5.widgetcomponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 习题答题情况
 */
public class OCSPracticeAnswer implements Serializable {
    /** 课件id **/
    private String coursewareId;

    /** 随堂答题情况 **/
    private List<OCSPracticeResult> practiceResults;

    public String getCoursewareId() {
        return coursewareId;
    }


    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }


    public List<OCSPracticeResult> getPracticeResults() {
        return practiceResults;
    }


    public void setPracticeResults(List<OCSPracticeResult> practiceResults) {
        this.practiceResults = practiceResults;
    }

    /**
     * Example: adding key "a" with 2 of 5 correct, then key "a" again with 4 of 5, leaves one
     * entry (the first object) holding 4 of 5. A different key is appended. A null argument is
     * always appended, because matching needs a non-null value.
     */
    public void addPracticeResults(OCSPracticeResult practiceResult) {
        if (practiceResults == null) {
            practiceResults = new ArrayList<OCSPracticeResult>();
        }
        boolean find = false;
        if (practiceResults != null && practiceResults.size() > 0) {
            for (int i = 0; i < practiceResults.size(); i++) {
                OCSPracticeResult result = practiceResults.get(i);
                // Only the two counts are copied; the stored object keeps its own coursewareId.
                if (result != null && practiceResult != null && practiceResult.equals(result)) {
                    result.setSuccessQuestionNum(practiceResult.getSuccesQuestionNum());
                    result.setTotalQuestionNum(practiceResult.getTotalQuestionNum());
                    find = true;
                    break;
                }
            }
        }

        if (!find) {
            practiceResults.add(practiceResult);
        }
    }

    /**
     * wkey must not be null, since equals is called on it.
     */
    public boolean containsAnswerByWidgetKey(String wkey) {
        if (practiceResults != null && practiceResults.size() > 0) {
            for (int i = 0; i < practiceResults.size(); i++) {
                OCSPracticeResult result = practiceResults.get(i);
                if (result != null && wkey.equals(result.getWidgetKey())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires practiceResults to be non-null with no null entries. Example: with keys [a, b, c]
     * and wkeys [a, c], only b is removed.
     */
    public void updateAnswerByWidgetKeys(List<String> wkeys) {
        // remove missing Widget
        Iterator<OCSPracticeResult> iterator = practiceResults.iterator();
        while (iterator.hasNext()) {
            if (!wkeys.contains(iterator.next().getWidgetKey())) {
                iterator.remove();
            }
        }
    }

    /**
     * 课件总共答对的题目数量
     */
    public int getCorrectNum() {
        // Example: entries with 3 and 2 correct give 5. A null or empty list gives 0.
        int totalNum = 0;
        if (practiceResults != null && practiceResults.size() > 0) {
            for (int i = 0; i < practiceResults.size(); i++) {
                OCSPracticeResult result = practiceResults.get(i);
                if (result != null) {
                    totalNum += result.getSuccesQuestionNum();
                }
            }
        }

        return totalNum;
    }

    /**
     * 课件总共的题目数量
     */
    public int getTotalNum() {
        int totalNum = 0;
        if (practiceResults != null && practiceResults.size() > 0) {
            for (int i = 0; i < practiceResults.size(); i++) {
                OCSPracticeResult result = practiceResults.get(i);
                if (result != null) {
                    totalNum += result.getTotalQuestionNum();
                }
            }
        }

        return totalNum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        OCSPracticeAnswer that = (OCSPracticeAnswer) o;

        // The results list is ignored, so two answers for the same courseware compare equal
        // whatever their contents.
        return coursewareId != null ? coursewareId.equals(that.coursewareId) : that.coursewareId == null;

    }

    @Override
    public int hashCode() {
        return coursewareId != null ? coursewareId.hashCode() : 0;
    }
}
