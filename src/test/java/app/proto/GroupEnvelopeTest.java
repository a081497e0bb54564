package app.proto;

import static org.junit.Assert.assertEquals;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import org.junit.Test;

/**
 * The group envelope (RalteDorTGroupBase.BuddyNotify) as the packet layer parses it: the answers'
 * extensions (here the base info answer of GroupBaseRequester.sendGroupItem11 and a video answer of
 * TGroupVideoProxyImpl) read back through the registry PacketRegistry fills.
 */
public class GroupEnvelopeTest {

    @Test
    public void groupAnswersReadBackThroughThePacketRegistry() throws Exception {
        PacketRegistry.registerAllPackets();
        RalteDorTGroupBase.BuddyNotify sent = RalteDorTGroupBase.BuddyNotify.newBuilder()
                .setFirst(3)
                .setExtension(TGroupExtensions2.baseInfoResultExtension,
                        TGroupExtensions2.BaseInfoResult.newBuilder().setRetCode(0).setJson("{\"gid\":9}").build())
                .setExtension(TGroupVideoExtensions.videoUsableTimeResponse,
                        TGroupVideoExtensions.VideoUsableTimeResponse.newBuilder().setAvailableTime(60).setUsedTime(5).build())
                .build();

        RalteDorTGroupBase.BuddyNotify got = RalteDorTGroupBase.BuddyNotify.parseFrom(sent.toByteArray(),
                ExtensionRegistryProvider.getInstance().getRegistry());

        assertEquals("{\"gid\":9}", got.getExtension(TGroupExtensions2.baseInfoResultExtension).getJson());
        assertEquals(60, got.getExtension(TGroupVideoExtensions.videoUsableTimeResponse).getAvailableTime());
        assertEquals(5, got.getExtension(TGroupVideoExtensions.videoUsableTimeResponse).getUsedTime());
    }
}
