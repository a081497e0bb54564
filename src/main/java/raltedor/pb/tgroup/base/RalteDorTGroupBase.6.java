package raltedor.pb.tgroup.base;
import com.google.protobuf.Internal;

/**
 * Holder class for the tgroup sub-command numbers. It only nests the enum below and carries no
 * state.
 */
public final class RalteDorTGroupBase {
    /**
     * The enum declares no members: the lone semicolon ends an empty constant list. Every command
     * is a static int inside it, so callers compare plain ints rather than enum values. These are
     * compile-time constants, so Java copies them into each class that uses them. After changing a
     * number, recompile every user, or old copies stay in effect.
     */
    public enum TGroupSubCmd implements Internal.EnumLite {
        ;

        public final static int SCMD_TGRP_HEARTBEAT_VALUE = 0x0000;
        public final static int SCMD_TGRP_CREATE_VALUE = 0x0001;
        public final static int SCMD_TGRP_CREATE_RES_VALUE = 0x0002;
        public final static int SCMD_TGRP_DISMISS_VALUE = 0x0003;
        public final static int SCMD_TGRP_DISMISS_RES_VALUE = 0x0004;
        public final static int SCMD_TGRP_PRE_OPEN_VALUE = 0x0005;
        public final static int SCMD_TGRP_PRE_OPEN_RES_VALUE = 0x0006;
        public final static int SCMD_TGRP_OPEN_VALUE = 0x0007;
        public final static int SCMD_TGRP_OPEN_RES_VALUE = 0x0008;
        public final static int SCMD_TGRP_CLOSE_VALUE = 0x0009;

        /**
         * Decimal block for chat, list, membership and class commands. Most requests are followed
         * by their response at the next number, e.g. chat 21 and its result 22. Chat adds an ack
         * at 23.
         */
        public final static int SCMD_TGRP_CHAT_MSG_VALUE = 21;
        public final static int SCMD_TGRP_CHAT_MSG_RES_VALUE = 22;
        public final static int SCMD_TGRP_CHAT_MSG_ACK_VALUE = 23;
        public final static int SCMD_TGRP_OFFLINE_MSG_REQ_VALUE = 24;
        public final static int SCMD_TGRP_OFFLINE_MSG_RES_VALUE = 25;
        public final static int SCMD_TGRP_LIST_REQ_VALUE = 26;
        public final static int SCMD_TGRP_LIST_RES_VALUE = 27;
        public final static int SCMD_TGRP_POWER_MAP_NOTIFY_VALUE = 28;
        /**
         * The power-map request and response sit at 19 and 20, below the notify at 28, although
         * they are declared after it. Order of declaration does not matter; only the values count.
         * Before adding a number in this block, check it against 19 to 61 and 80 to 81 so it does
         * not collide.
         */
        public final static int SCMD_TGRP_POWER_MAP_REQ_VALUE = 19;
        public final static int SCMD_TGRP_POWER_MAP_RES_VALUE = 20;
        public final static int SCMD_TGRP_MYSELF_INFO_REQ_VALUE = 36;
        public final static int SCMD_TGRP_MYSELF_INFO_RES_VALUE = 37;
        public final static int SCMD_TGRP_OPEN_CLASS_REQ_VALUE = 38;
        public final static int SCMD_TGRP_OPEN_CLASS_RES_VALUE = 39;
        public final static int SCMD_TGRP_CLOSE_CLASS_REQ_VALUE = 40;
        public final static int SCMD_TGRP_CLOSE_CLASS_RES_VALUE = 41;
        public final static int SCMD_TGRP_JOIN_REQ_VALUE = 42;
        public final static int SCMD_TGRP_JOIN_RES_VALUE = 43;
        public final static int SCMD_TGRP_JOIN_PROCESS_REQ_VALUE = 44;
        public final static int SCMD_TGRP_JOIN_PROCESS_RES_VALUE = 45;
        public final static int SCMD_TGRP_INVITE_USER_REQ_VALUE = 46;
        public final static int SCMD_TGRP_INVITE_USER_RES_VALUE = 47;
        public final static int SCMD_TGRP_INVITE_PROCESS_REQ_VALUE = 48;
        public final static int SCMD_TGRP_INVITE_PROCESS_RES_VALUE = 49;
        public final static int SCMD_TGRP_QUIT_REQ_VALUE = 50;
        public final static int SCMD_TGRP_QUIT_RES_VALUE = 51;
        public final static int SCMD_TGRP_RECENT_LIST_REQ_VALUE = 54;
        public final static int SCMD_TGRP_RECENT_LIST_RES_VALUE = 55;
        public final static int SCMD_TGRP_KICK_GUEST_REQ_VALUE = 58;
        public final static int SCMD_TGRP_KICK_GUEST_RES_VALUE = 59;
        public final static int SCMD_TGRP_REMOVE_MEMBER_REQ_VALUE = 60;
        public final static int SCMD_TGRP_REMOVE_MEMBER_RES_VALUE = 61;
        /**
         * Here the notify at 81 is declared before the one at 80. Close and open notifies are not
         * a request and response pair, so nothing ties them to adjacent numbers.
         */
        public final static int SCMD_TGRP_CLOSE_CLASS_NOTIFY_VALUE = 81;
        public final static int SCMD_TGRP_OPEN_CLASS_NOTIFY_VALUE = 80;

