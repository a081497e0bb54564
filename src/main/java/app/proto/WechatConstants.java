package app.proto;

/**
 * WeChat settings of the build: the app id (the HJ_WEIXIN_KEY meta-data) and the page the
 * subscribe-message request opens.
 */
public class WechatConstants {
    public static final Companion companion = new Companion();

    public static class Companion {
        public String getAppId() {
            return ConfigReader.getString(AppBuildConfig.getInstance().getContext(), "HJ_WEIXIN_KEY");
        }

        public String getSubscribePath() {
            return "pages/subscribe/index";
        }
    }

    /** The pending subscribe-message request: where its answer goes and its scene names. */
    public static final Instance instance = new Instance();

    public static class Instance {
        private Class<? extends android.app.Activity> resultClass;
        private String sourceTag;
        private String sourceName;

        public Class<? extends android.app.Activity> getResultClass() {
            return resultClass;
        }

        public void setResultClass(Class<? extends android.app.Activity> resultClass) {
            this.resultClass = resultClass;
        }

        /** The extra the result activity reads the WeChat code from (given as the source tag). */
        public String getResultKey() {
            return sourceTag;
        }

        public void setSourceTag(String sourceTag) {
            this.sourceTag = sourceTag;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getBusinessId() {
            return sourceName;
        }

        public int getIdentity() {
            return AccountDataManager.getInstance().getUid();
        }

        public String getSceneTrailer() {
            return "trailer";
        }

        public String getSceneReview() {
            return "review";
        }

        public String getSceneGroupIm() {
            return "group_im";
        }

        public String getSceneLiveFinish() {
            return "live_finish";
        }

        public String getScenePersonal() {
            return "personal";
        }

        public String getSceneSetting() {
            return "setting";
        }
    }

    /**
     * The official account's follow page that the follow_wechat action opens: its address and
     * title are app config values ("follow_wechat_url", "follow_wechat_title"; the key names are a
     * guess, the tree names no such page).
     */
    public static final Links links = new Links();

    public static class Links {
        public String getFollowUrl() {
            return AppConfig2.getInstance().getConfig("follow_wechat_url");
        }

        public String getFollowTitle() {
            return AppConfig2.getInstance().getConfig("follow_wechat_title");
        }
    }
}
