/*
 * Declares protobuf-lite extension descriptors that attach message-typed fields, numbered in the
 * 500s, to RalteDorTGroupBase.BuddyNotify, plus int field-number constants and a read interface
 * for the Extension501 payload. Each descriptor names BuddyNotify as the containing type and uses
 * the payload's default instance as both its default value and its parsing prototype. To decode
 * these fields from bytes, the descriptors must be added to an ExtensionRegistryLite passed to the
 * BuddyNotify parser; without that, the extension data is kept only as unknown fields.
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
 * Holds only static members; reading any descriptor triggers class initialization, which builds
 * every descriptor and fetches each payload's default instance.
 */
public final class TGroupExtensions6 {
    /**
     * Wire field numbers kept as compile-time int constants, so reading them does not run the
     * class's static initialization.
     */
    public static final int EXTENSION_503_FIELD_NUMBER = 503;
    public static final int EXTENSION_501_FIELD_NUMBER = 501;
    public static final int EXTENSION_506_FIELD_NUMBER = 506;
    public static final int EXTENSION_507_FIELD_NUMBER = 507;
    public static final int EXTENSION_504_FIELD_NUMBER = 504;
    public static final int EXTENSION_502_FIELD_NUMBER = 502;
    public static final int EXTENSION_500_FIELD_NUMBER = 500;

    // Message extensions attached to the base group message.
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension500> EXTENSION_500 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension500.getDefaultInstance(), Extension500.getDefaultInstance(), null, 500, WireFormat.FieldType.MESSAGE, Extension500.class);
    /**
     * Arguments in order: containing-type default instance, default value, message prototype, no
     * enum map (null), field number, MESSAGE wire type, Java payload class; the number must match
     * the tag that other encoders write.
     */
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension501> EXTENSION_501 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension501.getDefaultInstance(), Extension501.getDefaultInstance(), null, 501, WireFormat.FieldType.MESSAGE, Extension501.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension502> EXTENSION_502 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension502.getDefaultInstance(), Extension502.getDefaultInstance(), null, 502, WireFormat.FieldType.MESSAGE, Extension502.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension503> EXTENSION_503 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension503.getDefaultInstance(), Extension503.getDefaultInstance(), null, 503, WireFormat.FieldType.MESSAGE, Extension503.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension505> EXTENSION_505 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension505.getDefaultInstance(), Extension505.getDefaultInstance(), null, 505, WireFormat.FieldType.MESSAGE, Extension505.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension506> EXTENSION_506 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension506.getDefaultInstance(), Extension506.getDefaultInstance(), null, 506, WireFormat.FieldType.MESSAGE, Extension506.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension508> EXTENSION_508 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension508.getDefaultInstance(), Extension508.getDefaultInstance(), null, 508, WireFormat.FieldType.MESSAGE, Extension508.class);
    public static final GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, Extension509> EXTENSION_509 = GeneratedMessageLite.newSingularGeneratedExtension(RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
            Extension509.getDefaultInstance(), Extension509.getDefaultInstance(), null, 509, WireFormat.FieldType.MESSAGE, Extension509.class);

    /**
     * Read view shared by the Extension501 message and its builder: three optional ints and one
     * optional string, each with a has method for presence.
     */
    public interface Extension501OrBuilder extends MessageLiteOrBuilder {
        /**
         * Presence check, so a caller can tell an unset first value from one explicitly set to the
         * value the getter returns when unset.
         */
        boolean hasFirstValue();

        String getText();

        int getFirstValue();

        boolean hasSecondValue();

        /**
         * Same field as getText but as raw bytes, which avoids decoding the text as UTF-8.
         */
        ByteString getTextBytes();

        int getSecondValue();

        boolean hasThirdValue();

        int getThirdValue();

        /**
         * Presence flag for the text field read through getText and getTextBytes.
         */
        boolean hasText();
    }


}