        /**
         * From 0x1000 on, requests are even and responses odd. Each response is its request plus
         * one: 0x1000 and 0x1001, 0x1006 and 0x1007.
         */
        public final static int SCMD_TGRP_GROUP_STATUS_REQ_VALUE = 0x1000;
        public final static int SCMD_TGRP_GROUP_STATUS_RES_VALUE = 0x1001;

        public final static int SCMD_TGRP_REMOVE_RECENT_GROUP_REQ_VALUE = 0x1002;
        public final static int SCMD_TGRP_REMOVE_RECENT_GROUP_RES_VALUE = 0x1003;

        public final static int SCMD_TGRP_MERGE_RECENT_GROUP_REQ_VALUE = 0x1004;
        public final static int SCMD_TGRP_MERGE_RECENT_GROUP_RES_VALUE = 0x1005;

        public final static int SCMD_TGRP_PULL_GROUP_MSG_REQ_VALUE = 0x1006;
        public final static int SCMD_TGRP_PULL_GROUP_MSG_RES_VALUE = 0x1007;

        /**
         * These notifies are written in decimal but share the 0x2000 range. 8449 is 0x2101, 8450
         * is 0x2102, 8194 is 0x2002, 8224 is 0x2020, and 8225 to 8228 follow on to 0x2024. Convert
         * to hex before comparing them with the hex blocks.
         */
        public final static int SCMD_TGRP_CREATED_NOTIFY_VALUE = 8449;
        public final static int SCMD_TGRP_DISMISSED_NOTIFY_VALUE = 8450;
        public final static int SCMD_TGRP_ACTIVITY_NOTIFY_VALUE = 8194;
        public final static int SCMD_TGRP_REQ_JOIN_NOTIFY_VALUE = 8224;
        public final static int SCMD_TGRP_REQ_JOIN_RESULT_NOTIFY_VALUE = 8225;
        public final static int SCMD_TGRP_REQ_JOIN_RESULT_NOTIFY_MANAGER_VALUE = 8226;
        public final static int SCMD_TGRP_INVITE_NOTIFY_VALUE = 8227;
        public final static int SCMD_TGRP_INVITE_RESULT_NOTIFY_VALUE = 8228;

