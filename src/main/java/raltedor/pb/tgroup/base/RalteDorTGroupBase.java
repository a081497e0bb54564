/*
 * Holds the integer code tables and one small message used by this package, built on the protobuf
 * lite runtime. Each nested enum pairs named constants with fixed wire numbers. getNumber turns a
 * constant into its number. forNumber, and the deprecated valueOf, turn a number back into a
 * constant or into null, and internalGetValueMap gives the runtime that same lookup for decoding
 * enum fields. BuddyNotify carries three optional uint32 values plus extensions: its Builder
 * writes through copy-on-write, writeTo and getSerializedSize encode it, and the static parse
 * methods reach dynamicMethod's MERGE_FROM_STREAM. The only lazily created shared state is
 * BuddyNotify's PARSER.
 */
package raltedor.pb.tgroup.base;

import com.google.protobuf.Internal;

/**
 * Final class with a private constructor, so it is never instantiated. It only groups the nested
 * enums, the BuddyNotify message and the BuddyNotifyOrBuilder interface under one outer name.
 */
public final class RalteDorTGroupBase {
  /**
   * Private so no instance can be created from outside, and nothing inside calls it, which leaves
   * the class as a pure namespace.
   */
  private RalteDorTGroupBase() {}
  /**
   * The body is empty because no extension is declared in this class, so a registry passed here
   * comes back unchanged. BuddyNotify still accepts extension fields, but to be parsed as
   * extensions rather than kept as unknown fields, they must be added to whatever registry is
   * given to parseFrom.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Three constants numbered 0, 1 and 2 with no gaps. Implementing EnumLite lets the protobuf lite
   * runtime read and write fields of this type by number. A received 1 maps to
   * eGrpVoiceFidelity_Middle. A received 5 maps to no constant, so forNumber returns null, and
   * callers must check for that before use.
   */
  public enum eGrpVoiceFidelity
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>eGrpVoiceFidelity_Hight = 0;</code>
     */
    eGrpVoiceFidelity_Hight(0),
    /**
     * <code>eGrpVoiceFidelity_Middle = 1;</code>
     */
    eGrpVoiceFidelity_Middle(1),
    /**
     * <code>eGrpVoiceFidelity_Low = 2;</code>
     */
    eGrpVoiceFidelity_Low(2),
    ;


    /**
     * <code>eGrpVoiceFidelity_Hight = 0;</code>
     */
    public static final int eGrpVoiceFidelity_Hight_VALUE = 0;
    /**
     * <code>eGrpVoiceFidelity_Middle = 1;</code>
     */
    public static final int eGrpVoiceFidelity_Middle_VALUE = 1;
    /**
     * <code>eGrpVoiceFidelity_Low = 2;</code>
     */
    public static final int eGrpVoiceFidelity_Low_VALUE = 2;


    /**
     * Returns the number handed to the constructor, which is what goes on the wire. Here it equals
     * ordinal() only because the constants are declared in numeric order from 0. Reordering the
     * declarations would change ordinal() but leave getNumber() unchanged, so encoding code should
     * use this method.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static eGrpVoiceFidelity valueOf(int value) {
      // A pure forwarder to forNumber, so both give identical results, null included. This int
      // overload sits beside the valueOf(String) that Java adds to every enum:
      // valueOf("eGrpVoiceFidelity_Low") looks up by name, while valueOf(2) looks up by number.
      return forNumber(value);
    }

    public static eGrpVoiceFidelity forNumber(int value) {
      // A switch is used rather than values()[value], so negative or too-large numbers fall to
      // default instead of throwing ArrayIndexOutOfBoundsException. forNumber(-1) and forNumber(3)
      // both return null.
      switch (value) {
        case 0: return eGrpVoiceFidelity_Hight;
        case 1: return eGrpVoiceFidelity_Middle;
        case 2: return eGrpVoiceFidelity_Low;
        default: return null;
      }
    }

    /**
     * Returns the single static lookup object for this enum. The runtime uses it to turn a decoded
     * number into a constant, and the same instance comes back on each call.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<eGrpVoiceFidelity>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Created once during class initialization, after the three constants exist. Because it
     * delegates to forNumber, the runtime's lookup and direct lookups cannot disagree, so a new
     * constant needs its case added in forNumber and nowhere else in the lookup path.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eGrpVoiceFidelity> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eGrpVoiceFidelity>() {
            public eGrpVoiceFidelity findValueByNumber(int number) {
              return eGrpVoiceFidelity.forNumber(number);
            }
          };

    /**
     * The wire number of this constant. It is final and assigned exactly once, by the private
     * constructor.
     */
    private final int value;

