/*
 * Defines protocol buffer lite messages for notices and binds four of them as extensions onto
 * PacketBase's NoticeRequest, NoticeNotify and NoticeResponse. NoticeCount carries one required
 * count, Notice holds one notice with a required id and optional numbers and texts, NoticeInfo
 * holds a type, name and description, and NoticeBatch and NoticeList each carry a repeated list of
 * Notice. A built message is not changed afterwards: changes go through its Builder, which copies
 * before writing, while parsing, merging, initialization checks and parser lookup all run through
 * each message's dynamicMethod. A registry filled by registerAllExtensions has to be passed when
 * parsing the PacketBase containers for these payloads to come back as typed messages.
 */
package com.quavivik.pb.notice;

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
import com.quavivik.pb.PacketBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the two enums, five message types and four extension descriptors; every member is
 * static, and the private constructor below keeps the holder itself from being instantiated.
 */
public final class PacketNotice {
    /**
     * Wire numbers of the four extensions. Three share 100 because each extends a different
     * container (NoticeRequest, NoticeNotify, NoticeResponse), while notice_list takes 101 because
     * NoticeResponse already carries notice_push at 100. The descriptors below pass the literal
     * numbers, so editing these constants alone does not change what goes on the wire.
     */
    public static final int NOTICE_COUNT_FIELD_NUMBER = 100;
    /**
     * Each descriptor below passes the extended container's default instance, the payload's
     * default instance twice (as the field default and as the prototype used to parse the
     * payload), null for the enum map since the payload is a message, the wire number, the MESSAGE
     * field type and the payload class.
     */
    public static final int NOTICE_BATCH_FIELD_NUMBER = 100;
    public static final int NOTICE_PUSH_FIELD_NUMBER = 100;
    /**
     * A single NoticeResponse can hold both a NoticeInfo at 100 and a NoticeList at 101 at once;
     * any further NoticeResponse extension needs a number other than these two.
     */
    public static final int NOTICE_LIST_FIELD_NUMBER = 101;

