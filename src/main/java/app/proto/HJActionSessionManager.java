/*
 * Keeps one process-wide session over a native TCP dispatcher, tracks whether it is open, and
 * sends typed requests through it. The constructor takes the dispatcher and builds a login
 * observer; init then sets up the native client, registers packets, attaches that observer and
 * installs a sender that forwards outgoing traffic to the current packet callback. Login success
 * opens the session, while closeSession, logout and the start of a login mark it unopened. Every
 * send method gets the dispatcher from getActiveClient, which returns it only while open, and
 * reports the reply or error to a ResultCallback.
 */
package app.proto;

import android.content.Context;
import android.os.Build;

import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase;
import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.ralnotor.kernel.support.ModuleSupport;
import com.ralnotor.module.LoginCoreModuleObserver;
import com.ralnotor.module.LoginObserver;
import com.ralnotor.module.login.LoginUserInfo;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.quavivik.raltedor.NativeClient;
import com.quavivik.common.util.DeviceUtils;
import com.quavivik.hjaction.client.HJActionSessionStatus;
import com.quavivik.pb.PacketBase;

import java.util.HashSet;
import java.util.Set;

public class HJActionSessionManager {
    private static volatile HJActionSessionManager instance;
    /**
     * Monitor object used only by getInstance to serialise first creation.
     */
    private static byte[] LOCK = new byte[0];
    private static final String TAG = "HJActionSession";
    /**
     * Starts as SESSION_NONE. A login success sets SESSION_OPENED, and login start, closeSession
     * and logout set SESSION_UNOPEND. Only SESSION_OPENED lets requests reach the dispatcher.
     */
    private HJActionSessionStatus status = HJActionSessionStatus.SESSION_NONE;
    /**
     * A HashSet, so adding the same listener twice keeps one entry and a single removeListener
     * detaches it.
     */
    private Set<ActionSessionListener> listeners = new HashSet<>();
    /**
     * Target of everything the installed sender forwards; while null, forwarded sends are dropped.
     */
    private PacketSender packetCallback;
    private PacketDispatcher client;
    /**
     * Id returned by the login module's addObserver; -1 means no observer is registered.
     */
    private int loginObserverId = -1;
    /**
     * Built once in the constructor and reused on every init, so re-registration always attaches
     * the same object.
     */
    private LoginCoreModuleObserver loginObserver;

