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

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds seven message-typed extensions of RalteDorTGroupBase.BuddyNotify. Each field number from
 * 500 to 506 must stay unique among that message's extensions, or parsing will route bytes to the
 * wrong type.
 */
public final class TGroupExtensions6 {
  // Message extensions of RalteDorTGroupBase.BuddyNotify, field numbers 500 to 506.
  public static final int GROUP_FIELD_NUMBER = 500;
  /**
   * Extension 500 carries an EntryMessage. A BuddyNotify parsed without an ExtensionRegistryLite
   * that registers this extension keeps these bytes as unknown fields instead.
   */
  public static final
      GeneratedMessageLite.GeneratedExtension<
          RalteDorTGroupBase.BuddyNotify, EntryMessage> IF_EXTENSION = GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          EntryMessage.getDefaultInstance(),
          EntryMessage.getDefaultInstance(),
          null,
          GROUP_FIELD_NUMBER,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          EntryMessage.class);
  /**
   * Changing any of these numbers breaks wire compatibility with data already encoded under the
   * old number.
   */
  public static final int SECOND_EXTENSION_NUMBER = 501;
  public static final
      GeneratedMessageLite.GeneratedExtension<
          RalteDorTGroupBase.BuddyNotify, DataMessage> secondExtension =
              GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          DataMessage.getDefaultInstance(),
          DataMessage.getDefaultInstance(),
          null,
          SECOND_EXTENSION_NUMBER,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          DataMessage.class);
  public static final int TAG_502 = 502;
  public static final
      GeneratedMessageLite.GeneratedExtension<
          RalteDorTGroupBase.BuddyNotify, GroupRef> thirdExtension = GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          GroupRef.getDefaultInstance(),
          GroupRef.getDefaultInstance(),
          null,
          TAG_502,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          GroupRef.class);
  public static final int CHANNEL_NUMBER_503 = 503;
  public static final
      GeneratedMessageLite.GeneratedExtension<
          RalteDorTGroupBase.BuddyNotify, ChannelMessage> fourthExtension =
              GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          ChannelMessage.getDefaultInstance(),
          ChannelMessage.getDefaultInstance(),
          null,
          CHANNEL_NUMBER_503,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          ChannelMessage.class);
  public static final int EXTENSION_NUMBER_504 = 504;
  public static final
      GeneratedMessageLite.GeneratedExtension<
          RalteDorTGroupBase.BuddyNotify, AuxMessage> auxExtension = GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          AuxMessage.getDefaultInstance(),
          AuxMessage.getDefaultInstance(),
          null,
          EXTENSION_NUMBER_504,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          AuxMessage.class);
  public static final int ASSET_NUMBER = 505;
  public static final
      GeneratedMessageLite.GeneratedExtension<
          RalteDorTGroupBase.BuddyNotify, EmptyMessage2> sixthExtension = GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          EmptyMessage2.getDefaultInstance(),
          EmptyMessage2.getDefaultInstance(),
          null,
          ASSET_NUMBER,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          EmptyMessage2.class);
  public static final int EXTENSION_NUMBER_506 = 506;
  public static final
      GeneratedMessageLite.GeneratedExtension<
          RalteDorTGroupBase.BuddyNotify, PageLimit> seventhExtension = GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          PageLimit.getDefaultInstance(),
          PageLimit.getDefaultInstance(),
          null,
          EXTENSION_NUMBER_506,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          PageLimit.class);

  /**
   * A message with three optional fields: index (1), count (2) and label (3). Each has its own
   * presence bit in bitField0_. The accessor names (hasPriority, getLimit, getTitle and so on)
   * differ from the field names but read those same fields.
   */
  public static final class Marker extends
      GeneratedMessageLite<
          Marker, Marker.MarkerBuilder> implements
          MarkerOrBuilder {
    /**
     * Starting label_ non-null lets getTitle and getNameBytes work before any value has been set.
     */
    private Marker() {
      label_ = "";
    }
    /**
     * Bit 0x1 marks index as set, 0x2 marks count and 0x4 marks label. writeTo, getSerializedSize
     * and the merge logic all rely on this mapping.
     */
    private int bitField0_;
    public static final int INDEX_FIELD_NUMBER = 1;
    private int index_;

    @Override
    public boolean hasPriority() {
      // Presence is tracked apart from the value, so an explicit 0 counts as set and is still
      // written.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    @Override
    public int getPriority() {
      return index_;
    }

    /**
     * Setting the presence bit is what makes writeTo emit the field, even when the value is 0.
     */
    private void setIndex(int value) {
      bitField0_ |= 0x00000001;
      index_ = value;
    }

    private void clearIndex() {
      // Clears the bit and zeroes the value, so the field is left out of the next serialization.
      bitField0_ = (bitField0_ & ~0x00000001);
      index_ = 0;
    }

    public static final int COUNT_FIELD_NUMBER = 2;
    private int count_;

    @Override
    public boolean hasLimit() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    @Override
    public int getLimit() {
      return count_;
    }

    private void setCount(int value) {
      bitField0_ |= 0x00000002;
      count_ = value;
    }

    private void clearCount() {
      bitField0_ = (bitField0_ & ~0x00000002);
      count_ = 0;
    }

    public static final int LABEL_FIELD_NUMBER = 3;
    private String label_;

    @Override
    public boolean hasTimeout() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    @Override
    public String getTitle() {
      return label_;
    }

    @Override
    public ByteString
        getNameBytes() {
      // Builds a new UTF-8 ByteString on every call. Nothing is cached.
      return ByteString.copyFromUtf8(label_);
    }

    private void setLabel(
        String value) {
      // Rejecting null keeps label_ non-null. The NPE is thrown before either the bit or the value
      // changes.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      label_ = value;
    }

    private void clearLabel() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Resets the value to the one held by the immutable default instance, which the constructor
      // set.
      label_ = getDefaultInstance().getTitle();
    }

    private void setLabelBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      // Bytes that are not valid UTF-8 are decoded by toStringUtf8 with replacement characters, so
      // re-encoding may not give back the same bytes.
      label_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in ascending field-number order, and only when their presence bit is
      // set. Unknown fields from earlier parsing go last so they survive a round trip.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // The value is held as a Java int but encoded as uint32. A stored -1 goes out as
        // 4294967295 in a 5-byte varint, and reads back as -1.
        output.writeUInt32(1, index_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, count_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getTitle());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means no size has been computed yet. Once the size is stored, later calls return it
      // without recomputing.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Example: index 300 takes 1 tag byte plus a 2-byte varint, so 3 bytes in total.
        size += CodedOutputStream
          .computeUInt32Size(1, index_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(2, count_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // Counts the tag, the length prefix and the UTF-8 byte length, which can exceed the char
        // count for non-ASCII text.
        size += CodedOutputStream
          .computeStringSize(3, getTitle());
      }
      // Unknown fields kept from parsing count toward the size so that it matches what writeTo
      // emits.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * All the parseFrom overloads parse into a fresh copy based on DEFAULT_INSTANCE. The forms
     * without a registry parse no extensions.
     */
    public static Marker parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Marker parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Marker parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Marker parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Marker parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Marker parseFrom(
        InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then exactly that many bytes as one message.
     */
    public static Marker parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Marker parseDelimitedFrom(
        InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Marker parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Marker parseFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Single dispatch point that the base class calls for instance creation, merging, parsing and
     * the parser.
     */
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Marker();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new MarkerBuilder();
        }
        case VISIT: {
          // On a merge, each field set in other overwrites the same field here. Fields not set in
          // other are left as they are.
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          Marker other = (Marker) arg1;
          index_ = visitor.visitInt(
              hasPriority(), index_,
              other.hasPriority(), other.index_);
          count_ = visitor.visitInt(
              hasLimit(), count_,
              other.hasLimit(), other.count_);
          label_ = visitor.visitString(
              hasTimeout(), label_,
              other.hasTimeout(), other.label_);
          // Presence bits are only combined for a merge. Other visitors compare or copy values
          // without changing the bits here.
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          // Reads tags until end of input (tag 0) or until parseUnknownField reports an end-group
          // tag.
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unrecognised tags are kept as unknown fields rather than dropped, so writeTo
                  // can emit them again.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is (1 << 3) | 0, meaning field 1 as a varint. Tag 16 is field 2 as a
                // varint.
                case 8: {
                  bitField0_ |= 0x00000001;
                  index_ = input.readUInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  count_ = input.readUInt32();
                  break;
                }
                // Tag 26 is (3 << 3) | 2, meaning field 3 length-delimited. The string is read
                // before the bit is set, so a failed read leaves label unmarked.
                case 26: {
                  String s = input.readString();
                  bitField0_ |= 0x00000004;
                  label_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse failures are rethrown unchecked, with the partly filled message attached for
              // callers that want what was read so far.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O errors are turned into InvalidProtocolBufferException so that callers
              // only have one parse error type to handle.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking. PARSER is volatile, so a thread that sees it non-null also
          // sees it fully built, and only one parser is ever created.
          if (PARSER == null) {
            synchronized (Marker.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<Marker>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any method kind not handled above is unsupported.
      throw new UnsupportedOperationException();
    }
    private static volatile Parser<Marker> PARSER;
    private static final Marker DEFAULT_INSTANCE;
    static {
      // The shared default instance is frozen once at class load. Builders and parsers start from
      // it and never change it.
      DEFAULT_INSTANCE = new Marker();
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static Marker getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    public static Parser<Marker> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Builder that works on a private copy of a Marker. Getters read that copy.
     */
    public static final class MarkerBuilder extends
        Builder<
            Marker, MarkerBuilder> implements
            MarkerOrBuilder {
      private MarkerBuilder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasPriority() {
        return instance.hasPriority();
      }

      @Override
      public int getPriority() {
        return instance.getPriority();
      }

      public MarkerBuilder setIndex(int value) {
        // copyOnWrite runs before each change so that a message already returned by build() is
        // never changed afterwards.
        copyOnWrite();
        instance.setIndex(value);
        return this;
      }

      public MarkerBuilder clearIndex() {
        copyOnWrite();
        instance.clearIndex();
        return this;
      }

      @Override
      public boolean hasLimit() {
        return instance.hasLimit();
      }

      @Override
      public int getLimit() {
        return instance.getLimit();
      }

      public MarkerBuilder setCount(int value) {
        copyOnWrite();
        instance.setCount(value);
        return this;
      }

      public MarkerBuilder clearCount() {
        copyOnWrite();
        instance.clearCount();
        return this;
      }

      @Override
      public boolean hasTimeout() {
        return instance.hasTimeout();
      }

      @Override
      public String getTitle() {
        return instance.getTitle();
      }

      @Override
      public ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }

      /**
       * A null value throws NullPointerException from the inner setter after the copy has been
       * made.
       */
      public MarkerBuilder setLabel(
          String value) {
        copyOnWrite();
        instance.setLabel(value);
        return this;
      }

      public MarkerBuilder clearLabel() {
        copyOnWrite();
        instance.clearLabel();
        return this;
      }

      public MarkerBuilder setLabelBytes(
          ByteString value) {
        copyOnWrite();
        instance.setLabelBytes(value);
        return this;
      }
    }
    public static MarkerBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from the default instance and merges in the prototype's set fields. Unset fields stay
     * at their defaults.
     */
    public static MarkerBuilder newBuilderFrom(Marker prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
  }
  /**
   * Read-only view shared by Marker and its builder.
   */
  public interface MarkerOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasPriority();
    int getPriority();
    boolean hasLimit();
    int getLimit();

    boolean hasTimeout();
    String getTitle();
    ByteString
        getNameBytes();
  }
  /**
   * A message with the same layout as Marker: total (1) and done (2) as uint32 with bits 0x1 and
   * 0x2, and status (3) as a string with bit 0x4.
   */
  public static final class Progress extends
      GeneratedMessageLite<
          Progress, Progress.ProgressBuilder> implements
          ProgressOrBuilder {
    private Progress() {
      // A non-null start value lets getStatus and getStatusBytes work before any value is set.
      status_ = "";
    }
    private int bitField0_;
    public static final int TOTAL_FIELD_NUMBER = 1;
    private int total_;

    @Override
    public boolean hasTotal() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    @Override
    public int getTotal() {
      return total_;
    }

    private void setTotal(int value) {
      bitField0_ |= 0x00000001;
      total_ = value;
    }

    private void clearTotal() {
      bitField0_ = (bitField0_ & ~0x00000001);
      total_ = 0;
    }

    public static final int DONE_FIELD_NUMBER = 2;
    private int done_;

    @Override
    public boolean hasDone() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    @Override
    public int getDone() {
      return done_;
    }

    private void setDone(int value) {
      bitField0_ |= 0x00000002;
      done_ = value;
    }

    private void clearDone() {
      bitField0_ = (bitField0_ & ~0x00000002);
      done_ = 0;
    }

    public static final int STATUS_FIELD_NUMBER = 3;
    private String status_;

    @Override
    public boolean hasStatus() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    @Override
    public String getStatus() {
      return status_;
    }

    @Override
    public ByteString
        getStatusBytes() {
      return ByteString.copyFromUtf8(status_);
    }

    private void setStatus(
        String value) {
      // Rejecting null keeps status_ non-null. Nothing changes before the throw.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      status_ = value;
    }

    private void clearStatus() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Resets status_ to the frozen default instance's value.
      status_ = getDefaultInstance().getStatus();
    }

    private void setStatusBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      status_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in ascending field-number order, only when set, with unknown fields
      // appended last.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // The int is encoded as uint32, so negative values take 5 bytes on the wire.
        output.writeUInt32(1, total_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, done_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getStatus());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // A stored size is reused. -1 means it has not been computed yet.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt32Size(1, total_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(2, done_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeStringSize(3, getStatus());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static Progress parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Progress parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Progress parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Progress parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Progress parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Progress parseFrom(
        InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Progress parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Progress parseDelimitedFrom(
        InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Progress parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Progress parseFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Progress();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new ProgressBuilder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          Progress other = (Progress) arg1;
          total_ = visitor.visitInt(
              hasTotal(), total_,
              other.hasTotal(), other.total_);
          done_ = visitor.visitInt(
              hasDone(), done_,
              other.hasDone(), other.done_);
          status_ = visitor.visitString(
              hasStatus(), status_,
              other.hasStatus(), other.status_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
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
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tags 8, 16 and 26 are fields 1, 2 and 3. The third is length-delimited: (3 << 3)
                // | 2 = 26.
                case 8: {
                  bitField0_ |= 0x00000001;
                  total_ = input.readUInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  done_ = input.readUInt32();
                  break;
                }
                case 26: {
                  // The string is read before the bit is set, so a failed read leaves status
                  // unmarked.
                  String s = input.readString();
                  bitField0_ |= 0x00000004;
                  status_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Errors are rethrown unchecked, carrying the partly parsed message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy, thread-safe creation of the parser through double-checked locking on a volatile
          // field.
          if (PARSER == null) {
            synchronized (Progress.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<Progress>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }
    private static volatile Parser<Progress> PARSER;
    private static final Progress DEFAULT_INSTANCE;
    static {
      // Frozen at class load, and shared by all builders and parsers.
      DEFAULT_INSTANCE = new Progress();
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static Progress getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    public static Parser<Progress> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    public static final class ProgressBuilder extends
        Builder<
            Progress, ProgressBuilder> implements
            ProgressOrBuilder {
      private ProgressBuilder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasTotal() {
        return instance.hasTotal();
      }

      @Override
      public int getTotal() {
        return instance.getTotal();
      }

      public ProgressBuilder setTotal(int value) {
        // Copies before the change so that a message already built stays unchanged.
        copyOnWrite();
        instance.setTotal(value);
        return this;
      }

      public ProgressBuilder clearTotal() {
        copyOnWrite();
        instance.clearTotal();
        return this;
      }

      @Override
      public boolean hasDone() {
        return instance.hasDone();
      }

      @Override
      public int getDone() {
        return instance.getDone();
      }

      public ProgressBuilder setDone(int value) {
        copyOnWrite();
        instance.setDone(value);
        return this;
      }

      public ProgressBuilder clearDone() {
        copyOnWrite();
        instance.clearDone();
        return this;
      }

      @Override
      public boolean hasStatus() {
        return instance.hasStatus();
      }

      @Override
      public String getStatus() {
        return instance.getStatus();
      }

      @Override
      public ByteString
          getStatusBytes() {
        return instance.getStatusBytes();
      }

      public ProgressBuilder setStatus(
          String value) {
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }

      public ProgressBuilder clearStatus() {
        copyOnWrite();
        instance.clearStatus();
        return this;
      }

      public ProgressBuilder setStatusBytes(
          ByteString value) {
        copyOnWrite();
        instance.setStatusBytes(value);
        return this;
      }
    }
    public static ProgressBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from the default instance and merges in the prototype's set fields only.
     */
    public static ProgressBuilder newBuilderFrom(Progress prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
  }
  public interface ProgressOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasTotal();
    int getTotal();
    boolean hasDone();
    int getDone();
    boolean hasStatus();
    String getStatus();
    ByteString
        getStatusBytes();
  }
}
