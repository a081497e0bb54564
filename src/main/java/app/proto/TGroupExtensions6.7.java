/*
 * Declares protobuf-lite extensions that attach extra message payloads to
 * RalteDorTGroupBase.BuddyNotify under field numbers 500 through 504, with read-only accessor
 * interfaces for two of the payload types. Each extension pairs the BuddyNotify default instance
 * with a payload default instance, so reading an absent extension yields that empty payload rather
 * than null.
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

public final class TGroupExtensions6 {
  /**
   * The extension builders below pass literal numbers, so editing these constants does not
   * renumber any extension; keep both in step by hand.
   */
  public static final int CHANNEL_NUMBER_503 = 503;
  public static final int SECOND_EXTENSION_NUMBER = 501;
  public static final int EXTENSION_NUMBER_504 = 504;
  public static final int ASSET_NUMBER = 505;
  public static final int TAG_502 = 502;
  public static final int GROUP_FIELD_NUMBER = 500;
  /**
   * Arguments run: containing type, default value, payload prototype, enum map (null because the
   * payload is a message), field number, wire type and value class.
   */
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, EmptyMessage> emptyMessageExtension = GeneratedMessageLite.newSingularGeneratedExtension(
        RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
        EmptyMessage.getDefaultInstance(),
        EmptyMessage.getDefaultInstance(),
        null,
        500,
        WireFormat.FieldType.MESSAGE,
        EmptyMessage.class);
  /**
   * Same shape as the extension above, carrying a DataMessage at field 501.
   */
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, DataMessage> secondExtension = GeneratedMessageLite.newSingularGeneratedExtension(
        RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
        DataMessage.getDefaultInstance(),
        DataMessage.getDefaultInstance(),
        null,
        501,
        WireFormat.FieldType.MESSAGE,
        DataMessage.class);
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, GroupRef> thirdExtension = GeneratedMessageLite.newSingularGeneratedExtension(
        RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
        GroupRef.getDefaultInstance(),
        GroupRef.getDefaultInstance(),
        null,
        502,
        WireFormat.FieldType.MESSAGE,
        GroupRef.class);
  public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, AuxMessage> auxExtension = GeneratedMessageLite.newSingularGeneratedExtension(
        RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
        AuxMessage.getDefaultInstance(),
        AuxMessage.getDefaultInstance(),
        null,
        504,
        WireFormat.FieldType.MESSAGE,
        AuxMessage.class);

  /**
   * Each has* method tells a set field apart from its default, and the text field is readable
   * either decoded as a String or raw as a ByteString.
   */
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

  /**
   * Declares no accessors.
   */
  public interface EmptyMessageOrBuilder extends
      MessageLiteOrBuilder {
  }



}
