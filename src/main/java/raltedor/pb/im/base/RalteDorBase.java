/*
 * Defines the numeric code tables of a messaging protocol as nested enums. These cover service
 * IDs, sub-command IDs for the search, group, discussion, buddy and user-info services, and small
 * value sets: online status, room list type, group type, buddy group type, sex, group role and
 * chat message type. Every nested enum works the same way: each constant passes a fixed int to its
 * constructor, getNumber returns that int, and a static forNumber switch maps an int back to its
 * constant, or to null when no constant has it. The deprecated valueOf(int) and the shared
 * internalValueMap both go through forNumber, so that switch is the only reverse lookup each enum
 * has. Nothing changes after class initialisation, so no call order is needed.
 */
package raltedor.pb.im.base;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;

/**
 * Acts only as a namespace. It is final, has a private constructor and no fields of its own, and
 * every enum below is a static nested type reached as RalteDorBase.Name.
 */
public  final class RalteDorBase {
  /**
   * Blocks instantiation; nothing in the class needs an instance, since the one method and all the
   * nested enums are static.
   */
  private RalteDorBase() {}
  /**
   * The body is empty, so the registry passed in is left exactly as it was, however many times
   * this is called. Because the parameter is never dereferenced, even a null argument returns
   * without error.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * <pre>
   *功能: 通用的服务的 ID
   * </pre>
   */
  public enum ServiceID
      implements Internal.EnumLite {
    /**
     * <code>SID_LOGIN = 1;</code>
     */
    SID_LOGIN(1),
    /**
     * <code>SID_ROOM = 2;</code>
     */
    SID_ROOM(2),
    /**
     * <code>SID_BUDDY = 3;</code>
     */
    SID_BUDDY(3),
    /**
     * <code>SID_SEARCH = 4;</code>
     */
    SID_SEARCH(4),
    /**
     * <code>SID_USERINFO = 5;</code>
     */
    SID_USERINFO(5),
    /**
     * <code>SID_MONITOR = 6;</code>
     */
    SID_MONITOR(6),
    /**
     * <code>SID_NOTICE = 7;</code>
     */
    SID_NOTICE(7),
    /**
     * <code>SID_GROUP = 8;</code>
     */
    SID_GROUP(8),
    /**
     * <code>SID_DISCUSS = 9;</code>
     */
    SID_DISCUSS(9),
    /**
     * <code>SID_MIS = 10;</code>
     */
    SID_MIS(10),
    /**
     * <code>SID_MISC = 11;</code>
     */
    SID_MISC(11),
    /**
     * Eleven services take the numbers 1 to 11 with no gaps, and none takes 0, so a zero read from
     * a message has no matching service. Declaration order equals number order here, so ordinal()
     * is getNumber() minus one; SID_GROUP, for example, is number 8 at ordinal 7. Later enums in
     * this class break that link, so the wire value should always come from getNumber and never
     * from ordinal.
     */
    ;

    /**
     * <code>SID_LOGIN = 1;</code>
     */
    public static final int SID_LOGIN_VALUE = 1;
    /**
     * <code>SID_ROOM = 2;</code>
     */
    public static final int SID_ROOM_VALUE = 2;
    /**
     * <code>SID_BUDDY = 3;</code>
     */
    public static final int SID_BUDDY_VALUE = 3;
    /**
     * <code>SID_SEARCH = 4;</code>
     */
    public static final int SID_SEARCH_VALUE = 4;
    /**
     * <code>SID_USERINFO = 5;</code>
     */
    public static final int SID_USERINFO_VALUE = 5;
    /**
     * <code>SID_MONITOR = 6;</code>
     */
    public static final int SID_MONITOR_VALUE = 6;
    /**
     * <code>SID_NOTICE = 7;</code>
     */
    public static final int SID_NOTICE_VALUE = 7;
    /**
     * <code>SID_GROUP = 8;</code>
     */
    public static final int SID_GROUP_VALUE = 8;
    /**
     * <code>SID_DISCUSS = 9;</code>
     */
    public static final int SID_DISCUSS_VALUE = 9;
    /**
     * <code>SID_MIS = 10;</code>
     */
    public static final int SID_MIS_VALUE = 10;
    /**
     * <code>SID_MISC = 11;</code>
     */
    public static final int SID_MISC_VALUE = 11;


    /**
     * The _VALUE fields above hold the same ints as compile-time constants. They can serve as case
     * labels in a switch over a raw int, and Java copies them into calling classes at compile
     * time, so changing a number also means recompiling the code that uses those fields. This
     * method returns the int given to the constructor, the value the protobuf runtime writes for
     * the enum.
     */
    @Override
    public final int getNumber() {
      // Because the field is final and set once, for every ServiceID constant c,
      // forNumber(c.getNumber()) returns c itself.
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ServiceID valueOf(int value) {
      // Only forwards to forNumber, so it returns null for an unknown number instead of throwing;
      // valueOf(12), for example, is null. It overloads, and does not replace, the valueOf(String)
      // Java gives every enum, which looks up by constant name and throws IllegalArgumentException
      // for an unknown name.
      return forNumber(value);
    }

    /**
     * Turns a raw service number into its constant through a switch with one case per constant.
     * Any int outside 1 to 11, including 0 and negative numbers, reaches default and yields null,
     * so a caller that dispatches on the result has to check for null first.
     */
    public static ServiceID forNumber(int value) {
      switch (value) {
        // The case labels are int literals, not the _VALUE fields, though both hold the same
        // numbers. Changing a service's number therefore means editing its constructor argument,
        // its _VALUE field and its case together.
        case 1: return SID_LOGIN;
        case 2: return SID_ROOM;
        case 3: return SID_BUDDY;
        case 4: return SID_SEARCH;
        case 5: return SID_USERINFO;
        case 6: return SID_MONITOR;
        case 7: return SID_NOTICE;
        case 8: return SID_GROUP;
        case 9: return SID_DISCUSS;
        case 10: return SID_MIS;
        case 11: return SID_MISC;
        // Null is the only signal for an unrecognised service number: nothing is thrown or logged,
        // so the caller alone decides whether to drop or report such a message.
        default: return null;
      }
    }

    /**
     * Hands out the EnumLiteMap for this enum, so library code that only knows the
     * Internal.EnumLiteMap interface can turn numbers into ServiceID constants. Every call returns
     * the same object.
     */
    public static Internal.EnumLiteMap<ServiceID>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Built once during class initialisation, after all the enum constants exist, and never
     * replaced. Its single method forwards to forNumber, so the map and the switch cannot
     * disagree, and a new constant needs only a new case in that switch.
     */
    private static final Internal.EnumLiteMap<
        ServiceID> internalValueMap =
          new Internal.EnumLiteMap<ServiceID>() {
            @Override
            public ServiceID findValueByNumber(int number) {
              // A number the switch does not list, such as 0 or 12, comes back as null here too;
              // that is how users of an EnumLiteMap learn a number is unknown.
              return ServiceID.forNumber(number);
            }
          };

    /**
     * Written once by the constructor and final, so a constant's number never changes at run time.
     * Java rejects duplicate case labels, so if two constants were ever given the same number,
     * only one could appear in forNumber and the other would never come back from a lookup.
     */
    private final int value;
    /**
     * Called only by the constant declarations above, each passing its own number. An enum
     * constructor is private whether or not the modifier is written, so no other code can create a
     * ServiceID.
     */
    private ServiceID(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   *功能：用户页全开或全关的掩码
   * </pre>
   */
  public enum UserInfoMask
      implements Internal.EnumLite {
    /**
     * <code>UI_UserInfoMask_null = 0;</code>
     */
    UI_UserInfoMask_null(0),
    /**
     * <code>UI_UserInfoMask_accept_stranger_msg = 1;</code>
     */
    UI_UserInfoMask_accept_stranger_msg(1),
    /**
     * Only 0 and 1 are defined. forNumber accepts exactly those two ints, so a value built by
     * OR-ing flags together, such as 3, has no constant and resolves to null. Any bit test on such
     * a combined value has to be done on the raw int, not through this enum.
     */
    ;

    /**
     * <code>UI_UserInfoMask_null = 0;</code>
     */
    public static final int UI_UserInfoMask_null_VALUE = 0;
    /**
     * <code>UI_UserInfoMask_accept_stranger_msg = 1;</code>
     */
    public static final int UI_UserInfoMask_accept_stranger_msg_VALUE = 1;


    /**
     * Gives 0 for UI_UserInfoMask_null and 1 for UI_UserInfoMask_accept_stranger_msg, the same
     * ints held by the matching _VALUE fields.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static UserInfoMask valueOf(int value) {
      // Behaves exactly like forNumber: valueOf(0) returns UI_UserInfoMask_null and valueOf(2)
      // returns null.
      return forNumber(value);
    }

    /**
     * Unlike ServiceID, zero here is a real constant, so forNumber(0) returns UI_UserInfoMask_null
     * rather than null. A null result therefore always means the int was neither 0 nor 1.
     */
    public static UserInfoMask forNumber(int value) {
      switch (value) {
        case 0: return UI_UserInfoMask_null;
        case 1: return UI_UserInfoMask_accept_stranger_msg;
        // Reached by every int except 0 and 1, for example -1, 2 or 3.
        default: return null;
      }
    }

    /**
     * Returns the one map instance shared by all callers; its lookups give the same answers as
     * forNumber.
     */
    public static Internal.EnumLiteMap<UserInfoMask>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        UserInfoMask> internalValueMap =
          new Internal.EnumLiteMap<UserInfoMask>() {
            @Override
            public UserInfoMask findValueByNumber(int number) {
              // With only two cases behind it, this returns null for any number except 0 and 1.
              return UserInfoMask.forNumber(number);
            }
          };

    /**
     * Holds 0 or 1, fixed when each of the two constants is built.
     */
    private final int value;
    private UserInfoMask(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   *功能：二级搜索指令 ID
   * </pre>
   */
  public enum SearchSubCommandID
      implements Internal.EnumLite {
    /**
     * <code>CID_SEARCH_USER_BY_USERNAME = 1;</code>
     */
    CID_SEARCH_USER_BY_USERNAME(1),
    /**
     * <code>CID_SEARCH_USER_BY_USERNAME_RES = 2;</code>
     */
    CID_SEARCH_USER_BY_USERNAME_RES(2),
    /**
     * <code>CID_SEARCH_USER_BY_NICKNAME = 3;</code>
     */
    CID_SEARCH_USER_BY_NICKNAME(3),
    /**
     * <code>CID_SEARCH_USER_BY_NICKNAME_RES = 4;</code>
     */
    CID_SEARCH_USER_BY_NICKNAME_RES(4),
    /**
     * <pre>
     *群组
     * </pre>
     *
     * <code>CID_SEARCH_GROUP_BY_ID_REQ = 5;</code>
     */
    CID_SEARCH_GROUP_BY_ID_REQ(5),
    /**
     * <code>CID_SEARCH_GROUP_BY_ID_RES = 6;</code>
     */
    CID_SEARCH_GROUP_BY_ID_RES(6),
    /**
     * <code>CID_SEARCH_GROUP_BY_NAME_REQ = 7;</code>
     */
    CID_SEARCH_GROUP_BY_NAME_REQ(7),
    /**
     * <code>CID_SEARCH_GROUP_BY_NAME_RES = 8;</code>
     */
    CID_SEARCH_GROUP_BY_NAME_RES(8),
    /**
     * <pre>
     *用户通讯录查询和电话邦定状态查询
     * </pre>
     *
     * <code>CID_SEARCH_USER_AND_GROUP_MOBILE = 9;</code>
     */
    CID_SEARCH_USER_AND_GROUP_MOBILE(9),
    /**
     * <code>CID_SEARCH_USER_AND_GROUP_MOBILE_RES = 10;</code>
     */
    CID_SEARCH_USER_AND_GROUP_MOBILE_RES(10),
    /**
     * <pre>
     *模糊查询
     * </pre>
     *
     * <code>CID_SEARCH_GENERAL_REQ = 11;</code>
     */
    CID_SEARCH_GENERAL_REQ(11),
    /**
     * <code>CID_SEARCH_GENERAL_RES = 12;</code>
     */
    CID_SEARCH_GENERAL_RES(12),
    /**
     * <pre>
     *查找群成员
     * </pre>
     *
     * <code>CID_SEARCH_GROUP_MEMBER_REQ = 13;</code>
     */
    CID_SEARCH_GROUP_MEMBER_REQ(13),
    /**
     * <code>CID_SEARCH_GROUP_MEMBER_RES = 14;</code>
     */
    CID_SEARCH_GROUP_MEMBER_RES(14),
    /**
     * Fourteen commands use 1 to 14 with no gaps: odd numbers for requests and the next even
     * number for the matching result, e.g. 11 for CID_SEARCH_GENERAL_REQ and 12 for
     * CID_SEARCH_GENERAL_RES. These ints overlap those of the other command enums in this class,
     * so the same number names a different command depending on which enum decodes it.
     */
    ;

    /**
     * <code>CID_SEARCH_USER_BY_USERNAME = 1;</code>
     */
    public static final int CID_SEARCH_USER_BY_USERNAME_VALUE = 1;
    /**
     * <code>CID_SEARCH_USER_BY_USERNAME_RES = 2;</code>
     */
    public static final int CID_SEARCH_USER_BY_USERNAME_RES_VALUE = 2;
    /**
     * <code>CID_SEARCH_USER_BY_NICKNAME = 3;</code>
     */
    public static final int CID_SEARCH_USER_BY_NICKNAME_VALUE = 3;
    /**
     * <code>CID_SEARCH_USER_BY_NICKNAME_RES = 4;</code>
     */
    public static final int CID_SEARCH_USER_BY_NICKNAME_RES_VALUE = 4;
    /**
     * <pre>
     *群组
     * </pre>
     *
     * <code>CID_SEARCH_GROUP_BY_ID_REQ = 5;</code>
     */
    public static final int CID_SEARCH_GROUP_BY_ID_REQ_VALUE = 5;
    /**
     * <code>CID_SEARCH_GROUP_BY_ID_RES = 6;</code>
     */
    public static final int CID_SEARCH_GROUP_BY_ID_RES_VALUE = 6;
    /**
     * <code>CID_SEARCH_GROUP_BY_NAME_REQ = 7;</code>
     */
    public static final int CID_SEARCH_GROUP_BY_NAME_REQ_VALUE = 7;
    /**
     * <code>CID_SEARCH_GROUP_BY_NAME_RES = 8;</code>
     */
    public static final int CID_SEARCH_GROUP_BY_NAME_RES_VALUE = 8;
    /**
     * <pre>
     *用户通讯录查询和电话邦定状态查询
     * </pre>
     *
     * <code>CID_SEARCH_USER_AND_GROUP_MOBILE = 9;</code>
     */
    public static final int CID_SEARCH_USER_AND_GROUP_MOBILE_VALUE = 9;
    /**
     * <code>CID_SEARCH_USER_AND_GROUP_MOBILE_RES = 10;</code>
     */
    public static final int CID_SEARCH_USER_AND_GROUP_MOBILE_RES_VALUE = 10;
    /**
     * <pre>
     *模糊查询
     * </pre>
     *
     * <code>CID_SEARCH_GENERAL_REQ = 11;</code>
     */
    public static final int CID_SEARCH_GENERAL_REQ_VALUE = 11;
    /**
     * <code>CID_SEARCH_GENERAL_RES = 12;</code>
     */
    public static final int CID_SEARCH_GENERAL_RES_VALUE = 12;
    /**
     * <pre>
     *查找群成员
     * </pre>
     *
     * <code>CID_SEARCH_GROUP_MEMBER_REQ = 13;</code>
     */
    public static final int CID_SEARCH_GROUP_MEMBER_REQ_VALUE = 13;
    /**
     * <code>CID_SEARCH_GROUP_MEMBER_RES = 14;</code>
     */
    public static final int CID_SEARCH_GROUP_MEMBER_RES_VALUE = 14;


    /**
     * The number is only meaningful together with the enum it came from. For example, 5 from this
     * enum is CID_SEARCH_GROUP_BY_ID_REQ, while 5 from GroupCommandID is CID_GROUP_RES_DISSOLVE.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static SearchSubCommandID valueOf(int value) {
      // Forwards to forNumber; valueOf(15) returns null because the highest search command is 14.
      return forNumber(value);
    }

    /**
     * Decodes a search sub-command: every int from 1 to 14 hits one case, and anything else,
     * including 0 and 15, yields null. Nothing in the int says which service it belongs to, so the
     * caller must already know it is handling search traffic; the same ints decode to unrelated
     * commands in GroupCommandID or DiscussCommandID.
     */
    public static SearchSubCommandID forNumber(int value) {
      switch (value) {
        case 1: return CID_SEARCH_USER_BY_USERNAME;
        case 2: return CID_SEARCH_USER_BY_USERNAME_RES;
        case 3: return CID_SEARCH_USER_BY_NICKNAME;
        case 4: return CID_SEARCH_USER_BY_NICKNAME_RES;
        case 5: return CID_SEARCH_GROUP_BY_ID_REQ;
        case 6: return CID_SEARCH_GROUP_BY_ID_RES;
        case 7: return CID_SEARCH_GROUP_BY_NAME_REQ;
        case 8: return CID_SEARCH_GROUP_BY_NAME_RES;
        case 9: return CID_SEARCH_USER_AND_GROUP_MOBILE;
        case 10: return CID_SEARCH_USER_AND_GROUP_MOBILE_RES;
        case 11: return CID_SEARCH_GENERAL_REQ;
        case 12: return CID_SEARCH_GENERAL_RES;
        case 13: return CID_SEARCH_GROUP_MEMBER_REQ;
        case 14: return CID_SEARCH_GROUP_MEMBER_RES;
        // Returned for any int without a case above, e.g. 0, 15 or a negative number.
        default: return null;
      }
    }

    /**
     * Supplies this enum's lookup map to code that works through Internal.EnumLiteMap; the same
     * instance every time.
     */
    public static Internal.EnumLiteMap<SearchSubCommandID>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * One instance for the enum type, created at class initialisation and doing nothing but
     * delegate to forNumber, so it inherits the 1 to 14 range and the null for everything else.
     */
    private static final Internal.EnumLiteMap<
        SearchSubCommandID> internalValueMap =
          new Internal.EnumLiteMap<SearchSubCommandID>() {
            @Override
            public SearchSubCommandID findValueByNumber(int number) {
              return SearchSubCommandID.forNumber(number);
            }
          };

    /**
     * Stores the number, 1 to 14, that each constant declaration passes in.
     */
    private final int value;
    private SearchSubCommandID(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   *功能: 群组二级指令 ID
   * </pre>
   */
  public enum GroupCommandID
      implements Internal.EnumLite {
    /**
     * <pre>
     *创建
     * </pre>
     *
     * <code>CID_GROUP_REQ_CREATE = 2;</code>
     */
    CID_GROUP_REQ_CREATE(2),
    /**
     * <code>CID_GROUP_RES_CREATE = 3;</code>
     */
    CID_GROUP_RES_CREATE(3),
    /**
     * <pre>
     *解散
     * </pre>
     *
     * <code>CID_GROUP_REQ_DISSOLVE = 4;</code>
     */
    CID_GROUP_REQ_DISSOLVE(4),
    /**
     * <code>CID_GROUP_RES_DISSOLVE = 5;</code>
     */
    CID_GROUP_RES_DISSOLVE(5),
    /**
     * <pre>
     *解散通知
     * </pre>
     *
     * <code>CID_GROUP_NFY_DISSOLVE = 6;</code>
     */
    CID_GROUP_NFY_DISSOLVE(6),
    /**
     * <pre>
     *群组列表
     * </pre>
     *
     * <code>CID_GROUP_REQ_LIST = 7;</code>
     */
    CID_GROUP_REQ_LIST(7),
    /**
     * <code>CID_GROUP_RES_LIST = 8;</code>
     */
    CID_GROUP_RES_LIST(8),
    /**
     * <pre>
     *群组基本信息
     * </pre>
     *
     * <code>CID_GROUP_REQ_BASE_INFO = 9;</code>
     */
    CID_GROUP_REQ_BASE_INFO(9),
    /**
     * <code>CID_GROUP_RES_BASE_INFO = 10;</code>
     */
    CID_GROUP_RES_BASE_INFO(10),
    /**
     * <pre>
     *群管理员列表
     * </pre>
     *
     * <code>CID_GROUP_REQ_MANAGER_LIST = 11;</code>
     */
    CID_GROUP_REQ_MANAGER_LIST(11),
    /**
     * <code>CID_GROUP_RES_MANAGER_LIST = 12;</code>
     */
    CID_GROUP_RES_MANAGER_LIST(12),
    /**
     * <pre>
     *群详细信息
     * </pre>
     *
     * <code>CID_GROUP_REQ_INFO = 13;</code>
     */
    CID_GROUP_REQ_INFO(13),
    /**
     * <code>CID_GROUP_RES_INFO = 14;</code>
     */
    CID_GROUP_RES_INFO(14),
    /**
     * <pre>
     *群名称
     * </pre>
     *
     * <code>CID_GROUP_REQ_INFO_NAME_SET = 15;</code>
     */
    CID_GROUP_REQ_INFO_NAME_SET(15),
    /**
     * <code>CID_GROUP_RES_INFO_NAME_SET = 16;</code>
     */
    CID_GROUP_RES_INFO_NAME_SET(16),
    /**
     * <code>CID_GROUP_NFY_INFO_NAME_SET = 17;</code>
     */
    CID_GROUP_NFY_INFO_NAME_SET(17),
    /**
     * <pre>
     *群介绍
     * </pre>
     *
     * <code>CID_GROUP_REQ_INFO_INTRO_SET = 18;</code>
     */
    CID_GROUP_REQ_INFO_INTRO_SET(18),
    /**
     * <code>CID_GROUP_RES_INFO_INTRO_SET = 19;</code>
     */
    CID_GROUP_RES_INFO_INTRO_SET(19),
    /**
     * <code>CID_GROUP_NFY_INFO_INTRO_SET = 20;</code>
     */
    CID_GROUP_NFY_INFO_INTRO_SET(20),
    /**
     * <pre>
     *群标签
     * </pre>
     *
     * <code>CID_GROUP_REQ_INFO_TAGS_SET = 21;</code>
     */
    CID_GROUP_REQ_INFO_TAGS_SET(21),
    /**
     * <code>CID_GROUP_RES_INFO_TAGS_SET = 22;</code>
     */
    CID_GROUP_RES_INFO_TAGS_SET(22),
    /**
     * <code>CID_GROUP_NFY_INFO_TAGS_SET = 23;</code>
     */
    CID_GROUP_NFY_INFO_TAGS_SET(23),
    /**
     * <pre>
     *群公告
     * </pre>
     *
     * <code>CID_GROUP_REQ_INFO_COMMENT = 24;</code>
     */
    CID_GROUP_REQ_INFO_COMMENT(24),
    /**
     * <code>CID_GROUP_RES_INFO_COMMENT = 25;</code>
     */
    CID_GROUP_RES_INFO_COMMENT(25),
    /**
     * <code>CID_GROUP_REQ_INFO_COMMENT_SET = 26;</code>
     */
    CID_GROUP_REQ_INFO_COMMENT_SET(26),
    /**
     * <code>CID_GROUP_RES_INFO_COMMENT_SET = 27;</code>
     */
    CID_GROUP_RES_INFO_COMMENT_SET(27),
    /**
     * <code>CID_GROUP_NFY_INFO_COMMENT_SET = 28;</code>
     */
    CID_GROUP_NFY_INFO_COMMENT_SET(28),
    /**
     * <pre>
     *群头像
     * </pre>
     *
     * <code>CID_GROUP_REQ_AVATAR_SET = 29;</code>
     */
    CID_GROUP_REQ_AVATAR_SET(29),
    /**
     * <code>CID_GROUP_RES_AVATAR_SET = 30;</code>
     */
    CID_GROUP_RES_AVATAR_SET(30),
    /**
     * <code>CID_GROUP_NFY_AVATAR_SET = 31;</code>
     */
    CID_GROUP_NFY_AVATAR_SET(31),
    /**
     * <pre>
     *邀请
     * </pre>
     *
     * <code>CID_GROUP_ACT_USER_INVITE = 33;</code>
     */
    CID_GROUP_ACT_USER_INVITE(33),
    /**
     * <code>CID_GROUP_NFY_USER_INVITE = 34;</code>
     */
    CID_GROUP_NFY_USER_INVITE(34),
    /**
     * <code>CID_GROUP_ACT_USER_INVITE_RES = 35;</code>
     */
    CID_GROUP_ACT_USER_INVITE_RES(35),
    /**
     * <code>CID_GROUP_NFY_USER_INVITE_RES = 36;</code>
     */
    CID_GROUP_NFY_USER_INVITE_RES(36),
    /**
     * <code>CID_GROUP_NFY_USER_INVITE_RES_MANAGER = 37;</code>
     */
    CID_GROUP_NFY_USER_INVITE_RES_MANAGER(37),
    /**
     * <pre>
     *申请加入
     * </pre>
     *
     * <code>CID_GROUP_ACT_USER_JOIN_APPLY = 38;</code>
     */
    CID_GROUP_ACT_USER_JOIN_APPLY(38),
    /**
     * <code>CID_GROUP_NFY_USER_JOIN_APPLY = 39;</code>
     */
    CID_GROUP_NFY_USER_JOIN_APPLY(39),
    /**
     * <code>CID_GROUP_ACT_USER_JOIN_ANSWER = 40;</code>
     */
    CID_GROUP_ACT_USER_JOIN_ANSWER(40),
    /**
     * <code>CID_GROUP_NFY_USER_JOIN_ANSWER = 41;</code>
     */
    CID_GROUP_NFY_USER_JOIN_ANSWER(41),
    /**
     * <code>CID_GROUP_NFY_USER_JOIN_ANSWER_MANAGER = 42;</code>
     */
    CID_GROUP_NFY_USER_JOIN_ANSWER_MANAGER(42),
    /**
     * <code>CID_GROUP_NFY_USER_ADD = 43;</code>
     */
    CID_GROUP_NFY_USER_ADD(43),
    /**
     * <code>CID_GROUP_NFY_USER_ENTER = 44;</code>
     */
    CID_GROUP_NFY_USER_ENTER(44),
    /**
     * <pre>
     *踢人
     * </pre>
     *
     * <code>CID_GROUP_ACT_USER_KICK = 45;</code>
     */
    CID_GROUP_ACT_USER_KICK(45),
    /**
     * <code>CID_GROUP_NFY_USER_KICK_MANAGER = 46;</code>
     */
    CID_GROUP_NFY_USER_KICK_MANAGER(46),
    /**
     * <code>CID_GROUP_NFY_USER_KICK = 47;</code>
     */
    CID_GROUP_NFY_USER_KICK(47),
    /**
     * <pre>
     *退群
     * </pre>
     *
     * <code>CID_GROUP_REQ_USER_QUIT = 48;</code>
     */
    CID_GROUP_REQ_USER_QUIT(48),
    /**
     * <code>CID_GROUP_RES_USER_QUIT = 49;</code>
     */
    CID_GROUP_RES_USER_QUIT(49),
    /**
     * <code>CID_GROUP_NFY_USER_QUIT_MANAGER = 50;</code>
     */
    CID_GROUP_NFY_USER_QUIT_MANAGER(50),
    /**
     * <code>CID_GROUP_NFY_USER_REMOVE = 51;</code>
     */
    CID_GROUP_NFY_USER_REMOVE(51),
    /**
     * <pre>
     *用户列表
     * </pre>
     *
     * <code>CID_GROUP_REQ_USER_LIST = 52;</code>
     */
    CID_GROUP_REQ_USER_LIST(52),
    /**
     * <code>CID_GROUP_RES_USER_LIST = 53;</code>
     */
    CID_GROUP_RES_USER_LIST(53),
    /**
     * <pre>
     *用户名片
     * </pre>
     *
     * <code>CID_GROUP_REQ_USER_CARD_SET = 54;</code>
     */
    CID_GROUP_REQ_USER_CARD_SET(54),
    /**
     * <code>CID_GROUP_RES_USER_CARD_SET = 55;</code>
     */
    CID_GROUP_RES_USER_CARD_SET(55),
    /**
     * <code>CID_GROUP_NFY_USER_CARD_SET = 56;</code>
     */
    CID_GROUP_NFY_USER_CARD_SET(56),
    /**
     * <pre>
     *在线状态
     * </pre>
     *
     * <code>CID_GROUP_NFY_USER_STATE_CHANGE = 57;</code>
     */
    CID_GROUP_NFY_USER_STATE_CHANGE(57),
    /**
     * <pre>
     *管理员
     * </pre>
     *
     * <code>CID_GROUP_REQ_MANAGER_SET = 58;</code>
     */
    CID_GROUP_REQ_MANAGER_SET(58),
    /**
     * <code>CID_GROUP_RES_MANAGER_SET = 59;</code>
     */
    CID_GROUP_RES_MANAGER_SET(59),
    /**
     * <code>CID_GROUP_NFY_MANAGER_SET = 60;</code>
     */
    CID_GROUP_NFY_MANAGER_SET(60),
    /**
     * <pre>
     * 离线信息
     * </pre>
     *
     * <code>CID_GROUP_ACT_OFFLINE_MSG_REQ = 61;</code>
     */
    CID_GROUP_ACT_OFFLINE_MSG_REQ(61),
    /**
     * <pre>
     * 获取最后聊天时间
     * </pre>
     *
     * <code>CID_GROUP_REQ_LAST_CHAT_TIME = 62;</code>
     */
    CID_GROUP_REQ_LAST_CHAT_TIME(62),
    /**
     * <code>CID_GROUP_RES_LAST_CHAT_TIME = 63;</code>
     */
    CID_GROUP_RES_LAST_CHAT_TIME(63),
    /**
     * <pre>
     *人数上限限制
     * </pre>
     *
     * <code>CID_GROUP_REQ_USER_LIMIT = 64;</code>
     */
    CID_GROUP_REQ_USER_LIMIT(64),
    /**
     * <code>CID_GROUP_RES_USER_LIMIT = 65;</code>
     */
    CID_GROUP_RES_USER_LIMIT(65),
    /**
     * <pre>
     *群管理后台相关
     * </pre>
     *
     * <code>CID_GROUP_NFY_WEB_CREATE = 66;</code>
     */
    CID_GROUP_NFY_WEB_CREATE(66),
    /**
     * <code>CID_GROUP_NFY_WEB_MODIFY_INFO = 67;</code>
     */
    CID_GROUP_NFY_WEB_MODIFY_INFO(67),
    /**
     * <pre>
     * 入群失败通知
     * </pre>
     *
     * <code>CID_GROUP_NFY_USER_JOIN_FAIL_MANAGER = 68;</code>
     */
    CID_GROUP_NFY_USER_JOIN_FAIL_MANAGER(68),
    /**
     * <code>CID_GROUP_REQ_INVITED_USER_LIST = 69;</code>
     */
    CID_GROUP_REQ_INVITED_USER_LIST(69),
    /**
     * <code>CID_GROUP_RES_INVITED_USER_LIST = 70;</code>
     */
    CID_GROUP_RES_INVITED_USER_LIST(70),
    /**
     * <code>CID_GROUP_REQ_DEL_INVITED_USER = 71;</code>
     */
    CID_GROUP_REQ_DEL_INVITED_USER(71),
    /**
     * <code>CID_GROUP_RES_DEL_INVITED_USER = 72;</code>
     */
    CID_GROUP_RES_DEL_INVITED_USER(72),
    /**
     * <code>CID_GROUP_REQ_INVITED_USER_SIZE = 73;</code>
     */
    CID_GROUP_REQ_INVITED_USER_SIZE(73),
    /**
     * <code>CID_GROUP_RES_INVITED_USER_SIZE = 74;</code>
     */
    CID_GROUP_RES_INVITED_USER_SIZE(74),
    /**
     * <pre>
     *聊天服务
     * </pre>
     *
     * <code>CID_GROUP_MSG_CHAT = 75;</code>
     */
    CID_GROUP_MSG_CHAT(75),
    /**
     * <code>CID_GROUP_MSG_CHAT_ACK = 76;</code>
     */
    CID_GROUP_MSG_CHAT_ACK(76),
    /**
     * <pre>
     *客户端接口
     * </pre>
     *
     * <code>CID_GROUP_REQ_INFO_FOR_APP = 77;</code>
     */
    CID_GROUP_REQ_INFO_FOR_APP(77),
    /**
     * <code>CID_GROUP_RES_INFO_FOR_APP = 78;</code>
     */
    CID_GROUP_RES_INFO_FOR_APP(78),
    /**
     * <code>CID_GROUP_USER_CARD_GET_REQ = 82;</code>
     */
    CID_GROUP_USER_CARD_GET_REQ(82),
    /**
     * <code>CID_GROUP_USER_CARD_GET_RES = 83;</code>
     */
    CID_GROUP_USER_CARD_GET_RES(83),
    /**
     * <code>CID_GROUP_USER_LIST_GET_FOR_APP_REQ = 84;</code>
     */
    CID_GROUP_USER_LIST_GET_FOR_APP_REQ(84),
    /**
     * <code>CID_GROUP_USER_LIST_GET_FOR_APP_RES = 85;</code>
     */
    CID_GROUP_USER_LIST_GET_FOR_APP_RES(85),
    /**
     * Numbers start at 2, skip 32 and jump from 78 to 82, so forNumber returns null for 1, 32, 79,
     * 80 and 81 even though their neighbours resolve. Several features come as a request, response
     * and notification trio with consecutive numbers, e.g. 15 to 17 for the group name and 29 to
     * 31 for the avatar. Because numbering starts at 2, ordinal lags the number:
     * CID_GROUP_REQ_CREATE has ordinal 0 and number 2.
     */
    ;

    /**
     * <pre>
     *创建
     * </pre>
     *
     * <code>CID_GROUP_REQ_CREATE = 2;</code>
     */
    public static final int CID_GROUP_REQ_CREATE_VALUE = 2;
    /**
     * <code>CID_GROUP_RES_CREATE = 3;</code>
     */
    public static final int CID_GROUP_RES_CREATE_VALUE = 3;
    /**
     * <pre>
     *解散
     * </pre>
     *
     * <code>CID_GROUP_REQ_DISSOLVE = 4;</code>
     */
    public static final int CID_GROUP_REQ_DISSOLVE_VALUE = 4;
    /**
     * <code>CID_GROUP_RES_DISSOLVE = 5;</code>
     */
    public static final int CID_GROUP_RES_DISSOLVE_VALUE = 5;
    /**
     * <pre>
     *解散通知
     * </pre>
     *
     * <code>CID_GROUP_NFY_DISSOLVE = 6;</code>
     */
    public static final int CID_GROUP_NFY_DISSOLVE_VALUE = 6;
    /**
     * <pre>
     *群组列表
     * </pre>
     *
     * <code>CID_GROUP_REQ_LIST = 7;</code>
     */
    public static final int CID_GROUP_REQ_LIST_VALUE = 7;
    /**
     * <code>CID_GROUP_RES_LIST = 8;</code>
     */
    public static final int CID_GROUP_RES_LIST_VALUE = 8;
    /**
     * <pre>
     *群组基本信息
     * </pre>
     *
     * <code>CID_GROUP_REQ_BASE_INFO = 9;</code>
     */
    public static final int CID_GROUP_REQ_BASE_INFO_VALUE = 9;
    /**
     * <code>CID_GROUP_RES_BASE_INFO = 10;</code>
     */
    public static final int CID_GROUP_RES_BASE_INFO_VALUE = 10;
    /**
     * <pre>
     *群管理员列表
     * </pre>
     *
     * <code>CID_GROUP_REQ_MANAGER_LIST = 11;</code>
     */
    public static final int CID_GROUP_REQ_MANAGER_LIST_VALUE = 11;
    /**
     * <code>CID_GROUP_RES_MANAGER_LIST = 12;</code>
     */
    public static final int CID_GROUP_RES_MANAGER_LIST_VALUE = 12;
    /**
     * <pre>
     *群详细信息
     * </pre>
     *
     * <code>CID_GROUP_REQ_INFO = 13;</code>
     */
    public static final int CID_GROUP_REQ_INFO_VALUE = 13;
    /**
     * <code>CID_GROUP_RES_INFO = 14;</code>
     */
    public static final int CID_GROUP_RES_INFO_VALUE = 14;
    /**
     * <pre>
     *群名称
     * </pre>
     *
     * <code>CID_GROUP_REQ_INFO_NAME_SET = 15;</code>
     */
    public static final int CID_GROUP_REQ_INFO_NAME_SET_VALUE = 15;
    /**
     * <code>CID_GROUP_RES_INFO_NAME_SET = 16;</code>
     */
    public static final int CID_GROUP_RES_INFO_NAME_SET_VALUE = 16;
    /**
     * <code>CID_GROUP_NFY_INFO_NAME_SET = 17;</code>
     */
    public static final int CID_GROUP_NFY_INFO_NAME_SET_VALUE = 17;
    /**
     * <pre>
     *群介绍
     * </pre>
     *
     * <code>CID_GROUP_REQ_INFO_INTRO_SET = 18;</code>
     */
    public static final int CID_GROUP_REQ_INFO_INTRO_SET_VALUE = 18;
    /**
     * <code>CID_GROUP_RES_INFO_INTRO_SET = 19;</code>
     */
    public static final int CID_GROUP_RES_INFO_INTRO_SET_VALUE = 19;
    /**
     * <code>CID_GROUP_NFY_INFO_INTRO_SET = 20;</code>
     */
    public static final int CID_GROUP_NFY_INFO_INTRO_SET_VALUE = 20;
    /**
     * <pre>
     *群标签
     * </pre>
     *
     * <code>CID_GROUP_REQ_INFO_TAGS_SET = 21;</code>
     */
    public static final int CID_GROUP_REQ_INFO_TAGS_SET_VALUE = 21;
    /**
     * <code>CID_GROUP_RES_INFO_TAGS_SET = 22;</code>
     */
    public static final int CID_GROUP_RES_INFO_TAGS_SET_VALUE = 22;
    /**
     * <code>CID_GROUP_NFY_INFO_TAGS_SET = 23;</code>
     */
    public static final int CID_GROUP_NFY_INFO_TAGS_SET_VALUE = 23;
    /**
     * <pre>
     *群公告
     * </pre>
     *
     * <code>CID_GROUP_REQ_INFO_COMMENT = 24;</code>
     */
    public static final int CID_GROUP_REQ_INFO_COMMENT_VALUE = 24;
    /**
     * <code>CID_GROUP_RES_INFO_COMMENT = 25;</code>
     */
    public static final int CID_GROUP_RES_INFO_COMMENT_VALUE = 25;
    /**
     * <code>CID_GROUP_REQ_INFO_COMMENT_SET = 26;</code>
     */
    public static final int CID_GROUP_REQ_INFO_COMMENT_SET_VALUE = 26;
    /**
     * <code>CID_GROUP_RES_INFO_COMMENT_SET = 27;</code>
     */
    public static final int CID_GROUP_RES_INFO_COMMENT_SET_VALUE = 27;
    /**
     * <code>CID_GROUP_NFY_INFO_COMMENT_SET = 28;</code>
     */
    public static final int CID_GROUP_NFY_INFO_COMMENT_SET_VALUE = 28;
    /**
     * <pre>
     *群头像
     * </pre>
     *
     * <code>CID_GROUP_REQ_AVATAR_SET = 29;</code>
     */
    public static final int CID_GROUP_REQ_AVATAR_SET_VALUE = 29;
    /**
     * <code>CID_GROUP_RES_AVATAR_SET = 30;</code>
     */
    public static final int CID_GROUP_RES_AVATAR_SET_VALUE = 30;
    /**
     * <code>CID_GROUP_NFY_AVATAR_SET = 31;</code>
     */
    public static final int CID_GROUP_NFY_AVATAR_SET_VALUE = 31;
    /**
     * <pre>
     *邀请
     * </pre>
     *
     * <code>CID_GROUP_ACT_USER_INVITE = 33;</code>
     */
    public static final int CID_GROUP_ACT_USER_INVITE_VALUE = 33;
    /**
     * <code>CID_GROUP_NFY_USER_INVITE = 34;</code>
     */
    public static final int CID_GROUP_NFY_USER_INVITE_VALUE = 34;
    /**
     * <code>CID_GROUP_ACT_USER_INVITE_RES = 35;</code>
     */
    public static final int CID_GROUP_ACT_USER_INVITE_RES_VALUE = 35;
    /**
     * <code>CID_GROUP_NFY_USER_INVITE_RES = 36;</code>
     */
    public static final int CID_GROUP_NFY_USER_INVITE_RES_VALUE = 36;
    /**
     * <code>CID_GROUP_NFY_USER_INVITE_RES_MANAGER = 37;</code>
     */
    public static final int CID_GROUP_NFY_USER_INVITE_RES_MANAGER_VALUE = 37;
    /**
     * <pre>
     *申请加入
     * </pre>
     *
     * <code>CID_GROUP_ACT_USER_JOIN_APPLY = 38;</code>
     */
    public static final int CID_GROUP_ACT_USER_JOIN_APPLY_VALUE = 38;
    /**
     * <code>CID_GROUP_NFY_USER_JOIN_APPLY = 39;</code>
     */
    public static final int CID_GROUP_NFY_USER_JOIN_APPLY_VALUE = 39;
    /**
     * <code>CID_GROUP_ACT_USER_JOIN_ANSWER = 40;</code>
     */
    public static final int CID_GROUP_ACT_USER_JOIN_ANSWER_VALUE = 40;
    /**
     * <code>CID_GROUP_NFY_USER_JOIN_ANSWER = 41;</code>
     */
    public static final int CID_GROUP_NFY_USER_JOIN_ANSWER_VALUE = 41;
    /**
     * <code>CID_GROUP_NFY_USER_JOIN_ANSWER_MANAGER = 42;</code>
     */
    public static final int CID_GROUP_NFY_USER_JOIN_ANSWER_MANAGER_VALUE = 42;
    /**
     * <code>CID_GROUP_NFY_USER_ADD = 43;</code>
     */
    public static final int CID_GROUP_NFY_USER_ADD_VALUE = 43;
    /**
     * <code>CID_GROUP_NFY_USER_ENTER = 44;</code>
     */
    public static final int CID_GROUP_NFY_USER_ENTER_VALUE = 44;
    /**
     * <pre>
     *踢人
     * </pre>
     *
     * <code>CID_GROUP_ACT_USER_KICK = 45;</code>
     */
    public static final int CID_GROUP_ACT_USER_KICK_VALUE = 45;
    /**
     * <code>CID_GROUP_NFY_USER_KICK_MANAGER = 46;</code>
     */
    public static final int CID_GROUP_NFY_USER_KICK_MANAGER_VALUE = 46;
    /**
     * <code>CID_GROUP_NFY_USER_KICK = 47;</code>
     */
    public static final int CID_GROUP_NFY_USER_KICK_VALUE = 47;
    /**
     * <pre>
     *退群
     * </pre>
     *
     * <code>CID_GROUP_REQ_USER_QUIT = 48;</code>
     */
    public static final int CID_GROUP_REQ_USER_QUIT_VALUE = 48;
    /**
     * <code>CID_GROUP_RES_USER_QUIT = 49;</code>
     */
    public static final int CID_GROUP_RES_USER_QUIT_VALUE = 49;
    /**
     * <code>CID_GROUP_NFY_USER_QUIT_MANAGER = 50;</code>
     */
    public static final int CID_GROUP_NFY_USER_QUIT_MANAGER_VALUE = 50;
    /**
     * <code>CID_GROUP_NFY_USER_REMOVE = 51;</code>
     */
    public static final int CID_GROUP_NFY_USER_REMOVE_VALUE = 51;
    /**
     * <pre>
     *用户列表
     * </pre>
     *
     * <code>CID_GROUP_REQ_USER_LIST = 52;</code>
     */
    public static final int CID_GROUP_REQ_USER_LIST_VALUE = 52;
    /**
     * <code>CID_GROUP_RES_USER_LIST = 53;</code>
     */
    public static final int CID_GROUP_RES_USER_LIST_VALUE = 53;
    /**
     * <pre>
     *用户名片
     * </pre>
     *
     * <code>CID_GROUP_REQ_USER_CARD_SET = 54;</code>
     */
    public static final int CID_GROUP_REQ_USER_CARD_SET_VALUE = 54;
    /**
     * <code>CID_GROUP_RES_USER_CARD_SET = 55;</code>
     */
    public static final int CID_GROUP_RES_USER_CARD_SET_VALUE = 55;
    /**
     * <code>CID_GROUP_NFY_USER_CARD_SET = 56;</code>
     */
    public static final int CID_GROUP_NFY_USER_CARD_SET_VALUE = 56;
    /**
     * <pre>
     *在线状态
     * </pre>
     *
     * <code>CID_GROUP_NFY_USER_STATE_CHANGE = 57;</code>
     */
    public static final int CID_GROUP_NFY_USER_STATE_CHANGE_VALUE = 57;
    /**
     * <pre>
     *管理员
     * </pre>
     *
     * <code>CID_GROUP_REQ_MANAGER_SET = 58;</code>
     */
    public static final int CID_GROUP_REQ_MANAGER_SET_VALUE = 58;
    /**
     * <code>CID_GROUP_RES_MANAGER_SET = 59;</code>
     */
    public static final int CID_GROUP_RES_MANAGER_SET_VALUE = 59;
    /**
     * <code>CID_GROUP_NFY_MANAGER_SET = 60;</code>
     */
    public static final int CID_GROUP_NFY_MANAGER_SET_VALUE = 60;
    /**
     * <pre>
     * 离线信息
     * </pre>
     *
     * <code>CID_GROUP_ACT_OFFLINE_MSG_REQ = 61;</code>
     */
    public static final int CID_GROUP_ACT_OFFLINE_MSG_REQ_VALUE = 61;
    /**
     * <pre>
     * 获取最后聊天时间
     * </pre>
     *
     * <code>CID_GROUP_REQ_LAST_CHAT_TIME = 62;</code>
     */
    public static final int CID_GROUP_REQ_LAST_CHAT_TIME_VALUE = 62;
    /**
     * <code>CID_GROUP_RES_LAST_CHAT_TIME = 63;</code>
     */
    public static final int CID_GROUP_RES_LAST_CHAT_TIME_VALUE = 63;
    /**
     * <pre>
     *人数上限限制
     * </pre>
     *
     * <code>CID_GROUP_REQ_USER_LIMIT = 64;</code>
     */
    public static final int CID_GROUP_REQ_USER_LIMIT_VALUE = 64;
    /**
     * <code>CID_GROUP_RES_USER_LIMIT = 65;</code>
     */
    public static final int CID_GROUP_RES_USER_LIMIT_VALUE = 65;
    /**
     * <pre>
     *群管理后台相关
     * </pre>
     *
     * <code>CID_GROUP_NFY_WEB_CREATE = 66;</code>
     */
    public static final int CID_GROUP_NFY_WEB_CREATE_VALUE = 66;
    /**
     * <code>CID_GROUP_NFY_WEB_MODIFY_INFO = 67;</code>
     */
    public static final int CID_GROUP_NFY_WEB_MODIFY_INFO_VALUE = 67;
    /**
     * <pre>
     * 入群失败通知
     * </pre>
     *
     * <code>CID_GROUP_NFY_USER_JOIN_FAIL_MANAGER = 68;</code>
     */
    public static final int CID_GROUP_NFY_USER_JOIN_FAIL_MANAGER_VALUE = 68;
    /**
     * <code>CID_GROUP_REQ_INVITED_USER_LIST = 69;</code>
     */
    public static final int CID_GROUP_REQ_INVITED_USER_LIST_VALUE = 69;
    /**
     * <code>CID_GROUP_RES_INVITED_USER_LIST = 70;</code>
     */
    public static final int CID_GROUP_RES_INVITED_USER_LIST_VALUE = 70;
    /**
     * <code>CID_GROUP_REQ_DEL_INVITED_USER = 71;</code>
     */
    public static final int CID_GROUP_REQ_DEL_INVITED_USER_VALUE = 71;
    /**
     * <code>CID_GROUP_RES_DEL_INVITED_USER = 72;</code>
     */
    public static final int CID_GROUP_RES_DEL_INVITED_USER_VALUE = 72;
    /**
     * <code>CID_GROUP_REQ_INVITED_USER_SIZE = 73;</code>
     */
    public static final int CID_GROUP_REQ_INVITED_USER_SIZE_VALUE = 73;
    /**
     * <code>CID_GROUP_RES_INVITED_USER_SIZE = 74;</code>
     */
    public static final int CID_GROUP_RES_INVITED_USER_SIZE_VALUE = 74;
    /**
     * <pre>
     *聊天服务
     * </pre>
     *
     * <code>CID_GROUP_MSG_CHAT = 75;</code>
     */
    public static final int CID_GROUP_MSG_CHAT_VALUE = 75;
    /**
     * <code>CID_GROUP_MSG_CHAT_ACK = 76;</code>
     */
    public static final int CID_GROUP_MSG_CHAT_ACK_VALUE = 76;
    /**
     * <pre>
     *客户端接口
     * </pre>
     *
     * <code>CID_GROUP_REQ_INFO_FOR_APP = 77;</code>
     */
    public static final int CID_GROUP_REQ_INFO_FOR_APP_VALUE = 77;
    /**
     * <code>CID_GROUP_RES_INFO_FOR_APP = 78;</code>
     */
    public static final int CID_GROUP_RES_INFO_FOR_APP_VALUE = 78;
    /**
     * <code>CID_GROUP_USER_CARD_GET_REQ = 82;</code>
     */
    public static final int CID_GROUP_USER_CARD_GET_REQ_VALUE = 82;
    /**
     * <code>CID_GROUP_USER_CARD_GET_RES = 83;</code>
     */
    public static final int CID_GROUP_USER_CARD_GET_RES_VALUE = 83;
    /**
     * <code>CID_GROUP_USER_LIST_GET_FOR_APP_REQ = 84;</code>
     */
    public static final int CID_GROUP_USER_LIST_GET_FOR_APP_REQ_VALUE = 84;
    /**
     * <code>CID_GROUP_USER_LIST_GET_FOR_APP_RES = 85;</code>
     */
    public static final int CID_GROUP_USER_LIST_GET_FOR_APP_RES_VALUE = 85;


    /**
     * Returns the constructor argument, e.g. 75 for CID_GROUP_MSG_CHAT. That, not ordinal(), is
     * the value to put in a message: the gaps at the start and at 32 push that constant's ordinal
     * down to 72.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static GroupCommandID valueOf(int value) {
      // Forwards to forNumber, so valueOf(32) and valueOf(80) return null just as forNumber does.
      return forNumber(value);
    }

    /**
     * Decodes a group sub-command through 80 cases, one per constant, covering 2 to 85 minus the
     * gaps. Any number without a case returns null, and a caller must not assume that numbers
     * between two known commands exist.
     */
    public static GroupCommandID forNumber(int value) {
      switch (value) {
        // The lowest handled number is 2, so 0 and 1 fall to default and give null.
        case 2: return CID_GROUP_REQ_CREATE;
        case 3: return CID_GROUP_RES_CREATE;
        case 4: return CID_GROUP_REQ_DISSOLVE;
        case 5: return CID_GROUP_RES_DISSOLVE;
        case 6: return CID_GROUP_NFY_DISSOLVE;
        case 7: return CID_GROUP_REQ_LIST;
        case 8: return CID_GROUP_RES_LIST;
        case 9: return CID_GROUP_REQ_BASE_INFO;
        case 10: return CID_GROUP_RES_BASE_INFO;
        case 11: return CID_GROUP_REQ_MANAGER_LIST;
        case 12: return CID_GROUP_RES_MANAGER_LIST;
        case 13: return CID_GROUP_REQ_INFO;
        case 14: return CID_GROUP_RES_INFO;
        case 15: return CID_GROUP_REQ_INFO_NAME_SET;
        case 16: return CID_GROUP_RES_INFO_NAME_SET;
        case 17: return CID_GROUP_NFY_INFO_NAME_SET;
        case 18: return CID_GROUP_REQ_INFO_INTRO_SET;
        case 19: return CID_GROUP_RES_INFO_INTRO_SET;
        case 20: return CID_GROUP_NFY_INFO_INTRO_SET;
        case 21: return CID_GROUP_REQ_INFO_TAGS_SET;
        case 22: return CID_GROUP_RES_INFO_TAGS_SET;
        case 23: return CID_GROUP_NFY_INFO_TAGS_SET;
        case 24: return CID_GROUP_REQ_INFO_COMMENT;
        case 25: return CID_GROUP_RES_INFO_COMMENT;
        case 26: return CID_GROUP_REQ_INFO_COMMENT_SET;
        case 27: return CID_GROUP_RES_INFO_COMMENT_SET;
        case 28: return CID_GROUP_NFY_INFO_COMMENT_SET;
        case 29: return CID_GROUP_REQ_AVATAR_SET;
        case 30: return CID_GROUP_RES_AVATAR_SET;
        case 31: return CID_GROUP_NFY_AVATAR_SET;
        // The case before this one is 31; number 32 has no case and resolves to null.
        case 33: return CID_GROUP_ACT_USER_INVITE;
        case 34: return CID_GROUP_NFY_USER_INVITE;
        case 35: return CID_GROUP_ACT_USER_INVITE_RES;
        case 36: return CID_GROUP_NFY_USER_INVITE_RES;
        case 37: return CID_GROUP_NFY_USER_INVITE_RES_MANAGER;
        case 38: return CID_GROUP_ACT_USER_JOIN_APPLY;
        case 39: return CID_GROUP_NFY_USER_JOIN_APPLY;
        case 40: return CID_GROUP_ACT_USER_JOIN_ANSWER;
        case 41: return CID_GROUP_NFY_USER_JOIN_ANSWER;
        case 42: return CID_GROUP_NFY_USER_JOIN_ANSWER_MANAGER;
        case 43: return CID_GROUP_NFY_USER_ADD;
        case 44: return CID_GROUP_NFY_USER_ENTER;
        case 45: return CID_GROUP_ACT_USER_KICK;
        case 46: return CID_GROUP_NFY_USER_KICK_MANAGER;
        case 47: return CID_GROUP_NFY_USER_KICK;
        case 48: return CID_GROUP_REQ_USER_QUIT;
        case 49: return CID_GROUP_RES_USER_QUIT;
        case 50: return CID_GROUP_NFY_USER_QUIT_MANAGER;
        case 51: return CID_GROUP_NFY_USER_REMOVE;
        case 52: return CID_GROUP_REQ_USER_LIST;
        case 53: return CID_GROUP_RES_USER_LIST;
        case 54: return CID_GROUP_REQ_USER_CARD_SET;
        case 55: return CID_GROUP_RES_USER_CARD_SET;
        case 56: return CID_GROUP_NFY_USER_CARD_SET;
        case 57: return CID_GROUP_NFY_USER_STATE_CHANGE;
        case 58: return CID_GROUP_REQ_MANAGER_SET;
        case 59: return CID_GROUP_RES_MANAGER_SET;
        case 60: return CID_GROUP_NFY_MANAGER_SET;
        case 61: return CID_GROUP_ACT_OFFLINE_MSG_REQ;
        case 62: return CID_GROUP_REQ_LAST_CHAT_TIME;
        case 63: return CID_GROUP_RES_LAST_CHAT_TIME;
        case 64: return CID_GROUP_REQ_USER_LIMIT;
        case 65: return CID_GROUP_RES_USER_LIMIT;
        case 66: return CID_GROUP_NFY_WEB_CREATE;
        case 67: return CID_GROUP_NFY_WEB_MODIFY_INFO;
        case 68: return CID_GROUP_NFY_USER_JOIN_FAIL_MANAGER;
        case 69: return CID_GROUP_REQ_INVITED_USER_LIST;
        case 70: return CID_GROUP_RES_INVITED_USER_LIST;
        case 71: return CID_GROUP_REQ_DEL_INVITED_USER;
        case 72: return CID_GROUP_RES_DEL_INVITED_USER;
        case 73: return CID_GROUP_REQ_INVITED_USER_SIZE;
        case 74: return CID_GROUP_RES_INVITED_USER_SIZE;
        // Cases 75 and 76 pair the chat message with its acknowledgement. Like every case here,
        // they only map a number to a constant; the enum carries no payload and no behaviour.
        case 75: return CID_GROUP_MSG_CHAT;
        case 76: return CID_GROUP_MSG_CHAT_ACK;
        case 77: return CID_GROUP_REQ_INFO_FOR_APP;
        case 78: return CID_GROUP_RES_INFO_FOR_APP;
        // The cases jump from 78 to 82, so 79, 80 and 81 have no constant and fall through to
        // default.
        case 82: return CID_GROUP_USER_CARD_GET_REQ;
        case 83: return CID_GROUP_USER_CARD_GET_RES;
        case 84: return CID_GROUP_USER_LIST_GET_FOR_APP_REQ;
        case 85: return CID_GROUP_USER_LIST_GET_FOR_APP_RES;
        // Reached for 0, 1, 32, 79 to 81, anything above 85 and any negative value; the result is
        // null in each case.
        default: return null;
      }
    }

    /**
     * Returns the shared EnumLiteMap for group commands, the same object on each call.
     */
    public static Internal.EnumLiteMap<GroupCommandID>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        GroupCommandID> internalValueMap =
          new Internal.EnumLiteMap<GroupCommandID>() {
            @Override
            public GroupCommandID findValueByNumber(int number) {
              // Delegates to forNumber, so the gaps at 1, 32 and 79 to 81 apply to map lookups as
              // well.
              return GroupCommandID.forNumber(number);
            }
          };

    /**
     * Holds the group command number, between 2 and 85 for every constant.
     */
    private final int value;
    private GroupCommandID(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   *功能：讨论组二级指令 ID
   * </pre>
   */
  public enum DiscussCommandID
      implements Internal.EnumLite {
    /**
     * <code>CID_DISCUSS_REQ_CREATE = 1;</code>
     */
    CID_DISCUSS_REQ_CREATE(1),
    /**
     * <code>CID_DISCUSS_RES_CREATE = 2;</code>
     */
    CID_DISCUSS_RES_CREATE(2),
    /**
     * <pre>
     ***参看DISCUSS_RES_或者DISCUSS_NFY
     * </pre>
     *
     * <code>CID_DISCUSS_REQ_INVITE = 3;</code>
     */
    CID_DISCUSS_REQ_INVITE(3),
    /**
     * <code>CID_DISCUSS_RES_INVITE = 4;</code>
     */
    CID_DISCUSS_RES_INVITE(4),
    /**
     * <code>CID_DISCUSS_NFY_INVITE = 5;</code>
     */
    CID_DISCUSS_NFY_INVITE(5),
    /**
     * <pre>
     *通知新自己新加入用户讨论组列表
     * </pre>
     *
     * <code>CID_DISCUSS_NFY_ADD_USER = 6;</code>
     */
    CID_DISCUSS_NFY_ADD_USER(6),
    /**
     * <code>CID_DISCUSS_ACT_QUIT_REQ = 7;</code>
     */
    CID_DISCUSS_ACT_QUIT_REQ(7),
    /**
     * <pre>
     *通知有人退出参看DISCUSS_NFY_ADD_USER
     * </pre>
     *
     * <code>CID_DISCUSS_NFY_REMOVE_USER = 8;</code>
     */
    CID_DISCUSS_NFY_REMOVE_USER(8),
    /**
     * <code>CID_DISCUSS_REQ_MODIFY_TOPIC = 9;</code>
     */
    CID_DISCUSS_REQ_MODIFY_TOPIC(9),
    /**
     * <code>CID_DISCUSS_RES_MODIFY_TOPIC = 10;</code>
     */
    CID_DISCUSS_RES_MODIFY_TOPIC(10),
    /**
     * <code>CID_DISCUSS_NFY_MODIFY_TOPIC = 11;</code>
     */
    CID_DISCUSS_NFY_MODIFY_TOPIC(11),
    /**
     * <code>CID_DISCUSS_REQ_LIST = 12;</code>
     */
    CID_DISCUSS_REQ_LIST(12),
    /**
     * <code>CID_DISCUSS_RES_LIST = 13;</code>
     */
    CID_DISCUSS_RES_LIST(13),
    /**
     * <code>CID_DISCUSS_REQ_BASE_INFO = 14;</code>
     */
    CID_DISCUSS_REQ_BASE_INFO(14),
    /**
     * <code>CID_DISCUSS_RES_BASE_INFO = 15;</code>
     */
    CID_DISCUSS_RES_BASE_INFO(15),
    /**
     * <code>CID_DISCUSS_REQ_MEMBER_LIST = 16;</code>
     */
    CID_DISCUSS_REQ_MEMBER_LIST(16),
    /**
     * <code>CID_DISCUSS_RES_MEMBER_LIST = 17;</code>
     */
    CID_DISCUSS_RES_MEMBER_LIST(17),
    /**
     * <pre>
     ***改变消息参看DISCUSS_NFY
     * </pre>
     *
     * <code>CID_DISCUSS_NFY_MEMBER_CHANGE_STATE = 18;</code>
     */
    CID_DISCUSS_NFY_MEMBER_CHANGE_STATE(18),
    /**
     * <code>CID_DISCUSS_ACT_OFFLINE_MSG_REQ = 20;</code>
     */
    CID_DISCUSS_ACT_OFFLINE_MSG_REQ(20),
    /**
     * <code>CID_DISCUSS_REQ_QUERY_MEMBER_LIST = 21;</code>
     */
    CID_DISCUSS_REQ_QUERY_MEMBER_LIST(21),
    /**
     * <code>CID_DISCUSS_RES_QUERY_MEMBER_LIST = 22;</code>
     */
    CID_DISCUSS_RES_QUERY_MEMBER_LIST(22),
    /**
     * <code>CID_DISCUSS_NFY_MEMBER_CHANGE_NICK = 23;</code>
     */
    CID_DISCUSS_NFY_MEMBER_CHANGE_NICK(23),
    /**
     * <pre>
     ***默认讨论组最大用户
     * </pre>
     *
     * <code>CID_DISCUSS_REQ_DEFAULT_MEMBER_LIMIT = 24;</code>
     */
    CID_DISCUSS_REQ_DEFAULT_MEMBER_LIMIT(24),
    /**
     * <code>CID_DISCUSS_RES_DEFAULT_MEMBER_LIMIT = 25;</code>
     */
    CID_DISCUSS_RES_DEFAULT_MEMBER_LIMIT(25),
    /**
     * <code>CID_DISCUSS_REQ_MEMBER_COUNT = 26;</code>
     */
    CID_DISCUSS_REQ_MEMBER_COUNT(26),
    /**
     * <code>CID_DISCUSS_RES_MEMBER_COUNT = 27;</code>
     */
    CID_DISCUSS_RES_MEMBER_COUNT(27),
    /**
     * <pre>
     ***获取最后聊天时间
     * </pre>
     *
     * <code>CID_DISCUSS_REQ_LAST_CHAT_TIME = 28;</code>
     */
    CID_DISCUSS_REQ_LAST_CHAT_TIME(28),
    /**
     * <code>CID_DISCUSS_RES_LAST_CHAT_TIME = 29;</code>
     */
    CID_DISCUSS_RES_LAST_CHAT_TIME(29),
    /**
     * <code>CID_DISCUSS_REQ_REMOVE_USER = 30;</code>
     */
    CID_DISCUSS_REQ_REMOVE_USER(30),
    /**
     * <code>CID_DISCUSS_RES_REMOVE_USER = 31;</code>
     */
    CID_DISCUSS_RES_REMOVE_USER(31),
    /**
     * <code>CID_DISCUSS_NFY_KICKED = 32;</code>
     */
    CID_DISCUSS_NFY_KICKED(32),
    /**
     * <code>CID_DISCUSS_REQ_MEMBER_LIMIT = 33;</code>
     */
    CID_DISCUSS_REQ_MEMBER_LIMIT(33),
    /**
     * <code>CID_DISCUSS_RES_MEMBER_LIMIT = 34;</code>
     */
    CID_DISCUSS_RES_MEMBER_LIMIT(34),
    /**
     * <code>CID_DISCUSS_NFY_RECYCLE = 35;</code>
     */
    CID_DISCUSS_NFY_RECYCLE(35),
    /**
     * <code>CID_DISCUSS_MSG_CHAT = 36;</code>
     */
    CID_DISCUSS_MSG_CHAT(36),
    /**
     * <code>CID_DISCUSS_MSG_CHAT_ACK = 37;</code>
     */
    CID_DISCUSS_MSG_CHAT_ACK(37),
    /**
     * <pre>
     *功能：客户端提供的接口
     * </pre>
     *
     * <code>CID_DISCUSS_REQ_INFO_FOR_APP = 38;</code>
     */
    CID_DISCUSS_REQ_INFO_FOR_APP(38),
    /**
     * <code>CID_DISCUSS_RES_INFO_FOR_APP = 39;</code>
     */
    CID_DISCUSS_RES_INFO_FOR_APP(39),
    /**
     * Numbers run from 1 to 39, with only 19 unused, so forNumber(19) returns null while 18 and 20
     * resolve. The same small ints serve as group and search commands elsewhere in this class: 36
     * here is CID_DISCUSS_MSG_CHAT, while 36 in GroupCommandID is CID_GROUP_NFY_USER_INVITE_RES.
     */
    ;

    /**
     * <code>CID_DISCUSS_REQ_CREATE = 1;</code>
     */
    public static final int CID_DISCUSS_REQ_CREATE_VALUE = 1;
    /**
     * <code>CID_DISCUSS_RES_CREATE = 2;</code>
     */
    public static final int CID_DISCUSS_RES_CREATE_VALUE = 2;
    /**
     * <pre>
     ***参看DISCUSS_RES_或者DISCUSS_NFY
     * </pre>
     *
     * <code>CID_DISCUSS_REQ_INVITE = 3;</code>
     */
    public static final int CID_DISCUSS_REQ_INVITE_VALUE = 3;
    /**
     * <code>CID_DISCUSS_RES_INVITE = 4;</code>
     */
    public static final int CID_DISCUSS_RES_INVITE_VALUE = 4;
    /**
     * <code>CID_DISCUSS_NFY_INVITE = 5;</code>
     */
    public static final int CID_DISCUSS_NFY_INVITE_VALUE = 5;
    /**
     * <pre>
     *通知新自己新加入用户讨论组列表
     * </pre>
     *
     * <code>CID_DISCUSS_NFY_ADD_USER = 6;</code>
     */
    public static final int CID_DISCUSS_NFY_ADD_USER_VALUE = 6;
    /**
     * <code>CID_DISCUSS_ACT_QUIT_REQ = 7;</code>
     */
    public static final int CID_DISCUSS_ACT_QUIT_REQ_VALUE = 7;
    /**
     * <pre>
     *通知有人退出参看DISCUSS_NFY_ADD_USER
     * </pre>
     *
     * <code>CID_DISCUSS_NFY_REMOVE_USER = 8;</code>
     */
    public static final int CID_DISCUSS_NFY_REMOVE_USER_VALUE = 8;
    /**
     * <code>CID_DISCUSS_REQ_MODIFY_TOPIC = 9;</code>
     */
    public static final int CID_DISCUSS_REQ_MODIFY_TOPIC_VALUE = 9;
    /**
     * <code>CID_DISCUSS_RES_MODIFY_TOPIC = 10;</code>
     */
    public static final int CID_DISCUSS_RES_MODIFY_TOPIC_VALUE = 10;
    /**
     * <code>CID_DISCUSS_NFY_MODIFY_TOPIC = 11;</code>
     */
    public static final int CID_DISCUSS_NFY_MODIFY_TOPIC_VALUE = 11;
    /**
     * <code>CID_DISCUSS_REQ_LIST = 12;</code>
     */
    public static final int CID_DISCUSS_REQ_LIST_VALUE = 12;
    /**
     * <code>CID_DISCUSS_RES_LIST = 13;</code>
     */
    public static final int CID_DISCUSS_RES_LIST_VALUE = 13;
    /**
     * <code>CID_DISCUSS_REQ_BASE_INFO = 14;</code>
     */
    public static final int CID_DISCUSS_REQ_BASE_INFO_VALUE = 14;
    /**
     * <code>CID_DISCUSS_RES_BASE_INFO = 15;</code>
     */
    public static final int CID_DISCUSS_RES_BASE_INFO_VALUE = 15;
    /**
     * <code>CID_DISCUSS_REQ_MEMBER_LIST = 16;</code>
     */
    public static final int CID_DISCUSS_REQ_MEMBER_LIST_VALUE = 16;
    /**
     * <code>CID_DISCUSS_RES_MEMBER_LIST = 17;</code>
     */
    public static final int CID_DISCUSS_RES_MEMBER_LIST_VALUE = 17;
    /**
     * <pre>
     ***改变消息参看DISCUSS_NFY
     * </pre>
     *
     * <code>CID_DISCUSS_NFY_MEMBER_CHANGE_STATE = 18;</code>
     */
    public static final int CID_DISCUSS_NFY_MEMBER_CHANGE_STATE_VALUE = 18;
    /**
     * <code>CID_DISCUSS_ACT_OFFLINE_MSG_REQ = 20;</code>
     */
    public static final int CID_DISCUSS_ACT_OFFLINE_MSG_REQ_VALUE = 20;
    /**
     * <code>CID_DISCUSS_REQ_QUERY_MEMBER_LIST = 21;</code>
     */
    public static final int CID_DISCUSS_REQ_QUERY_MEMBER_LIST_VALUE = 21;
    /**
     * <code>CID_DISCUSS_RES_QUERY_MEMBER_LIST = 22;</code>
     */
    public static final int CID_DISCUSS_RES_QUERY_MEMBER_LIST_VALUE = 22;
    /**
     * <code>CID_DISCUSS_NFY_MEMBER_CHANGE_NICK = 23;</code>
     */
    public static final int CID_DISCUSS_NFY_MEMBER_CHANGE_NICK_VALUE = 23;
    /**
     * <pre>
     ***默认讨论组最大用户
     * </pre>
     *
     * <code>CID_DISCUSS_REQ_DEFAULT_MEMBER_LIMIT = 24;</code>
     */
    public static final int CID_DISCUSS_REQ_DEFAULT_MEMBER_LIMIT_VALUE = 24;
    /**
     * <code>CID_DISCUSS_RES_DEFAULT_MEMBER_LIMIT = 25;</code>
     */
    public static final int CID_DISCUSS_RES_DEFAULT_MEMBER_LIMIT_VALUE = 25;
    /**
     * <code>CID_DISCUSS_REQ_MEMBER_COUNT = 26;</code>
     */
    public static final int CID_DISCUSS_REQ_MEMBER_COUNT_VALUE = 26;
    /**
     * <code>CID_DISCUSS_RES_MEMBER_COUNT = 27;</code>
     */
    public static final int CID_DISCUSS_RES_MEMBER_COUNT_VALUE = 27;
    /**
     * <pre>
     ***获取最后聊天时间
     * </pre>
     *
     * <code>CID_DISCUSS_REQ_LAST_CHAT_TIME = 28;</code>
     */
    public static final int CID_DISCUSS_REQ_LAST_CHAT_TIME_VALUE = 28;
    /**
     * <code>CID_DISCUSS_RES_LAST_CHAT_TIME = 29;</code>
     */
    public static final int CID_DISCUSS_RES_LAST_CHAT_TIME_VALUE = 29;
    /**
     * <code>CID_DISCUSS_REQ_REMOVE_USER = 30;</code>
     */
    public static final int CID_DISCUSS_REQ_REMOVE_USER_VALUE = 30;
    /**
     * <code>CID_DISCUSS_RES_REMOVE_USER = 31;</code>
     */
    public static final int CID_DISCUSS_RES_REMOVE_USER_VALUE = 31;
    /**
     * <code>CID_DISCUSS_NFY_KICKED = 32;</code>
     */
    public static final int CID_DISCUSS_NFY_KICKED_VALUE = 32;
    /**
     * <code>CID_DISCUSS_REQ_MEMBER_LIMIT = 33;</code>
     */
    public static final int CID_DISCUSS_REQ_MEMBER_LIMIT_VALUE = 33;
    /**
     * <code>CID_DISCUSS_RES_MEMBER_LIMIT = 34;</code>
     */
    public static final int CID_DISCUSS_RES_MEMBER_LIMIT_VALUE = 34;
    /**
     * <code>CID_DISCUSS_NFY_RECYCLE = 35;</code>
     */
    public static final int CID_DISCUSS_NFY_RECYCLE_VALUE = 35;
    /**
     * <code>CID_DISCUSS_MSG_CHAT = 36;</code>
     */
    public static final int CID_DISCUSS_MSG_CHAT_VALUE = 36;
    /**
     * <code>CID_DISCUSS_MSG_CHAT_ACK = 37;</code>
     */
    public static final int CID_DISCUSS_MSG_CHAT_ACK_VALUE = 37;
    /**
     * <pre>
     *功能：客户端提供的接口
     * </pre>
     *
     * <code>CID_DISCUSS_REQ_INFO_FOR_APP = 38;</code>
     */
    public static final int CID_DISCUSS_REQ_INFO_FOR_APP_VALUE = 38;
    /**
     * <code>CID_DISCUSS_RES_INFO_FOR_APP = 39;</code>
     */
    public static final int CID_DISCUSS_RES_INFO_FOR_APP_VALUE = 39;


    /**
     * Returns the stored number. From CID_DISCUSS_ACT_OFFLINE_MSG_REQ onward, ordinal trails it by
     * two; that constant has number 20 and ordinal 18.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static DiscussCommandID valueOf(int value) {
      // valueOf(19) returns null, the same as forNumber(19).
      return forNumber(value);
    }

    /**
     * Decodes a discussion sub-command. Each of the 38 numbers from 1 to 39 except 19 has one
     * case, and anything else gives null.
     */
    public static DiscussCommandID forNumber(int value) {
      switch (value) {
        case 1: return CID_DISCUSS_REQ_CREATE;
        case 2: return CID_DISCUSS_RES_CREATE;
        case 3: return CID_DISCUSS_REQ_INVITE;
        case 4: return CID_DISCUSS_RES_INVITE;
        case 5: return CID_DISCUSS_NFY_INVITE;
        case 6: return CID_DISCUSS_NFY_ADD_USER;
        case 7: return CID_DISCUSS_ACT_QUIT_REQ;
        case 8: return CID_DISCUSS_NFY_REMOVE_USER;
        case 9: return CID_DISCUSS_REQ_MODIFY_TOPIC;
        case 10: return CID_DISCUSS_RES_MODIFY_TOPIC;
        case 11: return CID_DISCUSS_NFY_MODIFY_TOPIC;
        case 12: return CID_DISCUSS_REQ_LIST;
        case 13: return CID_DISCUSS_RES_LIST;
        case 14: return CID_DISCUSS_REQ_BASE_INFO;
        case 15: return CID_DISCUSS_RES_BASE_INFO;
        case 16: return CID_DISCUSS_REQ_MEMBER_LIST;
        case 17: return CID_DISCUSS_RES_MEMBER_LIST;
        case 18: return CID_DISCUSS_NFY_MEMBER_CHANGE_STATE;
        // Case 18 is followed directly by case 20; number 19 has no constant and resolves to null.
        case 20: return CID_DISCUSS_ACT_OFFLINE_MSG_REQ;
        case 21: return CID_DISCUSS_REQ_QUERY_MEMBER_LIST;
        case 22: return CID_DISCUSS_RES_QUERY_MEMBER_LIST;
        case 23: return CID_DISCUSS_NFY_MEMBER_CHANGE_NICK;
        case 24: return CID_DISCUSS_REQ_DEFAULT_MEMBER_LIMIT;
        case 25: return CID_DISCUSS_RES_DEFAULT_MEMBER_LIMIT;
        case 26: return CID_DISCUSS_REQ_MEMBER_COUNT;
        case 27: return CID_DISCUSS_RES_MEMBER_COUNT;
        case 28: return CID_DISCUSS_REQ_LAST_CHAT_TIME;
        case 29: return CID_DISCUSS_RES_LAST_CHAT_TIME;
        case 30: return CID_DISCUSS_REQ_REMOVE_USER;
        case 31: return CID_DISCUSS_RES_REMOVE_USER;
        case 32: return CID_DISCUSS_NFY_KICKED;
        case 33: return CID_DISCUSS_REQ_MEMBER_LIMIT;
        case 34: return CID_DISCUSS_RES_MEMBER_LIMIT;
        case 35: return CID_DISCUSS_NFY_RECYCLE;
        case 36: return CID_DISCUSS_MSG_CHAT;
        case 37: return CID_DISCUSS_MSG_CHAT_ACK;
        case 38: return CID_DISCUSS_REQ_INFO_FOR_APP;
        case 39: return CID_DISCUSS_RES_INFO_FOR_APP;
        // Reached by 0, 19, numbers above 39 and negative numbers.
        default: return null;
      }
    }

    /**
     * Returns the same map object on every call.
     */
    public static Internal.EnumLiteMap<DiscussCommandID>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        DiscussCommandID> internalValueMap =
          new Internal.EnumLiteMap<DiscussCommandID>() {
            @Override
            public DiscussCommandID findValueByNumber(int number) {
              // Forwards to forNumber, so map lookups and direct lookups always agree, including
              // the null for 19.
              return DiscussCommandID.forNumber(number);
            }
          };

    /**
     * Holds a number between 1 and 39, never 19.
     */
    private final int value;
    private DiscussCommandID(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   *功能：好友服务的二级指令
   * </pre>
   */
  public enum BuddyCommandID
      implements Internal.EnumLite {
    /**
     * <code>CID_BUDDY_REQ_BUDDY_LIST = 1;</code>
     */
    CID_BUDDY_REQ_BUDDY_LIST(1),
    /**
     * <code>CID_BUDDY_RES_BUDDY_LIST = 2;</code>
     */
    CID_BUDDY_RES_BUDDY_LIST(2),
    /**
     * <code>CID_BUDDY_MSG_ADD_BUDDY_APPLY = 3;</code>
     */
    CID_BUDDY_MSG_ADD_BUDDY_APPLY(3),
    /**
     * <code>CID_BUDDY_MSG_ADD_BUDDY_ANSWER = 4;</code>
     */
    CID_BUDDY_MSG_ADD_BUDDY_ANSWER(4),
    /**
     * <code>CID_BUDDY_REQ_BUDDY_INFO = 6;</code>
     */
    CID_BUDDY_REQ_BUDDY_INFO(6),
    /**
     * <code>CID_BUDDY_RES_BUDDY_INFO = 7;</code>
     */
    CID_BUDDY_RES_BUDDY_INFO(7),
    /**
     * <code>CID_BUDDY_REQ_SET_REMARK = 8;</code>
     */
    CID_BUDDY_REQ_SET_REMARK(8),
    /**
     * <code>CID_BUDDY_RES_SET_REMARK = 9;</code>
     */
    CID_BUDDY_RES_SET_REMARK(9),
    /**
     * <code>CID_BUDDY_REQ_GROUP_CREATE = 10;</code>
     */
    CID_BUDDY_REQ_GROUP_CREATE(10),
    /**
     * <code>CID_BUDDY_RES_GROUP_CREATE = 11;</code>
     */
    CID_BUDDY_RES_GROUP_CREATE(11),
    /**
     * <code>CID_BUDDY_REQ_GROUP_DEL = 12;</code>
     */
    CID_BUDDY_REQ_GROUP_DEL(12),
    /**
     * <code>CID_BUDDY_REQ_GROUP_ADD_USER = 13;</code>
     */
    CID_BUDDY_REQ_GROUP_ADD_USER(13),
    /**
     * <code>CID_BUDDY_REQ_DEL_BUDDY = 14;</code>
     */
    CID_BUDDY_REQ_DEL_BUDDY(14),
    /**
     * <code>CID_BUDDY_RES_DEL_BUDDY = 15;</code>
     */
    CID_BUDDY_RES_DEL_BUDDY(15),
    /**
     * <code>CID_BUDDY_ACT_CHANGE_STATE = 16;</code>
     */
    CID_BUDDY_ACT_CHANGE_STATE(16),
    /**
     * <code>CID_BUDDY_NFY_CHANGE_STATE = 17;</code>
     */
    CID_BUDDY_NFY_CHANGE_STATE(17),
    /**
     * <code>CID_BUDDY_MSG_P2P_VOICE_APPLY = 18;</code>
     */
    CID_BUDDY_MSG_P2P_VOICE_APPLY(18),
    /**
     * <code>CID_BUDDY_MSG_P2P_VOICE_ANSWER = 19;</code>
     */
    CID_BUDDY_MSG_P2P_VOICE_ANSWER(19),
    /**
     * <code>CID_BUDDY_NFY_P2P_VOICE_ADDR = 20;</code>
     */
    CID_BUDDY_NFY_P2P_VOICE_ADDR(20),
    /**
     * <code>CID_BUDDY_MSG_END_P2P_VOICE = 21;</code>
     */
    CID_BUDDY_MSG_END_P2P_VOICE(21),
    /**
     * <code>CID_BUDDY_NFY_CHANGE_NICKNAME = 22;</code>
     */
    CID_BUDDY_NFY_CHANGE_NICKNAME(22),
    /**
     * <code>CID_BUDDY_NFY_CHANGE_MOOD = 23;</code>
     */
    CID_BUDDY_NFY_CHANGE_MOOD(23),
    /**
     * <code>CID_BUDDY_REQ_GROUP_LIST = 24;</code>
     */
    CID_BUDDY_REQ_GROUP_LIST(24),
    /**
     * <code>CID_BUDDY_RES_GROUP_LIST = 25;</code>
     */
    CID_BUDDY_RES_GROUP_LIST(25),
    /**
     * <code>CID_BUDDY_RES_GROUP_DEL = 26;</code>
     */
    CID_BUDDY_RES_GROUP_DEL(26),
    /**
     * <code>CID_BUDDY_RES_GROUP_ADD_USER = 27;</code>
     */
    CID_BUDDY_RES_GROUP_ADD_USER(27),
    /**
     * <code>CID_BUDDY_REQ_GROUP_RENAME = 28;</code>
     */
    CID_BUDDY_REQ_GROUP_RENAME(28),
    /**
     * <code>CID_BUDDY_RES_GROUP_RENAME = 29;</code>
     */
    CID_BUDDY_RES_GROUP_RENAME(29),
    /**
     * <code>CID_BUDDY_REQ_GROUP_UPDATE_ORDER = 30;</code>
     */
    CID_BUDDY_REQ_GROUP_UPDATE_ORDER(30),
    /**
     * <code>CID_BUDDY_RES_GROUP_UPDATE_ORDER = 31;</code>
     */
    CID_BUDDY_RES_GROUP_UPDATE_ORDER(31),
    /**
     * <code>CID_BUDDY_REQ_CURRENT_ROOM = 32;</code>
     */
    CID_BUDDY_REQ_CURRENT_ROOM(32),
    /**
     * <code>CID_BUDDY_RES_CURRENT_ROOM = 33;</code>
     */
    CID_BUDDY_RES_CURRENT_ROOM(33),
    /**
     * <code>CID_BUDDY_REQ_MIS_STATE = 35;</code>
     */
    CID_BUDDY_REQ_MIS_STATE(35),
    /**
     * <code>CID_BUDDY_RES_MIS_STATE = 36;</code>
     */
    CID_BUDDY_RES_MIS_STATE(36),
    /**
     * <pre>
     *客户发上来聊天消息
     * </pre>
     *
     * <code>CID_BUDDY_MSG_CHAT = 37;</code>
     */
    CID_BUDDY_MSG_CHAT(37),
    /**
     * <pre>
     *服务器推送聊天消息
     * </pre>
     *
     * <code>CID_BUDDY_NFY_CHAT = 47;</code>
     */
    CID_BUDDY_NFY_CHAT(47),
    /**
     * <code>CID_BUDDY_REQ_USER_STATE = 38;</code>
     */
    CID_BUDDY_REQ_USER_STATE(38),
    /**
     * <code>CID_BUDDY_RES_USER_STATE = 39;</code>
     */
    CID_BUDDY_RES_USER_STATE(39),
    /**
     * <code>CID_BUDDY_REQ_SIMPLE_INFO = 40;</code>
     */
    CID_BUDDY_REQ_SIMPLE_INFO(40),
    /**
     * <code>CID_BUDDY_RES_SIMPLE_INFO = 41;</code>
     */
    CID_BUDDY_RES_SIMPLE_INFO(41),
    /**
     * <code>CID_BUDDY_REQ_LIST_FOR_APP = 42;</code>
     */
    CID_BUDDY_REQ_LIST_FOR_APP(42),
    /**
     * <code>CID_BUDDY_RES_LIST_FOR_APP = 43;</code>
     */
    CID_BUDDY_RES_LIST_FOR_APP(43),
    /**
     * CID_BUDDY_NFY_CHAT is declared with number 47 between the constants for 37 and 38, so
     * declaration order does not follow number order. values() yields 37, 47, 38 in that order,
     * and compareTo, EnumSet and EnumMap, which all order by ordinal, also put 47 before 38.
     * Numbers 5, 34 and 44 to 46 have no constant, so forNumber returns null for them even though
     * 47 resolves.
     */
    ;

    /**
     * <code>CID_BUDDY_REQ_BUDDY_LIST = 1;</code>
     */
    public static final int CID_BUDDY_REQ_BUDDY_LIST_VALUE = 1;
    /**
     * <code>CID_BUDDY_RES_BUDDY_LIST = 2;</code>
     */
    public static final int CID_BUDDY_RES_BUDDY_LIST_VALUE = 2;
    /**
     * <code>CID_BUDDY_MSG_ADD_BUDDY_APPLY = 3;</code>
     */
    public static final int CID_BUDDY_MSG_ADD_BUDDY_APPLY_VALUE = 3;
    /**
     * <code>CID_BUDDY_MSG_ADD_BUDDY_ANSWER = 4;</code>
     */
    public static final int CID_BUDDY_MSG_ADD_BUDDY_ANSWER_VALUE = 4;
    /**
     * <code>CID_BUDDY_REQ_BUDDY_INFO = 6;</code>
     */
    public static final int CID_BUDDY_REQ_BUDDY_INFO_VALUE = 6;
    /**
     * <code>CID_BUDDY_RES_BUDDY_INFO = 7;</code>
     */
    public static final int CID_BUDDY_RES_BUDDY_INFO_VALUE = 7;
    /**
     * <code>CID_BUDDY_REQ_SET_REMARK = 8;</code>
     */
    public static final int CID_BUDDY_REQ_SET_REMARK_VALUE = 8;
    /**
     * <code>CID_BUDDY_RES_SET_REMARK = 9;</code>
     */
    public static final int CID_BUDDY_RES_SET_REMARK_VALUE = 9;
    /**
     * <code>CID_BUDDY_REQ_GROUP_CREATE = 10;</code>
     */
    public static final int CID_BUDDY_REQ_GROUP_CREATE_VALUE = 10;
    /**
     * <code>CID_BUDDY_RES_GROUP_CREATE = 11;</code>
     */
    public static final int CID_BUDDY_RES_GROUP_CREATE_VALUE = 11;
    /**
     * <code>CID_BUDDY_REQ_GROUP_DEL = 12;</code>
     */
    public static final int CID_BUDDY_REQ_GROUP_DEL_VALUE = 12;
    /**
     * <code>CID_BUDDY_REQ_GROUP_ADD_USER = 13;</code>
     */
    public static final int CID_BUDDY_REQ_GROUP_ADD_USER_VALUE = 13;
    /**
     * <code>CID_BUDDY_REQ_DEL_BUDDY = 14;</code>
     */
    public static final int CID_BUDDY_REQ_DEL_BUDDY_VALUE = 14;
    /**
     * <code>CID_BUDDY_RES_DEL_BUDDY = 15;</code>
     */
    public static final int CID_BUDDY_RES_DEL_BUDDY_VALUE = 15;
    /**
     * <code>CID_BUDDY_ACT_CHANGE_STATE = 16;</code>
     */
    public static final int CID_BUDDY_ACT_CHANGE_STATE_VALUE = 16;
    /**
     * <code>CID_BUDDY_NFY_CHANGE_STATE = 17;</code>
     */
    public static final int CID_BUDDY_NFY_CHANGE_STATE_VALUE = 17;
    /**
     * <code>CID_BUDDY_MSG_P2P_VOICE_APPLY = 18;</code>
     */
    public static final int CID_BUDDY_MSG_P2P_VOICE_APPLY_VALUE = 18;
    /**
     * <code>CID_BUDDY_MSG_P2P_VOICE_ANSWER = 19;</code>
     */
    public static final int CID_BUDDY_MSG_P2P_VOICE_ANSWER_VALUE = 19;
    /**
     * <code>CID_BUDDY_NFY_P2P_VOICE_ADDR = 20;</code>
     */
    public static final int CID_BUDDY_NFY_P2P_VOICE_ADDR_VALUE = 20;
    /**
     * <code>CID_BUDDY_MSG_END_P2P_VOICE = 21;</code>
     */
    public static final int CID_BUDDY_MSG_END_P2P_VOICE_VALUE = 21;
    /**
     * <code>CID_BUDDY_NFY_CHANGE_NICKNAME = 22;</code>
     */
    public static final int CID_BUDDY_NFY_CHANGE_NICKNAME_VALUE = 22;
    /**
     * <code>CID_BUDDY_NFY_CHANGE_MOOD = 23;</code>
     */
    public static final int CID_BUDDY_NFY_CHANGE_MOOD_VALUE = 23;
    /**
     * <code>CID_BUDDY_REQ_GROUP_LIST = 24;</code>
     */
    public static final int CID_BUDDY_REQ_GROUP_LIST_VALUE = 24;
    /**
     * <code>CID_BUDDY_RES_GROUP_LIST = 25;</code>
     */
    public static final int CID_BUDDY_RES_GROUP_LIST_VALUE = 25;
    /**
     * <code>CID_BUDDY_RES_GROUP_DEL = 26;</code>
     */
    public static final int CID_BUDDY_RES_GROUP_DEL_VALUE = 26;
    /**
     * <code>CID_BUDDY_RES_GROUP_ADD_USER = 27;</code>
     */
    public static final int CID_BUDDY_RES_GROUP_ADD_USER_VALUE = 27;
    /**
     * <code>CID_BUDDY_REQ_GROUP_RENAME = 28;</code>
     */
    public static final int CID_BUDDY_REQ_GROUP_RENAME_VALUE = 28;
    /**
     * <code>CID_BUDDY_RES_GROUP_RENAME = 29;</code>
     */
    public static final int CID_BUDDY_RES_GROUP_RENAME_VALUE = 29;
    /**
     * <code>CID_BUDDY_REQ_GROUP_UPDATE_ORDER = 30;</code>
     */
    public static final int CID_BUDDY_REQ_GROUP_UPDATE_ORDER_VALUE = 30;
    /**
     * <code>CID_BUDDY_RES_GROUP_UPDATE_ORDER = 31;</code>
     */
    public static final int CID_BUDDY_RES_GROUP_UPDATE_ORDER_VALUE = 31;
    /**
     * <code>CID_BUDDY_REQ_CURRENT_ROOM = 32;</code>
     */
    public static final int CID_BUDDY_REQ_CURRENT_ROOM_VALUE = 32;
    /**
     * <code>CID_BUDDY_RES_CURRENT_ROOM = 33;</code>
     */
    public static final int CID_BUDDY_RES_CURRENT_ROOM_VALUE = 33;
    /**
     * <code>CID_BUDDY_REQ_MIS_STATE = 35;</code>
     */
    public static final int CID_BUDDY_REQ_MIS_STATE_VALUE = 35;
    /**
     * <code>CID_BUDDY_RES_MIS_STATE = 36;</code>
     */
    public static final int CID_BUDDY_RES_MIS_STATE_VALUE = 36;
    /**
     * <pre>
     *客户发上来聊天消息
     * </pre>
     *
     * <code>CID_BUDDY_MSG_CHAT = 37;</code>
     */
    public static final int CID_BUDDY_MSG_CHAT_VALUE = 37;
    /**
     * <pre>
     *服务器推送聊天消息
     * </pre>
     *
     * <code>CID_BUDDY_NFY_CHAT = 47;</code>
     */
    public static final int CID_BUDDY_NFY_CHAT_VALUE = 47;
    /**
     * <code>CID_BUDDY_REQ_USER_STATE = 38;</code>
     */
    public static final int CID_BUDDY_REQ_USER_STATE_VALUE = 38;
    /**
     * <code>CID_BUDDY_RES_USER_STATE = 39;</code>
     */
    public static final int CID_BUDDY_RES_USER_STATE_VALUE = 39;
    /**
     * <code>CID_BUDDY_REQ_SIMPLE_INFO = 40;</code>
     */
    public static final int CID_BUDDY_REQ_SIMPLE_INFO_VALUE = 40;
    /**
     * <code>CID_BUDDY_RES_SIMPLE_INFO = 41;</code>
     */
    public static final int CID_BUDDY_RES_SIMPLE_INFO_VALUE = 41;
    /**
     * <code>CID_BUDDY_REQ_LIST_FOR_APP = 42;</code>
     */
    public static final int CID_BUDDY_REQ_LIST_FOR_APP_VALUE = 42;
    /**
     * <code>CID_BUDDY_RES_LIST_FOR_APP = 43;</code>
     */
    public static final int CID_BUDDY_RES_LIST_FOR_APP_VALUE = 43;


    /**
     * Use this, not ordinal(), for the wire value: CID_BUDDY_NFY_CHAT has ordinal 35 but number
     * 47.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static BuddyCommandID valueOf(int value) {
      // Forwards to forNumber; valueOf(5) and valueOf(34) return null.
      return forNumber(value);
    }

    /**
     * Decodes a buddy sub-command. Case order in a Java switch has no effect on which constant
     * comes back, so placing case 47 between 37 and 38 changes nothing. Each of the 42 listed
     * numbers maps to exactly one constant.
     */
    public static BuddyCommandID forNumber(int value) {
      switch (value) {
        case 1: return CID_BUDDY_REQ_BUDDY_LIST;
        case 2: return CID_BUDDY_RES_BUDDY_LIST;
        case 3: return CID_BUDDY_MSG_ADD_BUDDY_APPLY;
        case 4: return CID_BUDDY_MSG_ADD_BUDDY_ANSWER;
        // There is no case 5: after 4 the switch goes to 6, so forNumber(5) gives null.
        case 6: return CID_BUDDY_REQ_BUDDY_INFO;
        case 7: return CID_BUDDY_RES_BUDDY_INFO;
        case 8: return CID_BUDDY_REQ_SET_REMARK;
        case 9: return CID_BUDDY_RES_SET_REMARK;
        case 10: return CID_BUDDY_REQ_GROUP_CREATE;
        case 11: return CID_BUDDY_RES_GROUP_CREATE;
        case 12: return CID_BUDDY_REQ_GROUP_DEL;
        case 13: return CID_BUDDY_REQ_GROUP_ADD_USER;
        case 14: return CID_BUDDY_REQ_DEL_BUDDY;
        case 15: return CID_BUDDY_RES_DEL_BUDDY;
        case 16: return CID_BUDDY_ACT_CHANGE_STATE;
        case 17: return CID_BUDDY_NFY_CHANGE_STATE;
        case 18: return CID_BUDDY_MSG_P2P_VOICE_APPLY;
        case 19: return CID_BUDDY_MSG_P2P_VOICE_ANSWER;
        case 20: return CID_BUDDY_NFY_P2P_VOICE_ADDR;
        case 21: return CID_BUDDY_MSG_END_P2P_VOICE;
        case 22: return CID_BUDDY_NFY_CHANGE_NICKNAME;
        case 23: return CID_BUDDY_NFY_CHANGE_MOOD;
        case 24: return CID_BUDDY_REQ_GROUP_LIST;
        case 25: return CID_BUDDY_RES_GROUP_LIST;
        case 26: return CID_BUDDY_RES_GROUP_DEL;
        case 27: return CID_BUDDY_RES_GROUP_ADD_USER;
        case 28: return CID_BUDDY_REQ_GROUP_RENAME;
        case 29: return CID_BUDDY_RES_GROUP_RENAME;
        case 30: return CID_BUDDY_REQ_GROUP_UPDATE_ORDER;
        case 31: return CID_BUDDY_RES_GROUP_UPDATE_ORDER;
        case 32: return CID_BUDDY_REQ_CURRENT_ROOM;
        case 33: return CID_BUDDY_RES_CURRENT_ROOM;
        // Number 34 is skipped between 33 and 35 and resolves to null.
        case 35: return CID_BUDDY_REQ_MIS_STATE;
        case 36: return CID_BUDDY_RES_MIS_STATE;
        case 37: return CID_BUDDY_MSG_CHAT;
        // 47 is handled here, out of numeric order, matching where its constant is declared.
        case 47: return CID_BUDDY_NFY_CHAT;
        case 38: return CID_BUDDY_REQ_USER_STATE;
        case 39: return CID_BUDDY_RES_USER_STATE;
        case 40: return CID_BUDDY_REQ_SIMPLE_INFO;
        case 41: return CID_BUDDY_RES_SIMPLE_INFO;
        case 42: return CID_BUDDY_REQ_LIST_FOR_APP;
        case 43: return CID_BUDDY_RES_LIST_FOR_APP;
        // Reached by 0, 5, 34, 44, 45, 46, anything above 47 and negative numbers.
        default: return null;
      }
    }

    /**
     * Returns the one shared map for buddy commands.
     */
    public static Internal.EnumLiteMap<BuddyCommandID>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        BuddyCommandID> internalValueMap =
          new Internal.EnumLiteMap<BuddyCommandID>() {
            @Override
            public BuddyCommandID findValueByNumber(int number) {
              // Delegates to forNumber, so the gaps and the out-of-order 47 behave the same
              // through the map.
              return BuddyCommandID.forNumber(number);
            }
          };

    /**
     * Holds the buddy command number: somewhere in 1 to 47, minus the gaps listed above.
     */
    private final int value;
    private BuddyCommandID(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   *功能 ：用户信息服务的二级指令 ID
   * </pre>
   */
  public enum UserInfoCommandID
      implements Internal.EnumLite {
    /**
     * <code>CID_USERINFO_REQ_UPDATE_NICK = 1;</code>
     */
    CID_USERINFO_REQ_UPDATE_NICK(1),
    /**
     * <code>CID_USERINFO_RES_UPDATE_NICK = 2;</code>
     */
    CID_USERINFO_RES_UPDATE_NICK(2),
    /**
     * <code>CID_USERINFO_REQ_UPDATE_MOOD = 3;</code>
     */
    CID_USERINFO_REQ_UPDATE_MOOD(3),
    /**
     * <code>CID_USERINFO_RES_UPDATE_MOOD = 4;</code>
     */
    CID_USERINFO_RES_UPDATE_MOOD(4),
    /**
     * <code>CID_USERINFO_REQ_SET_ACCEPT_STRANGER_MSG = 5;</code>
     */
    CID_USERINFO_REQ_SET_ACCEPT_STRANGER_MSG(5),
    /**
     * <code>CID_USERINFO_RES_SET_ACCEPT_STRANGER_MSG = 6;</code>
     */
    CID_USERINFO_RES_SET_ACCEPT_STRANGER_MSG(6),
    /**
     * <code>CID_USERINFO_REQ_ROOM_LIST = 7;</code>
     */
    CID_USERINFO_REQ_ROOM_LIST(7),
    /**
     * <code>CID_USERINFO_RES_ROOM_LIST = 8;</code>
     */
    CID_USERINFO_RES_ROOM_LIST(8),
    /**
     * <code>CID_USERINFO_REQ_COLLECT_ROOM = 9;</code>
     */
    CID_USERINFO_REQ_COLLECT_ROOM(9),
    /**
     * <code>CID_USERINFO_RES_COLLECT_ROOM = 10;</code>
     */
    CID_USERINFO_RES_COLLECT_ROOM(10),
    /**
     * <code>CID_USERINFO_ACT_OFFLINE_MSG_REQ = 13;</code>
     */
    CID_USERINFO_ACT_OFFLINE_MSG_REQ(13),
    /**
     * <code>CID_USERINFO_ACT_REPORT_CMD_VERSION = 14;</code>
     */
    CID_USERINFO_ACT_REPORT_CMD_VERSION(14),
    /**
     * <code>CID_USERINFO_REQ_COLLECT_ROOM_LIST = 15;</code>
     */
    CID_USERINFO_REQ_COLLECT_ROOM_LIST(15),
    /**
     * <code>CID_USERINFO_RES_COLLECT_ROOM_LIST = 16;</code>
     */
    CID_USERINFO_RES_COLLECT_ROOM_LIST(16),
    /**
     * <code>CID_USERINFO_REQ_ROOM_SIMPLE_INFO = 17;</code>
     */
    CID_USERINFO_REQ_ROOM_SIMPLE_INFO(17),
    /**
     * <code>CID_USERINFO_RES_ROOM_SIMPLE_INFO = 18;</code>
     */
    CID_USERINFO_RES_ROOM_SIMPLE_INFO(18),
    /**
     * <code>CID_USERINFO_REQ_ONLINE_TIME = 19;</code>
     */
    CID_USERINFO_REQ_ONLINE_TIME(19),
    /**
     * <code>CID_USERINFO_RES_ONLINE_TIME = 20;</code>
     */
    CID_USERINFO_RES_ONLINE_TIME(20),
    /**
     * <code>CID_USERINFO_REQ_LAST_CONTACT_LIST = 22;</code>
     */
    CID_USERINFO_REQ_LAST_CONTACT_LIST(22),
    /**
     * <code>CID_USERINFO_RES_LAST_CONTACT_LIST = 21;</code>
     */
    CID_USERINFO_RES_LAST_CONTACT_LIST(21),
    /**
     * <code>CID_USERINFO_REQ_HISTORY_ROOM_LIST = 23;</code>
     */
    CID_USERINFO_REQ_HISTORY_ROOM_LIST(23),
    /**
     * <code>CID_USERINFO_RES_HISTORY_ROOM_LIST = 24;</code>
     */
    CID_USERINFO_RES_HISTORY_ROOM_LIST(24),
    /**
     * <code>CID_USERINFO_REQ_FLOWER_COUNT = 25;</code>
     */
    CID_USERINFO_REQ_FLOWER_COUNT(25),
    /**
     * <code>CID_USERINFO_RES_FLOWER_COUNT = 26;</code>
     */
    CID_USERINFO_RES_FLOWER_COUNT(26),
    /**
     * <code>CID_USERINFO_NFY_FLOWER_CHANGE = 27;</code>
     */
    CID_USERINFO_NFY_FLOWER_CHANGE(27),
    /**
     * <code>CID_USERINFO_REQ_TASK_LIST = 28;</code>
     */
    CID_USERINFO_REQ_TASK_LIST(28),
    /**
     * <code>CID_USERINFO_RES_TASK_LIST = 29;</code>
     */
    CID_USERINFO_RES_TASK_LIST(29),
    /**
     * <code>CID_USERINFO_REQ_TASK_STATE = 30;</code>
     */
    CID_USERINFO_REQ_TASK_STATE(30),
    /**
     * <code>CID_USERINFO_RES_TASK_STATE = 31;</code>
     */
    CID_USERINFO_RES_TASK_STATE(31),
    /**
     * <code>CID_USERINFO_REQ_TASK_REWARD = 32;</code>
     */
    CID_USERINFO_REQ_TASK_REWARD(32),
    /**
     * <code>CID_USERINFO_RES_TASK_REWARD = 33;</code>
     */
    CID_USERINFO_RES_TASK_REWARD(33),
    /**
     * <code>CID_USERINFO_ACT_TASK_SIGN_IN = 34;</code>
     */
    CID_USERINFO_ACT_TASK_SIGN_IN(34),
    /**
     * <code>CID_USERINFO_ACT_TASK_COURSE_EVAL = 35;</code>
     */
    CID_USERINFO_ACT_TASK_COURSE_EVAL(35),
    /**
     * <code>CID_USERINFO_NFY_TASK_LAST_REWARD = 36;</code>
     */
    CID_USERINFO_NFY_TASK_LAST_REWARD(36),
    /**
     * <code>CID_USERINFO_NFY_ACTIVATE_ACCOUNT = 37;</code>
     */
    CID_USERINFO_NFY_ACTIVATE_ACCOUNT(37),
    /**
     * <pre>
     * 用户设置项修改
     * </pre>
     *
     * <code>CID_USERINFO_ACT_OPTION_SET = 42;</code>
     */
    CID_USERINFO_ACT_OPTION_SET(42),
    /**
     * <code>CID_USERINFO_REQ_MUTE_GROUP_LIST = 43;</code>
     */
    CID_USERINFO_REQ_MUTE_GROUP_LIST(43),
    /**
     * <code>CID_USERINFO_RES_MUTE_GROUP_LIST = 44;</code>
     */
    CID_USERINFO_RES_MUTE_GROUP_LIST(44),
    /**
     * <code>CID_USERINFO_REQ_MUTE_GROUP_SET = 45;</code>
     */
    CID_USERINFO_REQ_MUTE_GROUP_SET(45),
    /**
     * <code>CID_USERINFO_RES_MUTE_GROUP_SET = 46;</code>
     */
    CID_USERINFO_RES_MUTE_GROUP_SET(46),
    /**
     * <code>CID_USERINFO_REQ_MUTE_DISCUSS_LIST = 47;</code>
     */
    CID_USERINFO_REQ_MUTE_DISCUSS_LIST(47),
    /**
     * <code>CID_USERINFO_RES_MUTE_DISCUSS_LIST = 48;</code>
     */
    CID_USERINFO_RES_MUTE_DISCUSS_LIST(48),
    /**
     * <code>CID_USERINFO_REQ_MUTE_DISCUSS_SET = 49;</code>
     */
    CID_USERINFO_REQ_MUTE_DISCUSS_SET(49),
    /**
     * <code>CID_USERINFO_RES_MUTE_DISCUSS_SET = 50;</code>
     */
    CID_USERINFO_RES_MUTE_DISCUSS_SET(50),
    /**
     * <code>CID_USERINFO_DEL_HISTORY_CONTACT = 57;</code>
     */
    CID_USERINFO_DEL_HISTORY_CONTACT(57),
    /**
     * <pre>
     * 用户信息查询
     * </pre>
     *
     * <code>CID_USERINFO_USER_INFO_REQ = 59;</code>
     */
    CID_USERINFO_USER_INFO_REQ(59),
    /**
     * <code>CID_USERINFO_USER_INFO_RES = 60;</code>
     */
    CID_USERINFO_USER_INFO_RES(60),
    /**
     * Every other request and result pair puts the request on the lower number, but here
     * CID_USERINFO_REQ_LAST_CONTACT_LIST is 22 and its result is 21. The request is declared
     * first, so ordinal order and number order disagree for that pair. No constant uses 11, 12, 38
     * to 41, 51 to 56 or 58, and nothing is above 60; forNumber returns null for all of these.
     */
    ;

    /**
     * <code>CID_USERINFO_REQ_UPDATE_NICK = 1;</code>
     */
    public static final int CID_USERINFO_REQ_UPDATE_NICK_VALUE = 1;
    /**
     * <code>CID_USERINFO_RES_UPDATE_NICK = 2;</code>
     */
    public static final int CID_USERINFO_RES_UPDATE_NICK_VALUE = 2;
    /**
     * <code>CID_USERINFO_REQ_UPDATE_MOOD = 3;</code>
     */
    public static final int CID_USERINFO_REQ_UPDATE_MOOD_VALUE = 3;
    /**
     * <code>CID_USERINFO_RES_UPDATE_MOOD = 4;</code>
     */
    public static final int CID_USERINFO_RES_UPDATE_MOOD_VALUE = 4;
    /**
     * <code>CID_USERINFO_REQ_SET_ACCEPT_STRANGER_MSG = 5;</code>
     */
    public static final int CID_USERINFO_REQ_SET_ACCEPT_STRANGER_MSG_VALUE = 5;
    /**
     * <code>CID_USERINFO_RES_SET_ACCEPT_STRANGER_MSG = 6;</code>
     */
    public static final int CID_USERINFO_RES_SET_ACCEPT_STRANGER_MSG_VALUE = 6;
    /**
     * <code>CID_USERINFO_REQ_ROOM_LIST = 7;</code>
     */
    public static final int CID_USERINFO_REQ_ROOM_LIST_VALUE = 7;
    /**
     * <code>CID_USERINFO_RES_ROOM_LIST = 8;</code>
     */
    public static final int CID_USERINFO_RES_ROOM_LIST_VALUE = 8;
    /**
     * <code>CID_USERINFO_REQ_COLLECT_ROOM = 9;</code>
     */
    public static final int CID_USERINFO_REQ_COLLECT_ROOM_VALUE = 9;
    /**
     * <code>CID_USERINFO_RES_COLLECT_ROOM = 10;</code>
     */
    public static final int CID_USERINFO_RES_COLLECT_ROOM_VALUE = 10;
    /**
     * <code>CID_USERINFO_ACT_OFFLINE_MSG_REQ = 13;</code>
     */
    public static final int CID_USERINFO_ACT_OFFLINE_MSG_REQ_VALUE = 13;
    /**
     * <code>CID_USERINFO_ACT_REPORT_CMD_VERSION = 14;</code>
     */
    public static final int CID_USERINFO_ACT_REPORT_CMD_VERSION_VALUE = 14;
    /**
     * <code>CID_USERINFO_REQ_COLLECT_ROOM_LIST = 15;</code>
     */
    public static final int CID_USERINFO_REQ_COLLECT_ROOM_LIST_VALUE = 15;
    /**
     * <code>CID_USERINFO_RES_COLLECT_ROOM_LIST = 16;</code>
     */
    public static final int CID_USERINFO_RES_COLLECT_ROOM_LIST_VALUE = 16;
    /**
     * <code>CID_USERINFO_REQ_ROOM_SIMPLE_INFO = 17;</code>
     */
    public static final int CID_USERINFO_REQ_ROOM_SIMPLE_INFO_VALUE = 17;
    /**
     * <code>CID_USERINFO_RES_ROOM_SIMPLE_INFO = 18;</code>
     */
    public static final int CID_USERINFO_RES_ROOM_SIMPLE_INFO_VALUE = 18;
    /**
     * <code>CID_USERINFO_REQ_ONLINE_TIME = 19;</code>
     */
    public static final int CID_USERINFO_REQ_ONLINE_TIME_VALUE = 19;
    /**
     * <code>CID_USERINFO_RES_ONLINE_TIME = 20;</code>
     */
    public static final int CID_USERINFO_RES_ONLINE_TIME_VALUE = 20;
    /**
     * <code>CID_USERINFO_REQ_LAST_CONTACT_LIST = 22;</code>
     */
    public static final int CID_USERINFO_REQ_LAST_CONTACT_LIST_VALUE = 22;
    /**
     * <code>CID_USERINFO_RES_LAST_CONTACT_LIST = 21;</code>
     */
    public static final int CID_USERINFO_RES_LAST_CONTACT_LIST_VALUE = 21;
    /**
     * <code>CID_USERINFO_REQ_HISTORY_ROOM_LIST = 23;</code>
     */
    public static final int CID_USERINFO_REQ_HISTORY_ROOM_LIST_VALUE = 23;
    /**
     * <code>CID_USERINFO_RES_HISTORY_ROOM_LIST = 24;</code>
     */
    public static final int CID_USERINFO_RES_HISTORY_ROOM_LIST_VALUE = 24;
    /**
     * <code>CID_USERINFO_REQ_FLOWER_COUNT = 25;</code>
     */
    public static final int CID_USERINFO_REQ_FLOWER_COUNT_VALUE = 25;
    /**
     * <code>CID_USERINFO_RES_FLOWER_COUNT = 26;</code>
     */
    public static final int CID_USERINFO_RES_FLOWER_COUNT_VALUE = 26;
    /**
     * <code>CID_USERINFO_NFY_FLOWER_CHANGE = 27;</code>
     */
    public static final int CID_USERINFO_NFY_FLOWER_CHANGE_VALUE = 27;
    /**
     * <code>CID_USERINFO_REQ_TASK_LIST = 28;</code>
     */
    public static final int CID_USERINFO_REQ_TASK_LIST_VALUE = 28;
    /**
     * <code>CID_USERINFO_RES_TASK_LIST = 29;</code>
     */
    public static final int CID_USERINFO_RES_TASK_LIST_VALUE = 29;
    /**
     * <code>CID_USERINFO_REQ_TASK_STATE = 30;</code>
     */
    public static final int CID_USERINFO_REQ_TASK_STATE_VALUE = 30;
    /**
     * <code>CID_USERINFO_RES_TASK_STATE = 31;</code>
     */
    public static final int CID_USERINFO_RES_TASK_STATE_VALUE = 31;
    /**
     * <code>CID_USERINFO_REQ_TASK_REWARD = 32;</code>
     */
    public static final int CID_USERINFO_REQ_TASK_REWARD_VALUE = 32;
    /**
     * <code>CID_USERINFO_RES_TASK_REWARD = 33;</code>
     */
    public static final int CID_USERINFO_RES_TASK_REWARD_VALUE = 33;
    /**
     * <code>CID_USERINFO_ACT_TASK_SIGN_IN = 34;</code>
     */
    public static final int CID_USERINFO_ACT_TASK_SIGN_IN_VALUE = 34;
    /**
     * <code>CID_USERINFO_ACT_TASK_COURSE_EVAL = 35;</code>
     */
    public static final int CID_USERINFO_ACT_TASK_COURSE_EVAL_VALUE = 35;
    /**
     * <code>CID_USERINFO_NFY_TASK_LAST_REWARD = 36;</code>
     */
    public static final int CID_USERINFO_NFY_TASK_LAST_REWARD_VALUE = 36;
    /**
     * <code>CID_USERINFO_NFY_ACTIVATE_ACCOUNT = 37;</code>
     */
    public static final int CID_USERINFO_NFY_ACTIVATE_ACCOUNT_VALUE = 37;
    /**
     * <pre>
     * 用户设置项修改
     * </pre>
     *
     * <code>CID_USERINFO_ACT_OPTION_SET = 42;</code>
     */
    public static final int CID_USERINFO_ACT_OPTION_SET_VALUE = 42;
    /**
     * <code>CID_USERINFO_REQ_MUTE_GROUP_LIST = 43;</code>
     */
    public static final int CID_USERINFO_REQ_MUTE_GROUP_LIST_VALUE = 43;
    /**
     * <code>CID_USERINFO_RES_MUTE_GROUP_LIST = 44;</code>
     */
    public static final int CID_USERINFO_RES_MUTE_GROUP_LIST_VALUE = 44;
    /**
     * <code>CID_USERINFO_REQ_MUTE_GROUP_SET = 45;</code>
     */
    public static final int CID_USERINFO_REQ_MUTE_GROUP_SET_VALUE = 45;
    /**
     * <code>CID_USERINFO_RES_MUTE_GROUP_SET = 46;</code>
     */
    public static final int CID_USERINFO_RES_MUTE_GROUP_SET_VALUE = 46;
    /**
     * <code>CID_USERINFO_REQ_MUTE_DISCUSS_LIST = 47;</code>
     */
    public static final int CID_USERINFO_REQ_MUTE_DISCUSS_LIST_VALUE = 47;
    /**
     * <code>CID_USERINFO_RES_MUTE_DISCUSS_LIST = 48;</code>
     */
    public static final int CID_USERINFO_RES_MUTE_DISCUSS_LIST_VALUE = 48;
    /**
     * <code>CID_USERINFO_REQ_MUTE_DISCUSS_SET = 49;</code>
     */
    public static final int CID_USERINFO_REQ_MUTE_DISCUSS_SET_VALUE = 49;
    /**
     * <code>CID_USERINFO_RES_MUTE_DISCUSS_SET = 50;</code>
     */
    public static final int CID_USERINFO_RES_MUTE_DISCUSS_SET_VALUE = 50;
    /**
     * <code>CID_USERINFO_DEL_HISTORY_CONTACT = 57;</code>
     */
    public static final int CID_USERINFO_DEL_HISTORY_CONTACT_VALUE = 57;
    /**
     * <pre>
     * 用户信息查询
     * </pre>
     *
     * <code>CID_USERINFO_USER_INFO_REQ = 59;</code>
     */
    public static final int CID_USERINFO_USER_INFO_REQ_VALUE = 59;
    /**
     * <code>CID_USERINFO_USER_INFO_RES = 60;</code>
     */
    public static final int CID_USERINFO_USER_INFO_RES_VALUE = 60;


    /**
     * Returns the stored number; for CID_USERINFO_REQ_LAST_CONTACT_LIST that is 22, although its
     * ordinal is 18.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static UserInfoCommandID valueOf(int value) {
      // Forwards to forNumber, so valueOf(11) and valueOf(58) both return null.
      return forNumber(value);
    }

    /**
     * Decodes a user-info sub-command: 47 numbers have a case, and any other int returns null.
     */
    public static UserInfoCommandID forNumber(int value) {
      switch (value) {
        case 1: return CID_USERINFO_REQ_UPDATE_NICK;
        case 2: return CID_USERINFO_RES_UPDATE_NICK;
        case 3: return CID_USERINFO_REQ_UPDATE_MOOD;
        case 4: return CID_USERINFO_RES_UPDATE_MOOD;
        case 5: return CID_USERINFO_REQ_SET_ACCEPT_STRANGER_MSG;
        case 6: return CID_USERINFO_RES_SET_ACCEPT_STRANGER_MSG;
        case 7: return CID_USERINFO_REQ_ROOM_LIST;
        case 8: return CID_USERINFO_RES_ROOM_LIST;
        case 9: return CID_USERINFO_REQ_COLLECT_ROOM;
        case 10: return CID_USERINFO_RES_COLLECT_ROOM;
        // The switch goes from 10 straight to 13, so 11 and 12 give null.
        case 13: return CID_USERINFO_ACT_OFFLINE_MSG_REQ;
        case 14: return CID_USERINFO_ACT_REPORT_CMD_VERSION;
        case 15: return CID_USERINFO_REQ_COLLECT_ROOM_LIST;
        case 16: return CID_USERINFO_RES_COLLECT_ROOM_LIST;
        case 17: return CID_USERINFO_REQ_ROOM_SIMPLE_INFO;
        case 18: return CID_USERINFO_RES_ROOM_SIMPLE_INFO;
        case 19: return CID_USERINFO_REQ_ONLINE_TIME;
        case 20: return CID_USERINFO_RES_ONLINE_TIME;
        // Case 22 precedes case 21 only to follow the declaration order; either way, 22 maps to
        // the request and 21 to the result.
        case 22: return CID_USERINFO_REQ_LAST_CONTACT_LIST;
        case 21: return CID_USERINFO_RES_LAST_CONTACT_LIST;
        case 23: return CID_USERINFO_REQ_HISTORY_ROOM_LIST;
        case 24: return CID_USERINFO_RES_HISTORY_ROOM_LIST;
        case 25: return CID_USERINFO_REQ_FLOWER_COUNT;
        case 26: return CID_USERINFO_RES_FLOWER_COUNT;
        case 27: return CID_USERINFO_NFY_FLOWER_CHANGE;
        case 28: return CID_USERINFO_REQ_TASK_LIST;
        case 29: return CID_USERINFO_RES_TASK_LIST;
        case 30: return CID_USERINFO_REQ_TASK_STATE;
        case 31: return CID_USERINFO_RES_TASK_STATE;
        case 32: return CID_USERINFO_REQ_TASK_REWARD;
        case 33: return CID_USERINFO_RES_TASK_REWARD;
        case 34: return CID_USERINFO_ACT_TASK_SIGN_IN;
        case 35: return CID_USERINFO_ACT_TASK_COURSE_EVAL;
        case 36: return CID_USERINFO_NFY_TASK_LAST_REWARD;
        case 37: return CID_USERINFO_NFY_ACTIVATE_ACCOUNT;
        // Numbers 38 to 41 have no case between 37 and 42 and resolve to null.
        case 42: return CID_USERINFO_ACT_OPTION_SET;
        case 43: return CID_USERINFO_REQ_MUTE_GROUP_LIST;
        case 44: return CID_USERINFO_RES_MUTE_GROUP_LIST;
        case 45: return CID_USERINFO_REQ_MUTE_GROUP_SET;
        case 46: return CID_USERINFO_RES_MUTE_GROUP_SET;
        case 47: return CID_USERINFO_REQ_MUTE_DISCUSS_LIST;
        case 48: return CID_USERINFO_RES_MUTE_DISCUSS_LIST;
        case 49: return CID_USERINFO_REQ_MUTE_DISCUSS_SET;
        case 50: return CID_USERINFO_RES_MUTE_DISCUSS_SET;
        // Nothing maps 51 to 56, and 58 is skipped between 57 and 59; all of these return null.
        case 57: return CID_USERINFO_DEL_HISTORY_CONTACT;
        case 59: return CID_USERINFO_USER_INFO_REQ;
        case 60: return CID_USERINFO_USER_INFO_RES;
        // Reached by every int without a case above, including the gaps, 0 and anything above 60.
        default: return null;
      }
    }

    /**
     * Returns the shared map for user-info commands.
     */
    public static Internal.EnumLiteMap<UserInfoCommandID>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        UserInfoCommandID> internalValueMap =
          new Internal.EnumLiteMap<UserInfoCommandID>() {
            @Override
            public UserInfoCommandID findValueByNumber(int number) {
              // Delegates to forNumber, so the reversed 21/22 pair and the gaps behave identically
              // through the map.
              return UserInfoCommandID.forNumber(number);
            }
          };

    /**
     * Holds the command number, from 1 to 60 with the gaps excluded.
     */
    private final int value;
    private UserInfoCommandID(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   *功能：在线状态
   * </pre>
   */
  public enum OnlineStatus
      implements Internal.EnumLite {
    /**
     * <code>ONLINE_STATUS_ONLINE = 0;</code>
     */
    ONLINE_STATUS_ONLINE(0),
    /**
     * <code>ONLINE_STATUS_QUEUE = 1;</code>
     */
    ONLINE_STATUS_QUEUE(1),
    /**
     * <code>ONLINE_STATUS_MEETING = 2;</code>
     */
    ONLINE_STATUS_MEETING(2),
    /**
     * <code>ONLINE_STATUS_BUSY = 3;</code>
     */
    ONLINE_STATUS_BUSY(3),
    /**
     * <code>ONLINE_STATUS_LEAVE = 4;</code>
     */
    ONLINE_STATUS_LEAVE(4),
    /**
     * <code>ONLINE_STATUS_HIDE = 5;</code>
     */
    ONLINE_STATUS_HIDE(5),
    /**
     * <code>ONLINE_STATUS_OFFLINE = 6;</code>
     */
    ONLINE_STATUS_OFFLINE(6),
    /**
     * <code>ONLINE_STATUS_REQUESTED = 7;</code>
     */
    ONLINE_STATUS_REQUESTED(7),
    /**
     * <code>ONLINE_STATUS_NOTFRIENDS = 8;</code>
     */
    ONLINE_STATUS_NOTFRIENDS(8),
    /**
     * <code>ONLINE_STATUS_UNKNOW = 9;</code>
     */
    ONLINE_STATUS_UNKNOW(9),
    /**
     * <code>ONLINE_STATUS_ONLINE_MOBILE = 10;</code>
     */
    ONLINE_STATUS_ONLINE_MOBILE(10),
    /**
     * Eleven statuses use 0 to 10 with no gaps, in declaration order, so ordinal equals number.
     * Zero is ONLINE_STATUS_ONLINE, so an int that still holds Java's default 0 decodes as online,
     * not as offline or unknown.
     */
    ;

    /**
     * <code>ONLINE_STATUS_ONLINE = 0;</code>
     */
    public static final int ONLINE_STATUS_ONLINE_VALUE = 0;
    /**
     * <code>ONLINE_STATUS_QUEUE = 1;</code>
     */
    public static final int ONLINE_STATUS_QUEUE_VALUE = 1;
    /**
     * <code>ONLINE_STATUS_MEETING = 2;</code>
     */
    public static final int ONLINE_STATUS_MEETING_VALUE = 2;
    /**
     * <code>ONLINE_STATUS_BUSY = 3;</code>
     */
    public static final int ONLINE_STATUS_BUSY_VALUE = 3;
    /**
     * <code>ONLINE_STATUS_LEAVE = 4;</code>
     */
    public static final int ONLINE_STATUS_LEAVE_VALUE = 4;
    /**
     * <code>ONLINE_STATUS_HIDE = 5;</code>
     */
    public static final int ONLINE_STATUS_HIDE_VALUE = 5;
    /**
     * <code>ONLINE_STATUS_OFFLINE = 6;</code>
     */
    public static final int ONLINE_STATUS_OFFLINE_VALUE = 6;
    /**
     * <code>ONLINE_STATUS_REQUESTED = 7;</code>
     */
    public static final int ONLINE_STATUS_REQUESTED_VALUE = 7;
    /**
     * <code>ONLINE_STATUS_NOTFRIENDS = 8;</code>
     */
    public static final int ONLINE_STATUS_NOTFRIENDS_VALUE = 8;
    /**
     * <code>ONLINE_STATUS_UNKNOW = 9;</code>
     */
    public static final int ONLINE_STATUS_UNKNOW_VALUE = 9;
    /**
     * <code>ONLINE_STATUS_ONLINE_MOBILE = 10;</code>
     */
    public static final int ONLINE_STATUS_ONLINE_MOBILE_VALUE = 10;


    /**
     * Returns 0 to 10; ONLINE_STATUS_OFFLINE, for example, gives 6.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static OnlineStatus valueOf(int value) {
      // valueOf(11) returns null, as forNumber does.
      return forNumber(value);
    }

    /**
     * Decodes a status number: 0 to 10 each hit a case, and any other int returns null. There is
     * no fallback to ONLINE_STATUS_UNKNOW, so forNumber(11) is null rather than that constant.
     */
    public static OnlineStatus forNumber(int value) {
      switch (value) {
        case 0: return ONLINE_STATUS_ONLINE;
        case 1: return ONLINE_STATUS_QUEUE;
        case 2: return ONLINE_STATUS_MEETING;
        case 3: return ONLINE_STATUS_BUSY;
        case 4: return ONLINE_STATUS_LEAVE;
        case 5: return ONLINE_STATUS_HIDE;
        case 6: return ONLINE_STATUS_OFFLINE;
        case 7: return ONLINE_STATUS_REQUESTED;
        case 8: return ONLINE_STATUS_NOTFRIENDS;
        case 9: return ONLINE_STATUS_UNKNOW;
        case 10: return ONLINE_STATUS_ONLINE_MOBILE;
        // Returned for negative numbers and for anything above 10.
        default: return null;
      }
    }

    /**
     * Returns the shared map for statuses.
     */
    public static Internal.EnumLiteMap<OnlineStatus>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        OnlineStatus> internalValueMap =
          new Internal.EnumLiteMap<OnlineStatus>() {
            @Override
            public OnlineStatus findValueByNumber(int number) {
              // Same answers as forNumber, including null for 11 or -1.
              return OnlineStatus.forNumber(number);
            }
          };

    /**
     * Holds 0 to 10, matching the constant's position in the declaration list.
     */
    private final int value;
    private OnlineStatus(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   *功能： 房间列表类型
   * </pre>
   */
  public enum RoomListType
      implements Internal.EnumLite {
    /**
     * <code>ROOM_LISTTYPE_NULL = 0;</code>
     */
    ROOM_LISTTYPE_NULL(0),
    /**
     * <code>ROOM_LISTTYPE_COLLECT = 1;</code>
     */
    ROOM_LISTTYPE_COLLECT(1),
    /**
     * <code>ROOM_LISTTYPE_HISTORY = 2;</code>
     */
    ROOM_LISTTYPE_HISTORY(2),
    /**
     * <code>ROOM_LISTTYPE_ORDER = 3;</code>
     */
    ROOM_LISTTYPE_ORDER(3),
    /**
     * Four list types use 0 to 3. Because 0 is the ROOM_LISTTYPE_NULL constant, decoding zero
     * yields that constant, not a Java null. A check for "no list type" has to compare against
     * ROOM_LISTTYPE_NULL, while a Java null only ever means an int outside 0 to 3.
     */
    ;

    /**
     * <code>ROOM_LISTTYPE_NULL = 0;</code>
     */
    public static final int ROOM_LISTTYPE_NULL_VALUE = 0;
    /**
     * <code>ROOM_LISTTYPE_COLLECT = 1;</code>
     */
    public static final int ROOM_LISTTYPE_COLLECT_VALUE = 1;
    /**
     * <code>ROOM_LISTTYPE_HISTORY = 2;</code>
     */
    public static final int ROOM_LISTTYPE_HISTORY_VALUE = 2;
    /**
     * <code>ROOM_LISTTYPE_ORDER = 3;</code>
     */
    public static final int ROOM_LISTTYPE_ORDER_VALUE = 3;


    /**
     * Returns 0 to 3; ROOM_LISTTYPE_HISTORY, for example, gives 2.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static RoomListType valueOf(int value) {
      // Same result as forNumber: valueOf(4) is null.
      return forNumber(value);
    }

    /**
     * Maps 0 to 3 to constants and every other int to null.
     */
    public static RoomListType forNumber(int value) {
      switch (value) {
        case 0: return ROOM_LISTTYPE_NULL;
        case 1: return ROOM_LISTTYPE_COLLECT;
        case 2: return ROOM_LISTTYPE_HISTORY;
        case 3: return ROOM_LISTTYPE_ORDER;
        // Reached by negative numbers and by 4 and above.
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<RoomListType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        RoomListType> internalValueMap =
          new Internal.EnumLiteMap<RoomListType>() {
            @Override
            public RoomListType findValueByNumber(int number) {
              // Delegates to forNumber, so zero resolves to ROOM_LISTTYPE_NULL here too.
              return RoomListType.forNumber(number);
            }
          };

    /**
     * Holds 0 to 3.
     */
    private final int value;
    private RoomListType(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   *功能:群组类型
   * </pre>
   */
  public enum GroupType
      implements Internal.EnumLite {
    /**
     * <code>GROUP_TYPE_NORMAL = 0;</code>
     */
    GROUP_TYPE_NORMAL(0),
    /**
     * <code>GROUP_TYPE_VIP = 1;</code>
     */
    GROUP_TYPE_VIP(1),
    /**
     * <code>GROUP_TYPE_ORG = 2;</code>
     */
    GROUP_TYPE_ORG(2),
    /**
     * <code>GROUP_TYPE_SYS = 3;</code>
     */
    GROUP_TYPE_SYS(3),
    /**
     * Four types use 0 to 3, with 0 for GROUP_TYPE_NORMAL, so a zero decodes to a normal group
     * rather than to null. Declaration order matches number order, so ordinal and number agree.
     */
    ;

    /**
     * <code>GROUP_TYPE_NORMAL = 0;</code>
     */
    public static final int GROUP_TYPE_NORMAL_VALUE = 0;
    /**
     * <code>GROUP_TYPE_VIP = 1;</code>
     */
    public static final int GROUP_TYPE_VIP_VALUE = 1;
    /**
     * <code>GROUP_TYPE_ORG = 2;</code>
     */
    public static final int GROUP_TYPE_ORG_VALUE = 2;
    /**
     * <code>GROUP_TYPE_SYS = 3;</code>
     */
    public static final int GROUP_TYPE_SYS_VALUE = 3;


    /**
     * Returns 0 to 3; GROUP_TYPE_SYS gives 3.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static GroupType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Only 0 to 3 resolve; forNumber(4) or forNumber(-1) returns null.
     */
    public static GroupType forNumber(int value) {
      switch (value) {
        case 0: return GROUP_TYPE_NORMAL;
        case 1: return GROUP_TYPE_VIP;
        case 2: return GROUP_TYPE_ORG;
        case 3: return GROUP_TYPE_SYS;
        // Reached for any int outside 0 to 3.
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<GroupType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        GroupType> internalValueMap =
          new Internal.EnumLiteMap<GroupType>() {
            @Override
            public GroupType findValueByNumber(int number) {
              // Forwards to forNumber, so the map has the same 0 to 3 range.
              return GroupType.forNumber(number);
            }
          };

    /**
     * Holds 0 to 3.
     */
    private final int value;
    private GroupType(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   *功能：好友分组类型
   * </pre>
   */
  public enum BuddyGroupType
      implements Internal.EnumLite {
    /**
     * <code>BUDDY_GROUP_TYPE_SYSTEM = 0;</code>
     */
    BUDDY_GROUP_TYPE_SYSTEM(0),
    /**
     * <code>BUDDY_GROUP_TYPE_CUSTOM = 1;</code>
     */
    BUDDY_GROUP_TYPE_CUSTOM(1),
    /**
     * Two kinds: 0 for BUDDY_GROUP_TYPE_SYSTEM and 1 for BUDDY_GROUP_TYPE_CUSTOM. A zero decodes
     * to the system kind, so an int left at 0 reads as system, not as null.
     */
    ;

    /**
     * <code>BUDDY_GROUP_TYPE_SYSTEM = 0;</code>
     */
    public static final int BUDDY_GROUP_TYPE_SYSTEM_VALUE = 0;
    /**
     * <code>BUDDY_GROUP_TYPE_CUSTOM = 1;</code>
     */
    public static final int BUDDY_GROUP_TYPE_CUSTOM_VALUE = 1;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static BuddyGroupType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Returns null for every int except 0 and 1.
     */
    public static BuddyGroupType forNumber(int value) {
      switch (value) {
        case 0: return BUDDY_GROUP_TYPE_SYSTEM;
        case 1: return BUDDY_GROUP_TYPE_CUSTOM;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<BuddyGroupType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        BuddyGroupType> internalValueMap =
          new Internal.EnumLiteMap<BuddyGroupType>() {
            @Override
            public BuddyGroupType findValueByNumber(int number) {
              // Delegates to forNumber, so only 0 and 1 resolve through the map.
              return BuddyGroupType.forNumber(number);
            }
          };

    /**
     * Holds 0 or 1.
     */
    private final int value;
    private BuddyGroupType(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   *功能：用户性别
   * </pre>
   */
  public enum SexType
      implements Internal.EnumLite {
    /**
     * <code>SEX_TYPE_MALE = 0;</code>
     */
    SEX_TYPE_MALE(0),
    /**
     * <code>SEX_TYPE_FEMALE = 1;</code>
     */
    SEX_TYPE_FEMALE(1),
    /**
     * <code>SEX_TYPE_AMBISEXTROUS = 2;</code>
     */
    SEX_TYPE_AMBISEXTROUS(2),
    /**
     * Three values, 0 to 2. No constant stands for an unset value, and 0 is SEX_TYPE_MALE, so a
     * zero decodes as male; a Java null comes back only for ints outside 0 to 2.
     */
    ;

    /**
     * <code>SEX_TYPE_MALE = 0;</code>
     */
    public static final int SEX_TYPE_MALE_VALUE = 0;
    /**
     * <code>SEX_TYPE_FEMALE = 1;</code>
     */
    public static final int SEX_TYPE_FEMALE_VALUE = 1;
    /**
     * <code>SEX_TYPE_AMBISEXTROUS = 2;</code>
     */
    public static final int SEX_TYPE_AMBISEXTROUS_VALUE = 2;


    /**
     * Returns 0, 1 or 2, e.g. 1 for SEX_TYPE_FEMALE.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static SexType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Only 0 to 2 resolve; 3 returns null.
     */
    public static SexType forNumber(int value) {
      switch (value) {
        case 0: return SEX_TYPE_MALE;
        case 1: return SEX_TYPE_FEMALE;
        case 2: return SEX_TYPE_AMBISEXTROUS;
        // Reached for negative numbers and for 3 and above.
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<SexType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        SexType> internalValueMap =
          new Internal.EnumLiteMap<SexType>() {
            @Override
            public SexType findValueByNumber(int number) {
              // Forwards to forNumber, so the map has the same three-value range.
              return SexType.forNumber(number);
            }
          };

    private final int value;
    private SexType(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   *功能：群成员的身份
   * </pre>
   */
  public enum GroupIdentity
      implements Internal.EnumLite {
    /**
     * <code>GROUP_IDENTITY_NORMAL = 0;</code>
     */
    GROUP_IDENTITY_NORMAL(0),
    /**
     * <code>GROUP_IDENTITY_MANAGER = 1;</code>
     */
    GROUP_IDENTITY_MANAGER(1),
    /**
     * <code>GROUP_IDENTITY_OWNER = 2;</code>
     */
    GROUP_IDENTITY_OWNER(2),
    /**
     * Roles use 0 to 2 in declaration order, so ordinal() and getNumber() agree for all three, and
     * comparing roles by either gives the same order. 0 is GROUP_IDENTITY_NORMAL, so a zero
     * decodes to an ordinary member.
     */
    ;

    /**
     * <code>GROUP_IDENTITY_NORMAL = 0;</code>
     */
    public static final int GROUP_IDENTITY_NORMAL_VALUE = 0;
    /**
     * <code>GROUP_IDENTITY_MANAGER = 1;</code>
     */
    public static final int GROUP_IDENTITY_MANAGER_VALUE = 1;
    /**
     * <code>GROUP_IDENTITY_OWNER = 2;</code>
     */
    public static final int GROUP_IDENTITY_OWNER_VALUE = 2;


    @Override
    public final int getNumber() {
      // Returns 0, 1 or 2; GROUP_IDENTITY_OWNER gives 2.
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static GroupIdentity valueOf(int value) {
      return forNumber(value);
    }

    /**
     * 0 to 2 resolve; 3 and above, or any negative number, gives null.
     */
    public static GroupIdentity forNumber(int value) {
      switch (value) {
        case 0: return GROUP_IDENTITY_NORMAL;
        case 1: return GROUP_IDENTITY_MANAGER;
        case 2: return GROUP_IDENTITY_OWNER;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<GroupIdentity>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        GroupIdentity> internalValueMap =
          new Internal.EnumLiteMap<GroupIdentity>() {
            @Override
            public GroupIdentity findValueByNumber(int number) {
              // Delegates to forNumber, so the map resolves exactly the three roles.
              return GroupIdentity.forNumber(number);
            }
          };

    /**
     * Holds 0 to 2.
     */
    private final int value;
    private GroupIdentity(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   *功能：聊天消息类型的 ID
   * </pre>
   */
  public enum ChatMsgType
      implements Internal.EnumLite {
    /**
     * <code>CHAT_MSG_TYPE_TEXT = 0;</code>
     */
    CHAT_MSG_TYPE_TEXT(0),
    /**
     * <code>CHAT_MSG_TYPE_TYPING = 1;</code>
     */
    CHAT_MSG_TYPE_TYPING(1),
    /**
     * <code>CHAT_MSG_TYPE_SOUND_EFFECT = 2;</code>
     */
    CHAT_MSG_TYPE_SOUND_EFFECT(2),
    /**
     * <code>CHAT_MSG_TYPE_FILE = 3;</code>
     */
    CHAT_MSG_TYPE_FILE(3),
    /**
     * <code>CHAT_MSG_TYPE_FILE_COMPLETE = 4;</code>
     */
    CHAT_MSG_TYPE_FILE_COMPLETE(4),
    /**
     * <code>CHAT_MSG_TYPE_ACK = 5;</code>
     */
    CHAT_MSG_TYPE_ACK(5),
    /**
     * <code>CHAT_MSG_TYPE_VOICE = 8;</code>
     */
    CHAT_MSG_TYPE_VOICE(8),
    /**
     * <code>CHAT_MSG_TYPE_STICKER = 10;</code>
     */
    CHAT_MSG_TYPE_STICKER(10),
    /**
     * Numbers 0 to 5 are contiguous, then 8 and 10 follow; 6, 7, 9 and anything above 10 have no
     * constant, and forNumber returns null for them. The gaps make ordinal drift from number:
     * CHAT_MSG_TYPE_VOICE has ordinal 6 but number 8, and CHAT_MSG_TYPE_STICKER has ordinal 7 but
     * number 10. Zero is CHAT_MSG_TYPE_TEXT, so an unset type decodes as text.
     */
    ;

    /**
     * <code>CHAT_MSG_TYPE_TEXT = 0;</code>
     */
    public static final int CHAT_MSG_TYPE_TEXT_VALUE = 0;
    /**
     * <code>CHAT_MSG_TYPE_TYPING = 1;</code>
     */
    public static final int CHAT_MSG_TYPE_TYPING_VALUE = 1;
    /**
     * <code>CHAT_MSG_TYPE_SOUND_EFFECT = 2;</code>
     */
    public static final int CHAT_MSG_TYPE_SOUND_EFFECT_VALUE = 2;
    /**
     * <code>CHAT_MSG_TYPE_FILE = 3;</code>
     */
    public static final int CHAT_MSG_TYPE_FILE_VALUE = 3;
    /**
     * <code>CHAT_MSG_TYPE_FILE_COMPLETE = 4;</code>
     */
    public static final int CHAT_MSG_TYPE_FILE_COMPLETE_VALUE = 4;
    /**
     * <code>CHAT_MSG_TYPE_ACK = 5;</code>
     */
    public static final int CHAT_MSG_TYPE_ACK_VALUE = 5;
    /**
     * <code>CHAT_MSG_TYPE_VOICE = 8;</code>
     */
    public static final int CHAT_MSG_TYPE_VOICE_VALUE = 8;
    /**
     * <code>CHAT_MSG_TYPE_STICKER = 10;</code>
     */
    public static final int CHAT_MSG_TYPE_STICKER_VALUE = 10;


    /**
     * Returns the wire number. Use it rather than ordinal(), which differs from it for VOICE and
     * STICKER.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ChatMsgType valueOf(int value) {
      // valueOf(9) is null, as is forNumber(9).
      return forNumber(value);
    }

    /**
     * Eight cases. Ints between the listed values, such as 6, 7 or 9, go to default.
     */
    public static ChatMsgType forNumber(int value) {
      switch (value) {
        case 0: return CHAT_MSG_TYPE_TEXT;
        case 1: return CHAT_MSG_TYPE_TYPING;
        case 2: return CHAT_MSG_TYPE_SOUND_EFFECT;
        case 3: return CHAT_MSG_TYPE_FILE;
        case 4: return CHAT_MSG_TYPE_FILE_COMPLETE;
        case 5: return CHAT_MSG_TYPE_ACK;
        // After case 5, the switch skips 6 and 7; those numbers return null.
        case 8: return CHAT_MSG_TYPE_VOICE;
        // 9 is skipped between 8 and 10 and resolves to null.
        case 10: return CHAT_MSG_TYPE_STICKER;
        // Reached for 6, 7, 9, negative numbers and anything above 10.
        default: return null;
      }
    }

    /**
     * Returns the shared map for chat message types, the same instance on every call.
     */
    public static Internal.EnumLiteMap<ChatMsgType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        ChatMsgType> internalValueMap =
          new Internal.EnumLiteMap<ChatMsgType>() {
            @Override
            public ChatMsgType findValueByNumber(int number) {
              // Forwards to forNumber, so the gaps at 6, 7 and 9 apply to map lookups too.
              return ChatMsgType.forNumber(number);
            }
          };

    /**
     * Holds one of 0 to 5, 8 or 10.
     */
    private final int value;
    private ChatMsgType(int value) {
      this.value = value;
    }
  }
}
