/*
 * Defines five small protobuf-lite message types and a command-number enum, and attaches the
 * messages as extensions to PacketBase.MiscRequest (fields 101, 102, 105) and
 * PacketBase.MiscResponse (the same three numbers). A caller hands an ExtensionRegistryLite to
 * registerAllExtensions before parsing a MiscRequest or MiscResponse, so those fields decode into
 * the typed messages below instead of staying as unknown bytes. Each message keeps its values in
 * private fields plus a presence bitmask, is changed only through a copy-on-write Builder, and
 * writes only the fields whose bit is set. The lite runtime reaches each type's parsing, merging
 * and parser lookup through a single dynamicMethod switch, seeded by one immutable default
 * instance per class.
 */
package com.quavivik.pb.misc;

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

/**
 * Holder with no instances: the enum, field-number constants, extension descriptors, registration
 * method and nested message types are all reached statically through it.
 */
public final class PacketMisc {

    /**
     * Private so the holder can't be instantiated; every member is static.
     */
    private PacketMisc() {
    }

    /**
     * 杂项模块的消息命令码
     */
    public enum MiscCommand
        implements Internal.EnumLite
    {

        /**
         * Each constant carries its wire number, and requests and responses come in pairs one
         * apart: 5 and 6, then 13 and 14. The number, not the ordinal, is what travels, so
         * reordering these lines is harmless but renumbering one breaks peers.
         */
        SCMD_MISC_EVALUATE_TIME_THRESHOLD_REQ(5),
        SCMD_MISC_EVALUATE_TIME_THRESHOLD_RSP(6),
        SCMD_MISC_REPORT_FAKE_CLIENT_INFO_REQ(13),
        SCMD_MISC_REPORT_FAKE_CLIENT_INFO_RSP(14),
        ;

        /**
         * The numbers repeated as compile-time int constants, usable as switch case labels and in
         * places where an enum value isn't accepted; keep each one equal to the number in its
         * constant's declaration above.
         */
        public static final int SCMD_MISC_EVALUATE_TIME_THRESHOLD_REQ_VALUE = 5;
        public static final int SCMD_MISC_EVALUATE_TIME_THRESHOLD_RSP_VALUE = 6;
        public static final int SCMD_MISC_REPORT_FAKE_CLIENT_INFO_REQ_VALUE = 13;
        public static final int SCMD_MISC_REPORT_FAKE_CLIENT_INFO_RSP_VALUE = 14;


        /**
         * Returns the number passed to the constructor, so forNumber(c.getNumber()) gives back c
         * for each of the four constants.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static MiscCommand valueOf(int value) {
            // Kept only as an alias; it behaves exactly like forNumber, including the null result
            // for unknown numbers.
            return forNumber(value);
        }

        /**
         * Maps a wire number to its constant by an explicit switch rather than a lookup table.
         */
        public static MiscCommand forNumber(int value) {
            switch (value) {
                case 5: return SCMD_MISC_EVALUATE_TIME_THRESHOLD_REQ;
                case 6: return SCMD_MISC_EVALUATE_TIME_THRESHOLD_RSP;
                case 13: return SCMD_MISC_REPORT_FAKE_CLIENT_INFO_REQ;
                case 14: return SCMD_MISC_REPORT_FAKE_CLIENT_INFO_RSP;
                // Any number outside 5, 6, 13 and 14 yields null rather than throwing; for example
                // forNumber(7) and forNumber(0) both return null, so callers must test the result
                // before use.
                default: return null;
            }
        }

        /**
         * Exposes the shared number-to-constant map that library code uses when it resolves enum
         * numbers generically.
         */
        public static Internal.EnumLiteMap<MiscCommand>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * One stateless map created during enum initialisation and shared by every caller; it
         * holds no table of its own.
         */
        private static final Internal.EnumLiteMap<
                MiscCommand> internalValueMap =
                new Internal.EnumLiteMap<MiscCommand>() {
                    @Override
                    public MiscCommand findValueByNumber(int number) {
                        // Defers to forNumber, so it also returns null for numbers the enum
                        // doesn't define.
                        return MiscCommand.forNumber(number);
                    }
                };


        /**
         * Wire number of this constant, fixed at construction and never changed.
         */
        private final int value;

        private MiscCommand(int value) {
            this.value = value;
        }
    }


    /**
     * Extension field numbers; the _B and _A sets hold the same three values, 101, 102 and 105.
     * FIELD_NUMBER_101_B feeds emptyMessageB just below, which extends MiscRequest at field 101
     * with an EmptyMessageB payload encoded as a length-delimited message, tag (101 << 3) | 2 =
     * 810.
     */
    public static final int FIELD_NUMBER_101_B = 101;
    public static final int FIELD_NUMBER_102_B = 102;
    public static final int FIELD_NUMBER_105_B = 105;

