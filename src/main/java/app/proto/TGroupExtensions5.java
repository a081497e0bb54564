/*
 * Declares eleven message-typed extensions of RalteDorTGroupBase.BuddyNotify, numbered 1100 to
 * 1110, along with the lite protobuf message classes they carry; most of these hold up to three
 * optional unsigned 32-bit or string fields. Each message tracks which fields are present with one
 * bit per field in bitField0_, writes only the fields whose bit is set, and caches its encoded
 * size. Each message answers the runtime's requests for parsing, merging, building and parser
 * lookup through one dynamicMethod switch. Builders start from a shared immutable default instance
 * and, through copyOnWrite, change a private copy before delegating to the message's private
 * setters. A BuddyNotify parse fills these extensions only if registerAllExtensions has first put
 * them into the ExtensionRegistryLite given to the parser; without that, their bytes stay among
 * the unknown fields.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;

/**
 * Message extensions of {@link RalteDorTGroupBase.BuddyNotify}.
 */

public final class TGroupExtensions5 {
    /**
     * Field numbers of the BuddyNotify extensions
     */
    public static final int EMPTY_INFO_FIELD_NUMBER            = 1100;
    /**
     * The numbers run from 1100 to 1109 without gaps. On the BuddyNotify wire each number becomes
     * a tag equal to the number times 8 plus 2, the length-delimited wire type, so 1101 is written
     * as tag 8810, which fits in a two-byte varint.
     */
    public static final int METRICS_FIELD_NUMBER              = 1101;
    public static final int ITEM_COUNT_FIELD_NUMBER           = 1102;
    public static final int GROUP_SIZE_FIELD_NUMBER           = 1103;
    public static final int GROUP_LABEL_FIELD_NUMBER          = 1104;
    public static final int GROUP_INDEX_FIELD_NUMBER          = 1105;
    public static final int GROUP_RANGE_FIELD_NUMBER          = 1106;
    public static final int GROUP_ENTRY_FIELD_NUMBER          = 1107;
    public static final int GROUP_LEVEL_FIELD_NUMBER          = 1108;
    public static final int GROUP_WINDOW_FIELD_NUMBER         = 1109;

    /**
     * Binds field 1100 of BuddyNotify to an EmptyGroupInfo. The first default-instance argument is
     * the value getExtension returns when the field is absent, and the second is the prototype
     * used to parse the field's bytes. The null slot is the enum value map, which a MESSAGE field
     * does not use.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
                RalteDorTGroupBase.BuddyNotify,
                EmptyGroupInfo
                > emptyInfo
            = GeneratedMessageLite.newSingularGeneratedExtension(
                RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                EmptyGroupInfo.getDefaultInstance(),
                EmptyGroupInfo.getDefaultInstance(),
                null,
                EMPTY_INFO_FIELD_NUMBER,
                WireFormat.FieldType.MESSAGE,
                EmptyGroupInfo.class
            );

    /**
     * Field 1101, tag 8810. As a worked size, a GroupMetrics with only minimum 5 set has a 2-byte
     * body, so the extension takes 2 tag bytes, 1 length byte and 2 body bytes, 5 bytes in all. A
     * BuddyNotify without it yields the default GroupMetrics, whose presence checks all return
     * false.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
                RalteDorTGroupBase.BuddyNotify,
                GroupMetrics
                > metrics
            = GeneratedMessageLite.newSingularGeneratedExtension(
                RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                GroupMetrics.getDefaultInstance(),
                GroupMetrics.getDefaultInstance(),
                null,
                METRICS_FIELD_NUMBER,
                WireFormat.FieldType.MESSAGE,
                GroupMetrics.class
            );

    /**
     * Field 1102, tag 8818, carries an ItemCount. Registering this extension is what lets a
     * BuddyNotify parse turn those bytes into an ItemCount object; otherwise they remain raw
     * bytes.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
                RalteDorTGroupBase.BuddyNotify,
                ItemCount
                > itemCount
            = GeneratedMessageLite.newSingularGeneratedExtension(
                RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                ItemCount.getDefaultInstance(),
                ItemCount.getDefaultInstance(),
                null,
                ITEM_COUNT_FIELD_NUMBER,
                WireFormat.FieldType.MESSAGE,
                ItemCount.class
            );

    /**
     * Field 1103, tag 8826, carries a GroupSize holding two optional unsigned values.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
                RalteDorTGroupBase.BuddyNotify,
                GroupSize
                > groupSize
            = GeneratedMessageLite.newSingularGeneratedExtension(
                RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                GroupSize.getDefaultInstance(),
                GroupSize.getDefaultInstance(),
                null,
                GROUP_SIZE_FIELD_NUMBER,
                WireFormat.FieldType.MESSAGE,
                GroupSize.class
            );

    /**
     * Field 1104, tag 8834, carries a GroupLabel. GroupLabel and GroupEntry are the only messages
     * here with a string field.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
                RalteDorTGroupBase.BuddyNotify,
                GroupLabel
                > groupLabel
            = GeneratedMessageLite.newSingularGeneratedExtension(
                RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                GroupLabel.getDefaultInstance(),
                GroupLabel.getDefaultInstance(),
                null,
                GROUP_LABEL_FIELD_NUMBER,
                WireFormat.FieldType.MESSAGE,
                GroupLabel.class
            );

    /**
     * Field 1105, tag 8842, carries a GroupIndex holding a single optional unsigned value.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
                RalteDorTGroupBase.BuddyNotify,
                GroupIndex
                > groupIndex
            = GeneratedMessageLite.newSingularGeneratedExtension(
                RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                GroupIndex.getDefaultInstance(),
                GroupIndex.getDefaultInstance(),
                null,
                GROUP_INDEX_FIELD_NUMBER,
                WireFormat.FieldType.MESSAGE,
                GroupIndex.class
            );

    /**
     * Field 1106, tag 8850, carries a GroupRange holding two optional unsigned values.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
                RalteDorTGroupBase.BuddyNotify,
                GroupRange
                > groupRange
            = GeneratedMessageLite.newSingularGeneratedExtension(
                RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                GroupRange.getDefaultInstance(),
                GroupRange.getDefaultInstance(),
                null,
                GROUP_RANGE_FIELD_NUMBER,
                WireFormat.FieldType.MESSAGE,
                GroupRange.class
            );

    /**
     * Field 1107, tag 8858, carries a GroupEntry holding two unsigned values and a string.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
                RalteDorTGroupBase.BuddyNotify,
                GroupEntry
                > groupEntry
            = GeneratedMessageLite.newSingularGeneratedExtension(
                RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                GroupEntry.getDefaultInstance(),
                GroupEntry.getDefaultInstance(),
                null,
                GROUP_ENTRY_FIELD_NUMBER,
                WireFormat.FieldType.MESSAGE,
                GroupEntry.class
            );

    /**
     * Field 1108, tag 8866, carries a GroupLevel holding a single optional unsigned value.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
                RalteDorTGroupBase.BuddyNotify,
                GroupLevel
                > groupLevel
            = GeneratedMessageLite.newSingularGeneratedExtension(
                RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                GroupLevel.getDefaultInstance(),
                GroupLevel.getDefaultInstance(),
                null,
                GROUP_LEVEL_FIELD_NUMBER,
                WireFormat.FieldType.MESSAGE,
                GroupLevel.class
            );

    /**
     * Field 1109, tag 8874, carries a GroupWindow holding two optional unsigned values.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
                RalteDorTGroupBase.BuddyNotify,
                GroupWindow
                > groupWindow
            = GeneratedMessageLite.newSingularGeneratedExtension(
                RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                GroupWindow.getDefaultInstance(),
                GroupWindow.getDefaultInstance(),
                null,
                GROUP_WINDOW_FIELD_NUMBER,
                WireFormat.FieldType.MESSAGE,
                GroupWindow.class
            );

    /**
     * Adds all extensions declared here to the given registry.
     *
     * @param registry the registry that receives the extensions
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
        // Adds the eleven extensions one at a time. The registry keys each extension by containing
        // type and field number, so running this twice on one registry stores the same entries
        // again rather than adding new ones. The registry must be filled before it is passed to a
        // parse, because extensions added later do not affect messages already parsed.
        registry.add(emptyInfo);
        registry.add(metrics);
        registry.add(itemCount);
        registry.add(groupSize);
        registry.add(groupLabel);
        registry.add(groupIndex);
        registry.add(groupRange);
        registry.add(groupEntry);
        registry.add(groupLevel);
        registry.add(groupWindow);
        // groupItem22Extension is declared near the end of the class but is registered here with
        // the others, so every registry filled through this method also decodes field 1110.
        registry.add(groupItem22Extension);
    }

    /**
     * The private constructor keeps the holder class from being instantiated; all of its members
     * are static.
     */
    private TGroupExtensions5() {
        // Intentionally left empty
    }

    /**
     * No accessors are declared because EmptyGroupInfo has no fields. The interface only gives the
     * message and its builder a shared read type.
     */
    public interface EmptyGroupInfoOrBuilder extends
                MessageLiteOrBuilder {
    }

