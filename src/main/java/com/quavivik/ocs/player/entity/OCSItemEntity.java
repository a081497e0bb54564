/*
 * Carries everything the player needs to open one lesson as a Serializable set of public fields,
 * filled either by one of several constructors or by direct field assignment. Constructors that
 * take no media path build it from the download manager's directory, class ID and lesson ID; the
 * others store the path as given. Fields not set by a constructor keep their declared defaults,
 * for example a play position of -1, version "3" and language "en".
 */
package com.quavivik.ocs.player.entity;

import android.os.Bundle;

import java.io.Serializable;

import app.proto.OCSDownloadManager;

/**
 * 播放数据实体
 */
public class OCSItemEntity implements Serializable {

    /**
    * 普通课程
    */
    public static final int LESSON_TYPE_NORMAL = 0;
    /**
     * 试听课试听部分
     */
    public static final int LESSON_TYPE_TRIAL = 1;

    /**
     * 配置文件名常量
     */
    public static final String MEDIA_CONFIG_FILE_NAME = "index.xml";
    /**
     * Joined to mMediaPath with "/" to reach the media file; with mMediaPath "/d/7/42" the file is
     * "/d/7/42/index.hjmp3".
     */
    public static final String MEDIA_FILE_NAME = "index.hjmp3";
    /**
     * Audio
     */
    public static final int MEDIA_TYPE_AUDIO = 3;
    /**
     * Video
     */
    public static final int MEDIA_TYPE_VIDEO = 5;

    //课程ID
    public long mLessonID;
    //课程名字
    public String mLessonName;
    //班级ID
    public long mClassID;
    //班级名字
    public String mClassName;
    //课程存放路径
    public String mMediaPath;
    //学习时间
    public int mPlayPosition = -1;
    //学习者昵称
    public String mUserName = "";
    //学习者昵称
    public String mNikeName = "";
    //用户Id
    public String mUserID;
    //用户Token
    public String mUserToken;

    //课程版本
    public String mVersion = "3";

    public long mEvaluateBusinessId;

    public boolean mIsOnline;
    
    public boolean mUseVideoGesture;

    //问题答案
    public String mAnswerRecords;
    //学习状态
    public int mStudyStatus;
    //课程类型（普通课/试听课）
    public int mLessonType;
    //用户播放数据
    public OCSUserPlayDataDto mUserPlayData;
    //是否要进行存储播放数据
    public boolean mDoSavePlayData = true;
    /**
     * Defaults that no constructor changes; only direct assignment alters them.
     */
    public int mPlayerType = 1;
    public String mLessonLanguage = "en";
    
    /**
     * Being transient, it is skipped by Java serialization and comes back null on any deserialized
     * copy.
     */
    @Deprecated
    public transient Bundle mBundle;

    public long mBarrageBusinessId;
    
    /**
     * Typed as Serializable so that serializing this entity does not fail on this field.
     */
    public Serializable mBussinessData;

    public String mCopyrightWatermark;

    public int mWatermark;

    public int mPageWatermark;

    public boolean isHideContinueDialog;

    /**
     * 是否在测试页播放
     */
    public boolean mPlayWhenQuestionPage = true;

    /**
     * No constructor sets this, so it stays 0, which matches neither MEDIA_TYPE_AUDIO (3) nor
     * MEDIA_TYPE_VIDEO (5) until a caller assigns one.
     */
    public int mMediaType;
    @Deprecated
    public int mBusinessId = 2714782;
    public int mBusinessType = 4;//业务类型

    public boolean mCompulsoryFivePlay = false;
    /**
     * 是否是试听课程
     */
    public int isTasteClass;

    public String mXUserSign;
    public String mXTenantID;

    
    /**
     * Leaves every field at its declared default, including a null mMediaPath.
     */
    public OCSItemEntity() {
    }

    /**
     * Derives mMediaPath as downloadDir/classID/lessonID; classID 7 and lessonID 42 give
     * "<downloadDir>/7/42". The download manager singleton must be usable when this runs.
     */
    public OCSItemEntity(long lessonID, long classID, String userID, String userName, String userToken) {
        this.mLessonID = lessonID;
        this.mClassID = classID;
        this.mUserID = userID;
        this.mUserName = userName;
        this.mUserToken = userToken;
        this.mMediaPath =
            OCSDownloadManager.getInstance().getDownloadDir() + "/" + classID + "/" + lessonID;
    }

    /**
     * Same path derivation as the five-argument constructor, plus the lesson and class names.
     */
    public OCSItemEntity(long lessonID, String lessonName, long classID, String className, String userID,
        String userName, String userToken) {
        this.mLessonID = lessonID;
        this.mLessonName = lessonName;
        this.mClassID = classID;
        this.mClassName = className;
        this.mUserID = userID;
        this.mUserName = userName;
        this.mUserToken = userToken;
        this.mMediaPath =
            OCSDownloadManager.getInstance().getDownloadDir() + "/" + classID + "/" + lessonID;
    }

