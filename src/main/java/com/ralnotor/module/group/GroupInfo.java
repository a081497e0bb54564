/*
 * Carries a snapshot of one group's profile and settings: identifiers and naming, membership
 * counts and limits, owner and timestamps, several int bit masks, audio/video engine identifiers,
 * chat settings and two version numbers. The 42-argument constructor sets every value once, and
 * matching getters read them back; there are no setters and no validation. toString dumps every
 * field in declaration order for logging.
 */
package com.ralnotor.module.group;

/** group info */
public final class GroupInfo {

    /**
     * This is an int, while GroupNewNoticeInfo holds its groupId as a long, so convert explicitly
     * when moving ids between the two.
     */
    final int groupId;

    /**
     * This second int identifier is kept separate from groupId; nothing here ties the two
     * together.
     */
    final int showId;

    final String groupName;

    final String intro;

    final int category;

    /**
     * Held as one String rather than a collection; this class does no splitting or parsing.
     */
    final String tags;

    final int type;
    final String avatar;

    final int openType;

    final int verifyType;

    final int publicType;

    /**
     * memberLimit and memberCount are stored independently, so nothing here enforces memberCount
     * <= memberLimit.
     */
    final int memberLimit;

    final int activityUserLimit;

    final int memberCount;

    final String announcement;

    /**
     * This is a long, like createTime, while effectiveEndtime below is an int, so comparing the
     * two kinds of time value needs a widening step.
     */
    final long announcementTime;

    /**
     * This is an int, whereas GroupMemberIdentityInfo and GroupNewNoticeInfo carry user ids as
     * long.
     */
    final int ownerId;

    final long createTime;

    final boolean hasSt;

    /**
     * appBitMask, memberAppBitMask, otherBitMask, funcUseBitMask and extraBitmask are each 32-bit
     * int masks; this class only stores them, so the meaning of each bit lives with the code that
     * sets or tests it.
     */
    final int appBitMask;

    final int memberAppBitMask;

    /** 是否启用增值 */
    final int isCharge;

    /** 音视频引擎类型 */
    final int engineType;

    /** 音视频引擎 AppId */
    final String engineAgoraAppId;

    /**
     * This is a second engine id String stored alongside the one above; the constructor fills each
     * from its own argument, and neither is derived from the other.
     */
    final String engineAppId;

    final int otherBitMask;
    final int funcUseBitMask;
    /**
     * liveLimited, chatLimited, chatRestricted and userProtection are separate booleans, and none
     * is derived from another or from the bit masks.
     */
    final boolean liveLimited;
    final boolean chatLimited;
    /**
     * chatBegin and chatEnd are plain ints with no ordering check, so chatBegin may exceed chatEnd
     * if a caller passes them that way.
     */
    final int chatBegin;
    final int chatEnd;
    final boolean userProtection;
    final int modality;
    final int effectiveType;
    /**
     * This is an int, unlike the long announcementTime and createTime, so keep that width in mind
     * when widening or comparing it.
     */
    final int effectiveEndtime;
    final int anytimeDays;
    final int extraBitmask;
    final boolean chatRestricted;
    /**
     * restrictTarget is an int set independently of chatRestricted, and this class does not check
     * that the two agree.
     */
    final int restrictTarget;
    final int chatInterval;

    /**
     * liteVer and fullVer are two separate int version values; nothing here compares or updates
     * them.
     */
    final int liteVer;

    final int fullVer;

