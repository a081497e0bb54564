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
    public static final int GROUP_FIELD_NUMBER = 500;
    public static final int SECOND_EXTENSION_NUMBER = 501;
    public static final int TAG_502 = 502;
    public static final int EXTENSION_NUMBER_504 = 504;
    public static final int ASSET_NUMBER = 505;
    public static final int EXTENSION_NUMBER_506 = 506;
    public static final int EXTENSION_NUMBER_507 = 507;

    // Message extensions of the base group message, numbered 500 to 506.
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Ext500Message> EXTENSION_500 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Ext500Message.getDefaultInstance(), Ext500Message.getDefaultInstance(), null, 500, WireFormat.FieldType.MESSAGE, Ext500Message.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Ext501Message> EXTENSION_501 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Ext501Message.getDefaultInstance(), Ext501Message.getDefaultInstance(), null, 501, WireFormat.FieldType.MESSAGE, Ext501Message.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Ext502Message> EXTENSION_502 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Ext502Message.getDefaultInstance(), Ext502Message.getDefaultInstance(), null, 502, WireFormat.FieldType.MESSAGE, Ext502Message.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, ChannelMessage> CHANNEL_EXTENSION = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            ChannelMessage.getDefaultInstance(), ChannelMessage.getDefaultInstance(), null, 503, WireFormat.FieldType.MESSAGE, ChannelMessage.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, AuxMessage> AUX_EXTENSION = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            AuxMessage.getDefaultInstance(), AuxMessage.getDefaultInstance(), null, 504, WireFormat.FieldType.MESSAGE, AuxMessage.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Ext505Message> EXTENSION_505 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Ext505Message.getDefaultInstance(), Ext505Message.getDefaultInstance(), null, 505, WireFormat.FieldType.MESSAGE, Ext505Message.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Ext506Message> EXTENSION_506 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Ext506Message.getDefaultInstance(), Ext506Message.getDefaultInstance(), null, 506, WireFormat.FieldType.MESSAGE, Ext506Message.class);

    /**
     * Message with three optional fields: an unsigned index (1), an unsigned count (2) and a
     * string label (3). Bits 1, 2 and 4 of presenceBits record which of them are set.
     */
    public static final class AuxMessage
            extends GeneratedMessageLite<AuxMessage, AuxMessage.LabeledIndexBuilder>
            implements LabeledIndexOrBuilder {
        public static final int indexFieldNumber = 1;
        public static final int countFieldNumber = 2;
        public static final int labelFieldNumber = 3;
        private static final AuxMessage defaultInstance = new AuxMessage();
        private int count;
        private int index;
        private String label_ = "";
        private static volatile Parser<AuxMessage> parser;
        private int presenceBits;

        private AuxMessage() {}

        /**
         * True when index is set (bit 1).
         */
        public boolean hasLimit() {
            return (this.presenceBits & 1) == 1;
        }

        /**
         * Returns the raw index, 0 when it is not set.
         */
        public int hasPriority() {
            return this.index;
        }

        private void setIndex(int value) {
            this.presenceBits |= 1;
            this.index = value;
        }

        private void clearIndex() {
            // -2 is all ones except bit 0, so this clears only the presence bit of index.
            this.presenceBits &= -2;
            this.index = 0;
        }

        /**
         * True when count is set (bit 2).
         */
        public boolean getPriority() {
            return (this.presenceBits & 2) == 2;
        }

        /**
         * Returns the raw count, 0 when it is not set.
         */
        public int getLimit() {
            return this.count;
        }

        private void setCount(int value) {
            this.presenceBits |= 2;
            this.count = value;
        }

        private void clearCount() {
            // -3 clears only bit 1, the presence bit of count.
            this.presenceBits &= -3;
            this.count = 0;
        }

        /**
         * True when label is set (bit 4).
         */
        public boolean hasTimeout() {
            return (this.presenceBits & 4) == 4;
        }

        public String getLabel() {
            return this.label_;
        }

        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(this.label_);
        }

        private void setLabel(String value) {
            // A null label is refused here, before any presence bit changes.
            if (value == null) {
                throw new NullPointerException();
            }
            this.presenceBits |= 4;
            this.label_ = value;
        }

        private void clearLabel() {
            // -5 clears only bit 2. The label goes back to the default instance's label.
            this.presenceBits &= -5;
            this.label_ = getDefaultInstance().getLabel();
        }

        private void setLabelBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.presenceBits |= 4;
            // The bytes are decoded as UTF-8 and stored as a String. getNameBytes encodes that
            // String again on each call.
            this.label_ = value.toStringUtf8();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in field-number order, and only when their presence bit is set. A
            // field that was set to 0 or "" is still written.
            if ((this.presenceBits & 1) == 1) {
                output.writeUInt32(1, this.index);
            }
            if ((this.presenceBits & 2) == 2) {
                output.writeUInt32(2, this.count);
            }
            if ((this.presenceBits & 4) == 4) {
                output.writeString(3, getLabel());
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            // A cached value of -1 means the size has not been worked out yet. The result is
            // stored and reused, which holds only while the fields stay unchanged.
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            memoizedSerializedSize = 0;
            if ((this.presenceBits & 1) == 1) {
                // Each field counts one tag byte plus its varint. For example, index 300 gives 1 +
                // 2 = 3 bytes. A negative int is written as an unsigned 32-bit varint and takes 5
                // bytes.
                memoizedSerializedSize = 0 + CodedOutputStream.computeUInt32Size(1, this.index);
            }
            if ((this.presenceBits & 2) == 2) {
                memoizedSerializedSize += CodedOutputStream.computeUInt32Size(2, this.count);
            }
            if ((this.presenceBits & 4) == 4) {
                memoizedSerializedSize += CodedOutputStream.computeStringSize(3, getLabel());
            }
            // Unknown fields kept from parsing are counted as well, so this size matches what
            // writeTo writes.
            memoizedSerializedSize += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = memoizedSerializedSize;
            return memoizedSerializedSize;
        }

        public static AuxMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data);
        }

        public static AuxMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static AuxMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data);
        }

        public static AuxMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static AuxMessage parseFrom(InputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static AuxMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        public static AuxMessage parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(defaultInstance, input);
        }

        public static AuxMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(defaultInstance, input, extensionRegistry);
        }

        public static AuxMessage parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static AuxMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        /**
         * New builders start from the empty default instance.
         */
        public static LabeledIndexBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public static LabeledIndexBuilder newBuilder(AuxMessage prototype) {
            // The prototype's fields are merged over the empty default, so only the fields it has
            // set are carried over.
            return ((LabeledIndexBuilder) defaultInstance.toBuilder()).mergeFrom(prototype);
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AuxMessage();
                case IS_INITIALIZED:
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new LabeledIndexBuilder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    AuxMessage other = (AuxMessage) arg1;
                    // Each field is visited together with its presence flag. hasLimit reads bit 1,
                    // getPriority reads bit 2 and hasTimeout reads bit 4, so the visitor can tell
                    // a field set to zero from one that was never set.
                    this.index = visitor.visitInt(hasLimit(), this.index, other.hasLimit(), other.index);
                    this.count = visitor.visitInt(getPriority(), this.count, other.getPriority(), other.count);
                    this.label_ = visitor.visitString(hasTimeout(), this.label_, other.hasTimeout(), other.label_);
                    // The presence bits are joined only on a merge. Any other visitor leaves this
                    // message's bits alone.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.presenceBits |= other.presenceBits;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag is the field number shifted left three bits, joined with the
                            // wire type. 8 is field 1 as a varint (1<<3|0), 16 is field 2 as a
                            // varint, and 26 is field 3 as a length-delimited value (3<<3|2). A
                            // tag of 0 means the input has ended.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.presenceBits |= 1;
                                this.index = input.readUInt32();
                            } else if (tag == 16) {
                                this.presenceBits |= 2;
                                this.count = input.readUInt32();
                            } else if (tag == 26) {
                                // The string is read before the presence bit is set, so a failed
                                // read leaves bit 4 as it was.
                                String s = input.readString();
                                this.presenceBits |= 4;
                                this.label_ = s;
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked creation. The field is volatile and checked a second time
                    // under the class lock, so only one parser is ever stored, even when many
                    // threads ask at once.
                    if (parser == null) {
                        synchronized (AuxMessage.class) {
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
            return defaultInstance;
        }

        public static AuxMessage getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<AuxMessage> parser() {
            return defaultInstance.getParserForType();
        }

        static {
            defaultInstance.makeImmutable();
        }

        /**
         * Each setter calls copyOnWrite first, so a message that was already built is never
         * changed through this builder.
         */
        public static final class LabeledIndexBuilder
                extends com.google.protobuf.GeneratedMessageLite.Builder<AuxMessage, LabeledIndexBuilder>
                implements LabeledIndexOrBuilder {
            private LabeledIndexBuilder() {
                super(AuxMessage.defaultInstance);
            }

            public boolean hasLimit() {
                return ((AuxMessage) this.instance).hasLimit();
            }

            public int hasPriority() {
                return ((AuxMessage) this.instance).hasPriority();
            }

            public LabeledIndexBuilder setIndex(int value) {
                copyOnWrite();
                ((AuxMessage) this.instance).setIndex(value);
                return this;
            }

            public LabeledIndexBuilder clearIndex() {
                copyOnWrite();
                ((AuxMessage) this.instance).clearIndex();
                return this;
            }

            public boolean getPriority() {
                return ((AuxMessage) this.instance).getPriority();
            }

            public int getLimit() {
                return ((AuxMessage) this.instance).getLimit();
            }

            public LabeledIndexBuilder setCount(int value) {
                copyOnWrite();
                ((AuxMessage) this.instance).setCount(value);
                return this;
            }

            public LabeledIndexBuilder clearCount() {
                copyOnWrite();
                ((AuxMessage) this.instance).clearCount();
                return this;
            }

            public boolean hasTimeout() {
                return ((AuxMessage) this.instance).hasTimeout();
            }

            public String getLabel() {
                return ((AuxMessage) this.instance).getLabel();
            }

            public ByteString getNameBytes() {
                return ((AuxMessage) this.instance).getNameBytes();
            }

            public LabeledIndexBuilder setLabel(String value) {
                copyOnWrite();
                ((AuxMessage) this.instance).setLabel(value);
                return this;
            }

            public LabeledIndexBuilder clearLabel() {
                copyOnWrite();
                ((AuxMessage) this.instance).clearLabel();
                return this;
            }

            public LabeledIndexBuilder setLabelBytes(ByteString value) {
                copyOnWrite();
                ((AuxMessage) this.instance).setLabelBytes(value);
                return this;
            }
        }
    }

    /**
     * In this interface getPriority, hasPriority and getLimit report presence, while hasTimeout,
     * hasLimit and getTitle return the key, value and name.
     */
    public interface IndexedValueOrBuilder extends MessageLiteOrBuilder {
        boolean getLimit();

        boolean hasPriority();

        boolean getPriority();

        int hasLimit();

        String getTitle();

        int hasTimeout();

        ByteString getNameBytes();
    }

    /**
     * In this interface hasLimit, getPriority and hasTimeout report presence, while hasPriority,
     * getLimit and getLabel return the index, count and label.
     */
    public interface LabeledIndexOrBuilder extends MessageLiteOrBuilder {
        boolean getPriority();

        boolean hasLimit();

        int hasPriority();

        boolean hasTimeout();

        String getLabel();

        int getLimit();

        ByteString getNameBytes();
    }

    /**
     * Message with an unsigned key (1), an unsigned value (2) and a string name (3). Bits 1, 2 and
     * 4 of presenceBits mark which of them are set.
     */
    public final static class ChannelMessage extends GeneratedMessageLite<ChannelMessage, ChannelMessage.IndexedValueBuilder> implements IndexedValueOrBuilder {
        public static final int keyFieldNumber = 1;
        public static final int valueFieldNumber = 2;
        public static final int nameFieldNumber = 3;
        private static volatile Parser<ChannelMessage> PARSER;
        private static final ChannelMessage DEFAULT_INSTANCE = new ChannelMessage();
        private int key_;
        private int presenceBits;
        private int value_;
        private String name_ = "";

        private ChannelMessage() {

        }

        /**
         * True when key is set (bit 1).
         */
        @Override
        public boolean getPriority() {
            return ((this.presenceBits & 1) == 1);
        }

        /**
         * Returns the raw key, 0 when it is not set.
         */
        @Override
        public int hasTimeout() {
            return this.key_;
        }

        private void setKey(int i) {
            this.presenceBits |= 1;
            this.key_ = i;
        }

        private void clearKey() {
            // -2 clears bit 0 only, the presence bit of key.
            this.presenceBits &= -2;
            this.key_ = 0;
        }

        /**
         * True when value is set (bit 2).
         */
        @Override
        public boolean hasPriority() {
            return ((this.presenceBits & 2) == 2);
        }

        /**
         * Returns the raw value, 0 when it is not set.
         */
        @Override
        public int hasLimit() {
            return this.value_;
        }

        private void setValue(int i) {
            this.presenceBits |= 2;
            this.value_ = i;
        }

        private void clearValue() {
            // -3 clears bit 1 only, the presence bit of value.
            this.presenceBits &= -3;
            this.value_ = 0;
        }

        /**
         * True when name is set (bit 4).
         */
        @Override
        public boolean getLimit() {
            return ((this.presenceBits & 4) == 4);
        }

        @Override
        public String getTitle() {
            return this.name_;
        }

        @Override
        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(this.name_);
        }

        private void setName(String message) {
            if (message == null) {
                throw new NullPointerException();
            } else {
                this.presenceBits |= 4;
                this.name_ = message;
            }
        }

        private void clearName() {
            // -5 clears bit 2 only. The name goes back to the default instance's name.
            this.presenceBits &= -5;
            this.name_ = getDefaultInstance().getTitle();
        }

        /**
         * The bytes are decoded as UTF-8 before they are stored. A null value throws before any
         * bit changes.
         */
        private void setNameBytes(ByteString message) {
            if (message == null) {
                throw new NullPointerException();
            } else {
                this.presenceBits |= 4;
                this.name_ = message.toStringUtf8();
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            if ((this.presenceBits & 1) == 1) {
                output.writeUInt32(1, this.key_);
            }
            if ((this.presenceBits & 2) == 2) {
                output.writeUInt32(2, this.value_);
            }
            if ((this.presenceBits & 4) == 4) {
                output.writeString(3, getTitle());
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been worked out yet. Otherwise the stored size is returned
            // without counting again.
            int size = this.memoizedSerializedSize;
            if (size != -1)
                return size;
            size = 0;
            if ((this.presenceBits & 1) == 1) {
                size += CodedOutputStream.computeUInt32Size(1, this.key_);
            }
            if ((this.presenceBits & 2) == 2) {
                size += CodedOutputStream.computeUInt32Size(2, this.value_);
            }
            if ((this.presenceBits & 4) == 4) {
                size += CodedOutputStream.computeStringSize(3, getTitle());
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        public static ChannelMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ChannelMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ChannelMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ChannelMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ChannelMessage parseFrom(InputStream input) throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ChannelMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ChannelMessage parseDelimitedFrom(InputStream input) throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ChannelMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ChannelMessage parseFrom(CodedInputStream input) throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ChannelMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IndexedValueBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static IndexedValueBuilder newBuilder(ChannelMessage prototype) {
            return ((IndexedValueBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ChannelMessage();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new IndexedValueBuilder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    ChannelMessage other = (ChannelMessage) arg1;
                    // Presence flags go with each value, so a merge copies only the fields that
                    // the other message has set.
                    this.key_ = visitor.visitInt(getPriority(), this.key_, other.getPriority(), other.key_);
                    this.value_ = visitor.visitInt(hasPriority(), this.value_, other.hasPriority(), other.value_);
                    this.name_ = visitor.visitString(getLimit(), this.name_, other.getLimit(), other.name_);
                    // Presence bits are joined only when the visitor is the merge visitor.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.presenceBits |= other.presenceBits;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // 8, 16 and 26 are the tags of fields 1 and 2 as varints and field 3
                            // as a length-delimited value. 0 marks the end of the input.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.presenceBits |= 1;
                                this.key_ = input.readUInt32();
                            } else if (tag == 16) {
                                this.presenceBits |= 2;
                                this.value_ = input.readUInt32();
                            } else if (tag == 26) {
                                String s = input.readString();
                                this.presenceBits |= 4;
                                this.name_ = s;
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e2) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Created lazily under the class lock. The volatile field makes the stored
                    // parser visible to other threads.
                    if (PARSER == null) {
                        synchronized (ChannelMessage.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static ChannelMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChannelMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Setters copy the instance before they change it, so messages handed out earlier stay as
         * they were.
         */
        public static final class IndexedValueBuilder
               extends GeneratedMessageLite.Builder<ChannelMessage, IndexedValueBuilder>
               implements IndexedValueOrBuilder {

            private IndexedValueBuilder() {
                super(ChannelMessage.DEFAULT_INSTANCE);
            }

            public boolean getPriority() {
                return ((ChannelMessage) this.instance).getPriority();
            }

            public int hasTimeout() {
                return ((ChannelMessage) this.instance).hasTimeout();
            }

            public IndexedValueBuilder setKey(int value) {
                copyOnWrite();
                ((ChannelMessage) this.instance).setKey(value);
                return this;
            }

            public IndexedValueBuilder clearKey() {
                copyOnWrite();
                ((ChannelMessage) this.instance).clearKey();
                return this;
            }

            public boolean hasPriority() {
                return ((ChannelMessage) this.instance).hasPriority();
            }

            public int hasLimit() {
                return ((ChannelMessage) this.instance).hasLimit();
            }

            public IndexedValueBuilder setValue(int value) {
                copyOnWrite();
                ((ChannelMessage) this.instance).setValue(value);
                return this;
            }

            public IndexedValueBuilder clearValue() {
                copyOnWrite();
                ((ChannelMessage) this.instance).clearValue();
                return this;
            }

            public boolean getLimit() {
                return ((ChannelMessage) this.instance).getLimit();
            }

            public String getTitle() {
                return ((ChannelMessage) this.instance).getTitle();
            }

            public ByteString getNameBytes() {
                return ((ChannelMessage) this.instance).getNameBytes();
            }

            public IndexedValueBuilder setName(String str) {
                copyOnWrite();
                ((ChannelMessage) this.instance).setName(str);
                return this;
            }

            public IndexedValueBuilder clearName() {
                copyOnWrite();
                ((ChannelMessage) this.instance).clearName();
                return this;
            }

            public IndexedValueBuilder setNameBytes(ByteString value) {
                copyOnWrite();
                ((ChannelMessage) this.instance).setNameBytes(value);
                return this;
            }
        }
    }
}