    /**
     * Enum constructors are implicitly private. The numbers come solely from the argument in each
     * constant declaration above.
     */
    private eGrpVoiceFidelity(int value) {
      this.value = value;
    }
  }


  /**
   * Sixteen operation codes, 0 to 15, with no gaps. After eGrpOperation_UserSwitch at 0, the rest
   * come in groups of three per target (Open, Close, ForceClose) for Class, Board, Video, Desktop
   * and PPT, so within a group the codes are base, base+1 and base+2. Video starts at 7, so
   * CloseVideo is 8 and ForceCloseVideo is 9.
   */
  public enum eGrpOperationType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>eGrpOperation_UserSwitch = 0;</code>
     */
    eGrpOperation_UserSwitch(0),
    /**
     * <code>eGrpOperation_OpenClass = 1;</code>
     */
    eGrpOperation_OpenClass(1),
    /**
     * <code>eGrpOperation_CloseClass = 2;</code>
     */
    eGrpOperation_CloseClass(2),
    /**
     * <code>eGrpOperation_ForceCloseClass = 3;</code>
     */
    eGrpOperation_ForceCloseClass(3),
    /**
     * <code>eGrpOperation_OpenBoard = 4;</code>
     */
    eGrpOperation_OpenBoard(4),
    /**
     * <code>eGrpOperation_CloseBoard = 5;</code>
     */
    eGrpOperation_CloseBoard(5),
    /**
     * <code>eGrpOperation_ForceCloseBoard = 6;</code>
     */
    eGrpOperation_ForceCloseBoard(6),
    /**
     * <code>eGrpOperation_OpenVideo = 7;</code>
     */
    eGrpOperation_OpenVideo(7),
    /**
     * <code>eGrpOperation_CloseVideo = 8;</code>
     */
    eGrpOperation_CloseVideo(8),
    /**
     * <code>eGrpOperation_ForceCloseVideo = 9;</code>
     */
    eGrpOperation_ForceCloseVideo(9),
    /**
     * <code>eGrpOperation_OpenDesktop = 10;</code>
     */
    eGrpOperation_OpenDesktop(10),
    /**
     * <code>eGrpOperation_CloseDesktop = 11;</code>
     */
    eGrpOperation_CloseDesktop(11),
    /**
     * <code>eGrpOperation_ForceCloseDesktop = 12;</code>
     */
    eGrpOperation_ForceCloseDesktop(12),
    /**
     * <code>eGrpOperation_OpenPPT = 13;</code>
     */
    eGrpOperation_OpenPPT(13),
    /**
     * <code>eGrpOperation_ClosePPT = 14;</code>
     */
    eGrpOperation_ClosePPT(14),
    /**
     * <code>eGrpOperation_ForceClosePPT = 15;</code>
     */
    eGrpOperation_ForceClosePPT(15),
    /**
     * Closes the constant list. The _VALUE ints below repeat each number as a compile-time
     * constant, which can serve as a case label when switching over raw numbers before converting
     * them to the enum.
     */
    ;


    /**
     * <code>eGrpOperation_UserSwitch = 0;</code>
     */
    public static final int eGrpOperation_UserSwitch_VALUE = 0;
    /**
     * <code>eGrpOperation_OpenClass = 1;</code>
     */
    public static final int eGrpOperation_OpenClass_VALUE = 1;
    /**
     * <code>eGrpOperation_CloseClass = 2;</code>
     */
    public static final int eGrpOperation_CloseClass_VALUE = 2;
    /**
     * <code>eGrpOperation_ForceCloseClass = 3;</code>
     */
    public static final int eGrpOperation_ForceCloseClass_VALUE = 3;
    /**
     * <code>eGrpOperation_OpenBoard = 4;</code>
     */
    public static final int eGrpOperation_OpenBoard_VALUE = 4;
    /**
     * <code>eGrpOperation_CloseBoard = 5;</code>
     */
    public static final int eGrpOperation_CloseBoard_VALUE = 5;
    /**
     * <code>eGrpOperation_ForceCloseBoard = 6;</code>
     */
    public static final int eGrpOperation_ForceCloseBoard_VALUE = 6;
    /**
     * <code>eGrpOperation_OpenVideo = 7;</code>
     */
    public static final int eGrpOperation_OpenVideo_VALUE = 7;
    /**
     * <code>eGrpOperation_CloseVideo = 8;</code>
     */
    public static final int eGrpOperation_CloseVideo_VALUE = 8;
    /**
     * <code>eGrpOperation_ForceCloseVideo = 9;</code>
     */
    public static final int eGrpOperation_ForceCloseVideo_VALUE = 9;
    /**
     * <code>eGrpOperation_OpenDesktop = 10;</code>
     */
    public static final int eGrpOperation_OpenDesktop_VALUE = 10;
    /**
     * <code>eGrpOperation_CloseDesktop = 11;</code>
     */
    public static final int eGrpOperation_CloseDesktop_VALUE = 11;
    /**
     * <code>eGrpOperation_ForceCloseDesktop = 12;</code>
     */
    public static final int eGrpOperation_ForceCloseDesktop_VALUE = 12;
    /**
     * <code>eGrpOperation_OpenPPT = 13;</code>
     */
    public static final int eGrpOperation_OpenPPT_VALUE = 13;
    /**
     * <code>eGrpOperation_ClosePPT = 14;</code>
     */
    public static final int eGrpOperation_ClosePPT_VALUE = 14;
    /**
     * <code>eGrpOperation_ForceClosePPT = 15;</code>
     */
    public static final int eGrpOperation_ForceClosePPT_VALUE = 15;


    /**
     * Returns the stored number; eGrpOperation_OpenPPT gives 13. It matches ordinal() here only
     * because the declarations follow numeric order, so this method, not ordinal(), is the one to
     * encode with.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static eGrpOperationType valueOf(int value) {
      // Gives the same result as forNumber for any int, so valueOf(16) and forNumber(16) are both
      // null.
      return forNumber(value);
    }

    /**
     * Maps 0–15 back to constants. Any other int, negatives included, reaches default and returns
     * null, so an incoming 16 produces null rather than an exception.
     */
    public static eGrpOperationType forNumber(int value) {
      switch (value) {
        case 0: return eGrpOperation_UserSwitch;
        case 1: return eGrpOperation_OpenClass;
        case 2: return eGrpOperation_CloseClass;
        case 3: return eGrpOperation_ForceCloseClass;
        case 4: return eGrpOperation_OpenBoard;
        case 5: return eGrpOperation_CloseBoard;
        case 6: return eGrpOperation_ForceCloseBoard;
        case 7: return eGrpOperation_OpenVideo;
        case 8: return eGrpOperation_CloseVideo;
        case 9: return eGrpOperation_ForceCloseVideo;
        case 10: return eGrpOperation_OpenDesktop;
        case 11: return eGrpOperation_CloseDesktop;
        case 12: return eGrpOperation_ForceCloseDesktop;
        case 13: return eGrpOperation_OpenPPT;
        case 14: return eGrpOperation_ClosePPT;
        case 15: return eGrpOperation_ForceClosePPT;
        // Null is the only signal for an unrecognized number. Callers that switch on the result
        // need a null check first, because switching on a null enum reference throws
        // NullPointerException.
        default: return null;
      }
    }

    /**
     * The accessor the runtime uses to decode eGrpOperationType fields; it returns the shared
     * static map declared just below.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<eGrpOperationType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * A static anonymous EnumLiteMap built when the enum class initializes. It holds no state of
     * its own and defers each lookup to forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eGrpOperationType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eGrpOperationType>() {
            // The runtime callback that turns a raw field number into a constant. It returns null
            // for numbers outside 0–15, exactly as forNumber does.
            public eGrpOperationType findValueByNumber(int number) {
              return eGrpOperationType.forNumber(number);
            }
          };

    /**
     * The number stored per constant. It is final, so a constant's wire number cannot change after
     * class initialization.
     */
    private final int value;

    /**
     * Receives the number from each constant declaration. This is the only place value is
     * assigned.
     */
    private eGrpOperationType(int value) {
      this.value = value;
    }
  }


  /**
   * Two constants: eGrpMode_Dialog at 0 and eGrpMode_Class at 1. Any other number resolves to
   * null, not to either mode.
   */
  public enum eGrpMode
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>eGrpMode_Dialog = 0;</code>
     */
    eGrpMode_Dialog(0),
    /**
     * <code>eGrpMode_Class = 1;</code>
     */
    eGrpMode_Class(1),
    /**
     * Ends the constant list. eGrpMode_Dialog_VALUE and eGrpMode_Class_VALUE below repeat 0 and 1
     * as int constants.
     */
    ;


    /**
     * <code>eGrpMode_Dialog = 0;</code>
     */
    public static final int eGrpMode_Dialog_VALUE = 0;
    /**
     * <code>eGrpMode_Class = 1;</code>
     */
    public static final int eGrpMode_Class_VALUE = 1;


    /**
     * Returns 0 for eGrpMode_Dialog and 1 for eGrpMode_Class, the numbers written to the wire.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static eGrpMode valueOf(int value) {
      // Forwards to forNumber: valueOf(1) is eGrpMode_Class and valueOf(2) is null.
      return forNumber(value);
    }

    /**
     * A two-case switch: 0 gives eGrpMode_Dialog, 1 gives eGrpMode_Class, and everything else
     * gives null. Because 0 names a real mode, a zero decodes to eGrpMode_Dialog rather than to an
     * absent value.
     */
    public static eGrpMode forNumber(int value) {
      switch (value) {
        case 0: return eGrpMode_Dialog;
        case 1: return eGrpMode_Class;
        default: return null;
      }
    }

    /**
     * The lookup accessor for the runtime; it returns the single static map defined next.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<eGrpMode>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Built once at class initialization and shared. Delegating to forNumber keeps both lookup
     * paths identical.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eGrpMode> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eGrpMode>() {
            // The callback form of forNumber used by the runtime; it returns null for numbers
            // other than 0 and 1.
            public eGrpMode findValueByNumber(int number) {
              return eGrpMode.forNumber(number);
            }
          };

    /**
     * The wire number held by each constant, fixed at class initialization.
     */
    private final int value;

    /**
     * Stores the number given in each constant declaration; the field is never reassigned.
     */
    private eGrpMode(int value) {
      this.value = value;
    }
  }


  /**
   * <code>eGrpAppBitMask</code>
   */
  public enum eGrpAppBitMask
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>eGrpAppBitMask_null = 0;</code>
     */
    eGrpAppBitMask_null(0),
    /**
     * <code>eGrpAppBitMask_WhiteBoard = 1;</code>
     */
    eGrpAppBitMask_WhiteBoard(1),
    /**
     * <code>eGrpAppBitMask_Video = 2;</code>
     */
    eGrpAppBitMask_Video(2),
    /**
     * <code>eGrpAppBitMask_Desktop = 4;</code>
     */
    eGrpAppBitMask_Desktop(4),
    /**
     * Ends the constant list. 1, 2 and 4 are distinct single bits, and 0 means none, so they can
     * be OR-ed into one int: WhiteBoard | Video gives 3, and WhiteBoard | Video | Desktop gives 7.
     */
    ;


    /**
     * <code>eGrpAppBitMask_null = 0;</code>
     */
    public static final int eGrpAppBitMask_null_VALUE = 0;
    /**
     * <code>eGrpAppBitMask_WhiteBoard = 1;</code>
     */
    public static final int eGrpAppBitMask_WhiteBoard_VALUE = 1;
    /**
     * <code>eGrpAppBitMask_Video = 2;</code>
     */
    public static final int eGrpAppBitMask_Video_VALUE = 2;
    /**
     * <code>eGrpAppBitMask_Desktop = 4;</code>
     */
    public static final int eGrpAppBitMask_Desktop_VALUE = 4;


    /**
     * Returns the bit for this constant, which callers can OR into a mask or AND against one.
     * (mask & eGrpAppBitMask_Video.getNumber()) != 0 tests the Video bit, and for mask 3 it gives
     * 2, which is non-zero.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static eGrpAppBitMask valueOf(int value) {
      // Forwards to forNumber, so valueOf(3) is null, just as forNumber(3) is.
      return forNumber(value);
    }

    /**
     * Resolves one declared number at a time, not a combined mask. forNumber(3) returns null
     * because 3 is WhiteBoard | Video rather than a declared number. To read a mask, test each
     * constant's bit separately.
     */
    public static eGrpAppBitMask forNumber(int value) {
      switch (value) {
        // 0 maps to eGrpAppBitMask_null, so forNumber(0) returns a constant, not Java null. An
        // empty mask therefore resolves, unlike any combined mask.
        case 0: return eGrpAppBitMask_null;
        case 1: return eGrpAppBitMask_WhiteBoard;
        case 2: return eGrpAppBitMask_Video;
        case 4: return eGrpAppBitMask_Desktop;
        // Any combination of two or more bits, and any undeclared bit such as 8, lands here and
        // returns null.
        default: return null;
      }
    }

    /**
     * Returns the shared lookup the runtime uses to decode fields of this type; like forNumber, it
     * accepts only the four declared numbers.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<eGrpAppBitMask>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * One static map, created at class initialization. It defers to forNumber and so rejects
     * combined masks in the same way.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eGrpAppBitMask> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eGrpAppBitMask>() {
            // For a number holding 5 (WhiteBoard | Desktop), this returns null, exactly as
            // forNumber(5) does.
            public eGrpAppBitMask findValueByNumber(int number) {
              return eGrpAppBitMask.forNumber(number);
            }
          };

    /**
     * The bit value of this constant, final and set once.
     */
    private final int value;

    /**
     * Takes the bit from each constant declaration. Desktop uses 4 rather than 3, which keeps its
     * bit from overlapping WhiteBoard (1) and Video (2).
     */
    private eGrpAppBitMask(int value) {
      this.value = value;
    }
  }


  /**
   * <code>eGrpVideoType</code>
   */
  public enum eGrpVideoType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>eGrpVideoType_Null = 0;</code>
     */
    eGrpVideoType_Null(0),
    /**
     * <code>eGrpVideoType_Video = 1;</code>
     */
    eGrpVideoType_Video(1),
    /**
     * <code>eGrpVideoType_Desktop = 2;</code>
     */
    eGrpVideoType_Desktop(2),
    /**
     * Ends a list of three constants numbered 0 to 2. eGrpVideoType_Null at 0 is an ordinary
     * constant, distinct from the Java null that forNumber returns for unknown numbers.
     */
    ;


    /**
     * <code>eGrpVideoType_Null = 0;</code>
     */
    public static final int eGrpVideoType_Null_VALUE = 0;
    /**
     * <code>eGrpVideoType_Video = 1;</code>
     */
    public static final int eGrpVideoType_Video_VALUE = 1;
    /**
     * <code>eGrpVideoType_Desktop = 2;</code>
     */
    public static final int eGrpVideoType_Desktop_VALUE = 2;


    /**
     * Returns 0, 1 or 2. This matches ordinal() only because the constants are declared in numeric
     * order.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static eGrpVideoType valueOf(int value) {
      // Forwards to forNumber; valueOf(2) is eGrpVideoType_Desktop, and valueOf(7) is null.
      return forNumber(value);
    }

    /**
     * Two kinds of "nothing" can come out: forNumber(0) gives the eGrpVideoType_Null constant,
     * while forNumber(3) gives Java null. Code that only compares against eGrpVideoType_Null will
     * not catch the second case.
     */
    public static eGrpVideoType forNumber(int value) {
      switch (value) {
        case 0: return eGrpVideoType_Null;
        case 1: return eGrpVideoType_Video;
        case 2: return eGrpVideoType_Desktop;
        // Reached by any number outside 0–2, negatives included.
        default: return null;
      }
    }

    /**
     * The runtime accessor; it returns the shared static map declared below.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<eGrpVideoType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Built once at class initialization; every lookup through it goes to forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eGrpVideoType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eGrpVideoType>() {
            // The runtime callback, with forNumber's exact behaviour: null for unlisted numbers.
            public eGrpVideoType findValueByNumber(int number) {
              return eGrpVideoType.forNumber(number);
            }
          };

    /**
     * The wire number of the constant, which getNumber returns unchanged.
     */
    private final int value;

    /**
     * The only assignment of value, taken from each declaration's argument.
     */
    private eGrpVideoType(int value) {
      this.value = value;
    }
  }


  /**
   * <code>eGrpMicType</code>
   */
  public enum eGrpMicType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>eGrpMicType_null = 0;</code>
     */
    eGrpMicType_null(0),
    /**
     * <code>eGrpMicType_inc = 1;</code>
     */
    eGrpMicType_inc(1),
    /**
     * <code>eGrpMicType_dec = 2;</code>
     */
    eGrpMicType_dec(2),
    /**
     * Closes three constants numbered 0 to 2. As in the other small tables here, unknown numbers
     * resolve to null rather than to a constant.
     */
    ;


    /**
     * <code>eGrpMicType_null = 0;</code>
     */
    public static final int eGrpMicType_null_VALUE = 0;
    /**
     * <code>eGrpMicType_inc = 1;</code>
     */
    public static final int eGrpMicType_inc_VALUE = 1;
    /**
     * <code>eGrpMicType_dec = 2;</code>
     */
    public static final int eGrpMicType_dec_VALUE = 2;


    /**
     * Returns the stored number: eGrpMicType_inc gives 1 and eGrpMicType_dec gives 2.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static eGrpMicType valueOf(int value) {
      // A forwarder: valueOf(0) gives the eGrpMicType_null constant, not Java null.
      return forNumber(value);
    }

    /**
     * Three cases with a null default. A received 0 yields the eGrpMicType_null constant, while 3
     * yields Java null, so callers may need to check for both.
     */
    public static eGrpMicType forNumber(int value) {
      switch (value) {
        case 0: return eGrpMicType_null;
        case 1: return eGrpMicType_inc;
        case 2: return eGrpMicType_dec;
        // The catch-all for every int outside 0–2.
        default: return null;
      }
    }

    /**
     * Returns the runtime's shared lookup for this enum.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<eGrpMicType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * A single shared instance, created during class initialization.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eGrpMicType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eGrpMicType>() {
            // Delegates to forNumber, so decoded fields and direct lookups agree.
            public eGrpMicType findValueByNumber(int number) {
              return eGrpMicType.forNumber(number);
            }
          };

    /**
     * The final wire number per constant.
     */
    private final int value;

    /**
     * Assigns the number from the declaration; nothing else writes value.
     */
    private eGrpMicType(int value) {
      this.value = value;
    }
  }


  /**
   * <code>eGrpQuestionModifyType</code>
   */
  public enum eGrpQuestionModifyType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>eGrpQuestionModifyType_highlight = 0;</code>
     */
    eGrpQuestionModifyType_highlight(0),
    /**
     * <code>eGrpQuestionModifyType_dishighlight = 1;</code>
     */
    eGrpQuestionModifyType_dishighlight(1),
    /**
     * <code>eGrpQuestionModifyType_solve = 2;</code>
     */
    eGrpQuestionModifyType_solve(2),
    /**
     * <code>eGrpQuestionModifyType_delete = 3;</code>
     */
    eGrpQuestionModifyType_delete(3),
    /**
     * Closes four constants numbered 0 to 3, with no gaps.
     */
    ;


    /**
     * <code>eGrpQuestionModifyType_highlight = 0;</code>
     */
    public static final int eGrpQuestionModifyType_highlight_VALUE = 0;
    /**
     * <code>eGrpQuestionModifyType_dishighlight = 1;</code>
     */
    public static final int eGrpQuestionModifyType_dishighlight_VALUE = 1;
    /**
     * <code>eGrpQuestionModifyType_solve = 2;</code>
     */
    public static final int eGrpQuestionModifyType_solve_VALUE = 2;
    /**
     * <code>eGrpQuestionModifyType_delete = 3;</code>
     */
    public static final int eGrpQuestionModifyType_delete_VALUE = 3;


    /**
     * Returns 0 to 3; eGrpQuestionModifyType_delete gives 3.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static eGrpQuestionModifyType valueOf(int value) {
      // Forwards to forNumber, so valueOf(4) is null.
      return forNumber(value);
    }

    /**
     * A four-way switch. 0 maps to eGrpQuestionModifyType_highlight, so a zero is a real
     * modification type here rather than "none".
     */
    public static eGrpQuestionModifyType forNumber(int value) {
      switch (value) {
        case 0: return eGrpQuestionModifyType_highlight;
        case 1: return eGrpQuestionModifyType_dishighlight;
        case 2: return eGrpQuestionModifyType_solve;
        case 3: return eGrpQuestionModifyType_delete;
        // Numbers outside 0–3 end here with null.
        default: return null;
      }
    }

    /**
     * The runtime accessor for the shared map declared below.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<eGrpQuestionModifyType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Created once; each lookup delegates to forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eGrpQuestionModifyType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eGrpQuestionModifyType>() {
            // The runtime callback, mirroring forNumber case for case.
            public eGrpQuestionModifyType findValueByNumber(int number) {
              return eGrpQuestionModifyType.forNumber(number);
            }
          };

    /**
     * The stored wire number, read by getNumber.
     */
    private final int value;

    /**
     * Takes the number from each declaration; value is final after this.
     */
    private eGrpQuestionModifyType(int value) {
      this.value = value;
    }
  }


  /**
   * A message with three optional uint32 fields, numbered 1 to 3, that also accepts extension
   * fields. Its own setters are private, so changes go through Builder, which works on a copy.
   * writeTo and getSerializedSize handle encoding. The static parseFrom overloads handle decoding
   * and reach MERGE_FROM_STREAM in dynamicMethod through the library.
   */
  public static final class BuddyNotify extends
      com.google.protobuf.GeneratedMessageLite.ExtendableMessage<
        BuddyNotify, BuddyNotify.Builder> implements
      RalteDorTGroupBase.BuddyNotifyOrBuilder {
    /**
     * Private, so new instances come only from the static initializer that builds DEFAULT_INSTANCE
     * and from NEW_MUTABLE_INSTANCE in dynamicMethod.
     */
    private BuddyNotify() {
    }
    /**
     * Presence bits: 0x1 for first, 0x2 for second and 0x4 for third. They let hasFirst() and the
     * others tell an explicitly set 0 from an unset field. After setFirst(0) and setThird(7), the
     * value is 0x5.
     */
    private int bitField0_;
    /**
     * The cached isInitialized answer: -1 means not yet computed, 1 means initialized and 0 means
     * not. It is written only when IS_INITIALIZED is asked to memoize.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * The field number of first, as used on the wire. Its tag is 8, from (1 << 3) | 0 with wire
     * type 0 for varint.
     */
    public static final int FIRST_FIELD_NUMBER = 1;
    /**
     * The raw value of first. A uint32 is held in a Java int, so values above 2147483647 read back
     * negative: 4294967295 on the wire comes out as -1.
     */
    private int first_;
    /**
     * <code>optional uint32 first = 1;</code>
     */
    public boolean hasFirst() {
      // True only when bit 0x1 is set. getFirst() returns 0 both when the field is unset and when
      // it is set to 0, so this is the way to tell them apart.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional uint32 first = 1;</code>
     */
    public int getFirst() {
      // Returns the stored int without checking presence. Callers should treat it as unsigned, for
      // example with Integer.toUnsignedLong, which turns -1 into 4294967295.
      return first_;
    }
    /**
     * <code>optional uint32 first = 1;</code>
     */
    private void setFirst(int value) {
      // Setting the presence bit means writeTo will emit the field even when value is 0. The
      // method is private, so it is reached only through Builder, after copyOnWrite.
      bitField0_ |= 0x00000001;
      // Stores the raw int with no range check; any Java int is a valid uint32 bit pattern.
      first_ = value;
    }
    /**
     * <code>optional uint32 first = 1;</code>
     */
    private void clearFirst() {
      // Clears only bit 0x1, leaving the presence of second and third untouched: 0x7 becomes 0x6.
      bitField0_ = (bitField0_ & ~0x00000001);
      // Resets the value to 0 as well as clearing presence, so getFirst() after clearFirst() gives
      // 0.
      first_ = 0;
    }

    /**
     * The field number of second; its tag is 16, from (2 << 3) | 0.
     */
    public static final int SECOND_FIELD_NUMBER = 2;
    /**
     * The raw value of second, stored as a signed int and read as unsigned in the same way as
     * first.
     */
    private int second_;
    /**
     * <code>optional uint32 second = 2;</code>
     */
    public boolean hasSecond() {
      // Tests bit 0x2, so a second of 0 that was explicitly set still reports true.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional uint32 second = 2;</code>
     */
    public int getSecond() {
      // Returns the value without a presence check; it is 0 when unset.
      return second_;
    }
    /**
     * <code>optional uint32 second = 2;</code>
     */
    private void setSecond(int value) {
      // Sets bit 0x2 before storing: from 0x1 the bits become 0x3.
      bitField0_ |= 0x00000002;
      // Stores the raw int; negative ints stand for uint32 values at or above 2147483648.
      second_ = value;
    }
    /**
     * <code>optional uint32 second = 2;</code>
     */
    private void clearSecond() {
      // Clears 0x2 only: 0x7 becomes 0x5.
      bitField0_ = (bitField0_ & ~0x00000002);
      // Resets the value to 0, so a later getSecond() without a set returns 0.
      second_ = 0;
    }

    /**
     * The field number of third; its tag is 24, from (3 << 3) | 0.
     */
    public static final int THIRD_FIELD_NUMBER = 3;
    /**
     * The raw value of third, with the same unsigned reading as the other two fields.
     */
    private int third_;
    /**
     * <code>optional uint32 third = 3;</code>
     */
    public boolean hasThird() {
      // Tests bit 0x4.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional uint32 third = 3;</code>
     */
    public int getThird() {
      // Returns the value without a presence check.
      return third_;
    }
    /**
     * <code>optional uint32 third = 3;</code>
     */
    private void setThird(int value) {
      // Sets bit 0x4: from 0x0 the bits become 0x4.
      bitField0_ |= 0x00000004;
      // Stores the raw int.
      third_ = value;
    }
    /**
     * <code>optional uint32 third = 3;</code>
     */
    private void clearThird() {
      // Clears 0x4 only, leaving first and second as they were.
      bitField0_ = (bitField0_ & ~0x00000004);
      // Resets the value to 0.
      third_ = 0;
    }

    /**
     * Writes the set fields in ascending field number, then extensions, then any unknown fields
     * kept from parsing. The output length matches getSerializedSize because both test the same
     * presence bits, so a change to one needs the same change to the other, or length-prefixed
     * writes go wrong.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // The extension writer is obtained before any field is written, so extensions can be placed
      // by field number relative to the declared fields.
      com.google.protobuf.GeneratedMessageLite
        .ExtendableMessage<BuddyNotify, Builder>.ExtensionWriter
          extensionWriter = newExtensionWriter();
      // Unset fields are skipped entirely. A message with no bits set writes only its extensions
      // and unknown fields, which for an empty message is zero bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // writeUInt32 sends the int's bits as an unsigned varint, so -1 goes out as 4294967295 and
        // takes five bytes.
        output.writeUInt32(1, first_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, second_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, third_);
      }
      // Emits the extension fields whose numbers are below 2001, in order, after the three
      // declared fields.
      extensionWriter.writeUntil(2001, output);
      // Unknown fields gathered during parsing are re-emitted last, so data from fields this class
      // does not declare survives a parse-and-write round trip.
      unknownFields.writeTo(output);
    }

    /**
     * Computes the encoded byte length once and caches it. Caching holds because a message handed
     * out by its builder is not modified afterwards.
     */
    public int getSerializedSize() {
      // -1 in memoizedSerializedSize means the size has not been computed yet.
      int size = memoizedSerializedSize;
      // The fast path for each call after the first.
      if (size != -1) return size;

      // Starts from zero and adds each present field's tag size plus varint size. first = 300
      // costs 1 tag byte plus 2 varint bytes, 3 in all; first = 5 costs 2.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, first_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, second_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, third_);
      }
      // Adds the encoded size of the extensions held by this message.
      size += extensionsSerializedSize();
      // Adds the bytes of the retained unknown fields, matching what writeTo emits last.
      size += unknownFields.getSerializedSize();
      // Caches the total, so the next call returns it from the fast path.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses a complete ByteString using DEFAULT_INSTANCE as the type template. Malformed input
     * raises InvalidProtocolBufferException.
     */
    public static RalteDorTGroupBase.BuddyNotify parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * The same, but with a registry, so extensions registered there are parsed as extensions
     * instead of being kept as unknown fields.
     */
    public static RalteDorTGroupBase.BuddyNotify parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * The byte-array form; the whole array is read as exactly one message.
     */
    public static RalteDorTGroupBase.BuddyNotify parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * The byte-array form with an extension registry.
     */
    public static RalteDorTGroupBase.BuddyNotify parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as a single message, so it cannot separate several messages
     * written back to back on one stream.
     */
    public static RalteDorTGroupBase.BuddyNotify parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    /**
     * The stream form with an extension registry.
     */
    public static RalteDorTGroupBase.BuddyNotify parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow each other on one stream. It returns null when the stream is already at its end.
     */
    public static RalteDorTGroupBase.BuddyNotify parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    /**
     * The delimited form with an extension registry.
     */
    public static RalteDorTGroupBase.BuddyNotify parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from an existing CodedInputStream, consuming fields until a zero tag or an end-group
     * tag.
     */
    public static RalteDorTGroupBase.BuddyNotify parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    /**
     * The CodedInputStream form with a registry.
     */
    public static RalteDorTGroupBase.BuddyNotify parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts a builder from the empty default instance. Its first setter copies before writing, so
     * DEFAULT_INSTANCE itself is not altered.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Returns a builder pre-filled by merging prototype into an empty one. Fields set in prototype
     * are copied along with their presence bits, and unset ones stay unset.
     */
    public static Builder newBuilder(RalteDorTGroupBase.BuddyNotify prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The mutable front end for BuddyNotify. It wraps one instance: each mutator calls copyOnWrite
     * first, so a message already returned by build() keeps its values, while getters read
     * straight from the wrapped instance.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.ExtendableBuilder<
          RalteDorTGroupBase.BuddyNotify, Builder> implements
        RalteDorTGroupBase.BuddyNotifyOrBuilder {
      /**
       * Private; builders come from newBuilder or from NEW_BUILDER in dynamicMethod.
       */
      private Builder() {
        // Starts from DEFAULT_INSTANCE; copyOnWrite swaps in a fresh mutable copy before the first
        // write lands.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional uint32 first = 1;</code>
       */
      public boolean hasFirst() {
        // Reads presence from the wrapped instance, without copying.
        return instance.hasFirst();
      }
      /**
       * <code>optional uint32 first = 1;</code>
       */
      public int getFirst() {
        // Reads the value without copying, so repeated getters are cheap.
        return instance.getFirst();
      }
      /**
       * <code>optional uint32 first = 1;</code>
       */
      public Builder setFirst(int value) {
        // Copies the wrapped instance first if it may already be shared, so earlier build()
        // results keep their old value.
        copyOnWrite();
        // Delegates to the message's private setter, which also sets the presence bit.
        instance.setFirst(value);
        // Returns this so calls chain: newBuilder().setFirst(1).setThird(3) leaves the presence
        // bits at 0x5.
        return this;
      }
      /**
       * <code>optional uint32 first = 1;</code>
       */
      public Builder clearFirst() {
        // Copies before clearing, for the same sharing reason as the setter.
        copyOnWrite();
        // Clears bit 0x1 and zeroes the value on the copy.
        instance.clearFirst();
        return this;
      }

      /**
       * <code>optional uint32 second = 2;</code>
       */
      public boolean hasSecond() {
        // Reads bit 0x2 of the wrapped instance.
        return instance.hasSecond();
      }
      /**
       * <code>optional uint32 second = 2;</code>
       */
      public int getSecond() {
        // Returns second as a signed int; see first for the unsigned reading.
        return instance.getSecond();
      }
      /**
       * <code>optional uint32 second = 2;</code>
       */
      public Builder setSecond(int value) {
        // Copies before writing, so a previously built message still shows its old second.
        copyOnWrite();
        // Sets bit 0x2 and the value on the copy.
        instance.setSecond(value);
        return this;
      }
      /**
       * <code>optional uint32 second = 2;</code>
       */
      public Builder clearSecond() {
        // Copies first, then clears only second.
        copyOnWrite();
        instance.clearSecond();
        return this;
      }

      /**
       * <code>optional uint32 third = 3;</code>
       */
      public boolean hasThird() {
        // Reads bit 0x4 of the wrapped instance.
        return instance.hasThird();
      }
      /**
       * <code>optional uint32 third = 3;</code>
       */
      public int getThird() {
        // Returns third without copying.
        return instance.getThird();
      }
      /**
       * <code>optional uint32 third = 3;</code>
       */
      public Builder setThird(int value) {
        // Copies before writing, for the same reason as the other setters.
        copyOnWrite();
        // Sets bit 0x4 and stores the value.
        instance.setThird(value);
        return this;
      }
      /**
       * <code>optional uint32 third = 3;</code>
       */
      public Builder clearThird() {
        // Copies first, so clearing third does not reach built messages.
        copyOnWrite();
        instance.clearThird();
        return this;
      }
    }

    /**
     * The single dispatch point the lite runtime calls for everything type-specific: creating
     * instances and builders, the initialization check, merging, parsing and parser access. arg0
     * and arg1 mean different things in each case.
     */
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      // Each case returns its result, except MERGE_FROM_STREAM, which has no return and falls
      // through into GET_DEFAULT_INSTANCE; that is why "fallthrough" warnings are suppressed on
      // this method.
      switch (method) {
        // A fresh, empty, mutable instance, used when a builder needs a private copy or when
        // parsing needs a target.
        case NEW_MUTABLE_INSTANCE: {
          return new RalteDorTGroupBase.BuddyNotify();
        }
        // Answers isInitialized: a non-null result (DEFAULT_INSTANCE) means yes, and null means
        // no. No required fields are declared, so only the extensions can make the answer no.
        case IS_INITIALIZED: {
          // Reads the cache first: 1 and 0 are definite answers, and -1 falls through to computing
          // one.
          byte isInitialized = memoizedIsInitialized;
          // A cached yes.
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          // A cached no.
          if (isInitialized == 0) return null;

          // arg0 says whether the computed answer may be stored in memoizedIsInitialized.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Delegates to the extension set: a message-typed extension that is itself uninitialized
          // makes this message uninitialized.
          if (!extensionsAreInitialized()) {
            if (shouldMemoize) {
              // Caches the negative answer only when memoizing was requested.
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // Reached when all extensions are initialized.
          if (shouldMemoize) {
            // Caches the positive answer when requested, so later calls return at the first check.
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze here, because the three declared fields are primitive ints.
        case MAKE_IMMUTABLE: {
          return null;
        }
        // A builder whose wrapped instance starts as DEFAULT_INSTANCE.
        case NEW_BUILDER: {
          return new Builder();
        }
        // Combines this message with another field by field. arg0 is the visitor that decides the
        // rule for each field, and arg1 is the other message.
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          RalteDorTGroupBase.BuddyNotify other = (RalteDorTGroupBase.BuddyNotify) arg1;
          // visitInt receives both values with their presence flags. In a merge, the other value
          // wins when the other message has the field: first = 1 merged with another first = 9
          // gives 9, while an absent other first leaves 1.
          first_ = visitor.visitInt(hasFirst(), first_,
              other.hasFirst(), other.first_);
          second_ = visitor.visitInt(hasSecond(), second_,
              other.hasSecond(), other.second_);
          third_ = visitor.visitInt(hasThird(), third_,
              other.hasThird(), other.third_);
          // Presence bits are combined only for a plain merge; for any other visitor, the bits are
          // left as they are.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // OR keeps each field already present and adds those the other message has: 0x1 | 0x4
            // gives 0x5.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads fields from arg0 into this instance until a zero tag or an end-group tag. arg1 is
        // the registry consulted for extension tags.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            // The loop flag, set by a zero tag or by an unknown field that signals the end of this
            // message.
            boolean done = false;
            while (!done) {
              // A tag is (field number << 3) | wire type, and readTag returns 0 at the end of the
              // input.
              int tag = input.readTag();
              switch (tag) {
                // A zero tag ends the loop; this is the normal end of input.
                case 0:
                  done = true;
                  break;
                // Listed before the numbered cases, but Java matches cases by value, not by order.
                // Anything other than 8, 16 or 24 comes here, including field 1 sent with another
                // wire type, such as tag 9 or 10.
                default: {
                  // parseUnknownField stores the field as an extension if the registry knows it,
                  // or otherwise as an unknown field. It returns false on an end-group tag, which
                  // ends this message.
                  if (!parseUnknownField(
                      getDefaultInstanceForType(),
                      input, extensionRegistry, tag)) {
                    // Stops reading, leaving the rest of the input to the caller.
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 as a varint. The presence bit is set, and a repeated occurrence
                // simply overwrites, so if field 1 appears twice the last value wins.
                case 8: {
                  bitField0_ |= 0x00000001;
                  first_ = input.readUInt32();
                  break;
                }
                // Tag 16 is field 2 as a varint; the last occurrence wins.
                case 16: {
                  bitField0_ |= 0x00000002;
                  second_ = input.readUInt32();
                  break;
                }
                // Tag 24 is field 3 as a varint; the last occurrence wins.
                case 24: {
                  bitField0_ |= 0x00000004;
                  third_ = input.readUInt32();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Attaches the partially filled message, so callers can inspect what was read. The
            // checked exception is wrapped in RuntimeException because dynamicMethod declares
            // none.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // A plain IOException is turned into an InvalidProtocolBufferException with the same
            // message, so bad input surfaces as one exception type.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Also the landing point for MERGE_FROM_STREAM after a parse completes without error.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Lazily creates one parser that all callers share.
        case GET_PARSER: {
          // Double-checked locking: the unsynchronized read skips the lock once PARSER exists, and
          // the class-level lock keeps two threads from both creating one.
          if (PARSER == null) {    synchronized (RalteDorTGroupBase.BuddyNotify.class) {
              // The second check inside the lock is needed because another thread may have set
              // PARSER while this one was waiting.
              if (PARSER == null) {
                // The parser creates messages from DEFAULT_INSTANCE and then merges the input into
                // them.
                PARSER = new DefaultInstanceBasedParser<BuddyNotify>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          // Returns the parser; the volatile field makes the fully built parser visible to other
          // threads.
          return PARSER;
        }
      }
      // Any MethodToInvoke without a case above ends here.
      throw new UnsupportedOperationException();
    }


    /**
     * The empty, immutable instance shared everywhere: it is the parse template, the seed for
     * builders and the result of getDefaultInstance().
     */
    private static final RalteDorTGroupBase.BuddyNotify DEFAULT_INSTANCE;
    static {
      // The static initializer runs once, when the class is initialized, before any parse or
      // builder call can use the instance.
      DEFAULT_INSTANCE = new BuddyNotify();
      // Freezes the default instance, so that shared use cannot change it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the shared empty instance, on which each has method returns false and each getter
     * returns 0.
     */
    public static RalteDorTGroupBase.BuddyNotify getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile, so the double-checked locking in GET_PARSER publishes a fully constructed parser.
     */
    private static volatile com.google.protobuf.Parser<BuddyNotify> PARSER;

    /**
     * Returns the same parser that GET_PARSER hands out.
     */
    public static com.google.protobuf.Parser<BuddyNotify> parser() {
      // getParserForType goes back into dynamicMethod with GET_PARSER, so this shares the lazy
      // creation path.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * A read-only view implemented by both BuddyNotify and its Builder, so code that only reads
   * first, second and third can accept either one.
   */
  public interface BuddyNotifyOrBuilder extends
      com.google.protobuf.GeneratedMessageLite.
          ExtendableMessageOrBuilder<
              RalteDorTGroupBase.BuddyNotify, RalteDorTGroupBase.BuddyNotify.Builder> {

    /**
     * <code>optional uint32 first = 1;</code>
     */
    boolean hasFirst();
    /**
     * <code>optional uint32 first = 1;</code>
     */
    int getFirst();

    /**
     * <code>optional uint32 second = 2;</code>
     */
    boolean hasSecond();
    /**
     * <code>optional uint32 second = 2;</code>
     */
    int getSecond();

    /**
     * <code>optional uint32 third = 3;</code>
     */
    boolean hasThird();
    /**
     * <code>optional uint32 third = 3;</code>
     */
    int getThird();
  }


    //权限
    public enum eGroupPower implements Internal.EnumLite {
        /**
         * Numbers run from 0 to 98 with no gaps, then jump to 1024 for eGrpPower_Max. The number,
         * not the name or position, is what travels on the wire, so renumbering a constant changes
         * what it means to the other side.
         */
        eGrpPower_TransferGroup(0),                //转让群主
        eGrpPower_DismissGroup(1),                 //解散群
        eGrpPower_ModifyIDName(2),                 //修改群号

        eGrpPower_ModifyGroupName(3),            //修改群名称
        eGrpPower_ModifyGroupAvatar(4),            //修改群头像
        eGrpPower_ModifyGroupClass(5),            //修改群分类
        eGrpPower_ModifyGroupTags(6),            //修改群标签
        eGrpPower_ModifyGroupIntro(7),            //修改群简介
        eGrpPower_ModifyNotice(8),                //编辑群公告
        eGrpPower_InviteUser(9),                //邀请用户
        eGrpPower_KickOffUser(10),                //移除用户
        eGrpPower_SetGroupPublicProperty(11),    //设置显示属性
        eGrpPower_SetGroupVerifyType(12),        //设置申请群验证方式
        eGrpPower_UpdateGroupLifetime(13),        //设置群有效期限
        eGrpPower_UpdateGroupUserLimit(14),        //设置群人数上限

        eGrpPower_SetAdmin(15),                //设置管理员
        eGrpPower_CancelAdmin(16),                //删除管理员
        eGrpPower_SetTempAdmin(17),                //设置临时管理员
        eGrpPower_CancelTempAdmin(18),            //删除临时管理员
        eGrpPower_ForbidChat(19),                //禁言
        eGrpPower_ForbidShotcut(20),
        eGrpPower_SendEmojiSwitch(21),            //发送表情的开关状态
        eGrpPower_GetMic(22),                    //获取麦序
        eGrpPower_MoveToMicListHead(23),        //移到麦序榜首
        eGrpPower_ModifyVoiceFidelity(24),        //修改音频质量
        eGrpPower_SetUserOnMicTime(25),            //修改用户的上麦时长
        eGrpPower_ForbidHandup(26),                //设置禁止"我要发言"
        eGrpPower_SoundRecordSwitch(27),        //声音录制开关
        eGrpPower_SendFlowerSwitch(28),            //鲜花开关

        eGrpPower_ChangeMode(29),                //转换课堂模式
        eGrpPower_StartLesson(30),                //上课
        eGrpPower_ForceStopLesson(31),            //下课
        eGrpPower_StartPPT(32),                    //开启幻灯片
        eGrpPower_ForceStopPPT(33),                //停止幻灯片
        eGrpPower_StartWhiteBoard(34),            //开启白板
        eGrpPower_ForceStopWhiteBoard(35),        //停止白板
        eGrpPower_ShowControlEntry(36),            //显示控制入口操作
        eGrpPower_CtrlMaskGrabMicNoAffected(37),//不受上麦控制
        eGrpPower_ShareFile(38),                //上传资料
        eGrpPower_DelShareFile(39),                //删除资料
        eGrpPower_DownloadShareFile(40),        //下载资料
        eGrpPower_StartVideo(41),                //开启视频
        eGrpPower_ForceStopVideo(42),            //停止视频
        eGrpPower_StartDesktop(43),                //开启桌面共享
        eGrpPower_ForceStopDesktop(44),            //停止桌面共享
        eGrpPower_BlackboardQuickBar(45),        //黑板配置快捷栏
        eGrpPower_SoundRecord(46),                //声音录制

        eGrpPower_GrabMicInLectuerMode(47),        //讲座模式下申请上麦
        eGrpPower_GrabMicInDialogMode(48),        //讨论模式下申请上麦
        eGrpPower_LetOnMic(49),                    //允许上麦
        eGrpPower_KickMic(50),                    //踢人下麦
        eGrpPower_Handup(51),                    //我要发言
        eGrpPower_ForceCannotHandup(52),        //设置禁止我要发言
        eGrpPower_Chat(53),                        //聊天
        eGrpPower_SendFlower(54),                //赠送鲜花

        eGrpPower_AskQuestion(55),                //提问
        eGrpPower_AsdLikeQuestion(56),            //点赞问题
        eGrpPower_ShowQuestion(57),                //演示问题
        eGrpPower_AnswerQuestion(58),            //回答问题
        eGrpPower_DelQuestion(59),                //删除提问
        eGrpPower_ForceCannotAskQuesion(60),    //设置禁止提问

        eGrpPower_ClassEvaluate(61),            //课堂评价
        eGrpPower_ViewClassEvaluateResult(62),    //查看课堂评价结果
        eGrpPower_SendMsgToStranger(63),        //给陌生人发送消息

        eGrpPower_PlayPPTSwitch(64),            //幻灯片开关状态
        eGrpPower_QuestionBankSwitch(65),        //提问开关状态
        eGrpPower_VideoSwitch(66),                //视频开关状态
        eGrpPower_DesktopShareSwitch(67),        //桌面共享开关状态
        eGrpPower_StartAnswerCard(68),            //开始答题卡
        eGrpPower_ForceStopAnswerCard(69),        //停止答题卡
        eGrpPower_PlayBackgroundMusic(70),        //播放背景音乐

        eGrpPower_SendText(71),                    //发送文字
        eGrpPower_SendPicture(72),                //发送图片
        eGrpPower_SendEmoji(73),                //发送表情
        eGrpPower_CloseQuestionShow(74),        //关闭问题演示
        eGrpPower_CancelShowQuestion(75),        //撤回问题演示
        eGrpPower_CardPublishAnswer(76),        //答题卡， 公布答案
        eGrpPower_CardAnswer(77),                //答题卡， 发送答案
        eGrpPower_IncSendFlower(78),            //增加赠送鲜花个数

        eGrpPower_CtrlMaskGrabTextNoAffected(79),            //不受发送文字控制
        eGrpPower_CtrlMaskGrabPictureNoAffected(80),        //不受发送图片控制
        eGrpPower_CtrlMaskGrabEmojiNoAffected(81),            //不受发送表情控制
        eGrpPower_CtrlMaskGrabRecordNoAffected(82),            //不受发送录音控制

        eGrpPower_ClearHandup(83),//清空等待号
        eGrpPower_ClearMic(84),//清空麦上
        eGrpPower_DelTempAdmin(85),//删除临时管理员
        eGrpPower_DelAdmin(86),//删除普通管理员

        eGrpPower_KickoutGuest(87),            //踢出围观群众
        eGrpPower_ViewSetting(88),            //查看设置

        eGrpPower_DelCreator(89),            //删除创建者
        eGrpPower_DelRegisterGuest(90),        //删注册围观群众
        eGrpPower_DelAnonymousGuest(91),    //删匿名围观群众


        eGrpPower_KickoutCreator(92),            //踢创建者
        eGrpPower_KickoutAdmin(93),            //踢管理员
        eGrpPower_KickoutTempAdmin(94),            //踢临时管理员
        eGrpPower_KickoutMember(95),            //踢群成员
        eGrpPower_KickoutAnonymousGuest(96),    //踢匿名围观群众
        eGrpPower_SettingMenuItemModifyEntry(97),//设置菜单项修改权限


        /**
         * eGrpPower_Current holds 98, the last number in the contiguous run.
         */
        eGrpPower_Current(98),                    //当前权限枚举值

        /**
         * 1024 lies far past the contiguous run. forNumber matches it with its own case, and
         * numbers 99 through 1023 resolve to null.
         */
        eGrpPower_Max(1024),                    //最大值
    /**
     * Ends the constant list; the _VALUE ints that follow repeat each number as a compile-time
     * constant.
     */
    ;

        /**
         * The _VALUE constants are grouped with blank lines in the same way as the constants
         * above, and each must agree with its constant's number.
         */
        public static final int eGrpPower_TransferGroup_VALUE = 0;
        public static final int eGrpPower_DismissGroup_VALUE = 1;
        public static final int eGrpPower_ModifyIDName_VALUE = 2;

        public static final int eGrpPower_ModifyGroupName_VALUE = 3;
        public static final int eGrpPower_ModifyGroupAvatar_VALUE = 4;
        public static final int eGrpPower_ModifyGroupClass_VALUE = 5;
        public static final int eGrpPower_ModifyGroupTags_VALUE = 6;
        public static final int eGrpPower_ModifyGroupIntro_VALUE = 7;
        public static final int eGrpPower_ModifyNotice_VALUE = 8;
        public static final int eGrpPower_InviteUser_VALUE = 9;
        public static final int eGrpPower_KickOffUser_VALUE = 10;
        public static final int eGrpPower_SetGroupPublicProperty_VALUE = 11;
        public static final int eGrpPower_SetGroupVerifyType_VALUE = 12;
        public static final int eGrpPower_UpdateGroupLifetime_VALUE = 13;
        public static final int eGrpPower_UpdateGroupUserLimit_VALUE = 14;

        public static final int eGrpPower_SetAdmin_VALUE = 15;
        public static final int eGrpPower_CancelAdmin_VALUE = 16;
        public static final int eGrpPower_SetTempAdmin_VALUE = 17;
        public static final int eGrpPower_CancelTempAdmin_VALUE = 18;
        public static final int eGrpPower_ForbidChat_VALUE = 19;
        public static final int eGrpPower_ForbidShotcut_VALUE = 20;
        public static final int eGrpPower_SendEmojiSwitch_VALUE = 21;
        public static final int eGrpPower_GetMic_VALUE = 22;
        public static final int eGrpPower_MoveToMicListHead_VALUE = 23;
        public static final int eGrpPower_ModifyVoiceFidelity_VALUE = 24;
        public static final int eGrpPower_SetUserOnMicTime_VALUE = 25;
        public static final int eGrpPower_ForbidHandup_VALUE = 26;
        public static final int eGrpPower_SoundRecordSwitch_VALUE = 27;
        public static final int eGrpPower_SendFlowerSwitch_VALUE = 28;

        public static final int eGrpPower_ChangeMode_VALUE = 29;
        public static final int eGrpPower_StartLesson_VALUE = 30;
        public static final int eGrpPower_ForceStopLesson_VALUE = 31;
        public static final int eGrpPower_StartPPT_VALUE = 32;
        public static final int eGrpPower_ForceStopPPT_VALUE = 33;
        public static final int eGrpPower_StartWhiteBoard_VALUE = 34;
        public static final int eGrpPower_ForceStopWhiteBoard_VALUE = 35;
        public static final int eGrpPower_ShowControlEntry_VALUE = 36;
        public static final int eGrpPower_CtrlMaskGrabMicNoAffected_VALUE = 37;
        public static final int eGrpPower_ShareFile_VALUE = 38;
        public static final int eGrpPower_DelShareFile_VALUE = 39;
        public static final int eGrpPower_DownloadShareFile_VALUE = 40;
        public static final int eGrpPower_StartVideo_VALUE = 41;
        public static final int eGrpPower_ForceStopVideo_VALUE = 42;
        public static final int eGrpPower_StartDesktop_VALUE = 43;
        public static final int eGrpPower_ForceStopDesktop_VALUE = 44;
        public static final int eGrpPower_BlackboardQuickBar_VALUE = 45;
        public static final int eGrpPower_SoundRecord_VALUE = 46;

        public static final int eGrpPower_GrabMicInLectuerMode_VALUE = 47;
        public static final int eGrpPower_GrabMicInDialogMode_VALUE = 48;
        public static final int eGrpPower_LetOnMic_VALUE = 49;
        public static final int eGrpPower_KickMic_VALUE = 50;
        public static final int eGrpPower_Handup_VALUE = 51;
        public static final int eGrpPower_ForceCannotHandup_VALUE = 52;
        public static final int eGrpPower_Chat_VALUE = 53;
        public static final int eGrpPower_SendFlower_VALUE = 54;

        public static final int eGrpPower_AskQuestion_VALUE = 55;
        public static final int eGrpPower_AsdLikeQuestion_VALUE = 56;
        public static final int eGrpPower_ShowQuestion_VALUE = 57;
        public static final int eGrpPower_AnswerQuestion_VALUE = 58;
        public static final int eGrpPower_DelQuestion_VALUE = 59;
        public static final int eGrpPower_ForceCannotAskQuesion_VALUE = 60;

        public static final int eGrpPower_ClassEvaluate_VALUE = 61;
        public static final int eGrpPower_ViewClassEvaluateResult_VALUE = 62;
        public static final int eGrpPower_SendMsgToStranger_VALUE = 63;

        public static final int eGrpPower_PlayPPTSwitch_VALUE = 64;
        public static final int eGrpPower_QuestionBankSwitch_VALUE = 65;
        public static final int eGrpPower_VideoSwitch_VALUE = 66;
        public static final int eGrpPower_DesktopShareSwitch_VALUE = 67;
        public static final int eGrpPower_StartAnswerCard_VALUE = 68;
        public static final int eGrpPower_ForceStopAnswerCard_VALUE = 69;
        public static final int eGrpPower_PlayBackgroundMusic_VALUE = 70;

        public static final int eGrpPower_SendText_VALUE = 71;
        public static final int eGrpPower_SendPicture_VALUE = 72;
        public static final int eGrpPower_SendEmoji_VALUE = 73;
        public static final int eGrpPower_CloseQuestionShow_VALUE = 74;
        public static final int eGrpPower_CancelShowQuestion_VALUE = 75;
        public static final int eGrpPower_CardPublishAnswer_VALUE = 76;
        public static final int eGrpPower_CardAnswer_VALUE = 77;
        public static final int eGrpPower_IncSendFlower_VALUE = 78;

        public static final int eGrpPower_CtrlMaskGrabTextNoAffected_VALUE = 79;
        public static final int eGrpPower_CtrlMaskGrabPictureNoAffected_VALUE = 80;
        public static final int eGrpPower_CtrlMaskGrabEmojiNoAffected_VALUE = 81;
        public static final int eGrpPower_CtrlMaskGrabRecordNoAffected_VALUE = 82;

        public static final int eGrpPower_ClearHandup_VALUE = 83;
        public static final int eGrpPower_ClearMic_VALUE = 84;

        public static final int eGrpPower_DelTempAdmin_VALUE = 85;
        public static final int eGrpPower_DelAdmin_VALUE = 86;
        public static final int eGrpPower_KickoutGuest_VALUE = 87;
        public static final int eGrpPower_ViewSetting_VALUE = 88;
        public static final int eGrpPower_DelCreator_VALUE = 89;
        public static final int eGrpPower_DelRegisterGuest_VALUE = 90;
        public static final int eGrpPower_DelAnonymousGuest_VALUE = 91;

        public static final int eGrpPower_KickoutCreator_VALUE = 92;
        public static final int eGrpPower_KickoutAdmin_VALUE = 93;
        public static final int eGrpPower_KickoutTempAdmin_VALUE = 94;
        public static final int eGrpPower_KickoutMember_VALUE = 95;
        public static final int eGrpPower_KickoutAnonymousGuest_VALUE = 96;
        public static final int eGrpPower_SettingMenuItemModifyEntry_VALUE = 97;

        public static final int eGrpPower_Current_VALUE = 98;
        public static final int eGrpPower_Max_VALUE = 1024;


        /**
         * Returns the stored number, for example 53 for eGrpPower_Chat. It equals ordinal() up to
         * eGrpPower_Current, but eGrpPower_Max has ordinal 99 and number 1024.
         */
        @Override
        public final int getNumber() {
            return this.value;
        }

        /**
         * A forwarder: valueOf(1024) gives eGrpPower_Max, and valueOf(500) gives null.
         */
        @Deprecated
        public static eGroupPower valueOf(int value) {
            return forNumber(value);
        }

        /**
         * One case per declared number: 0 to 98, and 1024.
         */
        public static eGroupPower forNumber(int value) {
            // A constant whose case is left out of this switch would be declared but unreachable
            // by number, and incoming data with that number would resolve to null.
            switch (value) {
                case 0:
                    return eGrpPower_TransferGroup;
                case 1:
                    return eGrpPower_DismissGroup;
                case 2:
                    return eGrpPower_ModifyIDName;
                case 3:
                    return eGrpPower_ModifyGroupName;
                case 4:
                    return eGrpPower_ModifyGroupAvatar;
                case 5:
                    return eGrpPower_ModifyGroupClass;
                case 6:
                    return eGrpPower_ModifyGroupTags;
                case 7:
                    return eGrpPower_ModifyGroupIntro;
                case 8:
                    return eGrpPower_ModifyNotice;
                case 9:
                    return eGrpPower_InviteUser;
                case 10:
                    return eGrpPower_KickOffUser;
                case 11:
                    return eGrpPower_SetGroupPublicProperty;
                case 12:
                    return eGrpPower_SetGroupVerifyType;
                case 13:
                    return eGrpPower_UpdateGroupLifetime;
                case 14:
                    return eGrpPower_UpdateGroupUserLimit;
                case 15:
                    return eGrpPower_SetAdmin;
                case 16:
                    return eGrpPower_CancelAdmin;
                case 17:
                    return eGrpPower_SetTempAdmin;
                case 18:
                    return eGrpPower_CancelTempAdmin;
                case 19:
                    return eGrpPower_ForbidChat;
                case 20:
                    return eGrpPower_ForbidShotcut;
                case 21:
                    return eGrpPower_SendEmojiSwitch;
                case 22:
                    return eGrpPower_GetMic;
                case 23:
                    return eGrpPower_MoveToMicListHead;
                case 24:
                    return eGrpPower_ModifyVoiceFidelity;
                case 25:
                    return eGrpPower_SetUserOnMicTime;
                case 26:
                    return eGrpPower_ForbidHandup;
                case 27:
                    return eGrpPower_SoundRecordSwitch;
                case 28:
                    return eGrpPower_SendFlowerSwitch;
                case 29:
                    return eGrpPower_ChangeMode;
                case 30:
                    return eGrpPower_StartLesson;
                case 31:
                    return eGrpPower_ForceStopLesson;
                case 32:
                    return eGrpPower_StartPPT;
                case 33:
                    return eGrpPower_ForceStopPPT;
                case 34:
                    return eGrpPower_StartWhiteBoard;
                case 35:
                    return eGrpPower_ForceStopWhiteBoard;
                case 36:
                    return eGrpPower_ShowControlEntry;
                case 37:
                    return eGrpPower_CtrlMaskGrabMicNoAffected;
                case 38:
                    return eGrpPower_ShareFile;
                case 39:
                    return eGrpPower_DelShareFile;
                case 40:
                    return eGrpPower_DownloadShareFile;
                case 41:
                    return eGrpPower_StartVideo;
                case 42:
                    return eGrpPower_ForceStopVideo;
                case 43:
                    return eGrpPower_StartDesktop;
                case 44:
                    return eGrpPower_ForceStopDesktop;
                case 45:
                    return eGrpPower_BlackboardQuickBar;
                case 46:
                    return eGrpPower_SoundRecord;
                case 47:
                    return eGrpPower_GrabMicInLectuerMode;
                case 48:
                    return eGrpPower_GrabMicInDialogMode;
                case 49:
                    return eGrpPower_LetOnMic;
                case 50:
                    return eGrpPower_KickMic;
                case 51:
                    return eGrpPower_Handup;
                case 52:
                    return eGrpPower_ForceCannotHandup;
                case 53:
                    return eGrpPower_Chat;
                case 54:
                    return eGrpPower_SendFlower;
                case 55:
                    return eGrpPower_AskQuestion;
                case 56:
                    return eGrpPower_AsdLikeQuestion;
                case 57:
                    return eGrpPower_ShowQuestion;
                case 58:
                    return eGrpPower_AnswerQuestion;
                case 59:
                    return eGrpPower_DelQuestion;
                case 60:
                    return eGrpPower_ForceCannotAskQuesion;
                case 61:
                    return eGrpPower_ClassEvaluate;
                case 62:
                    return eGrpPower_ViewClassEvaluateResult;
                case 63:
                    return eGrpPower_SendMsgToStranger;
                case 64:
                    return eGrpPower_PlayPPTSwitch;
                case 65:
                    return eGrpPower_QuestionBankSwitch;
                case 66:
                    return eGrpPower_VideoSwitch;
                case 67:
                    return eGrpPower_DesktopShareSwitch;
                case 68:
                    return eGrpPower_StartAnswerCard;
                case 69:
                    return eGrpPower_ForceStopAnswerCard;
                case 70:
                    return eGrpPower_PlayBackgroundMusic;
                case 71:
                    return eGrpPower_SendText;
                case 72:
                    return eGrpPower_SendPicture;
                case 73:
                    return eGrpPower_SendEmoji;
                case 74:
                    return eGrpPower_CloseQuestionShow;
                case 75:
                    return eGrpPower_CancelShowQuestion;
                case 76:
                    return eGrpPower_CardPublishAnswer;
                case 77:
                    return eGrpPower_CardAnswer;
                case 78:
                    return eGrpPower_IncSendFlower;
                case 79:
                    return eGrpPower_CtrlMaskGrabTextNoAffected;
                case 80:
                    return eGrpPower_CtrlMaskGrabPictureNoAffected;
                case 81:
                    return eGrpPower_CtrlMaskGrabEmojiNoAffected;
                case 82:
                    return eGrpPower_CtrlMaskGrabRecordNoAffected;
                case 83:
                    return eGrpPower_ClearHandup;
                case 84:
                    return eGrpPower_ClearMic;
                case 85:
                    return eGrpPower_DelTempAdmin;
                case 86:
                    return eGrpPower_DelAdmin;
                case 87:
                    return eGrpPower_KickoutGuest;
                case 88:
                    return eGrpPower_ViewSetting;
                case 89:
                    return eGrpPower_DelCreator;
                case 90:
                    return eGrpPower_DelRegisterGuest;
                case 91:
                    return eGrpPower_DelAnonymousGuest;
                case 92:
                    return eGrpPower_KickoutCreator;
                case 93:
                    return eGrpPower_KickoutAdmin;
                case 94:
                    return eGrpPower_KickoutTempAdmin;
                case 95:
                    return eGrpPower_KickoutMember;
                case 96:
                    return eGrpPower_KickoutAnonymousGuest;
                case 97:
                    return eGrpPower_SettingMenuItemModifyEntry;
                case 98:
                    return eGrpPower_Current;
                // The only case outside the contiguous 0–98 run.
                case 1024:
                    return eGrpPower_Max;
                // Numbers 99 to 1023, numbers above 1024 and negatives reach here and give null.
                default:
                    return null;
            }
        }

        /**
         * Returns the shared map the runtime uses for this enum.
         */
        public static Internal.EnumLiteMap<eGroupPower> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * An anonymous map created at class initialization. findValueByNumber goes through the
         * helper lookupGroupPower, which ends in forNumber.
         */
        private static final Internal.EnumLiteMap<eGroupPower> internalValueMap = new Internal.EnumLiteMap<eGroupPower>() {
            // The runtime entry point; its result is the same as forNumber.
            @Override
            public eGroupPower findValueByNumber(int number) {
                return lookupGroupPower(number);
            }

            // Not part of EnumLiteMap, so code holding the map through its declared type cannot
            // call it; here it serves findValueByNumber.
            public eGroupPower lookupGroupPower(int nbr) {
                return eGroupPower.forNumber(nbr);
            }
        };
        /**
         * The wire number of this constant, read by getNumber.
         */
        private final int value;

        /**
         * The parameter is named index but holds the wire number, which differs from the ordinal
         * for eGrpPower_Max.
         */
        private eGroupPower(int index) {
            this.value = index;
        }
  }



    //职位
    public enum eGrpTitle implements Internal.EnumLite {
        /**
         * Numbered 0, 1 and 2, then 4 for eGrpTitle_max; 3 has no constant.
         */
        eGrpTitle_null(0),            //未知
        eGrpTitle_teacher(1),        //教师
        eGrpTitle_assistant(2),        //助理
        /**
         * 4 rather than 3, so forNumber(3) returns null while forNumber(4) returns this constant.
         */
        eGrpTitle_max(4),            // 最大值
    /**
     * Ends the constants; four _VALUE ints follow.
     */
    ;


        /**
         * The int mirrors of the four numbers, including the gap at 3.
         */
        public static final int eGrpTitle_null_VALUE = 0;
        public static final int eGrpTitle_teacher_VALUE = 1;
        public static final int eGrpTitle_assistant_VALUE = 2;
        public static final int eGrpTitle_max_VALUE = 4;


        /**
         * Returns the stored number; eGrpTitle_max gives 4 although its ordinal is 3.
         */
        @Override
        public final int getNumber() {
            return this.value;
        }

        /**
         * A forwarder: valueOf(3) is null.
         */
        @Deprecated
        public static eGrpTitle valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Four cases; the gap at 3 falls to default.
         */
        public static eGrpTitle forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpTitle_null;
                case 1:
                    return eGrpTitle_teacher;
                case 2:
                    return eGrpTitle_assistant;
                // The case for 4, which follows 2 with no case for 3 in between.
                case 4:
                    return eGrpTitle_max;
                // Reached by 3, by numbers above 4 and by negatives.
                default:
                    return null;
            }
        }

        /**
         * The shared runtime lookup accessor.
         */
        public static Internal.EnumLiteMap<eGrpTitle> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Created once; each lookup goes through lookupGroupTitle to forNumber.
         */
        private static final Internal.EnumLiteMap<eGrpTitle> internalValueMap = new Internal.EnumLiteMap<eGrpTitle>() {
            // The runtime entry point, with the same results as forNumber.
            @Override
            public eGrpTitle findValueByNumber(int number) {
                return lookupGroupTitle(number);
            }

            // A helper outside the EnumLiteMap interface, used here only by findValueByNumber.
            public eGrpTitle lookupGroupTitle(int nbr) {
                return eGrpTitle.forNumber(nbr);
            }
        };
        /**
         * The wire number, which can differ from the ordinal.
         */
        private final int value;

        /**
         * index holds the wire number, not the ordinal; the two differ for eGrpTitle_max (ordinal
         * 3, number 4).
         */
        private eGrpTitle(int index) {
            this.value = index;
        }
  }



    /**
     * enum eGrpState
     *
     * 群状态
     */
    public enum eGrpState
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         *　聊天模式
         * </pre>
         *
         * <code>eGrpState_chat = 0;</code>
         */
        eGrpState_chat(0),
        /**
         * <code>eGrpState_activity = 1;</code>
         */
        eGrpState_activity(1),
    /**
     * Closes two constants numbered 0 and 1.
     */
    ;


        /**
         * <pre>
         *　聊天模式
         * </pre>
         *
         * <code>eGrpState_chat = 0;</code>
         */
        public static final int eGrpState_chat_VALUE = 0;
        /**
         * <code>eGrpState_activity = 1;</code>
         */
        public static final int eGrpState_activity_VALUE = 1;


        /**
         * Returns 0 for eGrpState_chat and 1 for eGrpState_activity.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpState valueOf(int value) {
            // Forwards to forNumber; valueOf(2) is null.
            return forNumber(value);
        }

        /**
         * 0 gives eGrpState_chat, 1 gives eGrpState_activity, and any other int gives null. A zero
         * therefore decodes to a real state rather than to "unset".
         */
        public static eGrpState forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpState_chat;
                case 1:
                    return eGrpState_activity;
                default:
                    // Every int other than 0 and 1 ends here.
                    return null;
            }
        }

        /**
         * Returns the shared lookup the runtime uses to decode this enum.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<eGrpState>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Created once at class initialization, with no state of its own.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpState> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpState>() {
                    // Delegates to forNumber, so runtime decoding and direct lookups agree.
                    public eGrpState findValueByNumber(int number) {
                        return eGrpState.forNumber(number);
                    }
                };


        /**
         * The wire number of the constant.
         */
        private final int value;

        /**
         * Stores the number from the declaration; value is final.
         */
        private eGrpState(int value) {
            this.value = value;
        }
  }



    /**
     * enum eGrpActivityProperty
     *
     * 群开课属性
     */
    public enum eGrpActivityProperty
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 未知
         * </pre>
         *
         * <code>eGrpProperty_unknown = 0;</code>
         */
        eGrpProperty_unknown(0),
            /**
             * <code>eGrpProperty_temp = 1;</code>
             */
            eGrpProperty_temp(1),
            /**
             * <pre>
             * 正式群
             * </pre>
             *
             * <code>eGrpProperty_formal = 2;</code>
             */
            eGrpProperty_formal(2),
            /**
             * <code>eGrpProperty_free = 3;</code>
             */
            eGrpProperty_free(3),
    /**
     * Closes four constants numbered 0 to 3, with no gaps. Note that the constant names begin
     * eGrpProperty_ rather than with the enum's own name. eGrpProperty_unknown at 0 is a real
     * constant, distinct from the null returned for 4.
     */
    ;


        /**
         * <pre>
         * 未知
         * </pre>
         *
         * <code>eGrpProperty_unknown = 0;</code>
         */
        public static final int eGrpProperty_unknown_VALUE = 0;
        /**
         * <code>eGrpProperty_temp = 1;</code>
         */
        public static final int eGrpProperty_temp_VALUE = 1;
        /**
         * <pre>
         * 正式群
         * </pre>
         *
         * <code>eGrpProperty_formal = 2;</code>
         */
        public static final int eGrpProperty_formal_VALUE = 2;
        /**
         * <code>eGrpProperty_free = 3;</code>
         */
        public static final int eGrpProperty_free_VALUE = 3;


        /**
         * Returns 0 to 3; eGrpProperty_free gives 3.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpActivityProperty valueOf(int value) {
            // A forwarder: valueOf(2) gives eGrpProperty_formal.
            return forNumber(value);
        }

        /**
         * A four-way switch with a null default.
         */
        public static eGrpActivityProperty forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpProperty_unknown;
                case 1:
                    return eGrpProperty_temp;
                case 2:
                    return eGrpProperty_formal;
                case 3:
                    return eGrpProperty_free;
                // Reached by 4 and above and by negatives.
                default:
                    return null;
            }
        }

        /**
         * The runtime accessor for the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<eGrpActivityProperty>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Built once; defers to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpActivityProperty> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpActivityProperty>() {
                    // The runtime callback, with forNumber's results.
                    public eGrpActivityProperty findValueByNumber(int number) {
                        return eGrpActivityProperty.forNumber(number);
                    }
                };


        /**
         * The stored wire number.
         */
        private final int value;

        /**
         * Assigns the number from each declaration.
         */
        private eGrpActivityProperty(int value) {
            this.value = value;
        }
  }



    /**
     * enum eGrpIdentity
     *
     * 群身份
     */
    public enum eGrpIdentity
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         *结果： 未设置  null
         * </pre>
         *
         * <code>eGrpIdentity_null = 255;</code>
         */
        eGrpIdentity_null(255),
            /**
             * <pre>
             *结果： 普通成员
             * </pre>
             *
             * <code>eGrpIdentity_member = 0;</code>
             */
            eGrpIdentity_member(0),
            /**
             * <pre>
             *结果： 群管理员
             * </pre>
             *
             * <code>eGrpIdentity_manager = 1;</code>
             */
            eGrpIdentity_manager(1),
            /**
             * <pre>
             *结果： 群主
             * </pre>
             *
             * <code>eGrpIdentity_owner = 2;</code>
             */
            eGrpIdentity_owner(2),
            /**
             * <pre>
             * 官方管理员
             * </pre>
             *
             * <code>eGrpIdentity_officalmgr = 3;</code>
             */
            eGrpIdentity_officalmgr(3),
            /**
             * <pre>
             * 临时管理员
             * </pre>
             *
             * <code>eGrpIdentity_tempmgr = 4;</code>
             */
            eGrpIdentity_tempmgr(4),
            /**
             * <pre>
             * 主讲老师
             * </pre>
             *
             * <code>eGrpIdentity_lecturer = 5;</code>
             */
            eGrpIdentity_lecturer(5),
            /**
             * <pre>
             * 嘉宾
             * </pre>
             *
             * <code>eGrpIdentity_guest = 6;</code>
             */
            eGrpIdentity_guest(6),
            /**
             * <pre>
             * 匿名
             * </pre>
             *
             * <code>eGrpIdentity_anonymous = 7;</code>
             */
            eGrpIdentity_anonymous(7),
            /**
             * <pre>
             * 最大
             * </pre>
             *
             * <code>eGrpIdentity_max = 8;</code>
             */
            eGrpIdentity_max(8),
    /**
     * eGrpIdentity_null is declared first, with 255, followed by member through max as 0–8. As a
     * result, ordinal and number disagree for every constant: eGrpIdentity_member has ordinal 1
     * and number 0, and eGrpIdentity_max has ordinal 9 and number 8.
     */
    ;


        /**
         * <pre>
         *结果： 未设置  null
         * </pre>
         *
         * <code>eGrpIdentity_null = 255;</code>
         */
        public static final int eGrpIdentity_null_VALUE = 255;
        /**
         * <pre>
         *结果： 普通成员
         * </pre>
         *
         * <code>eGrpIdentity_member = 0;</code>
         */
        public static final int eGrpIdentity_member_VALUE = 0;
        /**
         * <pre>
         *结果： 群管理员
         * </pre>
         *
         * <code>eGrpIdentity_manager = 1;</code>
         */
        public static final int eGrpIdentity_manager_VALUE = 1;
        /**
         * <pre>
         *结果： 群主
         * </pre>
         *
         * <code>eGrpIdentity_owner = 2;</code>
         */
        public static final int eGrpIdentity_owner_VALUE = 2;
        /**
         * <pre>
         * 官方管理员
         * </pre>
         *
         * <code>eGrpIdentity_officalmgr = 3;</code>
         */
        public static final int eGrpIdentity_officalmgr_VALUE = 3;
        /**
         * <pre>
         * 临时管理员
         * </pre>
         *
         * <code>eGrpIdentity_tempmgr = 4;</code>
         */
        public static final int eGrpIdentity_tempmgr_VALUE = 4;
        /**
         * <pre>
         * 主讲老师
         * </pre>
         *
         * <code>eGrpIdentity_lecturer = 5;</code>
         */
        public static final int eGrpIdentity_lecturer_VALUE = 5;
        /**
         * <pre>
         * 嘉宾
         * </pre>
         *
         * <code>eGrpIdentity_guest = 6;</code>
         */
        public static final int eGrpIdentity_guest_VALUE = 6;
        /**
         * <pre>
         * 匿名
         * </pre>
         *
         * <code>eGrpIdentity_anonymous = 7;</code>
         */
        public static final int eGrpIdentity_anonymous_VALUE = 7;
        /**
         * <pre>
         * 最大
         * </pre>
         *
         * <code>eGrpIdentity_max = 8;</code>
         */
        public static final int eGrpIdentity_max_VALUE = 8;


        /**
         * Returns the wire number. This method, not ordinal(), must be used for encoding, since
         * ordinal() is one higher for 0–8 and gives 0 for eGrpIdentity_null.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpIdentity valueOf(int value) {
            // A forwarder: valueOf(255) gives eGrpIdentity_null, and valueOf(9) gives null.
            return forNumber(value);
        }

        /**
         * Has cases for 255 and for 0–8. A 0 decodes to eGrpIdentity_member, not to
         * eGrpIdentity_null.
         */
        public static eGrpIdentity forNumber(int value) {
            switch (value) {
                // 255 is matched first in the source, but case order does not affect a Java
                // switch.
                case 255:
                    return eGrpIdentity_null;
                case 0:
                    return eGrpIdentity_member;
                case 1:
                    return eGrpIdentity_manager;
                case 2:
                    return eGrpIdentity_owner;
                case 3:
                    return eGrpIdentity_officalmgr;
                case 4:
                    return eGrpIdentity_tempmgr;
                case 5:
                    return eGrpIdentity_lecturer;
                case 6:
                    return eGrpIdentity_guest;
                case 7:
                    return eGrpIdentity_anonymous;
                case 8:
                    return eGrpIdentity_max;
                // Numbers 9 to 254, numbers above 255 and negatives return null.
                default:
                    return null;
            }
        }

        /**
         * The runtime accessor for the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<eGrpIdentity>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Created once; each lookup goes to forNumber, so 255 also resolves here.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpIdentity> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpIdentity>() {
                    // The runtime callback, with forNumber's results.
                    public eGrpIdentity findValueByNumber(int number) {
                        return eGrpIdentity.forNumber(number);
                    }
                };


        /**
         * The wire number, which differs from the ordinal for each constant of this enum.
         */
        private final int value;

        /**
         * Stores the declared number; the declaration order is unrelated to it.
         */
        private eGrpIdentity(int value) {
            this.value = value;
        }
  }



    /**
     * enum eGrpType
     */
    public enum eGrpType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>eGrpType_invalid = -1;</code>
         */
        eGrpType_invalid(-1),
            /**
             * <pre>
             * 普通
             * </pre>
             *
             * <code>eGrpType_normal = 0;</code>
             */
            eGrpType_normal(0),
            /**
             * <pre>
             * 尊享群
             * </pre>
             *
             * <code>eGrpType_vip = 1;</code>
             */
            eGrpType_vip(1),
            /**
             * <pre>
             * 企业群
             * </pre>
             *
             * <code>eGrpType_org = 2;</code>
             */
            eGrpType_org(2),
            /**
             * <pre>
             * 系统群
             * </pre>
             *
             * <code>eGrpType_sys = 3;</code>
             */
            eGrpType_sys(3),
            /**
             * <code>eGrpType_pay = 5;</code>
             */
            eGrpType_pay(5),
    /**
     * Closes six constants numbered -1, 0, 1, 2, 3 and 5; 4 has no constant.
     */
    ;


        /**
         * <code>eGrpType_invalid = -1;</code>
         */
        public static final int eGrpType_invalid_VALUE = -1;
        /**
         * <pre>
         * 普通
         * </pre>
         *
         * <code>eGrpType_normal = 0;</code>
         */
        public static final int eGrpType_normal_VALUE = 0;
        /**
         * <pre>
         * 尊享群
         * </pre>
         *
         * <code>eGrpType_vip = 1;</code>
         */
        public static final int eGrpType_vip_VALUE = 1;
        /**
         * <pre>
         * 企业群
         * </pre>
         *
         * <code>eGrpType_org = 2;</code>
         */
        public static final int eGrpType_org_VALUE = 2;
        /**
         * <pre>
         * 系统群
         * </pre>
         *
         * <code>eGrpType_sys = 3;</code>
         */
        public static final int eGrpType_sys_VALUE = 3;
        /**
         * <code>eGrpType_pay = 5;</code>
         */
        public static final int eGrpType_pay_VALUE = 5;


        /**
         * Returns the wire number. eGrpType_invalid has ordinal 0 but number -1, and
         * eGrpType_normal has ordinal 1 but number 0.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpType valueOf(int value) {
            // A forwarder: valueOf(-1) gives eGrpType_invalid, and valueOf(4) gives null.
            return forNumber(value);
        }

        /**
         * Six cases. The negative number has its own constant, so -1 is a recognized value, not an
         * error here.
         */
        public static eGrpType forNumber(int value) {
            switch (value) {
                // -1 matches eGrpType_invalid.
                case -1:
                    return eGrpType_invalid;
                case 0:
                    return eGrpType_normal;
                case 1:
                    return eGrpType_vip;
                case 2:
                    return eGrpType_org;
                case 3:
                    return eGrpType_sys;
                // 5 follows 3 with no case for 4, so forNumber(4) is null.
                case 5:
                    return eGrpType_pay;
                // 4, numbers above 5 and negatives other than -1 return null.
                default:
                    return null;
            }
        }

        /**
         * The runtime accessor for the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<eGrpType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Built once; defers to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpType>() {
                    // The runtime callback; it returns eGrpType_invalid for -1, like forNumber.
                    public eGrpType findValueByNumber(int number) {
                        return eGrpType.forNumber(number);
                    }
                };


        /**
         * The wire number, which may be negative.
         */
        private final int value;

        /**
         * Stores the declared number, -1 included.
         */
        private eGrpType(int value) {
            this.value = value;
        }
  }



    /**
     * enum eGrpOpenType
     */
    public enum eGrpOpenType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 公开群
         * </pre>
         *
         * <code>eGrpOpenType_all = 0;</code>
         */
        eGrpOpenType_all(0),
            /**
             * <pre>
             * 成员群
             * </pre>
             *
             * <code>eGrpOpenType_member = 1;</code>
             */
            eGrpOpenType_member(1),
    /**
     * Closes two constants numbered 0 and 1.
     */
    ;


        /**
         * <pre>
         * 公开群
         * </pre>
         *
         * <code>eGrpOpenType_all = 0;</code>
         */
        public static final int eGrpOpenType_all_VALUE = 0;
        /**
         * <pre>
         * 成员群
         * </pre>
         *
         * <code>eGrpOpenType_member = 1;</code>
         */
        public static final int eGrpOpenType_member_VALUE = 1;


        /**
         * Returns 0 for eGrpOpenType_all and 1 for eGrpOpenType_member.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpOpenType valueOf(int value) {
            // Forwards to forNumber; valueOf(2) is null.
            return forNumber(value);
        }

        /**
         * A two-case switch; a zero decodes to eGrpOpenType_all.
         */
        public static eGrpOpenType forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpOpenType_all;
                case 1:
                    return eGrpOpenType_member;
                default:
                    // Every int other than 0 and 1 returns null.
                    return null;
            }
        }

        /**
         * The runtime accessor for the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<eGrpOpenType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Created once; delegates to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpOpenType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpOpenType>() {
                    // The runtime callback, with forNumber's results.
                    public eGrpOpenType findValueByNumber(int number) {
                        return eGrpOpenType.forNumber(number);
                    }
                };


        /**
         * The wire number of the constant.
         */
        private final int value;

        /**
         * Stores the declared number.
         */
        private eGrpOpenType(int value) {
            this.value = value;
        }
  }



    /**
     * enum eGrpVitifyType
     */
    public enum eGrpVitifyType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 允许任何人
         * </pre>
         *
         * <code>eGrpVitifyType_auto = 0;</code>
         */
        eGrpVitifyType_auto(0),
            /**
             * <pre>
             * 需要同意
             * </pre>
             *
             * <code>eGrpVitifyType_confirm = 1;</code>
             */
            eGrpVitifyType_confirm(1),
            /**
             * <pre>
             * 禁止任何人
             * </pre>
             *
             * <code>eGrpVitifyType_close = 2;</code>
             */
            eGrpVitifyType_close(2),
    /**
     * Closes three constants numbered 0 to 2, with names kept exactly as spelled, since they are
     * the Java identifiers callers use.
     */
    ;


        /**
         * <pre>
         * 允许任何人
         * </pre>
         *
         * <code>eGrpVitifyType_auto = 0;</code>
         */
        public static final int eGrpVitifyType_auto_VALUE = 0;
        /**
         * <pre>
         * 需要同意
         * </pre>
         *
         * <code>eGrpVitifyType_confirm = 1;</code>
         */
        public static final int eGrpVitifyType_confirm_VALUE = 1;
        /**
         * <pre>
         * 禁止任何人
         * </pre>
         *
         * <code>eGrpVitifyType_close = 2;</code>
         */
        public static final int eGrpVitifyType_close_VALUE = 2;


        /**
         * Returns 0, 1 or 2; eGrpVitifyType_close gives 2.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpVitifyType valueOf(int value) {
            // Forwards to forNumber; valueOf(3) is null.
            return forNumber(value);
        }

        /**
         * A three-case switch; a zero decodes to eGrpVitifyType_auto.
         */
        public static eGrpVitifyType forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpVitifyType_auto;
                case 1:
                    return eGrpVitifyType_confirm;
                case 2:
                    return eGrpVitifyType_close;
                default:
                    // Numbers outside 0–2 return null.
                    return null;
            }
        }

        /**
         * The runtime accessor for the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<eGrpVitifyType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Built once at class initialization.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpVitifyType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpVitifyType>() {
                    // Delegates to forNumber, so both lookup paths agree.
                    public eGrpVitifyType findValueByNumber(int number) {
                        return eGrpVitifyType.forNumber(number);
                    }
                };


        /**
         * The stored wire number.
         */
        private final int value;

        /**
         * Assigns the number from each declaration.
         */
        private eGrpVitifyType(int value) {
            this.value = value;
        }
  }



    /**
     * enum eGrpUserJoinType
     *
     * 群成员加入类型
     */
    public enum eGrpUserJoinType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 系统动作
         * </pre>
         *
         * <code>eGrpUserJoinType_system = 0;</code>
         */
        eGrpUserJoinType_system(0),
            /**
             * <pre>
             * 主动加入
             * </pre>
             *
             * <code>eGrpUserJoinType_join = 1;</code>
             */
            eGrpUserJoinType_join(1),
            /**
             * <pre>
             * 被邀请加入
             * </pre>
             *
             * <code>eGrpUserJoinType_invite = 2;</code>
             */
            eGrpUserJoinType_invite(2),
    /**
     * Closes three constants numbered 0 to 2, with no gaps.
     */
    ;


        /**
         * <pre>
         * 系统动作
         * </pre>
         *
         * <code>eGrpUserJoinType_system = 0;</code>
         */
        public static final int eGrpUserJoinType_system_VALUE = 0;
        /**
         * <pre>
         * 主动加入
         * </pre>
         *
         * <code>eGrpUserJoinType_join = 1;</code>
         */
        public static final int eGrpUserJoinType_join_VALUE = 1;
        /**
         * <pre>
         * 被邀请加入
         * </pre>
         *
         * <code>eGrpUserJoinType_invite = 2;</code>
         */
        public static final int eGrpUserJoinType_invite_VALUE = 2;


        /**
         * Returns 0 to 2; eGrpUserJoinType_invite gives 2.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpUserJoinType valueOf(int value) {
            // A forwarder: valueOf(1) gives eGrpUserJoinType_join.
            return forNumber(value);
        }

        /**
         * A three-case switch; 0 decodes to eGrpUserJoinType_system.
         */
        public static eGrpUserJoinType forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpUserJoinType_system;
                case 1:
                    return eGrpUserJoinType_join;
                case 2:
                    return eGrpUserJoinType_invite;
                default:
                    // Numbers outside 0–2 return null.
                    return null;
            }
        }

        /**
         * The runtime accessor for the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<eGrpUserJoinType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Created once; defers to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpUserJoinType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpUserJoinType>() {
                    // The runtime callback, with forNumber's results.
                    public eGrpUserJoinType findValueByNumber(int number) {
                        return eGrpUserJoinType.forNumber(number);
                    }
                };


        /**
         * The wire number of the constant.
         */
        private final int value;

        /**
         * Stores the declared number.
         */
        private eGrpUserJoinType(int value) {
            this.value = value;
        }
  }



    /**
     * enum eGrpUserLeaveType
     *
     * 群成员离开类型
     */
    public enum eGrpUserLeaveType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>eGrpUserLeaveType_system = 0;</code>
         */
        eGrpUserLeaveType_system(0),
            /**
             * <pre>
             * 主动离开
             * </pre>
             *
             * <code>eGrpUserLeaveType_quit = 1;</code>
             */
            eGrpUserLeaveType_quit(1),
            /**
             * <pre>
             * 踢出群
             * </pre>
             *
             * <code>eGrpUserLeaveType_kicked = 2;</code>
             */
            eGrpUserLeaveType_kicked(2),
            /**
             * <pre>
             * 删除离开
             * </pre>
             *
             * <code>eGrpUserLeaveType_removed = 3;</code>
             */
            eGrpUserLeaveType_removed(3),
    /**
     * Closes four constants numbered 0 to 3, with no gaps.
     */
    ;


        /**
         * <code>eGrpUserLeaveType_system = 0;</code>
         */
        public static final int eGrpUserLeaveType_system_VALUE = 0;
        /**
         * <pre>
         * 主动离开
         * </pre>
         *
         * <code>eGrpUserLeaveType_quit = 1;</code>
         */
        public static final int eGrpUserLeaveType_quit_VALUE = 1;
        /**
         * <pre>
         * 踢出群
         * </pre>
         *
         * <code>eGrpUserLeaveType_kicked = 2;</code>
         */
        public static final int eGrpUserLeaveType_kicked_VALUE = 2;
        /**
         * <pre>
         * 删除离开
         * </pre>
         *
         * <code>eGrpUserLeaveType_removed = 3;</code>
         */
        public static final int eGrpUserLeaveType_removed_VALUE = 3;


        /**
         * Returns 0 to 3; eGrpUserLeaveType_removed gives 3.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpUserLeaveType valueOf(int value) {
            // A forwarder: valueOf(2) gives eGrpUserLeaveType_kicked.
            return forNumber(value);
        }

        /**
         * A four-way switch; 0 decodes to eGrpUserLeaveType_system.
         */
        public static eGrpUserLeaveType forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpUserLeaveType_system;
                case 1:
                    return eGrpUserLeaveType_quit;
                case 2:
                    return eGrpUserLeaveType_kicked;
                case 3:
                    return eGrpUserLeaveType_removed;
                default:
                    // Numbers outside 0–3 return null.
                    return null;
            }
        }

        /**
         * The runtime accessor for the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<eGrpUserLeaveType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Built once at class initialization.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpUserLeaveType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpUserLeaveType>() {
                    // Delegates to forNumber.
                    public eGrpUserLeaveType findValueByNumber(int number) {
                        return eGrpUserLeaveType.forNumber(number);
                    }
                };


        /**
         * The stored wire number.
         */
        private final int value;

        /**
         * Assigns the number from each declaration.
         */
        private eGrpUserLeaveType(int value) {
            this.value = value;
        }
  }



    /**
     * enum eGrpOperationReason
     *
     * 操作课堂或群原因
     */
    public enum eGrpOperationReason
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         *NULL
         * </pre>
         *
         * <code>eGrpOperationReason_null = 0;</code>
         */
        eGrpOperationReason_null(0),
            /**
             * <pre>
             *业务内操作
             * </pre>
             *
             * <code>eGrpOperationReason_user_operate = 1;</code>
             */
            eGrpOperationReason_user_operate(1),
            /**
             * <pre>
             *关联操作：被迫
             * </pre>
             *
             * <code>eGrpOperationReason_related_op = 2;</code>
             */
            eGrpOperationReason_related_op(2),
            /**
             * <code>eGrpOperationReason_user_close = 3;</code>
             */
            eGrpOperationReason_user_close(3),
            /**
             * <pre>
             * 离开操作
             * </pre>
             *
             * <code>eGrpOperationReason_user_leave = 4;</code>
             */
            eGrpOperationReason_user_leave(4),
            /**
             * <pre>
             * 上课后触发的
             * </pre>
             *
             * <code>eGrpOperationReason_class_begin = 5;</code>
             */
            eGrpOperationReason_class_begin(5),
            /**
             * <pre>
             * 下课后的操作
             * </pre>
             *
             * <code>eGrpOperationReason_class_end = 6;</code>
             */
            eGrpOperationReason_class_end(6),
            /**
             * <code>eGrpOperationReason_mode_switch = 7;</code>
             */
            eGrpOperationReason_mode_switch(7),
            /**
             * <pre>
             * 控制台设置原因
             * </pre>
             *
             * <code>eGrpOperationReason_ctrl_set = 8;</code>
             */
            eGrpOperationReason_ctrl_set(8),
    /**
     * Closes nine constants numbered 0 to 8, with no gaps; 0 is eGrpOperationReason_null, a
     * constant rather than Java null.
     */
    ;


        /**
         * <pre>
         *NULL
         * </pre>
         *
         * <code>eGrpOperationReason_null = 0;</code>
         */
        public static final int eGrpOperationReason_null_VALUE = 0;
        /**
         * <pre>
         *业务内操作
         * </pre>
         *
         * <code>eGrpOperationReason_user_operate = 1;</code>
         */
        public static final int eGrpOperationReason_user_operate_VALUE = 1;
        /**
         * <pre>
         *关联操作：被迫
         * </pre>
         *
         * <code>eGrpOperationReason_related_op = 2;</code>
         */
        public static final int eGrpOperationReason_related_op_VALUE = 2;
        /**
         * <code>eGrpOperationReason_user_close = 3;</code>
         */
        public static final int eGrpOperationReason_user_close_VALUE = 3;
        /**
         * <pre>
         * 离开操作
         * </pre>
         *
         * <code>eGrpOperationReason_user_leave = 4;</code>
         */
        public static final int eGrpOperationReason_user_leave_VALUE = 4;
        /**
         * <pre>
         * 上课后触发的
         * </pre>
         *
         * <code>eGrpOperationReason_class_begin = 5;</code>
         */
        public static final int eGrpOperationReason_class_begin_VALUE = 5;
        /**
         * <pre>
         * 下课后的操作
         * </pre>
         *
         * <code>eGrpOperationReason_class_end = 6;</code>
         */
        public static final int eGrpOperationReason_class_end_VALUE = 6;
        /**
         * <code>eGrpOperationReason_mode_switch = 7;</code>
         */
        public static final int eGrpOperationReason_mode_switch_VALUE = 7;
        /**
         * <pre>
         * 控制台设置原因
         * </pre>
         *
         * <code>eGrpOperationReason_ctrl_set = 8;</code>
         */
        public static final int eGrpOperationReason_ctrl_set_VALUE = 8;


        /**
         * Returns 0 to 8; eGrpOperationReason_ctrl_set gives 8.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpOperationReason valueOf(int value) {
            // A forwarder: valueOf(9) is null.
            return forNumber(value);
        }

        /**
         * A nine-case switch. A zero yields the eGrpOperationReason_null constant, while 9 yields
         * Java null, so both outcomes may need handling.
         */
        public static eGrpOperationReason forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpOperationReason_null;
                case 1:
                    return eGrpOperationReason_user_operate;
                case 2:
                    return eGrpOperationReason_related_op;
                case 3:
                    return eGrpOperationReason_user_close;
                case 4:
                    return eGrpOperationReason_user_leave;
                case 5:
                    return eGrpOperationReason_class_begin;
                case 6:
                    return eGrpOperationReason_class_end;
                case 7:
                    return eGrpOperationReason_mode_switch;
                case 8:
                    return eGrpOperationReason_ctrl_set;
                default:
                    // Numbers outside 0–8 return null.
                    return null;
            }
        }

        /**
         * The runtime accessor for the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<eGrpOperationReason>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Created once; defers to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpOperationReason> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpOperationReason>() {
                    // The runtime callback, with forNumber's results.
                    public eGrpOperationReason findValueByNumber(int number) {
                        return eGrpOperationReason.forNumber(number);
                    }
                };


        /**
         * The wire number of the constant.
         */
        private final int value;

        /**
         * Stores the declared number.
         */
        private eGrpOperationReason(int value) {
            this.value = value;
        }
  }



    /**
     * enum eGrpOperationResultType
     *
     * 群成员加群申请操作结果
     */
    public enum eGrpOperationResultType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 同意
         * </pre>
         *
         * <code>eGrpOperationResultTypeAccept = 1;</code>
         */
        eGrpOperationResultTypeAccept(1),
            /**
             * <pre>
             * 拒绝
             * </pre>
             *
             * <code>eGrpOperationResultTypeRefuse = 2;</code>
             */
            eGrpOperationResultTypeRefuse(2),
            /**
             * <pre>
             * 忽略
             * </pre>
             *
             * <code>eGrpOperationResultTypeIgnore = 3;</code>
             */
            eGrpOperationResultTypeIgnore(3),
    /**
     * Closes three constants numbered 1 to 3. No constant has 0, so forNumber(0) is null.
     */
    ;


        /**
         * <pre>
         * 同意
         * </pre>
         *
         * <code>eGrpOperationResultTypeAccept = 1;</code>
         */
        public static final int eGrpOperationResultTypeAccept_VALUE = 1;
        /**
         * <pre>
         * 拒绝
         * </pre>
         *
         * <code>eGrpOperationResultTypeRefuse = 2;</code>
         */
        public static final int eGrpOperationResultTypeRefuse_VALUE = 2;
        /**
         * <pre>
         * 忽略
         * </pre>
         *
         * <code>eGrpOperationResultTypeIgnore = 3;</code>
         */
        public static final int eGrpOperationResultTypeIgnore_VALUE = 3;


        /**
         * Returns 1 to 3. eGrpOperationResultTypeAccept has ordinal 0 but number 1, so ordinal()
         * is one lower than this number for each constant here.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpOperationResultType valueOf(int value) {
            // A forwarder: valueOf(0) is null, and valueOf(3) gives eGrpOperationResultTypeIgnore.
            return forNumber(value);
        }

        /**
         * Three cases starting at 1; a zero or a negative falls to default.
         */
        public static eGrpOperationResultType forNumber(int value) {
            switch (value) {
                case 1:
                    return eGrpOperationResultTypeAccept;
                case 2:
                    return eGrpOperationResultTypeRefuse;
                case 3:
                    return eGrpOperationResultTypeIgnore;
                default:
                    // 0, 4 and above, and negatives return null.
                    return null;
            }
        }

        /**
         * The runtime accessor for the shared map.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<eGrpOperationResultType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Built once; defers to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpOperationResultType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpOperationResultType>() {
                    // The runtime callback; a decoded 0 gives null, as with forNumber.
                    public eGrpOperationResultType findValueByNumber(int number) {
                        return eGrpOperationResultType.forNumber(number);
                    }
                };


        /**
         * The wire number, starting from 1.
         */
        private final int value;

        /**
         * Stores the declared number.
         */
        private eGrpOperationResultType(int value) {
            this.value = value;
        }
  }


    /**
     * Result codes in two contiguous blocks, 0–11 and 32768–32817, plus 254 and 255 declared last.
     * eGrpErrNo_success is 0, so a zero result maps to it.
     */
    public enum eGrpErrNo
        implements com.google.protobuf.Internal.EnumLite {
      /**
       * <code>eGrpErrNo_success = 0;</code>
       */
      eGrpErrNo_success(0),
      /**
       * <code>eGrpErrNo_fail = 1;</code>
       */
      eGrpErrNo_fail(1),
      /**
       * <code>eGrpErrNo_grp_not_exist = 2;</code>
       */
      eGrpErrNo_grp_not_exist(2),
      /**
       * <code>eGrpErrNo_no_power = 3;</code>
       */
      eGrpErrNo_no_power(3),
      /**
       * <code>eGrpErrNo_empty_field = 4;</code>
       */
      eGrpErrNo_empty_field(4),
      /**
       * <code>eGrpErrNo_owner_cannot_quit = 5;</code>
       */
      eGrpErrNo_owner_cannot_quit(5),
      /**
       * <code>eGrpErrNo_dismiss_time_limited = 6;</code>
       */
      eGrpErrNo_dismiss_time_limited(6),
      /**
       * <code>eGrpErrNo_join_req_forbidden = 7;</code>
       */
      eGrpErrNo_join_req_forbidden(7),
      /**
       * <code>eGrpErrNo_reach_upper_limit = 8;</code>
       */
      eGrpErrNo_reach_upper_limit(8),
      /**
       * <code>eGrpErrNo_already_in_group = 9;</code>
       */
      eGrpErrNo_already_in_group(9),
      /**
       * <code>eGrpErrNo_invalid_value = 10;</code>
       */
      eGrpErrNo_invalid_value(10),
      /**
       * <code>eGrpErrNo_not_public_group = 11;</code>
       */
      eGrpErrNo_not_public_group(11),
      /**
       * <code>eGrpErrNo_not_demonstrate = 32768;</code>
       */
      eGrpErrNo_not_demonstrate(32768),
      /**
       * <code>eGrpErrNo_already_demonstrate = 32769;</code>
       */
      eGrpErrNo_already_demonstrate(32769),
      /**
       * <code>eGrpErrNo_page_not_match = 32770;</code>
       */
      eGrpErrNo_page_not_match(32770),
      /**
       * <code>eGrpErrNo_page_no_element = 32771;</code>
       */
      eGrpErrNo_page_no_element(32771),
      /**
       * <code>eGrpErrNo_page_not_exist = 32772;</code>
       */
      eGrpErrNo_page_not_exist(32772),
      /**
       * <code>eGrpErrNo_wb_not_match = 32773;</code>
       */
      eGrpErrNo_wb_not_match(32773),
      /**
       * <code>eGrpErrNo_wb_no_element = 32774;</code>
       */
      eGrpErrNo_wb_no_element(32774),
      /**
       * <code>eGrpErrNo_wb_not_exist = 32775;</code>
       */
      eGrpErrNo_wb_not_exist(32775),
      /**
       * <code>eGrpErrNo_invalid_json = 32776;</code>
       */
      eGrpErrNo_invalid_json(32776),
      /**
       * <code>eGrpErrNo_cant_add_mic = 32777;</code>
       */
      eGrpErrNo_cant_add_mic(32777),
      /**
       * <code>eGrpErrNo_already_in_mic = 32778;</code>
       */
      eGrpErrNo_already_in_mic(32778),
      /**
       * <code>eGrpErrNo_mic_full = 32779;</code>
       */
      eGrpErrNo_mic_full(32779),
      /**
       * <code>eGrpErrNo_not_in_mic = 32780;</code>
       */
      eGrpErrNo_not_in_mic(32780),
      /**
       * <code>eGrpErrNo_cant_add_handup = 32781;</code>
       */
      eGrpErrNo_cant_add_handup(32781),
      /**
       * <code>eGrpErrNo_already_in_handup = 32782;</code>
       */
      eGrpErrNo_already_in_handup(32782),
      /**
       * <code>eGrpErrNo_handup_full = 32783;</code>
       */
      eGrpErrNo_handup_full(32783),
      /**
       * <code>eGrpErrNo_not_in_handup = 32784;</code>
       */
      eGrpErrNo_not_in_handup(32784),
      /**
       * <code>eGrpErrNo_already_highlighting = 32785;</code>
       */
      eGrpErrNo_already_highlighting(32785),
      /**
       * <code>eGrpErrNo_not_highlighting = 32786;</code>
       */
      eGrpErrNo_not_highlighting(32786),
      /**
       * <code>eGrpErrNo_already_solved = 32787;</code>
       */
      eGrpErrNo_already_solved(32787),
      /**
       * <code>eGrpErrNo_already_liked = 32788;</code>
       */
      eGrpErrNo_already_liked(32788),
      /**
       * <code>eGrpErrNo_cant_like = 32789;</code>
       */
      eGrpErrNo_cant_like(32789),
      /**
       * <code>eGrpErrNo_cant_find_question = 32790;</code>
       */
      eGrpErrNo_cant_find_question(32790),
      /**
       * <code>eGrpErrNo_invalid_modifytype = 32791;</code>
       */
      eGrpErrNo_invalid_modifytype(32791),
      /**
       * <code>eGrpErrNo_wb_already_exist = 32792;</code>
       */
      eGrpErrNo_wb_already_exist(32792),
      /**
       * <code>eGrpErrNo_only_one_wb = 32793;</code>
       */
      eGrpErrNo_only_one_wb(32793),
      /**
       * <code>eGrpErrNo_already_in_show = 32794;</code>
       */
      eGrpErrNo_already_in_show(32794),
      /**
       * <code>eGrpErrNo_show_full = 32795;</code>
       */
      eGrpErrNo_show_full(32795),
      /**
       * <code>eGrpErrNo_invalid_position = 32796;</code>
       */
      eGrpErrNo_invalid_position(32796),
      /**
       * <code>eGrpErrNo_not_in_show = 32797;</code>
       */
      eGrpErrNo_not_in_show(32797),
      /**
       * <code>eGrpErrNo_already_there = 32798;</code>
       */
      eGrpErrNo_already_there(32798),
      /**
       * <code>eGrpErrNo_the_same_micmode = 32799;</code>
       */
      eGrpErrNo_the_same_micmode(32799),
      /**
       * <code>eGrpErrNo_the_same_ctrlmask = 32800;</code>
       */
      eGrpErrNo_the_same_ctrlmask(32800),
      /**
       * <code>eGrpErrNo_the_same_chatoption = 32801;</code>
       */
      eGrpErrNo_the_same_chatoption(32801),
      /**
       * <code>eGrpErrNo_the_same_mictime = 32802;</code>
       */
      eGrpErrNo_the_same_mictime(32802),
      /**
       * <code>eGrpErrNo_baseinfo_not_match = 32803;</code>
       */
      eGrpErrNo_baseinfo_not_match(32803),
      /**
       * <code>eGrpErrNo_baseinfo_the_same = 32804;</code>
       */
      eGrpErrNo_baseinfo_the_same(32804),
      /**
       * <code>eGrpErrNo_baseinfo_invalid_value = 32805;</code>
       */
      eGrpErrNo_baseinfo_invalid_value(32805),
      /**
       * <code>eGrpErrNo_baseinfo_invalid_mask = 32806;</code>
       */
      eGrpErrNo_baseinfo_invalid_mask(32806),
      /**
       * <code>eGrpErrNo_gnick_not_member = 32807;</code>
       */
      eGrpErrNo_gnick_not_member(32807),
      /**
       * <code>eGrpErrNo_gnick_invalid_value = 32808;</code>
       */
      eGrpErrNo_gnick_invalid_value(32808),
      /**
       * <code>eGrpErrNo_flower_inc_send_fail = 32809;</code>
       */
      eGrpErrNo_flower_inc_send_fail(32809),
      /**
       * <code>eGrpErrNo_user_not_exist = 32810;</code>
       */
      eGrpErrNo_user_not_exist(32810),
      /**
       * <code>eGrpErrNo_ac_invalid_operation = 32811;</code>
       */
      eGrpErrNo_ac_invalid_operation(32811),
      /**
       * <code>eGrpErrNo_ac_status_not_match = 32812;</code>
       */
      eGrpErrNo_ac_status_not_match(32812),
      /**
       * <code>eGrpErrNo_in_black_list = 32813;</code>
       */
      eGrpErrNo_in_black_list(32813),
      /**
       * <code>eGrpErrNo_already_in_same_activestat = 32814;</code>
       */
      eGrpErrNo_already_in_same_activestat(32814),
      /**
       * <code>eGrpErrNo_invalid_chatoption = 32815;</code>
       */
      eGrpErrNo_invalid_chatoption(32815),
      /**
       * <code>eGrpErrNo_already_teaching = 32816;</code>
       */
      eGrpErrNo_already_teaching(32816),
      /**
       * <code>eGrpErrNo_not_teaching = 32817;</code>
       */
      eGrpErrNo_not_teaching(32817),
      /**
       * <code>eGrpErrNo_unknown = 254;</code>
       */
      eGrpErrNo_unknown(254),
      /**
       * <code>eGrpErrNo_max = 255;</code>
       */
      eGrpErrNo_max(255),
    /**
     * Ends the 64 constants: 12 in the low block, 50 in the high block, and 254 and 255.
     */
    ;


      /**
       * <code>eGrpErrNo_success = 0;</code>
       */
      public static final int eGrpErrNo_success_VALUE = 0;
      /**
       * <code>eGrpErrNo_fail = 1;</code>
       */
      public static final int eGrpErrNo_fail_VALUE = 1;
      /**
       * <code>eGrpErrNo_grp_not_exist = 2;</code>
       */
      public static final int eGrpErrNo_grp_not_exist_VALUE = 2;
      /**
       * <code>eGrpErrNo_no_power = 3;</code>
       */
      public static final int eGrpErrNo_no_power_VALUE = 3;
      /**
       * <code>eGrpErrNo_empty_field = 4;</code>
       */
      public static final int eGrpErrNo_empty_field_VALUE = 4;
      /**
       * <code>eGrpErrNo_owner_cannot_quit = 5;</code>
       */
      public static final int eGrpErrNo_owner_cannot_quit_VALUE = 5;
      /**
       * <code>eGrpErrNo_dismiss_time_limited = 6;</code>
       */
      public static final int eGrpErrNo_dismiss_time_limited_VALUE = 6;
      /**
       * <code>eGrpErrNo_join_req_forbidden = 7;</code>
       */
      public static final int eGrpErrNo_join_req_forbidden_VALUE = 7;
      /**
       * <code>eGrpErrNo_reach_upper_limit = 8;</code>
       */
      public static final int eGrpErrNo_reach_upper_limit_VALUE = 8;
      /**
       * <code>eGrpErrNo_already_in_group = 9;</code>
       */
      public static final int eGrpErrNo_already_in_group_VALUE = 9;
      /**
       * <code>eGrpErrNo_invalid_value = 10;</code>
       */
      public static final int eGrpErrNo_invalid_value_VALUE = 10;
      /**
       * <code>eGrpErrNo_not_public_group = 11;</code>
       */
      public static final int eGrpErrNo_not_public_group_VALUE = 11;
      /**
       * <code>eGrpErrNo_not_demonstrate = 32768;</code>
       */
      public static final int eGrpErrNo_not_demonstrate_VALUE = 32768;
      /**
       * <code>eGrpErrNo_already_demonstrate = 32769;</code>
       */
      public static final int eGrpErrNo_already_demonstrate_VALUE = 32769;
      /**
       * <code>eGrpErrNo_page_not_match = 32770;</code>
       */
      public static final int eGrpErrNo_page_not_match_VALUE = 32770;
      /**
       * <code>eGrpErrNo_page_no_element = 32771;</code>
       */
      public static final int eGrpErrNo_page_no_element_VALUE = 32771;
      /**
       * <code>eGrpErrNo_page_not_exist = 32772;</code>
       */
      public static final int eGrpErrNo_page_not_exist_VALUE = 32772;
      /**
       * <code>eGrpErrNo_wb_not_match = 32773;</code>
       */
      public static final int eGrpErrNo_wb_not_match_VALUE = 32773;
      /**
       * <code>eGrpErrNo_wb_no_element = 32774;</code>
       */
      public static final int eGrpErrNo_wb_no_element_VALUE = 32774;
      /**
       * <code>eGrpErrNo_wb_not_exist = 32775;</code>
       */
      public static final int eGrpErrNo_wb_not_exist_VALUE = 32775;
      /**
       * <code>eGrpErrNo_invalid_json = 32776;</code>
       */
      public static final int eGrpErrNo_invalid_json_VALUE = 32776;
      /**
       * <code>eGrpErrNo_cant_add_mic = 32777;</code>
       */
      public static final int eGrpErrNo_cant_add_mic_VALUE = 32777;
      /**
       * <code>eGrpErrNo_already_in_mic = 32778;</code>
       */
      public static final int eGrpErrNo_already_in_mic_VALUE = 32778;
      /**
       * <code>eGrpErrNo_mic_full = 32779;</code>
       */
      public static final int eGrpErrNo_mic_full_VALUE = 32779;
      /**
       * <code>eGrpErrNo_not_in_mic = 32780;</code>
       */
      public static final int eGrpErrNo_not_in_mic_VALUE = 32780;
      /**
       * <code>eGrpErrNo_cant_add_handup = 32781;</code>
       */
      public static final int eGrpErrNo_cant_add_handup_VALUE = 32781;
      /**
       * <code>eGrpErrNo_already_in_handup = 32782;</code>
       */
      public static final int eGrpErrNo_already_in_handup_VALUE = 32782;
      /**
       * <code>eGrpErrNo_handup_full = 32783;</code>
       */
      public static final int eGrpErrNo_handup_full_VALUE = 32783;
      /**
       * <code>eGrpErrNo_not_in_handup = 32784;</code>
       */
      public static final int eGrpErrNo_not_in_handup_VALUE = 32784;
      /**
       * <code>eGrpErrNo_already_highlighting = 32785;</code>
       */
      public static final int eGrpErrNo_already_highlighting_VALUE = 32785;
      /**
       * <code>eGrpErrNo_not_highlighting = 32786;</code>
       */
      public static final int eGrpErrNo_not_highlighting_VALUE = 32786;
      /**
       * <code>eGrpErrNo_already_solved = 32787;</code>
       */
      public static final int eGrpErrNo_already_solved_VALUE = 32787;
      /**
       * <code>eGrpErrNo_already_liked = 32788;</code>
       */
      public static final int eGrpErrNo_already_liked_VALUE = 32788;
      /**
       * <code>eGrpErrNo_cant_like = 32789;</code>
       */
      public static final int eGrpErrNo_cant_like_VALUE = 32789;
      /**
       * <code>eGrpErrNo_cant_find_question = 32790;</code>
       */
      public static final int eGrpErrNo_cant_find_question_VALUE = 32790;
      /**
       * <code>eGrpErrNo_invalid_modifytype = 32791;</code>
       */
      public static final int eGrpErrNo_invalid_modifytype_VALUE = 32791;
      /**
       * <code>eGrpErrNo_wb_already_exist = 32792;</code>
       */
      public static final int eGrpErrNo_wb_already_exist_VALUE = 32792;
      /**
       * <code>eGrpErrNo_only_one_wb = 32793;</code>
       */
      public static final int eGrpErrNo_only_one_wb_VALUE = 32793;
      /**
       * <code>eGrpErrNo_already_in_show = 32794;</code>
       */
      public static final int eGrpErrNo_already_in_show_VALUE = 32794;
      /**
       * <code>eGrpErrNo_show_full = 32795;</code>
       */
      public static final int eGrpErrNo_show_full_VALUE = 32795;
      /**
       * <code>eGrpErrNo_invalid_position = 32796;</code>
       */
      public static final int eGrpErrNo_invalid_position_VALUE = 32796;
      /**
       * <code>eGrpErrNo_not_in_show = 32797;</code>
       */
      public static final int eGrpErrNo_not_in_show_VALUE = 32797;
      /**
       * <code>eGrpErrNo_already_there = 32798;</code>
       */
      public static final int eGrpErrNo_already_there_VALUE = 32798;
      /**
       * <code>eGrpErrNo_the_same_micmode = 32799;</code>
       */
      public static final int eGrpErrNo_the_same_micmode_VALUE = 32799;
      /**
       * <code>eGrpErrNo_the_same_ctrlmask = 32800;</code>
       */
      public static final int eGrpErrNo_the_same_ctrlmask_VALUE = 32800;
      /**
       * <code>eGrpErrNo_the_same_chatoption = 32801;</code>
       */
      public static final int eGrpErrNo_the_same_chatoption_VALUE = 32801;
      /**
       * <code>eGrpErrNo_the_same_mictime = 32802;</code>
       */
      public static final int eGrpErrNo_the_same_mictime_VALUE = 32802;
      /**
       * <code>eGrpErrNo_baseinfo_not_match = 32803;</code>
       */
      public static final int eGrpErrNo_baseinfo_not_match_VALUE = 32803;
      /**
       * <code>eGrpErrNo_baseinfo_the_same = 32804;</code>
       */
      public static final int eGrpErrNo_baseinfo_the_same_VALUE = 32804;
      /**
       * <code>eGrpErrNo_baseinfo_invalid_value = 32805;</code>
       */
      public static final int eGrpErrNo_baseinfo_invalid_value_VALUE = 32805;
      /**
       * <code>eGrpErrNo_baseinfo_invalid_mask = 32806;</code>
       */
      public static final int eGrpErrNo_baseinfo_invalid_mask_VALUE = 32806;
      /**
       * <code>eGrpErrNo_gnick_not_member = 32807;</code>
       */
      public static final int eGrpErrNo_gnick_not_member_VALUE = 32807;
      /**
       * <code>eGrpErrNo_gnick_invalid_value = 32808;</code>
       */
      public static final int eGrpErrNo_gnick_invalid_value_VALUE = 32808;
      /**
       * <code>eGrpErrNo_flower_inc_send_fail = 32809;</code>
       */
      public static final int eGrpErrNo_flower_inc_send_fail_VALUE = 32809;
      /**
       * <code>eGrpErrNo_user_not_exist = 32810;</code>
       */
      public static final int eGrpErrNo_user_not_exist_VALUE = 32810;
      /**
       * <code>eGrpErrNo_ac_invalid_operation = 32811;</code>
       */
      public static final int eGrpErrNo_ac_invalid_operation_VALUE = 32811;
      /**
       * <code>eGrpErrNo_ac_status_not_match = 32812;</code>
       */
      public static final int eGrpErrNo_ac_status_not_match_VALUE = 32812;
      /**
       * <code>eGrpErrNo_in_black_list = 32813;</code>
       */
      public static final int eGrpErrNo_in_black_list_VALUE = 32813;
      /**
       * <code>eGrpErrNo_already_in_same_activestat = 32814;</code>
       */
      public static final int eGrpErrNo_already_in_same_activestat_VALUE = 32814;
      /**
       * <code>eGrpErrNo_invalid_chatoption = 32815;</code>
       */
      public static final int eGrpErrNo_invalid_chatoption_VALUE = 32815;
      /**
       * <code>eGrpErrNo_already_teaching = 32816;</code>
       */
      public static final int eGrpErrNo_already_teaching_VALUE = 32816;
      /**
       * <code>eGrpErrNo_not_teaching = 32817;</code>
       */
      public static final int eGrpErrNo_not_teaching_VALUE = 32817;
      /**
       * <code>eGrpErrNo_unknown = 254;</code>
       */
      public static final int eGrpErrNo_unknown_VALUE = 254;
      /**
       * <code>eGrpErrNo_max = 255;</code>
       */
      public static final int eGrpErrNo_max_VALUE = 255;


      /**
       * Returns the wire number. This agrees with ordinal() only for 0–11:
       * eGrpErrNo_not_demonstrate has ordinal 12 and number 32768, and eGrpErrNo_unknown has
       * ordinal 62 and number 254.
       */
      @Override
      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static eGrpErrNo valueOf(int value) {
        // A forwarder: valueOf(12) is null.
        return forNumber(value);
      }

      /**
       * Has cases for all three ranges; case order does not affect the result.
       */
      public static eGrpErrNo forNumber(int value) {
        switch (value) {
          // 0 maps to eGrpErrNo_success and 1 to eGrpErrNo_fail; numbers 12 to 253 have no
          // constant.
          case 0: return eGrpErrNo_success;
          case 1: return eGrpErrNo_fail;
          case 2: return eGrpErrNo_grp_not_exist;
          case 3: return eGrpErrNo_no_power;
          case 4: return eGrpErrNo_empty_field;
          case 5: return eGrpErrNo_owner_cannot_quit;
          case 6: return eGrpErrNo_dismiss_time_limited;
          case 7: return eGrpErrNo_join_req_forbidden;
          case 8: return eGrpErrNo_reach_upper_limit;
          case 9: return eGrpErrNo_already_in_group;
          case 10: return eGrpErrNo_invalid_value;
          case 11: return eGrpErrNo_not_public_group;
          // The second block begins at 32768 and is contiguous up to 32817.
          case 32768: return eGrpErrNo_not_demonstrate;
          case 32769: return eGrpErrNo_already_demonstrate;
          case 32770: return eGrpErrNo_page_not_match;
          case 32771: return eGrpErrNo_page_no_element;
          case 32772: return eGrpErrNo_page_not_exist;
          case 32773: return eGrpErrNo_wb_not_match;
          case 32774: return eGrpErrNo_wb_no_element;
          case 32775: return eGrpErrNo_wb_not_exist;
          case 32776: return eGrpErrNo_invalid_json;
          case 32777: return eGrpErrNo_cant_add_mic;
          case 32778: return eGrpErrNo_already_in_mic;
          case 32779: return eGrpErrNo_mic_full;
          case 32780: return eGrpErrNo_not_in_mic;
          case 32781: return eGrpErrNo_cant_add_handup;
          case 32782: return eGrpErrNo_already_in_handup;
          case 32783: return eGrpErrNo_handup_full;
          case 32784: return eGrpErrNo_not_in_handup;
          case 32785: return eGrpErrNo_already_highlighting;
          case 32786: return eGrpErrNo_not_highlighting;
          case 32787: return eGrpErrNo_already_solved;
          case 32788: return eGrpErrNo_already_liked;
          case 32789: return eGrpErrNo_cant_like;
          case 32790: return eGrpErrNo_cant_find_question;
          case 32791: return eGrpErrNo_invalid_modifytype;
          case 32792: return eGrpErrNo_wb_already_exist;
          case 32793: return eGrpErrNo_only_one_wb;
          case 32794: return eGrpErrNo_already_in_show;
          case 32795: return eGrpErrNo_show_full;
          case 32796: return eGrpErrNo_invalid_position;
          case 32797: return eGrpErrNo_not_in_show;
          case 32798: return eGrpErrNo_already_there;
          case 32799: return eGrpErrNo_the_same_micmode;
          case 32800: return eGrpErrNo_the_same_ctrlmask;
          case 32801: return eGrpErrNo_the_same_chatoption;
          case 32802: return eGrpErrNo_the_same_mictime;
          case 32803: return eGrpErrNo_baseinfo_not_match;
          case 32804: return eGrpErrNo_baseinfo_the_same;
          case 32805: return eGrpErrNo_baseinfo_invalid_value;
          case 32806: return eGrpErrNo_baseinfo_invalid_mask;
          case 32807: return eGrpErrNo_gnick_not_member;
          case 32808: return eGrpErrNo_gnick_invalid_value;
          case 32809: return eGrpErrNo_flower_inc_send_fail;
          case 32810: return eGrpErrNo_user_not_exist;
          case 32811: return eGrpErrNo_ac_invalid_operation;
          case 32812: return eGrpErrNo_ac_status_not_match;
          case 32813: return eGrpErrNo_in_black_list;
          case 32814: return eGrpErrNo_already_in_same_activestat;
          case 32815: return eGrpErrNo_invalid_chatoption;
          case 32816: return eGrpErrNo_already_teaching;
          case 32817: return eGrpErrNo_not_teaching;
          // 254 and 255 lie numerically between the two blocks but are declared last.
          case 254: return eGrpErrNo_unknown;
          case 255: return eGrpErrNo_max;
          // 12–253, 256–32767, numbers above 32817 and negatives return null.
          default: return null;
        }
      }

      /**
       * The runtime accessor for the shared map.
       */
      public static com.google.protobuf.Internal.EnumLiteMap<eGrpErrNo>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Created once at class initialization.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<
          eGrpErrNo> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<eGrpErrNo>() {
              // The runtime callback, with forNumber's results across all three ranges.
              @Override
              public eGrpErrNo findValueByNumber(int number) {
                return eGrpErrNo.forNumber(number);
              }
            };

      /**
       * The wire number; for the high block it exceeds the range of a short.
       */
      private final int value;

      /**
       * Stores the declared number.
       */
      private eGrpErrNo(int value) {
        this.value = value;
      }
  }


  /**
   * <pre>
   * 子命令类型
   * </pre>
   */
  public enum TGroupSubCmd
      implements Internal.EnumLite {
    /**
     * <code>SCMD_TGRP_HEARTBEAT = 0;</code>
     */
    SCMD_TGRP_HEARTBEAT(0),
    /**
     * <code>SCMD_TGRP_CREATE = 1;</code>
     */
    SCMD_TGRP_CREATE(1),
    /**
     * <code>SCMD_TGRP_CREATE_RES = 2;</code>
     */
    SCMD_TGRP_CREATE_RES(2),
    /**
     * <code>SCMD_TGRP_DISMISS = 3;</code>
     */
    SCMD_TGRP_DISMISS(3),
    /**
     * <code>SCMD_TGRP_DISMISS_RES = 4;</code>
     */
    SCMD_TGRP_DISMISS_RES(4),
    /**
     * <code>SCMD_TGRP_PRE_OPEN = 5;</code>
     */
    SCMD_TGRP_PRE_OPEN(5),
    /**
     * <code>SCMD_TGRP_PRE_OPEN_RES = 6;</code>
     */
    SCMD_TGRP_PRE_OPEN_RES(6),
    /**
     * <code>SCMD_TGRP_OPEN = 7;</code>
     */
    SCMD_TGRP_OPEN(7),
    /**
     * <code>SCMD_TGRP_OPEN_RES = 8;</code>
     */
    SCMD_TGRP_OPEN_RES(8),
    /**
     * <code>SCMD_TGRP_CLOSE = 9;</code>
     */
    SCMD_TGRP_CLOSE(9),
    /**
     * <code>SCMD_TGRP_USER_LIST_REQ = 12;</code>
     */
    SCMD_TGRP_USER_LIST_REQ(12),
    /**
     * <code>SCMD_TGRP_USER_LIST_RES = 13;</code>
     */
    SCMD_TGRP_USER_LIST_RES(13),
    /**
     * <code>SCMD_TGRP_USER_LIST_CHANGE = 14;</code>
     */
    SCMD_TGRP_USER_LIST_CHANGE(14),
    /**
     * <code>SCMD_TGRP_USER_LIST_BEGIN = 15;</code>
     */
    SCMD_TGRP_USER_LIST_BEGIN(15),
    /**
     * <code>SCMD_TGRP_USER_LIST_FIN = 16;</code>
     */
    SCMD_TGRP_USER_LIST_FIN(16),
    /**
     * <code>SCMD_TGRP_USER_INFO_REQ = 17;</code>
     */
    SCMD_TGRP_USER_INFO_REQ(17),
    /**
     * <code>SCMD_TGRP_USER_INFO_RES = 18;</code>
     */
    SCMD_TGRP_USER_INFO_RES(18),
    /**
     * <code>SCMD_TGRP_POWER_MAP_REQ = 19;</code>
     */
    SCMD_TGRP_POWER_MAP_REQ(19),
    /**
     * <code>SCMD_TGRP_POWER_MAP_RES = 20;</code>
     */
    SCMD_TGRP_POWER_MAP_RES(20),
    /**
     * <code>SCMD_TGRP_CHAT_MSG = 21;</code>
     */
    SCMD_TGRP_CHAT_MSG(21),
    /**
     * <code>SCMD_TGRP_CHAT_MSG_RES = 22;</code>
     */
    SCMD_TGRP_CHAT_MSG_RES(22),
    /**
     * <code>SCMD_TGRP_CHAT_MSG_ACK = 23;</code>
     */
    SCMD_TGRP_CHAT_MSG_ACK(23),
    /**
     * <code>SCMD_TGRP_OFFLINE_MSG_REQ = 24;</code>
     */
    SCMD_TGRP_OFFLINE_MSG_REQ(24),
    /**
     * <code>SCMD_TGRP_OFFLINE_MSG_RES = 25;</code>
     */
    SCMD_TGRP_OFFLINE_MSG_RES(25),
    /**
     * <code>SCMD_TGRP_LIST_REQ = 26;</code>
     */
    SCMD_TGRP_LIST_REQ(26),
    /**
     * <code>SCMD_TGRP_LIST_RES = 27;</code>
     */
    SCMD_TGRP_LIST_RES(27),
    /**
     * <code>SCMD_TGRP_POWER_MAP_NOTIFY = 28;</code>
     */
    SCMD_TGRP_POWER_MAP_NOTIFY(28),
    /**
     * <code>SCMD_TGRP_ACTIVE_INFO_REQ = 16392;</code>
     */
    SCMD_TGRP_ACTIVE_INFO_REQ(16392),
    /**
     * <code>SCMD_TGRP_ACTIVE_INFO_RES = 16393;</code>
     */
    SCMD_TGRP_ACTIVE_INFO_RES(16393),
    /**
     * <code>SCMD_TGRP_ACTIVE_INFO_NOTIFY = 16394;</code>
     */
    SCMD_TGRP_ACTIVE_INFO_NOTIFY(16394),
    /**
     * <code>SCMD_TGRP_USER_ACTIVE_SWITCH_REQ = 16395;</code>
     */
    SCMD_TGRP_USER_ACTIVE_SWITCH_REQ(16395),
    /**
     * <code>SCMD_TGRP_USER_ACTIVE_SWITCH_RES = 16396;</code>
     */
    SCMD_TGRP_USER_ACTIVE_SWITCH_RES(16396),
    /**
     * <code>SCMD_TGRP_USER_ACTIVE_SWITCH_NOTIFY = 16397;</code>
     */
    SCMD_TGRP_USER_ACTIVE_SWITCH_NOTIFY(16397),
    /**
     * <code>SCMD_TGRP_OPEN_GROUP_REQ = 16398;</code>
     */
    SCMD_TGRP_OPEN_GROUP_REQ(16398),
    /**
     * <code>SCMD_TGRP_OPEN_GROUP_RES = 16399;</code>
     */
    SCMD_TGRP_OPEN_GROUP_RES(16399),
    /**
     * <code>SCMD_TGRP_CHECK_OPEN_GROUP_REQ = 16400;</code>
     */
    SCMD_TGRP_CHECK_OPEN_GROUP_REQ(16400),
    /**
     * <code>SCMD_TGRP_CHECK_OPEN_GROUP_RES = 16401;</code>
     */
    SCMD_TGRP_CHECK_OPEN_GROUP_RES(16401),
    /**
     * <code>SCMD_TGRP_START_LIVE_REQ = 16643;</code>
     */
    SCMD_TGRP_START_LIVE_REQ(16643),
    /**
     * <code>SCMD_TGRP_START_LIVE_RES = 16644;</code>
     */
    SCMD_TGRP_START_LIVE_RES(16644),
    /**
     * <code>SCMD_TGRP_START_LIVE_NOTIFY = 16645;</code>
     */
    SCMD_TGRP_START_LIVE_NOTIFY(16645),
    /**
     * <code>SCMD_TGRP_STOP_LIVE_REQ = 16646;</code>
     */
    SCMD_TGRP_STOP_LIVE_REQ(16646),
    /**
     * <code>SCMD_TGRP_STOP_LIVE_RES = 16647;</code>
     */
    SCMD_TGRP_STOP_LIVE_RES(16647),
    /**
     * <code>SCMD_TGRP_STOP_LIVE_NOTIFY = 16648;</code>
     */
    SCMD_TGRP_STOP_LIVE_NOTIFY(16648),
    /**
     * <code>SCMD_TGRP_MODIFY_LIVE_INFO_REQ = 16649;</code>
     */
    SCMD_TGRP_MODIFY_LIVE_INFO_REQ(16649),
    /**
     * <code>SCMD_TGRP_MODIFY_LIVE_INFO_RES = 16650;</code>
     */
    SCMD_TGRP_MODIFY_LIVE_INFO_RES(16650),
    /**
     * <code>SCMD_TGRP_MODIFY_LIVE_INFO_NOTIFY = 16651;</code>
     */
    SCMD_TGRP_MODIFY_LIVE_INFO_NOTIFY(16651),
    /**
     * <code>SCMD_TGRP_RECORD_INFO_REQ = 16896;</code>
     */
    SCMD_TGRP_RECORD_INFO_REQ(16896),
    /**
     * <code>SCMD_TGRP_RECORD_INFO_RES = 16897;</code>
     */
    SCMD_TGRP_RECORD_INFO_RES(16897),
    /**
     * <code>SCMD_TGRP_START_RECORD_REQ = 16898;</code>
     */
    SCMD_TGRP_START_RECORD_REQ(16898),
    /**
     * <code>SCMD_TGRP_START_RECORD_RES = 16899;</code>
     */
    SCMD_TGRP_START_RECORD_RES(16899),
    /**
     * <code>SCMD_TGRP_START_RECORD_NOTIFY = 16900;</code>
     */
    SCMD_TGRP_START_RECORD_NOTIFY(16900),
    /**
     * <code>SCMD_TGRP_STOP_RECORD_REQ = 16901;</code>
     */
    SCMD_TGRP_STOP_RECORD_REQ(16901),
    /**
     * <code>SCMD_TGRP_STOP_RECORD_RES = 16902;</code>
     */
    SCMD_TGRP_STOP_RECORD_RES(16902),
    /**
     * <code>SCMD_TGRP_STOP_RECORD_NOTIFY = 16903;</code>
     */
    SCMD_TGRP_STOP_RECORD_NOTIFY(16903),
    /**
     * <code>SCMD_TGRP_RECORD_USABLE_TIME_REQ = 17032;</code>
     */
    SCMD_TGRP_RECORD_USABLE_TIME_REQ(17032),
    /**
     * <code>SCMD_TGRP_RECORD_USABLE_TIME_RES = 17033;</code>
     */
    SCMD_TGRP_RECORD_USABLE_TIME_RES(17033),
    /**
     * <code>SCMD_TGRP_RECORD_USABLE_TIME_NOTIFY = 17034;</code>
     */
    SCMD_TGRP_RECORD_USABLE_TIME_NOTIFY(17034),
    /**
     * <code>SCMD_TGRP_MYSELF_INFO_REQ = 36;</code>
     */
    SCMD_TGRP_MYSELF_INFO_REQ(36),
    /**
     * <code>SCMD_TGRP_MYSELF_INFO_RES = 37;</code>
     */
    SCMD_TGRP_MYSELF_INFO_RES(37),
    /**
     * <code>SCMD_TGRP_OPEN_CLASS_REQ = 38;</code>
     */
    SCMD_TGRP_OPEN_CLASS_REQ(38),
    /**
     * <code>SCMD_TGRP_OPEN_CLASS_RES = 39;</code>
     */
    SCMD_TGRP_OPEN_CLASS_RES(39),
    /**
     * <code>SCMD_TGRP_CLOSE_CLASS_REQ = 40;</code>
     */
    SCMD_TGRP_CLOSE_CLASS_REQ(40),
    /**
     * <code>SCMD_TGRP_CLOSE_CLASS_RES = 41;</code>
     */
    SCMD_TGRP_CLOSE_CLASS_RES(41),
    /**
     * <code>SCMD_TGRP_JOIN_REQ = 42;</code>
     */
    SCMD_TGRP_JOIN_REQ(42),
    /**
     * <code>SCMD_TGRP_JOIN_RES = 43;</code>
     */
    SCMD_TGRP_JOIN_RES(43),
    /**
     * <code>SCMD_TGRP_JOIN_PROCESS_REQ = 44;</code>
     */
    SCMD_TGRP_JOIN_PROCESS_REQ(44),
    /**
     * <code>SCMD_TGRP_JOIN_PROCESS_RES = 45;</code>
     */
    SCMD_TGRP_JOIN_PROCESS_RES(45),
    /**
     * <code>SCMD_TGRP_INVITE_USER_REQ = 46;</code>
     */
    SCMD_TGRP_INVITE_USER_REQ(46),
    /**
     * <code>SCMD_TGRP_INVITE_USER_RES = 47;</code>
     */
    SCMD_TGRP_INVITE_USER_RES(47),
    /**
     * <code>SCMD_TGRP_INVITE_PROCESS_REQ = 48;</code>
     */
    SCMD_TGRP_INVITE_PROCESS_REQ(48),
    /**
     * <code>SCMD_TGRP_INVITE_PROCESS_RES = 49;</code>
     */
    SCMD_TGRP_INVITE_PROCESS_RES(49),
    /**
     * <code>SCMD_TGRP_QUIT_REQ = 50;</code>
     */
    SCMD_TGRP_QUIT_REQ(50),
    /**
     * <code>SCMD_TGRP_QUIT_RES = 51;</code>
     */
    SCMD_TGRP_QUIT_RES(51),
    /**
     * <code>SCMD_TGRP_RECENT_LIST_REQ = 54;</code>
     */
    SCMD_TGRP_RECENT_LIST_REQ(54),
    /**
     * <code>SCMD_TGRP_RECENT_LIST_RES = 55;</code>
     */
    SCMD_TGRP_RECENT_LIST_RES(55),
    /**
     * <code>SCMD_TGRP_KICK_GUEST_REQ = 58;</code>
     */
    SCMD_TGRP_KICK_GUEST_REQ(58),
    /**
     * <code>SCMD_TGRP_KICK_GUEST_RES = 59;</code>
     */
    SCMD_TGRP_KICK_GUEST_RES(59),
    /**
     * <code>SCMD_TGRP_REMOVE_MEMBER_REQ = 60;</code>
     */
    SCMD_TGRP_REMOVE_MEMBER_REQ(60),
    /**
     * <code>SCMD_TGRP_REMOVE_MEMBER_RES = 61;</code>
     */
    SCMD_TGRP_REMOVE_MEMBER_RES(61),
    /**
     * <code>SCMD_TGRP_OPEN_CLASS_NOTIFY = 80;</code>
     */
    SCMD_TGRP_OPEN_CLASS_NOTIFY(80),
    /**
     * <code>SCMD_TGRP_CLOSE_CLASS_NOTIFY = 81;</code>
     */
    SCMD_TGRP_CLOSE_CLASS_NOTIFY(81),
    /**
     * <code>SCMD_TGRP_GROUP_STATUS_REQ = 4096;</code>
     */
    SCMD_TGRP_GROUP_STATUS_REQ(4096),
    /**
     * <code>SCMD_TGRP_GROUP_STATUS_RES = 4097;</code>
     */
    SCMD_TGRP_GROUP_STATUS_RES(4097),
    /**
     * <code>SCMD_TGRP_REMOVE_RECENT_GROUP_REQ = 4098;</code>
     */
    SCMD_TGRP_REMOVE_RECENT_GROUP_REQ(4098),
    /**
     * <code>SCMD_TGRP_REMOVE_RECENT_GROUP_RES = 4099;</code>
     */
    SCMD_TGRP_REMOVE_RECENT_GROUP_RES(4099),
    /**
     * <code>SCMD_TGRP_MERGE_RECENT_GROUP_REQ = 4100;</code>
     */
    SCMD_TGRP_MERGE_RECENT_GROUP_REQ(4100),
    /**
     * <code>SCMD_TGRP_MERGE_RECENT_GROUP_RES = 4101;</code>
     */
    SCMD_TGRP_MERGE_RECENT_GROUP_RES(4101),
    /**
     * <code>SCMD_TGRP_PULL_GROUP_MSG_REQ = 4102;</code>
     */
    SCMD_TGRP_PULL_GROUP_MSG_REQ(4102),
    /**
     * <code>SCMD_TGRP_PULL_GROUP_MSG_RES = 4103;</code>
     */
    SCMD_TGRP_PULL_GROUP_MSG_RES(4103),
    /**
     * <code>SCMD_TGRP_USER_STATUS_NOTIFY = 8192;</code>
     */
    SCMD_TGRP_USER_STATUS_NOTIFY(8192),
    /**
     * <code>SCMD_TGRP_USER_ACTIVITY_NOTIFY = 8193;</code>
     */
    SCMD_TGRP_USER_ACTIVITY_NOTIFY(8193),
    /**
     * <code>SCMD_TGRP_ACTIVITY_NOTIFY = 8194;</code>
     */
    SCMD_TGRP_ACTIVITY_NOTIFY(8194),
    /**
     * <code>SCMD_TGRP_USERS_CHANGE_NOTIFY = 8195;</code>
     */
    SCMD_TGRP_USERS_CHANGE_NOTIFY(8195),
    /**
     * <code>SCMD_TGRP_REQ_JOIN_NOTIFY = 8224;</code>
     */
    SCMD_TGRP_REQ_JOIN_NOTIFY(8224),
    /**
     * <code>SCMD_TGRP_REQ_JOIN_RESULT_NOTIFY = 8225;</code>
     */
    SCMD_TGRP_REQ_JOIN_RESULT_NOTIFY(8225),
    /**
     * <code>SCMD_TGRP_REQ_JOIN_RESULT_NOTIFY_MANAGER = 8226;</code>
     */
    SCMD_TGRP_REQ_JOIN_RESULT_NOTIFY_MANAGER(8226),
    /**
     * <code>SCMD_TGRP_INVITE_NOTIFY = 8227;</code>
     */
    SCMD_TGRP_INVITE_NOTIFY(8227),
    /**
     * <code>SCMD_TGRP_INVITE_RESULT_NOTIFY = 8228;</code>
     */
    SCMD_TGRP_INVITE_RESULT_NOTIFY(8228),
    /**
     * <code>SCMD_TGRP_USER_JOIN_NOTIFY = 8240;</code>
     */
    SCMD_TGRP_USER_JOIN_NOTIFY(8240),
    /**
     * <code>SCMD_TGRP_USER_LEAVE_NOTIFY = 8241;</code>
     */
    SCMD_TGRP_USER_LEAVE_NOTIFY(8241),
    /**
     * <code>SCMD_TGRP_CREATED_NOTIFY = 8449;</code>
     */
    SCMD_TGRP_CREATED_NOTIFY(8449),
    /**
     * <code>SCMD_TGRP_DISMISSED_NOTIFY = 8450;</code>
     */
    SCMD_TGRP_DISMISSED_NOTIFY(8450),
    /**
     * <code>SCMD_TGRP_MODIFY_USER_IDENTITY_REQ = 12288;</code>
     */
    SCMD_TGRP_MODIFY_USER_IDENTITY_REQ(12288),
    /**
     * <code>SCMD_TGRP_MODIFY_USER_IDENTITY_RES = 12289;</code>
     */
    SCMD_TGRP_MODIFY_USER_IDENTITY_RES(12289),
    /**
     * <code>SCMD_TGRP_MODIFY_USER_IDENTITY_NOTIFY = 12290;</code>
     */
    SCMD_TGRP_MODIFY_USER_IDENTITY_NOTIFY(12290),
    /**
     * <code>SCMD_TGRP_STOP_USER_ACTIVITY_NOTIFY = 12544;</code>
     */
    SCMD_TGRP_STOP_USER_ACTIVITY_NOTIFY(12544),
    /**
     * <code>SCMD_TGRP_BASE_INFO_REQ = 16384;</code>
     */
    SCMD_TGRP_BASE_INFO_REQ(16384),
    /**
     * <code>SCMD_TGRP_BASE_INFO_RES = 16385;</code>
     */
    SCMD_TGRP_BASE_INFO_RES(16385),
    /**
     * <code>SCMD_TGRP_MODIFY_BASE_INFO_REQ = 16386;</code>
     */
    SCMD_TGRP_MODIFY_BASE_INFO_REQ(16386),
    /**
     * <code>SCMD_TGRP_MODIFY_BASE_INFO_RES = 16387;</code>
     */
    SCMD_TGRP_MODIFY_BASE_INFO_RES(16387),
    /**
     * <code>SCMD_TGRP_MODIFY_BASE_INFO_NOTIFY = 16388;</code>
     */
    SCMD_TGRP_MODIFY_BASE_INFO_NOTIFY(16388),
    /**
     * <code>SCMD_TGRP_MODIFY_GNICK_REQ = 16389;</code>
     */
    SCMD_TGRP_MODIFY_GNICK_REQ(16389),
    /**
     * <code>SCMD_TGRP_MODIFY_GNICK_RES = 16390;</code>
     */
    SCMD_TGRP_MODIFY_GNICK_RES(16390),
    /**
     * <code>SCMD_TGRP_MODIFY_GNICK_NOTIFY = 16391;</code>
     */
    SCMD_TGRP_MODIFY_GNICK_NOTIFY(16391),
    /**
     * <code>SCMD_TGRP_PPT_DEMONSTRATE_REQ = 32768;</code>
     */
    SCMD_TGRP_PPT_DEMONSTRATE_REQ(32768),
    /**
     * <code>SCMD_TGRP_PPT_DEMONSTRATE_RES = 32769;</code>
     */
    SCMD_TGRP_PPT_DEMONSTRATE_RES(32769),
    /**
     * <code>SCMD_TGRP_PPT_START_DEMONSTRATE_REQ = 32770;</code>
     */
    SCMD_TGRP_PPT_START_DEMONSTRATE_REQ(32770),
    /**
     * <code>SCMD_TGRP_PPT_START_DEMONSTRATE_RES = 32771;</code>
     */
    SCMD_TGRP_PPT_START_DEMONSTRATE_RES(32771),
    /**
     * <code>SCMD_TGRP_PPT_START_DEMONSTRATE_NOTIFY = 32772;</code>
     */
    SCMD_TGRP_PPT_START_DEMONSTRATE_NOTIFY(32772),
    /**
     * <code>SCMD_TGRP_PPT_STOP_DEMONSTRATE_REQ = 32773;</code>
     */
    SCMD_TGRP_PPT_STOP_DEMONSTRATE_REQ(32773),
    /**
     * <code>SCMD_TGRP_PPT_STOP_DEMONSTRATE_RES = 32774;</code>
     */
    SCMD_TGRP_PPT_STOP_DEMONSTRATE_RES(32774),
    /**
     * <code>SCMD_TGRP_PPT_STOP_DEMONSTRATE_NOTIFY = 32775;</code>
     */
    SCMD_TGRP_PPT_STOP_DEMONSTRATE_NOTIFY(32775),
    /**
     * <code>SCMD_TGRP_PPT_TURN_PAGE_REQ = 32776;</code>
     */
    SCMD_TGRP_PPT_TURN_PAGE_REQ(32776),
    /**
     * <code>SCMD_TGRP_PPT_TURN_PAGE_RES = 32777;</code>
     */
    SCMD_TGRP_PPT_TURN_PAGE_RES(32777),
    /**
     * <code>SCMD_TGRP_PPT_TURN_PAGE_NOTIFY = 32778;</code>
     */
    SCMD_TGRP_PPT_TURN_PAGE_NOTIFY(32778),
    /**
     * <code>SCMD_TGRP_PPT_WB_ELEMENTS_REQ = 32779;</code>
     */
    SCMD_TGRP_PPT_WB_ELEMENTS_REQ(32779),
    /**
     * <code>SCMD_TGRP_PPT_WB_ELEMENTS_RES = 32780;</code>
     */
    SCMD_TGRP_PPT_WB_ELEMENTS_RES(32780),
    /**
     * <code>SCMD_TGRP_PPT_WB_ADD_ELEMENT_REQ = 32781;</code>
     */
    SCMD_TGRP_PPT_WB_ADD_ELEMENT_REQ(32781),
    /**
     * <code>SCMD_TGRP_PPT_WB_ADD_ELEMENT_RES = 32782;</code>
     */
    SCMD_TGRP_PPT_WB_ADD_ELEMENT_RES(32782),
    /**
     * <code>SCMD_TGRP_PPT_WB_ADD_ELEMENT_NOTIFY = 32783;</code>
     */
    SCMD_TGRP_PPT_WB_ADD_ELEMENT_NOTIFY(32783),
    /**
     * <code>SCMD_TGRP_PPT_WB_DEL_ELEMENT_REQ = 32784;</code>
     */
    SCMD_TGRP_PPT_WB_DEL_ELEMENT_REQ(32784),
    /**
     * <code>SCMD_TGRP_PPT_WB_DEL_ELEMENT_RES = 32785;</code>
     */
    SCMD_TGRP_PPT_WB_DEL_ELEMENT_RES(32785),
    /**
     * <code>SCMD_TGRP_PPT_WB_DEL_ELEMENT_NOTIFY = 32786;</code>
     */
    SCMD_TGRP_PPT_WB_DEL_ELEMENT_NOTIFY(32786),
    /**
     * <code>SCMD_TGRP_PPT_WB_CLEAR_ELEMENTS_REQ = 32787;</code>
     */
    SCMD_TGRP_PPT_WB_CLEAR_ELEMENTS_REQ(32787),
    /**
     * <code>SCMD_TGRP_PPT_WB_CLEAR_ELEMENTS_RES = 32788;</code>
     */
    SCMD_TGRP_PPT_WB_CLEAR_ELEMENTS_RES(32788),
    /**
     * <code>SCMD_TGRP_PPT_WB_CLEAR_ELEMENTS_NOTIFY = 32789;</code>
     */
    SCMD_TGRP_PPT_WB_CLEAR_ELEMENTS_NOTIFY(32789),
    /**
     * <code>SCMD_TGRP_PPT_WB_USER_LASER_PEN_REQ = 32790;</code>
     */
    SCMD_TGRP_PPT_WB_USER_LASER_PEN_REQ(32790),
    /**
     * <code>SCMD_TGRP_PPT_WB_USER_LASER_PEN_RES = 32791;</code>
     */
    SCMD_TGRP_PPT_WB_USER_LASER_PEN_RES(32791),
    /**
     * <code>SCMD_TGRP_PPT_WB_USER_LASER_PEN_NOTIFY = 32792;</code>
     */
    SCMD_TGRP_PPT_WB_USER_LASER_PEN_NOTIFY(32792),
    /**
     * <code>SCMD_TGRP_WB_DEMONSTRATE_REQ = 32832;</code>
     */
    SCMD_TGRP_WB_DEMONSTRATE_REQ(32832),
    /**
     * <code>SCMD_TGRP_WB_DEMONSTRATE_RES = 32833;</code>
     */
    SCMD_TGRP_WB_DEMONSTRATE_RES(32833),
    /**
     * <code>SCMD_TGRP_WB_START_DEMONSTRATE_REQ = 32834;</code>
     */
    SCMD_TGRP_WB_START_DEMONSTRATE_REQ(32834),
    /**
     * <code>SCMD_TGRP_WB_START_DEMONSTRATE_RES = 32835;</code>
     */
    SCMD_TGRP_WB_START_DEMONSTRATE_RES(32835),
    /**
     * <code>SCMD_TGRP_WB_START_DEMONSTRATE_NOTIFY = 32836;</code>
     */
    SCMD_TGRP_WB_START_DEMONSTRATE_NOTIFY(32836),
    /**
     * <code>SCMD_TGRP_WB_STOP_DEMONSTRATE_REQ = 32837;</code>
     */
    SCMD_TGRP_WB_STOP_DEMONSTRATE_REQ(32837),
    /**
     * <code>SCMD_TGRP_WB_STOP_DEMONSTRATE_RES = 32838;</code>
     */
    SCMD_TGRP_WB_STOP_DEMONSTRATE_RES(32838),
    /**
     * <code>SCMD_TGRP_WB_STOP_DEMONSTRATE_NOTIFY = 32839;</code>
     */
    SCMD_TGRP_WB_STOP_DEMONSTRATE_NOTIFY(32839),
    /**
     * <code>SCMD_TGRP_WB_ADD_PAGE_REQ = 32840;</code>
     */
    SCMD_TGRP_WB_ADD_PAGE_REQ(32840),
    /**
     * <code>SCMD_TGRP_WB_ADD_PAGE_RES = 32841;</code>
     */
    SCMD_TGRP_WB_ADD_PAGE_RES(32841),
    /**
     * <code>SCMD_TGRP_WB_ADD_PAGE_NOTIFY = 32842;</code>
     */
    SCMD_TGRP_WB_ADD_PAGE_NOTIFY(32842),
    /**
     * <code>SCMD_TGRP_WB_DEL_PAGE_REQ = 32843;</code>
     */
    SCMD_TGRP_WB_DEL_PAGE_REQ(32843),
    /**
     * <code>SCMD_TGRP_WB_DEL_PAGE_RES = 32844;</code>
     */
    SCMD_TGRP_WB_DEL_PAGE_RES(32844),
    /**
     * <code>SCMD_TGRP_WB_DEL_PAGE_NOTIFY = 32845;</code>
     */
    SCMD_TGRP_WB_DEL_PAGE_NOTIFY(32845),
    /**
     * <code>SCMD_TGRP_WB_TURN_PAGE_REQ = 32846;</code>
     */
    SCMD_TGRP_WB_TURN_PAGE_REQ(32846),
    /**
     * <code>SCMD_TGRP_WB_TURN_PAGE_RES = 32847;</code>
     */
    SCMD_TGRP_WB_TURN_PAGE_RES(32847),
    /**
     * <code>SCMD_TGRP_WB_TURN_PAGE_NOTIFY = 32848;</code>
     */
    SCMD_TGRP_WB_TURN_PAGE_NOTIFY(32848),
    /**
     * <code>SCMD_TGRP_WB_ELEMENTS_REQ = 32849;</code>
     */
    SCMD_TGRP_WB_ELEMENTS_REQ(32849),
    /**
     * <code>SCMD_TGRP_WB_ELEMENTS_RES = 32850;</code>
     */
    SCMD_TGRP_WB_ELEMENTS_RES(32850),
    /**
     * <code>SCMD_TGRP_WB_ADD_ELEMENT_REQ = 32851;</code>
     */
    SCMD_TGRP_WB_ADD_ELEMENT_REQ(32851),
    /**
     * <code>SCMD_TGRP_WB_ADD_ELEMENT_RES = 32852;</code>
     */
    SCMD_TGRP_WB_ADD_ELEMENT_RES(32852),
    /**
     * <code>SCMD_TGRP_WB_ADD_ELEMENT_NOTIFY = 32853;</code>
     */
    SCMD_TGRP_WB_ADD_ELEMENT_NOTIFY(32853),
    /**
     * <code>SCMD_TGRP_WB_DEL_ELEMENT_REQ = 32854;</code>
     */
    SCMD_TGRP_WB_DEL_ELEMENT_REQ(32854),
    /**
     * <code>SCMD_TGRP_WB_DEL_ELEMENT_RES = 32855;</code>
     */
    SCMD_TGRP_WB_DEL_ELEMENT_RES(32855),
    /**
     * <code>SCMD_TGRP_WB_DEL_ELEMENT_NOTIFY = 32856;</code>
     */
    SCMD_TGRP_WB_DEL_ELEMENT_NOTIFY(32856),
    /**
     * <code>SCMD_TGRP_WB_CLEAR_ELEMENTS_REQ = 32857;</code>
     */
    SCMD_TGRP_WB_CLEAR_ELEMENTS_REQ(32857),
    /**
     * <code>SCMD_TGRP_WB_CLEAR_ELEMENTS_RES = 32858;</code>
     */
    SCMD_TGRP_WB_CLEAR_ELEMENTS_RES(32858),
    /**
     * <code>SCMD_TGRP_WB_CLEAR_ELEMENTS_NOTIFY = 32859;</code>
     */
    SCMD_TGRP_WB_CLEAR_ELEMENTS_NOTIFY(32859),
    /**
     * <code>SCMD_TGRP_WB_USER_LASER_PEN_REQ = 32860;</code>
     */
    SCMD_TGRP_WB_USER_LASER_PEN_REQ(32860),
    /**
     * <code>SCMD_TGRP_WB_USER_LASER_PEN_RES = 32861;</code>
     */
    SCMD_TGRP_WB_USER_LASER_PEN_RES(32861),
    /**
     * <code>SCMD_TGRP_WB_USER_LASER_PEN_NOTIFY = 32862;</code>
     */
    SCMD_TGRP_WB_USER_LASER_PEN_NOTIFY(32862),
    /**
     * <code>SCMD_TGRP_DS_DEMONSTRATE_REQ = 32896;</code>
     */
    SCMD_TGRP_DS_DEMONSTRATE_REQ(32896),
    /**
     * <code>SCMD_TGRP_DS_DEMONSTRATE_RES = 32897;</code>
     */
    SCMD_TGRP_DS_DEMONSTRATE_RES(32897),
    /**
     * <code>SCMD_TGRP_DS_START_DEMONSTRATE_REQ = 32898;</code>
     */
    SCMD_TGRP_DS_START_DEMONSTRATE_REQ(32898),
    /**
     * <code>SCMD_TGRP_DS_START_DEMONSTRATE_RES = 32899;</code>
     */
    SCMD_TGRP_DS_START_DEMONSTRATE_RES(32899),
    /**
     * <code>SCMD_TGRP_DS_START_DEMONSTRATE_NOTIFY = 32900;</code>
     */
    SCMD_TGRP_DS_START_DEMONSTRATE_NOTIFY(32900),
    /**
     * <code>SCMD_TGRP_DS_STOP_DEMONSTRATE_REQ = 32901;</code>
     */
    SCMD_TGRP_DS_STOP_DEMONSTRATE_REQ(32901),
    /**
     * <code>SCMD_TGRP_DS_STOP_DEMONSTRATE_RES = 32902;</code>
     */
    SCMD_TGRP_DS_STOP_DEMONSTRATE_RES(32902),
    /**
     * <code>SCMD_TGRP_DS_STOP_DEMONSTRATE_NOTIFY = 32903;</code>
     */
    SCMD_TGRP_DS_STOP_DEMONSTRATE_NOTIFY(32903),
    /**
     * <code>SCMD_TGRP_DS_USABLE_TIME_REQ = 32904;</code>
     */
    SCMD_TGRP_DS_USABLE_TIME_REQ(32904),
    /**
     * <code>SCMD_TGRP_DS_USABLE_TIME_RES = 32905;</code>
     */
    SCMD_TGRP_DS_USABLE_TIME_RES(32905),
    /**
     * <code>SCMD_TGRP_DS_USABLE_TIME_NOTIFY = 32906;</code>
     */
    SCMD_TGRP_DS_USABLE_TIME_NOTIFY(32906),
    /**
     * <code>SCMD_TGRP_VS_DEMONSTRATE_REQ = 32928;</code>
     */
    SCMD_TGRP_VS_DEMONSTRATE_REQ(32928),
    /**
     * <code>SCMD_TGRP_VS_DEMONSTRATE_RES = 32929;</code>
     */
    SCMD_TGRP_VS_DEMONSTRATE_RES(32929),
    /**
     * <code>SCMD_TGRP_VS_START_DEMONSTRATE_REQ = 32930;</code>
     */
    SCMD_TGRP_VS_START_DEMONSTRATE_REQ(32930),
    /**
     * <code>SCMD_TGRP_VS_START_DEMONSTRATE_RES = 32931;</code>
     */
    SCMD_TGRP_VS_START_DEMONSTRATE_RES(32931),
    /**
     * <code>SCMD_TGRP_VS_START_DEMONSTRATE_NOTIFY = 32932;</code>
     */
    SCMD_TGRP_VS_START_DEMONSTRATE_NOTIFY(32932),
    /**
     * <code>SCMD_TGRP_VS_STOP_DEMONSTRATE_REQ = 32933;</code>
     */
    SCMD_TGRP_VS_STOP_DEMONSTRATE_REQ(32933),
    /**
     * <code>SCMD_TGRP_VS_STOP_DEMONSTRATE_RES = 32934;</code>
     */
    SCMD_TGRP_VS_STOP_DEMONSTRATE_RES(32934),
    /**
     * <code>SCMD_TGRP_VS_STOP_DEMONSTRATE_NOTIFY = 32935;</code>
     */
    SCMD_TGRP_VS_STOP_DEMONSTRATE_NOTIFY(32935),
    /**
     * <code>SCMD_TGRP_VS_USABLE_TIME_REQ = 32936;</code>
     */
    SCMD_TGRP_VS_USABLE_TIME_REQ(32936),
    /**
     * <code>SCMD_TGRP_VS_USABLE_TIME_RES = 32937;</code>
     */
    SCMD_TGRP_VS_USABLE_TIME_RES(32937),
    /**
     * <code>SCMD_TGRP_VS_USABLE_TIME_NOTIFY = 32938;</code>
     */
    SCMD_TGRP_VS_USABLE_TIME_NOTIFY(32938),
    /**
     * <code>SCMD_TGRP_AC_DEMONSTRATE_REQ = 32960;</code>
     */
    SCMD_TGRP_AC_DEMONSTRATE_REQ(32960),
    /**
     * <code>SCMD_TGRP_AC_DEMONSTRATE_RES = 32961;</code>
     */
    SCMD_TGRP_AC_DEMONSTRATE_RES(32961),
    /**
     * <code>SCMD_TGRP_AC_START_DEMONSTRATE_REQ = 32962;</code>
     */
    SCMD_TGRP_AC_START_DEMONSTRATE_REQ(32962),
    /**
     * <code>SCMD_TGRP_AC_START_DEMONSTRATE_RES = 32963;</code>
     */
    SCMD_TGRP_AC_START_DEMONSTRATE_RES(32963),
    /**
     * <code>SCMD_TGRP_AC_START_DEMONSTRATE_NOTIFY = 32964;</code>
     */
    SCMD_TGRP_AC_START_DEMONSTRATE_NOTIFY(32964),
    /**
     * <code>SCMD_TGRP_AC_STOP_DEMONSTRATE_REQ = 32965;</code>
     */
    SCMD_TGRP_AC_STOP_DEMONSTRATE_REQ(32965),
    /**
     * <code>SCMD_TGRP_AC_STOP_DEMONSTRATE_RES = 32966;</code>
     */
    SCMD_TGRP_AC_STOP_DEMONSTRATE_RES(32966),
    /**
     * <code>SCMD_TGRP_AC_STOP_DEMONSTRATE_NOTIFY = 32967;</code>
     */
    SCMD_TGRP_AC_STOP_DEMONSTRATE_NOTIFY(32967),
    /**
     * <code>SCMD_TGRP_AC_COMMIT_ANSWER_REQ = 32968;</code>
     */
    SCMD_TGRP_AC_COMMIT_ANSWER_REQ(32968),
    /**
     * <code>SCMD_TGRP_AC_COMMIT_ANSWER_RES = 32969;</code>
     */
    SCMD_TGRP_AC_COMMIT_ANSWER_RES(32969),
    /**
     * <code>SCMD_TGRP_AC_COMMIT_ANSWER_NOTIFY = 32970;</code>
     */
    SCMD_TGRP_AC_COMMIT_ANSWER_NOTIFY(32970),
    /**
     * <code>SCMD_TGRP_AC_PUBLISH_ANSWER_REQ = 32971;</code>
     */
    SCMD_TGRP_AC_PUBLISH_ANSWER_REQ(32971),
    /**
     * <code>SCMD_TGRP_AC_PUBLISH_ANSWER_RES = 32972;</code>
     */
    SCMD_TGRP_AC_PUBLISH_ANSWER_RES(32972),
    /**
     * <code>SCMD_TGRP_AC_PUBLISH_ANSWER_NOTIFY = 32973;</code>
     */
    SCMD_TGRP_AC_PUBLISH_ANSWER_NOTIFY(32973),
    /**
     * <code>SCMD_TGRP_ANSWER_CARD_OPEN_REQ = 32982;</code>
     */
    SCMD_TGRP_ANSWER_CARD_OPEN_REQ(32982),
    /**
     * <code>SCMD_TGRP_ANSWER_CARD_OPEN_RES = 32983;</code>
     */
    SCMD_TGRP_ANSWER_CARD_OPEN_RES(32983),
    /**
     * <code>SCMD_TGRP_ANSWER_CARD_CLOSE_REQ = 32984;</code>
     */
    SCMD_TGRP_ANSWER_CARD_CLOSE_REQ(32984),
    /**
     * <code>SCMD_TGRP_ANSWER_CARD_CLOSE_RES = 32985;</code>
     */
    SCMD_TGRP_ANSWER_CARD_CLOSE_RES(32985),
    /**
     * <code>SCMD_TGRP_ANSWER_CARD_STATUS_REQ = 32986;</code>
     */
    SCMD_TGRP_ANSWER_CARD_STATUS_REQ(32986),
    /**
     * <code>SCMD_TGRP_ANSWER_CARD_STATUS_RES = 32987;</code>
     */
    SCMD_TGRP_ANSWER_CARD_STATUS_RES(32987),
    /**
     * <code>SCMD_TGRP_ANSWER_CARD_STATUS_NOTIFY = 32988;</code>
     */
    SCMD_TGRP_ANSWER_CARD_STATUS_NOTIFY(32988),
    /**
     * <code>SCMD_TGRP_ANSWER_CARD_REQ = 32989;</code>
     */
    SCMD_TGRP_ANSWER_CARD_REQ(32989),
    /**
     * <code>SCMD_TGRP_ANSWER_CARD_RES = 32990;</code>
     */
    SCMD_TGRP_ANSWER_CARD_RES(32990),
    /**
     * <code>SCMD_TGRP_ANSWER_CARD_NOTIFY = 32991;</code>
     */
    SCMD_TGRP_ANSWER_CARD_NOTIFY(32991),
    /**
     * <code>SCMD_TGRP_VP_DEMONSTRATE_REQ = 33056;</code>
     */
    SCMD_TGRP_VP_DEMONSTRATE_REQ(33056),
    /**
     * <code>SCMD_TGRP_VP_DEMONSTRATE_RES = 33057;</code>
     */
    SCMD_TGRP_VP_DEMONSTRATE_RES(33057),
    /**
     * <code>SCMD_TGRP_VP_START_DEMONSTRATE_REQ = 33058;</code>
     */
    SCMD_TGRP_VP_START_DEMONSTRATE_REQ(33058),
    /**
     * <code>SCMD_TGRP_VP_START_DEMONSTRATE_RES = 33059;</code>
     */
    SCMD_TGRP_VP_START_DEMONSTRATE_RES(33059),
    /**
     * <code>SCMD_TGRP_VP_START_DEMONSTRATE_NOTIFY = 33060;</code>
     */
    SCMD_TGRP_VP_START_DEMONSTRATE_NOTIFY(33060),
    /**
     * <code>SCMD_TGRP_VP_STOP_DEMONSTRATE_REQ = 33061;</code>
     */
    SCMD_TGRP_VP_STOP_DEMONSTRATE_REQ(33061),
    /**
     * <code>SCMD_TGRP_VP_STOP_DEMONSTRATE_RES = 33062;</code>
     */
    SCMD_TGRP_VP_STOP_DEMONSTRATE_RES(33062),
    /**
     * <code>SCMD_TGRP_VP_STOP_DEMONSTRATE_NOTIFY = 33063;</code>
     */
    SCMD_TGRP_VP_STOP_DEMONSTRATE_NOTIFY(33063),
    /**
     * <code>SCMD_TGRP_VP_USABLE_TIME_REQ = 33064;</code>
     */
    SCMD_TGRP_VP_USABLE_TIME_REQ(33064),
    /**
     * <code>SCMD_TGRP_VP_USABLE_TIME_RES = 33065;</code>
     */
    SCMD_TGRP_VP_USABLE_TIME_RES(33065),
    /**
     * <code>SCMD_TGRP_VP_USABLE_TIME_NOTIFY = 33066;</code>
     */
    SCMD_TGRP_VP_USABLE_TIME_NOTIFY(33066),
    /**
     * <code>SCMD_TGRP_SHOW_LIST_REQ = 33024;</code>
     */
    SCMD_TGRP_SHOW_LIST_REQ(33024),
    /**
     * <code>SCMD_TGRP_SHOW_LIST_RES = 33025;</code>
     */
    SCMD_TGRP_SHOW_LIST_RES(33025),
    /**
     * <code>SCMD_TGRP_SHOW_ADD_REQ = 33026;</code>
     */
    SCMD_TGRP_SHOW_ADD_REQ(33026),
    /**
     * <code>SCMD_TGRP_SHOW_ADD_RES = 33027;</code>
     */
    SCMD_TGRP_SHOW_ADD_RES(33027),
    /**
     * <code>SCMD_TGRP_SHOW_ADD_NOTIFY = 33028;</code>
     */
    SCMD_TGRP_SHOW_ADD_NOTIFY(33028),
    /**
     * <code>SCMD_TGRP_SHOW_DEL_REQ = 33029;</code>
     */
    SCMD_TGRP_SHOW_DEL_REQ(33029),
    /**
     * <code>SCMD_TGRP_SHOW_DEL_RES = 33030;</code>
     */
    SCMD_TGRP_SHOW_DEL_RES(33030),
    /**
     * <code>SCMD_TGRP_SHOW_DEL_NOTIFY = 33031;</code>
     */
    SCMD_TGRP_SHOW_DEL_NOTIFY(33031),
    /**
     * <code>SCMD_TGRP_SHOW_MOVE_REQ = 33032;</code>
     */
    SCMD_TGRP_SHOW_MOVE_REQ(33032),
    /**
     * <code>SCMD_TGRP_SHOW_MOVE_RES = 33033;</code>
     */
    SCMD_TGRP_SHOW_MOVE_RES(33033),
    /**
     * <code>SCMD_TGRP_SHOW_MOVE_NOTIFY = 33034;</code>
     */
    SCMD_TGRP_SHOW_MOVE_NOTIFY(33034),
    /**
     * <code>SCMD_TGRP_SHOW_CLEAR_REQ = 33035;</code>
     */
    SCMD_TGRP_SHOW_CLEAR_REQ(33035),
    /**
     * <code>SCMD_TGRP_SHOW_CLEAR_RES = 33036;</code>
     */
    SCMD_TGRP_SHOW_CLEAR_RES(33036),
    /**
     * <code>SCMD_TGRP_SHOW_CLEAR_NOTIFY = 33037;</code>
     */
    SCMD_TGRP_SHOW_CLEAR_NOTIFY(33037),
    /**
     * <code>SCMD_TGRP_MIC_LIST_REQ = 33088;</code>
     */
    SCMD_TGRP_MIC_LIST_REQ(33088),
    /**
     * <code>SCMD_TGRP_MIC_LIST_RES = 33089;</code>
     */
    SCMD_TGRP_MIC_LIST_RES(33089),
    /**
     * <code>SCMD_TGRP_MIC_ADD_ME_REQ = 33090;</code>
     */
    SCMD_TGRP_MIC_ADD_ME_REQ(33090),
    /**
     * <code>SCMD_TGRP_MIC_ADD_ME_RES = 33091;</code>
     */
    SCMD_TGRP_MIC_ADD_ME_RES(33091),
    /**
     * <code>SCMD_TGRP_MIC_ADD_ME_NOTIFY = 33092;</code>
     */
    SCMD_TGRP_MIC_ADD_ME_NOTIFY(33092),
    /**
     * <code>SCMD_TGRP_MIC_ADD_OTHER_REQ = 33093;</code>
     */
    SCMD_TGRP_MIC_ADD_OTHER_REQ(33093),
    /**
     * <code>SCMD_TGRP_MIC_ADD_OTHER_RES = 33094;</code>
     */
    SCMD_TGRP_MIC_ADD_OTHER_RES(33094),
    /**
     * <code>SCMD_TGRP_MIC_ADD_OTHER_NOTIFY = 33095;</code>
     */
    SCMD_TGRP_MIC_ADD_OTHER_NOTIFY(33095),
    /**
     * <code>SCMD_TGRP_MIC_ADD_OTHER_CHECK_REQ = 33096;</code>
     */
    SCMD_TGRP_MIC_ADD_OTHER_CHECK_REQ(33096),
    /**
     * <code>SCMD_TGRP_MIC_ADD_OTHER_CHECK_RES = 33097;</code>
     */
    SCMD_TGRP_MIC_ADD_OTHER_CHECK_RES(33097),
    /**
     * <code>SCMD_TGRP_MIC_DEL_ME_REQ = 33098;</code>
     */
    SCMD_TGRP_MIC_DEL_ME_REQ(33098),
    /**
     * <code>SCMD_TGRP_MIC_DEL_ME_RES = 33099;</code>
     */
    SCMD_TGRP_MIC_DEL_ME_RES(33099),
    /**
     * <code>SCMD_TGRP_MIC_DEL_ME_NOTIFY = 33100;</code>
     */
    SCMD_TGRP_MIC_DEL_ME_NOTIFY(33100),
    /**
     * <code>SCMD_TGRP_MIC_DEL_OTHER_REQ = 33101;</code>
     */
    SCMD_TGRP_MIC_DEL_OTHER_REQ(33101),
    /**
     * <code>SCMD_TGRP_MIC_DEL_OTHER_RES = 33102;</code>
     */
    SCMD_TGRP_MIC_DEL_OTHER_RES(33102),
    /**
     * <code>SCMD_TGRP_MIC_DEL_OTHER_NOTIFY = 33103;</code>
     */
    SCMD_TGRP_MIC_DEL_OTHER_NOTIFY(33103),
    /**
     * <code>SCMD_TGRP_MIC_MOVE_REQ = 33104;</code>
     */
    SCMD_TGRP_MIC_MOVE_REQ(33104),
    /**
     * <code>SCMD_TGRP_MIC_MOVE_RES = 33105;</code>
     */
    SCMD_TGRP_MIC_MOVE_RES(33105),
    /**
     * <code>SCMD_TGRP_MIC_MOVE_NOTIFY = 33106;</code>
     */
    SCMD_TGRP_MIC_MOVE_NOTIFY(33106),
    /**
     * <code>SCMD_TGRP_MIC_CLEAR_REQ = 33107;</code>
     */
    SCMD_TGRP_MIC_CLEAR_REQ(33107),
    /**
     * <code>SCMD_TGRP_MIC_CLEAR_RES = 33108;</code>
     */
    SCMD_TGRP_MIC_CLEAR_RES(33108),
    /**
     * <code>SCMD_TGRP_MIC_CLEAR_NOTIFY = 33109;</code>
     */
    SCMD_TGRP_MIC_CLEAR_NOTIFY(33109),
    /**
     * <code>SCMD_TGRP_MIC_TIMEOUT_NOTIFY = 33110;</code>
     */
    SCMD_TGRP_MIC_TIMEOUT_NOTIFY(33110),
    /**
     * <code>SCMD_TGRP_MIC_CHANGE_NOTIFY = 33111;</code>
     */
    SCMD_TGRP_MIC_CHANGE_NOTIFY(33111),
    /**
     * <code>SCMD_TGRP_HANDUP_LIST_REQ = 33152;</code>
     */
    SCMD_TGRP_HANDUP_LIST_REQ(33152),
    /**
     * <code>SCMD_TGRP_HANDUP_LIST_RES = 33153;</code>
     */
    SCMD_TGRP_HANDUP_LIST_RES(33153),
    /**
     * <code>SCMD_TGRP_HANDUP_ADD_REQ = 33154;</code>
     */
    SCMD_TGRP_HANDUP_ADD_REQ(33154),
    /**
     * <code>SCMD_TGRP_HANDUP_ADD_RES = 33155;</code>
     */
    SCMD_TGRP_HANDUP_ADD_RES(33155),
    /**
     * <code>SCMD_TGRP_HANDUP_ADD_NOTIFY = 33156;</code>
     */
    SCMD_TGRP_HANDUP_ADD_NOTIFY(33156),
    /**
     * <code>SCMD_TGRP_HANDUP_DEL_REQ = 33157;</code>
     */
    SCMD_TGRP_HANDUP_DEL_REQ(33157),
    /**
     * <code>SCMD_TGRP_HANDUP_DEL_RES = 33158;</code>
     */
    SCMD_TGRP_HANDUP_DEL_RES(33158),
    /**
     * <code>SCMD_TGRP_HANDUP_DEL_NOTIFY = 33159;</code>
     */
    SCMD_TGRP_HANDUP_DEL_NOTIFY(33159),
    /**
     * <code>SCMD_TGRP_HANDUP_CLEAR_REQ = 33160;</code>
     */
    SCMD_TGRP_HANDUP_CLEAR_REQ(33160),
    /**
     * <code>SCMD_TGRP_HANDUP_CLEAR_RES = 33161;</code>
     */
    SCMD_TGRP_HANDUP_CLEAR_RES(33161),
    /**
     * <code>SCMD_TGRP_HANDUP_CLEAR_NOTIFY = 33162;</code>
     */
    SCMD_TGRP_HANDUP_CLEAR_NOTIFY(33162),
    /**
     * <code>SCMD_TGRP_SWITCH_CLASS_BEGIN_REQ = 33280;</code>
     */
    SCMD_TGRP_SWITCH_CLASS_BEGIN_REQ(33280),
    /**
     * <code>SCMD_TGRP_SWITCH_CLASS_BEGIN_RES = 33281;</code>
     */
    SCMD_TGRP_SWITCH_CLASS_BEGIN_RES(33281),
    /**
     * <code>SCMD_TGRP_SWITCH_CLASS_BEGIN_NOTIFY = 33282;</code>
     */
    SCMD_TGRP_SWITCH_CLASS_BEGIN_NOTIFY(33282),
    /**
     * <code>SCMD_TGRP_SWITCH_CLASS_END_REQ = 33283;</code>
     */
    SCMD_TGRP_SWITCH_CLASS_END_REQ(33283),
    /**
     * <code>SCMD_TGRP_SWITCH_CLASS_END_RES = 33284;</code>
     */
    SCMD_TGRP_SWITCH_CLASS_END_RES(33284),
    /**
     * <code>SCMD_TGRP_SWITCH_CLASS_END_NOTIFY = 33285;</code>
     */
    SCMD_TGRP_SWITCH_CLASS_END_NOTIFY(33285),
    /**
     * <code>SCMD_TGRP_SWITCH_MICMODE_CHANGE_REQ = 33286;</code>
     */
    SCMD_TGRP_SWITCH_MICMODE_CHANGE_REQ(33286),
    /**
     * <code>SCMD_TGRP_SWITCH_MICMODE_CHANGE_RES = 33287;</code>
     */
    SCMD_TGRP_SWITCH_MICMODE_CHANGE_RES(33287),
    /**
     * <code>SCMD_TGRP_SWITCH_MICMODE_CHANGE_NOTIFY = 33288;</code>
     */
    SCMD_TGRP_SWITCH_MICMODE_CHANGE_NOTIFY(33288),
    /**
     * <code>SCMD_TGRP_SWITCH_CTRLMASK_CHANGE_REQ = 33289;</code>
     */
    SCMD_TGRP_SWITCH_CTRLMASK_CHANGE_REQ(33289),
    /**
     * <code>SCMD_TGRP_SWITCH_CTRLMASK_CHANGE_RES = 33290;</code>
     */
    SCMD_TGRP_SWITCH_CTRLMASK_CHANGE_RES(33290),
    /**
     * <code>SCMD_TGRP_SWITCH_CTRLMASK_CHANGE_NOTIFY = 33291;</code>
     */
    SCMD_TGRP_SWITCH_CTRLMASK_CHANGE_NOTIFY(33291),
    /**
     * <code>SCMD_TGRP_SETTING_OPTION_REQ = 33344;</code>
     */
    SCMD_TGRP_SETTING_OPTION_REQ(33344),
    /**
     * <code>SCMD_TGRP_SETTING_OPTION_RES = 33345;</code>
     */
    SCMD_TGRP_SETTING_OPTION_RES(33345),
    /**
     * <code>SCMD_TGRP_SETTING_CHAT_MODIFY_REQ = 33346;</code>
     */
    SCMD_TGRP_SETTING_CHAT_MODIFY_REQ(33346),
    /**
     * <code>SCMD_TGRP_SETTING_CHAT_MODIFY_RES = 33347;</code>
     */
    SCMD_TGRP_SETTING_CHAT_MODIFY_RES(33347),
    /**
     * <code>SCMD_TGRP_SETTING_CHAT_MODIFY_NOTIFY = 33348;</code>
     */
    SCMD_TGRP_SETTING_CHAT_MODIFY_NOTIFY(33348),
    /**
     * <code>SCMD_TGRP_SETTING_MICTIME_MODIFY_REQ = 33349;</code>
     */
    SCMD_TGRP_SETTING_MICTIME_MODIFY_REQ(33349),
    /**
     * <code>SCMD_TGRP_SETTING_MICTIME_MODIFY_RES = 33350;</code>
     */
    SCMD_TGRP_SETTING_MICTIME_MODIFY_RES(33350),
    /**
     * <code>SCMD_TGRP_SETTING_MICTIME_MODIFY_NOTIFY = 33351;</code>
     */
    SCMD_TGRP_SETTING_MICTIME_MODIFY_NOTIFY(33351),
    /**
     * <code>SCMD_TGRP_QUESTION_LIST_REQ = 33536;</code>
     */
    SCMD_TGRP_QUESTION_LIST_REQ(33536),
    /**
     * <code>SCMD_TGRP_QUESTION_LIST_RES = 33537;</code>
     */
    SCMD_TGRP_QUESTION_LIST_RES(33537),
    /**
     * <code>SCMD_TGRP_QUESTION_ASK_REQ = 33538;</code>
     */
    SCMD_TGRP_QUESTION_ASK_REQ(33538),
    /**
     * <code>SCMD_TGRP_QUESTION_ASK_RES = 33539;</code>
     */
    SCMD_TGRP_QUESTION_ASK_RES(33539),
    /**
     * <code>SCMD_TGRP_QUESTION_ASK_NOTIFY = 33540;</code>
     */
    SCMD_TGRP_QUESTION_ASK_NOTIFY(33540),
    /**
     * <code>SCMD_TGRP_QUESTION_MODIFY_REQ = 33541;</code>
     */
    SCMD_TGRP_QUESTION_MODIFY_REQ(33541),
    /**
     * <code>SCMD_TGRP_QUESTION_MODIFY_RES = 33542;</code>
     */
    SCMD_TGRP_QUESTION_MODIFY_RES(33542),
    /**
     * <code>SCMD_TGRP_QUESTION_MODIFY_NOTIFY = 33543;</code>
     */
    SCMD_TGRP_QUESTION_MODIFY_NOTIFY(33543),
    /**
     * <code>SCMD_TGRP_QUESTION_CLEAR_REQ = 33544;</code>
     */
    SCMD_TGRP_QUESTION_CLEAR_REQ(33544),
    /**
     * <code>SCMD_TGRP_QUESTION_CLEAR_RES = 33545;</code>
     */
    SCMD_TGRP_QUESTION_CLEAR_RES(33545),
    /**
     * <code>SCMD_TGRP_QUESTION_CLEAR_NOTIFY = 33546;</code>
     */
    SCMD_TGRP_QUESTION_CLEAR_NOTIFY(33546),
    /**
     * <code>SCMD_TGRP_QUESTION_LIKE_LIST_REQ = 33547;</code>
     */
    SCMD_TGRP_QUESTION_LIKE_LIST_REQ(33547),
    /**
     * <code>SCMD_TGRP_QUESTION_LIKE_LIST_RES = 33548;</code>
     */
    SCMD_TGRP_QUESTION_LIKE_LIST_RES(33548),
    /**
     * <code>SCMD_TGRP_QUESTION_LIKE_REQ = 33549;</code>
     */
    SCMD_TGRP_QUESTION_LIKE_REQ(33549),
    /**
     * <code>SCMD_TGRP_QUESTION_LIKE_RES = 33550;</code>
     */
    SCMD_TGRP_QUESTION_LIKE_RES(33550),
    /**
     * <code>SCMD_TGRP_QUESTION_LIKE_NOTIFY = 33551;</code>
     */
    SCMD_TGRP_QUESTION_LIKE_NOTIFY(33551),
    /**
     * <code>SCMD_TGRP_FLOWER_RECV_REQ = 33793;</code>
     */
    SCMD_TGRP_FLOWER_RECV_REQ(33793),
    /**
     * <code>SCMD_TGRP_FLOWER_RECV_RES = 33794;</code>
     */
    SCMD_TGRP_FLOWER_RECV_RES(33794),
    /**
     * <code>SCMD_TGRP_FLOWER_RECV_NOTIFY = 33795;</code>
     */
    SCMD_TGRP_FLOWER_RECV_NOTIFY(33795),
    /**
     * <code>SCMD_TGRP_FLOWER_INC_SEND_REQ = 33796;</code>
     */
    SCMD_TGRP_FLOWER_INC_SEND_REQ(33796),
    /**
     * <code>SCMD_TGRP_FLOWER_INC_SEND_RES = 33797;</code>
     */
    SCMD_TGRP_FLOWER_INC_SEND_RES(33797),
    /**
     * <code>SCMD_TGRP_FLOWER_PRESENT_REQ = 33798;</code>
     */
    SCMD_TGRP_FLOWER_PRESENT_REQ(33798),
    /**
     * <code>SCMD_TGRP_FLOWER_PRESENT_RES = 33799;</code>
     */
    SCMD_TGRP_FLOWER_PRESENT_RES(33799),
    /**
     * <code>SCMD_TGRP_FLOWER_PRESENT_NOTIFY = 33800;</code>
     */
    SCMD_TGRP_FLOWER_PRESENT_NOTIFY(33800),
    /**
     * <code>SCMD_TGRP_MEDIA_INFO_REQ = 34304;</code>
     */
    SCMD_TGRP_MEDIA_INFO_REQ(34304),
    /**
     * <code>SCMD_TGRP_MEDIA_INFO_RES = 34305;</code>
     */
    SCMD_TGRP_MEDIA_INFO_RES(34305),
    /**
     * <code>SCMD_TGRP_MEDIA_INFO_NOTIFY = 34306;</code>
     */
    SCMD_TGRP_MEDIA_INFO_NOTIFY(34306),
    /**
     * <code>SCMD_TGRP_SPEAK_LIST_REQ = 34307;</code>
     */
    SCMD_TGRP_SPEAK_LIST_REQ(34307),
    /**
     * <code>SCMD_TGRP_SPEAK_LIST_RES = 34308;</code>
     */
    SCMD_TGRP_SPEAK_LIST_RES(34308),
    /**
     * <code>SCMD_TGRP_SPEAK_LIST_CHG_NOTIFY = 34309;</code>
     */
    SCMD_TGRP_SPEAK_LIST_CHG_NOTIFY(34309),
    /**
     * <code>SCMD_TGRP_PUNISH_BAN_CHAT_NOTIFY = 34310;</code>
     */
    SCMD_TGRP_PUNISH_BAN_CHAT_NOTIFY(34310),
    /**
     * <code>SCMD_TGRP_CARD_LIST_REQ = 34311;</code>
     */
    SCMD_TGRP_CARD_LIST_REQ(34311),
    /**
     * <code>SCMD_TGRP_CARD_LIST_RES = 34312;</code>
     */
    SCMD_TGRP_CARD_LIST_RES(34312),
    /**
     * <code>SCMD_TGRP_CARD_LIST_NOTIFY = 34313;</code>
     */
    SCMD_TGRP_CARD_LIST_NOTIFY(34313),
    /**
     * <code>SCMD_TGRP_SET_RECEIVE_MEDIA_REQ = 34561;</code>
     */
    SCMD_TGRP_SET_RECEIVE_MEDIA_REQ(34561),
    /**
     * <code>SCMD_TGRP_SET_RECEIVE_MEDIA_RES = 34562;</code>
     */
    SCMD_TGRP_SET_RECEIVE_MEDIA_RES(34562),
    /**
     * Ends the constant list. Numbers fall into blocks: values below 100, then blocks starting at
     * 4096, 8192, 12288, 16384 and 32768 upward. Related REQ, RES and NOTIFY constants take
     * consecutive numbers; for example, SCMD_TGRP_MIC_ADD_ME_REQ, _RES and _NOTIFY are 33090,
     * 33091 and 33092.
     */
    ;


        /**
         * These _VALUE ints give the same numbers as the constants, but many are written in hex:
         * 0x0009 here is 9, and further down 0x8142 is 33090. A changed number must be updated in
         * the constant, its _VALUE and its forNumber case together.
         */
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
         * Decimal values 21 to 28, followed by 19 and 20; the declaration order of static ints has
         * no effect on their values.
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
         * POWER_MAP_REQ and RES, 19 and 20, are declared after 28 but are independent constants.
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
         * CLOSE_CLASS_NOTIFY (81) is declared before OPEN_CLASS_NOTIFY (80); only the values
         * matter.
         */
        public final static int SCMD_TGRP_CLOSE_CLASS_NOTIFY_VALUE = 81;
        public final static int SCMD_TGRP_OPEN_CLASS_NOTIFY_VALUE = 80;

        /**
         * 0x1000 is 4096, and this block runs to 0x1007, which is 4103.
         */
        public final static int SCMD_TGRP_GROUP_STATUS_REQ_VALUE = 0x1000;
        public final static int SCMD_TGRP_GROUP_STATUS_RES_VALUE = 0x1001;

        /**
         * 0x1002 and 0x1003 are 4098 and 4099, matching the enum constants' decimal numbers.
         */
        public final static int SCMD_TGRP_REMOVE_RECENT_GROUP_REQ_VALUE = 0x1002;
        public final static int SCMD_TGRP_REMOVE_RECENT_GROUP_RES_VALUE = 0x1003;

        /**
         * 0x1004 and 0x1005 are 4100 and 4101.
         */
        public final static int SCMD_TGRP_MERGE_RECENT_GROUP_REQ_VALUE = 0x1004;
        public final static int SCMD_TGRP_MERGE_RECENT_GROUP_RES_VALUE = 0x1005;

        /**
         * 0x1006 and 0x1007 are 4102 and 4103.
         */
        public final static int SCMD_TGRP_PULL_GROUP_MSG_REQ_VALUE = 0x1006;
        public final static int SCMD_TGRP_PULL_GROUP_MSG_RES_VALUE = 0x1007;

        /**
         * Written in decimal, 8449 and 8450 equal 0x2101 and 0x2102, next to the 0x2000 block
         * written in hex further down.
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
         * 0x4000 is 16384 and starts this block; the values continue through 0x400a, which is
         * 16394.
         */
        public final static int SCMD_TGRP_BASE_INFO_REQ_VALUE = 0x4000;
        public final static int SCMD_TGRP_BASE_INFO_RES_VALUE = 0x4001;
        public final static int SCMD_TGRP_MODIFY_BASE_INFO_REQ_VALUE = 0x4002;
        public final static int SCMD_TGRP_MODIFY_BASE_INFO_RES_VALUE = 0x4003;
        public final static int SCMD_TGRP_MODIFY_BASE_INFO_NOTIFY_VALUE = 0x4004;
        public final static int SCMD_TGRP_MODIFY_GNICK_REQ_VALUE = 0x4005;
        public final static int SCMD_TGRP_MODIFY_GNICK_RES_VALUE = 0x4006;
        public final static int SCMD_TGRP_MODIFY_GNICK_NOTIFY_VALUE = 0x4007;
        /**
         * 0x4008 to 0x400a are 16392 to 16394.
         */
        public final static int SCMD_TGRP_ACTIVE_INFO_REQ_VALUE = 0x4008;
        public final static int SCMD_TGRP_ACTIVE_INFO_RES_VALUE = 0x4009;
        public final static int SCMD_TGRP_ACTIVE_INFO_NOTIFY_VALUE = 0x400a;
        /**
         * CHECK_OPEN_GROUP is 0x4010 and 0x4011, which are 16400 and 16401.
         */
        public final static int SCMD_TGRP_CHECK_OPEN_GROUP_REQ_VALUE = 0x4010;
        public final static int SCMD_TGRP_CHECK_OPEN_GROUP_RES_VALUE = 0x4011;
        /**
         * OPEN_GROUP's 0x400e and 0x400f (16398 and 16399) are declared after the larger
         * CHECK_OPEN_GROUP values; the order does not matter.
         */
        public final static int SCMD_TGRP_OPEN_GROUP_REQ_VALUE = 0x400e;
        public final static int SCMD_TGRP_OPEN_GROUP_RES_VALUE = 0x400f;

        // 修改实时直播基础信息
        public final static int SCMD_TGRP_MODIFY_LIVE_INFO_REQ_VALUE = 0x4109;
        /**
         * 0x410a is 16650, and the NOTIFY below it, 0x410b, is 16651.
         */
        public final static int SCMD_TGRP_MODIFY_LIVE_INFO_RES_VALUE = 0x410a;
        public final static int SCMD_TGRP_MODIFY_LIVE_INFO_NOTIFY_VALUE = 0x410b;

        // 录制相关命令
        public final static int SCMD_TGRP_RECORD_INFO_REQ_VALUE = 0x4200;
        /**
         * 0x4201 is 16897.
         */
        public final static int SCMD_TGRP_RECORD_INFO_RES_VALUE = 0x4201;
        /**
         * 0x4288 is 17032, well above the 0x4200 start of this block.
         */
        public final static int SCMD_TGRP_RECORD_USABLE_TIME_REQ_VALUE = 0x4288;
        public final static int SCMD_TGRP_RECORD_USABLE_TIME_RES_VALUE = 0x4289;
        public final static int SCMD_TGRP_RECORD_USABLE_TIME_NOTIFY_VALUE = 0x428a;

        // 修改群用户身份
        public final static int SCMD_TGRP_MODIFY_USER_IDENTITY_REQ_VALUE = 0x3000;
        /**
         * 0x3001 is 12289 and 0x3002 is 12290.
         */
        public final static int SCMD_TGRP_MODIFY_USER_IDENTITY_RES_VALUE = 0x3001;
        public final static int SCMD_TGRP_MODIFY_USER_IDENTITY_NOTIFY_VALUE = 0x3002;

        /**
         * 0x8000 is 32768, the start of the highest range of sub-commands.
         */
        public final static int SCMD_TGRP_PPT_DEMONSTRATE_REQ_VALUE = 0x8000;
        public final static int SCMD_TGRP_PPT_DEMONSTRATE_RES_VALUE = 0x8001;

        /**
         * 0x8002 to 0x8004 are 32770 to 32772.
         */
        public final static int SCMD_TGRP_PPT_START_DEMONSTRATE_REQ_VALUE = 0x8002;
        public final static int SCMD_TGRP_PPT_START_DEMONSTRATE_RES_VALUE = 0x8003;
        public final static int SCMD_TGRP_PPT_START_DEMONSTRATE_NOTIFY_VALUE = 0x8004;

        public final static int SCMD_TGRP_PPT_STOP_DEMONSTRATE_REQ_VALUE = 0x8005;
        public final static int SCMD_TGRP_PPT_STOP_DEMONSTRATE_RES_VALUE = 0x8006;
        public final static int SCMD_TGRP_PPT_STOP_DEMONSTRATE_NOTIFY_VALUE = 0x8007;

        /**
         * 0x8008 to 0x800a are 32776 to 32778.
         */
        public final static int SCMD_TGRP_PPT_TURN_PAGE_REQ_VALUE = 0x8008;
        public final static int SCMD_TGRP_PPT_TURN_PAGE_RES_VALUE = 0x8009;
        public final static int SCMD_TGRP_PPT_TURN_PAGE_NOTIFY_VALUE = 0x800a;

        /**
         * PPT_WB_ELEMENTS has only REQ and RES, with no NOTIFY, so the next triple starts at
         * 0x800d.
         */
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

        /**
         * 0x8016 to 0x8018 are 32790 to 32792, the last of the 0x80xx values in this group.
         */
        public final static int SCMD_TGRP_PPT_WB_USER_LASER_PEN_REQ_VALUE = 0x8016;
        public final static int SCMD_TGRP_PPT_WB_USER_LASER_PEN_RES_VALUE = 0x8017;
        public final static int SCMD_TGRP_PPT_WB_USER_LASER_PEN_NOTIFY_VALUE = 0x8018;

        /**
         * 0x8080 is 32896.
         */
        public final static int SCMD_TGRP_DS_DEMONSTRATE_REQ_VALUE = 0x8080;
        public final static int SCMD_TGRP_DS_DEMONSTRATE_RES_VALUE = 0x8081;

        public final static int SCMD_TGRP_DS_START_DEMONSTRATE_REQ_VALUE = 0x8082;
        public final static int SCMD_TGRP_DS_START_DEMONSTRATE_RES_VALUE = 0x8083;
        public final static int SCMD_TGRP_DS_START_DEMONSTRATE_NOTIFY_VALUE = 0x8084;

        public final static int SCMD_TGRP_DS_STOP_DEMONSTRATE_REQ_VALUE = 0x8085;
        public final static int SCMD_TGRP_DS_STOP_DEMONSTRATE_RES_VALUE = 0x8086;
        public final static int SCMD_TGRP_DS_STOP_DEMONSTRATE_NOTIFY_VALUE = 0x8087;

        /**
         * 0x8088 to 0x808a are 32904 to 32906.
         */
        public final static int SCMD_TGRP_DS_USABLE_TIME_REQ_VALUE = 0x8088;
        public final static int SCMD_TGRP_DS_USABLE_TIME_RES_VALUE = 0x8089;
        public final static int SCMD_TGRP_DS_USABLE_TIME_NOTIFY_VALUE = 0x808a;

        /**
         * 0x80c0 is 32960.
         */
        public final static int SCMD_TGRP_AC_DEMONSTRATE_REQ_VALUE = 0x80c0;
        public final static int SCMD_TGRP_AC_DEMONSTRATE_RES_VALUE = 0x80c1;

        public final static int SCMD_TGRP_AC_START_DEMONSTRATE_REQ_VALUE = 0x80c2;
        public final static int SCMD_TGRP_AC_START_DEMONSTRATE_RES_VALUE = 0x80c3;
        public final static int SCMD_TGRP_AC_START_DEMONSTRATE_NOTIFY_VALUE = 0x80c4;

        public final static int SCMD_TGRP_AC_STOP_DEMONSTRATE_REQ_VALUE = 0x80c5;
        public final static int SCMD_TGRP_AC_STOP_DEMONSTRATE_RES_VALUE = 0x80c6;
        public final static int SCMD_TGRP_AC_STOP_DEMONSTRATE_NOTIFY_VALUE = 0x80c7;

        /**
         * 0x80c8 to 0x80ca are 32968 to 32970.
         */
        public final static int SCMD_TGRP_AC_COMMIT_ANSWER_REQ_VALUE = 0x80c8;
        public final static int SCMD_TGRP_AC_COMMIT_ANSWER_RES_VALUE = 0x80c9;
        public final static int SCMD_TGRP_AC_COMMIT_ANSWER_NOTIFY_VALUE = 0x80ca;

        public final static int SCMD_TGRP_AC_PUBLISH_ANSWER_REQ_VALUE = 0x80cb;
        public final static int SCMD_TGRP_AC_PUBLISH_ANSWER_RES_VALUE = 0x80cc;
        public final static int SCMD_TGRP_AC_PUBLISH_ANSWER_NOTIFY_VALUE = 0x80cd;

        /**
         * 0x80d6 is 32982; 0x80ce to 0x80d5 have no constant.
         */
        public final static int SCMD_TGRP_ANSWER_CARD_OPEN_REQ_VALUE = 0x80d6;
        public final static int SCMD_TGRP_ANSWER_CARD_OPEN_RES_VALUE = 0x80d7;

        public final static int SCMD_TGRP_ANSWER_CARD_CLOSE_REQ_VALUE = 0x80d8;
        public final static int SCMD_TGRP_ANSWER_CARD_CLOSE_RES_VALUE = 0x80d9;

        public final static int SCMD_TGRP_ANSWER_CARD_STATUS_REQ_VALUE = 0x80da;
        public final static int SCMD_TGRP_ANSWER_CARD_STATUS_RES_VALUE = 0x80db;
        public final static int SCMD_TGRP_ANSWER_CARD_STATUS_NOTIFY_VALUE = 0x80dc;

        /**
         * 0x80dd to 0x80df are 32989 to 32991.
         */
        public final static int SCMD_TGRP_ANSWER_CARD_REQ_VALUE = 0x80dd;
        public final static int SCMD_TGRP_ANSWER_CARD_RES_VALUE = 0x80de;
        public final static int SCMD_TGRP_ANSWER_CARD_NOTIFY_VALUE = 0x80df;

        // 上下麦相关命令
        public final static int SCMD_TGRP_MIC_LIST_REQ_VALUE = 0x8140;
        /**
         * 0x8141 is 33089.
         */
        public final static int SCMD_TGRP_MIC_LIST_RES_VALUE = 0x8141;

        // 自己上麦命令
        public final static int SCMD_TGRP_MIC_ADD_ME_REQ_VALUE = 0x8142;
        /**
         * 0x8143 is 33091, between REQ 0x8142 and NOTIFY 0x8144.
         */
        public final static int SCMD_TGRP_MIC_ADD_ME_RES_VALUE = 0x8143;
        public final static int SCMD_TGRP_MIC_ADD_ME_NOTIFY_VALUE = 0x8144;

        // 抱别人上麦命令
        public final static int SCMD_TGRP_MIC_ADD_OTHER_REQ_VALUE = 0x8145;
        /**
         * 0x8146 is 33094.
         */
        public final static int SCMD_TGRP_MIC_ADD_OTHER_RES_VALUE = 0x8146;
        public final static int SCMD_TGRP_MIC_ADD_OTHER_NOTIFY_VALUE = 0x8147;

        /**
         * The CHECK pair has REQ and RES only: 0x8148 and 0x8149, which are 33096 and 33097.
         */
        public final static int SCMD_TGRP_MIC_ADD_OTHER_CHECK_REQ_VALUE = 0x8148;
        public final static int SCMD_TGRP_MIC_ADD_OTHER_CHECK_RES_VALUE = 0x8149;

        // 自己请求下麦命令
        public final static int SCMD_TGRP_MIC_DEL_ME_REQ_VALUE = 0x814a;
        /**
         * 0x814b is 33099.
         */
        public final static int SCMD_TGRP_MIC_DEL_ME_RES_VALUE = 0x814b;
        public final static int SCMD_TGRP_MIC_DEL_ME_NOTIFY_VALUE = 0x814c;

        // 别人下麦命令
        public final static int SCMD_TGRP_MIC_DEL_OTHER_REQ_VALUE = 0x814d;
        /**
         * 0x814e is 33102.
         */
        public final static int SCMD_TGRP_MIC_DEL_OTHER_RES_VALUE = 0x814e;
        public final static int SCMD_TGRP_MIC_DEL_OTHER_NOTIFY_VALUE = 0x814f;

        // 移动麦位置
        public final static int SCMD_TGRP_MIC_MOVE_REQ_VALUE = 0x8150;
        /**
         * 0x8151 is 33105.
         */
        public final static int SCMD_TGRP_MIC_MOVE_RES_VALUE = 0x8151;
        public final static int SCMD_TGRP_MIC_MOVE_NOTIFY_VALUE = 0x8152;

        // 清空麦
        public final static int SCMD_TGRP_MIC_CLEAR_REQ_VALUE = 0x8153;
        /**
         * 0x8154 is 33108.
         */
        public final static int SCMD_TGRP_MIC_CLEAR_RES_VALUE = 0x8154;
        public final static int SCMD_TGRP_MIC_CLEAR_NOTIFY_VALUE = 0x8155;

        // 麦上用户超时通知
        public final static int SCMD_TGRP_MIC_TIMEOUT_NOTIFY_VALUE = 0x8156;

        // 麦上变化通知
        public final static int SCMD_TGRP_MIC_CHANGE_NOTIFY_VALUE = 0x8157;

        /**
         * 0x8180 is 33152.
         */
        public final static int SCMD_TGRP_HANDUP_LIST_REQ_VALUE = 0x8180;
        public final static int SCMD_TGRP_HANDUP_LIST_RES_VALUE = 0x8181;

        public final static int SCMD_TGRP_HANDUP_ADD_REQ_VALUE = 0x8182;
        public final static int SCMD_TGRP_HANDUP_ADD_RES_VALUE = 0x8183;
        public final static int SCMD_TGRP_HANDUP_ADD_NOTIFY_VALUE = 0x8184;

        public final static int SCMD_TGRP_HANDUP_DEL_REQ_VALUE = 0x8185;
        public final static int SCMD_TGRP_HANDUP_DEL_RES_VALUE = 0x8186;
        public final static int SCMD_TGRP_HANDUP_DEL_NOTIFY_VALUE = 0x8187;

        /**
         * 0x8188 to 0x818a are 33160 to 33162.
         */
        public final static int SCMD_TGRP_HANDUP_CLEAR_REQ_VALUE = 0x8188;
        public final static int SCMD_TGRP_HANDUP_CLEAR_RES_VALUE = 0x8189;
        public final static int SCMD_TGRP_HANDUP_CLEAR_NOTIFY_VALUE = 0x818a;

        /**
         * 0x8240 is 33344; its RES, 0x8241, is declared much further down.
         */
        public final static int SCMD_TGRP_SETTING_OPTION_REQ_VALUE = 0x8240;

        // 修改聊天权限
        public final static int SCMD_TGRP_SETTING_CHAT_MODIFY_REQ_VALUE = 0x8242;
        /**
         * 0x8243 is 33347.
         */
        public final static int SCMD_TGRP_SETTING_CHAT_MODIFY_RES_VALUE = 0x8243;
        public final static int SCMD_TGRP_SETTING_CHAT_MODIFY_NOTIFY_VALUE = 0x8244;

        // 修改麦时
        public final static int SCMD_TGRP_SETTING_MICTIME_MODIFY_REQ_VALUE = 0x8245;
        /**
         * 0x8246 is 33350.
         */
        public final static int SCMD_TGRP_SETTING_MICTIME_MODIFY_RES_VALUE = 0x8246;
        public final static int SCMD_TGRP_SETTING_MICTIME_MODIFY_NOTIFY_VALUE = 0x8247;

        // qa
        public final static int SCMD_TGRP_QUESTION_LIST_REQ_VALUE = 0x8300;
        /**
         * 0x8301 is 33537.
         */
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

        /**
         * 0x830d to 0x830f are 33549 to 33551.
         */
        public final static int SCMD_TGRP_QUESTION_LIKE_REQ_VALUE = 0x830d;
        public final static int SCMD_TGRP_QUESTION_LIKE_RES_VALUE = 0x830e;
        public final static int SCMD_TGRP_QUESTION_LIKE_NOTIFY_VALUE = 0x830f;

        /**
         * 0x8401 is 33793; this block starts at 1 rather than 0, so 0x8400 has no constant.
         */
        public final static  int SCMD_TGRP_FLOWER_RECV_REQ_VALUE = 0x8401;
        public final static  int SCMD_TGRP_FLOWER_RECV_RES_VALUE = 0x8402;
        public final static  int SCMD_TGRP_FLOWER_RECV_NOTIFY_VALUE = 0x8403;

        /**
         * 0x8404 and 0x8405 are a REQ and RES pair with no NOTIFY.
         */
        public final static  int SCMD_TGRP_FLOWER_INC_SEND_REQ_VALUE = 0x8404;
        public final static  int SCMD_TGRP_FLOWER_INC_SEND_RES_VALUE = 0x8405;

        /**
         * The uppercase 0X prefix means the same as 0x in Java, so 0X8406 is 33798.
         */
        public final static  int SCMD_TGRP_FLOWER_PRESENT_REQ_VALUE = 0X8406;
        public final static  int SCMD_TGRP_FLOWER_PRESENT_RES_VALUE = 0X8407;
        public final static  int SCMD_TGRP_FLOWER_PRESENT_NOTIFY_VALUE = 0X8408;

        /**
         * 0x8607 is 34311. It is declared before PUNISH_BAN_CHAT_NOTIFY (0x8606) and MEDIA_INFO
         * (0x8600), but declaration order is irrelevant.
         */
        public final static int SCMD_TGRP_CARD_LIST_REQ_VALUE = 0x8607;
        public final static int SCMD_TGRP_CARD_LIST_RES_VALUE = 0x8608;
        public final static int SCMD_TGRP_CARD_LIST_NOTIFY_VALUE = 0x8609;

        /**
         * 0x8606 is 34310.
         */
        public final static int SCMD_TGRP_PUNISH_BAN_CHAT_NOTIFY_VALUE = 0x8606;

        /**
         * 0x8600 is 34304, the start of the block that also holds SPEAK_LIST 0x8603–0x8605 and
         * CARD_LIST 0x8607–0x8609.
         */
        public final static int SCMD_TGRP_MEDIA_INFO_REQ_VALUE = 0x8600;
        public final static int SCMD_TGRP_MEDIA_INFO_RES_VALUE = 0x8601;
        public final static int SCMD_TGRP_MEDIA_INFO_NOTIFY_VALUE = 0x8602;

        /**
         * <code>SCMD_TGRP_USER_LIST_REQ = 0xC;</code>
         *
         * <pre>
         * 请求当前所有用户
         * </pre>
         */
        public static final int SCMD_TGRP_USER_LIST_REQ_VALUE = 0xC;
        /**
         * <code>SCMD_TGRP_USER_LIST_RES = 0xD;</code>
         *
         * <pre>
         * 响应当前所有用户
         * </pre>
         */
        public static final int SCMD_TGRP_USER_LIST_RES_VALUE = 0xD;
        /**
         * <code>SCMD_TGRP_USER_LIST_CHANGE = 0xE;</code>
         *
         * <pre>
         * 用户列表变化(增加或删除)通知
         * </pre>
         */
        public static final int SCMD_TGRP_USER_LIST_CHANGE_VALUE = 0xE;
        /**
         * <code>SCMD_TGRP_USER_LIST_BEGIN = 0xF;</code>
         *
         * <pre>
         * 列表开始
         * </pre>
         */
        public static final int SCMD_TGRP_USER_LIST_BEGIN_VALUE = 0xF;
        /**
         * <code>SCMD_TGRP_USER_LIST_FIN = 0x10;</code>
         *
         * <pre>
         * 列表结束
         * </pre>
         */
        public static final int SCMD_TGRP_USER_LIST_FIN_VALUE = 0x10;
        /**
         * <code>SCMD_TGRP_USER_INFO_REQ = 0x11;</code>
         *
         * <pre>
         * 请求某个用户详细信息
         * </pre>
         */
        public static final int SCMD_TGRP_USER_INFO_REQ_VALUE = 0x11;
        /**
         * <code>SCMD_TGRP_USER_INFO_RES = 0x12;</code>
         *
         * <pre>
         * 响应某个用户详细信息
         * </pre>
         */
        public static final int SCMD_TGRP_USER_INFO_RES_VALUE = 0x12;
        /**
         * <code>SCMD_TGRP_USER_STATUS_NOTIFY = 0x2000;</code>
         *
         * <pre>
         * 某个用户上线,下线,忙,退出通知
         * </pre>
         */
        public static final int SCMD_TGRP_USER_STATUS_NOTIFY_VALUE = 0x2000;
        /**
         * <code>SCMD_TGRP_USER_ACTIVITY_NOTIFY = 0x2001;</code>
         *
         * <pre>
         * 用户进出话组空闲状态通知(不需应答)
         * </pre>
         */
        public static final int SCMD_TGRP_USER_ACTIVITY_NOTIFY_VALUE = 0x2001;

        /**
         * <code>SCMD_TGRP_STOP_USER_ACTIVITY_NOTIFY = 0x3100;</code>
         *
         * <pre>
         * 停止用户活动
         * </pre>
         */
        public static final int SCMD_TGRP_STOP_USER_ACTIVITY_NOTIFY_VALUE = 0x3100;

        /**
         * <code>SCMD_TGRP_USERS_CHANGE_NOTIFY = 0x2003;</code>
         *
         * <pre>
         * 用户进出话组会议通知
         * </pre>
         */
        public static final int SCMD_TGRP_USERS_CHANGE_NOTIFY_VALUE = 0x2003;
        /**
         * <code>SCMD_TGRP_USER_JOIN_NOTIFY = 0x2030;</code>
         *
         * <pre>
         * 用户请求加入话组通知(不需应答)
         * </pre>
         */
        public static final int SCMD_TGRP_USER_JOIN_NOTIFY_VALUE = 0x2030;
        /**
         * <code>SCMD_TGRP_USER_LEAVE_NOTIFY = 0x2031;</code>
         *
         * <pre>
         * 用户请求退出话组通知
         * </pre>
         */
        public static final int SCMD_TGRP_USER_LEAVE_NOTIFY_VALUE = 0x2031;
        /**
         * <code>SCMD_TGRP_START_RECORD_REQ = 0x4202;</code>
         *
         * <pre>
         * 开始实时录音请求
         * </pre>
         */
        public static final int SCMD_TGRP_START_RECORD_REQ_VALUE = 0x4202;
        /**
         * <code>SCMD_TGRP_START_RECORD_RES = 0x4203;</code>
         *
         * <pre>
         * 开始实时录音响应
         * </pre>
         */
        public static final int SCMD_TGRP_START_RECORD_RES_VALUE = 0x4203;
        /**
         * <code>SCMD_TGRP_START_RECORD_NOTIFY = 0x4204;</code>
         *
         * <pre>
         * 开始实时录音通知
         * </pre>
         */
        public static final int SCMD_TGRP_START_RECORD_NOTIFY_VALUE = 0x4204;
        /**
         * <code>SCMD_TGRP_STOP_RECORD_REQ = 0x4205;</code>
         *
         * <pre>
         * 停止实时录音请求
         * </pre>
         */
        public static final int SCMD_TGRP_STOP_RECORD_REQ_VALUE = 0x4205;
        /**
         * <code>SCMD_TGRP_STOP_RECORD_RES = 0x4206;</code>
         *
         * <pre>
         * 停止实时录音响应
         * </pre>
         */
        public static final int SCMD_TGRP_STOP_RECORD_RES_VALUE = 0x4206;
        /**
         * <code>SCMD_TGRP_STOP_RECORD_NOTIFY = 0x4207;</code>
         *
         * <pre>
         * 停止实时录音通知
         * </pre>
         */
        public static final int SCMD_TGRP_STOP_RECORD_NOTIFY_VALUE = 0x4207;
        /**
         * <code>SCMD_TGRP_START_LIVE_REQ = 0x4103;</code>
         *
         * <pre>
         * 开始直播(广播录音/麦克录音)请求
         * </pre>
         */
        public static final int SCMD_TGRP_START_LIVE_REQ_VALUE = 0x4103;
        /**
         * <code>SCMD_TGRP_START_LIVE_RES = 0x4104;</code>
         *
         * <pre>
         * 开始直播(广播录音/麦克录音)响应
         * </pre>
         */
        public static final int SCMD_TGRP_START_LIVE_RES_VALUE = 0x4104;
        /**
         * <code>SCMD_TGRP_START_LIVE_NOTIFY = 0x4105;</code>
         *
         * <pre>
         * 开始直播(广播录音/麦克录音)通知
         * </pre>
         */
        public static final int SCMD_TGRP_START_LIVE_NOTIFY_VALUE = 0x4105;
        /**
         * <code>SCMD_TGRP_STOP_LIVE_REQ = 0x4106;</code>
         *
         * <pre>
         * 停止直播(广播录音/麦克录音)请求
         * </pre>
         */
        public static final int SCMD_TGRP_STOP_LIVE_REQ_VALUE = 0x4106;
        /**
         * <code>SCMD_TGRP_STOP_LIVE_RES = 0x4107;</code>
         *
         * <pre>
         * 停止直播(广播录音/麦克录音)响应
         * </pre>
         */
        public static final int SCMD_TGRP_STOP_LIVE_RES_VALUE = 0x4107;
        /**
         * <code>SCMD_TGRP_STOP_LIVE_NOTIFY = 0x4108;</code>
         *
         * <pre>
         * 停止直播(广播录音/麦克录音)通知
         * </pre>
         */
        public static final int SCMD_TGRP_STOP_LIVE_NOTIFY_VALUE = 0x4108;
        /**
         * <code>SCMD_TGRP_USER_ACTIVE_SWITCH_REQ = 0x400B;</code>
         *
         * <pre>
         * 用户切换话组请求
         * </pre>
         */
        public static final int SCMD_TGRP_USER_ACTIVE_SWITCH_REQ_VALUE = 0x400B;
        /**
         * <code>SCMD_TGRP_USER_ACTIVE_SWITCH_RES = 0x400C;</code>
         *
         * <pre>
         * 用户切换话组响应
         * </pre>
         */
        public static final int SCMD_TGRP_USER_ACTIVE_SWITCH_RES_VALUE = 0x400C;
        /**
         * <code>SCMD_TGRP_USER_ACTIVE_SWITCH_NOTIFY = 0x400D;</code>
         *
         * <pre>
         * 用户切换话组通知
         * </pre>
         */
        public static final int SCMD_TGRP_USER_ACTIVE_SWITCH_NOTIFY_VALUE = 0x400D;

        /**
         * <code>SCMD_TGRP_SPEAK_LIST_REQ = 0x8603;</code>
         *
         * <pre>
         * 获取发言队列请求
         * </pre>
         */
        public static final int SCMD_TGRP_SPEAK_LIST_REQ_VALUE = 0x8603;
        /**
         * <code>SCMD_TGRP_SPEAK_LIST_RES = 0x8604;</code>
         *
         * <pre>
         * 获取发言队列响应
         * </pre>
         */
        public static final int SCMD_TGRP_SPEAK_LIST_RES_VALUE = 0x8604;
        /**
         * <code>SCMD_TGRP_SPEAK_LIST_CHG_NOTIFY = 0x8605;</code>
         *
         * <pre>
         * 发言队列变化通知(不需应答)
         * </pre>
         */
        public static final int SCMD_TGRP_SPEAK_LIST_CHG_NOTIFY_VALUE = 0x8605;
        /**
         * <code>SCMD_TGRP_SWITCH_CLASS_BEGIN_REQ = 0x8200;</code>
         *
         * <pre>
         * 宣告会议开始请求
         * </pre>
         */
        public static final int SCMD_TGRP_SWITCH_CLASS_BEGIN_REQ_VALUE = 0x8200;
        /**
         * <code>SCMD_TGRP_SWITCH_CLASS_BEGIN_RES = 0x8201;</code>
         *
         * <pre>
         * 宣告会议开始响应
         * </pre>
         */
        public static final int SCMD_TGRP_SWITCH_CLASS_BEGIN_RES_VALUE = 0x8201;
        /**
         * <code>SCMD_TGRP_SWITCH_CLASS_BEGIN_NOTIFY = 0x8202;</code>
         *
         * <pre>
         * 宣告会议开始通知(不需应答)
         * </pre>
         */
        public static final int SCMD_TGRP_SWITCH_CLASS_BEGIN_NOTIFY_VALUE = 0x8202;
        /**
         * <code>SCMD_TGRP_SWITCH_CLASS_END_REQ = 0x8203;</code>
         *
         * <pre>
         * 宣告会议结束请求
         * </pre>
         */
        public static final int SCMD_TGRP_SWITCH_CLASS_END_REQ_VALUE = 0x8203;
        /**
         * <code>SCMD_TGRP_SWITCH_CLASS_END_RES = 0x8204;</code>
         *
         * <pre>
         * 宣告会议结束
         * </pre>
         */
        public static final int SCMD_TGRP_SWITCH_CLASS_END_RES_VALUE = 0x8204;
        /**
         * <code>SCMD_TGRP_SWITCH_CLASS_END_NOTIFY = 0x8205;</code>
         *
         * <pre>
         * 宣告会议结束通知
         * </pre>
         */
        public static final int SCMD_TGRP_SWITCH_CLASS_END_NOTIFY_VALUE = 0x8205;
        /**
         * <code>SCMD_TGRP_SWITCH_MICMODE_CHANGE_REQ = 0x8206;</code>
         *
         * <pre>
         * 切换麦控通知(不需应答)
         * </pre>
         */
        public static final int SCMD_TGRP_SWITCH_MICMODE_CHANGE_REQ_VALUE = 0x8206;
        /**
         * <code>SCMD_TGRP_SWITCH_MICMODE_CHANGE_RES = 0x8207;</code>
         */
        public static final int SCMD_TGRP_SWITCH_MICMODE_CHANGE_RES_VALUE = 0x8207;
        /**
        * <code>SCMD_TGRP_SWITCH_MICMODE_CHANGE_NOTIFY = 0x8208;</code>
        *
        * <pre>
        * 切换麦控通知
        * </pre>
        */
        public static final int SCMD_TGRP_SWITCH_MICMODE_CHANGE_NOTIFY_VALUE = 0x8208;
        /**
         * <code>SCMD_TGRP_SWITCH_CTRLMASK_CHANGE_REQ = 0x8209;</code>
         *
         * <pre>
         * 话组控制字变更(不需应答)
         * </pre>
         */
        public static final int SCMD_TGRP_SWITCH_CTRLMASK_CHANGE_REQ_VALUE = 0x8209;
        /**
         * <code>SCMD_TGRP_SWITCH_CTRLMASK_CHANGE_RES = 0x820A;</code>
         *
         * <pre>
         * 话组控制字变更响应
         * </pre>
         */
        public static final int SCMD_TGRP_SWITCH_CTRLMASK_CHANGE_RES_VALUE = 0x820A;
        /**
         * <code>SCMD_TGRP_SWITCH_CTRLMASK_CHANGE_NOTIFY = 0x820B;</code>
         *
         * <pre>
         * 话组控制字变更通知(不需应答)
         * </pre>
         */
        public static final int SCMD_TGRP_SWITCH_CTRLMASK_CHANGE_NOTIFY_VALUE = 0x820B;
        /**
         * <code>SCMD_TGRP_SHOW_ADD_REQ = 0x8102;</code>
         *
         * <pre>
         * 显示话组添加用户请求
         * </pre>
         */
        public static final int SCMD_TGRP_SHOW_ADD_REQ_VALUE = 0x8102;
        /**
         * <code>SCMD_TGRP_SHOW_ADD_RES = 0x8103;</code>
         *
         * <pre>
         * 显示话组添加用户响应
         * </pre>
         */
        public static final int SCMD_TGRP_SHOW_ADD_RES_VALUE = 0x8103;
        /**
         * <code>SCMD_TGRP_SHOW_ADD_NOTIFY = 0x8104;</code>
         *
         * <pre>
         * 显示话组添加用户通知
         * </pre>
         */
        public static final int SCMD_TGRP_SHOW_ADD_NOTIFY_VALUE = 0x8104;
        /**
         * <code>SCMD_TGRP_SHOW_DEL_REQ = 0x8105;</code>
         *
         * <pre>
         * 显示话组删除用户请求
         * </pre>
         */
        public static final int SCMD_TGRP_SHOW_DEL_REQ_VALUE = 0x8105;
        /**
         * <code>SCMD_TGRP_SHOW_DEL_RES = 0x8106;</code>
         *
         * <pre>
         * 显示话组删除用户响应
         * </pre>
         */
        public static final int SCMD_TGRP_SHOW_DEL_RES_VALUE = 0x8106;
        /**
         * <code>SCMD_TGRP_SHOW_DEL_NOTIFY = 0x8107;</code>
         *
         * <pre>
         * 显示话组删除用户通知
         * </pre>
         */
        public static final int SCMD_TGRP_SHOW_DEL_NOTIFY_VALUE = 0x8107;
        /**
         * <code>SCMD_TGRP_SHOW_MOVE_REQ = 0x8108;</code>
         *
         * <pre>
         * 显示话组移动用户请求
         * </pre>
         */
        public static final int SCMD_TGRP_SHOW_MOVE_REQ_VALUE = 0x8108;
        /**
         * <code>SCMD_TGRP_SHOW_MOVE_RES = 0x8109;</code>
         *
         * <pre>
         * 显示话组移动用户响应
         * </pre>
         */
        public static final int SCMD_TGRP_SHOW_MOVE_RES_VALUE = 0x8109;
        /**
         * <code>SCMD_TGRP_SHOW_MOVE_NOTIFY = 0x810A;</code>
         *
         * <pre>
         * 显示话组移动用户通知
         * </pre>
         */
        public static final int SCMD_TGRP_SHOW_MOVE_NOTIFY_VALUE = 0x810A;
        /**
         * <code>SCMD_TGRP_SHOW_CLEAR_REQ = 0x810B;</code>
         *
         * <pre>
         * 显示话组清除成员请求
         * </pre>
         */
        public static final int SCMD_TGRP_SHOW_CLEAR_REQ_VALUE = 0x810B;
        /**
         * <code>SCMD_TGRP_SHOW_CLEAR_RES = 0x810C;</code>
         *
         * <pre>
         * 显示话组清除成员响应
         * </pre>
         */
        public static final int SCMD_TGRP_SHOW_CLEAR_RES_VALUE = 0x810C;
        /**
         * <code>SCMD_TGRP_SHOW_CLEAR_NOTIFY = 0x810D;</code>
         *
         * <pre>
         * 显示话组清除成员通知
         * </pre>
         */
        public static final int SCMD_TGRP_SHOW_CLEAR_NOTIFY_VALUE = 0x810D;
        /**
         * <code>SCMD_TGRP_SHOW_LIST_REQ = 0x8100;</code>
         *
         * <pre>
         * 请求显示组列表
         * </pre>
         */
        public static final int SCMD_TGRP_SHOW_LIST_REQ_VALUE = 0x8100;
        /**
         * <code>SCMD_TGRP_SHOW_LIST_RES = 0x8101;</code>
         *
         * <pre>
         * 回应显示组列表
         * </pre>
         */
        public static final int SCMD_TGRP_SHOW_LIST_RES_VALUE = 0x8101;
        /**
        * <code>SCMD_TGRP_WB_DEMONSTRATE_REQ = 0x8040;</code>
        *
        * <pre>
        * 请求白板演示
        * </pre>
        */
        public static final int SCMD_TGRP_WB_DEMONSTRATE_REQ_VALUE = 0x8040;
        /**
         * <code>SCMD_TGRP_WB_DEMONSTRATE_RES = 0x8041;</code>
         *
         * <pre>
         * 回应白板演示
         * </pre>
         */
        public static final int SCMD_TGRP_WB_DEMONSTRATE_RES_VALUE = 0x8041;
        /**
         * <code>SCMD_TGRP_WB_START_DEMONSTRATE_REQ = 0x8042;</code>
         *
         * <pre>
         * 请求开始白板演示
         * </pre>
         */
        public static final int SCMD_TGRP_WB_START_DEMONSTRATE_REQ_VALUE = 0x8042;
        /**
         * <code>SCMD_TGRP_WB_START_DEMONSTRATE_RES = 0x8043;</code>
         *
         * <pre>
         * 回应开始白板演示
         * </pre>
         */
        public static final int SCMD_TGRP_WB_START_DEMONSTRATE_RES_VALUE = 0x8043;
        /**
         * <code>SCMD_TGRP_WB_START_DEMONSTRATE_NOTIFY = 0x8044;</code>
         *
         * <pre>
         * 通知开始白板演示
         * </pre>
         */
        public static final int SCMD_TGRP_WB_START_DEMONSTRATE_NOTIFY_VALUE = 0x8044;
        /**
         * <code>SCMD_TGRP_WB_STOP_DEMONSTRATE_REQ = 0x8045;</code>
         *
         * <pre>
         * 请求白板停止演示
         * </pre>
         */
        public static final int SCMD_TGRP_WB_STOP_DEMONSTRATE_REQ_VALUE = 0x8045;
        /**
         * <code>SCMD_TGRP_WB_STOP_DEMONSTRATE_RES = 0x8046;</code>
         *
         * <pre>
         * 回应白板停止演示
         * </pre>
         */
        public static final int SCMD_TGRP_WB_STOP_DEMONSTRATE_RES_VALUE = 0x8046;
        /**
         * <code>SCMD_TGRP_WB_STOP_DEMONSTRATE_NOTIFY = 0x8047;</code>
         *
         * <pre>
         * 通知白板停止演示
         * </pre>
         */
        public static final int SCMD_TGRP_WB_STOP_DEMONSTRATE_NOTIFY_VALUE = 0x8047;
        /**
         * <code>SCMD_TGRP_WB_ADD_PAGE_REQ = 0x8048;</code>
         *
         * <pre>
         * 添加白板页
         * </pre>
         */
        public static final int SCMD_TGRP_WB_ADD_PAGE_REQ_VALUE = 0x8048;
        /**
         * <code>SCMD_TGRP_WB_ADD_PAGE_RES = 0x8049;</code>
         *
         * <pre>
         * 回应添加白板页
         * </pre>
         */
        public static final int SCMD_TGRP_WB_ADD_PAGE_RES_VALUE = 0x8049;
        /**
         * <code>SCMD_TGRP_WB_ADD_PAGE_NOTIFY = 0x804A;</code>
         *
         * <pre>
         * 通知添加白板页
         * </pre>
         */
        public static final int SCMD_TGRP_WB_ADD_PAGE_NOTIFY_VALUE = 0x804A;
        /**
         * <code>SCMD_TGRP_WB_DEL_PAGE_REQ = 0x804B;</code>
         *
         * <pre>
         * 删除白板页
         * </pre>
         */
        public static final int SCMD_TGRP_WB_DEL_PAGE_REQ_VALUE = 0x804B;
        /**
         * <code>SCMD_TGRP_WB_DEL_PAGE_RES = 0x804C;</code>
         *
         * <pre>
         * 回应删除白板页
         * </pre>
         */
        public static final int SCMD_TGRP_WB_DEL_PAGE_RES_VALUE = 0x804C;
        /**
         * <code>SCMD_TGRP_WB_DEL_PAGE_NOTIFY = 0x804D;</code>
         *
         * <pre>
         * 通知删除白板页
         * </pre>
         */
        public static final int SCMD_TGRP_WB_DEL_PAGE_NOTIFY_VALUE = 0x804D;
        /**
         * <code>SCMD_TGRP_WB_TURN_PAGE_REQ = 0x804E;</code>
         *
         * <pre>
         * 翻页请求
         * </pre>
         */
        public static final int SCMD_TGRP_WB_TURN_PAGE_REQ_VALUE = 0x804E;
        /**
         * <code>SCMD_TGRP_WB_TURN_PAGE_RES = 0x804F;</code>
         *
         * <pre>
         * 翻页响应
         * </pre>
         */
        public static final int SCMD_TGRP_WB_TURN_PAGE_RES_VALUE = 0x804F;
        /**
         * <code>SCMD_TGRP_WB_TURN_PAGE_NOTIFY = 0x8050;</code>
         *
         * <pre>
         * 翻页通知
         * </pre>
         */
        public static final int SCMD_TGRP_WB_TURN_PAGE_NOTIFY_VALUE = 0x8050;
        /**
         * <code>SCMD_TGRP_WB_ELEMENTS_REQ = 0x8051;</code>
         *
         * <pre>
         * 获取白板当前面板状态请求
         * </pre>
         */
        public static final int SCMD_TGRP_WB_ELEMENTS_REQ_VALUE = 0x8051;
        /**
         * <code>SCMD_TGRP_WB_ELEMENTS_RES = 0x8052;</code>
         *
         * <pre>
         * 获取白板当前面板状态响应
         * </pre>
         */
        public static final int SCMD_TGRP_WB_ELEMENTS_RES_VALUE = 0x8052;
        /**
         * <code>SCMD_TGRP_WB_ADD_ELEMENT_REQ = 0x8053;</code>
         *
         * <pre>
         * 添加元素请求
         * </pre>
         */
        public static final int SCMD_TGRP_WB_ADD_ELEMENT_REQ_VALUE = 0x8053;
        /**
         * <code>SCMD_TGRP_WB_ADD_ELEMENT_RES = 0x8054;</code>
         *
         * <pre>
         * 添加元素响应
         * </pre>
         */
        public static final int SCMD_TGRP_WB_ADD_ELEMENT_RES_VALUE = 0x8054;
        /**
         * <code>SCMD_TGRP_WB_ADD_ELEMENT_NOTIFY = 0x8055;</code>
         *
         * <pre>
         * 添加元素通知
         * </pre>
         */
        public static final int SCMD_TGRP_WB_ADD_ELEMENT_NOTIFY_VALUE = 0x8055;
        /**
         * <code>SCMD_TGRP_WB_DEL_ELEMENT_REQ = 0x8056;</code>
         *
         * <pre>
         * 删除元素请求
         * </pre>
         */
        public static final int SCMD_TGRP_WB_DEL_ELEMENT_REQ_VALUE = 0x8056;
        /**
         * <code>SCMD_TGRP_WB_DEL_ELEMENT_RES = 0x8057;</code>
         *
         * <pre>
         * 删除元素响应
         * </pre>
         */
        public static final int SCMD_TGRP_WB_DEL_ELEMENT_RES_VALUE = 0x8057;
        /**
         * <code>SCMD_TGRP_WB_DEL_ELEMENT_NOTIFY = 0x8058;</code>
         *
         * <pre>
         * 删除元素通知
         * </pre>
         */
        public static final int SCMD_TGRP_WB_DEL_ELEMENT_NOTIFY_VALUE = 0x8058;
        /**
         * <code>SCMD_TGRP_WB_CLEAR_ELEMENTS_REQ = 0x8059;</code>
         *
         * <pre>
         * 清除移动办公面板请求
         * </pre>
         */
        public static final int SCMD_TGRP_WB_CLEAR_ELEMENTS_REQ_VALUE = 0x8059;
        /**
         * <code>SCMD_TGRP_WB_CLEAR_ELEMENTS_RES = 0x805A;</code>
         *
         * <pre>
         * 清除移动办公面板响应
         * </pre>
         */
        public static final int SCMD_TGRP_WB_CLEAR_ELEMENTS_RES_VALUE = 0x805A;
        /**
         * <code>SCMD_TGRP_WB_CLEAR_ELEMENTS_NOTIFY = 0x805B;</code>
         *
         * <pre>
         * 清除移动办公面板通知
         * </pre>
         */
        public static final int SCMD_TGRP_WB_CLEAR_ELEMENTS_NOTIFY_VALUE = 0x805B;
        /**
         * <code>SCMD_TGRP_WB_USER_LASER_PEN_REQ = 0x805C;</code>
         *
         * <pre>
         * 用户告诉别人当前激光笔的位置
         * </pre>
         */
        public static final int SCMD_TGRP_WB_USER_LASER_PEN_REQ_VALUE = 0x805C;
        /**
         * <code>SCMD_TGRP_WB_USER_LASER_PEN_RES = 0x805D;</code>
         *
         * <pre>
         * 响应别人的激光笔位置
         * </pre>
         */
        public static final int SCMD_TGRP_WB_USER_LASER_PEN_RES_VALUE = 0x805D;
        /**
         * <code>SCMD_TGRP_WB_USER_LASER_PEN_NOTIFY = 0x805E;</code>
         *
         * <pre>
         * 通知别人我的激光笔位置
         * </pre>
         */
        public static final int SCMD_TGRP_WB_USER_LASER_PEN_NOTIFY_VALUE = 0x805E;
        /**
         * <code>SCMD_TGRP_VS_DEMONSTRATE_REQ = 0x80A0;</code>
         *
         * <pre>
         * 请求远程视频(扩展摄像机)演示
         * </pre>
         */
        public static final int SCMD_TGRP_VS_DEMONSTRATE_REQ_VALUE = 0x80A0;
        /**
         * <code>SCMD_TGRP_VS_DEMONSTRATE_RES = 0x80A1;</code>
         *
         * <pre>
         * 响应远程视频(扩展摄像机)演示
         * </pre>
         */
        public static final int SCMD_TGRP_VS_DEMONSTRATE_RES_VALUE = 0x80A1;
        /**
         * <code>SCMD_TGRP_VS_START_DEMONSTRATE_REQ = 0x80A2;</code>
         *
         * <pre>
         * 请求开始远程视频（扩展摄像机）演示
         * </pre>
         */
        public static final int SCMD_TGRP_VS_START_DEMONSTRATE_REQ_VALUE = 0x80A2;
        /**
         * <code>SCMD_TGRP_VS_START_DEMONSTRATE_RES = 0x80A3;</code>
         *
         * <pre>
         * 回应开始远程视频(扩展摄像机)演示
         * </pre>
         */
        public static final int SCMD_TGRP_VS_START_DEMONSTRATE_RES_VALUE = 0x80A3;
        /**
         * <code>SCMD_TGRP_VS_START_DEMONSTRATE_NOTIFY = 0x80A4;</code>
         *
         * <pre>
         * 通知开始创建远程视频(扩展摄像机)演示
         * </pre>
         */
        public static final int SCMD_TGRP_VS_START_DEMONSTRATE_NOTIFY_VALUE = 0x80A4;
        /**
         * <code>SCMD_TGRP_VS_STOP_DEMONSTRATE_REQ = 0x80A5;</code>
         *
         * <pre>
         * 请求远程视频(扩展摄像机)停止演示
         * </pre>
         */
        public static final int SCMD_TGRP_VS_STOP_DEMONSTRATE_REQ_VALUE = 0x80A5;
        /**
         * <code>SCMD_TGRP_VS_STOP_DEMONSTRATE_RES = 0x80A6;</code>
         *
         * <pre>
         * 回应远程视频(扩展摄像机)停止演示
         * </pre>
         */
        public static final int SCMD_TGRP_VS_STOP_DEMONSTRATE_RES_VALUE = 0x80A6;
        /**
         * <code>SCMD_TGRP_VS_STOP_DEMONSTRATE_NOTIFY = 0x80A7;</code>
         *
         * <pre>
         * 通知远程视频(扩展摄像机)停止演示
         * </pre>
         */
        public static final int SCMD_TGRP_VS_STOP_DEMONSTRATE_NOTIFY_VALUE = 0x80A7;
        /**
         * <code>SCMD_TGRP_VS_USABLE_TIME_REQ = 0x80A8;</code>
         *
         * <pre>
         * 视频使用自由模式请求
         * </pre>
         */
        public static final int SCMD_TGRP_VS_USABLE_TIME_REQ_VALUE = 0x80A8;
        /**
         * <code>SCMD_TGRP_VS_USABLE_TIME_RES = 0x80A9;</code>
         *
         * <pre>
         * 回应视频使用自由模式
         * </pre>
         */
        public static final int SCMD_TGRP_VS_USABLE_TIME_RES_VALUE = 0x80A9;
        /**
         * <code>SCMD_TGRP_VS_USABLE_TIME_NOTIFY = 0x80AA;</code>
         *
         * <pre>
         * 通知视频使用自由模式
         * </pre>
         */
        public static final int SCMD_TGRP_VS_USABLE_TIME_NOTIFY_VALUE = 0x80AA;
        /**
         * <code>SCMD_TGRP_VP_DEMONSTRATE_REQ = 0x8120;</code>
         *
         * <pre>
         * 请求远程视频(PC摄像头)演示
         * </pre>
         */
        public static final int SCMD_TGRP_VP_DEMONSTRATE_REQ_VALUE = 0x8120;
        /**
         * <code>SCMD_TGRP_VP_DEMONSTRATE_RES = 0x8121;</code>
         *
         * <pre>
         * 回应请求远程视频(PC摄像头)演示
         * </pre>
         */
        public static final int SCMD_TGRP_VP_DEMONSTRATE_RES_VALUE = 0x8121;
        /**
         * <code>SCMD_TGRP_VP_START_DEMONSTRATE_REQ = 0x8122;</code>
         *
         * <pre>
         * 请求开始远程视频（PC摄像头）演示
         * </pre>
         */
        public static final int SCMD_TGRP_VP_START_DEMONSTRATE_REQ_VALUE = 0x8122;
        /**
         * <code>SCMD_TGRP_VP_START_DEMONSTRATE_RES = 0x8123;</code>
         *
         * <pre>
         * 回应开始远程视频(PC摄像头)演示
         * </pre>
         */
        public static final int SCMD_TGRP_VP_START_DEMONSTRATE_RES_VALUE = 0x8123;
        /**
         * <code>SCMD_TGRP_VP_START_DEMONSTRATE_NOTIFY = 0x8124;</code>
         *
         * <pre>
         * 通知开始创建远程视频(PC摄像头)演示
         * </pre>
         */
        public static final int SCMD_TGRP_VP_START_DEMONSTRATE_NOTIFY_VALUE = 0x8124;
        /**
         * <code>SCMD_TGRP_VP_STOP_DEMONSTRATE_REQ = 0x8125;</code>
         *
         * <pre>
         * 请求远程视频(PC摄像头)停止演示
         * </pre>
         */
        public static final int SCMD_TGRP_VP_STOP_DEMONSTRATE_REQ_VALUE = 0x8125;
        /**
         * <code>SCMD_TGRP_VP_STOP_DEMONSTRATE_RES = 0x8126;</code>
         *
         * <pre>
         * 回应远程视频(PC摄像头)停止演示
         * </pre>
         */
        public static final int SCMD_TGRP_VP_STOP_DEMONSTRATE_RES_VALUE = 0x8126;
        /**
         * <code>SCMD_TGRP_VP_STOP_DEMONSTRATE_NOTIFY = 0x8127;</code>
         *
         * <pre>
         * 通知远程视频(PC摄像头)停止演示
         * </pre>
         */
        public static final int SCMD_TGRP_VP_STOP_DEMONSTRATE_NOTIFY_VALUE = 0x8127;
        /**
         * <code>SCMD_TGRP_VP_USABLE_TIME_REQ = 0x8128;</code>
         *
         * <pre>
         * 视频(PC摄像头)使用自由模式请求
         * </pre>
         */
        public static final int SCMD_TGRP_VP_USABLE_TIME_REQ_VALUE = 0x8128;
        /**
         * <code>SCMD_TGRP_VP_USABLE_TIME_RES = 0x8129;</code>
         *
         * <pre>
         * 回应视频(PC摄像头)使用自由模式
         * </pre>
         */
        public static final int SCMD_TGRP_VP_USABLE_TIME_RES_VALUE = 0x8129;
        /**
         * <code>SCMD_TGRP_VP_USABLE_TIME_NOTIFY = 0x812A;</code>
         *
         * <pre>
         * 通知视频(PC摄像头)使用自由模式
         * </pre>
         */
        public static final int SCMD_TGRP_VP_USABLE_TIME_NOTIFY_VALUE = 0x812A;
        /**
         * <code>SCMD_TGRP_SETTING_OPTION_RES = 0x8241;</code>
         *
         * <pre>
         * 话组设置选项变化通知
         * </pre>
         */
        public static final int SCMD_TGRP_SETTING_OPTION_RES_VALUE = 0x8241;
        /**
         * <code>SCMD_TGRP_SET_RECEIVE_MEDIA_REQ = 0x8701;</code>
         *
         * <pre>
         * 设置接收媒体
         * </pre>
         */
        public static final int SCMD_TGRP_SET_RECEIVE_MEDIA_REQ_VALUE = 0x8701;
        /**
         * <code>SCMD_TGRP_SET_RECEIVE_MEDIA_RES = 0x8702;</code>
         *
         * <pre>
         * SCMD_TGRP_SET_RECEIVE_MEDIA_REQ的响应
         * </pre>
         */
        public static final int SCMD_TGRP_SET_RECEIVE_MEDIA_RES_VALUE = 0x8702;

        /**
         * Declared ahead of value and the methods. Its anonymous class calls forNumber only when
         * asked, so the order of the static fields causes no problem during initialization.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                TGroupSubCmd> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<
                        TGroupSubCmd>() {
                    // The runtime callback: it returns the constant for a known number and null
                    // otherwise.
                    @Override
                    public TGroupSubCmd findValueByNumber(int number) {
                        return TGroupSubCmd.forNumber(number);
                    }
                };
        /**
         * The wire number of the constant, read by getNumber.
         */
        private final int value;

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static TGroupSubCmd valueOf(int value) {
            // A forwarder: valueOf(33090) gives SCMD_TGRP_MIC_ADD_ME_REQ, and valueOf(10) is null.
            return forNumber(value);
        }

        /**
         * Returns the number, for example 2 for SCMD_TGRP_CREATE_RES. Ordinal and number match
         * only up to SCMD_TGRP_CLOSE (9): SCMD_TGRP_USER_LIST_REQ has ordinal 10 but number 12.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * A switch over the declared numbers. Starting with 54 and 80 rather than 0 does not
         * change the result.
         */
        public static TGroupSubCmd forNumber(int value) {
            switch (value) {
                // The first cases are out of numeric order, which is harmless in a switch.
                case 54:
                    return SCMD_TGRP_RECENT_LIST_REQ;
                case 55:
                    return SCMD_TGRP_RECENT_LIST_RES;
                case 80:
                    return SCMD_TGRP_OPEN_CLASS_NOTIFY;
                case 81:
                    return SCMD_TGRP_CLOSE_CLASS_NOTIFY;
                case 8240:
                    return SCMD_TGRP_USER_JOIN_NOTIFY;
                case 8241:
                    return SCMD_TGRP_USER_LEAVE_NOTIFY;
                // 0 maps to SCMD_TGRP_HEARTBEAT, so 0 is a valid code here.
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
                case 8449:
                    return SCMD_TGRP_CREATED_NOTIFY;
                case 8450:
                    return SCMD_TGRP_DISMISSED_NOTIFY;
                case 12288:
                    return SCMD_TGRP_MODIFY_USER_IDENTITY_REQ;
                case 12289:
                    return SCMD_TGRP_MODIFY_USER_IDENTITY_RES;
                case 12290:
                    return SCMD_TGRP_MODIFY_USER_IDENTITY_NOTIFY;
                case 12544:
                    return SCMD_TGRP_STOP_USER_ACTIVITY_NOTIFY;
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
                // The 32768 range begins here. eGrpErrNo also uses numbers from 32768, but the two
                // enums are separate lookups, so the same number resolves independently in each.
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
                // Cases 36 to 61 come near the end; their place in the switch has no effect.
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
                case 58:
                    return SCMD_TGRP_KICK_GUEST_REQ;
                case 59:
                    return SCMD_TGRP_KICK_GUEST_RES;
                case 60:
                    return SCMD_TGRP_REMOVE_MEMBER_REQ;
                case 61:
                    return SCMD_TGRP_REMOVE_MEMBER_RES;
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
                case 8192:
                    return SCMD_TGRP_USER_STATUS_NOTIFY;
                case 8193:
                    return SCMD_TGRP_USER_ACTIVITY_NOTIFY;
                case 8194:
                    return SCMD_TGRP_ACTIVITY_NOTIFY;
                case 8195:
                    return SCMD_TGRP_USERS_CHANGE_NOTIFY;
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
                // Unlisted numbers, for example 10, 11, 29–35, 52, 53, 56 and 57, return null.
                default:
                    return null;
            }
        }

        /**
         * Returns the shared map the runtime uses for this enum.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<TGroupSubCmd>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Assigns the declared number; value is final thereafter.
         */
        private TGroupSubCmd(int value) {
            this.value = value;
        }
  }



    /**
     * Protobuf enum  {@code TGroupMainCmd}
     */
    public enum TGroupMainCmd
            implements Internal.EnumLite {
        /**
         * <code>CMD_TGROUP = 12;</code>
         */
        CMD_TGROUP(12),
    /**
     * Closes a single constant, CMD_TGROUP, numbered 12.
     */
    ;


        /**
         * The int mirror of CMD_TGROUP's number, usable as a case label.
         */
        public static final int CMD_TGROUP_VALUE = 12;

        /**
         * Returns 12 for the only constant.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static TGroupMainCmd valueOf(int value) {
            // A forwarder: valueOf(12) gives CMD_TGROUP.
            return forNumber(value);
        }

        /**
         * Only 12 resolves; 0 and every other number give null.
         */
        public static TGroupMainCmd forNumber(int value) {
            switch (value) {
                case 12:
                    return CMD_TGROUP;
                // Each int except 12 ends here.
                default:
                    return null;
            }
        }

        /**
         * Returns the shared map for runtime decoding.
         */
        public static Internal.EnumLiteMap <TGroupMainCmd>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Created once at class initialization; each lookup goes through lookupMainCmd to
         * forNumber.
         */
        private static final Internal.EnumLiteMap<
                TGroupMainCmd> internalValueMap =
                new Internal.EnumLiteMap<TGroupMainCmd>() {
                    // The runtime entry point, with forNumber's results.
                    @Override
                    public TGroupMainCmd findValueByNumber(int number) {
                        return lookupMainCmd(number);
                    }

                    // A helper outside the EnumLiteMap interface, used here only by
                    // findValueByNumber.
                    public TGroupMainCmd lookupMainCmd(int number) {
                        return TGroupMainCmd.forNumber(number);
                    }
                };

        /**
         * The wire number, 12 for the sole constant.
         */
        private final int value;

        /**
         * Stores the declared number.
         */
        private TGroupMainCmd(int value) {
            this.value = value;
        }
  }

}
