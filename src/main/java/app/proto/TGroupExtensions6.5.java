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

public final class TGroupExtensions6 {
  public static final int EXTENSION_NUMBER_508 = 508;
  public static final class TGroupHeader extends
      GeneratedMessageLite<
          TGroupHeader, TGroupHeader.TGroupHeaderBuilder> implements
      TGroupHeaderOrBuilder {
    private TGroupHeader() {
      // The label starts as the empty string, so getLabel never returns null even when hasLabel is
      // false.
      label_ = "";
    }
    private int bitField;
    public static final int SEQUENCE_FIELD_NUMBER = 1;
    private int sequence;
    @java.lang.Override
    public boolean hasSequence() {
      // Bit 0 of bitField marks sequence as present, bit 1 count, bit 2 label. These masks must
      // match the ones used in writeTo, getSerializedSize and the parser.
      return ((bitField & 0x00000001) == 0x00000001);
    }
    @java.lang.Override
    public int getSequence() {
      return sequence;
    }
    private void setSequence(int value) {
      bitField |= 0x00000001;
      sequence = value;
    }
    private void clearSequence() {
      bitField = (bitField & ~0x00000001);
      sequence = 0;
    }

    public static final int COUNT_FIELD_NUMBER = 2;
    private int count;
    @java.lang.Override
    public boolean hasCount() {
      return ((bitField & 0x00000002) == 0x00000002);
    }
    @java.lang.Override
    public int getCount() {
      return count;
    }
    private void setCount(int value) {
      bitField |= 0x00000002;
      count = value;
    }
    private void clearCount() {
      bitField = (bitField & ~0x00000002);
      count = 0;
    }

    public static final int LABEL_FIELD_NUMBER = 3;
    private java.lang.String label_;
    @java.lang.Override
    public boolean hasLabel() {
      return ((bitField & 0x00000004) == 0x00000004);
    }
    @java.lang.Override
    public java.lang.String getLabel() {
      return label_;
    }
    @java.lang.Override
    public ByteString
        getLabelBytes() {
      // Each call builds a new UTF-8 ByteString from the stored String; nothing is cached.
      return ByteString.copyFromUtf8(label_);
    }
    private void setLabel(java.lang.String value) {
      // Null is rejected before the presence bit is set, so a failed call leaves the message
      // unchanged.
      if (value == null) { throw new NullPointerException(); }
      bitField |= 0x00000004;
      label_ = value;
    }
    private void clearLabel() {
      bitField = (bitField & ~0x00000004);
      // Clearing puts back the default instance's label, which is the empty string set in the
      // constructor.
      label_ = defaultInstance().getLabel();
    }
    private void setLabelBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField |= 0x00000004;
      // Bytes are decoded as UTF-8 when stored. Invalid sequences are turned into replacement
      // characters, so getLabelBytes may not return the same bytes that were passed in.
      label_ = value.toStringUtf8();
    }
    @java.lang.Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields are written in ascending field-number order, and only when their presence bit is
      // set. A field set explicitly to 0 or "" is still written, while an unset one is left out.
      if (((bitField & 0x00000001) == 0x00000001)) {
        // uint32 is stored in a Java int, so values above 2^31-1 show up here as negative ints but
        // are encoded as unsigned varints; for example, -1 goes out as 4294967295.
        output.writeUInt32(1, sequence);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, count);
      }
      if (((bitField & 0x00000004) == 0x00000004)) {
        output.writeString(3, getLabel());
      }
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // The size is computed once and cached; -1 means not yet computed. This relies on the
      // message not changing after its size is first asked for.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Only fields whose presence bit is set count toward the size, matching exactly the fields
      // writeTo emits, so the size and the written bytes agree.
      if (((bitField & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt32Size(1, sequence);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(2, count);
      }
      if (((bitField & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeStringSize(3, getLabel());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static TGroupHeader fromBytes(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TGroupHeader fromBytesWithRegistry(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TGroupHeader fromByteArray(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TGroupHeader fromByteArrayWithRegistry(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TGroupHeader fromStream(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TGroupHeader fromStreamWithRegistry(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TGroupHeader fromDelimitedStream(java.io.InputStream input)
        throws java.io.IOException {
      // This reads a varint length prefix first, then exactly that many bytes, so several messages
      // can share one stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TGroupHeader fromDelimitedStreamWithRegistry(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TGroupHeader fromCodedStream(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TGroupHeader fromCodedStreamWithRegistry(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TGroupHeaderBuilder builder() {
      // Every builder starts from the shared immutable default instance and copies it on the first
      // write, so the default instance is never changed.
      return (TGroupHeaderBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    public static TGroupHeaderBuilder builderFrom(TGroupHeader prototype) {
      // The builder starts empty and then merges the prototype, so only fields set on the
      // prototype become set on the builder.
      return (TGroupHeaderBuilder) DEFAULT_INSTANCE.toBuilder()
          .mergeFrom(prototype);
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TGroupHeader();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new TGroupHeaderBuilder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg0;
          TGroupHeader other = (TGroupHeader) arg1;
          // During a merge the visitor takes the other message's value where other has the field
          // set and keeps this value otherwise.
          sequence = visitor.visitInt(
              hasSequence(), sequence,
              other.hasSequence(), other.sequence);
          count = visitor.visitInt(
              hasCount(), count,
              other.hasCount(), other.count);
          label_ = visitor.visitString(
              hasLabel(), label_,
              other.hasLabel(), other.label_);
          // Presence bits are combined only when merging, so after a merge a field counts as set
          // if it was set on either side. Other visitors compare values and leave the bits alone.
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField |= other.bitField;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 is what readTag returns at the end of input, so the loop ends cleanly on
                // an empty or fully consumed stream.
                case 0:
                  done = true;
                  break;
                // Tags are field number shifted left three bits, plus the wire type: field 1
                // varint is 1<<3|0 = 8, field 2 varint is 16, field 3 length-delimited is 3<<3|2 =
                // 26.
                case 8: {
                  // A repeated occurrence of the same field overwrites the earlier value; the last
                  // one on the wire wins.
                  bitField |= 0x00000001;
                  sequence = input.readUInt32();
                  break;
                }
                case 16: {
                  bitField |= 0x00000002;
                  count = input.readUInt32();
                  break;
                }
                case 26: {
                  // The string is read before the presence bit is set, so a failed read leaves
                  // hasLabel false.
                  java.lang.String s = input.readString();
                  bitField |= 0x00000004;
                  label_ = s;
                  break;
                }
                default: {
                  // Tags this message does not know are kept in unknownFields and written back out
                  // by writeTo, so a round trip through this class keeps them. A false return
                  // means an end-group tag, which also stops the loop.
                  if (!parseUnknownField(
                      tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse failures leave dynamicMethod as unchecked exceptions that carry the partly
            // filled message, so callers can still inspect the fields read before the error.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O errors are first wrapped as InvalidProtocolBufferException so both failure
            // paths attach the unfinished message the same way.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation; PARSER is volatile so other threads never see a
          // half-built parser.
          if (PARSER == null) {
            synchronized (TGroupHeader.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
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
      // Reached only after MERGE_FROM_STREAM breaks out of its switch; every other case returns or
      // throws, so parsing hands back the default instance rather than this message.
      return DEFAULT_INSTANCE;
    }

    private static final TGroupHeader DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new TGroupHeader();
      // The default instance is frozen once at class load time. Builders and the from* methods all
      // read from it, so it must stay unmodified.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static TGroupHeader defaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TGroupHeader> PARSER;

    public static Parser<TGroupHeader> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class TGroupHeaderBuilder extends
        GeneratedMessageLite.Builder<
            TGroupHeader, TGroupHeaderBuilder> implements
        TGroupHeaderOrBuilder {
      private TGroupHeaderBuilder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional uint32 sequence = 1;</code>
       */
      @java.lang.Override
      public boolean hasSequence() {
        return instance.hasSequence();
      }
      /**
       * <code>optional uint32 sequence = 1;</code>
       */
      @java.lang.Override
      public int getSequence() {
        return instance.getSequence();
      }
      /**
       * <code>optional uint32 sequence = 1;</code>
       */
      public TGroupHeaderBuilder setSequence(int value) {
        // copyOnWrite runs before each mutation so that a message already returned by build() or
        // shared with the default instance is not changed in place.
        copyOnWrite();
        instance.setSequence(value);
        return this;
      }
      /**
       * <code>optional uint32 sequence = 1;</code>
       */
      public TGroupHeaderBuilder clearSequence() {
        copyOnWrite();
        instance.clearSequence();
        return this;
      }

      /**
       * <code>optional uint32 count = 2;</code>
       */
      @java.lang.Override
      public boolean hasCount() {
        return instance.hasCount();
      }
      /**
       * <code>optional uint32 count = 2;</code>
       */
      @java.lang.Override
      public int getCount() {
        return instance.getCount();
      }
      /**
       * <code>optional uint32 count = 2;</code>
       */
      public TGroupHeaderBuilder setCount(int value) {
        copyOnWrite();
        instance.setCount(value);
        return this;
      }
      /**
       * <code>optional uint32 count = 2;</code>
       */
      public TGroupHeaderBuilder clearCount() {
        copyOnWrite();
        instance.clearCount();
        return this;
      }

      /**
       * <code>optional string label = 3;</code>
       */
      @java.lang.Override
      public boolean hasLabel() {
        return instance.hasLabel();
      }
      /**
       * <code>optional string label = 3;</code>
       */
      @java.lang.Override
      public java.lang.String getLabel() {
        return instance.getLabel();
      }
      /**
       * <code>optional string label = 3;</code>
       */
      @java.lang.Override
      public ByteString
          getLabelBytes() {
        return instance.getLabelBytes();
      }
      /**
       * <code>optional string label = 3;</code>
       */
      public TGroupHeaderBuilder setLabel(
          java.lang.String value) {
        copyOnWrite();
        instance.setLabel(value);
        return this;
      }
      /**
       * <code>optional string label = 3;</code>
       */
      public TGroupHeaderBuilder clearLabel() {
        copyOnWrite();
        instance.clearLabel();
        return this;
      }
      /**
       * <code>optional string label = 3;</code>
       */
      public TGroupHeaderBuilder setLabelBytes(
          ByteString value) {
        copyOnWrite();
        instance.setLabelBytes(value);
        return this;
      }
    }

  }
  public interface TGroupHeaderOrBuilder
      extends MessageLiteOrBuilder {

    /**
     * <code>optional uint32 sequence = 1;</code>
     */
    boolean hasSequence();
    /**
     * <code>optional uint32 sequence = 1;</code>
     */
    int getSequence();

    /**
     * <code>optional uint32 count = 2;</code>
     */
    boolean hasCount();
    /**
     * <code>optional uint32 count = 2;</code>
     */
    int getCount();

    /**
     * <code>optional string label = 3;</code>
     */
    boolean hasLabel();
    /**
     * <code>optional string label = 3;</code>
     */
    java.lang.String getLabel();
    /**
     * <code>optional string label = 3;</code>
     */
    ByteString
        getLabelBytes();
  }
  /**
   * These are extension field numbers on BuddyNotify in the range 500 to 509. Each one must match
   * the number given to the matching newSingularGeneratedExtension call below.
   */
  public static final int CHANNEL_NUMBER_503 = 503;
  public static final int SECOND_EXTENSION_NUMBER = 501;
  public static final int EXTENSION_NUMBER_506 = 506;
  public static final int EXTENSION_NUMBER_507 = 507;
  public static final int EXTENSION_NUMBER_504 = 504;
  public static final int ASSET_NUMBER = 505;
  public static final int EXTENSION_NUMBER_509 = 509;
  public static final int TAG_502 = 502;
  public static final int GROUP_FIELD_NUMBER = 500;
  /**
   * Registers field 500 of BuddyNotify as an EmptyMessage extension. It is parsed only when it is
   * added to the ExtensionRegistryLite passed to a *WithRegistry parse; otherwise it stays an
   * unknown field.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      RalteDorTGroupBase.BuddyNotify,
      EmptyMessage> firstExtension =
        GeneratedMessageLite.newSingularGeneratedExtension(
        RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
        EmptyMessage.getDefaultInstance(),
            EmptyMessage.getDefaultInstance(),
        null,
        500,
        WireFormat.FieldType.MESSAGE,
        EmptyMessage.class);

  /**
   * Field 502 of BuddyNotify, read as GroupInfo. The null argument means there is no enum lookup,
   * which is right for a MESSAGE-typed extension.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      RalteDorTGroupBase.BuddyNotify,
      GroupInfo> thirdExtension =
        GeneratedMessageLite.newSingularGeneratedExtension(
        RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
        GroupInfo.getDefaultInstance(),
            GroupInfo.getDefaultInstance(),
        null,
        502,
        WireFormat.FieldType.MESSAGE,
        GroupInfo.class);
  /**
   * Field 501 of BuddyNotify, read as DataMessage.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      RalteDorTGroupBase.BuddyNotify,
      DataMessage> secondExtension =
        GeneratedMessageLite.newSingularGeneratedExtension(
        RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
        DataMessage.getDefaultInstance(),
            DataMessage .getDefaultInstance(),
        null,
        501,
        WireFormat.FieldType.MESSAGE,
        DataMessage.class);
  /**
   * Field 503 of BuddyNotify, read as GroupRef.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      RalteDorTGroupBase.BuddyNotify,
      GroupRef> fourthExtension =
        GeneratedMessageLite.newSingularGeneratedExtension(
        RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
        GroupRef.getDefaultInstance(),
            GroupRef .getDefaultInstance(),
        null,
        503,
        WireFormat.FieldType.MESSAGE,
        GroupRef.class);
  /**
   * Field 505 of BuddyNotify, read as EmptyMessage2.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      RalteDorTGroupBase.BuddyNotify,
      EmptyMessage2> sixthExtension =
        GeneratedMessageLite.newSingularGeneratedExtension(
        RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
        EmptyMessage2.getDefaultInstance(),
            EmptyMessage2 .getDefaultInstance(),
        null,
        505,
        WireFormat.FieldType.MESSAGE,
        EmptyMessage2.class);
  /**
   * Field 506 of BuddyNotify, read as PageLimit.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      RalteDorTGroupBase.BuddyNotify,
      PageLimit> seventhExtension =
        GeneratedMessageLite.newSingularGeneratedExtension(
        RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
        PageLimit.getDefaultInstance(),
            PageLimit.getDefaultInstance(),
        null,
        506,
        WireFormat.FieldType.MESSAGE,
        PageLimit. class);

  public static final class TGroupPolicy extends
      GeneratedMessageLite<
          TGroupPolicy, TGroupPolicy.TGroupPolicyBuilder> implements
      TGroupPolicyOrBuilder {
    private TGroupPolicy() {
      // The title starts as the empty string, so getTitle never returns null.
      title_ = "";
    }
    private int bitField;
    public static final int TIMEOUT_FIELD_NUMBER = 1;
    private int timeout;
    @java.lang.Override
    public boolean hasTimeout() {
      // Bits 0 to 3 of bitField mark timeout, priority, limit and title in that order, and the
      // same masks are used in writeTo, the size computation and the parser.
      return ((bitField & 0x00000001) == 0x00000001);
    }
    @java.lang.Override
    public int getTimeout() {
      return timeout;
    }
    private void setTimeout(int value) {
      bitField |= 0x00000001;
      timeout = value;
    }
    private void clearTimeout() {
      bitField = (bitField & ~0x00000001);
      timeout = 0;
    }

    public static final int PRIORITY_FIELD_NUMBER = 2;
    private int priority;
    @java.lang.Override
    public boolean hasPriority() {
      return ((bitField & 0x00000002) == 0x00000002);
    }
    @java.lang.Override
    public int getPriority() {
      return priority;
    }
    private void setPriority(int value) {
      bitField |= 0x00000002;
      priority = value;
    }
    private void clearPriority() {
      bitField = (bitField & ~0x00000002);
      priority = 0;
    }

    public static final int LIMIT_FIELD_NUMBER = 3;
    private int limit;
    @java.lang.Override
    public boolean hasLimit() {
      return ((bitField & 0x00000004) == 0x00000004);
    }
    @java.lang.Override
    public int getLimit() {
      return limit;
    }
    private void setLimit(int value) {
      bitField |= 0x00000004;
      limit = value;
    }
    private void clearLimit() {
      bitField = (bitField & ~0x00000004);
      limit = 0;
    }

    public static final int TITLE_FIELD_NUMBER = 4;
    private java.lang.String title_;
    @java.lang.Override
    public boolean hasTitle() {
      return ((bitField & 0x00000008) == 0x00000008);
    }
    @java.lang.Override
    public java.lang.String getTitle() {
      return title_;
    }
    @java.lang.Override
    public ByteString
        getTitleBytes() {
      return ByteString.copyFromUtf8(title_);
    }
    private void setTitle(java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField |= 0x00000008;
      title_ = value;
    }
    private void clearTitle() {
      bitField = (bitField & ~0x00000008);
      title_ = defaultInstance().getTitle();
    }
    private void setTitleBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField |= 0x00000008;
      title_ = value.toStringUtf8();
    }
    @java.lang.Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Written in field-number order 1 to 4, and only when the field is present; unknown fields
      // are appended last.
      if (((bitField & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, timeout);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, priority);
      }
      if (((bitField & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, limit);
      }
      if (((bitField & 0x00000008) == 0x00000008)) {
        output.writeString(4, getTitle());
      }
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // The size is cached after the first call and is reused until this message is replaced.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt32Size(1, timeout);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(2, priority);
      }
      if (((bitField & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeUInt32Size(3, limit);
      }
      if (((bitField & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeStringSize(4, getTitle());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static TGroupPolicy fromBytes(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TGroupPolicy fromBytesWithRegistry(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TGroupPolicy fromByteArray(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TGroupPolicy fromByteArrayWithRegistry(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TGroupPolicy fromStream(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TGroupPolicy fromStreamWithRegistry(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TGroupPolicy fromDelimitedStream(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TGroupPolicy fromDelimitedStreamWithRegistry(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TGroupPolicy fromCodedStream(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TGroupPolicy fromCodedStreamWithRegistry(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TGroupPolicyBuilder builder() {
      return (TGroupPolicyBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    public static TGroupPolicyBuilder builderFrom(TGroupPolicy prototype) {
      return (TGroupPolicyBuilder) DEFAULT_INSTANCE.toBuilder()
          .mergeFrom(prototype);
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TGroupPolicy();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new TGroupPolicyBuilder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg0;
          TGroupPolicy other = (TGroupPolicy) arg1;
          timeout = visitor.visitInt(
              hasTimeout(), timeout,
              other.hasTimeout(), other.timeout);
          priority = visitor.visitInt(
              hasPriority(), priority,
              other.hasPriority(), other.priority);
          limit = visitor.visitInt(
              hasLimit(), limit,
              other.hasLimit(), other.limit);
          title_ = visitor.visitString(
              hasTitle(), title_,
              other.hasTitle(), other.title_);
          // Presence bits are OR-ed only during a merge, so a field set on either side stays set.
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField |= other.bitField;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8: {
                  bitField |= 0x00000001;
                  timeout = input.readUInt32();
                  break;
                }
                case 16: {
                  bitField |= 0x00000002;
                  priority = input.readUInt32();
                  break;
                }
                // Field 3 as a varint is 3<<3|0 = 24; field 4, a length-delimited string, is
                // 4<<3|2 = 34.
                case 24: {
                  bitField |= 0x00000004;
                  limit = input.readUInt32();
                  break;
                }
                case 34: {
                  // The presence bit is set only after readString succeeds, so a failed read
                  // leaves hasTitle false.
                  java.lang.String s = input.readString();
                  bitField |= 0x00000008;
                  title_ = s;
                  break;
                }
                default: {
                  if (!parseUnknownField(
                      tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (TGroupPolicy.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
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
      // Reached only after stream merging. Parsed data stays in this instance, and the return
      // value here is not the parsed message.
      return DEFAULT_INSTANCE;
    }

    private static final TGroupPolicy DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new TGroupPolicy();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static TGroupPolicy defaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TGroupPolicy> PARSER;

    public static Parser<TGroupPolicy> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class TGroupPolicyBuilder extends
        GeneratedMessageLite.Builder<
            TGroupPolicy, TGroupPolicyBuilder> implements
        TGroupPolicyOrBuilder {
      private TGroupPolicyBuilder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional uint32 timeout = 1;</code>
       */
      @java.lang.Override
      public boolean hasTimeout() {
        return instance.hasTimeout();
      }
      /**
       * <code>optional uint32 timeout = 1;</code>
       */
      @java.lang.Override
      public int getTimeout() {
        return instance.getTimeout();
      }
      /**
       * <code>optional uint32 timeout = 1;</code>
       */
      public TGroupPolicyBuilder setTimeout(int value) {
        copyOnWrite();
        instance.setTimeout(value);
        return this;
      }
      /**
       * <code>optional uint32 timeout = 1;</code>
       */
      public TGroupPolicyBuilder clearTimeout() {
        copyOnWrite();
        instance.clearTimeout();
        return this;
      }

      /**
       * <code>optional uint32 priority = 2;</code>
       */
      @java.lang.Override
      public boolean hasPriority() {
        return instance.hasPriority();
      }
      /**
       * <code>optional uint32 priority = 2;</code>
       */
      @java.lang.Override
      public int getPriority() {
        return instance.getPriority();
      }
      /**
       * <code>optional uint32 priority = 2;</code>
       */
      public TGroupPolicyBuilder setPriority(int value) {
        copyOnWrite();
        instance.setPriority(value);
        return this;
      }
      /**
       * <code>optional uint32 priority = 2;</code>
       */
      public TGroupPolicyBuilder clearPriority() {
        copyOnWrite();
        instance.clearPriority();
        return this;
      }

      /**
       * <code>optional uint32 limit = 3;</code>
       */
      @java.lang.Override
      public boolean hasLimit() {
        return instance.hasLimit();
      }
      /**
       * <code>optional uint32 limit = 3;</code>
       */
      @java.lang.Override
      public int getLimit() {
        return instance.getLimit();
      }
      /**
       * <code>optional uint32 limit = 3;</code>
       */
      public TGroupPolicyBuilder setLimit(int value) {
        copyOnWrite();
        instance.setLimit(value);
        return this;
      }
      /**
       * <code>optional uint32 limit = 3;</code>
       */
      public TGroupPolicyBuilder clearLimit() {
        copyOnWrite();
        instance.clearLimit();
        return this;
      }

      /**
       * <code>optional string title = 4;</code>
       */
      @java.lang.Override
      public boolean hasTitle() {
        return instance.hasTitle();
      }
      /**
       * <code>optional string title = 4;</code>
       */
      @java.lang.Override
      public java.lang.String getTitle() {
        return instance.getTitle();
      }
      /**
       * <code>optional string title = 4;</code>
       */
      @java.lang.Override
      public ByteString
          getTitleBytes() {
        return instance.getTitleBytes();
      }
      /**
       * <code>optional string title = 4;</code>
       */
      public TGroupPolicyBuilder setTitle(
          java.lang.String value) {
        copyOnWrite();
        instance.setTitle(value);
        return this;
      }
      /**
       * <code>optional string title = 4;</code>
       */
      public TGroupPolicyBuilder clearTitle() {
        copyOnWrite();
        instance.clearTitle();
        return this;
      }
      /**
       * <code>optional string title = 4;</code>
       */
      public TGroupPolicyBuilder setTitleBytes(
          ByteString value) {
        copyOnWrite();
        instance.setTitleBytes(value);
        return this;
      }
    }

  }
  public interface TGroupPolicyOrBuilder extends MessageLiteOrBuilder {

    /**
     * <code>optional uint32 timeout = 1;</code>
     */
    boolean hasTimeout();
    /**
     * <code>optional uint32 timeout = 1;</code>
     */
    int getTimeout();

    /**
     * <code>optional uint32 priority = 2;</code>
     */
    boolean hasPriority();
    /**
     * <code>optional uint32 priority = 2;</code>
     */
    int getPriority();

    /**
     * <code>optional uint32 limit = 3;</code>
     */
    boolean hasLimit();
    /**
     * <code>optional uint32 limit = 3;</code>
     */
    int getLimit();

    /**
     * <code>optional string title = 4;</code>
     */
    boolean hasTitle();
    /**
     * <code>optional string title = 4;</code>
     */
    java.lang.String getTitle();
    /**
     * <code>optional string title = 4;</code>
     */
    ByteString
        getTitleBytes();
  }

    /**
     * Read-only view over name, priority, mode and count, with a has* presence check for each.
     */
    public interface DataOrBuilder extends
      MessageLiteOrBuilder {
      boolean hasPriority();

      String getName();

      int getPriority();

      boolean hasMode();

      ByteString getNameBytes();

      int getMode();

      boolean hasCount();

      int getCount();

      boolean hasName();
    }
}