        /**
         * In the 0x4000 block the pattern is request, response, notify at consecutive values. For
         * example, modify base info uses 0x4002, 0x4003 and 0x4004.
         */
        public final static int SCMD_TGRP_BASE_INFO_REQ_VALUE = 0x4000;
        public final static int SCMD_TGRP_BASE_INFO_RES_VALUE = 0x4001;
        public final static int SCMD_TGRP_MODIFY_BASE_INFO_REQ_VALUE = 0x4002;
        public final static int SCMD_TGRP_MODIFY_BASE_INFO_RES_VALUE = 0x4003;
        public final static int SCMD_TGRP_MODIFY_BASE_INFO_NOTIFY_VALUE = 0x4004;
        public final static int SCMD_TGRP_MODIFY_GNICK_REQ_VALUE = 0x4005;
        public final static int SCMD_TGRP_MODIFY_GNICK_RES_VALUE = 0x4006;
        public final static int SCMD_TGRP_MODIFY_GNICK_NOTIFY_VALUE = 0x4007;
        public final static int SCMD_TGRP_ACTIVE_INFO_REQ_VALUE = 0x4008;
        public final static int SCMD_TGRP_ACTIVE_INFO_RES_VALUE = 0x4009;
        public final static int SCMD_TGRP_ACTIVE_INFO_NOTIFY_VALUE = 0x400a;
        public final static int SCMD_TGRP_CHECK_OPEN_GROUP_REQ_VALUE = 0x4010;
        public final static int SCMD_TGRP_CHECK_OPEN_GROUP_RES_VALUE = 0x4011;
        /**
         * Open group, at 0x400e and 0x400f, is declared after check open group at 0x4010 and
         * 0x4011, so the listing is not in numeric order. 0x400b to 0x400d are not used here.
         */
        public final static int SCMD_TGRP_OPEN_GROUP_REQ_VALUE = 0x400e;
        public final static int SCMD_TGRP_OPEN_GROUP_RES_VALUE = 0x400f;

        // 修改实时直播基础信息
        public final static int SCMD_TGRP_MODIFY_LIVE_INFO_REQ_VALUE = 0x4109;
        public final static int SCMD_TGRP_MODIFY_LIVE_INFO_RES_VALUE = 0x410a;
        public final static int SCMD_TGRP_MODIFY_LIVE_INFO_NOTIFY_VALUE = 0x410b;

        // 录制相关命令
        public final static int SCMD_TGRP_RECORD_INFO_REQ_VALUE = 0x4200;
        public final static int SCMD_TGRP_RECORD_INFO_RES_VALUE = 0x4201;
        public final static int SCMD_TGRP_RECORD_USABLE_TIME_REQ_VALUE = 0x4288;
        public final static int SCMD_TGRP_RECORD_USABLE_TIME_RES_VALUE = 0x4289;
        public final static int SCMD_TGRP_RECORD_USABLE_TIME_NOTIFY_VALUE = 0x428a;

        // 修改群用户身份
        public final static int SCMD_TGRP_MODIFY_USER_IDENTITY_REQ_VALUE = 0x3000;
        public final static int SCMD_TGRP_MODIFY_USER_IDENTITY_RES_VALUE = 0x3001;
        public final static int SCMD_TGRP_MODIFY_USER_IDENTITY_NOTIFY_VALUE = 0x3002;

        /**
         * Each demonstration feature takes its own hex range. PPT starts at 0x8000, DS at 0x8080
         * and AC at 0x80c0. Within a range, a feature with a notify uses three consecutive values:
         * request, response, notify. One without a notify uses two.
         */
        public final static int SCMD_TGRP_PPT_DEMONSTRATE_REQ_VALUE = 0x8000;
        public final static int SCMD_TGRP_PPT_DEMONSTRATE_RES_VALUE = 0x8001;

        public final static int SCMD_TGRP_PPT_START_DEMONSTRATE_REQ_VALUE = 0x8002;
        public final static int SCMD_TGRP_PPT_START_DEMONSTRATE_RES_VALUE = 0x8003;
        public final static int SCMD_TGRP_PPT_START_DEMONSTRATE_NOTIFY_VALUE = 0x8004;

        public final static int SCMD_TGRP_PPT_STOP_DEMONSTRATE_REQ_VALUE = 0x8005;
        public final static int SCMD_TGRP_PPT_STOP_DEMONSTRATE_RES_VALUE = 0x8006;
        public final static int SCMD_TGRP_PPT_STOP_DEMONSTRATE_NOTIFY_VALUE = 0x8007;

