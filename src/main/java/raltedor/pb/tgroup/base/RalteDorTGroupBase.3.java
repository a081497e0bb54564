package raltedor.pb.tgroup.base;

/**
 * This is the holder class for the group enums. Each enum pairs its constants with _VALUE ints and
 * a switch-based forNumber. The switch, the constructor argument and the _VALUE constant must be
 * kept in agreement when a member is added or renumbered.
 */
public final class RalteDorTGroupBase {

    /**
     * enum eGrpState
     *
     * 群状态
     */
    public enum eGrpState
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         *　聊天模式
         * </pre>
         *
         * <code>eGrpState_chat = 0;</code>
         */
        eGrpState_chat(0),
        /**
         * <code>eGrpState_activity = 1;</code>
         */
        eGrpState_activity(1),
        ;

        /**
         * <pre>
         *　聊天模式
         * </pre>
         *
         * <code>eGrpState_chat = 0;</code>
         */
        public static final int eGrpState_chat_VALUE = 0;
        /**
         * <code>eGrpState_activity = 1;</code>
         */
        public static final int eGrpState_activity_VALUE = 1;


        /**
         * This is the protobuf wire number given to the constructor, not ordinal(). The two only
         * agree while the members are declared in numeric order with no gaps, so persist or send
         * this value rather than the ordinal.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpState valueOf(int value) {
            // Kept only as a deprecated alias. It behaves the same as forNumber, including
            // returning null for unknown numbers, and is unrelated to the name-based
            // Enum.valueOf(String).
            return forNumber(value);
        }

        /**
         * Returns null, not an exception, for any number other than 0 or 1. Callers must test for
         * null when the int comes from the wire or from storage.
         */
        public static eGrpState forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpState_chat;
                case 1:
                    return eGrpState_activity;
                default:
                    return null;
            }
        }

        /**
         * This EnumLiteMap is the lookup the protobuf lite runtime uses to turn a parsed int into
         * this enum. It delegates to forNumber, so an unrecognised number yields null here as
         * well.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<eGrpState>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * A single shared, stateless instance is created once per enum class. Every lookup goes
         * back to forNumber, so the switch stays the one place that decides which numbers are
         * known.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpState> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpState>() {
                    public eGrpState findValueByNumber(int number) {
                        return eGrpState.forNumber(number);
                    }
                };


        private final int value;

        /**
         * Each member fixes its wire number here. Two members with the same number would both
         * compile, but forNumber could then return only one of them.
         */
        private eGrpState(int value) {
            this.value = value;
        }
    }

    /**
     * enum eGrpActivityProperty
     *
     * 群开课属性
     */
    public enum eGrpActivityProperty
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 未知
         * </pre>
         *
         * <code>eGrpProperty_unknown = 0;</code>
         */
        eGrpProperty_unknown(0),
            /**
             * <code>eGrpProperty_temp = 1;</code>
             */
            eGrpProperty_temp(1),
            /**
             * <pre>
             * 正式群
             * </pre>
             *
             * <code>eGrpProperty_formal = 2;</code>
             */
            eGrpProperty_formal(2),
            /**
             * <code>eGrpProperty_free = 3;</code>
             */
            eGrpProperty_free(3),
            ;

        /**
         * <pre>
         * 未知
         * </pre>
         *
         * <code>eGrpProperty_unknown = 0;</code>
         */
        public static final int eGrpProperty_unknown_VALUE = 0;
        /**
         * <code>eGrpProperty_temp = 1;</code>
         */
        public static final int eGrpProperty_temp_VALUE = 1;
        /**
         * <pre>
         * 正式群
         * </pre>
         *
         * <code>eGrpProperty_formal = 2;</code>
         */
        public static final int eGrpProperty_formal_VALUE = 2;
        /**
         * <code>eGrpProperty_free = 3;</code>
         */
        public static final int eGrpProperty_free_VALUE = 3;


        /**
         * Gives the wire number, which here also matches declaration order 0 to 3. Inserting a
         * member in the middle would change ordinal() but not this value.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpActivityProperty valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Known numbers are 0 to 3, and anything else returns null. Here 0 is a real member,
         * eGrpProperty_unknown, so an unset int maps to it rather than to null.
         */
        public static eGrpActivityProperty forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpProperty_unknown;
                case 1:
                    return eGrpProperty_temp;
                case 2:
                    return eGrpProperty_formal;
                case 3:
                    return eGrpProperty_free;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<eGrpActivityProperty>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpActivityProperty> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpActivityProperty>() {
                    public eGrpActivityProperty findValueByNumber(int number) {
                        return eGrpActivityProperty.forNumber(number);
                    }
                };


        private final int value;

        private eGrpActivityProperty(int value) {
            this.value = value;
        }
    }

    /**
     * enum eGrpIdentity
     *
     * 群身份
     */
    public enum eGrpIdentity
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         *结果： 未设置  null
         * </pre>
         *
         * <code>eGrpIdentity_null = 255;</code>
         */
        eGrpIdentity_null(255),
            /**
             * <pre>
             *结果： 普通成员
             * </pre>
             *
             * <code>eGrpIdentity_member = 0;</code>
             */
            eGrpIdentity_member(0),
            /**
             * <pre>
             *结果： 群管理员
             * </pre>
             *
             * <code>eGrpIdentity_manager = 1;</code>
             */
            eGrpIdentity_manager(1),
            /**
             * <pre>
             *结果： 群主
             * </pre>
             *
             * <code>eGrpIdentity_owner = 2;</code>
             */
            eGrpIdentity_owner(2),
            /**
             * <pre>
             * 官方管理员
             * </pre>
             *
             * <code>eGrpIdentity_officalmgr = 3;</code>
             */
            eGrpIdentity_officalmgr(3),
            /**
             * <pre>
             * 临时管理员
             * </pre>
             *
             * <code>eGrpIdentity_tempmgr = 4;</code>
             */
            eGrpIdentity_tempmgr(4),
            /**
             * <pre>
             * 主讲老师
             * </pre>
             *
             * <code>eGrpIdentity_lecturer = 5;</code>
             */
            eGrpIdentity_lecturer(5),
            /**
             * <pre>
             * 嘉宾
             * </pre>
             *
             * <code>eGrpIdentity_guest = 6;</code>
             */
            eGrpIdentity_guest(6),
            /**
             * <pre>
             * 匿名
             * </pre>
             *
             * <code>eGrpIdentity_anonymous = 7;</code>
             */
            eGrpIdentity_anonymous(7),
            /**
             * <pre>
             * 最大
             * </pre>
             *
             * <code>eGrpIdentity_max = 8;</code>
             */
            eGrpIdentity_max(8),
            ;

        /**
         * <pre>
         *结果： 未设置  null
         * </pre>
         *
         * <code>eGrpIdentity_null = 255;</code>
         */
        public static final int eGrpIdentity_null_VALUE = 255;
        /**
         * <pre>
         *结果： 普通成员
         * </pre>
         *
         * <code>eGrpIdentity_member = 0;</code>
         */
        public static final int eGrpIdentity_member_VALUE = 0;
        /**
         * <pre>
         *结果： 群管理员
         * </pre>
         *
         * <code>eGrpIdentity_manager = 1;</code>
         */
        public static final int eGrpIdentity_manager_VALUE = 1;
        /**
         * <pre>
         *结果： 群主
         * </pre>
         *
         * <code>eGrpIdentity_owner = 2;</code>
         */
        public static final int eGrpIdentity_owner_VALUE = 2;
        /**
         * <pre>
         * 官方管理员
         * </pre>
         *
         * <code>eGrpIdentity_officalmgr = 3;</code>
         */
        public static final int eGrpIdentity_officalmgr_VALUE = 3;
        /**
         * <pre>
         * 临时管理员
         * </pre>
         *
         * <code>eGrpIdentity_tempmgr = 4;</code>
         */
        public static final int eGrpIdentity_tempmgr_VALUE = 4;
        /**
         * <pre>
         * 主讲老师
         * </pre>
         *
         * <code>eGrpIdentity_lecturer = 5;</code>
         */
        public static final int eGrpIdentity_lecturer_VALUE = 5;
        /**
         * <pre>
         * 嘉宾
         * </pre>
         *
         * <code>eGrpIdentity_guest = 6;</code>
         */
        public static final int eGrpIdentity_guest_VALUE = 6;
        /**
         * <pre>
         * 匿名
         * </pre>
         *
         * <code>eGrpIdentity_anonymous = 7;</code>
         */
        public static final int eGrpIdentity_anonymous_VALUE = 7;
        /**
         * <pre>
         * 最大
         * </pre>
         *
         * <code>eGrpIdentity_max = 8;</code>
         */
        public static final int eGrpIdentity_max_VALUE = 8;


        /**
         * Gives the wire number, not the position in the declaration. eGrpIdentity_null has
         * ordinal 0 but number 255, and eGrpIdentity_member has ordinal 1 but number 0, so
         * ordinal() and getNumber() disagree for every member.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpIdentity valueOf(int value) {
            // Same null-on-unknown contract as forNumber, which means 255 returns a member but 9
            // does not.
            return forNumber(value);
        }

        /**
         * The switch looks up by wire number, not by declaration order, so eGrpIdentity_null being
         * declared first but numbered 255 changes nothing. Numbers outside 0..8 and 255, such as 9
         * or 254, return null. The int 0 maps to eGrpIdentity_member, so an unset int reads as a
         * plain member, not as the null identity.
         */
        public static eGrpIdentity forNumber(int value) {
            switch (value) {
                case 255:
                    return eGrpIdentity_null;
                case 0:
                    return eGrpIdentity_member;
                case 1:
                    return eGrpIdentity_manager;
                case 2:
                    return eGrpIdentity_owner;
                case 3:
                    return eGrpIdentity_officalmgr;
                case 4:
                    return eGrpIdentity_tempmgr;
                case 5:
                    return eGrpIdentity_lecturer;
                case 6:
                    return eGrpIdentity_guest;
                case 7:
                    return eGrpIdentity_anonymous;
                case 8:
                    return eGrpIdentity_max;
                default:
                    return null;
            }
        }

        /**
         * Protobuf's parsers use this map for fields of this type, so the 255 sentinel and the
         * gaps behave the same as they do in forNumber.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<eGrpIdentity>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpIdentity> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpIdentity>() {
                    public eGrpIdentity findValueByNumber(int number) {
                        return eGrpIdentity.forNumber(number);
                    }
                };


        /**
         * The value is fixed at construction and never changes, so getNumber is stable for the
         * life of the constant.
         */
        private final int value;

        private eGrpIdentity(int value) {
            this.value = value;
        }
    }

    /**
     * enum eGrpType
     */
    public enum eGrpType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>eGrpType_invalid = -1;</code>
         */
        eGrpType_invalid(-1),
            /**
             * <pre>
             * 普通
             * </pre>
             *
             * <code>eGrpType_normal = 0;</code>
             */
            eGrpType_normal(0),
            /**
             * <pre>
             * 尊享群
             * </pre>
             *
             * <code>eGrpType_vip = 1;</code>
             */
            eGrpType_vip(1),
            /**
             * <pre>
             * 企业群
             * </pre>
             *
             * <code>eGrpType_org = 2;</code>
             */
            eGrpType_org(2),
            /**
             * <pre>
             * 系统群
             * </pre>
             *
             * <code>eGrpType_sys = 3;</code>
             */
            eGrpType_sys(3),
            /**
             * <code>eGrpType_pay = 5;</code>
             */
            eGrpType_pay(5),
            ;

        /**
         * <code>eGrpType_invalid = -1;</code>
         */
        public static final int eGrpType_invalid_VALUE = -1;
        /**
         * <pre>
         * 普通
         * </pre>
         *
         * <code>eGrpType_normal = 0;</code>
         */
        public static final int eGrpType_normal_VALUE = 0;
        /**
         * <pre>
         * 尊享群
         * </pre>
         *
         * <code>eGrpType_vip = 1;</code>
         */
        public static final int eGrpType_vip_VALUE = 1;
        /**
         * <pre>
         * 企业群
         * </pre>
         *
         * <code>eGrpType_org = 2;</code>
         */
        public static final int eGrpType_org_VALUE = 2;
        /**
         * <pre>
         * 系统群
         * </pre>
         *
         * <code>eGrpType_sys = 3;</code>
         */
        public static final int eGrpType_sys_VALUE = 3;
        /**
         * <code>eGrpType_pay = 5;</code>
         */
        public static final int eGrpType_pay_VALUE = 5;


        /**
         * eGrpType_invalid carries -1, and the numbering jumps from 3 to 5. For these reasons the
         * ordinal cannot stand in for the wire number anywhere.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpType valueOf(int value) {
            // Same contract as forNumber, so -1 returns eGrpType_invalid while 4 returns null.
            return forNumber(value);
        }

        /**
         * -1 is a listed case and maps to eGrpType_invalid, so a negative input is not
         * automatically unknown. 4 is skipped in the numbering and returns null, as do 6 and above
         * or anything below -1. Adding a member needs a new case here, or its number keeps mapping
         * to null.
         */
        public static eGrpType forNumber(int value) {
            switch (value) {
                case -1:
                    return eGrpType_invalid;
                case 0:
                    return eGrpType_normal;
                case 1:
                    return eGrpType_vip;
                case 2:
                    return eGrpType_org;
                case 3:
                    return eGrpType_sys;
                case 5:
                    return eGrpType_pay;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<eGrpType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpType>() {
                    public eGrpType findValueByNumber(int number) {
                        return eGrpType.forNumber(number);
                    }
                };


        private final int value;

        private eGrpType(int value) {
            this.value = value;
        }
    }

    /**
     * enum eGrpOpenType
     */
    public enum eGrpOpenType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 公开群
         * </pre>
         *
         * <code>eGrpOpenType_all = 0;</code>
         */
        eGrpOpenType_all(0),
            /**
             * <pre>
             * 成员群
             * </pre>
             *
             * <code>eGrpOpenType_member = 1;</code>
             */
            eGrpOpenType_member(1),
            ;

        /**
         * <pre>
         * 公开群
         * </pre>
         *
         * <code>eGrpOpenType_all = 0;</code>
         */
        public static final int eGrpOpenType_all_VALUE = 0;
        /**
         * <pre>
         * 成员群
         * </pre>
         *
         * <code>eGrpOpenType_member = 1;</code>
         */
        public static final int eGrpOpenType_member_VALUE = 1;


        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpOpenType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Only 0 and 1 are known, and other numbers return null. The int 0 is eGrpOpenType_all, so
         * an unset int reads as that member.
         */
        public static eGrpOpenType forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpOpenType_all;
                case 1:
                    return eGrpOpenType_member;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<eGrpOpenType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpOpenType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpOpenType>() {
                    public eGrpOpenType findValueByNumber(int number) {
                        return eGrpOpenType.forNumber(number);
                    }
                };


        private final int value;

        private eGrpOpenType(int value) {
            this.value = value;
        }
    }

    /**
     * enum eGrpVitifyType
     */
    public enum eGrpVitifyType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 允许任何人
         * </pre>
         *
         * <code>eGrpVitifyType_auto = 0;</code>
         */
        eGrpVitifyType_auto(0),
            /**
             * <pre>
             * 需要同意
             * </pre>
             *
             * <code>eGrpVitifyType_confirm = 1;</code>
             */
            eGrpVitifyType_confirm(1),
            /**
             * <pre>
             * 禁止任何人
             * </pre>
             *
             * <code>eGrpVitifyType_close = 2;</code>
             */
            eGrpVitifyType_close(2),
            ;

        /**
         * <pre>
         * 允许任何人
         * </pre>
         *
         * <code>eGrpVitifyType_auto = 0;</code>
         */
        public static final int eGrpVitifyType_auto_VALUE = 0;
        /**
         * <pre>
         * 需要同意
         * </pre>
         *
         * <code>eGrpVitifyType_confirm = 1;</code>
         */
        public static final int eGrpVitifyType_confirm_VALUE = 1;
        /**
         * <pre>
         * 禁止任何人
         * </pre>
         *
         * <code>eGrpVitifyType_close = 2;</code>
         */
        public static final int eGrpVitifyType_close_VALUE = 2;


        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpVitifyType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps 0 to 2 and returns null for anything else, including negative numbers.
         */
        public static eGrpVitifyType forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpVitifyType_auto;
                case 1:
                    return eGrpVitifyType_confirm;
                case 2:
                    return eGrpVitifyType_close;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<eGrpVitifyType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpVitifyType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpVitifyType>() {
                    public eGrpVitifyType findValueByNumber(int number) {
                        return eGrpVitifyType.forNumber(number);
                    }
                };


        private final int value;

        private eGrpVitifyType(int value) {
            this.value = value;
        }
    }

    /**
     * enum eGrpUserJoinType
     *
     * 群成员加入类型
     */
    public enum eGrpUserJoinType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 系统动作
         * </pre>
         *
         * <code>eGrpUserJoinType_system = 0;</code>
         */
        eGrpUserJoinType_system(0),
            /**
             * <pre>
             * 主动加入
             * </pre>
             *
             * <code>eGrpUserJoinType_join = 1;</code>
             */
            eGrpUserJoinType_join(1),
            /**
             * <pre>
             * 被邀请加入
             * </pre>
             *
             * <code>eGrpUserJoinType_invite = 2;</code>
             */
            eGrpUserJoinType_invite(2),
            ;

        /**
         * <pre>
         * 系统动作
         * </pre>
         *
         * <code>eGrpUserJoinType_system = 0;</code>
         */
        public static final int eGrpUserJoinType_system_VALUE = 0;
        /**
         * <pre>
         * 主动加入
         * </pre>
         *
         * <code>eGrpUserJoinType_join = 1;</code>
         */
        public static final int eGrpUserJoinType_join_VALUE = 1;
        /**
         * <pre>
         * 被邀请加入
         * </pre>
         *
         * <code>eGrpUserJoinType_invite = 2;</code>
         */
        public static final int eGrpUserJoinType_invite_VALUE = 2;


        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpUserJoinType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps 0 to 2 and returns null otherwise. The int 0 maps to eGrpUserJoinType_system.
         */
        public static eGrpUserJoinType forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpUserJoinType_system;
                case 1:
                    return eGrpUserJoinType_join;
                case 2:
                    return eGrpUserJoinType_invite;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<eGrpUserJoinType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpUserJoinType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpUserJoinType>() {
                    public eGrpUserJoinType findValueByNumber(int number) {
                        return eGrpUserJoinType.forNumber(number);
                    }
                };


        private final int value;

        private eGrpUserJoinType(int value) {
            this.value = value;
        }
    }

    /**
     * enum eGrpUserLeaveType
     *
     * 群成员离开类型
     */
    public enum eGrpUserLeaveType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>eGrpUserLeaveType_system = 0;</code>
         */
        eGrpUserLeaveType_system(0),
            /**
             * <pre>
             * 主动离开
             * </pre>
             *
             * <code>eGrpUserLeaveType_quit = 1;</code>
             */
            eGrpUserLeaveType_quit(1),
            /**
             * <pre>
             * 踢出群
             * </pre>
             *
             * <code>eGrpUserLeaveType_kicked = 2;</code>
             */
            eGrpUserLeaveType_kicked(2),
            /**
             * <pre>
             * 删除离开
             * </pre>
             *
             * <code>eGrpUserLeaveType_removed = 3;</code>
             */
            eGrpUserLeaveType_removed(3),
            ;

        /**
         * <code>eGrpUserLeaveType_system = 0;</code>
         */
        public static final int eGrpUserLeaveType_system_VALUE = 0;
        /**
         * <pre>
         * 主动离开
         * </pre>
         *
         * <code>eGrpUserLeaveType_quit = 1;</code>
         */
        public static final int eGrpUserLeaveType_quit_VALUE = 1;
        /**
         * <pre>
         * 踢出群
         * </pre>
         *
         * <code>eGrpUserLeaveType_kicked = 2;</code>
         */
        public static final int eGrpUserLeaveType_kicked_VALUE = 2;
        /**
         * <pre>
         * 删除离开
         * </pre>
         *
         * <code>eGrpUserLeaveType_removed = 3;</code>
         */
        public static final int eGrpUserLeaveType_removed_VALUE = 3;


        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpUserLeaveType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps 0 to 3 and returns null otherwise. The int 0 maps to eGrpUserLeaveType_system.
         */
        public static eGrpUserLeaveType forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpUserLeaveType_system;
                case 1:
                    return eGrpUserLeaveType_quit;
                case 2:
                    return eGrpUserLeaveType_kicked;
                case 3:
                    return eGrpUserLeaveType_removed;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<eGrpUserLeaveType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpUserLeaveType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpUserLeaveType>() {
                    public eGrpUserLeaveType findValueByNumber(int number) {
                        return eGrpUserLeaveType.forNumber(number);
                    }
                };


        private final int value;

        private eGrpUserLeaveType(int value) {
            this.value = value;
        }
    }

    /**
     * enum eGrpOperationReason
     *
     * 操作课堂或群原因
     */
    public enum eGrpOperationReason
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         *NULL
         * </pre>
         *
         * <code>eGrpOperationReason_null = 0;</code>
         */
        eGrpOperationReason_null(0),
            /**
             * <pre>
             *业务内操作
             * </pre>
             *
             * <code>eGrpOperationReason_user_operate = 1;</code>
             */
            eGrpOperationReason_user_operate(1),
            /**
             * <pre>
             *关联操作：被迫
             * </pre>
             *
             * <code>eGrpOperationReason_related_op = 2;</code>
             */
            eGrpOperationReason_related_op(2),
            /**
             * <code>eGrpOperationReason_user_close = 3;</code>
             */
            eGrpOperationReason_user_close(3),
            /**
             * <pre>
             * 离开操作
             * </pre>
             *
             * <code>eGrpOperationReason_user_leave = 4;</code>
             */
            eGrpOperationReason_user_leave(4),
            /**
             * <pre>
             * 上课后触发的
             * </pre>
             *
             * <code>eGrpOperationReason_class_begin = 5;</code>
             */
            eGrpOperationReason_class_begin(5),
            /**
             * <pre>
             * 下课后的操作
             * </pre>
             *
             * <code>eGrpOperationReason_class_end = 6;</code>
             */
            eGrpOperationReason_class_end(6),
            /**
             * <code>eGrpOperationReason_mode_switch = 7;</code>
             */
            eGrpOperationReason_mode_switch(7),
            /**
             * <pre>
             * 控制台设置原因
             * </pre>
             *
             * <code>eGrpOperationReason_ctrl_set = 8;</code>
             */
            eGrpOperationReason_ctrl_set(8),
            ;

        /**
         * <pre>
         *NULL
         * </pre>
         *
         * <code>eGrpOperationReason_null = 0;</code>
         */
        public static final int eGrpOperationReason_null_VALUE = 0;
        /**
         * <pre>
         *业务内操作
         * </pre>
         *
         * <code>eGrpOperationReason_user_operate = 1;</code>
         */
        public static final int eGrpOperationReason_user_operate_VALUE = 1;
        /**
         * <pre>
         *关联操作：被迫
         * </pre>
         *
         * <code>eGrpOperationReason_related_op = 2;</code>
         */
        public static final int eGrpOperationReason_related_op_VALUE = 2;
        /**
         * <code>eGrpOperationReason_user_close = 3;</code>
         */
        public static final int eGrpOperationReason_user_close_VALUE = 3;
        /**
         * <pre>
         * 离开操作
         * </pre>
         *
         * <code>eGrpOperationReason_user_leave = 4;</code>
         */
        public static final int eGrpOperationReason_user_leave_VALUE = 4;
        /**
         * <pre>
         * 上课后触发的
         * </pre>
         *
         * <code>eGrpOperationReason_class_begin = 5;</code>
         */
        public static final int eGrpOperationReason_class_begin_VALUE = 5;
        /**
         * <pre>
         * 下课后的操作
         * </pre>
         *
         * <code>eGrpOperationReason_class_end = 6;</code>
         */
        public static final int eGrpOperationReason_class_end_VALUE = 6;
        /**
         * <code>eGrpOperationReason_mode_switch = 7;</code>
         */
        public static final int eGrpOperationReason_mode_switch_VALUE = 7;
        /**
         * <pre>
         * 控制台设置原因
         * </pre>
         *
         * <code>eGrpOperationReason_ctrl_set = 8;</code>
         */
        public static final int eGrpOperationReason_ctrl_set_VALUE = 8;


        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpOperationReason valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps 0 to 8 and returns null otherwise. The int 0 maps to the member
         * eGrpOperationReason_null, which is a real constant, so getting back that member is
         * different from getting back Java null.
         */
        public static eGrpOperationReason forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpOperationReason_null;
                case 1:
                    return eGrpOperationReason_user_operate;
                case 2:
                    return eGrpOperationReason_related_op;
                case 3:
                    return eGrpOperationReason_user_close;
                case 4:
                    return eGrpOperationReason_user_leave;
                case 5:
                    return eGrpOperationReason_class_begin;
                case 6:
                    return eGrpOperationReason_class_end;
                case 7:
                    return eGrpOperationReason_mode_switch;
                case 8:
                    return eGrpOperationReason_ctrl_set;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<eGrpOperationReason>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpOperationReason> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpOperationReason>() {
                    public eGrpOperationReason findValueByNumber(int number) {
                        return eGrpOperationReason.forNumber(number);
                    }
                };


        private final int value;

        private eGrpOperationReason(int value) {
            this.value = value;
        }
    }

    /**
     * enum eGrpOperationResultType
     *
     * 群成员加群申请操作结果
     */
    public enum eGrpOperationResultType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 同意
         * </pre>
         *
         * <code>eGrpOperationResultTypeAccept = 1;</code>
         */
        eGrpOperationResultTypeAccept(1),
            /**
             * <pre>
             * 拒绝
             * </pre>
             *
             * <code>eGrpOperationResultTypeRefuse = 2;</code>
             */
            eGrpOperationResultTypeRefuse(2),
            /**
             * <pre>
             * 忽略
             * </pre>
             *
             * <code>eGrpOperationResultTypeIgnore = 3;</code>
             */
            eGrpOperationResultTypeIgnore(3),
            ;

        /**
         * <pre>
         * 同意
         * </pre>
         *
         * <code>eGrpOperationResultTypeAccept = 1;</code>
         */
        public static final int eGrpOperationResultTypeAccept_VALUE = 1;
        /**
         * <pre>
         * 拒绝
         * </pre>
         *
         * <code>eGrpOperationResultTypeRefuse = 2;</code>
         */
        public static final int eGrpOperationResultTypeRefuse_VALUE = 2;
        /**
         * <pre>
         * 忽略
         * </pre>
         *
         * <code>eGrpOperationResultTypeIgnore = 3;</code>
         */
        public static final int eGrpOperationResultTypeIgnore_VALUE = 3;


        /**
         * Numbers start at 1, so ordinal() is always one less than this value. Code that treats
         * the two as interchangeable would be off by one.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static eGrpOperationResultType valueOf(int value) {
            // Same contract as forNumber, so 0 returns null.
            return forNumber(value);
        }

        /**
         * Only 1, 2 and 3 map to a constant. There is no zero member, so 0, which is the int
         * default, returns null like any other unlisted number. Callers that read an unset or
         * unknown number must handle null before dereferencing.
         */
        public static eGrpOperationResultType forNumber(int value) {
            switch (value) {
                case 1:
                    return eGrpOperationResultTypeAccept;
                case 2:
                    return eGrpOperationResultTypeRefuse;
                case 3:
                    return eGrpOperationResultTypeIgnore;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<eGrpOperationResultType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                eGrpOperationResultType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<eGrpOperationResultType>() {
                    public eGrpOperationResultType findValueByNumber(int number) {
                        return eGrpOperationResultType.forNumber(number);
                    }
                };


        /**
         * The value is fixed at construction, and for this enum it always lies between 1 and 3.
         */
        private final int value;

        private eGrpOperationResultType(int value) {
            this.value = value;
        }
    }


}
