/*
 * Defines a lite protocol buffer message with one optional uint64 time_millis field, two required
 * uint32 fields (retry_count and status_code) and support for extensions. Each field's presence is
 * tracked by its own bit in bitField0_, so serialization, size calculation and the required-field
 * check look only at fields whose bit is set. Reads go through PayMessageOrBuilder; writes go
 * through Builder, which calls copyOnWrite and then the message's private setters. Runtime
 * operations such as building, merging, parsing and the initialization check all arrive through
 * dynamicMethod.
 */
package app.proto;

public final class PayProto {
  private PayProto() {}
  /**
   * The body is empty because this file declares no extensions to register.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read accessors shared by the message and its Builder, so code can read fields from either one.
   */
  public interface PayMessageOrBuilder extends
      com.google.protobuf.GeneratedMessageLite.
          ExtendableMessageOrBuilder<PayMessage, PayMessage.Builder> {

    /**
     * <code>optional uint64 time_millis = 1;</code>
     */
    boolean hasTimeMillis();
    /**
     * <code>optional uint64 time_millis = 1;</code>
     */
    long getTimeMillis();

    /**
     * <code>required uint32 retry_count = 2;</code>
     */
    boolean hasRetryCount();
    /**
     * <code>required uint32 retry_count = 2;</code>
     */
    int getRetryCount();

    /**
     * <code>required uint32 status_code = 3;</code>
     */
    boolean hasStatusCode();
    /**
     * <code>required uint32 status_code = 3;</code>
     */
    int getStatusCode();
  }
  /**
   * Extends ExtendableMessage, so other definitions can add extension fields on top of the three
   * declared here.
   */
  public static final class PayMessage extends
      com.google.protobuf.GeneratedMessageLite.ExtendableMessage<
        PayMessage, PayMessage.Builder> implements
      PayMessageOrBuilder {
    /**
     * Instances come only from DEFAULT_INSTANCE, from NEW_MUTABLE_INSTANCE in dynamicMethod, or
     * from the builder and parser.
     */
    private PayMessage() {
    }
    /**
     * Holds one presence bit per field: 0x1 for time_millis, 0x2 for retry_count and 0x4 for
     * status_code; setting only the two required fields gives 0x6.
     */
    private int bitField0_;
    public static final int TIME_MILLIS_FIELD_NUMBER = 1;
    private long timeMillis_;
    /**
     * <code>optional uint64 time_millis = 1;</code>
     */
    public boolean hasTimeMillis() {
      // Presence depends only on the bit, so a field explicitly set to 0 still reports true.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional uint64 time_millis = 1;</code>
     */
    public long getTimeMillis() {
      return timeMillis_;
    }
    /**
     * <code>optional uint64 time_millis = 1;</code>
     */
    private void setTimeMillis(long value) {
      // Setting the bit first marks the field as present even when the value equals the default.
      bitField0_ |= 0x00000001;
      timeMillis_ = value;
    }
    /**
     * <code>optional uint64 time_millis = 1;</code>
     */
    private void clearTimeMillis() {
      // Clearing resets both the bit and the value, so the field is no longer serialized or
      // counted as set.
      bitField0_ = (bitField0_ & ~0x00000001);
      timeMillis_ = 0L;
    }

    public static final int RETRY_COUNT_FIELD_NUMBER = 2;
    private int retryCount_;
    /**
     * <code>required uint32 retry_count = 2;</code>
     */
    public boolean hasRetryCount() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required uint32 retry_count = 2;</code>
     */
    public int getRetryCount() {
      return retryCount_;
    }
    /**
     * <code>required uint32 retry_count = 2;</code>
     */
    private void setRetryCount(int value) {
      // Callable only from Builder, which runs copyOnWrite first.
      bitField0_ |= 0x00000002;
      retryCount_ = value;
    }
    /**
     * <code>required uint32 retry_count = 2;</code>
     */
    private void clearRetryCount() {
      bitField0_ = (bitField0_ & ~0x00000002);
      retryCount_ = 0;
    }

    public static final int STATUS_CODE_FIELD_NUMBER = 3;
    private int statusCode_;
    /**
     * <code>required uint32 status_code = 3;</code>
     */
    public boolean hasStatusCode() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>required uint32 status_code = 3;</code>
     */
    public int getStatusCode() {
      return statusCode_;
    }
    /**
     * <code>required uint32 status_code = 3;</code>
     */
    private void setStatusCode(int value) {
      bitField0_ |= 0x00000004;
      statusCode_ = value;
    }
    /**
     * <code>required uint32 status_code = 3;</code>
     */
    private void clearStatusCode() {
      bitField0_ = (bitField0_ & ~0x00000004);
      statusCode_ = 0;
    }

    /**
     * -1 means not yet checked, 0 means a required field is missing, and 1 means fully
     * initialized; IS_INITIALIZED reads and writes this value.
     */
    private byte memoizedIsInitialized = -1;

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // The writer is taken before any field is written and is used after the declared fields, so
      // extensions follow them in the output.
      @SuppressWarnings("unused")
      com.google.protobuf.GeneratedMessageLite.ExtendableMessage<PayMessage, PayMessage.Builder>.ExtensionWriter
        extensionWriter = newExtensionWriter();
      // Only fields whose presence bit is set are written, in field-number order.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(1, timeMillis_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, retryCount_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, statusCode_);
      }
      // Writes each extension whose field number is below this bound, which lies above every legal
      // field number.
      extensionWriter.writeUntil(536870912, output);
      // Unknown fields kept during parsing are written last, so data this type does not declare
      // survives a round trip.
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // The size is cached after the first computation, and -1 means it has not been computed yet.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // For example, retry_count 5 costs 2 bytes: one tag byte for field 2 (2 << 3 = 16) and one
        // varint byte for 5.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, timeMillis_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, retryCount_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, statusCode_);
      }
      // Extensions and unknown fields add their sizes so the total matches what writeTo produces.
      size +=  extensionsSerializedSize();
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static app.proto.PayProto.PayMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parseFrom overload delegates to the library and uses DEFAULT_INSTANCE as the
      // prototype for the new message.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static app.proto.PayProto.PayMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static app.proto.PayProto.PayMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static app.proto.PayProto.PayMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static app.proto.PayProto.PayMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static app.proto.PayProto.PayMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static app.proto.PayProto.PayMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // The delimited forms read a varint length prefix first, so several messages can be read one
      // after another from one stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static app.proto.PayProto.PayMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static app.proto.PayProto.PayMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static app.proto.PayProto.PayMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // The cast is needed because toBuilder returns the general builder type.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(app.proto.PayProto.PayMessage prototype) {
      // Starts from the default instance, then merges in every field that is set on prototype.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.ExtendableBuilder<
          app.proto.PayProto.PayMessage, Builder> implements
        app.proto.PayProto.PayMessageOrBuilder {
      // Construct using app.proto.PayProto.PayMessage.newBuilder()
      private Builder() {
        // The builder starts from DEFAULT_INSTANCE, which copyOnWrite replaces with a private copy
        // before the first change.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional uint64 time_millis = 1;</code>
       */
      public boolean hasTimeMillis() {
        // The builder's reads go to its current message, so they return any values set so far.
        return instance.hasTimeMillis();
      }
      /**
       * <code>optional uint64 time_millis = 1;</code>
       */
      public long getTimeMillis() {
        return instance.getTimeMillis();
      }
      /**
       * <code>optional uint64 time_millis = 1;</code>
       */
      public Builder setTimeMillis(long value) {
        // The builder copies the message before the first change, so it never alters a message it
        // may share.
        copyOnWrite();
        instance.setTimeMillis(value);
        return this;
      }
      /**
       * <code>optional uint64 time_millis = 1;</code>
       */
      public Builder clearTimeMillis() {
        copyOnWrite();
        instance.clearTimeMillis();
        return this;
      }

      /**
       * <code>required uint32 retry_count = 2;</code>
       */
      public boolean hasRetryCount() {
        return instance.hasRetryCount();
      }
      /**
       * <code>required uint32 retry_count = 2;</code>
       */
      public int getRetryCount() {
        return instance.getRetryCount();
      }
      /**
       * <code>required uint32 retry_count = 2;</code>
       */
      public Builder setRetryCount(int value) {
        copyOnWrite();
        instance.setRetryCount(value);
        return this;
      }
      /**
       * <code>required uint32 retry_count = 2;</code>
       */
      public Builder clearRetryCount() {
        copyOnWrite();
        instance.clearRetryCount();
        return this;
      }

      /**
       * <code>required uint32 status_code = 3;</code>
       */
      public boolean hasStatusCode() {
        return instance.hasStatusCode();
      }
      /**
       * <code>required uint32 status_code = 3;</code>
       */
      public int getStatusCode() {
        return instance.getStatusCode();
      }
      /**
       * <code>required uint32 status_code = 3;</code>
       */
      public Builder setStatusCode(int value) {
        copyOnWrite();
        instance.setStatusCode(value);
        return this;
      }
      /**
       * <code>required uint32 status_code = 3;</code>
       */
      public Builder clearStatusCode() {
        copyOnWrite();
        instance.clearStatusCode();
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      // Library code requests building, merging, parsing and checks through this one switch on the
      // operation type.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new app.proto.PayProto.PayMessage();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          // A non-null return means initialized; a cached 1 returns DEFAULT_INSTANCE and a cached
          // 0 returns null.
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 decides whether the result is cached in memoizedIsInitialized.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Only the two required fields are checked; time_millis is optional and may be absent.
          if (!hasRetryCount()) {
            if (shouldMemoize) memoizedIsInitialized = 0;
            return null;
          }
          if (!hasStatusCode()) {
            if (shouldMemoize) memoizedIsInitialized = 0;
            return null;
          }
          if (!extensionsAreInitialized()) {
            if (shouldMemoize) memoizedIsInitialized = 0;
            return null;
          }
          if (shouldMemoize) memoizedIsInitialized = 1;
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezing needs no work because all fields are scalars.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // Combines each field with other's matching field by presence and value, using whatever
          // the visitor does (for example, merge).
          Visitor visitor = (Visitor) arg0;
          app.proto.PayProto.PayMessage other = (app.proto.PayProto.PayMessage) arg1;
          timeMillis_ = visitor.visitLong(
              hasTimeMillis(), timeMillis_,
              other.hasTimeMillis(), other.timeMillis_);
          retryCount_ = visitor.visitInt(
              hasRetryCount(), retryCount_,
              other.hasRetryCount(), other.retryCount_);
          statusCode_ = visitor.visitInt(
              hasStatusCode(), statusCode_,
              other.hasStatusCode(), other.statusCode_);
          // Presence bits are combined only when merging, so a field set on either side stays set
          // afterwards.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of input, which ends the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown tags are kept as unknown fields; a false return stops the loop.
                  if (!parseUnknownField(getDefaultInstanceForType(), 
                      input, extensionRegistry, tag)) {
                    done = true;
                  }
                  break;
                }
                // A tag is the field number shifted left by 3, plus the wire type, so 8 means
                // field 1 as a varint; 16 and 24 are fields 2 and 3.
                case 8: {
                  bitField0_ |= 0x00000001;
                  timeMillis_ = input.readUInt64();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  retryCount_ = input.readUInt32();
                  break;
                }
                case 24: {
                  bitField0_ |= 0x00000004;
                  statusCode_ = input.readUInt32();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors are rethrown unchecked with the partly read message attached; plain
            // IOExceptions are wrapped as protocol errors first.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // When stream merging finishes, control falls through from the previous case into this one
        // and returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER creates exactly one parser, even when
          // several threads ask at once.
          if (PARSER == null) {    synchronized (app.proto.PayProto.PayMessage.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<app.proto.PayProto.PayMessage>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }


    private static final app.proto.PayProto.PayMessage DEFAULT_INSTANCE;
    static {
      // Built once and made immutable, then used as the prototype for builders, parsing and the
      // default value.
      DEFAULT_INSTANCE = new PayMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static app.proto.PayProto.PayMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PayMessage> PARSER;

    public static com.google.protobuf.Parser<PayMessage> parser() {
      // Goes through the default instance's GET_PARSER case, which creates the shared parser
      // lazily.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