    /**
     * Assigns all 42 parameters in field order. Most are int, so passing two of them in swapped
     * positions, such as memberLimit and memberCount, compiles and silently stores wrong values;
     * match the argument order to this list exactly.
     */
    public GroupInfo (
        int groupId,
        int showId,
        String groupName,
        String intro,
        int category,
        String tags,
        int type,
        String avatar,
        int openType,
        int verifyType,
        int publicType,
        int memberLimit,
        int activityUserLimit,
        int memberCount,
        String announcement,
        long announcementTime,
        int ownerId,
        long createTime,
        boolean hasSt,
        int appBitMask,
        int memberAppBitMask,
        int isCharge,
        int engineType,
        String engineAgoraAppId,
        String engineAppId,
        int otherBitMask,
        int funcUseBitMask,
        boolean liveLimited,
        boolean chatLimited,
        int chatBegin,
        int chatEnd,
        boolean userProtection,
        int modality,
        int effectiveType,
        int effectiveEndtime,
        int anytimeDays,
        int extraBitmask,
        boolean chatRestricted,
        int restrictTarget,
        int chatInterval,
        int liteVer,
        int fullVer) {
        this.groupId = groupId;
        this.showId = showId;
        this.groupName = groupName;
        this.intro = intro;
        this.category = category;
        this.tags = tags;
        this.type = type;
        this.avatar = avatar;
        this.openType = openType;
        this.verifyType = verifyType;
        this.publicType = publicType;
        this.memberLimit = memberLimit;
        this.activityUserLimit = activityUserLimit;
        this.memberCount = memberCount;
        this.announcement = announcement;
        this.announcementTime = announcementTime;
        this.ownerId = ownerId;
        this.createTime = createTime;
        this.hasSt = hasSt;
        this.appBitMask = appBitMask;
        this.memberAppBitMask = memberAppBitMask;
        this.isCharge = isCharge;
        this.engineType = engineType;
        this.engineAgoraAppId = engineAgoraAppId;
        this.engineAppId = engineAppId;
        this.otherBitMask = otherBitMask;
        this.funcUseBitMask = funcUseBitMask;
        this.liveLimited = liveLimited;
        this.chatLimited = chatLimited;
        this.chatBegin = chatBegin;
        this.chatEnd = chatEnd;
        this.userProtection = userProtection;
        this.modality = modality;
        this.effectiveType = effectiveType;
        this.effectiveEndtime = effectiveEndtime;
        this.anytimeDays = anytimeDays;
        this.extraBitmask = extraBitmask;
        this.chatRestricted = chatRestricted;
        this.restrictTarget = restrictTarget;
        this.chatInterval = chatInterval;
        this.liteVer = liteVer;
        this.fullVer = fullVer;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getShowId() {
        return showId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIntro() {
        return intro;
    }

    public int getCategory() {
        return category;
    }

    public String getTags() {
        return tags;
    }

    public int getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getOpenType() {
        return openType;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public int getPublicType() {
        return publicType;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public int getActivityUserLimit() {
        return activityUserLimit;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public long getAnnouncementTime() {
        return announcementTime;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Like every boolean getter in this class, it uses a get prefix rather than is and returns the
     * stored value unchanged.
     */
    public boolean getHasSt() {
        return hasSt;
    }

    public int getAppBitMask() {
        return appBitMask;
    }

    public int getMemberAppBitMask() {
        return memberAppBitMask;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public int getEngineType() {
        return engineType;
    }

    public String getEngineAgoraAppId() {
        return engineAgoraAppId;
    }

    public String getEngineAppId() {
        return engineAppId;
    }

    public int getOtherBitMask() {
        return otherBitMask;
    }

    public int getFuncUseBitMask() {
        return funcUseBitMask;
    }

    public boolean getLiveLimited() {
        return liveLimited;
    }

    public boolean getChatLimited() {
        return chatLimited;
    }

    public int getChatBegin() {
        return chatBegin;
    }

    public int getChatEnd() {
        return chatEnd;
    }

    public boolean getUserProtection() {
        return userProtection;
    }

    public int getModality() {
        return modality;
    }

    public int getEffectiveType() {
        return effectiveType;
    }

    public int getEffectiveEndtime() {
        return effectiveEndtime;
    }

    public int getAnytimeDays() {
        return anytimeDays;
    }

    public int getExtraBitmask() {
        return extraBitmask;
    }

    public boolean getChatRestricted() {
        return chatRestricted;
    }

    public int getRestrictTarget() {
        return restrictTarget;
    }

    public int getChatInterval() {
        return chatInterval;
    }

    public int getLiteVer() {
        return liteVer;
    }

    public int getFullVer() {
        return fullVer;
    }

    @Override
    public String toString() {
        // Joins all 42 fields without quoting, so text fields such as groupName or announcement
        // print verbatim, null prints as the word null, and embedded commas can blur field
        // boundaries.
        return "GroupInfo{" +
                "groupId=" + groupId +
                ",showId=" + showId +
                ",groupName=" + groupName +
                ",intro=" + intro +
                ",category=" + category +
                ",tags=" + tags +
                ",type=" + type +
                ",avatar=" + avatar +
                ",openType=" + openType +
                ",verifyType=" + verifyType +
                ",publicType=" + publicType +
                ",memberLimit=" + memberLimit +
                ",activityUserLimit=" + activityUserLimit +
                ",memberCount=" + memberCount +
                ",announcement=" + announcement +
                ",announcementTime=" + announcementTime +
                ",ownerId=" + ownerId +
                ",createTime=" + createTime +
                ",hasSt=" + hasSt +
                ",appBitMask=" + appBitMask +
                ",memberAppBitMask=" + memberAppBitMask +
                ",isCharge=" + isCharge +
                ",engineType=" + engineType +
                ",engineAgoraAppId=" + engineAgoraAppId +
                ",engineAppId=" + engineAppId +
                ",otherBitMask=" + otherBitMask +
                ",funcUseBitMask=" + funcUseBitMask +
                ",liveLimited=" + liveLimited +
                ",chatLimited=" + chatLimited +
                ",chatBegin=" + chatBegin +
                ",chatEnd=" + chatEnd +
                ",userProtection=" + userProtection +
                ",modality=" + modality +
                ",effectiveType=" + effectiveType +
                ",effectiveEndtime=" + effectiveEndtime +
                ",anytimeDays=" + anytimeDays +
                ",extraBitmask=" + extraBitmask +
                ",chatRestricted=" + chatRestricted +
                ",restrictTarget=" + restrictTarget +
                ",chatInterval=" + chatInterval +
                ",liteVer=" + liteVer +
                ",fullVer=" + fullVer +
                "}";
    }
}
