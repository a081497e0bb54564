package com.quavivik.pb;

import com.google.protobuf.Internal;

/**
 * Final, with a private constructor and only static nested enums, so it works as a namespace:
 * callers reach codes as PacketCmd.TGroup.TGRP_JOIN_REQ or PacketCmd.Cmd.LOGIN and never hold a
 * PacketCmd object. Nested enums are implicitly static, so none of them needs an enclosing
 * instance either.
 */
public final class PacketCmd {

  /**
   * Private, so no instance can be created; no member of the class reads instance state, since
   * every member is a nested enum or a static method.
   */
  private PacketCmd() {
  }

  /**
   * The body is empty, so the registry passed in is left exactly as it was: none of the enums in
   * this class declares an extension, which leaves nothing to add. Because the parameter is never
   * read, even a null argument returns normally without any effect.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Holds three codes, 1 to 3, laid out as a request, its response and a notification. As an
   * EnumLite it offers getNumber for writing a code and forNumber for reading one; for example
   * forNumber(3) returns LEGALITY_SENSITIVE_WORDS_CHECK_NTF, while forNumber(0) and forNumber(4)
   * both return null.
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
     * The semicolon closes the constant list and opens the enum body. The trailing comma before it
     * is legal Java, so a new constant can be appended on its own line without editing the
     * previous one.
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
     * Returns the stored wire number, not the declaration position:
     * LEGALITY_SENSITIVE_WORDS_CHECK_REQ has ordinal 0 but number 1, so any code that writes,
     * stores or compares command codes must use this method and not ordinal().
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
      // Delegates straight to forNumber and so shares its null result for unknown numbers. It
      // overloads the valueOf(String) that every Java enum gets; the int parameter keeps the two
      // apart, so valueOf(1) looks up a code while valueOf("LEGALITY_SENSITIVE_WORDS_CHECK_REQ")
      // looks up a constant name.
      return forNumber(value);
    }

    /**
     * Reverses getNumber with a switch whose labels repeat the constructor arguments. The two
     * lists are kept by hand, so for every constant c the identity forNumber(c.getNumber()) == c
     * holds only while each constructor argument has a matching case; a constant added without a
     * case would never be returned here.
     */
    public static LegalityExtend forNumber(int value) {
      switch (value) {
        case 1: return LEGALITY_SENSITIVE_WORDS_CHECK_REQ;
        case 2: return LEGALITY_SENSITIVE_WORDS_CHECK_RSP;
        case 3: return LEGALITY_SENSITIVE_WORDS_CHECK_NTF;
        // Every number outside 1 to 3, including 0 and all negatives, reaches this branch and
        // yields null instead of an exception, so a caller decoding a packet must check the result
        // before dereferencing it.
        default: return null;
      }
    }

    /**
     * Returns the same map object on every call; the protobuf lite runtime uses a map of this
     * shape to turn a number read from the wire into a constant of this enum.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<LegalityExtend>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Static fields of an enum are initialized only after all of its constants have been
     * constructed, so this map is ready before any caller can reach internalGetValueMap; the flip
     * side is that the constructor must never read it, which Java also forbids for non-constant
     * static fields.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        LegalityExtend> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<LegalityExtend>() {
            @Override
            public LegalityExtend findValueByNumber(int number) {
              // Passes the number through unchanged, so the map and forNumber always give the same
              // answer, null included for numbers this enum does not list.
              return LegalityExtend.forNumber(number);
            }
          };

    /**
     * Assigned once by the constructor and final, so a constant's code cannot change while the
     * program runs; getNumber is its only reader.
     */
    private final int value;

