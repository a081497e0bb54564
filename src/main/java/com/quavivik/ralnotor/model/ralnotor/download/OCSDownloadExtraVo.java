/*
 * Describes one download task for a course resource, whether OCS courseware or an ordinary course.
 * It records the task's identity (content, OCS, courseware, lesson, course or group), where to
 * fetch it and where it is stored, the user and tenant, sizes, timestamps, and status or error
 * details. Every field is a plain value written by a setter and read back by a getter, with no
 * checks between them. Two predicates derive answers from codes: isSellerCourse from contentType
 * and isDownloadEnabled from downloadEnabled. The class is not Serializable and has no Gson
 * annotations, and @Keep stops code shrinking from removing or renaming it.
 */
package com.quavivik.ralnotor.model.ralnotor.download;

import android.support.annotation.Keep;


/**
 * 支持 OCS  和 非OCS课程的下载业务
 */
@Keep
public class OCSDownloadExtraVo {

    /**
     * 普通公共课程
     */
    public static final int CONTENT_TYPE_PROGRAM = 0;
    /**
     * 带版权的收费课程
     */
    public static final int CONTENT_TYPE_SELLER_COURSE = 1;

    /**
     *  任务的ID主键
     */
    private String contentId;
    /**
     * 任务状态
     */
    private int status;
    /**
     * 出错时的错误信息
     */
    private String errorMsg;
    /**
     * 错误码
     */
    private int errorCode;
    /**
     * 是否收费
     */
    private boolean isCharge;
    /**
     * 带版权课程  contentType（0,普通课程，1，收费课程）
     */
    private int contentType;
    /**
     * 内容有效期
     */
    private String effectiveEndTime;

    /**
     * OCS ID
     */
    private long ocsId;
    /**
     * OCS CoursewareId
     */
    private long coursewareId;
    /**
     * 课节在列表中的索引
     */
    private int lessonIndex;
    /**
     * 课节版本
     */
    private int lessonVersion;
    /**
     * 课程是否要展示水印内容
     */
    private int showWatermark;
    /**
     * 视频hls流
     */
    private String hlsUrl;

    /**
     * 用户ID
     */
    private long userId;
    /**
     * 内容 名字
     */
    private String contentName;
    /**
     * 内容 地址
     */
    private String contentUrl;

    /**
     * 资源的课程  或者小组
     */
    private long courseId;
    /**
     * 课程名字或者 小组名字
     */
    private String courseName;
    /**
     * 课程 LOGO 或者  小组 LOGO
     */
    private String courseUrl;
    /**
     * 小组的  groupID
     */
    private long groupId;
    /**
     * 小组的  group name
     */
    private String groupName;
    /**
     * 下载平均速率
     */
    private String averageSpeed;

    /**
     * 文件保存路径
     */
    private String filePath;

    /**
     * 文件的大小
     */
    private long fileSize;
    /**
     * 下载大小
     */
    private long downloadSize;

    /**
     * 用户的 token
     */
    private String userSign;
    /**
     * tenantId
     */
    private String tenantId;
    /**
     * 下载地址
     */
    private String downloadUrl;
    /**
     * 本地下载主键ID
     */
    private long downloadId;

    /**
     * 任务添加时间
     */
    private long addTime;
    /**
     * 任务更新时间
     */
    private long modifyTime;

    /**
     * 是否是旧版本的资源文件
     */
    private boolean isOldVersion;
    /**
     * 是否是数据补充的课程
     */
    private boolean isDataComplement;

    /**
     * 允许下载标记  0 允许下载
     */
    private int downloadEnabled;

    /**
     * 扩展数据字段
     */
    private String extra1;
    /**
     * 扩展数据字段
     */
    private String extra2;
    /**
     * 扩展数据字段
     */
    private String extra3;
    /**
     * 是否被选中
     */
    private boolean isSelect;

    /**
     * The task key is a String, unlike the numeric downloadId used for the local record; an unset
     * value stays null.
     */
    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * No status codes are defined in this class; the value starts at 0 and is stored as given.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * The charge flag is kept apart from contentType, so a task may be marked charged while
     * isSellerCourse is false; nothing here ties the two together.
     */
    public boolean isCharge() {
        return isCharge;
    }

    public void setCharge(boolean charge) {
        isCharge = charge;
    }

