package com.quavivik.pb;
import com.google.protobuf.Internal;

public final class PacketCmd {
  /**
   * Command numbers for group messages, mostly as request, response and notify sets. A full set
   * takes three numbers in that order, for example 0x44, 0x45 and 0x46. Some commands have no
   * notify (the AT message and list commands), and some have only a notify. Numbers already used
   * on the wire must keep their values.
   */
  public enum TGroupExtend implements com.google.protobuf.Internal.EnumLite {
    ;

    /**
     * Plain int copies of the numbers, so they can be used as switch case labels and compile-time
     * constants. Each must equal the number that forNumber maps to the same name. For example,
     * 0x44 is 68 in decimal and maps to TGROUP_WB_ADD_ELEMENT_REQ.
     */
    public static final int TGROUP_VP_PAUSE_NTF_VALUE = 0x00000072;
    public static final int TGROUP_VP_PAUSE_REQ_VALUE = 0x00000070;
    public static final int TGROUP_VP_PAUSE_RSP_VALUE = 0x00000071;
    public static final int TGROUP_VR_URL_RESULT_NTF_VALUE = 0x0000006e;
    public static final int TGROUP_VS_STATUS_NTF_VALUE = 0x000000dc;
    public static final int TGROUP_WB_ADD_ELEMENT_NTF_VALUE = 0x00000046;
    public static final int TGROUP_WB_ADD_ELEMENT_REQ_VALUE = 0x00000044;
    public static final int TGROUP_WB_ADD_ELEMENT_RSP_VALUE = 0x00000045;
    public static final int TGROUP_WB_DEL_ELEMENT_NTF_VALUE = 0x00000049;
    public static final int TGROUP_WB_DEL_ELEMENT_REQ_VALUE = 0x00000047;
    public static final int TGROUP_WB_DEL_ELEMENT_RSP_VALUE = 0x00000048;
    public static final int TGROUP_WB_ELEMENTIDS_NTF_VALUE = 0x00000043;
    public static final int TGROUP_WB_ELEMENTIDS_REQ_VALUE = 0x00000041;
    public static final int TGROUP_WB_ELEMENTIDS_RSP_VALUE = 0x00000042;
    public static final int TGROUP_WB_START_DEMO_NTF_VALUE = 0x00000040;
    public static final int TGROUP_WB_START_DEMO_REQ_VALUE = 0x0000003e;
    public static final int TGROUP_WB_START_DEMO_RSP_VALUE = 0x0000003f;
    public static final int TGROUP_WIDGET_INFO_REQ_VALUE = 0x0000006c;
    public static final int TGROUP_WIDGET_INFO_RSP_VALUE = 0x0000006d;
    public static final int TGROUP_WIDGET_START_NTF_VALUE = 0x00000068;
    public static final int TGROUP_WIDGET_START_REQ_VALUE = 0x00000066;
    public static final int TGROUP_WIDGET_START_RSP_VALUE = 0x00000067;
    public static final int TGROUP_WIDGET_STOP_NTF_VALUE = 0x0000006b;
    public static final int TGROUP_WIDGET_STOP_REQ_VALUE = 0x00000069;
    public static final int TGROUP_WIDGET_STOP_RSP_VALUE = 0x0000006a;

    private final int value;
    /**
     * Lookup handed to the protobuf runtime. It goes through forNumber, so the runtime and direct
     * callers always resolve a number the same way.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<TGroupExtend>
        internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<TGroupExtend>() {
            public TGroupExtend findValueByNumber(int number) {
              return TGroupExtend.forNumber(number);
            }
    };
    /**
     * The number written on the wire for this constant, fixed when the constant is built.
     */
    public final int getNumber() { return value; }

    /**
     * Kept only as an alias and behaves exactly like forNumber, including returning null.
     */
    @Deprecated
    public static TGroupExtend valueOf(int value) {

            return forNumber(value);

    }