    /// 消息扩展字段
    public static final
    GeneratedMessageLite.GeneratedExtension<
            PacketBase.MiscRequest, EmptyMessageB> emptyMessageB =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    PacketBase.MiscRequest.getDefaultInstance(),
                    EmptyMessageB.getDefaultInstance(),
                    EmptyMessageB.getDefaultInstance(),
                    null,
                    FIELD_NUMBER_101_B,
                    WireFormat.FieldType.MESSAGE,
                    EmptyMessageB.class);

    /**
     * Same values as the _B constants above; the descriptors below use only this set.
     */
    public static final int FIELD_NUMBER_101_A = 101;
    public static final int FIELD_NUMBER_102_A = 102;
    public static final int FIELD_NUMBER_105_A = 105;
    /**
     * Extends MiscRequest at field 102 with EmptyMessageA. The first default instance names the
     * containing type; the next two give the value returned when the extension is absent and the
     * prototype used to parse it. The enum map is null because the payload is a message, and
     * MESSAGE type means length-delimited encoding, tag (102 << 3) | 2 = 818.
     */
    public static final
    GeneratedMessageLite.GeneratedExtension<
            PacketBase.MiscRequest, EmptyMessageA> emptyMessageA =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    PacketBase.MiscRequest.getDefaultInstance(),
                    EmptyMessageA.getDefaultInstance(),
                    EmptyMessageA.getDefaultInstance(),
                    null,
                    FIELD_NUMBER_102_A,
                    WireFormat.FieldType.MESSAGE,
                    EmptyMessageA.class);
    /**
     * Extends MiscRequest at field 105 with StringUintMessage; on the wire it appears under tag
     * (105 << 3) | 2 = 842 followed by a length and the nested message bytes.
     */
    public static final
    GeneratedMessageLite.GeneratedExtension<
            PacketBase.MiscRequest, StringUintMessage> stringUintMessage =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    PacketBase.MiscRequest.getDefaultInstance(),
                    StringUintMessage.getDefaultInstance(),
                    StringUintMessage.getDefaultInstance(),
                    null,
                    FIELD_NUMBER_105_A,
                    WireFormat.FieldType.MESSAGE,
                    StringUintMessage.class);



    /**
     * Extends MiscResponse at field 101 with IntStringMessage. Field 101 is also taken by
     * emptyMessageB, but on MiscRequest; the two don't collide because an extension is identified
     * by its containing type together with its number.
     */
    public static final
    GeneratedMessageLite.GeneratedExtension<
            PacketBase.MiscResponse, IntStringMessage> intStringMessage =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    PacketBase.MiscResponse.getDefaultInstance(),
                    IntStringMessage.getDefaultInstance(),
                    IntStringMessage.getDefaultInstance(),
                    null,
                    FIELD_NUMBER_101_A,
                    WireFormat.FieldType.MESSAGE,
                    IntStringMessage.class);

    /**
     * Extends MiscResponse at field 102 with UintValueMessage, the response-side counterpart of
     * emptyMessageA's number on MiscRequest.
     */
    public static final
    GeneratedMessageLite.GeneratedExtension<
            PacketBase.MiscResponse, UintValueMessage> uintValueMessage =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    PacketBase.MiscResponse.getDefaultInstance(),
                    UintValueMessage.getDefaultInstance(),
                    UintValueMessage.getDefaultInstance(),
                    null,
                    FIELD_NUMBER_102_A,
                    WireFormat.FieldType.MESSAGE,
                    UintValueMessage.class);

    /**
     * Extends MiscResponse at field 105 with SingleUintMessage; reading it from a response that
     * lacks the field yields SingleUintMessage's default instance, whose value reads as 0 with
     * hasValue false.
     */
    public static final
    GeneratedMessageLite.GeneratedExtension<
            PacketBase.MiscResponse, SingleUintMessage> singleUintMessage =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    PacketBase.MiscResponse.getDefaultInstance(),
                    SingleUintMessage.getDefaultInstance(),
                    SingleUintMessage.getDefaultInstance(),
                    null,
                    FIELD_NUMBER_105_A,
                    WireFormat.FieldType.MESSAGE,
                    SingleUintMessage.class);

    /**
     * Adds all six extensions to the given registry. Pass that registry to MiscRequest or
     * MiscResponse parsing; without it fields 101, 102 and 105 are kept as unknown-field bytes and
     * reading an extension returns its default instance.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
        // Order of these calls doesn't matter, since the registry keys each entry by containing
        // type and field number, so the request and response entries sharing 101, 102 and 105 sit
        // side by side.
        registry.add(emptyMessageB);
        registry.add(emptyMessageA);
        registry.add(stringUintMessage);
        registry.add(intStringMessage);
        registry.add(uintValueMessage);
        registry.add(singleUintMessage);
    }


    /**
     * Read-only view shared by SingleUintMessage and its Builder, so code can read value without
     * caring which of the two it holds.
     */
    public interface SingleUintMessageOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>optional uint32 value = 1;</code>
         */
        int getValue();

        /**
         * <code>optional uint32 value = 1;</code>
         */
        boolean hasValue();
    }

    /**
     * Protobuf type {@code SingleUintMessage}
     */
    public  static final class SingleUintMessage extends
            GeneratedMessageLite<
                    SingleUintMessage, SingleUintMessage.Builder>
            implements SingleUintMessageOrBuilder {
        /**
         * Use SingleUintMessage.newBuilder() to construct.
         */
        private SingleUintMessage() {
        }

        /**
         * Presence bits; bit 0x1 records that value was set or parsed. Needed because getValue
         * alone can't tell an explicit 0 from an unset field.
         */
        private int bitField0;
        /**
         * Field number of value; the parse loop's tag 8 is derived from it as (1 << 3) | 0 for a
         * varint.
         */
        public static final int VALUE_FIELD_NUMBER = 1;
        /**
         * Holds a uint32 in a signed int: the bits are kept as-is, so 4294967295 reads back as -1.
         * Use Integer.toUnsignedLong to recover values above 2147483647.
         */
        private int value_;

        /**
         * <code>optional uint32 value = 1;</code>
         */
        @Override
        public boolean hasValue() {
            // True only after setValue or parsing set bit 0x1; clearValue turns it back off.
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        /**
         * <code>optional uint32 value = 1;</code>
         */
        @Override
        public int getValue() {
            // Returns 0 when the field is unset, so check hasValue when 0 is meaningful.
            return value_;
        }

        /**
         * <code>optional uint32 value = 1;</code>
         */
        private void setValue(int value) {
            // Sets the presence bit together with the value; private because only the Builder,
            // after copyOnWrite, may change an instance.
            bitField0 |= 0x00000001;
            value_ = value;
        }

        /**
         * <code>optional uint32 value = 1;</code>
         */
        private void clearValue() {
            // Clears both bit and value so hasValue is false and getValue is 0 again, matching a
            // freshly built message.
            bitField0 = (bitField0 & ~0x00000001);
            value_ = 0;
        }

        /**
         * Writes field 1 only when its presence bit is set, so an explicit 0 is still written
         * while an unset value is omitted.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, value_);
            }
            // Unknown fields kept from parsing are written after the known one, so data this type
            // doesn't recognise survives a parse-and-write round trip.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until the first call; afterwards the stored figure
            // is returned without recounting.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Counts only what writeTo writes, so the two methods must test the same bit;
            // otherwise callers that preallocate from this size get a mismatch.
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // Tag byte plus varint length of the value; for example 300 takes 1 tag byte and 2
                // varint bytes, so 3 in all.
                size += CodedOutputStream
                        .computeUInt32Size(1, value_);
            }
            size += unknownFields.getSerializedSize();
            // Caches the total; callers change state only through a Builder copy, so the figure
            // stays valid for this instance.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each parseFrom overload hands DEFAULT_INSTANCE to the library as prototype; the library
         * makes a fresh instance through NEW_MUTABLE_INSTANCE, fills it through MERGE_FROM_STREAM
         * in dynamicMethod, and throws InvalidProtocolBufferException on malformed input.
         */
        public static SingleUintMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Same as the one-argument form, with the registry passed through to MERGE_FROM_STREAM as
         * its second argument.
         */
        public static SingleUintMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Parses a whole byte array as one message; trailing bytes are not allowed to belong to
         * another message.
         */
        public static SingleUintMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Byte-array form with a registry handed down to the merge step.
         */
        public static SingleUintMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as a single message, so the stream must not carry anything
         * after it.
         */
        public static SingleUintMessage parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Stream form with a registry; like the others it reads to the end of the input.
         */
        public static SingleUintMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can share one stream; the library returns null when the stream is already at its end
         * before any prefix.
         */
        public static SingleUintMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Length-prefixed form with a registry passed through to the merge step.
         */
        public static SingleUintMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Parses from a CodedInputStream the caller already holds, reading until end of input or
         * an end-group tag.
         */
        public static SingleUintMessage parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * CodedInputStream form with a registry handed on to MERGE_FROM_STREAM.
         */
        public static SingleUintMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts a builder from the all-unset default instance; nothing is copied until the first
         * setter call.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies only the fields set in prototype onto a fresh builder, through the VISIT merge
         * below; fields unset in prototype stay unset.
         */
        public static Builder newBuilder(SingleUintMessage prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }


        /**
         * Protobuf type {@code SingleUintMessage}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        SingleUintMessage, Builder>
                implements
                SingleUintMessageOrBuilder {
            // Construct using SingleUintMessage.newBuilder()
            private Builder() {
                // The builder wraps the shared default, and copyOnWrite makes a private mutable
                // copy before the first change, so the default instance is never altered.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>optional uint32 value = 1;</code>
             */
            @Override
            public boolean hasValue() {
                // Reads straight through to the instance the builder currently wraps, which may
                // still be the shared default.
                return instance.hasValue();
            }

            /**
             * <code>optional uint32 value = 1;</code>
             */
            @Override
            public int getValue() {
                return instance.getValue();
            }

            /**
             * <code>optional uint32 value = 1;</code>
             */
            public Builder setValue(int value) {
                // copyOnWrite runs before every mutation so the instance being changed belongs to
                // this builder alone and a message already returned by build() is not changed
                // behind its holder's back.
                copyOnWrite();
                instance.setValue(value);
                return this;
            }

            /**
             * <code>optional uint32 value = 1;</code>
             */
            public Builder clearValue() {
                // Same copy-before-write step as setValue, then resets both bit and value.
                copyOnWrite();
                instance.clearValue();
                return this;
            }
        }
        /**
         * Single entry point the lite runtime calls for per-type behaviour; method chooses the
         * action, and arg0 and arg1 carry the visitor and other message or the input stream and
         * registry, depending on the case.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh instance with every presence bit clear, used as the target for parsing
                    // and builder copies.
                    return new SingleUintMessage();
                }
                case IS_INITIALIZED: {
                    // A non-null result reports the message as initialized; this type has no
                    // required fields, so no check is made.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Holds only an int and a bitmask, which can't be changed in place, so there
                    // is nothing of its own to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // Builder for the library's toBuilder path; it starts wrapping the default
                    // instance.
                    return new Builder();
                }
                // Visits the single field with other; for a merge, a value present in other
                // replaces this one, so this unset and other holding 7 leaves value at 7.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    SingleUintMessage other = (SingleUintMessage) arg1;
                    value_ = visitor.visitInt(hasValue(), value_,
                            other.hasValue(), other.value_);
                    // Only a merge ORs the presence bits, making this message's set fields the
                    // union of both; other visitors must leave the bits alone.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                // Reads tags one by one until readTag reports end of input or an unknown-field
                // handler signals an end-group tag.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 means the input is exhausted, which ends the loop
                                // normally.
                                case 0:
                                    done = true;
                                    break;
                                // 8 is (1 << 3) | 0: field 1 with varint wire type. If field 1
                                // appears more than once, the last occurrence wins.
                                case 8: {
                                    bitField0 |= 0x00000001;
                                    value_ = input.readUInt32();
                                    break;
                                }
                                // Any other tag, including field 1 sent with a different wire
                                // type, is kept in unknownFields; a false result means an
                                // end-group tag, which stops the loop.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors are wrapped in an unchecked exception carrying the
                            // partly filled message; the library's parse entry points unwrap it
                            // back into InvalidProtocolBufferException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain I/O failure is first turned into
                            // InvalidProtocolBufferException with the same message, so callers see
                            // one exception type either way.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // The merge case has no return of its own: once the loop ends, control falls
                // through to here and returns the default instance, which is why fallthrough
                // warnings are suppressed.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation: the outer test skips the lock once PARSER exists,
                    // and the inner test stops two threads that both saw null from each making
                    // one; volatile makes the finished parser visible to other threads.
                    if (PARSER == null) {    synchronized (SingleUintMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Any action not handled above is rejected rather than answered with a guess.
            throw new UnsupportedOperationException();
        }


        /**
         * Shared all-unset instance used as parse prototype, builder seed and extension default.
         */
        private static final SingleUintMessage DEFAULT_INSTANCE;

        static {
            // Built at class load and frozen at once, before any builder or parser can reach it.
            DEFAULT_INSTANCE = new SingleUintMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the same frozen instance on every call; compare with it to spot an absent
         * extension.
         */
        public static SingleUintMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Filled lazily by the GET_PARSER case; volatile is needed for the double-checked lock
         * there.
         */
        private static volatile Parser<SingleUintMessage> PARSER;

        /**
         * getParserForType routes into the GET_PARSER case, so the first call creates the parser
         * and later calls reuse it.
         */
        public static Parser<SingleUintMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view shared by StringUintMessage and its Builder: a string at field 1 and a uint32 at
     * field 2, each with its own presence test.
     */
    public interface StringUintMessageOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>optional string string_value = 1;</code>
         */
        boolean hasStringValue();

        /**
         * <code>optional string string_value = 1;</code>
         */
        String getStringValue();

        /**
         * <code>optional string string_value = 1;</code>
         */
        ByteString getStringValueBytes();

        /**
         * <code>optional uint32 uint_value = 2;</code>
         */
        boolean hasUintValue();

        /**
         * <code>optional uint32 uint_value = 2;</code>
         */
        int getUintValue();
    }

    /**
     * Protobuf type {@code StringUintMessage}
     */
    public  static final class StringUintMessage extends
            GeneratedMessageLite<
                    StringUintMessage, StringUintMessage.Builder>
            implements StringUintMessageOrBuilder {
        /**
         * Use StringUintMessage.newBuilder() to construct.
         */
        private StringUintMessage() {
            // Starts the string as empty rather than null, so getStringValue never returns null,
            // even when the field is unset.
            stringValue_ = "";
        }

        /**
         * Two presence bits: 0x1 for string_value and 0x2 for uint_value; a message with only
         * uint_value set holds 0x2.
         */
        private int bitField0;
        /**
         * Field number 1; combined with the length-delimited wire type it gives tag (1 << 3) | 2 =
         * 10 in the parse loop.
         */
        public static final int STRING_VALUE_FIELD_NUMBER = 1;
        /**
         * Kept as a decoded String; writing and byte access re-encode it as UTF-8 each time.
         */
        private String stringValue_;

        /**
         * <code>optional string string_value = 1;</code>
         */
        @Override
        public boolean hasStringValue() {
            // True only once bit 0x1 is set, so an explicit empty string still counts as present.
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        /**
         * <code>optional string string_value = 1;</code>
         */
        @Override
        public String getStringValue() {
            // Returns "" when unset, the value set by the constructor.
            return stringValue_;
        }

        /**
         * <code>optional string string_value = 1;</code>
         */
        @Override
        public ByteString getStringValueBytes() {
            // Encodes the string to a new ByteString on every call, so repeated calls repeat the
            // encoding work.
            return ByteString.copyFromUtf8(stringValue_);
        }

        /**
         * <code>optional string string_value = 1;</code>
         */
        private void setStringValue(
                String value) {
            // Null is rejected with NullPointerException before any state changes, so the bit and
            // old value stay as they were.
            if (value == null) {
                throw new NullPointerException();
            }
            // Bit is set before storing; both happen together, with nothing in between that can
            // fail.
            bitField0 |= 0x00000001;
            stringValue_ = value;
        }

        /**
         * <code>optional string string_value = 1;</code>
         */
        private void clearStringValue() {
            bitField0 = (bitField0 & ~0x00000001);
            // Resets to the default instance's value, which is "" from the constructor, and clears
            // bit 0x1.
            stringValue_ = getDefaultInstance().getStringValue();
        }

        /**
         * <code>optional string string_value = 1;</code>
         */
        private void setStringValueBytes(
                ByteString value) {
            // Same null rejection as setStringValue, made before the bytes are decoded.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000001;
            // Decodes the bytes as UTF-8 and stores the result as the string value.
            stringValue_ = value.toStringUtf8();
        }

        /**
         * Field number 2; as a varint its tag in the parse loop is (2 << 3) | 0 = 16.
         */
        public static final int UINT_VALUE_FIELD_NUMBER = 2;
        /**
         * A uint32 held in a signed int, so values above 2147483647 read back negative.
         */
        private int uintValue_;

        /**
         * <code>optional uint32 uint_value = 2;</code>
         */
        @Override
        public boolean hasUintValue() {
            // Tests bit 0x2, independent of the string's bit 0x1.
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        /**
         * <code>optional uint32 uint_value = 2;</code>
         */
        @Override
        public int getUintValue() {
            // Returns 0 when unset; hasUintValue tells that apart from an explicit 0.
            return uintValue_;
        }

        /**
         * <code>optional uint32 uint_value = 2;</code>
         */
        private void setUintValue(int value) {
            // Sets bit 0x2 only, leaving the string's presence bit as it was.
            bitField0 |= 0x00000002;
            uintValue_ = value;
        }

        /**
         * <code>optional uint32 uint_value = 2;</code>
         */
        private void clearUintValue() {
            // Clears bit 0x2 and resets the value to 0; the string field is untouched.
            bitField0 = (bitField0 & ~0x00000002);
            uintValue_ = 0;
        }

        /**
         * Writes the set fields in field-number order, string then uint, followed by any unknown
         * fields kept from parsing.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // Goes through getStringValue, which yields the stored string, "" being a valid
                // value when the bit is set.
                output.writeString(1, getStringValue());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, uintValue_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size after the first computation; -1 marks it as not yet
            // computed.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // Tag byte, length varint and UTF-8 bytes: "ab" costs 1 + 1 + 2 = 4 bytes.
                size += CodedOutputStream
                        .computeStringSize(1, getStringValue());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                // Tag byte plus varint; with the string above and uint_value 5 the total is 4 + 2
                // = 6 bytes, before unknown fields.
                size += CodedOutputStream
                        .computeUInt32Size(2, uintValue_);
            }
            size += unknownFields.getSerializedSize();
            // Caches the sum; the bit tests here must stay in step with writeTo for the cache to
            // match the real output.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Like every parse overload here, delegates to the library with DEFAULT_INSTANCE as
         * prototype and fills a fresh instance through MERGE_FROM_STREAM.
         */
        public static StringUintMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * ByteString form with a registry passed down to the merge step as its second argument.
         */
        public static StringUintMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Treats the whole array as one message; malformed input raises
         * InvalidProtocolBufferException.
         */
        public static StringUintMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Array form with a registry handed to MERGE_FROM_STREAM.
         */
        public static StringUintMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Consumes the stream to its end as one message.
         */
        public static StringUintMessage parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Stream form with a registry; it also reads to the end of the input.
         */
        public static StringUintMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then that many bytes, leaving the stream at the next
         * message; null when the stream has already ended.
         */
        public static StringUintMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Length-prefixed form with a registry passed through.
         */
        public static StringUintMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Parses from the caller's CodedInputStream until end of input or an end-group tag.
         */
        public static StringUintMessage parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * CodedInputStream form with a registry handed to the merge step.
         */
        public static StringUintMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder over the all-unset default; the first setter call triggers the private copy.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Seeds a builder with the fields set in prototype, merged by the VISIT case; unset fields
         * there stay unset.
         */
        public static Builder newBuilder(StringUintMessage prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }


        /**
         * Protobuf type {@code StringUintMessage}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        StringUintMessage, Builder>
                implements
                StringUintMessageOrBuilder {
            // Construct using StringUintMessage.newBuilder()
            private Builder() {
                // Wraps the shared default until the first mutation copies it.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>optional string string_value = 1;</code>
             */
            @Override
            public boolean hasStringValue() {
                // Delegates to the wrapped instance, so it reflects every setter called so far.
                return instance.hasStringValue();
            }

            /**
             * <code>optional string string_value = 1;</code>
             */
            @Override
            public String getStringValue() {
                // Reads through; "" until a string is set.
                return instance.getStringValue();
            }

            /**
             * <code>optional string string_value = 1;</code>
             */
            @Override
            public ByteString getStringValueBytes() {
                // Re-encodes the wrapped string on each call, as the message's own accessor does.
                return instance.getStringValueBytes();
            }

            /**
             * <code>optional string string_value = 1;</code>
             */
            public Builder setStringValue(
                    String value) {
                // Copies the instance if it is still shared, then stores; a null value throws from
                // the message's setter after the copy is made.
                copyOnWrite();
                instance.setStringValue(value);
                return this;
            }

            /**
             * <code>optional string string_value = 1;</code>
             */
            public Builder clearStringValue() {
                // Copy first, then reset to "" with bit 0x1 cleared.
                copyOnWrite();
                instance.clearStringValue();
                return this;
            }

            /**
             * <code>optional string string_value = 1;</code>
             */
            public Builder setStringValueBytes(
                    ByteString value) {
                // Copy first, then decode the bytes as UTF-8 into the string field.
                copyOnWrite();
                instance.setStringValueBytes(value);
                return this;
            }

            /**
             * <code>optional uint32 uint_value = 2;</code>
             */
            @Override
            public boolean hasUintValue() {
                // Reads bit 0x2 of the wrapped instance.
                return instance.hasUintValue();
            }

            /**
             * <code>optional uint32 uint_value = 2;</code>
             */
            @Override
            public int getUintValue() {
                // Reads through; 0 until a value is set.
                return instance.getUintValue();
            }

            /**
             * <code>optional uint32 uint_value = 2;</code>
             */
            public Builder setUintValue(int value) {
                // Copy-on-write before storing, so messages built earlier keep their value.
                copyOnWrite();
                instance.setUintValue(value);
                return this;
            }

            /**
             * <code>optional uint32 uint_value = 2;</code>
             */
            public Builder clearUintValue() {
                // Copy-on-write, then clear only the uint field and its bit.
                copyOnWrite();
                instance.clearUintValue();
                return this;
            }
        }
        /**
         * Per-type dispatch the lite runtime calls for creation, merging, parsing and parser
         * lookup; arg0 and arg1 change meaning with method.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh mutable instance, string "" and both bits clear.
                    return new StringUintMessage();
                }
                case IS_INITIALIZED: {
                    // Non-null means initialized; neither field is required.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // A String and two ints can't be changed in place, so nothing of its own needs
                    // freezing.
                    return null;
                }
                case NEW_BUILDER: {
                    // Builder for the library's toBuilder path.
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    StringUintMessage other = (StringUintMessage) arg1;
                    // Merges each field with other's; under a merge a field present in other wins,
                    // so this holding "a" and other holding "b" ends with "b", while a field unset
                    // in other keeps this value.
                    stringValue_ = visitor.visitString(
                            hasStringValue(), stringValue_,
                            other.hasStringValue(), other.stringValue_);
                    uintValue_ = visitor.visitInt(hasUintValue(), uintValue_,
                            other.hasUintValue(), other.uintValue_);
                    // Under a merge the presence masks are ORed: this holding 0x1 and other
                    // holding 0x2 gives 0x3.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                // Reads tag after tag until end of input or an end-group tag; fields may arrive in
                // any order and repeated ones overwrite earlier values.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag gives 0 once no bytes remain, ending the loop normally.
                                case 0:
                                    done = true;
                                    break;
                                // 10 is (1 << 3) | 2: field 1 as a length-delimited string.
                                case 10: {
                                    // Reads the string before touching the bit, so a read failure
                                    // leaves the presence bit clear.
                                    String s = input.readString();
                                    bitField0 |= 0x00000001;
                                    stringValue_ = s;
                                    break;
                                }
                                // 16 is (2 << 3) | 0: field 2 as a varint.
                                case 16: {
                                    bitField0 |= 0x00000002;
                                    uintValue_ = input.readUInt32();
                                    break;
                                }
                                default: {
                                    // Unrecognised tags, including a known field with the wrong
                                    // wire type, are kept as unknown fields; a false return marks
                                    // an end-group tag and stops the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the parse error with the partly read message so the library's
                            // entry points can rethrow it as InvalidProtocolBufferException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Lifts a plain I/O error into InvalidProtocolBufferException so both
                            // failures look alike to callers.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Reached both directly and by falling through from the finished merge loop above,
                // which has no return of its own.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazily creates one parser under the class lock; the repeated null test
                    // inside stops a second creation when two threads race.
                    if (PARSER == null) {    synchronized (StringUintMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Any other action is rejected.
            throw new UnsupportedOperationException();
        }


        /**
         * Frozen all-unset instance shared by parsing, builders and the extension default.
         */
        private static final StringUintMessage DEFAULT_INSTANCE;

        static {
            // Created and frozen during class initialisation, before any builder or parser can see
            // it.
            DEFAULT_INSTANCE = new StringUintMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Same frozen instance each call; its string reads as "" and its uint as 0.
         */
        public static StringUintMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Filled by GET_PARSER on first demand; volatile lets other threads see it once set.
         */
        private static volatile Parser<StringUintMessage> PARSER;

        /**
         * Routes through getParserForType into the GET_PARSER case, so the parser is made once.
         */
        public static Parser<StringUintMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


    /**
     * Read view shared by UintValueMessage and its Builder: a single uint32 at field 1.
     */
    public interface UintValueMessageOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>optional uint32 value = 1;</code>
         */
        int getValue();

        /**
         * <code>optional uint32 value = 1;</code>
         */
        boolean hasValue();
    }

    /**
     * Protobuf type {@code UintValueMessage}
     */
    public  static final class UintValueMessage extends
            GeneratedMessageLite<
                    UintValueMessage, UintValueMessage.Builder>
            implements UintValueMessageOrBuilder {
        /**
         * Use UintValueMessage.newBuilder() to construct.
         */
        private UintValueMessage() {
        }

        /**
         * Presence mask; bit 0x1 records that value was set or parsed, since a 0 read alone can't
         * show whether the field was sent.
         */
        private int bitField0;
        /**
         * Field number 1; its varint tag in the parse loop is (1 << 3) | 0 = 8.
         */
        public static final int VALUE_FIELD_NUMBER = 1;
        /**
         * Stores the uint32 bits in a signed int, so 3000000000 reads back as -1294967296.
         */
        private int value_;

        /**
         * <code>optional uint32 value = 1;</code>
         */
        @Override
        public boolean hasValue() {
            // True only after a set or a parsed field 1; clearValue resets it.
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        /**
         * <code>optional uint32 value = 1;</code>
         */
        @Override
        public int getValue() {
            // Gives 0 when the field is unset.
            return value_;
        }

        /**
         * <code>optional uint32 value = 1;</code>
         */
        private void setValue(int value) {
            // Marks presence and stores the value together; reachable only through the Builder.
            bitField0 |= 0x00000001;
            value_ = value;
        }

        /**
         * <code>optional uint32 value = 1;</code>
         */
        private void clearValue() {
            // Drops the presence bit and zeroes the value, returning the field to its default
            // state.
            bitField0 = (bitField0 & ~0x00000001);
            value_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // Writes field 1 only when present, so an explicitly set 0 still costs 2 bytes on
                // the wire while an unset field costs none.
                output.writeUInt32(1, value_);
            }
            // Unknown fields follow, so fields this type doesn't define pass through unchanged.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size hasn't been computed; any other value is the cached result.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // For value 1 this adds 2 bytes, one for the tag and one for the varint.
                size += CodedOutputStream
                        .computeUInt32Size(1, value_);
            }
            size += unknownFields.getSerializedSize();
            // Caches the computed total for later calls.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Delegates to the library with DEFAULT_INSTANCE as prototype; the bytes are merged into a
         * new instance via MERGE_FROM_STREAM.
         */
        public static UintValueMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * With a registry, handed to MERGE_FROM_STREAM as its second argument.
         */
        public static UintValueMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Parses the whole array as one message.
         */
        public static UintValueMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Array form with a registry passed down.
         */
        public static UintValueMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream through to its end as one message.
         */
        public static UintValueMessage parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Stream form with a registry; it also consumes the stream to its end.
         */
        public static UintValueMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length and then the message of that length, so messages can be stacked in
         * one stream; null at end of stream.
         */
        public static UintValueMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Length-prefixed form with a registry.
         */
        public static UintValueMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the caller's CodedInputStream until it ends or an end-group tag appears.
         */
        public static UintValueMessage parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * CodedInputStream form with a registry.
         */
        public static UintValueMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * New builder over the default; the first set makes the private copy.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Builder pre-filled from prototype's set value; an unset prototype value leaves the
         * builder unset.
         */
        public static Builder newBuilder(UintValueMessage prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }


        /**
         * Protobuf type {@code UintValueMessage}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        UintValueMessage, Builder>
                implements
                UintValueMessageOrBuilder {
            // Construct using UintValueMessage.newBuilder()
            private Builder() {
                // Wraps the frozen default; copyOnWrite replaces it with a mutable copy before any
                // change.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>optional uint32 value = 1;</code>
             */
            @Override
            public boolean hasValue() {
                // Presence as seen on the wrapped instance.
                return instance.hasValue();
            }

            /**
             * <code>optional uint32 value = 1;</code>
             */
            @Override
            public int getValue() {
                // Value of the wrapped instance, 0 when unset.
                return instance.getValue();
            }

            /**
             * <code>optional uint32 value = 1;</code>
             */
            public Builder setValue(int value) {
                // Copies a still-shared instance before changing it, so earlier built messages
                // keep their state.
                copyOnWrite();
                instance.setValue(value);
                return this;
            }

            /**
             * <code>optional uint32 value = 1;</code>
             */
            public Builder clearValue() {
                // Copies first, then clears bit and value.
                copyOnWrite();
                instance.clearValue();
                return this;
            }
        }
        /**
         * Dispatch point the lite runtime uses for this type; the arguments' meaning depends on
         * method.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh instance with value 0 and no presence bit.
                    return new UintValueMessage();
                }
                case IS_INITIALIZED: {
                    // Non-null reports initialized; there are no required fields to check.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Only an int and a mask, so nothing of its own to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // Builder for the library's toBuilder path.
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    UintValueMessage other = (UintValueMessage) arg1;
                    // Under a merge, other's value replaces this one only when other has it set;
                    // this 4 with other unset stays 4.
                    value_ = visitor.visitInt(hasValue(), value_,
                            other.hasValue(), other.value_);
                    // Merge alone ORs the masks, so presence after merging is the union of both
                    // messages.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                // Tag loop: stops at end of input or when an unknown-field handler reports an
                // end-group tag.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // Zero tag signals no more input.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 as a varint; a later copy of the field
                                // overwrites an earlier one.
                                case 8: {
                                    bitField0 |= 0x00000001;
                                    value_ = input.readUInt32();
                                    break;
                                }
                                // Other tags become unknown fields; false from the handler means
                                // an end-group tag and ends the loop.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped with the partial message attached; the library's parse
                            // methods turn it back into InvalidProtocolBufferException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // An I/O failure is recast as InvalidProtocolBufferException with the
                            // same text.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Also reached when the finished merge loop falls through, returning the default
                // instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // One parser per class, created under the class lock only while PARSER is
                    // still null.
                    if (PARSER == null) {    synchronized (UintValueMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Unhandled actions raise an error instead of returning null.
            throw new UnsupportedOperationException();
        }


        /**
         * All-unset frozen instance for prototypes, builders and the extension default.
         */
        private static final UintValueMessage DEFAULT_INSTANCE;

        static {
            // Built and frozen when the class initialises, before any parser or builder can use
            // it.
            DEFAULT_INSTANCE = new UintValueMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Same instance on every call.
         */
        public static UintValueMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Parser cache set by GET_PARSER; volatile for the double-checked lock.
         */
        private static volatile Parser<UintValueMessage> PARSER;

        /**
         * Goes through getParserForType to the GET_PARSER case, making the parser on first use.
         */
        public static Parser<UintValueMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

    }

    /**
     * Marker view with no accessors, shared by EmptyMessageA and its Builder.
     */
    public interface EmptyMessageAOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Protobuf type {@code EmptyMessageA}
     */
    public  static final class EmptyMessageA extends
            GeneratedMessageLite<
                    EmptyMessageA, EmptyMessageA.Builder>
            implements EmptyMessageAOrBuilder {
        /**
         * Use EmptyMessageA.newBuilder() to construct.
         */
        private EmptyMessageA() {
        }

        /**
         * Has no declared fields, so only unknown fields kept from parsing are written; a freshly
         * built instance writes 0 bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size once computed; -1 means not yet.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // The size is exactly that of the kept unknown fields, 0 for a built instance.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Delegates to the library with DEFAULT_INSTANCE as prototype; any content read lands in
         * unknown fields.
         */
        public static EmptyMessageA parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * ByteString form with a registry handed to the merge step.
         */
        public static EmptyMessageA parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Parses the whole array as one message.
         */
        public static EmptyMessageA parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Array form with a registry.
         */
        public static EmptyMessageA parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message.
         */
        public static EmptyMessageA parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Stream form with a registry.
         */
        public static EmptyMessageA parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a length prefix then that many bytes; null when the stream has already ended.
         */
        public static EmptyMessageA parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Length-prefixed form with a registry.
         */
        public static EmptyMessageA parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the caller's CodedInputStream to its end or to an end-group tag.
         */
        public static EmptyMessageA parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * CodedInputStream form with a registry.
         */
        public static EmptyMessageA parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder over the default instance; with no setters it simply rebuilds an empty message.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Builder seeded from prototype; with no declared fields the field merge itself copies
         * nothing.
         */
        public static Builder newBuilder(EmptyMessageA prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }


        /**
         * Protobuf type {@code EmptyMessageA}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        EmptyMessageA, Builder>
                implements
                EmptyMessageAOrBuilder {
            // Construct using EmptyMessageA.newBuilder()
            private Builder() {
                // Wraps the frozen default, as the other builders in this holder do.
                super(DEFAULT_INSTANCE);
            }
        }
        /**
         * Dispatch for this field-less type; most cases only create or return shared objects.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh empty instance used as the parse target.
                    return new EmptyMessageA();
                }
                case IS_INITIALIZED: {
                    // Non-null reports initialized; there is nothing to check.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // No fields, so nothing of its own to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // Builder for the library's toBuilder path.
                    return new Builder();
                }
                case VISIT: {
                    // no fields to merge
                    Visitor visitor = (Visitor) arg0;
                    // Returns this unchanged; the casts only confirm the argument types.
                    EmptyMessageA other = (EmptyMessageA) arg1;
                    return this;
                }
                // Every non-zero tag goes to parseUnknownField, so any content is kept as unknown
                // fields and written back unchanged.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 ends the loop at the end of input.
                                case 0:
                                    done = true;
                                    break;
                                // Every tag falls here; false from the handler means an end-group
                                // tag and stops reading.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partial message and wraps the error so the library can
                            // rethrow it as InvalidProtocolBufferException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // I/O failures are recast into the same exception type.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Reached directly or by fallthrough from the merge loop, which has no return of
                // its own.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Creates the parser once under the class lock; the inner null test handles
                    // two threads racing.
                    if (PARSER == null) {    synchronized (EmptyMessageA.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Unhandled actions are rejected.
            throw new UnsupportedOperationException();
        }

        /**
         * Frozen empty instance; it is also the value returned for the emptyMessageA extension
         * when absent.
         */
        private static final EmptyMessageA DEFAULT_INSTANCE;

        static {
            // Created and frozen at class initialisation.
            DEFAULT_INSTANCE = new EmptyMessageA();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared frozen instance.
         */
        public static EmptyMessageA getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Cached parser; volatile for the locking in GET_PARSER.
         */
        private static volatile Parser<EmptyMessageA> PARSER;

        /**
         * Reaches GET_PARSER through getParserForType.
         */
        public static Parser<EmptyMessageA> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

    }

    /**
     * Marker view with no accessors, shared by EmptyMessageB and its Builder.
     */
    public interface EmptyMessageBOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Protobuf type {@code EmptyMessageB}
     */
    public  static final class EmptyMessageB extends
            GeneratedMessageLite<
                    EmptyMessageB, EmptyMessageB.Builder>
            implements EmptyMessageBOrBuilder {
        /**
         * Use EmptyMessageB.newBuilder() to construct.
         */
        private EmptyMessageB() {
        }

        /**
         * Writes only unknown fields; an instance built from scratch serialises to 0 bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Cached size, -1 until first computed.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Total equals the size of the retained unknown fields.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Delegates with DEFAULT_INSTANCE as prototype; bytes end up as unknown fields.
         */
        public static EmptyMessageB parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * ByteString form with a registry.
         */
        public static EmptyMessageB parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Whole-array parse.
         */
        public static EmptyMessageB parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Array form with a registry.
         */
        public static EmptyMessageB parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end.
         */
        public static EmptyMessageB parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Stream form with a registry.
         */
        public static EmptyMessageB parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Length-prefixed read; null at end of stream.
         */
        public static EmptyMessageB parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Length-prefixed form with a registry.
         */
        public static EmptyMessageB parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the caller's CodedInputStream.
         */
        public static EmptyMessageB parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * CodedInputStream form with a registry.
         */
        public static EmptyMessageB parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder over the default; building without changes gives an empty message.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Builder seeded from prototype; there are no declared fields for the merge to copy.
         */
        public static Builder newBuilder(EmptyMessageB prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }


        /**
         * Protobuf type {@code EmptyMessageB}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        EmptyMessageB, Builder>
                implements
                EmptyMessageBOrBuilder {
            // Construct using EmptyMessageB.newBuilder()
            private Builder() {
                // Wraps the frozen default until a copy is needed.
                super(DEFAULT_INSTANCE);
            }
        }
        /**
         * Dispatch for this field-less type, used by the runtime for creation, parsing and parser
         * lookup.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh empty parse target.
                    return new EmptyMessageB();
                }
                case IS_INITIALIZED: {
                    // Non-null means initialized; nothing is required.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing of its own to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // Builder for toBuilder.
                    return new Builder();
                }
                case VISIT: {
                    // no fields to merge
                    Visitor visitor = (Visitor) arg0;
                    // Returns this unchanged after the casts.
                    EmptyMessageB other = (EmptyMessageB) arg1;
                    return this;
                }
                // Keeps every field it meets as unknown, so EmptyMessageB carries arbitrary
                // content through a parse and write.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // End of input ends the loop.
                                case 0:
                                    done = true;
                                    break;
                                // All tags land here; a false result marks an end-group tag.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Error wrapped with the partial message for the library to unwrap.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // I/O errors recast as InvalidProtocolBufferException.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Also the landing point when the merge loop falls through.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Single parser created under the class lock.
                    if (PARSER == null) {    synchronized (EmptyMessageB.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Other actions are rejected.
            throw new UnsupportedOperationException();
        }

        /**
         * Frozen empty instance, returned for the emptyMessageB extension when absent.
         */
        private static final EmptyMessageB DEFAULT_INSTANCE;

        static {
            // Built and frozen at class initialisation.
            DEFAULT_INSTANCE = new EmptyMessageB();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared frozen instance.
         */
        public static EmptyMessageB getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Parser cache for GET_PARSER, volatile for cross-thread visibility.
         */
        private static volatile Parser<EmptyMessageB> PARSER;

        /**
         * Routes to GET_PARSER via getParserForType.
         */
        public static Parser<EmptyMessageB> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

    }

    /**
     * Read view shared by IntStringMessage and its Builder: a uint32 at field 1 and a string at
     * field 2, the reverse of StringUintMessage's layout.
     */
    public interface IntStringMessageOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>optional uint32 int_value = 1;</code>
         */
        boolean hasIntValue();

        /**
         * <code>optional uint32 int_value = 1;</code>
         */
        int getIntValue();

        /**
         * <code>optional string string_value = 2;</code>
         */
        boolean hasStringValue();

        /**
         * <code>optional string string_value = 2;</code>
         */
        String getStringValue();

        /**
         * <code>optional string string_value = 2;</code>
         */
        ByteString getStringValueBytes();
    }

    /**
     * Protobuf type {@code IntStringMessage}
     */
    public  static final class IntStringMessage extends
            GeneratedMessageLite<
                    IntStringMessage, IntStringMessage.Builder>
            implements IntStringMessageOrBuilder {
        /**
         * Use IntStringMessage.newBuilder() to construct.
         */
        private IntStringMessage() {
            // Empty string, not null, so getStringValue is safe to call on an unset field.
            stringValue_ = "";
        }

        /**
         * Bit 0x1 marks int_value and bit 0x2 marks string_value, the reverse of
         * StringUintMessage's assignment.
         */
        private int bitField0;
        /**
         * Field number 1; as a varint its tag is (1 << 3) | 0 = 8.
         */
        public static final int INT_VALUE_FIELD_NUMBER = 1;
        /**
         * A uint32 kept in a signed int; values above 2147483647 read back negative.
         */
        private int intValue_;

        /**
         * <code>optional uint32 int_value = 1;</code>
         */
        @Override
        public boolean hasIntValue() {
            // Tests bit 0x1 only.
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        /**
         * <code>optional uint32 int_value = 1;</code>
         */
        @Override
        public int getIntValue() {
            // 0 when unset; pair with hasIntValue when 0 matters.
            return intValue_;
        }

        /**
         * <code>optional uint32 int_value = 1;</code>
         */
        private void setIntValue(int value) {
            // Sets bit 0x1 with the value; reachable only through the Builder.
            bitField0 |= 0x00000001;
            intValue_ = value;
        }

        /**
         * <code>optional uint32 int_value = 1;</code>
         */
        private void clearIntValue() {
            // Clears bit 0x1 and zeroes the value, leaving the string field alone.
            bitField0 = (bitField0 & ~0x00000001);
            intValue_ = 0;
        }

        /**
         * Field number 2; length-delimited, so its tag is (2 << 3) | 2 = 18.
         */
        public static final int STRING_VALUE_FIELD_NUMBER = 2;
        private String stringValue_;

        /**
         * <code>optional string string_value = 2;</code>
         */
        @Override
        public boolean hasStringValue() {
            // Tests bit 0x2, so an explicit "" still counts as present.
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        /**
         * <code>optional string string_value = 2;</code>
         */
        @Override
        public String getStringValue() {
            // "" when unset, from the constructor.
            return stringValue_;
        }

        /**
         * <code>optional string string_value = 2;</code>
         */
        @Override
        public ByteString getStringValueBytes() {
            // Encodes to a new ByteString each call.
            return ByteString.copyFromUtf8(stringValue_);
        }

        /**
         * <code>optional string string_value = 2;</code>
         */
        private void setStringValue(
                String value) {
            // Rejects null before any change, so state is left as it was.
            if (value == null) {
                throw new NullPointerException();
            }
            // Sets bit 0x2 together with the new string.
            bitField0 |= 0x00000002;
            stringValue_ = value;
        }

        /**
         * <code>optional string string_value = 2;</code>
         */
        private void clearStringValue() {
            bitField0 = (bitField0 & ~0x00000002);
            // Resets to the default instance's "" and clears bit 0x2.
            stringValue_ = getDefaultInstance().getStringValue();
        }

        /**
         * <code>optional string string_value = 2;</code>
         */
        private void setStringValueBytes(
                ByteString value) {
            // Null rejected before decoding.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000002;
            // Decodes the bytes as UTF-8 into the string field.
            stringValue_ = value.toStringUtf8();
        }

        /**
         * Writes int then string, in field-number order, each only if its bit is set, followed by
         * unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, intValue_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeString(2, getStringValue());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Cached after the first computation; -1 means not yet.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // For int_value 300: 1 tag byte and 2 varint bytes, 3 in all.
                size += CodedOutputStream
                        .computeUInt32Size(1, intValue_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                // For "abc": tag, length and 3 bytes, 5 in all; with the int above the total is 8
                // before unknown fields.
                size += CodedOutputStream
                        .computeStringSize(2, getStringValue());
            }
            size += unknownFields.getSerializedSize();
            // Caches the sum; writeTo and this method must test the same bits.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Delegates to the library with DEFAULT_INSTANCE as prototype and merges into a fresh
         * instance.
         */
        public static IntStringMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * ByteString form with a registry passed to the merge step.
         */
        public static IntStringMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Whole-array parse; malformed input throws.
         */
        public static IntStringMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Array form with a registry.
         */
        public static IntStringMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message.
         */
        public static IntStringMessage parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Stream form with a registry.
         */
        public static IntStringMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Length prefix then that many bytes; null at end of stream.
         */
        public static IntStringMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Length-prefixed form with a registry.
         */
        public static IntStringMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the caller's CodedInputStream.
         */
        public static IntStringMessage parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * CodedInputStream form with a registry.
         */
        public static IntStringMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder over the default instance, copied on first change.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Builder pre-filled with prototype's set fields.
         */
        public static Builder newBuilder(IntStringMessage prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }


        /**
         * Protobuf type {@code IntStringMessage}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        IntStringMessage, Builder>
                implements
                IntStringMessageOrBuilder {
            // Construct using IntStringMessage.newBuilder()
            private Builder() {
                // Wraps the frozen default until copyOnWrite replaces it.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>optional uint32 int_value = 1;</code>
             */
            @Override
            public boolean hasIntValue() {
                // Reads bit 0x1 of the wrapped instance.
                return instance.hasIntValue();
            }

            /**
             * <code>optional uint32 int_value = 1;</code>
             */
            @Override
            public int getIntValue() {
                // 0 until set.
                return instance.getIntValue();
            }

            /**
             * <code>optional uint32 int_value = 1;</code>
             */
            public Builder setIntValue(int value) {
                // Copies a shared instance first, so built messages keep their value.
                copyOnWrite();
                instance.setIntValue(value);
                return this;
            }

            /**
             * <code>optional uint32 int_value = 1;</code>
             */
            public Builder clearIntValue() {
                // Copy, then clear only the int field.
                copyOnWrite();
                instance.clearIntValue();
                return this;
            }

            /**
             * <code>optional string string_value = 2;</code>
             */
            @Override
            public boolean hasStringValue() {
                // Reads bit 0x2 of the wrapped instance.
                return instance.hasStringValue();
            }

            /**
             * <code>optional string string_value = 2;</code>
             */
            @Override
            public String getStringValue() {
                // "" until set.
                return instance.getStringValue();
            }

            /**
             * <code>optional string string_value = 2;</code>
             */
            @Override
            public ByteString getStringValueBytes() {
                // Fresh UTF-8 encoding on each call.
                return instance.getStringValueBytes();
            }

            /**
             * <code>optional string string_value = 2;</code>
             */
            public Builder setStringValue(
                    String value) {
                // Copy first; null then throws from the message's setter.
                copyOnWrite();
                instance.setStringValue(value);
                return this;
            }

            /**
             * <code>optional string string_value = 2;</code>
             */
            public Builder clearStringValue() {
                // Copy, then reset the string to "" and clear its bit.
                copyOnWrite();
                instance.clearStringValue();
                return this;
            }

            /**
             * <code>optional string string_value = 2;</code>
             */
            public Builder setStringValueBytes(
                    ByteString value) {
                // Copy, then decode the bytes as UTF-8.
                copyOnWrite();
                instance.setStringValueBytes(value);
                return this;
            }
        }
        /**
         * Per-type dispatch; arg0 and arg1 hold the visitor and other message or the stream and
         * registry, depending on method.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh instance, int 0, string "" and no bits set.
                    return new IntStringMessage();
                }
                case IS_INITIALIZED: {
                    // Non-null means initialized; no field is required.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // An int and a String can't change in place, so nothing of its own to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // Builder for toBuilder.
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    IntStringMessage other = (IntStringMessage) arg1;
                    // Under a merge a field set in other wins: this holding int 1 and other
                    // holding 2 ends with 2.
                    intValue_ = visitor.visitInt(hasIntValue(), intValue_,
                            other.hasIntValue(), other.intValue_);
                    // Same rule for the string: other's value replaces this one only when other's
                    // bit 0x2 is set.
                    stringValue_ = visitor.visitString(
                            hasStringValue(), stringValue_,
                            other.hasStringValue(), other.stringValue_);
                    // A merge ORs the masks, so 0x1 merged with 0x2 gives 0x3.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                // Tag loop ending at end of input or an end-group tag; fields may arrive in any
                // order.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 means no bytes remain.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 as a varint; a repeat overwrites the earlier
                                // value.
                                case 8: {
                                    bitField0 |= 0x00000001;
                                    intValue_ = input.readUInt32();
                                    break;
                                }
                                // Tag 18 is field 2 as a length-delimited string.
                                case 18: {
                                    // Reads before setting the bit, so a failed read leaves bit
                                    // 0x2 clear.
                                    String s = input.readString();
                                    bitField0 |= 0x00000002;
                                    stringValue_ = s;
                                    break;
                                }
                                // Other tags become unknown fields; false from the handler marks
                                // an end-group tag.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Error wrapped with the partial message so the library can rethrow
                            // InvalidProtocolBufferException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // I/O errors become InvalidProtocolBufferException with the same text.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Reached directly or by fallthrough once the merge loop ends.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Parser created once under the class lock, with a second null test inside for
                    // racing threads.
                    if (PARSER == null) {    synchronized (IntStringMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Other actions are rejected.
            throw new UnsupportedOperationException();
        }


        /**
         * Frozen all-unset instance, also the intStringMessage extension's value when absent.
         */
        private static final IntStringMessage DEFAULT_INSTANCE;

        static {
            // Created and frozen at class initialisation.
            DEFAULT_INSTANCE = new IntStringMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared frozen instance.
         */
        public static IntStringMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Parser cache filled by GET_PARSER, volatile for the locking there.
         */
        private static volatile Parser<IntStringMessage> PARSER;

        /**
         * Routes to GET_PARSER through getParserForType, creating the parser on first use.
         */
        public static Parser<IntStringMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

    }
}
