/*
 * Declares three message extensions on RalteDorTGroupBase.BuddyNotify, at field numbers 500, 501
 * and 504. Also declares a read-only accessor interface for a title/priority/limit/timeout
 * message, and the PageInfo message with its builder. PageInfo holds two optional uint32 fields
 * and tracks which ones are present with bits in bitField0. Those bits decide what writeTo and
 * getSerializedSize emit and what a merge copies. Parsing, building, merging and parser creation
 * all run through dynamicMethod, with DEFAULT_INSTANCE as the shared immutable starting point.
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

public final class TGroupExtensions6 {
    /**
     * Equals the number that emptyExtension registers with, but that registration passes the
     * literal 500, so changing one does not change the other.
     */
    public static final int GROUP_FIELD_NUMBER = 500;
    /**
     * Singular message extension. The same default instance is passed as the extension's default
     * value and as the message prototype used for parsing, and the enum map is null because the
     * field is a message.
     */
    public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
            RalteDorTGroupBase.BuddyNotify,
            app.proto.TGroupExtensions6.EmptyMessage> emptyExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
            RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            app.proto.TGroupExtensions6.EmptyMessage.getDefaultInstance(),
            app.proto.TGroupExtensions6.EmptyMessage.getDefaultInstance(),
            null,
            500,
            com.google.protobuf.WireFormat.FieldType.MESSAGE,
            app.proto.TGroupExtensions6.EmptyMessage.class);
    public static final int SECOND_EXTENSION_NUMBER = 501;
    /**
     * Registered at SECOND_EXTENSION_NUMBER (501) with the same shape as emptyExtension, carrying
     * a DataMessage payload.
     */
    public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
            RalteDorTGroupBase.BuddyNotify,
            app.proto.TGroupExtensions6.DataMessage> secondExtension = GeneratedMessageLite.newSingularGeneratedExtension(
            RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            DataMessage.getDefaultInstance(), DataMessage.getDefaultInstance(),
            null,
            SECOND_EXTENSION_NUMBER,
            WireFormat.FieldType.MESSAGE,
            DataMessage.class);

    public static final int TAG_502 = 502;
    public static final int TAG_503 = 503;
    public static final int EXTENSION_NUMBER_504 = 504;
    /**
     * Registered at EXTENSION_NUMBER_504 and carries an AuxMessage payload. Numbers 502 and 503
     * are declared above but get no extension here.
     */
    public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
            RalteDorTGroupBase.BuddyNotify,
            app.proto.TGroupExtensions6.AuxMessage> auxExtension = GeneratedMessageLite.newSingularGeneratedExtension(
            RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            AuxMessage.getDefaultInstance(), AuxMessage.getDefaultInstance(),
            null,
            EXTENSION_NUMBER_504,
            WireFormat.FieldType.MESSAGE,
            AuxMessage.class);

    /**
     * Adds no accessors beyond those of MessageLiteOrBuilder.
     */
    public interface EmptyMessageOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * Each has-method reports whether its field was explicitly set, and the matching getter
     * returns the value. getTitleBytes exposes title as raw bytes rather than as a decoded String.
     */
    public interface DataOrBuilder extends MessageLiteOrBuilder {
        boolean hasPriority();
        String getTitle();

        int getPriority();

        boolean hasLimit();
        ByteString getTitleBytes();

        int getLimit();
        boolean hasTimeout();
        int getTimeout();
        boolean hasTitle();
    }


    /**
     * Implemented by both PageInfo and PageInfo.Builder, so callers can read either one through
     * this interface.
     */
    public interface PageInfoOrBuilder extends MessageLiteOrBuilder {
        int getPageCount();

        int getPageIndex();
        boolean hasPageCount();

        boolean hasPageIndex();
    }


    public static final class PageInfo extends GeneratedMessageLite<PageInfo, PageInfo.Builder> implements PageInfoOrBuilder
    {
        public static final int PAGE_INDEX_FIELD_NUMBER = 1;
        public static final int PAGE_COUNT_FIELD_NUMBER = 2;
        /**
         * Both values are meaningful only while their presence bit is set, and the clear methods
         * reset them to 0, so an unset field reads as 0.
         */
        private int pageCount;
        private int pageIndex;
        // Presence bits: 1 = pageIndex, 2 = pageCount
        private int bitField0;

        /**
         * Private, so instances come only from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE or a
         * Builder.
         */
        private PageInfo() {

        }


        @Override
        public boolean hasPageIndex() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        @Override
        public int getPageIndex() {
            return pageIndex;
        }

        /**
         * Private setters mean outside code changes a PageInfo only through Builder, which copies
         * the instance first.
         */
        private void setPageIndex(int value) {
            bitField0 |= 0x00000001;
            pageIndex = value;
        }

        /**
         * Clears the presence bit as well as the value, so writeTo stops emitting field 1.
         */
        private void clearPageIndex() {
            bitField0 &= ~0x00000001;
            pageIndex = 0;
        }

        @Override
        public boolean hasPageCount() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        @Override
        public int getPageCount() {
            return pageCount;
        }
        private void setPageCount(int value) {
            bitField0 |= 0x00000002;
            pageCount = value;
        }
        private void clearPageCount() {
            bitField0 &= ~0x00000002;
            pageCount = 0;
        }
        public static final class Builder
                extends GeneratedMessageLite.Builder<
                PageInfo, Builder> implements PageInfoOrBuilder{
            /**
             * Starts from the immutable DEFAULT_INSTANCE. Each mutator calls copyOnWrite before
             * changing instance, so the shared default and any already-built message are never
             * modified.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasPageIndex() {
                return instance.hasPageIndex();
            }

            @Override
            public int getPageIndex() {
                return instance.getPageIndex();
            }
            public Builder setPageIndex(int value) {
                copyOnWrite();
                instance.setPageIndex(value);
                return this;
            }

            public Builder clearPageIndex() {
                copyOnWrite();
                instance.clearPageIndex();
                return this;
            }

            @Override
            public boolean hasPageCount() {
                return instance.hasPageCount();
            }

            @Override
            public int getPageCount() {
                return instance.getPageCount();
            }

            public Builder setPageCount(int value) {
                copyOnWrite();
                instance.setPageCount(value);
                return this;
            }
            public Builder clearPageCount() {
                copyOnWrite();
                instance.clearPageCount();
                return this;
            }
        }

        /**
         * Emits only fields whose presence bit is set, in field order 1 then 2, and then appends
         * unknown fields kept from parsing so a round trip preserves them. A negative int goes out
         * as an unsigned varint of 5 bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, pageIndex);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, pageCount);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // A value of -1 means the size has not been computed yet. The cached result stays
            // valid because a built message does not change.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // Example: pageIndex 5 costs 1 tag byte plus 1 value byte, which is 2. pageCount
                // 300 costs 1 plus 2, which is 3. The total is 5 plus any unknown fields.
                size += CodedOutputStream.computeUInt32Size(1, pageIndex);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeUInt32Size(2, pageCount);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * All the parse entry points delegate to GeneratedMessageLite with DEFAULT_INSTANCE as the
         * prototype, and they throw on malformed input.
         */
        public static PageInfo fromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static PageInfo fromByteStringWithRegistry(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PageInfo fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static PageInfo fromBytesWithRegistry(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PageInfo fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static PageInfo fromStreamWithRegistry(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes as one PageInfo, so
         * several messages can share one stream.
         */
        public static PageInfo parseDelimitedFromStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static PageInfo parseDelimitedFromStreamWithRegistry(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PageInfo fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static PageInfo fromCodedStreamWithRegistry(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder createBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Merges prototype into a fresh builder. Fields set in prototype are copied and unset ones
         * stay at 0 with no presence bit.
         */
        public static Builder createBuilderFrom(PageInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Dispatch point that the protobuf lite runtime calls for instance creation, merging,
         * stream parsing and parser lookup.
         */
        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PageInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // For each field the visitor picks the resulting value from this message's and
                // other's (present, value) pairs. Only for a merge are other's presence bits ORed
                // in, so a field set in either message stays set.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PageInfo other = (PageInfo) arg1;
                    pageIndex = visitor.visitInt(hasPageIndex(), pageIndex,
                            other.hasPageIndex(), other.pageIndex);
                    pageCount = visitor.visitInt(hasPageCount(), pageCount,
                            other.hasPageCount(), other.pageCount);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                // Reads tags until readTag returns 0 at end of input, or until parseUnknownField
                // returns false.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is (field 1 << 3) | wire type 0 (varint). If the field
                                // occurs more than once, the last value read wins.
                                case 8: {
                                    bitField0 |= 0x00000001;
                                    pageIndex = input.readUInt32();
                                    break;
                                }
                                // Tag 16 is (field 2 << 3) | wire type 0.
                                case 16: {
                                    bitField0 |= 0x00000002;
                                    pageCount = input.readUInt32();
                                    break;
                                }
                                // Any other tag is stored in unknownFields, which writeTo later
                                // writes back out.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors are
                            // wrapped in RuntimeException, with the partly filled message
                            // attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain IOException is first converted to
                            // InvalidProtocolBufferException, so callers see one exception type.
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
                    // Double-checked locking creates the parser lazily, once. The lock is taken
                    // only while PARSER is still null.
                    if (PARSER == null) {
                        synchronized (PageInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(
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
         * Made immutable in the static block before any use. It serves as the shared base for
         * builders, parsing and getDefaultInstance.
         */
        private static final PageInfo DEFAULT_INSTANCE = new PageInfo();
        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static PageInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile so that a thread seeing a non-null PARSER outside the lock also sees it fully
         * constructed.
         */
        private static volatile Parser<PageInfo> PARSER;

        /**
         * Goes through getParserForType, which reaches the GET_PARSER branch of dynamicMethod.
         */
        public static Parser<PageInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


}
