/*
 * Feeds NativeClient's two native entry points directly and checks which listener each callback
 * reaches. One event goes in through onNativeEvent and one protobuf packet through
 * onNativeContent. Registered listeners collect them in a latch and a queue, and the test waits on
 * these with five-second timeouts before asserting. The listeners are kept in fields so tearDown
 * can take them off the shared singleton.
 */
package com.quavivik.raltedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavivik.pb.PacketBase;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.proto.NativeConnectionListener;
import app.proto.NativeEvent;
import app.proto.NativeMessage;
import app.proto.NativeMessageListener;

/**
 * The native core's callbacks as NativeClient dispatches them (the library itself is not loaded):
 * a connect event goes to the connection listeners only, a content message to the message listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeClientTest {
    /**
     * Held past the test body so tearDown can unregister exactly these instances.
     */
    private NativeConnectionListener connection;
    private NativeMessageListener messages;

    /** Only this test's listeners go: destroy() would drop the shared client the IM transport listens on. */
    @After
    public void tearDown() {
        NativeClient.getInstance().removeConnectionListener(connection);
        NativeClient.getInstance().removeNativeMessageListener(messages);
    }

    @Test
    public void connectEventAndPacketAreDispatched() throws Exception {
        NativeClient client = NativeClient.getInstance();
        // Thread-safe holders with timed waits keep the asserts valid whether callbacks run inline
        // or on another thread.
        final CountDownLatch connected = new CountDownLatch(1);
        final AtomicInteger connectCode = new AtomicInteger();
        final BlockingQueue<NativeEvent> received = new LinkedBlockingQueue<>();
        connection = new NativeConnectionListener() {
            @Override
            public void onConnected(int code) {
                connectCode.set(code);
                connected.countDown();
            }

            @Override
            public void onConnectionBroken(int code) {
            }
        };
        // Every event handed to the message listeners is queued, so the first poll shows what
        // reached them first.
        messages = received::add;
        client.addConnectionListener(connection);
        client.addNativeMessageListener(messages);

        // Header value 3 and a TGroupResponse body give the final parse two fields to compare
        // after the round trip.
        byte[] packet = PacketBase.Packet.newBuilder()
                .setCommonHeader(PacketBase.CommonHeader.newBuilder().setIntValue(3))
                .setTgroupResponse(PacketBase.TGroupResponse.getDefaultInstance())
                .build().toByteArray();
        client.onNativeEvent(0x100001, new byte[] {5, 0, 0, 0});
        client.onNativeContent(12, 293, 1, packet, packet.length);

        assertTrue(connected.await(5, TimeUnit.SECONDS));
        assertEquals(5, connectCode.get());
        // The first queued event has to be the NativeMessage, which shows the connect event did
        // not also reach the message listeners.
        NativeEvent first = received.poll(5, TimeUnit.SECONDS);
        assertTrue(first instanceof NativeMessage);
        NativeMessage message = (NativeMessage) first;
        assertEquals(12, message.getServiceId());
        assertEquals(293, message.getCommandId());
        PacketBase.Packet parsed = PacketBase.Packet.parseFrom(message.getContent());
        assertEquals(PacketBase.Packet.BodyCase.TGROUP_RESPONSE, parsed.getBodyCase());
        assertEquals(3, parsed.getCommonHeader().getIntValue());
    }
}
