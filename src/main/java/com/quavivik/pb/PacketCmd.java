package com.quavivik.pb;

/**
 * Holder for the command-number enums of the packet protocol. Each nested enum is its own number
 * space, so the same number names different commands in different enums. For example, 184 is
 * ROOM_UPDATE_USER_AVATAR_NOTIFY in Room but TGROUP_AC_COMMIT_ANSWER_NTF in TGroupExtend. The
 * number 3 appears in LegalityExtend, MiscExtend and TGroupExtend. A raw number can only be
 * decoded once the caller knows which enum it belongs to.
 */
public final class PacketCmd {

  /**
   * Private, so the holder is never instantiated; it only carries the nested enums and the static
   * registration hook.
   */
  private PacketCmd() {
  }

  /**
   * This file declares no extensions, so the method leaves the registry untouched and calling it
   * has no effect.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Command numbers for the sensitive-word check. Valid numbers are 1, 2 and 3, one each for
   * request, response and notification. Every other number, including 0, has no constant.
   */
  public enum LegalityExtend
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     ***LEGALITY***
     </pre>
     *
     * <code>LEGALITY_SENSITIVE_WORDS_CHECK_REQ = 1;</code>
     */
    LEGALITY_SENSITIVE_WORDS_CHECK_REQ(1),
    /**
     * <code>LEGALITY_SENSITIVE_WORDS_CHECK_RSP = 2;</code>
     */
    LEGALITY_SENSITIVE_WORDS_CHECK_RSP(2),
    /**
     * <code>LEGALITY_SENSITIVE_WORDS_CHECK_NTF = 3;</code>
     */
    LEGALITY_SENSITIVE_WORDS_CHECK_NTF(3),
    /**
     * Ends the constant list; the semicolon is required because fields and methods follow. Each
     * number is written out three times: in the constructor argument, in the _VALUE field and in
     * the forNumber case. Nothing checks them against each other, so all three must be changed
     * together. The _VALUE fields are compile-time constants, so they can serve as case labels in
     * a switch on a raw int.
     */
    ;

    /**
     * <pre>
     ***LEGALITY***
     </pre>
     *
     * <code>LEGALITY_SENSITIVE_WORDS_CHECK_REQ = 1;</code>
     */
    public static final int LEGALITY_SENSITIVE_WORDS_CHECK_REQ_VALUE = 1;
    /**
     * <code>LEGALITY_SENSITIVE_WORDS_CHECK_RSP = 2;</code>
     */
    public static final int LEGALITY_SENSITIVE_WORDS_CHECK_RSP_VALUE = 2;
    /**
     * <code>LEGALITY_SENSITIVE_WORDS_CHECK_NTF = 3;</code>
     */
    public static final int LEGALITY_SENSITIVE_WORDS_CHECK_NTF_VALUE = 3;

    /**
     * Returns the number sent on the wire, not ordinal(). Reordering or inserting constants
     * changes ordinal() but leaves this value unchanged, so only this number should be stored or
     * transmitted.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static LegalityExtend valueOf(int value) {
      // Kept for older callers and behaves exactly like forNumber, including the null result. It
      // is separate from the built-in valueOf(String), which looks up by constant name and throws
      // on an unknown name.
      return forNumber(value);
    }

    /**
     * Maps a wire number back to its constant. Any number not listed returns null instead of
     * throwing, so callers must check the result. Here forNumber(4), forNumber(0) and
     * forNumber(-1) all yield null.
     */
    public static LegalityExtend forNumber(int value) {
      switch (value) {
        case 1: return LEGALITY_SENSITIVE_WORDS_CHECK_REQ;
        case 2: return LEGALITY_SENSITIVE_WORDS_CHECK_RSP;
        case 3: return LEGALITY_SENSITIVE_WORDS_CHECK_NTF;
        // Catches every unlisted number, negatives and values above 3 included, without an
        // exception.
        default: return null;
      }
    }

    /**
     * The lookup the protobuf lite runtime uses when it reads an enum field of this type. It
     * answers exactly as forNumber does, so an unknown number comes back as null.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<LegalityExtend>
        internalGetValueMap() {
      // Returns the same shared instance on every call.
      return internalValueMap;
    }
    /**
     * Created once when the enum class initializes and shared by all callers. It keeps no state of
     * its own, so concurrent lookups do not interfere.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        LegalityExtend> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<LegalityExtend>() {
            @Override
            public LegalityExtend findValueByNumber(int number) {
              // Delegating here keeps the runtime lookup and forNumber from drifting apart; a new
              // constant only needs a new case in forNumber.
              return LegalityExtend.forNumber(number);
            }
          };

    /**
     * The wire number given to the constructor. It is final, so a constant's number is fixed once
     * the class has initialized.
     */
    private final int value;

