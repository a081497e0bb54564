/*
 * Submits a quiz option through the answer-card service and inspects the packet captured by
 * ShadowNativeClient. It then feeds a reply into NativeClient and waits for the callback's result.
 * The request's contents are decoded with the extension registry, and the reply reuses the
 * request's common header.
 */
package app.proto;

import static org.junit.Assert.assertEquals;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import stubs.im.ShadowNativeClient;

/**
 * In-class quiz: the option a student picks (AnswerFragment's submitOption through
 * ProxyFactory's answer-card service) goes out on the IM session as a group request of the group,
 * and the server's result comes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizAnswerJobTest {

    @After
    public void tearDown() {
        com.quavivik.ralnotor.LoginPage.forget();
    }

    @Test
    public void chosenOptionGoesOutAsGroupPacket() throws Exception {
        com.quavivik.ralnotor.LoginPage.signInNewUser("+86 13900000034", "Ann");
        final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        // Clears packets left by earlier work so the poll below receives this submission.
        ShadowNativeClient.clearSent();

        // Both callbacks add to one queue: success adds the code, failure adds a string. The final
        // assertion therefore fails on any failure.
        ProxyFactory.getInstance().getAnswerCardService().submitOption(9, 2, new ResultCallback<Integer>() {
            public void onSuccess(Integer code) { results.add(code); }
            public void onFailure(Integer code, String msg) { results.add("fail " + code); }
        });
        // Waits up to five seconds for the packet. A null here means nothing was sent.
        NativeMessage sent = ShadowNativeClient.SENT.poll(5, TimeUnit.SECONDS);
        assertEquals(RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_AC_COMMIT_ANSWER_REQ.getNumber(), sent.getCommandId());
        // The registry is passed so the TYPE_QUIZ_COUNT extension is parsed. Without it,
        // getExtension would not see the option id.
        PacketBase.Packet packet = PacketBase.Packet.parseFrom(sent.getContent(),
                ExtensionRegistryProvider.getInstance().getRegistry());
        // The request's value must be submitOption's first argument, 9. Its extension must carry
        // option id 2.
        assertEquals(9, packet.getTgroupRequest().getValue());
        assertEquals(2, packet.getTgroupRequest().getExtension(PacketTGroup.TYPE_QUIZ_COUNT).getOptionId());

        byte[] reply = PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                .setTgroupResponse(PacketBase.TGroupResponse.newBuilder()
                        .setExtension(PacketTGroup.groupProfile, PacketTGroup.GroupId.newBuilder().setTotal(0).build()))
                .build().toByteArray();
        // The reply is delivered under the request's command id plus one, with the header copied
        // from the request.
        com.quavivik.raltedor.NativeClient.getInstance().onNativeContent(12, sent.getCommandId() + 1, 1, reply, reply.length);
        // The callback must receive 0 through onSuccess within five seconds.
        assertEquals(0, results.poll(5, TimeUnit.SECONDS));
    }
}
