/*
 * Defines the wire messages, number-to-constant enums and extension descriptors for one
 * protobuf-lite protocol, with everything kept as static members of one holder class. Each message
 * keeps its fields in private members with a presence bitmask. Outside code can change a message
 * only through its nested builder, which copies its working instance before a write once that
 * instance has been handed out by build(). Output goes through writeTo and getSerializedSize,
 * which caches its result per instance. Parsing starts in the static from* methods, which pass the
 * work to the library; the library then calls back into each class's dynamicMethod to read tags
 * one at a time, check required fields and merge. The two extendable messages carry the small
 * value messages as extensions, and the parser reads those as typed values only when given a
 * registry that registerAllExtensions has filled.
 */
package raltedor.pb.officialaccount.base;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Serves only as a namespace: every member that callers use is static or a nested type, and the
 * private constructor stops anyone from creating an instance.
 */
public final class RalteDorOfficialAccountBase {

    private RalteDorOfficialAccountBase() {
    }

    /**
     * Adds the six extension descriptors declared further down to the given registry. Parsing with
     * that registry then turns extension fields 100 to 103 on OfficialAccountExtendableRoot, and
     * 100 and 101 on OfficialAccountExtendableInfo, into typed messages. Call it on a registry
     * before passing that registry to a from* overload that accepts one. Overloads without a
     * registry parameter use the library's empty registry, so they do not see these registrations.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
        // Each add keys its descriptor by the containing type together with the field number. That
        // is why STRING_INFO_NUMBER can reuse the value 100 already used by UINT_VALUE_NUMBER: the
        // two belong to different containers, so registering both does not collide.
        registry.add(uintValueExtension);
        registry.add(menuListExtension);
        registry.add(pairExtension);
        registry.add(uintHolderExtension);
        registry.add(stringInfoExtension);
        registry.add(nameInfoExtension);
    }

    //公众号类型
    public enum OfficialAccountCategory implements Internal.EnumLite {
        /**
         * Constructor arguments are the numbers sent on the wire, not the declaration order. The
         * ordinal() of OFFICIAL_ACCOUNT_TYPE_NORMAL is 1 while its number is 16, so store or
         * transmit getNumber() rather than ordinal().
         */
        OFFICIAL_ACCOUNT_TYPE_GLOBAL(1),// 全局订阅号
        OFFICIAL_ACCOUNT_TYPE_NORMAL(16),// 普通订阅号
        ;

        /**
         * Plain int copies of the constant numbers. A switch over a raw int read from a message
         * can use them as case labels, which the enum constants themselves cannot serve as.
         */
        public static final int OFFICIAL_ACCOUNT_TYPE_GLOBAL_VALUE = 1;
        public static final int OFFICIAL_ACCOUNT_TYPE_NORMAL_VALUE = 16;


