package com.quavivik.pb;
import com.google.protobuf.Internal;

/**
 * Groups the command-number enums. Numbers are scoped per enum: 1 is USERINFO_REQ_UPDATE_NICK in
 * UserInfo but SEARCH_USER_BY_USERNAME in Search. A bare int cannot be resolved without knowing
 * which enum it belongs to.
 */
public final class PacketCmd {

    /**
     * Numbers are not contiguous: 11, 12, 38 to 41, 51 to 56 and 58 have no constant, and nothing
     * here uses 0. forNumber returns null for all of them.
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
         * The trailing comma before this semicolon lets a new constant be appended on its own
         * line. Each new constant also needs a matching _VALUE field below and a case in
         * forNumber, all three with the same number.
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
         * Returns the assigned wire number, not ordinal(). The two differ once a gap is passed:
         * USERINFO_ACT_OFFLINE_MSG_REQ has ordinal 10 but number 13. Reordering the constants
         * changes ordinals and leaves these numbers unchanged.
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
            // This overload takes an int and is separate from the implicit valueOf(String) every
            // Java enum has. It returns null for unknown numbers instead of throwing.
            return forNumber(value);
        }

        /**
         * Maps a wire number to its constant. Any number not listed, including 0, negatives, the
         * gaps 11–12, 38–41, 51–56 and 58, and anything above 60, returns null. Callers must check
         * for null before using the result or calling getNumber on it.
         */
        public static UserInfo forNumber(int value) {
            // The switch is the only lookup table. A constant added above without a case here can
            // be sent through getNumber but is never resolved on the way in. Giving two constants
            // the same number makes this switch fail to compile with a duplicate case label.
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
                    // The request/response pairing shown by the names is only a naming convention.
                    // Nothing in this enum links a request to its response.
                    return USERINFO_RES_ROOM_SIMPLE_INFO;
                case 19:
                    return USERINFO_REQ_ONLINE_TIME;
                case 20:
                    return USERINFO_RES_ONLINE_TIME;
                case 21:
                    // Request and response numbers do not follow a fixed odd/even pattern. Here 21
                    // is a response and 22 its request, and 28 is a request while 29 is its
                    // response. Pair commands by name, never by parity or by adding 1.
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
                    return USERINFO_RES_MUTE_DISCUSS_SET;
                case 57:
                    return USERINFO_DEL_HISTORY_CONTACT;
                case 59:
                    return USERINFO_USER_INFO_REQ;
                case 60:
                    return USERINFO_USER_INFO_RES;
                // No fallback constant exists for unknown numbers, so a number from a peer that
                // this enum does not list cannot be turned back into a UserInfo. Keep the raw int
                // if it has to be passed on or logged.
                default:
                    return null;
            }
        }

        /**
         * Returns the one shared map instance rather than a new one per call.
         */
        public static Internal.EnumLiteMap<UserInfo>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Wraps forNumber in the library's EnumLiteMap interface so code that resolves numbers
         * through the map gets the same answers, including null for unknown numbers. Being a
         * static final field, it is built once when the enum class initializes.
         */
        private static final Internal.EnumLiteMap<
                UserInfo> internalValueMap =
                new Internal.EnumLiteMap<UserInfo>() {
                    @Override
                    public UserInfo findValueByNumber(int number) {
                        return UserInfo.forNumber(number);
                    }
                };


        /**
         * Fixed at construction and never changed. It must equal the matching _VALUE constant and
         * the forNumber case for the same name.
         */
        private final int value;

        /**
         * Only the constant declarations above call this. The argument given there is the number
         * put on the wire.
         */
        private UserInfo(int value) {
            this.value = value;
        }
    }

    /**
     * Numbers here run without gaps from 1 to 14, so ordinal() happens to equal number minus 1,
     * for example SEARCH_GENERAL_REQ has ordinal 10 and number 11. Any insertion or gap breaks
     * that, so getNumber is the value to use.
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
         * Ends the constant list. New constants go above this line, with a matching _VALUE field
         * and a forNumber case.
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
         * Wire number from the constructor, independent of declaration order.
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
            // Int overload kept alongside forNumber with the same behaviour, including null for
            // unknown numbers.
            return forNumber(value);
        }

        /**
         * Returns null for 0, negatives and anything above 14. Callers must handle null, just as
         * with UserInfo.forNumber.
         */
        public static Search forNumber(int value) {
            // Adding a Search constant needs a case here as well. Without it the new number comes
            // back as null on lookup.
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
                    return SEARCH_GROUP_MEMBER_RES;
                // No constant stands for an unknown number, so an unrecognised search command
                // cannot be represented as a Search value.
                default:
                    return null;
            }
        }

        /**
         * Shared map instance that resolves numbers through forNumber.
         */
        public static Internal.EnumLiteMap<Search>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Same delegation as in UserInfo: the map holds no table of its own, so changes to
         * forNumber are picked up automatically.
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
         * Set once by the constructor. Must equal the matching _VALUE constant and the forNumber
         * case.
         */
        private final int value;

        /**
         * Called only by the constant declarations above, with the number each one uses on the
         * wire.
         */
        private Search(int value) {
            this.value = value;
        }
    }

}
