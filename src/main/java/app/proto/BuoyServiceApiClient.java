/*
 * Keeps one AIDL binding to a remote buoy service and routes its replies to caller callbacks. init
 * queues callers in initCallbacks and starts bind. The connect, failure and timeout paths each
 * answer all queued callers once, with 0 (bound), 2 (bad binder) or 10 (bind failed), then clear
 * the queue. bindState goes UNBOUND, BINDING, then 2; a 3-second main-thread timeout unbinds, and
 * can once start a transfer activity and retry bind after 300 ms. request stores its callback
 * under the method name, and onResponse looks it up by that name.
 */
package app.proto;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.appmarket.component.buoycircle.impl.remote.ExternalViewManager;
import com.huawei.appmarket.component.buoycircle.impl.utils.PackageManagerHelper;
import com.huawei.gamebox.plugin.gameservice.service.RequestInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 提供与游戏中心浮标AIDL客户端的接口类
 */
public class BuoyServiceApiClient {
    /**
     * init result notify interface
     */
    public interface ResultCallback {
        /**
         * init the service result notify
         * 
         * @param responseCode, the result code, 
         *            0 - success;
         *            2 - the bind service fail;
         */
        void onResult(int responseCode, String result);
    }

    /**
     * Delay before bind() is retried after the transfer activity has been started; the Timer
     * thread hands the retry to the main thread.
     */
    private static final int RETRY_DELAY_MS = 300;

    /**
    * the connect state machine
    */
    interface BuddyNotify {
        /**
         * State values for bindState; the connected value 2 is also written as CONNECTED_STATE,
         * and the two are used interchangeably.
         */
        int UNBOUND = 0;

        int BINDING = 1;

        int BOUND = 2;
    }

    /**
     * Log属性信息
     */
    private static final String TAG = "BuoyServiceApiClient";

    /**
     * Eager singleton, so getInstance never returns null.
     */
    private static volatile BuoyServiceApiClient instance = new BuoyServiceApiClient();

    /**
     * 绑定成功时状态
     */
    private static final int CONNECTED_STATE = 2;

    /**
     * Created lazily on the main looper by scheduleBindTimeout and set back to null by
     * cancelBindTimeout, so each bind attempt may get a new handler.
     */
    private Handler timeoutHandler = null;

    /**
     * 连接服务端接口
     */
    private BuoyRemoteService remoteService = null;

    /**
     * Weak so this client does not keep the caller's context alive; get() can later return null,
     * and bind, unbind and startTransferActivity handle that case.
     */
    private WeakReference<Context> contextRef;

    private String servicePackage;

    private String callerPackage;

    /**
     * Acts as a one-shot: startTransferActivity clears it, so a second bind failure reports 10
     * instead of looping.
     */
    private boolean useTransferActivity = false;

    /**
     * Starts at 0, which is UNBOUND.
     */
    private int bindState = 0;

