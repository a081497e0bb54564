/*
 * Declares protobuf-lite messages, two command-number enums, and message-typed extensions that
 * attach each small message to one container message. Twelve immutable messages hold one to three
 * uint32 fields, one of them also a UTF-8 string; ExtendableRootMessage holds one uint32 of its
 * own and can carry any of the twelve at extension numbers 100 through 111. Each message records
 * field presence in a bit mask, changes only through its Builder, and routes creation, merging,
 * parsing and parser lookup through a dynamicMethod switch called by GeneratedMessageLite. A
 * parsed root decodes its extensions into typed values only if registerAllExtensions filled the
 * ExtensionRegistryLite passed to parseFrom.
 */
package raltedor.pb.video.base;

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

/**视频相关消息定义*/
public final class RalteDorVideoBase {
  /**
   * Private constructor: the outer class only groups the nested enums, messages, extension
   * descriptors and registerAllExtensions, and is never instantiated.
   */
  private RalteDorVideoBase() {}

  /**
   * Sub-command numbers as protobuf enum constants; each constant keeps its wire number in value.
   * The numbers run 88 through 97 without a gap and then jump to 171 and 172, so any code that
   * walks a numeric range and calls forNumber gets null for everything in between.
   */
  public enum RoomVideoSubCommandID
      implements com.google.protobuf.Internal.EnumLite {
    SCMD_ROOM_VIDEO_NOTIFY_OPEN(88),
    SCMD_ROOM_VIDEO_NOTIFY_CLOSE(89),
    SCMD_ROOM_VIDEO_REQ_INFO(90),
    SCMD_ROOM_VIDEO_RES_INFO(91),
    SCMD_ROOM_VIDEO_REQ_START(92),
    SCMD_ROOM_VIDEO_RES_START(93),
    SCMD_ROOM_VIDEO_NOTIFY_START(94),
    SCMD_ROOM_VIDEO_REQ_STOP(95),
    SCMD_ROOM_VIDEO_RES_STOP(96),
    SCMD_ROOM_VIDEO_NOTIFY_STOP(97),
    SCMD_ROOM_REQ_MUTE_MEDIA_DATA(171),
    SCMD_ROOM_RES_MUTE_MEDIA_DATA(172),
    ;

    /**
     * <code>SCMD_ROOM_VIDEO_NOTIFY_OPEN = 88;</code>
     */
    public static final int SCMD_ROOM_VIDEO_NOTIFY_OPEN_VALUE = 88;
    /**
     * <code>SCMD_ROOM_VIDEO_NOTIFY_CLOSE = 89;</code>
     */
    public static final int SCMD_ROOM_VIDEO_NOTIFY_CLOSE_VALUE = 89;
    /**
     * <code>SCMD_ROOM_VIDEO_REQ_INFO = 90;</code>
     */
    public static final int SCMD_ROOM_VIDEO_REQ_INFO_VALUE = 90;
    /**
     * <code>SCMD_ROOM_VIDEO_RES_INFO = 91;</code>
     */
    public static final int SCMD_ROOM_VIDEO_RES_INFO_VALUE = 91;
    /**
     * <code>SCMD_ROOM_VIDEO_REQ_START = 92;</code>
     */
    public static final int SCMD_ROOM_VIDEO_REQ_START_VALUE = 92;
    /**
     * <code>SCMD_ROOM_VIDEO_RES_START = 93;</code>
     */
    public static final int SCMD_ROOM_VIDEO_RES_START_VALUE = 93;
    /**
     * <code>SCMD_ROOM_VIDEO_NOTIFY_START = 94;</code>
     */
    public static final int SCMD_ROOM_VIDEO_NOTIFY_START_VALUE = 94;
    /**
     * <code>SCMD_ROOM_VIDEO_REQ_STOP = 95;</code>
     */
    public static final int SCMD_ROOM_VIDEO_REQ_STOP_VALUE = 95;
    /**
     * <code>SCMD_ROOM_VIDEO_RES_STOP = 96;</code>
     */
    public static final int SCMD_ROOM_VIDEO_RES_STOP_VALUE = 96;
    /**
     * <code>SCMD_ROOM_VIDEO_NOTIFY_STOP = 97;</code>
     */
    public static final int SCMD_ROOM_VIDEO_NOTIFY_STOP_VALUE = 97;
    /**
     * <code>SCMD_ROOM_REQ_MUTE_MEDIA_DATA = 171;</code>
     */
    public static final int SCMD_ROOM_REQ_MUTE_MEDIA_DATA_VALUE = 171;
    /**
     * <code>SCMD_ROOM_RES_MUTE_MEDIA_DATA = 172;</code>
     */
    public static final int SCMD_ROOM_RES_MUTE_MEDIA_DATA_VALUE = 172;


    /**
     * Returns the wire number passed to the constructor, the same number the matching _VALUE
     * constant holds; SCMD_ROOM_VIDEO_REQ_STOP gives 95.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static RoomVideoSubCommandID valueOf(int value) {
      // Takes the wire number, not a constant name as Enum.valueOf(String) would, and inherits
      // forNumber's null for numbers without a constant.
      return forNumber(value);
    }

    /**
     * Maps a wire number back to its constant through an explicit switch, so lookups do not depend
     * on declaration order. Unknown numbers return null instead of throwing: forNumber(93) yields
     * SCMD_ROOM_VIDEO_RES_START, while forNumber(98) and forNumber(170) both yield null because
     * nothing is defined between 97 and 171.
     */
    public static RoomVideoSubCommandID forNumber(int value) {
      switch (value) {
        case 88: return SCMD_ROOM_VIDEO_NOTIFY_OPEN;
        case 89: return SCMD_ROOM_VIDEO_NOTIFY_CLOSE;
        case 90: return SCMD_ROOM_VIDEO_REQ_INFO;
        case 91: return SCMD_ROOM_VIDEO_RES_INFO;
        case 92: return SCMD_ROOM_VIDEO_REQ_START;
        case 93: return SCMD_ROOM_VIDEO_RES_START;
        case 94: return SCMD_ROOM_VIDEO_NOTIFY_START;
        case 95: return SCMD_ROOM_VIDEO_REQ_STOP;
        case 96: return SCMD_ROOM_VIDEO_RES_STOP;
        case 97: return SCMD_ROOM_VIDEO_NOTIFY_STOP;
        case 171: return SCMD_ROOM_REQ_MUTE_MEDIA_DATA;
        case 172: return SCMD_ROOM_RES_MUTE_MEDIA_DATA;
        default: return null;
      }
    }

    /**
     * Exposes the lookup object the protobuf runtime uses when it must turn a number into a
     * constant; every call returns the same single instance.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<RoomVideoSubCommandID>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        RoomVideoSubCommandID> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<RoomVideoSubCommandID>() {
            // Forwards to forNumber so the runtime and direct callers resolve numbers identically,
            // including the null for unknown ones.
            public RoomVideoSubCommandID findValueByNumber(int number) {
              return RoomVideoSubCommandID.forNumber(number);
            }
          };

    private final int value;

    /**
     * Constant constructor; the number stored here is what getNumber reports, and the switch in
     * forNumber must agree with it, so adding a constant also needs a matching case there.
     */
    private RoomVideoSubCommandID(int value) {
      this.value = value;
    }
  }

