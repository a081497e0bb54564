package com.quavivik.ralnotor.group.remote.vo;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.business.group.GroupSaleTagVo;

import java.io.Serializable;
import java.util.List;

/**
 * 群信息表
 */
public class GroupInfoVo implements Serializable {


    /**
     * 头像
     */
    @SerializedName("avatar")
    private String avatar;

    /**
     * 封面图
     */
    @SerializedName("bannerImage")
    private String bannerImage;

    /**
     * 一级类目
     */
    @SerializedName("category")
    private int category;

    /**
     * 创建时间
     */
    @SerializedName("createTime")
    private String createTime;

    /**
     * 归属人
     */
    @SerializedName("creatorId")
    private int creatorId;

    /**
     * 是否存在系列课
     */
    @SerializedName("existSeries")
    private boolean existSeries;

    /**
     * 班级备注
     */
    @SerializedName("groupComment")
    private String groupComment;

    /**
     * 群ID
     */
    @SerializedName("groupId")
    private int groupId;

    /**
     * 群名称
     */
    @SerializedName("groupName")
    private String groupName;

    /**
     * 是否存在试听课程
     */
    @SerializedName("hasTrailLesson")
    private boolean hasTrailLesson;

    /**
     * 引导语
     */
    @SerializedName("intro")
    private String intro;

    /**
     * 群介绍
     */
    @SerializedName("introSummary")
    private String introSummary;

    /**
     * 是否激活
     */
    @SerializedName("isActive")
    private int isActive;

    /**
     * 是否付费
     */
    @SerializedName("isCharge")
    private int isCharge;

    /**
     * 是否可编辑
     */
    @SerializedName("isEditable")
    private boolean isEditable;

    /**
     * 是否满员
     */
    @SerializedName("isFull")
    private boolean isFull;

    /**
     * 是否公开
     */
    @SerializedName("isPublic")
    private int isPublic;

    /**
     * 成员ＡＰＰ信息
     */
    @SerializedName("memberAppBitMask")
    private long memberAppBitMask;

    /**
     * 群成员人数
     */
    @SerializedName("memberCount")
    private int memberCount;

    /**
     * 群直播数
     */
    @SerializedName("memberLive")
    private int memberLive;

    /**
     * 验证类型
     */
    @SerializedName("openType")
    private int openType;

    /**
     * 群主ＩＤ
     */
    @SerializedName("owner")
    private int owner;

    /**
     * 群主昵称
     */
    @SerializedName("ownerNickName")
    private String ownerNickName;

    /**
     * 价格
     */
    @SerializedName("price")
    private float price;

    /**
     * 产品ID
     */
    @SerializedName("productId")
    private int productId;

    /**
     * 推广
     */
    @SerializedName("promote")
    private PromoteVo promoteVo;

    /**
     * 产品的售卖点
     */
    @SerializedName("sellPoint")
    private List<SellPointVo.SellPointItem> sellPoints;

    /**
     * Carried as one raw string; any splitting into separate tags is left to callers, while
     * structured sale tags arrive in tagList.
     */
    @SerializedName("tags")
    private String tags;

    /**
     * 用户身份
     */
    @SerializedName("userIdentity")
    private int userIdentity;

    /**
     * 用户限制
     */
    @SerializedName("userLimit")
    private int userLimit;

    /**
     * 用户保护
     */
    @SerializedName("userProtection")
    private int userProtection;

    /**
     * 验证类型
     */
    @SerializedName("verifyType")
    private int verifyType;

    /**
     * 基础类目
     */
    @SerializedName("biCategoryId")
    private int biCategoryId;

    /**
     * 售卖标签
     */
    @SerializedName("tagList")
    private List<GroupSaleTagVo> tagList;

    /**
     * Defaults to false so a payload without this key reads as not under audit; Gson may bypass
     * field initializers when no no-arg path is used.
     */
    @SerializedName("isAuditing")
    private boolean isAuditing = false;
    
    /**
     * 头像
     *
     * @return 头像
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * 头像
     *
     * @param avatar 头像
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 封面图
     *
     * @return 封面图
     */
    public String getBannerImage() {
        return bannerImage;
    }

    /**
     * 封面图
     *
     * @param bannerImage 封面图
     */
    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    /**
     * 一级类目
     *
     * @return 一级类目
     */
    public int getCategory() {
        return category;
    }

