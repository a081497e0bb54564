package com.quavivik.pb;
import com.google.protobuf.Internal;

public final class PacketCmd {
    public enum TGroup implements Internal.EnumLite {
        ;

        // Maps a command code to its constant; unknown codes give null.
        public static TGroup forNumber(int value) {
            // Case order has no effect on the result. The labels are listed out of numeric order
            // in several places, and the compiler rejects a code that appears twice, so a new code
            // must not reuse an existing label.
            switch (value) {
                // Request/response pairs usually sit on adjacent codes, with the response one
                // above the request. For example, CREATE is 0x01 and CREATE_RES is 0x02, and
                // PRE_OPEN is 0x05 and PRE_OPEN_RES is 0x06.
                case 0x00: return TGRP_HEARTBEAT;
                case 0x01: return TGRP_CREATE;
                case 0x02: return TGRP_CREATE_RES;
                case 0x03: return TGRP_DISMISS;
                case 0x04: return TGRP_DISMISS_RES;
                case 0x05: return TGRP_PRE_OPEN;
                case 0x06: return TGRP_PRE_OPEN_RES;
                case 0x07: return TGRP_OPEN;
                case 0x08: return TGRP_OPEN_RES;
                // CLOSE has no response code of its own. The next codes, 0x0A and 0x0B, have no
                // case and return null.
                case 0x09: return TGRP_CLOSE;
                case 0x0C: return TGRP_USER_LIST_REQ;
                case 0x0D: return TGRP_USER_LIST_RES;
                case 0x0E: return TGRP_USER_LIST_CHANGE;
                case 0x0F: return TGRP_USER_LIST_BEGIN;
                case 0x10: return TGRP_USER_LIST_FIN;
                case 0x11: return TGRP_USER_INFO_REQ;
                case 0x12: return TGRP_USER_INFO_RES;
                case 0x13: return TGRP_POWER_MAP_REQ;
                case 0x14: return TGRP_POWER_MAP_RES;
                // This is a triple rather than a pair: the message is 0x15, its response is 0x16
                // and the acknowledgement is 0x17.
                case 0x15: return TGRP_CHAT_MSG;
                case 0x16: return TGRP_CHAT_MSG_RES;
                case 0x17: return TGRP_CHAT_MSG_ACK;
                case 0x18: return TGRP_OFFLINE_MSG_REQ;
                case 0x19: return TGRP_OFFLINE_MSG_RES;
                case 0x1A: return TGRP_LIST_REQ;
                case 0x1B: return TGRP_LIST_RES;
                case 0x1C: return TGRP_POWER_MAP_NOTIFY;
                // 0x1D through 0x23 have no case and return null. 0x24 and 0x25 are mapped further
                // down, so this run really starts at 0x24.
                case 0x26: return TGRP_OPEN_CLASS_REQ;
                case 0x27: return TGRP_OPEN_CLASS_RES;
                case 0x28: return TGRP_CLOSE_CLASS_REQ;
                case 0x29: return TGRP_CLOSE_CLASS_RES;
                case 0x2A: return TGRP_JOIN_REQ;
                case 0x2B: return TGRP_JOIN_RES;
                case 0x2C: return TGRP_JOIN_PROCESS_REQ;
                case 0x2D: return TGRP_JOIN_PROCESS_RES;
                case 0x2E: return TGRP_INVITE_USER_REQ;
                case 0x2F: return TGRP_INVITE_USER_RES;
                case 0x30: return TGRP_INVITE_PROCESS_REQ;
                case 0x31: return TGRP_INVITE_PROCESS_RES;
                case 0x32: return TGRP_QUIT_REQ;
                case 0x33: return TGRP_QUIT_RES;
                // These two codes sit out of numeric order, after 0x33 and before 0x3A. They still
                // resolve normally, because switch order does not matter. 0x34, 0x35, 0x38, 0x39,
                // 0x3E to 0x4F and 0x52 upward are not in the low block.
                case 0x50: return TGRP_OPEN_CLASS_NOTIFY;
                case 0x51: return TGRP_CLOSE_CLASS_NOTIFY;
                case 0x3A: return TGRP_KICK_GUEST_REQ;
                case 0x3B: return TGRP_KICK_GUEST_RES;
                case 0x3C: return TGRP_REMOVE_MEMBER_REQ;
                case 0x3D: return TGRP_REMOVE_MEMBER_RES;
                // The 0x2000 range holds notifications only, with no request/response pairs.
                // 0x2030 and 0x2031 are listed before 0x2020, which does not change the result.
                case 0x2030: return TGRP_USER_JOIN_NOTIFY;
                case 0x2031: return TGRP_USER_LEAVE_NOTIFY;
                case 0x2020: return TGRP_REQ_JOIN_NOTIFY;
                case 0x2021: return TGRP_REQ_JOIN_RESULT_NOTIFY;
                case 0x2022: return TGRP_REQ_JOIN_RESULT_NOTIFY_MANAGER;
                case 0x2023: return TGRP_INVITE_NOTIFY;
                case 0x2024: return TGRP_INVITE_RESULT_NOTIFY;
                // 0x2000 through 0x2003 form one run. Codes from 0x2004 up to 0x201F are absent,
                // as is everything between 0x2003 and 0x2101 outside the listed values.
                case 0x2000: return TGRP_USER_STATUS_NOTIFY;
                case 0x2001: return TGRP_USER_ACTIVITY_NOTIFY;
                case 0x2002: return TGRP_ACTIVITY_NOTIFY;
                case 0x2003: return TGRP_USERS_CHANGE_NOTIFY;
                case 0x2101: return TGRP_CREATED_NOTIFY;
                case 0x2102: return TGRP_DISMISSED_NOTIFY;
                // Listing these after the 0x2000 block is only a matter of source order. They fill
                // the 0x24 and 0x25 slots just below OPEN_CLASS_REQ at 0x26.
                case 0x24: return TGRP_MYSELF_INFO_REQ;
                case 0x25: return TGRP_MYSELF_INFO_RES;
                case 0x36: return TGRP_RECENT_LIST_REQ;
                case 0x37: return TGRP_RECENT_LIST_RES;
                // 0x1002 to 0x1005 appear before 0x1000 and 0x1001. The block as a whole is the
                // contiguous run 0x1000 to 0x1007.
                case 0x1002: return TGRP_REMOVE_RECENT_GROUP_REQ;
                case 0x1003: return TGRP_REMOVE_RECENT_GROUP_RES;
                case 0x1004: return TGRP_MERGE_RECENT_GROUP_REQ;
                case 0x1005: return TGRP_MERGE_RECENT_GROUP_RES;
                case 0x1000: return TGRP_GROUP_STATUS_REQ;
                case 0x1001: return TGRP_GROUP_STATUS_RES;
                case 0x1006: return TGRP_PULL_GROUP_MSG_REQ;
                case 0x1007: return TGRP_PULL_GROUP_MSG_RES;
                // From here the pattern is often REQ, RES, NOTIFY on three consecutive codes. For
                // example, MODIFY_BASE_INFO uses 0x4002, 0x4003 and 0x4004, while BASE_INFO has
                // only a pair at 0x4000 and 0x4001.
                case 0x4000: return TGRP_BASE_INFO_REQ;
                case 0x4001: return TGRP_BASE_INFO_RES;
                case 0x4002: return TGRP_MODIFY_BASE_INFO_REQ;
                case 0x4003: return TGRP_MODIFY_BASE_INFO_RES;
                case 0x4004: return TGRP_MODIFY_BASE_INFO_NOTIFY;
                case 0x4005: return TGRP_MODIFY_GNICK_REQ;
                case 0x4006: return TGRP_MODIFY_GNICK_RES;
                case 0x4007: return TGRP_MODIFY_GNICK_NOTIFY;
                case 0x4008: return TGRP_ACTIVE_INFO_REQ;
                case 0x4009: return TGRP_ACTIVE_INFO_RES;
                case 0x400A: return TGRP_ACTIVE_INFO_NOTIFY;
                case 0x400B: return TGRP_USER_ACTIVE_SWITCH_REQ;
                case 0x400C: return TGRP_USER_ACTIVE_SWITCH_RES;
                case 0x400D: return TGRP_USER_ACTIVE_SWITCH_NOTIFY;
                case 0x400E: return TGRP_OPEN_GROUP_REQ;
                case 0x400F: return TGRP_OPEN_GROUP_RES;
                case 0x4010: return TGRP_CHECK_OPEN_GROUP_REQ;
                case 0x4011: return TGRP_CHECK_OPEN_GROUP_RES;
                // 0x4012 through 0x4102 have no case. The live block starts at 0x4103 rather than
                // 0x4100.
                case 0x4103: return TGRP_START_LIVE_REQ;
                case 0x4104: return TGRP_START_LIVE_RES;
                case 0x4105: return TGRP_START_LIVE_NOTIFY;
                case 0x4106: return TGRP_STOP_LIVE_REQ;
                case 0x4107: return TGRP_STOP_LIVE_RES;
                case 0x4108: return TGRP_STOP_LIVE_NOTIFY;
                case 0x4109: return TGRP_MODIFY_LIVE_INFO_REQ;
                case 0x410A: return TGRP_MODIFY_LIVE_INFO_RES;
                case 0x410B: return TGRP_MODIFY_LIVE_INFO_NOTIFY;
                // 0x3000 to 0x3002 and 0x3100 are listed after the 0x4000 block. Each is matched
                // only by its exact value.
                case 0x3000: return TGRP_MODIFY_USER_IDENTITY_REQ;
                case 0x3001: return TGRP_MODIFY_USER_IDENTITY_RES;
                case 0x3002: return TGRP_MODIFY_USER_IDENTITY_NOTIFY;
                case 0x3100: return TGRP_STOP_USER_ACTIVITY_NOTIFY;
                // Codes from 0x8000 up do not fit a signed 16-bit value. For example, 0x8000 is
                // 32768, one more than 32767, so these codes need at least an unsigned 16-bit or a
                // wider field.
                case 0x8000: return TGRP_PPT_DEMONSTRATE_REQ;
                case 0x8001: return TGRP_PPT_DEMONSTRATE_RES;
                case 0x8002: return TGRP_PPT_START_DEMONSTRATE_REQ;
                case 0x8003: return TGRP_PPT_START_DEMONSTRATE_RES;
                case 0x8004: return TGRP_PPT_START_DEMONSTRATE_NOTIFY;
                case 0x8005: return TGRP_PPT_STOP_DEMONSTRATE_REQ;
                case 0x8006: return TGRP_PPT_STOP_DEMONSTRATE_RES;
                case 0x8007: return TGRP_PPT_STOP_DEMONSTRATE_NOTIFY;
                case 0x8008: return TGRP_PPT_TURN_PAGE_REQ;
                case 0x8009: return TGRP_PPT_TURN_PAGE_RES;
                case 0x800A: return TGRP_PPT_TURN_PAGE_NOTIFY;
                case 0x800B: return TGRP_PPT_WB_ELEMENTS_REQ;
                case 0x800C: return TGRP_PPT_WB_ELEMENTS_RES;
                case 0x800D: return TGRP_PPT_WB_ADD_ELEMENT_REQ;
                case 0x800E: return TGRP_PPT_WB_ADD_ELEMENT_RES;
                case 0x800F: return TGRP_PPT_WB_ADD_ELEMENT_NOTIFY;
                case 0x8010: return TGRP_PPT_WB_DEL_ELEMENT_REQ;
                case 0x8011: return TGRP_PPT_WB_DEL_ELEMENT_RES;
                case 0x8012: return TGRP_PPT_WB_DEL_ELEMENT_NOTIFY;
                case 0x8013: return TGRP_PPT_WB_CLEAR_ELEMENTS_REQ;
                case 0x8014: return TGRP_PPT_WB_CLEAR_ELEMENTS_RES;
                case 0x8015: return TGRP_PPT_WB_CLEAR_ELEMENTS_NOTIFY;
                case 0x8016: return TGRP_PPT_WB_USER_LASER_PEN_REQ;
                case 0x8017: return TGRP_PPT_WB_USER_LASER_PEN_RES;
                case 0x8018: return TGRP_PPT_WB_USER_LASER_PEN_NOTIFY;
                // Each feature family starts on its own base code. PPT starts at 0x8000, WB at
                // 0x8040, DS at 0x8080, VS at 0x80A0 and AC at 0x80C0, and the gaps between
                // families return null.
                case 0x8040: return TGRP_WB_DEMONSTRATE_REQ;
                case 0x8041: return TGRP_WB_DEMONSTRATE_RES;
                case 0x8042: return TGRP_WB_START_DEMONSTRATE_REQ;
                case 0x8043: return TGRP_WB_START_DEMONSTRATE_RES;
                case 0x8044: return TGRP_WB_START_DEMONSTRATE_NOTIFY;
                case 0x8045: return TGRP_WB_STOP_DEMONSTRATE_REQ;
                case 0x8046: return TGRP_WB_STOP_DEMONSTRATE_RES;
                case 0x8047: return TGRP_WB_STOP_DEMONSTRATE_NOTIFY;
                case 0x8048: return TGRP_WB_ADD_PAGE_REQ;
                case 0x8049: return TGRP_WB_ADD_PAGE_RES;
                case 0x804A: return TGRP_WB_ADD_PAGE_NOTIFY;
                case 0x804B: return TGRP_WB_DEL_PAGE_REQ;
                case 0x804C: return TGRP_WB_DEL_PAGE_RES;
                case 0x804D: return TGRP_WB_DEL_PAGE_NOTIFY;
                case 0x804E: return TGRP_WB_TURN_PAGE_REQ;
                case 0x804F: return TGRP_WB_TURN_PAGE_RES;
                case 0x8050: return TGRP_WB_TURN_PAGE_NOTIFY;
                case 0x8051: return TGRP_WB_ELEMENTS_REQ;
                case 0x8052: return TGRP_WB_ELEMENTS_RES;
                case 0x8053: return TGRP_WB_ADD_ELEMENT_REQ;
                case 0x8054: return TGRP_WB_ADD_ELEMENT_RES;
                case 0x8055: return TGRP_WB_ADD_ELEMENT_NOTIFY;
                case 0x8056: return TGRP_WB_DEL_ELEMENT_REQ;
                case 0x8057: return TGRP_WB_DEL_ELEMENT_RES;
                case 0x8058: return TGRP_WB_DEL_ELEMENT_NOTIFY;
                case 0x8059: return TGRP_WB_CLEAR_ELEMENTS_REQ;
                case 0x805A: return TGRP_WB_CLEAR_ELEMENTS_RES;
                case 0x805B: return TGRP_WB_CLEAR_ELEMENTS_NOTIFY;
                case 0x805C: return TGRP_WB_USER_LASER_PEN_REQ;
                case 0x805D: return TGRP_WB_USER_LASER_PEN_RES;
                case 0x805E: return TGRP_WB_USER_LASER_PEN_NOTIFY;
                // DS, VS and the later VP family share one layout. It is base+0/1 for DEMONSTRATE,
                // base+2..4 for START, base+5..7 for STOP and base+8..0xA for USABLE_TIME. For
                // example, DS uses 0x8088 to 0x808A and VS uses 0x80A8 to 0x80AA.
                case 0x8080: return TGRP_DS_DEMONSTRATE_REQ;
                case 0x8081: return TGRP_DS_DEMONSTRATE_RES;
                case 0x8082: return TGRP_DS_START_DEMONSTRATE_REQ;
                case 0x8083: return TGRP_DS_START_DEMONSTRATE_RES;
                case 0x8084: return TGRP_DS_START_DEMONSTRATE_NOTIFY;
                case 0x8085: return TGRP_DS_STOP_DEMONSTRATE_REQ;
                case 0x8086: return TGRP_DS_STOP_DEMONSTRATE_RES;
                case 0x8087: return TGRP_DS_STOP_DEMONSTRATE_NOTIFY;
                case 0x8088: return TGRP_DS_USABLE_TIME_REQ;
                case 0x8089: return TGRP_DS_USABLE_TIME_RES;
                case 0x808A: return TGRP_DS_USABLE_TIME_NOTIFY;
                case 0x80A0: return TGRP_VS_DEMONSTRATE_REQ;
                case 0x80A1: return TGRP_VS_DEMONSTRATE_RES;
                case 0x80A2: return TGRP_VS_START_DEMONSTRATE_REQ;
                case 0x80A3: return TGRP_VS_START_DEMONSTRATE_RES;
                case 0x80A4: return TGRP_VS_START_DEMONSTRATE_NOTIFY;
                case 0x80A5: return TGRP_VS_STOP_DEMONSTRATE_REQ;
                case 0x80A6: return TGRP_VS_STOP_DEMONSTRATE_RES;
                case 0x80A7: return TGRP_VS_STOP_DEMONSTRATE_NOTIFY;
                case 0x80A8: return TGRP_VS_USABLE_TIME_REQ;
                case 0x80A9: return TGRP_VS_USABLE_TIME_RES;
                case 0x80AA: return TGRP_VS_USABLE_TIME_NOTIFY;
                case 0x80C0: return TGRP_AC_DEMONSTRATE_REQ;
                case 0x80C1: return TGRP_AC_DEMONSTRATE_RES;
                case 0x80C2: return TGRP_AC_START_DEMONSTRATE_REQ;
                case 0x80C3: return TGRP_AC_START_DEMONSTRATE_RES;
                case 0x80C4: return TGRP_AC_START_DEMONSTRATE_NOTIFY;
                case 0x80C5: return TGRP_AC_STOP_DEMONSTRATE_REQ;
                case 0x80C6: return TGRP_AC_STOP_DEMONSTRATE_RES;
                case 0x80C7: return TGRP_AC_STOP_DEMONSTRATE_NOTIFY;
                case 0x80C8: return TGRP_AC_COMMIT_ANSWER_REQ;
                case 0x80C9: return TGRP_AC_COMMIT_ANSWER_RES;
                case 0x80CA: return TGRP_AC_COMMIT_ANSWER_NOTIFY;
                case 0x80CB: return TGRP_AC_PUBLISH_ANSWER_REQ;
                case 0x80CC: return TGRP_AC_PUBLISH_ANSWER_RES;
                case 0x80CD: return TGRP_AC_PUBLISH_ANSWER_NOTIFY;
                // 0x80CE through 0x80D5 have no case. OPEN and CLOSE here are pairs without a
                // NOTIFY, while STATUS and the card itself are triples.
                case 0x80D6: return TGRP_ANSWER_CARD_OPEN_REQ;
                case 0x80D7: return TGRP_ANSWER_CARD_OPEN_RES;
                case 0x80D8: return TGRP_ANSWER_CARD_CLOSE_REQ;
                case 0x80D9: return TGRP_ANSWER_CARD_CLOSE_RES;
                case 0x80DA: return TGRP_ANSWER_CARD_STATUS_REQ;
                case 0x80DB: return TGRP_ANSWER_CARD_STATUS_RES;
                case 0x80DC: return TGRP_ANSWER_CARD_STATUS_NOTIFY;
                case 0x80DD: return TGRP_ANSWER_CARD_REQ;
                case 0x80DE: return TGRP_ANSWER_CARD_RES;
                case 0x80DF: return TGRP_ANSWER_CARD_NOTIFY;
                case 0x8100: return TGRP_SHOW_LIST_REQ;
                case 0x8101: return TGRP_SHOW_LIST_RES;
                case 0x8102: return TGRP_SHOW_ADD_REQ;
                case 0x8103: return TGRP_SHOW_ADD_RES;
                case 0x8104: return TGRP_SHOW_ADD_NOTIFY;
                case 0x8105: return TGRP_SHOW_DEL_REQ;
                case 0x8106: return TGRP_SHOW_DEL_RES;
                case 0x8107: return TGRP_SHOW_DEL_NOTIFY;
                case 0x8108: return TGRP_SHOW_MOVE_REQ;
                case 0x8109: return TGRP_SHOW_MOVE_RES;
                case 0x810A: return TGRP_SHOW_MOVE_NOTIFY;
                case 0x810B: return TGRP_SHOW_CLEAR_REQ;
                case 0x810C: return TGRP_SHOW_CLEAR_RES;
                case 0x810D: return TGRP_SHOW_CLEAR_NOTIFY;
                // VP starts at 0x8120. The SHOW family ends at 0x810D, so 0x810E to 0x811F are
                // unassigned.
                case 0x8120: return TGRP_VP_DEMONSTRATE_REQ;
                case 0x8121: return TGRP_VP_DEMONSTRATE_RES;
                case 0x8122: return TGRP_VP_START_DEMONSTRATE_REQ;
                case 0x8123: return TGRP_VP_START_DEMONSTRATE_RES;
                case 0x8124: return TGRP_VP_START_DEMONSTRATE_NOTIFY;
                case 0x8125: return TGRP_VP_STOP_DEMONSTRATE_REQ;
                case 0x8126: return TGRP_VP_STOP_DEMONSTRATE_RES;
                case 0x8127: return TGRP_VP_STOP_DEMONSTRATE_NOTIFY;
                case 0x8128: return TGRP_VP_USABLE_TIME_REQ;
                case 0x8129: return TGRP_VP_USABLE_TIME_RES;
                case 0x812A: return TGRP_VP_USABLE_TIME_NOTIFY;
                case 0x8140: return TGRP_MIC_LIST_REQ;
                case 0x8141: return TGRP_MIC_LIST_RES;
                case 0x8142: return TGRP_MIC_ADD_ME_REQ;
                case 0x8143: return TGRP_MIC_ADD_ME_RES;
                case 0x8144: return TGRP_MIC_ADD_ME_NOTIFY;
                case 0x8145: return TGRP_MIC_ADD_OTHER_REQ;
                case 0x8146: return TGRP_MIC_ADD_OTHER_RES;
                case 0x8147: return TGRP_MIC_ADD_OTHER_NOTIFY;
                // The CHECK pair has no NOTIFY. It is the only break in the MIC triples before
                // DEL_ME resumes at 0x814A.
                case 0x8148: return TGRP_MIC_ADD_OTHER_CHECK_REQ;
                case 0x8149: return TGRP_MIC_ADD_OTHER_CHECK_RES;
                case 0x814A: return TGRP_MIC_DEL_ME_REQ;
                case 0x814B: return TGRP_MIC_DEL_ME_RES;
                case 0x814C: return TGRP_MIC_DEL_ME_NOTIFY;
                case 0x814D: return TGRP_MIC_DEL_OTHER_REQ;
                case 0x814E: return TGRP_MIC_DEL_OTHER_RES;
                case 0x814F: return TGRP_MIC_DEL_OTHER_NOTIFY;
                case 0x8150: return TGRP_MIC_MOVE_REQ;
                case 0x8151: return TGRP_MIC_MOVE_RES;
                case 0x8152: return TGRP_MIC_MOVE_NOTIFY;
                case 0x8153: return TGRP_MIC_CLEAR_REQ;
                case 0x8154: return TGRP_MIC_CLEAR_RES;
                case 0x8155: return TGRP_MIC_CLEAR_NOTIFY;
                // These two are notifications with no matching request or response code.
                case 0x8156: return TGRP_MIC_TIMEOUT_NOTIFY;
                case 0x8157: return TGRP_MIC_CHANGE_NOTIFY;
                case 0x8180: return TGRP_HANDUP_LIST_REQ;
                case 0x8181: return TGRP_HANDUP_LIST_RES;
                case 0x8182: return TGRP_HANDUP_ADD_REQ;
                case 0x8183: return TGRP_HANDUP_ADD_RES;
                case 0x8184: return TGRP_HANDUP_ADD_NOTIFY;
                case 0x8185: return TGRP_HANDUP_DEL_REQ;
                case 0x8186: return TGRP_HANDUP_DEL_RES;
                case 0x8187: return TGRP_HANDUP_DEL_NOTIFY;
                case 0x8188: return TGRP_HANDUP_CLEAR_REQ;
                case 0x8189: return TGRP_HANDUP_CLEAR_RES;
                case 0x818A: return TGRP_HANDUP_CLEAR_NOTIFY;
                // 0x818B to 0x81FF have no case. The SWITCH family is four triples on consecutive
                // codes, 0x8200 to 0x820B.
                case 0x8200: return TGRP_SWITCH_CLASS_BEGIN_REQ;
                case 0x8201: return TGRP_SWITCH_CLASS_BEGIN_RES;
                case 0x8202: return TGRP_SWITCH_CLASS_BEGIN_NOTIFY;
                case 0x8203: return TGRP_SWITCH_CLASS_END_REQ;
                case 0x8204: return TGRP_SWITCH_CLASS_END_RES;
                case 0x8205: return TGRP_SWITCH_CLASS_END_NOTIFY;
                case 0x8206: return TGRP_SWITCH_MICMODE_CHANGE_REQ;
                case 0x8207: return TGRP_SWITCH_MICMODE_CHANGE_RES;
                case 0x8208: return TGRP_SWITCH_MICMODE_CHANGE_NOTIFY;
                case 0x8209: return TGRP_SWITCH_CTRLMASK_CHANGE_REQ;
                case 0x820A: return TGRP_SWITCH_CTRLMASK_CHANGE_RES;
                case 0x820B: return TGRP_SWITCH_CTRLMASK_CHANGE_NOTIFY;
                case 0x8240: return TGRP_SETTING_OPTION_REQ;
                case 0x8241: return TGRP_SETTING_OPTION_RES;
                case 0x8242: return TGRP_SETTING_CHAT_MODIFY_REQ;
                case 0x8243: return TGRP_SETTING_CHAT_MODIFY_RES;
                case 0x8244: return TGRP_SETTING_CHAT_MODIFY_NOTIFY;
                case 0x8245: return TGRP_SETTING_MICTIME_MODIFY_REQ;
                case 0x8246: return TGRP_SETTING_MICTIME_MODIFY_RES;
                case 0x8247: return TGRP_SETTING_MICTIME_MODIFY_NOTIFY;
                // QUESTION LIST and LIKE_LIST are pairs, and ASK, MODIFY, CLEAR and LIKE are
                // triples, running without gaps from 0x8300 to 0x830F.
                case 0x8300: return TGRP_QUESTION_LIST_REQ;
                case 0x8301: return TGRP_QUESTION_LIST_RES;
                case 0x8302: return TGRP_QUESTION_ASK_REQ;
                case 0x8303: return TGRP_QUESTION_ASK_RES;
                case 0x8304: return TGRP_QUESTION_ASK_NOTIFY;
                case 0x8305: return TGRP_QUESTION_MODIFY_REQ;
                case 0x8306: return TGRP_QUESTION_MODIFY_RES;
                case 0x8307: return TGRP_QUESTION_MODIFY_NOTIFY;
                case 0x8308: return TGRP_QUESTION_CLEAR_REQ;
                case 0x8309: return TGRP_QUESTION_CLEAR_RES;
                case 0x830A: return TGRP_QUESTION_CLEAR_NOTIFY;
                case 0x830B: return TGRP_QUESTION_LIKE_LIST_REQ;
                case 0x830C: return TGRP_QUESTION_LIKE_LIST_RES;
                case 0x830D: return TGRP_QUESTION_LIKE_REQ;
                case 0x830E: return TGRP_QUESTION_LIKE_RES;
                case 0x830F: return TGRP_QUESTION_LIKE_NOTIFY;
                // The FLOWER block starts at 0x8401, so 0x8400 returns null. INC_SEND is a pair
                // without a NOTIFY.
                case 0x8401: return TGRP_FLOWER_RECV_REQ;
                case 0x8402: return TGRP_FLOWER_RECV_RES;
                case 0x8403: return TGRP_FLOWER_RECV_NOTIFY;
                case 0x8404: return TGRP_FLOWER_INC_SEND_REQ;
                case 0x8405: return TGRP_FLOWER_INC_SEND_RES;
                case 0x8406: return TGRP_FLOWER_PRESENT_REQ;
                case 0x8407: return TGRP_FLOWER_PRESENT_RES;
                case 0x8408: return TGRP_FLOWER_PRESENT_NOTIFY;
                // 0x8409 to 0x85FF have no case. From here several codes are single notifications,
                // such as 0x8605 and 0x8606, rather than REQ/RES/NOTIFY runs.
                case 0x8600: return TGRP_MEDIA_INFO_REQ;
                case 0x8601: return TGRP_MEDIA_INFO_RES;
                case 0x8602: return TGRP_MEDIA_INFO_NOTIFY;
                case 0x8603: return TGRP_SPEAK_LIST_REQ;
                case 0x8604: return TGRP_SPEAK_LIST_RES;
                case 0x8605: return TGRP_SPEAK_LIST_CHG_NOTIFY;
                case 0x8606: return TGRP_PUNISH_BAN_CHAT_NOTIFY;
                case 0x8607: return TGRP_CARD_LIST_REQ;
                case 0x8608: return TGRP_CARD_LIST_RES;
                case 0x8609: return TGRP_CARD_LIST_NOTIFY;
                // This pair starts at 0x8701, so 0x8700 and 0x860A to 0x86FF return null.
                case 0x8701: return TGRP_SET_RECEIVE_MEDIA_REQ;
                case 0x8702: return TGRP_SET_RECEIVE_MEDIA_RES;
                // Every value not listed above lands here, including negative numbers and values
                // above 0x8702. Callers must check for null before using the result.
                default: return null;
            }
        }
    }
}
