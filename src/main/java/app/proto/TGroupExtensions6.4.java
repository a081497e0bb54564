/*
 * Declares protobuf-lite extensions that attach extra sub-messages to a BuddyNotify message, each
 * under its own field number in the 500s. It also declares the accessor interface of a message
 * with three int fields and a name. Callers read or set a sub-message through BuddyNotify's
 * extension accessors, passing one of these static handles. Reading them back as typed values
 * needs the handles in the ExtensionRegistryLite given to the parser.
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

/**
 * Message extensions attached to {@link RalteDorTGroupBase.BuddyNotify}.
 */
public final class TGroupExtensions6 {
  /**
   * Extension numbers must stay unique among all extensions of BuddyNotify, or two handles would
   * claim the same field.
   */
  public static final int GROUP_FIELD_NUMBER = 500;
  /**
   * When the field is absent, reading it yields the EmptyMessage default instance passed second.
   * The null slot is the enum value map, which only enum-typed extensions use.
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
  /**
   * As a MESSAGE field this travels length-delimited. Its tag is (501 << 3) | 2 = 4010, which is
   * written as the varint bytes 0xAA 0x1F.
   */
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

  /**
   * Field number 504 is an inline literal with no named constant, so it can only be changed here.
   */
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

  /**
   * Field 509 is also an inline literal. Without it, getExtension returns the EventMessage default
   * instance and hasExtension reports false.
   */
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
   * Accessors of a message with three int fields and one string field.
   */
  public interface DataOrBuilder extends MessageLiteOrBuilder {

    /**
     * Each has method tells whether its field was set, which separates an explicit zero or empty
     * name from an unset one. The getter alone cannot do this.
     */
    boolean hasFirst();
    String getName();

    int getFirst();
    boolean hasSecond();

    /**
     * Returns the name as the UTF-8 bytes protobuf stores for string fields, without decoding them
     * into a String.
     */
    ByteString getNameBytes();
    int getSecond();

    boolean hasThird();
    int getThird();

    boolean hasName();
  }




}
