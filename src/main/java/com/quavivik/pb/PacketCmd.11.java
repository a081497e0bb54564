package com.quavivik.pb;
import com.google.protobuf.Internal;

/**
 * Holds the command numbers for the packet protocol as protobuf lite enums. The same number means
 * different things in different enums. For example, 0x19 is BUDDY_FOLLOW_LIST_RSP in BuddyExtend,
 * BUDDY_RES_GROUP_LIST in Buddy and TOKEN_REQ in Login. So a caller must already know which enum
 * to decode a number with.
 */
public final class PacketCmd {
    /**
     * Numbers run without a gap from 0x01 to 0x1E (30 values). 0 has no constant, so forNumber(0)
     * returns null.
     */
    public enum BuddyExtend implements Internal.EnumLite {
        BUDDY_LAST_ONE_MSG_ID_REQ(0x01),
        BUDDY_LAST_ONE_MSG_ID_RSP(0x02),
        BUDDY_LAST_ONE_MSG_REQ(0x03),
        BUDDY_LAST_ONE_MSG_RSP(0x04),
        BUDDY_HISTORY_MSGS_REQ(0x05),
        BUDDY_HISTORY_MSGS_RSP(0x06),
        BUDDY_CALL_FOLLOWER_NOTIFY(0x07),
        BUDDY_REMIND_SUB_NOTIFY(0x08),
        BUDDY_OFFLINE_MSGS_RSP(0x09),
        BUDDY_UPLOAD_VOICE_INFO_REQ(0x0A),
        BUDDY_UPLOAD_VOICE_INFO_RSP(0x0B),
        BUDDY_DOWNLOAD_VOICE_INFO_REQ(0x0C),
        BUDDY_DOWNLOAD_VOICE_INFO_RSP(0x0D),
        BUDDY_VOICE_MSG_HEAR_SYN_REQ(0x0E),
        BUDDY_VOICE_MSG_HEAR_SYN_RSP(0x0F),
        BUDDY_VOICE_MSG_HEAR_SYN_NTF(0x10),
        BUDDY_CHAT_MSG_SND_REQ(0x11),
        BUDDY_CHAT_MSG_SND_RSP(0x12),
        BUDDY_CHAT_MSG_SND_NTF(0x13),
        BUDDY_CHAT_ACK_SND_REQ(0x14),
        BUDDY_REMIND_PLIST_NTF(0x15),
        BUDDY_SET_REMARK_SYNC_NTF(0x16),
        BUDDY_REMIND_CHARGE_NTF(0x17),
        BUDDY_FOLLOW_LIST_REQ(0x18),
        BUDDY_FOLLOW_LIST_RSP(0x19),
        BUDDY_USER_INFO_REQ(0x1A),
        BUDDY_USER_INFO_RSP(0x1B),
        BUDDY_ADD_FANS_NTF(0x1C),
        BUDDY_FOLLOW_CHANGE_NTF(0x1D),
        BUDDY_REMOVE_FANS_NTF(0x1E),
        ;

