/*
 * Declares protobuf-lite extension fields that attach extra message payloads to
 * RalteDorTGroupBase.BuddyNotify, along with int constants for the field numbers 500 to 509. Each
 * extension object is built once during class initialization. Protobuf uses it to read or write
 * one singular message field on a BuddyNotify. When parsing, an extension is recognized only if it
 * was added to an ExtensionRegistryLite beforehand; otherwise its bytes stay as unknown fields. A
 * nested interface gives read access to a message with name, priority, mode and count fields.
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

public final class TGroupExtensions6 {
  /**
   * The constant names do not all follow the extensions that use the same number:
   * GROUP_FIELD_NUMBER is 500, which firstExtension uses for EmptyMessage.
   */
  public static final int EXTENSION_NUMBER_508 = 508;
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
   * Arguments in order: the message being extended, the value get returns when the field is
   * absent, the prototype used to parse the payload, no enum map because the type is MESSAGE, the
   * field number, and the value class.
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
   * Declared before secondExtension but uses 502; the field number, not the declaration order,
   * identifies the field on the wire.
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
   * Uses 505, the value of ASSET_NUMBER; no extension in this class takes 504.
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


    /**
     * Read-only view of name, priority, mode and count. Each field has a has method for presence
     * and a getter for its value.
     */
    public interface DataOrBuilder extends
      MessageLiteOrBuilder {
      boolean hasPriority();

      String getName();

      int getPriority();

      boolean hasMode();

      /**
       * Byte form of the name field, next to the String form returned by getName.
       */
      ByteString getNameBytes();

      int getMode();

      boolean hasCount();

      int getCount();

      boolean hasName();
    }
}
