/*
 * Static accessors that keep course-related flags and values in one preference file through
 * PreferenceHelper. Each getter returns a fixed default for a key that was never written. Some
 * keys are built per course or per lesson from a format string. The lesson target, lesson
 * completion and study card position are single keys shared by all lessons, so each write replaces
 * the previous value.
 */
package app.proto;

import android.content.Context;

import com.quavivik.common.preference.PreferenceHelper;

public class WeikePrefs
{
    /**
     * Every accessor passes this same preference file name.
     */
    private static final String PREF_NAME = "weike_prefrence";

    private static final String FIRST_USE_KEY = "first_use_weike";

    private static final String FIRST_EDIT_CARD_KEY = "first_edit_card";

    private static final String RELEASE_TIP_KEY_PREFIX = "has_show_release_tip_for_";

    private static final String RECOMMEND_FLAG_KEY_FORMAT = "recommed_flag_for_%d_%d";

    private static final String NEXT_LESSON_KEY_FORMAT = "next_lesson_for_%d";

    private static final String LESSON_TARGET_KEY = "key_lessonTarget"; // 本节目标
    private static final String LESSON_COMPLETE_KEY = "key_lessonComplete"; // 本节进度

    private static final String STUDY_CARD_POSITION_KEY = "key_study_card_last_position"; // 学习卡上次选中的位置

    public static void setFirstUseWeike(Context pContext, boolean first)
    {
        PreferenceHelper.getInstance(pContext).putBoolean(PREF_NAME, FIRST_USE_KEY, first);
    }

    public static boolean isFirstUseWeike(Context pContext)
    {
        // Defaults to true, so first use holds until false is stored.
        return PreferenceHelper.getInstance(pContext).getBoolean(PREF_NAME, FIRST_USE_KEY, true);
    }

    public static void setFirstEditCard(Context pContext, boolean first)
    {
        PreferenceHelper.getInstance(pContext).putBoolean(PREF_NAME, FIRST_EDIT_CARD_KEY, first);
    }

    public static boolean isFirstEditCard(Context pContext)
    {
        // Follows the same default-true rule as the first-use flag.
        return PreferenceHelper.getInstance(pContext).getBoolean(PREF_NAME, FIRST_EDIT_CARD_KEY, true);
    }

    public static void setReleaseTipShown(Context pContext, int courseId, boolean shown)
    {
        // One key per course: course id 5 gives "has_show_release_tip_for_5".
        String key = RELEASE_TIP_KEY_PREFIX + Integer.valueOf(courseId);
        PreferenceHelper.getInstance(pContext).putBoolean(PREF_NAME, key, shown);
    }

    public static boolean isReleaseTipShown(Context pContext, int courseId)
    {
        String key = RELEASE_TIP_KEY_PREFIX + Integer.valueOf(courseId);
        // Defaults to false, the reverse of the first-use flags.
        return PreferenceHelper.getInstance(pContext).getBoolean(PREF_NAME, key, false);
    }

    public static void setRecommendFlag(Context pContext, int courseId, long lessonId, int isRecommend)
    {
        // One key per course and lesson pair: course 3 with lesson 42 gives
        // "recommed_flag_for_3_42". The long lessonId is valid for %d.
        String key = String.format(RECOMMEND_FLAG_KEY_FORMAT, courseId, lessonId);
        PreferenceHelper.getInstance(pContext).putInt(PREF_NAME, key, isRecommend);
    }

    public static int getRecommendFlag(Context pContext, int courseId, long lessonId)
    {
        String key = String.format(RECOMMEND_FLAG_KEY_FORMAT, courseId, lessonId);
        // A pair that was never stored reads as 0.
        return PreferenceHelper.getInstance(pContext).getInt(PREF_NAME, key, 0);
    }

    public static void setNextLessonId(Context pContext, long lessonId, long nextLessonId)
    {
        // One key per current lesson id: lesson 7 gives "next_lesson_for_7". A key that was never
        // written reads as 0L.
        String key = String.format(NEXT_LESSON_KEY_FORMAT, lessonId);
        PreferenceHelper.getInstance(pContext).putLong(PREF_NAME, key, nextLessonId);
    }

    public static long getNextLessonId(Context pContext, long lessonId)
    {
        String key = String.format(NEXT_LESSON_KEY_FORMAT, lessonId);
        return PreferenceHelper.getInstance(pContext).getLong(PREF_NAME, key, 0L);
    }

    public static void setLessonTarget(Context pContext, String lessonTarget)
    {
        // One shared key, not one per lesson, so the latest write wins. After clearLessonTarget
        // removes it, the getter falls back to the empty string.
        PreferenceHelper.getInstance(pContext).putString(PREF_NAME, LESSON_TARGET_KEY, lessonTarget);
    }

    public static String getLessonTarget(Context pContext)
    {
        return PreferenceHelper.getInstance(pContext).getString(PREF_NAME, LESSON_TARGET_KEY, "");
    }

    public static void clearLessonTarget(Context mContext)
    {
        PreferenceHelper.getInstance(mContext).remove(PREF_NAME, LESSON_TARGET_KEY);
    }

    public static void setLessonComplete(Context pContext, String lessonComplete)
    {
        // Follows the same single-key, last-write-wins rule as the lesson target.
        PreferenceHelper.getInstance(pContext).putString(PREF_NAME, LESSON_COMPLETE_KEY, lessonComplete);
    }

    public static String getLessonComplete(Context pContext)
    {
        return PreferenceHelper.getInstance(pContext).getString(PREF_NAME, LESSON_COMPLETE_KEY, "");
    }

    public static void clearLessonComplete(Context mContext)
    {
        PreferenceHelper.getInstance(mContext).remove(PREF_NAME, LESSON_COMPLETE_KEY);
    }

    public static void setStudyCardLastPosition(Context context, String position)
    {
        // The position is stored as a String, and a key that was never written reads as the empty
        // string.
        PreferenceHelper.getInstance(context).putString(PREF_NAME, STUDY_CARD_POSITION_KEY, position);
    }

    public static String getStudyCardLastPosition(Context context)
    {
        return PreferenceHelper.getInstance(context).getString(PREF_NAME, STUDY_CARD_POSITION_KEY, "");
    }
}
