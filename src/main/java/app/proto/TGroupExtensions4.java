/*
 * Defines six small protocol-buffer lite messages and attaches them, together with three message
 * types from TGroupExtensions, to BuddyNotify as optional extensions numbered 1000 through 1008.
 * Each message class stores its fields as private ints or a String, with one presence bit per
 * field in bitField0_, and exposes read-only accessors. Public changes go through a nested Builder
 * that calls copyOnWrite before each change. Output goes through writeTo and a cached
 * getSerializedSize, while parsing, merging and parser lookup go through dynamicMethod, which the
 * lite runtime calls with a MethodToInvoke selector. A BuddyNotify parse decodes these extensions
 * only when the caller passes an ExtensionRegistryLite that registerAllExtensions has filled.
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
 * Static holder: the private constructor blocks instantiation, and the usable parts are the static
 * extension fields, the nested message types and registerAllExtensions.
 */
public final class TGroupExtensions4 {

    // Extension field numbers on BuddyNotify.
    public static final int INDEX_EXTENSION_NUMBER = 1000;
    /**
     * The numbers run consecutively from 1000, and the three extensions at the end of the class
     * continue at 1006, 1007 and 1008. A new extension must take a number outside 1000–1008, or
     * two extensions would share one field number on the BuddyNotify wire.
     */
    public static final int RANGE_EXTENSION_NUMBER = 1001;
    public static final int LABEL_EXTENSION_NUMBER = 1002;
    public static final int SIZE_EXTENSION_NUMBER = 1003;
    public static final int PAIR_EXTENSION_NUMBER = 1004;
    /**
     * On the wire each of these fields is length-delimited, so its key is number << 3 | 2. For
     * 1005 that gives 8042, which is a two-byte varint.
     */
    public static final int DETAIL_EXTENSION_NUMBER = 1005;

    /**
     * Arguments in order: the BuddyNotify default names the extended message. The first
     * TGroupIndex default is what getExtension returns when field 1000 is absent, and the second
     * is the prototype used to parse the field's bytes. Null fills the enum-map slot, which a
     * message-typed field does not use. Then come the field number, the MESSAGE wire type and the
     * value's Java class.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, TGroupIndex> indexExtension =
        GeneratedMessageLite.newSingularGeneratedExtension(
            RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            TGroupIndex.defaultInstance(),
            TGroupIndex.defaultInstance(),
            null,
            INDEX_EXTENSION_NUMBER,
            WireFormat.FieldType.MESSAGE,
            TGroupIndex.class);

    /**
     * Same shape as indexExtension at field 1001. When the field is absent, reading it yields
     * TGroupRange.defaultInstance(), whose hasFirst and hasSecond are both false.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, TGroupRange> rangeExtension =
        GeneratedMessageLite.newSingularGeneratedExtension(
            RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            TGroupRange.defaultInstance(),
            TGroupRange.defaultInstance(),
            null,
            RANGE_EXTENSION_NUMBER,
            WireFormat.FieldType.MESSAGE,
            TGroupRange.class);

    /**
     * Field 1002 carries a TGroupLabel. When it is absent, the returned default has all three
     * presence bits clear, and its label is the field initializer value rather than null.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, TGroupLabel> labelExtension =
        GeneratedMessageLite.newSingularGeneratedExtension(
            RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            TGroupLabel.defaultInstance(),
            TGroupLabel.defaultInstance(),
            null,
            LABEL_EXTENSION_NUMBER,
            WireFormat.FieldType.MESSAGE,
            TGroupLabel.class);

    /**
     * Field 1003 carries a TGroupSize. Its bytes are identical to a TGroupIndex with the same
     * value, so only the field number tells the two apart on a BuddyNotify.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, TGroupSize> sizeExtension =
        GeneratedMessageLite.newSingularGeneratedExtension(
            RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            TGroupSize.defaultInstance(),
            TGroupSize.defaultInstance(),
            null,
            SIZE_EXTENSION_NUMBER,
            WireFormat.FieldType.MESSAGE,
            TGroupSize.class);

    /**
     * Field 1004 carries a TGroupPair, which has the same layout as the TGroupRange at 1001.
     * Swapping the two extension numbers would still parse, but it would give values of the other
     * Java type.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, TGroupPair> pairExtension =
        GeneratedMessageLite.newSingularGeneratedExtension(
            RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            TGroupPair.defaultInstance(),
            TGroupPair.defaultInstance(),
            null,
            PAIR_EXTENSION_NUMBER,
            WireFormat.FieldType.MESSAGE,
            TGroupPair.class);

    /**
     * Field 1005 carries a TGroupDetail, which has the same three-field layout as the TGroupLabel
     * at 1002.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, TGroupDetail> detailExtension =
        GeneratedMessageLite.newSingularGeneratedExtension(
            RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            TGroupDetail.defaultInstance(),
            TGroupDetail.defaultInstance(),
            null,
            DETAIL_EXTENSION_NUMBER,
            WireFormat.FieldType.MESSAGE,
            TGroupDetail.class);

    /**
     * Adds all nine extensions to the caller's registry; the order of the add calls has no effect.
     * Call this before parsing BuddyNotify bytes with that registry. Otherwise fields 1000–1008
     * stay in the unknown-field set and getExtension returns only the defaults.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
        registry.add(indexExtension);
        registry.add(rangeExtension);
        registry.add(labelExtension);
        registry.add(sizeExtension);
        registry.add(pairExtension);
        registry.add(detailExtension);
        // These three refer to static fields declared at the end of the class. Class
        // initialization completes before any outside call can reach this method, so they are
        // already set here.
        registry.add(EXTENSION_33795);
        registry.add(EXTENSION_33797);
        registry.add(EXTENSION_33800);
    }

    /**
     * Never called, so the class cannot be instantiated.
     */
    private TGroupExtensions4() {}

