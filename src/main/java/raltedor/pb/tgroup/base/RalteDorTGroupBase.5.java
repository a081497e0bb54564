package raltedor.pb.tgroup.base;
import com.google.protobuf.Internal;

public final class RalteDorTGroupBase {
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
     * This semicolon closes the constant list, and any field or method of the enum has to come
     * after it. The constants are not in numeric order. MYSELF_INFO at 36 is declared after
     * RECORD_USABLE_TIME at 17034, and the VP family at 33056 comes before SHOW at 33024. So
     * ordinal() and values() order never match the protocol numbers, and neither may be used to
     * encode, decode or compare subcommands. Gaps such as 10, 11, 29 to 35, 52 and 53 have no
     * constant, so a number read from the wire may match none of these entries. The largest value,
     * 34562, is above 32767. Any code that stores these numbers in a signed 16-bit type would see
     * it as 34562 minus 65536, which is -30974, so such a field must be read as unsigned or
     * widened first.
     */
    ;
  }
}