        public final static int SCMD_TGRP_PPT_TURN_PAGE_REQ_VALUE = 0x8008;
        public final static int SCMD_TGRP_PPT_TURN_PAGE_RES_VALUE = 0x8009;
        public final static int SCMD_TGRP_PPT_TURN_PAGE_NOTIFY_VALUE = 0x800a;

        public final static int SCMD_TGRP_PPT_WB_ELEMENTS_REQ_VALUE = 0x800b;
        public final static int SCMD_TGRP_PPT_WB_ELEMENTS_RES_VALUE = 0x800c;

        public final static int SCMD_TGRP_PPT_WB_ADD_ELEMENT_REQ_VALUE = 0x800d;
        public final static int SCMD_TGRP_PPT_WB_ADD_ELEMENT_RES_VALUE = 0x800e;
        public final static int SCMD_TGRP_PPT_WB_ADD_ELEMENT_NOTIFY_VALUE = 0x800f;

        public final static int SCMD_TGRP_PPT_WB_DEL_ELEMENT_REQ_VALUE = 0x8010;
        public final static int SCMD_TGRP_PPT_WB_DEL_ELEMENT_RES_VALUE = 0x8011;
        public final static int SCMD_TGRP_PPT_WB_DEL_ELEMENT_NOTIFY_VALUE = 0x8012;

        public final static int SCMD_TGRP_PPT_WB_CLEAR_ELEMENTS_REQ_VALUE = 0x8013;
        public final static int SCMD_TGRP_PPT_WB_CLEAR_ELEMENTS_RES_VALUE = 0x8014;
        public final static int SCMD_TGRP_PPT_WB_CLEAR_ELEMENTS_NOTIFY_VALUE = 0x8015;

        public final static int SCMD_TGRP_PPT_WB_USER_LASER_PEN_REQ_VALUE = 0x8016;
        public final static int SCMD_TGRP_PPT_WB_USER_LASER_PEN_RES_VALUE = 0x8017;
        public final static int SCMD_TGRP_PPT_WB_USER_LASER_PEN_NOTIFY_VALUE = 0x8018;

        /**
         * The DS range follows the same triples as PPT. Start is 0x8082 to 0x8084, stop is 0x8085
         * to 0x8087, and usable time is 0x8088 to 0x808a.
         */
        public final static int SCMD_TGRP_DS_DEMONSTRATE_REQ_VALUE = 0x8080;
        public final static int SCMD_TGRP_DS_DEMONSTRATE_RES_VALUE = 0x8081;

        public final static int SCMD_TGRP_DS_START_DEMONSTRATE_REQ_VALUE = 0x8082;
        public final static int SCMD_TGRP_DS_START_DEMONSTRATE_RES_VALUE = 0x8083;
        public final static int SCMD_TGRP_DS_START_DEMONSTRATE_NOTIFY_VALUE = 0x8084;

        public final static int SCMD_TGRP_DS_STOP_DEMONSTRATE_REQ_VALUE = 0x8085;
        public final static int SCMD_TGRP_DS_STOP_DEMONSTRATE_RES_VALUE = 0x8086;
        public final static int SCMD_TGRP_DS_STOP_DEMONSTRATE_NOTIFY_VALUE = 0x8087;

        public final static int SCMD_TGRP_DS_USABLE_TIME_REQ_VALUE = 0x8088;
        public final static int SCMD_TGRP_DS_USABLE_TIME_RES_VALUE = 0x8089;
        public final static int SCMD_TGRP_DS_USABLE_TIME_NOTIFY_VALUE = 0x808a;

        public final static int SCMD_TGRP_AC_DEMONSTRATE_REQ_VALUE = 0x80c0;
        public final static int SCMD_TGRP_AC_DEMONSTRATE_RES_VALUE = 0x80c1;

