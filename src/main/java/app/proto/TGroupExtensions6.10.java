/*
 * Declares two message-typed extensions that attach to RalteDorTGroupBase.BuddyNotify: one carries
 * an EmptyMessage and the other a ChannelMessage. Each pairs a field-number constant with a
 * GeneratedExtension built from it. Under protobuf-lite rules, a parser decodes these fields only
 * when given an ExtensionRegistryLite that holds the extensions; otherwise it keeps them as
 * unknown fields.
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
 * Holder for two singular message extensions of RalteDorTGroupBase.BuddyNotify, field numbers 500
 * and 501; these numbers must match the peers that read or write the same wire data.
 */
public final class TGroupExtensions6 {
    
    
    
    /**
     * IF_EXTENSION reads this tag, so a new value changes what is written to the wire.
     */
    public static final int GROUP_FIELD_NUMBER = 500;    
    /**
     * The EmptyMessage default instance is both the value returned when field 500 is absent and
     * the prototype used to parse it; the enum map is null because the type is MESSAGE.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, EmptyMessage> IF_EXTENSION =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                    EmptyMessage.getDefaultInstance(),
                    EmptyMessage.getDefaultInstance(),
                    null,
                    GROUP_FIELD_NUMBER,
                    WireFormat.FieldType.MESSAGE,
                    EmptyMessage.class);
    
    /**
     * Field number that secondExtension is built with; it must not match any other field or
     * extension number on BuddyNotify.
     */
    public static final int SECOND_EXTENSION_NUMBER = 501;    
    /**
     * Built the same way as IF_EXTENSION, so reading an unset field 501 yields the default
     * ChannelMessage instead of null.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, ChannelMessage> secondExtension =
            GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
                    ChannelMessage.getDefaultInstance(),
                    ChannelMessage.getDefaultInstance(),
                    null,
                    SECOND_EXTENSION_NUMBER,
                    WireFormat.FieldType.MESSAGE,
                    ChannelMessage.class);
}