    /**
     * Expected to be CONTENT_TYPE_PROGRAM (0) or CONTENT_TYPE_SELLER_COURSE (1); any other number
     * is stored as is, and an unset value of 0 reads as a program.
     */
    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * The end of validity is kept as an unparsed String; no format is enforced here.
     */
    public String getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public void setEffectiveEndTime(String effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    /**
     * ocsId and coursewareId default to 0 when never set; nothing here tells an unset 0 from a
     * real id.
     */
    public long getOcsId() {
        return ocsId;
    }

    public void setOcsId(long ocsId) {
        this.ocsId = ocsId;
    }

    public long getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(long coursewareId) {
        this.coursewareId = coursewareId;
    }

    /**
     * Alias of getLessonIndex: both read the same lessonIndex field.
     */
    public int getChildIndex() {
        return lessonIndex;
    }

    /**
     * Alias of setLessonIndex, writing the same field, so setChildIndex(3) makes getLessonIndex()
     * return 3.
     */
    public void setChildIndex(int childIndex) {
        this.lessonIndex = childIndex;
    }

    /**
     * Watermark display is an int code, not a boolean, and no constants or meaning are given for
     * it in this class.
     */
    public int getShowWatermark() {
        return showWatermark;
    }

    public void setShowWatermark(int showWatermark) {
        this.showWatermark = showWatermark;
    }

    /**
     * hlsUrl, contentUrl and downloadUrl are three separate Strings; setting one never fills the
     * others.
     */
    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    public void setLessonIndex(int lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    /**
     * Lesson version is a plain int that nothing here compares; isOldVersion is a separate flag
     * and is not derived from it.
     */
    public int getLessonVersion() {
        return lessonVersion;
    }

    public void setLessonVersion(int lessonVersion) {
        this.lessonVersion = lessonVersion;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * Per the field's own note this may name a course or a group; groupId and groupName are
     * separate fields, and nothing here keeps them in step with courseId.
     */
    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Average speed is stored as text, so no arithmetic is done on it here.
     */
    public String getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    /**
     * Local save path, stored as given; nothing here checks that the file exists.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    /**
     * Stored as given alongside tenantId; no expiry or validity check is made here.
     */
    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    /**
     * True only for contentType 1 (CONTENT_TYPE_SELLER_COURSE); 0, -1 or 2 all give false.
     */
    public boolean isSellerCourse(){
        return contentType== CONTENT_TYPE_SELLER_COURSE;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


    /**
     * Numeric key of the local record, separate from the String contentId; a fresh object holds 0.
     */
    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * The three extra fields are free-form Strings with no meaning assigned in this class.
     */
    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    /**
     * Selection state lives on the task itself, so every holder of this same object sees the same
     * choice.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * fileSize and downloadSize are set independently; nothing here keeps downloadSize at or below
     * fileSize or derives progress from them.
     */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Add and modify times are raw longs with no unit or order enforced; no setter here updates
     * modifyTime on its own.
     */
    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public boolean isOldVersion() {
        return isOldVersion;
    }

    public void setOldVersion(boolean oldVersion) {
        isOldVersion = oldVersion;
    }

    public boolean isDataComplement() {
        return isDataComplement;
    }

    public void setDataComplement(boolean dataComplement) {
        isDataComplement = dataComplement;
    }

    /**
     * Raw flag where 0 means download is allowed; isDownloadEnabled gives the boolean reading.
     */
    public int getDownloadEnabled() {
        return downloadEnabled;
    }

    public void setDownloadEnabled(int downloadEnabled) {
        this.downloadEnabled = downloadEnabled;
    }

    /**
     * True only when the flag is 0, so an unset task counts as enabled; 1, -1 or any other value
     * gives false.
     */
    public boolean isDownloadEnabled(){ return downloadEnabled == 0; }

    /**
     * Prints every field in declaration order, quoting String values; a null String shows as
     * 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "OCSDownloadExtraVo{" +
                "contentId='" + contentId + '\'' +
                ", status=" + status +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode=" + errorCode +
                ", isCharge=" + isCharge +
                ", contentType=" + contentType +
                ", effectiveEndTime='" + effectiveEndTime + '\'' +
                ", ocsId=" + ocsId +
                ", coursewareId=" + coursewareId +
                ", lessonIndex=" + lessonIndex +
                ", lessonVersion=" + lessonVersion +
                ", showWatermark=" + showWatermark +
                ", hlsUrl='" + hlsUrl + '\'' +
                ", userId=" + userId +
                ", contentName='" + contentName + '\'' +
                ", contentUrl='" + contentUrl + '\'' +
                ", courseId=" + courseId +
                ", courseName='" + courseName + '\'' +
                ", courseUrl='" + courseUrl + '\'' +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", averageSpeed='" + averageSpeed + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize=" + fileSize +
                ", downloadSize=" + downloadSize +
                ", userSign='" + userSign + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", downloadId=" + downloadId +
                ", addTime=" + addTime +
                ", modifyTime=" + modifyTime +
                ", isOldVersion=" + isOldVersion +
                ", isDataComplement=" + isDataComplement +
                ", downloadEnabled=" + downloadEnabled +
                ", extra1='" + extra1 + '\'' +
                ", extra2='" + extra2 + '\'' +
                ", extra3='" + extra3 + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
