package raltedor.pb.tgroup.base;

public final class RalteDorTGroupBase {
  /**
   * This class only holds nested types and is never instantiated.
   */
  private RalteDorTGroupBase() {}
  /**
   * This file declares no extensions, so there is nothing to add to registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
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
     * This is the number written on the wire, not ordinal(). Reordering the constants keeps the
     * wire format only while each constant keeps its number.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static eGrpVoiceFidelity valueOf(int value) {
      // This behaves the same as forNumber, including returning null for an unknown number.
      return forNumber(value);
    }

    /**
     * This maps a wire number to its constant. It is the lookup used by valueOf and by
     * internalValueMap.
     */
    public static eGrpVoiceFidelity forNumber(int value) {
      switch (value) {
        case 0: return eGrpVoiceFidelity_Hight;
        case 1: return eGrpVoiceFidelity_Middle;
        case 2: return eGrpVoiceFidelity_Low;
        // Numbers outside 0 to 2 give null, not an exception. Callers must check for null when
        // decoding values received from elsewhere.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<eGrpVoiceFidelity>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * This map lets the protobuf runtime turn wire numbers into constants through forNumber, so it
     * gives the same null result for unknown numbers.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eGrpVoiceFidelity> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eGrpVoiceFidelity>() {
            public eGrpVoiceFidelity findValueByNumber(int number) {
              return eGrpVoiceFidelity.forNumber(number);
            }
          };

    private final int value;

    private eGrpVoiceFidelity(int value) {
      this.value = value;
    }
  }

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


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static eGrpOperationType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * The numbers run 0 to 15 with no gaps. Each area, from 1 onwards, has an open, close and
     * force-close code in that order.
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
        // Any number outside 0 to 15 gives null.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<eGrpOperationType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eGrpOperationType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eGrpOperationType>() {
            public eGrpOperationType findValueByNumber(int number) {
              return eGrpOperationType.forNumber(number);
            }
          };

    private final int value;