    /**
     * A message with no declared fields. Its only content is the unknown fields it keeps after
     * parsing, which it writes back unchanged on serialization.
     */
    public static  final class EmptyGroupInfo extends
                GeneratedMessageLite<
                    EmptyGroupInfo,
                    EmptyGroupInfo.EmptyGroupInfoBuilder> implements
                EmptyGroupInfoOrBuilder {
        /**
         * Private, so instances come only from the static default, from NEW_MUTABLE_INSTANCE, and
         * from the parse paths that use it.
         */
        private EmptyGroupInfo() {
        }

        /**
         * With no declared fields, the encoding is just the preserved unknown fields, so a message
         * parsed from bytes holding fields 1 and 2 writes those same two fields back.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            unknownFields.writeTo(output);
        }

        /**
         * memoizedSerializedSize holds -1 until the first call, which computes the size and stores
         * it. Here the size is only the unknown-field bytes, so the default instance reports 0.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each static parse helper passes DEFAULT_INSTANCE to GeneratedMessageLite.parseFrom as
         * the prototype. The runtime creates a fresh mutable instance, merges the input into it,
         * and throws InvalidProtocolBufferException on malformed bytes.
         */
        public static EmptyGroupInfo fromByteString(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        /**
         * Same as the overload above, but the registry is passed through, so extensions registered
         * in it are resolved while parsing.
         */
        public static EmptyGroupInfo fromByteString(ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Parses a byte array. A zero-length array produces an instance equal to the default,
         * because readTag returns 0 at once.
         */
        public static EmptyGroupInfo fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static EmptyGroupInfo fromBytes(byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Consumes the InputStream as a single message up to its end. To read several messages
         * from one stream, use fromDelimitedStream.
         */
        public static EmptyGroupInfo fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        }
        public static EmptyGroupInfo fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Expects a varint length before the message bytes and reads only that many bytes.
         * parseDelimitedFrom returns null instead of a message when the stream is already at its
         * end.
         */
        public static EmptyGroupInfo fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static EmptyGroupInfo fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads from the CodedInputStream's current position until readTag returns 0, which
         * happens at the end of the data or at a pushed limit.
         */
        public static EmptyGroupInfo fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        }
        public static EmptyGroupInfo fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder keeps a mutable EmptyGroupInfo in its inherited instance field. With no
         * fields, it offers no setters beyond the inherited mergeFrom and build.
         */
        public static final class EmptyGroupInfoBuilder extends
                GeneratedMessageLite.Builder<
                    EmptyGroupInfo, EmptyGroupInfoBuilder> implements
                EmptyGroupInfoOrBuilder {
            // Construct using EmptyGroupInfo.newBuilder()
            private EmptyGroupInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }

        /**
         * toBuilder on the default instance asks dynamicMethod for NEW_BUILDER and merges the
         * default into the new builder, which leaves it empty.
         */
        public static EmptyGroupInfoBuilder newBuilder() {
            return (EmptyGroupInfoBuilder)
                DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Merges prototype into a new builder. For this message that copies only prototype's
         * unknown fields.
         */
        public static EmptyGroupInfoBuilder newBuilder(EmptyGroupInfo prototype) {
            return (EmptyGroupInfoBuilder)
                DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * A shared, immutable instance used as the parse prototype, the builder seed and the
         * extension default. The static block assigns it before calling makeImmutable, which
         * freezes its unknown-field set.
         */
        private static final EmptyGroupInfo DEFAULT_INSTANCE;
        static {
            EmptyGroupInfo defaultInstance = new EmptyGroupInfo();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static EmptyGroupInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * The lite runtime calls this single entry point instead of separate virtual methods. The
         * MethodToInvoke value chooses the operation, and the types of arg1 and arg2 depend on
         * which operation it is.
         */
        @Override
        public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1,
            Object arg2
            ) {
            switch (method) {
            // Gives parsing and builders a blank mutable instance, separate from DEFAULT_INSTANCE,
            // to fill in.
            case NEW_MUTABLE_INSTANCE: {
                return new EmptyGroupInfo();
            }
            // A non-null result means the message is initialized. With no required fields every
            // instance qualifies, so the default instance is returned as that non-null value.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // There are no repeated or nested fields to freeze, so this case does nothing.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new EmptyGroupInfoBuilder();
            }
            // Merge and equality go through the visitor field by field. With no fields declared,
            // visitor and other are not used, and this is returned as is.
            case VISIT: {
                Visitor visitor = (Visitor) arg1;
                EmptyGroupInfo other = (EmptyGroupInfo) arg2;

                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg1;
                ExtensionRegistryLite extensionRegistry =
                    (ExtensionRegistryLite) arg2;

                // Reads tag after tag until readTag returns 0 at the end of input. Every non-zero
                // tag goes to parseUnknownField, which stores the field and returns false only for
                // an end-group tag; that also ends the loop.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();

                        if (tag == 0 ||
                            !parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so a parse failure leaves
                        // as a RuntimeException wrapping an InvalidProtocolBufferException, with
                        // the partly read message attached.
                        throw new RuntimeException(
                            e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException is first turned into an
                        // InvalidProtocolBufferException with the same message, so the wrapped
                        // cause always has one type.
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so after its loop control falls into
            // this case and the call returns DEFAULT_INSTANCE. The parsed data is in this
            // instance, not in the return value.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Creates one parser per class lazily, with double-checked locking. The volatile read
            // skips the lock once PARSER is set, and the second check inside the lock keeps two
            // racing threads from each creating a parser.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (EmptyGroupInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<EmptyGroupInfo>(
                                DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            // Any MethodToInvoke value not handled above ends in UnsupportedOperationException.
            default:
                throw new UnsupportedOperationException();
            }
        }

        /**
         * Goes through getParserForType, which asks dynamicMethod for GET_PARSER, so it always
         * returns the one cached PARSER.
         */
        public static Parser<EmptyGroupInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Assigned only inside the synchronized block of GET_PARSER. Because it is volatile,
         * threads that skip the lock still see the fully built parser.
         */
        private static volatile Parser<EmptyGroupInfo> PARSER;
    }

    /**
     * Go by what the implementation returns. hasText is the presence flag for minimum and hasCode
     * returns its value; getRank is the presence flag for maximum and getCode returns its value;
     * hasRank is the presence flag for total and getTotal returns its value.
     */
    public interface GroupMetricsOrBuilder extends
                MessageLiteOrBuilder {
        boolean hasText();
        int hasCode();

        boolean getRank();
        int getCode();

        boolean hasRank();
        int getTotal();
    }

    /**
     * Holds three optional unsigned 32-bit values stored in Java ints: minimum_, maximum_ and
     * total_. A field counts as present only when its bit in bitField0_ is set, even if its value
     * is 0.
     */
    public static  final class GroupMetrics extends
                GeneratedMessageLite<
                    GroupMetrics,
                    GroupMetrics.GroupMetricsBuilder> implements
                GroupMetricsOrBuilder {
        /**
         * Sets all three values to 0. bitField0_ starts at 0, so a new instance reports every
         * field absent.
         */
        private GroupMetrics() {
            this.minimum_ = 0;
            this.maximum_ = 0;
            this.total_ = 0;
        }
        /**
         * Bit 0x1 marks minimum_, 0x2 marks maximum_ and 0x4 marks total_. Setters OR a bit in,
         * clearers mask it out, and VISIT ORs in the other message's bits during a merge.
         */
        private int bitField0_;
        /**
         * Field 1 is read and written with tag 8, that is 1 times 8 plus varint wire type 0.
         */
        public static final int MINIMUM_FIELD_NUMBER = 1;
        private int minimum_;
        /**
         * Presence of minimum_. It becomes true after setMinimum or after parsing tag 8, even when
         * the value is 0.
         */
        @Override
        public boolean hasText() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Returns minimum_, which is also 0 when the field is absent, so callers need hasText to
         * tell an explicit 0 from a missing value.
         */
        @Override
        public int hasCode() {
            return minimum_;
        }
        /**
         * Private, so a message changes only through a builder (after copyOnWrite) or during
         * parsing. The presence bit is set together with the value.
         */
        private void setMinimum(int value) {
            bitField0_ |= 0x00000001;
            minimum_ = value;
        }
        /**
         * Clears the presence bit and resets the value to 0, so writeTo leaves the field out and
         * the getter returns 0.
         */
        private void clearMinimum() {
            bitField0_ = (bitField0_ & ~0x00000001);
            minimum_ = 0;
        }

        /**
         * Field 2 is carried with tag 16, that is 2 times 8 plus wire type 0.
         */
        public static final int MAXIMUM_FIELD_NUMBER = 2;
        private int maximum_;
        /**
         * Presence of maximum_, bit 0x2. It pairs with getCode, not with a method whose name
         * starts with has.
         */
        @Override
        public boolean getRank() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Returns maximum_, or 0 when absent.
         */
        @Override
        public int getCode() {
            return maximum_;
        }
        /**
         * Sets bit 0x2 along with the value, so maximum_ is written even when the value is 0.
         */
        private void setMaximum(int value) {
            bitField0_ |= 0x00000002;
            maximum_ = value;
        }
        /**
         * Clears bit 0x2 and resets maximum_ to 0.
         */
        private void clearMaximum() {
            bitField0_ = (bitField0_ & ~0x00000002);
            maximum_ = 0;
        }

        /**
         * Field 3 is carried with tag 24, that is 3 times 8 plus wire type 0.
         */
        public static final int TOTAL_FIELD_NUMBER = 3;
        private int total_;
        /**
         * Presence of total_, bit 0x4.
         */
        @Override
        public boolean hasRank() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        @Override
        public int getTotal() {
            return total_;
        }
        /**
         * Sets bit 0x4 along with the value.
         */
        private void setTotal(int value) {
            bitField0_ |= 0x00000004;
            total_ = value;
        }
        /**
         * Clears bit 0x4 and resets total_ to 0.
         */
        private void clearTotal() {
            bitField0_ = (bitField0_ & ~0x00000004);
            total_ = 0;
        }

        /**
         * Writes the present fields in field-number order, followed by the unknown fields. An int
         * such as -1 is written as the unsigned value 4294967295 in five varint bytes, and absent
         * fields take no bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, minimum_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, maximum_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt32(3, total_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Sums only the fields whose bit is set and caches the total. As a worked example, minimum
         * 5, maximum 300 and no total give 1+1 plus 1+2, so 5 bytes before unknown fields; 300
         * needs two varint bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                    .computeUInt32Size(1, minimum_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                    .computeUInt32Size(2, maximum_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                    .computeUInt32Size(3, total_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Every parse helper builds a fresh GroupMetrics from DEFAULT_INSTANCE. If a field appears
         * twice in the input, the last value wins, because MERGE_FROM_STREAM assigns each
         * occurrence in turn.
         */
        public static GroupMetrics fromByteString(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupMetrics fromByteString(ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * A zero-length array yields an instance with bitField0_ 0, so all three presence checks
         * return false.
         */
        public static GroupMetrics fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupMetrics fromBytes(byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GroupMetrics fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupMetrics fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length, then exactly that many bytes. It returns null if the stream is at
         * its end before the length.
         */
        public static GroupMetrics fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupMetrics fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Stops when readTag returns 0, which happens at the end of the stream or at a limit the
         * caller has pushed.
         */
        public static GroupMetrics fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupMetrics fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads go straight to the builder's instance. Each mutator calls copyOnWrite first, so a
         * message already returned by build() is copied rather than changed.
         */
        public static final class GroupMetricsBuilder extends
                GeneratedMessageLite.Builder<
                    GroupMetrics, GroupMetricsBuilder> implements
                GroupMetricsOrBuilder {
            // Construct using GroupMetrics.newBuilder()
            private GroupMetricsBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasText() {
                return instance.hasText();
            }
            @Override
            public int hasCode() {
                return instance.hasCode();
            }
            /**
             * Returns this so calls can be chained. For example,
             * newBuilder().setMinimum(1).setMaximum(9).build() yields bitField0_ 0x3 with total_
             * absent.
             */
            public GroupMetricsBuilder setMinimum(int value) {
                copyOnWrite();
                instance.setMinimum(value);
                return this;
            }
            /**
             * Copies if needed, then drops minimum's presence bit and value on the builder's
             * instance.
             */
            public GroupMetricsBuilder clearMinimum() {
                copyOnWrite();
                instance.clearMinimum();
                return this;
            }

            @Override
            public boolean getRank() {
                return instance.getRank();
            }
            @Override
            public int getCode() {
                return instance.getCode();
            }
            /**
             * Sets maximum and its bit 0x2 on the builder's private copy.
             */
            public GroupMetricsBuilder setMaximum(int value) {
                copyOnWrite();
                instance.setMaximum(value);
                return this;
            }
            /**
             * Drops maximum's bit and resets its value on the builder's private copy.
             */
            public GroupMetricsBuilder clearMaximum() {
                copyOnWrite();
                instance.clearMaximum();
                return this;
            }

            @Override
            public boolean hasRank() {
                return instance.hasRank();
            }
            @Override
            public int getTotal() {
                return instance.getTotal();
            }
            /**
             * Sets total and its bit 0x4 on the builder's private copy.
             */
            public GroupMetricsBuilder setTotal(int value) {
                copyOnWrite();
                instance.setTotal(value);
                return this;
            }
            /**
             * Drops total's bit and resets its value on the builder's private copy.
             */
            public GroupMetricsBuilder clearTotal() {
                copyOnWrite();
                instance.clearTotal();
                return this;
            }
        }
        /**
         * Returns an empty builder seeded from the default instance. Builders are not shared, so
         * each call gets its own.
         */
        public static GroupMetricsBuilder newBuilder() {
            return (GroupMetricsBuilder)
                DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies each field that prototype has set. Fields unset in prototype stay absent in the
         * builder.
         */
        public static GroupMetricsBuilder newBuilder(GroupMetrics prototype) {
            return (GroupMetricsBuilder)
                DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The immutable shared default, with all bits clear. It is assigned before makeImmutable
         * runs, so GroupMetrics code running during class setup already sees it.
         */
        private static final GroupMetrics DEFAULT_INSTANCE;
        static {
            GroupMetrics defaultInstance = new GroupMetrics();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static GroupMetrics getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Runtime dispatch for GroupMetrics. arg1 and arg2 are the visitor and the other message
         * for VISIT, and the input stream and registry for MERGE_FROM_STREAM.
         */
        @Override
        public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1,
            Object arg2
            ) {
            switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GroupMetrics();
            }
            // No field is required, so every GroupMetrics counts as initialized, and the non-null
            // default instance signals that.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new GroupMetricsBuilder();
            }
            // For each field the visitor picks the result from both presence flags and both
            // values. With MergeFromVisitor, a field present in other replaces this one, so
            // merging {minimum 3} into {minimum 1, total 7} gives {minimum 3, total 7}.
            case VISIT: {
                Visitor visitor = (Visitor) arg1;
                GroupMetrics other = (GroupMetrics) arg2;

                minimum_ = visitor.visitInt(
                    hasText(),
                    minimum_,
                    other.hasText(),
                    other.minimum_);
                maximum_ = visitor.visitInt(
                    getRank(),
                    maximum_,
                    other.getRank(),
                    other.maximum_);
                total_ = visitor.visitInt(
                    hasRank(),
                    total_,
                    other.hasRank(),
                    other.total_);
                // Presence bits are combined only for a merge. Other visitors, such as the
                // equality check, compare fields without changing bitField0_.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }

                return this;
            }
            // Fills this instance from the stream; the registry goes unused, since no field here
            // is an extension.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg1;
                ExtensionRegistryLite extensionRegistry =
                    (ExtensionRegistryLite) arg2;

                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();

                        if (tag == 0) {
                            done = true;
                        } else {
                            // Dispatch is on the whole tag, so field number and wire type must
                            // both match. Field 1 arriving as tag 10, the length-delimited form,
                            // does not match and goes to parseUnknownField.
                            if (tag == 8) {
                                bitField0_ |= 0x00000001;
                                // readUInt32 returns the raw 32 bits as an int, so an encoded
                                // 4294967295 reads back as -1.
                                minimum_ = input.readUInt32();
                            } else if (tag == 16) {
                                bitField0_ |= 0x00000002;
                                maximum_ = input.readUInt32();
                            } else if (tag == 24) {
                                bitField0_ |= 0x00000004;
                                total_ = input.readUInt32();
                            } else
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The wrapped exception carries this partly filled instance, which holds
                        // the fields read before the error.
                        throw new RuntimeException(
                            e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                    }
                }
            }
            // Reached by falling through from MERGE_FROM_STREAM as well as directly. In both cases
            // it returns the shared default.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Builds the parser once per class. Later calls return the same object without
            // locking.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (GroupMetrics.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<GroupMetrics>(
                                DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
            }
        }

        /**
         * Returns the class-wide parser. Its parsePartialFrom goes back through
         * NEW_MUTABLE_INSTANCE and MERGE_FROM_STREAM.
         */
        public static Parser<GroupMetrics> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static volatile Parser<GroupMetrics> PARSER;
    }

    /**
     * For ItemCount, hasCode is the presence flag of the single count field, and hasText returns
     * its value.
     */
    public interface ItemCountOrBuilder extends
                MessageLiteOrBuilder {

        boolean hasCode();
        int hasText();
    }

    /**
     * Holds one optional unsigned count in field 1, with presence in bit 0x1 of bitField0_.
     */
    public static  final class ItemCount extends
                GeneratedMessageLite<
                    ItemCount,
                    ItemCount.ItemCountBuilder> implements
                ItemCountOrBuilder {
        /**
         * The count starts at 0 and bitField0_ at 0, so a new instance reports count absent.
         */
        private ItemCount() {
            this.count_ = 0;
        }
        private int bitField0_;
        /**
         * Field 1 is carried with tag 8.
         */
        public static final int COUNT_FIELD_NUMBER = 1;
        private int count_;
        /**
         * True once the count has been set or parsed, including an explicit 0.
         */
        @Override
        public boolean hasCode() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Returns count_, or 0 when absent; check hasCode to tell those apart.
         */
        @Override
        public int hasText() {
            return count_;
        }
        /**
         * Sets bit 0x1 together with the value, so the count is written even when it is 0.
         */
        private void setCount(int value) {
            bitField0_ |= 0x00000001;
            count_ = value;
        }
        /**
         * Clears bit 0x1 and resets count_, so the field is left out of writeTo.
         */
        private void clearCount() {
            bitField0_ = (bitField0_ & ~0x00000001);
            count_ = 0;
        }

        /**
         * Writes the count only when present. For example, count 150 becomes tag byte 8 followed
         * by the varint bytes 0x96 0x01, 3 bytes in all.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, count_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Count 0 set costs 2 bytes, count absent costs 0. The cached value is returned on every
         * later call.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                    .computeUInt32Size(1, count_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Builds a fresh ItemCount from DEFAULT_INSTANCE. Repeated occurrences of field 1 leave
         * the last value.
         */
        public static ItemCount fromByteString(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ItemCount fromByteString(ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ItemCount fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ItemCount fromBytes(byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ItemCount fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ItemCount fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed ItemCount. It returns null when the stream has no more bytes.
         */
        public static ItemCount fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ItemCount fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ItemCount fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ItemCount fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Each mutator calls copyOnWrite before changing instance, so messages already built stay
         * unchanged.
         */
        public static final class ItemCountBuilder extends
                GeneratedMessageLite.Builder<
                    ItemCount, ItemCountBuilder> implements
                ItemCountOrBuilder {
            // Construct using ItemCount.newBuilder()
            private ItemCountBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasCode() {
                return instance.hasCode();
            }
            /**
             * Returns this for chaining. setCount(0) still marks the field present, so it is
             * written as 2 bytes.
             */
            public ItemCountBuilder setCount(int value) {
                copyOnWrite();
                instance.setCount(value);
                return this;
            }
            /**
             * Clears presence and value on the builder's private copy.
             */
            public ItemCountBuilder clearCount() {
                copyOnWrite();
                instance.clearCount();
                return this;
            }

            /**
             * Reads the count from the builder's current instance.
             */
            @Override
            public int hasText() {
                return instance.hasText();
            }
        }
        /**
         * Returns a new, empty ItemCount builder.
         */
        public static ItemCountBuilder newBuilder() {
            return (ItemCountBuilder)
                DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies count from prototype only if prototype has it set.
         */
        public static ItemCountBuilder newBuilder(ItemCount prototype) {
            return (ItemCountBuilder)
                DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The shared, immutable, empty ItemCount that parsing and builders start from.
         */
        private static final ItemCount DEFAULT_INSTANCE;
        static {
            ItemCount defaultInstance = new ItemCount();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static ItemCount getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Runtime dispatch for ItemCount. The arguments are interpreted according to the operation
         * named by method.
         */
        @Override
        public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1,
            Object arg2
            ) {
            switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ItemCount();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new ItemCountBuilder();
            }
            // With MergeFromVisitor, other's count replaces this one only when other has it set;
            // the presence bits are then combined.
            case VISIT: {
                Visitor visitor = (Visitor) arg1;
                ItemCount other = (ItemCount) arg2;

                count_ = visitor.visitInt(
                    hasCode(),
                    count_,
                    other.hasCode(),
                    other.count_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }

                return this;
            }
            // Fills this instance from the stream until readTag returns 0 or an end-group tag
            // stops it.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg1;
                ExtensionRegistryLite extensionRegistry =
                    (ExtensionRegistryLite) arg2;

                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();

                        if (tag == 0) {
                            done = true;
                        } else {
                            // Tag 8 is field 1 as a varint, the only field this message declares.
                            if (tag == 8) {
                                bitField0_ |= 0x00000001;
                                count_ = input.readUInt32();
                            } else
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse failures leave dynamicMethod wrapped in RuntimeException, with
                        // this partial instance attached.
                        throw new RuntimeException(
                            e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                    }
                }
            }
            // Also reached by falling through from MERGE_FROM_STREAM.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Creates the parser once under the class lock, then returns the cached copy.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (ItemCount.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<ItemCount>(
                                DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
            }
        }

        /**
         * Returns the cached ItemCount parser through GET_PARSER.
         */
        public static Parser<ItemCount> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static volatile Parser<ItemCount> PARSER;
    }

    /**
     * For GroupSize, hasText and getRank are the presence flag and value of width; hasCode and
     * getCode are the presence flag and value of height.
     */
    public interface GroupSizeOrBuilder extends
                MessageLiteOrBuilder {
        boolean hasText();
        int getRank();

        boolean hasCode();
        int getCode();
    }

    /**
     * Holds two optional unsigned values, width_ in field 1 and height_ in field 2, with presence
     * in bits 0x1 and 0x2.
     */
    public static  final class GroupSize extends
                GeneratedMessageLite<
                    GroupSize,
                    GroupSize.GroupSizeBuilder> implements
                GroupSizeOrBuilder {
        /**
         * Both values start at 0 with no presence bits, so an empty GroupSize writes no bytes.
         */
        private GroupSize() {
            this.width_ = 0;
            this.height_ = 0;
        }
        /**
         * Bit 0x1 marks width_ and bit 0x2 marks height_.
         */
        private int bitField0_;
        /**
         * Field 1 is carried with tag 8.
         */
        public static final int WIDTH_FIELD_NUMBER = 1;
        private int width_;
        /**
         * Presence of width_.
         */
        @Override
        public boolean hasText() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Returns width_, or 0 when absent.
         */
        @Override
        public int getRank() {
            return width_;
        }
        /**
         * Marks width present and stores it.
         */
        private void setWidth(int value) {
            bitField0_ |= 0x00000001;
            width_ = value;
        }
        /**
         * Removes width and its presence bit.
         */
        private void clearWidth() {
            bitField0_ = (bitField0_ & ~0x00000001);
            width_ = 0;
        }

        /**
         * Field 2 is carried with tag 16.
         */
        public static final int HEIGHT_FIELD_NUMBER = 2;
        private int height_;
        /**
         * Presence of height_.
         */
        @Override
        public boolean hasCode() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Returns height_, or 0 when absent.
         */
        @Override
        public int getCode() {
            return height_;
        }
        /**
         * Marks height present and stores it.
         */
        private void setHeight(int value) {
            bitField0_ |= 0x00000002;
            height_ = value;
        }
        /**
         * Removes height and its presence bit.
         */
        private void clearHeight() {
            bitField0_ = (bitField0_ & ~0x00000002);
            height_ = 0;
        }

        /**
         * Writes width before height, then the unknown fields. For example, width 640 and height
         * 480 take 1+2 plus 1+2, so 6 bytes, since both values need two varint bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, width_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, height_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Computes the same sum writeTo would produce, only for fields whose bit is set, and
         * caches it in memoizedSerializedSize.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                    .computeUInt32Size(1, width_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                    .computeUInt32Size(2, height_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Builds a fresh GroupSize. Fields missing from the input stay absent rather than being
         * set to 0.
         */
        public static GroupSize fromByteString(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupSize fromByteString(ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GroupSize fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupSize fromBytes(byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GroupSize fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupSize fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed GroupSize and returns null at the end of the stream.
         */
        public static GroupSize fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupSize fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GroupSize fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupSize fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder's accessors read its instance. Its mutators copy first, then call the
         * message's private setters.
         */
        public static final class GroupSizeBuilder extends
                GeneratedMessageLite.Builder<
                    GroupSize, GroupSizeBuilder> implements
                GroupSizeOrBuilder {
            // Construct using GroupSize.newBuilder()
            private GroupSizeBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Reports whether width is set on the builder's current instance.
             */
            @Override
            public boolean hasText() {
                return instance.hasText();
            }
            @Override
            public int getRank() {
                return instance.getRank();
            }
            /**
             * Returns this. For example, setWidth(640).setHeight(480) leaves bitField0_ at 0x3.
             */
            public GroupSizeBuilder setWidth(int value) {
                copyOnWrite();
                instance.setWidth(value);
                return this;
            }
            /**
             * Clears width on the builder's private copy.
             */
            public GroupSizeBuilder clearWidth() {
                copyOnWrite();
                instance.clearWidth();
                return this;
            }

            /**
             * Sets height and its bit 0x2 on the builder's private copy.
             */
            public GroupSizeBuilder setHeight(int value) {
                copyOnWrite();
                instance.setHeight(value);
                return this;
            }
            /**
             * Clears height on the builder's private copy.
             */
            public GroupSizeBuilder clearHeight() {
                copyOnWrite();
                instance.clearHeight();
                return this;
            }

            /**
             * Reports whether height is set on the builder's current instance.
             */
            @Override
            public boolean hasCode() {
                return instance.hasCode();
            }
            @Override
            public int getCode() {
                return instance.getCode();
            }
        }
        /**
         * Returns a new, empty GroupSize builder.
         */
        public static GroupSizeBuilder newBuilder() {
            return (GroupSizeBuilder)
                DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies width and height from prototype where prototype has them set.
         */
        public static GroupSizeBuilder newBuilder(GroupSize prototype) {
            return (GroupSizeBuilder)
                DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The shared, immutable, empty GroupSize.
         */
        private static final GroupSize DEFAULT_INSTANCE;
        static {
            GroupSize defaultInstance = new GroupSize();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static GroupSize getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Runtime dispatch for GroupSize, following the same operation set as the other messages
         * here.
         */
        @Override
        public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1,
            Object arg2
            ) {
            switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GroupSize();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new GroupSizeBuilder();
            }
            // For a merge, width and height are each taken from other when other has them set, and
            // the presence bits are combined.
            case VISIT: {
                Visitor visitor = (Visitor) arg1;
                GroupSize other = (GroupSize) arg2;

                width_ = visitor.visitInt(
                    hasText(),
                    width_,
                    other.hasText(),
                    other.width_);
                height_ = visitor.visitInt(
                    hasCode(),
                    height_,
                    other.hasCode(),
                    other.height_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }

                return this;
            }
            // Reads tags until the end of input. Tags 8 and 16 fill width and height, and any
            // other tag becomes an unknown field.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg1;
                ExtensionRegistryLite extensionRegistry =
                    (ExtensionRegistryLite) arg2;

                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();

                        if (tag == 0) {
                            done = true;
                        } else {
                            if (tag == 8) {
                                bitField0_ |= 0x00000001;
                                // The value is read as an unsigned varint into an int, so values
                                // above 2147483647 appear negative.
                                width_ = input.readUInt32();
                            } else if (tag == 16) {
                                bitField0_ |= 0x00000002;
                                height_ = input.readUInt32();
                            } else
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the failure, since dynamicMethod cannot throw checked exceptions,
                        // and attaches this partial instance.
                        throw new RuntimeException(
                            e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                    }
                }
            }
            // Also reached by falling through from MERGE_FROM_STREAM.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Creates the parser once per class behind the volatile check.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (GroupSize.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<GroupSize>(
                                DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
            }
        }

        /**
         * Returns the shared GroupSize parser.
         */
        public static Parser<GroupSize> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static volatile Parser<GroupSize> PARSER;
    }

    /**
     * In GroupLabel these accessor names match the fields they read: code, rank and text.
     */
    public interface GroupLabelOrBuilder extends
                MessageLiteOrBuilder {
        boolean hasCode();
        int getCode();

        boolean hasRank();
        int getRank();

        boolean hasText();
        String getText();
        ByteString
                getTextBytes();
    }

    /**
     * Holds two optional unsigned ints, code_ and rank_, and an optional string, text_, in fields
     * 1 to 3, with presence in bits 0x1, 0x2 and 0x4.
     */
    public static  final class GroupLabel extends
                GeneratedMessageLite<
                    GroupLabel,
                    GroupLabel.GroupLabelBuilder> implements
                GroupLabelOrBuilder {
        /**
         * text_ starts as the same empty string the default instance holds, so getText on a new
         * instance returns a String rather than null.
         */
        private GroupLabel() {
            this.code_ = 0;
            this.rank_ = 0;
            this.text_ = "";
        }
        /**
         * Bit 0x1 marks code_, 0x2 marks rank_ and 0x4 marks text_.
         */
        private int bitField0_;
        /**
         * Field 1 is carried with tag 8.
         */
        public static final int CODE_FIELD_NUMBER = 1;
        private int code_;
        /**
         * Presence of code_.
         */
        @Override
        public boolean hasCode() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Returns code_, or 0 when absent.
         */
        @Override
        public int getCode() {
            return code_;
        }
        /**
         * Marks code present and stores it.
         */
        private void setCode(int value) {
            bitField0_ |= 0x00000001;
            code_ = value;
        }
        /**
         * Removes code and its presence bit.
         */
        private void clearCode() {
            bitField0_ = (bitField0_ & ~0x00000001);
            code_ = 0;
        }

        /**
         * Field 2 is carried with tag 16.
         */
        public static final int RANK_FIELD_NUMBER = 2;
        private int rank_;
        /**
         * Presence of rank_.
         */
        @Override
        public boolean hasRank() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Returns rank_, or 0 when absent.
         */
        @Override
        public int getRank() {
            return rank_;
        }
        /**
         * Marks rank present and stores it.
         */
        private void setRank(int value) {
            bitField0_ |= 0x00000002;
            rank_ = value;
        }
        /**
         * Removes rank and its presence bit.
         */
        private void clearRank() {
            bitField0_ = (bitField0_ & ~0x00000002);
            rank_ = 0;
        }

        /**
         * Field 3 is length-delimited, so its tag is 3 times 8 plus 2, which is 26.
         */
        public static final int TEXT_FIELD_NUMBER = 3;
        private String text_;
        /**
         * Presence of text_. A text set to the empty string still counts as present and is
         * written.
         */
        @Override
        public boolean hasText() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        @Override
        public String getText() {
            return text_;
        }
        /**
         * Encodes text_ to UTF-8 on every call, producing a new ByteString each time.
         */
        @Override
        public ByteString
                getTextBytes() {
            return ByteString.copyFromUtf8(text_);
        }
        /**
         * Rejects null with NullPointerException before touching the bit, so a failed call leaves
         * the message as it was.
         */
        private void setText(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            text_ = value;
        }
        /**
         * Resets text_ to the default instance's text, the same value the constructor uses, and
         * drops the bit.
         */
        private void clearText() {
            bitField0_ = (bitField0_ & ~0x00000004);
            text_ = getDefaultInstance().getText();
        }
        /**
         * Checks for null first, then decodes the bytes as UTF-8 and keeps only the resulting
         * String.
         */
        private void setText(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            text_ = value.toStringUtf8();
        }

        /**
         * Writes code, rank, then text. For example, text "abc" takes 1 tag byte, 1 length byte
         * and 3 content bytes, 5 bytes in all; the length counts UTF-8 bytes, not characters.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, code_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, rank_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeString(3, getText());
            }
            unknownFields.writeTo(output);
        }

        /**
         * The string size is tag plus length varint plus UTF-8 byte count. Only fields whose bit
         * is set are added.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                    .computeUInt32Size(1, code_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                    .computeUInt32Size(2, rank_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                    .computeStringSize(3, getText());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Builds a fresh GroupLabel. If field 3 appears twice, the second string replaces the
         * first.
         */
        public static GroupLabel fromByteString(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupLabel fromByteString(ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GroupLabel fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupLabel fromBytes(byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GroupLabel fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupLabel fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed GroupLabel and returns null at the end of the stream.
         */
        public static GroupLabel fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupLabel fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GroupLabel fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupLabel fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Read methods pass through to instance. Every mutator calls copyOnWrite first.
         */
        public static final class GroupLabelBuilder extends
                GeneratedMessageLite.Builder<
                    GroupLabel, GroupLabelBuilder> implements
                GroupLabelOrBuilder {
            // Construct using GroupLabel.newBuilder()
            private GroupLabelBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasCode() {
                return instance.hasCode();
            }
            @Override
            public int getCode() {
                return instance.getCode();
            }
            /**
             * Sets code on the builder's private copy and returns this for chaining.
             */
            public GroupLabelBuilder setCode(int value) {
                copyOnWrite();
                instance.setCode(value);
                return this;
            }
            /**
             * Clears code on the builder's private copy.
             */
            public GroupLabelBuilder clearCode() {
                copyOnWrite();
                instance.clearCode();
                return this;
            }

            @Override
            public boolean hasRank() {
                return instance.hasRank();
            }
            @Override
            public int getRank() {
                return instance.getRank();
            }
            /**
             * Sets rank on the builder's private copy.
             */
            public GroupLabelBuilder setRank(int value) {
                copyOnWrite();
                instance.setRank(value);
                return this;
            }
            /**
             * Clears rank on the builder's private copy.
             */
            public GroupLabelBuilder clearRank() {
                copyOnWrite();
                instance.clearRank();
                return this;
            }

            @Override
            public boolean hasText() {
                return instance.hasText();
            }
            @Override
            public String getText() {
                return instance.getText();
            }
            /**
             * Returns a fresh UTF-8 encoding of the builder's current text.
             */
            @Override
            public ByteString
                    getTextBytes() {
                return instance.getTextBytes();
            }
            /**
             * copyOnWrite runs before the null check in the message's setText, so a null argument
             * throws after the copy but before any field changes.
             */
            public GroupLabelBuilder setText(
                    String value) {
                copyOnWrite();
                instance.setText(value);
                return this;
            }
            /**
             * Restores the default text on the builder's private copy and drops the presence bit.
             */
            public GroupLabelBuilder clearText() {
                copyOnWrite();
                instance.clearText();
                return this;
            }
            /**
             * Accepts UTF-8 bytes. The message stores their decoded String.
             */
            public GroupLabelBuilder setText(
                    ByteString value) {
                copyOnWrite();
                instance.setText(value);
                return this;
            }
        }
        /**
         * Returns a new, empty GroupLabel builder.
         */
        public static GroupLabelBuilder newBuilder() {
            return (GroupLabelBuilder)
                DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies code, rank and text from prototype where prototype has them set.
         */
        public static GroupLabelBuilder newBuilder(GroupLabel prototype) {
            return (GroupLabelBuilder)
                DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The shared, immutable GroupLabel with all fields absent.
         */
        private static final GroupLabel DEFAULT_INSTANCE;
        static {
            GroupLabel defaultInstance = new GroupLabel();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static GroupLabel getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Runtime dispatch for GroupLabel, including the string field in VISIT and parsing.
         */
        @Override
        public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1,
            Object arg2
            ) {
            switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GroupLabel();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new GroupLabelBuilder();
            }
            // Ints go through visitInt and the text through visitString. On a merge, each field
            // present in other overrides this one, so {code 1, text "a"} merged with {text "b"}
            // gives {code 1, text "b"}.
            case VISIT: {
                Visitor visitor = (Visitor) arg1;
                GroupLabel other = (GroupLabel) arg2;

                code_ = visitor.visitInt(
                    hasCode(),
                    code_,
                    other.hasCode(),
                    other.code_);
                rank_ = visitor.visitInt(
                    hasRank(),
                    rank_,
                    other.hasRank(),
                    other.rank_);
                text_ = visitor.visitString(
                    hasText(),
                    text_,
                    other.hasText(),
                    other.text_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }

                return this;
            }
            // Reads tags until the end of input. Tags 8, 16 and 26 fill the three fields, and
            // anything else becomes an unknown field.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg1;
                ExtensionRegistryLite extensionRegistry =
                    (ExtensionRegistryLite) arg2;

                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();

                        if (tag == 0) {
                            done = true;
                        } else {
                            if (tag == 8) {
                                bitField0_ |= 0x00000001;
                                code_ = input.readUInt32();
                            } else if (tag == 16) {
                                bitField0_ |= 0x00000002;
                                rank_ = input.readUInt32();
                            } else if (tag == 26) {
                                // The string is read into a local first, so if readString throws,
                                // neither the bit nor text_ has been changed.
                                String s = input.readString();
                                bitField0_ |= 0x00000004;
                                text_ = s;
                            } else
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the failure and attaches this partial instance.
                        throw new RuntimeException(
                            e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                    }
                }
            }
            // Also reached by falling through from MERGE_FROM_STREAM.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Creates the parser once per class under the class lock.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (GroupLabel.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<GroupLabel>(
                                DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
            }
        }

        /**
         * Returns the shared GroupLabel parser.
         */
        public static Parser<GroupLabel> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static volatile Parser<GroupLabel> PARSER;
    }

    /**
     * For GroupIndex, hasText is the presence flag of the single index field, and hasCode returns
     * its value.
     */
    public interface GroupIndexOrBuilder extends
                MessageLiteOrBuilder {
        boolean hasText();
        int hasCode();
    }

    /**
     * Holds one optional unsigned index in field 1, with presence in bit 0x1.
     */
    public static  final class GroupIndex extends
                GeneratedMessageLite<
                    GroupIndex,
                    GroupIndex.GroupIndexBuilder> implements
                GroupIndexOrBuilder {
        /**
         * The index starts at 0 and is absent.
         */
        private GroupIndex() {
            this.index_ = 0;
        }
        private int bitField0_;
        /**
         * Field 1 is carried with tag 8.
         */
        public static final int INDEX_FIELD_NUMBER = 1;
        private int index_;
        /**
         * True once the index has been set or parsed, including the value 0.
         */
        @Override
        public boolean hasText() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Returns index_, which is also 0 when absent.
         */
        @Override
        public int hasCode() {
            return index_;
        }
        /**
         * Marks the index present and stores it.
         */
        private void setIndex(int value) {
            bitField0_ |= 0x00000001;
            index_ = value;
        }
        /**
         * Removes the index and its presence bit.
         */
        private void clearIndex() {
            bitField0_ = (bitField0_ & ~0x00000001);
            index_ = 0;
        }

        /**
         * Writes the index only when present. For example, index 127 fits in one varint byte, so 2
         * bytes with the tag, while 128 needs 3.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, index_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Adds the index's size only when its bit is set, plus the unknown fields, and caches the
         * total.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                    .computeUInt32Size(1, index_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Builds a fresh GroupIndex. A repeated field 1 leaves the last value.
         */
        public static GroupIndex fromByteString(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupIndex fromByteString(ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GroupIndex fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupIndex fromBytes(byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GroupIndex fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupIndex fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed GroupIndex and returns null at the end of the stream.
         */
        public static GroupIndex fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupIndex fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GroupIndex fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupIndex fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder copies its instance before any change, then calls the message's private
         * setters.
         */
        public static final class GroupIndexBuilder extends
                GeneratedMessageLite.Builder<
                    GroupIndex, GroupIndexBuilder> implements
                GroupIndexOrBuilder {
            // Construct using GroupIndex.newBuilder()
            private GroupIndexBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasText() {
                return instance.hasText();
            }
            @Override
            public int hasCode() {
                return instance.hasCode();
            }
            /**
             * Sets the index on the builder's private copy and returns this.
             */
            public GroupIndexBuilder setIndex(int value) {
                copyOnWrite();
                instance.setIndex(value);
                return this;
            }
            /**
             * Clears the index on the builder's private copy.
             */
            public GroupIndexBuilder clearIndex() {
                copyOnWrite();
                instance.clearIndex();
                return this;
            }
        }
        /**
         * Returns a new, empty GroupIndex builder.
         */
        public static GroupIndexBuilder newBuilder() {
            return (GroupIndexBuilder)
                DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies the index from prototype if prototype has it set.
         */
        public static GroupIndexBuilder newBuilder(GroupIndex prototype) {
            return (GroupIndexBuilder)
                DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The shared, immutable, empty GroupIndex.
         */
        private static final GroupIndex DEFAULT_INSTANCE;
        static {
            GroupIndex defaultInstance = new GroupIndex();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static GroupIndex getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Runtime dispatch for GroupIndex.
         */
        @Override
        public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1,
            Object arg2
            ) {
            switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GroupIndex();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new GroupIndexBuilder();
            }
            // On a merge, other's index wins when other has it set, and the presence bits are
            // combined.
            case VISIT: {
                Visitor visitor = (Visitor) arg1;
                GroupIndex other = (GroupIndex) arg2;

                index_ = visitor.visitInt(
                    hasText(),
                    index_,
                    other.hasText(),
                    other.index_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }

                return this;
            }
            // Tag 8 fills the index. Other tags are kept as unknown fields until readTag returns
            // 0.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg1;
                ExtensionRegistryLite extensionRegistry =
                    (ExtensionRegistryLite) arg2;

                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();

                        if (tag == 0) {
                            done = true;
                        } else {
                            if (tag == 8) {
                                bitField0_ |= 0x00000001;
                                index_ = input.readUInt32();
                            } else
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the failure and attaches this partial instance.
                        throw new RuntimeException(
                            e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                    }
                }
            }
            // Also reached by falling through from MERGE_FROM_STREAM.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Creates the parser once per class.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (GroupIndex.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<GroupIndex>(
                                DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
            }
        }

        /**
         * Returns the shared GroupIndex parser.
         */
        public static Parser<GroupIndex> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static volatile Parser<GroupIndex> PARSER;
    }

    /**
     * For GroupRange, hasText and getCode are the presence flag and value of start; hasRank and
     * hasCode are the presence flag and value of end.
     */
    public interface GroupRangeOrBuilder extends
                MessageLiteOrBuilder {
        boolean hasText();
        int getCode();

        boolean hasRank();
        int hasCode();
    }

    /**
     * Holds two optional unsigned values, start_ in field 1 and end_ in field 2. Nothing ties one
     * to the other, so any pair, including start above end, is stored as given.
     */
    public static  final class GroupRange extends
                GeneratedMessageLite<
                    GroupRange,
                    GroupRange.GroupRangeBuilder> implements
                GroupRangeOrBuilder {
        /**
         * Both values start at 0 and absent.
         */
        private GroupRange() {
            this.start_ = 0;
            this.end_ = 0;
        }
        /**
         * Bit 0x1 marks start_ and bit 0x2 marks end_.
         */
        private int bitField0_;
        /**
         * Field 1 is carried with tag 8.
         */
        public static final int START_FIELD_NUMBER = 1;
        private int start_;
        /**
         * Presence of start_.
         */
        @Override
        public boolean hasText() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Returns start_, or 0 when absent.
         */
        @Override
        public int getCode() {
            return start_;
        }
        /**
         * Marks start present and stores it.
         */
        private void setStart(int value) {
            bitField0_ |= 0x00000001;
            start_ = value;
        }
        /**
         * Removes start and its presence bit.
         */
        private void clearStart() {
            bitField0_ = (bitField0_ & ~0x00000001);
            start_ = 0;
        }

        /**
         * Field 2 is carried with tag 16.
         */
        public static final int END_FIELD_NUMBER = 2;
        private int end_;
        /**
         * Presence of end_.
         */
        @Override
        public boolean hasRank() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Returns end_, or 0 when absent.
         */
        @Override
        public int hasCode() {
            return end_;
        }
        /**
         * Marks end present and stores it.
         */
        private void setEnd(int value) {
            bitField0_ |= 0x00000002;
            end_ = value;
        }
        /**
         * Removes end and its presence bit.
         */
        private void clearEnd() {
            bitField0_ = (bitField0_ & ~0x00000002);
            end_ = 0;
        }

        /**
         * Writes start and end when present. For example, start 10 and end 20 take 2 bytes each, 4
         * in all.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, start_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, end_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Adds each present field's tag and varint size, caching the result in
         * memoizedSerializedSize.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                    .computeUInt32Size(1, start_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                    .computeUInt32Size(2, end_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Builds a fresh GroupRange. Missing fields stay absent rather than defaulting to a set 0.
         */
        public static GroupRange fromByteString(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupRange fromByteString(ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GroupRange fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupRange fromBytes(byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GroupRange fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupRange fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed GroupRange and returns null at the end of the stream.
         */
        public static GroupRange fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupRange fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GroupRange fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupRange fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads go to instance. Writes call copyOnWrite, then the private setters.
         */
        public static final class GroupRangeBuilder extends
                GeneratedMessageLite.Builder<
                    GroupRange, GroupRangeBuilder> implements
                GroupRangeOrBuilder {
            // Construct using GroupRange.newBuilder()
            private GroupRangeBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasText() {
                return instance.hasText();
            }
            @Override
            public int getCode() {
                return instance.getCode();
            }
            /**
             * Sets start on the builder's private copy and returns this.
             */
            public GroupRangeBuilder setStart(int value) {
                copyOnWrite();
                instance.setStart(value);
                return this;
            }
            /**
             * Clears start on the builder's private copy.
             */
            public GroupRangeBuilder clearStart() {
                copyOnWrite();
                instance.clearStart();
                return this;
            }

            @Override
            public boolean hasRank() {
                return instance.hasRank();
            }
            @Override
            public int hasCode() {
                return instance.hasCode();
            }
            /**
             * Sets end on the builder's private copy and returns this.
             */
            public GroupRangeBuilder setEnd(int value) {
                copyOnWrite();
                instance.setEnd(value);
                return this;
            }
            /**
             * Clears end on the builder's private copy.
             */
            public GroupRangeBuilder clearEnd() {
                copyOnWrite();
                instance.clearEnd();
                return this;
            }
        }
        /**
         * Returns a new, empty GroupRange builder.
         */
        public static GroupRangeBuilder newBuilder() {
            return (GroupRangeBuilder)
                DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies start and end from prototype where prototype has them set.
         */
        public static GroupRangeBuilder newBuilder(GroupRange prototype) {
            return (GroupRangeBuilder)
                DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The shared, immutable, empty GroupRange.
         */
        private static final GroupRange DEFAULT_INSTANCE;
        static {
            GroupRange defaultInstance = new GroupRange();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static GroupRange getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Runtime dispatch for GroupRange.
         */
        @Override
        public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1,
            Object arg2
            ) {
            switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GroupRange();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new GroupRangeBuilder();
            }
            // On a merge, start and end are each taken from other when present there, so merging
            // {end 5} into {start 1, end 3} gives {start 1, end 5}.
            case VISIT: {
                Visitor visitor = (Visitor) arg1;
                GroupRange other = (GroupRange) arg2;

                start_ = visitor.visitInt(
                    hasText(),
                    start_,
                    other.hasText(),
                    other.start_);
                end_ = visitor.visitInt(
                    hasRank(),
                    end_,
                    other.hasRank(),
                    other.end_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }

                return this;
            }
            // Tags 8 and 16 fill start and end. Other tags are stored as unknown fields.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg1;
                ExtensionRegistryLite extensionRegistry =
                    (ExtensionRegistryLite) arg2;

                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();

                        if (tag == 0) {
                            done = true;
                        } else {
                            if (tag == 8) {
                                bitField0_ |= 0x00000001;
                                start_ = input.readUInt32();
                            } else if (tag == 16) {
                                bitField0_ |= 0x00000002;
                                end_ = input.readUInt32();
                            } else
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the failure and attaches this partial instance.
                        throw new RuntimeException(
                            e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                    }
                }
            }
            // Also reached by falling through from MERGE_FROM_STREAM.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Creates the parser once per class.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (GroupRange.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<GroupRange>(
                                DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
            }
        }

        /**
         * Returns the shared GroupRange parser.
         */
        public static Parser<GroupRange> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static volatile Parser<GroupRange> PARSER;
    }

    /**
     * For GroupEntry, getCode and getRank are the presence flag and value of index; hasText and
     * hasCode are the presence flag and value of count; hasRank, getTotal and getNameBytes are the
     * presence flag, value and UTF-8 bytes of name.
     */
    public interface GroupEntryOrBuilder extends
                MessageLiteOrBuilder {
        int hasCode();
        boolean hasRank();

        int getRank();
        boolean getCode();

        boolean hasText();
        ByteString getNameBytes();
        String getTotal();
    }

    /**
     * Holds two optional unsigned ints, index_ and count_, and an optional string, name_, in
     * fields 1 to 3, with presence in bits 0x1, 0x2 and 0x4.
     */
    public static  final class GroupEntry extends
                GeneratedMessageLite<
                    GroupEntry,
                    GroupEntry.GroupEntryBuilder> implements
                GroupEntryOrBuilder {
        /**
         * name_ starts as the default instance's empty string, so getTotal on a new instance
         * returns a String, not null.
         */
        private GroupEntry() {
            this.index_ = 0;
            this.count_ = 0;
            this.name_ = "";
        }
        /**
         * Bit 0x1 marks index_, 0x2 marks count_ and 0x4 marks name_.
         */
        private int bitField0_;
        /**
         * Field 1 is carried with tag 8.
         */
        public static final int INDEX_FIELD_NUMBER = 1;
        private int index_;
        /**
         * Presence of index_.
         */
        @Override
        public boolean getCode() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Returns index_, or 0 when absent.
         */
        @Override
        public int getRank() {
            return index_;
        }
        /**
         * Marks index present and stores it.
         */
        private void setIndex(int value) {
            bitField0_ |= 0x00000001;
            index_ = value;
        }
        /**
         * Removes index and its presence bit.
         */
        private void clearIndex() {
            bitField0_ = (bitField0_ & ~0x00000001);
            index_ = 0;
        }

        /**
         * Field 2 is carried with tag 16.
         */
        public static final int COUNT_FIELD_NUMBER = 2;
        private int count_;
        /**
         * Presence of count_.
         */
        @Override
        public boolean hasText() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Returns count_, or 0 when absent.
         */
        @Override
        public int hasCode() {
            return count_;
        }
        /**
         * Marks count present and stores it.
         */
        private void setCount(int value) {
            bitField0_ |= 0x00000002;
            count_ = value;
        }
        /**
         * Removes count and its presence bit.
         */
        private void clearCount() {
            bitField0_ = (bitField0_ & ~0x00000002);
            count_ = 0;
        }

        /**
         * Field 3 is length-delimited, so it is carried with tag 26.
         */
        public static final int NAME_FIELD_NUMBER = 3;
        private String name_;
        /**
         * Presence of name_. An empty name that has been set still counts as present.
         */
        @Override
        public boolean hasRank() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * Returns name_.
         */
        @Override
        public String getTotal() {
            return name_;
        }
        /**
         * Encodes name_ to UTF-8 on each call, creating a new ByteString every time.
         */
        @Override
        public ByteString
                getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }
        /**
         * Throws NullPointerException on null before changing anything.
         */
        private void setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            name_ = value;
        }
        /**
         * Resets name_ to the default instance's value and drops bit 0x4.
         */
        private void clearName() {
            bitField0_ = (bitField0_ & ~0x00000004);
            name_ = getDefaultInstance().getTotal();
        }
        /**
         * Checks for null, then decodes the bytes as UTF-8 into name_.
         */
        private void setName(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            name_ = value.toStringUtf8();
        }

        /**
         * Writes index, count, then name. For example, name "ab" takes 1+1+2, so 4 bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, index_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, count_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeString(3, getTotal());
            }
            unknownFields.writeTo(output);
        }

        /**
         * The string cost is tag, length varint and UTF-8 byte count. Only fields whose bit is set
         * are counted.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                    .computeUInt32Size(1, index_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                    .computeUInt32Size(2, count_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                    .computeStringSize(3, getTotal());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Builds a fresh GroupEntry. A repeated field keeps its last value.
         */
        public static GroupEntry fromByteString(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupEntry fromByteString(ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GroupEntry fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupEntry fromBytes(byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GroupEntry fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupEntry fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed GroupEntry and returns null at the end of the stream.
         */
        public static GroupEntry fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupEntry fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GroupEntry fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupEntry fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Accessors read instance. Mutators copy first, then call the message's private setters.
         */
        public static final class GroupEntryBuilder extends
                GeneratedMessageLite.Builder<
                    GroupEntry, GroupEntryBuilder> implements
                GroupEntryOrBuilder {
            // Construct using GroupEntry.newBuilder()
            private GroupEntryBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean getCode() {
                return instance.getCode();
            }
            @Override
            public int getRank() {
                return instance.getRank();
            }
            /**
             * Sets index on the builder's private copy and returns this.
             */
            public GroupEntryBuilder setIndex(int value) {
                copyOnWrite();
                instance.setIndex(value);
                return this;
            }
            /**
             * Clears index on the builder's private copy.
             */
            public GroupEntryBuilder clearIndex() {
                copyOnWrite();
                instance.clearIndex();
                return this;
            }

            @Override
            public boolean hasText() {
                return instance.hasText();
            }
            @Override
            public int hasCode() {
                return instance.hasCode();
            }
            /**
             * Sets count on the builder's private copy and returns this.
             */
            public GroupEntryBuilder setCount(int value) {
                copyOnWrite();
                instance.setCount(value);
                return this;
            }
            /**
             * Clears count on the builder's private copy.
             */
            public GroupEntryBuilder clearCount() {
                copyOnWrite();
                instance.clearCount();
                return this;
            }

            @Override
            public boolean hasRank() {
                return instance.hasRank();
            }
            @Override
            public String getTotal() {
                return instance.getTotal();
            }
            /**
             * Returns a fresh UTF-8 encoding of the builder's current name.
             */
            @Override
            public ByteString
                    getNameBytes() {
                return instance.getNameBytes();
            }
            /**
             * A null argument throws inside the message's setName, after copyOnWrite has run.
             */
            public GroupEntryBuilder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }
            /**
             * Restores the default name and drops its presence bit.
             */
            public GroupEntryBuilder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }
            /**
             * Accepts UTF-8 bytes. The stored value is their decoded String.
             */
            public GroupEntryBuilder setName(
                    ByteString value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }
        }
        /**
         * Returns a new, empty GroupEntry builder.
         */
        public static GroupEntryBuilder newBuilder() {
            return (GroupEntryBuilder)
                DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies index, count and name from prototype where prototype has them set.
         */
        public static GroupEntryBuilder newBuilder(GroupEntry prototype) {
            return (GroupEntryBuilder)
                DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The shared, immutable GroupEntry with all fields absent.
         */
        private static final GroupEntry DEFAULT_INSTANCE;
        static {
            GroupEntry defaultInstance = new GroupEntry();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static GroupEntry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Runtime dispatch for GroupEntry.
         */
        @Override
        public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1,
            Object arg2
            ) {
            switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GroupEntry();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new GroupEntryBuilder();
            }
            // Each field is merged using the presence method that matches its bit: getCode for
            // index, hasText for count and hasRank for name.
            case VISIT: {
                Visitor visitor = (Visitor) arg1;
                GroupEntry other = (GroupEntry) arg2;

                index_ = visitor.visitInt(
                    getCode(),
                    index_,
                    other.getCode(),
                    other.index_);
                count_ = visitor.visitInt(
                    hasText(),
                    count_,
                    other.hasText(),
                    other.count_);
                name_ = visitor.visitString(
                    hasRank(),
                    name_,
                    other.hasRank(),
                    other.name_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }

                return this;
            }
            // Tags 8, 16 and 26 fill index, count and name. Other tags are stored as unknown
            // fields.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg1;
                ExtensionRegistryLite extensionRegistry =
                    (ExtensionRegistryLite) arg2;

                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();

                        if (tag == 0) {
                            done = true;
                        } else {
                            if (tag == 8) {
                                bitField0_ |= 0x00000001;
                                index_ = input.readUInt32();
                            } else if (tag == 16) {
                                bitField0_ |= 0x00000002;
                                count_ = input.readUInt32();
                            } else if (tag == 26) {
                                // The name is read into a local first, so a failed read leaves
                                // both name_ and its bit untouched.
                                String s = input.readString();
                                bitField0_ |= 0x00000004;
                                name_ = s;
                            } else
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the failure and attaches this partial instance.
                        throw new RuntimeException(
                            e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                    }
                }
            }
            // Also reached by falling through from MERGE_FROM_STREAM.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Creates the parser once per class.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (GroupEntry.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<GroupEntry>(
                                DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
            }
        }

        /**
         * Returns the shared GroupEntry parser.
         */
        public static Parser<GroupEntry> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static volatile Parser<GroupEntry> PARSER;
    }

    /**
     * For GroupLevel, hasText is the presence flag of the single level field, and getCode returns
     * its value.
     */
    public interface GroupLevelOrBuilder extends
                MessageLiteOrBuilder {
        boolean hasText();
        int getCode();
    }

    /**
     * Holds one optional unsigned level in field 1, with presence in bit 0x1.
     */
    public static  final class GroupLevel extends
                GeneratedMessageLite<
                    GroupLevel,
                    GroupLevel.GroupLevelBuilder> implements
                GroupLevelOrBuilder {
        /**
         * The level starts at 0 and absent.
         */
        private GroupLevel() {
            this.level_ = 0;
        }
        private int bitField0_;
        /**
         * Field 1 is carried with tag 8.
         */
        public static final int LEVEL_FIELD_NUMBER = 1;
        private int level_;
        /**
         * True once the level has been set or parsed, including the value 0.
         */
        @Override
        public boolean hasText() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Returns level_, which is also 0 when absent.
         */
        @Override
        public int getCode() {
            return level_;
        }
        /**
         * Marks the level present and stores it.
         */
        private void setLevel(int value) {
            bitField0_ |= 0x00000001;
            level_ = value;
        }
        /**
         * Removes the level and its presence bit.
         */
        private void clearLevel() {
            bitField0_ = (bitField0_ & ~0x00000001);
            level_ = 0;
        }

        /**
         * Writes the level only when present. For example, level 3 takes 2 bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, level_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Adds the level's size only when its bit is set, plus the unknown fields, and caches the
         * total.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                    .computeUInt32Size(1, level_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Builds a fresh GroupLevel. A repeated field 1 leaves the last value.
         */
        public static GroupLevel fromByteString(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupLevel fromByteString(ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GroupLevel fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupLevel fromBytes(byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GroupLevel fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupLevel fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed GroupLevel and returns null at the end of the stream.
         */
        public static GroupLevel fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupLevel fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GroupLevel fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupLevel fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Mutators call copyOnWrite before changing instance.
         */
        public static final class GroupLevelBuilder extends
                GeneratedMessageLite.Builder<
                    GroupLevel, GroupLevelBuilder> implements
                GroupLevelOrBuilder {
            // Construct using GroupLevel.newBuilder()
            private GroupLevelBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasText() {
                return instance.hasText();
            }
            @Override
            public int getCode() {
                return instance.getCode();
            }
            /**
             * Sets the level on the builder's private copy and returns this.
             */
            public GroupLevelBuilder setLevel(int value) {
                copyOnWrite();
                instance.setLevel(value);
                return this;
            }
            /**
             * Clears the level on the builder's private copy.
             */
            public GroupLevelBuilder clearLevel() {
                copyOnWrite();
                instance.clearLevel();
                return this;
            }
        }
        /**
         * Returns a new, empty GroupLevel builder.
         */
        public static GroupLevelBuilder newBuilder() {
            return (GroupLevelBuilder)
                DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies the level from prototype if prototype has it set.
         */
        public static GroupLevelBuilder newBuilder(GroupLevel prototype) {
            return (GroupLevelBuilder)
                DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The shared, immutable, empty GroupLevel.
         */
        private static final GroupLevel DEFAULT_INSTANCE;
        static {
            GroupLevel defaultInstance = new GroupLevel();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static GroupLevel getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Runtime dispatch for GroupLevel.
         */
        @Override
        public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1,
            Object arg2
            ) {
            switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GroupLevel();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new GroupLevelBuilder();
            }
            // On a merge, other's level wins when other has it set, and the presence bits are
            // combined.
            case VISIT: {
                Visitor visitor = (Visitor) arg1;
                GroupLevel other = (GroupLevel) arg2;

                level_ = visitor.visitInt(
                    hasText(),
                    level_,
                    other.hasText(),
                    other.level_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }

                return this;
            }
            // Tag 8 fills the level. Other tags are kept as unknown fields.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg1;
                ExtensionRegistryLite extensionRegistry =
                    (ExtensionRegistryLite) arg2;

                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();

                        if (tag == 0) {
                            done = true;
                        } else {
                            if (tag == 8) {
                                bitField0_ |= 0x00000001;
                                level_ = input.readUInt32();
                            } else
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the failure and attaches this partial instance.
                        throw new RuntimeException(
                            e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                    }
                }
            }
            // Also reached by falling through from MERGE_FROM_STREAM.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Creates the parser once per class.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (GroupLevel.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<GroupLevel>(
                                DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
            }
        }

        /**
         * Returns the shared GroupLevel parser.
         */
        public static Parser<GroupLevel> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static volatile Parser<GroupLevel> PARSER;
    }

    /**
     * For GroupWindow, hasText and getCode are the presence flag and value of offset; getRank and
     * hasCode are the presence flag and value of limit.
     */
    public interface GroupWindowOrBuilder extends
                MessageLiteOrBuilder {
        boolean hasText();
        int getCode();

        boolean getRank();
        int hasCode();
    }

    /**
     * Holds two optional unsigned values, offset_ in field 1 and limit_ in field 2, with presence
     * in bits 0x1 and 0x2. Neither value is checked against the other.
     */
    public static  final class GroupWindow extends
                GeneratedMessageLite<
                    GroupWindow,
                    GroupWindow.GroupWindowBuilder> implements
                GroupWindowOrBuilder {
        /**
         * Both values start at 0 and absent.
         */
        private GroupWindow() {
            this.offset_ = 0;
            this.limit_ = 0;
        }
        /**
         * Bit 0x1 marks offset_ and bit 0x2 marks limit_.
         */
        private int bitField0_;
        /**
         * Field 1 is carried with tag 8.
         */
        public static final int OFFSET_FIELD_NUMBER = 1;
        private int offset_;
        /**
         * Presence of offset_.
         */
        @Override
        public boolean hasText() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Returns offset_, or 0 when absent.
         */
        @Override
        public int getCode() {
            return offset_;
        }
        /**
         * Marks offset present and stores it.
         */
        private void setOffset(int value) {
            bitField0_ |= 0x00000001;
            offset_ = value;
        }
        /**
         * Removes offset and its presence bit.
         */
        private void clearOffset() {
            bitField0_ = (bitField0_ & ~0x00000001);
            offset_ = 0;
        }

        /**
         * Field 2 is carried with tag 16.
         */
        public static final int LIMIT_FIELD_NUMBER = 2;
        private int limit_;
        /**
         * Presence of limit_.
         */
        @Override
        public boolean getRank() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Returns limit_, or 0 when absent.
         */
        @Override
        public int hasCode() {
            return limit_;
        }
        /**
         * Marks limit present and stores it.
         */
        private void setLimit(int value) {
            bitField0_ |= 0x00000002;
            limit_ = value;
        }
        /**
         * Removes limit and its presence bit.
         */
        private void clearLimit() {
            bitField0_ = (bitField0_ & ~0x00000002);
            limit_ = 0;
        }

        /**
         * Writes offset then limit when present. For example, offset 0 set with limit 50 takes 2
         * plus 2, so 4 bytes; the 0 is still written because its bit is set.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, offset_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, limit_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Adds each present field's size and caches the total in memoizedSerializedSize.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                    .computeUInt32Size(1, offset_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                    .computeUInt32Size(2, limit_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Builds a fresh GroupWindow. Fields missing from the input stay absent.
         */
        public static GroupWindow fromByteString(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupWindow fromByteString(ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GroupWindow fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static GroupWindow fromBytes(byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GroupWindow fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupWindow fromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed GroupWindow and returns null at the end of the stream.
         */
        public static GroupWindow fromDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupWindow fromDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GroupWindow fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static GroupWindow fromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads go to instance. Writes copy first, then call the private setters.
         */
        public static final class GroupWindowBuilder extends
                GeneratedMessageLite.Builder<
                    GroupWindow, GroupWindowBuilder> implements
                GroupWindowOrBuilder {
            // Construct using GroupWindow.newBuilder()
            private GroupWindowBuilder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasText() {
                return instance.hasText();
            }
            @Override
            public int getCode() {
                return instance.getCode();
            }
            /**
             * Sets offset on the builder's private copy and returns this.
             */
            public GroupWindowBuilder setOffset(int value) {
                copyOnWrite();
                instance.setOffset(value);
                return this;
            }
            /**
             * Clears offset on the builder's private copy.
             */
            public GroupWindowBuilder clearOffset() {
                copyOnWrite();
                instance.clearOffset();
                return this;
            }

            @Override
            public boolean getRank() {
                return instance.getRank();
            }
            @Override
            public int hasCode() {
                return instance.hasCode();
            }
            /**
             * Sets limit on the builder's private copy and returns this.
             */
            public GroupWindowBuilder setLimit(int value) {
                copyOnWrite();
                instance.setLimit(value);
                return this;
            }
            /**
             * Clears limit on the builder's private copy.
             */
            public GroupWindowBuilder clearLimit() {
                copyOnWrite();
                instance.clearLimit();
                return this;
            }
        }
        /**
         * Returns a new, empty GroupWindow builder.
         */
        public static GroupWindowBuilder newBuilder() {
            return (GroupWindowBuilder)
                DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies offset and limit from prototype where prototype has them set.
         */
        public static GroupWindowBuilder newBuilder(GroupWindow prototype) {
            return (GroupWindowBuilder)
                DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The shared, immutable, empty GroupWindow.
         */
        private static final GroupWindow DEFAULT_INSTANCE;
        static {
            GroupWindow defaultInstance = new GroupWindow();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static GroupWindow getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Runtime dispatch for GroupWindow.
         */
        @Override
        public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1,
            Object arg2
            ) {
            switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GroupWindow();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new GroupWindowBuilder();
            }
            // On a merge, offset and limit are each taken from other when present there, and the
            // presence bits are combined.
            case VISIT: {
                Visitor visitor = (Visitor) arg1;
                GroupWindow other = (GroupWindow) arg2;

                offset_ = visitor.visitInt(
                    hasText(),
                    offset_,
                    other.hasText(),
                    other.offset_);
                limit_ = visitor.visitInt(
                    getRank(),
                    limit_,
                    other.getRank(),
                    other.limit_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }

                return this;
            }
            // Tags 8 and 16 fill offset and limit. Other tags are stored as unknown fields.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg1;
                ExtensionRegistryLite extensionRegistry =
                    (ExtensionRegistryLite) arg2;

                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();

                        if (tag == 0) {
                            done = true;
                        } else {
                            if (tag == 8) {
                                bitField0_ |= 0x00000001;
                                offset_ = input.readUInt32();
                            } else if (tag == 16) {
                                bitField0_ |= 0x00000002;
                                limit_ = input.readUInt32();
                            } else
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the failure and attaches this partial instance.
                        throw new RuntimeException(
                            e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                    }
                }
            }
            // Also reached by falling through from MERGE_FROM_STREAM.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Creates the parser once per class.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (GroupWindow.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<GroupWindow>(
                                DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
            }
        }

        /**
         * Returns the shared GroupWindow parser.
         */
        public static Parser<GroupWindow> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static volatile Parser<GroupWindow> PARSER;
    }

    /**
     * Extension 1110 carrying a GroupItem22Request, the request GroupBaseRequester.sendGroupItem22
     * sends under command 34561.
     */
    public static final int GROUP_ITEM22_FIELD_NUMBER         = 1110;
    /**
     * Field 1110 is written with tag 8882. Since a GroupItem22Request has no declared fields, its
     * body is empty unless it carries unknown fields, so a BuddyNotify holding the default request
     * spends 2 tag bytes plus one length byte of 0.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
                RalteDorTGroupBase.BuddyNotify,
                GroupItem22Request
                > groupItem22Extension
            = GeneratedMessageLite.newSingularGeneratedExtension(
                RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                GroupItem22Request.getDefaultInstance(),
                GroupItem22Request.getDefaultInstance(),
                null,
                GROUP_ITEM22_FIELD_NUMBER,
                WireFormat.FieldType.MESSAGE,
                GroupItem22Request.class
            );

    /**
     * No accessors are declared, because the message has no fields.
     */
    public interface GroupItem22RequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
    }
    /**
     * Request of command 34561 (GroupBaseRequester.sendGroupItem22); no content.
     */
    public  static final class GroupItem22Request extends
        com.google.protobuf.GeneratedMessageLite<
              GroupItem22Request, GroupItem22Request.Builder> implements
        // @@protoc_insertion_point(message_implements:raltedor.pb.tgroup.ext5.GroupItem22Request)
        GroupItem22RequestOrBuilder {
      /**
       * Private, so instances come from the default, from NEW_MUTABLE_INSTANCE and from parsing.
       */
      private GroupItem22Request() {
      }
      /**
       * Only the preserved unknown fields are written.
       */
      public void writeTo(com.google.protobuf.CodedOutputStream output)
                          throws java.io.IOException {
        unknownFields.writeTo(output);
      }

      /**
       * Caches the unknown-field size, with -1 meaning not yet computed. The default instance
       * reports 0.
       */
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * These helpers are named parseFrom, unlike the from* helpers of the other messages here,
       * and there are no delimited or CodedInputStream forms.
       */
      public static GroupItem22Request parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      /**
       * Passes the registry through, so extensions found in the input can be resolved.
       */
      public static GroupItem22Request parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      /**
       * A zero-length array yields an instance equal to the default.
       */
      public static GroupItem22Request parseFrom(
          byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static GroupItem22Request parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      /**
       * Consumes the stream to its end as one message.
       */
      public static GroupItem22Request parseFrom(
          java.io.InputStream input)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static GroupItem22Request parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * Returns a new builder seeded from the empty default.
       */
      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      /**
       * Merges prototype into a new builder, which for this message copies only its unknown
       * fields.
       */
      public static Builder newBuilder(GroupItem22Request prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Protobuf type {@code raltedor.pb.tgroup.ext5.GroupItem22Request}
       */
      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            GroupItem22Request, Builder> implements
          // @@protoc_insertion_point(builder_implements:raltedor.pb.tgroup.ext5.GroupItem22Request)
          GroupItem22RequestOrBuilder {
        // Construct using app.proto.TGroupExtensions5.GroupItem22Request.newBuilder()
        private Builder() {
          super(DEFAULT_INSTANCE);
        }

        // @@protoc_insertion_point(builder_scope:raltedor.pb.tgroup.ext5.GroupItem22Request)
      }
      /**
       * Caches whether the message is initialized: -1 not yet checked, 1 initialized. It starts at
       * -1 and is only ever set to 1 here.
       */
      private byte memoizedIsInitialized = -1;
      /**
       * The arguments are named arg0 and arg1 here, where the other messages use arg1 and arg2.
       * Their meaning still depends on method.
       */
      protected final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new GroupItem22Request();
          }
          // Returns the non-null default instance as the initialized result in every reachable
          // path, since the message has no required fields.
          case IS_INITIALIZED: {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return DEFAULT_INSTANCE;
            if (isInitialized == 0) return null;

            // arg0 tells whether the answer may be cached. When it is true, later calls return at
            // the first check.
            boolean shouldMemoize = ((Boolean) arg0).booleanValue();
            if (shouldMemoize) memoizedIsInitialized = 1;
            return DEFAULT_INSTANCE;

          }
          case MAKE_IMMUTABLE: {
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          // With no fields, the visitor and other do not change anything, and this is returned.
          case VISIT: {
            Visitor visitor = (Visitor) arg0;
            GroupItem22Request other = (GroupItem22Request) arg1;
            if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                .INSTANCE) {
            }
            return this;
          }
          // The try block wraps the whole loop, so the first error ends parsing at once.
          case MERGE_FROM_STREAM: {
            com.google.protobuf.CodedInputStream input =
                (com.google.protobuf.CodedInputStream) arg0;
            com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                (com.google.protobuf.ExtensionRegistryLite) arg1;
            try {
              boolean done = false;
              while (!done) {
                int tag = input.readTag();
                // Tag 0 ends the loop. Every other tag goes to parseUnknownField, which stops the
                // loop only on an end-group tag.
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  default: {
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Wraps the failure and attaches this partial instance.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // MERGE_FROM_STREAM has no return, so control falls into this case and returns the
          // default instance.
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          // Double-checked creation of the single parser under the class lock, with PARSER
          // volatile.
          case GET_PARSER: {
            if (PARSER == null) {    synchronized (GroupItem22Request.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        // The switch has no default case, so any MethodToInvoke value without a case reaches this
        // throw.
        throw new UnsupportedOperationException();
      }


      // @@protoc_insertion_point(class_scope:raltedor.pb.tgroup.ext5.GroupItem22Request)
      private static final GroupItem22Request DEFAULT_INSTANCE;
      static {
        // The default is assigned before makeImmutable, matching the other messages in the class.
        DEFAULT_INSTANCE = new GroupItem22Request();
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static GroupItem22Request getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      /**
       * Written only inside the synchronized block of GET_PARSER.
       */
      private static volatile com.google.protobuf.Parser<GroupItem22Request> PARSER;

      /**
       * Returns the shared parser by way of GET_PARSER.
       */
      public static com.google.protobuf.Parser<GroupItem22Request> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

}