    /**
     * 一级类目
     *
     * @param category 一级类目
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * 创建时间
     *
     * @return 创建时间
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 创建时间
     *
     * @param createTime 创建时间
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 归属人
     *
     * @return 归属人
     */
    public int getCreatorId() {
        return creatorId;
    }

    /**
     * 归属人
     *
     * @param creatorId 归属人
     */
    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * 是否存在系列课
     *
     * @return 是否存在系列课
     */
    public boolean isExistSeries() {
        return existSeries;
    }

    /**
     * 是否存在系列课
     *
     * @param existSeries 是否存在系列课
     */
    public void setExistSeries(boolean existSeries) {
        this.existSeries = existSeries;
    }

    /**
     * 班级备注
     *
     * @return 班级备注
     */
    public String getGroupComment() {
        return groupComment;
    }

    /**
     * 班级备注
     *
     * @param groupComment 班级备注
     */
    public void setGroupComment(String groupComment) {
        this.groupComment = groupComment;
    }

    /**
     * 群ID
     *
     * @return 群ID
     */
    public int getGroupId() {
        return groupId;
    }

    /**
     * 群ID
     *
     * @param groupId 群ID
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * 群名称
     *
     * @return 群名称
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * 群名称
     *
     * @param groupName 群名称
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * 是否存在试听课程
     *
     * @return 是否存在试听课程
     */
    public boolean getHasTrailLesson() {
        // Named getHasTrailLesson rather than isHasTrailLesson, so bean tools that expect the is
        // prefix for booleans will not pair it with the setter.
        return hasTrailLesson;
    }

    /**
     * 是否存在试听课程
     *
     * @param hasTrailLesson 是否存在试听课程
     */
    public void setHasTrailLesson(boolean hasTrailLesson) {
        this.hasTrailLesson = hasTrailLesson;
    }

    /**
     * 引导语
     *
     * @return 引导语
     */
    public String getIntro() {
        return intro;
    }

    /**
     * 引导语
     *
     * @param intro 引导语
     */
    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * 是否激活
     *
     * @return 是否激活
     */
    public int getIsActive() {
        // Kept as an int flag from the server rather than a boolean, so callers compare against
        // the server's codes instead of testing truth.
        return isActive;
    }

    /**
     * 是否激活
     *
     * @param isActive 是否激活
     */
    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    /**
     * 是否付费
     *
     * @return 是否付费
     */
    public int getIsCharge() {
        // An int flag like isActive; the meaning of each value comes from the server, not from
        // this class.
        return isCharge;
    }

    /**
     * 是否付费
     *
     * @param isCharge 是否付费
     */
    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    /**
     * 是否满员
     *
     * @return 是否满员
     */
    public boolean isFull() {
        // Accessor names drop the is prefix of the field, so isFull and setFull map to the JSON
        // key isFull only through SerializedName.
        return isFull;
    }

    /**
     * 是否满员
     *
     * @param isFull 是否满员
     */
    public void setFull(boolean isFull) {
        this.isFull = isFull;
    }

    /**
     * 是否公开
     *
     * @return 是否公开
     */
    public int isPublic() {
        // Despite the is prefix this returns an int, not a boolean; callers must compare the value
        // rather than use it as a condition.
        return isPublic;
    }

    /**
     * 是否公开
     *
     * @param isPublic 是否公开
     */
    public void setPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    /**
     * 成员ＡＰＰ信息
     *
     * @return 成员ＡＰＰ信息
     */
    public long getMemberAppBitMask() {
        // A 64-bit mask, so up to 64 flags can be packed; it stays a long to avoid losing the high
        // bits an int would drop.
        return memberAppBitMask;
    }


    /**
     * 成员ＡＰＰ信息
     *
     * @param memberAppBitMask 成员ＡＰＰ信息
     */
    public void setMemberAppBitMask(long memberAppBitMask) {
        this.memberAppBitMask = memberAppBitMask;
    }

    /**
     * 群成员人数
     *
     * @return 群成员人数
     */
    public int getMemberCount() {
        return memberCount;
    }

    /**
     * 群成员人数
     *
     * @param memberCount 群成员人数
     */
    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * 群直播数
     *
     * @return 群直播数
     */
    public int getMemberLive() {
        return memberLive;
    }

    /**
     * 群直播数
     *
     * @param memberLive 群直播数
     */
    public void setMemberLive(int memberLive) {
        this.memberLive = memberLive;
    }

