package com.quavivik.pb;

import com.google.protobuf.Internal;

/**
 * Holds the group command numbers as plain int constants. Being compile-time constants, they can
 * serve directly as switch case labels.
 */
public final class PacketCmd {

    /**
     * The enum declares no constants, so TGroup never has an instance, and only its static int
     * fields are used. The fields are listed by name, not by number. Check the whole list before
     * picking a new number, because two names on one value cannot both be case labels in the same
     * switch.
     */
    public enum TGroup implements Internal.EnumLite {
        /**
         * This lone semicolon ends the empty constant list. Java requires it before any field can
         * follow in an enum body.
         */
        ;

        // 群组命令号
        public static final int TGRP_AC_START_DEMONSTRATE_REQ_VALUE = 32962;
        /**
         * Most features take a run of consecutive numbers in the order REQ, RES, NOTIFY. For
         * example, AC_STOP_DEMONSTRATE is 32965, 32966, 32967. AC_START has only REQ and RES, and
         * 32964 is not used by any name here.
         */
        public static final int TGRP_AC_START_DEMONSTRATE_RES_VALUE = 32963;
        public static final int TGRP_AC_STOP_DEMONSTRATE_NOTIFY_VALUE = 32967;
        public static final int TGRP_AC_STOP_DEMONSTRATE_REQ_VALUE = 32965;
        public static final int TGRP_AC_STOP_DEMONSTRATE_RES_VALUE = 32966;
        /**
         * ANSWER_CARD spans 32982 to 32991. The status triple (32986 to 32988) comes before the
         * card's own REQ, RES and NOTIFY (32989 to 32991), so the notify follows its own pair, not
         * the status one.
         */
        public static final int TGRP_ANSWER_CARD_CLOSE_REQ_VALUE = 32984;
        public static final int TGRP_ANSWER_CARD_CLOSE_RES_VALUE = 32985;
        public static final int TGRP_ANSWER_CARD_NOTIFY_VALUE = 32991;
        public static final int TGRP_ANSWER_CARD_OPEN_REQ_VALUE = 32982;
        public static final int TGRP_ANSWER_CARD_OPEN_RES_VALUE = 32983;
        public static final int TGRP_ANSWER_CARD_REQ_VALUE = 32989;
        public static final int TGRP_ANSWER_CARD_RES_VALUE = 32990;
        public static final int TGRP_ANSWER_CARD_STATUS_NOTIFY_VALUE = 32988;
        public static final int TGRP_ANSWER_CARD_STATUS_REQ_VALUE = 32986;
        public static final int TGRP_ANSWER_CARD_STATUS_RES_VALUE = 32987;
        /**
         * The larger blocks begin on round hex values: 4096 is 0x1000, 8192 is 0x2000, 12288 is
         * 0x3000 and 16384 is 0x4000. Put a new command inside the block of its neighbours.
         */
        public static final int TGRP_BASE_INFO_REQ_VALUE = 16384;
        public static final int TGRP_BASE_INFO_RES_VALUE = 16385;
        public static final int TGRP_CARD_LIST_NOTIFY_VALUE = 34313;
        public static final int TGRP_CARD_LIST_REQ_VALUE = 34311;
        public static final int TGRP_CARD_LIST_RES_VALUE = 34312;
        /**
         * Chat uses a three-step exchange: 21 for the message, 22 for the response, 23 for the
         * ack.
         */
        public static final int TGRP_CHAT_MSG_ACK_VALUE = 23;
        public static final int TGRP_CHAT_MSG_RES_VALUE = 22;
        public static final int TGRP_CHAT_MSG_VALUE = 21;
        public static final int TGRP_CHECK_OPEN_GROUP_REQ_VALUE = 16400;
        public static final int TGRP_CHECK_OPEN_GROUP_RES_VALUE = 16401;
        /**
         * The OPEN_CLASS and CLOSE_CLASS notifies (80, 81) sit apart from their REQ/RES pairs (38
         * to 41), so the rule that NOTIFY is REQ plus 2 does not hold here.
         */
        public static final int TGRP_CLOSE_CLASS_NOTIFY_VALUE = 81;
        public static final int TGRP_CLOSE_CLASS_REQ_VALUE = 40;
        public static final int TGRP_CLOSE_CLASS_RES_VALUE = 41;
        /**
         * CLOSE (9) has no RES name in this list, unlike CREATE, DISMISS, OPEN and PRE_OPEN.
         */
        public static final int TGRP_CLOSE_VALUE = 9;
        public static final int TGRP_CREATED_NOTIFY_VALUE = 8449;
        public static final int TGRP_CREATE_RES_VALUE = 2;
        /**
         * The lowest commands carry no _REQ suffix: CREATE is 1 and its response CREATE_RES is 2.
         */
        public static final int TGRP_CREATE_VALUE = 1;
        public static final int TGRP_DISMISSED_NOTIFY_VALUE = 8450;
        public static final int TGRP_DISMISS_RES_VALUE = 4;
        public static final int TGRP_DISMISS_VALUE = 3;
        /**
         * The DS block starts at 32896, which is 0x8080, exactly 128 above the PPT block at
         * 0x8000.
         */
        public static final int TGRP_DS_DEMONSTRATE_REQ_VALUE = 32896;
        public static final int TGRP_DS_DEMONSTRATE_RES_VALUE = 32897;
        public static final int TGRP_DS_START_DEMONSTRATE_NOTIFY_VALUE = 32900;
        public static final int TGRP_DS_START_DEMONSTRATE_REQ_VALUE = 32898;
        public static final int TGRP_DS_START_DEMONSTRATE_RES_VALUE = 32899;
        public static final int TGRP_DS_STOP_DEMONSTRATE_NOTIFY_VALUE = 32903;
        public static final int TGRP_DS_STOP_DEMONSTRATE_REQ_VALUE = 32901;
        public static final int TGRP_DS_STOP_DEMONSTRATE_RES_VALUE = 32902;
        public static final int TGRP_DS_USABLE_TIME_NOTIFY_VALUE = 32906;
        public static final int TGRP_DS_USABLE_TIME_REQ_VALUE = 32904;
        public static final int TGRP_DS_USABLE_TIME_RES_VALUE = 32905;
        public static final int TGRP_FLOWER_INC_SEND_REQ_VALUE = 33796;
        public static final int TGRP_FLOWER_INC_SEND_RES_VALUE = 33797;
        public static final int TGRP_FLOWER_PRESENT_NOTIFY_VALUE = 33800;
        public static final int TGRP_FLOWER_PRESENT_REQ_VALUE = 33798;
        public static final int TGRP_FLOWER_PRESENT_RES_VALUE = 33799;
        public static final int TGRP_FLOWER_RECV_NOTIFY_VALUE = 33795;
        public static final int TGRP_FLOWER_RECV_REQ_VALUE = 33793;
        public static final int TGRP_FLOWER_RECV_RES_VALUE = 33794;
        public static final int TGRP_GROUP_STATUS_REQ_VALUE = 4096;
        public static final int TGRP_GROUP_STATUS_RES_VALUE = 4097;
        public static final int TGRP_HANDUP_ADD_NOTIFY_VALUE = 33156;
        public static final int TGRP_HANDUP_ADD_REQ_VALUE = 33154;
        public static final int TGRP_HANDUP_ADD_RES_VALUE = 33155;
        public static final int TGRP_HANDUP_CLEAR_NOTIFY_VALUE = 33162;
        public static final int TGRP_HANDUP_CLEAR_REQ_VALUE = 33160;
        public static final int TGRP_HANDUP_CLEAR_RES_VALUE = 33161;
        public static final int TGRP_HANDUP_DEL_NOTIFY_VALUE = 33159;
        public static final int TGRP_HANDUP_DEL_REQ_VALUE = 33157;
        public static final int TGRP_HANDUP_DEL_RES_VALUE = 33158;
        public static final int TGRP_HANDUP_LIST_REQ_VALUE = 33152;
        public static final int TGRP_HANDUP_LIST_RES_VALUE = 33153;
        /**
         * Zero is assigned to the heartbeat, so an int left at its default of 0 cannot be told
         * apart from a heartbeat by value alone.
         */
        public static final int TGRP_HEARTBEAT_VALUE = 0;
        public static final int TGRP_INVITE_NOTIFY_VALUE = 8227;
        public static final int TGRP_INVITE_PROCESS_REQ_VALUE = 48;
        public static final int TGRP_INVITE_PROCESS_RES_VALUE = 49;
        public static final int TGRP_INVITE_RESULT_NOTIFY_VALUE = 8228;
        public static final int TGRP_INVITE_USER_REQ_VALUE = 46;
        public static final int TGRP_INVITE_USER_RES_VALUE = 47;
        public static final int TGRP_JOIN_PROCESS_REQ_VALUE = 44;
        public static final int TGRP_JOIN_PROCESS_RES_VALUE = 45;
        public static final int TGRP_JOIN_REQ_VALUE = 42;
        public static final int TGRP_JOIN_RES_VALUE = 43;
        public static final int TGRP_KICK_GUEST_REQ_VALUE = 58;
        public static final int TGRP_KICK_GUEST_RES_VALUE = 59;
        public static final int TGRP_LIST_REQ_VALUE = 26;
        public static final int TGRP_LIST_RES_VALUE = 27;
        public static final int TGRP_MEDIA_INFO_NOTIFY_VALUE = 34306;
        public static final int TGRP_MEDIA_INFO_REQ_VALUE = 34304;
        public static final int TGRP_MEDIA_INFO_RES_VALUE = 34305;
        public static final int TGRP_MERGE_RECENT_GROUP_REQ_VALUE = 4100;
        public static final int TGRP_MERGE_RECENT_GROUP_RES_VALUE = 4101;
        public static final int TGRP_MIC_ADD_ME_NOTIFY_VALUE = 33092;
        public static final int TGRP_MIC_ADD_ME_REQ_VALUE = 33090;
        public static final int TGRP_MIC_ADD_ME_RES_VALUE = 33091;
        public static final int TGRP_MIC_ADD_OTHER_CHECK_REQ_VALUE = 33096;
        public static final int TGRP_MIC_ADD_OTHER_CHECK_RES_VALUE = 33097;
        public static final int TGRP_MIC_ADD_OTHER_NOTIFY_VALUE = 33095;
        public static final int TGRP_MIC_ADD_OTHER_REQ_VALUE = 33093;
        public static final int TGRP_MIC_ADD_OTHER_RES_VALUE = 33094;
        /**
         * MIC_CHANGE_NOTIFY (33111) and MIC_TIMEOUT_NOTIFY (33110) have no REQ or RES of their
         * own. They close the MIC run that starts at MIC_LIST_REQ 33088, which is 0x8140.
         */
        public static final int TGRP_MIC_CHANGE_NOTIFY_VALUE = 33111;
        public static final int TGRP_MIC_CLEAR_NOTIFY_VALUE = 33109;
        public static final int TGRP_MIC_CLEAR_REQ_VALUE = 33107;
        public static final int TGRP_MIC_CLEAR_RES_VALUE = 33108;
        public static final int TGRP_MIC_DEL_ME_NOTIFY_VALUE = 33100;
        public static final int TGRP_MIC_DEL_ME_REQ_VALUE = 33098;
        public static final int TGRP_MIC_DEL_ME_RES_VALUE = 33099;
        public static final int TGRP_MIC_DEL_OTHER_NOTIFY_VALUE = 33103;
        public static final int TGRP_MIC_DEL_OTHER_REQ_VALUE = 33101;
        public static final int TGRP_MIC_DEL_OTHER_RES_VALUE = 33102;
        public static final int TGRP_MIC_LIST_REQ_VALUE = 33088;
        public static final int TGRP_MIC_LIST_RES_VALUE = 33089;
        public static final int TGRP_MIC_MOVE_NOTIFY_VALUE = 33106;
        public static final int TGRP_MIC_MOVE_REQ_VALUE = 33104;
        public static final int TGRP_MIC_MOVE_RES_VALUE = 33105;
        public static final int TGRP_MIC_TIMEOUT_NOTIFY_VALUE = 33110;
        public static final int TGRP_MODIFY_BASE_INFO_NOTIFY_VALUE = 16388;
        public static final int TGRP_MODIFY_BASE_INFO_REQ_VALUE = 16386;
        public static final int TGRP_MODIFY_BASE_INFO_RES_VALUE = 16387;
        public static final int TGRP_MODIFY_GNICK_NOTIFY_VALUE = 16391;
        public static final int TGRP_MODIFY_GNICK_REQ_VALUE = 16389;
        public static final int TGRP_MODIFY_GNICK_RES_VALUE = 16390;
        public static final int TGRP_MODIFY_LIVE_INFO_NOTIFY_VALUE = 16651;
        public static final int TGRP_MODIFY_LIVE_INFO_REQ_VALUE = 16649;
        public static final int TGRP_MODIFY_LIVE_INFO_RES_VALUE = 16650;
        public static final int TGRP_MODIFY_USER_IDENTITY_NOTIFY_VALUE = 12290;
        public static final int TGRP_MODIFY_USER_IDENTITY_REQ_VALUE = 12288;
        public static final int TGRP_MODIFY_USER_IDENTITY_RES_VALUE = 12289;
        public static final int TGRP_MYSELF_INFO_REQ_VALUE = 36;
        public static final int TGRP_MYSELF_INFO_RES_VALUE = 37;
        public static final int TGRP_OFFLINE_MSG_REQ_VALUE = 24;
        public static final int TGRP_OFFLINE_MSG_RES_VALUE = 25;
        public static final int TGRP_OPEN_CLASS_NOTIFY_VALUE = 80;
        public static final int TGRP_OPEN_CLASS_REQ_VALUE = 38;
        public static final int TGRP_OPEN_CLASS_RES_VALUE = 39;
        public static final int TGRP_OPEN_GROUP_REQ_VALUE = 16398;
        public static final int TGRP_OPEN_GROUP_RES_VALUE = 16399;
        public static final int TGRP_OPEN_RES_VALUE = 8;
        public static final int TGRP_OPEN_VALUE = 7;
        /**
         * POWER_MAP_NOTIFY is 28, not REQ plus 2, because 21 to 23 already belong to chat. REQ and
         * RES are 19 and 20.
         */
        public static final int TGRP_POWER_MAP_NOTIFY_VALUE = 28;
        public static final int TGRP_POWER_MAP_REQ_VALUE = 19;
        public static final int TGRP_POWER_MAP_RES_VALUE = 20;
        /**
         * From 32768 (0x8000) upward, values no longer fit a signed Java short. For example,
         * (short) 32768 is -32768 and (short) 32962 is -32574. Keep them as int, or mask with
         * 0xFFFF when widening a short back.
         */
        public static final int TGRP_PPT_DEMONSTRATE_REQ_VALUE = 32768;
        public static final int TGRP_PPT_DEMONSTRATE_RES_VALUE = 32769;
        public static final int TGRP_PPT_START_DEMONSTRATE_NOTIFY_VALUE = 32772;
        public static final int TGRP_PPT_START_DEMONSTRATE_REQ_VALUE = 32770;
        public static final int TGRP_PPT_START_DEMONSTRATE_RES_VALUE = 32771;
        public static final int TGRP_PPT_STOP_DEMONSTRATE_NOTIFY_VALUE = 32775;
        public static final int TGRP_PPT_STOP_DEMONSTRATE_REQ_VALUE = 32773;
        public static final int TGRP_PPT_STOP_DEMONSTRATE_RES_VALUE = 32774;
        public static final int TGRP_PPT_TURN_PAGE_NOTIFY_VALUE = 32778;
        public static final int TGRP_PPT_TURN_PAGE_REQ_VALUE = 32776;
        public static final int TGRP_PPT_TURN_PAGE_RES_VALUE = 32777;
        public static final int TGRP_PPT_WB_ADD_ELEMENT_NOTIFY_VALUE = 32783;
        public static final int TGRP_PPT_WB_ADD_ELEMENT_REQ_VALUE = 32781;
        public static final int TGRP_PPT_WB_ADD_ELEMENT_RES_VALUE = 32782;
        public static final int TGRP_PPT_WB_CLEAR_ELEMENTS_NOTIFY_VALUE = 32789;
        public static final int TGRP_PPT_WB_CLEAR_ELEMENTS_REQ_VALUE = 32787;
        public static final int TGRP_PPT_WB_CLEAR_ELEMENTS_RES_VALUE = 32788;
        public static final int TGRP_PPT_WB_DEL_ELEMENT_NOTIFY_VALUE = 32786;
        public static final int TGRP_PPT_WB_DEL_ELEMENT_REQ_VALUE = 32784;
        public static final int TGRP_PPT_WB_DEL_ELEMENT_RES_VALUE = 32785;
        public static final int TGRP_PPT_WB_ELEMENTS_REQ_VALUE = 32779;
        public static final int TGRP_PPT_WB_ELEMENTS_RES_VALUE = 32780;
        public static final int TGRP_PPT_WB_USER_LASER_PEN_NOTIFY_VALUE = 32792;
        public static final int TGRP_PPT_WB_USER_LASER_PEN_REQ_VALUE = 32790;
        public static final int TGRP_PPT_WB_USER_LASER_PEN_RES_VALUE = 32791;
        public static final int TGRP_PRE_OPEN_RES_VALUE = 6;
        public static final int TGRP_PRE_OPEN_VALUE = 5;
        public static final int TGRP_PULL_GROUP_MSG_REQ_VALUE = 4102;
        public static final int TGRP_PULL_GROUP_MSG_RES_VALUE = 4103;
        /**
         * PUNISH_BAN_CHAT_NOTIFY (34310) sits between SPEAK_LIST (34307 to 34309) and CARD_LIST
         * (34311 to 34313). The run from MEDIA_INFO_REQ 34304 (0x8600) through 34313 therefore has
         * no free number.
         */
        public static final int TGRP_PUNISH_BAN_CHAT_NOTIFY_VALUE = 34310;
        public static final int TGRP_QUESTION_ASK_NOTIFY_VALUE = 33540;
        public static final int TGRP_QUESTION_ASK_REQ_VALUE = 33538;
        public static final int TGRP_QUESTION_ASK_RES_VALUE = 33539;
        public static final int TGRP_QUESTION_CLEAR_NOTIFY_VALUE = 33546;
        public static final int TGRP_QUESTION_CLEAR_REQ_VALUE = 33544;
        public static final int TGRP_QUESTION_CLEAR_RES_VALUE = 33545;
        public static final int TGRP_QUESTION_LIKE_LIST_REQ_VALUE = 33547;
        public static final int TGRP_QUESTION_LIKE_LIST_RES_VALUE = 33548;
        public static final int TGRP_QUESTION_LIKE_NOTIFY_VALUE = 33551;
        public static final int TGRP_QUESTION_LIKE_REQ_VALUE = 33549;
        public static final int TGRP_QUESTION_LIKE_RES_VALUE = 33550;
        public static final int TGRP_QUESTION_LIST_REQ_VALUE = 33536;
        public static final int TGRP_QUESTION_LIST_RES_VALUE = 33537;
        public static final int TGRP_QUESTION_MODIFY_NOTIFY_VALUE = 33543;
        public static final int TGRP_QUESTION_MODIFY_REQ_VALUE = 33541;
        public static final int TGRP_QUESTION_MODIFY_RES_VALUE = 33542;
        public static final int TGRP_QUIT_REQ_VALUE = 50;
        public static final int TGRP_QUIT_RES_VALUE = 51;
        public static final int TGRP_RECENT_LIST_REQ_VALUE = 54;
        public static final int TGRP_RECENT_LIST_RES_VALUE = 55;
        public static final int TGRP_REMOVE_MEMBER_REQ_VALUE = 60;
        public static final int TGRP_REMOVE_MEMBER_RES_VALUE = 61;
        public static final int TGRP_REMOVE_RECENT_GROUP_REQ_VALUE = 4098;
        public static final int TGRP_REMOVE_RECENT_GROUP_RES_VALUE = 4099;
        public static final int TGRP_REQ_JOIN_NOTIFY_VALUE = 8224;
        public static final int TGRP_REQ_JOIN_RESULT_NOTIFY_MANAGER_VALUE = 8226;
        public static final int TGRP_REQ_JOIN_RESULT_NOTIFY_VALUE = 8225;
        public static final int TGRP_SETTING_CHAT_MODIFY_NOTIFY_VALUE = 33348;
        public static final int TGRP_SETTING_CHAT_MODIFY_REQ_VALUE = 33346;
        public static final int TGRP_SETTING_CHAT_MODIFY_RES_VALUE = 33347;
        public static final int TGRP_SETTING_MICTIME_MODIFY_NOTIFY_VALUE = 33351;
        public static final int TGRP_SETTING_MICTIME_MODIFY_REQ_VALUE = 33349;
        public static final int TGRP_SETTING_MICTIME_MODIFY_RES_VALUE = 33350;
        public static final int TGRP_SETTING_OPTION_REQ_VALUE = 33344;
        public static final int TGRP_SETTING_OPTION_RES_VALUE = 33345;
        /**
         * SET_RECEIVE_MEDIA starts at 34561 (0x8701), one past the round value 34560, and has no
         * NOTIFY.
         */
        public static final int TGRP_SET_RECEIVE_MEDIA_REQ_VALUE = 34561;
        public static final int TGRP_SET_RECEIVE_MEDIA_RES_VALUE = 34562;
        public static final int TGRP_SHOW_ADD_NOTIFY_VALUE = 33028;
        public static final int TGRP_SHOW_ADD_REQ_VALUE = 33026;
        public static final int TGRP_SHOW_ADD_RES_VALUE = 33027;
        public static final int TGRP_SHOW_CLEAR_NOTIFY_VALUE = 33037;
        public static final int TGRP_SHOW_CLEAR_REQ_VALUE = 33035;
        public static final int TGRP_SHOW_CLEAR_RES_VALUE = 33036;
        public static final int TGRP_SHOW_DEL_NOTIFY_VALUE = 33031;
        public static final int TGRP_SHOW_DEL_REQ_VALUE = 33029;
        public static final int TGRP_SHOW_DEL_RES_VALUE = 33030;
        /**
         * SHOW starts at 33024 (0x8100). The MIC, HANDUP, SWITCH_CLASS, SETTING and QUESTION runs
         * likewise begin at 0x8140, 0x8180, 0x8200, 0x8240 and 0x8300.
         */
        public static final int TGRP_SHOW_LIST_REQ_VALUE = 33024;
        public static final int TGRP_SHOW_LIST_RES_VALUE = 33025;
        public static final int TGRP_SHOW_MOVE_NOTIFY_VALUE = 33034;
        public static final int TGRP_SHOW_MOVE_REQ_VALUE = 33032;
        public static final int TGRP_SHOW_MOVE_RES_VALUE = 33033;
        public static final int TGRP_SPEAK_LIST_CHG_NOTIFY_VALUE = 34309;
        public static final int TGRP_SPEAK_LIST_REQ_VALUE = 34307;
        public static final int TGRP_SPEAK_LIST_RES_VALUE = 34308;
        public static final int TGRP_START_LIVE_NOTIFY_VALUE = 16645;
        public static final int TGRP_START_LIVE_REQ_VALUE = 16643;
        public static final int TGRP_START_LIVE_RES_VALUE = 16644;
        public static final int TGRP_STOP_LIVE_NOTIFY_VALUE = 16648;
        public static final int TGRP_STOP_LIVE_REQ_VALUE = 16646;
        public static final int TGRP_STOP_LIVE_RES_VALUE = 16647;
        public static final int TGRP_STOP_USER_ACTIVITY_NOTIFY_VALUE = 12544;
        public static final int TGRP_SWITCH_CLASS_BEGIN_NOTIFY_VALUE = 33282;
        public static final int TGRP_SWITCH_CLASS_BEGIN_REQ_VALUE = 33280;
        public static final int TGRP_SWITCH_CLASS_BEGIN_RES_VALUE = 33281;
        public static final int TGRP_SWITCH_CLASS_END_NOTIFY_VALUE = 33285;
        public static final int TGRP_SWITCH_CLASS_END_REQ_VALUE = 33283;
        public static final int TGRP_SWITCH_CLASS_END_RES_VALUE = 33284;
        public static final int TGRP_SWITCH_CTRLMASK_CHANGE_NOTIFY_VALUE = 33291;
        public static final int TGRP_SWITCH_CTRLMASK_CHANGE_REQ_VALUE = 33289;
        public static final int TGRP_SWITCH_CTRLMASK_CHANGE_RES_VALUE = 33290;
        public static final int TGRP_SWITCH_MICMODE_CHANGE_NOTIFY_VALUE = 33288;
        public static final int TGRP_SWITCH_MICMODE_CHANGE_REQ_VALUE = 33286;
        public static final int TGRP_SWITCH_MICMODE_CHANGE_RES_VALUE = 33287;
        public static final int TGRP_USERS_CHANGE_NOTIFY_VALUE = 8195;
        public static final int TGRP_USER_ACTIVE_SWITCH_NOTIFY_VALUE = 16397;
        public static final int TGRP_USER_ACTIVE_SWITCH_REQ_VALUE = 16395;
        public static final int TGRP_USER_ACTIVE_SWITCH_RES_VALUE = 16396;
        public static final int TGRP_USER_ACTIVITY_NOTIFY_VALUE = 8193;
        /**
         * This is the only value written in hex: 0x0011 is 17, which pairs it with USER_INFO_RES
         * at 18.
         */
        public static final int TGRP_USER_INFO_REQ_VALUE = 0x0011;
        public static final int TGRP_USER_INFO_RES_VALUE = 18;
        public static final int TGRP_USER_JOIN_NOTIFY_VALUE = 8240;
        public static final int TGRP_USER_LEAVE_NOTIFY_VALUE = 8241;
        /**
         * USER_LIST_BEGIN (15) has no matching RES or NOTIFY in this list, and 16 is not assigned
         * to any name.
         */
        public static final int TGRP_USER_LIST_BEGIN_VALUE = 15;
    }
}
