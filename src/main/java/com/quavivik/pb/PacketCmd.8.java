package com.quavivik.pb;

/**
 * Holds the Group command enum. The numbers in Group are wire values shared with whatever sends or
 * reads these packets. Renumbering, reusing or removing one changes how an existing packet is
 * read, so new commands need a fresh number. 32, 79, 80 and 81 are unused gaps, and nothing below
 * 2 is defined.
 */
public  final class PacketCmd {
 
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
     * This lone semicolon ends the constant list. It is required because fields and methods follow
     * the constants. A new constant goes above it with its number in the parentheses, and that
     * number must be the same one used in its _VALUE field and its forNumber case.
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
     * Returns the number this constant was built with, for example 75 for GROUP_MSG_CHAT. This is
     * the value written to the wire, not ordinal(). Ordinals shift whenever a constant is inserted
     * or reordered, while these numbers stay fixed.
     */
    @Override
    public final int getNumber() {
      // value is final and set only in the constructor, so the number cannot change after class
      // initialisation.
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Group valueOf(int value) {
      // Behaves exactly like forNumber, including returning null for an unknown number. It does
      // not throw the way the Enum.valueOf(String) lookup does for an unknown name.
      return forNumber(value);
    }

    /**
     * Maps a wire number back to its constant. It returns null, not an exception, for any number
     * without a constant: the gaps 32 and 79 to 81, 0, 1, negatives and anything above 85. Callers
     * must check for null before switching on or dereferencing the result. A packet carrying a
     * number this side does not know yet lands in that null branch.
     */
    public static Group forNumber(int value) {
      // Java rejects duplicate case labels at compile time, so two constants can never share a
      // number through this switch. The list still has to be kept in step with the constructor
      // arguments by hand. A constant missing here decodes as null even though getNumber can
      // produce its number.
      switch (value) {
        // Request and response numbers sit next to each other in most families. For example,
        // GROUP_REQ_CREATE is 2 and GROUP_RES_CREATE is 3, and GROUP_REQ_USER_QUIT is 48 and
        // GROUP_RES_USER_QUIT is 49.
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
        // 32 has no case, so forNumber(32) falls through to the default branch and returns null.
        case 31: return GROUP_NFY_AVATAR_SET;
        // The ACT and NFY families do not follow the REQ/RES pairing. For example, 33 to 37 run
        // ACT, NFY, ACT, NFY, NFY, so no step of 1 can be assumed between related commands here.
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
        case 75: return GROUP_MSG_CHAT;
        case 76: return GROUP_MSG_CHAT_ACK;
        case 77: return GROUP_REQ_INFO_FOR_APP;
        // 79, 80 and 81 have no case and return null. Numbering picks up again at 82.
        case 78: return GROUP_RES_INFO_FOR_APP;
        // This family puts REQ or RES at the end of the name rather than after GROUP_, but it
        // keeps the adjacent-number pattern: 82 and 83, then 84 and 85.
        case 82: return GROUP_USER_CARD_GET_REQ;
        case 83: return GROUP_USER_CARD_GET_RES;
        case 84: return GROUP_USER_LIST_GET_FOR_APP_REQ;
        case 85: return GROUP_USER_LIST_GET_FOR_APP_RES;
        // Unknown numbers end here. Returning null lets a reader of a newer peer's packet tell an
        // unrecognised command apart from a valid one.
        default: return null;
      }
    }

    /**
     * Exposes the number-to-constant lookup as a protobuf EnumLiteMap, the type the protobuf lite
     * runtime uses when it resolves enum numbers. The same map instance is returned on every call.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<Group>
    internalGetValueMap() {
      // internalValueMap is a static final field initialised after every constant exists, so it is
      // ready before any caller can reach this method.
      return internalValueMap;
    }
    /**
     * A single shared, stateless lookup. It keeps no table of its own, so adding a constant only
     * needs the forNumber case. There is nothing else to register.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        Group> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<Group>() {
            // Any number that forNumber does not know produces null here as well, so protobuf code
            // using this map sees the same unknown-value result as direct callers.
            @Override
            public Group findValueByNumber(int number) {
              // Delegates instead of switching again, so the mapping is defined in one place.
              return Group.forNumber(number);
            }
          };


    /**
     * The wire number given to the constructor. It is distinct from ordinal(), and for every
     * constant here the two differ. For example, GROUP_REQ_CREATE has ordinal 0 but value 2.
     */
    private final int value;

    /**
     * Enum constructors can only be called from the constant list, so the numbers above are the
     * complete set of values that getNumber can ever return.
     */
    private Group(int value) {
      this.value = value;
    }

  }

}