        public static final int BUDDY_LAST_ONE_MSG_ID_REQ_VALUE = 0x01;
        public static final int BUDDY_LAST_ONE_MSG_ID_RSP_VALUE = 0x02;
        public static final int BUDDY_LAST_ONE_MSG_REQ_VALUE = 0x03;
        public static final int BUDDY_LAST_ONE_MSG_RSP_VALUE = 0x04;
        public static final int BUDDY_HISTORY_MSGS_REQ_VALUE = 0x05;
        public static final int BUDDY_HISTORY_MSGS_RSP_VALUE = 0x06;
        public static final int BUDDY_CALL_FOLLOWER_NOTIFY_VALUE = 0x07;
        public static final int BUDDY_REMIND_SUB_NOTIFY_VALUE = 0x08;
        public static final int BUDDY_OFFLINE_MSGS_RSP_VALUE = 0x09;
        public static final int BUDDY_UPLOAD_VOICE_INFO_REQ_VALUE = 0x0A;
        public static final int BUDDY_UPLOAD_VOICE_INFO_RSP_VALUE = 0x0B;
        public static final int BUDDY_DOWNLOAD_VOICE_INFO_REQ_VALUE = 0x0C;
        public static final int BUDDY_DOWNLOAD_VOICE_INFO_RSP_VALUE = 0x0D;
        public static final int BUDDY_VOICE_MSG_HEAR_SYN_REQ_VALUE = 0x0E;
        public static final int BUDDY_VOICE_MSG_HEAR_SYN_RSP_VALUE = 0x0F;
        public static final int BUDDY_VOICE_MSG_HEAR_SYN_NTF_VALUE = 0x10;
        public static final int BUDDY_CHAT_MSG_SND_REQ_VALUE = 0x11;
        public static final int BUDDY_CHAT_MSG_SND_RSP_VALUE = 0x12;
        public static final int BUDDY_CHAT_MSG_SND_NTF_VALUE = 0x13;
        public static final int BUDDY_CHAT_ACK_SND_REQ_VALUE = 0x14;
        public static final int BUDDY_REMIND_PLIST_NTF_VALUE = 0x15;
        public static final int BUDDY_SET_REMARK_SYNC_NTF_VALUE = 0x16;
        public static final int BUDDY_REMIND_CHARGE_NTF_VALUE = 0x17;
        public static final int BUDDY_FOLLOW_LIST_REQ_VALUE = 0x18;
        public static final int BUDDY_FOLLOW_LIST_RSP_VALUE = 0x19;

        public static final int BUDDY_USER_INFO_REQ_VALUE = 0x1A;
        public static final int BUDDY_USER_INFO_RSP_VALUE = 0x1B;

        public static final int BUDDY_ADD_FANS_NTF_VALUE = 0x1C;
        public static final int BUDDY_FOLLOW_CHANGE_NTF_VALUE = 0x1D;
        public static final int BUDDY_REMOVE_FANS_NTF_VALUE = 0x1E;



        /**
         * Returns the wire number given to the constructor, not ordinal(). For
         * BUDDY_LAST_ONE_MSG_ID_REQ that number is 1, while its ordinal is 0.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static BuddyExtend valueOf(int value) {
            // This overloads the valueOf(String) that every Java enum gets. That one looks up by
            // constant name and throws IllegalArgumentException on an unknown name. This one
            // returns null for an unknown number.
            return forNumber(value);
        }

        /**
         * Returns null, and never throws, for any number without a constant, including 0 and
         * negative values. Callers have to check the result before use.
         */
        public static BuddyExtend forNumber(int value) {
            switch (value) {
                case 0x01:
                    return BUDDY_LAST_ONE_MSG_ID_REQ;
                case 0x02:
                    return BUDDY_LAST_ONE_MSG_ID_RSP;
                case 0x03:
                    return BUDDY_LAST_ONE_MSG_REQ;
                case 0x04:
                    return BUDDY_LAST_ONE_MSG_RSP;
                case 0x05:
                    return BUDDY_HISTORY_MSGS_REQ;
                case 0x06:
                    return BUDDY_HISTORY_MSGS_RSP;
                case 0x07:
                    return BUDDY_CALL_FOLLOWER_NOTIFY;
                case 0x08:
                    return BUDDY_REMIND_SUB_NOTIFY;
                case 0x09:
                    return BUDDY_OFFLINE_MSGS_RSP;
                case 0x0A:
                    return BUDDY_UPLOAD_VOICE_INFO_REQ;
                case 0x0B:
                    return BUDDY_UPLOAD_VOICE_INFO_RSP;
                case 0x0C:
                    return BUDDY_DOWNLOAD_VOICE_INFO_REQ;
                case 0x0D:
                    return BUDDY_DOWNLOAD_VOICE_INFO_RSP;
                case 0x0E:
                    return BUDDY_VOICE_MSG_HEAR_SYN_REQ;
                case 0x0F:
                    return BUDDY_VOICE_MSG_HEAR_SYN_RSP;
                case 0x10:
                    return BUDDY_VOICE_MSG_HEAR_SYN_NTF;
                case 0x11:
                    return BUDDY_CHAT_MSG_SND_REQ;
                case 0x12:
                    return BUDDY_CHAT_MSG_SND_RSP;
                case 0x13:
                    return BUDDY_CHAT_MSG_SND_NTF;
                case 0x14:
                    return BUDDY_CHAT_ACK_SND_REQ;
                case 0x15:
                    return BUDDY_REMIND_PLIST_NTF;
                case 0x16:
                    return BUDDY_SET_REMARK_SYNC_NTF;
                case 0x17:
                    return BUDDY_REMIND_CHARGE_NTF;
                case 0x18:
                    return BUDDY_FOLLOW_LIST_REQ;
                case 0x19:
                    return BUDDY_FOLLOW_LIST_RSP;
                case 0x1A:
                    return BUDDY_USER_INFO_REQ;
                case 0x1B:
                    return BUDDY_USER_INFO_RSP;
                case 0x1C:
                    return BUDDY_ADD_FANS_NTF;
                case 0x1D:
                    return BUDDY_FOLLOW_CHANGE_NTF;
                case 0x1E:
                    return BUDDY_REMOVE_FANS_NTF;

                // Reached for 0 and for anything above 0x1E.
                default:
                    return null;
            }
        }

