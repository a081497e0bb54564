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

public final class TGroupExtensions6 {
    /**
     * Field numbers of the extensions declared on the base group message.
     */
    public static final int EXTENSION_503_FIELD_NUMBER = 503;
    public static final int EXTENSION_501_FIELD_NUMBER = 501;
    public static final int EXTENSION_506_FIELD_NUMBER = 506;
    public static final int EXTENSION_507_FIELD_NUMBER = 507;
    public static final int EXTENSION_504_FIELD_NUMBER = 504;
    public static final int EXTENSION_502_FIELD_NUMBER = 502;
    public static final int EXTENSION_500_FIELD_NUMBER = 500;

    // Message extensions attached to the base group message.
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension500> EXTENSION_500 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension500.getDefaultInstance(), Extension500.getDefaultInstance(), null, 500, WireFormat.FieldType.MESSAGE, Extension500.class);
    /**
     * Each extension carries a single message at its field number. It is parsed only when an
     * extension registry containing it is passed to the parse call.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension501> EXTENSION_501 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension501.getDefaultInstance(), Extension501.getDefaultInstance(), null, 501, WireFormat.FieldType.MESSAGE, Extension501.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension502> EXTENSION_502 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension502.getDefaultInstance(), Extension502.getDefaultInstance(), null, 502, WireFormat.FieldType.MESSAGE, Extension502.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension503> EXTENSION_503 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension503.getDefaultInstance(), Extension503.getDefaultInstance(), null, 503, WireFormat.FieldType.MESSAGE, Extension503.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension505> EXTENSION_505 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension505.getDefaultInstance(), Extension505.getDefaultInstance(), null, 505, WireFormat.FieldType.MESSAGE, Extension505.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension506> EXTENSION_506 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension506.getDefaultInstance(), Extension506.getDefaultInstance(), null, 506, WireFormat.FieldType.MESSAGE, Extension506.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension508> EXTENSION_508 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension508.getDefaultInstance(), Extension508.getDefaultInstance(), null, 508, WireFormat.FieldType.MESSAGE, Extension508.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension509> EXTENSION_509 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension509.getDefaultInstance(), Extension509.getDefaultInstance(), null, 509, WireFormat.FieldType.MESSAGE, Extension509.class);

    /**
     * Read-only view for Extension501: a text field and three int fields, each with a has-method
     * for presence.
     */
    public interface Extension501OrBuilder extends MessageLiteOrBuilder {
        boolean hasFirstValue();

        String getText();

        int getFirstValue();

        boolean hasSecondValue();

        ByteString getTextBytes();

        int getSecondValue();

        boolean hasThirdValue();

        int getThirdValue();

        boolean hasText();
    }

    /**
     * Message with three unsigned 32-bit fields (1 to 3) and one string field (4), each with
     * explicit presence. The interface getters map as follows: getLimit returns first, getTimeout
     * returns second, getPriority returns third, and getTitle returns name_.
     */
    public static final class Header2 extends GeneratedMessageLite<Header2, Header2.Builder> implements HeaderOrBuilder {
        public static final int SECOND_FIELD_NUMBER = 2;
        public static final int FIRST_FIELD_NUMBER = 1;
        public static final int THIRD_FIELD_NUMBER = 3;
        public static final int NAME_FIELD_NUMBER = 4;
        private static final Header2 DEFAULT_INSTANCE;
        private static volatile Parser<Header2> PARSER;
        /**
         * Presence bits: 1 = first, 2 = second, 4 = third, 8 = name_. A field is serialized only
         * when its bit is set, even if its value is 0 or "".
         */
        private int bitField;
        private int first;
        private int second;
        private int third;
        private String name_ = "";

        private Header2() {
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public boolean hasLimit() {
            return (this.bitField & 1) == 1;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public int getLimit() {
            return this.first;
        }

        private void setFirst(int value) {
            this.bitField |= 1;
            this.first = value;
        }

        private void clearFirst() {
            // -2 is ~1, so only bit 1 is cleared. In the same way, -3 clears bit 2, -5 clears bit
            // 4, and -9 clears bit 8.
            this.bitField &= -2;
            this.first = 0;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public boolean hasTimeout() {
            return (this.bitField & 2) == 2;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public int getTimeout() {
            return this.second;
        }

        private void setSecond(int value) {
            this.bitField |= 2;
            this.second = value;
        }

        private void clearSecond() {
            this.bitField &= -3;
            this.second = 0;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public boolean hasPriority() {
            return (this.bitField & 4) == 4;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public int getPriority() {
            return this.third;
        }

        private void setThird(int value) {
            this.bitField |= 4;
            this.third = value;
        }

        private void clearThird() {
            this.bitField &= -5;
            this.third = 0;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public boolean hasTitle() {
            return (this.bitField & 8) == 8;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public String getTitle() {
            return this.name_;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public ByteString getTitleBytes() {
            // Builds a new ByteString on every call. Callers that need the bytes more than once
            // should keep the result.
            return ByteString.copyFromUtf8(this.name_);
        }

        private void setName(String value) {
            // Null is refused so that name_ stays non-null for getTitle and serialization.
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField |= 8;
            this.name_ = value;
        }

        private void clearName() {
            this.bitField &= -9;
            // Resets name_ to the default instance's value rather than to a new literal.
            this.name_ = getDefaultInstance().getTitle();
        }

        private void setNameBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField |= 8;
            // Decodes the bytes as UTF-8. Invalid sequences are not rejected here.
            this.name_ = value.toStringUtf8();
        }

        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending field-number order, followed by any unknown fields
            // kept from parsing.
            if ((this.bitField & 1) == 1) {
                output.writeUInt32(1, this.first);
            }
            if ((this.bitField & 2) == 2) {
                output.writeUInt32(2, this.second);
            }
            if ((this.bitField & 4) == 4) {
                output.writeUInt32(3, this.third);
            }
            if ((this.bitField & 8) == 8) {
                output.writeString(4, getTitle());
            }
            this.unknownFields.writeTo(output);
        }

        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // -1 marks the size as not yet computed. After the first call, the cached total is
            // returned without recounting.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField & 1) == 1) {
                // Each size includes the tag's bytes. For example, field 1 holding 300 takes 1 tag
                // byte plus 2 varint bytes, which is 3.
                size2 = CodedOutputStream.computeUInt32Size(1, this.first) + 0;
            }
            if ((this.bitField & 2) == 2) {
                size2 += CodedOutputStream.computeUInt32Size(2, this.second);
            }
            if ((this.bitField & 4) == 4) {
                size2 += CodedOutputStream.computeUInt32Size(3, this.third);
            }
            if ((this.bitField & 8) == 8) {
                size2 += CodedOutputStream.computeStringSize(4, getTitle());
            }
            // Unknown fields count toward the size because writeTo also emits them.
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size3;
            return size3;
        }

        /**
         * Each parse method starts from DEFAULT_INSTANCE and throws InvalidProtocolBufferException
         * on malformed input.
         */
        public static Header2 fromByteString(ByteString data) throws InvalidProtocolBufferException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Header2 fromByteStringWithRegistry(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Header2 fromBytes(byte[] data) throws InvalidProtocolBufferException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Header2 fromBytesWithRegistry(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Header2 fromStream(InputStream input) throws IOException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Header2 fromStreamWithRegistry(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then that many bytes of message.
         */
        public static Header2 fromDelimitedStream(InputStream input) throws IOException {
            return (Header2) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Header2 fromDelimitedStreamWithRegistry(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Header2) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Header2 fromCodedStream(CodedInputStream input) throws IOException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Header2 fromCodedStreamWithRegistry(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the default instance and merges the prototype in, so only fields set on the
         * prototype are carried over.
         */
        public static Builder newBuilderFrom(Header2 prototype) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Header2, Builder> implements HeaderOrBuilder {
            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public boolean hasLimit() {
                return ((Header2) this.instance).hasLimit();
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public int getPriority() {
                return ((Header2) this.instance).getPriority();
            }

            public Builder setFirst(int value) {
                // copyOnWrite copies the shared instance before the first change, so messages
                // already built from this builder stay unchanged.
                copyOnWrite();
                ((Header2) this.instance).setFirst(value);
                return this;
            }

            public Builder clearFirst() {
                copyOnWrite();
                ((Header2) this.instance).clearFirst();
                return this;
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public boolean hasTimeout() {
                return ((Header2) this.instance).hasTimeout();
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public int getLimit() {
                return ((Header2) this.instance).getLimit();
            }

            public Builder setSecond(int value) {
                copyOnWrite();
                ((Header2) this.instance).setSecond(value);
                return this;
            }

            public Builder clearSecond() {
                copyOnWrite();
                ((Header2) this.instance).clearSecond();
                return this;
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public boolean hasPriority() {
                return ((Header2) this.instance).hasPriority();
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public int getTimeout() {
                return ((Header2) this.instance).getTimeout();
            }

            public Builder setThird(int value) {
                copyOnWrite();
                ((Header2) this.instance).setThird(value);
                return this;
            }

            public Builder clearThird() {
                copyOnWrite();
                ((Header2) this.instance).clearThird();
                return this;
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public boolean hasTitle() {
                return ((Header2) this.instance).hasTitle();
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public String getTitle() {
                return ((Header2) this.instance).getTitle();
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public ByteString getTitleBytes() {
                return ((Header2) this.instance).getTitleBytes();
            }

            public Builder setName(String value) {
                copyOnWrite();
                ((Header2) this.instance).setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                ((Header2) this.instance).clearName();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                copyOnWrite();
                ((Header2) this.instance).setNameBytes(value);
                return this;
            }

            private Builder() {
                super(Header2.DEFAULT_INSTANCE);
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Header2();
                case IS_INITIALIZED:
                    // A non-null result reports the message as initialized. There are no required
                    // fields to check.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Header2 other = (Header2) arg1;
                    this.first = visitor.visitInt(hasLimit(), this.first, other.hasLimit(), other.first);
                    this.second = visitor.visitInt(hasTimeout(), this.second, other.hasTimeout(), other.second);
                    this.third = visitor.visitInt(hasPriority(), this.third, other.hasPriority(), other.third);
                    this.name_ = visitor.visitString(hasTitle(), this.name_, other.hasTitle(), other.name_);
                    // Only a merge combines presence bits. A field set in either message stays
                    // set, and the visitInt and visitString calls above pick the other message's
                    // value where it has one.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField |= other.bitField;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A zero tag means the end of the input.
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tags are (field number << 3) | wire type: 8, 16 and 24 are
                                // fields 1 to 3 as varints, and 34 is field 4 as a
                                // length-delimited string (4 << 3 | 2).
                                if (tag == 8) {
                                    this.bitField |= 1;
                                    // The unsigned 32-bit value is kept in a Java int, so wire
                                    // values above 2147483647 read back as negative numbers.
                                    this.first = input.readUInt32();
                                } else if (tag == 16) {
                                    this.bitField |= 2;
                                    this.second = input.readUInt32();
                                } else if (tag == 24) {
                                    this.bitField |= 4;
                                    this.third = input.readUInt32();
                                } else if (tag == 34) {
                                    // The string is read before the presence bit is set, so a
                                    // failed read leaves field 4 marked absent.
                                    String bs = input.readString();
                                    this.bitField |= 8;
                                    this.name_ = bs;
                                } else if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors are wrapped in RuntimeException with the partly filled
                            // message attached, so callers can still see the fields read before
                            // the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked lazy creation. PARSER is volatile, so a thread that skips the
                    // lock still sees a fully built parser.
                    if (PARSER == null) {
                        synchronized (Header2.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // Reached only after MERGE_FROM_STREAM breaks out of the switch. The message itself
            // was filled in place.
            return DEFAULT_INSTANCE;
        }

        static {
            // The default instance is frozen once here. Builders start from it and copy before
            // their first write.
            Header2 defaultInstance = new Header2();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static Header2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Header2> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read access shared by Header2 and its Builder, so either can be passed where only reading is
     * needed.
     */
    public interface HeaderOrBuilder extends MessageLiteOrBuilder {
        int getLimit();

        int getPriority();

        int getTimeout();

        String getTitle();

        ByteString getTitleBytes();

        boolean hasLimit();

        boolean hasPriority();

        boolean hasTimeout();

        boolean hasTitle();
    }
}