    /**
     * Constants are created only through this constructor, one per declared command.
     */
    private LegalityExtend(int value) {
      this.value = value;
    }
  }

  /**
   * Command numbers for the misc group. Valid numbers are 3 to 6 only, so 0, 1 and 2 have no
   * constant here even though LegalityExtend and TGroupExtend use 1 and 2.
   */
  public enum MiscExtend
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     ***Misc***
     </pre>
     *
     * <code>MISC_ANDROID_ACTIVE_LOGON_REQ = 3;</code>
     */
    MISC_ANDROID_ACTIVE_LOGON_REQ(3),
    /**
     * <code>MISC_ANDROID_ACTIVE_LOGON_RSP = 4;</code>
     */
    MISC_ANDROID_ACTIVE_LOGON_RSP(4),
    /**
     * <code>MISC_EVALUATE_TIME_THRESHOLD_REQ = 5;</code>
     */
    MISC_EVALUATE_TIME_THRESHOLD_REQ(5),
    /**
     * <code>MISC_EVALUATE_TIME_THRESHOLD_RSP = 6;</code>
     */
    MISC_EVALUATE_TIME_THRESHOLD_RSP(6),
    /**
     * Ends the constant list. As in LegalityExtend, the constructor argument, the _VALUE field and
     * the forNumber case must carry the same number for each command.
     */
    ;

    /**
     * <pre>
     ***Misc***
     </pre>
     *
     * <code>MISC_ANDROID_ACTIVE_LOGON_REQ = 3;</code>
     */
    public static final int MISC_ANDROID_ACTIVE_LOGON_REQ_VALUE = 3;
    /**
     * <code>MISC_ANDROID_ACTIVE_LOGON_RSP = 4;</code>
     */
    public static final int MISC_ANDROID_ACTIVE_LOGON_RSP_VALUE = 4;
    /**
     * <code>MISC_EVALUATE_TIME_THRESHOLD_REQ = 5;</code>
     */
    public static final int MISC_EVALUATE_TIME_THRESHOLD_REQ_VALUE = 5;
    /**
     * <code>MISC_EVALUATE_TIME_THRESHOLD_RSP = 6;</code>
     */
    public static final int MISC_EVALUATE_TIME_THRESHOLD_RSP_VALUE = 6;

    /**
     * Wire number of the constant, 3 to 6 for this enum, independent of declaration order.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static MiscExtend valueOf(int value) {
      // Same result as forNumber, including null for numbers outside 3 to 6.
      return forNumber(value);
    }

    /**
     * The numbers start at 3, so forNumber(1) and forNumber(2) return null here even though those
     * numbers are valid in LegalityExtend.
     */
    public static MiscExtend forNumber(int value) {
      switch (value) {
        case 3: return MISC_ANDROID_ACTIVE_LOGON_REQ;
        case 4: return MISC_ANDROID_ACTIVE_LOGON_RSP;
        case 5: return MISC_EVALUATE_TIME_THRESHOLD_REQ;
        case 6: return MISC_EVALUATE_TIME_THRESHOLD_RSP;
        // Reached for 0, 1, 2, 7 and above, and any negative number.
        default: return null;
      }
    }

    /**
     * Runtime lookup for enum fields of this type; unknown numbers map to null as in forNumber.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<MiscExtend>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * One shared, stateless instance built at class initialization.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        MiscExtend> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<MiscExtend>() {
            @Override
            public MiscExtend findValueByNumber(int number) {
              return MiscExtend.forNumber(number);
            }
          };

    /**
     * Fixed per constant at construction and never reassigned.
     */
    private final int value;

    /**
     * Each constant passes its own wire number; two constants given the same number would make
     * forNumber unable to return both.
     */
    private MiscExtend(int value) {
      this.value = value;
    }
  }

  /**
   * Only two numbers, 184 and 185, and both are notifications. They overlap TGroupExtend, where
   * 184 is TGROUP_AC_COMMIT_ANSWER_NTF and 185 is TGROUP_AC_PUBLISH_ANSWER_REQ. A handler must
   * choose Room or TGroupExtend from context before decoding, because the number alone matches
   * both.
   */
  public enum Room
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>ROOM_UPDATE_USER_AVATAR_NOTIFY = 184;</code>
     */
    ROOM_UPDATE_USER_AVATAR_NOTIFY(184),
    /**
     * <code>ROOM_EVALUATE_CLASS_NOTIFY = 185;</code>
     */
    ROOM_EVALUATE_CLASS_NOTIFY(185),
    /**
     * Ends the constant list. The numbers 184 and 185 must match
     * ROOM_UPDATE_USER_AVATAR_NOTIFY_VALUE and ROOM_EVALUATE_CLASS_NOTIFY_VALUE below and the
     * cases in forNumber.
     */
    ;

    /**
     * <code>ROOM_UPDATE_USER_AVATAR_NOTIFY = 184;</code>
     */
    public static final int ROOM_UPDATE_USER_AVATAR_NOTIFY_VALUE = 184;
    /**
     * <code>ROOM_EVALUATE_CLASS_NOTIFY = 185;</code>
     */
    public static final int ROOM_EVALUATE_CLASS_NOTIFY_VALUE = 185;

    /**
     * Wire number of the constant, 184 or 185, independent of declaration order.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Room valueOf(int value) {
      // Same result as forNumber, including null for any number other than 184 and 185.
      return forNumber(value);
    }

    /**
     * Returns null for every number except 184 and 185. forNumber(186) is null even though
     * TGroupExtend defines 186.
     */
    public static Room forNumber(int value) {
      switch (value) {
        case 184: return ROOM_UPDATE_USER_AVATAR_NOTIFY;
        case 185: return ROOM_EVALUATE_CLASS_NOTIFY;
        // Also covers 0 and the low numbers used by the other enums, which all yield null here.
        default: return null;
      }
    }

    /**
     * Runtime lookup for enum fields of this type; it gives the same answers as forNumber.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<Room>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * One shared, stateless instance built at class initialization.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        Room> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<Room>() {
            @Override
            public Room findValueByNumber(int number) {
              return Room.forNumber(number);
            }
          };

    /**
     * Fixed per constant at construction and never reassigned.
     */
    private final int value;

    /**
     * Each constant passes its own wire number; a duplicate would leave one of them unreachable
     * through forNumber.
     */
    private Room(int value) {
      this.value = value;
    }
  }

  /**
   * Command numbers for group traffic, mostly in runs of request, response and notification. Some
   * commands have no notification, such as TGROUP_AT_MSG, and some are notification only, such as
   * TGROUP_VIDEO_NTF. The numbers are not contiguous. These have no constant: 22 to 35, 37, 38, 74
   * to 84, 90 to 95, 111, 115 to 169, 188 to 191 and 200 to 213. A new command needs a number not
   * used here; reusing one would change what existing senders and receivers mean by it.
   */
  public enum TGroupExtend
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     ***消息同步
     </pre>
     *
     * <code>TGROUP_MSG_INFO_REQ = 1;</code>
     */
    TGROUP_MSG_INFO_REQ(1),
    /**
     * <code>TGROUP_MSG_INFO_RSP = 2;</code>
     */
    TGROUP_MSG_INFO_RSP(2),
    /**
     * <code>TGROUP_LAST_ONE_MSG_REQ = 3;</code>
     */
    TGROUP_LAST_ONE_MSG_REQ(3),
    /**
     * <code>TGROUP_LAST_ONE_MSG_RSP = 4;</code>
     */
    TGROUP_LAST_ONE_MSG_RSP(4),
    /**
     * <code>TGROUP_HISTORY_MSGS_REQ = 5;</code>
     */
    TGROUP_HISTORY_MSGS_REQ(5),
    /**
     * <code>TGROUP_HISTORY_MSGS_RSP = 6;</code>
     */
    TGROUP_HISTORY_MSGS_RSP(6),
    /**
     * <code>TGROUP_CALL_FOLLOWER_REQ = 7;</code>
     */
    TGROUP_CALL_FOLLOWER_REQ(7),
    /**
     * <code>TGROUP_CALL_FOLLOWER_RSP = 8;</code>
     */
    TGROUP_CALL_FOLLOWER_RSP(8),
    /**
     * <pre>
     ***直播间信息同步
     </pre>
     *
     * <code>TGROUP_LIVE_USER_NUM_REQ = 9;</code>
     */
    TGROUP_LIVE_USER_NUM_REQ(9),
    /**
     * <code>TGROUP_LIVE_USER_NUM_RSP = 10;</code>
     */
    TGROUP_LIVE_USER_NUM_RSP(10),
    /**
     * <code>TGROUP_LIVE_USER_NUM_NTF = 11;</code>
     */
    TGROUP_LIVE_USER_NUM_NTF(11),
    /**
     * <code>TGROUP_LIVER_INFO_REQ = 12;</code>
     */
    TGROUP_LIVER_INFO_REQ(12),
    /**
     * <code>TGROUP_LIVER_INFO_RSP = 13;</code>
     */
    TGROUP_LIVER_INFO_RSP(13),
    /**
     * <code>TGROUP_LIVER_INFO_NTF = 14;</code>
     */
    TGROUP_LIVER_INFO_NTF(14),
    /**
     * <pre>
     ***上麦/下麦
     </pre>
     *
     * <code>TGROUP_START_MIC_REQ = 15;</code>
     */
    TGROUP_START_MIC_REQ(15),
    /**
     * <code>TGROUP_START_MIC_RSP = 16;</code>
     */
    TGROUP_START_MIC_RSP(16),
    /**
     * <code>TGROUP_START_MIC_NTF = 17;</code>
     */
    TGROUP_START_MIC_NTF(17),
    /**
     * <code>TGROUP_VIDEO_NTF = 18;</code>
     */
    TGROUP_VIDEO_NTF(18),
    /**
     * <pre>
     ***Multi connection lookout
     </pre>
     *
     * <code>TGROUP_MV_LIST_REQ = 19;</code>
     */
    TGROUP_MV_LIST_REQ(19),
    /**
     * <code>TGROUP_MV_LIST_RSP = 20;</code>
     */
    TGROUP_MV_LIST_RSP(20),
    /**
     * <code>TGROUP_MV_LIST_NTF = 21;</code>
     */
    TGROUP_MV_LIST_NTF(21),
    /**
     * <code>TGROUP_MV_DEL_OTHER_NTF = 36;</code>
     */
    TGROUP_MV_DEL_OTHER_NTF(36),
    /**
     * <code>TGROUP_MV_DEL_ME_NTF = 39;</code>
     */
    TGROUP_MV_DEL_ME_NTF(39),
    /**
     * <code>TGROUP_MV_ADD_NTF = 40;</code>
     */
    TGROUP_MV_ADD_NTF(40),
    /**
     * <pre>
     ***Whiteboard check
     </pre>
     *
     * <code>TGROUP_AUTHORIZED_WB_REQ = 41;</code>
     */
    TGROUP_AUTHORIZED_WB_REQ(41),
    /**
     * <code>TGROUP_AUTHORIZED_WB_RSP = 42;</code>
     */
    TGROUP_AUTHORIZED_WB_RSP(42),
    /**
     * <code>TGROUP_AUTHORIZED_WB_NTF = 43;</code>
     */
    TGROUP_AUTHORIZED_WB_NTF(43),
    /**
     * <code>TGROUP_AUTHORIZE_WB_REQ = 44;</code>
     */
    TGROUP_AUTHORIZE_WB_REQ(44),
    /**
     * <code>TGROUP_AUTHORIZE_WB_RSP = 45;</code>
     */
    TGROUP_AUTHORIZE_WB_RSP(45),
    /**
     * <code>TGROUP_AUTHORIZE_WB_NTF = 46;</code>
     */
    TGROUP_AUTHORIZE_WB_NTF(46),
    /**
     * <code>TGROUP_DEAUTHORIZE_WB_REQ = 47;</code>
     */
    TGROUP_DEAUTHORIZE_WB_REQ(47),
    /**
     * <code>TGROUP_DEAUTHORIZE_WB_RSP = 48;</code>
     */
    TGROUP_DEAUTHORIZE_WB_RSP(48),
    /**
     * <code>TGROUP_DEAUTHORIZE_WB_NTF = 49;</code>
     */
    TGROUP_DEAUTHORIZE_WB_NTF(49),
    /**
     * <pre>
     ***PPT demo
     </pre>
     *
     * <code>TGROUP_PPT_START_DEMO_REQ = 50;</code>
     */
    TGROUP_PPT_START_DEMO_REQ(50),
    /**
     * <code>TGROUP_PPT_START_DEMO_RSP = 51;</code>
     */
    TGROUP_PPT_START_DEMO_RSP(51),
    /**
     * <code>TGROUP_PPT_START_DEMO_NTF = 52;</code>
     */
    TGROUP_PPT_START_DEMO_NTF(52),
    /**
     * <code>TGROUP_PPT_ELEMENTIDS_REQ = 53;</code>
     */
    TGROUP_PPT_ELEMENTIDS_REQ(53),
    /**
     * <code>TGROUP_PPT_ELEMENTIDS_RSP = 54;</code>
     */
    TGROUP_PPT_ELEMENTIDS_RSP(54),
    /**
     * <code>TGROUP_PPT_ELEMENTIDS_NTF = 55;</code>
     */
    TGROUP_PPT_ELEMENTIDS_NTF(55),
    /**
     * <code>TGROUP_PPT_ADD_ELEMENT_REQ = 56;</code>
     */
    TGROUP_PPT_ADD_ELEMENT_REQ(56),
    /**
     * <code>TGROUP_PPT_ADD_ELEMENT_RSP = 57;</code>
     */
    TGROUP_PPT_ADD_ELEMENT_RSP(57),
    /**
     * <code>TGROUP_PPT_ADD_ELEMENT_NTF = 58;</code>
     */
    TGROUP_PPT_ADD_ELEMENT_NTF(58),
    /**
     * <code>TGROUP_PPT_DEL_ELEMENT_REQ = 59;</code>
     */
    TGROUP_PPT_DEL_ELEMENT_REQ(59),
    /**
     * <code>TGROUP_PPT_DEL_ELEMENT_RSP = 60;</code>
     */
    TGROUP_PPT_DEL_ELEMENT_RSP(60),
    /**
     * <code>TGROUP_PPT_DEL_ELEMENT_NTF = 61;</code>
     */
    TGROUP_PPT_DEL_ELEMENT_NTF(61),
    /**
     * <pre>
     ***WB demo
     </pre>
     *
     * <code>TGROUP_WB_START_DEMO_REQ = 62;</code>
     */
    TGROUP_WB_START_DEMO_REQ(62),
    /**
     * <code>TGROUP_WB_START_DEMO_RSP = 63;</code>
     */
    TGROUP_WB_START_DEMO_RSP(63),
    /**
     * <code>TGROUP_WB_START_DEMO_NTF = 64;</code>
     */
    TGROUP_WB_START_DEMO_NTF(64),
    /**
     * <code>TGROUP_WB_ELEMENTIDS_REQ = 65;</code>
     */
    TGROUP_WB_ELEMENTIDS_REQ(65),
    /**
     * <code>TGROUP_WB_ELEMENTIDS_RSP = 66;</code>
     */
    TGROUP_WB_ELEMENTIDS_RSP(66),
    /**
     * <code>TGROUP_WB_ELEMENTIDS_NTF = 67;</code>
     */
    TGROUP_WB_ELEMENTIDS_NTF(67),
    /**
     * <code>TGROUP_WB_ADD_ELEMENT_REQ = 68;</code>
     */
    TGROUP_WB_ADD_ELEMENT_REQ(68),
    /**
     * <code>TGROUP_WB_ADD_ELEMENT_RSP = 69;</code>
     */
    TGROUP_WB_ADD_ELEMENT_RSP(69),
    /**
     * <code>TGROUP_WB_ADD_ELEMENT_NTF = 70;</code>
     */
    TGROUP_WB_ADD_ELEMENT_NTF(70),
    /**
     * <code>TGROUP_WB_DEL_ELEMENT_REQ = 71;</code>
     */
    TGROUP_WB_DEL_ELEMENT_REQ(71),
    /**
     * <code>TGROUP_WB_DEL_ELEMENT_RSP = 72;</code>
     */
    TGROUP_WB_DEL_ELEMENT_RSP(72),
    /**
     * <code>TGROUP_WB_DEL_ELEMENT_NTF = 73;</code>
     */
    TGROUP_WB_DEL_ELEMENT_NTF(73),
    /**
     * <pre>
     ***文字ID微聊
     </pre>
     *
     * <code>TGROUP_CHAT_MSG_REQ = 85;</code>
     */
    TGROUP_CHAT_MSG_REQ(85),
    /**
     * <code>TGROUP_CHAT_MSG_RSP = 86;</code>
     */
    TGROUP_CHAT_MSG_RSP(86),
    /**
     * <code>TGROUP_CHAT_MSG_NTF = 87;</code>
     */
    TGROUP_CHAT_MSG_NTF(87),
    /**
     * <code>TGROUP_AT_MSG_REQ = 88;</code>
     */
    TGROUP_AT_MSG_REQ(88),
    /**
     * <code>TGROUP_AT_MSG_RSP = 89;</code>
     */
    TGROUP_AT_MSG_RSP(89),
    /**
     * <pre>
     ***Online users
     </pre>
     *
     * <code>TGROUP_AT_MEM_LIST_REQ = 96;</code>
     */
    TGROUP_AT_MEM_LIST_REQ(96),
    /**
     * <code>TGROUP_AT_MEM_LIST_RSP = 97;</code>
     */
    TGROUP_AT_MEM_LIST_RSP(97),
    /**
     * <code>TGROUP_USER_LIST_REQ = 98;</code>
     */
    TGROUP_USER_LIST_REQ(98),
    /**
     * <code>TGROUP_USER_LIST_RSP = 99;</code>
     */
    TGROUP_USER_LIST_RSP(99),
    /**
     * <code>TGROUP_USER_LIST_CHANGE_NTF = 100;</code>
     */
    TGROUP_USER_LIST_CHANGE_NTF(100),
    /**
     * <code>TGROUP_USER_STATUS_CHANGE_NTF = 101;</code>
     */
    TGROUP_USER_STATUS_CHANGE_NTF(101),
    /**
     * <pre>
     ***同视频微件***
     </pre>
     *
     * <code>TGROUP_WIDGET_START_REQ = 102;</code>
     */
    TGROUP_WIDGET_START_REQ(102),
    /**
     * <code>TGROUP_WIDGET_START_RSP = 103;</code>
     */
    TGROUP_WIDGET_START_RSP(103),
    /**
     * <code>TGROUP_WIDGET_START_NTF = 104;</code>
     */
    TGROUP_WIDGET_START_NTF(104),
    /**
     * <code>TGROUP_WIDGET_STOP_REQ = 105;</code>
     */
    TGROUP_WIDGET_STOP_REQ(105),
    /**
     * <code>TGROUP_WIDGET_STOP_RSP = 106;</code>
     */
    TGROUP_WIDGET_STOP_RSP(106),
    /**
     * <code>TGROUP_WIDGET_STOP_NTF = 107;</code>
     */
    TGROUP_WIDGET_STOP_NTF(107),
    /**
     * <code>TGROUP_WIDGET_INFO_REQ = 108;</code>
     */
    TGROUP_WIDGET_INFO_REQ(108),
    /**
     * <code>TGROUP_WIDGET_INFO_RSP = 109;</code>
     */
    TGROUP_WIDGET_INFO_RSP(109),
    /**
     * <code>TGROUP_VR_URL_RESULT_NTF = 110;</code>
     */
    TGROUP_VR_URL_RESULT_NTF(110),
    /**
     * <code>TGROUP_VP_PAUSE_REQ = 112;</code>
     */
    TGROUP_VP_PAUSE_REQ(112),
    /**
     * <code>TGROUP_VP_PAUSE_RSP = 113;</code>
     */
    TGROUP_VP_PAUSE_RSP(113),
    /**
     * <code>TGROUP_VP_PAUSE_NTF = 114;</code>
     */
    TGROUP_VP_PAUSE_NTF(114),
    /**
     * <pre>
     ***互动问答***
     </pre>
     *
     * <code>TGROUP_AC_DEMO_REQ = 170;</code>
     */
    TGROUP_AC_DEMO_REQ(170),
    /**
     * <code>TGROUP_AC_DEMO_RSP = 171;</code>
     */
    TGROUP_AC_DEMO_RSP(171),
    /**
     * <code>TGROUP_AC_DEMO_NTF = 172;</code>
     */
    TGROUP_AC_DEMO_NTF(172),
    /**
     * <code>TGROUP_AC_START_DEMO_REQ = 173;</code>
     */
    TGROUP_AC_START_DEMO_REQ(173),
    /**
     * <code>TGROUP_AC_START_DEMO_RSP = 174;</code>
     */
    TGROUP_AC_START_DEMO_RSP(174),
    /**
     * <code>TGROUP_AC_START_DEMO_NTF = 175;</code>
     */
    TGROUP_AC_START_DEMO_NTF(175),
    /**
     * <code>TGROUP_AC_STOP_DEMO_REQ = 176;</code>
     */
    TGROUP_AC_STOP_DEMO_REQ(176),
    /**
     * <code>TGROUP_AC_STOP_DEMO_RSP = 177;</code>
     */
    TGROUP_AC_STOP_DEMO_RSP(177),
    /**
     * <code>TGROUP_AC_STOP_DEMO_NTF = 178;</code>
     */
    TGROUP_AC_STOP_DEMO_NTF(178),
    /**
     * <code>TGROUP_AC_SEND_QUESTION_REQ = 179;</code>
     */
    TGROUP_AC_SEND_QUESTION_REQ(179),
    /**
     * <code>TGROUP_AC_SEND_QUESTION_RSP = 180;</code>
     */
    TGROUP_AC_SEND_QUESTION_RSP(180),
    /**
     * <code>TGROUP_AC_SEND_QUESTION_NTF = 181;</code>
     */
    TGROUP_AC_SEND_QUESTION_NTF(181),
    /**
     * <code>TGROUP_AC_COMMIT_ANSWER_REQ = 182;</code>
     */
    TGROUP_AC_COMMIT_ANSWER_REQ(182),
    /**
     * <code>TGROUP_AC_COMMIT_ANSWER_RSP = 183;</code>
     */
    TGROUP_AC_COMMIT_ANSWER_RSP(183),
    /**
     * <code>TGROUP_AC_COMMIT_ANSWER_NTF = 184;</code>
     */
    TGROUP_AC_COMMIT_ANSWER_NTF(184),
    /**
     * <code>TGROUP_AC_PUBLISH_ANSWER_REQ = 185;</code>
     */
    TGROUP_AC_PUBLISH_ANSWER_REQ(185),
    /**
     * <code>TGROUP_AC_PUBLISH_ANSWER_RSP = 186;</code>
     */
    TGROUP_AC_PUBLISH_ANSWER_RSP(186),
    /**
     * <code>TGROUP_AC_PUBLISH_ANSWER_NTF = 187;</code>
     */
    TGROUP_AC_PUBLISH_ANSWER_NTF(187),
    /**
     * <pre>
     ***禁言相关***
     </pre>
     *
     * <code>TGROUP_SET_MUTE_REQ = 192;</code>
     */
    TGROUP_SET_MUTE_REQ(192),
    /**
     * <code>TGROUP_SET_MUTE_RSP = 193;</code>
     */
    TGROUP_SET_MUTE_RSP(193),
    /**
     * <code>TGROUP_SET_MUTE_NTF = 194;</code>
     */
    TGROUP_SET_MUTE_NTF(194),
    /**
     * <code>TGROUP_REMIND_SET_MUTE_NTF = 195;</code>
     */
    TGROUP_REMIND_SET_MUTE_NTF(195),
    /**
     * <code>TGROUP_REMIND_SET_CHAT_NTF = 196;</code>
     */
    TGROUP_REMIND_SET_CHAT_NTF(196),
    /**
     * <code>TGROUP_VOICE_MSG_HEAR_SYN_REQ = 197;</code>
     */
    TGROUP_VOICE_MSG_HEAR_SYN_REQ(197),
    /**
     * <code>TGROUP_VOICE_MSG_HEAR_SYN_RSP = 198;</code>
     */
    TGROUP_VOICE_MSG_HEAR_SYN_RSP(198),
    /**
     * <code>TGROUP_VOICE_MSG_HEAR_SYN_NTF = 199;</code>
     */
    TGROUP_VOICE_MSG_HEAR_SYN_NTF(199),
    /**
     * <pre>
     ***暂停相关
     </pre>
     *
     * <code>TGROUP_TEMP_PAUSE_REQ = 214;</code>
     */
    TGROUP_TEMP_PAUSE_REQ(214),
    /**
     * <code>TGROUP_TEMP_PAUSE_RSP = 215;</code>
     */
    TGROUP_TEMP_PAUSE_RSP(215),
    /**
     * <code>TGROUP_TEMP_PAUSE_NTF = 216;</code>
     */
    TGROUP_TEMP_PAUSE_NTF(216),
    /**
     * <code>TGROUP_TEMP_CONTINUE_REQ = 217;</code>
     */
    TGROUP_TEMP_CONTINUE_REQ(217),
    /**
     * <code>TGROUP_TEMP_CONTINUE_RSP = 218;</code>
     */
    TGROUP_TEMP_CONTINUE_RSP(218),
    /**
     * <code>TGROUP_TEMP_CONTINUE_NTF = 219;</code>
     */
    TGROUP_TEMP_CONTINUE_NTF(219),
    /**
     * <code>TGROUP_VS_STATUS_NTF = 220;</code>
     */
    TGROUP_VS_STATUS_NTF(220),
    /**
     * <code>TGROUP_MV_STATUS_NTF = 221;</code>
     */
    TGROUP_MV_STATUS_NTF(221),
    /**
     * <pre>
     ***黑名单
     </pre>
     *
     * <code>TGROUP_ADD_BLACK_REQ = 222;</code>
     */
    TGROUP_ADD_BLACK_REQ(222),
    /**
     * <code>TGROUP_ADD_BLACK_RSP = 223;</code>
     */
    TGROUP_ADD_BLACK_RSP(223),
    /**
     * <code>TGROUP_ADD_BLACK_NTF = 224;</code>
     */
    TGROUP_ADD_BLACK_NTF(224),
    /**
     * <code>TGROUP_DEL_BLACK_REQ = 225;</code>
     */
    TGROUP_DEL_BLACK_REQ(225),
    /**
     * <code>TGROUP_DEL_BLACK_RSP = 226;</code>
     */
    TGROUP_DEL_BLACK_RSP(226),
    /**
     * <code>TGROUP_DEL_BLACK_NTF = 227;</code>
     */
    TGROUP_DEL_BLACK_NTF(227),
    /**
     * <code>TGROUP_MUTE_LIST_REQ = 228;</code>
     */
    TGROUP_MUTE_LIST_REQ(228),
    /**
     * <code>TGROUP_MUTE_LIST_RSP = 229;</code>
     */
    TGROUP_MUTE_LIST_RSP(229),
    /**
     * <code>TGROUP_MUTE_LIST_NTF = 230;</code>
     */
    TGROUP_MUTE_LIST_NTF(230),
    /**
     * <code>TGROUP_ADD_MUTE_REQ = 231;</code>
     */
    TGROUP_ADD_MUTE_REQ(231),
    /**
     * <code>TGROUP_ADD_MUTE_RSP = 232;</code>
     */
    TGROUP_ADD_MUTE_RSP(232),
    /**
     * <code>TGROUP_ADD_MUTE_NTF = 233;</code>
     */
    TGROUP_ADD_MUTE_NTF(233),
    /**
     * <code>TGROUP_DEL_MUTE_REQ = 234;</code>
     */
    TGROUP_DEL_MUTE_REQ(234),
    /**
     * <code>TGROUP_DEL_MUTE_RSP = 235;</code>
     */
    TGROUP_DEL_MUTE_RSP(235),
    /**
     * <code>TGROUP_DEL_MUTE_NTF = 236;</code>
     */
    TGROUP_DEL_MUTE_NTF(236),
    /**
     * <code>TGROUP_INVITE_RESULT_NTF = 237;</code>
     */
    TGROUP_INVITE_RESULT_NTF(237),
    /**
     * <pre>
     ***送礼邀请
     </pre>
     *
     * <code>TGROUP_RECEIVE_GIFT_NTF = 238;</code>
     */
    TGROUP_RECEIVE_GIFT_NTF(238),
    /**
     * Ends the constant list. Every number above is repeated in a _VALUE field below, and changing
     * one without the other makes the constant and its int form disagree.
     */
    ;

    /**
     * <pre>
     ***消息同步
     </pre>
     *
     * <code>TGROUP_MSG_INFO_REQ = 1;</code>
     */
    public static final int TGROUP_MSG_INFO_REQ_VALUE = 1;
    /**
     * <code>TGROUP_MSG_INFO_RSP = 2;</code>
     */
    public static final int TGROUP_MSG_INFO_RSP_VALUE = 2;
    /**
     * <code>TGROUP_LAST_ONE_MSG_REQ = 3;</code>
     */
    public static final int TGROUP_LAST_ONE_MSG_REQ_VALUE = 3;
    /**
     * <code>TGROUP_LAST_ONE_MSG_RSP = 4;</code>
     */
    public static final int TGROUP_LAST_ONE_MSG_RSP_VALUE = 4;
    /**
     * <code>TGROUP_HISTORY_MSGS_REQ = 5;</code>
     */
    public static final int TGROUP_HISTORY_MSGS_REQ_VALUE = 5;
    /**
     * <code>TGROUP_HISTORY_MSGS_RSP = 6;</code>
     */
    public static final int TGROUP_HISTORY_MSGS_RSP_VALUE = 6;
    /**
     * <code>TGROUP_CALL_FOLLOWER_REQ = 7;</code>
     */
    public static final int TGROUP_CALL_FOLLOWER_REQ_VALUE = 7;
    /**
     * <code>TGROUP_CALL_FOLLOWER_RSP = 8;</code>
     */
    public static final int TGROUP_CALL_FOLLOWER_RSP_VALUE = 8;
    /**
     * <pre>
     ***直播间信息同步
     </pre>
     *
     * <code>TGROUP_LIVE_USER_NUM_REQ = 9;</code>
     */
    public static final int TGROUP_LIVE_USER_NUM_REQ_VALUE = 9;
    /**
     * <code>TGROUP_LIVE_USER_NUM_RSP = 10;</code>
     */
    public static final int TGROUP_LIVE_USER_NUM_RSP_VALUE = 10;
    /**
     * <code>TGROUP_LIVE_USER_NUM_NTF = 11;</code>
     */
    public static final int TGROUP_LIVE_USER_NUM_NTF_VALUE = 11;
    /**
     * <code>TGROUP_LIVER_INFO_REQ = 12;</code>
     */
    public static final int TGROUP_LIVER_INFO_REQ_VALUE = 12;
    /**
     * <code>TGROUP_LIVER_INFO_RSP = 13;</code>
     */
    public static final int TGROUP_LIVER_INFO_RSP_VALUE = 13;
    /**
     * <code>TGROUP_LIVER_INFO_NTF = 14;</code>
     */
    public static final int TGROUP_LIVER_INFO_NTF_VALUE = 14;
    /**
     * <pre>
     ***上麦/下麦
     </pre>
     *
     * <code>TGROUP_START_MIC_REQ = 15;</code>
     */
    public static final int TGROUP_START_MIC_REQ_VALUE = 15;
    /**
     * <code>TGROUP_START_MIC_RSP = 16;</code>
     */
    public static final int TGROUP_START_MIC_RSP_VALUE = 16;
    /**
     * <code>TGROUP_START_MIC_NTF = 17;</code>
     */
    public static final int TGROUP_START_MIC_NTF_VALUE = 17;
    /**
     * <code>TGROUP_VIDEO_NTF = 18;</code>
     */
    public static final int TGROUP_VIDEO_NTF_VALUE = 18;
    /**
     * <pre>
     ***Multi connection lookout
     </pre>
     *
     * <code>TGROUP_MV_LIST_REQ = 19;</code>
     */
    public static final int TGROUP_MV_LIST_REQ_VALUE = 19;
    /**
     * <code>TGROUP_MV_LIST_RSP = 20;</code>
     */
    public static final int TGROUP_MV_LIST_RSP_VALUE = 20;
    /**
     * <code>TGROUP_MV_LIST_NTF = 21;</code>
     */
    public static final int TGROUP_MV_LIST_NTF_VALUE = 21;
    /**
     * <code>TGROUP_MV_DEL_OTHER_NTF = 36;</code>
     */
    public static final int TGROUP_MV_DEL_OTHER_NTF_VALUE = 36;
    /**
     * <code>TGROUP_MV_DEL_ME_NTF = 39;</code>
     */
    public static final int TGROUP_MV_DEL_ME_NTF_VALUE = 39;
    /**
     * <code>TGROUP_MV_ADD_NTF = 40;</code>
     */
    public static final int TGROUP_MV_ADD_NTF_VALUE = 40;
    /**
     * <pre>
     ***Whiteboard check
     </pre>
     *
     * <code>TGROUP_AUTHORIZED_WB_REQ = 41;</code>
     */
    public static final int TGROUP_AUTHORIZED_WB_REQ_VALUE = 41;
    /**
     * <code>TGROUP_AUTHORIZED_WB_RSP = 42;</code>
     */
    public static final int TGROUP_AUTHORIZED_WB_RSP_VALUE = 42;
    /**
     * <code>TGROUP_AUTHORIZED_WB_NTF = 43;</code>
     */
    public static final int TGROUP_AUTHORIZED_WB_NTF_VALUE = 43;
    /**
     * <code>TGROUP_AUTHORIZE_WB_REQ = 44;</code>
     */
    public static final int TGROUP_AUTHORIZE_WB_REQ_VALUE = 44;
    /**
     * <code>TGROUP_AUTHORIZE_WB_RSP = 45;</code>
     */
    public static final int TGROUP_AUTHORIZE_WB_RSP_VALUE = 45;
    /**
     * <code>TGROUP_AUTHORIZE_WB_NTF = 46;</code>
     */
    public static final int TGROUP_AUTHORIZE_WB_NTF_VALUE = 46;
    /**
     * <code>TGROUP_DEAUTHORIZE_WB_REQ = 47;</code>
     */
    public static final int TGROUP_DEAUTHORIZE_WB_REQ_VALUE = 47;
    /**
     * <code>TGROUP_DEAUTHORIZE_WB_RSP = 48;</code>
     */
    public static final int TGROUP_DEAUTHORIZE_WB_RSP_VALUE = 48;
    /**
     * <code>TGROUP_DEAUTHORIZE_WB_NTF = 49;</code>
     */
    public static final int TGROUP_DEAUTHORIZE_WB_NTF_VALUE = 49;
    /**
     * <pre>
     ***PPT demo
     </pre>
     *
     * <code>TGROUP_PPT_START_DEMO_REQ = 50;</code>
     */
    public static final int TGROUP_PPT_START_DEMO_REQ_VALUE = 50;
    /**
     * <code>TGROUP_PPT_START_DEMO_RSP = 51;</code>
     */
    public static final int TGROUP_PPT_START_DEMO_RSP_VALUE = 51;
    /**
     * <code>TGROUP_PPT_START_DEMO_NTF = 52;</code>
     */
    public static final int TGROUP_PPT_START_DEMO_NTF_VALUE = 52;
    /**
     * <code>TGROUP_PPT_ELEMENTIDS_REQ = 53;</code>
     */
    public static final int TGROUP_PPT_ELEMENTIDS_REQ_VALUE = 53;
    /**
     * <code>TGROUP_PPT_ELEMENTIDS_RSP = 54;</code>
     */
    public static final int TGROUP_PPT_ELEMENTIDS_RSP_VALUE = 54;
    /**
     * <code>TGROUP_PPT_ELEMENTIDS_NTF = 55;</code>
     */
    public static final int TGROUP_PPT_ELEMENTIDS_NTF_VALUE = 55;
    /**
     * <code>TGROUP_PPT_ADD_ELEMENT_REQ = 56;</code>
     */
    public static final int TGROUP_PPT_ADD_ELEMENT_REQ_VALUE = 56;
    /**
     * <code>TGROUP_PPT_ADD_ELEMENT_RSP = 57;</code>
     */
    public static final int TGROUP_PPT_ADD_ELEMENT_RSP_VALUE = 57;
    /**
     * <code>TGROUP_PPT_ADD_ELEMENT_NTF = 58;</code>
     */
    public static final int TGROUP_PPT_ADD_ELEMENT_NTF_VALUE = 58;
    /**
     * <code>TGROUP_PPT_DEL_ELEMENT_REQ = 59;</code>
     */
    public static final int TGROUP_PPT_DEL_ELEMENT_REQ_VALUE = 59;
    /**
     * <code>TGROUP_PPT_DEL_ELEMENT_RSP = 60;</code>
     */
    public static final int TGROUP_PPT_DEL_ELEMENT_RSP_VALUE = 60;
    /**
     * <code>TGROUP_PPT_DEL_ELEMENT_NTF = 61;</code>
     */
    public static final int TGROUP_PPT_DEL_ELEMENT_NTF_VALUE = 61;
    /**
     * <pre>
     ***WB demo
     </pre>
     *
     * <code>TGROUP_WB_START_DEMO_REQ = 62;</code>
     */
    public static final int TGROUP_WB_START_DEMO_REQ_VALUE = 62;
    /**
     * <code>TGROUP_WB_START_DEMO_RSP = 63;</code>
     */
    public static final int TGROUP_WB_START_DEMO_RSP_VALUE = 63;
    /**
     * <code>TGROUP_WB_START_DEMO_NTF = 64;</code>
     */
    public static final int TGROUP_WB_START_DEMO_NTF_VALUE = 64;
    /**
     * <code>TGROUP_WB_ELEMENTIDS_REQ = 65;</code>
     */
    public static final int TGROUP_WB_ELEMENTIDS_REQ_VALUE = 65;
    /**
     * <code>TGROUP_WB_ELEMENTIDS_RSP = 66;</code>
     */
    public static final int TGROUP_WB_ELEMENTIDS_RSP_VALUE = 66;
    /**
     * <code>TGROUP_WB_ELEMENTIDS_NTF = 67;</code>
     */
    public static final int TGROUP_WB_ELEMENTIDS_NTF_VALUE = 67;
    /**
     * <code>TGROUP_WB_ADD_ELEMENT_REQ = 68;</code>
     */
    public static final int TGROUP_WB_ADD_ELEMENT_REQ_VALUE = 68;
    /**
     * <code>TGROUP_WB_ADD_ELEMENT_RSP = 69;</code>
     */
    public static final int TGROUP_WB_ADD_ELEMENT_RSP_VALUE = 69;
    /**
     * <code>TGROUP_WB_ADD_ELEMENT_NTF = 70;</code>
     */
    public static final int TGROUP_WB_ADD_ELEMENT_NTF_VALUE = 70;
    /**
     * <code>TGROUP_WB_DEL_ELEMENT_REQ = 71;</code>
     */
    public static final int TGROUP_WB_DEL_ELEMENT_REQ_VALUE = 71;
    /**
     * <code>TGROUP_WB_DEL_ELEMENT_RSP = 72;</code>
     */
    public static final int TGROUP_WB_DEL_ELEMENT_RSP_VALUE = 72;
    /**
     * <code>TGROUP_WB_DEL_ELEMENT_NTF = 73;</code>
     */
    public static final int TGROUP_WB_DEL_ELEMENT_NTF_VALUE = 73;
    /**
     * <pre>
     ***文字ID微聊
     </pre>
     *
     * <code>TGROUP_CHAT_MSG_REQ = 85;</code>
     */
    public static final int TGROUP_CHAT_MSG_REQ_VALUE = 85;
    /**
     * <code>TGROUP_CHAT_MSG_RSP = 86;</code>
     */
    public static final int TGROUP_CHAT_MSG_RSP_VALUE = 86;
    /**
     * <code>TGROUP_CHAT_MSG_NTF = 87;</code>
     */
    public static final int TGROUP_CHAT_MSG_NTF_VALUE = 87;
    /**
     * <code>TGROUP_AT_MSG_REQ = 88;</code>
     */
    public static final int TGROUP_AT_MSG_REQ_VALUE = 88;
    /**
     * <code>TGROUP_AT_MSG_RSP = 89;</code>
     */
    public static final int TGROUP_AT_MSG_RSP_VALUE = 89;
    /**
     * <pre>
     ***Online users
     </pre>
     *
     * <code>TGROUP_AT_MEM_LIST_REQ = 96;</code>
     */
    public static final int TGROUP_AT_MEM_LIST_REQ_VALUE = 96;
    /**
     * <code>TGROUP_AT_MEM_LIST_RSP = 97;</code>
     */
    public static final int TGROUP_AT_MEM_LIST_RSP_VALUE = 97;
    /**
     * <code>TGROUP_USER_LIST_REQ = 98;</code>
     */
    public static final int TGROUP_USER_LIST_REQ_VALUE = 98;
    /**
     * <code>TGROUP_USER_LIST_RSP = 99;</code>
     */
    public static final int TGROUP_USER_LIST_RSP_VALUE = 99;
    /**
     * <code>TGROUP_USER_LIST_CHANGE_NTF = 100;</code>
     */
    public static final int TGROUP_USER_LIST_CHANGE_NTF_VALUE = 100;
    /**
     * <code>TGROUP_USER_STATUS_CHANGE_NTF = 101;</code>
     */
    public static final int TGROUP_USER_STATUS_CHANGE_NTF_VALUE = 101;
    /**
     * <pre>
     ***同视频微件***
     </pre>
     *
     * <code>TGROUP_WIDGET_START_REQ = 102;</code>
     */
    public static final int TGROUP_WIDGET_START_REQ_VALUE = 102;
    /**
     * <code>TGROUP_WIDGET_START_RSP = 103;</code>
     */
    public static final int TGROUP_WIDGET_START_RSP_VALUE = 103;
    /**
     * <code>TGROUP_WIDGET_START_NTF = 104;</code>
     */
    public static final int TGROUP_WIDGET_START_NTF_VALUE = 104;
    /**
     * <code>TGROUP_WIDGET_STOP_REQ = 105;</code>
     */
    public static final int TGROUP_WIDGET_STOP_REQ_VALUE = 105;
    /**
     * <code>TGROUP_WIDGET_STOP_RSP = 106;</code>
     */
    public static final int TGROUP_WIDGET_STOP_RSP_VALUE = 106;
    /**
     * <code>TGROUP_WIDGET_STOP_NTF = 107;</code>
     */
    public static final int TGROUP_WIDGET_STOP_NTF_VALUE = 107;
    /**
     * <code>TGROUP_WIDGET_INFO_REQ = 108;</code>
     */
    public static final int TGROUP_WIDGET_INFO_REQ_VALUE = 108;
    /**
     * <code>TGROUP_WIDGET_INFO_RSP = 109;</code>
     */
    public static final int TGROUP_WIDGET_INFO_RSP_VALUE = 109;
    /**
     * <code>TGROUP_VR_URL_RESULT_NTF = 110;</code>
     */
    public static final int TGROUP_VR_URL_RESULT_NTF_VALUE = 110;
    /**
     * <code>TGROUP_VP_PAUSE_REQ = 112;</code>
     */
    public static final int TGROUP_VP_PAUSE_REQ_VALUE = 112;
    /**
     * <code>TGROUP_VP_PAUSE_RSP = 113;</code>
     */
    public static final int TGROUP_VP_PAUSE_RSP_VALUE = 113;
    /**
     * <code>TGROUP_VP_PAUSE_NTF = 114;</code>
     */
    public static final int TGROUP_VP_PAUSE_NTF_VALUE = 114;
    /**
     * <pre>
     ***互动问答***
     </pre>
     *
     * <code>TGROUP_AC_DEMO_REQ = 170;</code>
     */
    public static final int TGROUP_AC_DEMO_REQ_VALUE = 170;
    /**
     * <code>TGROUP_AC_DEMO_RSP = 171;</code>
     */
    public static final int TGROUP_AC_DEMO_RSP_VALUE = 171;
    /**
     * <code>TGROUP_AC_DEMO_NTF = 172;</code>
     */
    public static final int TGROUP_AC_DEMO_NTF_VALUE = 172;
    /**
     * <code>TGROUP_AC_START_DEMO_REQ = 173;</code>
     */
    public static final int TGROUP_AC_START_DEMO_REQ_VALUE = 173;
    /**
     * <code>TGROUP_AC_START_DEMO_RSP = 174;</code>
     */
    public static final int TGROUP_AC_START_DEMO_RSP_VALUE = 174;
    /**
     * <code>TGROUP_AC_START_DEMO_NTF = 175;</code>
     */
    public static final int TGROUP_AC_START_DEMO_NTF_VALUE = 175;
    /**
     * <code>TGROUP_AC_STOP_DEMO_REQ = 176;</code>
     */
    public static final int TGROUP_AC_STOP_DEMO_REQ_VALUE = 176;
    /**
     * <code>TGROUP_AC_STOP_DEMO_RSP = 177;</code>
     */
    public static final int TGROUP_AC_STOP_DEMO_RSP_VALUE = 177;
    /**
     * <code>TGROUP_AC_STOP_DEMO_NTF = 178;</code>
     */
    public static final int TGROUP_AC_STOP_DEMO_NTF_VALUE = 178;
    /**
     * <code>TGROUP_AC_SEND_QUESTION_REQ = 179;</code>
     */
    public static final int TGROUP_AC_SEND_QUESTION_REQ_VALUE = 179;
    /**
     * <code>TGROUP_AC_SEND_QUESTION_RSP = 180;</code>
     */
    public static final int TGROUP_AC_SEND_QUESTION_RSP_VALUE = 180;
    /**
     * <code>TGROUP_AC_SEND_QUESTION_NTF = 181;</code>
     */
    public static final int TGROUP_AC_SEND_QUESTION_NTF_VALUE = 181;
    /**
     * <code>TGROUP_AC_COMMIT_ANSWER_REQ = 182;</code>
     */
    public static final int TGROUP_AC_COMMIT_ANSWER_REQ_VALUE = 182;
    /**
     * <code>TGROUP_AC_COMMIT_ANSWER_RSP = 183;</code>
     */
    public static final int TGROUP_AC_COMMIT_ANSWER_RSP_VALUE = 183;
    /**
     * <code>TGROUP_AC_COMMIT_ANSWER_NTF = 184;</code>
     */
    public static final int TGROUP_AC_COMMIT_ANSWER_NTF_VALUE = 184;
    /**
     * <code>TGROUP_AC_PUBLISH_ANSWER_REQ = 185;</code>
     */
    public static final int TGROUP_AC_PUBLISH_ANSWER_REQ_VALUE = 185;
    /**
     * <code>TGROUP_AC_PUBLISH_ANSWER_RSP = 186;</code>
     */
    public static final int TGROUP_AC_PUBLISH_ANSWER_RSP_VALUE = 186;
    /**
     * <code>TGROUP_AC_PUBLISH_ANSWER_NTF = 187;</code>
     */
    public static final int TGROUP_AC_PUBLISH_ANSWER_NTF_VALUE = 187;
    /**
     * <pre>
     ***禁言相关***
     </pre>
     *
     * <code>TGROUP_SET_MUTE_REQ = 192;</code>
     */
    public static final int TGROUP_SET_MUTE_REQ_VALUE = 192;
    /**
     * <code>TGROUP_SET_MUTE_RSP = 193;</code>
     */
    public static final int TGROUP_SET_MUTE_RSP_VALUE = 193;
    /**
     * <code>TGROUP_SET_MUTE_NTF = 194;</code>
     */
    public static final int TGROUP_SET_MUTE_NTF_VALUE = 194;
    /**
     * <code>TGROUP_REMIND_SET_MUTE_NTF = 195;</code>
     */
    public static final int TGROUP_REMIND_SET_MUTE_NTF_VALUE = 195;
    /**
     * <code>TGROUP_REMIND_SET_CHAT_NTF = 196;</code>
     */
    public static final int TGROUP_REMIND_SET_CHAT_NTF_VALUE = 196;
    /**
     * <code>TGROUP_VOICE_MSG_HEAR_SYN_REQ = 197;</code>
     */
    public static final int TGROUP_VOICE_MSG_HEAR_SYN_REQ_VALUE = 197;
    /**
     * <code>TGROUP_VOICE_MSG_HEAR_SYN_RSP = 198;</code>
     */
    public static final int TGROUP_VOICE_MSG_HEAR_SYN_RSP_VALUE = 198;
    /**
     * <code>TGROUP_VOICE_MSG_HEAR_SYN_NTF = 199;</code>
     */
    public static final int TGROUP_VOICE_MSG_HEAR_SYN_NTF_VALUE = 199;
    /**
     * <pre>
     ***暂停相关
     </pre>
     *
     * <code>TGROUP_TEMP_PAUSE_REQ = 214;</code>
     */
    public static final int TGROUP_TEMP_PAUSE_REQ_VALUE = 214;
    /**
     * <code>TGROUP_TEMP_PAUSE_RSP = 215;</code>
     */
    public static final int TGROUP_TEMP_PAUSE_RSP_VALUE = 215;
    /**
     * <code>TGROUP_TEMP_PAUSE_NTF = 216;</code>
     */
    public static final int TGROUP_TEMP_PAUSE_NTF_VALUE = 216;
    /**
     * <code>TGROUP_TEMP_CONTINUE_REQ = 217;</code>
     */
    public static final int TGROUP_TEMP_CONTINUE_REQ_VALUE = 217;
    /**
     * <code>TGROUP_TEMP_CONTINUE_RSP = 218;</code>
     */
    public static final int TGROUP_TEMP_CONTINUE_RSP_VALUE = 218;
    /**
     * <code>TGROUP_TEMP_CONTINUE_NTF = 219;</code>
     */
    public static final int TGROUP_TEMP_CONTINUE_NTF_VALUE = 219;
    /**
     * <code>TGROUP_VS_STATUS_NTF = 220;</code>
     */
    public static final int TGROUP_VS_STATUS_NTF_VALUE = 220;
    /**
     * <code>TGROUP_MV_STATUS_NTF = 221;</code>
     */
    public static final int TGROUP_MV_STATUS_NTF_VALUE = 221;
    /**
     * <pre>
     ***黑名单
     </pre>
     *
     * <code>TGROUP_ADD_BLACK_REQ = 222;</code>
     */
    public static final int TGROUP_ADD_BLACK_REQ_VALUE = 222;
    /**
     * <code>TGROUP_ADD_BLACK_RSP = 223;</code>
     */
    public static final int TGROUP_ADD_BLACK_RSP_VALUE = 223;
    /**
     * <code>TGROUP_ADD_BLACK_NTF = 224;</code>
     */
    public static final int TGROUP_ADD_BLACK_NTF_VALUE = 224;
    /**
     * <code>TGROUP_DEL_BLACK_REQ = 225;</code>
     */
    public static final int TGROUP_DEL_BLACK_REQ_VALUE = 225;
    /**
     * <code>TGROUP_DEL_BLACK_RSP = 226;</code>
     */
    public static final int TGROUP_DEL_BLACK_RSP_VALUE = 226;
    /**
     * <code>TGROUP_DEL_BLACK_NTF = 227;</code>
     */
    public static final int TGROUP_DEL_BLACK_NTF_VALUE = 227;
    /**
     * <code>TGROUP_MUTE_LIST_REQ = 228;</code>
     */
    public static final int TGROUP_MUTE_LIST_REQ_VALUE = 228;
    /**
     * <code>TGROUP_MUTE_LIST_RSP = 229;</code>
     */
    public static final int TGROUP_MUTE_LIST_RSP_VALUE = 229;
    /**
     * <code>TGROUP_MUTE_LIST_NTF = 230;</code>
     */
    public static final int TGROUP_MUTE_LIST_NTF_VALUE = 230;
    /**
     * <code>TGROUP_ADD_MUTE_REQ = 231;</code>
     */
    public static final int TGROUP_ADD_MUTE_REQ_VALUE = 231;
    /**
     * <code>TGROUP_ADD_MUTE_RSP = 232;</code>
     */
    public static final int TGROUP_ADD_MUTE_RSP_VALUE = 232;
    /**
     * <code>TGROUP_ADD_MUTE_NTF = 233;</code>
     */
    public static final int TGROUP_ADD_MUTE_NTF_VALUE = 233;
    /**
     * <code>TGROUP_DEL_MUTE_REQ = 234;</code>
     */
    public static final int TGROUP_DEL_MUTE_REQ_VALUE = 234;
    /**
     * <code>TGROUP_DEL_MUTE_RSP = 235;</code>
     */
    public static final int TGROUP_DEL_MUTE_RSP_VALUE = 235;
    /**
     * <code>TGROUP_DEL_MUTE_NTF = 236;</code>
     */
    public static final int TGROUP_DEL_MUTE_NTF_VALUE = 236;
    /**
     * <code>TGROUP_INVITE_RESULT_NTF = 237;</code>
     */
    public static final int TGROUP_INVITE_RESULT_NTF_VALUE = 237;
    /**
     * <pre>
     ***送礼邀请
     </pre>
     *
     * <code>TGROUP_RECEIVE_GIFT_NTF = 238;</code>
     */
    public static final int TGROUP_RECEIVE_GIFT_NTF_VALUE = 238;
  }
}
