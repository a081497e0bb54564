/*
 * Groups string and int constants for the distribution features into nested holder classes:
 * parameter key names, fixed parameter values and tracking event names.
 */
package app.proto;

public class DistributionConstants {
    /**
     * Literal key names; any code reading these parameters must use the same strings.
     */
    public static class ShareParams {
        public static final String USER_ID_KEY     = "userid";
        /** 设备类型 */
        public static final String DEV_TYPE_KEY    = "dev_type";
        public static final String CHANNEL_KEY     = "channel";
        /** 分组id */
        public static final String GROUP_ID_KEY    = "groupid";
        public static final String CHOOSE_KEY      = "choose";
        /** 状态 */
        public static final String STATE_KEY       = "state";
    }
    
    public static class ParamValues {
        public static final String PLATFORM_ANDROID = "android";

        /**
         * Each SOURCE_ID and SOURCE_TYPE pair holds the same number once as a string and once as
         * an int, so whichever type a call needs is available.
         */
        public static final String SOURCE_ID_1 = "1";
        public static final int SOURCE_TYPE_1 = 1;
        
        public static final String SOURCE_ID_2 = "2";
        public static final int SOURCE_TYPE_2 = 2;

        /**
         * Plain int codes 1 to 3; only their distinctness is defined here.
         */
        public static final int ITEM_TYPE_1 = 1;
        public static final int ITEM_TYPE_2 = 2;
        public static final int ITEM_TYPE_3 = 3;
    }
    
    /**
     * Event name strings, each labelled with the user action it records; the strings themselves
     * are the identifiers, so editing one changes the recorded event name.
     */
    public static class TrackEvents {
        /** 邀请首页点击 */
        public static final String EVENT_INVITE_HOMEPAGE_CLICK = "Distribution_Invite_Homepage_Click";
        /** 提交申请的按钮 */
        public static final String EVENT_INVITE_APPLY = "Distribution_Invite_Apply";
        /** 分销商详情 确认接受邀请 */
        public static final String EVENT_DISTRIBUTOR_DETAIL_AGREE_CLICK = "Distribution_Distributor_Detail_AgreeClick";
        /** 终止合作点击 */
        public static final String EVENT_DISTRIBUTOR_TERMINATE_CLICK = "Distribution_Distributor_Detail_TerminateClick";
        /** 修改分销商等级 */
        public static final String EVENT_DISTRIBUTOR_CHANGE_GRADE = "Distribution_Distributor_Detail_ChangeGrade";
        /** 选择商品 */
        public static final String EVENT_COMMODITY_CLICK = "Distribution_Commodity_Click";
        /** 选择商品-选择分销商 */
        public static final String EVENT_COMMODITY_CHOOSE_DISTRIBUTOR = "Distribution_Commodity_ChooseDistributor";
        /** 保存并生成海报 */
        public static final String EVENT_POSTER_SAVE_AND_MAKE_CLICK = "DistributionPoster_SaveAndMakePosters_click";
        /** 选择商品-取消 */
        public static final String EVENT_COMMODITY_CANCEL = "Distribution_Commodity_Cancel";
        /** 分销商同意邀请 */
        public static final String EVENT_DISTRIBUTOR_AGREE_CLICK = "Distribution_Distributor_Agree_Click";
    }
}