    /**
     * <code>optional NoticeCount notice_count = 100;</code>
     */
    public static final GeneratedMessageLite.GeneratedExtension<PacketBase.NoticeRequest, NoticeCount>
            notice_count =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    PacketBase.NoticeRequest.getDefaultInstance(),
                    NoticeCount.getDefaultInstance(),
                    NoticeCount.getDefaultInstance(),
                    null,
                    100,
                    WireFormat.FieldType.MESSAGE,
                    NoticeCount.class);

    /**
     * <code>optional NoticeBatch notice_batch = 100;</code>
     */
    public static final GeneratedMessageLite.GeneratedExtension<PacketBase.NoticeNotify, NoticeBatch>
            notice_batch =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    PacketBase.NoticeNotify.getDefaultInstance(),
                    NoticeBatch.getDefaultInstance(),
                    NoticeBatch.getDefaultInstance(),
                    null,
                    100,
                    WireFormat.FieldType.MESSAGE,
                    NoticeBatch.class);

    /**
     * <code>optional NoticeInfo notice_push = 100;</code>
     */
    public static final GeneratedMessageLite.GeneratedExtension<PacketBase.NoticeResponse, NoticeInfo>
            notice_push =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    PacketBase.NoticeResponse.getDefaultInstance(),
                    NoticeInfo.getDefaultInstance(),
                    NoticeInfo.getDefaultInstance(),
                    null,
                    100,
                    WireFormat.FieldType.MESSAGE,
                    NoticeInfo.class);

    /**
     * <code>optional NoticeList notice_list = 101;</code>
     */
    public static final GeneratedMessageLite.GeneratedExtension<PacketBase.NoticeResponse, NoticeList>
            notice_list =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    PacketBase.NoticeResponse.getDefaultInstance(),
                    NoticeList.getDefaultInstance(),
                    NoticeList.getDefaultInstance(),
                    null,
                    101,
                    WireFormat.FieldType.MESSAGE,
                    NoticeList.class);

    /**
     * Private so the holder is never instantiated; all access goes through the static members.
     */
    private PacketNotice() {
    }

    /**
     * Protocol enum with the single constant NOTICE_TYPE_MAINTENANCE = 1. Numbers map back to
     * constants through forNumber, which yields null for any other number, such as 0 or 2.
     */
    public enum EGlobalNoticeType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>NOTICE_TYPE_MAINTENANCE = 1</code>
         */
        NOTICE_TYPE_MAINTENANCE(1),
        /**
         * New constants go above this line and each needs a matching case in forNumber and a
         * matching _VALUE constant, or lookups by number will return null for it.
         */
        ;

        /**
         * <code>NOTICE_TYPE_MAINTENANCE = 1</code>
         */
        public static final int NOTICE_TYPE_MAINTENANCE_VALUE = 1;


        /**
         * Returns the number given to the constructor, e.g. 1 for NOTICE_TYPE_MAINTENANCE; this
         * number, not ordinal(), is what the protobuf runtime uses for the enum.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static EGlobalNoticeType valueOf(int value) {
            // Gives the same result as forNumber, including null for unknown numbers.
            return forNumber(value);
        }

        /**
         * Maps a wire number back to its constant. Unknown numbers give null instead of an
         * exception, so callers have to check the result, e.g. forNumber(7) returns null.
         */
        public static EGlobalNoticeType forNumber(int value) {
            switch (value) {
                case 1:
                    return NOTICE_TYPE_MAINTENANCE;
                default:
                    return null;
            }
        }

        /**
         * Exposes the number lookup that the protobuf runtime takes for enum-typed fields.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<EGlobalNoticeType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Stateless adapter whose findValueByNumber defers to forNumber, so both lookups agree on
         * every number.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                EGlobalNoticeType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<EGlobalNoticeType>() {
                    public EGlobalNoticeType findValueByNumber(int number) {
                        return EGlobalNoticeType.forNumber(number);
                    }
                };


        /**
         * Wire number fixed at construction; getNumber returns it.
         */
        private final int value;

        private EGlobalNoticeType(int value) {
            this.value = value;
        }
    }

    /**
     * Protocol enum of four command codes numbered 1 through 4; forNumber returns null for
     * anything outside that range.
     */
    public enum NoticeCommand
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>SCMD_NOTICE_NORMAL_NTF = 1</code>
         */
        SCMD_NOTICE_NORMAL_NTF(1),
        /**
         * <code>SCMD_NOTICE_COMMON_REQ = 2</code>
         */
        SCMD_NOTICE_COMMON_REQ(2),
        /**
         * <code>SCMD_NOTICE_COMMON_RSP = 3</code>
         */
        SCMD_NOTICE_COMMON_RSP(3),
        /**
         * <code>SCMD_NOTICE_COMMON_NTF = 4</code>
         */
        SCMD_NOTICE_COMMON_NTF(4),
        /**
         * New constants go above this line together with a case in forNumber and a _VALUE
         * constant.
         */
        ;

        /**
         * <code>SCMD_NOTICE_NORMAL_NTF = 1;</code>
         */
        public static final int SCMD_NOTICE_NORMAL_NTF_VALUE = 1;
        /**
         * <code>SCMD_NOTICE_COMMON_REQ = 2;</code>
         */
        public static final int SCMD_NOTICE_COMMON_REQ_VALUE = 2;
        /**
         * <code>SCMD_NOTICE_COMMON_RSP = 3;</code>
         */
        public static final int SCMD_NOTICE_COMMON_RSP_VALUE = 3;
        /**
         * <code>SCMD_NOTICE_COMMON_NTF = 4;</code>
         */
        public static final int SCMD_NOTICE_COMMON_NTF_VALUE = 4;


        /**
         * Returns the wire number, e.g. 3 for SCMD_NOTICE_COMMON_RSP.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static NoticeCommand valueOf(int value) {
            // Same result as forNumber, including null for unknown numbers.
            return forNumber(value);
        }

        /**
         * Maps 1 to 4 onto the constants; every other number, including 0 and negatives, gives
         * null.
         */
        public static NoticeCommand forNumber(int value) {
            switch (value) {
                case 1:
                    return SCMD_NOTICE_NORMAL_NTF;
                case 2:
                    return SCMD_NOTICE_COMMON_REQ;
                case 3:
                    return SCMD_NOTICE_COMMON_RSP;
                case 4:
                    return SCMD_NOTICE_COMMON_NTF;
                default:
                    return null;
            }
        }

        /**
         * Exposes the number lookup that the protobuf runtime takes for enum-typed fields.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<NoticeCommand>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Stateless adapter deferring to forNumber, so both lookups agree.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                NoticeCommand> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<NoticeCommand>() {
                    public NoticeCommand findValueByNumber(int number) {
                        return NoticeCommand.forNumber(number);
                    }
                };


        /**
         * Wire number fixed at construction.
         */
        private final int value;

        private NoticeCommand(int value) {
            this.value = value;
        }
    }

    /**
     * Read view shared by NoticeCount and its Builder, so code that only reads can accept either
     * one.
     */
    public interface NoticeCountOrBuilder extends MessageLiteOrBuilder {
        // required uint32 count = 1;

        boolean hasCount();

        int getCount();
    }

    /**
     * Read view shared by Notice and its Builder. Each has method reports whether the field was
     * set, independent of its value, so a priority explicitly set to 0 still reports true while an
     * unset one reports false with the same getter result.
     */
    public interface NoticeOrBuilder extends MessageLiteOrBuilder {
        // required uint32 notice_id = 1;

        boolean hasNoticeId();

        int getNoticeId();
        // optional uint32 priority = 2;

        boolean hasPriority();

        int getPriority();
        // optional string title = 3;

        boolean hasTitle();

        String getTitle();

        ByteString getTitleBytes();
        // optional string subtitle = 4;

        boolean hasSubtitle();

        String getSubtitle();

        ByteString getSubtitleBytes();
        // optional string summary = 5;

        boolean hasSummary();

        String getSummary();

        ByteString getSummaryBytes();
        // optional string detail = 6;

        boolean hasDetail();

        String getDetail();

        ByteString getDetailBytes();
        // optional uint32 duration = 7;

        boolean hasDuration();

        int getDuration();
        // optional string link = 8;

        boolean hasLink();

        String getLink();

        ByteString getLinkBytes();
    }

    /**
     * Read view shared by NoticeInfo and its Builder; type, name and description are all optional.
     */
    public interface NoticeInfoOrBuilder extends MessageLiteOrBuilder {
        // optional uint32 type = 1;

        boolean hasType();

        int getType();
        // optional string name = 2;

        boolean hasName();

        String getName();

        ByteString getNameBytes();
        // optional string description = 3;

        boolean hasDescription();

        String getDescription();

        ByteString getDescriptionBytes();
    }

    /**
     * Read view shared by NoticeBatch and its Builder; the two uint32 values have presence flags,
     * the items list has only its size.
     */
    public interface NoticeBatchOrBuilder extends MessageLiteOrBuilder {
        // optional uint32 first_value = 1;

        boolean hasFirstValue();

        int getFirstValue();
        // optional uint32 second_value = 2;

        boolean hasSecondValue();

        int getSecondValue();
        // repeated Notice items = 3;

        List<Notice> getItemsList();

        Notice getItems(int index);

        int getItemsCount();
    }

    /**
     * Read view shared by NoticeList and its Builder; the list is the only content.
     */
    public interface NoticeListOrBuilder extends MessageLiteOrBuilder {
        // repeated Notice notices = 1;

        List<Notice> getNoticesList();

        Notice getNotices(int index);

        int getNoticesCount();
    }

    /**
     * Message holding the single required uint32 count and serving as the notice_count payload on
     * NoticeRequest. Without count set it fails the IS_INITIALIZED check, so Builder.build()
     * throws and parseFrom rejects input that lacks field 1.
     */
    public static final class NoticeCount extends
            GeneratedMessageLite<NoticeCount, NoticeCount.Builder> implements
            NoticeCountOrBuilder {
        // required uint32 count = 1;
        public static final int COUNT_FIELD_NUMBER = 1;
        /**
         * Created lazily in dynamicMethod's GET_PARSER case under the class lock; volatile so the
         * unlocked first read sees a fully constructed parser.
         */
        private static volatile Parser<NoticeCount> PARSER;
        /**
         * Shared empty prototype: parsing, newBuilder and getDefaultInstance all start from it,
         * and the static block freezes it.
         */
        private static final NoticeCount DEFAULT_INSTANCE = new NoticeCount();
        /**
         * Presence bits; 0x1 marks count as set. writeTo and getSerializedSize test only this bit,
         * so a count set to 0 is still written.
         */
        private int bitField0_;
        private int count_;
        /**
         * Cached IS_INITIALIZED answer: -1 not computed yet, 0 missing the required count, 1
         * complete.
         */
        private byte memoizedIsInitialized = -1;

        static {
            // Freezes the shared default so no caller can change what every new builder and parse
            // starts from.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private NoticeCount() {
        }

        @Override
        public boolean hasCount() {
            // True only after setCount, a merge from a message that had count, or parsing tag 8;
            // the value alone cannot tell, since an unset count also reads 0.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public int getCount() {
            return count_;
        }

        /**
         * Reached only through Builder.setCount, which copies first; sets the presence bit
         * together with the value.
         */
        private void setCount(int value) {
            bitField0_ |= 0x00000001;
            count_ = value;
        }

        /**
         * Drops the bit and zeroes the value, so hasCount turns false and the message again fails
         * IS_INITIALIZED.
         */
        private void clearCount() {
            bitField0_ &= ~0x00000001;
            count_ = 0;
        }

        /**
         * Writes count as field 1 only when present, then the unknown fields kept from parsing, so
         * fields this type does not know survive a parse and re-serialize.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, count_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Caches the total in memoizedSerializedSize, where -1 means not computed. Example: count
         * = 5 takes one tag byte and one varint byte, 2 in all; count = 300 needs a two-byte
         * varint, so 3 in all. Unknown fields kept from parsing add their own bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeUInt32Size(1, count_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses one complete message from the bytes; throws InvalidProtocolBufferException on
         * malformed input and also when the result lacks the required count.
         */
        public static NoticeCount parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * The registry only affects extension fields; NoticeCount declares none, so this parses as
         * the overload without one does.
         */
        public static NoticeCount parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Same as the ByteString overload, reading from the whole array.
         */
        public static NoticeCount parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NoticeCount parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream up to its end as one message, so it cannot be used for several messages
         * on the same stream.
         */
        public static NoticeCount parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NoticeCount parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * follow one another on one stream; returns null when the stream is already at its end.
         */
        public static NoticeCount parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static NoticeCount parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Parses from the stream's current position; useful when the caller already has a
         * CodedInputStream over shared input.
         */
        public static NoticeCount parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NoticeCount parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts a builder from the empty default; nothing is set, so setCount has to be called
         * before build succeeds.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies every field set in prototype into a fresh builder through the merge path, the
         * VISIT case with the merge visitor.
         */
        public static Builder newBuilder(NoticeCount prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Single entry point the protobuf runtime calls for per-type operations, selected by
         * method. The stream merge and default-instance cases break out of the switch and return
         * DEFAULT_INSTANCE at the bottom; the other cases return directly.
         */
        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new NoticeCount();
                case IS_INITIALIZED: {
                    // Returns a non-null object to mean initialized and null to mean not; a cached
                    // answer from an earlier call skips the check.
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    // arg0 tells whether the answer may be cached; when false the flag stays -1
                    // and the next call checks again.
                    boolean shouldMemoize = (Boolean) arg0;
                    // count is the only required field, so its presence alone decides; e.g. a
                    // message parsed from empty bytes has no bit set and returns null here.
                    if (!hasCount()) {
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
                case MAKE_IMMUTABLE:
                    // No lists or sub-messages to freeze, so there is nothing to do.
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Each field goes through the visitor, which receives both presence flags and
                // values and returns the new value. Presence bits are united only for the merge
                // visitor, e.g. this without count merged with other count = 3 ends with hasCount
                // true and count 3.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    NoticeCount other = (NoticeCount) arg1;
                    count_ = visitor.visitInt(hasCount(), count_, other.hasCount(), other.count_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // arg0 is the input to read and arg1 the registry; the registry goes unused
                    // here because the message has no extension or message-typed fields.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // reads fields until the end of the input or an unparseable tag
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of the input, which ends the loop
                            // through done.
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0. If
                                // field 1 appears twice, the later value overwrites the earlier
                                // one.
                                if (tag == 8) {
                                    bitField0_ |= 0x00000001;
                                    count_ = input.readUInt32();
                                    continue;
                                }
                                // Any other tag is kept in unknownFields; parseUnknownField
                                // returns false on an end-group tag, which stops the loop like the
                                // end of input.
                                if (parseUnknownField(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly filled message to the error and rethrows it
                            // unchecked, since dynamicMethod declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures become an InvalidProtocolBufferException with the
                            // same message text, so callers see one exception type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked locking: the lock is taken only while PARSER is still null,
                    // and the second check keeps two racing threads from each creating one.
                    if (PARSER == null) {
                        synchronized (NoticeCount.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any other selector is not supported by this type.
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the frozen shared default, which has no fields set.
         */
        public static NoticeCount getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Goes through GET_PARSER, so the first call creates the shared parser.
         */
        public static Parser<NoticeCount> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Mutable front for NoticeCount: reads go straight to the wrapped instance, and each write
         * calls copyOnWrite first so a message already returned by build keeps its values.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<NoticeCount, NoticeCount.Builder> implements
                NoticeCountOrBuilder {
            /**
             * Private; callers obtain a builder through newBuilder or toBuilder. It starts on the
             * shared default, which copyOnWrite replaces with a private copy before the first
             * change.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasCount() {
                return instance.hasCount();
            }

            @Override
            public int getCount() {
                return instance.getCount();
            }

            /**
             * Returns this so calls can be chained, e.g. newBuilder().setCount(4).build().
             */
            public Builder setCount(int value) {
                copyOnWrite();
                instance.setCount(value);
                return this;
            }

            /**
             * After this, build fails again until setCount is called, since count is required.
             */
            public Builder clearCount() {
                copyOnWrite();
                instance.clearCount();
                return this;
            }
        }
    }

    /**
     * One notice: required uint32 notice_id (field 1) plus optional uint32 priority and duration
     * and optional strings title, subtitle, summary, detail and link. It is the element type of
     * both NoticeBatch.items and NoticeList.notices, and strings are held as Java Strings, encoded
     * to UTF-8 only when written or when a Bytes getter is called.
     */
    public static final class Notice extends
            GeneratedMessageLite<Notice, Notice.Builder> implements
            NoticeOrBuilder {
        public static final int NOTICE_ID_FIELD_NUMBER = 1;
        public static final int PRIORITY_FIELD_NUMBER = 2;
        public static final int TITLE_FIELD_NUMBER = 3;
        public static final int SUBTITLE_FIELD_NUMBER = 4;
        public static final int SUMMARY_FIELD_NUMBER = 5;
        public static final int DETAIL_FIELD_NUMBER = 6;
        public static final int DURATION_FIELD_NUMBER = 7;
        public static final int LINK_FIELD_NUMBER = 8;
        private static volatile Parser<Notice> PARSER;
        private static final Notice DEFAULT_INSTANCE = new Notice();
        private int noticeId_;
        /**
         * Presence bits, one per field in field-number order: 0x01 notice_id, 0x02 priority, 0x04
         * title, 0x08 subtitle, 0x10 summary, 0x20 detail, 0x40 duration, 0x80 link.
         */
        private int bitField0_;
        private int priority_;
        private int duration_;
        /**
         * Cached IS_INITIALIZED answer: -1 not computed, 0 notice_id missing, 1 complete.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * String fields start as empty strings and their setters reject null, so a getter on an
         * unset field returns "" rather than null.
         */
        private String title_ = "";
        private String subtitle_ = "";
        private String summary_ = "";
        private String detail_ = "";
        private String link_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Notice() {
        }

        // required uint32 notice_id = 1;
        @Override
        public boolean hasNoticeId() {
            // Decides IS_INITIALIZED for the whole Notice, since notice_id is its only required
            // field.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public int getNoticeId() {
            return noticeId_;
        }

        /**
         * Reached only through Builder.setNoticeId after copyOnWrite; sets bit 0x01 with the
         * value.
         */
        private void setNoticeId(int value) {
            bitField0_ |= 0x00000001;
            noticeId_ = value;
        }

        /**
         * Dropping the id makes the Notice fail IS_INITIALIZED, so a NoticeBatch or NoticeList
         * holding it fails too.
         */
        private void clearNoticeId() {
            bitField0_ &= ~0x00000001;
            noticeId_ = 0;
        }

        // optional uint32 priority = 2;
        @Override
        public boolean hasPriority() {
            // True once priority was set, even to 0, which getPriority cannot distinguish from
            // unset.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public int getPriority() {
            return priority_;
        }

        /**
         * Stores the uint32 in a Java int; values above 2147483647 read back negative, e.g.
         * 4294967295 reads as -1.
         */
        private void setPriority(int value) {
            bitField0_ |= 0x00000002;
            priority_ = value;
        }

        private void clearPriority() {
            bitField0_ &= ~0x00000002;
            priority_ = 0;
        }

        // optional string title = 3;
        @Override
        public boolean hasTitle() {
            // Presence is tracked apart from content, so setTitle("") makes hasTitle true even
            // though the text equals the default.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        @Override
        public String getTitle() {
            return title_;
        }

        @Override
        public ByteString getTitleBytes() {
            // Encodes to UTF-8 on every call rather than caching; e.g. "aé" yields 3 bytes, one
            // for 'a' and two for 'é'.
            return ByteString.copyFromUtf8(title_);
        }

        /**
         * Null is rejected with NullPointerException before the bit is touched, so a failed call
         * leaves the message as it was.
         */
        private void setTitle(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            title_ = value;
        }

        /**
         * Restores the empty string taken from the default instance and drops bit 0x04, so writeTo
         * no longer emits field 3.
         */
        private void clearTitle() {
            bitField0_ &= ~0x00000004;
            title_ = getDefaultInstance().getTitle();
        }

        /**
         * Decodes the bytes as UTF-8 and stores the resulting String; the bytes themselves are not
         * kept.
         */
        private void setTitleBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            title_ = value.toStringUtf8();
        }

        // optional string subtitle = 4;
        @Override
        public boolean hasSubtitle() {
            // Bit 0x08; set by setSubtitle, setSubtitleBytes, merges and tag 34.
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        @Override
        public String getSubtitle() {
            return subtitle_;
        }

        @Override
        public ByteString getSubtitleBytes() {
            // Encodes afresh on each call, as getTitleBytes does.
            return ByteString.copyFromUtf8(subtitle_);
        }

        /**
         * Null is rejected before bit 0x08 is set.
         */
        private void setSubtitle(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            subtitle_ = value;
        }

        /**
         * Restores "" and drops bit 0x08.
         */
        private void clearSubtitle() {
            bitField0_ &= ~0x00000008;
            subtitle_ = getDefaultInstance().getSubtitle();
        }

        private void setSubtitleBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            subtitle_ = value.toStringUtf8();
        }

        // optional string summary = 5;
        @Override
        public boolean hasSummary() {
            // Bit 0x10; set by setSummary, setSummaryBytes, merges and tag 42.
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        @Override
        public String getSummary() {
            return summary_;
        }

        @Override
        public ByteString getSummaryBytes() {
            return ByteString.copyFromUtf8(summary_);
        }

        /**
         * Null is rejected before bit 0x10 is set.
         */
        private void setSummary(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            summary_ = value;
        }

        /**
         * Restores "" and drops bit 0x10.
         */
        private void clearSummary() {
            bitField0_ &= ~0x00000010;
            summary_ = getDefaultInstance().getSummary();
        }

        private void setSummaryBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            summary_ = value.toStringUtf8();
        }

        // optional string detail = 6;
        @Override
        public boolean hasDetail() {
            // Bit 0x20; set by setDetail, setDetailBytes, merges and tag 50.
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        @Override
        public String getDetail() {
            return detail_;
        }

        @Override
        public ByteString getDetailBytes() {
            return ByteString.copyFromUtf8(detail_);
        }

        /**
         * Null is rejected before bit 0x20 is set.
         */
        private void setDetail(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000020;
            detail_ = value;
        }

        /**
         * Restores "" and drops bit 0x20.
         */
        private void clearDetail() {
            bitField0_ &= ~0x00000020;
            detail_ = getDefaultInstance().getDetail();
        }

        private void setDetailBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000020;
            detail_ = value.toStringUtf8();
        }

        // optional uint32 duration = 7;
        @Override
        public boolean hasDuration() {
            // Bit 0x40; set by setDuration, merges and tag 56.
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        @Override
        public int getDuration() {
            return duration_;
        }

        /**
         * Like priority, a uint32 held in an int, so values past 2147483647 read back negative.
         */
        private void setDuration(int value) {
            bitField0_ |= 0x00000040;
            duration_ = value;
        }

        private void clearDuration() {
            bitField0_ &= ~0x00000040;
            duration_ = 0;
        }

        // optional string link = 8;
        @Override
        public boolean hasLink() {
            // Bit 0x80; set by setLink, setLinkBytes, merges and tag 66.
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        @Override
        public String getLink() {
            return link_;
        }

        @Override
        public ByteString getLinkBytes() {
            return ByteString.copyFromUtf8(link_);
        }

        /**
         * Null is rejected before bit 0x80 is set.
         */
        private void setLink(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000080;
            link_ = value;
        }

        /**
         * Restores "" and drops bit 0x80.
         */
        private void clearLink() {
            bitField0_ &= ~0x00000080;
            link_ = getDefaultInstance().getLink();
        }

        /**
         * Decodes the bytes as UTF-8; the stored value is the decoded String.
         */
        private void setLinkBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000080;
            link_ = value.toStringUtf8();
        }

        /**
         * Writes set fields in ascending field-number order, strings as length-delimited UTF-8,
         * and unset fields produce no bytes at all; e.g. a Notice with only notice_id = 7 encodes
         * as 2 bytes, tag 8 then 7, plus any unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, noticeId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, priority_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeString(3, getTitle());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeString(4, getSubtitle());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeString(5, getSummary());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeString(6, getDetail());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeUInt32(7, duration_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeString(8, getLink());
            }
            unknownFields.writeTo(output);
        }

        /**
         * Sums the same cases writeTo writes; the two have to stay in step or a length-prefixed
         * writer would emit a wrong length. Example: notice_id 7 and title "Hi" gives 2 + (1 tag +
         * 1 length + 2 text bytes) = 6.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeUInt32Size(1, noticeId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeUInt32Size(2, priority_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.computeStringSize(3, getTitle());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream.computeStringSize(4, getSubtitle());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream.computeStringSize(5, getSummary());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream.computeStringSize(6, getDetail());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream.computeUInt32Size(7, duration_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream.computeStringSize(8, getLink());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fails with InvalidProtocolBufferException both on malformed bytes and when notice_id is
         * absent after parsing.
         */
        public static Notice parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Notice parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Notice parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Notice parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Notice parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Notice parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed Notice, returning null at the end of the stream, so a loop can
         * read notices until null.
         */
        public static Notice parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Notice parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Notice parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Notice parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts empty; setNoticeId has to be called before build succeeds.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Notice prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Same dispatch as NoticeCount's, extended to eight fields; the stream merge and
         * default-instance cases return DEFAULT_INSTANCE at the bottom.
         */
        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Notice();
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    boolean shouldMemoize = (Boolean) arg0;
                    // notice_id decides alone; the seven optional fields never affect the answer.
                    if (!hasNoticeId()) {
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
                case MAKE_IMMUTABLE:
                    // Only immutable Strings and ints, so nothing needs freezing.
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Visits every field; with the merge visitor each field set in other overwrites
                // this one and unset ones are kept, e.g. merging other{priority = 2} into
                // this{notice_id = 1, priority = 5} gives notice_id 1 and priority 2.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Notice other = (Notice) arg1;
                    noticeId_ = visitor.visitInt(hasNoticeId(), noticeId_, other.hasNoticeId(), other.noticeId_);
                    priority_ = visitor.visitInt(hasPriority(), priority_, other.hasPriority(), other.priority_);
                    title_ = visitor.visitString(hasTitle(), title_, other.hasTitle(), other.title_);
                    subtitle_ = visitor.visitString(hasSubtitle(), subtitle_, other.hasSubtitle(), other.subtitle_);
                    summary_ = visitor.visitString(hasSummary(), summary_, other.hasSummary(), other.summary_);
                    detail_ = visitor.visitString(hasDetail(), detail_, other.hasDetail(), other.detail_);
                    duration_ = visitor.visitInt(hasDuration(), duration_, other.hasDuration(), other.duration_);
                    link_ = visitor.visitString(hasLink(), link_, other.hasLink(), other.link_);
                    // Uniting bits keeps the fields taken from other marked as set; other visitors
                    // leave the bits as they are.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // reads fields until the end of the input or an unparseable tag
                    while (!done) {
                        try {
                            // A 0 tag means end of input and stops the loop.
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tags are (field << 3) | wire type: varints 8, 16 and 56 for
                                // fields 1, 2 and 7, and length-delimited strings 26, 34, 42, 50
                                // and 66 for fields 3, 4, 5, 6 and 8.
                                if (tag == 8) {
                                    bitField0_ |= 0x00000001;
                                    noticeId_ = input.readUInt32();
                                    continue;
                                }
                                if (tag == 16) {
                                    bitField0_ |= 0x00000002;
                                    priority_ = input.readUInt32();
                                    continue;
                                }
                                if (tag == 26) {
                                    // readString decodes the bytes before the bit is set, so a
                                    // read failure leaves title unmarked.
                                    String s = input.readString();
                                    bitField0_ |= 0x00000004;
                                    title_ = s;
                                    continue;
                                }
                                if (tag == 34) {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000008;
                                    subtitle_ = s;
                                    continue;
                                }
                                if (tag == 42) {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000010;
                                    summary_ = s;
                                    continue;
                                }
                                if (tag == 50) {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000020;
                                    detail_ = s;
                                    continue;
                                }
                                if (tag == 56) {
                                    bitField0_ |= 0x00000040;
                                    duration_ = input.readUInt32();
                                    continue;
                                }
                                if (tag == 66) {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000080;
                                    link_ = s;
                                    continue;
                                }
                                // Tags matching none of the eight fields go to unknownFields and
                                // are written back out by writeTo.
                                if (parseUnknownField(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The partly parsed Notice travels with the error; nothing is
                            // returned.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked creation of the one shared parser under the class lock.
                    if (PARSER == null) {
                        synchronized (Notice.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Unsupported selectors fail loudly rather than returning a default.
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static Notice getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Goes through GET_PARSER; NoticeBatch and NoticeList parse their list entries with this
         * parser.
         */
        public static Parser<Notice> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Mutable front for Notice: every setter and clearer calls copyOnWrite before changing the
         * wrapped instance, so earlier built messages keep their values; getters read the instance
         * directly.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<Notice, Notice.Builder> implements
                NoticeOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasNoticeId() {
                return instance.hasNoticeId();
            }

            @Override
            public int getNoticeId() {
                return instance.getNoticeId();
            }

            /**
             * Required before build; without it build throws.
             */
            public Builder setNoticeId(int value) {
                copyOnWrite();
                instance.setNoticeId(value);
                return this;
            }

            public Builder clearNoticeId() {
                copyOnWrite();
                instance.clearNoticeId();
                return this;
            }

            @Override
            public boolean hasPriority() {
                return instance.hasPriority();
            }

            @Override
            public int getPriority() {
                return instance.getPriority();
            }

            public Builder setPriority(int value) {
                copyOnWrite();
                instance.setPriority(value);
                return this;
            }

            public Builder clearPriority() {
                copyOnWrite();
                instance.clearPriority();
                return this;
            }

            @Override
            public boolean hasTitle() {
                return instance.hasTitle();
            }

            @Override
            public String getTitle() {
                return instance.getTitle();
            }

            @Override
            public ByteString getTitleBytes() {
                return instance.getTitleBytes();
            }

            /**
             * Passes null through to the instance, which throws NullPointerException after
             * copyOnWrite has run.
             */
            public Builder setTitle(String value) {
                copyOnWrite();
                instance.setTitle(value);
                return this;
            }

            public Builder clearTitle() {
                copyOnWrite();
                instance.clearTitle();
                return this;
            }

            /**
             * The bytes are decoded to a String at this point; the builder keeps no byte form.
             */
            public Builder setTitleBytes(ByteString value) {
                copyOnWrite();
                instance.setTitleBytes(value);
                return this;
            }

            @Override
            public boolean hasSubtitle() {
                return instance.hasSubtitle();
            }

            @Override
            public String getSubtitle() {
                return instance.getSubtitle();
            }

            @Override
            public ByteString getSubtitleBytes() {
                return instance.getSubtitleBytes();
            }

            public Builder setSubtitle(String value) {
                copyOnWrite();
                instance.setSubtitle(value);
                return this;
            }

            public Builder clearSubtitle() {
                copyOnWrite();
                instance.clearSubtitle();
                return this;
            }

            public Builder setSubtitleBytes(ByteString value) {
                copyOnWrite();
                instance.setSubtitleBytes(value);
                return this;
            }

            @Override
            public boolean hasSummary() {
                return instance.hasSummary();
            }

            @Override
            public String getSummary() {
                return instance.getSummary();
            }

            @Override
            public ByteString getSummaryBytes() {
                return instance.getSummaryBytes();
            }

            public Builder setSummary(String value) {
                copyOnWrite();
                instance.setSummary(value);
                return this;
            }

            public Builder clearSummary() {
                copyOnWrite();
                instance.clearSummary();
                return this;
            }

            public Builder setSummaryBytes(ByteString value) {
                copyOnWrite();
                instance.setSummaryBytes(value);
                return this;
            }

            @Override
            public boolean hasDetail() {
                return instance.hasDetail();
            }

            @Override
            public String getDetail() {
                return instance.getDetail();
            }

            @Override
            public ByteString getDetailBytes() {
                return instance.getDetailBytes();
            }

            public Builder setDetail(String value) {
                copyOnWrite();
                instance.setDetail(value);
                return this;
            }

            public Builder clearDetail() {
                copyOnWrite();
                instance.clearDetail();
                return this;
            }

            public Builder setDetailBytes(ByteString value) {
                copyOnWrite();
                instance.setDetailBytes(value);
                return this;
            }

            @Override
            public boolean hasDuration() {
                return instance.hasDuration();
            }

            @Override
            public int getDuration() {
                return instance.getDuration();
            }

            public Builder setDuration(int value) {
                copyOnWrite();
                instance.setDuration(value);
                return this;
            }

            public Builder clearDuration() {
                copyOnWrite();
                instance.clearDuration();
                return this;
            }

            @Override
            public boolean hasLink() {
                return instance.hasLink();
            }

            @Override
            public String getLink() {
                return instance.getLink();
            }

            @Override
            public ByteString getLinkBytes() {
                return instance.getLinkBytes();
            }

            /**
             * Null is rejected by the instance; the link is kept as given, with no format checks.
             */
            public Builder setLink(String value) {
                copyOnWrite();
                instance.setLink(value);
                return this;
            }

            public Builder clearLink() {
                copyOnWrite();
                instance.clearLink();
                return this;
            }

            public Builder setLinkBytes(ByteString value) {
                copyOnWrite();
                instance.setLinkBytes(value);
                return this;
            }
        }
    }

    /**
     * Payload of the notice_push extension on NoticeResponse: optional uint32 type, string name
     * and string description. With no required fields IS_INITIALIZED succeeds every time, so this
     * type keeps no cached flag.
     */
    public static final class NoticeInfo extends
            GeneratedMessageLite<NoticeInfo, NoticeInfo.Builder> implements
            NoticeInfoOrBuilder {
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int NAME_FIELD_NUMBER = 2;
        public static final int DESCRIPTION_FIELD_NUMBER = 3;
        private static volatile Parser<NoticeInfo> PARSER;
        private static final NoticeInfo DEFAULT_INSTANCE = new NoticeInfo();
        private int type_;
        /**
         * Presence bits: 0x1 type, 0x2 name, 0x4 description.
         */
        private int bitField0_;
        /**
         * Starts as "" and setters reject null, so getName returns "" when unset.
         */
        private String name_ = "";
        private String description_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private NoticeInfo() {
        }

        // optional uint32 type = 1;
        @Override
        public boolean hasType() {
            // Set by setType, merges and tag 8; a type set to 0 still reports true.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public int getType() {
            return type_;
        }

        /**
         * uint32 held in a Java int; 4294967295 reads back as -1.
         */
        private void setType(int value) {
            bitField0_ |= 0x00000001;
            type_ = value;
        }

        /**
         * Drops bit 0x1 and zeroes the value.
         */
        private void clearType() {
            bitField0_ &= ~0x00000001;
            type_ = 0;
        }

        // optional string name = 2;
        @Override
        public boolean hasName() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public String getName() {
            return name_;
        }

        @Override
        public ByteString getNameBytes() {
            // Encodes to UTF-8 on each call; the result is not cached.
            return ByteString.copyFromUtf8(name_);
        }

        /**
         * Null is rejected before bit 0x2 is set, leaving the message unchanged on failure.
         */
        private void setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            name_ = value;
        }

        /**
         * Restores "" from the default instance and drops bit 0x2.
         */
        private void clearName() {
            bitField0_ &= ~0x00000002;
            name_ = getDefaultInstance().getName();
        }

        /**
         * Decodes the bytes as UTF-8 into the stored String.
         */
        private void setNameBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            name_ = value.toStringUtf8();
        }

        // optional string description = 3;
        @Override
        public boolean hasDescription() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        @Override
        public String getDescription() {
            return description_;
        }

        @Override
        public ByteString getDescriptionBytes() {
            return ByteString.copyFromUtf8(description_);
        }

        /**
         * Null is rejected before bit 0x4 is set.
         */
        private void setDescription(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            description_ = value;
        }

        /**
         * Restores "" and drops bit 0x4.
         */
        private void clearDescription() {
            bitField0_ &= ~0x00000004;
            description_ = getDefaultInstance().getDescription();
        }

        private void setDescriptionBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            description_ = value.toStringUtf8();
        }

        /**
         * Writes set fields in order 1, 2, 3, then unknown fields; a NoticeInfo with nothing set
         * writes only its unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, type_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeString(2, getName());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeString(3, getDescription());
            }
            unknownFields.writeTo(output);
        }

        /**
         * Mirrors writeTo and caches the result; e.g. type 1 and name "ab" gives 2 + (1 tag + 1
         * length + 2 bytes) = 6.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeUInt32Size(1, type_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeStringSize(2, getName());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.computeStringSize(3, getDescription());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * No required fields, so only malformed bytes make this throw; empty input gives an
         * instance with nothing set.
         */
        public static NoticeInfo parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NoticeInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NoticeInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NoticeInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NoticeInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NoticeInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Length-prefixed read; returns null at the end of the stream.
         */
        public static NoticeInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static NoticeInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NoticeInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NoticeInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts with nothing set; build succeeds even with no field set.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(NoticeInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Same dispatch as the other messages, without a cached initialization flag.
         */
        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new NoticeInfo();
                // No required fields, so every NoticeInfo counts as initialized; the non-null
                // default instance signals success.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Merge visitor: fields set in other replace this one's and the bits are united;
                // unset fields in other leave this one's values alone.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    NoticeInfo other = (NoticeInfo) arg1;
                    type_ = visitor.visitInt(hasType(), type_, other.hasType(), other.type_);
                    name_ = visitor.visitString(hasName(), name_, other.hasName(), other.name_);
                    description_ = visitor.visitString(hasDescription(), description_, other.hasDescription(),
                            other.description_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // reads fields until the end of the input or an unparseable tag
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tags: 8 is type (field 1, varint), 18 name (field 2,
                                // length-delimited) and 26 description (field 3,
                                // length-delimited).
                                if (tag == 8) {
                                    bitField0_ |= 0x00000001;
                                    type_ = input.readUInt32();
                                    continue;
                                }
                                if (tag == 18) {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000002;
                                    name_ = s;
                                    continue;
                                }
                                if (tag == 26) {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000004;
                                    description_ = s;
                                    continue;
                                }
                                // Unmatched tags go to unknownFields; a false result ends the
                                // loop.
                                if (parseUnknownField(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors carry the partly filled NoticeInfo.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked creation of the shared parser.
                    if (PARSER == null) {
                        synchronized (NoticeInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static NoticeInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<NoticeInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Mutable front for NoticeInfo; each write runs copyOnWrite first so earlier built
         * messages keep their values.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<NoticeInfo, NoticeInfo.Builder> implements
                NoticeInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasType() {
                return instance.hasType();
            }

            @Override
            public int getType() {
                return instance.getType();
            }

            /**
             * Any int is accepted; the field is read as unsigned on the wire.
             */
            public Builder setType(int value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                instance.clearType();
                return this;
            }

            @Override
            public boolean hasName() {
                return instance.hasName();
            }

            @Override
            public String getName() {
                return instance.getName();
            }

            @Override
            public ByteString getNameBytes() {
                return instance.getNameBytes();
            }

            /**
             * Null throws NullPointerException from the instance.
             */
            public Builder setName(String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            @Override
            public boolean hasDescription() {
                return instance.hasDescription();
            }

            @Override
            public String getDescription() {
                return instance.getDescription();
            }

            @Override
            public ByteString getDescriptionBytes() {
                return instance.getDescriptionBytes();
            }

            /**
             * Null throws NullPointerException from the instance.
             */
            public Builder setDescription(String value) {
                copyOnWrite();
                instance.setDescription(value);
                return this;
            }

            public Builder clearDescription() {
                copyOnWrite();
                instance.clearDescription();
                return this;
            }

            public Builder setDescriptionBytes(ByteString value) {
                copyOnWrite();
                instance.setDescriptionBytes(value);
                return this;
            }
        }
    }

    /**
     * Payload of the notice_batch extension on NoticeNotify: optional uint32 first_value and
     * second_value plus a repeated list of Notice items. It counts as initialized only when every
     * item has its notice_id; an empty list passes.
     */
    public static final class NoticeBatch extends
            GeneratedMessageLite<NoticeBatch, NoticeBatch.Builder> implements
            NoticeBatchOrBuilder {
        public static final int FIRST_VALUE_FIELD_NUMBER = 1;
        public static final int SECOND_VALUE_FIELD_NUMBER = 2;
        public static final int ITEMS_FIELD_NUMBER = 3;
        private static volatile Parser<NoticeBatch> PARSER;
        private static final NoticeBatch DEFAULT_INSTANCE = new NoticeBatch();
        private int secondValue_;
        /**
         * Presence bits for the scalars only: 0x1 first_value, 0x2 second_value. The list has no
         * bit; an empty list simply writes nothing.
         */
        private int bitField0_;
        private int firstValue_;
        /**
         * Cached IS_INITIALIZED answer: -1 not computed, 0 some item incomplete, 1 all items
         * complete.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Starts as the shared empty list, which cannot be modified; ensureItemsIsMutable swaps in
         * a private copy before any change, and MAKE_IMMUTABLE freezes it again once the message
         * is built.
         */
        private Internal.ProtobufList<Notice> items_ = emptyProtobufList();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private NoticeBatch() {
        }

        // optional uint32 first_value = 1;
        @Override
        public boolean hasFirstValue() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public int getFirstValue() {
            return firstValue_;
        }

        /**
         * uint32 held in an int; values over 2147483647 read back negative.
         */
        private void setFirstValue(int value) {
            bitField0_ |= 0x00000001;
            firstValue_ = value;
        }

        private void clearFirstValue() {
            bitField0_ &= ~0x00000001;
            firstValue_ = 0;
        }

        // optional uint32 second_value = 2;
        @Override
        public boolean hasSecondValue() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public int getSecondValue() {
            return secondValue_;
        }

        /**
         * uint32 held in an int, like first_value.
         */
        private void setSecondValue(int value) {
            bitField0_ |= 0x00000002;
            secondValue_ = value;
        }

        private void clearSecondValue() {
            bitField0_ &= ~0x00000002;
            secondValue_ = 0;
        }

        // repeated Notice items = 3;
        @Override
        public List<Notice> getItemsList() {
            // Returns the backing list itself; on a built message it has been frozen by
            // MAKE_IMMUTABLE, so changes through this reference throw
            // UnsupportedOperationException.
            return items_;
        }

        /**
         * The same list typed for read-only callers that accept either Notice or Notice.Builder
         * views.
         */
        public List<? extends NoticeOrBuilder> getItemsOrBuilderList() {
            return items_;
        }

        @Override
        public int getItemsCount() {
            // Number of items; 0 when none were added or parsed.
            return items_.size();
        }

        @Override
        public Notice getItems(int index) {
            // index has to lie in 0 to getItemsCount() - 1, otherwise the list throws.
            return items_.get(index);
        }

        public NoticeOrBuilder getItemsOrBuilder(int index) {
            return items_.get(index);
        }

        /**
         * Copies the list only when it is frozen or the shared empty one; once a private mutable
         * copy exists, later edits reuse it.
         */
        private void ensureItemsIsMutable() {
            if (!items_.isModifiable()) {
                items_ = GeneratedMessageLite.mutableCopy(items_);
            }
        }

        /**
         * Null is rejected before the copy is made; an index outside the list throws from set.
         */
        private void setItems(int index, Notice value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items_.set(index, value);
        }

        /**
         * build() throws when the builder's notice_id is unset, so an incomplete Notice does not
         * enter the list this way.
         */
        private void setItems(int index, Notice.Builder builderForValue) {
            ensureItemsIsMutable();
            items_.set(index, builderForValue.build());
        }

        /**
         * Appends at the end; null is rejected with NullPointerException.
         */
        private void addItems(Notice value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items_.add(value);
        }

        /**
         * index may equal the current size to append; larger or negative values throw from the
         * list.
         */
        private void addItems(int index, Notice value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items_.add(index, value);
        }

        /**
         * Builds the Notice first; a build failure leaves the list as it was apart from the copy.
         */
        private void addItems(Notice.Builder builderForValue) {
            ensureItemsIsMutable();
            items_.add(builderForValue.build());
        }

        private void addItems(int index, Notice.Builder builderForValue) {
            ensureItemsIsMutable();
            items_.add(index, builderForValue.build());
        }

        /**
         * Appends in iteration order after making the list mutable; null elements are rejected by
         * the library helper.
         */
        private void addAllItems(Iterable<? extends Notice> values) {
            ensureItemsIsMutable();
            AbstractMessageLite.addAll(values, items_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place, so a list still held by an
         * earlier built message is left untouched.
         */
        private void clearItems() {
            items_ = emptyProtobufList();
        }

        /**
         * Removes one item and shifts later ones down by one; an out-of-range index throws.
         */
        private void removeItems(int index) {
            ensureItemsIsMutable();
            items_.remove(index);
        }

        /**
         * Each item is written as its own field-3 entry of tag, length and the Notice's bytes, in
         * list order; an empty list writes nothing for field 3.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, firstValue_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, secondValue_);
            }
            for (int i = 0; i < items_.size(); i++) {
                output.writeMessage(3, items_.get(i));
            }
            unknownFields.writeTo(output);
        }

        /**
         * Adds the scalars, then each item's tag, length prefix and body. Example: two items each
         * holding only notice_id 7 are 2 bytes each, so each entry costs 1 tag + 1 length + 2 = 4
         * and the list 8.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeUInt32Size(1, firstValue_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeUInt32Size(2, secondValue_);
            }
            for (int i = 0; i < items_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(3, items_.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parsing succeeds on an empty list, but fails when any parsed item lacks notice_id.
         */
        public static NoticeBatch parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NoticeBatch parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NoticeBatch parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NoticeBatch parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NoticeBatch parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NoticeBatch parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Length-prefixed read of one batch; returns null at the end of the stream.
         */
        public static NoticeBatch parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static NoticeBatch parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NoticeBatch parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NoticeBatch parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts with no values and an empty list; build succeeds as is, since an empty list
         * passes the check.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(NoticeBatch prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Same dispatch as the other messages, with the list frozen in MAKE_IMMUTABLE and appended
         * to in the stream merge.
         */
        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new NoticeBatch();
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    boolean shouldMemoize = (Boolean) arg0;
                    // Checks each item's own isInitialized and stops at the first failure; e.g.
                    // with three items where the second lacks notice_id, the loop returns null at
                    // i = 1 without looking at the third.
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
                case MAKE_IMMUTABLE:
                    // Freezes the list so the built message's items cannot be changed afterwards;
                    // the scalars need no freezing.
                    items_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    NoticeBatch other = (NoticeBatch) arg1;
                    firstValue_ = visitor.visitInt(hasFirstValue(), firstValue_, other.hasFirstValue(),
                            other.firstValue_);
                    secondValue_ = visitor.visitInt(hasSecondValue(), secondValue_, other.hasSecondValue(),
                            other.secondValue_);
                    // With the merge visitor, other's items are appended after this one's rather
                    // than replacing them, e.g. two items merged with three gives five.
                    items_ = visitor.visitList(items_, other.items_);
                    // Only the scalar bits are united; the list needs no bit.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // reads fields until the end of the input or an unparseable tag
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tags: 8 is first_value (field 1, varint), 16 second_value (field
                                // 2, varint), 26 one item (field 3, length-delimited).
                                if (tag == 8) {
                                    bitField0_ |= 0x00000001;
                                    firstValue_ = input.readUInt32();
                                    continue;
                                }
                                if (tag == 16) {
                                    bitField0_ |= 0x00000002;
                                    secondValue_ = input.readUInt32();
                                    continue;
                                }
                                // Each occurrence of tag 26 appends one Notice, so items keep
                                // their wire order; the list is copied first if it is still frozen
                                // or shared.
                                if (tag == 26) {
                                    if (!items_.isModifiable()) {
                                        items_ = GeneratedMessageLite.mutableCopy(items_);
                                    }
                                    // Nested notices are parsed with the same registry as the
                                    // batch itself.
                                    items_.add(input.readMessage(Notice.parser(), extensionRegistry));
                                    continue;
                                }
                                // Unmatched tags go to unknownFields; a false result ends the
                                // loop.
                                if (parseUnknownField(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled batch, with the items read so far, travels with
                            // the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked creation of the shared parser.
                    if (PARSER == null) {
                        synchronized (NoticeBatch.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static NoticeBatch getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<NoticeBatch> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Mutable front for NoticeBatch; each write runs copyOnWrite first, then the instance's
         * list helper, which makes its own mutable copy as needed.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<NoticeBatch, NoticeBatch.Builder> implements
                NoticeBatchOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasFirstValue() {
                return instance.hasFirstValue();
            }

            @Override
            public int getFirstValue() {
                return instance.getFirstValue();
            }

            /**
             * Any int is accepted; it is written as an unsigned varint.
             */
            public Builder setFirstValue(int value) {
                copyOnWrite();
                instance.setFirstValue(value);
                return this;
            }

            public Builder clearFirstValue() {
                copyOnWrite();
                instance.clearFirstValue();
                return this;
            }

            @Override
            public boolean hasSecondValue() {
                return instance.hasSecondValue();
            }

            @Override
            public int getSecondValue() {
                return instance.getSecondValue();
            }

            public Builder setSecondValue(int value) {
                copyOnWrite();
                instance.setSecondValue(value);
                return this;
            }

            public Builder clearSecondValue() {
                copyOnWrite();
                instance.clearSecondValue();
                return this;
            }

            @Override
            public List<Notice> getItemsList() {
                // Wrapped unmodifiable because the instance's list may be the mutable copy;
                // changes have to go through the Builder so copyOnWrite runs.
                return Collections.unmodifiableList(instance.getItemsList());
            }

            @Override
            public int getItemsCount() {
                return instance.getItemsCount();
            }

            @Override
            public Notice getItems(int index) {
                return instance.getItems(index);
            }

            /**
             * Replaces the item at index; null or an out-of-range index throws from the instance.
             */
            public Builder setItems(int index, Notice value) {
                copyOnWrite();
                instance.setItems(index, value);
                return this;
            }

            public Builder setItems(int index, Notice.Builder builderForValue) {
                copyOnWrite();
                instance.setItems(index, builderForValue);
                return this;
            }

            /**
             * Appends one finished Notice; null throws NullPointerException.
             */
            public Builder addItems(Notice value) {
                copyOnWrite();
                instance.addItems(value);
                return this;
            }

            public Builder addItems(int index, Notice value) {
                copyOnWrite();
                instance.addItems(index, value);
                return this;
            }

            /**
             * Builds the given builder at this moment; later edits to that builder do not reach
             * the list.
             */
            public Builder addItems(Notice.Builder builderForValue) {
                copyOnWrite();
                instance.addItems(builderForValue);
                return this;
            }

            public Builder addItems(int index, Notice.Builder builderForValue) {
                copyOnWrite();
                instance.addItems(index, builderForValue);
                return this;
            }

            /**
             * Appends every element in order; null elements are rejected.
             */
            public Builder addAllItems(Iterable<? extends Notice> values) {
                copyOnWrite();
                instance.addAllItems(values);
                return this;
            }

            /**
             * Leaves an empty list, which still passes the initialization check.
             */
            public Builder clearItems() {
                copyOnWrite();
                instance.clearItems();
                return this;
            }

            /**
             * Removes one item; out-of-range indexes throw.
             */
            public Builder removeItems(int index) {
                copyOnWrite();
                instance.removeItems(index);
                return this;
            }
        }
    }

    /**
     * Payload of the notice_list extension on NoticeResponse: a repeated list of Notice under
     * field 1 and nothing else, so it needs no presence bits. It counts as initialized only when
     * every notice has its notice_id.
     */
    public static final class NoticeList extends
            GeneratedMessageLite<NoticeList, NoticeList.Builder> implements
            NoticeListOrBuilder {
        // repeated Notice notices = 1;
        public static final int NOTICES_FIELD_NUMBER = 1;
        private static volatile Parser<NoticeList> PARSER;
        private static final NoticeList DEFAULT_INSTANCE = new NoticeList();
        /**
         * Cached IS_INITIALIZED answer: -1 not computed, 0 some notice incomplete, 1 all complete.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Starts as the shared empty list that cannot be modified; ensureNoticesIsMutable copies
         * it before the first change and MAKE_IMMUTABLE freezes it once built.
         */
        private Internal.ProtobufList<Notice> notices_ = emptyProtobufList();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private NoticeList() {
        }

        @Override
        public List<Notice> getNoticesList() {
            // Returns the backing list; on a built message it is frozen, so changes through it
            // throw UnsupportedOperationException.
            return notices_;
        }

        public List<? extends NoticeOrBuilder> getNoticesOrBuilderList() {
            return notices_;
        }

        @Override
        public int getNoticesCount() {
            return notices_.size();
        }

        @Override
        public Notice getNotices(int index) {
            // index has to lie in 0 to getNoticesCount() - 1.
            return notices_.get(index);
        }

        public NoticeOrBuilder getNoticesOrBuilder(int index) {
            return notices_.get(index);
        }

        /**
         * Copies only when the list is frozen or the shared empty one; later edits reuse the
         * private copy.
         */
        private void ensureNoticesIsMutable() {
            if (!notices_.isModifiable()) {
                notices_ = GeneratedMessageLite.mutableCopy(notices_);
            }
        }

        /**
         * Null is rejected before any copy; an out-of-range index throws from set.
         */
        private void setNotices(int index, Notice value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureNoticesIsMutable();
            notices_.set(index, value);
        }

        /**
         * build() throws when the builder's notice_id is unset.
         */
        private void setNotices(int index, Notice.Builder builderForValue) {
            ensureNoticesIsMutable();
            notices_.set(index, builderForValue.build());
        }

        /**
         * Appends at the end; null is rejected.
         */
        private void addNotices(Notice value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureNoticesIsMutable();
            notices_.add(value);
        }

        /**
         * index may equal the size to append; larger or negative values throw.
         */
        private void addNotices(int index, Notice value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureNoticesIsMutable();
            notices_.add(index, value);
        }

        private void addNotices(Notice.Builder builderForValue) {
            ensureNoticesIsMutable();
            notices_.add(builderForValue.build());
        }

        private void addNotices(int index, Notice.Builder builderForValue) {
            ensureNoticesIsMutable();
            notices_.add(index, builderForValue.build());
        }

        /**
         * Appends in iteration order; null elements are rejected by the library helper.
         */
        private void addAllNotices(Iterable<? extends Notice> values) {
            ensureNoticesIsMutable();
            AbstractMessageLite.addAll(values, notices_);
        }

        /**
         * Swaps in the shared empty list so a list still held by an earlier built message is left
         * untouched.
         */
        private void clearNotices() {
            notices_ = emptyProtobufList();
        }

        /**
         * Removes one notice and shifts later ones down by one.
         */
        private void removeNotices(int index) {
            ensureNoticesIsMutable();
            notices_.remove(index);
        }

        /**
         * Writes each notice as a separate field-1 entry in list order; an empty list writes only
         * the unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < notices_.size(); i++) {
                output.writeMessage(1, notices_.get(i));
            }
            unknownFields.writeTo(output);
        }

        /**
         * Sums each entry's tag, length prefix and body, then caches; e.g. one notice with only
         * notice_id 7 costs 1 + 1 + 2 = 4 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            for (int i = 0; i < notices_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, notices_.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fails when bytes are malformed or when any parsed notice lacks notice_id; empty input
         * gives an empty list.
         */
        public static NoticeList parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NoticeList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NoticeList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NoticeList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NoticeList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NoticeList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Length-prefixed read of one list; returns null at the end of the stream.
         */
        public static NoticeList parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static NoticeList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NoticeList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NoticeList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts with an empty list, which already builds successfully.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(NoticeList prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Same dispatch as the other messages, with the list as the only field.
         */
        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new NoticeList();
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    boolean shouldMemoize = (Boolean) arg0;
                    // Stops at the first notice lacking notice_id; an empty list passes.
                    for (int i = 0; i < getNoticesCount(); i++) {
                        if (!getNotices(i).isInitialized()) {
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
                case MAKE_IMMUTABLE:
                    // Freezes the list so the built message cannot be changed through
                    // getNoticesList.
                    notices_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    NoticeList other = (NoticeList) arg1;
                    // Only the list is visited; with the merge visitor other's notices are
                    // appended after this one's, and with no presence bits there is nothing else
                    // to unite.
                    notices_ = visitor.visitList(notices_, other.notices_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // reads fields until the end of the input or an unparseable tag
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tag 10 is field 1, length-delimited: (1 << 3) | 2. Each
                                // occurrence appends one Notice in wire order.
                                if (tag == 10) {
                                    if (!notices_.isModifiable()) {
                                        notices_ = GeneratedMessageLite.mutableCopy(notices_);
                                    }
                                    // Nested notices are parsed with the same registry as the list
                                    // itself.
                                    notices_.add(input.readMessage(Notice.parser(), extensionRegistry));
                                    continue;
                                }
                                // Unmatched tags go to unknownFields; a false result ends the
                                // loop.
                                if (parseUnknownField(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled list, with the notices read so far, travels with
                            // the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked creation of the shared parser.
                    if (PARSER == null) {
                        synchronized (NoticeList.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static NoticeList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<NoticeList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Mutable front for NoticeList; each write runs copyOnWrite before the instance's list
         * helper.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<NoticeList, NoticeList.Builder> implements
                NoticeListOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public List<Notice> getNoticesList() {
                // Wrapped unmodifiable so changes go through the Builder and copyOnWrite runs
                // first.
                return Collections.unmodifiableList(instance.getNoticesList());
            }

            @Override
            public int getNoticesCount() {
                return instance.getNoticesCount();
            }

            @Override
            public Notice getNotices(int index) {
                return instance.getNotices(index);
            }

            /**
             * Replaces the notice at index; null or an out-of-range index throws.
             */
            public Builder setNotices(int index, Notice value) {
                copyOnWrite();
                instance.setNotices(index, value);
                return this;
            }

            public Builder setNotices(int index, Notice.Builder builderForValue) {
                copyOnWrite();
                instance.setNotices(index, builderForValue);
                return this;
            }

            /**
             * Appends one finished Notice; null throws NullPointerException.
             */
            public Builder addNotices(Notice value) {
                copyOnWrite();
                instance.addNotices(value);
                return this;
            }

            public Builder addNotices(int index, Notice value) {
                copyOnWrite();
                instance.addNotices(index, value);
                return this;
            }

            /**
             * Builds the given builder now; later edits to it do not reach the list.
             */
            public Builder addNotices(Notice.Builder builderForValue) {
                copyOnWrite();
                instance.addNotices(builderForValue);
                return this;
            }

            public Builder addNotices(int index, Notice.Builder builderForValue) {
                copyOnWrite();
                instance.addNotices(index, builderForValue);
                return this;
            }

            /**
             * Appends every element in order; null elements are rejected.
             */
            public Builder addAllNotices(Iterable<? extends Notice> values) {
                copyOnWrite();
                instance.addAllNotices(values);
                return this;
            }

            /**
             * Leaves an empty list, which still passes the initialization check.
             */
            public Builder clearNotices() {
                copyOnWrite();
                instance.clearNotices();
                return this;
            }

            /**
             * Removes one notice; out-of-range indexes throw.
             */
            public Builder removeNotices(int index) {
                copyOnWrite();
                instance.removeNotices(index);
                return this;
            }
        }
    }

    /**
     * Adds all four extensions to the registry. That registry has to be passed when parsing
     * NoticeRequest, NoticeNotify or NoticeResponse; parsed without it, the payloads at 100 and
     * 101 stay unknown bytes rather than typed messages. notice_push and notice_list share a
     * container but differ in number, so both fit in one registry.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
        registry.add(notice_count);

        registry.add(notice_batch);

        registry.add(notice_push);

        registry.add(notice_list);
    }

}