        /**
         * Returns the same map instance on every call. The map keeps no state of its own.
         */
        public static Internal.EnumLiteMap<BuddyExtend>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Delegates to forNumber, so a lookup through the map gives the same null for unknown
         * numbers.
         */
        private static final Internal.EnumLiteMap<
                BuddyExtend> internalValueMap =
                new Internal.EnumLiteMap<BuddyExtend>() {
                    public BuddyExtend findValueByNumber(int number) {
                        return BuddyExtend.forNumber(number);
                    }
                };

        /**
         * Set once per constant in the constructor and never changed, so getNumber() returns the
         * same value for the life of the program.
         */
        private final int value;

        private BuddyExtend(int value) {
            this.value = value;
        }
    }

    public enum Buddy implements Internal.EnumLite {
        /**
         * Numbers are not contiguous, and declaration order differs from numeric order. ordinal()
         * must not be used as the wire number. BUDDY_REQ_BUDDY_LIST has ordinal 0 but number 1,
         * and the gap at 0x05 shifts every later ordinal further.
         */
        BUDDY_REQ_BUDDY_LIST(0x00000001),
        BUDDY_RES_BUDDY_LIST(0x00000002),
        BUDDY_MSG_ADD_BUDDY_APPLY(0x00000003),
        BUDDY_MSG_ADD_BUDDY_ANSWER(0x00000004),

        BUDDY_REQ_BUDDY_INFO(0x00000006),
        BUDDY_RES_BUDDY_INFO(0x00000007),
        BUDDY_REQ_SET_REMARK(0x00000008),
        BUDDY_RES_SET_REMARK(0x00000009),

        BUDDY_REQ_GROUP_CREATE(0x0000000a),
        BUDDY_RES_GROUP_CREATE(0x0000000b),

        BUDDY_REQ_GROUP_DEL(0x0000000c),
        /**
         * The response number is not always the request number plus one: BUDDY_REQ_GROUP_DEL is
         * 0x0c but its response is 0x1a, and BUDDY_REQ_GROUP_ADD_USER (0x0d) pairs with 0x1B. A
         * reply code has to be looked up by name, never computed from the request.
         */
        BUDDY_RES_GROUP_DEL(0x0000001a),
        BUDDY_REQ_GROUP_ADD_USER(0x0000000d),
        BUDDY_RES_GROUP_ADD_USER(0x0000001B),

        BUDDY_REQ_GROUP_LIST(0x00000018),
        BUDDY_RES_GROUP_LIST(0x00000019),
        BUDDY_REQ_GROUP_RENAME(0x0000001c),
        BUDDY_RES_GROUP_RENAME(0x0000001d),
        BUDDY_REQ_GROUP_UPDATE_ORDER(0x0000001e),
        BUDDY_RES_GROUP_UPDATE_ORDER(0x0000001f),

