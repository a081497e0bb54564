/*
 * Checks the protobuf messages of the app's packet protocol. A Packet with a header and a
 * LegalityRequest body, whose payload is a PacketLegality extension, must survive serialization
 * and parsing intact. The field numbers of Packet's body oneof must also line up with the
 * PacketBodyType enum values.
 */
package com.quavivik.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ExtensionRegistryLite;
import com.quavivik.pb.legality.PacketLegality;
import org.junit.Test;

/** A sensitive-word check as the app sends it: Packet envelope, header sn, body with an extension. */
public class PacketBaseTest {

    @Test
    public void packetWithBodyRoundTrips() throws Exception {
        PacketBase.LegalityRequest body = PacketBase.LegalityRequest.newBuilder()
                .setExtension(PacketLegality.requestExtension,
                        PacketLegality.LegalityRequest.newBuilder().setFirstValue(42).setText("hello").build())
                .build();
        PacketBase.Packet sent = PacketBase.Packet.newBuilder()
                .setCommonHeader(PacketBase.CommonHeader.newBuilder().setIntValue(7).setBoolValue(true))
                .setLegalityRequest(body)
                .build();

        // Parsing needs a registry that holds the extension; without it, the extension's bytes
        // stay unknown and getExtension below yields the default instance rather than 42 and
        // "hello".
        ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
        PacketLegality.registerAllExtensions(registry);
        PacketBase.Packet got = PacketBase.Packet.parseFrom(sent.toByteArray(), registry);

        assertEquals(PacketBase.Packet.BodyCase.LEGALITY_REQUEST, got.getBodyCase());
        assertEquals(7, got.getCommonHeader().getIntValue());
        assertTrue(got.getCommonHeader().getBoolValue());
        PacketLegality.LegalityRequest inner = got.getLegalityRequest().getExtension(PacketLegality.requestExtension);
        assertEquals(42, inner.getFirstValue());
        assertEquals("hello", inner.getText());
        // Whole-message equality also covers any field not asserted one by one above.
        assertEquals(sent, got);
    }

    /**
     * Each valueOf takes a body case's field number, so these checks hold only while the oneof
     * field numbers and the enum values are kept equal.
     */
    @Test
    public void bodyCaseNumbersMatchPacketBodyType() {
        // NativeTcpClient routes a received packet by its body case number through PacketBodyType.
        assertEquals(PacketBodyType.RESPONSETYPE.RESPONSETYPE_TGROUP,
                PacketBodyType.RESPONSETYPE.valueOf(PacketBase.Packet.BodyCase.TGROUP_RESPONSE.getNumber()));
        assertEquals(PacketBodyType.NOTIFYTYPE.NOTIFYTYPE_NOTICE,
                PacketBodyType.NOTIFYTYPE.valueOf(PacketBase.Packet.BodyCase.NOTICE_NOTIFY.getNumber()));
        assertEquals(PacketBodyType.REQUESTTYPE.REQUESTTYPE_PUBLICACCOUNT,
                PacketBodyType.REQUESTTYPE.valueOf(PacketBase.Packet.BodyCase.PUBLICACCOUNT_REQ.getNumber()));
    }
}
