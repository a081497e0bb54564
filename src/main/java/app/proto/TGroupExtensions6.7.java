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
   * These numbers must stay equal to the numbers passed when the extensions below are built, since
   * readers match on the number alone.
   */
  public static final int CHANNEL_NUMBER_503 = 503;
  public static final int SECOND_EXTENSION_NUMBER = 501;
  public static final int EXTENSION_NUMBER_504 = 504;
  public static final int ASSET_NUMBER = 505;
  public static final int TAG_502 = 502;
  public static final int GROUP_FIELD_NUMBER = 500;
  /**
   * Each extension attaches a singular message field to BuddyNotify under the number passed here.
   * Parsing only picks these up when they are registered in the ExtensionRegistryLite given to
   * parse calls.
   */
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, EmptyMessage> emptyMessageExtension = GeneratedMessageLite.newSingularGeneratedExtension(
        RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
        EmptyMessage.hasLimit(),
        EmptyMessage.hasLimit(),
        null,
        500,
        WireFormat.FieldType.MESSAGE,
        EmptyMessage.class);
  /**
   * Field 501 on BuddyNotify carries a DataMessage. Its default is DataMessage's default instance.
   */
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, DataMessage> secondExtension = GeneratedMessageLite.newSingularGeneratedExtension(
        RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
        DataMessage.getDefaultInstance(),
        DataMessage.getDefaultInstance(),
        null,
        501,
        WireFormat.FieldType.MESSAGE,
        DataMessage.class);
  /**
   * Field 502 on BuddyNotify carries a GroupRef.
   */
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, GroupRef> thirdExtension = GeneratedMessageLite.newSingularGeneratedExtension(
        RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
        GroupRef.getDefaultInstance(),
        GroupRef.getDefaultInstance(),
        null,
        502,
        WireFormat.FieldType.MESSAGE,
        GroupRef.class);
  /**
   * Field 504 on BuddyNotify carries an AuxMessage.
   */
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, AuxMessage> auxExtension = GeneratedMessageLite.newSingularGeneratedExtension(
        RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
        AuxMessage.getDefaultInstance(),
        AuxMessage.getDefaultInstance(),
        null,
        504,
        WireFormat.FieldType.MESSAGE,
        AuxMessage.class);

  public interface DataMessageOrBuilder extends
      MessageLiteOrBuilder {
    boolean hasFirstNumber();

    String getText();

    int getFirstNumber();

    boolean hasSecondNumber();

    ByteString getTextBytes();

    int getSecondNumber();

    boolean hasThirdNumber();

    int getThirdNumber();

    boolean hasText();
  }

  public interface EmptyMessageOrBuilder extends
      MessageLiteOrBuilder {
  }
  public static final class PageInfo2 extends
      GeneratedMessageLite<PageInfo2, PageInfo2.PageInfoBuilder> implements
      PageInfoOrBuilder {
    /**
     * Created before the static block runs, and made immutable there before any caller can reach
     * it.
     */
    private static final PageInfo2 DEFAULT_INSTANCE = new PageInfo2();
    private PageInfo2() {
    }
    private int bitField;
    public static final int ID_FIELD_NUMBER = 1;
    private int id;
    @Override
    public boolean hasId() {
      // Bit 0 of bitField records whether id was set. A value of 0 with the bit set still counts
      // as present and is serialized.
      return ((bitField & 0x00000001) == 0x00000001);
    }
    @Override
    public int getId() {
      return id;
    }
    private void setId(int value) {
      bitField |= 0x00000001;
      id = value;
    }
    /**
     * Clearing drops both the presence bit and the value, so an unset field always reads as 0.
     */
    private void clearId() {
      bitField &= ~0x00000001;
      id = 0;
    }

    public static final int NAME_FIELD_NUMBER = 2;
    private String name = "";
    @Override
    public boolean hasName() {
      return ((bitField & 0x00000002) == 0x00000002);
    }
    @Override
    public String getName() {
      return name;
    }
    @Override
    public ByteString getNameBytes() {
      // A new UTF-8 ByteString is encoded on every call, and nothing is cached.
      return ByteString.copyFromUtf8(name);
    }
    private void setName(
        String value) {
      // Null is rejected before the presence bit changes, so a failed set leaves the message as it
      // was.
      if (value == null) { throw new NullPointerException(); }
      bitField |= 0x00000002;
      name = value;
    }
    private void clearName() {
      bitField &= ~0x00000002;
      // Resets to the default instance's name, which is the "" given at the field's initialiser.
      name = getDefaultInstance().getName();
    }
    private void setNameBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField |= 0x00000002;
      // The bytes are decoded as UTF-8 when stored. Only the String form is kept.
      name = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Fields are written in ascending field number, followed by unknown fields. An unset field
      // writes nothing, not even its default.
      if (((bitField & 0x00000001) == 0x00000001)) {
        // A uint32 varint treats the int as unsigned. A negative id is written as its 32-bit
        // two's-complement value and is read back as the same int.
        output.writeUInt32(1, id);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        output.writeString(2, getName());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSerializedSize holds -1 until the first computation. The cached value is only
      // valid because built messages are not changed after makeImmutable.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Only fields whose presence bit is set add to the size, matching writeTo exactly. For
      // example, id 300 takes 1 tag byte plus 2 varint bytes, so it adds 3. An unset id adds 0
      // even if the stored value is non-zero.
      if (((bitField & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt32Size(1, id);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeStringSize(2, getName());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static PageInfo2 fromByteString(
        ByteString data) throws InvalidProtocolBufferException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PageInfo2 fromByteStringWith(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PageInfo2 fromBytes(byte[] data)
        throws InvalidProtocolBufferException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PageInfo2 fromBytesWith(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PageInfo2 fromStream(InputStream input) throws IOException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PageInfo2 fromStreamWith(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PageInfo2 fromDelimitedStream(InputStream input)
        throws IOException {
      // Reads a varint length prefix first, then exactly that many bytes as one message. This lets
      // several messages share one stream.
      return (PageInfo2) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PageInfo2 fromDelimitedStreamWith(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (PageInfo2) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PageInfo2 fromCodedStream(CodedInputStream input)
        throws IOException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PageInfo2 fromCodedStreamWith(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PageInfoBuilder newBuilder() {
      return (PageInfoBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    public static PageInfoBuilder newBuilder(PageInfo2 prototype) {
      // Starts from the default instance and merges the prototype's set fields. Unset fields of
      // the prototype stay unset.
      return (PageInfoBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class PageInfoBuilder extends
        GeneratedMessageLite.Builder<
          PageInfo2, PageInfoBuilder>
        implements
        PageInfoOrBuilder {
      private PageInfoBuilder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasId() {
        return instance.hasId();
      }
      @Override
      public int getId() {
        return instance.getId();
      }
      public PageInfoBuilder setId(int value) {
        // The builder copies its instance before each mutation. Messages already returned by
        // build() are never changed by later setters.
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      public PageInfoBuilder clearId() {
        copyOnWrite();
        instance.clearId();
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
      public PageInfoBuilder setName(String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      public PageInfoBuilder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      public PageInfoBuilder setNameBytes(ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }
    }

    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Single dispatch point that the protobuf lite runtime uses to build, merge, parse and
      // describe this message type.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PageInfo2();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new PageInfoBuilder();
        }
        case VISIT: {
          // One visitor step serves both copy and merge. The visitor decides, per field, whether
          // the other message's value replaces this one's. Here arg0 is the visitor and arg1 is
          // the other message.
          Visitor visitor = (Visitor) arg0;
          PageInfo2 other = (PageInfo2) arg1;
          id = visitor.visitInt(hasId(), id, other.hasId(), other.id);
          name = visitor.visitString(hasName(), name, other.hasName(), other.name);
          // Presence bits are OR-ed in only when merging. A field set on either side then counts
          // as set afterwards.
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField |= other.bitField;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // A tag packs the field number and wire type as (number << 3) | type. Case 8 is
              // field 1 as a varint (1 << 3 | 0), and case 18 is field 2 as length-delimited (2 <<
              // 3 | 2). Renumbering a field means changing these literals and the write calls
              // together.
              int tag = input.readTag();
              switch(tag) {
                case 0:
                  done = true;
                  break;
                case 8: {
                  bitField |= 0x00000001;
                  id = input.readUInt32();
                  break;
                }
                case 18: {
                  // The string is read before its presence bit is set. If the read throws,
                  // hasName() stays false on the unfinished message.
                  String s = input.readString();
                  bitField |= 0x00000002;
                  name = s;
                  break;
                }
                default: {
                  // Unrecognised tags are kept in unknownFields, so writeTo re-emits them. A false
                  // return means an end-group tag was seen, and that ends this message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse errors are wrapped unchecked to pass out of dynamicMethod. The attached
              // partial message holds whatever fields were read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O failures are turned into InvalidProtocolBufferException, so callers
              // catch a single exception type carrying the partial message.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through: parsing ends by returning the default instance
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation. PARSER is volatile, so a thread that sees it non-null
          // also sees a fully built parser. The lock is the class object.
          if (PARSER == null) {
            synchronized (TGroupExtensions6.PageInfo2.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<PageInfo2>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    static {
      // Freezes the shared default instance. Every builder starts from it, so it must never be
      // mutated.
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static PageInfo2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PageInfo2> PARSER;

    public static Parser<PageInfo2> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface PageInfoOrBuilder extends
      MessageLiteOrBuilder {
    boolean hasId();

    String getName();

    int getId();

    boolean hasName();

    ByteString getNameBytes();
  }
  public static final class PageLimit extends
      GeneratedMessageLite<PageLimit, PageLimit.PageLimitBuilder> implements
      PageLimitOrBuilder {
    /**
     * Shared default that every PageLimit builder starts from.
     */
    private static final PageLimit DEFAULT_INSTANCE = new PageLimit();
    private PageLimit() {
    }
    private int bitField;
    public static final int PAGE_SIZE_FIELD_NUMBER = 1;
    private int size;
    @Override
    public boolean hasSize() {
      return ((bitField & 0x00000001) == 0x00000001);
    }
    @Override
    public int getSize() {
      return size;
    }
    private void setSize(int value) {
      bitField |= 0x00000001;
      size = value;
    }
    private void clearSize() {
      bitField &= ~0x00000001;
      size = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if (((bitField & 0x00000001) == 0x00000001)) {
        // Written only when its presence bit is set. A page size of 0 that was explicitly set is
        // still sent.
        output.writeUInt32(1, size);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // As in PageInfo2, -1 marks a size not yet computed, and the result is cached after the
      // first call.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField & 0x00000001) == 0x00000001)) {
        // The local size shadows the field here, so this.size is needed to reach the stored page
        // size.
        size += CodedOutputStream
          .computeUInt32Size(1, this.size);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static PageLimit fromByteString(
        ByteString data) throws InvalidProtocolBufferException {
      return (PageLimit) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PageLimit fromByteStringWith(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (PageLimit) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PageLimit fromBytes(byte[] data)
        throws InvalidProtocolBufferException {
      return (PageLimit) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PageLimit fromBytesWith(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (PageLimit) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PageLimit fromStream(InputStream input) throws IOException {
      return (PageLimit) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PageLimit fromStreamWith(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (PageLimit) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PageLimit fromDelimitedStream(InputStream input)
        throws IOException {
      return (PageLimit) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PageLimit fromDelimitedStreamWith(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (PageLimit) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PageLimit fromCodedStream(CodedInputStream input)
        throws IOException {
      return (PageLimit) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PageLimit fromCodedStreamWith(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (PageLimit) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PageLimitBuilder newBuilder() {
      return (PageLimitBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    public static PageLimitBuilder newBuilderFrom(PageLimit prototype) {
      return (PageLimitBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class PageLimitBuilder extends
        GeneratedMessageLite.Builder<
          PageLimit, PageLimitBuilder>
        implements
        PageLimitOrBuilder {
      private PageLimitBuilder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasSize() {
        return instance.hasSize();
      }
      @Override
      public int getSize() {
        return instance.getSize();
      }
      public PageLimitBuilder setSize(int value) {
        copyOnWrite();
        instance.setSize(value);
        return this;
      }
      public PageLimitBuilder clearSize() {
        copyOnWrite();
        instance.clearSize();
        return this;
      }
    }

    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PageLimit();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new PageLimitBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          PageLimit other = (PageLimit) arg1;
          size = visitor.visitInt(hasSize(), size, other.hasSize(), other.size);
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // Merging keeps a size that was set on either side. For example, if other has size 20
            // set and this has none, the result has size 20 and hasSize() is true.
            bitField |= other.bitField;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch(tag) {
                case 0:
                  done = true;
                  break;
                case 8: {
                  bitField |= 0x00000001;
                  // The presence bit is set before the read. If the read throws, the partial
                  // message reports hasSize() true with size still at its previous value.
                  size = input.readUInt32();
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
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through: parsing ends by returning the default instance
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (TGroupExtensions6.PageLimit.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<PageLimit>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static PageLimit getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PageLimit> PARSER;

    public static Parser<PageLimit> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface PageLimitOrBuilder extends
      MessageLiteOrBuilder {
    boolean hasSize();

    int getSize();
  }
  /**
   * Has no declared fields. Its content is only unknown fields, which are preserved through parse
   * and write.
   */
  public static final class EmptyMessage2 extends
      GeneratedMessageLite<EmptyMessage2, EmptyMessage2.EmptyMessageBuilder> implements
      EmptyMessageOrBuilder2 {
    private static final EmptyMessage2 DEFAULT_INSTANCE = new EmptyMessage2();
    private EmptyMessage2() {
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Unknown fields are all that get written, so an empty parse produces zero bytes.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static EmptyMessage2 fromByteString(
        ByteString data) throws InvalidProtocolBufferException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static EmptyMessage2 fromByteStringWith(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EmptyMessage2 fromBytes(byte[] data)
        throws InvalidProtocolBufferException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static EmptyMessage2 fromBytesWith(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EmptyMessage2 fromStream(InputStream input) throws IOException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static EmptyMessage2 fromStreamWith(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EmptyMessage2 fromDelimitedStream(InputStream input)
        throws IOException {
      return (EmptyMessage2) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static EmptyMessage2 fromDelimitedStreamWith(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (EmptyMessage2) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EmptyMessage2 fromCodedStream(CodedInputStream input)
        throws IOException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static EmptyMessage2 fromCodedStreamWith(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EmptyMessageBuilder newBuilder() {
      return (EmptyMessageBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    public static EmptyMessageBuilder newBuilder(EmptyMessage2 prototype) {
      return (EmptyMessageBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class EmptyMessageBuilder extends
        GeneratedMessageLite.Builder<
          EmptyMessage2, EmptyMessageBuilder>
        implements
        EmptyMessageOrBuilder2 {
      private EmptyMessageBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new EmptyMessage2();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new EmptyMessageBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          EmptyMessage2 other = (EmptyMessage2) arg1;
          // There are no fields to copy or merge, so the visit returns this unchanged.
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch(tag) {
                case 0:
                  done = true;
                  break;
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
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through: parsing ends by returning the default instance
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (TGroupExtensions6.EmptyMessage2.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<EmptyMessage2>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static EmptyMessage2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<EmptyMessage2> PARSER;

    public static Parser<EmptyMessage2> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface EmptyMessageOrBuilder2 extends
      MessageLiteOrBuilder {
  }
}