        BUDDY_REQ_DEL_BUDDY(0x0000000e),
        BUDDY_RES_DEL_BUDDY(0x0000000f),


        BUDDY_ACT_CHANGE_STATE(0x00000010),
        BUDDY_NFY_CHANGE_STATE(0x00000011),

        BUDDY_MSG_P2P_VOICE_APPLY(0x00000012),
        BUDDY_MSG_P2P_VOICE_ANSWER(0x00000013),
        BUDDY_NFY_P2P_VOICE_ADDR(0x00000014),
        BUDDY_MSG_END_P2P_VOICE(0x00000015),


        BUDDY_NFY_CHANGE_NICKNAME(0x00000016),
        BUDDY_NFY_CHANGE_MOOD(0x00000017),


        BUDDY_REQ_CURRENT_ROOM(0x00000020),
        BUDDY_RES_CURRENT_ROOM(0x00000021),

        BUDDY_REQ_MIS_STATE(0x00000023),
        BUDDY_RES_MIS_STATE(0x00000024),


        BUDDY_MSG_CHAT(0x00000025),
        /**
         * BUDDY_NFY_CHAT is 0x2f, not 0x26, because 0x26 already belongs to BUDDY_REQ_USER_STATE
         * below. No constant in this enum has 0x2c to 0x2e.
         */
        BUDDY_NFY_CHAT(0x0000002f),

        BUDDY_REQ_USER_STATE(0x00000026),
        BUDDY_RES_USER_STATE(0x00000027),

        BUDDY_REQ_SIMPLE_INFO(0x00000028),
        BUDDY_RES_SIMPLE_INFO(0x00000029),

        BUDDY_REQ_LIST_FOR_APP(0x0000002a),
        BUDDY_RES_LIST_FOR_APP(0x0000002b),
        ;

        /**
         * Each number is written three times: the constructor argument above, this constant, and
         * the case label in forNumber. All three have to change together, since nothing checks
         * that they agree.
         */
        public static final int BUDDY_REQ_BUDDY_LIST_VALUE = 0x00000001;
        public static final int BUDDY_RES_BUDDY_LIST_VALUE = 0x00000002;
        public static final int BUDDY_MSG_ADD_BUDDY_APPLY_VALUE = 0x00000003; //apply add
        public static final int BUDDY_MSG_ADD_BUDDY_ANSWER_VALUE = 0x00000004; //answer add


        public static final int BUDDY_REQ_BUDDY_INFO_VALUE = 0x00000006;
        public static final int BUDDY_RES_BUDDY_INFO_VALUE = 0x00000007;
        public static final int BUDDY_REQ_SET_REMARK_VALUE = 0x00000008;
        public static final int BUDDY_RES_SET_REMARK_VALUE = 0x00000009;

        public static final int BUDDY_REQ_GROUP_CREATE_VALUE = 0x0000000a;
        public static final int BUDDY_RES_GROUP_CREATE_VALUE = 0x0000000b;

        public static final int BUDDY_REQ_GROUP_DEL_VALUE = 0x0000000c;
        public static final int BUDDY_RES_GROUP_DEL_VALUE = 0x0000001a;
        public static final int BUDDY_REQ_GROUP_ADD_USER_VALUE = 0x0000000d;
        public static final int BUDDY_RES_GROUP_ADD_USER_VALUE = 0x0000001B;

        public static final int BUDDY_REQ_GROUP_LIST_VALUE = 0x00000018;
        public static final int BUDDY_RES_GROUP_LIST_VALUE = 0x00000019;
        public static final int BUDDY_REQ_GROUP_RENAME_VALUE = 0x0000001c;
        public static final int BUDDY_RES_GROUP_RENAME_VALUE = 0x0000001d;
        public static final int BUDDY_REQ_GROUP_UPDATE_ORDER_VALUE = 0x0000001e;
        public static final int BUDDY_RES_GROUP_UPDATE_ORDER_VALUE = 0x0000001f;

