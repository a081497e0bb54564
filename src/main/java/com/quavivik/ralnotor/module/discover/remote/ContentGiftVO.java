/*
 * Holds one gift-panel payload as plain fields: flags and a reason code for whether it pops up and
 * whether gifts show, a ThemeBean of colors, image URLs and tips, a list of ItemListBean entries,
 * user tag ids and marquee strings. Almost every member is a getter or setter with no checks, so
 * null lists and zero numbers pass through as given. The few computed members are boolean tests on
 * stored int codes. ItemListBean derives sold-out, count-type and group state, and ThemeBean
 * derives whether the see-more button shows. The outer class and both nested classes implement
 * Serializable.
 */
package com.quavivik.ralnotor.module.discover.remote;

import java.io.Serializable;
import java.util.List;

public class ContentGiftVO implements Serializable {

    /**
     * Set and read only through setPopUp and isPopUp, and nothing in the class ties it to showGift
     * or popUpReason, so each of these is stored independently.
     */
    private boolean popUp;//是否弹出
    private boolean showGift;//是否显示礼物
    private ThemeBean theme;
    /**
     * Stays null until setItemList is called, and setItemList stores whatever reference it is
     * given, null included.
     */
    private List<ItemListBean> itemList;
    private List<Long> userTagList;
    private List<String> marqueeInfo;//跑马灯数据

    /**
     * Raw int reason code with no constants declared for it here, so any value is accepted and
     * returned unchanged.
     */
    private int popUpReason;//弹出原因
    public boolean isPopUp() {
        return popUp;
    }

    public void setPopUp(boolean popUp) {
        this.popUp = popUp;
    }

    public boolean isShowGift() {
        return showGift;
    }

    public void setShowGift(boolean showGift) {
        this.showGift = showGift;
    }

    public ThemeBean getTheme() {
        return theme;
    }