        /**
         * Returns the number given to the constructor, which is the value forNumber maps back
         * from; for both constants here, getNumber and forNumber round-trip exactly.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static OfficialAccountCategory valueOf(int value) {
            // Forwards unchanged to forNumber, so it also yields null for numbers that match no
            // constant instead of throwing as Enum.valueOf(String) does for unknown names.
            return forNumber(value);
        }

        /**
         * Maps a wire number back to its constant with a switch. Numbers that are not listed give
         * null rather than an exception, so callers must check for null. Example: forNumber(16)
         * returns OFFICIAL_ACCOUNT_TYPE_NORMAL, while forNumber(2) and forNumber(0) both return
         * null.
         */
        public static OfficialAccountCategory forNumber(int value) {
            switch (value) {
                case 1:
                    return OFFICIAL_ACCOUNT_TYPE_GLOBAL;
                case 16:
                    return OFFICIAL_ACCOUNT_TYPE_NORMAL;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<OfficialAccountCategory>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Adapter through which library code looks up constants via Internal.EnumLiteMap. It
         * delegates to forNumber, so it inherits the null result for unknown numbers.
         */
        private static final Internal.EnumLiteMap<
                OfficialAccountCategory> internalValueMap =
                new Internal.EnumLiteMap<OfficialAccountCategory>() {
                    public OfficialAccountCategory findValueByNumber(int number) {
                        return OfficialAccountCategory.forNumber(number);
                    }
                };


        /**
         * Wire number fixed for each constant when the enum class loads; because it is final, a
         * constant's number cannot change after construction.
         */
        private final int value;

        private OfficialAccountCategory(int value) {
            this.value = value;
        }
    }

    //公众号消息内容类型
    public enum OfficialAccountMsgContentType implements Internal.EnumLite {
        /**
         * Numbers jump from 1 to a dense run from 16 to 20. Values 2 to 15, 0, negatives and
         * anything above 20 have no constant, so forNumber returns null for them.
         */
        OFFICIAL_MSG_NOTIFICATION(1),               // 通知消息
        OFFICIAL_MSG_TEXT(16),                      // 文本消息
        OFFICIAL_MSG_IMAGE(17),                     // 图片消息
        OFFICIAL_MSG_HYBRID_TEXT(18),
        OFFICIAL_MSG_HYBRID_SINGLE_PIC_TEXT(19),
        OFFICIAL_MSG_HYBRID_PIC_TEXT(20),
        ;

        public static final int OFFICIAL_MSG_NOTIFICATION_VALUE = 1;
        public static final int OFFICIAL_MSG_TEXT_VALUE = 16;
        public static final int OFFICIAL_MSG_IMAGE_VALUE = 17;
        public static final int OFFICIAL_MSG_HYBRID_TEXT_VALUE = 18;
        public static final int OFFICIAL_MSG_HYBRID_SINGLE_PIC_TEXT_VALUE = 19;
        public static final int OFFICIAL_MSG_HYBRID_PIC_TEXT_VALUE = 20;


        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static OfficialAccountMsgContentType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * The switch mirrors the constructor arguments case by case. For example, a content type
         * of 19 read from a message resolves to OFFICIAL_MSG_HYBRID_SINGLE_PIC_TEXT, while 21
         * falls through to the default branch.
         */
        public static OfficialAccountMsgContentType forNumber(int value) {
            switch (value) {
                case 1:
                    return OFFICIAL_MSG_NOTIFICATION;
                case 16:
                    return OFFICIAL_MSG_TEXT;
                case 17:
                    return OFFICIAL_MSG_IMAGE;
                case 18:
                    return OFFICIAL_MSG_HYBRID_TEXT;
                case 19:
                    return OFFICIAL_MSG_HYBRID_SINGLE_PIC_TEXT;
                case 20:
                    return OFFICIAL_MSG_HYBRID_PIC_TEXT;
                // Null, not an exception, signals an unknown content type, so any number outside
                // the six listed reaches the caller as null and must be handled there.
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<OfficialAccountMsgContentType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                OfficialAccountMsgContentType> internalValueMap =
                new Internal.EnumLiteMap<OfficialAccountMsgContentType>() {
                    public OfficialAccountMsgContentType findValueByNumber(int number) {
                        return OfficialAccountMsgContentType.forNumber(number);
                    }
                };


        private final int value;

        private OfficialAccountMsgContentType(int value) {
            this.value = value;
        }
    }

    //服务类型
    public enum OfficialAccountSubCmd implements Internal.EnumLite {
        /**
         * Numbers run contiguously from 2 to 12, with no constant for 0 or 1. A range test such as
         * 2 <= n && n <= 12 therefore matches exactly the numbers that forNumber accepts.
         */
        SCMD_ACQUIRE_OFFICIAL_ACCOUNT_FIRST_USE_REQ(2),         // 公众号首次使用请求
        SCMD_ACQUIRE_OFFICIAL_ACCOUNT_LIST_REQ(3),              // 公众号列表请求
        SCMD_ACQUIRE_OFFICIAL_ACCOUNT_LIST_REPLY(4),            // 公众号列表回复
        SCMD_ACQUIRE_OFFICIAL_ACCOUNT_MENU_REQ(5),              // 公众号菜单请求
        SCMD_ACQUIRE_OFFICIAL_ACCOUNT_MENU_REPLY(6),            // 公众号菜单回复
        SCMD_ACQUIRE_OFFICIAL_ACCOUNT_HIERARCHY_REQ(7),         // 公众号继承结构请求
        SCMD_ACQUIRE_OFFICIAL_ACCOUNT_HIERARCHY_REPLY(8),       // 公众号继承结构回复
        SCMD_ACQUIRE_OFFICIAL_ACCOUNT_MSG_REQ(9),               // 公众号消息请求
        SCMD_OFFICIAL_ACCOUNT_MSG(10),                          // 公众号消息
        SCMD_OFFICIAL_ACCOUNT_MSG_UPDATE_STATUS(11),            // 公众号消息状态更新
        SCMD_OFFICIAL_ACCOUNT_MSG_STATUS_ACK(12),               // 公众号消息状态更新回复
        ;

        /**
         * Each _VALUE constant equals the constructor argument of the constant with the same name,
         * so code that switches on raw ints agrees with code that switches on the enum. When
         * adding a number, change both places together.
         */
        public static final int SCMD_ACQUIRE_OFFICIAL_ACCOUNT_FIRST_USE_REQ_VALUE = 2;
        public static final int SCMD_ACQUIRE_OFFICIAL_ACCOUNT_LIST_REQ_VALUE = 3;
        public static final int SCMD_ACQUIRE_OFFICIAL_ACCOUNT_LIST_REPLY_VALUE = 4;
        public static final int SCMD_ACQUIRE_OFFICIAL_ACCOUNT_MENU_REQ_VALUE = 5;
        public static final int SCMD_ACQUIRE_OFFICIAL_ACCOUNT_MENU_REPLY_VALUE = 6;
        public static final int SCMD_ACQUIRE_OFFICIAL_ACCOUNT_HIERARCHY_REQ_VALUE = 7;
        public static final int SCMD_ACQUIRE_OFFICIAL_ACCOUNT_HIERARCHY_REPLY_VALUE = 8;
        public static final int SCMD_ACQUIRE_OFFICIAL_ACCOUNT_MSG_REQ_VALUE = 9;
        public static final int SCMD_OFFICIAL_ACCOUNT_MSG_VALUE = 10;
        public static final int SCMD_OFFICIAL_ACCOUNT_MSG_UPDATE_STATUS_VALUE = 11;
        public static final int SCMD_OFFICIAL_ACCOUNT_MSG_STATUS_ACK_VALUE = 12;


        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static OfficialAccountSubCmd valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Eleven explicit cases cover 2 through 12. For example, forNumber(10) returns
         * SCMD_OFFICIAL_ACCOUNT_MSG, and forNumber(13) or forNumber(1) returns null.
         */
        public static OfficialAccountSubCmd forNumber(int value) {
            switch (value) {
                case 2:
                    return SCMD_ACQUIRE_OFFICIAL_ACCOUNT_FIRST_USE_REQ;
                case 3:
                    return SCMD_ACQUIRE_OFFICIAL_ACCOUNT_LIST_REQ;
                case 4:
                    return SCMD_ACQUIRE_OFFICIAL_ACCOUNT_LIST_REPLY;
                case 5:
                    return SCMD_ACQUIRE_OFFICIAL_ACCOUNT_MENU_REQ;
                case 6:
                    return SCMD_ACQUIRE_OFFICIAL_ACCOUNT_MENU_REPLY;
                case 7:
                    return SCMD_ACQUIRE_OFFICIAL_ACCOUNT_HIERARCHY_REQ;
                case 8:
                    return SCMD_ACQUIRE_OFFICIAL_ACCOUNT_HIERARCHY_REPLY;
                case 9:
                    return SCMD_ACQUIRE_OFFICIAL_ACCOUNT_MSG_REQ;
                case 10:
                    return SCMD_OFFICIAL_ACCOUNT_MSG;
                case 11:
                    return SCMD_OFFICIAL_ACCOUNT_MSG_UPDATE_STATUS;
                case 12:
                    return SCMD_OFFICIAL_ACCOUNT_MSG_STATUS_ACK;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<OfficialAccountSubCmd>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                OfficialAccountSubCmd> internalValueMap =
                new Internal.EnumLiteMap<OfficialAccountSubCmd>() {
                    public OfficialAccountSubCmd findValueByNumber(int number) {
                        return OfficialAccountSubCmd.forNumber(number);
                    }
                };


        private final int value;

        private OfficialAccountSubCmd(int value) {
            this.value = value;
        }
    }

    //业务类型
    public enum OfficialAccountMainCmd implements Internal.EnumLite {
        /**
         * The only constant, numbered 112. Every other input, 0 included, makes forNumber return
         * null.
         */
        CMD_OFFICIAL_ACCOUNT(112),// 公众号业务
        ;

        public static final int CMD_OFFICIAL_ACCOUNT_VALUE = 112;


        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static OfficialAccountMainCmd valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Single-case switch in which 112 is the only number that resolves. Code comparing a raw
         * int can test against CMD_OFFICIAL_ACCOUNT_VALUE instead of resolving the enum first.
         */
        public static OfficialAccountMainCmd forNumber(int value) {
            switch (value) {
                case 112:
                    return CMD_OFFICIAL_ACCOUNT;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<OfficialAccountMainCmd>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                OfficialAccountMainCmd> internalValueMap =
                new Internal.EnumLiteMap<OfficialAccountMainCmd>() {
                    public OfficialAccountMainCmd findValueByNumber(int number) {
                        return OfficialAccountMainCmd.forNumber(number);
                    }
                };


        private final int value;

        private OfficialAccountMainCmd(int value) {
            this.value = value;
        }
    }

    //成功失败判断
    public enum OfficialAccountResultCode implements Internal.EnumLite {
        /**
         * Success is 0 and error is 1, so an int left at its default of 0 resolves to
         * OFFICIAL_ACCOUNT_SUCCESS through forNumber. A caller that must tell an unset value from
         * success needs the message field's has-method, not this enum.
         */
        OFFICIAL_ACCOUNT_SUCCESS(0),    // 成功
        OFFICIAL_ACCOUNT_ERROR(1),      // 错误
        ;

        public static final int OFFICIAL_ACCOUNT_SUCCESS_VALUE = 0;
        public static final int OFFICIAL_ACCOUNT_ERROR_VALUE = 1;


        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static OfficialAccountResultCode valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Any number other than 0 or 1, including negative ones, returns null rather than
         * OFFICIAL_ACCOUNT_ERROR, so code that treats unknown codes as failure needs an explicit
         * null check.
         */
        public static OfficialAccountResultCode forNumber(int value) {
            switch (value) {
                case 0:
                    return OFFICIAL_ACCOUNT_SUCCESS;
                case 1:
                    return OFFICIAL_ACCOUNT_ERROR;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<OfficialAccountResultCode>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                OfficialAccountResultCode> internalValueMap =
                new Internal.EnumLiteMap<OfficialAccountResultCode>() {
                    public OfficialAccountResultCode findValueByNumber(int number) {
                        return OfficialAccountResultCode.forNumber(number);
                    }
                };


        private final int value;

        private OfficialAccountResultCode(int value) {
            this.value = value;
        }
    }

    //消息压缩类型
    public enum MsgDataConfigure implements Internal.EnumLite {
        /**
         * Numbered 0 and 1 like a boolean flag. forNumber(0) yields MSG_DATA_FLAGS_NONE and
         * forNumber(1) yields MSG_DATA_FLAGS_COMPRESSED; a value such as 2 or 3 yields null rather
         * than being read as a combination of bits.
         */
        MSG_DATA_FLAGS_NONE(0),             // 正常消息
        MSG_DATA_FLAGS_COMPRESSED(1),       // 压缩消息
        ;

        public static final int MSG_DATA_FLAGS_NONE_VALUE = 0;
        public static final int MSG_DATA_FLAGS_COMPRESSED_VALUE = 1;


        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static MsgDataConfigure valueOf(int value) {
            return forNumber(value);
        }

        public static MsgDataConfigure forNumber(int value) {
            switch (value) {
                case 0:
                    return MSG_DATA_FLAGS_NONE;
                case 1:
                    return MSG_DATA_FLAGS_COMPRESSED;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<MsgDataConfigure>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                MsgDataConfigure> internalValueMap =
                new Internal.EnumLiteMap<MsgDataConfigure>() {
                    public MsgDataConfigure findValueByNumber(int number) {
                        return MsgDataConfigure.forNumber(number);
                    }
                };


        private final int value;

        private MsgDataConfigure(int value) {
            this.value = value;
        }
    }

    /**
     * Read-only view shared by OfficialAccountStringInfo and its builder, so code that only reads
     * code and label can accept either one without forcing a build.
     */
    public interface OfficialAccountStringInfoOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasCode();

        int getCode();

        String getLabel();

        boolean hasLabel();

        ByteString getLabelBytes();
    }

    /**
     * Two-field message: a signed int32 code under field 1 and a UTF-8 label under field 2, and
     * IS_INITIALIZED requires both. Its setters are private, so outside code changes values only
     * through OfficialAccountStringInfoBuilder; the parser fills fields directly in
     * MERGE_FROM_STREAM.
     */
    public static final class OfficialAccountStringInfo extends
            GeneratedMessageLite<
                    OfficialAccountStringInfo, OfficialAccountStringInfo.OfficialAccountStringInfoBuilder> implements
            OfficialAccountStringInfoOrBuilder {
        /**
         * Starts label_ as an empty String so that getLabel returns a String rather than null
         * before any label is set. hasLabel, not the content of the string, tells whether a label
         * was set.
         */
        private OfficialAccountStringInfo() {
            label_ = "";
        }

        /**
         * Presence bits: 0x1 marks code as set and 0x2 marks label as set. writeTo,
         * getSerializedSize and the has-methods all read these bits, so a field holding 0 or an
         * empty label is still written while its bit is on, and skipped while it is off.
         */
        private int bitField0;
        /**
         * Cached result of the required-field check. -1 means it has not been computed yet, 0
         * means a required field was missing, and 1 means all were present. IS_INITIALIZED stores
         * a result here only when the caller asks it to memoize.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Field number 1 combined with varint wire type 0 gives the tag that MERGE_FROM_STREAM
         * matches: (1 << 3) | 0 = 8.
         */
        public static final int CODE_FIELD_NUMBER = 1;
        private int code_;

        public boolean hasCode() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        /**
         * Returns 0 when code was never set; use hasCode to tell that case apart from an explicit
         * 0.
         */
        public int getCode() {
            return code_;
        }

        /**
         * Sets the presence bit before storing the value, so even setCode(0) makes hasCode true
         * and causes field 1 to be serialized.
         */
        private void setCode(int value) {
            bitField0 |= 0x00000001;
            code_ = value;
        }

        /**
         * Clears both the bit and the value, so afterwards getCode reads 0 and writeTo leaves
         * field 1 out entirely.
         */
        private void clearCode() {
            bitField0 = (bitField0 & ~0x00000001);
            code_ = 0;
        }

        /**
         * Field number 2 with length-delimited wire type 2 gives the tag (2 << 3) | 2 = 18 that is
         * matched while parsing.
         */
        public static final int LABEL_FIELD_NUMBER = 2;
        private String label_;

        public boolean hasLabel() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        public String getLabel() {
            return label_;
        }

        public ByteString
        getLabelBytes() {
            // Encodes label_ to UTF-8 again on every call instead of caching the bytes, so each
            // call allocates a new ByteString.
            return ByteString.copyFromUtf8(label_);
        }

        private void setLabel(
                String value) {
            // Rejects null before touching the presence bit, so a failed call leaves the message
            // unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000002;
            label_ = value;
        }

        private void clearLabel() {
            bitField0 = (bitField0 & ~0x00000002);
            // Resets label_ to the default instance's label, which is the empty String set in the
            // constructor, and drops the presence bit.
            label_ = getDefaultInstance().getLabel();
        }

        private void setLabelBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000002;
            // Decodes the bytes as UTF-8 and keeps only the resulting String. getLabelBytes later
            // encodes that String again rather than returning these bytes.
            label_ = value.toStringUtf8();
        }


        /**
         * Writes the set fields in ascending field-number order, code then label. Fields the
         * parser did not recognize follow, which lets a parse-then-write round trip keep them.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // Uses signed int32 encoding, so a negative code is sign-extended to a 10-byte
                // varint, while codes from 0 to 127 take one byte.
                output.writeInt32(1, code_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeString(2, getLabel());
            }
            unknownFields.writeTo(output);
        }

        /**
         * Computes the encoded length once and caches it in memoizedSerializedSize, which starts
         * at -1. The cache stays valid because a builder copies a built message before changing
         * it. Example: code 5 and label "ab" give 2 bytes for field 1 (tag plus a one-byte varint)
         * and 4 bytes for field 2 (tag, length byte and two characters), 6 bytes in total.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt32Size(1, code_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeStringSize(2, getLabel());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses with the library's empty extension registry and then checks required fields.
         * Bytes that set code but not label make the library throw InvalidProtocolBufferException
         * instead of returning a partial message.
         */
        public static OfficialAccountStringInfo fromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountStringInfo fromByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountStringInfo fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountStringInfo fromBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountStringInfo fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountStringInfo fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as one message, which lets
         * several messages follow each other on one stream. When the stream is already at its end,
         * the library returns null rather than throwing.
         */
        public static OfficialAccountStringInfo fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountStringInfo fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountStringInfo fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountStringInfo fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the immutable default instance. The builder obtained through NEW_BUILDER
         * works on its own mutable instance, so edits never reach DEFAULT_INSTANCE.
         */
        public static OfficialAccountStringInfoBuilder createBuilder() {
            return (OfficialAccountStringInfoBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's set fields into a fresh builder through mergeFrom, which runs the
         * VISIT case with the merge visitor. Fields that are unset in the prototype stay unset in
         * the builder.
         */
        public static OfficialAccountStringInfoBuilder createBuilder(OfficialAccountStringInfo prototype) {
            return (OfficialAccountStringInfoBuilder) ((OfficialAccountStringInfoBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }


        /**
         * Single entry point through which the protobuf-lite runtime reaches this type's behavior.
         * It switches on the requested operation and returns an object whose meaning depends on
         * the case, and arg0 and arg1 likewise mean different things in each case. An operation
         * not handled here ends in UnsupportedOperationException.
         */
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new OfficialAccountStringInfo();
                }
                // Answers the required-field check by returning DEFAULT_INSTANCE for true and null
                // for false, which is the encoding the runtime expects. A cached byte of 1 or 0
                // short-circuits repeat calls.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // arg0 is a Boolean that says whether to store the verdict. When it is false,
                    // the cached byte stays at -1 and the check runs again on the next call.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Code is checked first, then label, and a missing one of either fails the
                    // message. Example: a builder given only setLabel("x") returns null here, and
                    // its build() throws UninitializedMessageException.
                    if (!hasCode()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasLabel()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                // Nothing to freeze: the message holds only an int and a String, and neither can
                // be changed in place.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new OfficialAccountStringInfoBuilder();
                }
                // Serves merging as well as the library's equality and hashing. The visitor
                // decides each field from this message's and other's values and presence flags.
                // Under the merge visitor, a field set in other overwrites this one, and a field
                // unset in other keeps this message's value.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    OfficialAccountStringInfo other = (OfficialAccountStringInfo) arg1;
                    code_ = visitor.visitInt(hasCode(), code_,
                            other.hasCode(), other.code_);
                    label_ = visitor.visitString(hasLabel(), label_,
                            other.hasLabel(), other.label_);
                    // Only merging needs the presence bits combined. ORing them marks every field
                    // set in either message as set, so merging a code-only message into a
                    // label-only one yields a message with both.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                // Reads tags until the input ends and overwrites a scalar field each time its tag
                // recurs, so when a field appears twice the later value wins. arg1 is the
                // extension registry, which goes unused because this message is not extendable.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of the input or of the current
                                // length limit, and that ends the loop normally.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 (code) as a varint; readInt32 reads it back as
                                // signed, which matches writeInt32.
                                case 8: {
                                    bitField0 |= 0x00000001;
                                    code_ = input.readInt32();
                                    break;
                                }
                                case 18: {
                                    String s = input.readString();
                                    bitField0 |= 0x00000002;
                                    label_ = s;
                                    break;
                                }
                                // Unrecognized tags are stored in unknownFields so that writeTo
                                // can emit them again. parseUnknownField returns false on an
                                // end-group tag, which also stops the loop.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Checked parse errors are wrapped in RuntimeException because
                            // dynamicMethod declares none. The attached unfinished message holds
                            // what was read so far, and the runtime unwraps the cause back into
                            // InvalidProtocolBufferException for callers of the from* methods.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Reached both directly and by falling through from MERGE_FROM_STREAM once its
                // loop ends, so a completed merge also returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazily creates one shared parser with double-checked locking. PARSER is
                    // volatile, so a thread that sees it non-null also sees a fully constructed
                    // parser.
                    if (PARSER == null) {
                        synchronized (OfficialAccountStringInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Mutable front end for the message. Each setter calls copyOnWrite and then the matching
         * private setter on the builder's working instance, and the getters read that same
         * instance.
         */
        public static final class OfficialAccountStringInfoBuilder extends
                GeneratedMessageLite.Builder<
                        OfficialAccountStringInfo, OfficialAccountStringInfoBuilder> implements
                OfficialAccountStringInfoOrBuilder {
            private OfficialAccountStringInfoBuilder() {
                // Passes the default instance, from which the base builder obtains a fresh mutable
                // working instance through NEW_MUTABLE_INSTANCE.
                super(DEFAULT_INSTANCE);
            }


            public boolean hasCode() {
                return instance.hasCode();
            }

            public int getCode() {
                return instance.getCode();
            }

            public OfficialAccountStringInfoBuilder setCode(int value) {
                // copyOnWrite replaces the working instance with a copy if build() has already
                // handed the current one out. A message returned by build() therefore does not
                // change when the builder is used again.
                copyOnWrite();
                instance.setCode(value);
                return this;
            }

            public OfficialAccountStringInfoBuilder clearCode() {
                copyOnWrite();
                instance.clearCode();
                return this;
            }


            public boolean hasLabel() {
                return instance.hasLabel();
            }

            public String getLabel() {
                return instance.getLabel();
            }

            public ByteString
            getLabelBytes() {
                return instance.getLabelBytes();
            }

            public OfficialAccountStringInfoBuilder setLabel(
                    String value) {
                copyOnWrite();
                instance.setLabel(value);
                return this;
            }

            public OfficialAccountStringInfoBuilder clearLabel() {
                copyOnWrite();
                instance.clearLabel();
                return this;
            }

            public OfficialAccountStringInfoBuilder setLabelBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setLabelBytes(value);
                return this;
            }
        }


        /**
         * Shared immutable instance with no fields set. The builders, getDefaultInstance, the
         * from* methods and the extension descriptors all start from it.
         */
        private static final OfficialAccountStringInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new OfficialAccountStringInfo();
            // makeImmutable runs the MAKE_IMMUTABLE case and also freezes the instance's unknown
            // fields.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static OfficialAccountStringInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<OfficialAccountStringInfo> PARSER;

        /**
         * Goes through getParserForType, which reaches the GET_PARSER case, so repeated calls
         * return the same lazily built parser.
         */
        public static Parser<OfficialAccountStringInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface OfficialAccountNameInfoOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasValue();

        int getValue();

        String getText();

        boolean hasText();

        ByteString getTextBytes();
    }

    /**
     * Same shape as OfficialAccountStringInfo, except that field 1 is an unsigned 32-bit value and
     * field 2 is the text string. IS_INITIALIZED requires both fields.
     */
    public static final class OfficialAccountNameInfo extends
            GeneratedMessageLite<
                    OfficialAccountNameInfo, OfficialAccountNameInfo.OfficialAccountNameInfoBuilder> implements
            OfficialAccountNameInfoOrBuilder {
        private OfficialAccountNameInfo() {
            text_ = "";
        }

        /**
         * Bit 0x1 records that value was set and bit 0x2 that text was set; the getters return the
         * raw fields whatever the bits say.
         */
        private int bitField0;
        private byte memoizedIsInitialized = -1;
        public static final int VALUE_FIELD_NUMBER = 1;
        /**
         * Held in a signed Java int although encoded as uint32. A wire value of 3000000000
         * therefore reads back from getValue as -1294967296; Integer.toUnsignedLong recovers the
         * unsigned number.
         */
        private int value_;

        public boolean hasValue() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        public int getValue() {
            return value_;
        }

        private void setValue(int value) {
            bitField0 |= 0x00000001;
            value_ = value;
        }

        private void clearValue() {
            bitField0 = (bitField0 & ~0x00000001);
            value_ = 0;
        }

        public static final int TEXT_FIELD_NUMBER = 2;
        private String text_;

        public boolean hasText() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        public String getText() {
            return text_;
        }

        public ByteString
        getTextBytes() {
            // Builds a new UTF-8 ByteString from text_ on each call.
            return ByteString.copyFromUtf8(text_);
        }

        private void setText(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000002;
            text_ = value;
        }

        private void clearText() {
            bitField0 = (bitField0 & ~0x00000002);
            // Restores text_ to the default instance's empty String and clears bit 0x2, so writeTo
            // stops emitting field 2.
            text_ = getDefaultInstance().getText();
        }

        private void setTextBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000002;
            text_ = value.toStringUtf8();
        }


        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // uint32 encoding writes the int's 32 bits as unsigned, so a negative Java int
                // costs 5 bytes here, rather than the 10 that writeInt32 uses in
                // OfficialAccountStringInfo.
                output.writeUInt32(1, value_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeString(2, getText());
            }
            unknownFields.writeTo(output);
        }

        /**
         * Cached like the other message sizes. Example: value 1 with text set to an empty String
         * still counts field 2, because presence rather than content decides. That gives 2 bytes
         * for field 1 plus 2 for field 2 (tag and a zero length), 4 bytes in total.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(1, value_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeStringSize(2, getText());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static OfficialAccountNameInfo fromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountNameInfo fromByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountNameInfo fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountNameInfo fromBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountNameInfo fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountNameInfo fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountNameInfo fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountNameInfo fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountNameInfo fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountNameInfo fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountNameInfoBuilder createBuilder() {
            return (OfficialAccountNameInfoBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static OfficialAccountNameInfoBuilder createBuilder(OfficialAccountNameInfo prototype) {
            return (OfficialAccountNameInfoBuilder) ((OfficialAccountNameInfoBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }


        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new OfficialAccountNameInfo();
                }
                // The required check covers value first and then text. A message built from
                // setValue alone is reported uninitialized, so parsing such bytes through a from*
                // method throws.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasValue()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasText()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new OfficialAccountNameInfoBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    OfficialAccountNameInfo other = (OfficialAccountNameInfo) arg1;
                    value_ = visitor.visitInt(hasValue(), value_,
                            other.hasValue(), other.value_);
                    text_ = visitor.visitString(hasText(), text_,
                            other.hasText(), other.text_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 as a varint; readUInt32 keeps the low 32 bits
                                // in an int.
                                case 8: {
                                    bitField0 |= 0x00000001;
                                    value_ = input.readUInt32();
                                    break;
                                }
                                // Tag 18 is field 2, length-delimited. The string is read in full
                                // before the presence bit is set, so a truncated string throws
                                // without marking text as set.
                                case 18: {
                                    String s = input.readString();
                                    bitField0 |= 0x00000002;
                                    text_ = s;
                                    break;
                                }
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (OfficialAccountNameInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Builder for OfficialAccountNameInfo. Reads go to its working instance, and each write
         * calls copyOnWrite first.
         */
        public static final class OfficialAccountNameInfoBuilder extends
                GeneratedMessageLite.Builder<
                        OfficialAccountNameInfo, OfficialAccountNameInfoBuilder> implements
                OfficialAccountNameInfoOrBuilder {
            private OfficialAccountNameInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasValue() {
                return instance.hasValue();
            }

            public int getValue() {
                return instance.getValue();
            }

            public OfficialAccountNameInfoBuilder setValue(int value) {
                copyOnWrite();
                instance.setValue(value);
                return this;
            }

            public OfficialAccountNameInfoBuilder clearValue() {
                copyOnWrite();
                instance.clearValue();
                return this;
            }


            public boolean hasText() {
                return instance.hasText();
            }

            public String getText() {
                return instance.getText();
            }

            public ByteString
            getTextBytes() {
                return instance.getTextBytes();
            }

            public OfficialAccountNameInfoBuilder setText(
                    String value) {
                copyOnWrite();
                instance.setText(value);
                return this;
            }

            public OfficialAccountNameInfoBuilder clearText() {
                copyOnWrite();
                instance.clearText();
                return this;
            }

            public OfficialAccountNameInfoBuilder setTextBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTextBytes(value);
                return this;
            }
        }


        /**
         * Default instance: value 0, text empty, and no presence bits set.
         */
        private static final OfficialAccountNameInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new OfficialAccountNameInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static OfficialAccountNameInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<OfficialAccountNameInfo> PARSER;

        public static Parser<OfficialAccountNameInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface OfficialAccountUintValueOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasValue();

        int getValue();
    }

    /**
     * Wraps one required uint32 stored under field number 2, with field 1 unused. It is the
     * payload type of extension 100 on OfficialAccountExtendableRoot.
     */
    public static final class OfficialAccountUintValue extends
            GeneratedMessageLite<
                    OfficialAccountUintValue, OfficialAccountUintValue.OfficialAccountUintValueBuilder> implements
            OfficialAccountUintValueOrBuilder {
        private OfficialAccountUintValue() {
        }

        private int bitField0;
        private byte memoizedIsInitialized = -1;
        /**
         * Field number 2 gives the tag (2 << 3) | 0 = 16 that MERGE_FROM_STREAM matches. A value
         * sent under field 1 would land in unknownFields instead.
         */
        public static final int VALUE_FIELD_NUMBER = 2;
        private int value_;

        public boolean hasValue() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        public int getValue() {
            return value_;
        }

        private void setValue(int value) {
            bitField0 |= 0x00000001;
            value_ = value;
        }

        private void clearValue() {
            bitField0 = (bitField0 & ~0x00000001);
            value_ = 0;
        }


        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeUInt32(2, value_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Example: value 300 needs a two-byte varint, so the size is 1 tag byte plus 2, or 3
         * bytes. With value unset, only unknown fields count, so an empty message measures 0
         * bytes.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(2, value_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static OfficialAccountUintValue fromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountUintValue fromByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountUintValue fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountUintValue fromBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountUintValue fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountUintValue fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountUintValue fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountUintValue fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountUintValue fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountUintValue fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountUintValueBuilder createBuilder() {
            return (OfficialAccountUintValueBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static OfficialAccountUintValueBuilder createBuilder(OfficialAccountUintValue prototype) {
            return (OfficialAccountUintValueBuilder) ((OfficialAccountUintValueBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }


        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new OfficialAccountUintValue();
                }
                // value is the only field and it is required, so an empty message fails this check
                // and build() on an empty builder throws.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasValue()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new OfficialAccountUintValueBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    OfficialAccountUintValue other = (OfficialAccountUintValue) arg1;
                    value_ = visitor.visitInt(hasValue(), value_,
                            other.hasValue(), other.value_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 16: {
                                    bitField0 |= 0x00000001;
                                    value_ = input.readUInt32();
                                    break;
                                }
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (OfficialAccountUintValue.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Builder for the single-field message; setValue(0) still marks value as present and so
         * satisfies the required check.
         */
        public static final class OfficialAccountUintValueBuilder extends
                GeneratedMessageLite.Builder<
                        OfficialAccountUintValue, OfficialAccountUintValueBuilder> implements
                OfficialAccountUintValueOrBuilder {
            private OfficialAccountUintValueBuilder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasValue() {
                return instance.hasValue();
            }

            public OfficialAccountUintValueBuilder setValue(int value) {
                copyOnWrite();
                instance.setValue(value);
                return this;
            }

            public OfficialAccountUintValueBuilder clearValue() {
                copyOnWrite();
                instance.clearValue();
                return this;
            }

            public int getValue() {
                return instance.getValue();
            }
        }


        private static final OfficialAccountUintValue DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new OfficialAccountUintValue();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static OfficialAccountUintValue getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<OfficialAccountUintValue> PARSER;

        public static Parser<OfficialAccountUintValue> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view used by both the list message and its builder. The builder's getItemsList wraps
     * the list as unmodifiable, while the message returns its own list directly.
     */
    public interface OfficialAccountMenuListOrBuilder extends
            MessageLiteOrBuilder {

        List<OfficialAccountMenuList.MenuItem>
        getItemsList();

        OfficialAccountMenuList.MenuItem getItems(int index);

        int getItemsCount();

        boolean hasVersion();

        int getVersion();
    }

    /**
     * Holds MenuItem entries under repeated field 5 plus an optional uint32 version under field 6.
     * The message has no required fields of its own, but IS_INITIALIZED fails when any item lacks
     * one of its required numbers.
     */
    public static final class OfficialAccountMenuList extends
            GeneratedMessageLite<
                    OfficialAccountMenuList, OfficialAccountMenuList.OfficialAccountMenuListBuilder> implements
            OfficialAccountMenuListOrBuilder {
        private OfficialAccountMenuList() {
        }

        private int bitField0;
        private byte memoizedIsInitialized = -1;
        /**
         * Field 5 is length-delimited for each element, so every item is written and read under
         * tag (5 << 3) | 2 = 42.
         */
        public static final int ITEMS_FIELD_NUMBER = 5;

        /**
         * Starts as the library's shared empty list, which cannot be modified; the mutators copy
         * it first through ensureItemsIsMutable.
         */
        private Internal.ProtobufList<MenuItem> items_ = emptyProtobufList();

        /**
         * Returns the internal list without copying. After build() or parsing, MAKE_IMMUTABLE has
         * frozen this list, so attempts to change it through the returned reference throw.
         */
        public List<MenuItem> getItemsList() {
            return items_;
        }

        public List<? extends MenuItemOrBuilder>
        getItemsOrBuilderList() {
            return items_;
        }

        public int getItemsCount() {
            return items_.size();
        }

        public MenuItem getItems(int index) {
            return items_.get(index);
        }

        public MenuItemOrBuilder getItemsOrBuilder(
                int index) {
            return items_.get(index);
        }

        /**
         * Copy on first write: if the current list is the shared empty list or a frozen one, it is
         * replaced by a modifiable copy before any change, so no other message sees the edit.
         */
        private void ensureItemsIsMutable() {
            if (!items_.isModifiable()) {
                items_ =
                        GeneratedMessageLite.mutableCopy(items_);
            }
        }

        /**
         * Null items are rejected before the list is copied. The index must already exist, or the
         * list's set throws IndexOutOfBoundsException.
         */
        private void setItems(
                int index, MenuItem value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items_.set(index, value);
        }

        /**
         * Calls build() on the given builder, which throws if that item lacks first, second or
         * third, so only complete items reach the list by this path.
         */
        private void setItems(
                int index, MenuItem.MenuItemBuilder builderForValue) {
            ensureItemsIsMutable();
            items_.set(index, builderForValue.build());
        }

        private void addItems(MenuItem value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items_.add(value);
        }

        private void addItems(
                int index, MenuItem value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items_.add(index, value);
        }

        private void addItems(
                MenuItem.MenuItemBuilder builderForValue) {
            ensureItemsIsMutable();
            items_.add(builderForValue.build());
        }

        private void addItems(
                int index, MenuItem.MenuItemBuilder builderForValue) {
            ensureItemsIsMutable();
            items_.add(index, builderForValue.build());
        }

        /**
         * Makes the list modifiable once and then appends every element of values in iteration
         * order through AbstractMessageLite.addAll.
         */
        private void addAllItems(
                Iterable<? extends MenuItem> values) {
            ensureItemsIsMutable();
            AbstractMessageLite.addAll(
                    values, items_);
        }

        /**
         * Points back at the shared empty list instead of clearing in place, so a list held by
         * another message is not touched.
         */
        private void clearItems() {
            items_ = emptyProtobufList();
        }

        /**
         * Removing an item shifts the later items down by one. For example, removing index 0 from
         * three items leaves the former items 1 and 2 at indices 0 and 1.
         */
        private void removeItems(int index) {
            ensureItemsIsMutable();
            items_.remove(index);
        }

        /**
         * Field 6 as a varint gives the tag (6 << 3) | 0 = 48.
         */
        public static final int VERSION_FIELD_NUMBER = 6;
        private int version_;

        /**
         * Bit 0x1 here tracks version only; the repeated items field uses the list's size instead
         * of a presence bit.
         */
        public boolean hasVersion() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        public int getVersion() {
            return version_;
        }

        private void setVersion(int value) {
            bitField0 |= 0x00000001;
            version_ = value;
        }

        private void clearVersion() {
            bitField0 = (bitField0 & ~0x00000001);
            version_ = 0;
        }


        /**
         * Writes every item in list order under field 5, then version if set, then unknown fields.
         * Parsing appends items in the order it reads them, so a round trip keeps the list order.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            for (int i = 0; i < items_.size(); i++) {
                output.writeMessage(5, items_.get(i));
            }
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeUInt32(6, version_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Example: one item with first 1, second 2 and third 3 measures 6 bytes. Wrapped as field
         * 5 it costs 1 tag byte, 1 length byte and those 6 bytes, 8 in all, and version 7 adds 2,
         * for 10 bytes in total. Each item caches its own size too.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < items_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(5, items_.get(i));
            }
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(6, version_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static OfficialAccountMenuList fromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountMenuList fromByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountMenuList fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountMenuList fromBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountMenuList fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountMenuList fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountMenuList fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountMenuList fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountMenuList fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountMenuList fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountMenuListBuilder createBuilder() {
            return (OfficialAccountMenuListBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static OfficialAccountMenuListBuilder createBuilder(OfficialAccountMenuList prototype) {
            return (OfficialAccountMenuListBuilder) ((OfficialAccountMenuListBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }


        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new OfficialAccountMenuList();
                }
                // With no required fields of its own, the check walks the items in order and fails
                // on the first incomplete one; an empty list passes.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    for (int i = 0; i < getItemsCount(); i++) {
                        if (!getItems(i).isInitialized()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the items list, so a built or parsed message cannot have entries
                    // added or removed through getItemsList.
                    items_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new OfficialAccountMenuListBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    OfficialAccountMenuList other = (OfficialAccountMenuList) arg1;
                    // Hands both lists to the visitor. When merging, the items from other are
                    // appended after this message's items rather than replacing them, and version
                    // follows the same rule as the scalar fields.
                    items_ = visitor.visitList(items_, other.items_);
                    version_ = visitor.visitInt(hasVersion(), version_,
                            other.hasVersion(), other.version_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 42: {
                                    // The first item read into a message that still holds the
                                    // shared empty list or a frozen list triggers a copy; later
                                    // items go into that copy.
                                    if (!items_.isModifiable()) {
                                        items_ =
                                                GeneratedMessageLite.mutableCopy(items_);
                                    }
                                    // Reads a length prefix and parses that many bytes with
                                    // MenuItem's parser, passing the registry along. The element
                                    // is appended in the order it arrives.
                                    items_.add(
                                            input.readMessage(MenuItem.parser(), extensionRegistry));
                                    break;
                                }
                                // Tag 48 is version, field 6 as a varint; a later occurrence
                                // overwrites an earlier one.
                                case 48: {
                                    bitField0 |= 0x00000001;
                                    version_ = input.readUInt32();
                                    break;
                                }
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (OfficialAccountMenuList.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Builder for the list message. Each list mutator first calls copyOnWrite and then the
         * matching private list method, so ensureItemsIsMutable always works on the builder's own
         * instance.
         */
        public static final class OfficialAccountMenuListBuilder extends
                GeneratedMessageLite.Builder<
                        OfficialAccountMenuList, OfficialAccountMenuListBuilder> implements
                OfficialAccountMenuListOrBuilder {
            private OfficialAccountMenuListBuilder() {
                super(DEFAULT_INSTANCE);
            }


            public List<MenuItem> getItemsList() {
                // Wraps the working instance's list in an unmodifiable view, so items can change
                // only through this builder's methods, which follow the copy-on-write rules.
                return Collections.unmodifiableList(
                        ((OfficialAccountMenuList) instance).getItemsList());
            }

            public int getItemsCount() {
                return instance.getItemsCount();
            }

            public MenuItem getItems(int index) {
                return instance.getItems(index);
            }

            /**
             * Replaces the item at an existing index. The private setter throws
             * NullPointerException for null, and an index out of range throws from the list.
             */
            public OfficialAccountMenuListBuilder setItems(
                    int index, MenuItem value) {
                copyOnWrite();
                instance.setItems(index, value);
                return this;
            }

            public OfficialAccountMenuListBuilder setItems(
                    int index, MenuItem.MenuItemBuilder builderForValue) {
                copyOnWrite();
                instance.setItems(index, builderForValue);
                return this;
            }

            public OfficialAccountMenuListBuilder addItems(MenuItem value) {
                copyOnWrite();
                instance.addItems(value);
                return this;
            }

            /**
             * Inserts at index and shifts the item there and those after it up by one; index may
             * equal getItemsCount(), which appends.
             */
            public OfficialAccountMenuListBuilder addItems(
                    int index, MenuItem value) {
                copyOnWrite();
                instance.addItems(index, value);
                return this;
            }

            public OfficialAccountMenuListBuilder addItems(
                    MenuItem.MenuItemBuilder builderForValue) {
                copyOnWrite();
                instance.addItems(builderForValue);
                return this;
            }

            public OfficialAccountMenuListBuilder addItems(
                    int index, MenuItem.MenuItemBuilder builderForValue) {
                copyOnWrite();
                instance.addItems(index, builderForValue);
                return this;
            }

            public OfficialAccountMenuListBuilder addAllItems(
                    Iterable<? extends MenuItem> values) {
                copyOnWrite();
                instance.addAllItems(values);
                return this;
            }

            public OfficialAccountMenuListBuilder clearItems() {
                copyOnWrite();
                instance.clearItems();
                return this;
            }

            public OfficialAccountMenuListBuilder removeItems(int index) {
                copyOnWrite();
                instance.removeItems(index);
                return this;
            }


            public boolean hasVersion() {
                return instance.hasVersion();
            }

            public int getVersion() {
                return instance.getVersion();
            }

            public OfficialAccountMenuListBuilder setVersion(int value) {
                copyOnWrite();
                instance.setVersion(value);
                return this;
            }

            public OfficialAccountMenuListBuilder clearVersion() {
                copyOnWrite();
                instance.clearVersion();
                return this;
            }
        }

        /**
         * Read view of a menu entry's three numbers, shared by MenuItem and its builder.
         */
        public interface MenuItemOrBuilder extends
                MessageLiteOrBuilder {

            boolean hasFirst();

            int getFirst();

            boolean hasSecond();

            int getSecond();

            boolean hasThird();

            int getThird();
        }

        /**
         * Entry of the menu list holding three required uint32 values under fields 2, 3 and 4. If
         * any is left unset, build() on its builder throws and a list containing it fails its
         * required check.
         */
        public static final class MenuItem extends
                GeneratedMessageLite<
                        MenuItem, MenuItem.MenuItemBuilder> implements
                MenuItemOrBuilder {
            private MenuItem() {
            }

            /**
             * Bits 0x1, 0x2 and 0x4 mark first, second and third as set, one bit per field in
             * declaration order.
             */
            private int bitField0;
            private byte memoizedIsInitialized = -1;
            /**
             * Field numbers start at 2, so the tags are 16, 24 and 32, from (2 << 3), (3 << 3) and
             * (4 << 3) with varint wire type 0.
             */
            public static final int FIRST_FIELD_NUMBER = 2;
            private int first_;

            public boolean hasFirst() {
                return ((bitField0 & 0x00000001) == 0x00000001);
            }

            public int getFirst() {
                return first_;
            }

            private void setFirst(int value) {
                bitField0 |= 0x00000001;
                first_ = value;
            }

            private void clearFirst() {
                bitField0 = (bitField0 & ~0x00000001);
                first_ = 0;
            }

            public static final int SECOND_FIELD_NUMBER = 3;
            private int second_;

            public boolean hasSecond() {
                return ((bitField0 & 0x00000002) == 0x00000002);
            }

            public int getSecond() {
                return second_;
            }

            private void setSecond(int value) {
                bitField0 |= 0x00000002;
                second_ = value;
            }

            private void clearSecond() {
                bitField0 = (bitField0 & ~0x00000002);
                second_ = 0;
            }

            public static final int THIRD_FIELD_NUMBER = 4;
            private int third_;

            public boolean hasThird() {
                return ((bitField0 & 0x00000004) == 0x00000004);
            }

            public int getThird() {
                return third_;
            }

            private void setThird(int value) {
                bitField0 |= 0x00000004;
                third_ = value;
            }

            private void clearThird() {
                bitField0 = (bitField0 & ~0x00000004);
                third_ = 0;
            }


            /**
             * Emits the three fields in field-number order, each one only while its presence bit
             * is on.
             */
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                if (((bitField0 & 0x00000001) == 0x00000001)) {
                    output.writeUInt32(2, first_);
                }
                if (((bitField0 & 0x00000002) == 0x00000002)) {
                    output.writeUInt32(3, second_);
                }
                if (((bitField0 & 0x00000004) == 0x00000004)) {
                    output.writeUInt32(4, third_);
                }
                unknownFields.writeTo(output);
            }

            /**
             * Example: first 1, second 2 and third 300 give 2 + 2 + 3 = 7 bytes, since 300 needs a
             * two-byte varint.
             */
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) return size;

                size = 0;
                if (((bitField0 & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream
                            .computeUInt32Size(2, first_);
                }
                if (((bitField0 & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream
                            .computeUInt32Size(3, second_);
                }
                if (((bitField0 & 0x00000004) == 0x00000004)) {
                    size += CodedOutputStream
                            .computeUInt32Size(4, third_);
                }
                size += unknownFields.getSerializedSize();
                memoizedSerializedSize = size;
                return size;
            }

            public static MenuItem fromByteString(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static MenuItem fromByteString(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static MenuItem fromBytes(byte[] data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static MenuItem fromBytes(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static MenuItem fromStream(InputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static MenuItem fromStream(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static MenuItem fromDelimitedStream(InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static MenuItem fromDelimitedStream(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static MenuItem fromCodedStream(CodedInputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static MenuItem fromCodedStream(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static MenuItemBuilder createBuilder() {
                return (MenuItemBuilder) DEFAULT_INSTANCE.toBuilder();
            }

            public static MenuItemBuilder createBuilder(MenuItem prototype) {
                return (MenuItemBuilder) ((MenuItemBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
            }


            public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new MenuItem();
                    }
                    // All three fields are required and are checked in the order first, second,
                    // third; the first missing one decides the answer.
                    case IS_INITIALIZED: {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized == 1) return DEFAULT_INSTANCE;
                        if (isInitialized == 0) return null;

                        boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                        if (!hasFirst()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if (!hasSecond()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if (!hasThird()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if (shouldMemoize) {
                            memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new MenuItemBuilder();
                    }
                    // Merges each of the three values separately under the visitor's scalar rule,
                    // so an entry can take first from one message and second from another.
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        MenuItem other = (MenuItem) arg1;
                        first_ = visitor.visitInt(hasFirst(), first_,
                                other.hasFirst(), other.first_);
                        second_ = visitor.visitInt(hasSecond(), second_,
                                other.hasSecond(), other.second_);
                        third_ = visitor.visitInt(hasThird(), third_,
                                other.hasThird(), other.third_);
                        if (visitor == MergeFromVisitor.INSTANCE) {
                            bitField0 |= other.bitField0;
                        }
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Each case sets its bit and overwrites the value, so the last
                                    // occurrence of a repeated tag wins.
                                    case 16: {
                                        bitField0 |= 0x00000001;
                                        first_ = input.readUInt32();
                                        break;
                                    }
                                    case 24: {
                                        bitField0 |= 0x00000002;
                                        second_ = input.readUInt32();
                                        break;
                                    }
                                    case 32: {
                                        bitField0 |= 0x00000004;
                                        third_ = input.readUInt32();
                                        break;
                                    }
                                    default: {
                                        if (!parseUnknownField(tag, input)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                throw new RuntimeException(
                                        new InvalidProtocolBufferException(
                                                e.getMessage()).setUnfinishedMessage(this));
                            } finally {
                            }
                        }
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        if (PARSER == null) {
                            synchronized (MenuItem.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser(
                                            DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                throw new UnsupportedOperationException();
            }


            /**
             * Builder for a menu entry; set all three fields before calling build() or passing it
             * to the list builder's addItems or setItems.
             */
            public static final class MenuItemBuilder extends
                    GeneratedMessageLite.Builder<
                            MenuItem, MenuItemBuilder> implements
                    MenuItemOrBuilder {
                private MenuItemBuilder() {
                    super(DEFAULT_INSTANCE);
                }


                public boolean hasFirst() {
                    return instance.hasFirst();
                }

                public int getFirst() {
                    return instance.getFirst();
                }

                public MenuItemBuilder setFirst(int value) {
                    copyOnWrite();
                    instance.setFirst(value);
                    return this;
                }

                public MenuItemBuilder clearFirst() {
                    copyOnWrite();
                    instance.clearFirst();
                    return this;
                }


                public boolean hasSecond() {
                    return instance.hasSecond();
                }

                public int getSecond() {
                    return instance.getSecond();
                }

                public MenuItemBuilder setSecond(int value) {
                    copyOnWrite();
                    instance.setSecond(value);
                    return this;
                }

                public MenuItemBuilder clearSecond() {
                    copyOnWrite();
                    instance.clearSecond();
                    return this;
                }


                public boolean hasThird() {
                    return instance.hasThird();
                }

                public int getThird() {
                    return instance.getThird();
                }

                public MenuItemBuilder setThird(int value) {
                    copyOnWrite();
                    instance.setThird(value);
                    return this;
                }

                public MenuItemBuilder clearThird() {
                    copyOnWrite();
                    instance.clearThird();
                    return this;
                }
            }


            /**
             * Default entry with no fields set. Adding it directly to a list through
             * addItems(MenuItem) passes the null check but makes that list fail its required
             * check.
             */
            private static final MenuItem DEFAULT_INSTANCE;

            static {
                DEFAULT_INSTANCE = new MenuItem();
                DEFAULT_INSTANCE.makeImmutable();
            }

            public static MenuItem getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile Parser<MenuItem> PARSER;

            public static Parser<MenuItem> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }


        private static final OfficialAccountMenuList DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new OfficialAccountMenuList();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static OfficialAccountMenuList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<OfficialAccountMenuList> PARSER;

        public static Parser<OfficialAccountMenuList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface OfficialAccountPairOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasFirst();

        int getFirst();

        boolean hasSecond();

        int getSecond();
    }

    /**
     * Two required uint32 values under fields 2 and 3, parsed under tags 16 and 24. It is the
     * payload type of extension 102 on OfficialAccountExtendableRoot.
     */
    public static final class OfficialAccountPair extends
            GeneratedMessageLite<
                    OfficialAccountPair, OfficialAccountPair.OfficialAccountPairBuilder> implements
            OfficialAccountPairOrBuilder {
        private OfficialAccountPair() {
        }

        /**
         * Bit 0x1 marks first as set and bit 0x2 marks second as set.
         */
        private int bitField0;
        private byte memoizedIsInitialized = -1;
        public static final int FIRST_FIELD_NUMBER = 2;
        private int first_;

        public boolean hasFirst() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        public int getFirst() {
            return first_;
        }

        private void setFirst(int value) {
            bitField0 |= 0x00000001;
            first_ = value;
        }

        private void clearFirst() {
            bitField0 = (bitField0 & ~0x00000001);
            first_ = 0;
        }

        public static final int SECOND_FIELD_NUMBER = 3;
        private int second_;

        public boolean hasSecond() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        public int getSecond() {
            return second_;
        }

        private void setSecond(int value) {
            bitField0 |= 0x00000002;
            second_ = value;
        }

        private void clearSecond() {
            bitField0 = (bitField0 & ~0x00000002);
            second_ = 0;
        }


        /**
         * Writes first before second; a field set to 0 is still written while its bit is on.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeUInt32(2, first_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeUInt32(3, second_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Example: first 1 and second 200 take 2 bytes plus 3 bytes, because 200 is at least 128
         * and so needs a two-byte varint, 5 bytes in total.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(2, first_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeUInt32Size(3, second_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static OfficialAccountPair fromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountPair fromByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountPair fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountPair fromBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountPair fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountPair fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountPair fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountPair fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountPair fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountPair fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountPairBuilder createBuilder() {
            return (OfficialAccountPairBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static OfficialAccountPairBuilder createBuilder(OfficialAccountPair prototype) {
            return (OfficialAccountPairBuilder) ((OfficialAccountPairBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }


        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new OfficialAccountPair();
                }
                // Both fields must be present, and first is checked before second.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasFirst()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasSecond()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new OfficialAccountPairBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    OfficialAccountPair other = (OfficialAccountPair) arg1;
                    first_ = visitor.visitInt(hasFirst(), first_,
                            other.hasFirst(), other.first_);
                    second_ = visitor.visitInt(hasSecond(), second_,
                            other.hasSecond(), other.second_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 16 is field 2 (first) and tag 24 is field 3 (second), each
                                // as a varint.
                                case 16: {
                                    bitField0 |= 0x00000001;
                                    first_ = input.readUInt32();
                                    break;
                                }
                                case 24: {
                                    bitField0 |= 0x00000002;
                                    second_ = input.readUInt32();
                                    break;
                                }
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (OfficialAccountPair.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Builder for the pair; calling clearFirst or clearSecond makes the next build() fail the
         * required check.
         */
        public static final class OfficialAccountPairBuilder extends
                GeneratedMessageLite.Builder<
                        OfficialAccountPair, OfficialAccountPairBuilder> implements
                OfficialAccountPairOrBuilder {
            private OfficialAccountPairBuilder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasFirst() {
                return instance.hasFirst();
            }

            public int getFirst() {
                return instance.getFirst();
            }

            public OfficialAccountPairBuilder setFirst(int value) {
                copyOnWrite();
                instance.setFirst(value);
                return this;
            }

            public OfficialAccountPairBuilder clearFirst() {
                copyOnWrite();
                instance.clearFirst();
                return this;
            }


            public boolean hasSecond() {
                return instance.hasSecond();
            }

            public int getSecond() {
                return instance.getSecond();
            }

            public OfficialAccountPairBuilder setSecond(int value) {
                copyOnWrite();
                instance.setSecond(value);
                return this;
            }

            public OfficialAccountPairBuilder clearSecond() {
                copyOnWrite();
                instance.clearSecond();
                return this;
            }
        }


        /**
         * Default pair: both fields unset and reading as 0.
         */
        private static final OfficialAccountPair DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new OfficialAccountPair();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static OfficialAccountPair getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<OfficialAccountPair> PARSER;

        public static Parser<OfficialAccountPair> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface OfficialAccountUintHolderOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasValue();

        int getValue();
    }

    /**
     * Same layout as OfficialAccountUintValue, one required uint32 under field 2, but a distinct
     * type. It is the payload of extension 103, while OfficialAccountUintValue is the payload of
     * extension 100 on the same container.
     */
    public static final class OfficialAccountUintHolder extends
            GeneratedMessageLite<
                    OfficialAccountUintHolder, OfficialAccountUintHolder.OfficialAccountUintHolderBuilder> implements
            OfficialAccountUintHolderOrBuilder {
        private OfficialAccountUintHolder() {
        }

        private int bitField0;
        private byte memoizedIsInitialized = -1;
        /**
         * Field 2 again, so it is parsed under tag 16, as in OfficialAccountUintValue.
         */
        public static final int VALUE_FIELD_NUMBER = 2;
        private int value_;

        public boolean hasValue() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        public int getValue() {
            return value_;
        }

        private void setValue(int value) {
            bitField0 |= 0x00000001;
            value_ = value;
        }

        private void clearValue() {
            bitField0 = (bitField0 & ~0x00000001);
            value_ = 0;
        }


        /**
         * value is written only while its bit is set. setValue(0) therefore produces a 2-byte
         * message, and an unset value produces an empty one.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeUInt32(2, value_);
            }
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(2, value_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static OfficialAccountUintHolder fromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountUintHolder fromByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountUintHolder fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountUintHolder fromBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountUintHolder fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountUintHolder fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountUintHolder fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountUintHolder fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountUintHolder fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountUintHolder fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountUintHolderBuilder createBuilder() {
            return (OfficialAccountUintHolderBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static OfficialAccountUintHolderBuilder createBuilder(OfficialAccountUintHolder prototype) {
            return (OfficialAccountUintHolderBuilder) ((OfficialAccountUintHolderBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }


        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new OfficialAccountUintHolder();
                }
                // Required check on the single field, so an empty holder fails it.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasValue()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new OfficialAccountUintHolderBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    OfficialAccountUintHolder other = (OfficialAccountUintHolder) arg1;
                    value_ = visitor.visitInt(hasValue(), value_,
                            other.hasValue(), other.value_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 16: {
                                    bitField0 |= 0x00000001;
                                    value_ = input.readUInt32();
                                    break;
                                }
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (OfficialAccountUintHolder.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Builder whose setValue marks the field present even for 0.
         */
        public static final class OfficialAccountUintHolderBuilder extends
                GeneratedMessageLite.Builder<
                        OfficialAccountUintHolder, OfficialAccountUintHolderBuilder> implements
                OfficialAccountUintHolderOrBuilder {
            private OfficialAccountUintHolderBuilder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasValue() {
                return instance.hasValue();
            }

            public OfficialAccountUintHolderBuilder setValue(int value) {
                copyOnWrite();
                instance.setValue(value);
                return this;
            }

            public OfficialAccountUintHolderBuilder clearValue() {
                copyOnWrite();
                instance.clearValue();
                return this;
            }

            public int getValue() {
                return instance.getValue();
            }
        }


        private static final OfficialAccountUintHolder DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new OfficialAccountUintHolder();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static OfficialAccountUintHolder getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<OfficialAccountUintHolder> PARSER;

        public static Parser<OfficialAccountUintHolder> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Extension number 100 on OfficialAccountExtendableRoot. On the wire it appears as tag (100 <<
     * 3) | 2 = 802, a two-byte varint, followed by a length and the OfficialAccountUintValue
     * bytes.
     */
    public static final int UINT_VALUE_NUMBER = 100;
    /**
     * Descriptor passed to getExtension, setExtension and the registry. Its arguments are, in
     * order: the containing type's default instance, the value returned when the extension is
     * absent, the default instance used to parse the payload, no enum map, the field number, the
     * message wire type and the Java class.
     */
    public static final
    GeneratedMessageLite.GeneratedExtension<
            OfficialAccountExtendableRoot,
            OfficialAccountUintValue> uintValueExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    OfficialAccountExtendableRoot.getDefaultInstance(),
                    OfficialAccountUintValue.getDefaultInstance(),
                    OfficialAccountUintValue.getDefaultInstance(),
                    null,
                    UINT_VALUE_NUMBER,
                    WireFormat.FieldType.MESSAGE,
                    OfficialAccountUintValue.class);
    /**
     * Number 101 on the same root container carries an OfficialAccountMenuList.
     */
    public static final int MENU_LIST_NUMBER = 101;
    public static final
    GeneratedMessageLite.GeneratedExtension<
            OfficialAccountExtendableRoot,
            OfficialAccountMenuList> menuListExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    OfficialAccountExtendableRoot.getDefaultInstance(),
                    OfficialAccountMenuList.getDefaultInstance(),
                    OfficialAccountMenuList.getDefaultInstance(),
                    null,
                    MENU_LIST_NUMBER,
                    WireFormat.FieldType.MESSAGE,
                    OfficialAccountMenuList.class);
    /**
     * Number 102 on the same root container carries an OfficialAccountPair.
     */
    public static final int PAIR_NUMBER = 102;
    public static final
    GeneratedMessageLite.GeneratedExtension<
            OfficialAccountExtendableRoot,
            OfficialAccountPair> pairExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    OfficialAccountExtendableRoot.getDefaultInstance(),
                    OfficialAccountPair.getDefaultInstance(),
                    OfficialAccountPair.getDefaultInstance(),
                    null,
                    PAIR_NUMBER,
                    WireFormat.FieldType.MESSAGE,
                    OfficialAccountPair.class);
    /**
     * Number 103 is the highest extension number on OfficialAccountExtendableRoot; all four root
     * extensions sit below the 501 limit passed to writeUntil in its writeTo.
     */
    public static final int UINT_HOLDER_NUMBER = 103;
    public static final
    GeneratedMessageLite.GeneratedExtension<
            OfficialAccountExtendableRoot,
            OfficialAccountUintHolder> uintHolderExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    OfficialAccountExtendableRoot.getDefaultInstance(),
                    OfficialAccountUintHolder.getDefaultInstance(),
                    OfficialAccountUintHolder.getDefaultInstance(),
                    null,
                    UINT_HOLDER_NUMBER,
                    WireFormat.FieldType.MESSAGE,
                    OfficialAccountUintHolder.class);
    /**
     * Reuses number 100, but its container is OfficialAccountExtendableInfo, so it does not clash
     * with uintValueExtension; an extension is identified by its container together with its
     * number.
     */
    public static final int STRING_INFO_NUMBER = 100;
    public static final
    GeneratedMessageLite.GeneratedExtension<
            OfficialAccountExtendableInfo,
            OfficialAccountStringInfo> stringInfoExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    OfficialAccountExtendableInfo.getDefaultInstance(),
                    OfficialAccountStringInfo.getDefaultInstance(),
                    OfficialAccountStringInfo.getDefaultInstance(),
                    null,
                    STRING_INFO_NUMBER,
                    WireFormat.FieldType.MESSAGE,
                    OfficialAccountStringInfo.class);
    /**
     * Number 101 on OfficialAccountExtendableInfo carries an OfficialAccountNameInfo. It is
     * separate from menuListExtension, which uses 101 on the other container.
     */
    public static final int NAME_INFO_NUMBER = 101;
    public static final
    GeneratedMessageLite.GeneratedExtension<
            OfficialAccountExtendableInfo,
            OfficialAccountNameInfo> nameInfoExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    OfficialAccountExtendableInfo.getDefaultInstance(),
                    OfficialAccountNameInfo.getDefaultInstance(),
                    OfficialAccountNameInfo.getDefaultInstance(),
                    null,
                    NAME_INFO_NUMBER,
                    WireFormat.FieldType.MESSAGE,
                    OfficialAccountNameInfo.class);

    /**
     * Read view for the extendable root. Besides hasValue and getValue, it inherits extension
     * accessors such as hasExtension and getExtension from ExtendableMessageOrBuilder.
     */
    public interface OfficialAccountExtendableRootOrBuilder extends
            GeneratedMessageLite.
                    ExtendableMessageOrBuilder<
                            OfficialAccountExtendableRoot, OfficialAccountExtendableRoot.OfficialAccountExtendableRootBuilder> {

        boolean hasValue();

        int getValue();
    }

    /**
     * Extendable message with one optional uint32 under field 1. Typed payloads attach to it as
     * extensions 100 to 103, declared above, and the library stores their values beside the
     * declared field.
     */
    public static final class OfficialAccountExtendableRoot extends
            GeneratedMessageLite.ExtendableMessage<
                    OfficialAccountExtendableRoot, OfficialAccountExtendableRoot.OfficialAccountExtendableRootBuilder> implements
            OfficialAccountExtendableRootOrBuilder {
        private OfficialAccountExtendableRoot() {
        }

        /**
         * Bit 0x1 tracks value only; the library tracks which extensions are present, not these
         * bits.
         */
        private int bitField0;
        private byte memoizedIsInitialized = -1;
        public static final int VALUE_FIELD_NUMBER = 1;
        private int value_;

        public boolean hasValue() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        public int getValue() {
            return value_;
        }

        private void setValue(int value) {
            bitField0 |= 0x00000001;
            value_ = value;
        }

        private void clearValue() {
            bitField0 = (bitField0 & ~0x00000001);
            value_ = 0;
        }


        public void writeTo(CodedOutputStream output)
                throws IOException {
            // The writer moves through the set extensions in ascending number order, and each
            // writeUntil call advances it.
            com.google.protobuf.GeneratedMessageLite
                    .ExtendableMessage<OfficialAccountExtendableRoot, OfficialAccountExtendableRoot.OfficialAccountExtendableRootBuilder>.ExtensionWriter extensionWriter =
                    newExtensionWriter();
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, value_);
            }
            // Emits every extension numbered below 501 after field 1, which keeps the output
            // sorted by field number; extensions 100 to 103 all fall in that range. Unknown fields
            // come last.
            extensionWriter.writeUntil(501, output);
            unknownFields.writeTo(output);
        }

        /**
         * Adds the extension sizes to the declared field's size. Example: value 1 takes 2 bytes. A
         * pairExtension holding first 1 and second 2 takes 7 bytes: a 2-byte tag of 818, 1 length
         * byte and 4 payload bytes. Together that is 9 bytes.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(1, value_);
            }
            size += extensionsSerializedSize();
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static OfficialAccountExtendableRoot fromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountExtendableRoot fromByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountExtendableRoot fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountExtendableRoot fromBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountExtendableRoot fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountExtendableRoot fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountExtendableRoot fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountExtendableRoot fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountExtendableRoot fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountExtendableRoot fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountExtendableRootBuilder createBuilder() {
            return (OfficialAccountExtendableRootBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static OfficialAccountExtendableRootBuilder createBuilder(OfficialAccountExtendableRoot prototype) {
            return (OfficialAccountExtendableRootBuilder) ((OfficialAccountExtendableRootBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }


        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new OfficialAccountExtendableRoot();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // value is optional, so the check only asks extensionsAreInitialized whether
                    // each set message-typed extension passes its own required check. For example,
                    // an attached OfficialAccountPair that lacks second makes the root fail.
                    if (!extensionsAreInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new OfficialAccountExtendableRootBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    OfficialAccountExtendableRoot other = (OfficialAccountExtendableRoot) arg1;
                    value_ = visitor.visitInt(hasValue(), value_,
                            other.hasValue(), other.value_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 (value) as a varint.
                                case 8: {
                                    bitField0 |= 0x00000001;
                                    value_ = input.readUInt32();
                                    break;
                                }
                                // Unlike the plain messages, unknown tags go to the
                                // extension-aware overload together with the registry. A tag whose
                                // number the registry maps to one of the extensions above is
                                // parsed into that extension's message type; anything else is kept
                                // as an unknown field.
                                default: {
                                    if (!parseUnknownField(
                                            getDefaultInstanceForType(),
                                            input, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (OfficialAccountExtendableRoot.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Builder based on ExtendableBuilder, which supplies setExtension and clearExtension
         * alongside the value accessors defined here.
         */
        public static final class OfficialAccountExtendableRootBuilder extends
                GeneratedMessageLite.ExtendableBuilder<
                        OfficialAccountExtendableRoot, OfficialAccountExtendableRootBuilder> implements
                OfficialAccountExtendableRootOrBuilder {
            private OfficialAccountExtendableRootBuilder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasValue() {
                return instance.hasValue();
            }

            public OfficialAccountExtendableRootBuilder setValue(int value) {
                copyOnWrite();
                instance.setValue(value);
                return this;
            }

            public OfficialAccountExtendableRootBuilder clearValue() {
                copyOnWrite();
                instance.clearValue();
                return this;
            }

            public int getValue() {
                return instance.getValue();
            }
        }


        /**
         * Default root: no value and no extensions.
         */
        private static final OfficialAccountExtendableRoot DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new OfficialAccountExtendableRoot();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static OfficialAccountExtendableRoot getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<OfficialAccountExtendableRoot> PARSER;

        public static Parser<OfficialAccountExtendableRoot> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view of the second extendable message, exposing a uint32 count and a boolean flag in
     * addition to the inherited extension accessors.
     */
    public interface OfficialAccountExtendableInfoOrBuilder extends
            GeneratedMessageLite.
                    ExtendableMessageOrBuilder<
                            OfficialAccountExtendableInfo, OfficialAccountExtendableInfo.OfficialAccountExtendableInfoBuilder> {

        boolean hasCount();

        int getCount();

        boolean hasEnabled();

        boolean getEnabled();
    }

    /**
     * Extendable message with a required uint32 count under field 1 and an optional bool under
     * field 2. Extensions 100 and 101 attach string and name payloads to it.
     */
    public static final class OfficialAccountExtendableInfo extends
            GeneratedMessageLite.ExtendableMessage<
                    OfficialAccountExtendableInfo, OfficialAccountExtendableInfo.OfficialAccountExtendableInfoBuilder> implements
            OfficialAccountExtendableInfoOrBuilder {
        private OfficialAccountExtendableInfo() {
        }

        /**
         * Bit 0x1 marks count as set and bit 0x2 marks enabled as set.
         */
        private int bitField0;
        private byte memoizedIsInitialized = -1;
        public static final int COUNT_FIELD_NUMBER = 1;
        private int count_;

        public boolean hasCount() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        public int getCount() {
            return count_;
        }

        private void setCount(int value) {
            bitField0 |= 0x00000001;
            count_ = value;
        }

        private void clearCount() {
            bitField0 = (bitField0 & ~0x00000001);
            count_ = 0;
        }

        public static final int ENABLED_FIELD_NUMBER = 2;
        /**
         * Defaults to false; hasEnabled tells an explicit false apart from an unset flag.
         */
        private boolean enabled_;

        public boolean hasEnabled() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        public boolean getEnabled() {
            return enabled_;
        }

        /**
         * Sets the bit even for false, so setEnabled(false) makes field 2 appear in the output.
         */
        private void setEnabled(boolean value) {
            bitField0 |= 0x00000002;
            enabled_ = value;
        }

        private void clearEnabled() {
            bitField0 = (bitField0 & ~0x00000002);
            enabled_ = false;
        }


        public void writeTo(CodedOutputStream output)
                throws IOException {
            com.google.protobuf.GeneratedMessageLite
                    .ExtendableMessage<OfficialAccountExtendableInfo, OfficialAccountExtendableInfo.OfficialAccountExtendableInfoBuilder>.ExtensionWriter extensionWriter =
                    newExtensionWriter();
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, count_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                // A bool is written as a one-byte varint holding 0 or 1.
                output.writeBool(2, enabled_);
            }
            // Extensions 100 and 101 follow the declared fields, which keeps the output in
            // field-number order.
            extensionWriter.writeUntil(501, output);
            unknownFields.writeTo(output);
        }

        /**
         * Example: count 3 and enabled true, with no extensions, give 2 + 2 = 4 bytes.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(1, count_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBoolSize(2, enabled_);
            }
            size += extensionsSerializedSize();
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static OfficialAccountExtendableInfo fromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountExtendableInfo fromByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountExtendableInfo fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfficialAccountExtendableInfo fromBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OfficialAccountExtendableInfo fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountExtendableInfo fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountExtendableInfo fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountExtendableInfo fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountExtendableInfo fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OfficialAccountExtendableInfo fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OfficialAccountExtendableInfoBuilder createBuilder() {
            return (OfficialAccountExtendableInfoBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static OfficialAccountExtendableInfoBuilder createBuilder(OfficialAccountExtendableInfo prototype) {
            return (OfficialAccountExtendableInfoBuilder) ((OfficialAccountExtendableInfoBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }


        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new OfficialAccountExtendableInfo();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // count is required and is checked first. Only after it passes are the set
                    // message extensions checked for their own required fields, so a
                    // stringInfoExtension without a label also makes this message fail.
                    if (!hasCount()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!extensionsAreInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new OfficialAccountExtendableInfoBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    OfficialAccountExtendableInfo other = (OfficialAccountExtendableInfo) arg1;
                    count_ = visitor.visitInt(hasCount(), count_,
                            other.hasCount(), other.count_);
                    // Booleans merge through visitBoolean under the same presence rule as the
                    // ints, so an unset enabled in other keeps this message's flag.
                    enabled_ = visitor.visitBoolean(hasEnabled(), enabled_,
                            other.hasEnabled(), other.enabled_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {
                                    bitField0 |= 0x00000001;
                                    count_ = input.readUInt32();
                                    break;
                                }
                                // Tag 16 is field 2 as a varint; readBool treats any non-zero
                                // varint as true.
                                case 16: {
                                    bitField0 |= 0x00000002;
                                    enabled_ = input.readBool();
                                    break;
                                }
                                default: {
                                    // Same extension-aware fallback as in the root message, with
                                    // tags looked up in the registry under this message's type.
                                    if (!parseUnknownField(
                                            getDefaultInstanceForType(),
                                            input, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (OfficialAccountExtendableInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Builder with count and enabled setters; if count is left unset, build() throws.
         */
        public static final class OfficialAccountExtendableInfoBuilder extends
                GeneratedMessageLite.ExtendableBuilder<
                        OfficialAccountExtendableInfo, OfficialAccountExtendableInfoBuilder> implements
                OfficialAccountExtendableInfoOrBuilder {
            private OfficialAccountExtendableInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasCount() {
                return instance.hasCount();
            }

            public OfficialAccountExtendableInfoBuilder setCount(int value) {
                copyOnWrite();
                instance.setCount(value);
                return this;
            }

            public OfficialAccountExtendableInfoBuilder clearCount() {
                copyOnWrite();
                instance.clearCount();
                return this;
            }

            public int getCount() {
                return instance.getCount();
            }


            public boolean hasEnabled() {
                return instance.hasEnabled();
            }

            public boolean getEnabled() {
                return instance.getEnabled();
            }

            public OfficialAccountExtendableInfoBuilder setEnabled(boolean value) {
                copyOnWrite();
                instance.setEnabled(value);
                return this;
            }

            public OfficialAccountExtendableInfoBuilder clearEnabled() {
                copyOnWrite();
                instance.clearEnabled();
                return this;
            }
        }


        /**
         * Default instance: count 0 and unset, so it fails the required check.
         */
        private static final OfficialAccountExtendableInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new OfficialAccountExtendableInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static OfficialAccountExtendableInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<OfficialAccountExtendableInfo> PARSER;

        public static Parser<OfficialAccountExtendableInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


}