        public final static int SCMD_TGRP_AC_START_DEMONSTRATE_REQ_VALUE = 0x80c2;
        public final static int SCMD_TGRP_AC_START_DEMONSTRATE_RES_VALUE = 0x80c3;
        public final static int SCMD_TGRP_AC_START_DEMONSTRATE_NOTIFY_VALUE = 0x80c4;

        public final static int SCMD_TGRP_AC_STOP_DEMONSTRATE_REQ_VALUE = 0x80c5;
        public final static int SCMD_TGRP_AC_STOP_DEMONSTRATE_RES_VALUE = 0x80c6;
        public final static int SCMD_TGRP_AC_STOP_DEMONSTRATE_NOTIFY_VALUE = 0x80c7;

        public final static int SCMD_TGRP_AC_COMMIT_ANSWER_REQ_VALUE = 0x80c8;
        public final static int SCMD_TGRP_AC_COMMIT_ANSWER_RES_VALUE = 0x80c9;
        public final static int SCMD_TGRP_AC_COMMIT_ANSWER_NOTIFY_VALUE = 0x80ca;

        public final static int SCMD_TGRP_AC_PUBLISH_ANSWER_REQ_VALUE = 0x80cb;
        public final static int SCMD_TGRP_AC_PUBLISH_ANSWER_RES_VALUE = 0x80cc;
        public final static int SCMD_TGRP_AC_PUBLISH_ANSWER_NOTIFY_VALUE = 0x80cd;

        /**
         * Answer card jumps from 0x80cd to 0x80d6, inside the AC range. Open and close carry no
         * notify; status and answer do.
         */
        public final static int SCMD_TGRP_ANSWER_CARD_OPEN_REQ_VALUE = 0x80d6;
        public final static int SCMD_TGRP_ANSWER_CARD_OPEN_RES_VALUE = 0x80d7;

        public final static int SCMD_TGRP_ANSWER_CARD_CLOSE_REQ_VALUE = 0x80d8;
        public final static int SCMD_TGRP_ANSWER_CARD_CLOSE_RES_VALUE = 0x80d9;

        public final static int SCMD_TGRP_ANSWER_CARD_STATUS_REQ_VALUE = 0x80da;
        public final static int SCMD_TGRP_ANSWER_CARD_STATUS_RES_VALUE = 0x80db;
        public final static int SCMD_TGRP_ANSWER_CARD_STATUS_NOTIFY_VALUE = 0x80dc;

        public final static int SCMD_TGRP_ANSWER_CARD_REQ_VALUE = 0x80dd;
        public final static int SCMD_TGRP_ANSWER_CARD_RES_VALUE = 0x80de;
        public final static int SCMD_TGRP_ANSWER_CARD_NOTIFY_VALUE = 0x80df;

        // 上下麦相关命令
        public final static int SCMD_TGRP_MIC_LIST_REQ_VALUE = 0x8140;
        public final static int SCMD_TGRP_MIC_LIST_RES_VALUE = 0x8141;

        // 自己上麦命令
        public final static int SCMD_TGRP_MIC_ADD_ME_REQ_VALUE = 0x8142;
        public final static int SCMD_TGRP_MIC_ADD_ME_RES_VALUE = 0x8143;
        public final static int SCMD_TGRP_MIC_ADD_ME_NOTIFY_VALUE = 0x8144;

        // 抱别人上麦命令
        public final static int SCMD_TGRP_MIC_ADD_OTHER_REQ_VALUE = 0x8145;
        public final static int SCMD_TGRP_MIC_ADD_OTHER_RES_VALUE = 0x8146;
        public final static int SCMD_TGRP_MIC_ADD_OTHER_NOTIFY_VALUE = 0x8147;

        /**
         * The check pair has no notify, so the delete-me triple begins at 0x814a, right after the
         * check response at 0x8149.
         */
        public final static int SCMD_TGRP_MIC_ADD_OTHER_CHECK_REQ_VALUE = 0x8148;
        public final static int SCMD_TGRP_MIC_ADD_OTHER_CHECK_RES_VALUE = 0x8149;

