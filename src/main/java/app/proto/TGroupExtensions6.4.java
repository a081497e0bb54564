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
 * Message extensions attached to {@link RalteDorTGroupBase.BuddyNotify}.
 */
public final class TGroupExtensions6 {
  public static final int GROUP_FIELD_NUMBER = 500;
  /**
   * Each extension below is a singular message field on BaseMessage; it is only read from wire
   * data when the parse uses an ExtensionRegistryLite that contains it.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      RalteDorTGroupBase.BuddyNotify,
          EmptyMessage> firstExtension = GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          EmptyMessage.getDefaultInstance(),
          EmptyMessage.getDefaultInstance(),
          null,
          GROUP_FIELD_NUMBER,
          WireFormat.FieldType.MESSAGE,
          EmptyMessage.class);

  public static final int SECOND_EXTENSION_NUMBER = 501;
  public static final GeneratedMessageLite.GeneratedExtension<
      RalteDorTGroupBase.BuddyNotify,
          DataMessage> secondExtension = GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          DataMessage.getDefaultInstance(),
          DataMessage.getDefaultInstance(),
          null,
          SECOND_EXTENSION_NUMBER,
          WireFormat.FieldType.MESSAGE,
          DataMessage.class);

  /**
   * TAG_502 names a number that no extension in this class is registered under.
   */
  public static final int TAG_502 = 502;
  public static final int CHANNEL_NUMBER_503 = 503;
  public static final GeneratedMessageLite.GeneratedExtension<
      RalteDorTGroupBase.BuddyNotify,
          ChannelMessage> fourthExtension = GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          ChannelMessage.getDefaultInstance(),
          ChannelMessage.getDefaultInstance(),
          null,
          CHANNEL_NUMBER_503,
          WireFormat.FieldType.MESSAGE,
          ChannelMessage.class);

  public static final GeneratedMessageLite.GeneratedExtension<
      RalteDorTGroupBase.BuddyNotify,
          AuxMessage> auxExtension = GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          AuxMessage.getDefaultInstance(),
          AuxMessage.getDefaultInstance(),
          null,
          504,
          WireFormat.FieldType.MESSAGE,
          AuxMessage.class);

  public static final int ASSET_NUMBER = 505;
  public static final GeneratedMessageLite.GeneratedExtension<
      RalteDorTGroupBase.BuddyNotify,
          EmptyMessage2> sixthExtension = GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          EmptyMessage2.getDefaultInstance(),
          EmptyMessage2.getDefaultInstance(),
          null,
          ASSET_NUMBER,
          WireFormat.FieldType.MESSAGE,
          EmptyMessage2.class);

  /**
   * EXTENSION_NUMBER_506 names a number that no extension in this class is registered under.
   */
  public static final int EXTENSION_NUMBER_506 = 506;
  public static final int EXTENSION_NUMBER_507 = 507;
  public static final GeneratedMessageLite.GeneratedExtension<
      RalteDorTGroupBase.BuddyNotify,
          PageInfo2> eighthExtension = GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          PageInfo2.getDefaultInstance(),
          PageInfo2.getDefaultInstance(),
          null,
          EXTENSION_NUMBER_507,
          WireFormat.FieldType.MESSAGE,
          PageInfo2.class);

  public static final GeneratedMessageLite.GeneratedExtension<
      RalteDorTGroupBase.BuddyNotify,
          EventMessage> tenthExtension = GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          EventMessage.getDefaultInstance(),
          EventMessage.getDefaultInstance(),
          null,
          509,
          WireFormat.FieldType.MESSAGE,
          EventMessage.class);

  /**
   * Accessors of {@link Record}: three uint32 fields and one string field.
   */
  public interface ItemOrBuilder extends MessageLiteOrBuilder {

    boolean hasFirst();
    int getThird();

    int getFirst();
    int getSecond();

    boolean hasName();
    boolean hasSecond();

    boolean hasThird();
    ByteString getNameBytes();

    String getName();
  }

  /**
   * Accessors of a message with three int fields and one string field.
   */
  public interface DataOrBuilder extends MessageLiteOrBuilder {

    boolean hasFirst();
    String getName();

    int getFirst();
    boolean hasSecond();

    ByteString getNameBytes();
    int getSecond();

    boolean hasThird();
    int getThird();

    boolean hasName();
  }

  /**
   * Accessors of {@link Counts}: three uint32 fields.
   */
  public interface CountsOrBuilder extends MessageLiteOrBuilder {

    int getSecond();
    int getFirst();
    boolean hasFirst();
    boolean hasThird();
    boolean hasSecond();
    int getThird();
  }


  /**
   * Message with three optional uint32 fields numbered 1 to 3. Values are held in Java int, so a
   * uint32 above 2147483647 reads back as a negative number.
   */
  public  static final class Counts extends
          GeneratedMessageLite<Counts,Counts.Builder> implements CountsOrBuilder {
    public static final int SECOND_FIELD_NUMBER = 2;
    private static volatile Parser<Counts> parser;
    public static final int FIRST_FIELD_NUMBER = 1;
    public static final int THIRD_FIELD_NUMBER = 3;
    /**
     * Presence of each field is tracked in bitField0: bit 0x1 for first, 0x2 for second, 0x4 for
     * third. Getters return 0 for an unset field, so use the has methods to tell unset from zero.
     */
    private static final Counts DEFAULT_INSTANCE = new Counts();
    private int firstValue;
    private int bitField0;
    private int thirdValue;
    private int secondValue;

    static {
      // The shared default instance is frozen once at class load; builders start from it and copy
      // before any write.
      DEFAULT_INSTANCE.makeImmutable();
    }

    private Counts() {}

    @Override
    public boolean hasFirst() {
      return ((bitField0 & 0x00000001) == 0x00000001);
    }

    @Override
    public int getFirst() {
      return firstValue;
    }

    private void setFirst(int value) {
      bitField0 |= 0x00000001;
      firstValue = value;
    }

    private void clearFirst() {
      bitField0 = (bitField0 & ~0x00000001);
      firstValue = 0;
    }

    @Override
    public boolean hasSecond() {
      return ((bitField0 & 0x00000002) == 0x00000002);
    }

    @Override
    public int getSecond() {
      return secondValue;
    }

    private void setSecond(int value) {
      bitField0 |= 0x00000002;
      secondValue = value;
    }

    private void clearSecond() {
      bitField0 = (bitField0 & ~0x00000002);
      secondValue = 0;
    }

    @Override
    public boolean hasThird() {
      return ((bitField0 & 0x00000004) == 0x00000004);
    }

    @Override
    public int getThird() {
      return thirdValue;
    }

    private void setThird(int value) {
      bitField0 |= 0x00000004;
      thirdValue = value;
    }

    private void clearThird() {
      bitField0 = (bitField0 & ~0x00000004);
      thirdValue = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Only fields whose presence bit is set are written, so a field explicitly set to 0 is still
      // sent while an unset one is omitted.
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, firstValue);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, secondValue);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, thirdValue);
      }
      // Unknown fields kept from parsing are written back last, so round-tripping keeps data this
      // class does not understand.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // The size is cached in memoizedSerializedSize; -1 means not yet computed. The cache is
      // never reset here, so it relies on the message not changing after the first call.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt32Size(1, firstValue);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(2, secondValue);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeUInt32Size(3, thirdValue);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static Counts parseByteString(
            ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Counts parseByteString(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Counts parseBytes(byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Counts parseBytes(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Counts parseStream(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Counts parseStream(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Counts parseDelimitedStream(InputStream input)
            throws IOException {
      // Reads a varint length prefix first, then exactly that many bytes as one message.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Counts parseDelimitedStream(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Counts parseCodedStream(CodedInputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Counts parseCodedStream(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // The builder starts as a copy-on-write view of the frozen default instance.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Counts prototype) {
      // Fields set in prototype are merged onto an empty builder, giving a builder holding the
      // same set fields.
      return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Counts();
        }
        case IS_INITIALIZED: {
          // No required fields, so initialisation checks always succeed; a non-null return signals
          // initialised.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Counts other = (Counts) arg1;
          firstValue = visitor.visitInt(hasFirst(), firstValue, other.hasFirst(), other.firstValue);
          secondValue = visitor.visitInt(hasSecond(), secondValue, other.hasSecond(), other.secondValue);
          thirdValue = visitor.visitInt(hasThird(), thirdValue, other.hasThird(), other.thirdValue);
          // Presence bits are OR-ed in only when merging: a field set on either side stays set,
          // and for fields set on both, the visitor takes the other message's value.
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0 |= other.bitField0;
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
                      // Tag 0 marks the end of input (readTag returns 0 at end of stream), which
                      // ends the loop.
                      case 0:
                          done = true;
                          break;
                      // A tag is field number shifted left by three, OR wire type; 8 is field 1 as
                      // varint (1 << 3 | 0), 16 is field 2 and 24 is field 3.
                      case 8: {
                          bitField0 |= 0x00000001;
                          firstValue = input.readUInt32();
                          break;
                      }
                      case 16: {
                          bitField0 |= 0x00000002;
                          secondValue = input.readUInt32();
                          break;
                      }
                      case 24: {
                          bitField0 |= 0x00000004;
                          thirdValue = input.readUInt32();
                          break;
                      }
                      default: {
                          // Unrecognised tags are kept in unknownFields; a false return means an
                          // end-group tag was seen, which also stops this message.
                          if (!parseUnknownField(tag, input)) {
                              done = true;
                          }
                          break;
                      }
                  }
              } catch (InvalidProtocolBufferException e) {
                  // A parse failure inside this loop is rethrown wrapped in RuntimeException,
                  // carrying this partly filled instance as the unfinished message so the caller
                  // can see what was read before the error.
                  throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                  // A plain IOException is first turned into InvalidProtocolBufferException with
                  // the same message, so callers only ever unwrap one exception type from a stream
                  // merge.
                  throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                      .setUnfinishedMessage(this));
              }
          }
          // fall through
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation; parser is volatile so a second thread sees either null
          // or a fully built parser, and the lock makes only one instance.
          if (parser == null) {
            synchronized (Counts.class) {
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        default:
          throw new UnsupportedOperationException();
      }
    }

      public static Counts getDefaultInstance() {
          return DEFAULT_INSTANCE;
      }

      public static Parser<Counts> parser() {
          return DEFAULT_INSTANCE.getParserForType();
      }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Counts, Builder>
            implements CountsOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasFirst() {
        return instance.hasFirst();
      }

      @Override
      public int getFirst() {
        return instance.getFirst();
      }

      public Builder setFirst(int value) {
        // copyOnWrite must come before the change so the shared default or an already built
        // message is never altered.
        copyOnWrite();
        instance.setFirst(value);
        return this;
      }

      public Builder clearFirst() {
        copyOnWrite();
        instance.clearFirst();
        return this;
      }

      @Override
      public boolean hasSecond() {
        return instance.hasSecond();
      }

      @Override
      public int getSecond() {
        return instance.getSecond();
      }

      public Builder setSecond(int value) {
        copyOnWrite();
        instance.setSecond(value);
        return this;
      }

      public Builder clearSecond() {
        copyOnWrite();
        instance.clearSecond();
        return this;
      }

      @Override
      public boolean hasThird() {
        return instance.hasThird();
      }

      @Override
      public int getThird() {
        return instance.getThird();
      }

      public Builder setThird(int value) {
        copyOnWrite();
        instance.setThird(value);
        return this;
      }

      public Builder clearThird() {
        copyOnWrite();
        instance.clearThird();
        return this;
      }
    }
  }

    /**
     * Message with three optional uint32 fields numbered 1 to 3 and an optional string field
     * numbered 4. uint32 values above 2147483647 appear negative in Java int.
     */
    public static final class Record extends
            GeneratedMessageLite<Record,Record.Builder> implements ItemOrBuilder {
        public static final int FIRST_FIELD_NUMBER = 1;
        private static volatile Parser<Record> parser;
        public static final int NAME_FIELD_NUMBER = 4;
        public static final int THIRD_FIELD_NUMBER = 3;
        public static final int SECOND_FIELD_NUMBER = 2;
        private static final Record DEFAULT_INSTANCE = new Record();
        /**
         * Presence bits: 0x1 first, 0x2 second, 0x4 third, 0x8 name. Unset getters return 0 or the
         * empty name, so check the has methods.
         */
        private int bitField0;
        private int secondValue;
        private int thirdValue;
        private int firstValue;
        private String name = "";

        static {
            // The shared default instance is frozen once at class load; builders start from it and
            // copy before any write.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Record() {}

        @Override
        public boolean hasFirst() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        @Override
        public int getFirst() {
            return firstValue;
        }

        private void setFirst(int value) {
            bitField0 |= 0x00000001;
            firstValue = value;
        }

        private void clearFirst() {
            bitField0 = (bitField0 & ~0x00000001);
            firstValue = 0;
        }

        @Override
        public boolean hasSecond() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        @Override
        public int getSecond() {
            return secondValue;
        }

        private void setSecond(int value) {
            bitField0 |= 0x00000002;
            secondValue = value;
        }

        private void clearSecond() {
            bitField0 = (bitField0 & ~0x00000002);
            secondValue = 0;
        }

        @Override
        public boolean hasThird() {
            return ((bitField0 & 0x00000004) == 0x00000004);
        }

        @Override
        public int getThird() {
            return thirdValue;
        }

        private void setThird(int value) {
            bitField0 |= 0x00000004;
            thirdValue = value;
        }

        private void clearThird() {
            bitField0 = (bitField0 & ~0x00000004);
            thirdValue = 0;
        }

        @Override
        public boolean hasName() {
            return ((bitField0 & 0x00000008) == 0x00000008);
        }

        @Override
        public String getName() {
         return   name;
        }

        @Override
        public ByteString getNameBytes() {
            // A new ByteString is encoded from the string on every call.
            return ByteString.copyFromUtf8(name);
        }

        private void setName(
                String value) {
            // Null is rejected before the presence bit is set, so a failed call leaves the field
            // unchanged.
            if (value == null) { throw new NullPointerException(); }
            bitField0 |= 0x00000008;
            name = value;
        }

        private void clearName() {
            bitField0 = (bitField0 & ~0x00000008);
            // Clearing restores the default instance's name, which is the field initialiser value.
            name = getDefaultInstance().getName();
        }

        private void setNameBytes(ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            bitField0 |= 0x00000008;
            // The bytes are decoded as UTF-8 and stored as a String; getNameBytes re-encodes them.
            name = value.toStringUtf8();
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, firstValue);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, secondValue);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeUInt32(3, thirdValue);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                // writeString and computeStringSize both use the UTF-8 length, so size and output
                // agree.
                output.writeString(4, getName());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Cached size; -1 means not yet computed. Nothing here clears it, so the message must
            // not change after the first size request.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(1, firstValue);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeUInt32Size(2, secondValue);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeUInt32Size(3, thirdValue);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream.computeStringSize(4, getName());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static Record parseByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Record parseByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Record parseBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Record parseBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Record parseStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Record parseStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Record parseDelimitedStream(InputStream input)
                throws IOException {
            // Reads a varint length prefix first, then exactly that many bytes as one message.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Record parseDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Record parseCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Record parseCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(Record prototype) {
            // Fields set in prototype are merged onto an empty builder, giving a builder holding
            // the same set fields.
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Record();
                }
                case IS_INITIALIZED: {
                    // No required fields, so initialisation checks always succeed; a non-null
                    // return signals initialised.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Record other = (Record) arg1;
                    firstValue = visitor.visitInt(hasFirst(), firstValue, other.hasFirst(), other.firstValue);
                    secondValue = visitor.visitInt(hasSecond(), secondValue, other.hasSecond(), other.secondValue);
                    thirdValue = visitor.visitInt(hasThird(), thirdValue, other.hasThird(), other.thirdValue);
                    name = visitor.visitString(hasName(), name, other.hasName(), other.name);
                    // Presence bits are OR-ed in only when merging, so a field set on either side
                    // stays set after the merge.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0 |= other.bitField0;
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
                                // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type
                                // (field << 3 | 0).
                                case 8: {
                                    bitField0 |= 0x00000001;
                                    firstValue = input.readUInt32();
                                    break;
                                }
                                case 16: {
                                    bitField0 |= 0x00000002;
                                    secondValue = input.readUInt32();
                                    break;
                                }
                                case 24: {
                                    bitField0 |= 0x00000004;
                                    thirdValue = input.readUInt32();
                                    break;
                                }
                                // Tag 34 is field 4 with length-delimited wire type (4 << 3 | 2 =
                                // 34), matching NAME_FIELD_NUMBER.
                                case 34: {
                                    String s = input.readString();
                                    // The presence bit is set only after readString returns, so a
                                    // failed read leaves hasName false.
                                    bitField0 |= 0x00000008;
                                    name = s;
                                    break;
                                }
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    // fall through
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy creation; the volatile field plus the class lock give
                    // every caller the same parser.
                    if (parser == null) {
                        synchronized (Record.class) {
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static Record getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Record> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Record, Builder>
                implements ItemOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasFirst() {
                return instance.hasFirst();
            }

            @Override
            public int getFirst() {
                return instance.getFirst();
            }

            public Builder setFirst(int value) {
                // copyOnWrite must come before the change so the shared default or an already
                // built message is never altered.
                copyOnWrite();
                instance.setFirst(value);
                return this;
            }

            public Builder clearFirst() {
                copyOnWrite();
                instance.clearFirst();
                return this;
            }

            @Override
            public boolean hasSecond() {
                return instance.hasSecond();
            }

            @Override
            public int getSecond() {
                return instance.getSecond();
            }

            public Builder setSecond(int value) {
                copyOnWrite();
                instance.setSecond(value);
                return this;
            }

            public Builder clearSecond() {
                copyOnWrite();
                instance.clearSecond();
                return this;
            }

            @Override
            public boolean hasThird() {
                return instance.hasThird();
            }

            @Override
            public int getThird() {
                return instance.getThird();
            }

            public Builder setThird(int value) {
                copyOnWrite();
                instance.setThird(value);
                return this;
            }

            public Builder clearThird() {
                copyOnWrite();
                instance.clearThird();
                return this;
            }

            @Override
            public boolean hasName() {
                return instance.hasName();
            }

            @Override
            public String getName() {
                return instance.getName();
            }

            @Override
            public ByteString getNameBytes() {
                return instance.getNameBytes();
            }

            public Builder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }

            public Builder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }
        }
    }
}
