/*
 * Gson-mapped body of a recommendation response: a list of items with counts, type and creator
 * details, plus an A/B test assignment under the JSON key "abtest". Gson fills each field by its
 * @SerializedName key, so renaming a Java field does not affect parsing, while changing a key
 * string does. Fields missing from the JSON stay null or zero.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 视频推荐的数据对象
 *
 */
public class RecommendResponse {
    /**
     * Null when the JSON has no itemList; the getter returns this same list rather than a copy.
     */
    @SerializedName("itemList")
    private List<Item> itemList;
    /**
     * The JSON key is lowercase "abtest" while the field is abTest; only this annotation links
     * them.
     */
    @SerializedName("abtest")
    private AbTest     abTest;

    public AbTest getAbTest() {
        return abTest;
    }

    public void setAbTest(AbTest abTest) {
        this.abTest = abTest;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }


    public static class AbTest {
        private static final int ENABLED = 1;
        @SerializedName("abStatus")
        private int    abStatus;
        @SerializedName("expAlias")
        private String expAlias;
        @SerializedName("variationAlias")
        private String variationAlias;

        public int getAbStatus() {
            return abStatus;
        }

        public void setAbStatus(int abStatus) {
            this.abStatus = abStatus;
        }

        public String getExpAlias() {
            return expAlias;
        }

        public void setExpAlias(String expAlias) {
            this.expAlias = expAlias;
        }

        public String getVariationAlias() {
            return variationAlias;
        }

        public void setVariationAlias(String variationAlias) {
            this.variationAlias = variationAlias;
        }

        /**
         * True only when abStatus is 1, the value of ENABLED; a response without abStatus leaves
         * it at 0 and so reads as not enabled.
         */
        public boolean isEnabled() {
            return abStatus == 1;
        }
    }

    /**
     * 视频信息关联课程
     *
     */
    public static class Item {
        /**
         * Item type codes kept as strings, the same type as itemType.
         */
        public static final String TYPE_IT01 = "IT01";
        public static final String TYPE_IT02 = "IT02";
        public static final String TYPE_IT06 = "IT06";
        /**
         * A JSON number too large for a long here, or for the int counts below, makes Gson fail
         * the whole parse with JsonSyntaxException.
         */
        @SerializedName("itemId")
        private long itemId;
        @SerializedName("title")
        private String title;
        @SerializedName("coverUrl")
        private String coverUrl;
        @SerializedName("category")
        private String category;
        @SerializedName("intro")
        private String intro;
        @SerializedName("subscribeCount")
        private int subscribeCount;
        @SerializedName("uvCount")
        private int uvCount;
        //1:视频课；2：在线直播课；6：音频课
        @SerializedName("itemType")
        private String itemType;

        @SerializedName("contentCount")
        private int contentCount;
        @SerializedName("playCount")
        private int playCount;

        /**
         * Kept exactly as received; nothing in this class parses it.
         */
        @SerializedName("algoTrack")
        private String algoTrack;

        public String getAlgoTrack() {
            return algoTrack;
        }

        public void setAlgoTrack(String algoTrack) {
            this.algoTrack = algoTrack;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getContentCount() {
            return contentCount;
        }

        public void setContentCount(int contentCount) {
            this.contentCount = contentCount;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        /**
         * Declared among the accessors, but Gson maps fields wherever they sit; a response without
         * creatorInfo leaves this null, so callers of getCreatorInfo must expect null.
         */
        @SerializedName("creatorInfo")
        private CreatorInfo creatorInfo;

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

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public int getSubscribeCount() {
            return subscribeCount;
        }

        public void setSubscribeCount(int subscribeCount) {
            this.subscribeCount = subscribeCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUvCount() {
            return uvCount;
        }

        public void setUvCount(int uvCount) {
            this.uvCount = uvCount;
        }

        public CreatorInfo getCreatorInfo() {
            return creatorInfo;
        }

        public void setCreatorInfo(CreatorInfo creatorInfo) {
            this.creatorInfo = creatorInfo;
        }


        /**
         * Nested object for the item's creator; userId defaults to 0 and the strings to null when
         * their keys are absent.
         */
        public static class CreatorInfo {
            @SerializedName("userId")
            private long   userId;
            @SerializedName("userName")
            private String userName;
            @SerializedName("nickName")
            private String nickName;
            @SerializedName("avatar")
            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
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
        }
    }
}