    // TGroupIndex
    public interface TGroupIndexOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Lets a caller tell an explicit 0 from an absent field, since getIndex returns 0 in both
         * cases.
         */
        boolean hasIndex();
        int getIndex();
    }

    /**
     * Message with one optional unsigned 32-bit field, number 1, whose presence is tracked by bit
     * 0x1.
     */
    public static final class TGroupIndex extends GeneratedMessageLite<TGroupIndex, TGroupIndex.Builder>
        implements TGroupIndexOrBuilder {
        /**
         * Shared empty message, made immutable in the static block during class initialization. It
         * is the prototype for every parse, the starting point of every builder and the absent
         * value of indexExtension.
         */
        private static final TGroupIndex DEFAULT_INSTANCE;
        static { DEFAULT_INSTANCE = new TGroupIndex(); DEFAULT_INSTANCE.makeImmutable(); }

        /**
         * Field 1 corresponds to tag 8 in MERGE_FROM_STREAM, and to the number passed in writeTo
         * and getSerializedSize. Changing one of these without the others breaks round trips.
         */
        public static final int INDEX_FIELD_NUMBER = 1;
        /**
         * Holds a meaningful value only while bit 0x1 of bitField0_ is set; clearIndex resets it
         * to 0.
         */
        private int index;
        /**
         * Bit 0x1 marks index as present. Output includes field 1 only when this bit is on, so an
         * index set to 0 is still written while an unset one is not.
         */
        private int bitField0_;

        /**
         * Instances come only from the static block and from NEW_MUTABLE_INSTANCE, so every copy
         * is created and filled by the runtime or a builder.
         */
        private TGroupIndex() {}

        public boolean hasIndex() { return ((bitField0_ & 0x1) == 0x1); }

        public int getIndex() { return index; }

        /**
         * Private, and reached only through Builder.setIndex, which calls copyOnWrite first so a
         * built message is never changed in place.
         */
        private void setIndex(int value) { bitField0_ |= 0x1; index = value; }
        /**
         * Clears the bit as well as the value, so the field disappears from output and hasIndex
         * turns false.
         */
        private void clearIndex() { bitField0_ &= ~0x1; index = 0; }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Writes field 1 as a varint: index 300 becomes tag byte 0x08 followed by 0xAC 0x02.
            // Unknown fields kept by the parser follow, so fields this class does not know survive
            // a read-then-write round trip.
            if (((bitField0_ & 0x1) == 0x1)) output.writeUInt32(1, index);
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // A value of -1 means the size has not been computed yet. Any other value is a size
            // already computed for this instance and is returned unchanged.
            int sz = memoizedSerializedSize;
            if (sz != -1) return sz;
            sz = 0;
            // Worked sizes: index 300 costs 1 tag byte plus 2 varint bytes, 3 in all. Index -1 is
            // written as its unsigned 32-bit pattern and costs 1 plus 5, 6 in all. An unset index
            // adds nothing.
            if (((bitField0_ & 0x1) == 0x1)) sz += CodedOutputStream.computeUInt32Size(1, index);
            sz += unknownFields.getSerializedSize();
            return memoizedSerializedSize = sz;
        }

        /**
         * Each from* helper passes DEFAULT_INSTANCE to GeneratedMessageLite's static parse. That
         * parse fills a fresh mutable instance through MERGE_FROM_STREAM and returns it. The
         * RuntimeException thrown inside reaches the caller as InvalidProtocolBufferException.
         */
        public static TGroupIndex fromByteArray(byte[] bytes) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bytes);
        }
        /**
         * TGroupIndex declares no extensions of its own, so field 1 is decoded the same way with
         * or without the registry.
         */
        public static TGroupIndex fromByteArray(byte[] bytes, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        }
        public static TGroupIndex fromByteString(ByteString b) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, b);
        }
        public static TGroupIndex fromByteString(ByteString b, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, b, extensionRegistry);
        }
        /**
         * Consumes the stream to its end as one message. Several messages sharing one stream need
         * the delimited form, because a plain parse cannot tell where one message stops.
         */
        public static TGroupIndex fromStream(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupIndex fromStream(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Expects a varint byte-length prefix before the message. At a clean end of stream, before
         * any prefix byte, the library returns null instead of throwing.
         */
        public static TGroupIndex fromDelimitedStream(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupIndex fromDelimitedStream(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Parses from the caller's CodedInputStream at its current position until a zero tag or
         * the stream's current limit is reached.
         */
        public static TGroupIndex fromCodedStream(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupIndex fromCodedStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder starts over an empty message. Its first setter copies before writing, so
         * DEFAULT_INSTANCE is never altered.
         */
        public static Builder newBuilder() { return DEFAULT_INSTANCE.toBuilder(); }
        /**
         * Starts empty, then merges copyFrom through the VISIT merge path, so copyFrom's set
         * fields carry over and copyFrom itself is left as it was.
         */
        public static Builder builderFrom(TGroupIndex copyFrom) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(copyFrom);
        }

        /**
         * Getters read the builder's current instance, and each setter or clear calls copyOnWrite
         * first. A message returned by build is therefore not affected by later builder calls.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<TGroupIndex, Builder> implements TGroupIndexOrBuilder {
            private Builder() { super(DEFAULT_INSTANCE); }
            public boolean hasIndex() { return instance.hasIndex(); }
            public int getIndex() { return instance.getIndex(); }
            /**
             * Accepts any int, negatives included; the value goes on the wire as its unsigned
             * 32-bit pattern. Returns this for chaining.
             */
            public Builder setIndex(int value) { copyOnWrite(); instance.setIndex(value); return this; }
            public Builder clearIndex() { copyOnWrite(); instance.clearIndex(); return this; }
        }

        /**
         * The lite runtime's single hook for creating instances and builders, visiting, parsing
         * and parser lookup. Any selector not handled below falls through to
         * UnsupportedOperationException.
         */
        @SuppressWarnings("unchecked")
        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                // A fresh empty instance, which parsing and copyOnWrite then fill.
                case NEW_MUTABLE_INSTANCE: return new TGroupIndex();
                // No field is required, so this always answers with the non-null default instance,
                // which the runtime reads as initialized.
                case IS_INITIALIZED:        return DEFAULT_INSTANCE;
                // Nothing to freeze: the only fields are primitives, so there are no nested lists
                // or maps to lock.
                case MAKE_IMMUTABLE:        return null;
                case NEW_BUILDER:           return new Builder();
                case VISIT: {
                    // The same code serves merging and the equality and hash visitors; visitInt
                    // combines or compares the two values using both presence flags.
                    Visitor visitor = (Visitor) arg0; TGroupIndex other = (TGroupIndex) arg1;
                    // Under MergeFromVisitor, when this index is 5 and set and other's is 9 and
                    // set, the result is 9. When other has no index, 5 stays.
                    index = visitor.visitInt(hasIndex(), index, other.hasIndex(), other.index);
                    // Presence bits are ORed only when merging, so the equality and hash visitors
                    // leave this instance unchanged. Without the OR, a value taken from other
                    // would still read as absent.
                    if (visitor == MergeFromVisitor.INSTANCE) bitField0_ |= other.bitField0_;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // Fills this instance in place until the input ends or an end-group tag
                    // arrives. A field that appears twice keeps the later value.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean isDone = false;
                    while (!isDone) {
                        try {
                            // readTag returns 0 at the end of input or at the current length
                            // limit, which ends the loop.
                            int tag = input.readTag();
                            if (tag == 0) { isDone = true; break; }
                            switch (tag) {
                                // Tag 8 is field 1 << 3 combined with wire type 0 (varint). Field
                                // 1 sent with any other wire type falls to the default branch
                                // instead.
                                case 8:
                                    // readUInt32 keeps the raw 32 bits, so wire values above
                                    // 2147483647 arrive here as negative ints.
                                    bitField0_ |= 0x1; index = input.readUInt32();
                                    break;
                                default:
                                    // Unrecognized tags go into unknownFields and are written back
                                    // later by writeTo. parseUnknownField returns false on an
                                    // end-group tag, which stops the loop.
                                    if (!parseUnknownField(tag, input)) { isDone = true; }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Checked exceptions cannot leave dynamicMethod, so they are wrapped
                            // in RuntimeException. setUnfinishedMessage attaches the partly filled
                            // instance so a caller can inspect what was read before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain I/O failure is first turned into
                            // InvalidProtocolBufferException carrying the original message text,
                            // so every parse failure surfaces as the same type.
                            throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    // The parsed fields live on this instance; the returned object is not the
                    // parse result.
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
                // Double-checked lazy creation. The unlocked read is the fast path, and the second
                // check under the class lock stops two threads from each building a parser.
                // Because PARSER is volatile, other threads see the finished object.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (TGroupIndex.class) {
                            if (PARSER == null) {
                                // This parser gets new mutable instances from DEFAULT_INSTANCE, so
                                // every parse() result is filled by the MERGE_FROM_STREAM case
                                // above.
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default: break;
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Starts null and is set once, inside GET_PARSER.
         */
        private static volatile Parser<TGroupIndex> PARSER;
        /**
         * Returns the same object as DEFAULT_INSTANCE. getExtension on a BuddyNotify without field
         * 1000 yields this object, whose hasIndex is false.
         */
        public static TGroupIndex defaultInstance() { return DEFAULT_INSTANCE; }
        /**
         * getParserForType goes through the GET_PARSER case, so the first call creates the shared
         * parser.
         */
        public static Parser<TGroupIndex> parser() { return DEFAULT_INSTANCE.getParserForType(); }
    }

    // TGroupRange
    public interface TGroupRangeOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Presence is separate for each field, so a message may carry only first, only second,
         * both or neither.
         */
        boolean hasFirst();
        int getFirst();
        boolean hasSecond();
        int getSecond();
    }

    /**
     * Two optional uint32 fields numbered 1 and 2. The wire layout is the same as TGroupPair's, so
     * bytes written by either class parse as the other.
     */
    public static final class TGroupRange extends GeneratedMessageLite<TGroupRange, TGroupRange.Builder>
        implements TGroupRangeOrBuilder {
        private static final TGroupRange DEFAULT_INSTANCE;
        static { DEFAULT_INSTANCE = new TGroupRange(); DEFAULT_INSTANCE.makeImmutable(); }

        public static final int FIRST_FIELD_NUMBER = 1;
        public static final int SECOND_FIELD_NUMBER = 2;

        private int first;
        private int second;
        /**
         * Bit 0x1 marks first and bit 0x2 marks second. Each setter and clear touches only its own
         * bit.
         */
        private int bitField0_;

        private TGroupRange() {}

        public boolean hasFirst() { return ((bitField0_ & 0x1) == 0x1); }
        public int getFirst() { return first; }
        private void setFirst(int value) { bitField0_ |= 0x1; first = value; }
        /**
         * Clears only bit 0x1; second and bit 0x2 are untouched.
         */
        private void clearFirst() { bitField0_ &= ~0x1; first = 0; }

        public boolean hasSecond() { return ((bitField0_ & 0x2) == 0x2); }
        public int getSecond() { return second; }
        private void setSecond(int value) { bitField0_ |= 0x2; second = value; }
        private void clearSecond() { bitField0_ &= ~0x2; second = 0; }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in number order. For first 1 and second 2, the output is 08 01 10
            // 02 before any unknown fields.
            if (((bitField0_ & 0x1) == 0x1)) output.writeUInt32(1, first);
            if (((bitField0_ & 0x2) == 0x2)) output.writeUInt32(2, second);
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int sz = memoizedSerializedSize;
            if (sz != -1) return sz;
            sz = 0;
            // The same example sizes to 2 + 2 = 4 bytes, matching what writeTo emits.
            // Length-prefixed output depends on these two methods agreeing.
            if (((bitField0_ & 0x1) == 0x1)) sz += CodedOutputStream.computeUInt32Size(1, first);
            if (((bitField0_ & 0x2) == 0x2)) sz += CodedOutputStream.computeUInt32Size(2, second);
            sz += unknownFields.getSerializedSize();
            return memoizedSerializedSize = sz;
        }

        /**
         * Same parsing entry points as TGroupIndex, returning TGroupRange; both fields are decoded
         * by the MERGE_FROM_STREAM case below.
         */
        public static TGroupRange fromByteArray(byte[] bytes) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bytes);
        }
        public static TGroupRange fromByteArray(byte[] bytes, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        }
        public static TGroupRange fromByteString(ByteString b) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, b);
        }
        public static TGroupRange fromByteString(ByteString b, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, b, extensionRegistry);
        }
        public static TGroupRange fromStream(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupRange fromStream(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TGroupRange fromDelimitedStream(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupRange fromDelimitedStream(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TGroupRange fromCodedStream(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupRange fromCodedStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() { return DEFAULT_INSTANCE.toBuilder(); }
        public static Builder builderFrom(TGroupRange copyFrom) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(copyFrom);
        }

        /**
         * Each setter copies on write and then changes only its own field and bit, so setFirst
         * followed by clearSecond leaves first set and second absent.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<TGroupRange, Builder> implements TGroupRangeOrBuilder {
            private Builder() { super(DEFAULT_INSTANCE); }
            public boolean hasFirst() { return instance.hasFirst(); }
            public int getFirst() { return instance.getFirst(); }
            public Builder setFirst(int value) { copyOnWrite(); instance.setFirst(value); return this; }
            public Builder clearFirst() { copyOnWrite(); instance.clearFirst(); return this; }
            public boolean hasSecond() { return instance.hasSecond(); }
            public int getSecond() { return instance.getSecond(); }
            public Builder setSecond(int value) { copyOnWrite(); instance.setSecond(value); return this; }
            public Builder clearSecond() { copyOnWrite(); instance.clearSecond(); return this; }
        }

        @SuppressWarnings("unchecked")
        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: return new TGroupRange();
                case IS_INITIALIZED:        return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:        return null;
                case NEW_BUILDER:           return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0; TGroupRange other = (TGroupRange) arg1;
                    // Example of a merge: this has first 3 set, and other has only second 7 set.
                    // The result is first 3 and second 7, with bitField0_ 0x3 after the OR below.
                    first = visitor.visitInt(hasFirst(), first, other.hasFirst(), other.first);
                    second = visitor.visitInt(hasSecond(), second, other.hasSecond(), other.second);
                    if (visitor == MergeFromVisitor.INSTANCE) bitField0_ |= other.bitField0_;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean isDone = false;
                    while (!isDone) {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) { isDone = true; break; }
                            switch (tag) {
                                case 8:  bitField0_ |= 0x1; first = input.readUInt32(); break;
                                // Tag 16 is field 2 << 3 combined with varint type 0. Fields may
                                // arrive in either order, and each case sets only its own bit.
                                case 16: bitField0_ |= 0x2; second = input.readUInt32(); break;
                                default:
                                    // Unknown fields land in unknownFields; an end-group tag stops
                                    // the loop.
                                    if (!parseUnknownField(tag, input)) { isDone = true; }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    if (PARSER == null) {
                        // The lock is the TGroupRange class object, so parser creation for this
                        // type never waits on the other message types here.
                        synchronized (TGroupRange.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default: break;
            }
            throw new UnsupportedOperationException();
        }

        private static volatile Parser<TGroupRange> PARSER;
        /**
         * Used as extension 1001's absent value, with both presence bits clear.
         */
        public static TGroupRange defaultInstance() { return DEFAULT_INSTANCE; }
        public static Parser<TGroupRange> parser() { return DEFAULT_INSTANCE.getParserForType(); }
    }

    // TGroupLabel
    public interface TGroupLabelOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
        boolean hasIndex();
        int getIndex();
        /**
         * Presence is tracked per field, so count can be present while index is absent.
         */
        boolean hasCount();
        int getCount();
        boolean hasLabel();
        String getLabel();
        /**
         * Gives the label as UTF-8 bytes, encoded from the stored String on each call.
         */
        ByteString getLabelBytes();
    }

    /**
     * Two optional uint32 fields plus an optional string field, number 3. Its layout is the same
     * as TGroupDetail's, so the bytes of one parse as the other.
     */
    public static final class TGroupLabel extends GeneratedMessageLite<TGroupLabel, TGroupLabel.Builder>
        implements TGroupLabelOrBuilder {
        private static final TGroupLabel DEFAULT_INSTANCE;
        static { DEFAULT_INSTANCE = new TGroupLabel(); DEFAULT_INSTANCE.makeImmutable(); }

        public static final int INDEX_FIELD_NUMBER = 1;
        public static final int COUNT_FIELD_NUMBER = 2;
        public static final int LABEL_FIELD_NUMBER = 3;
        private int index;
        private int count;
        /**
         * Starts at the field initializer, so getLabel never returns null, even when hasLabel is
         * false.
         */
        private String label = "";
        /**
         * Bit 0x1 marks index, 0x2 marks count and 0x4 marks label.
         */
        private int bitField0_;

        private TGroupLabel() {}

        public boolean hasIndex() { return ((bitField0_ & 0x1) == 0x1); }
        public int getIndex() { return index; }
        private void setIndex(int value) { bitField0_ |= 0x1; index = value; }
        private void clearIndex() { bitField0_ &= ~0x1; index = 0; }

        public boolean hasCount() { return ((bitField0_ & 0x2) == 0x2); }
        public int getCount() { return count; }
        private void setCount(int value) { bitField0_ |= 0x2; count = value; }
        private void clearCount() { bitField0_ &= ~0x2; count = 0; }

        public boolean hasLabel() { return ((bitField0_ & 0x4) == 0x4); }
        public String getLabel() { return label; }
        /**
         * Builds a new ByteString by UTF-8 encoding the label on every call; nothing is cached.
         */
        public ByteString getLabelBytes() { return ByteString.copyFromUtf8(label); }
        private void setLabel(String value) {
            // A null is refused before any state changes, so a failed call leaves bit 0x4 and the
            // old label in place.
            if (value == null) throw new NullPointerException();
            bitField0_ |= 0x4; label = value;
        }
        /**
         * Resets the value to the default instance's label. That label equals the field
         * initializer, since the default instance is never set.
         */
        private void clearLabel() { bitField0_ &= ~0x4; label = defaultInstance().getLabel(); }
        /**
         * Stores the bytes decoded as a String. getLabelBytes later re-encodes that String and
         * does not hand back this ByteString.
         */
        private void setLabelBytes(ByteString value) {
            if (value == null) throw new NullPointerException();
            bitField0_ |= 0x4; label = value.toStringUtf8();
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x1) == 0x1)) output.writeUInt32(1, index);
            if (((bitField0_ & 0x2) == 0x2)) output.writeUInt32(2, count);
            // Written as tag 26 (3 << 3 | 2), then a varint byte length, then the UTF-8 bytes. For
            // the label "ab" that is 1A 02 61 62.
            if (((bitField0_ & 0x4) == 0x4)) output.writeString(3, getLabel());
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int sz = memoizedSerializedSize;
            if (sz != -1) return sz;
            sz = 0;
            if (((bitField0_ & 0x1) == 0x1)) sz += CodedOutputStream.computeUInt32Size(1, index);
            if (((bitField0_ & 0x2) == 0x2)) sz += CodedOutputStream.computeUInt32Size(2, count);
            // "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all. A non-ASCII
            // character takes 2 to 4 UTF-8 bytes, so the size follows the encoded length rather
            // than label.length().
            if (((bitField0_ & 0x4) == 0x4)) sz += CodedOutputStream.computeStringSize(3, getLabel());
            sz += unknownFields.getSerializedSize();
            return memoizedSerializedSize = sz;
        }

        /**
         * Same parsing entry points as TGroupIndex, returning TGroupLabel; field 3 is decoded as a
         * length-delimited string.
         */
        public static TGroupLabel fromByteArray(byte[] bytes) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bytes);
        }
        public static TGroupLabel fromByteArray(byte[] bytes, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        }
        public static TGroupLabel fromByteString(ByteString b) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, b);
        }
        public static TGroupLabel fromByteString(ByteString b, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, b, extensionRegistry);
        }
        public static TGroupLabel fromStream(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupLabel fromStream(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TGroupLabel fromDelimitedStream(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupLabel fromDelimitedStream(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TGroupLabel fromCodedStream(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupLabel fromCodedStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() { return DEFAULT_INSTANCE.toBuilder(); }
        public static Builder builderFrom(TGroupLabel copyFrom) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(copyFrom);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<TGroupLabel, Builder> implements TGroupLabelOrBuilder {
            private Builder() { super(DEFAULT_INSTANCE); }
            public boolean hasIndex() { return instance.hasIndex(); }
            public int getIndex() { return instance.getIndex(); }
            public Builder setIndex(int value) { copyOnWrite(); instance.setIndex(value); return this; }
            public Builder clearIndex() { copyOnWrite(); instance.clearIndex(); return this; }
            public boolean hasCount() { return instance.hasCount(); }
            public int getCount() { return instance.getCount(); }
            public Builder setCount(int value) { copyOnWrite(); instance.setCount(value); return this; }
            public Builder clearCount() { copyOnWrite(); instance.clearCount(); return this; }
            public boolean hasLabel() { return instance.hasLabel(); }
            public String getLabel() { return instance.getLabel(); }
            public ByteString getLabelBytes() { return instance.getLabelBytes(); }
            /**
             * copyOnWrite runs before the null check inside setLabel. A null argument can
             * therefore leave the builder holding a fresh copy, though no field has changed.
             */
            public Builder setLabel(String value) { copyOnWrite(); instance.setLabel(value); return this; }
            public Builder clearLabel() { copyOnWrite(); instance.clearLabel(); return this; }
            public Builder setLabelBytes(ByteString value) { copyOnWrite(); instance.setLabelBytes(value); return this; }
        }

        @SuppressWarnings("unchecked")
        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: return new TGroupLabel();
                case IS_INITIALIZED:        return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:        return null;
                case NEW_BUILDER:           return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0; TGroupLabel other = (TGroupLabel) arg1;
                    index = visitor.visitInt(hasIndex(), index, other.hasIndex(), other.index);
                    count = visitor.visitInt(hasCount(), count, other.hasCount(), other.count);
                    // visitString follows the same presence rules as visitInt: when merging,
                    // other's label wins only if other has the label set.
                    label = visitor.visitString(hasLabel(), label, other.hasLabel(), other.label);
                    if (visitor == MergeFromVisitor.INSTANCE) bitField0_ |= other.bitField0_;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean isDone = false;
                    while (!isDone) {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) { isDone = true; break; }
                            switch (tag) {
                                case 8:  bitField0_ |= 0x1; index = input.readUInt32(); break;
                                case 16: bitField0_ |= 0x2; count = input.readUInt32(); break;
                                // Case 26 reads the length-delimited string into a local first,
                                // and sets the bit and the label only after readString returns.
                                case 26:
                                    String s = input.readString();
                                    bitField0_ |= 0x4; label = s; break;
                                default:
                                    // Any other tag is kept in unknownFields. This includes field
                                    // 3 sent as a varint, whose tag is 24 rather than 26.
                                    if (!parseUnknownField(tag, input)) { isDone = true; }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    if (PARSER == null) {
                        // Same double-checked creation as in the other classes, locked on
                        // TGroupLabel.class.
                        synchronized (TGroupLabel.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default: break;
            }
            throw new UnsupportedOperationException();
        }

        private static volatile Parser<TGroupLabel> PARSER;
        /**
         * Serves as extension 1002's absent value, with all three bits clear.
         */
        public static TGroupLabel defaultInstance() { return DEFAULT_INSTANCE; }
        public static Parser<TGroupLabel> parser() { return DEFAULT_INSTANCE.getParserForType(); }
    }

    // TGroupSize
    public interface TGroupSizeOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
        boolean hasSize();
        int getSize();
    }

    /**
     * One optional uint32 field, number 1. It is written with the same bytes as TGroupIndex, so
     * only the Java type and the extension number differ.
     */
    public static final class TGroupSize extends GeneratedMessageLite<TGroupSize, TGroupSize.Builder>
        implements TGroupSizeOrBuilder {
        private static final TGroupSize DEFAULT_INSTANCE;
        static { DEFAULT_INSTANCE = new TGroupSize(); DEFAULT_INSTANCE.makeImmutable(); }

        public static final int SIZE_FIELD_NUMBER = 1;
        private int size;
        /**
         * Bit 0x1 marks size as present.
         */
        private int bitField0_;

        private TGroupSize() {}

        public boolean hasSize() { return ((bitField0_ & 0x1) == 0x1); }
        public int getSize() { return size; }
        private void setSize(int value) { bitField0_ |= 0x1; size = value; }
        private void clearSize() { bitField0_ &= ~0x1; size = 0; }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // A size set to 0 is still written, as 08 00. An unset size writes nothing for field
            // 1.
            if (((bitField0_ & 0x1) == 0x1)) output.writeUInt32(1, size);
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int sz = memoizedSerializedSize;
            if (sz != -1) return sz;
            sz = 0;
            // Sizes: a value of 0 or 127 costs 2 bytes with its tag, a value of 128 costs 3, and a
            // negative value costs 6.
            if (((bitField0_ & 0x1) == 0x1)) sz += CodedOutputStream.computeUInt32Size(1, size);
            sz += unknownFields.getSerializedSize();
            return memoizedSerializedSize = sz;
        }

        public static TGroupSize fromByteArray(byte[] bytes) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bytes);
        }
        public static TGroupSize fromByteArray(byte[] bytes, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        }
        public static TGroupSize fromByteString(ByteString b) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, b);
        }
        public static TGroupSize fromByteString(ByteString b, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, b, extensionRegistry);
        }
        public static TGroupSize fromStream(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupSize fromStream(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TGroupSize fromDelimitedStream(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupSize fromDelimitedStream(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TGroupSize fromCodedStream(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupSize fromCodedStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder starts over an empty message and copies on its first setter.
         */
        public static Builder newBuilder() { return DEFAULT_INSTANCE.toBuilder(); }
        public static Builder builderFrom(TGroupSize copyFrom) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(copyFrom);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<TGroupSize, Builder> implements TGroupSizeOrBuilder {
            private Builder() { super(DEFAULT_INSTANCE); }
            public boolean hasSize() { return instance.hasSize(); }
            public int getSize() { return instance.getSize(); }
            public Builder setSize(int value) { copyOnWrite(); instance.setSize(value); return this; }
            public Builder clearSize() { copyOnWrite(); instance.clearSize(); return this; }
        }

        @SuppressWarnings("unchecked")
        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: return new TGroupSize();
                case IS_INITIALIZED:        return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:        return null;
                case NEW_BUILDER:           return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0; TGroupSize other = (TGroupSize) arg1;
                    // When merging, other's size replaces this one only if other has size set; the
                    // bits are ORed on the next line.
                    size = visitor.visitInt(hasSize(), size, other.hasSize(), other.size);
                    if (visitor == MergeFromVisitor.INSTANCE) bitField0_ |= other.bitField0_;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean isDone = false;
                    while (!isDone) {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) { isDone = true; break; }
                            switch (tag) {
                                // Tag 8 is field 1 as a varint; a repeated occurrence overwrites
                                // the earlier value.
                                case 8:  bitField0_ |= 0x1; size = input.readUInt32(); break;
                                default:
                                    if (!parseUnknownField(tag, input)) { isDone = true; }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    if (PARSER == null) {
                        // Locked on TGroupSize.class, so this parser is built at most once.
                        synchronized (TGroupSize.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default: break;
            }
            throw new UnsupportedOperationException();
        }

        private static volatile Parser<TGroupSize> PARSER;
        /**
         * Serves as extension 1003's absent value, with hasSize false.
         */
        public static TGroupSize defaultInstance() { return DEFAULT_INSTANCE; }
        public static Parser<TGroupSize> parser() { return DEFAULT_INSTANCE.getParserForType(); }
    }

    // TGroupPair
    public interface TGroupPairOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
        boolean hasFirst();
        int getFirst();
        boolean hasSecond();
        int getSecond();
    }

    /**
     * Two optional uint32 fields, numbered 1 and 2, with the same wire layout as TGroupRange.
     */
    public static final class TGroupPair extends GeneratedMessageLite<TGroupPair, TGroupPair.Builder>
        implements TGroupPairOrBuilder {
        private static final TGroupPair DEFAULT_INSTANCE;
        static { DEFAULT_INSTANCE = new TGroupPair(); DEFAULT_INSTANCE.makeImmutable(); }

        public static final int FIRST_FIELD_NUMBER = 1;
        public static final int SECOND_FIELD_NUMBER = 2;
        private int first;
        private int second;
        /**
         * Bit 0x1 marks first and bit 0x2 marks second.
         */
        private int bitField0_;

        private TGroupPair() {}

        public boolean hasFirst() { return ((bitField0_ & 0x1) == 0x1); }
        public int getFirst() { return first; }
        private void setFirst(int value) { bitField0_ |= 0x1; first = value; }
        private void clearFirst() { bitField0_ &= ~0x1; first = 0; }

        public boolean hasSecond() { return ((bitField0_ & 0x2) == 0x2); }
        public int getSecond() { return second; }
        private void setSecond(int value) { bitField0_ |= 0x2; second = value; }
        private void clearSecond() { bitField0_ &= ~0x2; second = 0; }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Written in field order: first 1 and second 2 give 08 01 10 02.
            if (((bitField0_ & 0x1) == 0x1)) output.writeUInt32(1, first);
            if (((bitField0_ & 0x2) == 0x2)) output.writeUInt32(2, second);
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int sz = memoizedSerializedSize;
            if (sz != -1) return sz;
            sz = 0;
            // Must agree with writeTo: the example above sizes to 4 bytes before unknown fields.
            if (((bitField0_ & 0x1) == 0x1)) sz += CodedOutputStream.computeUInt32Size(1, first);
            if (((bitField0_ & 0x2) == 0x2)) sz += CodedOutputStream.computeUInt32Size(2, second);
            sz += unknownFields.getSerializedSize();
            return memoizedSerializedSize = sz;
        }

        /**
         * Same parsing entry points as TGroupIndex, returning TGroupPair.
         */
        public static TGroupPair fromByteArray(byte[] bytes) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bytes);
        }
        public static TGroupPair fromByteArray(byte[] bytes, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        }
        public static TGroupPair fromByteString(ByteString b) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, b);
        }
        public static TGroupPair fromByteString(ByteString b, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, b, extensionRegistry);
        }
        public static TGroupPair fromStream(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupPair fromStream(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TGroupPair fromDelimitedStream(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupPair fromDelimitedStream(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TGroupPair fromCodedStream(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupPair fromCodedStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Of the six message classes, only this one names its builder factory builder rather than
         * newBuilder, so callers creating a TGroupPair must use this name.
         */
        public static Builder builder() { return DEFAULT_INSTANCE.toBuilder(); }
        public static Builder builderFrom(TGroupPair copyFrom) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(copyFrom);
        }

        /**
         * Setters copy on write, and each changes only its own field and bit.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<TGroupPair, Builder> implements TGroupPairOrBuilder {
            private Builder() { super(DEFAULT_INSTANCE); }
            public boolean hasFirst() { return instance.hasFirst(); }
            public int getFirst() { return instance.getFirst(); }
            public Builder setFirst(int value) { copyOnWrite(); instance.setFirst(value); return this; }
            public Builder clearFirst() { copyOnWrite(); instance.clearFirst(); return this; }
            public boolean hasSecond() { return instance.hasSecond(); }
            public Builder setSecond(int value) { copyOnWrite(); instance.setSecond(value); return this; }
            public int getSecond() { return instance.getSecond(); }
            public Builder clearSecond() { copyOnWrite(); instance.clearSecond(); return this; }
        }

        @SuppressWarnings("unchecked")
        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: return new TGroupPair();
                case IS_INITIALIZED:        return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:        return null;
                case NEW_BUILDER:           return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0; TGroupPair other = (TGroupPair) arg1;
                    // Example of a merge: this first 4 set, other first 6 set and second absent.
                    // The result is first 6, with second kept as it was.
                    first = visitor.visitInt(hasFirst(), first, other.hasFirst(), other.first);
                    second = visitor.visitInt(hasSecond(), second, other.hasSecond(), other.second);
                    // Presence bits are ORed only on merge, so the equality and hash visitors
                    // leave bitField0_ unchanged.
                    if (visitor == MergeFromVisitor.INSTANCE) bitField0_ |= other.bitField0_;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean isDone = false;
                    while (!isDone) {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) { isDone = true; break; }
                            switch (tag) {
                                case 8:  bitField0_ |= 0x1; first = input.readUInt32(); break;
                                // Tag 16 is field 2 as a varint; tag 8 on the line above is field
                                // 1.
                                case 16: bitField0_ |= 0x2; second = input.readUInt32(); break;
                                default:
                                    if (!parseUnknownField(tag, input)) { isDone = true; }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    if (PARSER == null) {
                        // Double-checked creation locked on TGroupPair.class.
                        synchronized (TGroupPair.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default: break;
            }
            throw new UnsupportedOperationException();
        }

        private static volatile Parser<TGroupPair> PARSER;
        /**
         * Serves as extension 1004's absent value, with both bits clear.
         */
        public static TGroupPair defaultInstance() { return DEFAULT_INSTANCE; }
        public static Parser<TGroupPair> parser() { return DEFAULT_INSTANCE.getParserForType(); }
    }

    // TGroupDetail
    public interface TGroupDetailOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
        boolean hasIndex();
        int getIndex();
        boolean hasCount();
        int getCount();
        boolean hasLabel();
        String getLabel();
        ByteString getLabelBytes();
    }

    /**
     * Holds index, count and a label as fields 1, 2 and 3, with the same layout as TGroupLabel, so
     * the bytes of one parse as the other.
     */
    public static final class TGroupDetail extends GeneratedMessageLite<TGroupDetail, TGroupDetail.Builder>
        implements TGroupDetailOrBuilder {
        private static final TGroupDetail DEFAULT_INSTANCE;
        static { DEFAULT_INSTANCE = new TGroupDetail(); DEFAULT_INSTANCE.makeImmutable(); }

        public static final int INDEX_FIELD_NUMBER = 1;
        public static final int COUNT_FIELD_NUMBER = 2;
        public static final int LABEL_FIELD_NUMBER = 3;
        private int index;
        private int count;
        /**
         * Starts at the field initializer, so getLabel never returns null.
         */
        private String label = "";
        /**
         * Bit 0x1 marks index, 0x2 marks count and 0x4 marks label.
         */
        private int bitField0_;

        private TGroupDetail() {}

        public boolean hasIndex() { return ((bitField0_ & 0x1) == 0x1); }
        public int getIndex() { return index; }
        private void setIndex(int value) { bitField0_ |= 0x1; index = value; }
        private void clearIndex() { bitField0_ &= ~0x1; index = 0; }

        public boolean hasCount() { return ((bitField0_ & 0x2) == 0x2); }
        public int getCount() { return count; }
        private void setCount(int value) { bitField0_ |= 0x2; count = value; }
        private void clearCount() { bitField0_ &= ~0x2; count = 0; }

        public boolean hasLabel() { return ((bitField0_ & 0x4) == 0x4); }
        public String getLabel() { return label; }
        /**
         * Re-encodes the label to UTF-8 on each call.
         */
        public ByteString getLabelBytes() { return ByteString.copyFromUtf8(label); }
        private void setLabel(String value) {
            // Throws before touching any state, so bit 0x4 and the previous label survive a null
            // argument.
            if (value == null) throw new NullPointerException();
            bitField0_ |= 0x4; label = value;
        }
        /**
         * Resets to the default instance's label, which is never set and so keeps the initializer
         * value.
         */
        private void clearLabel() { bitField0_ &= ~0x4; label = defaultInstance().getLabel(); }
        private void setLabelBytes(ByteString value) {
            if (value == null) throw new NullPointerException();
            // Stores the decoded String; the ByteString passed in is not kept.
            bitField0_ |= 0x4; label = value.toStringUtf8();
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x1) == 0x1)) output.writeUInt32(1, index);
            if (((bitField0_ & 0x2) == 0x2)) output.writeUInt32(2, count);
            // Tag 26 is followed by a varint byte length and the UTF-8 bytes. Unknown fields are
            // written after the three known fields.
            if (((bitField0_ & 0x4) == 0x4)) output.writeString(3, getLabel());
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int sz = memoizedSerializedSize;
            if (sz != -1) return sz;
            sz = 0;
            if (((bitField0_ & 0x1) == 0x1)) sz += CodedOutputStream.computeUInt32Size(1, index);
            if (((bitField0_ & 0x2) == 0x2)) sz += CodedOutputStream.computeUInt32Size(2, count);
            // Counts the encoded UTF-8 length plus 1 tag byte and the length varint; a label of
            // 200 ASCII characters costs 1 + 2 + 200 = 203 bytes.
            if (((bitField0_ & 0x4) == 0x4)) sz += CodedOutputStream.computeStringSize(3, getLabel());
            sz += unknownFields.getSerializedSize();
            return memoizedSerializedSize = sz;
        }

        /**
         * Same parsing entry points as TGroupIndex, returning TGroupDetail.
         */
        public static TGroupDetail fromByteArray(byte[] bytes) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bytes);
        }
        public static TGroupDetail fromByteArray(byte[] bytes, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        }
        public static TGroupDetail fromByteString(ByteString b) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, b);
        }
        public static TGroupDetail fromByteString(ByteString b, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, b, extensionRegistry);
        }
        public static TGroupDetail fromStream(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupDetail fromStream(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TGroupDetail fromDelimitedStream(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupDetail fromDelimitedStream(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TGroupDetail fromCodedStream(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TGroupDetail fromCodedStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder starts over an empty message; DEFAULT_INSTANCE stays untouched because the
         * first setter copies.
         */
        public static Builder newBuilder() { return DEFAULT_INSTANCE.toBuilder(); }
        public static Builder builderFrom(TGroupDetail copyFrom) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(copyFrom);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<TGroupDetail, Builder> implements TGroupDetailOrBuilder {
            private Builder() { super(DEFAULT_INSTANCE); }
            public boolean hasIndex() { return instance.hasIndex(); }
            public int getIndex() { return instance.getIndex(); }
            public Builder setIndex(int value) { copyOnWrite(); instance.setIndex(value); return this; }
            public Builder clearIndex() { copyOnWrite(); instance.clearIndex(); return this; }
            public boolean hasCount() { return instance.hasCount(); }
            public int getCount() { return instance.getCount(); }
            public Builder setCount(int value) { copyOnWrite(); instance.setCount(value); return this; }
            public Builder clearCount() { copyOnWrite(); instance.clearCount(); return this; }
            public boolean hasLabel() { return instance.hasLabel(); }
            public String getLabel() { return instance.getLabel(); }
            public ByteString getLabelBytes() { return instance.getLabelBytes(); }
            /**
             * copyOnWrite runs before the null check in the private setter, so a null leaves the
             * builder on a fresh copy with no field changed.
             */
            public Builder setLabel(String value) { copyOnWrite(); instance.setLabel(value); return this; }
            public Builder clearLabel() { copyOnWrite(); instance.clearLabel(); return this; }
            public Builder setLabelBytes(ByteString value) { copyOnWrite(); instance.setLabelBytes(value); return this; }
        }

        @SuppressWarnings("unchecked")
        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: return new TGroupDetail();
                case IS_INITIALIZED:        return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:        return null;
                case NEW_BUILDER:           return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0; TGroupDetail other = (TGroupDetail) arg1;
                    index = visitor.visitInt(hasIndex(), index, other.hasIndex(), other.index);
                    count = visitor.visitInt(hasCount(), count, other.hasCount(), other.count);
                    // When merging, other's label replaces this one only if other's bit 0x4 is
                    // set.
                    label = visitor.visitString(hasLabel(), label, other.hasLabel(), other.label);
                    if (visitor == MergeFromVisitor.INSTANCE) bitField0_ |= other.bitField0_;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean isDone = false;
                    while (!isDone) {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) { isDone = true; break; }
                            switch (tag) {
                                case 8:  bitField0_ |= 0x1; index = input.readUInt32(); break;
                                case 16: bitField0_ |= 0x2; count = input.readUInt32(); break;
                                // Reads the string into a local first; the bit and the label are
                                // assigned only after the read succeeds.
                                case 26:
                                    String s = input.readString();
                                    bitField0_ |= 0x4; label = s; break;
                                default:
                                    // Unknown or mistyped tags are kept for writeTo; an end-group
                                    // tag ends the loop.
                                    if (!parseUnknownField(tag, input)) { isDone = true; }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    if (PARSER == null) {
                        // Double-checked creation locked on TGroupDetail.class.
                        synchronized (TGroupDetail.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default: break;
            }
            throw new UnsupportedOperationException();
        }

        private static volatile Parser<TGroupDetail> PARSER;
        /**
         * Serves as extension 1005's absent value, with all presence bits clear.
         */
        public static TGroupDetail defaultInstance() { return DEFAULT_INSTANCE; }
        public static Parser<TGroupDetail> parser() { return DEFAULT_INSTANCE.getParserForType(); }
    }

    // The flower pushes TGroupCommandDispatcher hands to TGroupPropsProxy: received (sub-command
    // 33795), increase answer (33797) and present (33800); their messages stand in TGroupExtensions.
    // They take the free numbers after this file's own (the envelope writes extensions up to 2000).
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, TGroupExtensions.Notice> EXTENSION_33795 =
        GeneratedMessageLite.newSingularGeneratedExtension(
            RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            TGroupExtensions.Notice.getDefaultInstance(),
            TGroupExtensions.Notice.getDefaultInstance(),
            null,
            1006,
            WireFormat.FieldType.MESSAGE,
            TGroupExtensions.Notice.class);

    /**
     * Field number 1007 is written inline rather than through a named constant, so it must be kept
     * distinct from 1000–1006 by hand. When the field is absent, getExtension returns
     * Counters.getDefaultInstance().
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, TGroupExtensions.Counters> EXTENSION_33797 =
        GeneratedMessageLite.newSingularGeneratedExtension(
            RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            TGroupExtensions.Counters.getDefaultInstance(),
            TGroupExtensions.Counters.getDefaultInstance(),
            null,
            1007,
            WireFormat.FieldType.MESSAGE,
            TGroupExtensions.Counters.class);

    /**
     * Field 1008 carries a GroupSettings message. Its length-delimited key is 1008 << 3 | 2 =
     * 8066, which is a two-byte varint. It is decoded only when the registry holds this extension.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, TGroupExtensions.GroupSettings> EXTENSION_33800 =
        GeneratedMessageLite.newSingularGeneratedExtension(
            RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            TGroupExtensions.GroupSettings.getDefaultInstance(),
            TGroupExtensions.GroupSettings.getDefaultInstance(),
            null,
            1008,
            WireFormat.FieldType.MESSAGE,
            TGroupExtensions.GroupSettings.class);
}