    /**
     * Takes mediaPath as given, so the download directory is not consulted; mPlayPosition stays
     * -1.
     */
    public OCSItemEntity(long lessonID, String lessonName, long classID, String className, String mediaPath,
        String userID, String userName, String userToken) {
        this.mLessonID = lessonID;
        this.mLessonName = lessonName;
        this.mClassID = classID;
        this.mClassName = className;
        this.mMediaPath = mediaPath;
        this.mUserID = userID;
        this.mUserName = userName;
        this.mUserToken = userToken;
    }

    /**
     * Like the constructor above but sets an explicit play position in place of the -1 default.
     */
    public OCSItemEntity(long lessonID, String lessonName, long classID, String className, String mediaPath,
        int playPosition, String userID, String userName, String userToken) {
        this.mLessonID = lessonID;
        this.mLessonName = lessonName;
        this.mClassID = classID;
        this.mClassName = className;
        this.mMediaPath = mediaPath;
        this.mPlayPosition = playPosition;
        this.mUserID = userID;
        this.mUserName = userName;
        this.mUserToken = userToken;
    }

    /**
     *
     * @param lessonID 课程ID
     * @param lessonName 课程名字
     * @param classID 班级ID
     * @param className 班级名字
     * @param mediaPath 课程存放路径
     * @param playPosition 学习进度时间
     * @param userID
     * @param userName
     * @param userToken
     * @param answerRecords 答题results,json
     * @param userPlayData 用于回填用户播放数据和获取历史数据
     * @param doSavePlayData 是否要存储播放数据
     */
    public OCSItemEntity(long lessonID, String lessonName, long classID, String className, String mediaPath,
        int playPosition, String userID, String userName, String userToken, String answerRecords,
        OCSUserPlayDataDto userPlayData, boolean doSavePlayData) {
        // mStudyStatus and mLessonType are left at 0, so the lesson counts as LESSON_TYPE_NORMAL.
        this.mLessonID = lessonID;
        this.mLessonName = lessonName;
        this.mClassID = classID;
        this.mClassName = className;
        this.mMediaPath = mediaPath;
        this.mPlayPosition = playPosition;
        this.mUserID = userID;
        this.mUserName = userName;
        this.mUserToken = userToken;
        this.mAnswerRecords = answerRecords;
        this.mUserPlayData = userPlayData;
        this.mDoSavePlayData = doSavePlayData;
    }

    /**
     * @param lessonID 课程ID
     * @param lessonName 课程名字
     * @param classID 班级ID
     * @param className 班级名字
     * @param mediaPath 课程目录
     * @param playPosition 学习进度时间
     * @param userID
     * @param userName
     * @param userToken
     * @param answerRecords 答题results,json
     * @param studyStatus 学习状态
     * @param lessonType 课程类型
     * @param userPlayData 用于回填用户播放数据和获取历史数据
     * @param doSavePlayData 是否要存储播放数据
     */
    public OCSItemEntity(long lessonID, String lessonName, long classID, String className, String mediaPath,
                         int playPosition, String userID, String userName, String userToken, String answerRecords,
                         int studyStatus, int lessonType, OCSUserPlayDataDto userPlayData, boolean doSavePlayData) {
        // The only constructor that sets study status and lesson type; pass LESSON_TYPE_TRIAL (1)
        // for a trial lesson.
        this.mLessonID = lessonID;
        this.mLessonName = lessonName;
        this.mClassID = classID;
        this.mClassName = className;
        this.mMediaPath = mediaPath;
        this.mPlayPosition = playPosition;
        this.mUserID = userID;
        this.mUserName = userName;
        this.mUserToken = userToken;
        this.mAnswerRecords = answerRecords;
        this.mStudyStatus = studyStatus;
        this.mLessonType = lessonType;
        this.mUserPlayData = userPlayData;
        this.mDoSavePlayData = doSavePlayData;
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields (mNikeName and the watermark and business fields are
        // left out) and renders mUserPlayData through its own toString when present.
        return "OCSItemEntity{" +
                "mLessonID=" + mLessonID +
                ", mLessonName='" + mLessonName + '\'' +
                ", mClassID=" + mClassID +
                ", mClassName='" + mClassName + '\'' +
                ", mMediaPath='" + mMediaPath + '\'' +
                ", mPlayPosition=" + mPlayPosition +
                ", mUserName='" + mUserName + '\'' +
                ", mUserID='" + mUserID + '\'' +
                ", mUserToken='" + mUserToken + '\'' +
                ", mMediaType=" + mMediaType +
                ", mAnswerRecords='" + mAnswerRecords + '\'' +
                ", mVersion='" + mVersion + '\'' +
                ", mLessonType=" + mLessonType +
                ", mUserPlayData=" + (mUserPlayData == null ? "null": mUserPlayData.toString()) +
                ", mDoSavePlayData=" + mDoSavePlayData +
                ", mStudyStatus=" + mStudyStatus +
                ", isTasteClass=" + isTasteClass +
                ", mPlayerType='" + mPlayerType +
                '}';
    }

    /**
     * Replaces the "en" default.
     */
    public void setLessonLanguage(String lessonLanguage) {
        mLessonLanguage = lessonLanguage;
    }
}