        public static final int BUDDY_REQ_DEL_BUDDY_VALUE = 0x0000000e;
        public static final int BUDDY_RES_DEL_BUDDY_VALUE = 0x0000000f;


        public static final int BUDDY_ACT_CHANGE_STATE_VALUE = 0x00000010;
        public static final int BUDDY_NFY_CHANGE_STATE_VALUE = 0x00000011;

        public static final int BUDDY_MSG_P2P_VOICE_APPLY_VALUE = 0x00000012;
        public static final int BUDDY_MSG_P2P_VOICE_ANSWER_VALUE = 0x00000013;

        public static final int BUDDY_NFY_P2P_VOICE_ADDR_VALUE = 0x00000014;

        public static final int BUDDY_MSG_END_P2P_VOICE_VALUE = 0x00000015;

        public static final int BUDDY_NFY_CHANGE_NICKNAME_VALUE = 0x00000016;
        public static final int BUDDY_NFY_CHANGE_MOOD_VALUE = 0x00000017;



        public static final int BUDDY_REQ_CURRENT_ROOM_VALUE = 0x00000020;
        public static final int BUDDY_RES_CURRENT_ROOM_VALUE = 0x00000021;

        public static final int BUDDY_REQ_MIS_STATE_VALUE = 0x00000023;
        public static final int BUDDY_RES_MIS_STATE_VALUE = 0x00000024;


        public static final int BUDDY_MSG_CHAT_VALUE = 0x00000025;
        public static final int BUDDY_NFY_CHAT_VALUE = 0x0000002f;

        public static final int BUDDY_REQ_USER_STATE_VALUE = 0x00000026;
        public static final int BUDDY_RES_USER_STATE_VALUE = 0x00000027;



        public static final int BUDDY_REQ_SIMPLE_INFO_VALUE = 0x00000028;
        public static final int BUDDY_RES_SIMPLE_INFO_VALUE = 0x00000029;

        public static final int BUDDY_REQ_LIST_FOR_APP_VALUE = 0x0000002a;
        public static final int BUDDY_RES_LIST_FOR_APP_VALUE = 0x0000002b;




