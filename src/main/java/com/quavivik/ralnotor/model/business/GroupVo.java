/*
 * Holds one group's profile as decoded from JSON, plus fields only the app sets, with -1 marking a
 * value that is not known for most numbers. updateGroup merges a newer, possibly partial copy into
 * this instance and takes only the values that copy actually carries. A few groups of fields are
 * merged only when the copy's matching need-flag is set, and the four version counters only ever
 * move upward. supportLite and supportFull test whether enough fields are filled to show a lite or
 * a full view, and getVendorKey picks the engine app id that matches engine_type.
 */
package com.quavivik.ralnotor.model.business;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class GroupVo {

    /**
     * Codes for groupType, which starts at -1 and so matches none of them until it is decoded or
     * set.
     */
    public static final int GROUP_TYPE_NORMAL = 0;// 普通
    public static final int GROUP_TYPE_VIP = 1;// VIP
    public static final int GROUP_TYPE_ORG = 2;// 机构
    public static final int GROUP_TYPE_SYS = 3;// 系统
    public static final int GROUP_TYPE_OS = 4;

    public static final int GROUP_FULL_NO = 0;
    public static final int GROUP_FULL_YES = 1;

    /**
     * updateGroup treats 0 (DEFAULT) as "no value" for notifyStatus, so a copy carrying 0 never
     * overwrites a stored -1 or 1.
     */
    public static final int GROUP_NOTIFY_NO = -1;
    public static final int GROUP_NOTIFY_DEFAULT = 0;
    public static final int GROUP_NOTIFY_YES = 1;

    /**
     * DEFAULT is -1, which is also the value updateGroup skips for topStatus, so an incoming
     * DEFAULT leaves a stored 0 or 1 in place.
     */
    public static final int GROUP_TOP_DEFAULT = -1;
    public static final int GROUP_TOP_NO = 0;
    public static final int GROUP_TOP_YES = 1;

    public static final int GROUP_LEAGUE_LINKED = 0;
    public static final int GROUP_LEAGUE_UNLINK = 1;

    public static final int GROUP_LITE_VERSION_DEFAULT = -1;
    public static final int GROUP_USER_PROTECTION_YES = 1;
    public static final int GROUP_USER_PROTECTION_NO = 0;
    public static final int GROUP_CHAT_LIMITED_YES = 1;
    public static final int GROUP_CHAT_LIMITED_NO = 0;
    public static final int GROUP_LIVE_LIMITED_YES = 1;
    public static final int GROUP_LIVE_LIMITED_NO = 0;
    /**
     * getVendorKey returns an app id only for types 1 and 2; types 0 and 3 fall through to an
     * empty string.
     */
    public static final int GROUP_ENGINE_TYPE_NORMAL = 0;
    public static final int GROUP_ENGINE_TYPE_AGORA = 1;
    public static final int GROUP_ENGINE_TYPE_CLOUDRTC = 2;
    public static final int GROUP_ENGINE_TYPE_ALIYUN = 3;

    /**
     * 0 is both the field default and the value updateGroup skips, so a copy with modality 0
     * leaves the stored modality unchanged.
     */
    public static final int GROUP_MODALITY_DEFAULT = 0;

    public static final int GROUP_MODALITY_CONTENT = 1;
    public static final int GROUP_MODALITY_CHAT = 2;

    /**
     * updateGroup never copies id, so it keeps whatever value this instance was given.
     */
    private long id;
    /**
     * groupId and groupShowId are copied in updateGroup even when they are -1, unlike most fields
     * here, where -1 means absent and is skipped.
     */
    private long groupId = -1;
    @SerializedName("showid")
    private long groupShowId = -1;
    @SerializedName("name")
    private String groupName;
    @SerializedName("owner")
    private long createId = -1;
    @SerializedName("create_time")
    private long createTime = -1;
    @SerializedName("type")
    private int groupType = -1;
    @SerializedName("member_count")
    private int memberCount = -1;
    /**
     * updateGroup does not merge offlineMsgCount, activeUserLimit, groupRole or userListCount, so
     * they change only through their setters.
     */
    private int offlineMsgCount = -1;
    private int managerLimit = -1;
    private int createType = -1;
    @SerializedName("member_limit")
    private int userLimit = -1;
    @SerializedName("intro")
    private String groupIntro;
    @SerializedName("avatar")
    private String groupAvatar;
    @SerializedName("tags")
    private String groupTags;
    // 群公告
    @SerializedName("announcement")
    private String groupComment;
    // 群公告时间
    @SerializedName("announcement_time")
    private long groupCommentTime = -1;
    // engine_type == 1 时 vendor key 为 声网appid, engine_type == 2 时为 云端RTC appid
    @SerializedName("engine_type")
    private int engine_type = -1;
    /**
     * isTopTime and topStatus have no JSON name; updateGroup merges each one only when it is not
     * -1.
     */
    private long isTopTime = -1;
    private int topStatus = -1;
    /**
     * Starts at 0 rather than -1, because 0 is the value updateGroup skips for this field.
     */
    private int notifyStatus = GROUP_NOTIFY_DEFAULT;

    @SerializedName("category")
    private int category = -1;
    @SerializedName("open_type")
    private int openType = -1;
    @SerializedName("verify_type")
    private int verifyType = -1;
    @SerializedName("activity_user_limit")
    private int activeUserLimit = -1;
    @SerializedName("app_bitmask")
    private int appBitmask = -1;
    /**
     * updateGroup copies this unconditionally, so a copy that lacks has_st decodes to false and
     * clears a stored true.
     */
    @SerializedName("has_st")
    private boolean hasLinkLeague = false;

    /**
     * As an int, -1 has every bit set, so an all-ones mask cannot be told apart from "absent" and
     * is never merged by updateGroup.
     */
    @SerializedName("other_bitmask")
    private int otherBitmask = -1;

    @SerializedName("funcuse_bitmask")
    private int funcUseBitmask = -1;

    @SerializedName("engine_appid")
    private String engine_appid;

    /**
     * 声网key
     */
    @SerializedName("engine_agora_appid")
    private String engine_agora_appid;

    /**
     * 当前用户在群里的角色
     */
    private int groupRole = -1;

    /**
     * 群成员列表用户个数
     */
    private int userListCount;

    /**
     * version comes from the server and localVersion is set by the app; supportFull needs them
     * equal, and updateGroup only raises either one.
     */
    @SerializedName("full_ver")
    private int version = -1;
    private int localVersion = -1;

    @SerializedName("lite_ver")
    private int liteVersion = -1;
    private int localLiteVersion = -1;
    /**
     * updateGroup replaces the whole list reference whenever the copy's list is non-null, and an
     * empty list replaces it too.
     */
    private List<TGroupUserVo> micUsers;

    /**
     * updateGroup applies livelimited only when the source copy has isNeedLivelimited set, so a
     * false from a copy that lacks the key is ignored.
     */
    @SerializedName("live_limited")
    private boolean livelimited = false;

    private boolean isPublic;// 是否是公共群

    private boolean isNeedLivelimited = false;

    /**
     * Holds an int despite the boolean-style name; -1 means absent and is skipped by updateGroup.
     */
    @SerializedName("is_charge")
    private int isCharge = -1;

    /**
     * updateGroup does not merge isFull, price or userIdentity.
     */
    private boolean isFull;

    private double price;

    private int userIdentity = -1;
    @SerializedName("user_protection")
    private boolean isUserProtection = false;
    /**
     * Gates isUserProtection in updateGroup, which then clears this flag on the source copy.
     */
    private boolean isNeedUserProtection = false;

    /**
     * Gates chatLimited, chatBegin and chatEnd in updateGroup; unlike the other need-flags, the
     * source copy's flag is not cleared afterwards.
     */
    private boolean isNeedChatLimited = false;

    /**
     * These default to 0, not -1, and updateGroup skips only -1, so a decoded 0 is copied.
     */
    @SerializedName("chat_begin")
    private int chatBegin;
    @SerializedName("chat_end")
    private int chatEnd;
    @SerializedName("chat_limited")
    private boolean chatLimited;
    // 群公告需要特殊处理
    private boolean isNeedUpdateGroupComment;
    /**
     * modality, bannerImage, sellPoint and introSummary have no JSON name, and of them only
     * modality is merged by updateGroup.
     */
    private int modality;

    private String bannerImage;

    private List<Integer> sellPoint;

    private String introSummary;

    /**
     * Defaults to 0, and updateGroup skips 0, so a merge can never reset a stored mask to 0.
     */
    private int extraBitmask;

    /**
     * When set on the source copy, updateGroup copies chatRestricted, chatInterval and
     * restrictTarget together, whatever their values.
     */
    private boolean isNeedUpdateChatRestrict;
    @SerializedName("chat_restricted")
    private boolean chatRestricted;
    @SerializedName("chat_interval")
    private int chatInterval;
    @SerializedName("restrict_target")
    private long restrictTarget;


    /**
     * Merges groupVo into this instance field by field, mostly skipping sentinel values (-1, an
     * empty string, 0 for a few fields) so that a partial copy does not erase known data. groupVo
     * must be non-null, since its getter is called at once. updateGroup also writes to groupVo,
     * clearing its isNeedLivelimited and isNeedUserProtection flags, so merging the same copy
     * twice does not apply those values again.
     */
    public void updateGroup(GroupVo groupVo) {

        // Copied with no check, so a copy that lacks these ids resets them to -1.
        setGroupId(groupVo.getGroupId());
        setGroupShowId(groupVo.getGroupShowId());

        // TextUtils.isEmpty treats both null and "" as absent, so a blank avatar, intro, name or
        // tags in the copy cannot clear a stored value.
        if (!TextUtils.isEmpty(groupVo.getGroupAvatar())) {
            setGroupAvatar(groupVo.getGroupAvatar());
        }

        // The announcement is applied only when the copy asks for it; inside, only null is
        // skipped, so an empty string does clear a stored announcement, unlike the other string
        // fields.
        if (groupVo.isNeedUpdateGroupComment) {
            if (groupVo.getGroupComment() != null) {
                setGroupComment(groupVo.getGroupComment());
            }
            if (groupVo.getGroupCommentTime() != -1) {
                setGroupCommentTime(groupVo.getGroupCommentTime());
            }
        }


        // Example: this.category is 5; an incoming -1 keeps 5, while an incoming 0 sets it to 0.
        if (groupVo.getCategory() != -1) {
            setCategory(groupVo.getCategory());
        }
        if (groupVo.getAppBitmask() != -1) {
            setAppBitmask(groupVo.getAppBitmask());
        }
        if (groupVo.getCreateId() != -1) {
            setCreateId(groupVo.getCreateId());
        }
        if (groupVo.getCreateTime() != -1) {
            setCreateTime(groupVo.getCreateTime());
        }
        if (groupVo.getCreateType() != -1) {
            setCreateType(groupVo.getCreateType());
        }
        if (!TextUtils.isEmpty(groupVo.getGroupIntro())) {
            setGroupIntro(groupVo.getGroupIntro());
        }
        if (!TextUtils.isEmpty(groupVo.getGroupName())) {
            setGroupName(groupVo.getGroupName());
        }
        if (!TextUtils.isEmpty(groupVo.getGroupTags())) {
            setGroupTags(groupVo.getGroupTags());
        }
        if (groupVo.getGroupType() != -1) {
            setGroupType(groupVo.getGroupType());
        }
        if (groupVo.getIsTopTime() != -1) {
            setIsTopTime(groupVo.getIsTopTime());
        }
        if (groupVo.getManagerLimit() != -1) {
            setManagerLimit(groupVo.getManagerLimit());
        }
        if (groupVo.getMemberCount() != -1) {
            setMemberCount(groupVo.getMemberCount());
        }
        // Example: the stored value is -1 and the incoming value is 0 (DEFAULT), so the stored
        // value stays -1; an incoming 1 replaces it.
        if (groupVo.getNotifyStatus() != GROUP_NOTIFY_DEFAULT) {
            setNotifyStatus(groupVo.getNotifyStatus());
        }
        if (groupVo.getOpenType() != -1) {
            setOpenType(groupVo.getOpenType());
        }
        if (groupVo.getTopStatus() != -1) {
            setTopStatus(groupVo.getTopStatus());
        }
        if (groupVo.getVerifyType() != -1) {
            setVerifyType(groupVo.getVerifyType());
        }
        if (groupVo.getUserLimit() != -1) {
            setUserLimit(groupVo.getUserLimit());
        }

        // These assignments write the fields directly; lines further down repeat the same checks
        // through the setters, with the same result.
        if (groupVo.getEngine_type() != -1) {
            this.engine_type = groupVo.getEngine_type();
        }
        if (!TextUtils.isEmpty(groupVo.getEngine_agora_appid())) {
            this.engine_agora_appid = groupVo.getEngine_agora_appid();
        }
        if (!TextUtils.isEmpty(groupVo.getEngine_appid())) {
            this.engine_appid = groupVo.getEngine_appid();
        }

        if (groupVo.getOtherBitmask() != -1) {
            setOtherBitmask(groupVo.getOtherBitmask());
        }
        if (groupVo.getFuncUseBitmask() != -1) {
            setFuncUseBitmask(groupVo.getFuncUseBitmask());
        }
        // Unconditional, so the copy's false always wins.
        setHasLinkLeague(groupVo.isHasLinkLeague());

        if (groupVo.getNotifyStatus() != GROUP_NOTIFY_DEFAULT) {
            setNotifyStatus(groupVo.getNotifyStatus());
        }
        if (groupVo.getTopStatus() != -1) {
            setTopStatus(groupVo.getTopStatus());
        }

        // The counters only move upward. Example: this.version is 7 and the incoming value is 5,
        // so it stays 7; an incoming -1 can never lower a known version.
        if (groupVo.getVersion() > this.version) {
            this.setVersion(groupVo.getVersion());
        }
        if (groupVo.getLocalVersion() > this.localVersion) {
            this.setLocalVersion(groupVo.getLocalVersion());
        }
        if (groupVo.getLiteVersion() > this.liteVersion) {
            this.setLiteVersion(groupVo.getLiteVersion());
        }
        if (groupVo.getLocalLiteVersion() > this.localLiteVersion) {
            this.setLocalLiteVersion(groupVo.getLocalLiteVersion());
        }

        if (groupVo.isCharge() != -1) {
            setCharge(groupVo.isCharge());
        }
        // The list is shared by reference rather than copied, so later changes made through either
        // object are seen by both.
        if (groupVo.getMicUsers() != null) {
            setMicUsers(groupVo.getMicUsers());
        }
        // Clearing the flag on groupVo makes this step apply only once for the same source object.
        if (groupVo.isNeedLivelimited) {
            setLivelimited(groupVo.isLivelimited());
            groupVo.setNeedLivelimited(false);
        }
        // chatLimited is always taken when the flag is set; begin and end are skipped only when
        // they are -1.
        if (groupVo.isNeedChatLimited) {
            setChatLimited(groupVo.isChatLimited());
            if (groupVo.getChatBegin() != -1) {
                setChatBegin(groupVo.getChatBegin());
            }
            if (groupVo.getChatEnd() != -1) {
                setChatEnd(groupVo.getChatEnd());
            }
        }

        if (groupVo.isNeedUserProtection) {
            setUserProtection(groupVo.isUserProtection);
            groupVo.setNeedUserProtection(false);
        }

        if (groupVo.getEngine_type() != -1) {
            this.setEngine_type(groupVo.getEngine_type());
        }

        if(!TextUtils.isEmpty(groupVo.getEngine_agora_appid())) {
            this.setEngine_agora_appid(groupVo.getEngine_agora_appid());
        }

        // Skips 0 (DEFAULT), so modality cannot be reset to 0 through a merge.
        if(groupVo.getModality() != GROUP_MODALITY_DEFAULT) {
            this.setModality(groupVo.getModality());
        }

        if (groupVo.getExtraBitmask() != 0) {
            this.setExtraBitmask(groupVo.getExtraBitmask());
        }

        // The flag is read from groupVo, but setNeedUpdateChatRestrict(false) is called on this
        // instance, leaving groupVo's flag as it was.
        if (groupVo.isNeedUpdateChatRestrict) {
            this.setNeedUpdateChatRestrict(false);
            this.setChatRestricted(groupVo.getChatRestricted());
            this.setChatInterval(groupVo.getChatInterval());
            this.setRestrictTarget(groupVo.getRestrictTarget());
        }

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupShowId() {
        return groupShowId;
    }

    public void setGroupShowId(long groupShowId) {
        this.groupShowId = groupShowId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getCreateId() {
        return createId;
    }

    public void setCreateId(long createId) {
        this.createId = createId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getOfflineMsgCount() {
        return offlineMsgCount;
    }

    public void setOfflineMsgCount(int offlineMsgCount) {
        this.offlineMsgCount = offlineMsgCount;
    }

    public int getManagerLimit() {
        return managerLimit;
    }

    public void setManagerLimit(int managerLimit) {
        this.managerLimit = managerLimit;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public int getUserLimit() {
        return userLimit;
    }

    public void setUserLimit(int userLimit) {
        this.userLimit = userLimit;
    }

    public String getGroupIntro() {
        return groupIntro;
    }

    public void setGroupIntro(String groupIntro) {
        this.groupIntro = groupIntro;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getGroupTags() {
        return groupTags;
    }

    public void setGroupTags(String groupTags) {
        this.groupTags = groupTags;
    }

    public String getGroupComment() {
        return groupComment;
    }

    public void setGroupComment(String groupComment) {
        this.groupComment = groupComment;
    }

    public long getIsTopTime() {
        return isTopTime;
    }

    public void setIsTopTime(long isTopTime) {
        this.isTopTime = isTopTime;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    public int getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(int notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public int getActiveUserLimit() {
        return activeUserLimit;
    }

    public void setActiveUserLimit(int activeUserLimit) {
        this.activeUserLimit = activeUserLimit;
    }

    public int getAppBitmask() {
        return appBitmask;
    }

    public void setAppBitmask(int appBitmask) {
        this.appBitmask = appBitmask;
    }

    public boolean isHasLinkLeague() {
        return hasLinkLeague;
    }

    public void setHasLinkLeague(boolean hasLinkLeague) {
        this.hasLinkLeague = hasLinkLeague;
    }

    public int getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(int groupRole) {
        this.groupRole = groupRole;
    }

    public int getUserListCount() {
        return userListCount;
    }

    public void setUserListCount(int userListCount) {
        this.userListCount = userListCount;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getLocalVersion() {
        return localVersion;
    }

    public void setLocalVersion(int localVersion) {
        this.localVersion = localVersion;
    }

    public int getLiteVersion() {
        return liteVersion;
    }

    public void setLiteVersion(int liteVersion) {
        this.liteVersion = liteVersion;
    }

    public int getLocalLiteVersion() {
        return localLiteVersion;
    }

    public void setLocalLiteVersion(int localLiteVersion) {
        this.localLiteVersion = localLiteVersion;
    }

    public String getEngine_agora_appid() {
        return engine_agora_appid;
    }

    public void setEngine_agora_appid(String engine_agora_appid) {
        this.engine_agora_appid = engine_agora_appid;
    }

    public String getEngine_appid() {
        return engine_appid;
    }

    public void setEngine_appid(String engine_appid) {
        this.engine_appid = engine_appid;
    }

    /**
     * Chooses the key by engine_type: 1 returns engine_agora_appid and 2 returns engine_appid,
     * either of which may be null if unset; any other type, including -1, 0 and 3, returns an
     * empty string.
     */
    public String getVendorKey() {
        switch (engine_type) {
            case GROUP_ENGINE_TYPE_AGORA:
                return engine_agora_appid;
            case GROUP_ENGINE_TYPE_CLOUDRTC:
                return engine_appid;
        }
        return "";
    }

    public int getEngine_type() {
        return engine_type;
    }

    public void setEngine_type(int engine_type) {
        this.engine_type = engine_type;
    }

    public int getOtherBitmask() {
        return otherBitmask;
    }

    public void setOtherBitmask(int otherBitmask) {
        this.otherBitmask = otherBitmask;
    }

    public int getFuncUseBitmask() {
        return funcUseBitmask;
    }

    public void setFuncUseBitmask(int funcUseBitmask) {
        this.funcUseBitmask = funcUseBitmask;
    }

    /**
     * 资料是否有支持充足的数据用于展示 Lite版
     */
    public boolean supportLite() {
        // Needs only a known id and a non-null name, so an empty name still passes here, while
        // supportFull rejects it.
        return groupId != -1 && groupName != null;
    }

    /**
     * 资料是否有支持充足的数据用于展示 全功能版
     */
    public boolean supportFull() {
        // A freshly built object has version and localVersion both at -1, which count as equal.
        // Example: version 3 and localVersion 2 give false whatever the other fields hold.
        return version == localVersion
                && engine_type != -1
                && !TextUtils.isEmpty(groupName) && memberCount != -1;
    }

    public List<TGroupUserVo> getMicUsers() {
        return micUsers;
    }

    public void setMicUsers(List<TGroupUserVo> micUsers) {
        this.micUsers = micUsers;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public boolean isLivelimited() {
        return livelimited;
    }

    public void setLivelimited(boolean livelimited) {
        this.livelimited = livelimited;
    }

    public boolean isNeedLivelimited() {
        return isNeedLivelimited;
    }

    public void setNeedLivelimited(boolean isNeedLivelimited) {
        this.isNeedLivelimited = isNeedLivelimited;
    }

    /**
     * Returns the raw int: -1 for not known, otherwise the decoded value.
     */
    public int isCharge() {
        return isCharge;
    }

    public void setCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public boolean isFull() {
        return isFull;
    }

    public void setFull(boolean isFull) {
        this.isFull = isFull;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public boolean isNeedChatLimited() {
        return isNeedChatLimited;
    }

    public void setNeedChatLimited(boolean isNeedChatLimited) {
        this.isNeedChatLimited = isNeedChatLimited;
    }

    public int getChatBegin() {
        return chatBegin;
    }

    public void setChatBegin(int chatBegin) {
        this.chatBegin = chatBegin;
    }

    public boolean isChatLimited() {
        return chatLimited;
    }

    public void setChatLimited(boolean chatLimited) {
        this.chatLimited = chatLimited;
    }

    public int getChatEnd() {
        return chatEnd;
    }

    public void setChatEnd(int chatEnd) {
        this.chatEnd = chatEnd;
    }

    public boolean isUserProtection() {
        return isUserProtection;
    }

    public void setUserProtection(boolean isUserProtection) {
        this.isUserProtection = isUserProtection;
    }

    public boolean isNeedUserProtection() {
        return isNeedUserProtection;
    }

    public void setNeedUserProtection(boolean isNeedUserProtection) {
        this.isNeedUserProtection = isNeedUserProtection;
    }

    public long getGroupCommentTime() {
        return groupCommentTime;
    }

    public void setGroupCommentTime(long groupCommentTime) {
        this.groupCommentTime = groupCommentTime;
    }

    public boolean isNeedUpdateGroupComment() {
        return isNeedUpdateGroupComment;
    }

    public void setNeedUpdateGroupComment(boolean needUpdateGroupComment) {
        isNeedUpdateGroupComment = needUpdateGroupComment;
    }

    public int getModality() {
        return modality;
    }

    public void setModality(int modality) {
        this.modality = modality;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public List<Integer> getSellPoint() {
        return sellPoint;
    }

    public void setSellPoint(List<Integer> sellPoint) {
        this.sellPoint = sellPoint;
    }

    public String getIntroSummary() {
        return introSummary;
    }

    public void setIntroSummary(String introSummary) {
        this.introSummary = introSummary;
    }

    public void setExtraBitmask(int extraBitmask) {
        this.extraBitmask = extraBitmask;
    }

    public int getExtraBitmask() {
        return extraBitmask;
    }

    public void setChatRestricted(boolean chatRestricted) {
        this.chatRestricted = chatRestricted;
    }

    /**
     * Meaningful only once a merge has applied it under isNeedUpdateChatRestrict, or a caller has
     * set it directly.
     */
    public boolean getChatRestricted() {
        return this.chatRestricted;
    }

    public void setChatInterval(int chatInterval) {
        this.chatInterval = chatInterval;
    }

    public int getChatInterval() {
        return this.chatInterval;
    }

    public long getRestrictTarget() {
        return this.restrictTarget;
    }

    public void setRestrictTarget(long restrictTarget) {
        this.restrictTarget = restrictTarget;
    }

    public void setNeedUpdateChatRestrict(boolean needUpdateChatRestrict) {
        this.isNeedUpdateChatRestrict = needUpdateChatRestrict;
    }

    public boolean isNeedUpdateChatRestrict() {
        return this.isNeedUpdateChatRestrict;
    }
}
