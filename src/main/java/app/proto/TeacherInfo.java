/*
 * Gson-mapped profile of a teacher: identity, video and follow counts, the relation between the
 * viewer and this user, labels, and nested seller details. Fields are reached only through plain
 * accessors. The one derived value is isRelationActive, which reads relationStatus against the
 * RELATION_STATUS constants.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.TeacherLabelVo;

import java.util.List;

public class TeacherInfo {

    /**
     * 关系状态-1:自己; 0:我没有关注别人;1:我已经关注别人;2:别人关注我;3:我和别人相互关注;
     */
    public static final int RELATION_STATUS_NEG_1 = -1;
    /**
     * An absent relationStatus key leaves the field at 0, the same as RELATION_STATUS_0.
     */
    public static final int RELATION_STATUS_0 = 0;
    public static final int RELATION_STATUS_1 = 1;
    public static final int RELATION_STATUS_2 = 2;
    public static final int RELATION_STATUS_3 = 3;

    @SerializedName("userId")
    private long userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("sellerInfo")
    private SellerInfo2 sellerInfo;
    @SerializedName("videoCount")
    private int videoCount;
    @SerializedName("feedVideoCount")
    private int feedVideoCount;
    /**
     * The annotation still applies to the field below, even with the comment line between them.
     */
    @SerializedName("meFollowedCount")
    //关注其他人个数
    private int meFollowedCount;
    @SerializedName("followedMeCount")
    //其他人关注我个数
    private int followedMeCount;
    /**
     * Stored as the raw number from the JSON; a value outside the listed constants is kept as is
     * and makes isRelationActive false.
     */
    @SerializedName("relationStatus")
    private int relationStatus;

    /**
     * Null if the JSON lacks labelList; the getter hands back this same list.
     */
    @SerializedName("labelList")
    private List<TeacherLabelVo> labelList;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFeedVideoCount() {
        return feedVideoCount;
    }

    public void setFeedVideoCount(int feedVideoCount) {
        this.feedVideoCount = feedVideoCount;
    }

    public int getFollowedMeCount() {
        return followedMeCount;
    }

    public void setFollowedMeCount(int followedMeCount) {
        this.followedMeCount = followedMeCount;
    }

    public int getMeFollowedCount() {
        return meFollowedCount;
    }

    public void setMeFollowedCount(int meFollowedCount) {
        this.meFollowedCount = meFollowedCount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public SellerInfo2 getSellerInfo() {
        return sellerInfo;
    }

    public void setSellerInfo(SellerInfo2 sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public List<TeacherLabelVo> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<TeacherLabelVo> labelList) {
        this.labelList = labelList;
    }

    /**
     * True for status 1 and 3, the two values whose documented meaning includes this user
     * following the other; -1, 0, 2 and any unlisted value give false.
     */
    public boolean isRelationActive() {
        return this.relationStatus == RELATION_STATUS_1 || this.relationStatus == RELATION_STATUS_3;
    }

    /**
     * Nested object under the JSON key sellerInfo; it is null when the response omits it, so
     * getSellerInfo can return null.
     */
    public static class SellerInfo2 {

        //是否认证
        @SerializedName("isAuth")
        private boolean auth;
        //是否签约
        @SerializedName("isSign")
        private boolean sign;
        @SerializedName("summary")
        private String summary;
        /**
         * Stays 0 when the key is absent.
         */
        @SerializedName("sellerId")
        private long sellerId;

        /**
         * 老师类型 1:纯老师; 2:旧机构老师; 3:新机构老师
         */
        @SerializedName("businessType")
        private int businessType;

        /**
         * Returns the raw code; 0 is also what an absent businessType key gives, and it is none of
         * the documented 1 to 3.
         */
        public int getBusinessType() {
            return businessType;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        /**
         * The JSON keys are isAuth and isSign while the fields are auth and sign, so Gson relies
         * on the annotations; missing keys read as false.
         */
        public boolean isAuth() {
            return auth;
        }

        public void setAuth(boolean auth) {
            this.auth = auth;
        }

        public boolean isSign() {
            return sign;
        }

        public void setSign(boolean sign) {
            this.sign = sign;
        }

        public long getSellerId() {
            return sellerId;
        }

        public void setSellerId(long sellerId) {
            this.sellerId = sellerId;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }

}
