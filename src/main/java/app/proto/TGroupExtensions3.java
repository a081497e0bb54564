/*
 * Defines eleven protobuf-lite message types and attaches each one to
 * RalteDorTGroupBase.BuddyNotify as a singular message extension, using field numbers 260 through
 * 270. Every message class follows the same pattern. Optional fields are tracked by presence bits
 * in bitField. writeTo and getSerializedSize produce the encoded form. Static parse helpers hand
 * DEFAULT_INSTANCE to GeneratedMessageLite. A builder mutates a private working instance. A
 * dynamicMethod switch lets the runtime create, merge and parse instances. Parsed data always
 * arrives through the MERGE_FROM_STREAM case, and built data through the private setters after
 * copyOnWrite. Before parsing a BuddyNotify, pass registerAllExtensions' registry to the parse
 * call, or the extension payloads remain unknown fields.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the extension descriptors and every payload message class as static members. Nothing here
 * carries per-instance state, so all members are reached through the class name alone.
 */
public final class TGroupExtensions3 {

    /**
     * Private, so the holder is never instantiated; every field, method and nested type in it is
     * static.
     */
    private TGroupExtensions3() {
    }

    /**
     * Field number that the EmptyMarker payload occupies inside BuddyNotify. Because it is a
     * MESSAGE-typed field, it is written with tag (260 << 3) | 2 = 2082. That exceeds 127, so the
     * tag takes a two-byte varint. The eleven numbers declared in this class run from 260 to 270
     * with no gaps and no repeats, one per descriptor.
     */
    public static final int EMPTY_MARKER_FIELD_NUMBER = 260;
    /**
     * Descriptor binding EmptyMarker to BuddyNotify. The arguments are, in order: the containing
     * type's default instance; the value a reader gets when the field is absent; the message
     * prototype used to parse the payload; a null enum map, since the payload is not an enum; the
     * field number; the wire type; and the Java class used for casts. Because the default value is
     * EmptyMarker's shared default instance, reading this extension from a BuddyNotify without
     * field 260 yields that object rather than null.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
            RalteDorTGroupBase.BuddyNotify,
            EmptyMarker
            > emptyMarkerExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                    EmptyMarker.getDefaultInstance(),
                    EmptyMarker.getDefaultInstance(),
                    null,
                    EMPTY_MARKER_FIELD_NUMBER,
                    com.google.protobuf.WireFormat.FieldType.MESSAGE,
                    EmptyMarker.class);

    /**
     * Field 261 carries a NamedIntStringMessage; on the wire its tag is (261 << 3) | 2 = 2090.
     */
    public static final int NAMED_INT_STRING_FIELD_NUMBER = 261;
    /**
     * Singular message extension whose payload has an optional int32 and an optional string.
     * Reading it from a BuddyNotify lacking field 261 yields NamedIntStringMessage's default
     * instance, on which hasValue and hasText both answer false.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
            RalteDorTGroupBase.BuddyNotify,
            NamedIntStringMessage
            > namedIntStringExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                    NamedIntStringMessage.getDefaultInstance(),
                    NamedIntStringMessage.getDefaultInstance(),
                    null,
                    NAMED_INT_STRING_FIELD_NUMBER,
                    com.google.protobuf.WireFormat.FieldType.MESSAGE,
                    NamedIntStringMessage.class);

    /**
     * Field 262, tagged (262 << 3) | 2 = 2098, carries an IntPayloadMessage.
     */
    public static final int INT_PAYLOAD_FIELD_NUMBER = 262;
    /**
     * Extension for a payload holding one optional int32. The argument pattern matches
     * emptyMarkerExtension: only the field number, the two prototype arguments and the class
     * differ. A new extension built from this block needs all of those edited together, or the
     * parsed type and the declared type disagree.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
            RalteDorTGroupBase.BuddyNotify,
            IntPayloadMessage
            > intPayloadExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                    IntPayloadMessage.getDefaultInstance(),
                    IntPayloadMessage.getDefaultInstance(),
                    null,
                    INT_PAYLOAD_FIELD_NUMBER,
                    com.google.protobuf.WireFormat.FieldType.MESSAGE,
                    IntPayloadMessage.class);

    /**
     * Field 263, tagged 2106, carries a WrappedIntMessage.
     */
    public static final int WRAPPED_INT_FIELD_NUMBER = 263;
    /**
     * Extension for WrappedIntMessage, whose wire shape equals IntPayloadMessage's: an int32 at
     * field 1 only. The generic type fixes what getExtension returns, so this descriptor yields a
     * WrappedIntMessage even though the same bytes would also parse as the other type.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
            RalteDorTGroupBase.BuddyNotify,
            WrappedIntMessage
            > wrappedIntExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                    WrappedIntMessage.getDefaultInstance(),
                    WrappedIntMessage.getDefaultInstance(),
                    null,
                    WRAPPED_INT_FIELD_NUMBER,
                    com.google.protobuf.WireFormat.FieldType.MESSAGE,
                    WrappedIntMessage.class);

    /**
     * Field 264, tagged 2114, carries a StringIntMessage.
     */
    public static final int STRING_INT_FIELD_NUMBER = 264;
    /**
     * Extension for StringIntMessage, which holds value at field 1 and text at field 2.
     * NamedIntStringMessage and IntStringMessage use the same layout.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
            RalteDorTGroupBase.BuddyNotify,
            StringIntMessage
            > stringIntExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                    StringIntMessage.getDefaultInstance(),
                    StringIntMessage.getDefaultInstance(),
                    null,
                    STRING_INT_FIELD_NUMBER,
                    com.google.protobuf.WireFormat.FieldType.MESSAGE,
                    StringIntMessage.class);

    /**
     * Field 265, tagged 2122, carries an EmptyResponse.
     */
    public static final int EMPTY_RESPONSE_FIELD_NUMBER = 265;
    /**
     * Extension for a payload with no declared fields. Its contents say nothing beyond unknown
     * fields it may have preserved, so the useful signal is whether BuddyNotify has field 265 at
     * all.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
            RalteDorTGroupBase.BuddyNotify,
            EmptyResponse
            > emptyResponseExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                    EmptyResponse.getDefaultInstance(),
                    EmptyResponse.getDefaultInstance(),
                    null,
                    EMPTY_RESPONSE_FIELD_NUMBER,
                    com.google.protobuf.WireFormat.FieldType.MESSAGE,
                    EmptyResponse.class);

    /**
     * Field 266, tagged 2130, carries an IntValueMessage.
     */
    public static final int INT_VALUE_FIELD_NUMBER = 266;
    /**
     * Extension for IntValueMessage, another payload with a single int32 at field 1. Only the
     * number 266 tells it apart on the wire from the other int-only extensions.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
            RalteDorTGroupBase.BuddyNotify,
            IntValueMessage
            > intValueExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                    IntValueMessage.getDefaultInstance(),
                    IntValueMessage.getDefaultInstance(),
                    null,
                    INT_VALUE_FIELD_NUMBER,
                    com.google.protobuf.WireFormat.FieldType.MESSAGE,
                    IntValueMessage.class);

    /**
     * Field 267, tagged 2138, carries an IndexedStringMessage.
     */
    public static final int INDEXED_STRING_FIELD_NUMBER = 267;
    /**
     * Extension for IndexedStringMessage. Its field 1 is named index rather than value but is
     * encoded the same way, as an int32 varint, next to a string at field 2.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
            RalteDorTGroupBase.BuddyNotify,
            IndexedStringMessage
            > indexedStringExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                    IndexedStringMessage.getDefaultInstance(),
                    IndexedStringMessage.getDefaultInstance(),
                    null,
                    INDEXED_STRING_FIELD_NUMBER,
                    com.google.protobuf.WireFormat.FieldType.MESSAGE,
                    IndexedStringMessage.class);

    /**
     * Field 268, tagged 2146, carries an EmptyRequest.
     */
    public static final int EMPTY_REQUEST_FIELD_NUMBER = 268;
    /**
     * Extension for EmptyRequest, a second fieldless payload. Like emptyResponseExtension, it
     * conveys information through its presence in BuddyNotify.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
            RalteDorTGroupBase.BuddyNotify,
            EmptyRequest
            > emptyRequestExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                    EmptyRequest.getDefaultInstance(),
                    EmptyRequest.getDefaultInstance(),
                    null,
                    EMPTY_REQUEST_FIELD_NUMBER,
                    com.google.protobuf.WireFormat.FieldType.MESSAGE,
                    EmptyRequest.class);

    /**
     * Field 269, tagged 2154, carries an IntMessage.
     */
    public static final int INT_FIELD_NUMBER = 269;
    /**
     * Extension for IntMessage, whose only declared field is the int32 at field 1.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
            RalteDorTGroupBase.BuddyNotify,
            IntMessage
            > intExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                    IntMessage.getDefaultInstance(),
                    IntMessage.getDefaultInstance(),
                    null,
                    INT_FIELD_NUMBER,
                    com.google.protobuf.WireFormat.FieldType.MESSAGE,
                    IntMessage.class);

    /**
     * Field 270, tagged 2162, is the highest number in this set and carries an IntStringMessage.
     */
    public static final int INT_STRING_FIELD_NUMBER = 270;
    /**
     * Extension for IntStringMessage, with value at field 1 and text at field 2.
     */
    public static final GeneratedMessageLite.GeneratedExtension<
            RalteDorTGroupBase.BuddyNotify,
            IntStringMessage
            > intStringExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                    IntStringMessage.getDefaultInstance(),
                    IntStringMessage.getDefaultInstance(),
                    null,
                    INT_STRING_FIELD_NUMBER,
                    com.google.protobuf.WireFormat.FieldType.MESSAGE,
                    IntStringMessage.class);

    /**
     * Adds all eleven descriptors to the given registry. That registry must then be passed to the
     * BuddyNotify parse call. Otherwise the parser meets fields 260 to 270 with no matching
     * descriptor, keeps their bytes as unknown fields, and hasExtension on the result answers
     * false. A null registry fails with NullPointerException at the first add.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
        // The registry keys each descriptor by its containing type and field number, and these
        // numbers are all distinct, so the order of the add calls has no effect on lookups.
        registry.add(emptyMarkerExtension);
        registry.add(namedIntStringExtension);
        registry.add(intPayloadExtension);
        registry.add(wrappedIntExtension);
        registry.add(stringIntExtension);
        registry.add(emptyResponseExtension);
        registry.add(intValueExtension);
        registry.add(indexedStringExtension);
        registry.add(emptyRequestExtension);
        registry.add(intExtension);
        registry.add(intStringExtension);
    }

    /**
     * A message with no declared fields. Its only content is the unknown fields the parser kept,
     * which writeTo emits again. Bytes this class does not recognise therefore survive a
     * parse-and-write round trip.
     */
    public static final class EmptyMarker extends
            GeneratedMessageLite<
                    EmptyMarker,
                    EmptyMarker.EmptyMarkerBuilder> implements EmptyMarkerOrBuilder{
        /**
         * Private: instances come only from the static initializer, the NEW_MUTABLE_INSTANCE case
         * and the parse paths that use it.
         */
        private EmptyMarker() {
        }
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Output is just the preserved unknown fields, so an instance built from a fresh
            // builder writes zero bytes.
            unknownFields.writeTo(output);
        }

        /**
         * Computes the encoded length once and caches it in memoizedSerializedSize, where -1 means
         * not yet computed. For this fieldless type the result equals the unknown-field size,
         * which is 0 for a freshly built instance.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // A cached value other than -1 is returned without recounting.
            if (size != -1) return size;

            size = 0;
            size += unknownFields.getSerializedSize();
            // Caching lets later size queries, such as the one a delimited write makes before
            // writing its length prefix, skip the recount.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses a complete EmptyMarker from a ByteString. The static helpers that follow differ
         * only in their source (ByteString, byte array, InputStream or CodedInputStream) and in
         * whether an extension registry is passed. Each hands DEFAULT_INSTANCE to
         * GeneratedMessageLite to name the type to create, and the bytes are consumed in this
         * class's MERGE_FROM_STREAM case.
         */
        public static EmptyMarker parseFromByteString(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        /**
         * Like the one-argument form, but extensionRegistry is handed on to the parse.
         */
        public static EmptyMarker parseFromByteString(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Byte-array source. Malformed input surfaces as InvalidProtocolBufferException, the
         * declared checked exception.
         */
        public static EmptyMarker parseFromBytes(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static EmptyMarker parseFromBytes(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Treats everything left in the InputStream as one message. Several messages sharing a
         * stream need the delimited form instead.
         */
        public static EmptyMarker parseFromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static EmptyMarker parseFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so messages written with
         * writeDelimitedTo can be read back one after another. If the stream is already at its end
         * before the prefix, the result is null rather than an exception.
         */
        public static EmptyMarker parseDelimitedFromStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static EmptyMarker parseDelimitedFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads from a caller-supplied CodedInputStream until it reports the end of input or of
         * its current limit.
         */
        public static EmptyMarker parseFromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static EmptyMarker parseFromCodedStream(
                CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts a builder from the default instance. toBuilder obtains it through the NEW_BUILDER
         * case, which is why the cast to EmptyMarkerBuilder holds.
         */
        public static EmptyMarkerBuilder newBuilder() {
            return (EmptyMarkerBuilder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Starts from the default instance and merges prototype in. With no declared fields, the
         * VISIT case gives the merge no field values to copy.
         */
        public static EmptyMarkerBuilder newBuilder(EmptyMarker prototype) {
            return (EmptyMarkerBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder with no setters, since the message has no fields. The inherited methods still
         * let it merge another EmptyMarker and build an instance.
         */
        public static final class EmptyMarkerBuilder extends
                GeneratedMessageLite.Builder<
                        EmptyMarker, EmptyMarkerBuilder>
                implements EmptyMarkerOrBuilder {
            // Construct using TGroupExtensions3.EmptyMarker.newBuilder()
            private EmptyMarkerBuilder() {
                // Passing DEFAULT_INSTANCE lets the base Builder create its working instance
                // through the NEW_MUTABLE_INSTANCE case and return it to the default when cleared.
                super(DEFAULT_INSTANCE);
            }
        }

        /**
         * Single entry point through which GeneratedMessageLite asks for per-type behaviour,
         * chosen by method. arg0 and arg1 carry the operation's inputs and are cast per case. The
         * cases that end with break fall through to the final return of DEFAULT_INSTANCE; all
         * others return directly.
         */
        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A new, mutable, fieldless instance, serving as a builder's working copy or a
                    // parse target.
                    return new EmptyMarker();
                }
                case IS_INITIALIZED: {
                    // No field is required here, so the reply does not depend on this instance's
                    // contents.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze: the type has no repeated or map fields.
                    return null;
                }
                case NEW_BUILDER: {
                    // The cast in newBuilder depends on this returning the type's own builder
                    // class.
                    return new EmptyMarkerBuilder();
                }
                // Merging or comparing two EmptyMarker values has no fields to visit, so the case
                // only returns this instance.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    EmptyMarker other = (EmptyMarker) arg1;

                    MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;

                    return this;
                }
                // Reads tag/value pairs into this instance until the input ends. No tag is
                // declared here, so each one goes to parseUnknownField, which stores it for
                // writeTo to emit later.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (
                            ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of input or of the current length
                            // limit. Any other value packs a field number and wire type as (number
                            // << 3) | type.
                            int tag = input.readTag();
                            switch (tag) {
                                // Zero ends the loop normally.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Stores the field as unknown. A false return, which the
                                    // library gives for an end-group tag, also ends the loop.
                                    if (!parseUnknownField(tag, input)) done = true;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so a parse error is
                            // wrapped in a RuntimeException. setUnfinishedMessage attaches this
                            // partly filled instance to it, for callers that want what was read
                            // before the failure.
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Any other IOException, such as one from a failing InputStream, is
                            // first turned into an InvalidProtocolBufferException carrying the
                            // original message, then wrapped the same way.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Leaves the switch; the final statement then returns DEFAULT_INSTANCE, while
                    // the parsed data stays in this instance.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Creates the shared parser lazily with double-checked locking. The unlocked read
                // of the volatile PARSER is the fast path. The second read under the class lock
                // stops two racing threads from both creating a parser.
                case GET_PARSER: {
                    com.google.protobuf.Parser<EmptyMarker> parser = PARSER;
                    if (parser == null) {
                        synchronized (EmptyMarker.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<EmptyMarker>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default: {
                    // Any operation not handled above fails with an exception rather than
                    // returning an object of the wrong kind.
                    throw new UnsupportedOperationException();
                }
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Set once by GET_PARSER. volatile, so a parser published by one thread is seen fully
         * built by the others.
         */
        private static volatile com.google.protobuf.Parser<EmptyMarker> PARSER;

        public static com.google.protobuf.Parser<EmptyMarker> parser() {
            // getParserForType goes through the GET_PARSER case, so every call after the first
            // returns the same cached parser.
            return DEFAULT_INSTANCE.getParserForType();
        }
        public static EmptyMarker getDefaultInstance() {
            // The shared immutable empty instance; emptyMarkerExtension also uses it as the value
            // for an absent field 260.
            return DEFAULT_INSTANCE;
        }
        /**
         * Assigned in the static block below during class initialisation, before any static method
         * here can be called.
         */
        private static final EmptyMarker DEFAULT_INSTANCE;
        static {
            // Built through the private constructor, then frozen by makeImmutable before
            // getDefaultInstance can hand it to any caller.
            DEFAULT_INSTANCE = new EmptyMarker();
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Read-side type shared by EmptyMarker and its builder. It declares no accessors, because
     * there are no fields.
     */
    public interface EmptyMarkerOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Message with an optional int32 value at field 1 and an optional string text at field 2. Each
     * field's presence is tracked by its own bit in bitField, so a field explicitly set to 0 or to
     * an empty string still counts as set and is written out.
     */
    public static final class NamedIntStringMessage extends
            GeneratedMessageLite<
                    NamedIntStringMessage,
                    NamedIntStringMessage.NamedIntStringMessageBuilder>
            implements NamedIntStringMessageOrBuilder {

        private NamedIntStringMessage() {
            // Starting text_ at the empty string keeps getText from returning null, even when text
            // was never set.
            text_ = "";
          }
        /**
         * Presence bits: 0x1 for value and 0x2 for text. Example: after only setText, bitField is
         * 0x2, so hasValue is false and hasText is true.
         */
        private int bitField;
        public static final int VALUE_FIELD_NUMBER = 1;
        /**
         * Raw storage for field 1. It holds 0 whenever bit 0x1 is clear, because clearValue and
         * the constructor both leave it at 0.
         */
        private int value_;
        /**
         * <code>optional int32 value = 1;</code>
         * @return Whether the value field is set.
         */
        public boolean hasValue() {
          // Tests the bit, not the number, so an explicit 0 answers true.
          return ((bitField & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int32 value = 1;</code>
         * @return The value.
         */
        public int getValue() {
          // Returns 0 when unset; only hasValue tells that apart from an explicit 0.
          return value_;
        }
        /**
         * <code>optional int32 value = 1;</code>
         * @param value The value to set.
         */
        private void setValue(int value) {
          // Setting the bit is what makes writeTo emit field 1, even when the value is 0.
          bitField |= 0x00000001;
          value_ = value;
        }
        /**
         * <code>optional int32 value = 1;</code>
         */
        private void clearValue() {
          // Clears only bit 0x1; the text bit 0x2 keeps its state.
          bitField = (bitField & ~0x00000001);
          // Zeroing keeps getValue consistent with the unset state.
          value_ = 0;
        }
        public static final int TEXT_FIELD_NUMBER = 2;
        /**
         * Decoded text of field 2; never null under the rules below.
         */
        private String text_;
        /**
         * <code>optional string text = 2;</code>
         * @return Whether the text field is set.
         */
        public boolean hasText() {
          // Presence comes from bit 0x2 alone, so an explicitly set empty string answers true.
          return ((bitField & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional string text = 2;</code>
         * @return The text.
         */
        public String getText() {
          // Never null: the constructor and clearText both store a non-null string, and both
          // setters reject null.
          return text_;
        }
        /**
         * <code>optional string text = 2;</code>
         * @return The bytes for text.
         */
        public com.google.protobuf.ByteString
            getTextBytes() {
          // Encodes a new UTF-8 ByteString on every call, so a caller needing the bytes repeatedly
          // can keep the result rather than encode again.
          return com.google.protobuf.ByteString.copyFromUtf8(text_);
        }
        /**
         * <code>optional string text = 2;</code>
         * @param value The text to set.
         */
        private void setText(
            String value) {
          // The null check runs before bitField is touched, so a rejected call leaves the message
          // as it was.
          if (value == null) {
            throw new NullPointerException();
          }
          bitField |= 0x00000002;
          text_ = value;
        }
        /**
         * <code>optional string text = 2;</code>
         */
        private void clearText() {
          bitField = (bitField & ~0x00000002);
          // Restores the default instance's text, which its constructor set, instead of writing a
          // literal here.
          text_ = getDefaultInstance().getText();
        }
        /**
         * <code>optional string text = 2;</code>
         * @param value The bytes for text to set.
         */
        private void setTextBytes(
            com.google.protobuf.ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          bitField |= 0x00000002;
          // Decodes the bytes as UTF-8. Malformed sequences become replacement characters rather
          // than raising an error.
          text_ = value.toStringUtf8();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                            throws IOException {
          // Writes fields in ascending number order, each only when its bit is set, then appends
          // unknown fields. Example: value 5 and text "ab" produce 08 05 12 02 61 62.
          if (((bitField & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, value_);
          }
          if (((bitField & 0x00000002) == 0x00000002)) {
            // Tag 18 = (2 << 3) | 2: the text goes out as a length prefix followed by its UTF-8
            // bytes.
            output.writeString(2, getText());
          }
          // Unknown fields kept from an earlier parse are written last, after the declared ones.
          unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
          // Sums exactly the parts writeTo emits, so the two stay in agreement; any change to one
          // needs the same change in the other. Example: value 5 and text "ab" give 2 + 4 = 6
          // bytes, plus unknown fields.
          int size = memoizedSerializedSize;
          if (size != -1) return size;

          size = 0;
          if (((bitField & 0x00000001) == 0x00000001)) {
            // Negative ints are sign-extended to a ten-byte varint, so value -1 costs 11 bytes
            // here, tag included.
            size += CodedOutputStream
              .computeInt32Size(1, value_);
          }
          if (((bitField & 0x00000002) == 0x00000002)) {
            // Example: "ab" costs one tag byte, one length byte and two data bytes, 4 in total.
            size += CodedOutputStream.computeStringSize(2, getText());
          }
          size += unknownFields.getSerializedSize();
          // Cached for later calls; -1 is never a real size, so it cannot collide with a stored
          // result.
          memoizedSerializedSize = size;
          return size;
        }

        /**
         * Fields other than 1 and 2 found by any of these parse helpers are kept as unknown fields
         * rather than rejected.
         */
        public static NamedIntStringMessage parseFromByteString(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        /**
         * Same as above, with extensionRegistry passed through to the parse.
         */
        public static NamedIntStringMessage parseFromByteString(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NamedIntStringMessage parseFromBytes(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static NamedIntStringMessage parseFromBytes(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NamedIntStringMessage parseFromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static NamedIntStringMessage parseFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Length-prefixed read. It returns null when the stream ends before a prefix, so a reading
         * loop can stop on null.
         */
        public static NamedIntStringMessage parseDelimitedFromStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static NamedIntStringMessage parseDelimitedFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads from the caller's CodedInputStream up to its end or its current limit.
         */
        public static NamedIntStringMessage parseFromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static NamedIntStringMessage parseFromCodedStream(
                CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * A builder over a fresh instance where neither field is set.
         */
        public static NamedIntStringMessageBuilder newBuilder() {
            return (NamedIntStringMessageBuilder) DEFAULT_INSTANCE.toBuilder();
        }
        public static NamedIntStringMessageBuilder newBuilder(NamedIntStringMessage prototype) {
            // Copies the fields set in prototype into a fresh builder. Example: a prototype with
            // only text "x" gives a builder where hasText is true and hasValue is false.
            return (NamedIntStringMessageBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable view over a private working instance. Getters read that instance directly.
         * Setters first call copyOnWrite, so a message already returned by build is not changed
         * afterwards.
         */
        public static final class NamedIntStringMessageBuilder extends
                GeneratedMessageLite.Builder<
                        NamedIntStringMessage, NamedIntStringMessageBuilder>
                implements NamedIntStringMessageOrBuilder {
            // Construct using TGroupExtensions3.NamedIntStringMessage.newBuilder()
            private NamedIntStringMessageBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>optional int32 value = 1;</code>
             * @return Whether the value field is set.
             */
            @Override
            public boolean hasValue() {
              // Delegates to the working instance, so the answer reflects every setter called so
              // far.
              return instance.hasValue();
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @return The value.
             */
            @Override
            public int getValue() {
              return instance.getValue();
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @param value The value to set.
             * @return This builder for chaining.
             */
            public NamedIntStringMessageBuilder setValue(int value) {
              // copyOnWrite must come before the private setter; otherwise a message built earlier
              // from this builder would change too.
              copyOnWrite();
              instance.setValue(value);
              return this;
            }

            /**
             * <code>optional string text = 2;</code>
             * @return Whether the text field is set.
             */
            @Override
            public boolean hasText() {
              // Reads the working instance's bit 0x2.
              return instance.hasText();
            }
            /**
             * <code>optional string text = 2;</code>
             * @return The bytes for text.
             */
            @Override
            public com.google.protobuf.ByteString
                getTextBytes() {
              // Encodes afresh on each call, as the instance's getTextBytes does.
              return instance.getTextBytes();
            }
            /**
             * <code>optional string text = 2;</code>
             * @param value The text to set.
             * @return This builder for chaining.
             */
            public NamedIntStringMessageBuilder setText(
                String value) {
              // A null argument reaches the instance's check and throws NullPointerException after
              // the copy has been taken, so any earlier built message is unaffected.
              copyOnWrite();
              instance.setText(value);
              return this;
            }

            /**
             * <code>optional string text = 2;</code>
             * @return This builder for chaining.
             */
            public NamedIntStringMessageBuilder clearText() {
              // Resets text and its presence bit only; value is left as it was.
              copyOnWrite();
              instance.clearText();
              return this;
            }

            /**
             * <code>optional string text = 2;</code>
             * @return This builder for chaining.
             */
            public NamedIntStringMessageBuilder setTextBytes(
                com.google.protobuf.ByteString value) {
              // Stores bytes decoded as UTF-8; a null ByteString throws NullPointerException in
              // the instance's setter.
              copyOnWrite();
              instance.setTextBytes(value);
              return this;
            }
            public String getText() {
              // Reads the working instance's text, never null for the reasons given on the
              // message's getText.
              return instance.getText();
            }
            public NamedIntStringMessageBuilder clearValue() {
              // Clears field 1 and its bit on a private copy; text is untouched.
              copyOnWrite();
              instance.clearValue();
              return this;
            }

          }
        /**
         * Per-type operations requested by the runtime. The same case layout as EmptyMarker's,
         * plus field handling in VISIT and MERGE_FROM_STREAM.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh mutable instance whose constructor has already set text_ to its
                    // non-null start value.
                    return new NamedIntStringMessage();
                }
                case IS_INITIALIZED: {
                    // No required fields, so nothing about this instance affects the answer.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // int and String fields need no freezing, so there is nothing to do.
                    return null;
                }
                case NEW_BUILDER: {
                    // The cast in newBuilder relies on this exact builder class.
                    return new NamedIntStringMessageBuilder();
                }
                // Combines the two messages field by field. With MergeFromVisitor, visitInt and
                // visitString keep this side's value unless the other side has the field set, in
                // which case the other's value wins. Example: this {value 1} merged with other
                // {text "t"} gives value 1 and text "t".
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    NamedIntStringMessage other = (NamedIntStringMessage) arg1;

                    value_ = visitor.visitInt(
                            hasValue(), value_,
                            other.hasValue(), other.value_);

                    text_ = visitor.visitString(
                            hasText(), text_,
                            other.hasText(), other.text_);
                    // Presence bits are OR-ed only when merging. After the example above, bitField
                    // is 0x1 | 0x2 = 0x3. Other visitors, such as those for equality or hashing,
                    // leave presence alone.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                      bitField |= other.bitField;
                    }

                    return this;
                }
                // Reads fields in whatever order they arrive. A field that appears more than once
                // keeps its last value; for example, bytes 08 05 08 07 leave value_ at 7.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (
                            ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 = (1 << 3) | 0: field 1 as a varint.
                                case 8: {
                                    bitField |= 0x00000001;
                                    // readInt32 keeps the low 32 bits of the varint, so a ten-byte
                                    // negative encoding reads back as the original negative int.
                                    value_ = input.readInt32();
                                    break;
                                  }
                                // Tag 18 = (2 << 3) | 2: field 2 as length-delimited UTF-8. For
                                // example, 12 03 followed by three bytes gives a three-byte
                                // string.
                                case 18: {
                                    // Reading into a local first means a failed read leaves both
                                    // text_ and its bit as they were.
                                    String s = input.readString();
                                    bitField |= 0x00000002;
                                    text_ = s;
                                    break;
                                }
                                // Any other tag is kept as unknown, including field 1 or 2
                                // arriving with an unexpected wire type, since the tag value then
                                // differs from 8 or 18.
                                default: {
                                    if (!parseUnknownField(tag, input)) done = true;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wrapped because dynamicMethod cannot throw checked exceptions. The
                            // partly parsed instance travels with the exception.
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures are converted into an
                            // InvalidProtocolBufferException, keeping the original message, before
                            // the same wrapping.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The parsed fields remain in this instance; the method then returns
                    // DEFAULT_INSTANCE from its last line.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Lazy, thread-safe creation of the single shared parser, with a re-check under
                // the class lock.
                case GET_PARSER: {
                    com.google.protobuf.Parser<NamedIntStringMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (NamedIntStringMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<NamedIntStringMessage>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default: {
                    // Unhandled operations fail with an exception rather than returning a wrong
                    // object.
                    throw new UnsupportedOperationException();
                }
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile, so threads that skip the lock in GET_PARSER still see a fully constructed
         * parser.
         */
        private static volatile com.google.protobuf.Parser<NamedIntStringMessage> PARSER;

        public static com.google.protobuf.Parser<NamedIntStringMessage> parser() {
            // Routed through GET_PARSER, so repeated calls return the same instance.
            return DEFAULT_INSTANCE.getParserForType();
        }
        public static NamedIntStringMessage getDefaultInstance() {
            // Immutable and shared. clearText also reads its text, and namedIntStringExtension
            // returns it when field 261 is absent.
            return DEFAULT_INSTANCE;
        }
        private static final NamedIntStringMessage DEFAULT_INSTANCE;
        static {
            // The constructor sets text_, then makeImmutable freezes the instance before any
            // caller can reach it.
            DEFAULT_INSTANCE = new NamedIntStringMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Accessors shared by NamedIntStringMessage and its builder, so code can read either one
     * without knowing which it holds.
     */
    public interface NamedIntStringMessageOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>optional int32 value = 1;</code>
         * @return Whether the value field is set.
         */
        boolean hasValue();
        /**
         * <code>optional int32 value = 1;</code>
         * @return The value.
         */
        int getValue();

        /**
         * <code>optional string text = 2;</code>
         * @return Whether the text field is set.
         */
        boolean hasText();
        /**
         * <code>optional string text = 2;</code>
         * @return The bytes for text.
         */
        com.google.protobuf.ByteString
            getTextBytes();
        /**
         * Declared after the byte form; gives readers the decoded string from either
         * implementation.
         */
        public String getText();
    }




    /**
     * Message with a single optional int32 at field 1. Its presence is bit 0x1 of bitField.
     */
    public static final class IntPayloadMessage extends
            GeneratedMessageLite<
                    IntPayloadMessage,
                    IntPayloadMessage.IntPayloadMessageBuilder> implements IntPayloadMessageOrBuilder{

        /**
         * No String field exists, so nothing needs initialising here; value_ starts at 0 as a Java
         * default.
         */
        private IntPayloadMessage() {
          }
        /**
         * Only bit 0x1 is used.
         */
        private int bitField;
        public static final int VALUE_FIELD_NUMBER = 1;
        private int value_;
        /**
         * <code>optional int32 value = 1;</code>
         * @return Whether the value field is set.
         */
        public boolean hasValue() {
          // True after setValue or after parsing a tag-8 field, even when the value is 0.
          return ((bitField & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int32 value = 1;</code>
         * @return The value.
         */
        public int getValue() {
          // 0 when unset; check hasValue to tell an explicit 0 apart.
          return value_;
        }
        /**
         * <code>optional int32 value = 1;</code>
         * @param value The value to set.
         */
        private void setValue(int value) {
          // Presence bit first, then the value; writeTo emits field 1 whenever the bit is set.
          bitField |= 0x00000001;
          value_ = value;
        }
        /**
         * <code>optional int32 value = 1;</code>
         */
        private void clearValue() {
          // Drops the presence bit so writeTo and getSerializedSize skip field 1.
          bitField = (bitField & ~0x00000001);
          // Resetting to 0 makes a cleared message read the same as a fresh one.
          value_ = 0;
        }
        @Override
        public void writeTo(CodedOutputStream output)
                            throws IOException {
          // Example: value 300 is written as 08 AC 02, because 300 needs a two-byte varint.
          if (((bitField & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, value_);
          }
          // Preserved unknown fields are appended after field 1.
          unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
          // Returns the cached size when it is not -1.
          int size = memoizedSerializedSize;
          if (size != -1) return size;

          size = 0;
          if (((bitField & 0x00000001) == 0x00000001)) {
            // Example: computeInt32Size(1, 300) = 1 tag byte + 2 varint bytes = 3.
            size += CodedOutputStream
              .computeInt32Size(1, value_);
          }
          size += unknownFields.getSerializedSize();
          // Cached so later callers skip the computation.
          memoizedSerializedSize = size;
          return size;
        }

        /**
         * Parses a whole IntPayloadMessage. Bytes that are not tag 8 are preserved as unknown
         * fields.
         */
        public static IntPayloadMessage parseFromByteString(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        /**
         * Variant with an extension registry passed through.
         */
        public static IntPayloadMessage parseFromByteString(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IntPayloadMessage parseFromBytes(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static IntPayloadMessage parseFromBytes(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IntPayloadMessage parseFromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static IntPayloadMessage parseFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a length prefix and then that many bytes; returns null if the stream ends before
         * the prefix.
         */
        public static IntPayloadMessage parseDelimitedFromStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static IntPayloadMessage parseDelimitedFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Consumes the caller's CodedInputStream up to its end or current limit.
         */
        public static IntPayloadMessage parseFromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static IntPayloadMessage parseFromCodedStream(
                CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IntPayloadMessageBuilder newBuilder() {
            // A builder whose working instance has no field set.
            return (IntPayloadMessageBuilder) DEFAULT_INSTANCE.toBuilder();
        }
        public static IntPayloadMessageBuilder newBuilder(IntPayloadMessage prototype) {
            // The new builder takes prototype's value only if prototype has it set.
            return (IntPayloadMessageBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder exposing setValue and clearValue. Each copies the working instance first and
         * then changes it, leaving earlier built messages intact.
         */
        public static final class IntPayloadMessageBuilder extends
                GeneratedMessageLite.Builder<
                        IntPayloadMessage, IntPayloadMessageBuilder>
                implements IntPayloadMessageOrBuilder {
            // Construct using TGroupExtensions3.IntPayloadMessage.newBuilder()
            private IntPayloadMessageBuilder() {
                // The base builder creates its working instance from this default through
                // NEW_MUTABLE_INSTANCE.
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>optional int32 value = 1;</code>
             * @return Whether the value field is set.
             */
            @Override
            public boolean hasValue() {
              // Reads presence from the current working instance.
              return instance.hasValue();
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @return The value.
             */
            @Override
            public int getValue() {
              // Reads the current working value, 0 when unset.
              return instance.getValue();
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @param value The value to set.
             * @return This builder for chaining.
             */
            public IntPayloadMessageBuilder setValue(int value) {
              // The copy protects messages already built from this builder.
              copyOnWrite();
              instance.setValue(value);
              return this;
            }

            /**
             * <code>optional int32 value = 1;</code>
             * @return This builder for chaining.
             */
            public IntPayloadMessageBuilder clearValue() {
              // Clears value and its presence bit on a private copy.
              copyOnWrite();
              instance.clearValue();
              return this;
            }

          }
        /**
         * Runtime hooks for IntPayloadMessage, dispatched by method.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Mutable instance for a builder or a parse.
                    return new IntPayloadMessage();
                }
                case IS_INITIALIZED: {
                    // No required fields, so the reply is the same for every instance.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // An int field needs no freezing.
                    return null;
                }
                case NEW_BUILDER: {
                    // newBuilder casts this result to IntPayloadMessageBuilder.
                    return new IntPayloadMessageBuilder();
                }
                // Only one field to combine. With MergeFromVisitor, other's value replaces this
                // one's only when other has it set; for example, this {5} merged with an empty
                // other stays 5.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    IntPayloadMessage other = (IntPayloadMessage) arg1;

                    value_ = visitor.visitInt(
                            hasValue(), value_,
                            other.hasValue(), other.value_);
                    // Presence is merged by OR only for MergeFromVisitor; other visitors leave
                    // bitField untouched.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                      bitField |= other.bitField;
                    }

                    return this;
                }
                // Parses until readTag gives 0 or an end-group tag stops parseUnknownField. The
                // last occurrence of field 1 wins.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (
                            ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 = (1 << 3) | 0: field 1 as a varint; any other encoding of
                                // field 1 falls to default.
                                case 8: {
                                    bitField |= 0x00000001;
                                    value_ = input.readInt32();
                                    break;
                                  }
                                // Unrecognised fields are preserved for writeTo.
                                default: {
                                    if (!parseUnknownField(tag, input)) done = true;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wrapped so it can pass through dynamicMethod, which declares no
                            // checked exceptions, with the partial message attached.
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Non-protobuf I/O errors become InvalidProtocolBufferException first.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls to the final return of DEFAULT_INSTANCE; the parsed value stays in
                    // this instance.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Double-checked lazy creation of the shared parser.
                case GET_PARSER: {
                    com.google.protobuf.Parser<IntPayloadMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (IntPayloadMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<IntPayloadMessage>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default: {
                    // Operations not listed fail fast.
                    throw new UnsupportedOperationException();
                }
            }
            // Reached only after MERGE_FROM_STREAM's break.
            return DEFAULT_INSTANCE;
        }

        /**
         * Published once; volatile for safe sharing across threads.
         */
        private static volatile com.google.protobuf.Parser<IntPayloadMessage> PARSER;

        public static com.google.protobuf.Parser<IntPayloadMessage> parser() {
            // Returns the cached parser via GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
        public static IntPayloadMessage getDefaultInstance() {
            // Immutable default with value unset; also the absent value of intPayloadExtension.
            return DEFAULT_INSTANCE;
        }
        private static final IntPayloadMessage DEFAULT_INSTANCE;
        static {
            // Frozen before any caller can obtain it.
            DEFAULT_INSTANCE = new IntPayloadMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Read accessors common to IntPayloadMessage and its builder.
     */
    public interface IntPayloadMessageOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>optional int32 value = 1;</code>
         * @return Whether the value field is set.
         */
        boolean hasValue();
        /**
         * <code>optional int32 value = 1;</code>
         * @return The value.
         */
        int getValue();
    }

    /**
     * Same layout as IntPayloadMessage, one optional int32 at field 1, but a separate type bound
     * to extension field 263. Neither records its type on the wire, so bytes written by one parse
     * as the other.
     */
    public static final class WrappedIntMessage extends
            GeneratedMessageLite<
                    WrappedIntMessage,
                    WrappedIntMessage.WrappedIntMessageBuilder> implements WrappedIntMessageOrBuilder{

        /**
         * value_ and bitField start at 0, so a fresh instance has nothing set.
         */
        private WrappedIntMessage() {
          }
        /**
         * Bit 0x1 records whether value was set.
         */
        private int bitField;
        public static final int VALUE_FIELD_NUMBER = 1;
        private int value_;
        /**
         * <code>optional int32 value = 1;</code>
         * @return Whether the value field is set.
         */
        public boolean hasValue() {
          // Answers from bit 0x1 alone, independent of the stored number.
          return ((bitField & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int32 value = 1;</code>
         * @return The value.
         */
        public int getValue() {
          // Returns 0 when unset.
          return value_;
        }
        /**
         * <code>optional int32 value = 1;</code>
         * @param value The value to set.
         */
        private void setValue(int value) {
          // After this, writeTo includes field 1.
          bitField |= 0x00000001;
          value_ = value;
        }
        /**
         * <code>optional int32 value = 1;</code>
         */
        private void clearValue() {
          // Removing the bit removes field 1 from the encoded output.
          bitField = (bitField & ~0x00000001);
          value_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                            throws IOException {
          if (((bitField & 0x00000001) == 0x00000001)) {
            // Written only when set; an unset field costs no bytes at all.
            output.writeInt32(1, value_);
          }
          unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
          // The memo is -1 until the first computation.
          int size = memoizedSerializedSize;
          if (size != -1) return size;

          size = 0;
          if (((bitField & 0x00000001) == 0x00000001)) {
            // Example: value 1 costs 2 bytes (tag 08, value 01); value -1 costs 11.
            size += CodedOutputStream
              .computeInt32Size(1, value_);
          }
          size += unknownFields.getSerializedSize();
          // Stored so that writing and delimited writing do not count again.
          memoizedSerializedSize = size;
          return size;
        }

        /**
         * Whole-message parse from a ByteString; other fields survive as unknown fields.
         */
        public static WrappedIntMessage parseFromByteString(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        /**
         * Same, with registry.
         */
        public static WrappedIntMessage parseFromByteString(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Parse from a byte array; malformed data raises InvalidProtocolBufferException.
         */
        public static WrappedIntMessage parseFromBytes(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static WrappedIntMessage parseFromBytes(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static WrappedIntMessage parseFromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static WrappedIntMessage parseFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Delimited read: varint length, then that many bytes; null at a clean end of stream.
         */
        public static WrappedIntMessage parseDelimitedFromStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static WrappedIntMessage parseDelimitedFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads the caller's CodedInputStream to its end or limit.
         */
        public static WrappedIntMessage parseFromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static WrappedIntMessage parseFromCodedStream(
                CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static WrappedIntMessageBuilder newBuilder() {
            // A fresh builder with no field set.
            return (WrappedIntMessageBuilder) DEFAULT_INSTANCE.toBuilder();
        }
        public static WrappedIntMessageBuilder newBuilder(WrappedIntMessage prototype) {
            // Copies prototype's value only when hasValue is true on it.
            return (WrappedIntMessageBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder whose setters copy the working instance before changing it.
         */
        public static final class WrappedIntMessageBuilder extends
                GeneratedMessageLite.Builder<
                        WrappedIntMessage, WrappedIntMessageBuilder>
                implements WrappedIntMessageOrBuilder {
            // Construct using TGroupExtensions3.WrappedIntMessage.newBuilder()
            private WrappedIntMessageBuilder() {
                // The working instance comes from DEFAULT_INSTANCE through NEW_MUTABLE_INSTANCE.
                super(DEFAULT_INSTANCE);
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @return Whether the value field is set.
             */
            @Override
            public boolean hasValue() {
              // Presence in the current working copy.
              return instance.hasValue();
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @return The value.
             */
            @Override
            public int getValue() {
              // Current working value.
              return instance.getValue();
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @param value The value to set.
             * @return This builder for chaining.
             */
            public WrappedIntMessageBuilder setValue(int value) {
              // Copying first keeps previously built messages unchanged.
              copyOnWrite();
              instance.setValue(value);
              return this;
            }

            /**
             * <code>optional int32 value = 1;</code>
             * @return This builder for chaining.
             */
            public WrappedIntMessageBuilder clearValue() {
              // Unsets field 1 on a private copy.
              copyOnWrite();
              instance.clearValue();
              return this;
            }

          }
        /**
         * Runtime hooks for WrappedIntMessage. The case structure is identical to
         * IntPayloadMessage's.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Mutable target for a builder or a parse.
                    return new WrappedIntMessage();
                }
                case IS_INITIALIZED: {
                    // No required fields to check.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze for an int.
                    return null;
                }
                case NEW_BUILDER: {
                    // The builder class that newBuilder casts to.
                    return new WrappedIntMessageBuilder();
                }
                // Merge keeps this side's value unless other has value set, in which case other's
                // value is taken.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    WrappedIntMessage other = (WrappedIntMessage) arg1;

                    value_ = visitor.visitInt(
                            hasValue(), value_,
                            other.hasValue(), other.value_);
                    // The OR of presence bits happens only for merges, so comparison visitors
                    // leave state unchanged.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                      bitField |= other.bitField;
                    }

                    return this;
                }
                // Reads until tag 0. Repeated field-1 entries overwrite, so the last one wins.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (
                            ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8: field 1, varint wire type.
                                case 8: {
                                    bitField |= 0x00000001;
                                    // The low 32 bits of the varint become the value.
                                    value_ = input.readInt32();
                                    break;
                                  }
                                // Other tags are preserved as unknown fields.
                                default: {
                                    if (!parseUnknownField(tag, input)) done = true;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wrapped for dynamicMethod's unchecked-only signature, carrying the
                            // partial message.
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // I/O failures are normalised to InvalidProtocolBufferException before
                            // wrapping.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The result is in this instance; the method returns DEFAULT_INSTANCE
                    // afterwards.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Lazily created parser, guarded by double-checked locking on the class.
                case GET_PARSER: {
                    com.google.protobuf.Parser<WrappedIntMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (WrappedIntMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<WrappedIntMessage>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default: {
                    // Unlisted operations throw.
                    throw new UnsupportedOperationException();
                }
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile so the parser reference is safely shared.
         */
        private static volatile com.google.protobuf.Parser<WrappedIntMessage> PARSER;

        public static com.google.protobuf.Parser<WrappedIntMessage> parser() {
            // The same cached parser every time after the first.
            return DEFAULT_INSTANCE.getParserForType();
        }
        public static WrappedIntMessage getDefaultInstance() {
            // Immutable default; wrappedIntExtension returns it when field 263 is absent.
            return DEFAULT_INSTANCE;
        }
        private static final WrappedIntMessage DEFAULT_INSTANCE;
        static {
            // Constructed and frozen during class initialisation.
            DEFAULT_INSTANCE = new WrappedIntMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Read-side view shared by WrappedIntMessage and its builder.
     */
    public interface WrappedIntMessageOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>optional int32 value = 1;</code>
         * @return Whether the value field is set.
         */
        boolean hasValue();
        /**
         * <code>optional int32 value = 1;</code>
         * @return The value.
         */
        int getValue();
    }


    /**
     * Optional int32 value at field 1 and optional string text at field 2, each with its own
     * presence bit. The wire layout matches NamedIntStringMessage and IntStringMessage, yet each
     * type stays distinct in Java.
     */
    public static final class StringIntMessage extends
            GeneratedMessageLite<
                    StringIntMessage,
                    StringIntMessage.StringIntMessageBuilder> implements StringIntMessageOrBuilder{

        private StringIntMessage() {
        // A non-null start value, so getText is safe to call before any set.
        text_ = "";
          }
        /**
         * 0x1 marks value and 0x2 marks text; the two bits are independent.
         */
        private int bitField;
        public static final int VALUE_FIELD_NUMBER = 1;
        /**
         * Holds 0 whenever bit 0x1 is clear.
         */
        private int value_;
        /**
         * <code>optional int32 value = 1;</code>
         * @return Whether the value field is set.
         */
        public boolean hasValue() {
          // Answers true for an explicit 0 as well.
          return ((bitField & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int32 value = 1;</code>
         * @return The value.
         */
        public int getValue() {
          // 0 when unset.
          return value_;
        }
        /**
         * <code>optional int32 value = 1;</code>
         * @param value The value to set.
         */
        private void setValue(int value) {
          // Marks field 1 present so writeTo emits it.
          bitField |= 0x00000001;
          value_ = value;
        }
        /**
         * <code>optional int32 value = 1;</code>
         */
        private void clearValue() {
          // Only the value bit is cleared.
          bitField = (bitField & ~0x00000001);
          value_ = 0;
        }
        /**
         * Field 2 on the wire; its tag is (2 << 3) | 2 = 18.
         */
        public static final int TEXT_FIELD_NUMBER = 2;
        private String text_;
        /**
         * <code>optional string text = 2;</code>
         * @return Whether the text field is set.
         */
        public boolean hasText() {
          // True for an explicitly set empty string too.
          return ((bitField & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional string text = 2;</code>
         * @return The text.
         */
        public String getText() {
          // Never null: the constructor, clearText and the null-rejecting setters ensure it.
          return text_;
        }
        /**
         * <code>optional string text = 2;</code>
         * @return The bytes for text.
         */
        public com.google.protobuf.ByteString
            getTextBytes() {
          // Each call encodes a new ByteString from text_.
          return com.google.protobuf.ByteString.copyFromUtf8(text_);
        }
        /**
         * <code>optional string text = 2;</code>
         * @param value The text to set.
         */
        private void setText(
            String value) {
          // Rejects null before any state changes.
          if (value == null) {
            throw new NullPointerException();
          }
          bitField |= 0x00000002;
          text_ = value;
        }
        /**
         * <code>optional string text = 2;</code>
         */
        private void clearText() {
          bitField = (bitField & ~0x00000002);
          // Takes the default instance's text, set by its constructor, as the cleared value.
          text_ = getDefaultInstance().getText();
        }
        /**
         * <code>optional string text = 2;</code>
         * @param value The bytes for text to set.
         */
        private void setTextBytes(
            com.google.protobuf.ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          bitField |= 0x00000002;
          // Malformed UTF-8 is replaced during decoding rather than rejected.
          text_ = value.toStringUtf8();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                            throws IOException {
          // Field order on the wire is 1 then 2. Example: value 0 set and text unset gives just 08
          // 00.
          if (((bitField & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, value_);
          }
          if (((bitField & 0x00000002) == 0x00000002)) {
            // Emits tag 18, a varint length and the UTF-8 bytes.
            output.writeString(2, getText());
          }
          unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
          // Cached size, or -1 if not yet computed.
          int size = memoizedSerializedSize;
          if (size != -1) return size;

          size = 0;
          if (((bitField & 0x00000001) == 0x00000001)) {
            // A one-byte tag plus the value's varint length, 1 to 10 bytes.
            size += CodedOutputStream
              .computeInt32Size(1, value_);
          }
          if (((bitField & 0x00000002) == 0x00000002)) {
            // Example: a five-byte string costs 1 + 1 + 5 = 7.
            size += CodedOutputStream.computeStringSize(2, getText());
          }
          size += unknownFields.getSerializedSize();
          // Memoised for later calls.
          memoizedSerializedSize = size;
          return size;
        }

        /**
         * Whole-message parse from a ByteString; unknown fields are kept.
         */
        public static StringIntMessage parseFromByteString(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        /**
         * Same, with registry passed along.
         */
        public static StringIntMessage parseFromByteString(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static StringIntMessage parseFromBytes(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static StringIntMessage parseFromBytes(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static StringIntMessage parseFromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static StringIntMessage parseFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Length-prefixed read; null at a clean end of stream.
         */
        public static StringIntMessage parseDelimitedFromStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static StringIntMessage parseDelimitedFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads the caller's CodedInputStream to its end or limit.
         */
        public static StringIntMessage parseFromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static StringIntMessage parseFromCodedStream(
                CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StringIntMessageBuilder newBuilder() {
            // A new builder with neither field set.
            return (StringIntMessageBuilder) DEFAULT_INSTANCE.toBuilder();
        }
        public static StringIntMessageBuilder newBuilder(StringIntMessage prototype) {
            // Starts empty and merges prototype's set fields.
            return (StringIntMessageBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutating view over a private copy. Each setter and clearer calls copyOnWrite first.
         */
        public static final class StringIntMessageBuilder extends
                GeneratedMessageLite.Builder<
                        StringIntMessage, StringIntMessageBuilder>
                implements StringIntMessageOrBuilder {
            // Construct using TGroupExtensions3.StringIntMessage.newBuilder()
            private StringIntMessageBuilder() {
                // The base builder derives its working instance from this default.
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>optional int32 value = 1;</code>
             * @return Whether the value field is set.
             */
            @Override
            public boolean hasValue() {
              // Presence of value in the working copy.
              return instance.hasValue();
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @return The value.
             */
            @Override
            public int getValue() {
              // Working value, 0 when unset.
              return instance.getValue();
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @param value The value to set.
             * @return This builder for chaining.
             */
            public StringIntMessageBuilder setValue(int value) {
              // Copy before change, so built messages stay as they were.
              copyOnWrite();
              instance.setValue(value);
              return this;
            }

            /**
             * <code>optional int32 value = 1;</code>
             * @return This builder for chaining.
             */
            public StringIntMessageBuilder clearValue() {
              // Unsets value; text is untouched.
              copyOnWrite();
              instance.clearValue();
              return this;
            }

            /**
             * <code>optional string text = 2;</code>
             * @return Whether the text field is set.
             */
            @Override
            public boolean hasText() {
              // Presence of text in the working copy.
              return instance.hasText();
            }
            /**
             * <code>optional string text = 2;</code>
             * @return The text.
             */
            @Override
            public String getText() {
              // Never null, mirroring the message's getter.
              return instance.getText();
            }
            /**
             * <code>optional string text = 2;</code>
             * @return The bytes for text.
             */
            @Override
            public com.google.protobuf.ByteString
                getTextBytes() {
              // A fresh UTF-8 encoding on each call.
              return instance.getTextBytes();
            }
            /**
             * <code>optional string text = 2;</code>
             * @param value The text to set.
             * @return This builder for chaining.
             */
            public StringIntMessageBuilder setText(
                String value) {
              // Null throws NullPointerException inside the instance's setter.
              copyOnWrite();
              instance.setText(value);
              return this;
            }

            /**
             * <code>optional string text = 2;</code>
             * @return This builder for chaining.
             */
            public StringIntMessageBuilder clearText() {
              // Unsets text and restores the default string; value is untouched.
              copyOnWrite();
              instance.clearText();
              return this;
            }
            public StringIntMessageBuilder setTextBytes(com.google.protobuf.ByteString value) {
                // Stores the bytes decoded as UTF-8 and marks text present.
                copyOnWrite();
                instance.setTextBytes(value);
                return this;
              }

          }
        /**
         * Runtime hooks for StringIntMessage.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh instance, with text_ already non-null.
                    return new StringIntMessage();
                }
                case IS_INITIALIZED: {
                    // No required fields, so every instance is treated alike.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // No repeated or map fields to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // newBuilder casts this to StringIntMessageBuilder.
                    return new StringIntMessageBuilder();
                }
                // Field-wise merge or comparison. When merging, a field set on other overrides
                // this one's, and unset fields on other leave this side's values in place.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    StringIntMessage other = (StringIntMessage) arg1;

                    value_ = visitor.visitInt(
                            hasValue(), value_,
                            other.hasValue(), other.value_);

                    text_ = visitor.visitString(
                            hasText(), text_,
                            other.hasText(), other.text_);
                    // Example: this bitField 0x2 merged with other bitField 0x1 ends at 0x3, with
                    // both fields present.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                      bitField |= other.bitField;
                    }

                    return this;
                }
                // Parses fields in any order; repeated occurrences overwrite earlier ones.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (
                            ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8: field 1 as a varint.
                                case 8: {
                                    bitField |= 0x00000001;
                                    value_ = input.readInt32();
                                    break;
                                  }
                                // Tag 18: field 2, length-delimited.
                                case 18: {
                                    // Read first and assigned after, so a failed read does not
                                    // mark text present.
                                    String s = input.readString();
                                    bitField |= 0x00000002;
                                    text_ = s;
                                    break;
                                }
                                // Unrecognised tags, including field 1 or 2 with an unexpected
                                // wire type, are kept as unknown fields.
                                default: {
                                    if (!parseUnknownField(tag, input)) done = true;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wrapped for dynamicMethod; the partial message is attached to the
                            // exception.
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain IOExceptions become InvalidProtocolBufferException before
                            // wrapping.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The parsed state is in this; the final line returns DEFAULT_INSTANCE.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Lazy shared parser with a re-check under the class lock.
                case GET_PARSER: {
                    com.google.protobuf.Parser<StringIntMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (StringIntMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<StringIntMessage>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default: {
                    // Unhandled operations throw.
                    throw new UnsupportedOperationException();
                }
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile for publication across threads.
         */
        private static volatile com.google.protobuf.Parser<StringIntMessage> PARSER;

        public static com.google.protobuf.Parser<StringIntMessage> parser() {
            // Cached parser via GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
        public static StringIntMessage getDefaultInstance() {
            // Immutable default; stringIntExtension returns it when field 264 is absent.
            return DEFAULT_INSTANCE;
        }
        private static final StringIntMessage DEFAULT_INSTANCE;
        static {
            // The constructor sets text_, then the instance is frozen.
            DEFAULT_INSTANCE = new StringIntMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
    /**
     * Read accessors shared by StringIntMessage and its builder.
     */
    public interface StringIntMessageOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>optional int32 value = 1;</code>
         * @return Whether the value field is set.
         */
        boolean hasValue();
        /**
         * <code>optional int32 value = 1;</code>
         * @return The value.
         */
        int getValue();

        /**
         * <code>optional string text = 2;</code>
         * @return Whether the text field is set.
         */
        boolean hasText();
        /**
         * <code>optional string text = 2;</code>
         * @return The text.
         */
        String getText();
        /**
         * <code>optional string text = 2;</code>
         * @return The bytes for text.
         */
        com.google.protobuf.ByteString
            getTextBytes();
    }



    /**
     * Fieldless message. Its serialised form is made only of unknown fields preserved from
     * parsing, which makes it an empty payload whose presence in BuddyNotify is the information.
     */
    public static final class EmptyResponse extends
            GeneratedMessageLite<
                    EmptyResponse,
                    EmptyResponse.EmptyResponseBuilder> implements EmptyResponseOrBuilder{

        /**
         * No fields to initialise.
         */
        private EmptyResponse() {
          }
        @Override
        public void writeTo(CodedOutputStream output)
                            throws IOException {
          // A freshly built EmptyResponse writes nothing.
          unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
          // -1 means the size has not been computed yet.
          int size = memoizedSerializedSize;
          if (size != -1) return size;

          size = 0;
          // The only contribution is unknown fields, so a fresh instance reports 0.
          size += unknownFields.getSerializedSize();
          memoizedSerializedSize = size;
          return size;
        }

        /**
         * Parses an EmptyResponse; every field it meets is kept as unknown.
         */
        public static EmptyResponse parseFromByteString(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        /**
         * Same, with registry.
         */
        public static EmptyResponse parseFromByteString(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static EmptyResponse parseFromBytes(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static EmptyResponse parseFromBytes(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static EmptyResponse parseFromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static EmptyResponse parseFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Length-prefixed read. A zero prefix is valid and gives an empty message; the end of the
         * stream gives null.
         */
        public static EmptyResponse parseDelimitedFromStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static EmptyResponse parseDelimitedFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads the caller's CodedInputStream to its end or limit.
         */
        public static EmptyResponse parseFromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static EmptyResponse parseFromCodedStream(
                CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EmptyResponseBuilder newBuilder() {
            // A builder over an empty working instance.
            return (EmptyResponseBuilder) DEFAULT_INSTANCE.toBuilder();
        }
        public static EmptyResponseBuilder newBuilder(EmptyResponse prototype) {
            // Merges prototype into a fresh builder; there are no declared fields to carry over.
            return (EmptyResponseBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder without setters; only inherited operations such as merge and build apply.
         */
        public static final class EmptyResponseBuilder extends
                GeneratedMessageLite.Builder<
                        EmptyResponse, EmptyResponseBuilder>
                implements EmptyResponseOrBuilder {
            // Construct using TGroupExtensions3.EmptyResponse.newBuilder()
            private EmptyResponseBuilder() {
                // The working instance is created from this default.
                super(DEFAULT_INSTANCE);
            }

          }
        /**
         * Runtime hooks for EmptyResponse. The same shape as EmptyMarker's.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A new fieldless instance.
                    return new EmptyResponse();
                }
                case IS_INITIALIZED: {
                    // Nothing is required, so the reply does not vary.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // newBuilder casts this to EmptyResponseBuilder.
                    return new EmptyResponseBuilder();
                }
                // With no fields, visiting only returns this.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    EmptyResponse other = (EmptyResponse) arg1;

                    MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;

                    return this;
                }
                // Every tag is unknown to this type and is stored as such until tag 0 ends the
                // loop.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (
                            ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // A false return, given for an end-group tag, stops parsing.
                                    if (!parseUnknownField(tag, input)) done = true;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wrapped with the partial message for dynamicMethod's unchecked
                            // signature.
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O errors are converted before wrapping.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls to the trailing return of DEFAULT_INSTANCE.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Lazy shared parser using double-checked locking.
                case GET_PARSER: {
                    com.google.protobuf.Parser<EmptyResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (EmptyResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<EmptyResponse>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default: {
                    // Unknown operations throw.
                    throw new UnsupportedOperationException();
                }
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile so the lazily set parser is seen fully built.
         */
        private static volatile com.google.protobuf.Parser<EmptyResponse> PARSER;

        public static com.google.protobuf.Parser<EmptyResponse> parser() {
            // Cached parser returned through GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
        public static EmptyResponse getDefaultInstance() {
            // Immutable default; emptyResponseExtension returns it when field 265 is absent.
            return DEFAULT_INSTANCE;
        }
        private static final EmptyResponse DEFAULT_INSTANCE;
        static {
            // Frozen during class initialisation.
            DEFAULT_INSTANCE = new EmptyResponse();
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
    /**
     * Read-side type for EmptyResponse and its builder; it has no accessors.
     */
    public interface EmptyResponseOrBuilder extends MessageLiteOrBuilder {
    }



    /**
     * One optional int32 at field 1, tracked by bit 0x1. Bound to BuddyNotify at field 266.
     */
    public static final class IntValueMessage extends
            GeneratedMessageLite<
                    IntValueMessage,
                    IntValueMessage.IntValueMessageBuilder> implements IntValueMessageOrBuilder{

        /**
         * Java defaults leave value_ and bitField at 0, meaning unset.
         */
        private IntValueMessage() {
          }
        /**
         * Bit 0x1 is the only flag used.
         */
        private int bitField;
        public static final int VALUE_FIELD_NUMBER = 1;
        private int value_;
        /**
         * <code>optional int32 value = 1;</code>
         * @return Whether the value field is set.
         */
        public boolean hasValue() {
          // Presence answer from bit 0x1.
          return ((bitField & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int32 value = 1;</code>
         * @return The value.
         */
        public int getValue() {
          // 0 when unset.
          return value_;
        }
        /**
         * <code>optional int32 value = 1;</code>
         * @param value The value to set.
         */
        private void setValue(int value) {
          // Sets presence so the value is serialised.
          bitField |= 0x00000001;
          value_ = value;
        }
        /**
         * <code>optional int32 value = 1;</code>
         */
        private void clearValue() {
          // Clears presence so field 1 is omitted from the output.
          bitField = (bitField & ~0x00000001);
          value_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                            throws IOException {
          // Example: value 7 gives 08 07.
          if (((bitField & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, value_);
          }
          unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
          int size = memoizedSerializedSize;
          // Returns the memoised size unless it is still -1.
          if (size != -1) return size;

          size = 0;
          if (((bitField & 0x00000001) == 0x00000001)) {
            // Example: value 7 costs 2 bytes, value 128 costs 3.
            size += CodedOutputStream
              .computeInt32Size(1, value_);
          }
          size += unknownFields.getSerializedSize();
          // Memoised for later callers.
          memoizedSerializedSize = size;
          return size;
        }

        /**
         * Whole-message parse; non-field-1 data is kept as unknown.
         */
        public static IntValueMessage parseFromByteString(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        /**
         * With registry passed through.
         */
        public static IntValueMessage parseFromByteString(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IntValueMessage parseFromBytes(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static IntValueMessage parseFromBytes(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IntValueMessage parseFromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static IntValueMessage parseFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Length-prefixed read; null at end of stream.
         */
        public static IntValueMessage parseDelimitedFromStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static IntValueMessage parseDelimitedFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads the caller's CodedInputStream until its end or limit.
         */
        public static IntValueMessage parseFromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static IntValueMessage parseFromCodedStream(
                CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IntValueMessageBuilder newBuilder() {
            // A fresh builder, value unset.
            return (IntValueMessageBuilder) DEFAULT_INSTANCE.toBuilder();
        }
        public static IntValueMessageBuilder newBuilder(IntValueMessage prototype) {
            // Takes prototype's value only when prototype has it set.
            return (IntValueMessageBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder whose mutators copy the working instance first.
         */
        public static final class IntValueMessageBuilder extends
                GeneratedMessageLite.Builder<
                        IntValueMessage, IntValueMessageBuilder>
                implements IntValueMessageOrBuilder {
            // Construct using TGroupExtensions3.IntValueMessage.newBuilder()
            private IntValueMessageBuilder() {
                // The working instance is created from this default.
                super(DEFAULT_INSTANCE);
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @return Whether the value field is set.
             */
            @Override
            public boolean hasValue() {
              // Working presence.
              return instance.hasValue();
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @return The value.
             */
            @Override
            public int getValue() {
              // Working value.
              return instance.getValue();
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @param value The value to set.
             * @return This builder for chaining.
             */
            public IntValueMessageBuilder setValue(int value) {
              // copyOnWrite keeps earlier built messages unchanged.
              copyOnWrite();
              instance.setValue(value);
              return this;
            }

            /**
             * <code>optional int32 value = 1;</code>
             * @return This builder for chaining.
             */
            public IntValueMessageBuilder clearValue() {
              // Unsets value on a private copy.
              copyOnWrite();
              instance.clearValue();
              return this;
            }

          }
        /**
         * Runtime hooks for IntValueMessage.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Mutable instance for a builder or a parse.
                    return new IntValueMessage();
                }
                case IS_INITIALIZED: {
                    // No required fields, so the reply is fixed.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // The builder type newBuilder casts to.
                    return new IntValueMessageBuilder();
                }
                // Merge takes other's value only when other.hasValue() is true.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    IntValueMessage other = (IntValueMessage) arg1;

                    value_ = visitor.visitInt(
                            hasValue(), value_,
                            other.hasValue(), other.value_);
                    // OR of presence happens only for merges.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                      bitField |= other.bitField;
                    }

                    return this;
                }
                // Loops until tag 0; later field-1 entries overwrite earlier ones.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (
                            ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8, field 1 varint.
                                case 8: {
                                    bitField |= 0x00000001;
                                    // The low 32 bits of the varint become the int value.
                                    value_ = input.readInt32();
                                    break;
                                  }
                                // Other tags are kept as unknown fields.
                                default: {
                                    if (!parseUnknownField(tag, input)) done = true;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wrapped, with the partial message, for the unchecked-only signature.
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Generic I/O failure converted first.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Result left in this; DEFAULT_INSTANCE is returned at the end.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Double-checked lazy parser creation.
                case GET_PARSER: {
                    com.google.protobuf.Parser<IntValueMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (IntValueMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<IntValueMessage>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default: {
                    // Unhandled operations throw.
                    throw new UnsupportedOperationException();
                }
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile holder for the lazily created parser.
         */
        private static volatile com.google.protobuf.Parser<IntValueMessage> PARSER;

        public static com.google.protobuf.Parser<IntValueMessage> parser() {
            // Cached parser via GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
        public static IntValueMessage getDefaultInstance() {
            // Immutable default; intValueExtension returns it when field 266 is absent.
            return DEFAULT_INSTANCE;
        }
        private static final IntValueMessage DEFAULT_INSTANCE;
        static {
            // Frozen during class initialisation.
            DEFAULT_INSTANCE = new IntValueMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
    /**
     * Read accessors for IntValueMessage and its builder.
     */
    public interface IntValueMessageOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>optional int32 value = 1;</code>
         * @return Whether the value field is set.
         */
        boolean hasValue();
        /**
         * <code>optional int32 value = 1;</code>
         * @return The value.
         */
        int getValue();
    }



    /**
     * Message with an optional int32 index at field 1 and an optional string text at field 2. On
     * the wire it looks exactly like the value/text types; only the Java accessor names differ.
     */
    public static final class IndexedStringMessage extends
            GeneratedMessageLite<
                    IndexedStringMessage,
                    IndexedStringMessage.IndexedStringMessageBuilder> implements IndexedStringMessageOrBuilder{

        private IndexedStringMessage() {
          // Non-null start value for text.
          text_ = "";
          }
        /**
         * 0x1 marks index and 0x2 marks text.
         */
        private int bitField;
        public static final int INDEX_FIELD_NUMBER = 1;
        /**
         * Holds 0 whenever bit 0x1 is clear.
         */
        private int index_;
        /**
         * <code>optional int32 index = 1;</code>
         * @return Whether the index field is set.
         */
        public boolean hasIndex() {
          // True for an explicit index of 0 too.
          return ((bitField & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int32 index = 1;</code>
         * @return The index.
         */
        public int getIndex() {
          // 0 when unset, the same as an explicit 0.
          return index_;
        }
        /**
         * <code>optional int32 index = 1;</code>
         * @param value The index to set.
         */
        private void setIndex(int value) {
          // Marks index present so it is written.
          bitField |= 0x00000001;
          index_ = value;
        }
        /**
         * <code>optional int32 index = 1;</code>
         */
        private void clearIndex() {
          // Clears only the index bit.
          bitField = (bitField & ~0x00000001);
          index_ = 0;
        }

        /**
         * Text field; its tag is 18 on the wire.
         */
        public static final int TEXT_FIELD_NUMBER = 2;
        private String text_;
        /**
         * <code>optional string text = 2;</code>
         * @return Whether the text field is set.
         */
        public boolean hasText() {
          // True for an explicitly set empty string.
          return ((bitField & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional string text = 2;</code>
         * @return The text.
         */
        public String getText() {
          // Never null under the constructor, clearText and the null-checking setters.
          return text_;
        }
        /**
         * <code>optional string text = 2;</code>
         * @return The bytes for text.
         */
        public com.google.protobuf.ByteString
            getTextBytes() {
          // A new UTF-8 encoding on each call.
          return com.google.protobuf.ByteString.copyFromUtf8(text_);
        }
        /**
         * <code>optional string text = 2;</code>
         * @param value The text to set.
         */
        private void setText(
            String value) {
          // Null is rejected before any change.
          if (value == null) {
            throw new NullPointerException();
          }
          bitField |= 0x00000002;
          text_ = value;
        }
        /**
         * <code>optional string text = 2;</code>
         */
        private void clearText() {
          bitField = (bitField & ~0x00000002);
          // Restores the default instance's text.
          text_ = getDefaultInstance().getText();
        }
        /**
         * <code>optional string text = 2;</code>
         * @param value The bytes for text to set.
         */
        private void setTextBytes(
            com.google.protobuf.ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          bitField |= 0x00000002;
          // Invalid UTF-8 is replaced while decoding rather than raising an error.
          text_ = value.toStringUtf8();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                            throws IOException {
          // Example: index 2 and text "a" produce 08 02 12 01 61.
          if (((bitField & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, index_);
          }
          if (((bitField & 0x00000002) == 0x00000002)) {
            // Length-prefixed UTF-8 under tag 18.
            output.writeString(2, getText());
          }
          unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
          int size = memoizedSerializedSize;
          // Memo check; -1 means not yet computed.
          if (size != -1) return size;

          size = 0;
          if (((bitField & 0x00000001) == 0x00000001)) {
            // Example: index 2 costs 2 bytes.
            size += CodedOutputStream
              .computeInt32Size(1, index_);
          }
          if (((bitField & 0x00000002) == 0x00000002)) {
            // Example: text "a" costs 1 + 1 + 1 = 3, so index 2 with text "a" totals 5, matching
            // the bytes writeTo emits.
            size += CodedOutputStream.computeStringSize(2, getText());
          }
          size += unknownFields.getSerializedSize();
          // Memoised for later calls.
          memoizedSerializedSize = size;
          return size;
        }

        /**
         * Whole-message parse; unknown fields are kept.
         */
        public static IndexedStringMessage parseFromByteString(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        /**
         * With registry passed through.
         */
        public static IndexedStringMessage parseFromByteString(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IndexedStringMessage parseFromBytes(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static IndexedStringMessage parseFromBytes(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IndexedStringMessage parseFromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static IndexedStringMessage parseFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Length-prefixed read; null at end of stream.
         */
        public static IndexedStringMessage parseDelimitedFromStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static IndexedStringMessage parseDelimitedFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads the caller's CodedInputStream to its end or limit.
         */
        public static IndexedStringMessage parseFromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static IndexedStringMessage parseFromCodedStream(
                CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IndexedStringMessageBuilder newBuilder() {
            // A fresh builder with neither field set.
            return (IndexedStringMessageBuilder) DEFAULT_INSTANCE.toBuilder();
        }
        public static IndexedStringMessageBuilder newBuilder(IndexedStringMessage prototype) {
            // Merges prototype's set fields into a fresh builder.
            return (IndexedStringMessageBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder over a private copy; every mutator copies first.
         */
        public static final class IndexedStringMessageBuilder extends
                GeneratedMessageLite.Builder<
                        IndexedStringMessage, IndexedStringMessageBuilder>
                implements IndexedStringMessageOrBuilder {
            // Construct using TGroupExtensions3.IndexedStringMessage.newBuilder()
            private IndexedStringMessageBuilder() {
                // The working instance comes from this default.
                super(DEFAULT_INSTANCE);
            }
            /**
             * <code>optional int32 index = 1;</code>
             * @return Whether the index field is set.
             */
            @Override
            public boolean hasIndex() {
              // Working presence of index.
              return instance.hasIndex();
            }
            /**
             * <code>optional int32 index = 1;</code>
             * @return The index.
             */
            @Override
            public int getIndex() {
              // Working index, 0 when unset.
              return instance.getIndex();
            }
            /**
             * <code>optional int32 index = 1;</code>
             * @param value The index to set.
             * @return This builder for chaining.
             */
            public IndexedStringMessageBuilder setIndex(int value) {
              // Copy first so built messages keep their index.
              copyOnWrite();
              instance.setIndex(value);
              return this;
            }

            /**
             * <code>optional int32 index = 1;</code>
             * @return This builder for chaining.
             */
            public IndexedStringMessageBuilder clearIndex() {
              // Unsets index; text is untouched.
              copyOnWrite();
              instance.clearIndex();
              return this;
            }

            /**
             * <code>optional string text = 2;</code>
             * @return Whether the text field is set.
             */
            @Override
            public boolean hasText() {
              // Working presence of text.
              return instance.hasText();
            }
            /**
             * <code>optional string text = 2;</code>
             * @return The text.
             */
            @Override
            public String getText() {
              // Never null.
              return instance.getText();
            }
            /**
             * <code>optional string text = 2;</code>
             * @return The bytes for text.
             */
            @Override
            public com.google.protobuf.ByteString
                getTextBytes() {
              // A fresh encoding per call.
              return instance.getTextBytes();
            }
            /**
             * <code>optional string text = 2;</code>
             * @param value The text to set.
             * @return This builder for chaining.
             */
            public IndexedStringMessageBuilder setText(
                String value) {
              // Null throws inside the instance setter.
              copyOnWrite();
              instance.setText(value);
              return this;
            }

            /**
             * <code>optional string text = 2;</code>
             * @return This builder for chaining.
             */
            public IndexedStringMessageBuilder clearText() {
              // Unsets text and restores the default string.
              copyOnWrite();
              instance.clearText();
              return this;
            }

            /**
             * <code>optional string text = 2;</code>
             * @param value The bytes for text to set.
             * @return This builder for chaining.
             */
            public IndexedStringMessageBuilder setTextBytes(
                com.google.protobuf.ByteString value) {
              // Decodes the bytes as UTF-8 and marks text present.
              copyOnWrite();
              instance.setTextBytes(value);
              return this;
            }

          }
        /**
         * Runtime hooks for IndexedStringMessage.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh instance, text_ already non-null.
                    return new IndexedStringMessage();
                }
                case IS_INITIALIZED: {
                    // No required fields, so the reply is the same for every instance.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // newBuilder casts this to IndexedStringMessageBuilder.
                    return new IndexedStringMessageBuilder();
                }
                // Field-wise visit. When merging, a field set on other wins; for example, this
                // {index 1, text "a"} merged with other {index 4} gives index 4 and text "a".
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    IndexedStringMessage other = (IndexedStringMessage) arg1;

                    index_ = visitor.visitInt(
                            hasIndex(), index_,
                            other.hasIndex(), other.index_);

                    text_ = visitor.visitString(
                            hasText(), text_,
                            other.hasText(), other.text_);
                    // Presence bits are OR-ed only on merge.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                      bitField |= other.bitField;
                    }

                    return this;
                }
                // Reads fields in any order; the last occurrence of each wins.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (
                            ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8: field 1, index, as a varint.
                                case 8: {
                                    bitField |= 0x00000001;
                                    index_ = input.readInt32();
                                    break;
                                  }
                                // Tag 18: field 2, text, length-delimited.
                                case 18: {
                                    // Read before assigning, so a failed read leaves text_ and its
                                    // bit unchanged.
                                    String s = input.readString();
                                    bitField |= 0x00000002;
                                    text_ = s;
                                    break;
                                }
                                // Other tags are preserved as unknown.
                                default: {
                                    if (!parseUnknownField(tag, input)) done = true;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wrapped for dynamicMethod with the partial message.
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O errors are converted first.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The method ends by returning DEFAULT_INSTANCE; the data stays in this.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Lazy parser creation under double-checked locking.
                case GET_PARSER: {
                    com.google.protobuf.Parser<IndexedStringMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (IndexedStringMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<IndexedStringMessage>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default: {
                    // Unhandled operations throw.
                    throw new UnsupportedOperationException();
                }
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile so the parser is safely published.
         */
        private static volatile com.google.protobuf.Parser<IndexedStringMessage> PARSER;

        public static com.google.protobuf.Parser<IndexedStringMessage> parser() {
            // Cached parser via GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
        public static IndexedStringMessage getDefaultInstance() {
            // Immutable default; indexedStringExtension returns it when field 267 is absent.
            return DEFAULT_INSTANCE;
        }
        private static final IndexedStringMessage DEFAULT_INSTANCE;
        static {
            // Constructed with non-null text and frozen.
            DEFAULT_INSTANCE = new IndexedStringMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Read accessors shared by IndexedStringMessage and its builder.
     */
    public interface IndexedStringMessageOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>optional int32 index = 1;</code>
         * @return Whether the index field is set.
         */
        boolean hasIndex();
        /**
         * <code>optional int32 index = 1;</code>
         * @return The index.
         */
        int getIndex();

        /**
         * <code>optional string text = 2;</code>
         * @return Whether the text field is set.
         */
        boolean hasText();
        /**
         * <code>optional string text = 2;</code>
         * @return The text.
         */
        String getText();
        /**
         * <code>optional string text = 2;</code>
         * @return The bytes for text.
         */
        com.google.protobuf.ByteString
            getTextBytes();
    }



    /**
     * Another fieldless message. Only unknown fields can give it content, and its builder has no
     * setters.
     */
    public static final class EmptyRequest extends
            GeneratedMessageLite<
                    EmptyRequest,
                    EmptyRequest.EmptyRequestBuilder> implements EmptyRequestOrBuilder{

        /**
         * No fields to set up.
         */
        private EmptyRequest() {
          }
        @Override
        public void writeTo(CodedOutputStream output)
                            throws IOException {
          // A fresh instance writes zero bytes.
          unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
          // -1 marks the size as not yet computed.
          int size = memoizedSerializedSize;
          if (size != -1) return size;

          size = 0;
          // Only the unknown fields count.
          size += unknownFields.getSerializedSize();
          memoizedSerializedSize = size;
          return size;
        }

        /**
         * Parses an EmptyRequest; every field read is kept as unknown.
         */
        public static EmptyRequest parseFromByteString(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        /**
         * Same, with registry.
         */
        public static EmptyRequest parseFromByteString(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static EmptyRequest parseFromBytes(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static EmptyRequest parseFromBytes(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static EmptyRequest parseFromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static EmptyRequest parseFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Delimited read; a zero-length prefix yields an empty message, and the end of the stream
         * yields null.
         */
        public static EmptyRequest parseDelimitedFromStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static EmptyRequest parseDelimitedFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads the caller's CodedInputStream to its end or limit.
         */
        public static EmptyRequest parseFromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static EmptyRequest parseFromCodedStream(
                CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EmptyRequestBuilder newBuilder() {
            // A builder over an empty instance.
            return (EmptyRequestBuilder) DEFAULT_INSTANCE.toBuilder();
        }
        public static EmptyRequestBuilder newBuilder(EmptyRequest prototype) {
            // Merges prototype; there are no declared fields to carry over.
            return (EmptyRequestBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder with only inherited operations.
         */
        public static final class EmptyRequestBuilder extends
                GeneratedMessageLite.Builder<
                        EmptyRequest, EmptyRequestBuilder>
                implements EmptyRequestOrBuilder {
            // Construct using TGroupExtensions3.EmptyRequest.newBuilder()
            private EmptyRequestBuilder() {
                // The working instance is created from this default.
                super(DEFAULT_INSTANCE);
            }

          }
        /**
         * Runtime hooks for EmptyRequest, mirroring EmptyResponse's.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A new fieldless instance.
                    return new EmptyRequest();
                }
                case IS_INITIALIZED: {
                    // No required fields to check.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // newBuilder casts this to EmptyRequestBuilder.
                    return new EmptyRequestBuilder();
                }
                // No fields to visit; returns this.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    EmptyRequest other = (EmptyRequest) arg1;

                    MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;

                    return this;
                }
                // Every tag read is stored as unknown until tag 0.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (
                            ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // A false return, given for an end-group tag, also stops the
                                    // loop.
                                    if (!parseUnknownField(tag, input)) done = true;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wrapped with the partial message.
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Generic I/O failure converted before wrapping.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls to the trailing return.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Lazily created shared parser.
                case GET_PARSER: {
                    com.google.protobuf.Parser<EmptyRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (EmptyRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<EmptyRequest>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default: {
                    // Unhandled operations throw.
                    throw new UnsupportedOperationException();
                }
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile holder for the parser.
         */
        private static volatile com.google.protobuf.Parser<EmptyRequest> PARSER;

        public static com.google.protobuf.Parser<EmptyRequest> parser() {
            // Cached parser via GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
        public static EmptyRequest getDefaultInstance() {
            // Immutable default; emptyRequestExtension returns it when field 268 is absent.
            return DEFAULT_INSTANCE;
        }
        private static final EmptyRequest DEFAULT_INSTANCE;
        static {
            // Frozen during class initialisation.
            DEFAULT_INSTANCE = new EmptyRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
    /**
     * Read-side type for EmptyRequest and its builder, with no accessors.
     */
    public interface EmptyRequestOrBuilder extends MessageLiteOrBuilder {
    }



    /**
     * One optional int32 at field 1, presence in bit 0x1. Bound to BuddyNotify at field 269.
     */
    public static final class IntMessage extends
            GeneratedMessageLite<
                    IntMessage,
                    IntMessage.IntMessageBuilder> implements IntMessageOrBuilder{

        /**
         * Java defaults give value_ 0 and no presence bit.
         */
        private IntMessage() {
          }
        /**
         * Only bit 0x1 is used.
         */
        private int bitField;
        public static final int VALUE_FIELD_NUMBER = 1;
        private int value_;
        /**
         * <code>optional int32 value = 1;</code>
         * @return Whether the value field is set.
         */
        public boolean hasValue() {
          // Presence from bit 0x1.
          return ((bitField & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int32 value = 1;</code>
         * @return The value.
         */
        public int getValue() {
          // 0 when unset.
          return value_;
        }
        /**
         * <code>optional int32 value = 1;</code>
         * @param value The value to set.
         */
        private void setValue(int value) {
          // Marks field 1 for output.
          bitField |= 0x00000001;
          value_ = value;
        }
        /**
         * <code>optional int32 value = 1;</code>
         */
        private void clearValue() {
          // Drops field 1 from output.
          bitField = (bitField & ~0x00000001);
          value_ = 0;
        }


        @Override
        public void writeTo(CodedOutputStream output)
                            throws IOException {
          // Example: value 1 gives 08 01.
          if (((bitField & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, value_);
          }
          unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
          // Returns the memo unless it is -1.
          int size = memoizedSerializedSize;
          if (size != -1) return size;

          size = 0;
          if (((bitField & 0x00000001) == 0x00000001)) {
            // Example: value 1 costs 2 bytes; a negative value costs 11.
            size += CodedOutputStream
              .computeInt32Size(1, value_);
          }
          size += unknownFields.getSerializedSize();
          // Memoised for later calls.
          memoizedSerializedSize = size;
          return size;
        }

        /**
         * Whole-message parse; other fields are kept as unknown.
         */
        public static IntMessage parseFromByteString(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        /**
         * With registry passed through.
         */
        public static IntMessage parseFromByteString(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IntMessage parseFromBytes(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static IntMessage parseFromBytes(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IntMessage parseFromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static IntMessage parseFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Delimited read; null at end of stream.
         */
        public static IntMessage parseDelimitedFromStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static IntMessage parseDelimitedFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads the caller's CodedInputStream to its end or limit.
         */
        public static IntMessage parseFromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static IntMessage parseFromCodedStream(
                CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IntMessageBuilder newBuilder() {
            // A fresh builder with value unset.
            return (IntMessageBuilder) DEFAULT_INSTANCE.toBuilder();
        }
        public static IntMessageBuilder newBuilder(IntMessage prototype) {
            // Takes prototype's value when set there.
            return (IntMessageBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder that copies before each change.
         */
        public static final class IntMessageBuilder extends
                GeneratedMessageLite.Builder<
                        IntMessage, IntMessageBuilder>
                implements IntMessageOrBuilder {
            // Construct using TGroupExtensions3.IntMessage.newBuilder()
            private IntMessageBuilder() {
                // The working instance comes from this default.
                super(DEFAULT_INSTANCE);
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @return Whether the value field is set.
             */
            @Override
            public boolean hasValue() {
              // Working presence.
              return instance.hasValue();
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @return The value.
             */
            @Override
            public int getValue() {
              // Working value.
              return instance.getValue();
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @param value The value to set.
             * @return This builder for chaining.
             */
            public IntMessageBuilder setValue(int value) {
              // The copy keeps earlier built messages unchanged.
              copyOnWrite();
              instance.setValue(value);
              return this;
            }

            /**
             * <code>optional int32 value = 1;</code>
             * @return This builder for chaining.
             */
            public IntMessageBuilder clearValue() {
              // Unsets value on a private copy.
              copyOnWrite();
              instance.clearValue();
              return this;
            }
          }
        /**
         * Runtime hooks for IntMessage.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Mutable instance for a builder or a parse.
                    return new IntMessage();
                }
                case IS_INITIALIZED: {
                    // No required fields, so the reply is fixed.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // newBuilder casts this to IntMessageBuilder.
                    return new IntMessageBuilder();
                }
                // Merge adopts other's value only when other has it set.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    IntMessage other = (IntMessage) arg1;

                    value_ = visitor.visitInt(
                            hasValue(), value_,
                            other.hasValue(), other.value_);
                    // Presence is OR-ed only for merges.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                      bitField |= other.bitField;
                    }

                    return this;
                }
                // Reads until tag 0; the last field-1 entry wins.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (
                            ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8, field 1 varint.
                                case 8: {
                                    bitField |= 0x00000001;
                                    // The low 32 bits of the varint become the value.
                                    value_ = input.readInt32();
                                    break;
                                  }
                                // Other tags are preserved.
                                default: {
                                    if (!parseUnknownField(tag, input)) done = true;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wrapped with the partial message for the unchecked signature.
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // I/O errors are converted first.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Data stays in this; DEFAULT_INSTANCE is returned at the end.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Lazy parser with double-checked locking.
                case GET_PARSER: {
                    com.google.protobuf.Parser<IntMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (IntMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<IntMessage>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default: {
                    // Unhandled operations throw.
                    throw new UnsupportedOperationException();
                }
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile so the parser is seen fully built.
         */
        private static volatile com.google.protobuf.Parser<IntMessage> PARSER;

        public static com.google.protobuf.Parser<IntMessage> parser() {
            // Cached parser via GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
        public static IntMessage getDefaultInstance() {
            // Immutable default; intExtension returns it when field 269 is absent.
            return DEFAULT_INSTANCE;
        }
        private static final IntMessage DEFAULT_INSTANCE;
        static {
            // Frozen during class initialisation.
            DEFAULT_INSTANCE = new IntMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
    /**
     * Read accessors for IntMessage and its builder.
     */
    public interface IntMessageOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>optional int32 value = 1;</code>
         * @return Whether the value field is set.
         */
        boolean hasValue();
        /**
         * <code>optional int32 value = 1;</code>
         * @return The value.
         */
        int getValue();
    }



    /**
     * Optional int32 value at field 1 and optional string text at field 2, bound to BuddyNotify at
     * field 270. Presence bits 0x1 and 0x2 decide what is serialised.
     */
    public static final class IntStringMessage extends
            GeneratedMessageLite<
                    IntStringMessage,
                    IntStringMessage.IntStringMessageBuilder> implements IntStringMessageOrBuilder{

        private IntStringMessage() {
            // Non-null start text so getText is safe before any set.
            text_ = "";
          }
        /**
         * 0x1 marks value and 0x2 marks text.
         */
        private int bitField;
        public static final int VALUE_FIELD_NUMBER = 1;
        /**
         * 0 whenever bit 0x1 is clear.
         */
        private int value_;
        /**
         * <code>optional int32 value = 1;</code>
         * @return Whether the value field is set.
         */
        public boolean hasValue() {
          // True for an explicit 0 as well.
          return ((bitField & 0x00000001) == 0x00000001);
        }

        /**
         * <code>optional int32 value = 1;</code>
         * @return The value.
         */
        public int getValue() {
          // 0 when unset.
          return value_;
        }
        /**
         * <code>optional int32 value = 1;</code>
         * @param value The value to set.
         */
        private void setValue(int value) {
          // Marks value present for writeTo.
          bitField |= 0x00000001;
          value_ = value;
        }
        /**
         * <code>optional int32 value = 1;</code>
         */
        private void clearValue() {
          // Clears only the value bit.
          bitField = (bitField & ~0x00000001);
          value_ = 0;
        }
        /**
         * Text field; its tag is 18 on the wire.
         */
        public static final int TEXT_FIELD_NUMBER = 2;
        private String text_;
        /**
         * <code>optional string text = 2;</code>
         * @return Whether the text field is set.
         */
        public boolean hasText() {
          // True for an explicitly set empty string too.
          return ((bitField & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional string text = 2;</code>
         * @return The text.
         */
        public String getText() {
          // Never null under the constructor, clearText and the null-checking setters.
          return text_;
        }
        /**
         * <code>optional string text = 2;</code>
         * @return The bytes for text.
         */
        public com.google.protobuf.ByteString
            getTextBytes() {
          // Encodes a new ByteString each call.
          return com.google.protobuf.ByteString.copyFromUtf8(text_);
        }
        /**
         * <code>optional string text = 2;</code>
         * @param value The text to set.
         */
        private void setText(
            String value) {
          // Null rejected before any change.
          if (value == null) {
            throw new NullPointerException();
          }
          bitField |= 0x00000002;
          text_ = value;
        }
        /**
         * <code>optional string text = 2;</code>
         */
        private void clearText() {
          bitField = (bitField & ~0x00000002);
          // Restores the default instance's text.
          text_ = getDefaultInstance().getText();
        }
        /**
         * <code>optional string text = 2;</code>
         * @param value The bytes for text to set.
         */
        private void setTextBytes(
            com.google.protobuf.ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          bitField |= 0x00000002;
          // Malformed UTF-8 is replaced during decoding.
          text_ = value.toStringUtf8();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                            throws IOException {
          // Example: value 3 and text "hi" produce 08 03 12 02 68 69.
          if (((bitField & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, value_);
          }
          if (((bitField & 0x00000002) == 0x00000002)) {
            // Length-prefixed UTF-8 under tag 18.
            output.writeString(2, getText());
          }
          unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
          // Memo check; -1 means not computed.
          int size = memoizedSerializedSize;
          if (size != -1) return size;

          size = 0;
          if (((bitField & 0x00000001) == 0x00000001)) {
            // Example: value 3 costs 2 bytes.
            size += CodedOutputStream
              .computeInt32Size(1, value_);
          }
          if (((bitField & 0x00000002) == 0x00000002)) {
            // Example: "hi" costs 4, so the example above totals 6.
            size += CodedOutputStream.computeStringSize(2, getText());
          }
          size += unknownFields.getSerializedSize();
          // Memoised for later calls.
          memoizedSerializedSize = size;
          return size;
        }

        /**
         * Whole-message parse; unknown fields are kept.
         */
        public static IntStringMessage parseFromByteString(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        /**
         * With registry passed through.
         */
        public static IntStringMessage parseFromByteString(com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IntStringMessage parseFromBytes(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static IntStringMessage parseFromBytes(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static IntStringMessage parseFromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static IntStringMessage parseFromStream(InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Length-prefixed read; null at end of stream.
         */
        public static IntStringMessage parseDelimitedFromStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static IntStringMessage parseDelimitedFromStream(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads the caller's CodedInputStream to its end or limit.
         */
        public static IntStringMessage parseFromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static IntStringMessage parseFromCodedStream(
                CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IntStringMessageBuilder newBuilder() {
            // A fresh builder with neither field set.
            return (IntStringMessageBuilder) DEFAULT_INSTANCE.toBuilder();
        }
        public static IntStringMessageBuilder newBuilder(IntStringMessage prototype) {
            // Merges prototype's set fields into a fresh builder.
            return (IntStringMessageBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable view over a private copy; each mutator copies first.
         */
        public static final class IntStringMessageBuilder extends
                GeneratedMessageLite.Builder<IntStringMessage, IntStringMessageBuilder> implements IntStringMessageOrBuilder {
            // Construct using TGroupExtensions3.IntStringMessage.newBuilder()
            private IntStringMessageBuilder() {
                // The working instance is created from this default.
                super(DEFAULT_INSTANCE);
            }

            /**
             * Whether field 1 is set in the working copy.
             */
            @Override
            public boolean hasValue() {
              return instance.hasValue();
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @return The value.
             */
            @Override
            public int getValue() {
              // Working value, 0 when unset.
              return instance.getValue();
            }
            /**
             * <code>optional int32 value = 1;</code>
             * @param value The value to set.
             * @return This builder for chaining.
             */
            public IntStringMessageBuilder setValue(int value) {
              // Copy before change to protect built messages.
              copyOnWrite();
              instance.setValue(value);
              return this;
            }

           /**
            * Unsets value; text is untouched.
            */
           public IntStringMessageBuilder clearValue() {
                    copyOnWrite();
                    instance.clearValue();
                    return this;
                  }

            /**
             * <code>optional string text = 2;</code>
             * @return Whether the text field is set.
             */
            @Override
            public boolean hasText() {
              // Working presence of text.
              return instance.hasText();
            }
            /**
             * <code>optional string text = 2;</code>
             * @return The text.
             */
            @Override
            public String getText() {
              // Never null.
              return instance.getText();
            }
            /**
             * <code>optional string text = 2;</code>
             * @return The bytes for text.
             */
            @Override
            public com.google.protobuf.ByteString
                getTextBytes() {
              // Fresh encoding per call.
              return instance.getTextBytes();
            }
            /**
             * <code>optional string text = 2;</code>
             * @param value The text to set.
             * @return This builder for chaining.
             */
            public IntStringMessageBuilder setText(String value) {
              // Null throws NullPointerException inside the instance's setter.
              copyOnWrite();
              instance.setText(value);
              return this;
            }

            /**
             * <code>optional string text = 2;</code>
             * @return This builder for chaining.
             */
            public IntStringMessageBuilder clearText() {
              // Unsets text and restores the default string.
              copyOnWrite();
              instance.clearText();
              return this;
            }

            public IntStringMessageBuilder setTextBytes(
                com.google.protobuf.ByteString value) {
              // Decodes bytes as UTF-8 and marks text present.
              copyOnWrite();
              instance.setTextBytes(value);
              return this;
            }

          }
        /**
         * Runtime hooks for IntStringMessage, laid out like the other two-field types.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(MethodToInvoke method,
                                             Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh instance with non-null text_.
                    return new IntStringMessage();
                }
                case IS_INITIALIZED: {
                    // No required fields.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // newBuilder casts this to IntStringMessageBuilder.
                    return new IntStringMessageBuilder();
                }
                // Field-wise visit; when merging, fields set on other override this side's.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    IntStringMessage other = (IntStringMessage) arg1;

                    value_ = visitor.visitInt(
                            hasValue(), value_,
                            other.hasValue(), other.value_);

                    text_ = visitor.visitString(
                            hasText(), text_,
                            other.hasText(), other.text_);
                    // Example: this 0x1 OR other 0x2 gives 0x3, both present.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                      bitField |= other.bitField;
                    }

                    return this;
                }
                // Reads fields in any order; the last occurrence wins.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (
                            ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8: field 1 varint.
                                case 8: {
                                    bitField |= 0x00000001;
                                    value_ = input.readInt32();
                                    break;
                                  }
                                // Tag 18: field 2, length-delimited.
                                case 18: {
                                    // Read into a local first, so a failure leaves text state
                                    // unchanged.
                                    String s = input.readString();
                                    bitField |= 0x00000002;
                                    text_ = s;
                                    break;
                                }
                                // Unrecognised tags are kept as unknown.
                                default: {
                                    if (!parseUnknownField(tag, input)) done = true;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wrapped with the partial message for dynamicMethod.
                            throw new RuntimeException(
                                    e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O errors are converted first.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Data stays in this; the method returns DEFAULT_INSTANCE at the end.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Lazy parser creation with a re-check under the class lock.
                case GET_PARSER: {
                    com.google.protobuf.Parser<IntStringMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (IntStringMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<IntStringMessage>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default: {
                    // Unhandled operations throw.
                    throw new UnsupportedOperationException();
                }
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile holder so the parser is safely shared.
         */
        private static volatile com.google.protobuf.Parser<IntStringMessage> PARSER;

        public static com.google.protobuf.Parser<IntStringMessage> parser() {
            // Cached parser via GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static IntStringMessage getDefaultInstance() {
            // Immutable default; intStringExtension returns it when field 270 is absent.
            return DEFAULT_INSTANCE;
        }
        private static final IntStringMessage DEFAULT_INSTANCE;
        static {
            // Built with non-null text, then frozen.
            DEFAULT_INSTANCE = new IntStringMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Read accessors shared by IntStringMessage and its builder.
     */
    public interface IntStringMessageOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>optional int32 value = 1;</code>
         * @return Whether the value field is set.
         */
        boolean hasValue();
        /**
         * <code>optional int32 value = 1;</code>
         * @return The value.
         */
        int getValue();

        /**
         * <code>optional string text = 2;</code>
         * @return Whether the text field is set.
         */
        boolean hasText();
        /**
         * <code>optional string text = 2;</code>
         * @return The text.
         */
        String getText();
        /**
         * <code>optional string text = 2;</code>
         * @return The bytes for text.
         */
        com.google.protobuf.ByteString
            getTextBytes();
    }

}
