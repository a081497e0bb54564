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
 * Holder for two singular message extensions of RalteDorTGroupBase.BuddyNotify, field numbers 500
 * and 501; these numbers must match the peers that read or write the same wire data.
 */
public final class TGroupExtensions6 {
    
    public interface EmptyMessageOrBuilder extends MessageLiteOrBuilder {
    }
    
    /**
     * A message with no declared fields: any bytes it receives are kept only as unknown fields and
     * written back unchanged by writeTo.
     */
    public static final class EmptyMessage extends GeneratedMessageLite<EmptyMessage, EmptyMessage.Builder>
            implements EmptyMessageOrBuilder {
        
        private static final EmptyMessage DEFAULT_INSTANCE;
        private static volatile Parser<EmptyMessage> PARSER;
        
        static {
            // The default instance is frozen once here; newBuilder, the parser and both extension
            // descriptors all start from it, so it must exist before any of them is used.
            DEFAULT_INSTANCE = new EmptyMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }
        
        private EmptyMessage() {
        }
        
        public static EmptyMessage parseFrom(
                final ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        
        public static EmptyMessage parseFrom(
                final ByteString data,
                final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        
        public static EmptyMessage parseFrom(final byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        
        public static EmptyMessage parseFrom(
                final byte[] data,
                final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        
        public static EmptyMessage parseFrom(final InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        
        public static EmptyMessage parseFrom(
                final InputStream input,
                final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        
        public static EmptyMessage parseDelimitedFrom(final InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        
        public static EmptyMessage parseDelimitedFrom(
                final InputStream input,
                final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        
        public static EmptyMessage parseFrom(final CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        
        public static EmptyMessage parseFrom(
                final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        
        public static Builder newBuilder(
                final EmptyMessage prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        
        public static EmptyMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        
        public static Parser<EmptyMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
        
        @Override
        public void writeTo(
                final CodedOutputStream output)
                throws IOException {
            unknownFields.writeTo(output);
        }
        
        @Override
        public int getSerializedSize() {
            // A value of -1 means the size has not been computed yet; otherwise the cached result
            // is returned. The cache is sound only because the instance is not changed after it is
            // built.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // With no declared fields the size is exactly that of the retained unknown fields, so
            // an empty payload gives 0.
            size = 0;
            final int unknownFieldsSize = unknownFields.getSerializedSize();
            size += unknownFieldsSize;
            memoizedSerializedSize = size;
            return size;
        }
        
        @Override
        public final Object dynamicMethod(
                final MethodToInvoke method_to_invoke,
                final Object arg0,
                final Object arg1) {
            switch (method_to_invoke) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case VISIT:
                    {
                        // The message has no fields, so there is nothing to visit.
                        final Visitor visitor = (Visitor) arg0;
                        final EmptyMessage other = (EmptyMessage) arg1;
                        final MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                        return this;
                    }
                case MERGE_FROM_STREAM:
                    {
                        final CodedInputStream input = (CodedInputStream) arg0;
                        final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                // A tag of 0 means the input is exhausted, which ends the loop
                                // normally.
                                final int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    default:
                                        // Every tag lands here because no field is declared. A
                                        // false result, as for an end-group tag, stops parsing
                                        // without an error.
                                        if (!parseUnknownField(
                                                tag, input)) {
                                            done = true;
                                        }
                                        break;
                                }
                            } catch (final InvalidProtocolBufferException e) {
                                // The parse error goes out wrapped in an unchecked exception and
                                // carries the partly read message, so callers can inspect what was
                                // read before the failure.
                                throw new RuntimeException(
                                        e.setUnfinishedMessage(this));
                            } catch (final IOException e) {
                                // A plain I/O failure is turned into a protocol error with the
                                // same message, so callers see one exception type either way.
                                throw new RuntimeException(new InvalidProtocolBufferException(
                                        e.getMessage())
                                        .setUnfinishedMessage(this));
                            }
                        }
                        // Parsing fills this instance, since unknown fields are kept on it; the
                        // value returned here is only a placeholder.
                        return DEFAULT_INSTANCE;
                    }
                case GET_PARSER:
                    // Double-checked locking: PARSER is volatile, so the outer check skips the
                    // lock once it is set, and the inner check ensures only one parser is ever
                    // created.
                    if (PARSER == null) {
                        synchronized (EmptyMessage.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                // There are no field collections to freeze, so nothing beyond the base class's own
                // work is required.
                case MAKE_IMMUTABLE:
                    return null;
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case NEW_MUTABLE_INSTANCE:
                    return new EmptyMessage();
                case NEW_BUILDER:
                    return new Builder();
            }
            // Any operation not listed above is rejected rather than silently ignored.
            throw new UnsupportedOperationException();
        }
        
        public static final class Builder
                extends GeneratedMessageLite.Builder<EmptyMessage, Builder>
                implements EmptyMessageOrBuilder {
            /**
             * Builders start from the shared default instance; callers obtain one through
             * newBuilder.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }
    }
    
    public static final int GROUP_FIELD_NUMBER = 500;    
    /**
     * Registers EmptyMessage as extension 500 on BaseMessage. An absent extension reads as
     * EmptyMessage's default instance, and readers only parse it when this extension is in their
     * registry.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, EmptyMessage> IF_EXTENSION =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                    EmptyMessage.getDefaultInstance(),
                    EmptyMessage.getDefaultInstance(),
                    null,
                    GROUP_FIELD_NUMBER,
                    WireFormat.FieldType.MESSAGE,
                    EmptyMessage.class);
    
    public static final int SECOND_EXTENSION_NUMBER = 501;    
    /**
     * Registers ChannelMessage as extension 501 on BaseMessage. It works the same way as
     * IF_EXTENSION, and its number must not clash with another extension of BaseMessage.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, ChannelMessage> secondExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                    ChannelMessage.getDefaultInstance(),
                    ChannelMessage.getDefaultInstance(),
                    null,
                    SECOND_EXTENSION_NUMBER,
                    WireFormat.FieldType.MESSAGE,
                    ChannelMessage.class);
}
