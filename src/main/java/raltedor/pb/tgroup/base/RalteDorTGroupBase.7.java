package raltedor.pb.tgroup.base;

/**
 * Holds the sub-command numbers for talk-group messages. Callers compare an incoming sub-command
 * against the int constants below, so a renumbered constant changes what goes on the wire.
 */
public final class RalteDorTGroupBase {
    /**
     * Implements protobuf's EnumLite so the type can be used where generated lite code expects an
     * enum with a wire number. The number getNumber reports is the one written to and read from
     * the wire.
     */
    public enum TGroupSubCmd implements com.google.protobuf.Internal.EnumLite {
        /**
         * The constant list is empty; the semicolon only ends it so the static fields and members
         * can follow. Every sub-command number therefore lives in a *_VALUE int, not in an enum
         * constant. Most features use three numbers in a row for request, response and notify,
         * e.g. START_RECORD 0x4202, 0x4203, 0x4204. Keep each triple consecutive and don't reuse a
         * number already taken by another group.
         */
        ;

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
         * Shared lookup object of the kind protobuf lite code uses to turn a wire number into an
         * enum value. It holds no state of its own, so one static instance serves every caller.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                TGroupSubCmd> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<
                        TGroupSubCmd>() {
                    // Delegates to forNumber so this lookup and the deprecated valueOf always give
                    // the same answer for the same number.
                    @Override
                    public TGroupSubCmd findValueByNumber(int number) {
                        // Whatever forNumber gives back, including for a number with no match, is
                        // passed through unchanged.
                        return TGroupSubCmd.forNumber(number);
                    }
                };
        /**
         * Wire number reported by getNumber. It is final, so an instance's number never changes
         * after construction.
         */
        private final int value;

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static TGroupSubCmd valueOf(int value) {
            // Only forwards to forNumber, so both entry points always agree. New code should call
            // forNumber, as the deprecation says.
            return forNumber(value);
        }

        /**
         * Required by EnumLite and final so no subtype can report a different number. The value
         * comes straight from the field and is not recomputed.
         */
        @Override
        public final int getNumber() {
            return value;
        }
    }
}