    private eGrpOperationType(int value) {
      this.value = value;
    }
  }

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
    ;

    /**
     * <code>eGrpMode_Dialog = 0;</code>
     */
    public static final int eGrpMode_Dialog_VALUE = 0;
    /**
     * <code>eGrpMode_Class = 1;</code>
     */
    public static final int eGrpMode_Class_VALUE = 1;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static eGrpMode valueOf(int value) {
      return forNumber(value);
    }

    public static eGrpMode forNumber(int value) {
      switch (value) {
        case 0: return eGrpMode_Dialog;
        case 1: return eGrpMode_Class;
        // Only 0 and 1 are defined; any other number gives null.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<eGrpMode>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eGrpMode> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eGrpMode>() {
            public eGrpMode findValueByNumber(int number) {
              return eGrpMode.forNumber(number);
            }
          };

    private final int value;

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


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static eGrpAppBitMask valueOf(int value) {
      return forNumber(value);
    }

    /**
     * The numbers are single bits (1, 2, 4) so they can be OR-ed into a mask. A combined mask such
     * as 3 (WhiteBoard | Video) or 7 has no constant, so forNumber returns null for it. Test the
     * bits on the int value instead.
     */
    public static eGrpAppBitMask forNumber(int value) {
      switch (value) {
        // 0 stands for no bits set.
        case 0: return eGrpAppBitMask_null;
        case 1: return eGrpAppBitMask_WhiteBoard;
        case 2: return eGrpAppBitMask_Video;
        case 4: return eGrpAppBitMask_Desktop;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<eGrpAppBitMask>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eGrpAppBitMask> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eGrpAppBitMask>() {
            public eGrpAppBitMask findValueByNumber(int number) {
              return eGrpAppBitMask.forNumber(number);
            }
          };

    private final int value;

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


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static eGrpVideoType valueOf(int value) {
      return forNumber(value);
    }

    public static eGrpVideoType forNumber(int value) {
      switch (value) {
        case 0: return eGrpVideoType_Null;
        case 1: return eGrpVideoType_Video;
        case 2: return eGrpVideoType_Desktop;
        // Any number outside 0 to 2 gives null.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<eGrpVideoType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eGrpVideoType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eGrpVideoType>() {
            public eGrpVideoType findValueByNumber(int number) {
              return eGrpVideoType.forNumber(number);
            }
          };

    private final int value;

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


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static eGrpMicType valueOf(int value) {
      return forNumber(value);
    }

    public static eGrpMicType forNumber(int value) {
      switch (value) {
        case 0: return eGrpMicType_null;
        case 1: return eGrpMicType_inc;
        case 2: return eGrpMicType_dec;
        // Any number outside 0 to 2 gives null.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<eGrpMicType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eGrpMicType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eGrpMicType>() {
            public eGrpMicType findValueByNumber(int number) {
              return eGrpMicType.forNumber(number);
            }
          };

    private final int value;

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


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static eGrpQuestionModifyType valueOf(int value) {
      return forNumber(value);
    }

    public static eGrpQuestionModifyType forNumber(int value) {
      switch (value) {
        case 0: return eGrpQuestionModifyType_highlight;
        case 1: return eGrpQuestionModifyType_dishighlight;
        case 2: return eGrpQuestionModifyType_solve;
        case 3: return eGrpQuestionModifyType_delete;
        // Any number outside 0 to 3 gives null.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<eGrpQuestionModifyType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eGrpQuestionModifyType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eGrpQuestionModifyType>() {
            public eGrpQuestionModifyType findValueByNumber(int number) {
              return eGrpQuestionModifyType.forNumber(number);
            }
          };

    private final int value;

    private eGrpQuestionModifyType(int value) {
      this.value = value;
    }
  }

  /**
   * Message with three optional uint32 fields, first, second and third (field numbers 1 to 3). It
   * also accepts extensions, which is why it extends ExtendableMessage.
   */
  public static final class BuddyNotify extends
      com.google.protobuf.GeneratedMessageLite.ExtendableMessage<
        BuddyNotify, BuddyNotify.Builder> implements
      RalteDorTGroupBase.BuddyNotifyOrBuilder {
    private BuddyNotify() {
    }
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int FIRST_FIELD_NUMBER = 1;
    private int first_;
    /**
     * <code>optional uint32 first = 1;</code>
     */
    public boolean hasFirst() {
      // Each optional field has its own bit in bitField0_: 0x1 for first, 0x2 for second, 0x4 for
      // third. A set bit, not a non-zero value, marks the field as present.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional uint32 first = 1;</code>
     */
    public int getFirst() {
      // The field is uint32 but is held in a Java int. Values above 2147483647 read back as
      // negative; for example 4294967295 comes back as -1. Use Integer.toUnsignedLong to get the
      // unsigned value.
      return first_;
    }
    /**
     * <code>optional uint32 first = 1;</code>
     */
    private void setFirst(int value) {
      // Setting the bit makes the field present even when value is 0, so an explicit 0 is still
      // serialized.
      bitField0_ |= 0x00000001;
      first_ = value;
    }
    /**
     * <code>optional uint32 first = 1;</code>
     */
    private void clearFirst() {
      // Clearing drops the presence bit and resets the value to 0, so hasFirst returns false and
      // getFirst returns 0, the same as a never-set field.
      bitField0_ = (bitField0_ & ~0x00000001);
      first_ = 0;
    }

    public static final int SECOND_FIELD_NUMBER = 2;
    private int second_;
    /**
     * <code>optional uint32 second = 2;</code>
     */
    public boolean hasSecond() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional uint32 second = 2;</code>
     */
    public int getSecond() {
      return second_;
    }
    /**
     * <code>optional uint32 second = 2;</code>
     */
    private void setSecond(int value) {
      bitField0_ |= 0x00000002;
      second_ = value;
    }
    /**
     * <code>optional uint32 second = 2;</code>
     */
    private void clearSecond() {
      bitField0_ = (bitField0_ & ~0x00000002);
      second_ = 0;
    }

    public static final int THIRD_FIELD_NUMBER = 3;
    private int third_;
    /**
     * <code>optional uint32 third = 3;</code>
     */
    public boolean hasThird() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional uint32 third = 3;</code>
     */
    public int getThird() {
      return third_;
    }
    /**
     * <code>optional uint32 third = 3;</code>
     */
    private void setThird(int value) {
      bitField0_ |= 0x00000004;
      third_ = value;
    }
    /**
     * <code>optional uint32 third = 3;</code>
     */
    private void clearThird() {
      bitField0_ = (bitField0_ & ~0x00000004);
      third_ = 0;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      com.google.protobuf.GeneratedMessageLite
        .ExtendableMessage<BuddyNotify, Builder>.ExtensionWriter
          extensionWriter = newExtensionWriter();
      // Only fields whose presence bit is set are written, in field-number order. An unset field
      // takes no bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, first_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, second_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, third_);
      }
      // Only extensions whose field numbers are below 2001 are written here, after the three
      // regular fields. An extension numbered 2001 or higher set on this message would not be
      // emitted by this call.
      extensionWriter.writeUntil(2001, output);
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // -1 means the size has not been computed yet. The cached value is reused on later calls, so
      // the fields must not change after the first call.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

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
      // Extensions and retained unknown fields add to the size so it matches exactly what writeTo
      // emits.
      size += extensionsSerializedSize();
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Extension fields are kept as unknown fields unless an ExtensionRegistryLite is passed to one
     * of the overloads that take it.
     */
    public static RalteDorTGroupBase.BuddyNotify parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RalteDorTGroupBase.BuddyNotify parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RalteDorTGroupBase.BuddyNotify parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RalteDorTGroupBase.BuddyNotify parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RalteDorTGroupBase.BuddyNotify parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RalteDorTGroupBase.BuddyNotify parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * The input must start with a varint length prefix, such as the one writeDelimitedTo writes.
     * Only that many bytes are read, so further messages on the same stream are left unread.
     */
    public static RalteDorTGroupBase.BuddyNotify parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RalteDorTGroupBase.BuddyNotify parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RalteDorTGroupBase.BuddyNotify parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RalteDorTGroupBase.BuddyNotify parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // A new builder starts from the empty default instance, with all three fields unset.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(RalteDorTGroupBase.BuddyNotify prototype) {
      // The prototype's set fields and presence bits are merged on top of the empty default, so
      // fields unset in prototype stay unset.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * This is the only public way to set or clear fields. The message's own setters and clearers
     * are private, so a built BuddyNotify does not change through its public API.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.ExtendableBuilder<
          RalteDorTGroupBase.BuddyNotify, Builder> implements
        RalteDorTGroupBase.BuddyNotifyOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional uint32 first = 1;</code>
       */
      public boolean hasFirst() {
        return instance.hasFirst();
      }
      /**
       * <code>optional uint32 first = 1;</code>
       */
      public int getFirst() {
        return instance.getFirst();
      }
      /**
       * <code>optional uint32 first = 1;</code>
       */
      public Builder setFirst(int value) {
        // copyOnWrite runs before every mutation. The builder may still share its instance with a
        // message already built, and that message must not change.
        copyOnWrite();
        instance.setFirst(value);
        return this;
      }
      /**
       * <code>optional uint32 first = 1;</code>
       */
      public Builder clearFirst() {
        copyOnWrite();
        instance.clearFirst();
        return this;
      }

      /**
       * <code>optional uint32 second = 2;</code>
       */
      public boolean hasSecond() {
        return instance.hasSecond();
      }
      /**
       * <code>optional uint32 second = 2;</code>
       */
      public int getSecond() {
        return instance.getSecond();
      }
      /**
       * <code>optional uint32 second = 2;</code>
       */
      public Builder setSecond(int value) {
        copyOnWrite();
        instance.setSecond(value);
        return this;
      }
      /**
       * <code>optional uint32 second = 2;</code>
       */
      public Builder clearSecond() {
        copyOnWrite();
        instance.clearSecond();
        return this;
      }

      /**
       * <code>optional uint32 third = 3;</code>
       */
      public boolean hasThird() {
        return instance.hasThird();
      }
      /**
       * <code>optional uint32 third = 3;</code>
       */
      public int getThird() {
        return instance.getThird();
      }
      /**
       * <code>optional uint32 third = 3;</code>
       */
      public Builder setThird(int value) {
        copyOnWrite();
        instance.setThird(value);
        return this;
      }
      /**
       * <code>optional uint32 third = 3;</code>
       */
      public Builder clearThird() {
        copyOnWrite();
        instance.clearThird();
        return this;
      }
    }

    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // This returns a fresh, empty, mutable instance used as the target of parsing and of
          // builders.
          return new RalteDorTGroupBase.BuddyNotify();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          // memoizedIsInitialized is -1 (unknown), 0 (not initialized) or 1 (initialized). A
          // non-null return means "initialized" and null means "not", so DEFAULT_INSTANCE is only
          // a marker here.
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 says whether the answer may be cached. It is cached only when the caller allows,
          // because a still-mutable instance could change later.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // The message declares no required fields, so initialization depends only on its
          // extensions.
          if (!extensionsAreInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        // All fields are primitives, so there is nothing to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          RalteDorTGroupBase.BuddyNotify other = (RalteDorTGroupBase.BuddyNotify) arg1;
          // visitInt is given both has-flags, so the visitor can tell an unset field from one
          // explicitly set to 0.
          first_ = visitor.visitInt(hasFirst(), first_,
              other.hasFirst(), other.first_);
          second_ = visitor.visitInt(hasSecond(), second_,
              other.hasSecond(), other.second_);
          third_ = visitor.visitInt(hasThird(), third_,
              other.hasThird(), other.third_);
          // Has-bits are OR-ed in only for a merge. For example, if this message has only first
          // set (bits 0x1) and other has second and third (0x6), the result is 0x7. Other
          // visitors, such as equality checks, must leave the bits unchanged.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 at the end of the input, which ends the loop normally.
                case 0:
                  done = true;
                  break;
                default: {
                  // parseUnknownField keeps tags this message does not declare, including
                  // extensions found in extensionRegistry, so they survive a re-serialize. A false
                  // result ends the loop; that happens on an end-group tag.
                  if (!parseUnknownField(
                      getDefaultInstanceForType(),
                      input, extensionRegistry, tag)) {
                    done = true;
                  }
                  break;
                }
                // A wire tag is (field number << 3) | wire type. Tag 8 is field 1 with wire type 0
                // (varint): 1 << 3 = 8. Likewise 16 is field 2 and 24 is field 3. A field sent
                // with any other wire type does not match here and goes to parseUnknownField.
                case 8: {
                  bitField0_ |= 0x00000001;
                  first_ = input.readUInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  second_ = input.readUInt32();
                  break;
                }
                case 24: {
                  bitField0_ |= 0x00000004;
                  third_ = input.readUInt32();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The checked exception is wrapped so it can leave dynamicMethod, which declares no
            // checked exceptions. The partly filled message is attached so callers can inspect
            // what was read before the failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Plain I/O failures are turned into InvalidProtocolBufferException as well, so
            // callers see one failure type for both malformed and unreadable input.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM has no break and falls through to here after a successful parse,
        // returning DEFAULT_INSTANCE. The "fallthrough" warning suppression above covers this.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking. PARSER is volatile, so a thread that sees it non-null also
          // sees a fully built parser, and the lock is taken at most while it is still null.
          if (PARSER == null) {    synchronized (RalteDorTGroupBase.BuddyNotify.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<BuddyNotify>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // This is reached only for a MethodToInvoke value not handled above.
      throw new UnsupportedOperationException();
    }


    /**
     * DEFAULT_INSTANCE is shared by every thread. It doubles as the prototype for parsing and for
     * new builders.
     */
    private static final RalteDorTGroupBase.BuddyNotify DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new BuddyNotify();
      // The shared default instance is frozen once at class load. Builders and parse calls start
      // from it and never change it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static RalteDorTGroupBase.BuddyNotify getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<BuddyNotify> PARSER;

    /**
     * This returns the same lazily created parser as the GET_PARSER case.
     */
    public static com.google.protobuf.Parser<BuddyNotify> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * This is shared by BuddyNotify and its Builder, so read-only code can accept either one.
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
}
