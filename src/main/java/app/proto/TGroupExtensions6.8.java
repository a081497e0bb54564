/*
 * Declares seven singular, message-typed protobuf-lite extensions on
 * RalteDorTGroupBase.BuddyNotify, each binding a field number to a payload class, plus int
 * constants for numbers 500 to 507. A parser decodes these payloads only when the extensions are
 * added to the ExtensionRegistryLite it receives. Without that, the payload bytes stay as unknown
 * fields of BuddyNotify. Callers read or set a payload through BuddyNotify's extension accessors,
 * using these static handles as keys.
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
     * The extension declarations below pass literal numbers, not these constants, so editing a
     * constant leaves every extension's wire number unchanged; for example, GROUP_FIELD_NUMBER and
     * EXTENSION_500 each hold 500 independently.
     */
    public static final int GROUP_FIELD_NUMBER = 500;
    public static final int SECOND_EXTENSION_NUMBER = 501;
    public static final int TAG_502 = 502;
    public static final int EXTENSION_NUMBER_504 = 504;
    public static final int ASSET_NUMBER = 505;
    public static final int EXTENSION_NUMBER_506 = 506;
    public static final int EXTENSION_NUMBER_507 = 507;

    // Message extensions of the base group message, numbered 500 to 506.
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Ext500Message> EXTENSION_500 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Ext500Message.getDefaultInstance(), Ext500Message.getDefaultInstance(), null, 500, WireFormat.FieldType.MESSAGE, Ext500Message.class);
    /**
     * Each declaration passes the payload's default instance twice: once as the value returned
     * when the field is absent, and once as the prototype for parsing the nested bytes. The null
     * argument is the enum lookup, which only enum-typed extensions use.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Ext501Message> EXTENSION_501 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Ext501Message.getDefaultInstance(), Ext501Message.getDefaultInstance(), null, 501, WireFormat.FieldType.MESSAGE, Ext501Message.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Ext502Message> EXTENSION_502 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Ext502Message.getDefaultInstance(), Ext502Message.getDefaultInstance(), null, 502, WireFormat.FieldType.MESSAGE, Ext502Message.class);
    /**
     * Number 503 has no constant above and appears only in this declaration.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, ChannelMessage> CHANNEL_EXTENSION = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            ChannelMessage.getDefaultInstance(), ChannelMessage.getDefaultInstance(), null, 503, WireFormat.FieldType.MESSAGE, ChannelMessage.class);
    /**
     * AUX_EXTENSION's number 504 equals EXTENSION_NUMBER_504, but the two are not linked in code.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, AuxMessage> AUX_EXTENSION = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            AuxMessage.getDefaultInstance(), AuxMessage.getDefaultInstance(), null, 504, WireFormat.FieldType.MESSAGE, AuxMessage.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Ext505Message> EXTENSION_505 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Ext505Message.getDefaultInstance(), Ext505Message.getDefaultInstance(), null, 505, WireFormat.FieldType.MESSAGE, Ext505Message.class);
    /**
     * As a length-delimited field, 506 is written with tag (506 << 3) | 2 = 4050, which is at
     * least 128 and below 16384 and so encodes as a two-byte varint.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Ext506Message> EXTENSION_506 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Ext506Message.getDefaultInstance(), Ext506Message.getDefaultInstance(), null, 506, WireFormat.FieldType.MESSAGE, Ext506Message.class);




}
