/*
 * Defines three protobuf lite enums that label a packet body as a notification, a response or a
 * request for a topic area such as groups, user info or buddies. Each enum keeps its wire number
 * in value, returns it from getNumber, and maps a number back with forNumber, which returns null
 * for any number it does not list. internalGetValueMap hands the same lookup to the protobuf
 * runtime, and each constant's number is also published as a _VALUE int for use in switch cases.
 * No extensions are declared, so registerAllExtensions has nothing to add.
 */
package com.quavivik.pb;

public  final class PacketBodyType {
  /**
   * Serves only as a holder for the nested enums; the private constructor blocks instances.
   */
  private PacketBodyType() {}
  /**
   * Empty because these definitions declare no extensions; any registry passed in is left
   * unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
  }
  /**
   * Protobuf enum {@code com.quavivik.pb.PacketBodyType.NOTIFYTYPE}
   */
  public enum NOTIFYTYPE
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>NOTIFYTYPE_TGROUP = 12;</code>
     *
     *                               //群组相关 群列表 群成员等等
     */
    NOTIFYTYPE_TGROUP(12),
    /**
     * <code>NOTIFYTYPE_USERINFO = 15;</code>
     *
     *                               //用户信息相关
     */
    NOTIFYTYPE_USERINFO(15),
    /**
     * <code>NOTIFYTYPE_BUDDY = 18;</code>
     *
     *                               //关系链相关
     */
    NOTIFYTYPE_BUDDY(18),
    /**
     * <code>NOTIFYTYPE_LEGALITY = 37;</code>
     */
    NOTIFYTYPE_LEGALITY(37),
    /**
     * <code>NOTIFYTYPE_WIDGET = 40;</code>
     *
     *                               //插件相关
     */
    NOTIFYTYPE_WIDGET(40),
    /**
     * <code>NOTIFYTYPE_NOTICE = 41;</code>
     */
    NOTIFYTYPE_NOTICE(41),
    /**
     * <code>NOTIFYTYPE_LOGIN = 42;</code>
     */
    NOTIFYTYPE_LOGIN(42),
    /**
     * <code>NOTIFYTYPE_PUBLICACCOUNT = 47;</code>
     */
    NOTIFYTYPE_PUBLICACCOUNT(47),
    /**
     * For most topics the three enums use adjacent numbers, request n, response n+1 and notify
     * n+2: groups use 10, 11 and 12, and buddies use 16, 17 and 18. Public account breaks this
     * with 25, 26 and 47, and notice with 45, 46 and 41, so map between the enums by name, not by
     * arithmetic.
     */
    ;

    /**
     * <code>NOTIFYTYPE_TGROUP = 12;</code>
     *
     *                               //群组相关 群列表 群成员等等
     */
    public static final int NOTIFYTYPE_TGROUP_VALUE = 12;
    /**
     * <code>NOTIFYTYPE_USERINFO = 15;</code>
     *
     *                               //用户信息相关
     */
    public static final int NOTIFYTYPE_USERINFO_VALUE = 15;
    /**
     * <code>NOTIFYTYPE_BUDDY = 18;</code>
     *
     *                               //关系链相关
     */
    public static final int NOTIFYTYPE_BUDDY_VALUE = 18;
    /**
     * <code>NOTIFYTYPE_LEGALITY = 37;</code>
     */
    public static final int NOTIFYTYPE_LEGALITY_VALUE = 37;
    /**
     * <code>NOTIFYTYPE_WIDGET = 40;</code>
     *
     *                               //插件相关
     */
    public static final int NOTIFYTYPE_WIDGET_VALUE = 40;
    /**
     * <code>NOTIFYTYPE_NOTICE = 41;</code>
     */
    public static final int NOTIFYTYPE_NOTICE_VALUE = 41;
    /**
     * <code>NOTIFYTYPE_LOGIN = 42;</code>
     */
    public static final int NOTIFYTYPE_LOGIN_VALUE = 42;
    /**
     * <code>NOTIFYTYPE_PUBLICACCOUNT = 47;</code>
     */
    public static final int NOTIFYTYPE_PUBLICACCOUNT_VALUE = 47;