    /**
     * Maps a wire number back to its constant. Numbers with no case return null, not an exception.
     * That covers gaps such as 0x16 to 0x23, 0x4a to 0x54, 0x73 to 0xa9 and 0xc8 to 0xd5, and any
     * negative value. A new command needs a case here as well as a _VALUE constant.
     */
    public static TGroupExtend forNumber(int value) {
      switch (value) {
        case 0x00000001: return TGROUP_MSG_INFO_REQ;
        case 0x00000002: return TGROUP_MSG_INFO_RSP;
        case 0x00000003: return TGROUP_LAST_ONE_MSG_REQ;
        case 0x00000004: return TGROUP_LAST_ONE_MSG_RSP;
        case 0x00000005: return TGROUP_HISTORY_MSGS_REQ;
        case 0x00000006: return TGROUP_HISTORY_MSGS_RSP;
        case 0x00000007: return TGROUP_CALL_FOLLOWER_REQ;
        case 0x00000008: return TGROUP_CALL_FOLLOWER_RSP;

        case 0x00000009: return TGROUP_LIVE_USER_NUM_REQ;
        case 0x0000000a: return TGROUP_LIVE_USER_NUM_RSP;
        case 0x0000000b: return TGROUP_LIVE_USER_NUM_NTF;

        case 0x0000000c: return TGROUP_LIVER_INFO_REQ;
        case 0x0000000d: return TGROUP_LIVER_INFO_RSP;
        case 0x0000000e: return TGROUP_LIVER_INFO_NTF;

        case 0x0000000f: return TGROUP_START_MIC_REQ;
        case 0x00000010: return TGROUP_START_MIC_RSP;
        case 0x00000011: return TGROUP_START_MIC_NTF;

        case 0x00000012: return TGROUP_VIDEO_NTF;

        case 0x00000013: return TGROUP_MV_LIST_REQ;
        case 0x00000014: return TGROUP_MV_LIST_RSP;
        case 0x00000015: return TGROUP_MV_LIST_NTF;
        // 0x25 and 0x26 are not assigned, so they return null even though they sit inside the MV
        // range.
        case 0x00000024: return TGROUP_MV_DEL_OTHER_NTF;
        case 0x00000027: return TGROUP_MV_DEL_ME_NTF;
        case 0x00000028: return TGROUP_MV_ADD_NTF;
        case 0x00000029: return TGROUP_AUTHORIZED_WB_REQ;
        case 0x0000002a: return TGROUP_AUTHORIZED_WB_RSP;
        case 0x0000002b: return TGROUP_AUTHORIZED_WB_NTF;
        case 0x0000002c: return TGROUP_AUTHORIZE_WB_REQ;
        case 0x0000002d: return TGROUP_AUTHORIZE_WB_RSP;
        case 0x0000002e: return TGROUP_AUTHORIZE_WB_NTF;
        case 0x0000002f: return TGROUP_DEAUTHORIZE_WB_REQ;
        case 0x00000030: return TGROUP_DEAUTHORIZE_WB_RSP;
        case 0x00000031: return TGROUP_DEAUTHORIZE_WB_NTF;

        case 0x00000032: return TGROUP_PPT_START_DEMO_REQ;
        case 0x00000033: return TGROUP_PPT_START_DEMO_RSP;
        case 0x00000034: return TGROUP_PPT_START_DEMO_NTF;
        case 0x00000035: return TGROUP_PPT_ELEMENTIDS_REQ;
        case 0x00000036: return TGROUP_PPT_ELEMENTIDS_RSP;
        case 0x00000037: return TGROUP_PPT_ELEMENTIDS_NTF;
        case 0x00000038: return TGROUP_PPT_ADD_ELEMENT_REQ;
        case 0x00000039: return TGROUP_PPT_ADD_ELEMENT_RSP;
        case 0x0000003a: return TGROUP_PPT_ADD_ELEMENT_NTF;
        case 0x0000003b: return TGROUP_PPT_DEL_ELEMENT_REQ;
        case 0x0000003c: return TGROUP_PPT_DEL_ELEMENT_RSP;
        case 0x0000003d: return TGROUP_PPT_DEL_ELEMENT_NTF;
        case 0x0000003e: return TGROUP_WB_START_DEMO_REQ;
        case 0x0000003f: return TGROUP_WB_START_DEMO_RSP;
        case 0x00000040: return TGROUP_WB_START_DEMO_NTF;
        case 0x00000041: return TGROUP_WB_ELEMENTIDS_REQ;
        case 0x00000042: return TGROUP_WB_ELEMENTIDS_RSP;
        case 0x00000043: return TGROUP_WB_ELEMENTIDS_NTF;
        case 0x00000044: return TGROUP_WB_ADD_ELEMENT_REQ;
        case 0x00000045: return TGROUP_WB_ADD_ELEMENT_RSP;
        case 0x00000046: return TGROUP_WB_ADD_ELEMENT_NTF;
        case 0x00000047: return TGROUP_WB_DEL_ELEMENT_REQ;
        case 0x00000048: return TGROUP_WB_DEL_ELEMENT_RSP;
        case 0x00000049: return TGROUP_WB_DEL_ELEMENT_NTF;

        case 0x00000055: return TGROUP_CHAT_MSG_REQ;
        case 0x00000056: return TGROUP_CHAT_MSG_RSP;
        case 0x00000057: return TGROUP_CHAT_MSG_NTF;
        case 0x00000058: return TGROUP_AT_MSG_REQ;
        case 0x00000059: return TGROUP_AT_MSG_RSP;
        // The numbers are hex, so the step from 0x59 to 0x60 skips 0x5a to 0x5f. Those six values
        // are unassigned and return null.
        case 0x00000060: return TGROUP_AT_MEM_LIST_REQ;
        case 0x00000061: return TGROUP_AT_MEM_LIST_RSP;
        case 0x00000062: return TGROUP_USER_LIST_REQ;
        case 0x00000063: return TGROUP_USER_LIST_RSP;
        case 0x00000064: return TGROUP_USER_LIST_CHANGE_NTF;
        case 0x00000065: return TGROUP_USER_STATUS_CHANGE_NTF;

        case 0x00000066: return TGROUP_WIDGET_START_REQ;
        case 0x00000067: return TGROUP_WIDGET_START_RSP;
        case 0x00000068: return TGROUP_WIDGET_START_NTF;
        case 0x00000069: return TGROUP_WIDGET_STOP_REQ;
        case 0x0000006a: return TGROUP_WIDGET_STOP_RSP;
        case 0x0000006b: return TGROUP_WIDGET_STOP_NTF;
        case 0x0000006c: return TGROUP_WIDGET_INFO_REQ;
        case 0x0000006d: return TGROUP_WIDGET_INFO_RSP;

        case 0x0000006e: return TGROUP_VR_URL_RESULT_NTF;
        // 0x6f is skipped between the VR notify and the VP pause set.
        case 0x00000070: return TGROUP_VP_PAUSE_REQ;
        case 0x00000071: return TGROUP_VP_PAUSE_RSP;
        case 0x00000072: return TGROUP_VP_PAUSE_NTF;

        case 0x000000aa: return TGROUP_AC_DEMO_REQ;
        case 0x000000ab: return TGROUP_AC_DEMO_RSP;
        case 0x000000ac: return TGROUP_AC_DEMO_NTF;
        case 0x000000ad: return TGROUP_AC_START_DEMO_REQ;
        case 0x000000ae: return TGROUP_AC_START_DEMO_RSP;
        case 0x000000af: return TGROUP_AC_START_DEMO_NTF;
        case 0x000000b0: return TGROUP_AC_STOP_DEMO_REQ;
        case 0x000000b1: return TGROUP_AC_STOP_DEMO_RSP;
        case 0x000000b2: return TGROUP_AC_STOP_DEMO_NTF;
        case 0x000000b3: return TGROUP_AC_SEND_QUESTION_REQ;
        case 0x000000b4: return TGROUP_AC_SEND_QUESTION_RSP;
        case 0x000000b5: return TGROUP_AC_SEND_QUESTION_NTF;
        case 0x000000b6: return TGROUP_AC_COMMIT_ANSWER_REQ;
        case 0x000000b7: return TGROUP_AC_COMMIT_ANSWER_RSP;
        case 0x000000b8: return TGROUP_AC_COMMIT_ANSWER_NTF;
        case 0x000000b9: return TGROUP_AC_PUBLISH_ANSWER_REQ;
        case 0x000000ba: return TGROUP_AC_PUBLISH_ANSWER_RSP;
        case 0x000000bb: return TGROUP_AC_PUBLISH_ANSWER_NTF;

        // 0xbc to 0xbf fall between the AC set and the mute set and have no case.
        case 0x000000c0: return TGROUP_SET_MUTE_REQ;
        case 0x000000c1: return TGROUP_SET_MUTE_RSP;
        case 0x000000c2: return TGROUP_SET_MUTE_NTF;
        case 0x000000c3: return TGROUP_REMIND_SET_MUTE_NTF;
        case 0x000000c4: return TGROUP_REMIND_SET_CHAT_NTF;

        case 0x000000c5: return TGROUP_VOICE_MSG_HEAR_SYN_REQ;
        case 0x000000c6: return TGROUP_VOICE_MSG_HEAR_SYN_RSP;
        case 0x000000c7: return TGROUP_VOICE_MSG_HEAR_SYN_NTF;

        case 0x000000d6: return TGROUP_TEMP_PAUSE_REQ;
        case 0x000000d7: return TGROUP_TEMP_PAUSE_RSP;
        case 0x000000d8: return TGROUP_TEMP_PAUSE_NTF;
        case 0x000000d9: return TGROUP_TEMP_CONTINUE_REQ;
        case 0x000000da: return TGROUP_TEMP_CONTINUE_RSP;
        case 0x000000db: return TGROUP_TEMP_CONTINUE_NTF;
        case 0x000000dc: return TGROUP_VS_STATUS_NTF;
        case 0x000000dd: return TGROUP_MV_STATUS_NTF;

        case 0x000000de: return TGROUP_ADD_BLACK_REQ;
        case 0x000000df: return TGROUP_ADD_BLACK_RSP;
        case 0x000000e0: return TGROUP_ADD_BLACK_NTF;
        case 0x000000e1: return TGROUP_DEL_BLACK_REQ;
        case 0x000000e2: return TGROUP_DEL_BLACK_RSP;
        case 0x000000e3: return TGROUP_DEL_BLACK_NTF;

        case 0x000000e4: return TGROUP_MUTE_LIST_REQ;
        case 0x000000e5: return TGROUP_MUTE_LIST_RSP;
        case 0x000000e6: return TGROUP_MUTE_LIST_NTF;
        case 0x000000e7: return TGROUP_ADD_MUTE_REQ;
        case 0x000000e8: return TGROUP_ADD_MUTE_RSP;
        case 0x000000e9: return TGROUP_ADD_MUTE_NTF;
        case 0x000000ea: return TGROUP_DEL_MUTE_REQ;
        case 0x000000eb: return TGROUP_DEL_MUTE_RSP;
        case 0x000000ec: return TGROUP_DEL_MUTE_NTF;

        case 0x000000ed: return TGROUP_INVITE_RESULT_NTF;
        case 0x000000ee: return TGROUP_RECEIVE_GIFT_NTF;

        // Callers must check for null before using the result, for example when a peer sends a
        // command number this build does not know.
        default: return null;
      }
    }

    /**
     * Gives the protobuf runtime the same lookup as internalValueMap.
     */
    public static Internal.EnumLiteMap<TGroupExtend> internalGetValueMap() {
      return internalValueMap;
    }

    /**
     * Each constant stores its wire number once here, and getNumber returns it unchanged.
     */
    TGroupExtend(int value) {
      this.value = value;
    }
  }

}