    /**
     * This is lazy double-checked creation. The instance field is volatile, and the inner null
     * check under LOCK is what prevents a second construction.
     */
    public static HJActionSessionManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new HJActionSessionManager();
                }
            }
        }
        return instance;
    }
    private HJActionSessionManager() {
        if (client == null) {
            // The dispatcher comes from the NativeTcpClient singleton and is kept for the
            // manager's lifetime; callers reach it only through getActiveClient.
            client = NativeTcpClient.getInstance();
        }
        loginObserver = new LoginCoreModuleObserver() {

            // Remembered so that kick, block and heartbeat timeout report the logged-in id; before
            // any login success they report 999999.
            int userId = 999999;

            @Override
            public void onLoginSuccess(final LoginUserInfo userInfo) {
                // The identifier is narrowed to int, keeping only its low 32 bits, and the same
                // narrowed value is passed to listeners.
                userId = (int) userInfo.getIdentifier();
                // Opening here as well means a login finished by the module outside login() still
                // lets requests through.
                status = HJActionSessionStatus.SESSION_OPENED;
                if (listeners != null && listeners.size() != 0) {
                    for (ActionSessionListener listener : listeners) {
                        if (listener != null) {
                            listener.onLogin((int) userInfo.getIdentifier());
                        }
                    }
                }
            }

            @Override
            public void onSyncTime(int serverTime) {
            }

            @Override
            public void onLogout() {
            }

            // Kick, block and heartbeat timeout all end in closeSession with the remembered id.
            // onLogout does nothing here, because logout() sets the status itself.
            @Override
            public void onKicked(int type) {
                closeSession(userId);
            }

            @Override
            public void onBlock(long endTime, String reason) {
                closeSession(userId);
            }

            @Override
            public void onHeartBeatTimeout(boolean isBackground) {
                closeSession(userId);
            }

            @Override
            public void onGeneralErrorMsgNtf(String errorMsg) {
            }
        };
    }

    /**
     * 初始化接口
     */
    public void init(Context context, String env, String appId, int version, String key,
                      String userId) {
        String brand = Build.BRAND;
        String model = DeviceInfo5.getWifiMacOrEmpty(context);
        String imei = DeviceUtils.getDeviceID(context);
        // The uid joins appId and userId with an underscore, e.g. appId "a1" and userId "42" give
        // "a1_42".
        String uid = appId + "_" + userId;
        int serverKey = CryptoHelper.deriveKey(key, version);
        NativeClient.getInstance().init(brand, "4.0.4", model, "", imei, uid,
                serverKey, env, context);
        PacketRegistry.registerAllPackets();
        // Without a login module no observer is attached, so only login, logout and closeSession
        // change the status.
        if (ModuleSupport.INSTANCE.getLoginModule() != null) {
            // On a repeated init the previous registration is removed first, so the observer is
            // never attached twice.
            if (loginObserverId != -1) {
                ModuleSupport.INSTANCE.getLoginModule().removeObserver(loginObserverId);
                loginObserverId = -1;
            }
            loginObserverId = ModuleSupport.INSTANCE.getLoginModule().addObserver(loginObserver);
        }
        // Each forwarding method reads packetCallback at call time, so setPacketCallback and
        // clearPacketCallback take effect without another init.
        client.addSender(new PacketSender() {
            @Override
            public <T extends MessageLite> void sendLite(int cmd, int scmd, T packet) {
                if (null != packetCallback) {
                    packetCallback.sendLite(cmd, scmd, packet);
                }
            }

            @Override
            public <T extends PacketBase.Packet> void sendLite(int mid, int pid, T packet) {
                if (packetCallback != null) {
                    packetCallback.sendLite(mid, pid, packet);
                }
            }

            @Override
            public <T extends NativeEvent> void sendCommand(T event) {
                NativeEventWithCode eventWithCode = (NativeEventWithCode) event;
                if (packetCallback != null) {
                    packetCallback.sendCommand(event);
                }
            }
        });
    }

    public void addListener(ActionSessionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ActionSessionListener listener) {
        listeners.remove(listener);
    }

    public void setPacketCallback(PacketSender callBack) {
        this.packetCallback = callBack;
    }

    public void clearPacketCallback() {
        this.packetCallback = null;
    }

    public HJActionSessionStatus getStatus() {
        return status;
    }

    /**
     * Marks the session unopened before notifying, so listeners that send from onClose already get
     * -200. Each non-null listener receives the given id.
     */
    public void closeSession(int userId) {
        status = HJActionSessionStatus.SESSION_UNOPEND;
        if (listeners != null && listeners.size() != 0) {
            for (ActionSessionListener listener : listeners) {
                if (listener != null) {
                    listener.onClose(userId);
                }
            }
        }
    }

    /**
     * Status is reset first, so requests made while this login is pending fail with -200 until it
     * succeeds. Without a login module the observer fails at once with 9001 and nothing else runs.
     */
    public void login(LoginParam param, final LoginObserver observer) {
        status = HJActionSessionStatus.SESSION_UNOPEND;
        if (ModuleSupport.INSTANCE.getLoginModule() == null) {
            observer.onFail(9001l);
            return;
        }
        // Wraps the caller's observer; only onSuccess changes state, and fail, cancel and block
        // pass through with the session left unopened.
        LoginObserver loginObserver = new LoginObserver() {
            @Override
            public void onSuccess(LoginUserInfo loginUserInfo) {
                status = HJActionSessionStatus.SESSION_OPENED;
                observer.onSuccess(loginUserInfo);
            }

            @Override
            public void onFail(long retCode) {
                observer.onFail(retCode);
            }

            @Override
            public void onCancel() {
                observer.onCancel();
            }

            @Override
            public void onBlock(long endTime, long startTime, String reason) {
                observer.onBlock(endTime, startTime, reason);
            }
        };
        // Reconnects always go through relogin. A company login takes its company id from
        // getCompanyId on both reconnect and fresh login.
        if (param.isReconnect()) {
            if (param.isCompanyLogin()) {
                // The company id is narrowed to int before it is handed to the module.
                ModuleSupport.INSTANCE.getLoginModule().setCompanyId((int) param.getCompanyId());
                ModuleSupport.INSTANCE.getLoginModule().relogin(param.getAccessToken(),
                        param.getRefreshToken(), (byte) param.getType(), loginObserver);
            } else {
                ModuleSupport.INSTANCE.getLoginModule().relogin(param.getAccessToken(),
                        param.getRefreshToken(), (byte) param.getType(), loginObserver);
            }
        } else {
            if (param.isCompanyLogin()) {
                ModuleSupport.INSTANCE.getLoginModule().setCompanyId((int) param.getCompanyId());
                ModuleSupport.INSTANCE.getLoginModule().relogin(param.getAccessToken(),
                        param.getRefreshToken(), (byte) param.getType(), loginObserver);
            } else {
                ModuleSupport.INSTANCE.getLoginModule().login(param.getAccessToken(),
                        param.getRefreshToken(), (byte) param.getType(), loginObserver);
            }
        }
    }

    /**
     * The status becomes unopened and the callback gets true synchronously whether or not a module
     * exists; listeners are not notified, unlike closeSession. The callback must be non-null.
     */
    public void logout(ResultCallback<Boolean> callback) {
        if (ModuleSupport.INSTANCE.getLoginModule() != null) {
            ModuleSupport.INSTANCE.getLoginModule().logout();
        }
        status = HJActionSessionStatus.SESSION_UNOPEND;
        callback.onSuccess(true);
    }

    /**
     * The reply is passed to onSuccess through an unchecked cast to T2, so the caller must choose
     * T2 to match the message returned for mid and pid. With a null callback no handler is built
     * and the request is sent with a null handler.
     */
    public <T1 extends MessageLite, T2 extends MessageLite> void sendRequest(int mid, int pid, T1 request, final ResultCallback<T2> callback) {
        // Taken before sending, so the logged consume time is the elapsed milliseconds from the
        // request to the reply or error.
        final long startTime = System.currentTimeMillis();
        MessageHandler2 msgHandler = callback != null ? new MessageHandler2() {
            @Override
            public <T extends MessageLite> void sendMessage(T msg) {

                Logger.d(TAG, "---------tcp" + " result start-----------------");
                Logger.d(TAG, "consume time " + (System.currentTimeMillis() - startTime));
                Logger.d(TAG, "---------tcp" + " result end-----------------");

                if(MessageLite.Builder.class.isAssignableFrom(MessageLite.Builder.class)){
                    callback.onSuccess((T2)msg);
                }else{
                    callback.onFailure(-10004, "类型不配对");
                }
            }
            @Override
            public void onError(int errorCode, String errorMessage) {

                Logger.d(TAG, "---------tcp" + " result start-----------------");
                Logger.d(TAG, "consume time " + (System.currentTimeMillis() - startTime));
                Logger.d(TAG, "tcp result is error ：" + errorCode + "msg:"+errorMessage);
                Logger.d(TAG, "---------tcp" + " result end-----------------");
                callback.onFailure(errorCode, errorMessage);
            }
        } : null;

        // Null unless the session is open; a missing dispatcher is reported as -200 with a null
        // message, and only when a callback exists.
        final PacketDispatcher client = getActiveClient();
        Logger.d(TAG, "---------tcp " + "request start-----------------");
        Logger.d(TAG, "client is ：" + client);
        Logger.d(TAG, "cmd is ：" + mid + ";subCmd is :" + pid);
        Logger.d(TAG, "---------tcp " + "request end-----------------");
        if (client != null) {
            client.sendMessage(mid, pid, request, msgHandler);
        } else if (callback != null) {
            callback.onFailure(-200, null);
        }
    }


    /**
     * Same flow as sendRequest, but the request goes out through sendExtension as the given
     * extension of OfficialAccountExtendableRoot.
     */
    public <T1 extends MessageLite, T2 extends MessageLite> void sendExtensionRequest(int mid, int pid, GeneratedMessageLite.GeneratedExtension<RalteDorOfficialAccountBase.OfficialAccountExtendableRoot, T1> extendableRoot, T1 request, final ResultCallback<T2> callback) {
        final long startTime = System.currentTimeMillis();
        MessageHandler2 msgHandler = callback != null ? new MessageHandler2() {
            @Override
            public <T extends MessageLite> void sendMessage(T msg) {

                Logger.d(TAG, "---------tcp" + " result start-----------------");
                Logger.d(TAG, "consume time " + (System.currentTimeMillis() - startTime));
                Logger.d(TAG, "---------tcp" + " result end-----------------");

                if(MessageLite.Builder.class.isAssignableFrom(MessageLite.Builder.class)){
                    callback.onSuccess((T2)msg);
                }else{
                    callback.onFailure(-10004, "类型不配对");
                }
            }
            @Override
            public void onError(int errorCode, String errorMessage) {

                Logger.d(TAG, "---------tcp" + " result start-----------------");
                Logger.d(TAG, "consume time " + (System.currentTimeMillis() - startTime));
                Logger.d(TAG, "tcp result is error ：" + errorCode + "msg:"+errorMessage);
                Logger.d(TAG, "---------tcp" + " result end-----------------");
                callback.onFailure(errorCode, errorMessage);
            }
        } : null;

        final PacketDispatcher client = getActiveClient();
        Logger.d(TAG, "---------tcp " + "request start-----------------");
        Logger.d(TAG, "client is ：" + client);
        Logger.d(TAG, "cmd is ：" + mid + ";subCmd is :" + pid);
        Logger.d(TAG, "---------tcp " + "request end-----------------");
        if (client != null) {
            client.sendExtension(mid, pid, extendableRoot, request, msgHandler);
        } else if (callback != null) {
            callback.onFailure(-200, null);
        }
    }

    /**
     * Same flow as sendRequest, with the request sent as a BuddyNotify extension and
     * tgroupRequestId passed through unchanged to sendTGroupExtension.
     */
    public <T1 extends MessageLite, T2 extends MessageLite> void sendTGroupRequest(int mid, int pid, GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, T1> extendableRoot, T1 request,final int tgroupRequestId, final ResultCallback<T2> callback) {
        final long startTime = System.currentTimeMillis();
        MessageHandler2 msgHandler = callback != null ? new MessageHandler2() {
            @Override
            public <T extends MessageLite> void sendMessage(T msg) {

                Logger.d(TAG, "---------tcp" + " result start-----------------");
                Logger.d(TAG, "consume time " + (System.currentTimeMillis() - startTime));
                Logger.d(TAG, "---------tcp" + " result end-----------------");

                if(MessageLite.Builder.class.isAssignableFrom(MessageLite.Builder.class)){
                    callback.onSuccess((T2)msg);
                }else{
                    callback.onFailure(-10004, "类型不配对");
                    Logger.d(TAG,"callback success:"+callback.hashCode());
                }
            }
            @Override
            public void onError(int errorCode, String errorMessage) {

                Logger.d(TAG, "---------tcp" + " result start-----------------");
                Logger.d(TAG, "consume time " + (System.currentTimeMillis() - startTime));
                Logger.d(TAG, "tcp result is error ：" + errorCode + "msg:"+errorMessage);
                Logger.d(TAG, "---------tcp" + " result end-----------------");
                callback.onFailure(errorCode, errorMessage);
            }
        } : null;

        final PacketDispatcher client = getActiveClient();
        Logger.d(TAG, "---------tcp " + "request start-----------------");
        Logger.d(TAG, "client is ：" + client);
        Logger.d(TAG, "cmd is ：" + mid + ";subCmd is :" + pid);
        Logger.d(TAG, "---------tcp " + "request end-----------------");
        if (client != null) {
            client.sendTGroupExtension(mid, pid, extendableRoot, request, tgroupRequestId, msgHandler);
        } else if (callback != null) {
            callback.onFailure(-200, null);
        }
    }

    /**
     * Sends a whole Packet and accepts only a Packet back; any other reply type fails with -10004
     * and "类型不配对1". Logging goes through logTcp as single entries.
     */
    public void sendPacket(int mid, int pid, PacketBase.Packet packet, final ResultCallback<PacketBase.Packet> callback) {
        final long startTime = System.currentTimeMillis();
        MessageHandler2 msgHandler = callback != null ? new MessageHandler2() {
            @Override
            public <T extends MessageLite> void sendMessage(T msg) {

                logTcp("result", "consume time "+(System.currentTimeMillis() - startTime));

                if(msg instanceof PacketBase.Packet){
                    callback.onSuccess((PacketBase.Packet)msg);
                }else{
                    callback.onFailure(-10004, "类型不配对1");
                }
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
                logTcp("result", "consume time "+(System.currentTimeMillis() - startTime)+"\ntcp result is error ：" + errorCode + "msg:"+errorMessage);

                callback.onFailure(errorCode, errorMessage);
            }
        } : null;

        final PacketDispatcher client = getActiveClient();
        logTcp("request", "client is ：" + client+"\n cmd is ：" + mid + ";subCmd is :" + pid);
        if (client != null) {
            client.sendPacket(mid, pid, packet, msgHandler);
        } else if (callback != null) {
            callback.onFailure(-200, null);
        }
    }

    /**
     * boydCase tells the dispatcher how to wrap the request, and bodyCase2 names the case the
     * reply must carry. For example, with bodyCase2 BUDDY_RESPONSE, a reply Packet holding a buddy
     * response yields getBuddyResponse() cast to T2.
     */
    public <T1 extends MessageLite, T2 extends MessageLite> void sendBodyCaseRequest(int mid, int pid, PacketBase.Packet.BodyCase boydCase, T1 request,final PacketBase.Packet.BodyCase bodyCase2, final ResultCallback<T2> callback) {
        final long startTime = System.currentTimeMillis();
        MessageHandler2 msgHandler = callback != null ? new MessageHandler2() {
            @Override
            public <T extends MessageLite> void sendMessage(T msg) {

                Logger.d(TAG, "---------tcp" + " result start-----------------");
                Logger.d(TAG, "consume time " + (System.currentTimeMillis() - startTime));
                Logger.d(TAG, "---------tcp" + " result end-----------------");
                if (callback != null) {
                    if (msg instanceof PacketBase.Packet) {
                        PacketBase.Packet pk = (PacketBase.Packet) msg;
                        // The cases are compared by their numbers. A reply with a different case
                        // fails with "类型不配对2", and a non-Packet reply fails with "类型不配对1".
                        if (pk.getBodyCase().getNumber() == bodyCase2.getNumber()) {
                            switch (pk.getBodyCase()) {
                                case TGROUP_RESPONSE:
                                    callback.onSuccess((T2) pk.getTgroupResponse());
                                    break;
                                case BUDDY_RESPONSE:
                                    callback.onSuccess((T2) pk.getBuddyResponse());
                                    break;
                                case USERINFO_RESPONSE:
                                    callback.onSuccess((T2) pk.getUserinfoResponse());
                                    break;
                                case MISC_RESPONSE:
                                    callback.onSuccess((T2) pk.getMiscResponse());
                                    break;
                                case LEGALITY_RESPONSE:
                                    callback.onSuccess((T2) pk.getLegalityResponse());
                                    break;
                                case WIDGET_RESPONSE:
                                    callback.onSuccess((T2) pk.getWidgetResponse());
                                    break;
                                case NOTICE_RESPONSE:
                                    callback.onSuccess((T2) pk.getNoticeResponse());
                                    break;
                                // A case that matches bodyCase2 but has no extractor below fails
                                // with "类型不配对3".
                                default:
                                    callback.onFailure(-10004, "类型不配对3");
                                    break;
                            }
                        } else {
                            callback.onFailure(-10004, "类型不配对2");
                        }

                    } else {
                        callback.onFailure(-10004, "类型不配对1");
                    }
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                Logger.d(TAG, "---------tcp" + " result start-----------------");
                Logger.d(TAG, "consume time " + (System.currentTimeMillis() - startTime));
                Logger.d(TAG, "tcp result is error ：" + errorCode + "msg:"+errorMessage);
                Logger.d(TAG, "---------tcp" + " result end-----------------");
                callback.onFailure(errorCode, errorMessage);
            }
        } : null;

        final PacketDispatcher client = getActiveClient();
        Logger.d(TAG, "---------tcp " + "request start-----------------");
        Logger.d(TAG, "client is ：" + client);
        Logger.d(TAG, "cmd is ：" + mid + ";subCmd is :" + pid);
        Logger.d(TAG, "---------tcp " + "request end-----------------");
        if (client != null) {
            client.sendBody(mid, pid, boydCase, request, msgHandler);
        } else if (callback != null) {
            callback.onFailure(-200, null);
        }
    }

    /**
     * Puts start and end banners around msg in a single log entry, where the other methods use
     * several Logger.d calls.
     */
    private void logTcp(String tag, String msg){
        Logger.d(TAG, "\n---------tcp " + tag+"start--------------- \n" + msg + "\n---------tcp " + tag+"end-----------------");
    }

    /**
     * The only route to the dispatcher for the send methods. It returns null in every state except
     * SESSION_OPENED, which turns into the -200 failure.
     */
    private PacketDispatcher getActiveClient() {
        PacketDispatcher client = null;
        if (status == HJActionSessionStatus.SESSION_OPENED) {
            client = this.client;
        }
        return client;
    }
}
