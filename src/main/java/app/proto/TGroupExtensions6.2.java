/*
 * Declares seven singular message-typed extensions on RalteDorTGroupBase.BuddyNotify, each bound
 * to a constant field number in one static field. A parser fills these fields only if each
 * extension is added to the ExtensionRegistryLite passed to it. Without that, the bytes stay in
 * the message as unknown fields. Reading an extension that was never set gives that type's default
 * instance.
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
   * Binds EntryMessage to field 500. The first argument names the message that holds the field.
   * The second is what getExtension returns when the field is absent, so callers get a default
   * instance rather than null. The null fills the enum-map slot, which only enum fields use. On
   * the wire the tag is 500 << 3 | 2 = 4002, which encodes as the varint bytes A2 1F.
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
   * Like every number in this class, 501 must not collide with any other extension or field number
   * on BuddyNotify.
   */
  public static final int SECOND_EXTENSION_NUMBER = 501;
  /**
   * DataMessage values set here are written under field 501 as length-delimited bytes when
   * BuddyNotify is serialized.
   */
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
  /**
   * Only the number matters on the wire, so renaming this constant keeps compatibility but
   * renumbering it does not.
   */
  public static final int TAG_502 = 502;
  /**
   * Carries a GroupRef under field 502. Its default is the GroupRef default instance, so
   * hasExtension, not a null check, tells whether the field was sent.
   */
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
  /**
   * Field 503 holds the ChannelMessage extension below.
   */
  public static final int CHANNEL_NUMBER_503 = 503;
  /**
   * Field 503 is a singular field. If it appears twice in the input, the parser merges the second
   * copy into the first rather than keeping a list.
   */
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
  /**
   * The number is the only link between the written bytes and AuxMessage when parsing.
   */
  public static final int EXTENSION_NUMBER_504 = 504;
  /**
   * Reads of an absent field 504 return the AuxMessage default instance.
   */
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
  /**
   * Field 505 carries EmptyMessage2 despite this constant's name.
   */
  public static final int ASSET_NUMBER = 505;
  /**
   * Even with default contents, a set EmptyMessage2 is still written as its tag plus a zero
   * length, so its presence survives a round trip.
   */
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
  /**
   * 506 << 3 | 2 is 4050, which is under 16384, so this tag still fits in two varint bytes.
   */
  public static final int EXTENSION_NUMBER_506 = 506;
  /**
   * PageLimit under field 506 is the last of the seven extensions.
   */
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

}