    /**
     * 验证类型
     *
     * @return 验证类型
     */
    public int getOpenType() {
        // Shares the verification-type description with verifyType; both keys are read separately
        // and may hold different values.
        return openType;
    }

    /**
     * 验证类型
     *
     * @param openType 验证类型
     */
    public void setOpenType(int openType) {
        this.openType = openType;
    }

    /**
     * 群主ＩＤ
     *
     * @return 群主ＩＤ
     */
    public int getOwner() {
        return owner;
    }

    /**
     * 群主ＩＤ
     *
     * @param owner 群主ＩＤ
     */
    public void setOwner(int owner) {
        this.owner = owner;
    }

    /**
     * 群主昵称
     *
     * @return 群主昵称
     */
    public String getOwnerNickName() {
        return ownerNickName;
    }

    /**
     * 群主昵称
     *
     * @param ownerNickName 群主昵称
     */
    public void setOwnerNickName(String ownerNickName) {
        this.ownerNickName = ownerNickName;
    }

    /**
     * 价格
     *
     * @return 价格
     */
    public float getPrice() {
        // Stored as float, so amounts with many decimal places are rounded to single precision.
        return price;
    }

    /**
     * 价格
     *
     * @param price 价格
     */
    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * 产品ID
     *
     * @return 产品ID
     */
    public int getProductId() {
        return productId;
    }

    /**
     * 产品ID
     *
     * @param productId 产品ID
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * 推广
     *
     * @return 推广
     */
    public PromoteVo getPromoteVo() {
        return promoteVo;
    }

    /**
     * 推广
     *
     * @param promoteVo 推广
     */
    public void setPromoteVo(PromoteVo promoteVo) {
        this.promoteVo = promoteVo;
    }

    /**
     * 产品的售卖点
     *
     * @return 产品的售卖点
     */
    public List<SellPointVo.SellPointItem> getSellPoints() {
        // May be null when the payload has no sellPoint key, unlike SellPointVo.dots which starts
        // as an empty list.
        return sellPoints;
    }

    /**
     * 产品的售卖点
     *
     * @param sellPoints 产品的售卖点
     */
    public void setSellPoints(List<SellPointVo.SellPointItem> sellPoints) {
        this.sellPoints = sellPoints;
    }

    /**
     * Raw tags string as received under the key tags.
     */
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * 用户身份
     *
     * @return 用户身份
     */
    public int getUserIdentity() {
        return userIdentity;
    }

    /**
     * 用户身份
     *
     * @param userIdentity 用户身份
     */
    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    /**
     * 用户限制
     *
     * @return 用户限制
     */
    public int getUserLimit() {
        return userLimit;
    }

    /**
     * 用户限制
     *
     * @param userLimit 用户限制
     */
    public void setUserLimit(int userLimit) {
        this.userLimit = userLimit;
    }

    /**
     * 用户保护
     *
     * @return 用户保护
     */
    public int getUserProtection() {
        return userProtection;
    }

    /**
     * 用户保护
     *
     * @param userProtection 用户保护
     */
    public void setUserProtection(int userProtection) {
        this.userProtection = userProtection;
    }

    /**
     * 验证类型
     *
     * @return 验证类型
     */
    public int getVerifyType() {
        return verifyType;
    }

    /**
     * 验证类型
     *
     * @param verifyType 验证类型
     */
    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    /**
     * Group introduction under the key introSummary, separate from the shorter guide text in
     * intro.
     */
    public String getIntroSummary() {
        return introSummary;
    }

    public void setIntroSummary(String introSummary) {
        this.introSummary = introSummary;
    }

    /**
     * The field keeps its is prefix, so JSON uses isEditable while the accessors are setEditable
     * and isEditable.
     */
    public void setEditable(boolean isEditable){
        this.isEditable = isEditable;
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Overwrites the false default that applies when the payload omits isAuditing.
     */
    public void setAuditing(boolean isAuditing) {
        this.isAuditing = isAuditing;
    }

    public boolean isAuditing() {
        return isAuditing;
    }

    /**
     * Base category id, separate from the top-level category field.
     */
    public void setBiCategoryId(int nId){
        this.biCategoryId = nId;
    }

    public int getBiCategoryId(){
        return biCategoryId;
    }

    /**
     * The parameter named tags sets tagList, not the raw tags string field.
     */
    public void setTagList(List<GroupSaleTagVo> tags){
        this.tagList = tags;
    }

    public List<GroupSaleTagVo> getTagList(){
        return tagList;
    }
}
