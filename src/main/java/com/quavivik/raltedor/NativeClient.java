/*
 * Process-wide singleton that bridges Java and the native library "talk". Outgoing requests go
 * into sendMessages and a lazily started "native-send" thread passes them to nativeSendRequest.
 * Native code calls back into onNativeContent and onNativeEvent, whose results are queued in
 * revMessages and handed out by a "native-receive" thread; native code also calls onSocketWrite to
 * push bytes out through the NativeSocket. Incoming socket bytes go the other way through
 * socketRead. Each queue has its own ReentrantLock for list access and a monitor object for wait
 * and notify. init must run first because sendRequest and socketRead throw while the native handle
 * is 0, and destroy stops both workers and drops queued work.
 */
package com.quavivik.raltedor;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

import app.proto.NativeCallback;
import app.proto.NativeConnectionListener;
import app.proto.NativeEvent;
import app.proto.NativeEventWithCode;
import app.proto.NativeMessage;
import app.proto.NativeMessageListener;
import app.proto.NativeSocket;

public class NativeClient {
    private static NativeClient sRalteDorClient;
    /**
     * Native handle returned by nativeInit; 0 means not initialized or already destroyed, and
     * sendRequest and socketRead check it for that.
     */
    private int mNativeRalteDorClient;
    private static final String TAG              = "RalteDorClient";
    /**
     * Empty arrays used only as monitors: each worker waits on its own, and producers notify it
     * after queueing.
     */
    private byte[]           revMX     = new byte[0];
    private byte[]           sendMX  = new byte[0];
    private Thread           revThread, sendThread;
    /**
     * Cleared only by destroy; once false the worker loops exit, and checkReceiveJob and
     * checkSendJob no longer start threads on this instance.
     */
    private boolean          isRun     = true;
    private Runnable recRun    = new Runnable() {

        @Override
        public void run() {
            while (isRun) {
                NativeEvent nativeMessage = null;
                revMsgLock.lock(); // 请求锁
                try {
                    nativeMessage = revMessages.poll(); // 检索并移除此列表的第一个元素
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    revMsgLock.unlock(); // 释放锁
                }
                if (nativeMessage == null) {
                    synchronized (revMX) {
                        try {
                            // isRun and emptiness are checked again while the monitor is held; a
                            // producer queues without this monitor but must take it to notify, so
                            // an item added after the poll is either seen here or wakes the wait.
                            if (isRun && revMessages.isEmpty())
                                revMX.wait(); // 让线程处于Wait状态，并释放自己占有的对象资源，只有当其他线程调用notify()或者notifyAll()时才会唤醒该Wait状态的线程
                        } catch (InterruptedException ee) {
                            ee.printStackTrace(); // [InterruptedException]通常用于在当使用wait(),
                                                  // join(),sleep()等方法调用期间该线程受到了中断信号的时候抛出，当线程因为join(),
                                                  // sleep()等调用而被阻塞的时候，该异常一般是被捕获掉而不予处理的
                        }
                    }
                    continue;
                } else {
                    // 类型2为事件消息
                    if (nativeMessage.getType() == 2) {
                        NativeEventWithCode nativeEvent = (NativeEventWithCode) nativeMessage;
                        if (nativeEvent.code == EVENT_CONNECTED) {
                            // The event payload is read as a 4-byte little-endian int through
                            // parseInt, so data must hold at least four bytes.
                            int code = parseInt(nativeEvent.data);
                            Iterator<NativeConnectionListener> it;
                            // CopyOnWriteArraySet iterates over a snapshot, so listeners may be
                            // added or removed from other threads during dispatch.
                            for (it = connectionListeners.iterator(); it.hasNext();) {
                                NativeConnectionListener listener = it.next();
                                listener.onConnected(code);
                            }
                            continue;
                        } else if (nativeEvent.code == EVENT_CONNECT_BROKEN) {
                            int code = parseInt(nativeEvent.data);
                            Iterator<NativeConnectionListener> it;
                            for (it = connectionListeners.iterator(); it.hasNext();) {
                                NativeConnectionListener listener = it.next();
                                listener.onConnectionBroken(code);
                            }
                            continue;
                        }

                    }

                    // Dispatch holds the msgListeners monitor, so add and remove calls from other
                    // threads wait until every listener has been called for this message.
                    synchronized (msgListeners) {
                        Iterator<NativeMessageListener> it = msgListeners.iterator(); // 获取迭代器
                        while (it.hasNext()) {
                            NativeMessageListener listener = it.next();
                            listener.onNativeMessage(nativeMessage);
                        }
                    }
                }
            }
        }
    };
    private Runnable sendRun   = new Runnable() {

        @Override
        public void run() {
            while (isRun) {
                NativeEvent nativeMessage = null;
                sendMsgLock.lock(); // 请求锁
                try {
                    nativeMessage = sendMessages.poll(); // 检索并移除此列表的第一个元素
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    sendMsgLock.unlock(); // 释放锁
                }
                if (nativeMessage == null) {
                    synchronized (sendMX) {
                        try {
                            if (isRun && sendMessages.isEmpty())
                                sendMX.wait(); // 让线程处于Wait状态，并释放自己占有的对象资源，只有当其他线程调用notify()或者notifyAll()时才会唤醒该Wait状态的线程
                        } catch (InterruptedException ee) {
                            ee.printStackTrace();
                        }
                    }
                    continue;
                }
                // Only a NativeMessage with non-null content reaches the native side, sent with
                // its content length and sequence; a NativeMessage without content is dropped
                // silently, and any other event type is logged and dropped.
                try { // 当发送的请求中包含content消息的时候，才会传送到底层
                    if (nativeMessage instanceof NativeMessage) {
                        if (((NativeMessage) nativeMessage).getContent() != null)
                            nativeSendRequest(mNativeRalteDorClient, ((NativeMessage) nativeMessage).getServiceId(), ((NativeMessage) nativeMessage).getCommandId(), ((NativeMessage) nativeMessage).getContent(), ((NativeMessage) nativeMessage).getContent().length, ((NativeMessage) nativeMessage).getSequence());
                    } else {
                        Log.d(TAG, String.format("drop message as not content message!!![%1$s]", nativeMessage.toString()));
                    }
                } catch (Exception e) {
                    Log.e(TAG, String.format("send message failed!!![%1$s]", nativeMessage.toString()));
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Native event codes for connection established and connection lost; their four-byte payload
     * becomes the int passed to the listener.
     */
    private static final int                       EVENT_CONNECTED                  = 0x100001;
    private static final int                       EVENT_CONNECT_BROKEN             = 0x100002;
    private NativeSocket                           mSocket;
    private Set<NativeConnectionListener>          connectionListeners              = new CopyOnWriteArraySet<NativeConnectionListener>();
    private LinkedList<NativeEvent>                revMessages                      = new LinkedList<NativeEvent>();
    private LinkedList<NativeEvent>                sendMessages                     = new LinkedList<NativeEvent>();
    private ReentrantLock                          revMsgLock                       = new ReentrantLock();        // 可重复的锁
    private ReentrantLock                          sendMsgLock                      = new ReentrantLock();        // 可重复的锁
    private LinkedList<NativeMessageListener>      msgListeners                     = new LinkedList<NativeMessageListener>();
    /**
     * Set only by the static initializer once the library loads; init skips nativeInit while it is
     * false.
     */
    private static boolean                               isLoad;

    private NativeClient() {//private --> 为防止外部实例化此类而获得实例只能够利用getInstance--Singleton即单例模式
        this.mNativeRalteDorClient = 0;
    }

    /**
     * Lazily creates the instance; destroy nulls it, so the next call builds a fresh client with
     * new queues and isRun true.
     */
    public static NativeClient getInstance() {
        if (sRalteDorClient == null) {
            sRalteDorClient = new NativeClient();
        }

        return sRalteDorClient;
    }

    static {
        // A failed load is caught so the class still initializes; isLoad stays false and init logs
        // instead of calling native code.
        try {
            System.loadLibrary("talk");
            isLoad = true;
        } catch (UnsatisfiedLinkError ule) {
            ule.printStackTrace();
        }
    }

    public void addNativeMessageListener(NativeMessageListener listener) {
        if (listener == null)
            return;

        synchronized (msgListeners) {
            msgListeners.add(listener);
        }
    }

    public void setSocket(NativeSocket socket) {
        mSocket = socket;
    }

    /**
     * Hands received socket bytes to native code, which can call back into onNativeContent,
     * onNativeEvent or onSocketWrite.
     */
    public void socketRead(byte[] data, int len) {
        if (mNativeRalteDorClient == 0)
            throw new IllegalStateException("native client not initialize");

        nativeSocketRead(mNativeRalteDorClient, data, len);
    }

    public void removeNativeMessageListener(NativeMessageListener listener) {
        synchronized (msgListeners) {
            msgListeners.remove(listener);
        }
    }

    public void addConnectionListener(NativeConnectionListener listener) {
        if (listener == null)
            return;

        this.connectionListeners.add(listener);
    }

    public void removeConnectionListener(NativeConnectionListener listener) {
        this.connectionListeners.remove(listener);
    }

    @NativeCallback
    public void onNativeContent(int serviceId, int commandId, int sequence, byte[] content, int len) {
        NativeMessage nativeMessage = new NativeMessage(serviceId, commandId, sequence, content,len);
        this.receiveMessage(nativeMessage);
    }

    @NativeCallback
    public void onNativeEvent(int code, byte[] data) {
        NativeEventWithCode nativeEvent = new NativeEventWithCode(code, data);
        this.receiveMessage(nativeEvent);
    }

    @NativeCallback
    public void onSocketWrite(byte[] data, int len) {
        // Output produced before setSocket is called is dropped.
        if (mSocket != null) {
            mSocket.write(data, len);
        }
    }

    private void receiveMessage(NativeEvent nativeEvent) {
        try {
            revMsgLock.lock();
            revMessages.add(nativeEvent);
            // The worker is started, or restarted if it has died, before notify, so the queued
            // item always has a consumer.
            checkReceiveJob();
            synchronized (revMX) {
                // notify must be called while holding revMX, otherwise Java throws
                // IllegalMonitorStateException.
                revMX.notify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            revMsgLock.unlock();
        }
    }

    private void checkReceiveJob() {
        // A listener exception ends the receive thread's run, so the next incoming message starts
        // a new one here.
        if ((revThread == null || !revThread.isAlive()) && isRun) {
            Log.d(TAG, "receive message Thread need start!!!");
            revThread = new Thread(recRun, "native-receive");
            revThread.start();
        }
    }

    private void checkSendJob() {
        if ((sendThread == null || !sendThread.isAlive()) && isRun) {
            Log.d(TAG, "send message Thread need start!!!");
            sendThread = new Thread(sendRun, "native-send");
            sendThread.start();
        }
    }

    private int parseInt(byte[] data) {
        // Little-endian assembly: bytes {0x01,0x02,0x03,0x04} give 0x04030201; the >>> 8 on byte 2
        // drops sign extension, so (byte)0xFF there adds 0x00FF0000, not 0xFFFF0000.
        return ((data[0] & 0xFF) | (((int) data[1] << 8) & 0xFF00) | (((int) data[2] << 24) >>> 8) | (((int) data[3] << 24)));
    }

    /**
     * Throws before initialization; a null message is logged and ignored, not queued.
     */
    public void sendRequest(NativeEvent message) throws IllegalStateException {
        if (mNativeRalteDorClient == 0)
            throw new IllegalStateException("native client not initialize");
        if (message == null) {
            Log.d(TAG, "send message failed!!![message is null]");
            return;
        }
        try {
            sendMsgLock.lock();
            sendMessages.add(message);
            checkSendJob();
            synchronized (sendMX) {
                sendMX.notify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendMsgLock.unlock();
        }
    }

    public void init(String host, String port, String uid, String token, String deviceId, String appKey, int type, String channel, Context context) {
        // Without the library the handle stays 0, so later sendRequest and socketRead calls throw
        // IllegalStateException.
        if (isLoad)
            mNativeRalteDorClient = nativeInit(host, port, uid, token, deviceId, appKey, type, channel, context);
        else
            Log.e(TAG, "native library is not load!!!");
    }

    /**
     * The native handle is released first. isRun is then cleared and both worker threads are
     * notified so they leave their wait and exit the loop. mNativeRalteDorClient is reset to 0
     * here.
     */
    public void destroy() {
        if (mNativeRalteDorClient != 0)
            nativeDestroy(mNativeRalteDorClient);
        mNativeRalteDorClient = 0;

        // Workers are notified but not joined, so each may finish its current message after this;
        // pending queued messages are discarded, and getInstance will return a new client.
        sRalteDorClient = null;
        connectionListeners.clear();
        isRun = false;
        synchronized (revMX) {
            revMX.notify();
        }
        synchronized (sendMX) {
            sendMX.notify();
        }
        revMsgLock.lock();
        try {
            revMessages.clear();
        } finally {
            revMsgLock.unlock();
        }
        sendMsgLock.lock();
        try {
            sendMessages.clear();
        } finally {
            sendMsgLock.unlock();
        }
    }

    /**
     * The handle is a 32-bit int, and every later native call takes it as its first argument.
     */
    public native int nativeInit(String host, String port, String uid, String token, String deviceId, String appKey, int type, String channel, Object context);

    private native void nativeDestroy(int handle);

    private native int nativeSocketRead(int handle, byte[] data, int len);

    private native int nativeSendRequest(int handle, int sid, int cmd, byte[] content, int len, int seq);

}