  /**
   * Main-command enum with a single constant numbered 2; like the sub-command enum it resolves
   * numbers through forNumber and one shared lookup object.
   */
  public enum RoomVideoMainCommandID
      implements com.google.protobuf.Internal.EnumLite {

    /**
     * <code>ROOM_VIDEO_MAIN_CMD = 2;</code>
     */
    ROOM_VIDEO_MAIN_CMD(2),
    ;

    /**
     * <code>ROOM_VIDEO_MAIN_CMD = 2;</code>
     */
    public static final int ROOM_VIDEO_MAIN_CMD_VALUE = 2;


    /**
     * Returns 2 for ROOM_VIDEO_MAIN_CMD, the only constant.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static RoomVideoMainCommandID valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Only 2 resolves; every other number, including 0 and negatives, returns null, so callers
     * must check the result before using it.
     */
    public static RoomVideoMainCommandID forNumber(int value) {
      switch (value) {
        case 2: return ROOM_VIDEO_MAIN_CMD;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<RoomVideoMainCommandID>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Stateless lookup object created once when the enum class initializes and shared by every
     * caller of internalGetValueMap.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        RoomVideoMainCommandID> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<RoomVideoMainCommandID>() {
            public RoomVideoMainCommandID findValueByNumber(int number) {
              return RoomVideoMainCommandID.forNumber(number);
            }
          };

    private final int value;

    private RoomVideoMainCommandID(int value) {
      this.value = value;
    }
  }

  /**
   * Read-only view shared by RangeMessage and its Builder, so code that only reads fields can
   * accept either. Presence and value are separate calls because an unset field still reads as 0.
   */
  public interface RangeMessageOrBuilder extends MessageLiteOrBuilder {
    int getSecond();
    boolean hasSecond();

    int getFirst();
    boolean hasFirst();
  }

  /**
   * Immutable message with two uint32 fields, first (number 1) and second (number 2). The private
   * constructor means instances come only from newBuilder, the parse methods or
   * getDefaultInstance. PairMessage, PairValueMessage and PairIdMessage share the same two-field
   * layout and wire format, so bytes written by one parse as any of the others.
   */
  public  static final class RangeMessage extends
      GeneratedMessageLite<
          RangeMessage, RangeMessage.Builder> implements
      RangeMessageOrBuilder {
    private RangeMessage() {

    }
    /**
     * Presence mask: bit 0x1 marks first as set and bit 0x2 marks second. Setting first and then
     * second gives 0x3; clearing first afterwards gives 0x2. Because presence lives here rather
     * than in the value, a field explicitly set to 0 is still written while an unset field is
     * skipped.
     */
    private int bitField0_;
    /**
     * Field numbers are public so callers can recognize raw tags: field 2 as a varint is (2 << 3)
     * | 0 = 16, the tag the parse loop matches for second.
     */
    public static final int SECOND_FIELD_NUMBER = 2;
    private int second_;

    /**
     * Checks only bit 0x2; getSecond returns 0 both when the field is unset and when it was set to
     * 0, so this is the only way to tell those apart.
     */
    public boolean hasSecond() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public int getSecond() {
      return second_;
    }

    /**
     * Private, so after construction only the Builder (after copyOnWrite) and the parse loop
     * change the field; the bit is set together with the value so writeTo will emit it.
     */
    private void setSecond(int value) {
      bitField0_ |= 0x00000002;
      second_ = value;
    }

    /**
     * Clears only bit 0x2, leaving first's bit intact (0x3 & ~0x2 = 0x1), and zeroes the value so
     * getSecond matches an unset field.
     */
    private void clearSecond() {
      bitField0_ = (bitField0_ & ~0x00000002);
      second_ = 0;
    }

    public static final int FIRST_FIELD_NUMBER = 1;
    private int first_;

    public boolean hasFirst() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public int getFirst() {
      return first_;
    }

    private void setFirst(int value) {
      bitField0_ |= 0x00000001;
      first_ = value;
    }

    /**
     * Same pattern for bit 0x1: 0x3 & ~0x1 = 0x2, so second stays marked as present.
     */
    private void clearFirst() {
      bitField0_ = (bitField0_ & ~0x00000001);
      first_ = 0;
    }


    /**
     * Writes set fields in ascending field-number order, first before second, though second is
     * declared first in this class, then re-emits unknown fields kept from parsing. With first = 5
     * and second unset, the output is 08 05: tag 8 for field 1 as a varint, then the value.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // writeUInt32 encodes the int as unsigned, so a negative Java int takes five varint bytes;
        // -1 is written as the unsigned value 4294967295.
        output.writeUInt32(1, first_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, second_);
      }
      // Unknown fields come last, after every known field, so a parsed message re-serializes with
      // its unrecognized fields kept.
      unknownFields.writeTo(output);
    }

    /**
     * Caches the byte count in memoizedSerializedSize, where -1 means not yet computed; this
     * relies on a built message not changing afterwards. Each set field adds one tag byte plus its
     * varint length, so first = 300 and second = 1 give (1 + 2) + (1 + 1) = 5.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, first_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, second_);
      }
      // Unknown-field bytes count toward the total so the size matches exactly what writeTo
      // produces.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parseFrom and parseDelimitedFrom overload below hands DEFAULT_INSTANCE as prototype to
     * a GeneratedMessageLite static helper; the field work ends in the MERGE_FROM_STREAM case of
     * dynamicMethod. The registry variants make no difference for this class because its parse
     * loop never reads the registry.
     */
    public static raltedor.pb.video.base.RalteDorVideoBase.RangeMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.RangeMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Parses the whole array as one message; a field number that appears twice keeps its later
     * value, so concatenating two encodings merges them with the second one winning.
     */
    public static raltedor.pb.video.base.RalteDorVideoBase.RangeMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.RangeMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.RangeMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.RangeMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read back to back from one stream; the plain InputStream overload instead reads to the end
     * of the stream.
     */
    public static raltedor.pb.video.base.RalteDorVideoBase.RangeMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.RangeMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.RangeMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.RangeMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Obtains a builder from the default instance; since the default has no fields set, every has
     * method on the new builder starts false.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from an empty builder and merges prototype through the VISIT case with the merge
     * visitor, so each field set in prototype is copied with its presence bit, while fields unset
     * there stay unset.
     */
    public static Builder newBuilder(raltedor.pb.video.base.RalteDorVideoBase.RangeMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end for RangeMessage. Getters read the working instance directly; every setter
     * and clear method calls copyOnWrite first so that a message already returned by build() is
     * copied instead of changed, then calls the message's private setter and returns this for
     * chaining.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          raltedor.pb.video.base.RalteDorVideoBase.RangeMessage, Builder>
        implements
        raltedor.pb.video.base.RalteDorVideoBase.RangeMessageOrBuilder {
      // Construct using raltedor.pb.video.base.RalteDorVideoBase.RangeMessage.newBuilder()
      private Builder() {
        // Hands the base builder the default instance, from which it takes a fresh mutable
        // instance through the NEW_MUTABLE_INSTANCE case.
        super(DEFAULT_INSTANCE);
      }


      public boolean hasSecond() {
        return instance.hasSecond();
      }

      public int getSecond() {
        return instance.getSecond();
      }

      /**
       * copyOnWrite must come before the setter: after b.setSecond(1) and m = b.build(), a later
       * b.setSecond(2) edits a copy, so m still reports 1.
       */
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

      public boolean hasFirst() {
        return instance.hasFirst();
      }

      public int getFirst() {
        return instance.getFirst();
      }

      public Builder setFirst(int value) {
        copyOnWrite();
        instance.setFirst(value);
        return this;
      }

      /**
       * Clearing also goes through copyOnWrite, so clearing a field on a builder that already
       * built a message leaves that message's field set.
       */
      public Builder clearFirst() {
        copyOnWrite();
        instance.clearFirst();
        return this;
      }
    }
    /**
     * Single dispatch point the GeneratedMessageLite base calls for instance creation,
     * initialization checks, freezing, builder creation, merging, stream parsing, default lookup
     * and parser lookup; arg0 and arg1 carry inputs whose type depends on the case. A method
     * constant without a case leaves the switch and ends in UnsupportedOperationException.
     */
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        // Fresh, empty and still mutable instance; builders and parsing use it as the object they
        // fill.
        case NEW_MUTABLE_INSTANCE: {
          return new raltedor.pb.video.base.RalteDorVideoBase.RangeMessage();
        }
        // A non-null result means initialized. With no required fields there is nothing to check,
        // so the answer is always yes and DEFAULT_INSTANCE serves as the non-null marker.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze: the only fields are ints and the mask, with no lists or maps that
        // could be shared.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Walks each field with a visitor against other. Under the merge visitor visitInt keeps
        // this value unless other has the field, in which case other's value wins: this first = 3
        // with second unset, merged with other first unset and second = 7, gives first = 3, second
        // = 7.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          raltedor.pb.video.base.RalteDorVideoBase.RangeMessage other = (raltedor.pb.video.base.RalteDorVideoBase.RangeMessage) arg1;
          first_ = visitor.visitInt(hasFirst(), first_,
              other.hasFirst(), other.first_);
          second_ = visitor.visitInt(hasSecond(), second_,
              other.hasSecond(), other.second_);
          // Only a merge adopts other's presence bits: OR-ing 0x1 with 0x2 gives 0x3 in the
          // example above, so hasSecond becomes true. For any other visitor the mask is left as it
          // is.
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads tags until readTag returns 0, which marks the end of the input or of a
        // length-limited region. Each known tag sets its bit and overwrites the field, so a
        // repeated field keeps its last value: bytes 08 01 08 02 leave first = 2. The registry in
        // arg1 is cast but never used here.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else {
                switch (tag) {
                  // Tag 8 is field 1 with wire type 0 (varint). Field 1 arriving with another wire
                  // type, such as tag 10 (length-delimited), does not match and is handled as
                  // unknown.
                  case 8: {
                    bitField0_ |= 0x00000001;
                    // readUInt32 returns the raw 32 bits as a Java int, so a wire value above
                    // 2147483647 comes back negative; 4294967295 reads as -1.
                    first_ = input.readUInt32();
                    break;
                  }
                  // Tag 16 is field 2 with wire type 0, the counterpart of case 8 for second.
                  case 16: {
                    bitField0_ |= 0x00000002;
                    second_ = input.readUInt32();
                    break;
                  }
                  default: {
                    // Keeps an unrecognized field's bytes in unknownFields so writeTo can emit
                    // them again; a false return, given for a tag that closes a group, ends the
                    // loop.
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so a parse failure leaves wrapped in
              // a RuntimeException; setUnfinishedMessage attaches this partly filled instance so
              // the fields read before the error stay reachable.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Other I/O failures are first turned into an InvalidProtocolBufferException
              // carrying the original message text, so callers see one exception type; the
              // original exception object itself is not chained as a cause.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Also reached by falling through from MERGE_FROM_STREAM once its loop ends, since that
        // case has no return or break; the parsed data remains in this, and DEFAULT_INSTANCE is
        // what the call returns.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Creates one parser per class lazily with double-checked locking: the outer check avoids
        // locking once the parser exists, the inner check stops two racing threads from each
        // creating one, and the volatile PARSER field makes the new parser visible to other
        // threads.
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (RangeMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<raltedor.pb.video.base.RalteDorVideoBase.RangeMessage>(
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
     * Shared, frozen, empty message: every getter returns 0 and every has method false. It answers
     * getDefaultInstance, acts as prototype for parsing and builders, and is the value returned
     * for rangeExtension when a root message lacks that extension.
     */
    private static final raltedor.pb.video.base.RalteDorVideoBase.RangeMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new RangeMessage();
      // Frozen in the static initializer, so it is already immutable by the time
      // getDefaultInstance, a builder or a parser can reach it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static raltedor.pb.video.base.RalteDorVideoBase.RangeMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER dispatch; volatile so the double-checked assignment is
     * seen by every thread.
     */
    private static volatile com.google.protobuf.Parser<RangeMessage> PARSER;

    /**
     * Goes through getParserForType, which dispatches to GET_PARSER, so this returns the same
     * lazily created PARSER every time.
     */
    public static com.google.protobuf.Parser<RangeMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Immutable message with one uint32 field, value, at number 1. SingleValueMessage,
   * ValueOnlyMessage, OneIdMessage, OneValueMessage and SingleIdMessage use the same field number
   * and type, so their encodings are interchangeable; only the extension number a root message
   * stores it under (111 for this one) tells them apart.
   */
  public  static final class IndexMessage extends
      GeneratedMessageLite<
          IndexMessage, IndexMessage.Builder> implements
      IndexMessageOrBuilder {
    private IndexMessage() {

    }
    /**
     * Only bit 0x1 is used; it records whether value was set, independent of the value itself.
     */
    private int bitField0_;
    public static final int VALUE_FIELD_NUMBER = 1;
    private int value_;

    /**
     * True only after setValue or a parsed field 1; parsing 08 00 makes this true while getValue
     * still returns 0.
     */
    public boolean hasValue() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public int getValue() {
      return value_;
    }

    private void setValue(int value) {
      bitField0_ |= 0x00000001;
      value_ = value;
    }

    /**
     * Clearing drops the bit and zeroes the value, after which writeTo emits nothing for the
     * field.
     */
    private void clearValue() {
      bitField0_ = (bitField0_ & ~0x00000001);
      value_ = 0;
    }


    /**
     * Presence, not the value, decides output: value set to 0 writes 08 00, two bytes, while a
     * cleared value writes none.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, value_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Negative ints count as large unsigned numbers: value = -1 adds 1 tag byte plus 5 varint
     * bytes, 6 in all, while value = 1 adds 2. The sum is cached in memoizedSerializedSize after
     * the first call.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, value_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse overloads all route through DEFAULT_INSTANCE into the MERGE_FROM_STREAM case below; an
     * empty input ends the loop at once and yields a message with hasValue false.
     */
    public static raltedor.pb.video.base.RalteDorVideoBase.IndexMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.IndexMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.IndexMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.IndexMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.IndexMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.IndexMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed message; a stream already at its end yields null rather than an
     * exception, so a loop reading several messages can stop on null.
     */
    public static raltedor.pb.video.base.RalteDorVideoBase.IndexMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.IndexMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.IndexMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.IndexMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Each call returns a new, independent builder; no builder state is shared between calls.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(raltedor.pb.video.base.RalteDorVideoBase.IndexMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for IndexMessage; its working instance is private to it until build() returns it,
     * after which copyOnWrite detaches any further edits.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          raltedor.pb.video.base.RalteDorVideoBase.IndexMessage, Builder>
        implements
        raltedor.pb.video.base.RalteDorVideoBase.IndexMessageOrBuilder {
      // Construct using raltedor.pb.video.base.RalteDorVideoBase.IndexMessage.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasValue() {
        return instance.hasValue();
      }

      public int getValue() {
        return instance.getValue();
      }

      /**
       * Any int is accepted, negatives included; they are written as unsigned 32-bit values taking
       * five varint bytes.
       */
      public Builder setValue(int value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }

      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }
    }
    /**
     * Same dispatch as in RangeMessage; only one field takes part in VISIT and MERGE_FROM_STREAM.
     */
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new raltedor.pb.video.base.RalteDorVideoBase.IndexMessage();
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
        // Merging an other whose hasValue is false keeps this value and mask; merging one with
        // value set replaces this value, so 4 merged with 9 gives 9.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          raltedor.pb.video.base.RalteDorVideoBase.IndexMessage other = (raltedor.pb.video.base.RalteDorVideoBase.IndexMessage) arg1;
          value_ = visitor.visitInt(hasValue(), value_,
              other.hasValue(), other.value_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // An unknown tag such as 16 is kept as raw bytes rather than dropped, so re-serializing a
        // parsed message reproduces it after field 1.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else {
                switch (tag) {
                  // Tag 8 = (1 << 3) | 0. The bit is set before the read, so if readUInt32 fails
                  // midway the unfinished message attached to the exception already reports
                  // hasValue true with the old value.
                  case 8: {
                    bitField0_ |= 0x00000001;
                    value_ = input.readUInt32();
                    break;
                  }
                  default: {
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Wraps the parse error in a RuntimeException because dynamicMethod cannot throw
              // checked exceptions; the partly read message travels with it.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // The end of the parse loop falls into this case, so a finished merge also returns
        // DEFAULT_INSTANCE while the data stays in this.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Same double-checked lazy creation as in RangeMessage, locking on IndexMessage.class so
          // each message type guards its own parser.
          if (PARSER == null) {    synchronized (IndexMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<raltedor.pb.video.base.RalteDorVideoBase.IndexMessage>(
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
     * Frozen empty instance; it is also the default value of indexExtension and the prototype for
     * every parse overload above.
     */
    private static final raltedor.pb.video.base.RalteDorVideoBase.IndexMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new IndexMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static raltedor.pb.video.base.RalteDorVideoBase.IndexMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<IndexMessage> PARSER;

    /**
     * Returns the lazily created parser through getParserForType and GET_PARSER.
     */
    public static com.google.protobuf.Parser<IndexMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view for TripleIdMessage and its Builder covering three independent uint32 fields, each
   * with its own presence check.
   */
  public interface TripleIdMessageOrBuilder extends MessageLiteOrBuilder {
    boolean hasFirst();

    int getFirst();

    boolean hasSecond();

    int getSecond();

    boolean hasThird();

    int getThird();
  }

  /**
   * Immutable message with three uint32 fields at numbers 1, 2 and 3, the only message here with
   * three; a root message carries it as extension 110.
   */
  public  static final class TripleIdMessage extends
      GeneratedMessageLite<
          TripleIdMessage, TripleIdMessage.Builder> implements
      TripleIdMessageOrBuilder {
    private TripleIdMessage() {
    }
    /**
     * Presence mask with bits 0x1, 0x2 and 0x4 for first, second and third. Setting all three
     * gives 0x7; clearing second then gives 0x7 & ~0x2 = 0x5, so hasFirst and hasThird stay true.
     */
    private int bitField0_;
    public static final int FIRST_FIELD_NUMBER = 1;
    private int first_;

    public boolean hasFirst() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public int getFirst() {
      return first_;
    }

    private void setFirst(int value) {
      bitField0_ |= 0x00000001;
      first_ = value;
    }

    private void clearFirst() {
      bitField0_ = (bitField0_ & ~0x00000001);
      first_ = 0;
    }

    public static final int SECOND_FIELD_NUMBER = 2;
    private int second_;

    public boolean hasSecond() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public int getSecond() {
      return second_;
    }

    private void setSecond(int value) {
      bitField0_ |= 0x00000002;
      second_ = value;
    }

    private void clearSecond() {
      bitField0_ = (bitField0_ & ~0x00000002);
      second_ = 0;
    }

    /**
     * Field 3 as a varint has tag (3 << 3) | 0 = 24, which the parse loop matches.
     */
    public static final int THIRD_FIELD_NUMBER = 3;
    private int third_;

    /**
     * Tests bit 0x4 only, so it is unaffected by first and second.
     */
    public boolean hasThird() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public int getThird() {
      return third_;
    }

    private void setThird(int value) {
      bitField0_ |= 0x00000004;
      third_ = value;
    }

    /**
     * Clears bit 0x4 and nothing else: 0x7 & ~0x4 = 0x3.
     */
    private void clearThird() {
      bitField0_ = (bitField0_ & ~0x00000004);
      third_ = 0;
    }


    /**
     * Emits set fields in order 1, 2, 3 and skips unset ones; first = 1 and third = 2 with second
     * unset write 08 01 18 02, tag 24 being 0x18.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, first_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, second_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, third_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * With all three fields at 127 the total is 3 × (1 + 1) = 6; raising one to 128 adds a byte,
     * giving 7, because 128 needs two varint bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, first_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, second_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, third_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates to the shared helper with DEFAULT_INSTANCE; missing fields in the input simply
     * stay unset, since no field is required.
     */
    public static raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder with all three presence bits clear.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for TripleIdMessage; each setter copies on write before editing, so messages already
     * built are never altered.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage, Builder>
        implements
        raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessageOrBuilder {
      // Construct using raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasFirst() {
        return instance.hasFirst();
      }

      public int getFirst() {
        return instance.getFirst();
      }

      public Builder setFirst(int value) {
        copyOnWrite();
        instance.setFirst(value);
        return this;
      }

      public Builder clearFirst() {
        copyOnWrite();
        instance.clearFirst();
        return this;
      }

      public boolean hasSecond() {
        return instance.hasSecond();
      }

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

      public boolean hasThird() {
        return instance.hasThird();
      }

      public int getThird() {
        return instance.getThird();
      }

      /**
       * copyOnWrite first, then the private setter sets bit 0x4 and stores the value.
       */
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
    /**
     * Dispatch as in the other messages, with three fields in VISIT and three tags in the parse
     * loop.
     */
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage();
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
        // Each field merges independently, so an other with only third set changes third alone and
        // leaves first and second as they were.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage other = (raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage) arg1;
          first_ = visitor.visitInt(hasFirst(), first_,
              other.hasFirst(), other.first_);
          second_ = visitor.visitInt(hasSecond(), second_,
              other.hasSecond(), other.second_);
          third_ = visitor.visitInt(hasThird(), third_,
              other.hasThird(), other.third_);
          // Merging ORs the masks: 0x3 | 0x4 = 0x7 when this had first and second and other had
          // third.
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Tags 8, 16 and 24 fill the three fields in whatever order they arrive; any other tag is
        // kept as unknown bytes.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else {
                switch (tag) {
                  case 8: {
                    bitField0_ |= 0x00000001;
                    first_ = input.readUInt32();
                    break;
                  }
                  case 16: {
                    bitField0_ |= 0x00000002;
                    second_ = input.readUInt32();
                    break;
                  }
                  // Tag 24 = (3 << 3) | 0, field 3 as a varint.
                  case 24: {
                    bitField0_ |= 0x00000004;
                    third_ = input.readUInt32();
                    break;
                  }
                  default: {
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Parse errors carry this partly filled message; fields read before the failure keep
              // their bits.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Reached after GET_DEFAULT_INSTANCE lookups and, by fall-through, after a finished merge
        // from a stream.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Locks on TripleIdMessage.class so only one parser is ever created for this type.
          if (PARSER == null) {    synchronized (TripleIdMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage>(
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
     * Frozen empty instance; it is also the default of tripleIdExtension, so getExtension on a
     * root without field 110 returns it.
     */
    private static final raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new TripleIdMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static raltedor.pb.video.base.RalteDorVideoBase.TripleIdMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<TripleIdMessage> PARSER;

    public static com.google.protobuf.Parser<TripleIdMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Immutable message with two uint32 fields, first (1) and second (2), in the same layout as
   * RangeMessage; a root message carries it as extension 109.
   */
  public  static final class PairMessage extends
      GeneratedMessageLite<
          PairMessage, PairMessage.Builder> implements
      PairMessageOrBuilder {
    private PairMessage() {

    }
    /**
     * Bit 0x1 for first, bit 0x2 for second; the declaration order of the fields below does not
     * change the bit assignment.
     */
    private int bitField0_;
    public static final int SECOND_FIELD_NUMBER = 2;
    private int second_;

    public boolean hasSecond() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public int getSecond() {
      return second_;
    }

    private void setSecond(int value) {
      bitField0_ |= 0x00000002;
      second_ = value;
    }

    private void clearSecond() {
      bitField0_ = (bitField0_ & ~0x00000002);
      second_ = 0;
    }

    public static final int FIRST_FIELD_NUMBER = 1;
    private int first_;

    public boolean hasFirst() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public int getFirst() {
      return first_;
    }

    private void setFirst(int value) {
      bitField0_ |= 0x00000001;
      first_ = value;
    }

    private void clearFirst() {
      bitField0_ = (bitField0_ & ~0x00000001);
      first_ = 0;
    }


    /**
     * first = 2 and second explicitly set to 0 write 08 02 10 00: second is emitted because its
     * bit is set, even though its value is 0.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, first_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, second_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * first = 2, second = 0 give (1 + 1) + (1 + 1) = 4, matching the four bytes writeTo produces;
     * the cached size stays valid because the message is immutable once built.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, first_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, second_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * All overloads reuse DEFAULT_INSTANCE as prototype and finish in MERGE_FROM_STREAM.
     */
    public static raltedor.pb.video.base.RalteDorVideoBase.PairMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder with both bits clear.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(raltedor.pb.video.base.RalteDorVideoBase.PairMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for PairMessage; setters copy on write, then set the field and its presence bit.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          raltedor.pb.video.base.RalteDorVideoBase.PairMessage, Builder>
        implements
        raltedor.pb.video.base.RalteDorVideoBase.PairMessageOrBuilder {
      // Construct using raltedor.pb.video.base.RalteDorVideoBase.PairMessage.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasSecond() {
        return instance.hasSecond();
      }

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

      public boolean hasFirst() {
        return instance.hasFirst();
      }

      public int getFirst() {
        return instance.getFirst();
      }

      public Builder setFirst(int value) {
        copyOnWrite();
        instance.setFirst(value);
        return this;
      }

      public Builder clearFirst() {
        copyOnWrite();
        instance.clearFirst();
        return this;
      }
    }
    /**
     * Dispatch as in RangeMessage.
     */
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new raltedor.pb.video.base.RalteDorVideoBase.PairMessage();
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
        // Merge keeps this value for any field other lacks and takes other's value for any field
        // it has.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          raltedor.pb.video.base.RalteDorVideoBase.PairMessage other = (raltedor.pb.video.base.RalteDorVideoBase.PairMessage) arg1;
          first_ = visitor.visitInt(hasFirst(), first_,
              other.hasFirst(), other.first_);
          second_ = visitor.visitInt(hasSecond(), second_,
              other.hasSecond(), other.second_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Field order in the input does not matter: 10 07 08 03 fills second = 7 and then first =
        // 3, and writeTo later emits them as 08 03 10 07.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else {
                switch (tag) {
                  case 8: {
                    bitField0_ |= 0x00000001;
                    first_ = input.readUInt32();
                    break;
                  }
                  // Tag 16 = (2 << 3) | 0, field 2 as a varint.
                  case 16: {
                    bitField0_ |= 0x00000002;
                    second_ = input.readUInt32();
                    break;
                  }
                  default: {
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // The parse loop's end falls through to here, returning DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (PairMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<raltedor.pb.video.base.RalteDorVideoBase.PairMessage>(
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
     * Frozen empty instance and the default of pairExtension.
     */
    private static final raltedor.pb.video.base.RalteDorVideoBase.PairMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new PairMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static raltedor.pb.video.base.RalteDorVideoBase.PairMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PairMessage> PARSER;

    public static com.google.protobuf.Parser<PairMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Two uint32 fields, first (1) and second (2); its encoding matches PairMessage and RangeMessage
   * byte for byte, and a root carries it as extension 105.
   */
  public  static final class PairValueMessage extends
      GeneratedMessageLite<
          PairValueMessage, PairValueMessage.Builder> implements
      PairValueMessageOrBuilder {
    private PairValueMessage() {

    }
    /**
     * Bit 0x1 for first and 0x2 for second; both clear on a new or default instance.
     */
    private int bitField0_;
    public static final int FIRST_FIELD_NUMBER = 1;
    private int first_;

    public boolean hasFirst() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public int getFirst() {
      return first_;
    }

    private void setFirst(int value) {
      bitField0_ |= 0x00000001;
      first_ = value;
    }

    private void clearFirst() {
      bitField0_ = (bitField0_ & ~0x00000001);
      first_ = 0;
    }

    public static final int SECOND_FIELD_NUMBER = 2;
    private int second_;

    public boolean hasSecond() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public int getSecond() {
      return second_;
    }

    private void setSecond(int value) {
      bitField0_ |= 0x00000002;
      second_ = value;
    }

    private void clearSecond() {
      bitField0_ = (bitField0_ & ~0x00000002);
      second_ = 0;
    }


    /**
     * Writes field 1 then field 2 when their bits are set, then unknown fields; first = 1, second
     * = 1 give 08 01 10 01.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, first_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, second_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * first = 1 and second = 1 give (1 + 1) + (1 + 1) = 4; cached after the first call.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, first_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, second_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates to the shared helper with DEFAULT_INSTANCE; the registry is never consulted by
     * this type's parse loop.
     */
    public static raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder with both bits clear.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for PairValueMessage; copy-on-write setters protect messages already built.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage, Builder>
        implements
        raltedor.pb.video.base.RalteDorVideoBase.PairValueMessageOrBuilder {
      // Construct using raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasFirst() {
        return instance.hasFirst();
      }

      public int getFirst() {
        return instance.getFirst();
      }

      public Builder setFirst(int value) {
        copyOnWrite();
        instance.setFirst(value);
        return this;
      }

      public Builder clearFirst() {
        copyOnWrite();
        instance.clearFirst();
        return this;
      }

      public boolean hasSecond() {
        return instance.hasSecond();
      }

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
    }
    /**
     * Dispatch as in the other two-field messages.
     */
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage();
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
        // Merge rule per field: other's value when other has it, otherwise this one's.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage other = (raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage) arg1;
          first_ = visitor.visitInt(hasFirst(), first_,
              other.hasFirst(), other.first_);
          second_ = visitor.visitInt(hasSecond(), second_,
              other.hasSecond(), other.second_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Parses tags 8 and 16; the last occurrence of a repeated field wins and unknown tags are
        // kept.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else {
                switch (tag) {
                  case 8: {
                    bitField0_ |= 0x00000001;
                    first_ = input.readUInt32();
                    break;
                  }
                  case 16: {
                    bitField0_ |= 0x00000002;
                    second_ = input.readUInt32();
                    break;
                  }
                  default: {
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Fall-through target of the parse loop as well as the default lookup.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (PairValueMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage>(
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
     * Frozen empty instance and the default of pairValueExtension.
     */
    private static final raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new PairValueMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static raltedor.pb.video.base.RalteDorVideoBase.PairValueMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PairValueMessage> PARSER;

    public static com.google.protobuf.Parser<PairValueMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view for PairMessage and its Builder: two uint32 fields, each with a presence check.
   */
  public interface PairMessageOrBuilder extends MessageLiteOrBuilder {
    int getFirst();
    boolean hasFirst();

    boolean hasSecond();

    int getSecond();
  }

  /**
   * Read view for PairValueMessage and its Builder, with the same two-field shape as
   * PairMessageOrBuilder.
   */
  public interface PairValueMessageOrBuilder extends MessageLiteOrBuilder {
    boolean hasFirst();

    int getFirst();

    boolean hasSecond();

    int getSecond();
  }

  /**
   * Read view for IndexMessage and its Builder: one uint32 value with a presence check.
   */
  public interface IndexMessageOrBuilder extends MessageLiteOrBuilder {
    boolean hasValue();

    int getValue();
  }

  /**
   * Read view for SingleValueMessage and its Builder, with the same single-field shape as
   * IndexMessageOrBuilder.
   */
  public interface SingleValueMessageOrBuilder extends MessageLiteOrBuilder {
    boolean hasValue();

    int getValue();
  }

  /**
   * Immutable message with one uint32 value at number 1; a root message carries it as extension
   * 104, and its bytes are the same as IndexMessage's for equal values.
   */
  public  static final class SingleValueMessage extends
      GeneratedMessageLite<
          SingleValueMessage, SingleValueMessage.Builder> implements
      SingleValueMessageOrBuilder {
    private SingleValueMessage() {

    }
    /**
     * Only bit 0x1 is used, for value.
     */
    private int bitField0_;
    public static final int VALUE_FIELD_NUMBER = 1;
    private int value_;

    public boolean hasValue() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public int getValue() {
      return value_;
    }

    private void setValue(int value) {
      bitField0_ |= 0x00000001;
      value_ = value;
    }

    private void clearValue() {
      bitField0_ = (bitField0_ & ~0x00000001);
      value_ = 0;
    }


    /**
     * value = 1 writes 08 01; an unset value writes nothing but the unknown fields.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, value_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * value = 1 gives 2 bytes; value = 16384 gives 1 + 3 = 4, since 16384 needs three varint
     * bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, value_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse overloads finish in MERGE_FROM_STREAM; fields other than tag 8 are kept as unknown
     * bytes.
     */
    public static raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder with value unset.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for SingleValueMessage; setters and clears copy on write first.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage, Builder>
        implements
        raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessageOrBuilder {
      // Construct using raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasValue() {
        return instance.hasValue();
      }

      public int getValue() {
        return instance.getValue();
      }

      public Builder setValue(int value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }

      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }
    }
    /**
     * Dispatch as in IndexMessage.
     */
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage();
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
        // Merge takes other's value only when other.hasValue() is true, then ORs the masks.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage other = (raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage) arg1;
          value_ = visitor.visitInt(hasValue(), value_,
              other.hasValue(), other.value_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Loops until tag 0 or a group-end tag; tag 8 sets the bit and the value.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else {
                switch (tag) {
                  case 8: {
                    bitField0_ |= 0x00000001;
                    value_ = input.readUInt32();
                    break;
                  }
                  default: {
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Returned also at the end of a stream merge via fall-through.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (SingleValueMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage>(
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
     * Frozen empty instance and the default of singleValueExtension.
     */
    private static final raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SingleValueMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static raltedor.pb.video.base.RalteDorVideoBase.SingleValueMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SingleValueMessage> PARSER;

    public static com.google.protobuf.Parser<SingleValueMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view for TaggedTextMessage and its Builder; text is offered both as a String and as UTF-8
   * bytes.
   */
  public interface TaggedTextMessageOrBuilder extends MessageLiteOrBuilder {
    boolean hasId();

    int getId();

    boolean hasText();

    int getCount();

    boolean hasCount();

    ByteString getTextBytes();
    String getText();
  }

  /**
   * Immutable message with uint32 id (1), uint32 count (2) and string text (3), the only message
   * here with a non-numeric field; a root carries it as extension 103.
   */
  public static final class TaggedTextMessage extends
      GeneratedMessageLite<TaggedTextMessage, TaggedTextMessage.Builder> implements
      TaggedTextMessageOrBuilder {
    private TaggedTextMessage() {
    }
    /**
     * Presence mask: bit 0x1 for id, 0x2 for count, 0x4 for text. id and text set give 0x5.
     */
    private int bitField0_;

    public static final int ID_FIELD_NUMBER = 1;
    private int id_;

    public boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public int getId() {
      return id_;
    }

    private void setId(int value) {
      bitField0_ |= 0x00000001;
      id_ = value;
    }

    private void clearId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      id_ = 0;
    }

    public static final int COUNT_FIELD_NUMBER = 2;
    private int count_;

    public boolean hasCount() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public int getCount() {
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

    public static final int TEXT_FIELD_NUMBER = 3;
    /**
     * Starts as the field's default, so getText never returns null even when hasText is false;
     * setText and setTextBytes refuse null to keep that true.
     */
    private java.lang.String text_ = "";

    public boolean hasText() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public java.lang.String getText() {
      return text_;
    }

    /**
     * Encodes the current string to UTF-8 anew on every call; a non-ASCII character such as é
     * becomes two bytes, so the byte length can exceed the String length.
     */
    public ByteString getTextBytes() {
      return ByteString.copyFromUtf8(text_);
    }

    /**
     * Rejects null with NullPointerException before touching the mask, so a failed call leaves
     * presence and value unchanged.
     */
    private void setText(java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      text_ = value;
    }

    /**
     * Resets to the default instance's text, the same value text_ starts with, and drops bit 0x4
     * so writeTo skips field 3.
     */
    private void clearText() {
      bitField0_ = (bitField0_ & ~0x00000004);
      text_ = getDefaultInstance().getText();
    }

    /**
     * Decodes the bytes as UTF-8 and stores the resulting String, so the bytes themselves are not
     * kept; getTextBytes later re-encodes from the String.
     */
    private void setTextBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      text_ = value.toStringUtf8();
    }

    /**
     * Writes id, count, then text as a length-delimited field: id = 1 and text = "ab" with count
     * unset give 08 01 1A 02 61 62, where 0x1A is tag 26 and 02 is the byte length.
     */
    public void writeTo(CodedOutputStream output)
        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, count_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getText());
      }
      unknownFields.writeTo(output);
    }

    /**
     * computeStringSize counts tag, length prefix and UTF-8 bytes: text = "abc" adds 1 + 1 + 3 =
     * 5, and a 200-byte text adds 1 + 2 + 200 = 203 because the length 200 needs two varint bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
            .computeUInt32Size(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
            .computeUInt32Size(2, count_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
            .computeStringSize(3, getText());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates to the shared helper with DEFAULT_INSTANCE; a text field in the input is decoded
     * by readString in the parse loop.
     */
    public static TaggedTextMessage parseFrom(
        ByteString data
    )
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TaggedTextMessage parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry
    )
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaggedTextMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TaggedTextMessage parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry
    )
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TaggedTextMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TaggedTextMessage parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry
    )
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TaggedTextMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TaggedTextMessage parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry
    )
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TaggedTextMessage parseFrom(
        CodedInputStream input
    )
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TaggedTextMessage parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry
    )
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder with id, count and text all unset.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(TaggedTextMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for TaggedTextMessage; every setter and clear copies on write before touching the
     * instance.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            TaggedTextMessage, Builder> implements
        TaggedTextMessageOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public boolean hasId() {
        return instance.hasId();
      }

      public int getId() {
        return instance.getId();
      }

      public Builder setId(int value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }

      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      public boolean hasText() {
        return instance.hasText();
      }

      public int getCount() {
        return instance.getCount();
      }

      public Builder setCount(int value) {
        copyOnWrite();
        instance.setCount(value);
        return this;
      }

      public Builder clearCount() {
        copyOnWrite();
        instance.clearCount();
        return this;
      }

      public boolean hasCount() {
        return instance.hasCount();
      }

      public java.lang.String getText() {
        return instance.getText();
      }

      public ByteString getTextBytes() {
        return instance.getTextBytes();
      }

      /**
       * copyOnWrite runs before the null check inside the message's setter, so a null argument
       * still detaches the builder from an earlier built message, then throws.
       */
      public Builder setText(
          java.lang.String value) {
        copyOnWrite();
        instance.setText(value);
        return this;
      }

      public Builder clearText() {
        copyOnWrite();
        instance.clearText();
        return this;
      }

      /**
       * Same copy-on-write order as setText; the bytes are decoded to a String by the message's
       * private setter.
       */
      public Builder setTextBytes(
          ByteString value) {
        copyOnWrite();
        instance.setTextBytes(value);
        return this;
      }
    }

    /**
     * Dispatch as in the numeric messages, with one extra string field in VISIT and the parse
     * loop.
     */
    public final java.lang.Object dynamicMethod(
        MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TaggedTextMessage();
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
        // Merge takes other's id, count and text only where other has them set; visitString
        // follows the same rule as visitInt, so text "a" merged with an other whose hasText is
        // false stays "a".
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          TaggedTextMessage other = (TaggedTextMessage) arg1;
          id_ = visitor.visitInt(hasId(), id_,
              other.hasId(), other.id_);
          count_ = visitor.visitInt(hasCount(), count_,
              other.hasCount(), other.count_);
          text_ = visitor.visitString(hasText(), text_,
              other.hasText(), other.text_);
          // ORs the masks so fields set on either side report present after the merge.
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads tags 8, 16 and 26; anything else is kept as unknown bytes until a tag of 0 or a
        // group end stops the loop.
        case MERGE_FROM_STREAM: {
          CodedInputStream input =
              (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else {
                switch (tag) {
                  case 8: {
                    bitField0_ |= 0x00000001;
                    id_ = input.readUInt32();
                    break;
                  }
                  case 16: {
                    bitField0_ |= 0x00000002;
                    count_ = input.readUInt32();
                    break;
                  }
                  // Tag 26 = (3 << 3) | 2, a length-delimited field. The string is read into a
                  // local before the bit is set, so if readString fails, hasText is not marked on
                  // the unfinished message.
                  case 26: {
                    java.lang.String s = input.readString();
                    bitField0_ |= 0x00000004;
                    text_ = s;
                    break;
                  }
                  default: {
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // The parse loop falls through to this case and returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation of the single parser for this type.
          if (PARSER == null) {
            synchronized (TaggedTextMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<TaggedTextMessage>(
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
     * Frozen empty instance and the default of taggedTextExtension; its text is the value
     * clearText restores.
     */
    private static final TaggedTextMessage DEFAULT_INSTANCE;

    static {
      DEFAULT_INSTANCE = new TaggedTextMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static TaggedTextMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<TaggedTextMessage> PARSER;

    public static com.google.protobuf.Parser<TaggedTextMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view for ValueOnlyMessage and its Builder.
   */
  public interface ValueOnlyMessageOrBuilder extends MessageLiteOrBuilder {
    boolean hasValue();

    int getValue();
  }

  /**
   * Immutable message with one uint32 value at number 1; a root message carries it as extension
   * 102.
   */
  public static final class ValueOnlyMessage extends
      GeneratedMessageLite<ValueOnlyMessage, ValueOnlyMessage.Builder> implements
      ValueOnlyMessageOrBuilder {
    private ValueOnlyMessage() {
    }
    /**
     * Only bit 0x1 is used.
     */
    private int bitField0_;

    public static final int VALUE_FIELD_NUMBER = 1;
    private int value_;

    public boolean hasValue() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public int getValue() {
      return value_;
    }

    private void setValue(int value) {
      bitField0_ |= 0x00000001;
      value_ = value;
    }

    private void clearValue() {
      bitField0_ = (bitField0_ & ~0x00000001);
      value_ = 0;
    }

    /**
     * value = 150 writes 08 96 01: 150 does not fit in seven bits, so its varint spans two bytes.
     */
    public void writeTo(CodedOutputStream output)
        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, value_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * value = 150 gives 1 + 2 = 3 bytes, matching writeTo; the result is cached in
     * memoizedSerializedSize.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
            .computeUInt32Size(1, value_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates to the shared helper with DEFAULT_INSTANCE; decoding of field 1 happens in
     * MERGE_FROM_STREAM below.
     */
    public static ValueOnlyMessage parseFrom(
        ByteString data
    )
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ValueOnlyMessage parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry
    )
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ValueOnlyMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ValueOnlyMessage parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry
    )
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ValueOnlyMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ValueOnlyMessage parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry
    )
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ValueOnlyMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ValueOnlyMessage parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry
    )
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ValueOnlyMessage parseFrom(
        CodedInputStream input
    )
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ValueOnlyMessage parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry
    )
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder with value unset.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ValueOnlyMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for ValueOnlyMessage; setters copy on write first.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            ValueOnlyMessage, Builder> implements
        ValueOnlyMessageOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public boolean hasValue() {
        return instance.hasValue();
      }

      public int getValue() {
        return instance.getValue();
      }

      public Builder setValue(int value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }

      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }
    }

    /**
     * Dispatch as in IndexMessage.
     */
    public final java.lang.Object dynamicMethod(
        MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ValueOnlyMessage();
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
        // Merge replaces value only when other has it set, then ORs the masks.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ValueOnlyMessage other = (ValueOnlyMessage) arg1;
          value_ = visitor.visitInt(hasValue(), value_,
              other.hasValue(), other.value_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads until tag 0; tag 8 fills value, other tags are kept as unknown bytes.
        case MERGE_FROM_STREAM: {
          CodedInputStream input =
              (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else {
                switch (tag) {
                  case 8: {
                    bitField0_ |= 0x00000001;
                    value_ = input.readUInt32();
                    break;
                  }
                  default: {
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Also reached when the parse loop ends, by fall-through.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (ValueOnlyMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<ValueOnlyMessage>(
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
     * Frozen empty instance and the default of valueOnlyExtension.
     */
    private static final ValueOnlyMessage DEFAULT_INSTANCE;

    static {
      DEFAULT_INSTANCE = new ValueOnlyMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ValueOnlyMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ValueOnlyMessage> PARSER;

    public static com.google.protobuf.Parser<ValueOnlyMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view for OneIdMessage and its Builder.
   */
  public interface OneIdMessageOrBuilder extends MessageLiteOrBuilder {
    int getValue();
    boolean hasValue();
  }
  /**
   * Immutable message with one uint32 value at number 1; a root message carries it as extension
   * 100.
   */
  public static final class OneIdMessage extends
      GeneratedMessageLite<OneIdMessage, OneIdMessage.Builder> implements
      OneIdMessageOrBuilder {
    private OneIdMessage() {
    }
    /**
     * Only bit 0x1 is used, for value.
     */
    private int bitField0_;
    public static final int VALUE_FIELD_NUMBER = 1;
    private int value_;
    public boolean hasValue() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getValue() {
      return value_;
    }
    private void setValue(int value) {
      bitField0_ |= 0x00000001;
      value_ = value;
    }
    private void clearValue() {
      bitField0_ = (bitField0_ & ~0x00000001);
      value_ = 0;
    }

    /**
     * Emits field 1 only when its bit is set, then unknown fields.
     */
    public void writeTo(CodedOutputStream output)
        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, value_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Tag plus varint: value = 127 gives 2 bytes, value = 128 gives 3.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
            .computeUInt32Size(1, value_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse overloads finish in MERGE_FROM_STREAM with DEFAULT_INSTANCE as prototype.
     */
    public static OneIdMessage parseFrom(
        ByteString data
    )
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static OneIdMessage parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry
    )
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static OneIdMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static OneIdMessage parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry
    )
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static OneIdMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static OneIdMessage parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry
    )
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static OneIdMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static OneIdMessage parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry
    )
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static OneIdMessage parseFrom(
        CodedInputStream input
    )
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static OneIdMessage parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry
    )
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder with value unset.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(OneIdMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for OneIdMessage; copy-on-write keeps built messages unchanged.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            OneIdMessage, Builder> implements
        OneIdMessageOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public boolean hasValue() {
        return instance.hasValue();
      }

      public int getValue() {
        return instance.getValue();
      }

      public Builder setValue(int value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }

      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }
    }

    /**
     * Dispatch as in IndexMessage.
     */
    public final java.lang.Object dynamicMethod(
        MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new OneIdMessage();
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
        // this value 5 merged with an other holding value 8 ends as 8; with an other holding no
        // value it stays 5.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          OneIdMessage other = (OneIdMessage) arg1;
          value_ = visitor.visitInt(hasValue(), value_,
              other.hasValue(), other.value_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Tag 8 sets value; repeated tags keep the last; other tags are stored as unknown bytes.
        case MERGE_FROM_STREAM: {
          CodedInputStream input =
              (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else {
                switch (tag) {
                  case 8: {
                    bitField0_ |= 0x00000001;
                    value_ = input.readUInt32();
                    break;
                  }
                  default: {
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Fall-through target of the parse loop.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (OneIdMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<OneIdMessage>(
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
     * Frozen empty instance and the default of oneIdExtension.
     */
    private static final OneIdMessage DEFAULT_INSTANCE;

    static {
      DEFAULT_INSTANCE = new OneIdMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static OneIdMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<OneIdMessage> PARSER;

    public static com.google.protobuf.Parser<OneIdMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view for OneValueMessage and its Builder.
   */
  public interface OneValueMessageOrBuilder extends MessageLiteOrBuilder {
    int getValue();
    boolean hasValue();
  }
  /**
   * Immutable message with one uint32 value at number 1; a root message carries it as extension
   * 101.
   */
  public static final class OneValueMessage extends
      GeneratedMessageLite<OneValueMessage, OneValueMessage.Builder> implements
      OneValueMessageOrBuilder {
    private OneValueMessage() {
    }
    /**
     * Only bit 0x1 is used.
     */
    private int bitField0_;
    public static final int VALUE_FIELD_NUMBER = 1;
    private int value_;
    public boolean hasValue() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getValue() {
      return value_;
    }
    private void setValue(int value) {
      bitField0_ |= 0x00000001;
      value_ = value;
    }
    private void clearValue() {
      bitField0_ = (bitField0_ & ~0x00000001);
      value_ = 0;
    }

    /**
     * Writes 08 followed by the varint when value is set; nothing for the field otherwise.
     */
    public void writeTo(CodedOutputStream output)
        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, value_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Size is tag plus varint plus unknown fields, cached after the first call.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
            .computeUInt32Size(1, value_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parsing 08 01 08 05 yields value = 5, since the loop overwrites on each occurrence of tag 8.
     */
    public static OneValueMessage parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static OneValueMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static OneValueMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static OneValueMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static OneValueMessage parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static OneValueMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static OneValueMessage parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static OneValueMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static OneValueMessage parseFrom(CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static OneValueMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder with value unset.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(OneValueMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for OneValueMessage; setters copy on write first.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            OneValueMessage, Builder> implements
        OneValueMessageOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public boolean hasValue() {
        return instance.hasValue();
      }

      public int getValue() {
        return instance.getValue();
      }

      public Builder setValue(int value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }

      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }
    }

    /**
     * Dispatch as in IndexMessage.
     */
    public final java.lang.Object dynamicMethod(
        MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new OneValueMessage();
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
        // Merge takes other's value only when other has it; the masks are ORed afterwards.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          OneValueMessage other = (OneValueMessage) arg1;
          value_ = visitor.visitInt(hasValue(), value_,
              other.hasValue(), other.value_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads until tag 0 or a group end; tag 8 is the only field this type decodes.
        case MERGE_FROM_STREAM: {
          CodedInputStream input =
              (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else {
                switch (tag) {
                  case 8: {
                    bitField0_ |= 0x00000001;
                    value_ = input.readUInt32();
                    break;
                  }
                  default: {
                    if (!parseUnknownField(tag, input)) {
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
          }
        }
        // Fall-through target of the parse loop.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (OneValueMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<OneValueMessage>(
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
     * Frozen empty instance and the default of oneValueExtension.
     */
    private static final OneValueMessage DEFAULT_INSTANCE;

    static {
      DEFAULT_INSTANCE = new OneValueMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static OneValueMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<OneValueMessage> PARSER;

    public static Parser<OneValueMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view for SingleIdMessage and its Builder.
   */
  public interface SingleIdMessageOrBuilder extends MessageLiteOrBuilder {
    int getValue();
    boolean hasValue();
  }
  /**
   * Immutable message with one uint32 value at number 1; a root message carries it as extension
   * 107.
   */
  public static final class SingleIdMessage extends
      GeneratedMessageLite<SingleIdMessage, SingleIdMessage.Builder> implements
      SingleIdMessageOrBuilder {
    private SingleIdMessage() {
    }
    /**
     * Only bit 0x1 is used.
     */
    private int bitField0_;
    public static final int VALUE_FIELD_NUMBER = 1;
    private int value_;
    public boolean hasValue() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getValue() {
      return value_;
    }
    private void setValue(int value) {
      bitField0_ |= 0x00000001;
      value_ = value;
    }
    private void clearValue() {
      bitField0_ = (bitField0_ & ~0x00000001);
      value_ = 0;
    }

    /**
     * Known field first, then unknown fields: parsing 10 07 08 02 and writing back gives 08 02 10
     * 07, the unknown field 2 now last.
     */
    public void writeTo(CodedOutputStream output)
        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, value_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * For the example above, 2 bytes for field 1 plus 2 bytes of kept unknown field give 4.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
            .computeUInt32Size(1, value_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse overloads finish in MERGE_FROM_STREAM with DEFAULT_INSTANCE as prototype.
     */
    public static SingleIdMessage parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SingleIdMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SingleIdMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SingleIdMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SingleIdMessage parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SingleIdMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SingleIdMessage parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SingleIdMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SingleIdMessage parseFrom(CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SingleIdMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder with value unset.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(SingleIdMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for SingleIdMessage; setters copy on write first.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            SingleIdMessage, Builder> implements
        SingleIdMessageOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public boolean hasValue() {
        return instance.hasValue();
      }

      public int getValue() {
        return instance.getValue();
      }

      public Builder setValue(int value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }

      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }
    }

    /**
     * Dispatch as in IndexMessage.
     */
    public final java.lang.Object dynamicMethod(
        MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SingleIdMessage();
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
        // Merge takes other's value only when other has it, then ORs the masks.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SingleIdMessage other = (SingleIdMessage) arg1;
          value_ = visitor.visitInt(hasValue(), value_,
              other.hasValue(), other.value_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Tag 8 fills value; any other tag is kept through parseUnknownField.
        case MERGE_FROM_STREAM: {
          CodedInputStream input =
              (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else {
                switch (tag) {
                  case 8: {
                    bitField0_ |= 0x00000001;
                    value_ = input.readUInt32();
                    break;
                  }
                  default: {
                    if (!parseUnknownField(tag, input)) {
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
          }
        }
        // Fall-through target of the parse loop.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (SingleIdMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<SingleIdMessage>(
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
     * Frozen empty instance and the default of singleIdExtension.
     */
    private static final SingleIdMessage DEFAULT_INSTANCE;

    static {
      DEFAULT_INSTANCE = new SingleIdMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SingleIdMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SingleIdMessage> PARSER;

    public static Parser<SingleIdMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view for PairIdMessage and its Builder: two uint32 fields with presence checks.
   */
  public interface PairIdMessageOrBuilder extends MessageLiteOrBuilder {
    boolean hasFirst();

    boolean hasSecond();

    int getFirst();

    int getSecond();
  }
  /**
   * Immutable message with two uint32 fields, first (1) and second (2), in the same wire layout as
   * RangeMessage; a root message carries it as extension 106.
   */
  public static final class PairIdMessage extends
      GeneratedMessageLite<PairIdMessage, PairIdMessage.Builder> implements
      PairIdMessageOrBuilder {
    private PairIdMessage() {
    }
    /**
     * Bit 0x1 for first and 0x2 for second.
     */
    private int bitField0_;
    public static final int FIRST_FIELD_NUMBER = 1;
    private int first_;
    public boolean hasFirst() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getFirst() {
      return first_;
    }
    private void setFirst(int value) {
      bitField0_ |= 0x00000001;
      first_ = value;
    }
    /**
     * Clearing first from 0x3 leaves 0x2, so only second is written afterwards.
     */
    private void clearFirst() {
      bitField0_ = (bitField0_ & ~0x00000001);
      first_ = 0;
    }

    public static final int SECOND_FIELD_NUMBER = 2;
    private int second_;
    public boolean hasSecond() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getSecond() {
      return second_;
    }
    private void setSecond(int value) {
      bitField0_ |= 0x00000002;
      second_ = value;
    }
    private void clearSecond() {
      bitField0_ = (bitField0_ & ~0x00000002);
      second_ = 0;
    }

    /**
     * Field 1 then field 2 when set, then unknown fields; first = 9, second unset write 08 09.
     */
    public void writeTo(CodedOutputStream output)
        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, first_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, second_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * first = 9 and second = 300 give (1 + 1) + (1 + 2) = 5.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
            .computeUInt32Size(1, first_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
            .computeUInt32Size(2, second_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse overloads finish in MERGE_FROM_STREAM with DEFAULT_INSTANCE as prototype.
     */
    public static PairIdMessage parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PairIdMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PairIdMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PairIdMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PairIdMessage parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PairIdMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PairIdMessage parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PairIdMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PairIdMessage parseFrom(CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PairIdMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder with both bits clear.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(PairIdMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for PairIdMessage; setters and clears copy on write first.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            PairIdMessage, Builder> implements
        PairIdMessageOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public boolean hasFirst() {
        return instance.hasFirst();
      }

      public int getFirst() {
        return instance.getFirst();
      }

      public Builder setFirst(int value) {
        copyOnWrite();
        instance.setFirst(value);
        return this;
      }

      public Builder clearFirst() {
        copyOnWrite();
        instance.clearFirst();
        return this;
      }

      public boolean hasSecond() {
        return instance.hasSecond();
      }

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
    }

    /**
     * Dispatch as in the other two-field messages.
     */
    public final java.lang.Object dynamicMethod(
        MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PairIdMessage();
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
        // Per-field merge: other's value where other has it, this one's otherwise.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          PairIdMessage other = (PairIdMessage) arg1;
          first_ = visitor.visitInt(hasFirst(), first_,
              other.hasFirst(), other.first_);
          second_ = visitor.visitInt(hasSecond(), second_,
              other.hasSecond(), other.second_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads tags 8 and 16; unknown tags are kept and a tag of 0 ends the loop.
        case MERGE_FROM_STREAM: {
          CodedInputStream input =
              (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else {
                switch (tag) {
                  case 8: {
                    bitField0_ |= 0x00000001;
                    first_ = input.readUInt32();
                    break;
                  }
                  case 16: {
                    bitField0_ |= 0x00000002;
                    second_ = input.readUInt32();
                    break;
                  }
                  default: {
                    if (!parseUnknownField(tag, input)) {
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
          }
        }
        // Fall-through target of the parse loop.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (PairIdMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<PairIdMessage>(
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
     * Frozen empty instance and the default of pairIdExtension.
     */
    private static final PairIdMessage DEFAULT_INSTANCE;

    static {
      DEFAULT_INSTANCE = new PairIdMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static PairIdMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PairIdMessage> PARSER;

    public static Parser<PairIdMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view for ExtendableRootMessage and its Builder; the extendable base interface adds
   * extension lookups on top of the single value field.
   */
  public interface ExtendableRootMessageOrBuilder
      extends GeneratedMessageLite.ExtendableMessageOrBuilder<ExtendableRootMessage, ExtendableRootMessage.Builder> {
    boolean hasValue();

    int getValue();
  }

  /**
   * Container message with one uint32 value at number 1 that can also hold any of the twelve
   * extensions declared below at numbers 100 through 111. Unlike the other messages, its parse
   * loop consults the registry and its writer and size include stored extensions.
   */
  public static final class ExtendableRootMessage extends
      GeneratedMessageLite.ExtendableMessage<ExtendableRootMessage, ExtendableRootMessage.Builder> implements
      ExtendableRootMessageOrBuilder {
    private ExtendableRootMessage() {
    }
    /**
     * Only bit 0x1 is used, for value; extension presence is tracked by the extendable base class,
     * not here.
     */
    private int bitField0_;
    /**
     * Cached initialization answer: -1 not yet checked, 0 not initialized, 1 initialized.
     */
    private byte memoizedIsInitialized = -1;

    public static final int VALUE_FIELD_NUMBER = 1;
    private int value_;

    public boolean hasValue() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public int getValue() {
      return value_;
    }

    private void setValue(int value) {
      bitField0_ |= 0x00000001;
      value_ = value;
    }

    private void clearValue() {
      bitField0_ = (bitField0_ & ~0x00000001);
      value_ = 0;
    }

    /**
     * Dispatch for the container; it differs from the other messages in IS_INITIALIZED,
     * MERGE_FROM_STREAM and its explicit return after parsing.
     */
    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage();
        }
        // The only field here has no requirement, so initialization depends only on the stored
        // extensions.
        case IS_INITIALIZED: {
          // A cached answer short-circuits the check: 1 returns DEFAULT_INSTANCE as the non-null
          // yes, 0 returns null as no.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 tells whether the caller wants the answer cached.
          boolean shouldMemoize = (Boolean) arg0;
          // Each of the twelve message types registered below answers IS_INITIALIZED with a
          // non-null value unconditionally, so this check only fails for extension values that are
          // not initialized.
          if (!extensionsAreInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // Caches a positive answer only when asked to, so later calls skip the extension walk.
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        // No own field needs freezing; value is a primitive.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Merges value with the same rule as the other messages: other's value if other has it,
        // this one's otherwise.
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg0;
          raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage other =
              (raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage) arg1;
          value_ = visitor.visitInt(hasValue(), value_,
              other.hasValue(), other.value_);
          // Only a merge ORs the presence masks.
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Like the other parse loops, but unknown tags go through the extendable variant of
        // parseUnknownField, which receives the registry.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else {
                switch (tag) {
                  // Tag 8 = (1 << 3) | 0 for value.
                  case 8: {
                    bitField0_ |= 0x00000001;
                    value_ = input.readUInt32();
                    break;
                  }
                  default: {
                    // Looks up the tag's field number for this message type in extensionRegistry;
                    // a registered extension such as 100 is parsed into a typed value, anything
                    // else is kept as unknown bytes. A false return for a group end stops the
                    // loop.
                    if (!parseUnknownField(getDefaultInstanceForType(),
                        input, extensionRegistry, tag)) {
                      done = true;
                    }
                    break;
                  }
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Parse errors carry this partly filled message, extensions read so far included.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // Returns explicitly instead of falling through; the parsed content stays in this, and
          // the value matches what the other messages' fall-through into GET_DEFAULT_INSTANCE
          // yields.
          return DEFAULT_INSTANCE;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation of the single parser for this type.
          if (PARSER == null) {
            synchronized (ExtendableRootMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<ExtendableRootMessage>(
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
     * Writes field 1, then stored extensions, then unknown fields, keeping output ordered by field
     * number.
     */
    @Override
    public void writeTo(CodedOutputStream output)
        throws java.io.IOException {
      // The writer walks stored extensions in field-number order and can stop at a given number.
      com.google.protobuf.GeneratedMessageLite
          .ExtendableMessage<ExtendableRootMessage, Builder>.ExtensionWriter
          extensionWriter = newExtensionWriter();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, value_);
      }
      // Writes every stored extension whose number is below 501, which covers 100 through 111;
      // with oneIdExtension holding value 5 this adds tag 802 (two bytes), length 2 and 08 05.
      extensionWriter.writeUntil(501, output);
      unknownFields.writeTo(output);
    }

    /**
     * Adds extension bytes to the value field: value = 1 plus oneIdExtension holding value 5 gives
     * 2 + (2 + 1 + 2) = 7.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
            .computeUInt32Size(1, value_);
      }
      // Includes all stored extensions, tag, length prefix and nested message bytes for each.
      size += extensionsSerializedSize();
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Overloads without a registry leave extensions 100 through 111 as unknown bytes; use the
     * registry overloads with a registry filled by registerAllExtensions to read them as typed
     * values.
     */
    public static raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * The registry is passed down to MERGE_FROM_STREAM, where it decides which extension numbers
     * are decoded.
     */
    public static raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage parseFrom(InputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder with value unset and no extensions.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Extendable builder: besides setValue and clearValue it inherits extension setters and
     * getters from the base, and those also copy on write before changing the instance.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite
            .ExtendableBuilder<raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage, Builder>
        implements
        raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessageOrBuilder {
      // Construct using raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasValue() {
        return instance.hasValue();
      }

      @Override
      public int getValue() {
        return instance.getValue();
      }

      /**
       * copyOnWrite before the private setter, as in every other builder here.
       */
      public Builder setValue(int value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }

      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }
    }


    /**
     * Frozen empty container; every extension descriptor below names it as the containing type, so
     * it must exist before they are built, which Java class initialization ensures when
     * getDefaultInstance is first called.
     */
    private static final raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ExtendableRootMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static raltedor.pb.video.base.RalteDorVideoBase.ExtendableRootMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ExtendableRootMessage> PARSER;

    /**
     * Returns the lazily created parser through getParserForType and GET_PARSER.
     */
    public static com.google.protobuf.Parser<ExtendableRootMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

  }

  // Extensions of ExtendableRootMessage, one per field number 100..111.
  public static final int EXT_NUMBER_100 = 100;

  /**
   * Descriptor tying OneIdMessage to field 100 of ExtendableRootMessage as a singular message
   * extension; getExtension on a root without it returns OneIdMessage's default instance. On the
   * wire it is tag 802 = (100 << 3) | 2, a two-byte varint, then a length and the nested bytes.
   * Building it calls both getDefaultInstance methods, which initializes those classes first.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      ExtendableRootMessage, OneIdMessage> oneIdExtension =
          GeneratedMessageLite.newSingularGeneratedExtension(
              /* containing type */ ExtendableRootMessage.getDefaultInstance(),
              /* default instance */ OneIdMessage.getDefaultInstance(),
              /* message type */ OneIdMessage.getDefaultInstance(),
              /* enum type map */ null,
              /* field number */ EXT_NUMBER_100,
              /* field type */ WireFormat.FieldType.MESSAGE,
              /* inner type */ OneIdMessage.class);
  /**
   * Field number for oneValueExtension; its tag is (101 << 3) | 2 = 810.
   */
  public static final int EXT_NUMBER_101 = 101;

  /**
   * Attaches OneValueMessage at field 101; the enum map is null because the value is a message,
   * not an enum.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      ExtendableRootMessage, OneValueMessage> oneValueExtension =
          GeneratedMessageLite.newSingularGeneratedExtension(
              /* containing type */ ExtendableRootMessage.getDefaultInstance(),
              /* default instance */ OneValueMessage.getDefaultInstance(),
              /* message type */ OneValueMessage.getDefaultInstance(),
              /* enum type map */ null,
              /* field number */ EXT_NUMBER_101,
              /* field type */ WireFormat.FieldType.MESSAGE,
              /* inner type */ OneValueMessage.class);
  public static final int EXT_NUMBER_102 = 102;

  /**
   * Attaches ValueOnlyMessage at field 102, tag 818; absent on a root, it reads as
   * ValueOnlyMessage's default instance.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      ExtendableRootMessage, ValueOnlyMessage> valueOnlyExtension =
          GeneratedMessageLite.newSingularGeneratedExtension(
              /* containing type */ ExtendableRootMessage.getDefaultInstance(),
              /* default instance */ ValueOnlyMessage.getDefaultInstance(),
              /* message type */ ValueOnlyMessage.getDefaultInstance(),
              /* enum type map */ null,
              /* field number */ EXT_NUMBER_102,
              /* field type */ WireFormat.FieldType.MESSAGE,
              /* inner type */ ValueOnlyMessage.class);

  public static final int EXT_NUMBER_103 = 103;

  /**
   * Attaches TaggedTextMessage at field 103, tag 826; the nested bytes include its
   * length-delimited text when set.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      ExtendableRootMessage, TaggedTextMessage> taggedTextExtension =
          GeneratedMessageLite.newSingularGeneratedExtension(
              /* containing type */ ExtendableRootMessage.getDefaultInstance(),
              /* default instance */ TaggedTextMessage.getDefaultInstance(),
              /* message type */ TaggedTextMessage.getDefaultInstance(),
              /* enum type map */ null,
              /* field number */ EXT_NUMBER_103,
              /* field type */ WireFormat.FieldType.MESSAGE,
              /* inner type */ TaggedTextMessage.class);

  public static final int EXT_NUMBER_104 = 104;

  /**
   * Attaches SingleValueMessage at field 104, tag 834.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      ExtendableRootMessage, SingleValueMessage> singleValueExtension =
          GeneratedMessageLite.newSingularGeneratedExtension(
              /* containing type */ ExtendableRootMessage.getDefaultInstance(),
              /* default instance */ SingleValueMessage.getDefaultInstance(),
              /* message type */ SingleValueMessage.getDefaultInstance(),
              /* enum type map */ null,
              /* field number */ EXT_NUMBER_104,
              /* field type */ WireFormat.FieldType.MESSAGE,
              /* inner type */ SingleValueMessage.class);

  public static final int EXT_NUMBER_105 = 105;

  /**
   * Attaches PairValueMessage at field 105, tag 842; both nested fields ride inside the one
   * length-delimited extension.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      ExtendableRootMessage, PairValueMessage> pairValueExtension =
          GeneratedMessageLite.newSingularGeneratedExtension(
              /* containing type */ ExtendableRootMessage.getDefaultInstance(),
              /* default instance */ PairValueMessage.getDefaultInstance(),
              /* message type */ PairValueMessage.getDefaultInstance(),
              /* enum type map */ null,
              /* field number */ EXT_NUMBER_105,
              /* field type */ WireFormat.FieldType.MESSAGE,
              /* inner type */ PairValueMessage.class);
  public static final int EXT_NUMBER_106 = 106;
  /**
   * Attaches PairIdMessage at field 106, tag 850.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      ExtendableRootMessage, PairIdMessage> pairIdExtension =
          GeneratedMessageLite.newSingularGeneratedExtension(
              /* containing type */ ExtendableRootMessage.getDefaultInstance(),
              /* default instance */ PairIdMessage.getDefaultInstance(),
              /* message type */ PairIdMessage.getDefaultInstance(),
              /* enum type map */ null,
              /* field number */ EXT_NUMBER_106,
              /* field type */ WireFormat.FieldType.MESSAGE,
              /* inner type */ PairIdMessage.class);
  public static final int EXT_NUMBER_107 = 107;
  /**
   * Attaches SingleIdMessage at field 107, tag 858.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      ExtendableRootMessage, SingleIdMessage> singleIdExtension =
          GeneratedMessageLite.newSingularGeneratedExtension(
              /* containing type */ ExtendableRootMessage.getDefaultInstance(),
              /* default instance */ SingleIdMessage.getDefaultInstance(),
              /* message type */ SingleIdMessage.getDefaultInstance(),
              /* enum type map */ null,
              /* field number */ EXT_NUMBER_107,
              /* field type */ WireFormat.FieldType.MESSAGE,
              /* inner type */ SingleIdMessage.class);
  public static final int EXT_NUMBER_108 = 108;
  /**
   * Attaches RangeMessage at field 108, tag 866; a root without it reports RangeMessage's default,
   * with both has methods false.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      ExtendableRootMessage, RangeMessage> rangeExtension =
          GeneratedMessageLite.newSingularGeneratedExtension(
              /* containing type */ ExtendableRootMessage.getDefaultInstance(),
              /* default instance */ RangeMessage.getDefaultInstance(),
              /* message type */ RangeMessage.getDefaultInstance(),
              /* enum type map */ null,
              /* field number */ EXT_NUMBER_108,
              /* field type */ WireFormat.FieldType.MESSAGE,
              /* inner type */ RangeMessage.class);
  public static final int EXT_NUMBER_109 = 109;
  /**
   * Attaches PairMessage at field 109, tag 874.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      ExtendableRootMessage, PairMessage> pairExtension =
          GeneratedMessageLite.newSingularGeneratedExtension(
              /* containing type */ ExtendableRootMessage.getDefaultInstance(),
              /* default instance */ PairMessage.getDefaultInstance(),
              /* message type */ PairMessage.getDefaultInstance(),
              /* enum type map */ null,
              /* field number */ EXT_NUMBER_109,
              /* field type */ WireFormat.FieldType.MESSAGE,
              /* inner type */ PairMessage.class);
  public static final int EXT_NUMBER_110 = 110;
  /**
   * Attaches TripleIdMessage at field 110, tag 882.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      ExtendableRootMessage, TripleIdMessage> tripleIdExtension =
          GeneratedMessageLite.newSingularGeneratedExtension(
              /* containing type */ ExtendableRootMessage.getDefaultInstance(),
              /* default instance */ TripleIdMessage.getDefaultInstance(),
              /* message type */ TripleIdMessage.getDefaultInstance(),
              /* enum type map */ null,
              /* field number */ EXT_NUMBER_110,
              /* field type */ WireFormat.FieldType.MESSAGE,
              /* inner type */ TripleIdMessage.class);
  public static final int EXT_NUMBER_111 = 111;
  /**
   * Attaches IndexMessage at field 111, tag 890, the highest number declared here and still below
   * the 501 limit writeTo uses.
   */
  public static final GeneratedMessageLite.GeneratedExtension<
      ExtendableRootMessage, IndexMessage> indexExtension =
          GeneratedMessageLite.newSingularGeneratedExtension(
              /* containing type */ ExtendableRootMessage.getDefaultInstance(),
              /* default instance */ IndexMessage.getDefaultInstance(),
              /* message type */ IndexMessage.getDefaultInstance(),
              /* enum type map */ null,
              /* field number */ EXT_NUMBER_111,
              /* field type */ WireFormat.FieldType.MESSAGE,
              /* inner type */ IndexMessage.class);

  /**
   * Adds all twelve descriptors to registry. Pass a registry filled this way to
   * ExtendableRootMessage's registry parse overloads; otherwise fields 100 through 111 stay as
   * unknown bytes and getExtension returns the default instances.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
    // Descriptors are added one per extension number; registering only some of them would leave
    // the rest undecoded.
    registry.add(oneIdExtension);
    registry.add(oneValueExtension);
    registry.add(valueOnlyExtension);
    registry.add(taggedTextExtension);
    registry.add(singleValueExtension);
    registry.add(pairValueExtension);
    registry.add(pairIdExtension);
    registry.add(singleIdExtension);
    registry.add(rangeExtension);
    registry.add(pairExtension);
    registry.add(tripleIdExtension);
    registry.add(indexExtension);
  }
}