        // 自己请求下麦命令
        public final static int SCMD_TGRP_MIC_DEL_ME_REQ_VALUE = 0x814a;
        public final static int SCMD_TGRP_MIC_DEL_ME_RES_VALUE = 0x814b;
        public final static int SCMD_TGRP_MIC_DEL_ME_NOTIFY_VALUE = 0x814c;

        // 别人下麦命令
        public final static int SCMD_TGRP_MIC_DEL_OTHER_REQ_VALUE = 0x814d;
        public final static int SCMD_TGRP_MIC_DEL_OTHER_RES_VALUE = 0x814e;
        public final static int SCMD_TGRP_MIC_DEL_OTHER_NOTIFY_VALUE = 0x814f;

        // 移动麦位置
        public final static int SCMD_TGRP_MIC_MOVE_REQ_VALUE = 0x8150;
        public final static int SCMD_TGRP_MIC_MOVE_RES_VALUE = 0x8151;
        public final static int SCMD_TGRP_MIC_MOVE_NOTIFY_VALUE = 0x8152;

        // 清空麦
        public final static int SCMD_TGRP_MIC_CLEAR_REQ_VALUE = 0x8153;
        public final static int SCMD_TGRP_MIC_CLEAR_RES_VALUE = 0x8154;
        public final static int SCMD_TGRP_MIC_CLEAR_NOTIFY_VALUE = 0x8155;

        // 麦上用户超时通知
        public final static int SCMD_TGRP_MIC_TIMEOUT_NOTIFY_VALUE = 0x8156;

        // 麦上变化通知
        public final static int SCMD_TGRP_MIC_CHANGE_NOTIFY_VALUE = 0x8157;

        /**
         * Hand-up mirrors the mic layout, starting 0x40 higher at 0x8180. List is a pair; add,
         * delete and clear are triples.
         */
        public final static int SCMD_TGRP_HANDUP_LIST_REQ_VALUE = 0x8180;
        public final static int SCMD_TGRP_HANDUP_LIST_RES_VALUE = 0x8181;

        public final static int SCMD_TGRP_HANDUP_ADD_REQ_VALUE = 0x8182;
        public final static int SCMD_TGRP_HANDUP_ADD_RES_VALUE = 0x8183;
        public final static int SCMD_TGRP_HANDUP_ADD_NOTIFY_VALUE = 0x8184;

        public final static int SCMD_TGRP_HANDUP_DEL_REQ_VALUE = 0x8185;
        public final static int SCMD_TGRP_HANDUP_DEL_RES_VALUE = 0x8186;
        public final static int SCMD_TGRP_HANDUP_DEL_NOTIFY_VALUE = 0x8187;

        public final static int SCMD_TGRP_HANDUP_CLEAR_REQ_VALUE = 0x8188;
        public final static int SCMD_TGRP_HANDUP_CLEAR_RES_VALUE = 0x8189;
        public final static int SCMD_TGRP_HANDUP_CLEAR_NOTIFY_VALUE = 0x818a;

        /**
         * The option request at 0x8240 is declared without a response. Numbering then resumes at
         * 0x8242 for the chat-permission triple.
         */
        public final static int SCMD_TGRP_SETTING_OPTION_REQ_VALUE = 0x8240;

        // 修改聊天权限
        public final static int SCMD_TGRP_SETTING_CHAT_MODIFY_REQ_VALUE = 0x8242;
        public final static int SCMD_TGRP_SETTING_CHAT_MODIFY_RES_VALUE = 0x8243;
        public final static int SCMD_TGRP_SETTING_CHAT_MODIFY_NOTIFY_VALUE = 0x8244;

        // 修改麦时
        public final static int SCMD_TGRP_SETTING_MICTIME_MODIFY_REQ_VALUE = 0x8245;
        public final static int SCMD_TGRP_SETTING_MICTIME_MODIFY_RES_VALUE = 0x8246;
        public final static int SCMD_TGRP_SETTING_MICTIME_MODIFY_NOTIFY_VALUE = 0x8247;

