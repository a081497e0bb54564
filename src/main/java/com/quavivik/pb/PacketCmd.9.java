package com.quavivik.pb;

public final class PacketCmd {

	/**
	 * Command codes for the user-info extension. Each code appears in three places: the constant
	 * list, the matching _VALUE field and a case in forNumber. A code added to only one or two of
	 * them will not round-trip through forNumber.
	 */
	public enum UserInfoExtend implements com.google.protobuf.Internal.EnumLite {
	    /**
	     * In most pairs the response code is the request code plus one, for example 0x0001 and
	     * 0x0002, or 0x0057 and 0x0058.
	     */
	    USERINFO_BUDDY_LIST_REQ(0x0001),
	    USERINFO_BUDDY_LIST_RSP(0x0002),
	    USERINFO_BUDDY_INFO_REQ(0x0003),
	    USERINFO_BUDDY_INFO_RSP(0x0004),
	    USERINFO_BUDDY_REMARK_REQ(0x0005),
	    USERINFO_BUDDY_REMARK_RSP(0x0006),
	    USERINFO_RECENT_LIST_BUDDY_REQ(0x0007),
	    USERINFO_RECENT_LIST_BUDDY_RSP(0x0008),
	    
	    /**
	     * Group codes start at 0x0011, leaving 0x0009 to 0x0010 unused.
	     */
	    USERINFO_GROUP_LIST_REQ(0x0011),
	    USERINFO_GROUP_LIST_RSP(0x0012),
	    USERINFO_GROUP_INFO_REQ(0x0013),
	    USERINFO_GROUP_INFO_RSP(0x0014),
	    
	    USERINFO_RECENT_LIST_GROUP_REQ(0x0015),
	    USERINFO_RECENT_LIST_GROUP_RSP(0x0016),
	    
	    USERINFO_CIRCLE_CHANGE_REQ(0x0021),
	    USERINFO_CIRCLE_CHANGE_RSP(0x0022),
	    USERINFO_CIRCLE_CHANGE_NTF(0x0023),
	    /**
	     * This notify has no request or response partner. 0x003D is 61 in decimal.
	     */
	    USERINFO_ADD_FOLLOW_NOTIFY(0x003D),
	    
	    USERINFO_CONFIG_INFO_REQ(0x003F),
	    USERINFO_CONFIG_INFO_RSP(0x0040),
	    USERINFO_SET_CONFIG_INFO_REQ(0x0041),
	    USERINFO_SET_CONFIG_INFO_RSP(0x0042),
	    
	    USERINFO_PLIST_CHANGE_REQ(0x0043),
	    USERINFO_PLIST_CHANGE_RSP(0x0044),
	    USERINFO_PLIST_CHANGE_NTF(0x0045),
	    
	    USERINFO_MY_STICKERS_REQ(0x0055),
	    USERINFO_MY_STICKERS_RSP(0x0056),
	    USERINFO_ADD_STICKER_REQ(0x0057),
	    USERINFO_ADD_STICKER_RSP(0x0058),
	    USERINFO_ADD_STICKER_NTF(0x0059),
	    USERINFO_DEL_STICKER_REQ(0x005A),
	    USERINFO_DEL_STICKER_RSP(0x005B),
	    USERINFO_DEL_STICKER_NTF(0x005C),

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
	    ;

	    /**
	     * These are compile-time constants, so unlike getNumber() they can be used as switch
	     * labels. Each must equal the code in the matching constructor call above.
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
	    
	    public static final int USERINFO_CONFIG_INFO_REQ_VALUE     = 0x003F;
	    public static final int USERINFO_CONFIG_INFO_RSP_VALUE     = 0x0040;
	    public static final int USERINFO_SET_CONFIG_INFO_REQ_VALUE = 0x0041;
	    public static final int USERINFO_SET_CONFIG_INFO_RSP_VALUE = 0x0042;
	    
	    public static final int USERINFO_PLIST_CHANGE_REQ_VALUE = 0x0043;
	    public static final int USERINFO_PLIST_CHANGE_RSP_VALUE = 0x0044;
	    public static final int USERINFO_PLIST_CHANGE_NTF_VALUE = 0x0045;
	    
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

	    /**
	     * Returns the code given to the constructor. This is the value written to and read from
	     * the wire.
	     */
	    public final int getNumber() {
	      return value;
	    }

	    /**
	     * @deprecated Use {@link #forNumber(int)} instead.
	     */
	    @Deprecated
	    public static UserInfoExtend valueOf(final int value) {
	      // Same result as forNumber, including null for unmapped codes.
	      return forNumber(value);
	    }

	    /**
	     * Maps a wire code to its constant, or returns null when no constant has that code,
	     * including codes in the gaps such as 0x0009 to 0x0010 or 0x0046 to 0x0054. Callers must
	     * check for null before use, because this enum has no catch-all constant for unknown
	     * codes.
	     */
	    public static UserInfoExtend forNumber(final int value) {
	      // Case order here does not follow declaration order, and nothing depends on it. A code
	      // listed twice would be a duplicate case label and fail to compile, while duplicates in
	      // the constant list are not caught.
	      switch (value) {
	        case 0x0003: return USERINFO_BUDDY_INFO_REQ;
	        case 0x0004: return USERINFO_BUDDY_INFO_RSP;
	        case 0x0001: return USERINFO_BUDDY_LIST_REQ;
	        case 0x0002: return USERINFO_BUDDY_LIST_RSP;
	        case 0x0007: return USERINFO_RECENT_LIST_BUDDY_REQ;
	        case 0x0008: return USERINFO_RECENT_LIST_BUDDY_RSP;
	        case 0x0005: return USERINFO_BUDDY_REMARK_REQ;
	        case 0x0006: return USERINFO_BUDDY_REMARK_RSP;
	        
	        case 0x0013: return USERINFO_GROUP_INFO_REQ;
	        case 0x0014: return USERINFO_GROUP_INFO_RSP;
	        case 0x0011: return USERINFO_GROUP_LIST_REQ;
	        case 0x0012: return USERINFO_GROUP_LIST_RSP;
	        case 0x0015: return USERINFO_RECENT_LIST_GROUP_REQ;
	        case 0x0016: return USERINFO_RECENT_LIST_GROUP_RSP;
	        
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
	        
	        // Also reached for negative codes and for anything above 0x0067.
	        default: return null;
	      }
	    }

	    public static com.google.protobuf.Internal.EnumLiteMap<UserInfoExtend>
	        internalGetValueMap() {
	      return internalValueMap;
	    }
	    /**
	     * This map delegates to forNumber, so the protobuf runtime gets the same null for unmapped
	     * codes that direct callers do.
	     */
	    private static final com.google.protobuf.Internal.EnumLiteMap<
	        UserInfoExtend> internalValueMap =
	          new com.google.protobuf.Internal.EnumLiteMap<UserInfoExtend>() {
	            public UserInfoExtend findValueByNumber(int number) {
	              return UserInfoExtend.forNumber(number);
	            }
	          };

	    private final int value;

	    private UserInfoExtend(int value) {
	      this.value = value;
	    }
	  }
}
