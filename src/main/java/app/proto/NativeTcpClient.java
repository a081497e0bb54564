/*
 * Bridges app requests and replies over the native TCP client. Send methods serialize a protobuf
 * payload, register a RequestTicket under a packed long key in a shared concurrent map, and hand
 * the bytes to NativeClient. Incoming native messages arrive through a listener and are decoded
 * either in the Packet format or as legacy per-command messages; multi-part replies are merged,
 * and the matching ticket is removed to recover its callback. Decoded results go onto a blocking
 * queue that a HandlerThread drains, calling the callback or, when none matches, the single
 * registered PacketSender as a notification. A second thread fails tickets older than thirty
 * seconds with -10002, and it competes with the reply path for each ticket through map removal.
 */
package app.proto;

import android.os.Handler;
import android.os.HandlerThread;

import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase;
import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.google.protobuf.GeneratedMessageLite.GeneratedExtension;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.quavivik.raltedor.NativeClient;
import com.quavivik.hjaction.client.tcp.PacketPBType;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.PacketBase.Packet;
import com.quavivik.pb.PacketBase.Packet.BodyCase;
import com.quavivik.pb.PacketBodyType;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述：底层TCP连接客户端
 */
public class NativeTcpClient implements PacketDispatcher {

    /******************************************* 单实例 ******************************************************/

    private static NativeTcpClient instance = null;

    /**
     * Lazily creates the single instance. The second null check inside the class lock stops two
     * threads that both saw null from each running the constructor, which would start a second
     * pair of worker threads and register a second listener.
     */
    public static NativeTcpClient getInstance() {
        if (instance == null) {
            synchronized (NativeTcpClient.class) {
                if (instance == null)
                    instance = new NativeTcpClient();
            }
        }
        return instance;
    }

    private static final String tag = NativeTcpClient.class.getSimpleName();
    /**
     * Age limit for a pending ticket: 30 000 ms from its timestamp. refreshPendingTimestamp moves
     * that timestamp forward while parts of a multi-part reply keep arriving.
     */
    private final int timeoutMillis = 1000 * 30;
    /**
     * Keyed by buildPendingKey. The send methods write to it, and both the reply path and the
     * timeout thread remove from it. A put with a key already present replaces the earlier ticket,
     * whose callback is then never called.
     */
    private final Map<Long, RequestTicket> pendingRequests;
    /**
     * Shared sequence counter. Because incrementAndGet starts from 0, the first request gets 1.
     */
    private final AtomicInteger sequence;

    /**
     * Single notification sink. addSender overwrites it and removeSender clears it. It receives
     * native events of kind 2 and any reply with no waiting callback.
     */
    PacketSender notificationListener = null;
    private NativeMessageListener nativeMessageListener = new NativeMessageListener() {
        @Override
        public void onNativeMessage(NativeEvent nativeEvent) {
            // Messages whose getSequence() is 2 are dropped before their kind is looked at.
            if (nativeEvent instanceof NativeMessage && ((NativeMessage) nativeEvent).getSequence() == 2) {
                return;
            }
            // Kind 1 carries payload bytes and is cast to NativeMessage. Kind 2 carries only an
            // event code. Other kinds are ignored.
            int kind = nativeEvent.getType();
            switch (kind) {
                case 1: {
                    NativeMessage message = (NativeMessage) nativeEvent;
                    // 类别 1 为 PacketPB 格式的消息
                    if (message.getSequence() != 1) {
                        deliverLegacy(0, message.getServiceId(), message.getCommandId(), message.getContent());
                    } else {
                        handlePacketMessage(0, message.getServiceId(), message.getCommandId(), message.getContent());
                    }
                    break;
                }
                case 2: {
                    int eventCode = ((NativeEventWithCode) nativeEvent).getEventCode();
                    // The event is passed on directly through sendCommand rather than queued, so
                    // it reaches the sender on the thread that invoked this listener, not on the
                    // result thread.
                    if(notificationListener != null) {
                        notificationListener.sendCommand(nativeEvent);
                        Logger4.d(tag, "[native event message],eventCode[%d]", eventCode);
                    } else {
                        Logger4.e(tag, "[native event message],eventCode[%d],notificationListener not register", eventCode);
                    }
                    break;
                }
                default: break;
            }
        }
    };
    /**
     * Order matters. The queue and both worker threads are set up before the listener is
     * registered on the last line, so the first native message already finds a running consumer
     * for resultQueue.
     */
    private NativeTcpClient() {
        pendingRequests = new ConcurrentHashMap();
        resultQueue = new LinkedBlockingQueue();
        resultThread = null;
        sequence = new AtomicInteger(0);
        chunkAssembler = null;
        fragmentAssembler = null;
        packetAssembler = null;
        // The timeout thread is a plain thread with an endless loop and is never stopped.
        new Thread(new TimeoutChecker()).start();
        resultThread = new HandlerThread("HJActionNativeTcpClient:ResultProcessedThread");
        resultThread.start();
        Handler handler = new Handler(resultThread.getLooper());
        ResultDispatcher resultProcessor = new ResultDispatcher();  // 创建处理返回消息的线程
        // ResultDispatcher never returns, so once posted it occupies this HandlerThread's looper
        // for good. Anything else posted to the same handler would not run.
        handler.post(resultProcessor);
        NativeClient.getInstance().addNativeMessageListener(nativeMessageListener);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // While registered, the anonymous listener keeps a reference to this instance.
        NativeClient.getInstance().removeNativeMessageListener(nativeMessageListener);
    }