    /**
     * Returns the wire number given to the constant, for example 40 for NOTIFYTYPE_WIDGET, not its
     * ordinal of 4.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static NOTIFYTYPE valueOf(int value) {
      // Gives the same result as forNumber, including null for unknown numbers.
      return forNumber(value);
    }

    /**
     * Numbers are unique only within this enum: forNumber(13) returns null here because 13 belongs
     * to REQUESTTYPE_USERINFO, so callers must check for null before using the result.
     */
    public static NOTIFYTYPE forNumber(int value) {
      switch (value) {
        case 12: return NOTIFYTYPE_TGROUP;
        case 15: return NOTIFYTYPE_USERINFO;
        case 18: return NOTIFYTYPE_BUDDY;
        case 37: return NOTIFYTYPE_LEGALITY;
        case 40: return NOTIFYTYPE_WIDGET;
        case 41: return NOTIFYTYPE_NOTICE;
        case 42: return NOTIFYTYPE_LOGIN;
        case 47: return NOTIFYTYPE_PUBLICACCOUNT;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<NOTIFYTYPE>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Created once when the enum class loads; findValueByNumber only delegates to forNumber, so
     * the runtime and direct callers see the same mapping.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        NOTIFYTYPE> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<NOTIFYTYPE>() {
            public NOTIFYTYPE findValueByNumber(int number) {
              return NOTIFYTYPE.forNumber(number);
            }
          };

    /**
     * Set once by the constructor; constants are matched by this number, not by their order of
     * declaration.
     */
    private final int value;

    private NOTIFYTYPE(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:com.quavivik.pb.PacketBodyType.NOTIFYTYPE)
  }

  /**
   * Protobuf enum {@code com.quavivik.pb.PacketBodyType.RESPONSETYPE}
   */
  public enum RESPONSETYPE
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>RESPONSETYPE_TGROUP = 11;</code>
     */
    RESPONSETYPE_TGROUP(11),
    /**
     * <code>RESPONSETYPE_USERINFO = 14;</code>
     */
    RESPONSETYPE_USERINFO(14),
    /**
     * <code>RESPONSETYPE_BUDDY = 17;</code>
     */
    RESPONSETYPE_BUDDY(17),
    /**
     * <code>RESPONSETYPE_MISC = 28;</code>
     */
    RESPONSETYPE_MISC(28),
    /**
     * <code>RESPONSETYPE_LEGALITY = 36;</code>
     */
    RESPONSETYPE_LEGALITY(36),
    /**
     * <code>RESPONSETYPE_WIDGET = 39;</code>
     */
    RESPONSETYPE_WIDGET(39),
    /**
     * <code>RESPONSETYPE_NOTICE = 46;</code>
     */
    RESPONSETYPE_NOTICE(46),
    /**
     * <code>RESPONSETYPE_PUBLICACCOUNT = 26;</code>
     */
    RESPONSETYPE_PUBLICACCOUNT(26),
    /**
     * Unlike NOTIFYTYPE, this enum has a MISC constant but no LOGIN one; LOGIN exists only as a
     * notification.
     */
    ;

    /**
     * <code>RESPONSETYPE_TGROUP = 11;</code>
     */
    public static final int RESPONSETYPE_TGROUP_VALUE = 11;
    /**
     * <code>RESPONSETYPE_USERINFO = 14;</code>
     */
    public static final int RESPONSETYPE_USERINFO_VALUE = 14;
    /**
     * <code>RESPONSETYPE_BUDDY = 17;</code>
     */
    public static final int RESPONSETYPE_BUDDY_VALUE = 17;
    /**
     * <code>RESPONSETYPE_MISC = 28;</code>
     */
    public static final int RESPONSETYPE_MISC_VALUE = 28;
    /**
     * <code>RESPONSETYPE_LEGALITY = 36;</code>
     */
    public static final int RESPONSETYPE_LEGALITY_VALUE = 36;
    /**
     * <code>RESPONSETYPE_WIDGET = 39;</code>
     */
    public static final int RESPONSETYPE_WIDGET_VALUE = 39;
    /**
     * <code>RESPONSETYPE_NOTICE = 46;</code>
     */
    public static final int RESPONSETYPE_NOTICE_VALUE = 46;
    /**
     * <code>RESPONSETYPE_PUBLICACCOUNT = 26;</code>
     */
    public static final int RESPONSETYPE_PUBLICACCOUNT_VALUE = 26;


    /**
     * Returns the number to write to the wire; for example, RESPONSETYPE_PUBLICACCOUNT returns 26
     * even though it is declared last.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static RESPONSETYPE valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Cases follow declaration order, not numeric order, so 26 is matched last; any number outside
     * the eight listed, such as the notify number 12, returns null.
     */
    public static RESPONSETYPE forNumber(int value) {
      switch (value) {
        case 11: return RESPONSETYPE_TGROUP;
        case 14: return RESPONSETYPE_USERINFO;
        case 17: return RESPONSETYPE_BUDDY;
        case 28: return RESPONSETYPE_MISC;
        case 36: return RESPONSETYPE_LEGALITY;
        case 39: return RESPONSETYPE_WIDGET;
        case 46: return RESPONSETYPE_NOTICE;
        case 26: return RESPONSETYPE_PUBLICACCOUNT;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<RESPONSETYPE>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lookup object handed to the protobuf runtime through internalGetValueMap.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        RESPONSETYPE> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<RESPONSETYPE>() {
            public RESPONSETYPE findValueByNumber(int number) {
              return RESPONSETYPE.forNumber(number);
            }
          };

    private final int value;

    private RESPONSETYPE(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:com.quavivik.pb.PacketBodyType.RESPONSETYPE)
  }

  /**
   * Protobuf enum {@code com.quavivik.pb.PacketBodyType.REQUESTTYPE}
   */
  public enum REQUESTTYPE
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>REQUESTTYPE_TGROUP = 10;</code>
     */
    REQUESTTYPE_TGROUP(10),
    /**
     * <code>REQUESTTYPE_USERINFO = 13;</code>
     */
    REQUESTTYPE_USERINFO(13),
    /**
     * <code>REQUESTTYPE_BUDDY = 16;</code>
     */
    REQUESTTYPE_BUDDY(16),
    /**
     * <code>REQUESTTYPE_MISC = 27;</code>
     */
    REQUESTTYPE_MISC(27),
    /**
     * <code>REQUESTTYPE_LEGALITY = 35;</code>
     */
    REQUESTTYPE_LEGALITY(35),
    /**
     * <code>REQUESTTYPE_WIDGET = 38;</code>
     */
    REQUESTTYPE_WIDGET(38),
    /**
     * <code>REQUESTTYPE_NOTICE = 45;</code>
     */
    REQUESTTYPE_NOTICE(45),
    /**
     * <code>REQUESTTYPE_PUBLICACCOUNT = 25;</code>
     */
    REQUESTTYPE_PUBLICACCOUNT(25),
    /**
     * Where a topic has all three, its request number is the lowest; MISC has only a request and a
     * response, 27 and 28.
     */
    ;

    /**
     * <code>REQUESTTYPE_TGROUP = 10;</code>
     */
    public static final int REQUESTTYPE_TGROUP_VALUE = 10;
    /**
     * <code>REQUESTTYPE_USERINFO = 13;</code>
     */
    public static final int REQUESTTYPE_USERINFO_VALUE = 13;
    /**
     * <code>REQUESTTYPE_BUDDY = 16;</code>
     */
    public static final int REQUESTTYPE_BUDDY_VALUE = 16;
    /**
     * <code>REQUESTTYPE_MISC = 27;</code>
     */
    public static final int REQUESTTYPE_MISC_VALUE = 27;
    /**
     * <code>REQUESTTYPE_LEGALITY = 35;</code>
     */
    public static final int REQUESTTYPE_LEGALITY_VALUE = 35;
    /**
     * <code>REQUESTTYPE_WIDGET = 38;</code>
     */
    public static final int REQUESTTYPE_WIDGET_VALUE = 38;
    /**
     * <code>REQUESTTYPE_NOTICE = 45;</code>
     */
    public static final int REQUESTTYPE_NOTICE_VALUE = 45;
    /**
     * <code>REQUESTTYPE_PUBLICACCOUNT = 25;</code>
     */
    public static final int REQUESTTYPE_PUBLICACCOUNT_VALUE = 25;


    /**
     * Returns 38 for REQUESTTYPE_WIDGET; this number is what gets encoded, not ordinal().
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static REQUESTTYPE valueOf(int value) {
      // Adds nothing beyond forNumber.
      return forNumber(value);
    }

    /**
     * The numbers are sparse, from 10 to 45 with gaps, and the switch maps them without a table;
     * unlisted input, such as the response number 11, yields null.
     */
    public static REQUESTTYPE forNumber(int value) {
      switch (value) {
        case 10: return REQUESTTYPE_TGROUP;
        case 13: return REQUESTTYPE_USERINFO;
        case 16: return REQUESTTYPE_BUDDY;
        case 27: return REQUESTTYPE_MISC;
        case 35: return REQUESTTYPE_LEGALITY;
        case 38: return REQUESTTYPE_WIDGET;
        case 45: return REQUESTTYPE_NOTICE;
        case 25: return REQUESTTYPE_PUBLICACCOUNT;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<REQUESTTYPE>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        REQUESTTYPE> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<REQUESTTYPE>() {
            // Performs the same lookup as forNumber, for use by the protobuf runtime.
            public REQUESTTYPE findValueByNumber(int number) {
              return REQUESTTYPE.forNumber(number);
            }
          };

    private final int value;

    private REQUESTTYPE(int value) {
      // Each constant passes its declared number here, and it never changes afterwards.
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:com.quavivik.pb.PacketBodyType.REQUESTTYPE)
  }


  // @@protoc_insertion_point(outer_class_scope)
}
