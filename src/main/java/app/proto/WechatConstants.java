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
}