        /**
         * This is the number from the constructor, which for most constants differs from
         * ordinal(). BUDDY_NFY_CHAT gives 0x2f (47).
         */
        @Override
        public final int getNumber() {
            return value;
        }



        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Buddy valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Cases follow declaration order, not numeric order. Java rejects duplicate case labels,
         * so a new constant that reuses a listed number fails to compile once its case is added.
         * Numbers with no constant, such as 0, 0x05 or 0x22, return null.
         */
        public static Buddy forNumber(int value) {
            switch (value) {
                case 0x00000001:
                    return BUDDY_REQ_BUDDY_LIST;
                case 0x00000002:
                    return BUDDY_RES_BUDDY_LIST;
                case 0x00000003:
                    return BUDDY_MSG_ADD_BUDDY_APPLY;
                case 0x00000004:
                    return BUDDY_MSG_ADD_BUDDY_ANSWER;

                case 0x00000006:
                    return BUDDY_REQ_BUDDY_INFO;
                case 0x00000007:
                    return BUDDY_RES_BUDDY_INFO;
                case 0x00000008:
                    return BUDDY_REQ_SET_REMARK;
                case 0x00000009:
                    return BUDDY_RES_SET_REMARK;


                case 0x0000000a:
                    return BUDDY_REQ_GROUP_CREATE;
                case 0x0000000b:
                    return BUDDY_RES_GROUP_CREATE;

                case 0x0000000c:
                    return BUDDY_REQ_GROUP_DEL;
                case 0x0000001a:
                    return BUDDY_RES_GROUP_DEL;
                case 0x0000000d:
                    return BUDDY_REQ_GROUP_ADD_USER;
                case 0x0000001B:
                    return BUDDY_RES_GROUP_ADD_USER;

                case 0x00000018:
                    return BUDDY_REQ_GROUP_LIST;
                case 0x00000019:
                    return BUDDY_RES_GROUP_LIST;
                case 0x0000001c:
                    return BUDDY_REQ_GROUP_RENAME;
                case 0x0000001d:
                    return BUDDY_RES_GROUP_RENAME;
                case 0x0000001e:
                    return BUDDY_REQ_GROUP_UPDATE_ORDER;
                case 0x0000001f:
                    return BUDDY_RES_GROUP_UPDATE_ORDER;

                case 0x0000000e:
                    return BUDDY_REQ_DEL_BUDDY;
                case 0x0000000f:
                    return BUDDY_RES_DEL_BUDDY;

                case 0x00000010:
                    return BUDDY_ACT_CHANGE_STATE;
                case 0x00000011:
                    return BUDDY_NFY_CHANGE_STATE;

                case 0x00000012:
                    return BUDDY_MSG_P2P_VOICE_APPLY;
                case 0x00000013:
                    return BUDDY_MSG_P2P_VOICE_ANSWER;
                case 0x00000014:
                    return BUDDY_NFY_P2P_VOICE_ADDR;
                case 0x00000015:
                    return BUDDY_MSG_END_P2P_VOICE;

                case 0x00000016:
                    return BUDDY_NFY_CHANGE_NICKNAME;
                case 0x00000017:
                    return BUDDY_NFY_CHANGE_MOOD;

                case 0x00000020:
                    return BUDDY_REQ_CURRENT_ROOM;
                case 0x00000021:
                    return BUDDY_RES_CURRENT_ROOM;

                case 0x00000023:
                    return BUDDY_REQ_MIS_STATE;
                case 0x00000024:
                    return BUDDY_RES_MIS_STATE;


                case 0x00000025:
                    return BUDDY_MSG_CHAT;
                case 0x0000002f:
                    return BUDDY_NFY_CHAT;

                case 0x00000026:
                    return BUDDY_REQ_USER_STATE;
                case 0x00000027:
                    return BUDDY_RES_USER_STATE;


                case 0x00000028:
                    return BUDDY_REQ_SIMPLE_INFO;
                case 0x00000029:
                    return BUDDY_RES_SIMPLE_INFO;

                case 0x0000002a:
                    return BUDDY_REQ_LIST_FOR_APP;
                case 0x0000002b:
                    return BUDDY_RES_LIST_FOR_APP;


                // Reached for 0, 0x05, 0x22, 0x2c to 0x2e, and everything above 0x2f.
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Buddy>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                Buddy> internalValueMap =
                new Internal.EnumLiteMap<Buddy>() {
                    public Buddy findValueByNumber(int number) {
                        return Buddy.forNumber(number);
                    }
                };

        private final int value;

        private Buddy(int value) {
            this.value = value;
        }
    }

    public enum Login implements Internal.EnumLite {
        /**
         * The numbers start at 0x19. LOGOUT (0x06) is declared last, though it is the smallest.
         * Numbers 0x1d to 0x20 have no constant.
         */
        TOKEN_REQ(0x00000019), //25
        TOKEN_RES(0x0000001a), //26
        PWD_REQ(0x0000001b), //27
        PWD_RES(0x0000001c), //28
        ANONYMOUS_REQ(0x00000021), //33
        ANONYMOUS_RES(0x00000022), //34
        LOGOUT(0x00000006), //6
        ;

        /**
         * The decimal comments must be kept in step with the hex: 0x19 is 25 and 0x1c is 28.
         */
        public static final int TOKEN_REQ_VALUE = 0x00000019; //25
        public static final int TOKEN_RES_VALUE = 0x0000001a; //26
        public static final int PWD_REQ_VALUE = 0x0000001b; //27
        public static final int PWD_RES_VALUE = 0x0000001c; //28
        public static final int ANONYMOUS_REQ_VALUE = 0x21; //33
        public static final int ANONYMOUS_RES_VALUE = 0x22; //34
        public static final int LOGOUT_VALUE = 0x6; //6


        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Login valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Unlike the other enums, this switch uses the _VALUE constants as case labels. The
         * constants and the switch therefore cannot drift apart here, but the constructor
         * arguments above still can.
         */
        public static Login forNumber(int value) {
            switch (value) {
                case TOKEN_REQ_VALUE:
                    return TOKEN_REQ;
                case TOKEN_RES_VALUE:
                    return TOKEN_RES;
                case PWD_REQ_VALUE:
                    return PWD_REQ;
                case PWD_RES_VALUE:
                    return PWD_RES;
                case ANONYMOUS_REQ_VALUE:
                    return ANONYMOUS_REQ;
                case ANONYMOUS_RES_VALUE:
                    return ANONYMOUS_RES;
                case LOGOUT_VALUE:
                    return LOGOUT;

                // Number 0 and the gaps, such as 0x07 to 0x18, fall through to null.
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Login>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                Login> internalValueMap =
                new Internal.EnumLiteMap<Login>() {
                    public Login findValueByNumber(int number) {
                        return Login.forNumber(number);
                    }
                };

        private final int value;

        private Login(int value) {
            this.value = value;
        }
    }

    public enum Cmd implements Internal.EnumLite {
        LOGIN(0x00000001),
        ROOM(0x00000002),
        BUDDY(0x00000003),
        SEARCH(0x00000004),
        USER_INFO(0x00000005),
        MONITOR(0x00000006),
        NOTICE(0x00000007),
        GROUP(0x00000008),
        DISCUSS(0x00000009),
        MIS(0x0000000a),
        MISC(0x0000000b),
        TGROUP(0x0000000c),
        CONSOLE(0x0000000d),
        LEGALITY(0x0000000e),
        WIDGET(0x0000000f),

        /**
         * PAS jumps to 0x70 (112). Numbers 0x10 to 0x6f have no constant, and forNumber returns
         * null for them.
         */
        PAS(0x70),
        ;



        public static final int LOGIN_VALUE = 0x00000001;
        public static final int ROOM_VALUE = 0x00000002;
        public static final int BUDDY_VALUE = 0x00000003;
        public static final int SEARCH_VALUE = 0x00000004;
        public static final int USER_INFO_VALUE = 0x00000005;
        public static final int MONITOR_VALUE = 0x00000006;
        public static final int NOTICE_VALUE = 0x00000007;
        public static final int GROUP_VALUE = 0x00000008;
        public static final int DISCUSS_VALUE = 0x00000009;
        public static final int MIS_VALUE = 0x0000000a;
        public static final int MISC_VALUE = 0x0000000b;
        public static final int TGROUP_VALUE = 0x0000000c;
        public static final int CONSOLE_VALUE = 0x0000000d;
        public static final int LEGALITY_VALUE = 0x0000000e;
        public static final int WIDGET_VALUE = 0x0000000f;

        public static final int PAS_VALUE = 0x70;



        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Cmd valueOf(int value) {
            return forNumber(value);
        }

        public static Cmd forNumber(int value) {
            switch (value) {
                case 0x00000001:
                    return LOGIN;
                case 0x00000002:
                    return ROOM;
                case 0x00000003:
                    return BUDDY;
                case 0x00000004:
                    return SEARCH;
                case 0x00000005:
                    return USER_INFO;
                case 0x00000006:
                    return MONITOR;
                case 0x00000007:
                    return NOTICE;
                case 0x00000008:
                    return GROUP;
                case 0x00000009:
                    return DISCUSS;
                case 0x0000000a:
                    return MIS;
                case 0x0000000b:
                    return MISC;
                case 0x0000000c:
                    return TGROUP;
                case 0x0000000d:
                    return CONSOLE;
                case 0x0000000e:
                    return LEGALITY;
                case 0x0000000f:
                    return WIDGET;

                case 0x70:
                    return PAS;

                // Reached for 0, 0x10 to 0x6f, and anything above 0x70.
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Cmd>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                Cmd> internalValueMap =
                new Internal.EnumLiteMap<Cmd>() {
                    public Cmd findValueByNumber(int number) {
                        return Cmd.forNumber(number);
                    }
                };

        private final int value;

        private Cmd(int value) {
            this.value = value;
        }
    }
}