        // qa
        public final static int SCMD_TGRP_QUESTION_LIST_REQ_VALUE = 0x8300;
        public final static int SCMD_TGRP_QUESTION_LIST_RES_VALUE = 0x8301;

        public final static int SCMD_TGRP_QUESTION_ASK_REQ_VALUE = 0x8302;
        public final static int SCMD_TGRP_QUESTION_ASK_RES_VALUE = 0x8303;
        public final static int SCMD_TGRP_QUESTION_ASK_NOTIFY_VALUE = 0x8304;

        public final static int SCMD_TGRP_QUESTION_MODIFY_REQ_VALUE = 0x8305;
        public final static int SCMD_TGRP_QUESTION_MODIFY_RES_VALUE = 0x8306;
        public final static int SCMD_TGRP_QUESTION_MODIFY_NOTIFY_VALUE = 0x8307;

        public final static int SCMD_TGRP_QUESTION_CLEAR_REQ_VALUE = 0x8308;
        public final static int SCMD_TGRP_QUESTION_CLEAR_RES_VALUE = 0x8309;
        public final static int SCMD_TGRP_QUESTION_CLEAR_NOTIFY_VALUE = 0x830a;

        public final static int SCMD_TGRP_QUESTION_LIKE_LIST_REQ_VALUE = 0x830b;
        public final static int SCMD_TGRP_QUESTION_LIKE_LIST_RES_VALUE = 0x830c;

        public final static int SCMD_TGRP_QUESTION_LIKE_REQ_VALUE = 0x830d;
        public final static int SCMD_TGRP_QUESTION_LIKE_RES_VALUE = 0x830e;
        public final static int SCMD_TGRP_QUESTION_LIKE_NOTIFY_VALUE = 0x830f;

        /**
         * Flower commands start at 0x8401, not 0x8400. The increase-send pair at 0x8404 and 0x8405
         * has no notify, so present begins at 0x8406.
         */
        public final static  int SCMD_TGRP_FLOWER_RECV_REQ_VALUE = 0x8401;
        public final static  int SCMD_TGRP_FLOWER_RECV_RES_VALUE = 0x8402;
        public final static  int SCMD_TGRP_FLOWER_RECV_NOTIFY_VALUE = 0x8403;

        public final static  int SCMD_TGRP_FLOWER_INC_SEND_REQ_VALUE = 0x8404;
        public final static  int SCMD_TGRP_FLOWER_INC_SEND_RES_VALUE = 0x8405;

        /**
         * 0X with a capital X is the same hex prefix as 0x, so 0X8406 equals 0x8406.
         */
        public final static  int SCMD_TGRP_FLOWER_PRESENT_REQ_VALUE = 0X8406;
        public final static  int SCMD_TGRP_FLOWER_PRESENT_RES_VALUE = 0X8407;
        public final static  int SCMD_TGRP_FLOWER_PRESENT_NOTIFY_VALUE = 0X8408;

        /**
         * In the 0x8600 block, media info takes 0x8600 to 0x8602, the ban notify 0x8606 and the
         * card list 0x8607 to 0x8609. The declaration order differs from the numeric order.
         */
        public final static int SCMD_TGRP_CARD_LIST_REQ_VALUE = 0x8607;
        public final static int SCMD_TGRP_CARD_LIST_RES_VALUE = 0x8608;
        public final static int SCMD_TGRP_CARD_LIST_NOTIFY_VALUE = 0x8609;

        /**
         * This notify has no request or response paired with it.
         */
        public final static int SCMD_TGRP_PUNISH_BAN_CHAT_NOTIFY_VALUE = 0x8606;

        public final static int SCMD_TGRP_MEDIA_INFO_REQ_VALUE = 0x8600;
        public final static int SCMD_TGRP_MEDIA_INFO_RES_VALUE = 0x8601;
        public final static int SCMD_TGRP_MEDIA_INFO_NOTIFY_VALUE = 0x8602;
    }
}
