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
   * These field numbers are part of the wire format. Changing one makes data written earlier
   * unreadable under the new number.
   */
  public static final int GROUP_FIELD_NUMBER = 500;
  public static final int SECOND_EXTENSION_NUMBER = 501;
  public static final int TAG_502 = 502;
  public static final int CHANNEL_NUMBER_503 = 503;
  public static final int EXTENSION_NUMBER_504 = 504;
  public static final int ASSET_NUMBER = 505;
  public static final int EXTENSION_NUMBER_506 = 506;
  public static final int EXTENSION_NUMBER_507 = 507;
  public static final int EXTENSION_NUMBER_508 = 508;

  /**
   * Each constant below binds one message type to TGroupMessage at a given field number. To be
   * read while parsing, an extension has to be added to the ExtensionRegistryLite that is passed
   * to the parse call.
   */
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, EmptyMessage>
      IF_EXTENSION =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(), EmptyMessage.hasLimit(),
          EmptyMessage.hasLimit(), null, GROUP_FIELD_NUMBER, WireFormat.FieldType.MESSAGE,
          EmptyMessage.class);

  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, DataMessage> secondExtension =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(), DataMessage.getDefaultInstance(),
          DataMessage.getDefaultInstance(), null, SECOND_EXTENSION_NUMBER, WireFormat.FieldType.MESSAGE,
          DataMessage.class);

  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, GroupRef> thirdExtension =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(), GroupRef.getDefaultInstance(),
          GroupRef.getDefaultInstance(), null, TAG_502, WireFormat.FieldType.MESSAGE, GroupRef.class);

  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, ChannelMessage> fourthExtension =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(), ChannelMessage.getDefaultInstance(),
          ChannelMessage.getDefaultInstance(), null, CHANNEL_NUMBER_503, WireFormat.FieldType.MESSAGE,
          ChannelMessage.class);

  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, AuxMessage> auxExtension =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(), AuxMessage.getDefaultInstance(),
          AuxMessage.getDefaultInstance(), null, EXTENSION_NUMBER_504, WireFormat.FieldType.MESSAGE,
          AuxMessage.class);

  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, EmptyMessage2> sixthExtension =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          EmptyMessage2.getDefaultInstance(), EmptyMessage2.getDefaultInstance(), null,
          ASSET_NUMBER, WireFormat.FieldType.MESSAGE, EmptyMessage2.class);

  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, PageLimit> seventhExtension =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(), PageLimit.getDefaultInstance(),
          PageLimit.getDefaultInstance(), null, EXTENSION_NUMBER_506, WireFormat.FieldType.MESSAGE,
          PageLimit.class);


  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Status> GROUP =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(), Status.getDefaultInstance(),
          Status.getDefaultInstance(), null, EXTENSION_NUMBER_508, WireFormat.FieldType.MESSAGE, Status.class);

  public interface EmptyMessageOrBuilder extends
      MessageLiteOrBuilder {
  }

  public interface GroupRefOrBuilder extends MessageLiteOrBuilder {
    boolean getPriority();

    int hasLimit();

    String hasTimeout();

    ByteString hasPriority();

    boolean getLimit();
  }

  public interface DataOrBuilder extends MessageLiteOrBuilder {
    boolean hasPriority();

    String getTimeout();

    int getPriority();

    boolean hasLimit();

    ByteString getTitle();

    int hasTimeout();

    boolean getLimit();

    int getNameBytes();

    boolean hasTitle();
  }

  /**
   * GroupRef is a lite message with field 1 as an unsigned id and field 2 as a string label.
   * Presence is tracked in bitField0_, with 0x1 for the id and 0x2 for the label.
   */
  public static final class GroupRef extends GeneratedMessageLite<GroupRef, GroupRef.GroupRefBuilder>
      implements GroupRefOrBuilder {

    /* Static Members */
    public static final int ID_FIELD_NUMBER = 1;
    public static final int LABEL_FIELD_NUMBER = 2;
    private static final GroupRef DEFAULT_INSTANCE;
    private static volatile Parser<GroupRef> PARSER;

    /* Instance Members */
    private int bitField0_;
    private int id_;
    private String label_;

    private GroupRef() {
      label_ = "";
    }

    /**
     * True when bit 0x1 is set, which means id_ holds a value that was set or parsed.
     */
    @Override public boolean getPriority() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Returns the id value, which is 0 when the field was never set.
     */
    @Override public int hasLimit() {
      return id_;
    }

    private void setId(final int value) {
      bitField0_ |= 0x00000001;
      id_ = value;
    }

    private void clearId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      id_ = 0;
    }

    /**
     * True when bit 0x2 is set, which means the label holds a value that was set or parsed.
     */
    @Override public boolean getLimit() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    @Override public String hasTimeout() {
      return label_;
    }

    /**
     * Each call encodes label_ to UTF-8 again and returns a new ByteString.
     */
    @Override public ByteString hasPriority() {
      return ByteString.copyFromUtf8(label_);
    }

    private void setLabel(final String value) {
      // Null is rejected because an unset label is shown by the cleared bit and "" rather than by
      // null.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      label_ = value;
    }

    private void clearLabel() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // The label goes back to the default instance's value, which the constructor sets to "".
      label_ = getDefaultInstance().hasTimeout();
    }

    private void setLabelBytes(final ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      // Bytes that are not valid UTF-8 are decoded with replacement characters, so the stored text
      // may not round-trip to the same bytes.
      label_ = value.toStringUtf8();
    }

    @Override public void writeTo(final CodedOutputStream output) throws IOException {
      // Only fields whose presence bit is set are written, so a field explicitly set to 0 or "" is
      // still sent, while a field that was never set is left out.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Field 1 is written as an unsigned varint. A negative int therefore takes the full 5
        // bytes, for example -1 encodes as 0xFFFFFFFF.
        output.writeUInt32(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, hasTimeout());
      }
      // Unknown fields captured while parsing are written back after the known ones, so they
      // survive a round trip.
      unknownFields.writeTo(output);
    }

    @Override public int getSerializedSize() {
      // The size is cached in memoizedSerializedSize, where -1 means not yet computed. The cache
      // is never cleared here, so it is only valid while the message no longer changes, that is,
      // after it has been made immutable.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeUInt32Size(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeStringSize(2, hasTimeout());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static GroupRef parseFromBytes(final ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GroupRef parseFromBytes(final ByteString data,
        final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GroupRef parseFromBytes(final byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GroupRef parseFromBytes(final byte[] data,
        final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GroupRef parseFromStream(final InputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GroupRef parseFromStream(final InputStream input,
        final ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GroupRef parseDelimitedFromStream(final InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GroupRef parseDelimitedFromStream(final InputStream input,
        final ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GroupRef parseFromCodedStream(final CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GroupRef parseFromCodedStream(final CodedInputStream input,
        final ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<GroupRef> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static GroupRefBuilder newBuilder() {
      // Builders start from the shared immutable default instance. copyOnWrite copies it before
      // the first change, so the default is never changed.
      return (GroupRefBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    public static GroupRefBuilder newBuilderFrom(final GroupRef prototype) {
      // This copies every set field of prototype onto a fresh builder through the VISIT merge
      // path.
      return (GroupRefBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @SuppressWarnings("fallthrough")
    @Override public final Object dynamicMethod(final MethodToInvoke method, final Object arg0,
        final Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new GroupRef();

        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;

        case MAKE_IMMUTABLE:
          // no internal state, so nothing needs to happen.
          return null;

        case NEW_BUILDER:
          return new GroupRefBuilder();

        case VISIT:
          final Visitor visitor = (Visitor) arg0;
          final GroupRef message = (GroupRef) arg1;

          // In VISIT, each field is paired with its own presence bit. For GroupRef, getPriority()
          // reports bit 1 (id) and getLimit() reports bit 2 (label). Passing the wrong bit here
          // would copy a field that was never set, or drop one that was.
          id_ =
              visitor.visitInt(getPriority(), id_, message.getPriority(), message.id_);
          label_ = visitor.visitString(getLimit(), label_,
              message.getLimit(), message.label_);

          // Presence bits are ORed in only while merging, so after a merge a field counts as set
          // if either side had it set.
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= message.bitField0_;
          }

          return this;

        case MERGE_FROM_STREAM:
          final CodedInputStream input = (CodedInputStream) arg0;
          final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (done == false) {
            try {
              // A tag packs the field number and wire type as (field << 3) | type, so 0 marks the
              // end of input, 8 is field 1 as a varint and 18 is field 2 as length-delimited (2 <<
              // 3 | 2).
              final int tag = input.readTag();
              switch (tag) {
                case 0:
                  // End of Message
                  done = true;
                  break;
                case 8: {
                  bitField0_ |= 0x00000001;
                  id_ = input.readUInt32();
                  break;
                }
                case 18: {
                  // The string is read before the presence bit is set, so a read that throws
                  // leaves bit 2 as it was.
                  final String s = input.readString();
                  bitField0_ |= 0x00000002;
                  label_ = s;
                  break;
                }
                default:
                  // A tag this message does not know is kept in unknownFields and reading goes on.
                  // Only when parseUnknownField returns false, as for an end-group tag, does the
                  // loop stop.
                  if (parseUnknownField(tag, input)) {
                    continue;
                  }
                  done = true;
                  break;
              }
            } catch (final InvalidProtocolBufferException e) {
              // Parse errors are wrapped in RuntimeException because dynamicMethod cannot throw
              // checked exceptions. The partly filled message rides along as the unfinished
              // message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (final IOException e) {
              // Plain I/O failures are turned into InvalidProtocolBufferException first, so
              // callers see a single exception type that also carries the partial message.
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                  .setUnfinishedMessage(this));
            }
          }
          return DEFAULT_INSTANCE;

        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;

        case GET_PARSER:
          // Double-checked locking on the class lets the parser be built once and then read
          // without a lock. This depends on PARSER being volatile.
          if (PARSER == null) {
            synchronized (GroupRef.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<GroupRef>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;

        default:
      }
      throw new UnsupportedOperationException();
    }

    public static GroupRef getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final class GroupRefBuilder extends
        Builder<GroupRef, GroupRefBuilder>
        implements GroupRefOrBuilder {

      private GroupRefBuilder() {
        super(GroupRef.DEFAULT_INSTANCE);
      }

      @Override public boolean getPriority() {
        return instance.getPriority();
      }

      @Override public int hasLimit() {
        return instance.hasLimit();
      }

      public GroupRefBuilder setId(final int value) {
        // copyOnWrite must come before every change so that a message already built and shared
        // with other code is never altered.
        copyOnWrite();
        instance.setId(value);
        return this;
      }

      public GroupRefBuilder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      @Override public boolean getLimit() {
        return instance.getLimit();
      }

      @Override public String hasTimeout() {
        return instance.hasTimeout();
      }

      @Override public ByteString hasPriority() {
        return instance.hasPriority();
      }

      public GroupRefBuilder setLabel(final String value) {
        copyOnWrite();
        instance.setLabel(value);
        return this;
      }

      public GroupRefBuilder clearLabel() {
        copyOnWrite();
        instance.clearLabel();
        return this;
      }

      public GroupRefBuilder setLabelBytes(final ByteString value) {
        copyOnWrite();
        instance.setLabelBytes(value);
        return this;
      }
    }

    static {
      // The default instance is built and frozen once. Every parse and builder begins from it, and
      // clearLabel reads its label.
      DEFAULT_INSTANCE = new GroupRef();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }

  /**
   * DataMessage carries three unsigned ints, mode, limit and count, as fields 1 to 3, and a string
   * name as field 4. Bits 0x1, 0x2, 0x4 and 0x8 record which fields are present.
   */
  public static final class DataMessage extends GeneratedMessageLite<DataMessage, DataMessage.SettingsBuilder>
      implements DataOrBuilder {
    public static final int MODE_FIELD_NUMBER = 1;
    public static final int LIMIT_FIELD_NUMBER = 2;
    public static final int COUNT_FIELD_NUMBER = 3;
    public static final int NAME_FIELD_NUMBER = 4;
    private static final DataMessage DEFAULT_INSTANCE;
    private static volatile Parser<DataMessage> PARSER;
    private int bitField0_;
    private int mode_;
    private int limit_;
    private int count_;
    private String name_;

    private DataMessage() {
      name_ = "";
    }

    /**
     * Presence of mode (bit 0x1).
     */
    @Override public boolean getLimit() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    @Override public int hasTimeout() {
      return mode_;
    }

    private void setMode(final int value) {
      bitField0_ |= 0x00000001;
      mode_ = value;
    }

    private void clearMode() {
      bitField0_ = (bitField0_ & ~0x00000001);
      mode_ = 0;
    }

    /**
     * Presence of limit (bit 0x2).
     */
    @Override public boolean hasLimit() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    @Override public int getPriority() {
      return limit_;
    }

    private void setLimit(final int value) {
      bitField0_ |= 0x00000002;
      limit_ = value;
    }

    private void clearLimit() {
      bitField0_ = (bitField0_ & ~0x00000002);
      limit_ = 0;
    }

    /**
     * Presence of count (bit 0x4).
     */
    @Override public boolean hasPriority() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    @Override public int getNameBytes() {
      return count_;
    }

    private void setCount(final int value) {
      bitField0_ |= 0x00000004;
      count_ = value;
    }

    private void clearCount() {
      bitField0_ = (bitField0_ & ~0x00000004);
      count_ = 0;
    }

    /**
     * Presence of name (bit 0x8).
     */
    @Override public boolean hasTitle() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    @Override public String getTimeout() {
      return name_;
    }

    @Override public ByteString getTitle() {
      return ByteString.copyFromUtf8(name_);
    }

    private void setName(final String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      name_ = value;
    }

    private void clearName() {
      bitField0_ = (bitField0_ & ~0x00000008);
      // The name goes back to the default's value, which the constructor sets to "".
      name_ = getDefaultInstance().getTimeout();
    }

    /**
     * Null is rejected, and the bytes are decoded as UTF-8 before being stored.
     */
    private void setNameBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      name_ = value.toStringUtf8();
    }

    @Override public void writeTo(CodedOutputStream output) throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, mode_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, limit_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, count_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(4, getTimeout());
      }
      unknownFields.writeTo(output);
    }

    /**
     * A string field costs a tag, a length varint and the UTF-8 bytes. For example, name "abc" as
     * field 4 takes 1 + 1 + 3 = 5 bytes.
     */
    @Override public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeUInt32Size(1, mode_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeUInt32Size(2, limit_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.computeUInt32Size(3, count_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeStringSize(4, getTimeout());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static DataMessage parseFromByteString(final ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataMessage parseFromBytes(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataMessage parseFromBytes(byte[] data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataMessage parseFromByteArray(
        final byte[] data, final ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataMessage parseFromStream(final InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DataMessage parseFromStream(
        final InputStream input, final ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataMessage parseDelimitedFromStream(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DataMessage parseDelimitedFromStream(
        final InputStream input, final ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataMessage parseFromCodedStream(final CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DataMessage parseFromCodedStream(
        final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<DataMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * This static method returns a new empty builder, the same as newBuilder in GroupRef.
     */
    public static SettingsBuilder getTitleBytes() {
      return (SettingsBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    public static SettingsBuilder newBuilderFrom(final DataMessage prototype) {
      return (SettingsBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @SuppressWarnings("fallthrough")
    @Override public final Object dynamicMethod(final MethodToInvoke method, final Object arg0,
        final Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new DataMessage();

        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;

        case MAKE_IMMUTABLE:
          // no internal state, so nothing needs to happen.
          return null;

        case NEW_BUILDER:
          return new SettingsBuilder();

        case VISIT:
          final Visitor visitor = (Visitor) arg0;
          final DataMessage message = (DataMessage) arg1;

          // Each field is paired with its own presence bit, so mode goes with getLimit() and limit
          // goes with hasLimit(). These getter names do not match the fields they report on.
          mode_ = visitor.visitInt(getLimit(), mode_,
              message.getLimit(), message.mode_);
          limit_ = visitor.visitInt(hasLimit(), limit_,
              message.hasLimit(), message.limit_);
          count_ = visitor.visitInt(hasPriority(), count_,
              message.hasPriority(), message.count_);
          name_ = visitor.visitString(hasTitle(), name_,
              message.hasTitle(), message.name_);

          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= message.bitField0_;
          }

          return this;

        case MERGE_FROM_STREAM:
          final CodedInputStream input = (CodedInputStream) arg0;
          final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (done == false) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  // End of Message
                  done = true;
                  break;
                // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints. Tag 34 is field 4 as
                // length-delimited, since 4 << 3 | 2 = 34.
                case 8: {
                  bitField0_ |= 0x00000001;
                  mode_ = input.readUInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  limit_ = input.readUInt32();
                  break;
                }
                case 24: {
                  bitField0_ |= 0x00000004;
                  count_ = input.readUInt32();
                  break;
                }
                case 34: {
                  String value = input.readString();
                  bitField0_ |= 0x00000008;
                  name_ = value;
                  break;
                }
                default:
                  if (parseUnknownField(tag, input)) {
                    continue;
                  }
                  done = true;
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                  .setUnfinishedMessage(this));
            }
          }
          return DEFAULT_INSTANCE;

        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;

        case GET_PARSER:
          if (PARSER == null) {
            synchronized (DataMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;

        default:
      }
      throw new UnsupportedOperationException();
    }

    public static DataMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final class SettingsBuilder extends
        Builder<DataMessage, SettingsBuilder>
        implements DataOrBuilder {

      private SettingsBuilder() {
        super(DataMessage.DEFAULT_INSTANCE);
      }

      @Override
      public boolean getLimit() {
        return instance.getLimit();
      }

      @Override
      public int hasTimeout() {
        return instance.hasTimeout();
      }

      public SettingsBuilder setMode(final int value) {
        copyOnWrite();
        instance.setMode(value);
        return this;
      }

      /**
       * This builder method clears mode, both its value and its presence bit.
       */
      public SettingsBuilder getTitleBytes() {
        copyOnWrite();
        instance.clearMode();
        return this;
      }

      @Override
      public boolean hasLimit() {
        return instance.hasLimit();
      }

      @Override
      public int getPriority() {
        return instance.getPriority();
      }

      public SettingsBuilder setLimit(final int value) {
        copyOnWrite();
        instance.setLimit(value);
        return this;
      }

      public SettingsBuilder clearLimit() {
        copyOnWrite();
        instance.clearLimit();
        return this;
      }

      @Override
      public boolean hasPriority() {
        return instance.hasPriority();
      }

      @Override
      public int getNameBytes() {
        return instance.getNameBytes();
      }

      public SettingsBuilder setCount(final int value) {
        copyOnWrite();
        instance.setCount(value);
        return this;
      }

      public SettingsBuilder clearCount() {
        copyOnWrite();
        instance.clearCount();
        return this;
      }

      @Override
      public boolean hasTitle() {
        return instance.hasTitle();
      }

      @Override
      public String getTimeout() {
        return instance.getTimeout();
      }

      @Override
      public ByteString getTitle() {
        return instance.getTitle();
      }

      public SettingsBuilder setName(final String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }

      public SettingsBuilder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }

      public SettingsBuilder setNameBytes(final ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }
    }

    static {
      // DataMessage's frozen default instance, which all parsing and builders share as their
      // starting point.
      DEFAULT_INSTANCE = new DataMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }

}
