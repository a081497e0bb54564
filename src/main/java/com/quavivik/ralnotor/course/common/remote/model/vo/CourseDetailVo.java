/*
 * Gson-mapped detail of one course, extending BaseCourseVo with creator info, timestamps, counts,
 * price, access flags, recommendations and the user's own status. Most members are plain getters
 * and setters over the JSON values. isCharge and isEnableCache turn int flags into booleans by
 * comparing them with 1. Times and the price are kept as Strings, just as received, and this class
 * does no parsing of them.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseDetailVo extends BaseCourseVo implements Serializable {

    /**
     * Course shelf status codes are 0 for none, -10 for off shelf and 10 for on shelf, the same
     * values as the lesson status codes in BaseLessonVo.
     */
    public static final int COURSE_STATUS_NONE = 0;
    public static final int COURSE_STATUS_OFF_SHELF = -10;
    public static final int COURSE_STATUS_ON_SHELF = 10;

    /**
     * Course type codes; none of the fields declared in this class holds a course type.
     */
    public static final int COURSE_TYPE_WEIKE = 1;
    public static final int COURSE_TYPE_SELL_COURSE = 2;

    public static final int COURSE_PROGRESS_UPDATING = 0;
    public static final int COURSE_PROGRESS_FINISH = 1;

    /**
     * Named user status codes; getUserCourseStatus returns the raw int, so callers compare it with
     * these, and the setter accepts any value.
     */
    public static final int COURSE_USER_STATUS_OFF_SHELF = -1;
    public static final int COURSE_USER_STATUS_OVER_TIME = -2;
    public static final int COURSE_USER_STATUS_READY_STUDY = 1;
    public static final int COURSE_USER_STATUS_READY_SUBSCRIBE = 2;

    /**
     * isCharge() compares only against COURSE_IS_CHARGE, so only 1 reads as charged, and every
     * other value, 0 included, reads as free.
     */
    private static final int COURSE_IS_FREE = 0;
    private static final int COURSE_IS_CHARGE = 1;

    @SerializedName("courseId")
    private long courseId;

    @SerializedName("createUserInfo")
    private CreateUserInfo createUserInfo;

    /**
     * The time values in this class stay raw Strings, and no parsing or time zone handling happens
     * here.
     */
    @SerializedName("createdTime")
    private String createdTime;

    @SerializedName("lastLessonId")
    private long lastLessonId;


    @SerializedName("entryCount")
    private int entryCount;

    @SerializedName("uvCount")
    private int uvCount;

    @SerializedName("updatedTime")
    private String updatedTime;

    @SerializedName("lastUpdatedTime")
    private String lastUpdatedTime;

    /**
     * hasSubscribe and hasPower are JSON booleans, read through isHasSubscribe and isHasPower, and
     * they are false when the key is missing.
     */
    @SerializedName("hasSubscribe")
    private boolean hasSubscribe;

    @SerializedName("courseIntro")
    private String courseIntro;

    /**
     * The price is a String, so no numeric rounding or formatting happens here.
     */
    @SerializedName("coursePrice")
    private String coursePrice;


    @SerializedName("effectiveEndTime")
    private String effectiveEndTime;

    @SerializedName("finishLessonCount")
    private int finishLessonCount;

    @SerializedName("hasPower")
    private boolean hasPower;

    /**
     * Kept as the raw int from the JSON and read through isCharge(); there is no int getter for
     * it.
     */
    @SerializedName("isCharge")
    private int isCharge;

    @SerializedName("lessonCount")
    private int lessonCount;

    /**
     * The score is stored as a double with no range check.
     */
    @SerializedName("ratingScore")
    private double ratingScore;

    /**
     * Holds the GroupRecommendVo list as received, and it stays null when the key is absent.
     */
    @SerializedName("recommendation")
    private List<GroupRecommendVo> recommendation;

    @SerializedName("sellPoint")
    private String sellPoint;

    @SerializedName("createUserId")
    private int createUserId;

    @SerializedName("userCourseStatus")
    private int userCourseStatus;

    @SerializedName("userExpiredTime")
    private String userExpiredTime;

    /**
     * The JSON key minDuration fills the field lessonMinDuration, so the Java name differs from
     * the name in the JSON.
     */
    @SerializedName("minDuration")
    private double lessonMinDuration;

    /**
     * anytimeLearnDays and effectiveType are plain ints, and this class defines no constants to
     * interpret them.
     */
    @SerializedName("anytimeLearnDays")
    private int anytimeLearnDays;

    /**
     * 课程有效时间类型
     */
    @SerializedName("effectiveType")
    private int effectiveType;

    /**
     * 是否支持课程缓存
     */
    private int enableCache;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public CreateUserInfo getCreateUserInfo() {
        return createUserInfo;
    }

    public void setCreateUserInfo(CreateUserInfo createUserInfo) {
        this.createUserInfo = createUserInfo;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public boolean isHasSubscribe() {
        return hasSubscribe;
    }

    public void setHasSubscribe(boolean hasSubscribe) {
        this.hasSubscribe = hasSubscribe;
    }

    public long getLastLessonId() {
        return lastLessonId;
    }

    public void setLastLessonId(long lastLessonId) {
        this.lastLessonId = lastLessonId;
    }

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public List<GroupRecommendVo> getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(List<GroupRecommendVo> recommendation) {
        this.recommendation = recommendation;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public int getUvCount() {
        return uvCount;
    }

    public void setUvCount(int uvCount) {
        this.uvCount = uvCount;
    }

    public int getAnytimeLearnDays() {
        return anytimeLearnDays;
    }

    public void setAnytimeLearnDays(int anytimeLearnDays) {
        this.anytimeLearnDays = anytimeLearnDays;
    }

    public String getCourseIntro() {
        return courseIntro;
    }

    public void setCourseIntro(String courseIntro) {
        this.courseIntro = courseIntro;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public void setEffectiveEndTime(String effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    public int getEffectiveType() {
        return effectiveType;
    }

    public void setEffectiveType(int effectiveType) {
        this.effectiveType = effectiveType;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public int getFinishLessonCount() {
        return finishLessonCount;
    }

    public void setFinishLessonCount(int finishLessonCount) {
        this.finishLessonCount = finishLessonCount;
    }

    public boolean isHasPower() {
        return hasPower;
    }

    public void setHasPower(boolean hasPower) {
        this.hasPower = hasPower;
    }

    /**
     * True only when the stored code equals 1; for example, 1 gives true, while 0 or 2 give false.
     */
    public boolean isCharge() {
        return (isCharge == COURSE_IS_CHARGE);
    }

    /**
     * Takes the raw int code, unlike the boolean getter.
     */
    public void setCharge(int charge) {
        isCharge = charge;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public double getRatingScore() {
        return ratingScore;
    }

    public void setRatingScore(double ratingScore) {
        this.ratingScore = ratingScore;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public void setSellPoint(String sellPoint) {
        this.sellPoint = sellPoint;
    }

    public int getUserCourseStatus() {
        return userCourseStatus;
    }

    public void setUserCourseStatus(int userCourseStatus) {
        this.userCourseStatus = userCourseStatus;
    }

    public String getUserExpiredTime() {
        return userExpiredTime;
    }

    public void setUserExpiredTime(String userExpiredTime) {
        this.userExpiredTime = userExpiredTime;
    }

    public double getLessonMinDuration() {
        return lessonMinDuration;
    }

    public void setLessonMinDuration(double lessonMinDuration) {
        this.lessonMinDuration = lessonMinDuration;
    }

    /**
     * Returns the raw int flag, while isEnableCache() gives the boolean view of the same field.
     */
    public int getEnableCache() {
        return enableCache;
    }

    public void setEnableCache(int enableCache) {
        this.enableCache = enableCache;
    }

    /**
     * True only for 1; 0 or any other value means caching is off.
     */
    public boolean isEnableCache() {
        return (enableCache == 1);
    }

    /** COURSE_PROGRESS_UPDATING or COURSE_PROGRESS_FINISH. */
    @SerializedName("courseProgress")
    private int courseProgress;

    /**
     * suitableCrowds and courseProgress have getters but no setters, so only deserialization or
     * reflection can fill them.
     */
    @SerializedName("suitableCrowds")
    private String suitableCrowds;

    public int getCourseProgress() {
        return courseProgress;
    }

    public String getSuitableCrowds() {
        return suitableCrowds;
    }
}
