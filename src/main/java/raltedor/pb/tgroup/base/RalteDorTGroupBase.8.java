package raltedor.pb.tgroup.base;
import com.google.protobuf.Internal;

/**
 * Outer holder class for the group protocol's command enums; it has no instances and only nests
 * the two enums below.
 */
public final class RalteDorTGroupBase {

    /**
     * Protobuf enum  {@code TGroupMainCmd}
     */
    public enum TGroupMainCmd
            implements Internal.EnumLite {
        /**
         * <code>CMD_TGROUP = 12;</code>
         */
        CMD_TGROUP(12);

        /**
         * Same number as CMD_TGROUP, as a compile-time constant. It can be used in switch labels
         * and in comparisons against raw wire values without first mapping them through forNumber.
         */
        public static final int CMD_TGROUP_VALUE = 12;

        /**
         * Returns the number stored by the constructor. This is the value written on the wire, so
         * getNumber() and CMD_TGROUP_VALUE always agree for CMD_TGROUP.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static TGroupMainCmd valueOf(int value) {
            // Only delegates, so it behaves exactly like forNumber, including the null for unknown
            // numbers. It is kept only for callers of the older name.
            return forNumber(value);
        }

        /**
         * Maps a wire number to its constant. Only 12 is recognised. Every other value, including
         * 0 and negative numbers, returns null rather than throwing, so callers must null-check
         * before dereferencing the result.
         */
        public static TGroupMainCmd forNumber(int value) {
            switch (value) {
                case 12:
                    return CMD_TGROUP;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap <TGroupMainCmd>
        internalGetValueMap() {
            // Returns a single shared instance that is built once when the class is initialised,
            // so repeated calls never allocate.
            return internalValueMap;
        }

        /**
         * Value map handed to the protobuf runtime for number-to-enum lookups. It never holds its
         * own table: every lookup ends in forNumber, so forNumber is the one place to change when
         * a number is added.
         */
        private static final Internal.EnumLiteMap<
                TGroupMainCmd> internalValueMap =
                new Internal.EnumLiteMap<TGroupMainCmd>() {
                    // Required by EnumLiteMap. A null result means the number is not known to this
                    // enum; the lookup neither fails nor falls back to a default constant.
                    @Override
                    public TGroupMainCmd findValueByNumber(int number) {
                        return lookupMainCmd(number);
                    }

                    // Extra indirection used by findValueByNumber. It adds no logic of its own and
                    // returns exactly what forNumber returns.
                    public TGroupMainCmd lookupMainCmd(int number) {
                        return TGroupMainCmd.forNumber(number);
                    }
                };

        /**
         * Wire number of this constant. It is final, and it is set only through the constructor
         * argument of each constant.
         */
        private final int value;

        /**
         * Private, as every enum constructor is, so the wire numbers can only come from the
         * constant declarations.
         */
        private TGroupMainCmd(int value) {
            this.value = value;
        }
    }

    /**
     * Protobuf enum  {@code TGroupSubCmd}
     */
    public enum TGroupSubCmd
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * Semicolon that closes the constant list before the members below.
         */
        ;

        /**
         * Maps a wire number to its sub-command. Unknown numbers, including gaps between blocks
         * such as 10, 11, 29 and 52, return null rather than throwing. Callers must handle null.
         */
        public static TGroupSubCmd forNumber(int value) {
            // Case order does not matter to a Java switch on int, so the cases are not sorted. The
            // compiler rejects duplicate labels, so each number maps to at most one constant. When
            // adding a number, find its block by value and not by position in this list.
            switch (value) {
                // Values below 100 form the oldest flat range. Request and response usually sit on
                // adjacent numbers, e.g. 42 for JOIN_REQ and 43 for JOIN_RES.
                case 54:
                    return SCMD_TGRP_RECENT_LIST_REQ;
                case 55:
                    return SCMD_TGRP_RECENT_LIST_RES;
                case 80:
                    return SCMD_TGRP_OPEN_CLASS_NOTIFY;
                case 81:
                    return SCMD_TGRP_CLOSE_CLASS_NOTIFY;
                // 8240 and 8241 lie in the 0x2000 range (8192 and up) with the other
                // notifications, not in the low range used by the class notifications 80 and 81.
                case 8240:
                    return SCMD_TGRP_USER_JOIN_NOTIFY;
                case 8241:
                    return SCMD_TGRP_USER_LEAVE_NOTIFY;
                // 0 is a valid sub-command here. A default or unset int field therefore decodes to
                // SCMD_TGRP_HEARTBEAT, not to null.
                case 0:
                    return SCMD_TGRP_HEARTBEAT;
                case 1:
                    return SCMD_TGRP_CREATE;
                case 2:
                    return SCMD_TGRP_CREATE_RES;
                case 3:
                    return SCMD_TGRP_DISMISS;
                case 4:
                    return SCMD_TGRP_DISMISS_RES;
                case 5:
                    return SCMD_TGRP_PRE_OPEN;
                case 6:
                    return SCMD_TGRP_PRE_OPEN_RES;
                case 7:
                    return SCMD_TGRP_OPEN;
                case 8:
                    return SCMD_TGRP_OPEN_RES;
                case 9:
                    return SCMD_TGRP_CLOSE;
                case 12:
                    return SCMD_TGRP_USER_LIST_REQ;
                case 13:
                    return SCMD_TGRP_USER_LIST_RES;
                case 14:
                    return SCMD_TGRP_USER_LIST_CHANGE;
                case 15:
                    return SCMD_TGRP_USER_LIST_BEGIN;
                case 16:
                    return SCMD_TGRP_USER_LIST_FIN;
                case 17:
                    return SCMD_TGRP_USER_INFO_REQ;
                case 18:
                    return SCMD_TGRP_USER_INFO_RES;
                case 19:
                    return SCMD_TGRP_POWER_MAP_REQ;
                case 20:
                    return SCMD_TGRP_POWER_MAP_RES;
                case 21:
                    return SCMD_TGRP_CHAT_MSG;
                case 22:
                    return SCMD_TGRP_CHAT_MSG_RES;
                case 23:
                    return SCMD_TGRP_CHAT_MSG_ACK;
                case 24:
                    return SCMD_TGRP_OFFLINE_MSG_REQ;
                case 25:
                    return SCMD_TGRP_OFFLINE_MSG_RES;
                case 26:
                    return SCMD_TGRP_LIST_REQ;
                case 27:
                    return SCMD_TGRP_LIST_RES;
                case 28:
                    return SCMD_TGRP_POWER_MAP_NOTIFY;
                // 8449 is 0x2101 and 8450 is 0x2102, so both sit inside the 0x2000 notification
                // range.
                case 8449:
                    return SCMD_TGRP_CREATED_NOTIFY;
                case 8450:
                    return SCMD_TGRP_DISMISSED_NOTIFY;
                // 12288 is 0x3000. Within this block the order is request, then response, then
                // notification: 12288, 12289, 12290.
                case 12288:
                    return SCMD_TGRP_MODIFY_USER_IDENTITY_REQ;
                case 12289:
                    return SCMD_TGRP_MODIFY_USER_IDENTITY_RES;
                case 12290:
                    return SCMD_TGRP_MODIFY_USER_IDENTITY_NOTIFY;
                case 12544:
                    return SCMD_TGRP_STOP_USER_ACTIVITY_NOTIFY;
                // 16384 is 0x4000. Within each feature the pattern is _REQ at n, _RES at n + 1
                // and, where present, _NOTIFY at n + 2. For example, MODIFY_BASE_INFO runs 16386,
                // 16387, 16388.
                case 16384:
                    return SCMD_TGRP_BASE_INFO_REQ;
                case 16385:
                    return SCMD_TGRP_BASE_INFO_RES;
                case 16386:
                    return SCMD_TGRP_MODIFY_BASE_INFO_REQ;
                case 16387:
                    return SCMD_TGRP_MODIFY_BASE_INFO_RES;
                case 16388:
                    return SCMD_TGRP_MODIFY_BASE_INFO_NOTIFY;
                case 16389:
                    return SCMD_TGRP_MODIFY_GNICK_REQ;
                case 16390:
                    return SCMD_TGRP_MODIFY_GNICK_RES;
                case 16391:
                    return SCMD_TGRP_MODIFY_GNICK_NOTIFY;
                case 16392:
                    return SCMD_TGRP_ACTIVE_INFO_REQ;
                case 16393:
                    return SCMD_TGRP_ACTIVE_INFO_RES;
                case 16394:
                    return SCMD_TGRP_ACTIVE_INFO_NOTIFY;
                case 16395:
                    return SCMD_TGRP_USER_ACTIVE_SWITCH_REQ;
                case 16396:
                    return SCMD_TGRP_USER_ACTIVE_SWITCH_RES;
                case 16397:
                    return SCMD_TGRP_USER_ACTIVE_SWITCH_NOTIFY;
                case 16398:
                    return SCMD_TGRP_OPEN_GROUP_REQ;
                case 16399:
                    return SCMD_TGRP_OPEN_GROUP_RES;
                case 16400:
                    return SCMD_TGRP_CHECK_OPEN_GROUP_REQ;
                case 16401:
                    return SCMD_TGRP_CHECK_OPEN_GROUP_RES;
                // 16643 is 0x4103, so live commands start at offset 3 of the 0x4100 block.
                case 16643:
                    return SCMD_TGRP_START_LIVE_REQ;
                case 16644:
                    return SCMD_TGRP_START_LIVE_RES;
                case 16645:
                    return SCMD_TGRP_START_LIVE_NOTIFY;
                case 16646:
                    return SCMD_TGRP_STOP_LIVE_REQ;
                case 16647:
                    return SCMD_TGRP_STOP_LIVE_RES;
                case 16648:
                    return SCMD_TGRP_STOP_LIVE_NOTIFY;
                case 16649:
                    return SCMD_TGRP_MODIFY_LIVE_INFO_REQ;
                case 16650:
                    return SCMD_TGRP_MODIFY_LIVE_INFO_RES;
                case 16651:
                    return SCMD_TGRP_MODIFY_LIVE_INFO_NOTIFY;
                // 16896 is 0x4200. The record usable-time commands follow at 17032, 17033 and
                // 17034, which is 0x4288 to 0x428A.
                case 16896:
                    return SCMD_TGRP_RECORD_INFO_REQ;
                case 16897:
                    return SCMD_TGRP_RECORD_INFO_RES;
                case 16898:
                    return SCMD_TGRP_START_RECORD_REQ;
                case 16899:
                    return SCMD_TGRP_START_RECORD_RES;
                case 16900:
                    return SCMD_TGRP_START_RECORD_NOTIFY;
                case 16901:
                    return SCMD_TGRP_STOP_RECORD_REQ;
                case 16902:
                    return SCMD_TGRP_STOP_RECORD_RES;
                case 16903:
                    return SCMD_TGRP_STOP_RECORD_NOTIFY;
                case 17032:
                    return SCMD_TGRP_RECORD_USABLE_TIME_REQ;
                case 17033:
                    return SCMD_TGRP_RECORD_USABLE_TIME_RES;
                case 17034:
                    return SCMD_TGRP_RECORD_USABLE_TIME_NOTIFY;
                // 32768 is 0x8000. Demonstration features each take an aligned sub-block in this
                // range: PPT at 0x8000, WB at 0x8040 (32832), DS at 0x8080 (32896), VS at 0x80A0
                // (32928), AC at 0x80C0 (32960) and VP at 0x8120 (33056). A new feature needs its
                // own unused sub-block.
                case 32768:
                    return SCMD_TGRP_PPT_DEMONSTRATE_REQ;
                case 32769:
                    return SCMD_TGRP_PPT_DEMONSTRATE_RES;
                case 32770:
                    return SCMD_TGRP_PPT_START_DEMONSTRATE_REQ;
                case 32771:
                    return SCMD_TGRP_PPT_START_DEMONSTRATE_RES;
                case 32772:
                    return SCMD_TGRP_PPT_START_DEMONSTRATE_NOTIFY;
                case 32773:
                    return SCMD_TGRP_PPT_STOP_DEMONSTRATE_REQ;
                case 32774:
                    return SCMD_TGRP_PPT_STOP_DEMONSTRATE_RES;
                case 32775:
                    return SCMD_TGRP_PPT_STOP_DEMONSTRATE_NOTIFY;
                case 32776:
                    return SCMD_TGRP_PPT_TURN_PAGE_REQ;
                case 32777:
                    return SCMD_TGRP_PPT_TURN_PAGE_RES;
                case 32778:
                    return SCMD_TGRP_PPT_TURN_PAGE_NOTIFY;
                case 32779:
                    return SCMD_TGRP_PPT_WB_ELEMENTS_REQ;
                case 32780:
                    return SCMD_TGRP_PPT_WB_ELEMENTS_RES;
                case 32781:
                    return SCMD_TGRP_PPT_WB_ADD_ELEMENT_REQ;
                case 32782:
                    return SCMD_TGRP_PPT_WB_ADD_ELEMENT_RES;
                case 32783:
                    return SCMD_TGRP_PPT_WB_ADD_ELEMENT_NOTIFY;
                case 32784:
                    return SCMD_TGRP_PPT_WB_DEL_ELEMENT_REQ;
                case 32785:
                    return SCMD_TGRP_PPT_WB_DEL_ELEMENT_RES;
                case 32786:
                    return SCMD_TGRP_PPT_WB_DEL_ELEMENT_NOTIFY;
                case 32787:
                    return SCMD_TGRP_PPT_WB_CLEAR_ELEMENTS_REQ;
                case 32788:
                    return SCMD_TGRP_PPT_WB_CLEAR_ELEMENTS_RES;
                case 32789:
                    return SCMD_TGRP_PPT_WB_CLEAR_ELEMENTS_NOTIFY;
                case 32790:
                    return SCMD_TGRP_PPT_WB_USER_LASER_PEN_REQ;
                case 32791:
                    return SCMD_TGRP_PPT_WB_USER_LASER_PEN_RES;
                case 32792:
                    return SCMD_TGRP_PPT_WB_USER_LASER_PEN_NOTIFY;
                // 32832 is 0x8040, 64 above the PPT base. The whiteboard element commands here
                // mirror the PPT_WB ones, with the same order of operations at different numbers.
                case 32832:
                    return SCMD_TGRP_WB_DEMONSTRATE_REQ;
                case 32833:
                    return SCMD_TGRP_WB_DEMONSTRATE_RES;
                case 32834:
                    return SCMD_TGRP_WB_START_DEMONSTRATE_REQ;
                case 32835:
                    return SCMD_TGRP_WB_START_DEMONSTRATE_RES;
                case 32836:
                    return SCMD_TGRP_WB_START_DEMONSTRATE_NOTIFY;
                case 32837:
                    return SCMD_TGRP_WB_STOP_DEMONSTRATE_REQ;
                case 32838:
                    return SCMD_TGRP_WB_STOP_DEMONSTRATE_RES;
                case 32839:
                    return SCMD_TGRP_WB_STOP_DEMONSTRATE_NOTIFY;
                case 32840:
                    return SCMD_TGRP_WB_ADD_PAGE_REQ;
                case 32841:
                    return SCMD_TGRP_WB_ADD_PAGE_RES;
                case 32842:
                    return SCMD_TGRP_WB_ADD_PAGE_NOTIFY;
                case 32843:
                    return SCMD_TGRP_WB_DEL_PAGE_REQ;
                case 32844:
                    return SCMD_TGRP_WB_DEL_PAGE_RES;
                case 32845:
                    return SCMD_TGRP_WB_DEL_PAGE_NOTIFY;
                case 32846:
                    return SCMD_TGRP_WB_TURN_PAGE_REQ;
                case 32847:
                    return SCMD_TGRP_WB_TURN_PAGE_RES;
                case 32848:
                    return SCMD_TGRP_WB_TURN_PAGE_NOTIFY;
                case 32849:
                    return SCMD_TGRP_WB_ELEMENTS_REQ;
                case 32850:
                    return SCMD_TGRP_WB_ELEMENTS_RES;
                case 32851:
                    return SCMD_TGRP_WB_ADD_ELEMENT_REQ;
                case 32852:
                    return SCMD_TGRP_WB_ADD_ELEMENT_RES;
                case 32853:
                    return SCMD_TGRP_WB_ADD_ELEMENT_NOTIFY;
                case 32854:
                    return SCMD_TGRP_WB_DEL_ELEMENT_REQ;
                case 32855:
                    return SCMD_TGRP_WB_DEL_ELEMENT_RES;
                case 32856:
                    return SCMD_TGRP_WB_DEL_ELEMENT_NOTIFY;
                case 32857:
                    return SCMD_TGRP_WB_CLEAR_ELEMENTS_REQ;
                case 32858:
                    return SCMD_TGRP_WB_CLEAR_ELEMENTS_RES;
                case 32859:
                    return SCMD_TGRP_WB_CLEAR_ELEMENTS_NOTIFY;
                case 32860:
                    return SCMD_TGRP_WB_USER_LASER_PEN_REQ;
                case 32861:
                    return SCMD_TGRP_WB_USER_LASER_PEN_RES;
                case 32862:
                    return SCMD_TGRP_WB_USER_LASER_PEN_NOTIFY;
                // Within each demonstrate sub-block the layout is the same: base + 0
                // DEMONSTRATE_REQ, + 1 RES, + 2 to + 4 START, + 5 to + 7 STOP, then + 8 to + 10
                // USABLE_TIME. For DS, 32896 + 8 = 32904.
                case 32896:
                    return SCMD_TGRP_DS_DEMONSTRATE_REQ;
                case 32897:
                    return SCMD_TGRP_DS_DEMONSTRATE_RES;
                case 32898:
                    return SCMD_TGRP_DS_START_DEMONSTRATE_REQ;
                case 32899:
                    return SCMD_TGRP_DS_START_DEMONSTRATE_RES;
                case 32900:
                    return SCMD_TGRP_DS_START_DEMONSTRATE_NOTIFY;
                case 32901:
                    return SCMD_TGRP_DS_STOP_DEMONSTRATE_REQ;
                case 32902:
                    return SCMD_TGRP_DS_STOP_DEMONSTRATE_RES;
                case 32903:
                    return SCMD_TGRP_DS_STOP_DEMONSTRATE_NOTIFY;
                case 32904:
                    return SCMD_TGRP_DS_USABLE_TIME_REQ;
                case 32905:
                    return SCMD_TGRP_DS_USABLE_TIME_RES;
                case 32906:
                    return SCMD_TGRP_DS_USABLE_TIME_NOTIFY;
                case 32928:
                    return SCMD_TGRP_VS_DEMONSTRATE_REQ;
                case 32929:
                    return SCMD_TGRP_VS_DEMONSTRATE_RES;
                case 32930:
                    return SCMD_TGRP_VS_START_DEMONSTRATE_REQ;
                case 32931:
                    return SCMD_TGRP_VS_START_DEMONSTRATE_RES;
                case 32932:
                    return SCMD_TGRP_VS_START_DEMONSTRATE_NOTIFY;
                case 32933:
                    return SCMD_TGRP_VS_STOP_DEMONSTRATE_REQ;
                case 32934:
                    return SCMD_TGRP_VS_STOP_DEMONSTRATE_RES;
                case 32935:
                    return SCMD_TGRP_VS_STOP_DEMONSTRATE_NOTIFY;
                case 32936:
                    return SCMD_TGRP_VS_USABLE_TIME_REQ;
                case 32937:
                    return SCMD_TGRP_VS_USABLE_TIME_RES;
                case 32938:
                    return SCMD_TGRP_VS_USABLE_TIME_NOTIFY;
                case 32960:
                    return SCMD_TGRP_AC_DEMONSTRATE_REQ;
                case 32961:
                    return SCMD_TGRP_AC_DEMONSTRATE_RES;
                case 32962:
                    return SCMD_TGRP_AC_START_DEMONSTRATE_REQ;
                case 32963:
                    return SCMD_TGRP_AC_START_DEMONSTRATE_RES;
                case 32964:
                    return SCMD_TGRP_AC_START_DEMONSTRATE_NOTIFY;
                case 32965:
                    return SCMD_TGRP_AC_STOP_DEMONSTRATE_REQ;
                case 32966:
                    return SCMD_TGRP_AC_STOP_DEMONSTRATE_RES;
                case 32967:
                    return SCMD_TGRP_AC_STOP_DEMONSTRATE_NOTIFY;
                case 32968:
                    return SCMD_TGRP_AC_COMMIT_ANSWER_REQ;
                case 32969:
                    return SCMD_TGRP_AC_COMMIT_ANSWER_RES;
                case 32970:
                    return SCMD_TGRP_AC_COMMIT_ANSWER_NOTIFY;
                case 32971:
                    return SCMD_TGRP_AC_PUBLISH_ANSWER_REQ;
                case 32972:
                    return SCMD_TGRP_AC_PUBLISH_ANSWER_RES;
                case 32973:
                    return SCMD_TGRP_AC_PUBLISH_ANSWER_NOTIFY;
                // 32982 is 0x80D6, still inside the AC sub-block that starts at 32960, but it
                // follows its own sequence after PUBLISH_ANSWER ends at 32973.
                case 32982:
                    return SCMD_TGRP_ANSWER_CARD_OPEN_REQ;
                case 32983:
                    return SCMD_TGRP_ANSWER_CARD_OPEN_RES;
                case 32984:
                    return SCMD_TGRP_ANSWER_CARD_CLOSE_REQ;
                case 32985:
                    return SCMD_TGRP_ANSWER_CARD_CLOSE_RES;
                case 32986:
                    return SCMD_TGRP_ANSWER_CARD_STATUS_REQ;
                case 32987:
                    return SCMD_TGRP_ANSWER_CARD_STATUS_RES;
                case 32988:
                    return SCMD_TGRP_ANSWER_CARD_STATUS_NOTIFY;
                case 32989:
                    return SCMD_TGRP_ANSWER_CARD_REQ;
                case 32990:
                    return SCMD_TGRP_ANSWER_CARD_RES;
                case 32991:
                    return SCMD_TGRP_ANSWER_CARD_NOTIFY;
                case 33024:
                    return SCMD_TGRP_SHOW_LIST_REQ;
                case 33025:
                    return SCMD_TGRP_SHOW_LIST_RES;
                case 33026:
                    return SCMD_TGRP_SHOW_ADD_REQ;
                case 33027:
                    return SCMD_TGRP_SHOW_ADD_RES;
                case 33028:
                    return SCMD_TGRP_SHOW_ADD_NOTIFY;
                case 33029:
                    return SCMD_TGRP_SHOW_DEL_REQ;
                case 33030:
                    return SCMD_TGRP_SHOW_DEL_RES;
                case 33031:
                    return SCMD_TGRP_SHOW_DEL_NOTIFY;
                case 33032:
                    return SCMD_TGRP_SHOW_MOVE_REQ;
                case 33033:
                    return SCMD_TGRP_SHOW_MOVE_RES;
                case 33034:
                    return SCMD_TGRP_SHOW_MOVE_NOTIFY;
                case 33035:
                    return SCMD_TGRP_SHOW_CLEAR_REQ;
                case 33036:
                    return SCMD_TGRP_SHOW_CLEAR_RES;
                case 33037:
                    return SCMD_TGRP_SHOW_CLEAR_NOTIFY;
                case 33056:
                    return SCMD_TGRP_VP_DEMONSTRATE_REQ;
                case 33057:
                    return SCMD_TGRP_VP_DEMONSTRATE_RES;
                case 33058:
                    return SCMD_TGRP_VP_START_DEMONSTRATE_REQ;
                case 33059:
                    return SCMD_TGRP_VP_START_DEMONSTRATE_RES;
                case 33060:
                    return SCMD_TGRP_VP_START_DEMONSTRATE_NOTIFY;
                case 33061:
                    return SCMD_TGRP_VP_STOP_DEMONSTRATE_REQ;
                case 33062:
                    return SCMD_TGRP_VP_STOP_DEMONSTRATE_RES;
                case 33063:
                    return SCMD_TGRP_VP_STOP_DEMONSTRATE_NOTIFY;
                case 33064:
                    return SCMD_TGRP_VP_USABLE_TIME_REQ;
                case 33065:
                    return SCMD_TGRP_VP_USABLE_TIME_RES;
                case 33066:
                    return SCMD_TGRP_VP_USABLE_TIME_NOTIFY;
                // 33088 is 0x8140. The MIC block ends with two notifications, 33110 and 33111,
                // that have no matching request or response.
                case 33088:
                    return SCMD_TGRP_MIC_LIST_REQ;
                case 33089:
                    return SCMD_TGRP_MIC_LIST_RES;
                case 33090:
                    return SCMD_TGRP_MIC_ADD_ME_REQ;
                case 33091:
                    return SCMD_TGRP_MIC_ADD_ME_RES;
                case 33092:
                    return SCMD_TGRP_MIC_ADD_ME_NOTIFY;
                case 33093:
                    return SCMD_TGRP_MIC_ADD_OTHER_REQ;
                case 33094:
                    return SCMD_TGRP_MIC_ADD_OTHER_RES;
                case 33095:
                    return SCMD_TGRP_MIC_ADD_OTHER_NOTIFY;
                case 33096:
                    return SCMD_TGRP_MIC_ADD_OTHER_CHECK_REQ;
                case 33097:
                    return SCMD_TGRP_MIC_ADD_OTHER_CHECK_RES;
                case 33098:
                    return SCMD_TGRP_MIC_DEL_ME_REQ;
                case 33099:
                    return SCMD_TGRP_MIC_DEL_ME_RES;
                case 33100:
                    return SCMD_TGRP_MIC_DEL_ME_NOTIFY;
                case 33101:
                    return SCMD_TGRP_MIC_DEL_OTHER_REQ;
                case 33102:
                    return SCMD_TGRP_MIC_DEL_OTHER_RES;
                case 33103:
                    return SCMD_TGRP_MIC_DEL_OTHER_NOTIFY;
                case 33104:
                    return SCMD_TGRP_MIC_MOVE_REQ;
                case 33105:
                    return SCMD_TGRP_MIC_MOVE_RES;
                case 33106:
                    return SCMD_TGRP_MIC_MOVE_NOTIFY;
                case 33107:
                    return SCMD_TGRP_MIC_CLEAR_REQ;
                case 33108:
                    return SCMD_TGRP_MIC_CLEAR_RES;
                case 33109:
                    return SCMD_TGRP_MIC_CLEAR_NOTIFY;
                case 33110:
                    return SCMD_TGRP_MIC_TIMEOUT_NOTIFY;
                case 33111:
                    return SCMD_TGRP_MIC_CHANGE_NOTIFY;
                case 33152:
                    return SCMD_TGRP_HANDUP_LIST_REQ;
                case 33153:
                    return SCMD_TGRP_HANDUP_LIST_RES;
                case 33154:
                    return SCMD_TGRP_HANDUP_ADD_REQ;
                case 33155:
                    return SCMD_TGRP_HANDUP_ADD_RES;
                case 33156:
                    return SCMD_TGRP_HANDUP_ADD_NOTIFY;
                case 33157:
                    return SCMD_TGRP_HANDUP_DEL_REQ;
                case 33158:
                    return SCMD_TGRP_HANDUP_DEL_RES;
                case 33159:
                    return SCMD_TGRP_HANDUP_DEL_NOTIFY;
                case 33160:
                    return SCMD_TGRP_HANDUP_CLEAR_REQ;
                case 33161:
                    return SCMD_TGRP_HANDUP_CLEAR_RES;
                case 33162:
                    return SCMD_TGRP_HANDUP_CLEAR_NOTIFY;
                // 33280 is 0x8200. The class switch, mic mode and control mask commands share this
                // sub-block in groups of three: request, response, notification.
                case 33280:
                    return SCMD_TGRP_SWITCH_CLASS_BEGIN_REQ;
                case 33281:
                    return SCMD_TGRP_SWITCH_CLASS_BEGIN_RES;
                case 33282:
                    return SCMD_TGRP_SWITCH_CLASS_BEGIN_NOTIFY;
                case 33283:
                    return SCMD_TGRP_SWITCH_CLASS_END_REQ;
                case 33284:
                    return SCMD_TGRP_SWITCH_CLASS_END_RES;
                case 33285:
                    return SCMD_TGRP_SWITCH_CLASS_END_NOTIFY;
                case 33286:
                    return SCMD_TGRP_SWITCH_MICMODE_CHANGE_REQ;
                case 33287:
                    return SCMD_TGRP_SWITCH_MICMODE_CHANGE_RES;
                case 33288:
                    return SCMD_TGRP_SWITCH_MICMODE_CHANGE_NOTIFY;
                case 33289:
                    return SCMD_TGRP_SWITCH_CTRLMASK_CHANGE_REQ;
                case 33290:
                    return SCMD_TGRP_SWITCH_CTRLMASK_CHANGE_RES;
                case 33291:
                    return SCMD_TGRP_SWITCH_CTRLMASK_CHANGE_NOTIFY;
                case 33344:
                    return SCMD_TGRP_SETTING_OPTION_REQ;
                case 33345:
                    return SCMD_TGRP_SETTING_OPTION_RES;
                case 33346:
                    return SCMD_TGRP_SETTING_CHAT_MODIFY_REQ;
                case 33347:
                    return SCMD_TGRP_SETTING_CHAT_MODIFY_RES;
                case 33348:
                    return SCMD_TGRP_SETTING_CHAT_MODIFY_NOTIFY;
                case 33349:
                    return SCMD_TGRP_SETTING_MICTIME_MODIFY_REQ;
                case 33350:
                    return SCMD_TGRP_SETTING_MICTIME_MODIFY_RES;
                case 33351:
                    return SCMD_TGRP_SETTING_MICTIME_MODIFY_NOTIFY;
                case 33536:
                    return SCMD_TGRP_QUESTION_LIST_REQ;
                case 33537:
                    return SCMD_TGRP_QUESTION_LIST_RES;
                case 33538:
                    return SCMD_TGRP_QUESTION_ASK_REQ;
                case 33539:
                    return SCMD_TGRP_QUESTION_ASK_RES;
                case 33540:
                    return SCMD_TGRP_QUESTION_ASK_NOTIFY;
                case 33541:
                    return SCMD_TGRP_QUESTION_MODIFY_REQ;
                case 33542:
                    return SCMD_TGRP_QUESTION_MODIFY_RES;
                case 33543:
                    return SCMD_TGRP_QUESTION_MODIFY_NOTIFY;
                case 33544:
                    return SCMD_TGRP_QUESTION_CLEAR_REQ;
                case 33545:
                    return SCMD_TGRP_QUESTION_CLEAR_RES;
                case 33546:
                    return SCMD_TGRP_QUESTION_CLEAR_NOTIFY;
                case 33547:
                    return SCMD_TGRP_QUESTION_LIKE_LIST_REQ;
                case 33548:
                    return SCMD_TGRP_QUESTION_LIKE_LIST_RES;
                case 33549:
                    return SCMD_TGRP_QUESTION_LIKE_REQ;
                case 33550:
                    return SCMD_TGRP_QUESTION_LIKE_RES;
                case 33551:
                    return SCMD_TGRP_QUESTION_LIKE_NOTIFY;
                // 33793 is 0x8201 + 0x200, i.e. 0x8401. The flower block starts at offset 1, not
                // 0, and FLOWER_INC_SEND has no notification, so the next request is 33798.
                case 33793:
                    return SCMD_TGRP_FLOWER_RECV_REQ;
                case 33794:
                    return SCMD_TGRP_FLOWER_RECV_RES;
                case 33795:
                    return SCMD_TGRP_FLOWER_RECV_NOTIFY;
                case 33796:
                    return SCMD_TGRP_FLOWER_INC_SEND_REQ;
                case 33797:
                    return SCMD_TGRP_FLOWER_INC_SEND_RES;
                case 33798:
                    return SCMD_TGRP_FLOWER_PRESENT_REQ;
                case 33799:
                    return SCMD_TGRP_FLOWER_PRESENT_RES;
                case 33800:
                    return SCMD_TGRP_FLOWER_PRESENT_NOTIFY;
                // 34304 is 0x8600. From 34310 on, single notifications and list triples share the
                // same sub-block.
                case 34304:
                    return SCMD_TGRP_MEDIA_INFO_REQ;
                case 34305:
                    return SCMD_TGRP_MEDIA_INFO_RES;
                case 34306:
                    return SCMD_TGRP_MEDIA_INFO_NOTIFY;
                case 34307:
                    return SCMD_TGRP_SPEAK_LIST_REQ;
                case 34308:
                    return SCMD_TGRP_SPEAK_LIST_RES;
                case 34309:
                    return SCMD_TGRP_SPEAK_LIST_CHG_NOTIFY;
                case 34310:
                    return SCMD_TGRP_PUNISH_BAN_CHAT_NOTIFY;
                case 34311:
                    return SCMD_TGRP_CARD_LIST_REQ;
                case 34312:
                    return SCMD_TGRP_CARD_LIST_RES;
                case 34313:
                    return SCMD_TGRP_CARD_LIST_NOTIFY;
                case 34561:
                    return SCMD_TGRP_SET_RECEIVE_MEDIA_REQ;
                case 34562:
                    return SCMD_TGRP_SET_RECEIVE_MEDIA_RES;
                // Cases from here on return to the low and 0x1000 to 0x2000 ranges. They sit after
                // the high values only by position in the source; the switch does not depend on
                // that position.
                case 36:
                    return SCMD_TGRP_MYSELF_INFO_REQ;
                case 37:
                    return SCMD_TGRP_MYSELF_INFO_RES;
                case 38:
                    return SCMD_TGRP_OPEN_CLASS_REQ;
                case 39:
                    return SCMD_TGRP_OPEN_CLASS_RES;
                case 40:
                    return SCMD_TGRP_CLOSE_CLASS_REQ;
                case 41:
                    return SCMD_TGRP_CLOSE_CLASS_RES;
                case 42:
                    return SCMD_TGRP_JOIN_REQ;
                case 43:
                    return SCMD_TGRP_JOIN_RES;
                case 44:
                    return SCMD_TGRP_JOIN_PROCESS_REQ;
                case 45:
                    return SCMD_TGRP_JOIN_PROCESS_RES;
                case 46:
                    return SCMD_TGRP_INVITE_USER_REQ;
                case 47:
                    return SCMD_TGRP_INVITE_USER_RES;
                case 48:
                    return SCMD_TGRP_INVITE_PROCESS_REQ;
                case 49:
                    return SCMD_TGRP_INVITE_PROCESS_RES;
                case 50:
                    return SCMD_TGRP_QUIT_REQ;
                case 51:
                    return SCMD_TGRP_QUIT_RES;
                // Numbers 52 to 57 are not listed here, and 54 and 55 are matched near the top, so
                // this range is not contiguous.
                case 58:
                    return SCMD_TGRP_KICK_GUEST_REQ;
                case 59:
                    return SCMD_TGRP_KICK_GUEST_RES;
                case 60:
                    return SCMD_TGRP_REMOVE_MEMBER_REQ;
                case 61:
                    return SCMD_TGRP_REMOVE_MEMBER_RES;
                // 4096 is 0x1000. Group status and recent-group maintenance use request/response
                // pairs with no notification.
                case 4096:
                    return SCMD_TGRP_GROUP_STATUS_REQ;
                case 4097:
                    return SCMD_TGRP_GROUP_STATUS_RES;
                case 4098:
                    return SCMD_TGRP_REMOVE_RECENT_GROUP_REQ;
                case 4099:
                    return SCMD_TGRP_REMOVE_RECENT_GROUP_RES;
                case 4100:
                    return SCMD_TGRP_MERGE_RECENT_GROUP_REQ;
                case 4101:
                    return SCMD_TGRP_MERGE_RECENT_GROUP_RES;
                case 4102:
                    return SCMD_TGRP_PULL_GROUP_MSG_REQ;
                case 4103:
                    return SCMD_TGRP_PULL_GROUP_MSG_RES;
                // 8192 is 0x2000. This range holds server-pushed notifications, which are not
                // paired with requests.
                case 8192:
                    return SCMD_TGRP_USER_STATUS_NOTIFY;
                case 8193:
                    return SCMD_TGRP_USER_ACTIVITY_NOTIFY;
                case 8194:
                    return SCMD_TGRP_ACTIVITY_NOTIFY;
                case 8195:
                    return SCMD_TGRP_USERS_CHANGE_NOTIFY;
                // 8224 is 0x2020. The join and invite result notifications sit next to each other;
                // 8226 is a separate number from 8225 even though the names differ only by suffix.
                case 8224:
                    return SCMD_TGRP_REQ_JOIN_NOTIFY;
                case 8225:
                    return SCMD_TGRP_REQ_JOIN_RESULT_NOTIFY;
                case 8226:
                    return SCMD_TGRP_REQ_JOIN_RESULT_NOTIFY_MANAGER;
                case 8227:
                    return SCMD_TGRP_INVITE_NOTIFY;
                case 8228:
                    return SCMD_TGRP_INVITE_RESULT_NOTIFY;
                // Any unlisted number, including values above 65535 and negative values, ends here
                // and returns null.
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<TGroupSubCmd>
        internalGetValueMap() {
            // Returns the shared map built once when the class is initialised. Lookups through it
            // return exactly what forNumber returns.
            return internalValueMap;
        }

        /**
         * Value map the protobuf runtime uses to turn wire numbers into TGroupSubCmd. It keeps no
         * table of its own, so forNumber stays the only mapping to edit.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                TGroupSubCmd> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<TGroupSubCmd>() {
                    // Helper that only forwards to forNumber; null results pass through unchanged.
                    public TGroupSubCmd lookupSubCmd(int number) {
                        return TGroupSubCmd.forNumber(number);
                    }

                    // Contract method of EnumLiteMap. A null result marks the number as unknown to
                    // this enum.
                    @Override
                    public TGroupSubCmd findValueByNumber(int number) {
                        return lookupSubCmd(number);
                    }


                };


        /**
         * Wire number of the constant, fixed at construction and never reassigned.
         */
        private final int value;

        /**
         * Private constructor: a constant gets its wire number only from its own declaration.
         */
        private TGroupSubCmd(int value) {
            this.value = value;
        }
    }


}
