/*
 * Declares protobuf-lite extensions that add message-typed fields to
 * RalteDorTGroupBase.BuddyNotify under field numbers 500 to 508. Each extension pairs one of the
 * number constants below with the default instance and class of its payload type. A BuddyNotify
 * parsed without these extensions registered in an ExtensionRegistryLite keeps their bytes only as
 * unknown fields, so readers must register them before parsing.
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
 * Holds only static extension descriptors and constants, so it carries no per-instance state.
 */
public final class TGroupExtensions6 {

  /**
   * These are the wire field numbers on BuddyNotify; changing one makes data written under the old
   * number unreadable through that extension, and each must stay unique among BuddyNotify's fields
   * and extensions.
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
   * Singular MESSAGE extension on field 500; the enum map is null because the type is not an enum,
   * and the payload's default instance is the default value, so reading it from a BuddyNotify that
   * lacks the field yields an empty EmptyMessage rather than null.
   */
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, EmptyMessage>
      IF_EXTENSION =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(), EmptyMessage.getDefaultInstance(),
          EmptyMessage.getDefaultInstance(), null, GROUP_FIELD_NUMBER, WireFormat.FieldType.MESSAGE,
          EmptyMessage.class);

  /**
   * Carries a DataMessage on field 501, built the same way as the extension above.
   */
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, DataMessage> secondExtension =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(), DataMessage.getDefaultInstance(),
          DataMessage.getDefaultInstance(), null, SECOND_EXTENSION_NUMBER, WireFormat.FieldType.MESSAGE,
          DataMessage.class);

  /**
   * Carries a GroupRef on field 502.
   */
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, GroupRef> thirdExtension =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(), GroupRef.getDefaultInstance(),
          GroupRef.getDefaultInstance(), null, TAG_502, WireFormat.FieldType.MESSAGE, GroupRef.class);

  /**
   * Carries a ChannelMessage on field 503.
   */
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, ChannelMessage> fourthExtension =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(), ChannelMessage.getDefaultInstance(),
          ChannelMessage.getDefaultInstance(), null, CHANNEL_NUMBER_503, WireFormat.FieldType.MESSAGE,
          ChannelMessage.class);

  /**
   * Carries an AuxMessage on field 504.
   */
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, AuxMessage> auxExtension =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(), AuxMessage.getDefaultInstance(),
          AuxMessage.getDefaultInstance(), null, EXTENSION_NUMBER_504, WireFormat.FieldType.MESSAGE,
          AuxMessage.class);

  /**
   * Carries an EmptyMessage2 on field 505.
   */
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, EmptyMessage2> sixthExtension =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          EmptyMessage2.getDefaultInstance(), EmptyMessage2.getDefaultInstance(), null,
          ASSET_NUMBER, WireFormat.FieldType.MESSAGE, EmptyMessage2.class);

  /**
   * Carries a PageLimit on field 506.
   */
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, PageLimit> seventhExtension =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(), PageLimit.getDefaultInstance(),
          PageLimit.getDefaultInstance(), null, EXTENSION_NUMBER_506, WireFormat.FieldType.MESSAGE,
          PageLimit.class);


  /**
   * Carries a Status and is bound to field 508, not 507.
   */
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Status> GROUP =
      GeneratedMessageLite.newSingularGeneratedExtension(
          RalteDorTGroupBase.BuddyNotify.getDefaultInstance(), Status.getDefaultInstance(),
          Status.getDefaultInstance(), null, EXTENSION_NUMBER_508, WireFormat.FieldType.MESSAGE, Status.class);

  /**
   * Declares no accessors of its own beyond those from MessageLiteOrBuilder.
   */
  public interface EmptyMessageOrBuilder extends
      MessageLiteOrBuilder {
  }





}