    /**
     * Once a second, fails every ticket whose age exceeds timeoutMillis. Example: a ticket stamped
     * at t=0 is still kept by a pass at exactly 30 000 ms (the age is not greater) and fails on a
     * later pass. So a timeout fires between 30 and about 31 seconds after the last timestamp.
     */
    class TimeoutChecker implements Runnable {

        @Override
        public void run() {
            for (; ; ) {
                if (!pendingRequests.isEmpty()) {
                    long now = System.currentTimeMillis();
                    Iterator<Map.Entry<Long, RequestTicket>> iterator = pendingRequests.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Long, RequestTicket> entry = iterator.next();
                        if (now - entry.getValue().getTimestamp() > timeoutMillis) {
                            // Removing by key and acting only on a non-null result means a ticket
                            // already taken by removePendingCallback is skipped. Each callback
                            // therefore gets either the reply or the timeout, never both.
                            RequestTicket ticket = pendingRequests.remove(entry.getKey());
                            if (ticket != null) {
                                int cmd  = ticket.getLength();
                                int subCmd = ticket.getChannel();
                                int sn = ticket.getPriority();
                                long key = entry.getKey();
                                // The last two logged fields unpack the key into bits 16–31 and
                                // bits 0–15, the cmd and type slots written by buildPendingKey.
                                Logger4.w(tag, "[命令超时],[req]cmd[0x%04X],subCmd[0x%04X],sn[%d],key[%d],callBack[%s],[res]cmd[0x%04X],subCmd[0x%04X]",
                                        cmd, subCmd, sn, key, ticket.getCallback(),
                                        (int)(key >> 16 & 0xffff), (int)(key & 0xffff));
                                // -10002 marks a timeout. The callback runs on this timeout
                                // thread, not on the result thread.
                                ticket.getCallback().onError(-10002, null);
                            }
                        }
                    }
                }
                try {
                    // An interrupt during the sleep is only printed and the loop continues, so
                    // interrupting this thread does not end it.
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Sole consumer of resultQueue. One thread takes and delivers items one at a time, so queued
     * callbacks and notifications run in queue order and never overlap each other.
     */
    class ResultDispatcher implements Runnable {
        @Override
        public void run() {
            for (; ; ) {
                try {
                    // 循环从存放底层消息的响应的阻塞队列中取出返回消息进行回调处理
                    PacketRequest request = resultQueue.take();
                    if (request != null) {
                        deliverResult(request.getCommand(), request.getSequence(), request.getType(), request.getMessage(),
                                request.getCallback(), request.getFlags());
                    }
                } catch (InterruptedException ex) {
                    Logger4.w(tag, "[native message,result take queue ,Exception],userId[%d],cmd[0x%04X],subCmd[0x%04X],key[%d],callBack[%s]");
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void addSender(PacketSender paramPacketSender) {
        // Only one sender is kept; a second call replaces the first.
        notificationListener = paramPacketSender;

    }

    @Override
    public void removeSender(PacketSender paramPacketSender) {
        // Clears the slot whatever sender is passed, even one that is not the current one.
        notificationListener = null;
    }

    @Override
    public void addHandler(NativeConnectionListener listener) {
        // Connection listeners are kept by NativeClient itself, not by this class.
        NativeClient.getInstance().addConnectionListener(listener);
    }

    @Override
    public void removeHandler(NativeConnectionListener listener) {
        NativeClient.getInstance().removeConnectionListener(listener);
    }

    @Override
    public <T extends MessageLite> void sendExtension(int cmd, int subCmd,
            GeneratedExtension<RalteDorOfficialAccountBase.OfficialAccountExtendableRoot, T> extension, T message, MessageHandler2 callback) {
        // Only cmd 112 is accepted. Anything else is rejected at once with -10000, and nothing is
        // sent.
        if (cmd == 112) {
            int sn = sequence.incrementAndGet();
            long nKey = Integer.valueOf(0);
            // The key holds only the sequence, with the cmd and type slots at 0. deliverLegacy
            // matches the reply by the count field of OfficialAccountExtendableInfo, not by its
            // sub-command. Example: sn 5 gives the key 5 << 32 = 21474836480.
            nKey = buildPendingKey(sn, 0, 0);//1,2 cmd subCmd 都可为0
            // sn is 0 only after the counter wraps through the whole int range. Such a request is
            // sent but not tracked.
            if (callback != null && sn != 0) {
                pendingRequests.put(nKey, new RequestTicket(System.currentTimeMillis(), sn, cmd, subCmd, callback));
            }
            Logger4.d(tag, "[send message,officialAccount],cmd[0x%04X],subCmd[0x%04X],sn[%d],key[%d],callBack[%s]", cmd, subCmd, sn, nKey, callback);

            RalteDorOfficialAccountBase.OfficialAccountExtendableRoot.OfficialAccountExtendableRootBuilder requestBuilder =
                    RalteDorOfficialAccountBase.OfficialAccountExtendableRoot.createBuilder();
            // The sequence travels in the request's value field. The reply must carry it back in
            // its count field for removePendingCallback(count, 0, 0) to find the ticket.
            requestBuilder.setValue(sn);
            requestBuilder.setExtension(extension, message);
            NativeClient.getInstance().sendRequest(new NativeMessage(cmd, subCmd, 0, requestBuilder.build().toByteArray()));
        } else {
            callback.onError(-10000, "发送的消息非学习号的消息，请调用其他接口");
            Logger4.e(tag, "[send message,officialAccount],cmd[0x%04X],subCmd[0x%04X],callBack[%s]发送的消息非学习号的消息，请调用其他接口", cmd, subCmd, callback);
        }
    }

    @Override
    public <T extends MessageLite> void sendTGroupExtension(int cmd, int subCmd,
            GeneratedExtension<RalteDorTGroupBase.BuddyNotify, T> extension, T message, int sn, MessageHandler2 callback) {
        // Only cmd 12 is accepted; other commands fail at once with -10001.
        if (cmd == 12) {
            int sequence_num = sequence.incrementAndGet();
            // For this subCmd the sequence is forced to 0 after the counter has already advanced.
            // The request is then sent and keyed with sequence 0.
            if (subCmd == 34311) {
                sequence_num = 0;
            }
            // Request key: cmd in the upper 16 bits, subCmd in the lower 16. Example: cmd 12 with
            // subCmd 5 gives 0x000C0005.
            int key = cmd << 16;
            key |= 0xFFFF & subCmd;
            // The registry maps a request key to an integer that becomes the type slot of the
            // pending key. The reply is looked up with its own received type, so the ticket is
            // found only when that value equals the reply's sub-command. With no mapping the
            // request is sent but not tracked.
            Integer nKey = ParserRegistry2.getValueMap().get(key);
            long temp = nKey != null ? nKey : Integer.valueOf(0);
            long nKey1 = buildPendingKey(sequence_num, cmd, (int)temp);
            if (callback != null && nKey != null) {
                pendingRequests.put(nKey1, new RequestTicket(System.currentTimeMillis(),sequence_num, cmd, subCmd, callback));
            }
            Logger4.d(tag, "[send message,TGroup],cmd[0x%04X],subCmd[0x%04X],sn[%d],key[%d],callBack[%s]", cmd, subCmd, sequence_num, nKey1, callback);
            RalteDorTGroupBase.BuddyNotify.Builder requestBuilder = RalteDorTGroupBase.BuddyNotify.newBuilder();
            // setFirst carries this client's sequence, which the reply must return in getFirst to
            // be matched. setSecond carries the caller's sn unchanged.
            requestBuilder.setFirst(sequence_num);
            requestBuilder.setExtension(extension, message);
            requestBuilder.setSecond(sn);
            NativeClient.getInstance().sendRequest(new NativeMessage(cmd, subCmd, 0, requestBuilder.build().toByteArray()));
        } else {
            callback.onError(-10001, "发送的消息非听课群的消息，请调用其他接口");
            Logger4.e(tag, "[send message,TGroup],cmd[0x%04X],subCmd[0x%04X],callBack[%s]发送的消息非听课群的消息，请调用其他接口", cmd, subCmd, callback);
        }
    }

    @Override
    public <T extends MessageLite> void sendMessage(int cmd, int subCmd, T message, MessageHandler2 callback) {
        // Uses the same registry lookup as the group path, but the sequence slot is always 0.
        // Pending requests are told apart only by cmd and mapped type, so a second one with the
        // same pair replaces the first ticket.
        int key = cmd << 16;
        key |= 0xFFFF & subCmd;
        Integer nKey = ParserRegistry2.getValueMap().get(key);
        long temp = nKey != null ? nKey : Integer.valueOf(0);
        long nKey1 = buildPendingKey(0, cmd, (int)temp);
        if (nKey != null & callback != null) {
            pendingRequests.put(nKey1, new RequestTicket(System.currentTimeMillis(),0, cmd, subCmd, callback));
        }
        Logger4.d(tag, "[send message,old protocol],cmd[0x%04X],subCmd[0x%04X],sn[%d],key[%d],callBack[%s]", cmd, subCmd, 0, nKey1, callback);
        // The payload is the message's plain serialized bytes, with no wrapper carrying a
        // sequence.
        NativeClient.getInstance().sendRequest(new NativeMessage(cmd, subCmd, 0, message.toByteArray()));
    }

    @Override
    public void sendMap(int cmd, int subCmd, Map<String, Object> message, MessageHandler2 callback) {
    }

    @Override
    public <T extends MessageLite> void sendPayExtension(int cmd, int subCmd, GeneratedExtension<PayProto.PayMessage, T> extension,
            T message, MessageHandler2 callback) {
        // Only cmd 1 is accepted; other commands fail at once with -10005.
        if (cmd == 1) {
            int key = cmd << 16;
            key |= 0xFFFF & subCmd;
            Integer nKey = ParserRegistry2.getValueMap().get(key);
            long temp = nKey != null ? nKey : Integer.valueOf(0);
            long timeMillis = 0;
            // With timeMillis at 0 the shift adds nothing. The key is just the registry value
            // widened to long, with no cmd bits.
            long nKey2 = timeMillis << 32 | temp;
            if (callback != null && nKey != null) {
                pendingRequests.put(nKey2, new RequestTicket(System.currentTimeMillis(),0, cmd, subCmd, callback));
            }
            Logger4.d(tag, "[send message,PBBase(account)],cmd[0x%04X],subCmd[0x%04X],sn[%d],key[%d],callBack[%s]", cmd, subCmd, 0, nKey2, callback);

            PayProto.PayMessage.Builder requestBuilder = PayProto.PayMessage.newBuilder();
            requestBuilder.setTimeMillis(timeMillis);
            requestBuilder.setRetryCount(cmd);
            requestBuilder.setStatusCode(subCmd);
            requestBuilder.setExtension(extension, message);
            NativeClient.getInstance().sendRequest(
                    new NativeMessage(cmd, subCmd, 0, requestBuilder.build().toByteArray()));
        } else {
            callback.onError(-10005, "发送的消息非登录的消息，请调用其他接口");
            Logger4.e(tag, "[send message,PBBase(Login)],cmd[0x%04X],subCmd[0x%04X],callBack[%s]发送的消息非登录的消息，请调用其他接口", cmd, subCmd, callback);
        }
    }

    @Override
    public <T extends MessageLite> void sendBody(int cmd, int subCmd, BodyCase bodyCase, T bodyValue, MessageHandler2 callback) {
        // applyBody sets the field chosen by bodyCase. sendPacket then stamps the header with a
        // fresh sequence.
        Packet.Builder packetBuilder = Packet.newBuilder();
        Packet packet = (Packet) PacketBodyBinder.applyBody(packetBuilder, bodyCase, bodyValue).build();
        sendPacket(cmd, subCmd, packet, callback);
    }

    @Override
    public void sendPacket(int cmd, int subCmd, Packet packet, MessageHandler2 callback) {
        // Each packet gets a fresh sequence in CommonHeader.intValue, which handlePacketResponse
        // reads back from the reply to find the ticket. setCommonHeader replaces any header the
        // caller's packet already had.
        int sn = sequence.incrementAndGet();
        Packet.Builder builder = packet.toBuilder();
        PacketBase.CommonHeader.Builder commonHeaderBuilder = PacketBase.CommonHeader.newBuilder();
        commonHeaderBuilder.setIntValue(sn);
        builder.setCommonHeader(commonHeaderBuilder);
        // Example: sn 3 gives the key 3 << 32 = 12884901888, the same key that
        // removePendingCallback(3, 0, 0) rebuilds.
        long key = buildPendingKey(sn, 0, 0); //1,2 cmd subCmd都可为0
        // Unlike the other senders, this one needs no registry mapping; any non-null callback is
        // tracked.
        if (callback != null) {
            pendingRequests.put(key, new RequestTicket(System.currentTimeMillis(), sn, cmd, subCmd, callback));
        }
        Logger4.d(tag, "[send message,PacketPB(pb)],cmd[0x%04X],subCmd[0x%04X],sn[%d],key[%d],callBack[%s]", cmd, subCmd, sn, key, callback);
        // The third argument is 1 here and 0 in the other senders.
        NativeClient.getInstance().sendRequest(
                new NativeMessage(cmd, subCmd, 1, builder.build().toByteArray()));
    }

    /**
     * Merge state for multi-part replies, kept across calls and touched only from the receive
     * path, without locking. fragmentAssembler serves cmd 12 types 15, 13 and 16. chunkAssembler
     * serves keys in the extra key set. packetAssembler serves multi-part Packet responses.
     */
    private MessageMerger fragmentAssembler = null;
    private BuddyMessageMerger chunkAssembler = null;

    private PacketMerger packetAssembler = null;
    /**
     * Hand-off between the receive path and ResultDispatcher. With the default capacity, put does
     * not wait and throws only if the calling thread is interrupted.
     */
    private final LinkedBlockingQueue<PacketRequest> resultQueue;
    private HandlerThread resultThread = null;

    /**
     * Decodes a legacy message with the parser registered for cmd << 16 | type. A missing parser
     * or a parse failure leaves response null, and processing continues. A waiting callback then
     * gets -10003 in deliverResult; without one, the message is logged and dropped.
     */
    private void deliverLegacy(int userId, int pCommand, int pType, byte[] data) {
        MessageLite response = null;
        int key = pCommand << 16;
        key |= pType << 0;
        Parser parser = ParserRegistry2.getParserMap().get(key);
        if (parser != null) {
            try {
                response = (MessageLite) parser.parseFrom(data,  ExtensionRegistryProvider.getInstance().getRegistry());
            } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                Logger4.e(tag, "[native message,handle,InvalidProtocolBufferException],userId[%d],cmd[0x%04X],subCmd[0x%04X]", userId, pCommand, pType);
                invalidProtocolBufferException.printStackTrace();
            } catch (Exception exception) {
                Logger4.e(tag, "[native message,handle,Exception],userId[%d],cmd[0x%04X],subCmd[0x%04X]", userId, pCommand, pType);
                exception.printStackTrace();
            }
        }

        // Cmd 12 fragment sequence: type 15 starts a fresh merger and delivers nothing, each type
        // 13 is merged and only refreshes the ticket, and type 16 closes it. Example: 15, 13, 13,
        // 16 yields one delivery, as type 13, of the merged message.
        if (pCommand == 12) {
            if (pType == 15) {
                fragmentAssembler = new MessageMerger();

                return;
            }
            if (pType == 13) {
                if (fragmentAssembler == null) {
                    fragmentAssembler = new MessageMerger();
                }
                fragmentAssembler.merge(response);

                dispatchAssembled(pCommand, pType, response);
                return;

            }
            // Rewriting pType to 13 makes the ticket lookup and delivery use type 13. key was
            // computed earlier and still holds type 16 for the extra key set check. The type-16
            // packet's own parsed body is replaced by the merged result.
            if (pType == 16) {
                pType = 13;
                response = fragmentAssembler.getMessage();
                fragmentAssembler = null;
            }
        }

        // A new merger starts when none exists or it holds nothing. While getMore() is true, parts
        // only refresh the ticket; the part with getMore() false releases the merged message for
        // delivery.
        if (ParserRegistry2.getExtraKeySet().contains(key)) {
            if ((this.chunkAssembler == null) || (this.chunkAssembler.getMessage() == null)) {
                this.chunkAssembler = new BuddyMessageMerger();
                this.chunkAssembler.merge(response);
            } else {
                this.chunkAssembler.merge(response);
            }
            if (!this.chunkAssembler.getMore()) {
                response = this.chunkAssembler.getMessage();
                this.chunkAssembler = null;
            } else {
                dispatchAssembled(pCommand, pType, response);
                return;
            }

        }
        // Each branch rebuilds the key the way its sender built it: cmd 112 by count, cmd 12 by
        // getFirst plus cmd and type, and all other commands by cmd and type with sequence 0. If
        // the response is not the expected class, callBack stays null and the message is handled
        // as a notification.
        MessageHandler2 callBack = null;
        long nKey2 = 0;
        if (pCommand == 112) {
            if ((response instanceof RalteDorOfficialAccountBase.OfficialAccountExtendableInfo)) {
                RalteDorOfficialAccountBase.OfficialAccountExtendableInfo msg = (RalteDorOfficialAccountBase.OfficialAccountExtendableInfo) response;
                callBack = removePendingCallback(msg.getCount(),  0, 0);
                nKey2 = buildPendingKey(msg.getCount(), 0, 0);//1,2 cmd subCmd都可为0
            }
        } else if (pCommand == 12) {
            if ((response instanceof RalteDorTGroupBase.BuddyNotify)) {
                RalteDorTGroupBase.BuddyNotify msg = (RalteDorTGroupBase.BuddyNotify) response;
                callBack = removePendingCallback(msg.getFirst(), pCommand, pType);
                nKey2 = buildPendingKey(msg.getFirst(), pCommand, pType);
            }
        } else if (pCommand == 1) {
            if ((response instanceof PayProto.PayMessage)) {
                callBack = removePendingCallback(0, pCommand, pType);
                nKey2 = buildPendingKey(0, pCommand, pType);
            }
        } else {
            callBack = removePendingCallback(0, pCommand, pType);
            nKey2 = buildPendingKey(0, pCommand, pType);
        }
        try {
            // 将底层返回的消息和回调等数据组装后放入存放底层消息的响应的阻塞队列中
            resultQueue.put(new PacketRequest(userId, pCommand, pType, callBack, response));
        } catch (InterruptedException ex) {
            Logger4.w(tag, "[native message,result add queue ,Exception],userId[%d],cmd[0x%04X],subCmd[0x%04X],key[%d],callBack[%s]", userId, pCommand, pType, nKey2, callBack);
            ex.printStackTrace();
        }
    }

    /**
     * Routes by body case: responses complete a pending request, and notifications go straight to
     * the queue. Request-type bodies and unknown cases are logged and dropped. On a parse failure
     * no callback runs, so the sender's ticket is left for the timeout thread.
     */
    private void handlePacketMessage(int userId, int pCommand, int pType, byte[] data) {
        PacketBase.Packet message = null;
        try {
            message = PacketBase.Packet.parseFrom(data, ExtensionRegistryProvider.getInstance().getRegistry());
        } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
            Logger4.e(tag, "[native message,handle,ByPacketPB,InvalidProtocolBufferException],userId[%d],cmd[0x%04X],subCmd[0x%04X]", userId, pCommand, pType);
            invalidProtocolBufferException.printStackTrace();
        } catch (Exception exception) {
            Logger4.e(tag, "[native message,handle,ByPacketPB,Exception],userId[%d],cmd[0x%04X],subCmd[0x%04X]", userId, pCommand, pType);
            exception.printStackTrace();
        }

        if (message == null) {
            //客户端日志
            Logger4.e(tag, "[native message,PacketPB,消息被丢掉,原因[PacketBase.Packet.parseFrom异常，导致message is null]],userId[%d],cmd[0x%04X],subCmd[0x%04X]", userId, pCommand, pType);
            return;
        }
        PacketPBType packetType = resolvePacketType(message.getBodyCase());
        switch (packetType) {
            case RESPONSE:
                handlePacketResponse(userId, pCommand, pType, message);
                break;
            case NOTIFY:
                handlePacketNotify(userId, pCommand, pType, message);
                break;
            case REQUEST:
                Logger4.w(tag,
                        "[native message,PacketPB,消息被丢掉,原因[该类型是请求类型(%d)，非客户端处理] ],userId[%d],cmd[0x%04X],subCmd[0x%04X]",
                        message.getBodyCase().getNumber(), userId, pCommand, pType);
                break;
            default:
                Logger4.w(tag,
                        "[native message,PacketPB,消息被丢掉,原因[客户端没有找到对应的类型(%d)] ],userId[%d],cmd[0x%04X],subCmd[0x%04X]",
                        message.getBodyCase().getNumber(), userId, pCommand, pType);
                break;
        }
    }

    /**
     * Checks the body case number against the response, notify and request enums in that order, so
     * a number defined in more than one is classified by the first that knows it. valueOf returns
     * null for numbers an enum does not define; if all three return null, the result stays UNKNOW.
     */
    private PacketPBType resolvePacketType(BodyCase bodyCaseNum) {
        PacketPBType packetType = PacketPBType.UNKNOW;
        int number = bodyCaseNum.getNumber();
        PacketBodyType.RESPONSETYPE responseType = PacketBodyType.RESPONSETYPE.valueOf(number);
        if (responseType != null) {
            packetType = PacketPBType.RESPONSE;
        } else {
            PacketBodyType.NOTIFYTYPE notifyType = PacketBodyType.NOTIFYTYPE.valueOf(number);
            if (notifyType != null) {
                packetType = PacketPBType.NOTIFY;
            } else {
                PacketBodyType.REQUESTTYPE requestType = PacketBodyType.REQUESTTYPE.valueOf(number);
                if (requestType != null) {
                    packetType = PacketPBType.REQUEST;
                }
            }
        }
        return packetType;
    }

    private void handlePacketResponse(int userId, int pCommand, int pType, Packet pMessage) {
        Packet message = pMessage;
        MessageHandler2 callBack = null;
        long nKey2 = 0;
        // The condition amounts to: a header is present and carries intValue. Without both, the
        // response cannot be matched and is dropped below.
        if (pMessage.hasCommonHeader() && (!pMessage.hasCommonHeader() || pMessage.getCommonHeader().hasIntValue())) {
            int sn = pMessage.getCommonHeader().getIntValue();
            // A missing boolValue counts as false, meaning a single-part or final response.
            boolean isMulti = pMessage.getCommonHeader().hasBoolValue() ? pMessage.getCommonHeader().getBoolValue() : false;
            if (isMulti) {
                // 分包响应：先合并，收到最后一个包后再回调
                refreshPendingTimestamp(sn, 0, 0);
                // A new merger starts when none exists, it holds no packet, or this part's
                // sequence differs from the one being merged. Unfinished parts of the earlier
                // sequence are then discarded.
                if (packetAssembler == null || packetAssembler.getPacket() == null || sn != packetAssembler.getPacket().getCommonHeader().getIntValue()) {
                    packetAssembler = new PacketMerger();
                    packetAssembler.merge(pMessage);
                } else {
                    packetAssembler.merge(pMessage);
                }
                return;
            } else {
                // A final part completes whatever merger is in progress, and the merged packet
                // supplies the sequence for the ticket lookup. Example: parts with sn 7 flagged
                // true, true, then false give one callback with the merged packet.
                if (packetAssembler != null) {
                    packetAssembler.merge(pMessage);
                    message = packetAssembler.getPacket();
                    packetAssembler = null;
                }
                // If no ticket is left, because it timed out or was never tracked, callBack is
                // null and deliverResult handles the packet as a notification because of
                // ALT_FLAGS.
                callBack = removePendingCallback(message.getCommonHeader().getIntValue(), 0, 0);
                try {
                    // 将底层返回的消息和回调等数据组装后放入存放底层消息的响应的阻塞队列中
                    resultQueue.put(new PacketRequest(userId, pCommand, pType, callBack, message, PacketRequest.ALT_FLAGS));
                } catch (InterruptedException ex) {
                    nKey2 = buildPendingKey(message.getCommonHeader().getIntValue(), 0, 0);
                    Logger4.w(tag, "[native message,PacketPB,result add queue ,Exception],userId[%d],cmd[0x%04X],subCmd[0x%04X],key[%d],callBack[%s]", userId, pCommand, pType, nKey2, callBack);
                    ex.printStackTrace();
                }
                return;
            }
        }
        //客户端日志
        Logger4.w(tag, "[native message,PacketPB,消息被丢掉,原因[发送的是响应消息，但是没有CommonHeader 或没有sn]],userId[%d],cmd[0x%04X],subCmd[0x%04X]", userId, pCommand, pType);
    }

    private void handlePacketNotify(int userId, int pCommand, int pType, Packet pMessage) {
        // A notification leaves any partially merged response in place, so a multi-part response
        // interleaved with a notification keeps its earlier parts.
        try {
            // A null callback plus ALT_FLAGS sends the packet through deliverResult's notification
            // branch without the registry key check.
            resultQueue.put(new PacketRequest(userId, pCommand, pType, null, pMessage, PacketRequest.ALT_FLAGS));
        } catch (InterruptedException ex) {
            Logger4.w(tag, "[native message,PacketPB,notify,,result add queue ,Exception],userId[%d],cmd[0x%04X],subCmd[0x%04X],key[%d],callBack[%s]", userId, pCommand, pType, 0, null);
            ex.printStackTrace();
        }
    }

    /**
     * Handles an intermediate part of a legacy multi-part reply. Nothing is delivered; the
     * matching ticket only gets a fresh timestamp, using a key built the same way as the lookup in
     * deliverLegacy.
     */
    private void dispatchAssembled(int pCommand, int eType, MessageLite message) {
        if (pCommand == 112) {
            if ((message instanceof RalteDorOfficialAccountBase.OfficialAccountExtendableInfo)) {
                RalteDorOfficialAccountBase.OfficialAccountExtendableInfo msg = (RalteDorOfficialAccountBase.OfficialAccountExtendableInfo) message;
                int sn = msg.getCount();
                refreshPendingTimestamp(sn, 0, 0);
            }
        } else if (pCommand == 12) {
            if ((message instanceof RalteDorTGroupBase.BuddyNotify)) {
                RalteDorTGroupBase.BuddyNotify msg = (RalteDorTGroupBase.BuddyNotify) message;
                int sn = msg.getFirst();
                refreshPendingTimestamp(sn, pCommand, eType);
            }
        } else {
            refreshPendingTimestamp(0, pCommand, eType);
        }
    }

    /**
     * A ticket already removed by a reply or the timeout is not recreated; the call then does
     * nothing.
     */
    private void refreshPendingTimestamp(int sn, int cmd, int eType) {
        long nKey2 = buildPendingKey(sn, cmd, eType);
        RequestTicket ticket = pendingRequests.get(nKey2);
        if (ticket != null) {
            ticket.setTimestamp(System.currentTimeMillis());
        }
    }

    /**
     * Runs on the result thread. With a callback, a decoded message goes to sendMessage and a null
     * one to onError -10003. Without a callback, the message counts as a notification only when
     * its cmd << 16 | type is in the registry key set or it came through the Packet path.
     * DEFAULT_FLAGS messages are passed on as MessageLite, and ALT_FLAGS ones only when they are
     * Packets. nKey2 stays 0 and is only logged.
     */
    private void deliverResult(int userId, int pCommand, int pType, MessageLite message, MessageHandler2 callBack, int pFlags) {
        int key = pCommand << 16;
        key |= pType << 0;
        int nKey2 = 0;
        if (callBack == null) {
            //裸通知
            if ((ParserRegistry2.getKeySet().contains(key)) || pFlags == PacketRequest.ALT_FLAGS) {
                if (notificationListener != null) {
                    if (message != null && pFlags == PacketRequest.DEFAULT_FLAGS) {
                        Logger4.i(tag, "[return,old,notify],userId[%d],cmd[0x%04X],subCmd[0x%04X]", userId, pCommand, pType);
                        notificationListener.sendLite(pCommand, pType, message);
                    } else if (message != null && pFlags == PacketRequest.ALT_FLAGS) {
                        if (message instanceof PacketBase.Packet) {
                            Logger4.i(tag, "[return,PacketPB,notify],userId[%d],cmd[0x%04X],subCmd[0x%04X]", userId, pCommand, pType);
                            notificationListener.sendLite(pCommand, pType, (Packet) message);
                        } else {
                            Logger4.w(tag,
                                    "[message 被丢掉,原因[通知非新协议的包格式]],userId[%d],cmd[0x%04X],subCmd[0x%04X],key[%d],callBack[%s]",
                                    userId, pCommand, pType, nKey2, callBack);
                        }
                    } else {
                        //客户端日志
                        Logger4.w(tag, "[message 被丢掉,原因[通知消息格式异常]],userId[%d],cmd[0x%04X],subCmd[0x%04X],key[%d],callBack[%s]", userId, pCommand, pType, nKey2, callBack);
                    }

                } else {
                    //客户端日志
                    Logger4.w(tag, "[message 被丢掉,原因[未注册通知消息的监听方法]],userId[%d],cmd[0x%04X],subCmd[0x%04X],key[%d],callBack[%s]", userId, pCommand, pType, nKey2, callBack);
                }
            } else {
                //客户端日志
                Logger4.w(tag, "[message 被丢掉,原因[该消息非通知消息，应该是超时的回调消息或未对接消息]],userId[%d],cmd[0x%04X],subCmd[0x%04X],key[%d],callBack[%s]", userId, pCommand, pType, nKey2, callBack);
            }
        } else {
            if (message != null) {
                //客户端日志
                Logger4.i(tag, "[return message],userId[%d],cmd[0x%04X],subCmd[0x%04X],key[%d],callBack[%s]", userId, pCommand, pType, nKey2, callBack);
                callBack.sendMessage(message);
            } else {
                //客户端日志
                Logger4.w(tag, "[message 格式化异常],userId[%d],cmd[0x%04X],subCmd[0x%04X],key[%d],callBack[%s]", userId, pCommand, pType, nKey2, callBack);
                callBack.onError(-10003, "message 格式化异常");
            }
        }
    }

    /**
     * Removing rather than reading makes each ticket answer at most once, and lets the timeout
     * thread see that it is gone.
     */
    private MessageHandler2 removePendingCallback(int pSequence, int pCommand, int pType) {
        long nKey2 = buildPendingKey(pSequence, pCommand, pType);
        RequestTicket ticket = pendingRequests.remove(nKey2);
        if (ticket != null) {
            return ticket.getCallback();
        }
        return null;
    }

    /**
     * Packs three values into one long: sequence in bits 32–63, cmd in bits 16–31, and type masked
     * to bits 0–15. Example: sn 2, cmd 12, type 13 gives 2 << 32 | 0xC0000 | 0xD = 8590721037.
     */
    private long buildPendingKey(int pSequence, int pCommand, int pType) {
        long key = pCommand << 16;
        key |= (long) pSequence << 32;
        key |= 0xFFFF & pType;
        return key;
    }
}