    /**
     * Enum constructors are private by language rule, so the numbers this enum can ever hold are
     * exactly those written in its constant list.
     */
    private LegalityExtend(int value) {
      this.value = value;
    }
  }


  /**
   * Holds four codes, 3 to 6, arranged as two request/response pairs. Numbers 1 and 2 are not used
   * here, so MiscExtend.forNumber(1) returns null even though 1 is a valid code in LegalityExtend
   * and in most of the other enums.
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
     * Ends the list of four constants. Each constant's number appears again below, once in its
     * _VALUE field and once as a forNumber case, and the three copies must stay equal.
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
     * Returns the stored code. For MISC_EVALUATE_TIME_THRESHOLD_REQ that is 5 while its ordinal is
     * 2, because numbering in this enum starts at 3 rather than 0 or 1.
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
      // A pass-through marked deprecated; forNumber gives the same answer for every input,
      // including null for numbers outside 3 to 6.
      return forNumber(value);
    }

    /**
     * Maps 3, 4, 5 and 6 back to the four constants in declaration order. Worked case:
     * forNumber(4) returns MISC_ANDROID_ACTIVE_LOGON_RSP, while forNumber(7) falls through every
     * case and reaches the default branch.
     */
    public static MiscExtend forNumber(int value) {
      switch (value) {
        case 3: return MISC_ANDROID_ACTIVE_LOGON_REQ;
        case 4: return MISC_ANDROID_ACTIVE_LOGON_RSP;
        case 5: return MISC_EVALUATE_TIME_THRESHOLD_REQ;
        case 6: return MISC_EVALUATE_TIME_THRESHOLD_RSP;
        // Numbers below 3 and above 6 give null; a decoder should treat that null as an
        // unrecognized command, since no constant here stands for a default.
        default: return null;
      }
    }

    /**
     * Hands out the single lookup object for this enum; it holds no fields, so every caller gets
     * identical behaviour from the same instance.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<MiscExtend>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Created during class initialization, after the four constants exist; its only method
     * forwards to forNumber, so it stores no data of its own.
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
     * Holds the code passed to the constructor; being final, two constants can never swap or share
     * numbers at run time unless they were declared that way.
     */
    private final int value;

    /**
     * Runs once per constant while the enum class initializes, storing 3, 4, 5 and 6 in
     * declaration order and never running again.
     */
    private MiscExtend(int value) {
      this.value = value;
    }
  }


  /**
   * Holds two notification codes, 184 and 185. Both numbers also appear in TGroupExtend, where 184
   * is TGROUP_AC_COMMIT_ANSWER_NTF and 185 is TGROUP_AC_PUBLISH_ANSWER_REQ, so Room.forNumber(184)
   * and TGroupExtend.forNumber(184) return different constants; which enum decodes a number has to
   * be decided before either is called.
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
     * Ends a two-constant list; a third code would also need its own _VALUE field and a case in
     * forNumber below, or forNumber would not return it.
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
     * Returns 184 or 185; the ordinals of the same constants are 0 and 1, so storing ordinal()
     * instead of this value would write numbers that forNumber rejects.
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
      // Marked deprecated but behaves exactly like forNumber, returning a constant for 184 or 185
      // and null otherwise.
      return forNumber(value);
    }

    /**
     * Accepts only 184 and 185; every other int, 0 included, returns null. Worked case:
     * forNumber(185) yields ROOM_EVALUATE_CLASS_NOTIFY, and forNumber(186) yields null.
     */
    public static Room forNumber(int value) {
      switch (value) {
        case 184: return ROOM_UPDATE_USER_AVATAR_NOTIFY;
        case 185: return ROOM_EVALUATE_CLASS_NOTIFY;
        default: return null;
      }
    }

    /**
     * Exposes the shared number-to-constant map in the EnumLiteMap form that the protobuf lite
     * runtime uses for enum lookups.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<Room>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * A single-method anonymous implementation created when the enum class initializes; it keeps
     * no fields, and its answer depends only on the number passed in.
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
     * The only per-constant state; read by getNumber and written once by the constructor.
     */
    private final int value;

    /**
     * Stores 184 or 185; it is called exactly once per constant during class initialization and
     * never afterwards.
     */
    private Room(int value) {
      this.value = value;
    }
  }


  /**
   * The largest extended code set in this class: numbers from 1 to 238 with gaps, grouped into
   * families whose members usually run request, response and notification in consecutive numbers,
   * such as 15, 16 and 17 for the TGROUP_START_MIC set. The ranges 22 to 35, 37 and 38, 74 to 84,
   * 90 to 95, 111, 115 to 169, 188 to 191 and 200 to 213 hold no constant, and forNumber returns
   * null for each of them.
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
     * Closes the constant list. The _VALUE fields that follow give each number as a compile-time
     * constant, which, unlike a call to getNumber(), can be used as a case label in a caller's
     * switch statement.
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

    /**
     * Declared ahead of the map and the methods in this enum, but member order does not matter for
     * an instance field: each constant's value is set when its constructor runs.
     */
    private final int value;
    /**
     * The static map that internalGetValueMap returns, built after every constant exists; its
     * lookup resolves numbers through forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<TGroupExtend>
        internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<TGroupExtend>() {
            // Overrides EnumLiteMap.findValueByNumber even without an @Override annotation,
            // because its name and parameter match the interface method.
            public TGroupExtend findValueByNumber(int number) {
              // Delegates so the map and forNumber cannot disagree about any number, including the
              // null answer for gaps.
              return TGroupExtend.forNumber(number);
            }
    };
    /**
     * Returns the stored wire code. Example: TGROUP_MV_DEL_OTHER_NTF returns 36 while its ordinal
     * is 21, because the twenty-one constants before it use 1 to 21 and numbers 22 to 35 are
     * skipped.
     */
    public final int getNumber() { return value; }

    /**
     * The deprecated int overload forwards to forNumber, so both return the same constant, or
     * null, for any input.
     */
    @Deprecated
    public static TGroupExtend valueOf(int value) {

            return forNumber(value);

    }

    /**
     * Resolves a wire number with hex case labels whose values equal the decimal constructor
     * arguments; for example 0x0000002a is 42, TGROUP_AUTHORIZED_WB_RSP, and 0x000000ee is 238,
     * TGROUP_RECEIVE_GIFT_NTF. Adding a constant needs a case here with the same numeric value,
     * otherwise forNumber returns null for the new code.
     */
    public static TGroupExtend forNumber(int value) {
      switch (value) {
        // The first block, 0x00000001 through 0x00000008, is simply 1 to 8: four request/response
        // pairs with no notification member.
        case 0x00000001: return TGROUP_MSG_INFO_REQ;
        case 0x00000002: return TGROUP_MSG_INFO_RSP;
        case 0x00000003: return TGROUP_LAST_ONE_MSG_REQ;
        case 0x00000004: return TGROUP_LAST_ONE_MSG_RSP;
        case 0x00000005: return TGROUP_HISTORY_MSGS_REQ;
        case 0x00000006: return TGROUP_HISTORY_MSGS_RSP;
        case 0x00000007: return TGROUP_CALL_FOLLOWER_REQ;
        case 0x00000008: return TGROUP_CALL_FOLLOWER_RSP;

        // 0x9, 0xa and 0xb (9, 10, 11) form a request, response and notification triple; the next
        // three cases, 0xc to 0xe (12, 13, 14), repeat the same shape.
        case 0x00000009: return TGROUP_LIVE_USER_NUM_REQ;
        case 0x0000000a: return TGROUP_LIVE_USER_NUM_RSP;
        case 0x0000000b: return TGROUP_LIVE_USER_NUM_NTF;

        case 0x0000000c: return TGROUP_LIVER_INFO_REQ;
        case 0x0000000d: return TGROUP_LIVER_INFO_RSP;
        case 0x0000000e: return TGROUP_LIVER_INFO_NTF;

        // 0xf, 0x10 and 0x11 are 15, 16 and 17; 0x12, which is 18, follows as a lone notification
        // with no request or response of its own.
        case 0x0000000f: return TGROUP_START_MIC_REQ;
        case 0x00000010: return TGROUP_START_MIC_RSP;
        case 0x00000011: return TGROUP_START_MIC_NTF;

        case 0x00000012: return TGROUP_VIDEO_NTF;

        // After 0x15 (21) the next case is 0x24 (36), so 22 to 35 return null; 0x27 (39) and 0x28
        // (40) follow, leaving 37 and 38 unassigned as well.
        case 0x00000013: return TGROUP_MV_LIST_REQ;
        case 0x00000014: return TGROUP_MV_LIST_RSP;
        case 0x00000015: return TGROUP_MV_LIST_NTF;
        case 0x00000024: return TGROUP_MV_DEL_OTHER_NTF;
        case 0x00000027: return TGROUP_MV_DEL_ME_NTF;
        case 0x00000028: return TGROUP_MV_ADD_NTF;
        // 0x29 to 0x31 are 41 to 49, three request/response/notification triples in an unbroken
        // run.
        case 0x00000029: return TGROUP_AUTHORIZED_WB_REQ;
        case 0x0000002a: return TGROUP_AUTHORIZED_WB_RSP;
        case 0x0000002b: return TGROUP_AUTHORIZED_WB_NTF;
        case 0x0000002c: return TGROUP_AUTHORIZE_WB_REQ;
        case 0x0000002d: return TGROUP_AUTHORIZE_WB_RSP;
        case 0x0000002e: return TGROUP_AUTHORIZE_WB_NTF;
        case 0x0000002f: return TGROUP_DEAUTHORIZE_WB_REQ;
        case 0x00000030: return TGROUP_DEAUTHORIZE_WB_RSP;
        case 0x00000031: return TGROUP_DEAUTHORIZE_WB_NTF;

        // 0x32 to 0x3d, that is 50 to 61, hold four triples: start, element ids, add and delete.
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
        // From 0x3e, which is 62, a second four-triple block begins and mirrors the previous one
        // member for member, each code exactly twelve higher; for instance 0x3b (59) and 0x47 (71)
        // are the two delete requests.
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

        // The previous case is 0x49 (73) and this one is 0x55 (85), so 74 to 84 return null. 0x55
        // to 0x57 form a triple, while 0x58 and 0x59 are a request/response pair with no
        // notification.
        case 0x00000055: return TGROUP_CHAT_MSG_REQ;
        case 0x00000056: return TGROUP_CHAT_MSG_RSP;
        case 0x00000057: return TGROUP_CHAT_MSG_NTF;
        case 0x00000058: return TGROUP_AT_MSG_REQ;
        case 0x00000059: return TGROUP_AT_MSG_RSP;
        // Jumps from 0x59 (89) to 0x60 (96), leaving 90 to 95 unassigned; from here to 0x65 (101)
        // come two pairs followed by two lone notifications.
        case 0x00000060: return TGROUP_AT_MEM_LIST_REQ;
        case 0x00000061: return TGROUP_AT_MEM_LIST_RSP;
        case 0x00000062: return TGROUP_USER_LIST_REQ;
        case 0x00000063: return TGROUP_USER_LIST_RSP;
        case 0x00000064: return TGROUP_USER_LIST_CHANGE_NTF;
        case 0x00000065: return TGROUP_USER_STATUS_CHANGE_NTF;

        // 0x66 to 0x6d, 102 to 109, are two triples followed by one request/response pair.
        case 0x00000066: return TGROUP_WIDGET_START_REQ;
        case 0x00000067: return TGROUP_WIDGET_START_RSP;
        case 0x00000068: return TGROUP_WIDGET_START_NTF;
        case 0x00000069: return TGROUP_WIDGET_STOP_REQ;
        case 0x0000006a: return TGROUP_WIDGET_STOP_RSP;
        case 0x0000006b: return TGROUP_WIDGET_STOP_NTF;
        case 0x0000006c: return TGROUP_WIDGET_INFO_REQ;
        case 0x0000006d: return TGROUP_WIDGET_INFO_RSP;

        // 0x6e is 110 and stands alone; 111 is skipped, and 0x70 to 0x72 are 112 to 114.
        case 0x0000006e: return TGROUP_VR_URL_RESULT_NTF;
        case 0x00000070: return TGROUP_VP_PAUSE_REQ;
        case 0x00000071: return TGROUP_VP_PAUSE_RSP;
        case 0x00000072: return TGROUP_VP_PAUSE_NTF;

        // 0xaa is 170, after an unassigned stretch from 115 to 169. Six triples follow with no
        // gaps, up to 0xbb, which is 187.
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

        // 0xc0 is 192, after a gap from 188 to 191; 0xc0 to 0xc4 are one triple plus two further
        // notifications.
        case 0x000000c0: return TGROUP_SET_MUTE_REQ;
        case 0x000000c1: return TGROUP_SET_MUTE_RSP;
        case 0x000000c2: return TGROUP_SET_MUTE_NTF;
        case 0x000000c3: return TGROUP_REMIND_SET_MUTE_NTF;
        case 0x000000c4: return TGROUP_REMIND_SET_CHAT_NTF;

        // 0xc5 to 0xc7, 197 to 199, form a triple; the next case, 0xd6, is 214, so 200 to 213 have
        // no constant.
        case 0x000000c5: return TGROUP_VOICE_MSG_HEAR_SYN_REQ;
        case 0x000000c6: return TGROUP_VOICE_MSG_HEAR_SYN_RSP;
        case 0x000000c7: return TGROUP_VOICE_MSG_HEAR_SYN_NTF;

        // 0xd6 to 0xdb, 214 to 219, are two triples; 0xdc and 0xdd, 220 and 221, are lone
        // notifications.
        case 0x000000d6: return TGROUP_TEMP_PAUSE_REQ;
        case 0x000000d7: return TGROUP_TEMP_PAUSE_RSP;
        case 0x000000d8: return TGROUP_TEMP_PAUSE_NTF;
        case 0x000000d9: return TGROUP_TEMP_CONTINUE_REQ;
        case 0x000000da: return TGROUP_TEMP_CONTINUE_RSP;
        case 0x000000db: return TGROUP_TEMP_CONTINUE_NTF;
        case 0x000000dc: return TGROUP_VS_STATUS_NTF;
        case 0x000000dd: return TGROUP_MV_STATUS_NTF;

        // 0xde to 0xe3, 222 to 227, are two triples, and 0xe4 to 0xec, 228 to 236, continue with
        // three more without any gap.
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

        // 0xed and 0xee, 237 and 238, are the highest codes in this enum; any larger number
        // reaches the default branch.
        case 0x000000ed: return TGROUP_INVITE_RESULT_NTF;
        case 0x000000ee: return TGROUP_RECEIVE_GIFT_NTF;

        // Null is returned for every number the switch does not list, whether it lies inside one
        // of the gaps or outside 1 to 238.
        default: return null;
      }
    }

    /**
     * Exposes the static map declared near the top of this body; each call returns that same
     * object.
     */
    public static Internal.EnumLiteMap<TGroupExtend> internalGetValueMap() {
      return internalValueMap;
    }

    /**
     * Declared without the private modifier, which Java accepts because an enum constructor is
     * private regardless, so no code outside the enum can create further constants.
     */
    TGroupExtend(int value) {
      this.value = value;
    }
  }



    /**
     * Group packet command codes.
     */
    public enum TGroup implements Internal.EnumLite {
        /**
         * TGroup spans 0 to 34562 in separate numeric blocks, and its constants are not listed in
         * numeric order: TGRP_MYSELF_INFO_REQ (36) comes after codes above 16000, for example.
         * Declaration order fixes ordinal() and the iteration order of values(), but no wire
         * number. It is also the only enum in this class with a code of 0, so TGroup.forNumber(0)
         * returns TGRP_HEARTBEAT instead of null.
         */
        TGRP_HEARTBEAT(0),
        TGRP_CREATE(1),
        TGRP_CREATE_RES(2),
        TGRP_DISMISS(3),
        TGRP_DISMISS_RES(4),
        TGRP_PRE_OPEN(5),
        TGRP_PRE_OPEN_RES(6),
        TGRP_OPEN(7),
        TGRP_OPEN_RES(8),
        /**
         * 9 ends the first unbroken run; 10 and 11 have no constant, so forNumber returns null for
         * them.
         */
        TGRP_CLOSE(9),
        /**
         * 12 to 16 are five list codes: request 12, response 13, change 14, then begin 15 and fin
         * 16.
         */
        TGRP_USER_LIST_REQ(12),
        TGRP_USER_LIST_RES(13),
        TGRP_USER_LIST_CHANGE(14),
        TGRP_USER_LIST_BEGIN(15),
        TGRP_USER_LIST_FIN(16),
        TGRP_USER_INFO_REQ(17),
        TGRP_USER_INFO_RES(18),
        TGRP_POWER_MAP_REQ(19),
        TGRP_POWER_MAP_RES(20),
        /**
         * 21, 22 and 23 are chat message, response and acknowledgement; the acknowledgement takes
         * its own number rather than sharing the response code.
         */
        TGRP_CHAT_MSG(21),
        TGRP_CHAT_MSG_RES(22),
        TGRP_CHAT_MSG_ACK(23),
        TGRP_OFFLINE_MSG_REQ(24),
        TGRP_OFFLINE_MSG_RES(25),
        TGRP_LIST_REQ(26),
        TGRP_LIST_RES(27),
        /**
         * 28 ends the low block. The next declarations jump to 0x4008 and higher, and 29 to 35
         * stay unassigned.
         */
        TGRP_POWER_MAP_NOTIFY(28),
        /**
         * 16392 is 0x4008, the ninth code of the 0x4000 block whose first eight members, 16384 to
         * 16391, are declared further down; this part runs on to 16401 (0x4011).
         */
        TGRP_ACTIVE_INFO_REQ(16392),
        TGRP_ACTIVE_INFO_RES(16393),
        TGRP_ACTIVE_INFO_NOTIFY(16394),
        TGRP_USER_ACTIVE_SWITCH_REQ(16395),
        TGRP_USER_ACTIVE_SWITCH_RES(16396),
        TGRP_USER_ACTIVE_SWITCH_NOTIFY(16397),
        TGRP_OPEN_GROUP_REQ(16398),
        TGRP_OPEN_GROUP_RES(16399),
        TGRP_CHECK_OPEN_GROUP_REQ(16400),
        TGRP_CHECK_OPEN_GROUP_RES(16401),
        /**
         * 16643 is 0x4103; this block holds three triples, 16643 to 16651, each a request,
         * response and notification.
         */
        TGRP_START_LIVE_REQ(16643),
        TGRP_START_LIVE_RES(16644),
        TGRP_START_LIVE_NOTIFY(16645),
        TGRP_STOP_LIVE_REQ(16646),
        TGRP_STOP_LIVE_RES(16647),
        TGRP_STOP_LIVE_NOTIFY(16648),
        TGRP_MODIFY_LIVE_INFO_REQ(16649),
        TGRP_MODIFY_LIVE_INFO_RES(16650),
        TGRP_MODIFY_LIVE_INFO_NOTIFY(16651),
        /**
         * Returns to small numbers, 36 and 37, after the 0x4000 entries. Ordinal order and numeric
         * order differ from here on, which matters only to code that iterates or sorts values().
         */
        TGRP_MYSELF_INFO_REQ(36),
        TGRP_MYSELF_INFO_RES(37),
        /**
         * 38 to 51 are seven request/response pairs with no notification members; 52 and 53 are
         * unused, and 54 and 55 follow.
         */
        TGRP_OPEN_CLASS_REQ(38),
        TGRP_OPEN_CLASS_RES(39),
        TGRP_CLOSE_CLASS_REQ(40),
        TGRP_CLOSE_CLASS_RES(41),
        TGRP_JOIN_REQ(42),
        TGRP_JOIN_RES(43),
        TGRP_JOIN_PROCESS_REQ(44),
        TGRP_JOIN_PROCESS_RES(45),
        TGRP_INVITE_USER_REQ(46),
        TGRP_INVITE_USER_RES(47),
        TGRP_INVITE_PROCESS_REQ(48),
        TGRP_INVITE_PROCESS_RES(49),
        TGRP_QUIT_REQ(50),
        TGRP_QUIT_RES(51),
        TGRP_RECENT_LIST_REQ(54),
        TGRP_RECENT_LIST_RES(55),
        /**
         * 58 to 61 are two pairs; 56 and 57 are unused, and the next declared number is 80.
         */
        TGRP_KICK_GUEST_REQ(58),
        TGRP_KICK_GUEST_RES(59),
        TGRP_REMOVE_MEMBER_REQ(60),
        TGRP_REMOVE_MEMBER_RES(61),
        /**
         * 80 and 81 are standalone notifications; the requests with matching names, 38 and 40, sit
         * in the block above.
         */
        TGRP_OPEN_CLASS_NOTIFY(80),
        TGRP_CLOSE_CLASS_NOTIFY(81),
        /**
         * 4096 to 4103 form the 0x1000 block: four request/response pairs and nothing else.
         */
        TGRP_GROUP_STATUS_REQ(4096),
        TGRP_GROUP_STATUS_RES(4097),
        TGRP_REMOVE_RECENT_GROUP_REQ(4098),
        TGRP_REMOVE_RECENT_GROUP_RES(4099),
        TGRP_MERGE_RECENT_GROUP_REQ(4100),
        TGRP_MERGE_RECENT_GROUP_RES(4101),
        TGRP_PULL_GROUP_MSG_REQ(4102),
        TGRP_PULL_GROUP_MSG_RES(4103),
        /**
         * 8192 to 8195 (0x2000 to 0x2003) are notifications only; the 0x2000 range resumes at 8224
         * (0x2020).
         */
        TGRP_USER_STATUS_NOTIFY(8192),
        TGRP_USER_ACTIVITY_NOTIFY(8193),
        TGRP_ACTIVITY_NOTIFY(8194),
        TGRP_USERS_CHANGE_NOTIFY(8195),
        /**
         * 0x2020 to 0x2024, 8224 to 8228, are five notifications; 0x2030 and 0x2031 are 8240 and
         * 8241.
         */
        TGRP_REQ_JOIN_NOTIFY(8224),
        TGRP_REQ_JOIN_RESULT_NOTIFY(8225),
        TGRP_REQ_JOIN_RESULT_NOTIFY_MANAGER(8226),
        TGRP_INVITE_NOTIFY(8227),
        TGRP_INVITE_RESULT_NOTIFY(8228),
        TGRP_USER_JOIN_NOTIFY(8240),
        TGRP_USER_LEAVE_NOTIFY(8241),
        /**
         * 8449 and 8450 are 0x2101 and 0x2102, the last of the 0x2000-range notifications.
         */
        TGRP_CREATED_NOTIFY(8449),
        TGRP_DISMISSED_NOTIFY(8450),
        /**
         * 12288 is 0x3000; together with 0x3001 and 0x3002 it forms a triple, and 12544 (0x3100)
         * stands alone.
         */
        TGRP_MODIFY_USER_IDENTITY_REQ(12288),
        TGRP_MODIFY_USER_IDENTITY_RES(12289),
        TGRP_MODIFY_USER_IDENTITY_NOTIFY(12290),
        TGRP_STOP_USER_ACTIVITY_NOTIFY(12544),
        /**
         * 16384 is 0x4000, the start of the block whose later members, 16392 to 16401, were
         * declared earlier; forNumber lists the whole block in numeric order, 0x4000 to 0x4011.
         */
        TGRP_BASE_INFO_REQ(16384),
        TGRP_BASE_INFO_RES(16385),
        TGRP_MODIFY_BASE_INFO_REQ(16386),
        TGRP_MODIFY_BASE_INFO_RES(16387),
        TGRP_MODIFY_BASE_INFO_NOTIFY(16388),
        TGRP_MODIFY_GNICK_REQ(16389),
        TGRP_MODIFY_GNICK_RES(16390),
        TGRP_MODIFY_GNICK_NOTIFY(16391),
        /**
         * 32768 is 0x8000, the first of 25 codes up to 32792 (0x8018). Every code from here on is
         * larger than 32767, the maximum of Java's short, so these codes need an int, or unsigned
         * handling, wherever they are stored or read.
         */
        TGRP_PPT_DEMONSTRATE_REQ(32768),
        TGRP_PPT_DEMONSTRATE_RES(32769),
        TGRP_PPT_START_DEMONSTRATE_REQ(32770),
        TGRP_PPT_START_DEMONSTRATE_RES(32771),
        TGRP_PPT_START_DEMONSTRATE_NOTIFY(32772),
        TGRP_PPT_STOP_DEMONSTRATE_REQ(32773),
        TGRP_PPT_STOP_DEMONSTRATE_RES(32774),
        TGRP_PPT_STOP_DEMONSTRATE_NOTIFY(32775),
        TGRP_PPT_TURN_PAGE_REQ(32776),
        TGRP_PPT_TURN_PAGE_RES(32777),
        TGRP_PPT_TURN_PAGE_NOTIFY(32778),
        TGRP_PPT_WB_ELEMENTS_REQ(32779),
        TGRP_PPT_WB_ELEMENTS_RES(32780),
        TGRP_PPT_WB_ADD_ELEMENT_REQ(32781),
        TGRP_PPT_WB_ADD_ELEMENT_RES(32782),
        TGRP_PPT_WB_ADD_ELEMENT_NOTIFY(32783),
        TGRP_PPT_WB_DEL_ELEMENT_REQ(32784),
        TGRP_PPT_WB_DEL_ELEMENT_RES(32785),
        TGRP_PPT_WB_DEL_ELEMENT_NOTIFY(32786),
        TGRP_PPT_WB_CLEAR_ELEMENTS_REQ(32787),
        TGRP_PPT_WB_CLEAR_ELEMENTS_RES(32788),
        TGRP_PPT_WB_CLEAR_ELEMENTS_NOTIFY(32789),
        TGRP_PPT_WB_USER_LASER_PEN_REQ(32790),
        TGRP_PPT_WB_USER_LASER_PEN_RES(32791),
        TGRP_PPT_WB_USER_LASER_PEN_NOTIFY(32792),
        /**
         * 32832 (0x8040) starts a block that follows the 0x8000 one but adds page add, delete and
         * turn triples, running to 32862 (0x805E), thirty-one codes.
         */
        TGRP_WB_DEMONSTRATE_REQ(32832),
        TGRP_WB_DEMONSTRATE_RES(32833),
        TGRP_WB_START_DEMONSTRATE_REQ(32834),
        TGRP_WB_START_DEMONSTRATE_RES(32835),
        TGRP_WB_START_DEMONSTRATE_NOTIFY(32836),
        TGRP_WB_STOP_DEMONSTRATE_REQ(32837),
        TGRP_WB_STOP_DEMONSTRATE_RES(32838),
        TGRP_WB_STOP_DEMONSTRATE_NOTIFY(32839),
        TGRP_WB_ADD_PAGE_REQ(32840),
        TGRP_WB_ADD_PAGE_RES(32841),
        TGRP_WB_ADD_PAGE_NOTIFY(32842),
        TGRP_WB_DEL_PAGE_REQ(32843),
        TGRP_WB_DEL_PAGE_RES(32844),
        TGRP_WB_DEL_PAGE_NOTIFY(32845),
        TGRP_WB_TURN_PAGE_REQ(32846),
        TGRP_WB_TURN_PAGE_RES(32847),
        TGRP_WB_TURN_PAGE_NOTIFY(32848),
        TGRP_WB_ELEMENTS_REQ(32849),
        TGRP_WB_ELEMENTS_RES(32850),
        TGRP_WB_ADD_ELEMENT_REQ(32851),
        TGRP_WB_ADD_ELEMENT_RES(32852),
        TGRP_WB_ADD_ELEMENT_NOTIFY(32853),
        TGRP_WB_DEL_ELEMENT_REQ(32854),
        TGRP_WB_DEL_ELEMENT_RES(32855),
        TGRP_WB_DEL_ELEMENT_NOTIFY(32856),
        TGRP_WB_CLEAR_ELEMENTS_REQ(32857),
        TGRP_WB_CLEAR_ELEMENTS_RES(32858),
        TGRP_WB_CLEAR_ELEMENTS_NOTIFY(32859),
        TGRP_WB_USER_LASER_PEN_REQ(32860),
        TGRP_WB_USER_LASER_PEN_RES(32861),
        TGRP_WB_USER_LASER_PEN_NOTIFY(32862),
        /**
         * 32896 (0x8080) to 32906 (0x808A) are eleven codes: one request/response pair followed by
         * three triples for start, stop and usable time.
         */
        TGRP_DS_DEMONSTRATE_REQ(32896),
        TGRP_DS_DEMONSTRATE_RES(32897),
        TGRP_DS_START_DEMONSTRATE_REQ(32898),
        TGRP_DS_START_DEMONSTRATE_RES(32899),
        TGRP_DS_START_DEMONSTRATE_NOTIFY(32900),
        TGRP_DS_STOP_DEMONSTRATE_REQ(32901),
        TGRP_DS_STOP_DEMONSTRATE_RES(32902),
        TGRP_DS_STOP_DEMONSTRATE_NOTIFY(32903),
        TGRP_DS_USABLE_TIME_REQ(32904),
        TGRP_DS_USABLE_TIME_RES(32905),
        TGRP_DS_USABLE_TIME_NOTIFY(32906),
        /**
         * 32928 (0x80A0) to 32938 (0x80AA) repeat the eleven-code shape of the 0x8080 block, every
         * member exactly 32 higher.
         */
        TGRP_VS_DEMONSTRATE_REQ(32928),
        TGRP_VS_DEMONSTRATE_RES(32929),
        TGRP_VS_START_DEMONSTRATE_REQ(32930),
        TGRP_VS_START_DEMONSTRATE_RES(32931),
        TGRP_VS_START_DEMONSTRATE_NOTIFY(32932),
        TGRP_VS_STOP_DEMONSTRATE_REQ(32933),
        TGRP_VS_STOP_DEMONSTRATE_RES(32934),
        TGRP_VS_STOP_DEMONSTRATE_NOTIFY(32935),
        TGRP_VS_USABLE_TIME_REQ(32936),
        TGRP_VS_USABLE_TIME_RES(32937),
        TGRP_VS_USABLE_TIME_NOTIFY(32938),
        /**
         * 32960 (0x80C0) to 32973 (0x80CD) are a pair followed by four triples; 32974 to 32981 are
         * unassigned before the codes that follow.
         */
        TGRP_AC_DEMONSTRATE_REQ(32960),
        TGRP_AC_DEMONSTRATE_RES(32961),
        TGRP_AC_START_DEMONSTRATE_REQ(32962),
        TGRP_AC_START_DEMONSTRATE_RES(32963),
        TGRP_AC_START_DEMONSTRATE_NOTIFY(32964),
        TGRP_AC_STOP_DEMONSTRATE_REQ(32965),
        TGRP_AC_STOP_DEMONSTRATE_RES(32966),
        TGRP_AC_STOP_DEMONSTRATE_NOTIFY(32967),
        TGRP_AC_COMMIT_ANSWER_REQ(32968),
        TGRP_AC_COMMIT_ANSWER_RES(32969),
        TGRP_AC_COMMIT_ANSWER_NOTIFY(32970),
        TGRP_AC_PUBLISH_ANSWER_REQ(32971),
        TGRP_AC_PUBLISH_ANSWER_RES(32972),
        TGRP_AC_PUBLISH_ANSWER_NOTIFY(32973),
        /**
         * 32982 (0x80D6) to 32991 (0x80DF) are ten codes: two request/response pairs and then two
         * triples.
         */
        TGRP_ANSWER_CARD_OPEN_REQ(32982),
        TGRP_ANSWER_CARD_OPEN_RES(32983),
        TGRP_ANSWER_CARD_CLOSE_REQ(32984),
        TGRP_ANSWER_CARD_CLOSE_RES(32985),
        TGRP_ANSWER_CARD_STATUS_REQ(32986),
        TGRP_ANSWER_CARD_STATUS_RES(32987),
        TGRP_ANSWER_CARD_STATUS_NOTIFY(32988),
        TGRP_ANSWER_CARD_REQ(32989),
        TGRP_ANSWER_CARD_RES(32990),
        TGRP_ANSWER_CARD_NOTIFY(32991),
        /**
         * 33056 (0x8120) to 33066 (0x812A) again have the eleven-code shape, yet they are declared
         * before the 0x8100 block, which holds lower numbers.
         */
        TGRP_VP_DEMONSTRATE_REQ(33056),
        TGRP_VP_DEMONSTRATE_RES(33057),
        TGRP_VP_START_DEMONSTRATE_REQ(33058),
        TGRP_VP_START_DEMONSTRATE_RES(33059),
        TGRP_VP_START_DEMONSTRATE_NOTIFY(33060),
        TGRP_VP_STOP_DEMONSTRATE_REQ(33061),
        TGRP_VP_STOP_DEMONSTRATE_RES(33062),
        TGRP_VP_STOP_DEMONSTRATE_NOTIFY(33063),
        TGRP_VP_USABLE_TIME_REQ(33064),
        TGRP_VP_USABLE_TIME_RES(33065),
        TGRP_VP_USABLE_TIME_NOTIFY(33066),
        /**
         * 33024 (0x8100) to 33037 (0x810D) are a pair followed by four triples; numerically this
         * block precedes the one declared just above it.
         */
        TGRP_SHOW_LIST_REQ(33024),
        TGRP_SHOW_LIST_RES(33025),
        TGRP_SHOW_ADD_REQ(33026),
        TGRP_SHOW_ADD_RES(33027),
        TGRP_SHOW_ADD_NOTIFY(33028),
        TGRP_SHOW_DEL_REQ(33029),
        TGRP_SHOW_DEL_RES(33030),
        TGRP_SHOW_DEL_NOTIFY(33031),
        TGRP_SHOW_MOVE_REQ(33032),
        TGRP_SHOW_MOVE_RES(33033),
        TGRP_SHOW_MOVE_NOTIFY(33034),
        TGRP_SHOW_CLEAR_REQ(33035),
        TGRP_SHOW_CLEAR_RES(33036),
        TGRP_SHOW_CLEAR_NOTIFY(33037),
        /**
         * 33088 (0x8140) to 33111 (0x8157) are 24 codes; the pair at 33096 and 33097 and the two
         * lone notifications at the end break the otherwise regular triples.
         */
        TGRP_MIC_LIST_REQ(33088),
        TGRP_MIC_LIST_RES(33089),
        TGRP_MIC_ADD_ME_REQ(33090),
        TGRP_MIC_ADD_ME_RES(33091),
        TGRP_MIC_ADD_ME_NOTIFY(33092),
        TGRP_MIC_ADD_OTHER_REQ(33093),
        TGRP_MIC_ADD_OTHER_RES(33094),
        TGRP_MIC_ADD_OTHER_NOTIFY(33095),
        TGRP_MIC_ADD_OTHER_CHECK_REQ(33096),
        TGRP_MIC_ADD_OTHER_CHECK_RES(33097),
        TGRP_MIC_DEL_ME_REQ(33098),
        TGRP_MIC_DEL_ME_RES(33099),
        TGRP_MIC_DEL_ME_NOTIFY(33100),
        TGRP_MIC_DEL_OTHER_REQ(33101),
        TGRP_MIC_DEL_OTHER_RES(33102),
        TGRP_MIC_DEL_OTHER_NOTIFY(33103),
        TGRP_MIC_MOVE_REQ(33104),
        TGRP_MIC_MOVE_RES(33105),
        TGRP_MIC_MOVE_NOTIFY(33106),
        TGRP_MIC_CLEAR_REQ(33107),
        TGRP_MIC_CLEAR_RES(33108),
        TGRP_MIC_CLEAR_NOTIFY(33109),
        TGRP_MIC_TIMEOUT_NOTIFY(33110),
        TGRP_MIC_CHANGE_NOTIFY(33111),
        /**
         * 33152 (0x8180) to 33162 (0x818A) are a pair followed by three triples.
         */
        TGRP_HANDUP_LIST_REQ(33152),
        TGRP_HANDUP_LIST_RES(33153),
        TGRP_HANDUP_ADD_REQ(33154),
        TGRP_HANDUP_ADD_RES(33155),
        TGRP_HANDUP_ADD_NOTIFY(33156),
        TGRP_HANDUP_DEL_REQ(33157),
        TGRP_HANDUP_DEL_RES(33158),
        TGRP_HANDUP_DEL_NOTIFY(33159),
        TGRP_HANDUP_CLEAR_REQ(33160),
        TGRP_HANDUP_CLEAR_RES(33161),
        TGRP_HANDUP_CLEAR_NOTIFY(33162),
        /**
         * 33280 (0x8200) to 33291 (0x820B) are four triples with no gaps.
         */
        TGRP_SWITCH_CLASS_BEGIN_REQ(33280),
        TGRP_SWITCH_CLASS_BEGIN_RES(33281),
        TGRP_SWITCH_CLASS_BEGIN_NOTIFY(33282),
        TGRP_SWITCH_CLASS_END_REQ(33283),
        TGRP_SWITCH_CLASS_END_RES(33284),
        TGRP_SWITCH_CLASS_END_NOTIFY(33285),
        TGRP_SWITCH_MICMODE_CHANGE_REQ(33286),
        TGRP_SWITCH_MICMODE_CHANGE_RES(33287),
        TGRP_SWITCH_MICMODE_CHANGE_NOTIFY(33288),
        TGRP_SWITCH_CTRLMASK_CHANGE_REQ(33289),
        TGRP_SWITCH_CTRLMASK_CHANGE_RES(33290),
        TGRP_SWITCH_CTRLMASK_CHANGE_NOTIFY(33291),
        /**
         * 33344 (0x8240) to 33351 (0x8247) are a pair followed by two triples.
         */
        TGRP_SETTING_OPTION_REQ(33344),
        TGRP_SETTING_OPTION_RES(33345),
        TGRP_SETTING_CHAT_MODIFY_REQ(33346),
        TGRP_SETTING_CHAT_MODIFY_RES(33347),
        TGRP_SETTING_CHAT_MODIFY_NOTIFY(33348),
        TGRP_SETTING_MICTIME_MODIFY_REQ(33349),
        TGRP_SETTING_MICTIME_MODIFY_RES(33350),
        TGRP_SETTING_MICTIME_MODIFY_NOTIFY(33351),
        /**
         * 33536 (0x8300) to 33551 (0x830F) are sixteen codes with no gaps.
         */
        TGRP_QUESTION_LIST_REQ(33536),
        TGRP_QUESTION_LIST_RES(33537),
        TGRP_QUESTION_ASK_REQ(33538),
        TGRP_QUESTION_ASK_RES(33539),
        TGRP_QUESTION_ASK_NOTIFY(33540),
        TGRP_QUESTION_MODIFY_REQ(33541),
        TGRP_QUESTION_MODIFY_RES(33542),
        TGRP_QUESTION_MODIFY_NOTIFY(33543),
        TGRP_QUESTION_CLEAR_REQ(33544),
        TGRP_QUESTION_CLEAR_RES(33545),
        TGRP_QUESTION_CLEAR_NOTIFY(33546),
        TGRP_QUESTION_LIKE_LIST_REQ(33547),
        TGRP_QUESTION_LIKE_LIST_RES(33548),
        TGRP_QUESTION_LIKE_REQ(33549),
        TGRP_QUESTION_LIKE_RES(33550),
        TGRP_QUESTION_LIKE_NOTIFY(33551),
        /**
         * This block starts at 33793 (0x8401), not at 0x8400, so 33792 returns null; it runs to
         * 33800 (0x8408).
         */
        TGRP_FLOWER_RECV_REQ(33793),
        TGRP_FLOWER_RECV_RES(33794),
        TGRP_FLOWER_RECV_NOTIFY(33795),
        TGRP_FLOWER_INC_SEND_REQ(33796),
        TGRP_FLOWER_INC_SEND_RES(33797),
        TGRP_FLOWER_PRESENT_REQ(33798),
        TGRP_FLOWER_PRESENT_RES(33799),
        TGRP_FLOWER_PRESENT_NOTIFY(33800),
        /**
         * 34304 (0x8600) to 34313 (0x8609) are ten codes in an unbroken run.
         */
        TGRP_MEDIA_INFO_REQ(34304),
        TGRP_MEDIA_INFO_RES(34305),
        TGRP_MEDIA_INFO_NOTIFY(34306),
        TGRP_SPEAK_LIST_REQ(34307),
        TGRP_SPEAK_LIST_RES(34308),
        TGRP_SPEAK_LIST_CHG_NOTIFY(34309),
        TGRP_PUNISH_BAN_CHAT_NOTIFY(34310),
        TGRP_CARD_LIST_REQ(34311),
        TGRP_CARD_LIST_RES(34312),
        TGRP_CARD_LIST_NOTIFY(34313),
        /**
         * 34561 and 34562 (0x8701, 0x8702) are the largest codes in the class; no higher number
         * maps to any constant.
         */
        TGRP_SET_RECEIVE_MEDIA_REQ(34561),
        TGRP_SET_RECEIVE_MEDIA_RES(34562),
    /**
     * Ends the constants. Every number above appears again as a forNumber case, and the int fields
     * below restate the numbers as compile-time constants.
     */
    ;


        /**
         * 16392 here must equal both the constructor argument of TGRP_ACTIVE_INFO_REQ and case
         * 0x4008 in forNumber; changing one copy without the others breaks either lookups or
         * switches that use this field.
         */
        public final static int TGRP_ACTIVE_INFO_REQ_VALUE = 16392;
        public final static int TGRP_ACTIVE_INFO_RES_VALUE = 16393;
        public final static int TGRP_ACTIVE_INFO_NOTIFY_VALUE = 16394;
        public final static int TGRP_ACTIVITY_NOTIFY_VALUE = 8194;
        public final static int TGRP_AC_DEMONSTRATE_REQ_VALUE = 32960;
        public final static int TGRP_AC_DEMONSTRATE_RES_VALUE = 32961;
        public final static int TGRP_AC_START_DEMONSTRATE_NOTIFY_VALUE = 32964;
        public final static int TGRP_AC_COMMIT_ANSWER_REQ_VALUE = 32968;
        public final static int TGRP_AC_COMMIT_ANSWER_RES_VALUE = 32969;
        public final static int TGRP_AC_COMMIT_ANSWER_NOTIFY_VALUE = 32970;
        public final static int TGRP_AC_PUBLISH_ANSWER_REQ_VALUE = 32971;
        public final static int TGRP_AC_PUBLISH_ANSWER_RES_VALUE = 32972;
        public final static int TGRP_AC_PUBLISH_ANSWER_NOTIFY_VALUE = 32973;

        // Wire number of the command
        private final int value;

        /**
         * Written without private but private by the enum rule; it runs once per constant during
         * class initialization and stores the number that getNumber returns.
         */
        TGroup(int value) {
            this.value = value;
        }

        /**
         * Unlike the getNumber methods of most enums here it is not final, but none of the
         * constants declares a body, so nothing overrides it and every constant returns its stored
         * value.
         */
        @Override
        public int getNumber() {
            return value;
        }

        // 群组命令号
        public static final int TGRP_AC_START_DEMONSTRATE_REQ_VALUE = 32962;
        /**
         * Together with the field just above, fixes the start request and response at 32962 and
         * 32963, the same numbers as cases 0x80C2 and 0x80C3.
         */
        public static final int TGRP_AC_START_DEMONSTRATE_RES_VALUE = 32963;
        public static final int TGRP_AC_STOP_DEMONSTRATE_NOTIFY_VALUE = 32967;
        public static final int TGRP_AC_STOP_DEMONSTRATE_REQ_VALUE = 32965;
        public static final int TGRP_AC_STOP_DEMONSTRATE_RES_VALUE = 32966;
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
        public static final int TGRP_BASE_INFO_REQ_VALUE = 16384;
        public static final int TGRP_BASE_INFO_RES_VALUE = 16385;
        public static final int TGRP_CARD_LIST_NOTIFY_VALUE = 34313;
        public static final int TGRP_CARD_LIST_REQ_VALUE = 34311;
        public static final int TGRP_CARD_LIST_RES_VALUE = 34312;
        /**
         * The chat codes 23, 22 and 21 appear here in the order ACK, RES, plain, so the position
         * of a field in this list says nothing about its numeric order.
         */
        public static final int TGRP_CHAT_MSG_ACK_VALUE = 23;
        public static final int TGRP_CHAT_MSG_RES_VALUE = 22;
        public static final int TGRP_CHAT_MSG_VALUE = 21;
        public static final int TGRP_CHECK_OPEN_GROUP_REQ_VALUE = 16400;
        public static final int TGRP_CHECK_OPEN_GROUP_RES_VALUE = 16401;
        public static final int TGRP_CLOSE_CLASS_NOTIFY_VALUE = 81;
        public static final int TGRP_CLOSE_CLASS_REQ_VALUE = 40;
        public static final int TGRP_CLOSE_CLASS_RES_VALUE = 41;
        /**
         * 9 matches case 0x09; 10 and 11 have neither a field nor a constant.
         */
        public static final int TGRP_CLOSE_VALUE = 9;
        public static final int TGRP_CREATED_NOTIFY_VALUE = 8449;
        public static final int TGRP_CREATE_RES_VALUE = 2;
        public static final int TGRP_CREATE_VALUE = 1;
        public static final int TGRP_DISMISSED_NOTIFY_VALUE = 8450;
        public static final int TGRP_DISMISS_RES_VALUE = 4;
        public static final int TGRP_DISMISS_VALUE = 3;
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
         * 0 is a real command in this enum, so code that uses 0 as an empty or missing marker
         * cannot tell it apart from TGRP_HEARTBEAT.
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
        public static final int TGRP_POWER_MAP_NOTIFY_VALUE = 28;
        public static final int TGRP_POWER_MAP_REQ_VALUE = 19;
        public static final int TGRP_POWER_MAP_RES_VALUE = 20;
        /**
         * 32768 is the first value here above 32767, the largest Java short, so from this field on
         * a code cast to short turns negative.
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
         * 34561 and 34562 are the highest values in this enum and correspond to cases 0x8701 and
         * 0x8702.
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
         * Written in hex as 0x0011, which is 17, the same value that TGRP_USER_INFO_REQ passes to
         * its constructor and that case 0x11 tests; only the notation differs.
         */
        public static final int TGRP_USER_INFO_REQ_VALUE = 0x0011;
        public static final int TGRP_USER_INFO_RES_VALUE = 18;
        public static final int TGRP_USER_JOIN_NOTIFY_VALUE = 8240;
        public static final int TGRP_USER_LEAVE_NOTIFY_VALUE = 8241;
        public static final int TGRP_USER_LIST_BEGIN_VALUE = 15;

        /**
         * 14, 15 and 16 are change, begin and fin; the request and response, 12 and 13, come after
         * them here, so these list fields are not in numeric order.
         */
        public static final int TGRP_USER_LIST_CHANGE_VALUE = 14;
        public static final int TGRP_USER_LIST_FIN_VALUE = 16;
        public static final int TGRP_USER_LIST_REQ_VALUE = 12;
        public static final int TGRP_USER_LIST_RES_VALUE = 13;
        public static final int TGRP_USER_STATUS_NOTIFY_VALUE = 8192;
        public static final int TGRP_VP_DEMONSTRATE_REQ_VALUE = 33056;
        public static final int TGRP_VP_DEMONSTRATE_RES_VALUE = 33057;
        public static final int TGRP_VP_START_DEMONSTRATE_NOTIFY_VALUE = 33060;
        public static final int TGRP_VP_START_DEMONSTRATE_REQ_VALUE = 33058;
        public static final int TGRP_VP_START_DEMONSTRATE_RES_VALUE = 33059;
        public static final int TGRP_VP_STOP_DEMONSTRATE_NOTIFY_VALUE = 33063;
        public static final int TGRP_VP_STOP_DEMONSTRATE_REQ_VALUE = 33061;
        public static final int TGRP_VP_STOP_DEMONSTRATE_RES_VALUE = 33062;
        public static final int TGRP_VP_USABLE_TIME_NOTIFY_VALUE = 33066;
        public static final int TGRP_VP_USABLE_TIME_REQ_VALUE = 33064;
        public static final int TGRP_VP_USABLE_TIME_RES_VALUE = 33065;
        public static final int TGRP_VS_DEMONSTRATE_REQ_VALUE = 32928;
        public static final int TGRP_VS_DEMONSTRATE_RES_VALUE = 32929;
        public static final int TGRP_VS_START_DEMONSTRATE_NOTIFY_VALUE = 32932;
        public static final int TGRP_VS_START_DEMONSTRATE_REQ_VALUE = 32930;
        public static final int TGRP_VS_START_DEMONSTRATE_RES_VALUE = 32931;
        public static final int TGRP_VS_STOP_DEMONSTRATE_NOTIFY_VALUE = 32935;
        public static final int TGRP_VS_STOP_DEMONSTRATE_REQ_VALUE = 32933;
        public static final int TGRP_VS_STOP_DEMONSTRATE_RES_VALUE = 32934;
        public static final int TGRP_VS_USABLE_TIME_NOTIFY_VALUE = 32938;
        public static final int TGRP_VS_USABLE_TIME_REQ_VALUE = 32936;
        public static final int TGRP_VS_USABLE_TIME_RES_VALUE = 32937;
        public static final int TGRP_WB_ADD_ELEMENT_NOTIFY_VALUE = 32853;
        public static final int TGRP_WB_ADD_ELEMENT_REQ_VALUE = 32851;
        public static final int TGRP_WB_ADD_ELEMENT_RES_VALUE = 32852;
        public static final int TGRP_WB_ADD_PAGE_NOTIFY_VALUE = 32842;
        public static final int TGRP_WB_ADD_PAGE_REQ_VALUE = 32840;
        public static final int TGRP_WB_ADD_PAGE_RES_VALUE = 32841;
        public static final int TGRP_WB_CLEAR_ELEMENTS_NOTIFY_VALUE = 32859;
        public static final int TGRP_WB_CLEAR_ELEMENTS_REQ_VALUE = 32857;
        public static final int TGRP_WB_CLEAR_ELEMENTS_RES_VALUE = 32858;
        public static final int TGRP_WB_DEL_ELEMENT_NOTIFY_VALUE = 32856;
        public static final int TGRP_WB_DEL_ELEMENT_REQ_VALUE = 32854;
        public static final int TGRP_WB_DEL_ELEMENT_RES_VALUE = 32855;
        public static final int TGRP_WB_DEL_PAGE_NOTIFY_VALUE = 32845;
        public static final int TGRP_WB_DEL_PAGE_REQ_VALUE = 32843;
        public static final int TGRP_WB_DEL_PAGE_RES_VALUE = 32844;
        public static final int TGRP_WB_DEMONSTRATE_REQ_VALUE = 32832;
        public static final int TGRP_WB_DEMONSTRATE_RES_VALUE = 32833;
        public static final int TGRP_WB_ELEMENTS_REQ_VALUE = 32849;
        public static final int TGRP_WB_ELEMENTS_RES_VALUE = 32850;
        public static final int TGRP_WB_START_DEMONSTRATE_NOTIFY_VALUE = 32836;
        public static final int TGRP_WB_START_DEMONSTRATE_REQ_VALUE = 32834;
        public static final int TGRP_WB_START_DEMONSTRATE_RES_VALUE = 32835;
        public static final int TGRP_WB_STOP_DEMONSTRATE_NOTIFY_VALUE = 32839;
        public static final int TGRP_WB_STOP_DEMONSTRATE_REQ_VALUE = 32837;
        public static final int TGRP_WB_STOP_DEMONSTRATE_RES_VALUE = 32838;
        public static final int TGRP_WB_TURN_PAGE_NOTIFY_VALUE = 32848;
        public static final int TGRP_WB_TURN_PAGE_REQ_VALUE = 32846;
        public static final int TGRP_WB_TURN_PAGE_RES_VALUE = 32847;
        public static final int TGRP_WB_USER_LASER_PEN_NOTIFY_VALUE = 32862;
        public static final int TGRP_WB_USER_LASER_PEN_REQ_VALUE = 32860;
        public static final int TGRP_WB_USER_LASER_PEN_RES_VALUE = 32861;

        // Resolves wire numbers to TGroup values for the protobuf runtime.
        private static final Internal.EnumLiteMap<TGroup> internalValueMap = new Internal.EnumLiteMap() {
            // Declared through the raw EnumLiteMap type, so this override returns
            // Internal.EnumLite; the object is still stored in an EnumLiteMap<TGroup> field, and
            // what it returns is always a TGroup or null because it goes through findTGroup.
            @Override
            public Internal.EnumLite findValueByNumber(int i) {
                return findTGroup(i);
            }

            // Public, but its class is anonymous, so nothing can call it through the field's
            // declared type; its only caller is findValueByNumber just above, and it forwards to
            // forNumber.
            public TGroup findTGroup(int i) {
                return TGroup.forNumber(i);
            }
        };

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static TGroup valueOf(int value) {
            // Forwards to forNumber; the int overload sits beside Java's built-in valueOf(String),
            // which looks up by constant name instead of by code.
            return forNumber(value);
        }

        // Maps a command code to its constant; unknown codes give null.
        public static TGroup forNumber(int value) {
            // The case labels follow neither declaration order nor numeric order (0x50 and 0x51
            // appear before 0x3A, for example); only the label values decide which constant is
            // returned, and two equal labels would not compile.
            switch (value) {
                // 0x00 maps to TGRP_HEARTBEAT, so 0 decodes to a constant here, which no other
                // enum in this class does.
                case 0x00: return TGRP_HEARTBEAT;
                case 0x01: return TGRP_CREATE;
                case 0x02: return TGRP_CREATE_RES;
                case 0x03: return TGRP_DISMISS;
                case 0x04: return TGRP_DISMISS_RES;
                case 0x05: return TGRP_PRE_OPEN;
                case 0x06: return TGRP_PRE_OPEN_RES;
                case 0x07: return TGRP_OPEN;
                case 0x08: return TGRP_OPEN_RES;
                case 0x09: return TGRP_CLOSE;
                // 0x0C to 0x10 are 12 to 16; 0x0A and 0x0B, 10 and 11, have no case.
                case 0x0C: return TGRP_USER_LIST_REQ;
                case 0x0D: return TGRP_USER_LIST_RES;
                case 0x0E: return TGRP_USER_LIST_CHANGE;
                case 0x0F: return TGRP_USER_LIST_BEGIN;
                case 0x10: return TGRP_USER_LIST_FIN;
                case 0x11: return TGRP_USER_INFO_REQ;
                case 0x12: return TGRP_USER_INFO_RES;
                case 0x13: return TGRP_POWER_MAP_REQ;
                case 0x14: return TGRP_POWER_MAP_RES;
                case 0x15: return TGRP_CHAT_MSG;
                case 0x16: return TGRP_CHAT_MSG_RES;
                case 0x17: return TGRP_CHAT_MSG_ACK;
                case 0x18: return TGRP_OFFLINE_MSG_REQ;
                case 0x19: return TGRP_OFFLINE_MSG_RES;
                case 0x1A: return TGRP_LIST_REQ;
                case 0x1B: return TGRP_LIST_RES;
                case 0x1C: return TGRP_POWER_MAP_NOTIFY;
                // 0x26 to 0x33 are 38 to 51; 0x24 and 0x25 (36, 37) appear further down instead.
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
                // 0x50 and 0x51 are 80 and 81, placed here ahead of 0x3A to 0x3D (58 to 61).
                case 0x50: return TGRP_OPEN_CLASS_NOTIFY;
                case 0x51: return TGRP_CLOSE_CLASS_NOTIFY;
                case 0x3A: return TGRP_KICK_GUEST_REQ;
                case 0x3B: return TGRP_KICK_GUEST_RES;
                case 0x3C: return TGRP_REMOVE_MEMBER_REQ;
                case 0x3D: return TGRP_REMOVE_MEMBER_RES;
                // The 0x2000-range cases are spread out of order: 0x2030 first, then 0x2020, then
                // 0x2000, then 0x2101.
                case 0x2030: return TGRP_USER_JOIN_NOTIFY;
                case 0x2031: return TGRP_USER_LEAVE_NOTIFY;
                case 0x2020: return TGRP_REQ_JOIN_NOTIFY;
                case 0x2021: return TGRP_REQ_JOIN_RESULT_NOTIFY;
                case 0x2022: return TGRP_REQ_JOIN_RESULT_NOTIFY_MANAGER;
                case 0x2023: return TGRP_INVITE_NOTIFY;
                case 0x2024: return TGRP_INVITE_RESULT_NOTIFY;
                case 0x2000: return TGRP_USER_STATUS_NOTIFY;
                case 0x2001: return TGRP_USER_ACTIVITY_NOTIFY;
                case 0x2002: return TGRP_ACTIVITY_NOTIFY;
                case 0x2003: return TGRP_USERS_CHANGE_NOTIFY;
                case 0x2101: return TGRP_CREATED_NOTIFY;
                case 0x2102: return TGRP_DISMISSED_NOTIFY;
                // 0x24 and 0x25 (36, 37) sit this late in the switch; 0x36 and 0x37 (54, 55)
                // follow.
                case 0x24: return TGRP_MYSELF_INFO_REQ;
                case 0x25: return TGRP_MYSELF_INFO_RES;
                case 0x36: return TGRP_RECENT_LIST_REQ;
                case 0x37: return TGRP_RECENT_LIST_RES;
                // 0x1002 to 0x1005 come before 0x1000 and 0x1001; numerically the block is 4096 to
                // 4103.
                case 0x1002: return TGRP_REMOVE_RECENT_GROUP_REQ;
                case 0x1003: return TGRP_REMOVE_RECENT_GROUP_RES;
                case 0x1004: return TGRP_MERGE_RECENT_GROUP_REQ;
                case 0x1005: return TGRP_MERGE_RECENT_GROUP_RES;
                case 0x1000: return TGRP_GROUP_STATUS_REQ;
                case 0x1001: return TGRP_GROUP_STATUS_RES;
                case 0x1006: return TGRP_PULL_GROUP_MSG_REQ;
                case 0x1007: return TGRP_PULL_GROUP_MSG_RES;
                // 0x4000 to 0x4011, 16384 to 16401, appear here contiguously in numeric order,
                // whereas the constant list splits this block in two.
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
                // 0x4103 to 0x410B are 16643 to 16651; 0x4100 to 0x4102 have no case.
                case 0x4103: return TGRP_START_LIVE_REQ;
                case 0x4104: return TGRP_START_LIVE_RES;
                case 0x4105: return TGRP_START_LIVE_NOTIFY;
                case 0x4106: return TGRP_STOP_LIVE_REQ;
                case 0x4107: return TGRP_STOP_LIVE_RES;
                case 0x4108: return TGRP_STOP_LIVE_NOTIFY;
                case 0x4109: return TGRP_MODIFY_LIVE_INFO_REQ;
                case 0x410A: return TGRP_MODIFY_LIVE_INFO_RES;
                case 0x410B: return TGRP_MODIFY_LIVE_INFO_NOTIFY;
                // 0x3000 to 0x3002 are 12288 to 12290, and 0x3100 is 12544.
                case 0x3000: return TGRP_MODIFY_USER_IDENTITY_REQ;
                case 0x3001: return TGRP_MODIFY_USER_IDENTITY_RES;
                case 0x3002: return TGRP_MODIFY_USER_IDENTITY_NOTIFY;
                case 0x3100: return TGRP_STOP_USER_ACTIVITY_NOTIFY;
                // 0x8000 to 0x8018, 32768 to 32792, in numeric order.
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
                // 0x8040 to 0x805E, 32832 to 32862; 0x8019 to 0x803F have no case.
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
                // 0x8080 to 0x808A, 32896 to 32906.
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
                // 0x80A0 to 0x80AA, 32928 to 32938, each 32 above its counterpart in the 0x8080
                // block.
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
                // 0x80C0 to 0x80CD, then 0x80D6 to 0x80DF; 0x80CE to 0x80D5, 32974 to 32981, have
                // no case.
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
                // 0x8100 to 0x810D come before 0x8120 here, which is numeric order, even though
                // the constants declare the 0x8120 block first.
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
                // 0x8120 to 0x812A, 33056 to 33066.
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
                // 0x8140 to 0x8157, 33088 to 33111.
                case 0x8140: return TGRP_MIC_LIST_REQ;
                case 0x8141: return TGRP_MIC_LIST_RES;
                case 0x8142: return TGRP_MIC_ADD_ME_REQ;
                case 0x8143: return TGRP_MIC_ADD_ME_RES;
                case 0x8144: return TGRP_MIC_ADD_ME_NOTIFY;
                case 0x8145: return TGRP_MIC_ADD_OTHER_REQ;
                case 0x8146: return TGRP_MIC_ADD_OTHER_RES;
                case 0x8147: return TGRP_MIC_ADD_OTHER_NOTIFY;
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
                case 0x8156: return TGRP_MIC_TIMEOUT_NOTIFY;
                case 0x8157: return TGRP_MIC_CHANGE_NOTIFY;
                // 0x8180 to 0x818A, 33152 to 33162.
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
                // 0x8200 to 0x820B, 33280 to 33291.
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
                // 0x8240 to 0x8247, 33344 to 33351.
                case 0x8240: return TGRP_SETTING_OPTION_REQ;
                case 0x8241: return TGRP_SETTING_OPTION_RES;
                case 0x8242: return TGRP_SETTING_CHAT_MODIFY_REQ;
                case 0x8243: return TGRP_SETTING_CHAT_MODIFY_RES;
                case 0x8244: return TGRP_SETTING_CHAT_MODIFY_NOTIFY;
                case 0x8245: return TGRP_SETTING_MICTIME_MODIFY_REQ;
                case 0x8246: return TGRP_SETTING_MICTIME_MODIFY_RES;
                case 0x8247: return TGRP_SETTING_MICTIME_MODIFY_NOTIFY;
                // 0x8300 to 0x830F, 33536 to 33551.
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
                // 0x8401 to 0x8408; 0x8400 (33792) is not a case and returns null.
                case 0x8401: return TGRP_FLOWER_RECV_REQ;
                case 0x8402: return TGRP_FLOWER_RECV_RES;
                case 0x8403: return TGRP_FLOWER_RECV_NOTIFY;
                case 0x8404: return TGRP_FLOWER_INC_SEND_REQ;
                case 0x8405: return TGRP_FLOWER_INC_SEND_RES;
                case 0x8406: return TGRP_FLOWER_PRESENT_REQ;
                case 0x8407: return TGRP_FLOWER_PRESENT_RES;
                case 0x8408: return TGRP_FLOWER_PRESENT_NOTIFY;
                // 0x8600 to 0x8609, 34304 to 34313.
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
                // 0x8701 and 0x8702, 34561 and 34562, are the last labels.
                case 0x8701: return TGRP_SET_RECEIVE_MEDIA_REQ;
                case 0x8702: return TGRP_SET_RECEIVE_MEDIA_RES;
                // Null for any int not listed, which includes every number between the blocks,
                // such as 29 or 0x8400, and all negatives.
                default: return null;
            }
        }

        /**
         * Returns the map field declared above; every call gives the same object.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<TGroup>
        internalGetValueMap() {
            return internalValueMap;
        }
  }



    /**
     * Protobuf enum {@code Discuss}
     */
    public enum Discuss
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>DISCUSS_REQ_CREATE = 1;</code>
         */
        DISCUSS_REQ_CREATE(1),
        /**
         * <code>DISCUSS_RES_CREATE = 2;</code>
         */
        DISCUSS_RES_CREATE(2),
        /**
         * <code>DISCUSS_REQ_INVITE = 3;</code>
         */
        DISCUSS_REQ_INVITE(3),
        /**
         * <code>DISCUSS_RES_INVITE = 4;</code>
         */
        DISCUSS_RES_INVITE(4),
        /**
         * <code>DISCUSS_NFY_INVITE = 5;</code>
         */
        DISCUSS_NFY_INVITE(5),
        /**
         * <code>DISCUSS_NFY_ADD_USER = 6;</code>
         */
        DISCUSS_NFY_ADD_USER(6),
        /**
         * <code>DISCUSS_ACT_QUIT_REQ = 7;</code>
         */
        DISCUSS_ACT_QUIT_REQ(7),
        /**
         * <code>DISCUSS_NFY_REMOVE_USER = 8;</code>
         */
        DISCUSS_NFY_REMOVE_USER(8),
        /**
         * <code>DISCUSS_REQ_MODIFY_TOPIC = 9;</code>
         */
        DISCUSS_REQ_MODIFY_TOPIC(9),
        /**
         * <code>DISCUSS_RES_MODIFY_TOPIC = 10;</code>
         */
        DISCUSS_RES_MODIFY_TOPIC(10),
        /**
         * <code>DISCUSS_NFY_MODIFY_TOPIC = 11;</code>
         */
        DISCUSS_NFY_MODIFY_TOPIC(11),
        /**
         * <code>DISCUSS_REQ_LIST = 12;</code>
         */
        DISCUSS_REQ_LIST(12),
        /**
         * <code>DISCUSS_RES_LIST = 13;</code>
         */
        DISCUSS_RES_LIST(13),
        /**
         * Discuss covers codes 1 to 39 with a single gap at 19, and these five constants, 14 to
         * 18, are the ones without doc comments. Nearly every number is used, so a missing case in
         * forNumber would show up as a null for a code that callers expect to resolve.
         */
        DISCUSS_REQ_BASE_INFO(14),
        DISCUSS_RES_BASE_INFO(15),
        DISCUSS_REQ_MEMBER_LIST(16),
        DISCUSS_RES_MEMBER_LIST(17),
        /**
         * 18 is the last code before the gap: Discuss.forNumber(19) returns null, and
         * DISCUSS_ACT_OFFLINE_MSG_REQ resumes the sequence at 20.
         */
        DISCUSS_NFY_MEMBER_CHANGE_STATE(18),
        /**
         * <code>DISCUSS_ACT_OFFLINE_MSG_REQ = 20;</code>
         */
        DISCUSS_ACT_OFFLINE_MSG_REQ(20),
        /**
         * <code>DISCUSS_REQ_QUERY_MEMBER_LIST = 21;</code>
         */
        DISCUSS_REQ_QUERY_MEMBER_LIST(21),
        /**
         * <code>DISCUSS_RES_QUERY_MEMBER_LIST = 22;</code>
         */
        DISCUSS_RES_QUERY_MEMBER_LIST(22),
        /**
         * <code>DISCUSS_NFY_MEMBER_CHANGE_NICK = 23;</code>
         */
        DISCUSS_NFY_MEMBER_CHANGE_NICK(23),
        /**
         * <code>DISCUSS_REQ_DEFAULT_MEMBER_LIMIT = 24;</code>
         */
        DISCUSS_REQ_DEFAULT_MEMBER_LIMIT(24),
        /**
         * <code>DISCUSS_RES_DEFAULT_MEMBER_LIMIT = 25;</code>
         */
        DISCUSS_RES_DEFAULT_MEMBER_LIMIT(25),
        /**
         * <code>DISCUSS_REQ_MEMBER_COUNT = 26;</code>
         */
        DISCUSS_REQ_MEMBER_COUNT(26),
        /**
         * <code>DISCUSS_RES_MEMBER_COUNT = 27;</code>
         */
        DISCUSS_RES_MEMBER_COUNT(27),
        /**
         * <code>DISCUSS_REQ_LAST_CHAT_TIME = 28;</code>
         */
        DISCUSS_REQ_LAST_CHAT_TIME(28),
        /**
         * <code>DISCUSS_RES_LAST_CHAT_TIME = 29;</code>
         */
        DISCUSS_RES_LAST_CHAT_TIME(29),
        /**
         * <code>DISCUSS_REQ_REMOVE_USER = 30;</code>
         */
        DISCUSS_REQ_REMOVE_USER(30),
        /**
         * <code>DISCUSS_RES_REMOVE_USER = 31;</code>
         */
        DISCUSS_RES_REMOVE_USER(31),
        /**
         * <code>DISCUSS_NFY_KICKED = 32;</code>
         */
        DISCUSS_NFY_KICKED(32),
        /**
         * <code>DISCUSS_REQ_MEMBER_LIMIT = 33;</code>
         */
        DISCUSS_REQ_MEMBER_LIMIT(33),
        /**
         * <code>DISCUSS_RES_MEMBER_LIMIT = 34;</code>
         */
        DISCUSS_RES_MEMBER_LIMIT(34),
        /**
         * <code>DISCUSS_NFY_RECYCLE = 35;</code>
         */
        DISCUSS_NFY_RECYCLE(35),
        /**
         * <code>DISCUSS_MSG_CHAT = 36;</code>
         */
        DISCUSS_MSG_CHAT(36),
        /**
         * <code>DISCUSS_MSG_CHAT_ACK = 37;</code>
         */
        DISCUSS_MSG_CHAT_ACK(37),
        /**
         * <code>DISCUSS_REQ_INFO_FOR_APP = 38;</code>
         */
        DISCUSS_REQ_INFO_FOR_APP(38),
        /**
         * <code>DISCUSS_RES_INFO_FOR_APP = 39;</code>
         */
        DISCUSS_RES_INFO_FOR_APP(39),
    /**
     * Ends the Discuss constants; each of the 38 numbers above reappears once as a _VALUE field
     * and once as a forNumber case.
     */
    ;


        /**
         * <code>DISCUSS_REQ_CREATE = 1;</code>
         */
        public static final int DISCUSS_REQ_CREATE_VALUE = 1;
        /**
         * <code>DISCUSS_RES_CREATE = 2;</code>
         */
        public static final int DISCUSS_RES_CREATE_VALUE = 2;
        /**
         * <code>DISCUSS_REQ_INVITE = 3;</code>
         */
        public static final int DISCUSS_REQ_INVITE_VALUE = 3;
        /**
         * <code>DISCUSS_RES_INVITE = 4;</code>
         */
        public static final int DISCUSS_RES_INVITE_VALUE = 4;
        /**
         * <code>DISCUSS_NFY_INVITE = 5;</code>
         */
        public static final int DISCUSS_NFY_INVITE_VALUE = 5;
        /**
         * <code>DISCUSS_NFY_ADD_USER = 6;</code>
         */
        public static final int DISCUSS_NFY_ADD_USER_VALUE = 6;
        /**
         * <code>DISCUSS_ACT_QUIT_REQ = 7;</code>
         */
        public static final int DISCUSS_ACT_QUIT_REQ_VALUE = 7;
        /**
         * <code>DISCUSS_NFY_REMOVE_USER = 8;</code>
         */
        public static final int DISCUSS_NFY_REMOVE_USER_VALUE = 8;
        /**
         * <code>DISCUSS_REQ_MODIFY_TOPIC = 9;</code>
         */
        public static final int DISCUSS_REQ_MODIFY_TOPIC_VALUE = 9;
        /**
         * <code>DISCUSS_RES_MODIFY_TOPIC = 10;</code>
         */
        public static final int DISCUSS_RES_MODIFY_TOPIC_VALUE = 10;
        /**
         * <code>DISCUSS_NFY_MODIFY_TOPIC = 11;</code>
         */
        public static final int DISCUSS_NFY_MODIFY_TOPIC_VALUE = 11;
        /**
         * <code>DISCUSS_REQ_LIST = 12;</code>
         */
        public static final int DISCUSS_REQ_LIST_VALUE = 12;
        /**
         * <code>DISCUSS_RES_LIST = 13;</code>
         */
        public static final int DISCUSS_RES_LIST_VALUE = 13;
        /**
         * Plain constants without doc comments, matching constructor arguments 14 to 18 and cases
         * 14 to 18 below.
         */
        public static final int DISCUSS_REQ_BASE_INFO_VALUE = 14;
        public static final int DISCUSS_RES_BASE_INFO_VALUE = 15;
        public static final int DISCUSS_REQ_MEMBER_LIST_VALUE = 16;
        public static final int DISCUSS_RES_MEMBER_LIST_VALUE = 17;
        public static final int DISCUSS_NFY_MEMBER_CHANGE_STATE_VALUE = 18;
        /**
         * <code>DISCUSS_ACT_OFFLINE_MSG_REQ = 20;</code>
         */
        public static final int DISCUSS_ACT_OFFLINE_MSG_REQ_VALUE = 20;
        /**
         * <code>DISCUSS_REQ_QUERY_MEMBER_LIST = 21;</code>
         */
        public static final int DISCUSS_REQ_QUERY_MEMBER_LIST_VALUE = 21;
        /**
         * <code>DISCUSS_RES_QUERY_MEMBER_LIST = 22;</code>
         */
        public static final int DISCUSS_RES_QUERY_MEMBER_LIST_VALUE = 22;
        /**
         * <code>DISCUSS_NFY_MEMBER_CHANGE_NICK = 23;</code>
         */
        public static final int DISCUSS_NFY_MEMBER_CHANGE_NICK_VALUE = 23;
        /**
         * <code>DISCUSS_REQ_DEFAULT_MEMBER_LIMIT = 24;</code>
         */
        public static final int DISCUSS_REQ_DEFAULT_MEMBER_LIMIT_VALUE = 24;
        /**
         * <code>DISCUSS_RES_DEFAULT_MEMBER_LIMIT = 25;</code>
         */
        public static final int DISCUSS_RES_DEFAULT_MEMBER_LIMIT_VALUE = 25;
        /**
         * <code>DISCUSS_REQ_MEMBER_COUNT = 26;</code>
         */
        public static final int DISCUSS_REQ_MEMBER_COUNT_VALUE = 26;
        /**
         * <code>DISCUSS_RES_MEMBER_COUNT = 27;</code>
         */
        public static final int DISCUSS_RES_MEMBER_COUNT_VALUE = 27;
        /**
         * <code>DISCUSS_REQ_LAST_CHAT_TIME = 28;</code>
         */
        public static final int DISCUSS_REQ_LAST_CHAT_TIME_VALUE = 28;
        /**
         * <code>DISCUSS_RES_LAST_CHAT_TIME = 29;</code>
         */
        public static final int DISCUSS_RES_LAST_CHAT_TIME_VALUE = 29;
        /**
         * <code>DISCUSS_REQ_REMOVE_USER = 30;</code>
         */
        public static final int DISCUSS_REQ_REMOVE_USER_VALUE = 30;
        /**
         * <code>DISCUSS_RES_REMOVE_USER = 31;</code>
         */
        public static final int DISCUSS_RES_REMOVE_USER_VALUE = 31;
        /**
         * <code>DISCUSS_NFY_KICKED = 32;</code>
         */
        public static final int DISCUSS_NFY_KICKED_VALUE = 32;
        /**
         * <code>DISCUSS_REQ_MEMBER_LIMIT = 33;</code>
         */
        public static final int DISCUSS_REQ_MEMBER_LIMIT_VALUE = 33;
        /**
         * <code>DISCUSS_RES_MEMBER_LIMIT = 34;</code>
         */
        public static final int DISCUSS_RES_MEMBER_LIMIT_VALUE = 34;
        /**
         * <code>DISCUSS_NFY_RECYCLE = 35;</code>
         */
        public static final int DISCUSS_NFY_RECYCLE_VALUE = 35;
        /**
         * <code>DISCUSS_MSG_CHAT = 36;</code>
         */
        public static final int DISCUSS_MSG_CHAT_VALUE = 36;
        /**
         * <code>DISCUSS_MSG_CHAT_ACK = 37;</code>
         */
        public static final int DISCUSS_MSG_CHAT_ACK_VALUE = 37;
        /**
         * <code>DISCUSS_REQ_INFO_FOR_APP = 38;</code>
         */
        public static final int DISCUSS_REQ_INFO_FOR_APP_VALUE = 38;
        /**
         * <code>DISCUSS_RES_INFO_FOR_APP = 39;</code>
         */
        public static final int DISCUSS_RES_INFO_FOR_APP_VALUE = 39;


        /**
         * Returns the code. Ordinal and number differ by one up to 18 (DISCUSS_REQ_CREATE is
         * ordinal 0, number 1) and by two from 20 onward, because 19 is skipped, so ordinal() is
         * never a usable substitute.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Discuss valueOf(int value) {
            // A deprecated pass-through that returns exactly what forNumber returns for the same
            // argument.
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value, or null if there is none.
         */
        public static Discuss forNumber(int value) {
            // Decimal labels, one per constant, in ascending order; a number read as 19 yields
            // null, not the neighbouring DISCUSS_NFY_MEMBER_CHANGE_STATE.
            switch (value) {
                case 1:
                    return DISCUSS_REQ_CREATE;
                case 2:
                    return DISCUSS_RES_CREATE;
                case 3:
                    return DISCUSS_REQ_INVITE;
                case 4:
                    return DISCUSS_RES_INVITE;
                case 5:
                    return DISCUSS_NFY_INVITE;
                case 6:
                    return DISCUSS_NFY_ADD_USER;
                case 7:
                    return DISCUSS_ACT_QUIT_REQ;
                case 8:
                    return DISCUSS_NFY_REMOVE_USER;
                case 9:
                    return DISCUSS_REQ_MODIFY_TOPIC;
                case 10:
                    return DISCUSS_RES_MODIFY_TOPIC;
                case 11:
                    return DISCUSS_NFY_MODIFY_TOPIC;
                case 12:
                    return DISCUSS_REQ_LIST;
                case 13:
                    return DISCUSS_RES_LIST;
                // 14 to 18 are the codes whose constants and fields carry no doc comment; the
                // switch handles them like every other code.
                case 14:
                    return DISCUSS_REQ_BASE_INFO;
                case 15:
                    return DISCUSS_RES_BASE_INFO;
                case 16:
                    return DISCUSS_REQ_MEMBER_LIST;
                case 17:
                    return DISCUSS_RES_MEMBER_LIST;
                case 18:
                    return DISCUSS_NFY_MEMBER_CHANGE_STATE;
                // Case 20 directly follows case 18; there is no case 19.
                case 20:
                    return DISCUSS_ACT_OFFLINE_MSG_REQ;
                case 21:
                    return DISCUSS_REQ_QUERY_MEMBER_LIST;
                case 22:
                    return DISCUSS_RES_QUERY_MEMBER_LIST;
                case 23:
                    return DISCUSS_NFY_MEMBER_CHANGE_NICK;
                case 24:
                    return DISCUSS_REQ_DEFAULT_MEMBER_LIMIT;
                case 25:
                    return DISCUSS_RES_DEFAULT_MEMBER_LIMIT;
                case 26:
                    return DISCUSS_REQ_MEMBER_COUNT;
                case 27:
                    return DISCUSS_RES_MEMBER_COUNT;
                case 28:
                    return DISCUSS_REQ_LAST_CHAT_TIME;
                case 29:
                    return DISCUSS_RES_LAST_CHAT_TIME;
                case 30:
                    return DISCUSS_REQ_REMOVE_USER;
                case 31:
                    return DISCUSS_RES_REMOVE_USER;
                case 32:
                    return DISCUSS_NFY_KICKED;
                case 33:
                    return DISCUSS_REQ_MEMBER_LIMIT;
                case 34:
                    return DISCUSS_RES_MEMBER_LIMIT;
                case 35:
                    return DISCUSS_NFY_RECYCLE;
                // 36 and 37 are chat and its acknowledgement, the acknowledgement taking its own
                // number.
                case 36:
                    return DISCUSS_MSG_CHAT;
                case 37:
                    return DISCUSS_MSG_CHAT_ACK;
                case 38:
                    return DISCUSS_REQ_INFO_FOR_APP;
                // 39 is the highest Discuss code; 40 and above fall to the default branch.
                case 39:
                    return DISCUSS_RES_INFO_FOR_APP;
                // Unknown numbers, including 0, 19 and anything above 39, return null.
                default:
                    return null;
            }
        }

        /**
         * Returns the map declared just below; a static method may read a static field declared
         * later in the body.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Discuss>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Assigned once during class initialization, after all constants exist; its lookup simply
         * forwards to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Discuss> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Discuss>() {
                    @Override
                    public Discuss findValueByNumber(int number) {
                        // Delegates so the map and forNumber always agree on each number.
                        return Discuss.forNumber(number);
                    }
                };

        /**
         * Written only by the constructor; getNumber is its reader.
         */
        private final int value;

        /**
         * Stores one code per constant as the enum class initializes.
         */
        private Discuss(int value) {
            this.value = value;
        }
  }


 
  /**
   * Protobuf enum {@code Group}
   */
  public enum Group implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     * 创建
     * </pre>
     *
     * <code>GROUP_REQ_CREATE = 2;</code>
     */
    GROUP_REQ_CREATE(2),
    /**
     * <code>GROUP_RES_CREATE = 3;</code>
     */
    GROUP_RES_CREATE(3),
    /**
     * <pre>
     * 解散
     * </pre>
     *
     * <code>GROUP_REQ_DISSOLVE = 4;</code>
     */
    GROUP_REQ_DISSOLVE(4),
    /**
     * <code>GROUP_RES_DISSOLVE = 5;</code>
     */
    GROUP_RES_DISSOLVE(5),
    /**
     * <pre>
     * 解散通知
     * </pre>
     *
     * <code>GROUP_NFY_DISSOLVE = 6;</code>
     */
    GROUP_NFY_DISSOLVE(6),
    /**
     * <pre>
     * 获得群列表
     * </pre>
     *
     * <code>GROUP_REQ_LIST = 7;</code>
     */
    GROUP_REQ_LIST(7),
    /**
     * <code>GROUP_RES_LIST = 8;</code>
     */
    GROUP_RES_LIST(8),
    /**
     * <pre>
     * 群基本信息
     * </pre>
     *
     * <code>GROUP_REQ_BASE_INFO = 9;</code>
     */
    GROUP_REQ_BASE_INFO(9),
    /**
     * <code>GROUP_RES_BASE_INFO = 10;</code>
     */
    GROUP_RES_BASE_INFO(10),
    /**
     * <pre>
     * 群成员信息（群管理信息）
     * </pre>
     *
     * <code>GROUP_REQ_MANAGER_LIST = 11;</code>
     */
    GROUP_REQ_MANAGER_LIST(11),
    /**
     * <code>GROUP_RES_MANAGER_LIST = 12;</code>
     */
    GROUP_RES_MANAGER_LIST(12),
    /**
     * <pre>
     * 群详细信息
     * </pre>
     *
     * <code>GROUP_REQ_INFO = 13;</code>
     */
    GROUP_REQ_INFO(13),
    /**
     * <code>GROUP_RES_INFO = 14;</code>
     */
    GROUP_RES_INFO(14),
    /**
     * <pre>
     * 群名称
     * </pre>
     *
     * <code>GROUP_REQ_INFO_NAME_SET = 15;</code>
     */
    GROUP_REQ_INFO_NAME_SET(15),
    /**
     * <code>GROUP_RES_INFO_NAME_SET = 16;</code>
     */
    GROUP_RES_INFO_NAME_SET(16),
    /**
     * <code>GROUP_NFY_INFO_NAME_SET = 17;</code>
     */
    GROUP_NFY_INFO_NAME_SET(17),
    /**
     * <pre>
     * 群介绍
     * </pre>
     *
     * <code>GROUP_REQ_INFO_INTRO_SET = 18;</code>
     */
    GROUP_REQ_INFO_INTRO_SET(18),
    /**
     * <code>GROUP_RES_INFO_INTRO_SET = 19;</code>
     */
    GROUP_RES_INFO_INTRO_SET(19),
    /**
     * <code>GROUP_NFY_INFO_INTRO_SET = 20;</code>
     */
    GROUP_NFY_INFO_INTRO_SET(20),
    /**
     * <pre>
     * 群标签
     * </pre>
     *
     * <code>GROUP_REQ_INFO_TAGS_SET = 21;</code>
     */
    GROUP_REQ_INFO_TAGS_SET(21),
    /**
     * <code>GROUP_RES_INFO_TAGS_SET = 22;</code>
     */
    GROUP_RES_INFO_TAGS_SET(22),
    /**
     * <code>GROUP_NFY_INFO_TAGS_SET = 23;</code>
     */
    GROUP_NFY_INFO_TAGS_SET(23),
    /**
     * <pre>
     * 群留言
     * </pre>
     *
     * <code>GROUP_REQ_INFO_COMMENT = 24;</code>
     */
    GROUP_REQ_INFO_COMMENT(24),
    /**
     * <code>GROUP_RES_INFO_COMMENT = 25;</code>
     */
    GROUP_RES_INFO_COMMENT(25),
    /**
     * <code>GROUP_REQ_INFO_COMMENT_SET = 26;</code>
     */
    GROUP_REQ_INFO_COMMENT_SET(26),
    /**
     * <code>GROUP_RES_INFO_COMMENT_SET = 27;</code>
     */
    GROUP_RES_INFO_COMMENT_SET(27),
    /**
     * <code>GROUP_NFY_INFO_COMMENT_SET = 28;</code>
     */
    GROUP_NFY_INFO_COMMENT_SET(28),
    /**
     * <pre>
     * 头像
     * </pre>
     *
     * <code>GROUP_REQ_AVATAR_SET = 29;</code>
     */
    GROUP_REQ_AVATAR_SET(29),
    /**
     * <code>GROUP_RES_AVATAR_SET = 30;</code>
     */
    GROUP_RES_AVATAR_SET(30),
    /**
     * <code>GROUP_NFY_AVATAR_SET = 31;</code>
     */
    GROUP_NFY_AVATAR_SET(31),
    /**
     * <pre>
     * 邀请
     * </pre>
     *
     * <code>GROUP_ACT_USER_INVITE = 33;</code>
     */
    GROUP_ACT_USER_INVITE(33),
    /**
     * <pre>
     * 邀请通知
     * </pre>
     *
     * <code>GROUP_NFY_USER_INVITE = 34;</code>
     */
    GROUP_NFY_USER_INVITE(34),
    /**
     * <pre>
     * 邀请回复
     * </pre>
     *
     * <code>GROUP_ACT_USER_INVITE_RES = 35;</code>
     */
    GROUP_ACT_USER_INVITE_RES(35),
    /**
     * <code>GROUP_NFY_USER_INVITE_RES = 36;</code>
     */
    GROUP_NFY_USER_INVITE_RES(36),
    /**
     * <code>GROUP_NFY_USER_INVITE_RES_MANAGER = 37;</code>
     */
    GROUP_NFY_USER_INVITE_RES_MANAGER(37),
    /**
     * <pre>
     * 申请入群
     * </pre>
     *
     * <code>GROUP_ACT_USER_JOIN_APPLY = 38;</code>
     */
    GROUP_ACT_USER_JOIN_APPLY(38),
    /**
     * <code>GROUP_NFY_USER_JOIN_APPLY = 39;</code>
     */
    GROUP_NFY_USER_JOIN_APPLY(39),
    /**
     * <code>GROUP_ACT_USER_JOIN_ANSWER = 40;</code>
     */
    GROUP_ACT_USER_JOIN_ANSWER(40),
    /**
     * <code>GROUP_NFY_USER_JOIN_ANSWER = 41;</code>
     */
    GROUP_NFY_USER_JOIN_ANSWER(41),
    /**
     * <code>GROUP_NFY_USER_JOIN_ANSWER_MANAGER = 42;</code>
     */
    GROUP_NFY_USER_JOIN_ANSWER_MANAGER(42),
    /**
     * <pre>
     * 成员进群
     * </pre>
     *
     * <code>GROUP_NFY_USER_ADD = 43;</code>
     */
    GROUP_NFY_USER_ADD(43),
    /**
     * <code>GROUP_NFY_USER_ENTER = 44;</code>
     */
    GROUP_NFY_USER_ENTER(44),
    /**
     * <pre>
     * 踢出群
     * </pre>
     *
     * <code>GROUP_ACT_USER_KICK = 45;</code>
     */
    GROUP_ACT_USER_KICK(45),
    /**
     * <code>GROUP_NFY_USER_KICK_MANAGER = 46;</code>
     */
    GROUP_NFY_USER_KICK_MANAGER(46),
    /**
     * <code>GROUP_NFY_USER_KICK = 47;</code>
     */
    GROUP_NFY_USER_KICK(47),
    /**
     * <pre>
     * 用户退群
     * </pre>
     *
     * <code>GROUP_REQ_USER_QUIT = 48;</code>
     */
    GROUP_REQ_USER_QUIT(48),
    /**
     * <code>GROUP_RES_USER_QUIT = 49;</code>
     */
    GROUP_RES_USER_QUIT(49),
    /**
     * <code>GROUP_NFY_USER_QUIT_MANAGER = 50;</code>
     */
    GROUP_NFY_USER_QUIT_MANAGER(50),
    /**
     * <code>GROUP_NFY_USER_REMOVE = 51;</code>
     */
    GROUP_NFY_USER_REMOVE(51),
    /**
     * <pre>
     * 群成员列表
     * </pre>
     *
     * <code>GROUP_REQ_USER_LIST = 52;</code>
     */
    GROUP_REQ_USER_LIST(52),
    /**
     * <code>GROUP_RES_USER_LIST = 53;</code>
     */
    GROUP_RES_USER_LIST(53),
    /**
     * <pre>
     * 个人资料的设置
     * </pre>
     *
     * <code>GROUP_REQ_USER_CARD_SET = 54;</code>
     */
    GROUP_REQ_USER_CARD_SET(54),
    /**
     * <code>GROUP_RES_USER_CARD_SET = 55;</code>
     */
    GROUP_RES_USER_CARD_SET(55),
    /**
     * <code>GROUP_NFY_USER_CARD_SET = 56;</code>
     */
    GROUP_NFY_USER_CARD_SET(56),
    /**
     * <pre>
     * 用户状态变化
     * </pre>
     *
     * <code>GROUP_NFY_USER_STATE_CHANGE = 57;</code>
     */
    GROUP_NFY_USER_STATE_CHANGE(57),
    /**
     * <pre>
     * 设置管理员
     * </pre>
     *
     * <code>GROUP_REQ_MANAGER_SET = 58;</code>
     */
    GROUP_REQ_MANAGER_SET(58),
    /**
     * <code>GROUP_RES_MANAGER_SET = 59;</code>
     */
    GROUP_RES_MANAGER_SET(59),
    /**
     * <code>GROUP_NFY_MANAGER_SET = 60;</code>
     */
    GROUP_NFY_MANAGER_SET(60),
    /**
     * <pre>
     * 请求群离线消息
     * </pre>
     *
     * <code>GROUP_ACT_OFFLINE_MSG_REQ = 61;</code>
     */
    GROUP_ACT_OFFLINE_MSG_REQ(61),
    /**
     * <code>GROUP_REQ_LAST_CHAT_TIME = 62;</code>
     */
    GROUP_REQ_LAST_CHAT_TIME(62),
    /**
     * <code>GROUP_RES_LAST_CHAT_TIME = 63;</code>
     */
    GROUP_RES_LAST_CHAT_TIME(63),
    /**
     * <code>GROUP_REQ_USER_LIMIT = 64;</code>
     */
    GROUP_REQ_USER_LIMIT(64),
    /**
     * <code>GROUP_RES_USER_LIMIT = 65;</code>
     */
    GROUP_RES_USER_LIMIT(65),
    /**
     * <code>GROUP_NFY_WEB_CREATE = 66;</code>
     */
    GROUP_NFY_WEB_CREATE(66),
    /**
     * <code>GROUP_NFY_WEB_MODIFY_INFO = 67;</code>
     */
    GROUP_NFY_WEB_MODIFY_INFO(67),
    /**
     * <code>GROUP_NFY_USER_JOIN_FAIL_MANAGER = 68;</code>
     */
    GROUP_NFY_USER_JOIN_FAIL_MANAGER(68),
    /**
     * <code>GROUP_REQ_INVITED_USER_LIST = 69;</code>
     */
    GROUP_REQ_INVITED_USER_LIST(69),
    /**
     * <code>GROUP_RES_INVITED_USER_LIST = 70;</code>
     */
    GROUP_RES_INVITED_USER_LIST(70),
    /**
     * <code>GROUP_REQ_DEL_INVITED_USER = 71;</code>
     */
    GROUP_REQ_DEL_INVITED_USER(71),
    /**
     * <code>GROUP_RES_DEL_INVITED_USER = 72;</code>
     */
    GROUP_RES_DEL_INVITED_USER(72),
    /**
     * <code>GROUP_REQ_INVITED_USER_SIZE = 73;</code>
     */
    GROUP_REQ_INVITED_USER_SIZE(73),
    /**
     * <code>GROUP_RES_INVITED_USER_SIZE = 74;</code>
     */
    GROUP_RES_INVITED_USER_SIZE(74),
    /**
     * <pre>
     * 聊天
     * </pre>
     *
     * <code>GROUP_MSG_CHAT = 75;</code>
     */
    GROUP_MSG_CHAT(75),
    /**
     * <pre>
     * 聊天消息包ACK
     * </pre>
     *
     * <code>GROUP_MSG_CHAT_ACK = 76;</code>
     */
    GROUP_MSG_CHAT_ACK(76),
    /**
     * <code>GROUP_REQ_INFO_FOR_APP = 77;</code>
     */
    GROUP_REQ_INFO_FOR_APP(77),
    /**
     * <code>GROUP_RES_INFO_FOR_APP = 78;</code>
     */
    GROUP_RES_INFO_FOR_APP(78),
    /**
     * <pre>
     * 获取用户名片
     * </pre>
     *
     * <code>GROUP_USER_CARD_GET_REQ = 82;</code>
     */
    GROUP_USER_CARD_GET_REQ(82),
    /**
     * <code>GROUP_USER_CARD_GET_RES = 83;</code>
     */
    GROUP_USER_CARD_GET_RES(83),
    /**
     * <code>GROUP_USER_LIST_GET_FOR_APP_REQ = 84;</code>
     */
    GROUP_USER_LIST_GET_FOR_APP_REQ(84),
    /**
     * <code>GROUP_USER_LIST_GET_FOR_APP_RES = 85;</code>
     */
    GROUP_USER_LIST_GET_FOR_APP_RES(85),
    /**
     * Ends Group's constants, which cover 2 to 85 with 32 and 79 to 81 unused. Numbering starts at
     * 2, so Group.forNumber(1) is null even though 1 is the first code of Discuss and most other
     * enums.
     */
    ;


    /**
     * <pre>
     * 创建
     * </pre>
     *
     * <code>GROUP_REQ_CREATE = 2;</code>
     */
    public static final int GROUP_REQ_CREATE_VALUE = 2;
    /**
     * <code>GROUP_RES_CREATE = 3;</code>
     */
    public static final int GROUP_RES_CREATE_VALUE = 3;
    /**
     * <pre>
     * 解散
     * </pre>
     *
     * <code>GROUP_REQ_DISSOLVE = 4;</code>
     */
    public static final int GROUP_REQ_DISSOLVE_VALUE = 4;
    /**
     * <code>GROUP_RES_DISSOLVE = 5;</code>
     */
    public static final int GROUP_RES_DISSOLVE_VALUE = 5;
    /**
     * <pre>
     * 解散通知
     * </pre>
     *
     * <code>GROUP_NFY_DISSOLVE = 6;</code>
     */
    public static final int GROUP_NFY_DISSOLVE_VALUE = 6;
    /**
     * <pre>
     * 获得群列表
     * </pre>
     *
     * <code>GROUP_REQ_LIST = 7;</code>
     */
    public static final int GROUP_REQ_LIST_VALUE = 7;
    /**
     * <code>GROUP_RES_LIST = 8;</code>
     */
    public static final int GROUP_RES_LIST_VALUE = 8;
    /**
     * <pre>
     * 群基本信息
     * </pre>
     *
     * <code>GROUP_REQ_BASE_INFO = 9;</code>
     */
    public static final int GROUP_REQ_BASE_INFO_VALUE = 9;
    /**
     * <code>GROUP_RES_BASE_INFO = 10;</code>
     */
    public static final int GROUP_RES_BASE_INFO_VALUE = 10;
    /**
     * <pre>
     * 群成员信息（群管理信息）
     * </pre>
     *
     * <code>GROUP_REQ_MANAGER_LIST = 11;</code>
     */
    public static final int GROUP_REQ_MANAGER_LIST_VALUE = 11;
    /**
     * <code>GROUP_RES_MANAGER_LIST = 12;</code>
     */
    public static final int GROUP_RES_MANAGER_LIST_VALUE = 12;
    /**
     * <pre>
     * 群详细信息
     * </pre>
     *
     * <code>GROUP_REQ_INFO = 13;</code>
     */
    public static final int GROUP_REQ_INFO_VALUE = 13;
    /**
     * <code>GROUP_RES_INFO = 14;</code>
     */
    public static final int GROUP_RES_INFO_VALUE = 14;
    /**
     * <pre>
     * 群名称
     * </pre>
     *
     * <code>GROUP_REQ_INFO_NAME_SET = 15;</code>
     */
    public static final int GROUP_REQ_INFO_NAME_SET_VALUE = 15;
    /**
     * <code>GROUP_RES_INFO_NAME_SET = 16;</code>
     */
    public static final int GROUP_RES_INFO_NAME_SET_VALUE = 16;
    /**
     * <code>GROUP_NFY_INFO_NAME_SET = 17;</code>
     */
    public static final int GROUP_NFY_INFO_NAME_SET_VALUE = 17;
    /**
     * <pre>
     * 群介绍
     * </pre>
     *
     * <code>GROUP_REQ_INFO_INTRO_SET = 18;</code>
     */
    public static final int GROUP_REQ_INFO_INTRO_SET_VALUE = 18;
    /**
     * <code>GROUP_RES_INFO_INTRO_SET = 19;</code>
     */
    public static final int GROUP_RES_INFO_INTRO_SET_VALUE = 19;
    /**
     * <code>GROUP_NFY_INFO_INTRO_SET = 20;</code>
     */
    public static final int GROUP_NFY_INFO_INTRO_SET_VALUE = 20;
    /**
     * <pre>
     * 群标签
     * </pre>
     *
     * <code>GROUP_REQ_INFO_TAGS_SET = 21;</code>
     */
    public static final int GROUP_REQ_INFO_TAGS_SET_VALUE = 21;
    /**
     * <code>GROUP_RES_INFO_TAGS_SET = 22;</code>
     */
    public static final int GROUP_RES_INFO_TAGS_SET_VALUE = 22;
    /**
     * <code>GROUP_NFY_INFO_TAGS_SET = 23;</code>
     */
    public static final int GROUP_NFY_INFO_TAGS_SET_VALUE = 23;
    /**
     * <pre>
     * 群留言
     * </pre>
     *
     * <code>GROUP_REQ_INFO_COMMENT = 24;</code>
     */
    public static final int GROUP_REQ_INFO_COMMENT_VALUE = 24;
    /**
     * <code>GROUP_RES_INFO_COMMENT = 25;</code>
     */
    public static final int GROUP_RES_INFO_COMMENT_VALUE = 25;
    /**
     * <code>GROUP_REQ_INFO_COMMENT_SET = 26;</code>
     */
    public static final int GROUP_REQ_INFO_COMMENT_SET_VALUE = 26;
    /**
     * <code>GROUP_RES_INFO_COMMENT_SET = 27;</code>
     */
    public static final int GROUP_RES_INFO_COMMENT_SET_VALUE = 27;
    /**
     * <code>GROUP_NFY_INFO_COMMENT_SET = 28;</code>
     */
    public static final int GROUP_NFY_INFO_COMMENT_SET_VALUE = 28;
    /**
     * <pre>
     * 头像
     * </pre>
     *
     * <code>GROUP_REQ_AVATAR_SET = 29;</code>
     */
    public static final int GROUP_REQ_AVATAR_SET_VALUE = 29;
    /**
     * <code>GROUP_RES_AVATAR_SET = 30;</code>
     */
    public static final int GROUP_RES_AVATAR_SET_VALUE = 30;
    /**
     * <code>GROUP_NFY_AVATAR_SET = 31;</code>
     */
    public static final int GROUP_NFY_AVATAR_SET_VALUE = 31;
    /**
     * <pre>
     * 邀请
     * </pre>
     *
     * <code>GROUP_ACT_USER_INVITE = 33;</code>
     */
    public static final int GROUP_ACT_USER_INVITE_VALUE = 33;
    /**
     * <pre>
     * 邀请通知
     * </pre>
     *
     * <code>GROUP_NFY_USER_INVITE = 34;</code>
     */
    public static final int GROUP_NFY_USER_INVITE_VALUE = 34;
    /**
     * <pre>
     * 邀请回复
     * </pre>
     *
     * <code>GROUP_ACT_USER_INVITE_RES = 35;</code>
     */
    public static final int GROUP_ACT_USER_INVITE_RES_VALUE = 35;
    /**
     * <code>GROUP_NFY_USER_INVITE_RES = 36;</code>
     */
    public static final int GROUP_NFY_USER_INVITE_RES_VALUE = 36;
    /**
     * <code>GROUP_NFY_USER_INVITE_RES_MANAGER = 37;</code>
     */
    public static final int GROUP_NFY_USER_INVITE_RES_MANAGER_VALUE = 37;
    /**
     * <pre>
     * 申请入群
     * </pre>
     *
     * <code>GROUP_ACT_USER_JOIN_APPLY = 38;</code>
     */
    public static final int GROUP_ACT_USER_JOIN_APPLY_VALUE = 38;
    /**
     * <code>GROUP_NFY_USER_JOIN_APPLY = 39;</code>
     */
    public static final int GROUP_NFY_USER_JOIN_APPLY_VALUE = 39;
    /**
     * <code>GROUP_ACT_USER_JOIN_ANSWER = 40;</code>
     */
    public static final int GROUP_ACT_USER_JOIN_ANSWER_VALUE = 40;
    /**
     * <code>GROUP_NFY_USER_JOIN_ANSWER = 41;</code>
     */
    public static final int GROUP_NFY_USER_JOIN_ANSWER_VALUE = 41;
    /**
     * <code>GROUP_NFY_USER_JOIN_ANSWER_MANAGER = 42;</code>
     */
    public static final int GROUP_NFY_USER_JOIN_ANSWER_MANAGER_VALUE = 42;
    /**
     * <pre>
     * 成员进群
     * </pre>
     *
     * <code>GROUP_NFY_USER_ADD = 43;</code>
     */
    public static final int GROUP_NFY_USER_ADD_VALUE = 43;
    /**
     * <code>GROUP_NFY_USER_ENTER = 44;</code>
     */
    public static final int GROUP_NFY_USER_ENTER_VALUE = 44;
    /**
     * <pre>
     * 踢出群
     * </pre>
     *
     * <code>GROUP_ACT_USER_KICK = 45;</code>
     */
    public static final int GROUP_ACT_USER_KICK_VALUE = 45;
    /**
     * <code>GROUP_NFY_USER_KICK_MANAGER = 46;</code>
     */
    public static final int GROUP_NFY_USER_KICK_MANAGER_VALUE = 46;
    /**
     * <code>GROUP_NFY_USER_KICK = 47;</code>
     */
    public static final int GROUP_NFY_USER_KICK_VALUE = 47;
    /**
     * <pre>
     * 用户退群
     * </pre>
     *
     * <code>GROUP_REQ_USER_QUIT = 48;</code>
     */
    public static final int GROUP_REQ_USER_QUIT_VALUE = 48;
    /**
     * <code>GROUP_RES_USER_QUIT = 49;</code>
     */
    public static final int GROUP_RES_USER_QUIT_VALUE = 49;
    /**
     * <code>GROUP_NFY_USER_QUIT_MANAGER = 50;</code>
     */
    public static final int GROUP_NFY_USER_QUIT_MANAGER_VALUE = 50;
    /**
     * <code>GROUP_NFY_USER_REMOVE = 51;</code>
     */
    public static final int GROUP_NFY_USER_REMOVE_VALUE = 51;
    /**
     * <pre>
     * 群成员列表
     * </pre>
     *
     * <code>GROUP_REQ_USER_LIST = 52;</code>
     */
    public static final int GROUP_REQ_USER_LIST_VALUE = 52;
    /**
     * <code>GROUP_RES_USER_LIST = 53;</code>
     */
    public static final int GROUP_RES_USER_LIST_VALUE = 53;
    /**
     * <pre>
     * 个人资料的设置
     * </pre>
     *
     * <code>GROUP_REQ_USER_CARD_SET = 54;</code>
     */
    public static final int GROUP_REQ_USER_CARD_SET_VALUE = 54;
    /**
     * <code>GROUP_RES_USER_CARD_SET = 55;</code>
     */
    public static final int GROUP_RES_USER_CARD_SET_VALUE = 55;
    /**
     * <code>GROUP_NFY_USER_CARD_SET = 56;</code>
     */
    public static final int GROUP_NFY_USER_CARD_SET_VALUE = 56;
    /**
     * <pre>
     * 用户状态变化
     * </pre>
     *
     * <code>GROUP_NFY_USER_STATE_CHANGE = 57;</code>
     */
    public static final int GROUP_NFY_USER_STATE_CHANGE_VALUE = 57;
    /**
     * <pre>
     * 设置管理员
     * </pre>
     *
     * <code>GROUP_REQ_MANAGER_SET = 58;</code>
     */
    public static final int GROUP_REQ_MANAGER_SET_VALUE = 58;
    /**
     * <code>GROUP_RES_MANAGER_SET = 59;</code>
     */
    public static final int GROUP_RES_MANAGER_SET_VALUE = 59;
    /**
     * <code>GROUP_NFY_MANAGER_SET = 60;</code>
     */
    public static final int GROUP_NFY_MANAGER_SET_VALUE = 60;
    /**
     * <pre>
     * 请求群离线消息
     * </pre>
     *
     * <code>GROUP_ACT_OFFLINE_MSG_REQ = 61;</code>
     */
    public static final int GROUP_ACT_OFFLINE_MSG_REQ_VALUE = 61;
    /**
     * <code>GROUP_REQ_LAST_CHAT_TIME = 62;</code>
     */
    public static final int GROUP_REQ_LAST_CHAT_TIME_VALUE = 62;
    /**
     * <code>GROUP_RES_LAST_CHAT_TIME = 63;</code>
     */
    public static final int GROUP_RES_LAST_CHAT_TIME_VALUE = 63;
    /**
     * <code>GROUP_REQ_USER_LIMIT = 64;</code>
     */
    public static final int GROUP_REQ_USER_LIMIT_VALUE = 64;
    /**
     * <code>GROUP_RES_USER_LIMIT = 65;</code>
     */
    public static final int GROUP_RES_USER_LIMIT_VALUE = 65;
    /**
     * <code>GROUP_NFY_WEB_CREATE = 66;</code>
     */
    public static final int GROUP_NFY_WEB_CREATE_VALUE = 66;
    /**
     * <code>GROUP_NFY_WEB_MODIFY_INFO = 67;</code>
     */
    public static final int GROUP_NFY_WEB_MODIFY_INFO_VALUE = 67;
    /**
     * <code>GROUP_NFY_USER_JOIN_FAIL_MANAGER = 68;</code>
     */
    public static final int GROUP_NFY_USER_JOIN_FAIL_MANAGER_VALUE = 68;
    /**
     * <code>GROUP_REQ_INVITED_USER_LIST = 69;</code>
     */
    public static final int GROUP_REQ_INVITED_USER_LIST_VALUE = 69;
    /**
     * <code>GROUP_RES_INVITED_USER_LIST = 70;</code>
     */
    public static final int GROUP_RES_INVITED_USER_LIST_VALUE = 70;
    /**
     * <code>GROUP_REQ_DEL_INVITED_USER = 71;</code>
     */
    public static final int GROUP_REQ_DEL_INVITED_USER_VALUE = 71;
    /**
     * <code>GROUP_RES_DEL_INVITED_USER = 72;</code>
     */
    public static final int GROUP_RES_DEL_INVITED_USER_VALUE = 72;
    /**
     * <code>GROUP_REQ_INVITED_USER_SIZE = 73;</code>
     */
    public static final int GROUP_REQ_INVITED_USER_SIZE_VALUE = 73;
    /**
     * <code>GROUP_RES_INVITED_USER_SIZE = 74;</code>
     */
    public static final int GROUP_RES_INVITED_USER_SIZE_VALUE = 74;
    /**
     * <pre>
     * 聊天
     * </pre>
     *
     * <code>GROUP_MSG_CHAT = 75;</code>
     */
    public static final int GROUP_MSG_CHAT_VALUE = 75;
    /**
     * <pre>
     * 聊天消息包ACK
     * </pre>
     *
     * <code>GROUP_MSG_CHAT_ACK = 76;</code>
     */
    public static final int GROUP_MSG_CHAT_ACK_VALUE = 76;
    /**
     * <code>GROUP_REQ_INFO_FOR_APP = 77;</code>
     */
    public static final int GROUP_REQ_INFO_FOR_APP_VALUE = 77;
    /**
     * <code>GROUP_RES_INFO_FOR_APP = 78;</code>
     */
    public static final int GROUP_RES_INFO_FOR_APP_VALUE = 78;
    /**
     * <pre>
     * 获取用户名片
     * </pre>
     *
     * <code>GROUP_USER_CARD_GET_REQ = 82;</code>
     */
    public static final int GROUP_USER_CARD_GET_REQ_VALUE = 82;
    /**
     * <code>GROUP_USER_CARD_GET_RES = 83;</code>
     */
    public static final int GROUP_USER_CARD_GET_RES_VALUE = 83;
    /**
     * <code>GROUP_USER_LIST_GET_FOR_APP_REQ = 84;</code>
     */
    public static final int GROUP_USER_LIST_GET_FOR_APP_REQ_VALUE = 84;
    /**
     * <code>GROUP_USER_LIST_GET_FOR_APP_RES = 85;</code>
     */
    public static final int GROUP_USER_LIST_GET_FOR_APP_RES_VALUE = 85;


    /**
     * Returns the code; GROUP_REQ_CREATE has ordinal 0 and number 2, so anything that stored
     * ordinals instead would be off by two from the first constant.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Group valueOf(int value) {
      // Forwards to forNumber; kept under the deprecation marker with identical results.
      return forNumber(value);
    }

    /**
     * Ascending decimal labels; 31 jumps to 33 and 78 jumps to 82, matching the gaps in the
     * constant list.
     */
    public static Group forNumber(int value) {
      switch (value) {
        // 2 is the lowest Group code; 0 and 1 return null.
        case 2: return GROUP_REQ_CREATE;
        case 3: return GROUP_RES_CREATE;
        case 4: return GROUP_REQ_DISSOLVE;
        case 5: return GROUP_RES_DISSOLVE;
        case 6: return GROUP_NFY_DISSOLVE;
        case 7: return GROUP_REQ_LIST;
        case 8: return GROUP_RES_LIST;
        case 9: return GROUP_REQ_BASE_INFO;
        case 10: return GROUP_RES_BASE_INFO;
        case 11: return GROUP_REQ_MANAGER_LIST;
        case 12: return GROUP_RES_MANAGER_LIST;
        case 13: return GROUP_REQ_INFO;
        case 14: return GROUP_RES_INFO;
        case 15: return GROUP_REQ_INFO_NAME_SET;
        case 16: return GROUP_RES_INFO_NAME_SET;
        case 17: return GROUP_NFY_INFO_NAME_SET;
        case 18: return GROUP_REQ_INFO_INTRO_SET;
        case 19: return GROUP_RES_INFO_INTRO_SET;
        case 20: return GROUP_NFY_INFO_INTRO_SET;
        case 21: return GROUP_REQ_INFO_TAGS_SET;
        case 22: return GROUP_RES_INFO_TAGS_SET;
        case 23: return GROUP_NFY_INFO_TAGS_SET;
        case 24: return GROUP_REQ_INFO_COMMENT;
        case 25: return GROUP_RES_INFO_COMMENT;
        case 26: return GROUP_REQ_INFO_COMMENT_SET;
        case 27: return GROUP_RES_INFO_COMMENT_SET;
        case 28: return GROUP_NFY_INFO_COMMENT_SET;
        case 29: return GROUP_REQ_AVATAR_SET;
        case 30: return GROUP_RES_AVATAR_SET;
        // 31 is followed by 33; no constant has the number 32.
        case 31: return GROUP_NFY_AVATAR_SET;
        // 33 to 37 run action, notification, action response and two notifications, not a plain
        // request/response triple, so a response code cannot be derived from its request by adding
        // one.
        case 33: return GROUP_ACT_USER_INVITE;
        case 34: return GROUP_NFY_USER_INVITE;
        case 35: return GROUP_ACT_USER_INVITE_RES;
        case 36: return GROUP_NFY_USER_INVITE_RES;
        case 37: return GROUP_NFY_USER_INVITE_RES_MANAGER;
        case 38: return GROUP_ACT_USER_JOIN_APPLY;
        case 39: return GROUP_NFY_USER_JOIN_APPLY;
        case 40: return GROUP_ACT_USER_JOIN_ANSWER;
        case 41: return GROUP_NFY_USER_JOIN_ANSWER;
        case 42: return GROUP_NFY_USER_JOIN_ANSWER_MANAGER;
        case 43: return GROUP_NFY_USER_ADD;
        case 44: return GROUP_NFY_USER_ENTER;
        case 45: return GROUP_ACT_USER_KICK;
        case 46: return GROUP_NFY_USER_KICK_MANAGER;
        case 47: return GROUP_NFY_USER_KICK;
        case 48: return GROUP_REQ_USER_QUIT;
        case 49: return GROUP_RES_USER_QUIT;
        case 50: return GROUP_NFY_USER_QUIT_MANAGER;
        case 51: return GROUP_NFY_USER_REMOVE;
        case 52: return GROUP_REQ_USER_LIST;
        case 53: return GROUP_RES_USER_LIST;
        case 54: return GROUP_REQ_USER_CARD_SET;
        case 55: return GROUP_RES_USER_CARD_SET;
        case 56: return GROUP_NFY_USER_CARD_SET;
        case 57: return GROUP_NFY_USER_STATE_CHANGE;
        case 58: return GROUP_REQ_MANAGER_SET;
        case 59: return GROUP_RES_MANAGER_SET;
        case 60: return GROUP_NFY_MANAGER_SET;
        case 61: return GROUP_ACT_OFFLINE_MSG_REQ;
        case 62: return GROUP_REQ_LAST_CHAT_TIME;
        case 63: return GROUP_RES_LAST_CHAT_TIME;
        case 64: return GROUP_REQ_USER_LIMIT;
        case 65: return GROUP_RES_USER_LIMIT;
        case 66: return GROUP_NFY_WEB_CREATE;
        case 67: return GROUP_NFY_WEB_MODIFY_INFO;
        case 68: return GROUP_NFY_USER_JOIN_FAIL_MANAGER;
        case 69: return GROUP_REQ_INVITED_USER_LIST;
        case 70: return GROUP_RES_INVITED_USER_LIST;
        case 71: return GROUP_REQ_DEL_INVITED_USER;
        case 72: return GROUP_RES_DEL_INVITED_USER;
        case 73: return GROUP_REQ_INVITED_USER_SIZE;
        case 74: return GROUP_RES_INVITED_USER_SIZE;
        // 75 and 76 are chat and chat acknowledgement.
        case 75: return GROUP_MSG_CHAT;
        case 76: return GROUP_MSG_CHAT_ACK;
        case 77: return GROUP_REQ_INFO_FOR_APP;
        // 78 is followed by 82; numbers 79, 80 and 81 return null.
        case 78: return GROUP_RES_INFO_FOR_APP;
        case 82: return GROUP_USER_CARD_GET_REQ;
        case 83: return GROUP_USER_CARD_GET_RES;
        case 84: return GROUP_USER_LIST_GET_FOR_APP_REQ;
        // 85 is the highest Group code.
        case 85: return GROUP_USER_LIST_GET_FOR_APP_RES;
        // Null for 0, 1, 32, 79 to 81 and anything above 85.
        default: return null;
      }
    }

    /**
     * Exposes the shared map below in the form the protobuf lite runtime expects.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<Group>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Created after all constants; it holds no data and forwards each lookup to forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        Group> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<Group>() {
            @Override
            public Group findValueByNumber(int number) {
              // Returns the same answer forNumber would, null included.
              return Group.forNumber(number);
            }
          };


    /**
     * The single per-constant field, set once and read by getNumber.
     */
    private final int value;

    /**
     * Private constructor invoked once per constant while the enum class initializes.
     */
    private Group(int value) {
      this.value = value;
    }
  }



	/**
	 * Hex codes from 0x0001 to 0x0067 in blocks: 1 to 8, 17 to 22, 33 to 35, 61, 63 to 69, 85 to
	 * 92 and 93 to 103. Every number between the blocks, such as 9 to 16 or 70 to 84, returns null
	 * from forNumber.
	 */
	public enum UserInfoExtend implements com.google.protobuf.Internal.EnumLite {
	    USERINFO_BUDDY_LIST_REQ(0x0001),
	    USERINFO_BUDDY_LIST_RSP(0x0002),
	    USERINFO_BUDDY_INFO_REQ(0x0003),
	    USERINFO_BUDDY_INFO_RSP(0x0004),
	    USERINFO_BUDDY_REMARK_REQ(0x0005),
	    USERINFO_BUDDY_REMARK_RSP(0x0006),
	    USERINFO_RECENT_LIST_BUDDY_REQ(0x0007),
	    USERINFO_RECENT_LIST_BUDDY_RSP(0x0008),
	    
	    /**
	     * 0x0011 is 17; 0x0009 to 0x0010, 9 to 16, are unassigned.
	     */
	    USERINFO_GROUP_LIST_REQ(0x0011),
	    USERINFO_GROUP_LIST_RSP(0x0012),
	    USERINFO_GROUP_INFO_REQ(0x0013),
	    USERINFO_GROUP_INFO_RSP(0x0014),
	    
	    /**
	     * 0x0015 and 0x0016, 21 and 22, continue directly after 0x0014.
	     */
	    USERINFO_RECENT_LIST_GROUP_REQ(0x0015),
	    USERINFO_RECENT_LIST_GROUP_RSP(0x0016),
	    
	    /**
	     * 0x0021 to 0x0023 are 33 to 35; 0x003D, which is 61, stands alone as a notification.
	     */
	    USERINFO_CIRCLE_CHANGE_REQ(0x0021),
	    USERINFO_CIRCLE_CHANGE_RSP(0x0022),
	    USERINFO_CIRCLE_CHANGE_NTF(0x0023),
	    USERINFO_ADD_FOLLOW_NOTIFY(0x003D),
	    
	    /**
	     * 0x003F to 0x0042 are 63 to 66; 0x003E, 62, is skipped.
	     */
	    USERINFO_CONFIG_INFO_REQ(0x003F),
	    USERINFO_CONFIG_INFO_RSP(0x0040),
	    USERINFO_SET_CONFIG_INFO_REQ(0x0041),
	    USERINFO_SET_CONFIG_INFO_RSP(0x0042),
	    
	    /**
	     * 0x0043 to 0x0045 are 67 to 69, a request, response and notification triple.
	     */
	    USERINFO_PLIST_CHANGE_REQ(0x0043),
	    USERINFO_PLIST_CHANGE_RSP(0x0044),
	    USERINFO_PLIST_CHANGE_NTF(0x0045),
	    
	    /**
	     * 0x0055 to 0x005C are 85 to 92: a list pair followed by add and delete triples.
	     */
	    USERINFO_MY_STICKERS_REQ(0x0055),
	    USERINFO_MY_STICKERS_RSP(0x0056),
	    USERINFO_ADD_STICKER_REQ(0x0057),
	    USERINFO_ADD_STICKER_RSP(0x0058),
	    USERINFO_ADD_STICKER_NTF(0x0059),
	    USERINFO_DEL_STICKER_REQ(0x005A),
	    USERINFO_DEL_STICKER_RSP(0x005B),
	    USERINFO_DEL_STICKER_NTF(0x005C),

	    /**
	     * 0x005D to 0x0067 are 93 to 103: a list pair and three triples for add, delete and
	     * modify.
	     */
	    USERINFO_MY_STICKY_SESSION_REQ(0x005D),
	    USERINFO_MY_STICKY_SESSION_RSP(0x005E),
	    USERINFO_ADD_STICKY_SESSION_REQ(0x005F),
	    USERINFO_ADD_STICKY_SESSION_RSP(0x0060),
	    USERINFO_ADD_STICKY_SESSION_NTF(0x0061),
	    USERINFO_DEL_STICKY_SESSION_REQ(0x0062),
	    USERINFO_DEL_STICKY_SESSION_RSP(0x0063),
	    USERINFO_DEL_STICKY_SESSION_NTF(0x0064),
	    USERINFO_MODIFY_STICKY_SESSION_REQ(0x0065),
	    USERINFO_MODIFY_STICKY_SESSION_RSP(0x0066),
	    USERINFO_MODIFY_STICKY_SESSION_NTF(0x0067),
    /**
     * Ends the UserInfoExtend constants; the _VALUE fields below use the same hex spelling as the
     * constructor arguments.
     */
    ;


	    /**
	     * Written in the same hex as the constructor arguments, so each field can be checked
	     * against its constant without converting bases.
	     */
	    public static final int USERINFO_BUDDY_LIST_REQ_VALUE = 0x0001;
	    public static final int USERINFO_BUDDY_LIST_RSP_VALUE = 0x0002;
	    public static final int USERINFO_BUDDY_INFO_REQ_VALUE = 0x0003;
	    public static final int USERINFO_BUDDY_INFO_RSP_VALUE = 0x0004;
	    public static final int USERINFO_BUDDY_REMARK_REQ_VALUE = 0x0005;
	    public static final int USERINFO_BUDDY_REMARK_RSP_VALUE = 0x0006;
	    public static final int USERINFO_RECENT_LIST_BUDDY_REQ_VALUE = 0x0007;
	    public static final int USERINFO_RECENT_LIST_BUDDY_RSP_VALUE = 0x0008;
	    
	    public static final int USERINFO_GROUP_LIST_REQ_VALUE = 0x0011;
	    public static final int USERINFO_GROUP_LIST_RSP_VALUE = 0x0012;
	    public static final int USERINFO_GROUP_INFO_REQ_VALUE = 0x0013;
	    public static final int USERINFO_GROUP_INFO_RSP_VALUE = 0x0014;
	    
	    public static final int USERINFO_RECENT_LIST_GROUP_REQ_VALUE = 0x0015;
	    public static final int USERINFO_RECENT_LIST_GROUP_RSP_VALUE = 0x0016;
	    
	    public static final int USERINFO_CIRCLE_CHANGE_REQ_VALUE = 0x0021;
	    public static final int USERINFO_CIRCLE_CHANGE_RSP_VALUE = 0x0022;
	    public static final int USERINFO_CIRCLE_CHANGE_NTF_VALUE = 0x0023;
	    public static final int USERINFO_ADD_FOLLOW_NOTIFY_VALUE = 0x003D;
	    
	    /**
	     * The extra spaces before the equals signs only align the values and do not change them.
	     */
	    public static final int USERINFO_CONFIG_INFO_REQ_VALUE     = 0x003F;
	    public static final int USERINFO_CONFIG_INFO_RSP_VALUE     = 0x0040;
	    public static final int USERINFO_SET_CONFIG_INFO_REQ_VALUE = 0x0041;
	    public static final int USERINFO_SET_CONFIG_INFO_RSP_VALUE = 0x0042;
	    
	    public static final int USERINFO_PLIST_CHANGE_REQ_VALUE = 0x0043;
	    public static final int USERINFO_PLIST_CHANGE_RSP_VALUE = 0x0044;
	    public static final int USERINFO_PLIST_CHANGE_NTF_VALUE = 0x0045;
	    
	    /**
	     * Tabs and spaces are mixed on these lines; whitespace has no effect on the constants.
	     */
	    public static final int USERINFO_MY_STICKERS_REQ_VALUE	= 0x0055;
	    public static final int	USERINFO_MY_STICKERS_RSP_VALUE	= 0x0056;
	    public static final int	USERINFO_ADD_STICKER_REQ_VALUE	= 0x0057;
	    public static final int	USERINFO_ADD_STICKER_RSP_VALUE	= 0x0058;
	    public static final int	USERINFO_ADD_STICKER_NTF_VALUE	= 0x0059;
	    public static final int	USERINFO_DEL_STICKER_REQ_VALUE	= 0x005A;
	    public static final int	USERINFO_DEL_STICKER_RSP_VALUE	= 0x005B;
	    public static final int	USERINFO_DEL_STICKER_NTF_VALUE	= 0x005C;
	    
	    public static final int	USERINFO_MY_STICKY_SESSION_REQ_VALUE	= 0x005D;
	    public static final int	USERINFO_MY_STICKY_SESSION_RSP_VALUE	= 0x005E;
	    public static final int	USERINFO_ADD_STICKY_SESSION_REQ_VALUE	= 0x005F;
	    public static final int	USERINFO_ADD_STICKY_SESSION_RSP_VALUE	= 0x0060;
	    public static final int	USERINFO_ADD_STICKY_SESSION_NTF_VALUE	= 0x0061;
	    public static final int	USERINFO_DEL_STICKY_SESSION_REQ_VALUE	= 0x0062;
	    public static final int	USERINFO_DEL_STICKY_SESSION_RSP_VALUE	= 0x0063;
	    public static final int	USERINFO_DEL_STICKY_SESSION_NTF_VALUE	= 0x0064;
	    public static final int	USERINFO_MODIFY_STICKY_SESSION_REQ_VALUE	= 0x0065;
	    public static final int	USERINFO_MODIFY_STICKY_SESSION_RSP_VALUE	= 0x0066;
	    public static final int	USERINFO_MODIFY_STICKY_SESSION_NTF_VALUE	= 0x0067;

	    public final int getNumber() {
	      return value;
	    }

	    /**
	     * @deprecated Use {@link #forNumber(int)} instead.
	     */
	    @Deprecated
	    public static UserInfoExtend valueOf(final int value) {
	      // Forwards to forNumber; the final on the parameter only prevents reassigning it inside
	      // this method.
	      return forNumber(value);
	    }

	    /**
	     * Case order is not numeric, 0x0003 precedes 0x0001 for instance, which does not change
	     * any result because only the label values matter.
	     */
	    public static UserInfoExtend forNumber(final int value) {
	      switch (value) {
	        case 0x0003: return USERINFO_BUDDY_INFO_REQ;
	        case 0x0004: return USERINFO_BUDDY_INFO_RSP;
	        case 0x0001: return USERINFO_BUDDY_LIST_REQ;
	        case 0x0002: return USERINFO_BUDDY_LIST_RSP;
	        case 0x0007: return USERINFO_RECENT_LIST_BUDDY_REQ;
	        case 0x0008: return USERINFO_RECENT_LIST_BUDDY_RSP;
	        case 0x0005: return USERINFO_BUDDY_REMARK_REQ;
	        case 0x0006: return USERINFO_BUDDY_REMARK_RSP;
	        
	        // 0x0013 and 0x0014 come before 0x0011 and 0x0012 here, mirroring the buddy cases
	        // above.
	        case 0x0013: return USERINFO_GROUP_INFO_REQ;
	        case 0x0014: return USERINFO_GROUP_INFO_RSP;
	        case 0x0011: return USERINFO_GROUP_LIST_REQ;
	        case 0x0012: return USERINFO_GROUP_LIST_RSP;
	        case 0x0015: return USERINFO_RECENT_LIST_GROUP_REQ;
	        case 0x0016: return USERINFO_RECENT_LIST_GROUP_RSP;
	        
	        // 0x0021 to 0x0023 and then 0x003D; nothing in between has a case.
	        case 0x0021: return USERINFO_CIRCLE_CHANGE_REQ;
	        case 0x0022: return USERINFO_CIRCLE_CHANGE_RSP;
	        case 0x0023: return USERINFO_CIRCLE_CHANGE_NTF;
	        case 0x003D: return USERINFO_ADD_FOLLOW_NOTIFY;
	        
	        case 0x003F: return USERINFO_CONFIG_INFO_REQ;
	        case 0x0040: return USERINFO_CONFIG_INFO_RSP;
	        case 0x0041: return USERINFO_SET_CONFIG_INFO_REQ;
	        case 0x0042: return USERINFO_SET_CONFIG_INFO_RSP;
	        
	        case 0x0043: return USERINFO_PLIST_CHANGE_REQ;
	        case 0x0044: return USERINFO_PLIST_CHANGE_RSP;
	        case 0x0045: return USERINFO_PLIST_CHANGE_NTF;
	        
	        case 0x0055: return USERINFO_MY_STICKERS_REQ;
	        case 0x0056: return USERINFO_MY_STICKERS_RSP;
	        case 0x0057: return USERINFO_ADD_STICKER_REQ;
	        case 0x0058: return USERINFO_ADD_STICKER_RSP;
	        case 0x0059: return USERINFO_ADD_STICKER_NTF;
	        case 0x005A: return USERINFO_DEL_STICKER_REQ;
	        case 0x005B: return USERINFO_DEL_STICKER_RSP;
	        case 0x005C: return USERINFO_DEL_STICKER_NTF;

	        case 0x005D: return USERINFO_MY_STICKY_SESSION_REQ;
	        case 0x005E: return USERINFO_MY_STICKY_SESSION_RSP;
	        case 0x005F: return USERINFO_ADD_STICKY_SESSION_REQ;
	        case 0x0060: return USERINFO_ADD_STICKY_SESSION_RSP;
	        case 0x0061: return USERINFO_ADD_STICKY_SESSION_NTF;
	        case 0x0062: return USERINFO_DEL_STICKY_SESSION_REQ;
	        case 0x0063: return USERINFO_DEL_STICKY_SESSION_RSP;
	        case 0x0064: return USERINFO_DEL_STICKY_SESSION_NTF;
	        case 0x0065: return USERINFO_MODIFY_STICKY_SESSION_REQ;
	        case 0x0066: return USERINFO_MODIFY_STICKY_SESSION_RSP;
	        case 0x0067: return USERINFO_MODIFY_STICKY_SESSION_NTF;
	        
	        // Null for unlisted numbers such as 0x0009, 0x003E or anything above 0x0067.
	        default: return null;
	      }
	    }

	    /**
	     * Returns the shared map declared just below.
	     */
	    public static com.google.protobuf.Internal.EnumLiteMap<UserInfoExtend>
	        internalGetValueMap() {
	      return internalValueMap;
	    }
	    /**
	     * Assigned once during class initialization; its lookup forwards to forNumber.
	     */
	    private static final com.google.protobuf.Internal.EnumLiteMap<
	        UserInfoExtend> internalValueMap =
	          new com.google.protobuf.Internal.EnumLiteMap<UserInfoExtend>() {
	            // Implements the interface method without an @Override annotation; behaviour is
	            // the same either way.
	            public UserInfoExtend findValueByNumber(int number) {
	              return UserInfoExtend.forNumber(number);
	            }
	          };

	    /**
	     * Declared after the map; instance fields are set per constant by the constructor, so
	     * their position in the body does not matter.
	     */
	    private final int value;

	    /**
	     * Stores one hex code per constant while the enum class initializes.
	     */
	    private UserInfoExtend(int value) {
	      this.value = value;
	    }
  }



    /**
     * Codes 1 to 60 with gaps at 11 and 12, 38 to 41, 51 to 56 and 58. Most pairs put the request
     * first, but 21 is USERINFO_RES_LAST_CONTACT_LIST and 22 is its request, so "request plus one"
     * is not a rule that holds across this enum.
     */
    public enum UserInfo implements Internal.EnumLite {
        /**
         * <code>USERINFO_REQ_UPDATE_NICK = 1;</code>
         */
        USERINFO_REQ_UPDATE_NICK(1),
        /**
         * <code>USERINFO_RES_UPDATE_NICK = 2;</code>
         */
        USERINFO_RES_UPDATE_NICK(2),
        /**
         * <code>USERINFO_REQ_UPDATE_MOOD = 3;</code>
         */
        USERINFO_REQ_UPDATE_MOOD(3),
        /**
         * <code>USERINFO_RES_UPDATE_MOOD = 4;</code>
         */
        USERINFO_RES_UPDATE_MOOD(4),
        /**
         * <code>USERINFO_REQ_SET_ACCEPT_STRANGER_MSG = 5;</code>
         */
        USERINFO_REQ_SET_ACCEPT_STRANGER_MSG(5),
        /**
         * <code>USERINFO_RES_SET_ACCEPT_STRANGER_MSG = 6;</code>
         */
        USERINFO_RES_SET_ACCEPT_STRANGER_MSG(6),
        /**
         * <pre>
         * 请求获取房间列表
         * </pre>
         *
         * <code>USERINFO_REQ_ROOM_LIST = 7;</code>
         */
        USERINFO_REQ_ROOM_LIST(7),
        /**
         * <pre>
         * 返回房间列表
         * </pre>
         *
         * <code>USERINFO_RES_ROOM_LIST = 8;</code>
         */
        USERINFO_RES_ROOM_LIST(8),
        /**
         * <pre>
         * 请求收藏的房间
         * </pre>
         *
         * <code>USERINFO_REQ_COLLECT_ROOM = 9;</code>
         */
        USERINFO_REQ_COLLECT_ROOM(9),
        /**
         * <pre>
         * 返回收藏的房间
         * </pre>
         *
         * <code>USERINFO_RES_COLLECT_ROOM = 10;</code>
         */
        USERINFO_RES_COLLECT_ROOM(10),
        /**
         * <pre>
         * 离线消息请求
         * </pre>
         *
         * <code>USERINFO_ACT_OFFLINE_MSG_REQ = 13;</code>
         */
        USERINFO_ACT_OFFLINE_MSG_REQ(13),
        /**
         * <pre>
         * 客户端上报自己的命令版本
         * </pre>
         *
         * <code>USERINFO_ACT_REPORT_CMD_VERSION = 14;</code>
         */
        USERINFO_ACT_REPORT_CMD_VERSION(14),
        /**
         * <pre>
         * 获取收藏的房间列表
         * </pre>
         *
         * <code>USERINFO_REQ_COLLECT_ROOM_LIST = 15;</code>
         */
        USERINFO_REQ_COLLECT_ROOM_LIST(15),
        /**
         * <pre>
         * 获取收藏的房间回复
         * </pre>
         *
         * <code>USERINFO_RES_COLLECT_ROOM_LIST = 16;</code>
         */
        USERINFO_RES_COLLECT_ROOM_LIST(16),
        /**
         * <code>USERINFO_REQ_ROOM_SIMPLE_INFO = 17;</code>
         */
        USERINFO_REQ_ROOM_SIMPLE_INFO(17),
        /**
         * <code>USERINFO_RES_ROOM_SIMPLE_INFO = 18;</code>
         */
        USERINFO_RES_ROOM_SIMPLE_INFO(18),
        /**
         * <pre>
         * 请求自己的在线时长
         * </pre>
         *
         * <code>USERINFO_REQ_ONLINE_TIME = 19;</code>
         */
        USERINFO_REQ_ONLINE_TIME(19),
        /**
         * <pre>
         * 返回自己的在线时长
         * </pre>
         *
         * <code>USERINFO_RES_ONLINE_TIME = 20;</code>
         */
        USERINFO_RES_ONLINE_TIME(20),
        /**
         * <pre>
         * 返回最近联系人
         * </pre>
         *
         * <code>USERINFO_RES_LAST_CONTACT_LIST = 21;</code>
         */
        USERINFO_RES_LAST_CONTACT_LIST(21),
        /**
         * <pre>
         * 请求最近联系人
         * </pre>
         *
         * <code>USERINFO_REQ_LAST_CONTACT_LIST = 22;</code>
         */
        USERINFO_REQ_LAST_CONTACT_LIST(22),
        /**
         * <code>USERINFO_REQ_HISTORY_ROOM_LIST = 23;</code>
         */
        USERINFO_REQ_HISTORY_ROOM_LIST(23),
        /**
         * <code>USERINFO_RES_HISTORY_ROOM_LIST = 24;</code>
         */
        USERINFO_RES_HISTORY_ROOM_LIST(24),
        /**
         * <pre>
         * 鲜花查询
         * </pre>
         *
         * <code>USERINFO_REQ_FLOWER_COUNT = 25;</code>
         */
        USERINFO_REQ_FLOWER_COUNT(25),
        /**
         * <code>USERINFO_RES_FLOWER_COUNT = 26;</code>
         */
        USERINFO_RES_FLOWER_COUNT(26),
        /**
         * <pre>
         * 服务器更改鲜花数量
         * </pre>
         *
         * <code>USERINFO_NFY_FLOWER_CHANGE = 27;</code>
         */
        USERINFO_NFY_FLOWER_CHANGE(27),
        /**
         * <pre>
         * 任务相关
         * </pre>
         *
         * <code>USERINFO_REQ_TASK_LIST = 28;</code>
         */
        USERINFO_REQ_TASK_LIST(28),
        /**
         * <code>USERINFO_RES_TASK_LIST = 29;</code>
         */
        USERINFO_RES_TASK_LIST(29),
        /**
         * <code>USERINFO_REQ_TASK_STATE = 30;</code>
         */
        USERINFO_REQ_TASK_STATE(30),
        /**
         * <code>USERINFO_RES_TASK_STATE = 31;</code>
         */
        USERINFO_RES_TASK_STATE(31),
        /**
         * <code>USERINFO_REQ_TASK_REWARD = 32;</code>
         */
        USERINFO_REQ_TASK_REWARD(32),
        /**
         * <code>USERINFO_RES_TASK_REWARD = 33;</code>
         */
        USERINFO_RES_TASK_REWARD(33),
        /**
         * <code>USERINFO_ACT_TASK_SIGN_IN = 34;</code>
         */
        USERINFO_ACT_TASK_SIGN_IN(34),
        /**
         * <code>USERINFO_ACT_TASK_COURSE_EVAL = 35;</code>
         */
        USERINFO_ACT_TASK_COURSE_EVAL(35),
        /**
         * <pre>
         * APP提示任务最后一个奖励
         * </pre>
         *
         * <code>USERINFO_NFY_TASK_LAST_REWARD = 36;</code>
         */
        USERINFO_NFY_TASK_LAST_REWARD(36),
        /**
         * <code>USERINFO_NFY_ACTIVATE_ACCOUNT = 37;</code>
         */
        USERINFO_NFY_ACTIVATE_ACCOUNT(37),
        /**
         * <pre>
         * 设置用户参数
         * </pre>
         *
         * <code>USERINFO_ACT_OPTION_SET = 42;</code>
         */
        USERINFO_ACT_OPTION_SET(42),
        /**
         * <code>USERINFO_REQ_MUTE_GROUP_LIST = 43;</code>
         */
        USERINFO_REQ_MUTE_GROUP_LIST(43),
        /**
         * <code>USERINFO_RES_MUTE_GROUP_LIST = 44;</code>
         */
        USERINFO_RES_MUTE_GROUP_LIST(44),
        /**
         * <code>USERINFO_REQ_MUTE_GROUP_SET = 45;</code>
         */
        USERINFO_REQ_MUTE_GROUP_SET(45),
        /**
         * <code>USERINFO_RES_MUTE_GROUP_SET = 46;</code>
         */
        USERINFO_RES_MUTE_GROUP_SET(46),
        /**
         * <code>USERINFO_REQ_MUTE_DISCUSS_LIST = 47;</code>
         */
        USERINFO_REQ_MUTE_DISCUSS_LIST(47),
        /**
         * <code>USERINFO_RES_MUTE_DISCUSS_LIST = 48;</code>
         */
        USERINFO_RES_MUTE_DISCUSS_LIST(48),
        /**
         * <code>USERINFO_REQ_MUTE_DISCUSS_SET = 49;</code>
         */
        USERINFO_REQ_MUTE_DISCUSS_SET(49),
        /**
         * <code>USERINFO_RES_MUTE_DISCUSS_SET = 50;</code>
         */
        USERINFO_RES_MUTE_DISCUSS_SET(50),
        /**
         * <code>USERINFO_DEL_HISTORY_CONTACT = 57;</code>
         */
        USERINFO_DEL_HISTORY_CONTACT(57),
        /**
         * <code>USERINFO_USER_INFO_REQ = 59;</code>
         */
        USERINFO_USER_INFO_REQ(59),
        /**
         * <code>USERINFO_USER_INFO_RES = 60;</code>
         */
        USERINFO_USER_INFO_RES(60),
    /**
     * Ends the UserInfo constants; each number recurs in a _VALUE field and in a forNumber case
     * below.
     */
    ;


        /**
         * <code>USERINFO_REQ_UPDATE_NICK = 1;</code>
         */
        public static final int USERINFO_REQ_UPDATE_NICK_VALUE = 1;
        /**
         * <code>USERINFO_RES_UPDATE_NICK = 2;</code>
         */
        public static final int USERINFO_RES_UPDATE_NICK_VALUE = 2;
        /**
         * <code>USERINFO_REQ_UPDATE_MOOD = 3;</code>
         */
        public static final int USERINFO_REQ_UPDATE_MOOD_VALUE = 3;
        /**
         * <code>USERINFO_RES_UPDATE_MOOD = 4;</code>
         */
        public static final int USERINFO_RES_UPDATE_MOOD_VALUE = 4;
        /**
         * <code>USERINFO_REQ_SET_ACCEPT_STRANGER_MSG = 5;</code>
         */
        public static final int USERINFO_REQ_SET_ACCEPT_STRANGER_MSG_VALUE = 5;
        /**
         * <code>USERINFO_RES_SET_ACCEPT_STRANGER_MSG = 6;</code>
         */
        public static final int USERINFO_RES_SET_ACCEPT_STRANGER_MSG_VALUE = 6;
        /**
         * <pre>
         * 请求获取房间列表
         * </pre>
         *
         * <code>USERINFO_REQ_ROOM_LIST = 7;</code>
         */
        public static final int USERINFO_REQ_ROOM_LIST_VALUE = 7;
        /**
         * <pre>
         * 返回房间列表
         * </pre>
         *
         * <code>USERINFO_RES_ROOM_LIST = 8;</code>
         */
        public static final int USERINFO_RES_ROOM_LIST_VALUE = 8;
        /**
         * <pre>
         * 请求收藏的房间
         * </pre>
         *
         * <code>USERINFO_REQ_COLLECT_ROOM = 9;</code>
         */
        public static final int USERINFO_REQ_COLLECT_ROOM_VALUE = 9;
        /**
         * <pre>
         * 返回收藏的房间
         * </pre>
         *
         * <code>USERINFO_RES_COLLECT_ROOM = 10;</code>
         */
        public static final int USERINFO_RES_COLLECT_ROOM_VALUE = 10;
        /**
         * <pre>
         * 离线消息请求
         * </pre>
         *
         * <code>USERINFO_ACT_OFFLINE_MSG_REQ = 13;</code>
         */
        public static final int USERINFO_ACT_OFFLINE_MSG_REQ_VALUE = 13;
        /**
         * <pre>
         * 客户端上报自己的命令版本
         * </pre>
         *
         * <code>USERINFO_ACT_REPORT_CMD_VERSION = 14;</code>
         */
        public static final int USERINFO_ACT_REPORT_CMD_VERSION_VALUE = 14;
        /**
         * <pre>
         * 获取收藏的房间列表
         * </pre>
         *
         * <code>USERINFO_REQ_COLLECT_ROOM_LIST = 15;</code>
         */
        public static final int USERINFO_REQ_COLLECT_ROOM_LIST_VALUE = 15;
        /**
         * <pre>
         * 获取收藏的房间回复
         * </pre>
         *
         * <code>USERINFO_RES_COLLECT_ROOM_LIST = 16;</code>
         */
        public static final int USERINFO_RES_COLLECT_ROOM_LIST_VALUE = 16;
        /**
         * <code>USERINFO_REQ_ROOM_SIMPLE_INFO = 17;</code>
         */
        public static final int USERINFO_REQ_ROOM_SIMPLE_INFO_VALUE = 17;
        /**
         * <code>USERINFO_RES_ROOM_SIMPLE_INFO = 18;</code>
         */
        public static final int USERINFO_RES_ROOM_SIMPLE_INFO_VALUE = 18;
        /**
         * <pre>
         * 请求自己的在线时长
         * </pre>
         *
         * <code>USERINFO_REQ_ONLINE_TIME = 19;</code>
         */
        public static final int USERINFO_REQ_ONLINE_TIME_VALUE = 19;
        /**
         * <pre>
         * 返回自己的在线时长
         * </pre>
         *
         * <code>USERINFO_RES_ONLINE_TIME = 20;</code>
         */
        public static final int USERINFO_RES_ONLINE_TIME_VALUE = 20;
        /**
         * <pre>
         * 返回最近联系人
         * </pre>
         *
         * <code>USERINFO_RES_LAST_CONTACT_LIST = 21;</code>
         */
        public static final int USERINFO_RES_LAST_CONTACT_LIST_VALUE = 21;
        /**
         * <pre>
         * 请求最近联系人
         * </pre>
         *
         * <code>USERINFO_REQ_LAST_CONTACT_LIST = 22;</code>
         */
        public static final int USERINFO_REQ_LAST_CONTACT_LIST_VALUE = 22;
        /**
         * <code>USERINFO_REQ_HISTORY_ROOM_LIST = 23;</code>
         */
        public static final int USERINFO_REQ_HISTORY_ROOM_LIST_VALUE = 23;
        /**
         * <code>USERINFO_RES_HISTORY_ROOM_LIST = 24;</code>
         */
        public static final int USERINFO_RES_HISTORY_ROOM_LIST_VALUE = 24;
        /**
         * <pre>
         * 鲜花查询
         * </pre>
         *
         * <code>USERINFO_REQ_FLOWER_COUNT = 25;</code>
         */
        public static final int USERINFO_REQ_FLOWER_COUNT_VALUE = 25;
        /**
         * <code>USERINFO_RES_FLOWER_COUNT = 26;</code>
         */
        public static final int USERINFO_RES_FLOWER_COUNT_VALUE = 26;
        /**
         * <pre>
         * 服务器更改鲜花数量
         * </pre>
         *
         * <code>USERINFO_NFY_FLOWER_CHANGE = 27;</code>
         */
        public static final int USERINFO_NFY_FLOWER_CHANGE_VALUE = 27;
        /**
         * <pre>
         * 任务相关
         * </pre>
         *
         * <code>USERINFO_REQ_TASK_LIST = 28;</code>
         */
        public static final int USERINFO_REQ_TASK_LIST_VALUE = 28;
        /**
         * <code>USERINFO_RES_TASK_LIST = 29;</code>
         */
        public static final int USERINFO_RES_TASK_LIST_VALUE = 29;
        /**
         * <code>USERINFO_REQ_TASK_STATE = 30;</code>
         */
        public static final int USERINFO_REQ_TASK_STATE_VALUE = 30;
        /**
         * <code>USERINFO_RES_TASK_STATE = 31;</code>
         */
        public static final int USERINFO_RES_TASK_STATE_VALUE = 31;
        /**
         * <code>USERINFO_REQ_TASK_REWARD = 32;</code>
         */
        public static final int USERINFO_REQ_TASK_REWARD_VALUE = 32;
        /**
         * <code>USERINFO_RES_TASK_REWARD = 33;</code>
         */
        public static final int USERINFO_RES_TASK_REWARD_VALUE = 33;
        /**
         * <code>USERINFO_ACT_TASK_SIGN_IN = 34;</code>
         */
        public static final int USERINFO_ACT_TASK_SIGN_IN_VALUE = 34;
        /**
         * <code>USERINFO_ACT_TASK_COURSE_EVAL = 35;</code>
         */
        public static final int USERINFO_ACT_TASK_COURSE_EVAL_VALUE = 35;
        /**
         * <pre>
         * APP提示任务最后一个奖励
         * </pre>
         *
         * <code>USERINFO_NFY_TASK_LAST_REWARD = 36;</code>
         */
        public static final int USERINFO_NFY_TASK_LAST_REWARD_VALUE = 36;
        /**
         * <code>USERINFO_NFY_ACTIVATE_ACCOUNT = 37;</code>
         */
        public static final int USERINFO_NFY_ACTIVATE_ACCOUNT_VALUE = 37;
        /**
         * <pre>
         * 设置用户参数
         * </pre>
         *
         * <code>USERINFO_ACT_OPTION_SET = 42;</code>
         */
        public static final int USERINFO_ACT_OPTION_SET_VALUE = 42;
        /**
         * <code>USERINFO_REQ_MUTE_GROUP_LIST = 43;</code>
         */
        public static final int USERINFO_REQ_MUTE_GROUP_LIST_VALUE = 43;
        /**
         * <code>USERINFO_RES_MUTE_GROUP_LIST = 44;</code>
         */
        public static final int USERINFO_RES_MUTE_GROUP_LIST_VALUE = 44;
        /**
         * <code>USERINFO_REQ_MUTE_GROUP_SET = 45;</code>
         */
        public static final int USERINFO_REQ_MUTE_GROUP_SET_VALUE = 45;
        /**
         * <code>USERINFO_RES_MUTE_GROUP_SET = 46;</code>
         */
        public static final int USERINFO_RES_MUTE_GROUP_SET_VALUE = 46;
        /**
         * <code>USERINFO_REQ_MUTE_DISCUSS_LIST = 47;</code>
         */
        public static final int USERINFO_REQ_MUTE_DISCUSS_LIST_VALUE = 47;
        /**
         * <code>USERINFO_RES_MUTE_DISCUSS_LIST = 48;</code>
         */
        public static final int USERINFO_RES_MUTE_DISCUSS_LIST_VALUE = 48;
        /**
         * <code>USERINFO_REQ_MUTE_DISCUSS_SET = 49;</code>
         */
        public static final int USERINFO_REQ_MUTE_DISCUSS_SET_VALUE = 49;
        /**
         * <code>USERINFO_RES_MUTE_DISCUSS_SET = 50;</code>
         */
        public static final int USERINFO_RES_MUTE_DISCUSS_SET_VALUE = 50;
        /**
         * <code>USERINFO_DEL_HISTORY_CONTACT = 57;</code>
         */
        public static final int USERINFO_DEL_HISTORY_CONTACT_VALUE = 57;
        /**
         * <code>USERINFO_USER_INFO_REQ = 59;</code>
         */
        public static final int USERINFO_USER_INFO_REQ_VALUE = 59;
        /**
         * <code>USERINFO_USER_INFO_RES = 60;</code>
         */
        public static final int USERINFO_USER_INFO_RES_VALUE = 60;


        /**
         * Returns the stored code; because of the gaps, ordinal() drifts further from the number
         * after each one, so only this value identifies a command.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static UserInfo valueOf(int value) {
            // Deprecated alias for forNumber with identical results.
            return forNumber(value);
        }

        /**
         * Ascending decimal labels, one per constant; any number not listed returns null.
         */
        public static UserInfo forNumber(int value) {
            switch (value) {
                case 1:
                    return USERINFO_REQ_UPDATE_NICK;
                case 2:
                    return USERINFO_RES_UPDATE_NICK;
                case 3:
                    return USERINFO_REQ_UPDATE_MOOD;
                case 4:
                    return USERINFO_RES_UPDATE_MOOD;
                case 5:
                    return USERINFO_REQ_SET_ACCEPT_STRANGER_MSG;
                case 6:
                    return USERINFO_RES_SET_ACCEPT_STRANGER_MSG;
                case 7:
                    return USERINFO_REQ_ROOM_LIST;
                case 8:
                    return USERINFO_RES_ROOM_LIST;
                case 9:
                    return USERINFO_REQ_COLLECT_ROOM;
                case 10:
                    return USERINFO_RES_COLLECT_ROOM;
                // Case 10 is followed by 13; 11 and 12 return null.
                case 13:
                    return USERINFO_ACT_OFFLINE_MSG_REQ;
                case 14:
                    return USERINFO_ACT_REPORT_CMD_VERSION;
                case 15:
                    return USERINFO_REQ_COLLECT_ROOM_LIST;
                case 16:
                    return USERINFO_RES_COLLECT_ROOM_LIST;
                case 17:
                    return USERINFO_REQ_ROOM_SIMPLE_INFO;
                case 18:
                    return USERINFO_RES_ROOM_SIMPLE_INFO;
                case 19:
                    return USERINFO_REQ_ONLINE_TIME;
                case 20:
                    return USERINFO_RES_ONLINE_TIME;
                // 21 is a response and 22 a request, the reverse of the neighbouring pairs.
                case 21:
                    return USERINFO_RES_LAST_CONTACT_LIST;
                case 22:
                    return USERINFO_REQ_LAST_CONTACT_LIST;
                case 23:
                    return USERINFO_REQ_HISTORY_ROOM_LIST;
                case 24:
                    return USERINFO_RES_HISTORY_ROOM_LIST;
                case 25:
                    return USERINFO_REQ_FLOWER_COUNT;
                case 26:
                    return USERINFO_RES_FLOWER_COUNT;
                case 27:
                    return USERINFO_NFY_FLOWER_CHANGE;
                case 28:
                    return USERINFO_REQ_TASK_LIST;
                case 29:
                    return USERINFO_RES_TASK_LIST;
                case 30:
                    return USERINFO_REQ_TASK_STATE;
                case 31:
                    return USERINFO_RES_TASK_STATE;
                case 32:
                    return USERINFO_REQ_TASK_REWARD;
                case 33:
                    return USERINFO_RES_TASK_REWARD;
                case 34:
                    return USERINFO_ACT_TASK_SIGN_IN;
                case 35:
                    return USERINFO_ACT_TASK_COURSE_EVAL;
                case 36:
                    return USERINFO_NFY_TASK_LAST_REWARD;
                // 37 is followed by 42, skipping 38 to 41.
                case 37:
                    return USERINFO_NFY_ACTIVATE_ACCOUNT;
                case 42:
                    return USERINFO_ACT_OPTION_SET;
                case 43:
                    return USERINFO_REQ_MUTE_GROUP_LIST;
                case 44:
                    return USERINFO_RES_MUTE_GROUP_LIST;
                case 45:
                    return USERINFO_REQ_MUTE_GROUP_SET;
                case 46:
                    return USERINFO_RES_MUTE_GROUP_SET;
                case 47:
                    return USERINFO_REQ_MUTE_DISCUSS_LIST;
                case 48:
                    return USERINFO_RES_MUTE_DISCUSS_LIST;
                case 49:
                    return USERINFO_REQ_MUTE_DISCUSS_SET;
                case 50:
                    // 50 is followed by 57; 51 to 56 have no constant, and 58, between 57 and 59,
                    // is skipped too.
                    return USERINFO_RES_MUTE_DISCUSS_SET;
                case 57:
                    return USERINFO_DEL_HISTORY_CONTACT;
                case 59:
                    return USERINFO_USER_INFO_REQ;
                case 60:
                    return USERINFO_USER_INFO_RES;
                // Null for 0, the gaps listed above and anything above 60.
                default:
                    return null;
            }
        }

        /**
         * Returns the shared map below; each call gives the same instance.
         */
        public static Internal.EnumLiteMap<UserInfo>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Built once after the constants exist; it keeps no fields.
         */
        private static final Internal.EnumLiteMap<
                UserInfo> internalValueMap =
                new Internal.EnumLiteMap<UserInfo>() {
                    @Override
                    public UserInfo findValueByNumber(int number) {
                        // Forwards to forNumber so both lookups agree on every number.
                        return UserInfo.forNumber(number);
                    }
                };


        /**
         * Set only by the constructor and read by getNumber.
         */
        private final int value;

        /**
         * Runs once per constant as the enum class initializes.
         */
        private UserInfo(int value) {
            this.value = value;
        }
  }



    /**
     * Fourteen contiguous codes, 1 to 14, in seven request/response pairs: each request is odd and
     * its response is the next even number. That pattern is visible in the numbers but no code
     * enforces it.
     */
    public enum Search implements Internal.EnumLite {
        /**
         * <pre>
         *查找用户
         * </pre>
         *
         * <code>SEARCH_USER_BY_USERNAME = 1;</code>
         */
        SEARCH_USER_BY_USERNAME(1),
        /**
         * <code>SEARCH_USER_BY_USERNAME_RES = 2;</code>
         */
        SEARCH_USER_BY_USERNAME_RES(2),
        /**
         * <code>SEARCH_USER_BY_NICKNAME = 3;</code>
         */
        SEARCH_USER_BY_NICKNAME(3),
        /**
         * <code>SEARCH_USER_BY_NICKNAME_RES = 4;</code>
         */
        SEARCH_USER_BY_NICKNAME_RES(4),
        /**
         * <pre>
         *查找群
         * </pre>
         *
         * <code>SEARCH_GROUP_BY_ID_REQ = 5;</code>
         */
        SEARCH_GROUP_BY_ID_REQ(5),
        /**
         * <code>SEARCH_GROUP_BY_ID_RES = 6;</code>
         */
        SEARCH_GROUP_BY_ID_RES(6),
        /**
         * <code>SEARCH_GROUP_BY_NAME_REQ = 7;</code>
         */
        SEARCH_GROUP_BY_NAME_REQ(7),
        /**
         * <code>SEARCH_GROUP_BY_NAME_RES = 8;</code>
         */
        SEARCH_GROUP_BY_NAME_RES(8),
        /**
         * <pre>
         *用MOBILE
         * </pre>
         *
         * <code>SEARCH_USER_AND_GROUP_MOBILE = 9;</code>
         */
        SEARCH_USER_AND_GROUP_MOBILE(9),
        /**
         * <code>SEARCH_USER_AND_GROUP_MOBILE_RES = 10;</code>
         */
        SEARCH_USER_AND_GROUP_MOBILE_RES(10),
        /**
         * <pre>
         *全局搜索
         * </pre>
         *
         * <code>SEARCH_GENERAL_REQ = 11;</code>
         */
        SEARCH_GENERAL_REQ(11),
        /**
         * <code>SEARCH_GENERAL_RES = 12;</code>
         */
        SEARCH_GENERAL_RES(12),
        /**
         * <code>SEARCH_GROUP_MEMBER_REQ = 13;</code>
         */
        SEARCH_GROUP_MEMBER_REQ(13),
        /**
         * <code>SEARCH_GROUP_MEMBER_RES = 14;</code>
         */
        SEARCH_GROUP_MEMBER_RES(14),
    /**
     * Ends the Search constants; every number from 1 to 14 is used exactly once.
     */
    ;


        /**
         * <pre>
         *查找用户
         * </pre>
         *
         * <code>SEARCH_USER_BY_USERNAME = 1;</code>
         */
        public static final int SEARCH_USER_BY_USERNAME_VALUE = 1;
        /**
         * <code>SEARCH_USER_BY_USERNAME_RES = 2;</code>
         */
        public static final int SEARCH_USER_BY_USERNAME_RES_VALUE = 2;
        /**
         * <code>SEARCH_USER_BY_NICKNAME = 3;</code>
         */
        public static final int SEARCH_USER_BY_NICKNAME_VALUE = 3;
        /**
         * <code>SEARCH_USER_BY_NICKNAME_RES = 4;</code>
         */
        public static final int SEARCH_USER_BY_NICKNAME_RES_VALUE = 4;
        /**
         * <pre>
         *查找群
         * </pre>
         *
         * <code>SEARCH_GROUP_BY_ID_REQ = 5;</code>
         */
        public static final int SEARCH_GROUP_BY_ID_REQ_VALUE = 5;
        /**
         * <code>SEARCH_GROUP_BY_ID_RES = 6;</code>
         */
        public static final int SEARCH_GROUP_BY_ID_RES_VALUE = 6;
        /**
         * <code>SEARCH_GROUP_BY_NAME_REQ = 7;</code>
         */
        public static final int SEARCH_GROUP_BY_NAME_REQ_VALUE = 7;
        /**
         * <code>SEARCH_GROUP_BY_NAME_RES = 8;</code>
         */
        public static final int SEARCH_GROUP_BY_NAME_RES_VALUE = 8;
        /**
         * <pre>
         *用MOBILE
         * </pre>
         *
         * <code>SEARCH_USER_AND_GROUP_MOBILE = 9;</code>
         */
        public static final int SEARCH_USER_AND_GROUP_MOBILE_VALUE = 9;
        /**
         * <code>SEARCH_USER_AND_GROUP_MOBILE_RES = 10;</code>
         */
        public static final int SEARCH_USER_AND_GROUP_MOBILE_RES_VALUE = 10;
        /**
         * <pre>
         *全局搜索
         * </pre>
         *
         * <code>SEARCH_GENERAL_REQ = 11;</code>
         */
        public static final int SEARCH_GENERAL_REQ_VALUE = 11;
        /**
         * <code>SEARCH_GENERAL_RES = 12;</code>
         */
        public static final int SEARCH_GENERAL_RES_VALUE = 12;
        /**
         * <code>SEARCH_GROUP_MEMBER_REQ = 13;</code>
         */
        public static final int SEARCH_GROUP_MEMBER_REQ_VALUE = 13;
        /**
         * <code>SEARCH_GROUP_MEMBER_RES = 14;</code>
         */
        public static final int SEARCH_GROUP_MEMBER_RES_VALUE = 14;


        /**
         * Because numbering starts at 1 with no gaps, getNumber() currently equals ordinal() + 1
         * for every constant; that holds only while the declaration order stays unchanged, so
         * callers should still use this method.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Search valueOf(int value) {
            // Forwards to forNumber and returns the same constant or null.
            return forNumber(value);
        }

        /**
         * Decimal labels 1 to 14 in order; anything else reaches the default.
         */
        public static Search forNumber(int value) {
            switch (value) {
                case 1:
                    return SEARCH_USER_BY_USERNAME;
                case 2:
                    return SEARCH_USER_BY_USERNAME_RES;
                case 3:
                    return SEARCH_USER_BY_NICKNAME;
                case 4:
                    return SEARCH_USER_BY_NICKNAME_RES;
                case 5:
                    return SEARCH_GROUP_BY_ID_REQ;
                case 6:
                    return SEARCH_GROUP_BY_ID_RES;
                case 7:
                    return SEARCH_GROUP_BY_NAME_REQ;
                case 8:
                    return SEARCH_GROUP_BY_NAME_RES;
                case 9:
                    return SEARCH_USER_AND_GROUP_MOBILE;
                case 10:
                    return SEARCH_USER_AND_GROUP_MOBILE_RES;
                case 11:
                    return SEARCH_GENERAL_REQ;
                case 12:
                    return SEARCH_GENERAL_RES;
                case 13:
                    return SEARCH_GROUP_MEMBER_REQ;
                case 14:
                    // 14 is the last code; 15 and above return null.
                    return SEARCH_GROUP_MEMBER_RES;
                // Null for 0, negatives and anything above 14.
                default:
                    return null;
            }
        }

        /**
         * Returns the shared map declared just below.
         */
        public static Internal.EnumLiteMap<Search>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Created once after the constants; its lookup forwards to forNumber.
         */
        private static final Internal.EnumLiteMap<
                Search> internalValueMap =
                new Internal.EnumLiteMap<Search>() {
                    @Override
                    public Search findValueByNumber(int number) {
                        return Search.forNumber(number);
                    }
                };


        /**
         * The stored code, written only by the constructor.
         */
        private final int value;

        /**
         * Runs once per constant during class initialization.
         */
        private Search(int value) {
            this.value = value;
        }
  }


    /**
     * Thirty contiguous codes, 0x01 to 0x1E (1 to 30), so forNumber returns a constant for exactly
     * those numbers and null for 0 and for 31 upward.
     */
    public enum BuddyExtend implements Internal.EnumLite {
        BUDDY_LAST_ONE_MSG_ID_REQ(0x01),
        BUDDY_LAST_ONE_MSG_ID_RSP(0x02),
        BUDDY_LAST_ONE_MSG_REQ(0x03),
        BUDDY_LAST_ONE_MSG_RSP(0x04),
        BUDDY_HISTORY_MSGS_REQ(0x05),
        BUDDY_HISTORY_MSGS_RSP(0x06),
        /**
         * 0x07 to 0x09 break the request/response rhythm: two notifications and a response with no
         * request code of its own.
         */
        BUDDY_CALL_FOLLOWER_NOTIFY(0x07),
        BUDDY_REMIND_SUB_NOTIFY(0x08),
        BUDDY_OFFLINE_MSGS_RSP(0x09),
        BUDDY_UPLOAD_VOICE_INFO_REQ(0x0A),
        BUDDY_UPLOAD_VOICE_INFO_RSP(0x0B),
        BUDDY_DOWNLOAD_VOICE_INFO_REQ(0x0C),
        BUDDY_DOWNLOAD_VOICE_INFO_RSP(0x0D),
        /**
         * 0x0E to 0x10 are 14 to 16, a request, response and notification triple.
         */
        BUDDY_VOICE_MSG_HEAR_SYN_REQ(0x0E),
        BUDDY_VOICE_MSG_HEAR_SYN_RSP(0x0F),
        BUDDY_VOICE_MSG_HEAR_SYN_NTF(0x10),
        /**
         * 0x11 to 0x13 are 17 to 19, another triple; 0x14, which is 20, is a request with no
         * response code.
         */
        BUDDY_CHAT_MSG_SND_REQ(0x11),
        BUDDY_CHAT_MSG_SND_RSP(0x12),
        BUDDY_CHAT_MSG_SND_NTF(0x13),
        BUDDY_CHAT_ACK_SND_REQ(0x14),
        BUDDY_REMIND_PLIST_NTF(0x15),
        BUDDY_SET_REMARK_SYNC_NTF(0x16),
        BUDDY_REMIND_CHARGE_NTF(0x17),
        BUDDY_FOLLOW_LIST_REQ(0x18),
        BUDDY_FOLLOW_LIST_RSP(0x19),
        /**
         * 0x1A and 0x1B are 26 and 27; 0x1C to 0x1E, 28 to 30, are notifications.
         */
        BUDDY_USER_INFO_REQ(0x1A),
        BUDDY_USER_INFO_RSP(0x1B),
        BUDDY_ADD_FANS_NTF(0x1C),
        BUDDY_FOLLOW_CHANGE_NTF(0x1D),
        BUDDY_REMOVE_FANS_NTF(0x1E),
    /**
     * Ends the BuddyExtend constants; the _VALUE fields below use the same hex values.
     */
    ;


        /**
         * Each field repeats the hex value of its constant so it can be used as a switch label;
         * 0x01 to 0x1E match the constructor arguments one for one.
         */
        public static final int BUDDY_LAST_ONE_MSG_ID_REQ_VALUE = 0x01;
        public static final int BUDDY_LAST_ONE_MSG_ID_RSP_VALUE = 0x02;
        public static final int BUDDY_LAST_ONE_MSG_REQ_VALUE = 0x03;
        public static final int BUDDY_LAST_ONE_MSG_RSP_VALUE = 0x04;
        public static final int BUDDY_HISTORY_MSGS_REQ_VALUE = 0x05;
        public static final int BUDDY_HISTORY_MSGS_RSP_VALUE = 0x06;
        public static final int BUDDY_CALL_FOLLOWER_NOTIFY_VALUE = 0x07;
        public static final int BUDDY_REMIND_SUB_NOTIFY_VALUE = 0x08;
        public static final int BUDDY_OFFLINE_MSGS_RSP_VALUE = 0x09;
        public static final int BUDDY_UPLOAD_VOICE_INFO_REQ_VALUE = 0x0A;
        public static final int BUDDY_UPLOAD_VOICE_INFO_RSP_VALUE = 0x0B;
        public static final int BUDDY_DOWNLOAD_VOICE_INFO_REQ_VALUE = 0x0C;
        public static final int BUDDY_DOWNLOAD_VOICE_INFO_RSP_VALUE = 0x0D;
        public static final int BUDDY_VOICE_MSG_HEAR_SYN_REQ_VALUE = 0x0E;
        public static final int BUDDY_VOICE_MSG_HEAR_SYN_RSP_VALUE = 0x0F;
        public static final int BUDDY_VOICE_MSG_HEAR_SYN_NTF_VALUE = 0x10;
        public static final int BUDDY_CHAT_MSG_SND_REQ_VALUE = 0x11;
        public static final int BUDDY_CHAT_MSG_SND_RSP_VALUE = 0x12;
        public static final int BUDDY_CHAT_MSG_SND_NTF_VALUE = 0x13;
        public static final int BUDDY_CHAT_ACK_SND_REQ_VALUE = 0x14;
        public static final int BUDDY_REMIND_PLIST_NTF_VALUE = 0x15;
        public static final int BUDDY_SET_REMARK_SYNC_NTF_VALUE = 0x16;
        public static final int BUDDY_REMIND_CHARGE_NTF_VALUE = 0x17;
        public static final int BUDDY_FOLLOW_LIST_REQ_VALUE = 0x18;
        public static final int BUDDY_FOLLOW_LIST_RSP_VALUE = 0x19;

        public static final int BUDDY_USER_INFO_REQ_VALUE = 0x1A;
        public static final int BUDDY_USER_INFO_RSP_VALUE = 0x1B;

        public static final int BUDDY_ADD_FANS_NTF_VALUE = 0x1C;
        public static final int BUDDY_FOLLOW_CHANGE_NTF_VALUE = 0x1D;
        public static final int BUDDY_REMOVE_FANS_NTF_VALUE = 0x1E;



        /**
         * Returns the stored hex code; with no gaps, number and ordinal differ by exactly one for
         * every constant here.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static BuddyExtend valueOf(int value) {
            // Deprecated pass-through to forNumber.
            return forNumber(value);
        }

        /**
         * Hex labels in ascending order from 0x01 to 0x1E; every one of the thirty numbers has a
         * case.
         */
        public static BuddyExtend forNumber(int value) {
            switch (value) {
                case 0x01:
                    return BUDDY_LAST_ONE_MSG_ID_REQ;
                case 0x02:
                    return BUDDY_LAST_ONE_MSG_ID_RSP;
                case 0x03:
                    return BUDDY_LAST_ONE_MSG_REQ;
                case 0x04:
                    return BUDDY_LAST_ONE_MSG_RSP;
                case 0x05:
                    return BUDDY_HISTORY_MSGS_REQ;
                case 0x06:
                    return BUDDY_HISTORY_MSGS_RSP;
                case 0x07:
                    return BUDDY_CALL_FOLLOWER_NOTIFY;
                case 0x08:
                    return BUDDY_REMIND_SUB_NOTIFY;
                case 0x09:
                    return BUDDY_OFFLINE_MSGS_RSP;
                case 0x0A:
                    return BUDDY_UPLOAD_VOICE_INFO_REQ;
                case 0x0B:
                    return BUDDY_UPLOAD_VOICE_INFO_RSP;
                case 0x0C:
                    return BUDDY_DOWNLOAD_VOICE_INFO_REQ;
                case 0x0D:
                    return BUDDY_DOWNLOAD_VOICE_INFO_RSP;
                case 0x0E:
                    return BUDDY_VOICE_MSG_HEAR_SYN_REQ;
                case 0x0F:
                    return BUDDY_VOICE_MSG_HEAR_SYN_RSP;
                case 0x10:
                    return BUDDY_VOICE_MSG_HEAR_SYN_NTF;
                case 0x11:
                    return BUDDY_CHAT_MSG_SND_REQ;
                case 0x12:
                    return BUDDY_CHAT_MSG_SND_RSP;
                case 0x13:
                    return BUDDY_CHAT_MSG_SND_NTF;
                case 0x14:
                    return BUDDY_CHAT_ACK_SND_REQ;
                case 0x15:
                    return BUDDY_REMIND_PLIST_NTF;
                case 0x16:
                    return BUDDY_SET_REMARK_SYNC_NTF;
                case 0x17:
                    return BUDDY_REMIND_CHARGE_NTF;
                case 0x18:
                    return BUDDY_FOLLOW_LIST_REQ;
                case 0x19:
                    return BUDDY_FOLLOW_LIST_RSP;
                case 0x1A:
                    return BUDDY_USER_INFO_REQ;
                case 0x1B:
                    return BUDDY_USER_INFO_RSP;
                case 0x1C:
                    return BUDDY_ADD_FANS_NTF;
                case 0x1D:
                    return BUDDY_FOLLOW_CHANGE_NTF;
                case 0x1E:
                    return BUDDY_REMOVE_FANS_NTF;

                // Null for 0, negatives and anything above 0x1E (30).
                default:
                    return null;
            }
        }

        /**
         * Returns the shared map declared below.
         */
        public static Internal.EnumLiteMap<BuddyExtend>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                BuddyExtend> internalValueMap =
                new Internal.EnumLiteMap<BuddyExtend>() {
                    public BuddyExtend findValueByNumber(int number) {
                        return BuddyExtend.forNumber(number);
                    }
                };

        /**
         * The per-constant code, set once.
         */
        private final int value;

        /**
         * Stores one code per constant as the class initializes.
         */
        private BuddyExtend(int value) {
            this.value = value;
        }
  }



    /**
     * Hex codes from 1 to 0x2F (47) with 5, 34 and 44 to 46 unused. Request and response are not
     * always adjacent: BUDDY_REQ_GROUP_DEL is 0x0c (12) but its response is 0x1a (26), and
     * BUDDY_REQ_GROUP_ADD_USER is 0x0d (13) with its response at 0x1B (27).
     */
    public enum Buddy implements Internal.EnumLite {
        BUDDY_REQ_BUDDY_LIST(0x00000001),
        BUDDY_RES_BUDDY_LIST(0x00000002),
        BUDDY_MSG_ADD_BUDDY_APPLY(0x00000003),
        BUDDY_MSG_ADD_BUDDY_ANSWER(0x00000004),

        /**
         * 0x06 follows 0x04; 5 has no constant.
         */
        BUDDY_REQ_BUDDY_INFO(0x00000006),
        BUDDY_RES_BUDDY_INFO(0x00000007),
        BUDDY_REQ_SET_REMARK(0x00000008),
        BUDDY_RES_SET_REMARK(0x00000009),

        BUDDY_REQ_GROUP_CREATE(0x0000000a),
        BUDDY_RES_GROUP_CREATE(0x0000000b),

        /**
         * The two requests here sit at 12 and 13, while their responses sit fourteen higher, at 26
         * and 27.
         */
        BUDDY_REQ_GROUP_DEL(0x0000000c),
        BUDDY_RES_GROUP_DEL(0x0000001a),
        BUDDY_REQ_GROUP_ADD_USER(0x0000000d),
        BUDDY_RES_GROUP_ADD_USER(0x0000001B),

        /**
         * 0x18, 0x19 and 0x1c to 0x1f fill 24 to 31 around the two responses at 0x1a and 0x1b.
         */
        BUDDY_REQ_GROUP_LIST(0x00000018),
        BUDDY_RES_GROUP_LIST(0x00000019),
        BUDDY_REQ_GROUP_RENAME(0x0000001c),
        BUDDY_RES_GROUP_RENAME(0x0000001d),
        BUDDY_REQ_GROUP_UPDATE_ORDER(0x0000001e),
        BUDDY_RES_GROUP_UPDATE_ORDER(0x0000001f),

        /**
         * 0x0e and 0x0f, 14 and 15, are declared after the 0x18 block though numerically lower.
         */
        BUDDY_REQ_DEL_BUDDY(0x0000000e),
        BUDDY_RES_DEL_BUDDY(0x0000000f),


        BUDDY_ACT_CHANGE_STATE(0x00000010),
        BUDDY_NFY_CHANGE_STATE(0x00000011),

        /**
         * 0x12 to 0x15, 18 to 21, are four codes, none of which has a separate response number.
         */
        BUDDY_MSG_P2P_VOICE_APPLY(0x00000012),
        BUDDY_MSG_P2P_VOICE_ANSWER(0x00000013),
        BUDDY_NFY_P2P_VOICE_ADDR(0x00000014),
        BUDDY_MSG_END_P2P_VOICE(0x00000015),


        BUDDY_NFY_CHANGE_NICKNAME(0x00000016),
        BUDDY_NFY_CHANGE_MOOD(0x00000017),


        /**
         * 0x20 and 0x21 are 32 and 33; 0x22 is unused, and 0x23 and 0x24 (35, 36) follow.
         */
        BUDDY_REQ_CURRENT_ROOM(0x00000020),
        BUDDY_RES_CURRENT_ROOM(0x00000021),

        BUDDY_REQ_MIS_STATE(0x00000023),
        BUDDY_RES_MIS_STATE(0x00000024),


        /**
         * 0x25 (37) and 0x2f (47) are chat and chat notification; 0x26 to 0x2b, 38 to 43, lie
         * between them numerically.
         */
        BUDDY_MSG_CHAT(0x00000025),
        BUDDY_NFY_CHAT(0x0000002f),

        BUDDY_REQ_USER_STATE(0x00000026),
        BUDDY_RES_USER_STATE(0x00000027),

        BUDDY_REQ_SIMPLE_INFO(0x00000028),
        BUDDY_RES_SIMPLE_INFO(0x00000029),

        /**
         * 0x2a and 0x2b are 42 and 43; nothing is assigned from 44 to 46.
         */
        BUDDY_REQ_LIST_FOR_APP(0x0000002a),
        BUDDY_RES_LIST_FOR_APP(0x0000002b),
    /**
     * Ends the Buddy constants; each hex value appears again as a field and as a case.
     */
    ;


        public static final int BUDDY_REQ_BUDDY_LIST_VALUE = 0x00000001;
        public static final int BUDDY_RES_BUDDY_LIST_VALUE = 0x00000002;
        public static final int BUDDY_MSG_ADD_BUDDY_APPLY_VALUE = 0x00000003; //apply add
        public static final int BUDDY_MSG_ADD_BUDDY_ANSWER_VALUE = 0x00000004; //answer add


        public static final int BUDDY_REQ_BUDDY_INFO_VALUE = 0x00000006;
        public static final int BUDDY_RES_BUDDY_INFO_VALUE = 0x00000007;
        public static final int BUDDY_REQ_SET_REMARK_VALUE = 0x00000008;
        public static final int BUDDY_RES_SET_REMARK_VALUE = 0x00000009;

        public static final int BUDDY_REQ_GROUP_CREATE_VALUE = 0x0000000a;
        public static final int BUDDY_RES_GROUP_CREATE_VALUE = 0x0000000b;

        public static final int BUDDY_REQ_GROUP_DEL_VALUE = 0x0000000c;
        /**
         * 0x1a here is 26, numerically between the group-list codes 0x19 and 0x1c.
         */
        public static final int BUDDY_RES_GROUP_DEL_VALUE = 0x0000001a;
        public static final int BUDDY_REQ_GROUP_ADD_USER_VALUE = 0x0000000d;
        public static final int BUDDY_RES_GROUP_ADD_USER_VALUE = 0x0000001B;

        public static final int BUDDY_REQ_GROUP_LIST_VALUE = 0x00000018;
        public static final int BUDDY_RES_GROUP_LIST_VALUE = 0x00000019;
        public static final int BUDDY_REQ_GROUP_RENAME_VALUE = 0x0000001c;
        public static final int BUDDY_RES_GROUP_RENAME_VALUE = 0x0000001d;
        public static final int BUDDY_REQ_GROUP_UPDATE_ORDER_VALUE = 0x0000001e;
        public static final int BUDDY_RES_GROUP_UPDATE_ORDER_VALUE = 0x0000001f;

        public static final int BUDDY_REQ_DEL_BUDDY_VALUE = 0x0000000e;
        public static final int BUDDY_RES_DEL_BUDDY_VALUE = 0x0000000f;


        public static final int BUDDY_ACT_CHANGE_STATE_VALUE = 0x00000010;
        public static final int BUDDY_NFY_CHANGE_STATE_VALUE = 0x00000011;

        public static final int BUDDY_MSG_P2P_VOICE_APPLY_VALUE = 0x00000012;
        public static final int BUDDY_MSG_P2P_VOICE_ANSWER_VALUE = 0x00000013;

        public static final int BUDDY_NFY_P2P_VOICE_ADDR_VALUE = 0x00000014;

        public static final int BUDDY_MSG_END_P2P_VOICE_VALUE = 0x00000015;

        public static final int BUDDY_NFY_CHANGE_NICKNAME_VALUE = 0x00000016;
        public static final int BUDDY_NFY_CHANGE_MOOD_VALUE = 0x00000017;



        public static final int BUDDY_REQ_CURRENT_ROOM_VALUE = 0x00000020;
        public static final int BUDDY_RES_CURRENT_ROOM_VALUE = 0x00000021;

        public static final int BUDDY_REQ_MIS_STATE_VALUE = 0x00000023;
        public static final int BUDDY_RES_MIS_STATE_VALUE = 0x00000024;


        public static final int BUDDY_MSG_CHAT_VALUE = 0x00000025;
        public static final int BUDDY_NFY_CHAT_VALUE = 0x0000002f;

        public static final int BUDDY_REQ_USER_STATE_VALUE = 0x00000026;
        public static final int BUDDY_RES_USER_STATE_VALUE = 0x00000027;



        public static final int BUDDY_REQ_SIMPLE_INFO_VALUE = 0x00000028;
        public static final int BUDDY_RES_SIMPLE_INFO_VALUE = 0x00000029;

        public static final int BUDDY_REQ_LIST_FOR_APP_VALUE = 0x0000002a;
        public static final int BUDDY_RES_LIST_FOR_APP_VALUE = 0x0000002b;




        /**
         * Returns the stored code; because of the scattered ordering, ordinal() bears no fixed
         * relation to it.
         */
        @Override
        public final int getNumber() {
            return value;
        }



        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Buddy valueOf(int value) {
            // Deprecated pass-through with the same results as forNumber.
            return forNumber(value);
        }

        /**
         * Cases follow declaration order rather than numeric order, for example 0x0000001a right
         * after 0x0000000c; only the label values matter.
         */
        public static Buddy forNumber(int value) {
            switch (value) {
                case 0x00000001:
                    return BUDDY_REQ_BUDDY_LIST;
                case 0x00000002:
                    return BUDDY_RES_BUDDY_LIST;
                case 0x00000003:
                    return BUDDY_MSG_ADD_BUDDY_APPLY;
                case 0x00000004:
                    return BUDDY_MSG_ADD_BUDDY_ANSWER;

                case 0x00000006:
                    return BUDDY_REQ_BUDDY_INFO;
                case 0x00000007:
                    return BUDDY_RES_BUDDY_INFO;
                case 0x00000008:
                    return BUDDY_REQ_SET_REMARK;
                case 0x00000009:
                    return BUDDY_RES_SET_REMARK;


                case 0x0000000a:
                    return BUDDY_REQ_GROUP_CREATE;
                case 0x0000000b:
                    return BUDDY_RES_GROUP_CREATE;

                // 0x0c resolves to the request and 0x1a to its response, two cases apart here but
                // fourteen apart in value.
                case 0x0000000c:
                    return BUDDY_REQ_GROUP_DEL;
                case 0x0000001a:
                    return BUDDY_RES_GROUP_DEL;
                case 0x0000000d:
                    return BUDDY_REQ_GROUP_ADD_USER;
                case 0x0000001B:
                    return BUDDY_RES_GROUP_ADD_USER;

                case 0x00000018:
                    return BUDDY_REQ_GROUP_LIST;
                case 0x00000019:
                    return BUDDY_RES_GROUP_LIST;
                case 0x0000001c:
                    return BUDDY_REQ_GROUP_RENAME;
                case 0x0000001d:
                    return BUDDY_RES_GROUP_RENAME;
                case 0x0000001e:
                    return BUDDY_REQ_GROUP_UPDATE_ORDER;
                case 0x0000001f:
                    return BUDDY_RES_GROUP_UPDATE_ORDER;

                case 0x0000000e:
                    return BUDDY_REQ_DEL_BUDDY;
                case 0x0000000f:
                    return BUDDY_RES_DEL_BUDDY;

                case 0x00000010:
                    return BUDDY_ACT_CHANGE_STATE;
                case 0x00000011:
                    return BUDDY_NFY_CHANGE_STATE;

                case 0x00000012:
                    return BUDDY_MSG_P2P_VOICE_APPLY;
                case 0x00000013:
                    return BUDDY_MSG_P2P_VOICE_ANSWER;
                case 0x00000014:
                    return BUDDY_NFY_P2P_VOICE_ADDR;
                case 0x00000015:
                    return BUDDY_MSG_END_P2P_VOICE;

                case 0x00000016:
                    return BUDDY_NFY_CHANGE_NICKNAME;
                case 0x00000017:
                    return BUDDY_NFY_CHANGE_MOOD;

                case 0x00000020:
                    return BUDDY_REQ_CURRENT_ROOM;
                case 0x00000021:
                    return BUDDY_RES_CURRENT_ROOM;

                case 0x00000023:
                    return BUDDY_REQ_MIS_STATE;
                case 0x00000024:
                    return BUDDY_RES_MIS_STATE;


                case 0x00000025:
                    return BUDDY_MSG_CHAT;
                // 0x2f, 47, is the highest Buddy code.
                case 0x0000002f:
                    return BUDDY_NFY_CHAT;

                case 0x00000026:
                    return BUDDY_REQ_USER_STATE;
                case 0x00000027:
                    return BUDDY_RES_USER_STATE;


                case 0x00000028:
                    return BUDDY_REQ_SIMPLE_INFO;
                case 0x00000029:
                    return BUDDY_RES_SIMPLE_INFO;

                case 0x0000002a:
                    return BUDDY_REQ_LIST_FOR_APP;
                case 0x0000002b:
                    return BUDDY_RES_LIST_FOR_APP;


                // Null for 5, 34, 44 to 46, 0, negatives and anything above 47.
                default:
                    return null;
            }
        }

        /**
         * Returns the shared map below.
         */
        public static Internal.EnumLiteMap<Buddy>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Created once after the constants; its lookup forwards to forNumber.
         */
        private static final Internal.EnumLiteMap<
                Buddy> internalValueMap =
                new Internal.EnumLiteMap<Buddy>() {
                    public Buddy findValueByNumber(int number) {
                        return Buddy.forNumber(number);
                    }
                };

        /**
         * The stored code, assigned once by the constructor.
         */
        private final int value;

        /**
         * Runs once per constant during class initialization.
         */
        private Buddy(int value) {
            this.value = value;
        }
  }



    /**
     * Seven codes: 6, then 25 to 28 and 33 to 34, forming three request/response pairs plus a lone
     * code at 6. The trailing comments give each hex value in decimal.
     */
    public enum Login implements Internal.EnumLite {
        TOKEN_REQ(0x00000019), //25
        TOKEN_RES(0x0000001a), //26
        PWD_REQ(0x0000001b), //27
        PWD_RES(0x0000001c), //28
        ANONYMOUS_REQ(0x00000021), //33
        ANONYMOUS_RES(0x00000022), //34
        /**
         * LOGOUT, 6, is the only code below 25 and has no response code.
         */
        LOGOUT(0x00000006), //6
    /**
     * Ends the Login constants; their numbers recur in the fields below, which forNumber reads
     * directly.
     */
    ;


        /**
         * Unlike most enums here, forNumber uses these fields as its case labels, so a value
         * written here is the one that decoding recognizes.
         */
        public static final int TOKEN_REQ_VALUE = 0x00000019; //25
        public static final int TOKEN_RES_VALUE = 0x0000001a; //26
        public static final int PWD_REQ_VALUE = 0x0000001b; //27
        public static final int PWD_RES_VALUE = 0x0000001c; //28
        /**
         * Written as 0x21 without leading zeros; it is still 33, the same as ANONYMOUS_REQ's
         * argument 0x00000021.
         */
        public static final int ANONYMOUS_REQ_VALUE = 0x21; //33
        public static final int ANONYMOUS_RES_VALUE = 0x22; //34
        /**
         * 0x6 equals 6 and matches LOGOUT's 0x00000006.
         */
        public static final int LOGOUT_VALUE = 0x6; //6


        /**
         * Returns the constructor argument, which is a separate copy from the _VALUE field that
         * forNumber switches on.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Login valueOf(int value) {
            // Forwards to forNumber with the same results.
            return forNumber(value);
        }

        /**
         * Uses the _VALUE fields as case labels, which Java allows because they are static final
         * ints with constant initializers. The switch therefore follows the fields while getNumber
         * follows the constructor arguments; if a field and its constructor argument ever differ,
         * forNumber(c.getNumber()) stops returning c.
         */
        public static Login forNumber(int value) {
            switch (value) {
                // Each case compares against a field rather than a literal, so the labels read by
                // name, with TOKEN_REQ_VALUE equal to 25.
                case TOKEN_REQ_VALUE:
                    return TOKEN_REQ;
                case TOKEN_RES_VALUE:
                    return TOKEN_RES;
                case PWD_REQ_VALUE:
                    return PWD_REQ;
                case PWD_RES_VALUE:
                    return PWD_RES;
                case ANONYMOUS_REQ_VALUE:
                    return ANONYMOUS_REQ;
                case ANONYMOUS_RES_VALUE:
                    return ANONYMOUS_RES;
                // LOGOUT_VALUE, 6, is the last case.
                case LOGOUT_VALUE:
                    return LOGOUT;

                // Null for anything else, including 0, 29 to 32 and numbers above 34.
                default:
                    return null;
            }
        }

        /**
         * Returns the shared map below.
         */
        public static Internal.EnumLiteMap<Login>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Created once after the constants; its lookup forwards to forNumber.
         */
        private static final Internal.EnumLiteMap<
                Login> internalValueMap =
                new Internal.EnumLiteMap<Login>() {
                    public Login findValueByNumber(int number) {
                        return Login.forNumber(number);
                    }
                };

        /**
         * The stored code, set by the constructor.
         */
        private final int value;

        /**
         * Stores one code per constant during class initialization.
         */
        private Login(int value) {
            this.value = value;
        }
  }



    /**
     * Top-level command families: 1 to 15 in one run and 0x70 (112) for PAS. Its numbers overlap
     * with the other enums (2 is ROOM here but TGRP_CREATE_RES in TGroup), so a number has to be
     * known to be a family code before it is passed to this enum's forNumber.
     */
    public enum Cmd implements Internal.EnumLite {
        LOGIN(0x00000001),
        ROOM(0x00000002),
        BUDDY(0x00000003),
        SEARCH(0x00000004),
        USER_INFO(0x00000005),
        MONITOR(0x00000006),
        NOTICE(0x00000007),
        GROUP(0x00000008),
        DISCUSS(0x00000009),
        MIS(0x0000000a),
        MISC(0x0000000b),
        TGROUP(0x0000000c),
        CONSOLE(0x0000000d),
        LEGALITY(0x0000000e),
        WIDGET(0x0000000f),

        /**
         * PAS is 0x70, which is 112; the range 16 to 111 between WIDGET and PAS holds no constant.
         */
        PAS(0x70),
    /**
     * Ends the Cmd constants; each hex value recurs in a field and in a case below.
     */
    ;




        /**
         * Field values repeat the constructor arguments in the same hex notation, 0x00000001 to
         * 0x0000000f.
         */
        public static final int LOGIN_VALUE = 0x00000001;
        public static final int ROOM_VALUE = 0x00000002;
        public static final int BUDDY_VALUE = 0x00000003;
        public static final int SEARCH_VALUE = 0x00000004;
        public static final int USER_INFO_VALUE = 0x00000005;
        public static final int MONITOR_VALUE = 0x00000006;
        public static final int NOTICE_VALUE = 0x00000007;
        public static final int GROUP_VALUE = 0x00000008;
        public static final int DISCUSS_VALUE = 0x00000009;
        public static final int MIS_VALUE = 0x0000000a;
        public static final int MISC_VALUE = 0x0000000b;
        public static final int TGROUP_VALUE = 0x0000000c;
        public static final int CONSOLE_VALUE = 0x0000000d;
        public static final int LEGALITY_VALUE = 0x0000000e;
        public static final int WIDGET_VALUE = 0x0000000f;

        /**
         * 0x70 is 112, matching the PAS constructor argument and the case below.
         */
        public static final int PAS_VALUE = 0x70;



        /**
         * Returns the family code; for PAS that is 112 while its ordinal is 15.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Cmd valueOf(int value) {
            // Deprecated pass-through to forNumber.
            return forNumber(value);
        }

        /**
         * Hex labels matching the constructor arguments one for one; 0x70 sits apart from the 1 to
         * 15 run.
         */
        public static Cmd forNumber(int value) {
            switch (value) {
                // 0x00000001 to 0x0000000f cover every number from 1 to 15.
                case 0x00000001:
                    return LOGIN;
                case 0x00000002:
                    return ROOM;
                case 0x00000003:
                    return BUDDY;
                case 0x00000004:
                    return SEARCH;
                case 0x00000005:
                    return USER_INFO;
                case 0x00000006:
                    return MONITOR;
                case 0x00000007:
                    return NOTICE;
                case 0x00000008:
                    return GROUP;
                case 0x00000009:
                    return DISCUSS;
                case 0x0000000a:
                    return MIS;
                case 0x0000000b:
                    return MISC;
                case 0x0000000c:
                    return TGROUP;
                case 0x0000000d:
                    return CONSOLE;
                case 0x0000000e:
                    return LEGALITY;
                case 0x0000000f:
                    return WIDGET;

                // 0x70, 112, is the only case outside the 1 to 15 run.
                case 0x70:
                    return PAS;

                // Null for 0, 16 to 111 and anything above 112.
                default:
                    return null;
            }
        }

        /**
         * Returns the shared map declared below.
         */
        public static Internal.EnumLiteMap<Cmd>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Created once after the constants; its lookup forwards to forNumber.
         */
        private static final Internal.EnumLiteMap<
                Cmd> internalValueMap =
                new Internal.EnumLiteMap<Cmd>() {
                    public Cmd findValueByNumber(int number) {
                        return Cmd.forNumber(number);
                    }
                };

        /**
         * The stored family code, set once by the constructor.
         */
        private final int value;

        /**
         * Runs once per constant while the enum class initializes, storing 1 to 15 and then 112.
         */
        private Cmd(int value) {
            this.value = value;
        }
  }

}