    /**
     * AIDL 客户端回调函数接口
     */
    private BuoyRemoteCallback remoteCallback = new BuoyRemoteCallback.Stub() {
        /**
         * 服务端连接过程中的回调
         */
        @Override
        public void onInit(int code) throws RemoteException {
            BuoyLogger.d(TAG, "onInit:" + code);
        }

        /**
         * 客户端AIDL请求服务的回调方法
         */
        @Override
        public void onResponse(String method, String response) throws RemoteException {
            BuoyLogger.i(TAG, "response:" + method);
            BuoyLogger.d(TAG, "method:" + method + ", response:" + response);
            // Only logs; the response is still delivered below.
            if (bindState != CONNECTED_STATE) {
                BuoyLogger.e(TAG, "response not bind, method:" + method);
            }

            try {
                if (TextUtils.isEmpty(method)) {
                    return;
                }
                // The entry is not removed after use, so a later response with the same method
                // name reaches the same callback again.
                ResultCallback callback = pendingCallbacks.get(method);
                if (callback != null) {
                    callback.onResult(0, response);
                }
            } catch (Exception e) {
                BuoyLogger.e(TAG, "handle the response meet exception");
            }
        }

        /**
         * 请求打开浮窗视图
         */
        @Override
        public void onOpenView(String viewType) throws RemoteException {
            BuoyLogger.i(TAG, "openView:" + viewType);
            if (contextRef == null) {
                BuoyLogger.e(TAG, "mContext is null");
                return;
            }
            // The view is opened only when the caller package is not in the background; the
            // open-view callback below is decided separately.
            if (!PackageManagerHelper.isAppInBackground(contextRef.get(), getCallerPackage())) {
                BuoyLogger.i(TAG, "remote open the view:" + viewType);
                ExternalViewManager externalViewManager = new ExternalViewManager(contextRef.get());
                externalViewManager.openView(viewType);
            }
            // The open-view callback runs on the UI thread, and only when the stored context is
            // still an Activity.
            if (contextRef.get() != null && contextRef.get() instanceof Activity) {
                Activity activity = (Activity) contextRef.get();
                final TaskCallback openViewCallback = BuoyDataRequester.getInstance()
                        .getOpenViewCallback();
                if (openViewCallback != null) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            openViewCallback.execute();
                        }
                    });
                }
            }
        }
    };

    /**
     * AIDL客户端连接服务器端的链接对象
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        /**
         * 断开服务的回调
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            BuoyLogger.i(TAG, "onServiceDisconnected()...");
            // After a disconnect, request reports 2 until init binds again.
            remoteService = null;
            bindState = BuddyNotify.UNBOUND;

            TaskCallback disconnectCallback = BuoyDataRequester.getInstance()
                    .getDisconnectCallback();
            if (disconnectCallback != null) {
                disconnectCallback.execute();
            }
        }

        /**
         * 链接服务成功的回调
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BuoyLogger.i(TAG, "onServiceConnected()...");
            // Cancelled first, so the pending timeout message cannot unbind this fresh connection.
            cancelBindTimeout();
            remoteService = BuoyRemoteService.Stub.asInterface(service);
            if (remoteService == null) {
                BuoyLogger.e(TAG, "create the remoteService failed");
                // Waiting init callbacks get code 2, the list is cleared and bindState is reset.
                bindState = BuddyNotify.UNBOUND;
                notifyInitCallbacks(2);
                return;
            }
            // Every caller that queued during the bind gets 0 at once.
            bindState = CONNECTED_STATE;
            notifyInitCallbacks(0);
        }
    };

    /**
     * 键值对map，用于保存请求的回调函数，key为请求的方法名，value为具体请求时的回调函数
     */
    private Map<String, ResultCallback> pendingCallbacks =
            Collections.synchronizedMap(new HashMap<String, ResultCallback>());

    /**
     * Callers waiting for the current bind; each entry is answered and dropped by
     * notifyInitCallbacks.
     */
    private List<ResultCallback> initCallbacks = new ArrayList<ResultCallback>();

    private BuoyServiceApiClient() {
    }

    public static BuoyServiceApiClient getInstance() {
        return instance;
    }

    /**
     * 客户端初始化AIDL服务链接
     */
    public void init(Context context, boolean useTransferActivity, ResultCallback handler) {
        BuoyLogger.d(TAG, "start to init the service:" + context);

        if (context == null) {
            BuoyLogger.e(TAG, "param context is null");
            return;
        }

        if (handler == null) {
            BuoyLogger.e(TAG, "param handler is null");
            return;
        }

        // 绑定浮标服务所在的Context
        contextRef = new WeakReference<Context>(context);

        // Already bound: the caller is answered with 0 straight away and is not queued.
        if (remoteService != null) {
            BuoyLogger.d(TAG, "remote service is binded");
            handler.onResult(0, null);
            return;
        }

        // Queued before the BINDING check, so a caller arriving mid-bind is answered by the bind
        // already in progress.
        initCallbacks.add(handler);

        if (bindState == BuddyNotify.BINDING) {
            BuoyLogger.d(TAG, "the remote service is binding");
            return;
        }

        // Only the call that actually starts binding sets the transfer-activity option; calls made
        // during BINDING leave it unchanged.
        this.useTransferActivity = useTransferActivity;
        BuoyLogger.d(TAG, "start to bind service.");
        bind();
    }

    /**
     * 客户端AIDL方式请求服务端实现
     */
    public void request(RequestInfo requestInfo, ResultCallback handler) {
        // handler must not be null, since it is called on this path and in the catch below.
        if (remoteService == null) {
            BuoyLogger.e(TAG, "remote service is not binded");
            handler.onResult(2, null);
            return;
        }
        try {
            BuoyLogger.i(TAG, "request:" + requestInfo.getMethod());
            BuoyLogger.d(TAG, "request info:" + requestInfo.toString());
            // Stored before the remote call, so even an immediate response finds it; an earlier
            // callback for the same method name is replaced.
            pendingCallbacks.put(requestInfo.getMethod(), handler);
            remoteService.request(requestInfo, remoteCallback);
        } catch (RemoteException e) {
            BuoyLogger.e(TAG, "call remoteService.request meet exception");
            handler.onResult(2, null);
            // bindState is left as it was, but with remoteService null the next init goes through
            // bind() again.
            remoteService = null;
        }
    }

    /**
     * 注册消息回调函数接口
     */
    public void registerCallback(String method, ResultCallback callback) {
        // Lets a caller receive responses for a method name without issuing a request; the same
        // map serves request, so the two replace each other.
        pendingCallbacks.put(method, callback);
    }

    public Context getContext() {
        // Returns null if init has never stored a context.
        return contextRef == null ? null : contextRef.get();
    }

    /**
     * 客户端AIDL方式解除链接服务实现
     */
    public void unbind() {
        if (contextRef == null) {
            BuoyLogger.e(TAG, "mContext is null");
            return;
        }
        Context context = contextRef.get();
        BuoyLogger.d(TAG, "call unbind service:" + context);

        // With the context gone, unbindService cannot be called; only the local state is reset.
        if (context == null) {
            BuoyLogger.e(TAG, "mContext is null, terminate failed");
            remoteService = null;
            bindState = BuddyNotify.UNBOUND;
            return;
        }
        cancelBindTimeout();

        if (serviceConnection == null) {
            BuoyLogger.e(TAG, "serverConnection is null");
        }
        try {
            // Any exception, such as the connection not being bound, is logged and the local state
            // is still reset below.
            context.getApplicationContext().unbindService(serviceConnection);
        } catch (Exception e) {
            BuoyLogger.e(TAG, "unbind service meet exception");
        }
        remoteService = null;
        bindState = BuddyNotify.UNBOUND;
    }

    /**
     * Requires contextRef to be set; init stores it before its first call to bind.
     */
    private void bind() {
        bindState = BuddyNotify.BINDING;
        BuoyLogger.i(TAG, "start to bind service");
        Context context = contextRef.get();
        if (context != null) {
            Intent intent = new Intent("com.huawei.gamebox.GAME_BUOY_SERVICE");
            intent.setPackage(getServicePackage());
            // The intent carries an action and a fixed package, so the service is resolved
            // explicitly.
            if (!context.getApplicationContext().bindService(intent, serviceConnection,
                    Context.BIND_AUTO_CREATE)) { // 这里只通过显示的Intent来绑定
                BuoyLogger.e(TAG, "bindService result is false!");
                bindState = BuddyNotify.UNBOUND;
                // The first failure with the option on starts the transfer activity and retries;
                // otherwise the queued callers get 10.
                if (useTransferActivity) {
                    startTransferActivity();
                } else {
                    notifyInitCallbacks(10);
                }
            }
            else {
                scheduleBindTimeout();
            }
        } else {
            // Here bindState is reset and the waiting callbacks get code 10.
            BuoyLogger.e(TAG, "bindService fail for context is null!");
            bindState = BuddyNotify.UNBOUND;
            notifyInitCallbacks(10);
        }
    }

    /**
     * Each queued caller is answered exactly once per outcome, then the list is emptied so a later
     * bind starts clean.
     */
    private void notifyInitCallbacks(int result) {
        for (ResultCallback initCallback : initCallbacks) {
            if (initCallback != null) {
                initCallback.onResult(result, null);
            }
        }

        initCallbacks.clear();
    }

    private void scheduleBindTimeout() {
        if (timeoutHandler != null) {
            // Removing the earlier message leaves only one timeout pending per handler.
            timeoutHandler.removeMessages(2);
        } else {
            timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg != null && msg.what == 2) {
                        // unbind() 会重置绑定状态，需先记录是否仍在绑定中
                        boolean wasBinding = bindState == BuddyNotify.BINDING;
                        unbind();
                        BuoyLogger.e(TAG, "In connect buoy service, bind service time out");
                        if (wasBinding) {
                            bindState = BuddyNotify.UNBOUND;
                            // Trace: bind at 0 ms sets BINDING; with no connection by 3000 ms,
                            // unbind resets the state and the transfer activity starts; bind runs
                            // again 300 ms later with a new timeout; if that also expires, the
                            // option is now false, so the callbacks get 10.
                            if (useTransferActivity) {
                                startTransferActivity();
                            } else {
                                notifyInitCallbacks(10);
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        // Message what=2 is the timeout; 3000 ms after a successful bindService call.
        timeoutHandler.sendEmptyMessageDelayed(2, 3000L);
    }

    private void startTransferActivity() {
        // Cleared before anything else, so this retry path runs at most once per init that enabled
        // it.
        useTransferActivity = false;
        Context ctx = contextRef.get();
        if (ctx != null) {
            try {
                Intent intent = new Intent("com.huawei.gamebox.transferactivity");
                intent.setPackage(getServicePackage());
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                // non-Activity context.
                if (!(ctx instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
            } catch (Exception e) {
                BuoyLogger.e(TAG, "start transfer activity meet exception");
            }
            // The retry is scheduled even if starting the activity threw.
            TimerTask task = new TimerTask() {
                public void run() {
                    // The Timer thread posts to the main looper, so bind and its state changes run
                    // on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            bind();
                        }
                    });
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, RETRY_DELAY_MS);
        } else {
            BuoyLogger.e(TAG, "retryAidl fail for context is null!");
        }
    }
    /**
     * Setting the handler to null makes the next scheduleBindTimeout create a new one.
     */
    private void cancelBindTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(2);
            timeoutHandler = null;
        }
    }

    public String getServicePackage() {
        // A null or empty package falls back to the default service package.
        if (TextUtils.isEmpty(servicePackage)) {
            return "com.huawei.appmarket";
        }
        return servicePackage;
    }

    public void setServicePackage(String servicePackage) {
        this.servicePackage = servicePackage;
    }
    
    /**
     * 设置调用者包名
     * 
     * @param callerPackage 调用者包名
     */
    public void setCallerPackage(String callerPackage) {
        this.callerPackage = callerPackage;
    }
    
    /**
     * 获取调用者包名
     * 
     * @return 调用者包名
     */
    public String getCallerPackage() {
        // Used by the onOpenView background check; it is null until setCallerPackage is called.
        return callerPackage;
    }
}
