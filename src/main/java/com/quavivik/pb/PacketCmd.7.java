package com.quavivik.pb;

/**
 * Declared final and given only nested enums, so it serves as a namespace for the command numbers
 * and is never subclassed.
 */
public final class PacketCmd {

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
         * These five entries continue the numbering without a gap. The only unused number in the
         * list is 19, which falls right after DISCUSS_NFY_MEMBER_CHANGE_STATE.
         */
        DISCUSS_REQ_BASE_INFO(14),
        DISCUSS_RES_BASE_INFO(15),
        DISCUSS_REQ_MEMBER_LIST(16),
        DISCUSS_RES_MEMBER_LIST(17),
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
         * The lone semicolon closes the constant list. The comma before it is legal Java, so a new
         * entry can be added above this line without touching the previous one.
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
         * Like their enum entries, these five constants carry no proto comment, but each must
         * still equal the number given to the matching constructor and used in forNumber. All
         * _VALUE fields are compile-time constants, so Java inlines them into any class that reads
         * them, including switch labels. Changing one means recompiling those classes too.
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
         * Returns the number passed to the constructor, not ordinal(). The two differ by one up to
         * DISCUSS_NFY_MEMBER_CHANGE_STATE (ordinal 17, number 18) and by two from
         * DISCUSS_ACT_OFFLINE_MSG_REQ on. Code that stores or sends ordinals would therefore
         * mismatch.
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
            // Behaves exactly like forNumber, including the null result for any number without an
            // entry.
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value, or null if there is none.
         */
        public static Discuss forNumber(int value) {
            // Numbers are mapped by an explicit switch rather than by ordinal because the wire
            // numbers skip 19. For example, DISCUSS_ACT_OFFLINE_MSG_REQ has ordinal 18 but number
            // 20. A new entry needs a constructor argument, a _VALUE constant and a case here, all
            // carrying the same number.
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
                case 36:
                    return DISCUSS_MSG_CHAT;
                case 37:
                    return DISCUSS_MSG_CHAT_ACK;
                case 38:
                    return DISCUSS_REQ_INFO_FOR_APP;
                case 39:
                    return DISCUSS_RES_INFO_FOR_APP;
                // Any number without a case yields null rather than an exception. This includes 0,
                // 19, negatives and anything above 39, so every caller must check the result for
                // null before using it.
                default:
                    return null;
            }
        }

        /**
         * Hands out the same map instance on every call.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Discuss>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * One shared instance, created when the class is initialised, through which the protobuf
         * runtime turns a parsed number into an entry. It returns exactly what forNumber returns,
         * so an unknown number comes back as null.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Discuss> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Discuss>() {
                    @Override
                    public Discuss findValueByNumber(int number) {
                        return Discuss.forNumber(number);
                    }
                };

        /**
         * Set once in the constructor and never changed. Each entry has a distinct number, and the
         * switch in forNumber could not compile with a duplicate case, so each number maps to at
         * most one entry.
         */
        private final int value;

        private Discuss(int value) {
            this.value = value;
        }
    }

    /**
     * Protobuf enum {@code TGroup}
     */
    public enum TGroup
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * TGroup declares no constants, so values() is empty and no instance of this enum can
         * exist.
         */
        ;

        public static com.google.protobuf.Internal.EnumLiteMap<TGroup>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                TGroup> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<TGroup>() {
                    @Override
                    public TGroup findValueByNumber(int number) {
                        return TGroup.forNumber(number);
                    }
                };

        private final int value;

        private TGroup(int value) {
            this.value = value;
        }
    }

}