    public void setTheme(ThemeBean theme) {
        this.theme = theme;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the list are seen by every
     * other holder of this object.
     */
    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public void setUserTagList(List<Long> userTagList) {
        this.userTagList = userTagList;
    }

    public List<Long> getUserTagList() {
        return userTagList;
    }

    public List<String> getMarqueeInfo() {
        return marqueeInfo;
    }

    public  int getPopUpReason(){
        return popUpReason;
    }
    public void setPopUpReason( int popUpReason){
        this.popUpReason = popUpReason;
    }


    /**
     * One offered item with its prices, claim quantities, reminder and received state, and int
     * codes that the boolean helpers at the end compare against constants declared in this class.
     */
    public static class ItemListBean implements Serializable{

        private long itemId;//贴纸/送礼/购买课程id
        private long firstLessonId;//首讲ID


        public long getFirstLessonId() {
            return firstLessonId;
        }

        public void setFirstLessonId(long firstLessonId) {
            this.firstLessonId = firstLessonId;
        }

        private int itemType;
        private String coverUrl;
        private String title;
        private double currentPrice;//当前价格
        private double couponPrice;//券价格
        private String intro;
        private double originalPrice;
        private String studyTips;//学习提示

        /**
         * Feeds isSoldOut together with remainQuantity and received, and a value of zero or below
         * counts as sold out even when remainQuantity is positive.
         */
        private int totalQuantity;//最大领取数量
        private int remainQuantity;//剩余领取数量
        private String emptyTips;

        private boolean hasRemind;//是否已经设置提醒

        /**
         * When true, isSoldOut returns false whatever the quantities are.
         */
        private boolean received;//是否已经领取
        private boolean isNew;//是否是最新课程

        public double getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(double couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getEmptyTips() {
            return emptyTips;
        }

        public void setEmptyTips(String emptyTips) {
            this.emptyTips = emptyTips;
        }

        public boolean isHasRemind() {
            return hasRemind;
        }

        public void setHasRemind(boolean hasRemind) {
            this.hasRemind = hasRemind;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public boolean isReceived() {
            return received;
        }

        public void setReceived(boolean received) {
            this.received = received;
        }

        public int getRemainQuantity() {
            return remainQuantity;
        }

        public void setRemainQuantity(int remainQuantity) {
            this.remainQuantity = remainQuantity;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(int totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        public String getStudyTips() {
            return studyTips;
        }

        public void setStudyTips(String studyTips) {
            this.studyTips = studyTips;
        }

        //学习类型
        public static final int TYPE_SIGN_COUNT=1;//学习天数
        /**
         * These are the values of countType that isCountTypeSign and isCountTypeStudy test for,
         * and any other countType makes both return false.
         */
        public static final int TYPE_STUDY_COUNT=2;//讲课讲座




        private boolean isAnim;//是否播放动画
        public boolean isAnim() {
            return isAnim;
        }

        public void setAnim(boolean anim) {
            isAnim = anim;
        }

        public boolean isNew() {
            return isNew;
        }



        /**
         * Codes 1 to 4, where 1 is also the value of TYPE_SIGN_COUNT, TYPE_CHARGE and
         * TYPE_PUBLIC_GROUP, so a raw 1 only has meaning together with the field it was read from.
         */
        public static final int ITEM_TYPE_SALE = 1;// 定价购买
        public static final int ITEM_TYPE_ALREADY_SALE=2;// 已经购买
        public static final int ITEM_TYPE_NOT_REMIND=3;//没有提醒
        public static final int ITEM_TYPE_REMIND=4;//已经提醒

        private String customTag;//自定义标签
        //课程卡片标签类型
        public static final int TYPE_NOT_CHARGE = 0;//非课程标签
        public static final int TYPE_CHARGE = 1;//课程标签
        public static final int TYPE_PROGRAM = 2;//连播标签

        /**
         * TYPE_PUBLIC_GROUP has the same value, 1, as TYPE_CHARGE, so both describe an isCharge of
         * 1, and isChargeGroup returns true for it.
         */
        public static final int TYPE_PUBLIC_GROUP = 1;//公开拼团标签
        public static final int TYPE_CHARGE_GROUP = 4;//付费拼团标签
        private int isCharge;//课程类型
        private int showCount;//显示数字
        /**
         * Has no getter or setter here and is read only by isCountTypeSign and isCountTypeStudy.
         */
        private int countType;//计数类型

        public int getShowCount() {
            return showCount;
        }

        /**
         * True only for countType 1, so a countType of 2 gives false here and true from
         * isCountTypeStudy.
         */
        public boolean isCountTypeSign(){
            return countType==TYPE_SIGN_COUNT;
        }
        public boolean isCountTypeStudy(){
            return countType==TYPE_STUDY_COUNT;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }
        /**
         * 是否活动
         */
        private boolean isActivity;

        public boolean isActivity() {
            return isActivity;
        }

        public String getCustomTag() {
            return customTag;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        private String linkUrl;
        /**
         * True only when isCharge is 1. An isCharge of 4, the TYPE_CHARGE_GROUP value, gives
         * false.
         */
        public boolean isChargeGroup(){
            return isCharge ==TYPE_PUBLIC_GROUP;
        }
        /**
         * A received item is never sold out, and otherwise a remaining or total count at or below
         * zero makes it so. For example, received false, totalQuantity 10 and remainQuantity 0
         * give true, while the same counts with received true give false, and totalQuantity 10
         * with remainQuantity 3 gives false.
         */
        public boolean isSoldOut(){
             return !isReceived()&&(remainQuantity<=0||totalQuantity<=0);
        }
    }

    /**
     * Visual settings for the panel: colors, image URLs, tip text, theme ids and the see-more
     * switch. Only showSeeMoreBtn computes anything.
     */
    public static class ThemeBean implements Serializable{
        private String allImagePadUrl;
        private String backgroundColor;//背景颜色
        private String backgroundImageUrl;//背景Url
        private String bottomTips;
        private String bottomTipsColor;//提示栏的文字颜色
        private String bubbleImageUrl;//气泡url
        private String bottomImageUrl;
        private String seeMoreImageUrl;//查看更多按钮图片
        private String themeUniqueId;//当前主题的唯一id

        private long themeId;  //主题ID
        private int themeType; //主题类型
        private int giftShowCount;

        private int seeMoreStatus;//是否显示查看更多的按钮 0--不显示 1--显示

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getBackgroundImageUrl() {
            return backgroundImageUrl;
        }

        public void setBackgroundImageUrl(String backgroundImageUrl) {
            this.backgroundImageUrl = backgroundImageUrl;
        }

        public String getBottomTips() {
            return bottomTips;
        }

        public void setBottomTips(String bottomTips) {
            this.bottomTips = bottomTips;
        }

        public String getBottomTipsColor() {
            return bottomTipsColor;
        }

        public void setBottomTipsColor(String bottomTipsColor) {
            this.bottomTipsColor = bottomTipsColor;
        }

        public String getBubbleImageUrl() {
            return bubbleImageUrl;
        }

        public void setBubbleImageUrl(String bubbleImageUrl) {
            this.bubbleImageUrl = bubbleImageUrl;
        }

        public String getThemeUniqueId() {
            return themeUniqueId;
        }

        public void setThemeUniqueId(String themeUniqueId) {
            this.themeUniqueId = themeUniqueId;
        }

        public long getThemeId() {
            return themeId;
        }

        public void setThemeId(long themeId) {
            this.themeId = themeId;
        }

        public int getThemeType() {
            return themeType;
        }

        public void setThemeType(int themeType) {
            this.themeType = themeType;
        }

        public static final int SEE_MORE_BTN_HIDE = 0;
        public static final int SEE_MORE_BTN_SHOW = 1;
        /**
         * Only a seeMoreStatus of 1 shows the button. A value of 0 or any other value hides it.
         */
        public boolean showSeeMoreBtn(){
            return seeMoreStatus== SEE_MORE_BTN_SHOW;
        }
        public void setBottomImageUrl(String bottomImageUrl) {
            this.bottomImageUrl = bottomImageUrl;
        }

        public String getBottomImageUrl() {
            return bottomImageUrl;
        }

        public void setSeeMoreImageUrl(String seeMoreImageUrl) {
            this.seeMoreImageUrl = seeMoreImageUrl;
        }

        public String getSeeMoreImageUrl() {
            return seeMoreImageUrl;
        }
        //气泡跳转链接
        private String bubbleLinkUrl;

        public String getBubbleLinkUrl() {
            return bubbleLinkUrl;
        }

        public void setBubbleLinkUrl(String bubbleLinkUrl) {
            this.bubbleLinkUrl = bubbleLinkUrl;
        }
    }
}
