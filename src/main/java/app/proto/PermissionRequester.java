/*
 * Serialises runtime permission requests so that only one is shown at a time. requestPermission
 * grants at once when the device is below Android 6.0 or every permission is already held.
 * Otherwise the request joins a queue, and if none is in flight it is started through
 * ShadowPermissionActivity. When a prompt ends, the shadow activity calls the registered finish
 * callback, which polls and starts the next queued request. pendingRequest marks the request in
 * flight and is null when idle.
 */
package app.proto;

import android.Manifest;
import android.content.Context;

import com.quavivik.permissiondispatcher.PermissionItem;
import com.quavivik.permissiondispatcher.R;
import com.quavivik.permissiondispatcher.ShadowPermissionActivity;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PermissionRequester {
    private static final String TAG = "CheckPermission";
    /**
     * Static map from permission name to its localized hint text, filled by the constructor from
     * string resources; several permissions share one hint, such as both calendar permissions.
     */
    public static final HashMap<String, String> permissionHints = new HashMap<String, String>();

    private static PermissionRequester instance;
    private final Context appContext;
    /**
     * Concurrent queue of requests still to show; the in-flight request is removed from it by poll
     * before it starts.
     */
    private Queue<PendingRequest> pendingQueue = new ConcurrentLinkedQueue<>();
    private PendingRequest pendingRequest;

    class PendingRequest {
        PermissionItem item;
        PermissionCallback2 listener;

        public PendingRequest(PermissionItem item, PermissionCallback2 listener) {
            this.item = item;
            this.listener = listener;
        }
    }

    private ShadowPermissionActivity.OnPermissionCallback permissionCallback = new ShadowPermissionActivity.OnPermissionCallback() {
        @Override
        public boolean onPermissionFinished(String[] permissions) {
            // Each finished prompt advances the queue. With B waiting, B becomes pendingRequest
            // and starts, and true is returned. With the queue empty, pendingRequest turns null
            // and false is returned, so the next requestPermission starts at once.
            pendingRequest = pendingQueue.poll();
            if (pendingRequest != null) {
                startPending(pendingRequest);
            }
            return pendingRequest != null;
        }
    };

    /**
     * Lazily builds the single instance; only the context of the first call is used, and later
     * contexts are ignored.
     */
    public static PermissionRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (PermissionRequester.class) {
                if (instance == null) {
                    instance = new PermissionRequester(context);
                }
            }
        }

        return instance;
    }

    private PermissionRequester(Context context) {
        // Only the application context is stored, so later requests start the shadow activity from
        // it rather than from the caller.
        appContext = context.getApplicationContext();
        permissionHints.put(Manifest.permission.READ_CALENDAR, context.getString(R.string.permission_hint_calendar));
        permissionHints.put(Manifest.permission.WRITE_CALENDAR, context.getString(R.string.permission_hint_calendar));
        permissionHints.put(Manifest.permission.CAMERA, context.getString(R.string.permission_hint_camera));
        permissionHints.put(Manifest.permission.READ_CONTACTS, context.getString(R.string.permission_hint_contacts));
        permissionHints.put(Manifest.permission.WRITE_CONTACTS, context.getString(R.string.permission_hint_contacts));
        permissionHints.put(Manifest.permission.GET_ACCOUNTS, context.getString(R.string.permission_hint_contacts));
        permissionHints.put(Manifest.permission.ACCESS_FINE_LOCATION, context.getString(R.string.permission_hint_location));
        permissionHints.put(Manifest.permission.ACCESS_COARSE_LOCATION, context.getString(R.string.permission_hint_location));
        permissionHints.put(Manifest.permission.RECORD_AUDIO, context.getString(R.string.permission_hint_microphone));
        permissionHints.put(Manifest.permission.READ_PHONE_STATE, context.getString(R.string.permission_hint_phone));
        permissionHints.put(Manifest.permission.CALL_PHONE, context.getString(R.string.permission_hint_phone));
        permissionHints.put(Manifest.permission.READ_CALL_LOG, context.getString(R.string.permission_hint_phone));
        permissionHints.put(Manifest.permission.WRITE_CALL_LOG, context.getString(R.string.permission_hint_phone));
        permissionHints.put(Manifest.permission.ADD_VOICEMAIL, context.getString(R.string.permission_hint_phone));
        permissionHints.put(Manifest.permission.USE_SIP, context.getString(R.string.permission_hint_phone));
        permissionHints.put(Manifest.permission.PROCESS_OUTGOING_CALLS, context.getString(R.string.permission_hint_phone));
        permissionHints.put(Manifest.permission.BODY_SENSORS, context.getString(R.string.permission_hint_sensors));
        permissionHints.put(Manifest.permission.SEND_SMS, context.getString(R.string.permission_hint_sms));
        permissionHints.put(Manifest.permission.RECEIVE_SMS, context.getString(R.string.permission_hint_sms));
        permissionHints.put(Manifest.permission.READ_SMS, context.getString(R.string.permission_hint_sms));
        permissionHints.put(Manifest.permission.RECEIVE_WAP_PUSH, context.getString(R.string.permission_hint_sms));
        permissionHints.put(Manifest.permission.RECEIVE_MMS, context.getString(R.string.permission_hint_sms));
        permissionHints.put(Manifest.permission.READ_EXTERNAL_STORAGE, context.getString(R.string.permission_hint_storage));
        permissionHints.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.permission_hint_storage));
        permissionHints.put(Manifest.permission.WRITE_SETTINGS, context.getString(R.string.permission_hint_write_setting));
        permissionHints.put(Manifest.permission.SYSTEM_ALERT_WINDOW, context.getString(R.string.permission_hint_sys_alert_window));
        // Registers the finish callback statically on the shadow activity, which is how queued
        // requests after the first get started.
        ShadowPermissionActivity.setPermissionCallback(permissionCallback);
    }

    public void requestPermission(PermissionItem item, PermissionCallback2 listener) {
        // Requests with a null item or listener are dropped without any callback.
        if (item != null && listener != null) {
            // An item with no permissions fails hasAllPermissions, so on Android 6.0 and later it
            // is queued and shown rather than granted.
            if (PermissionUtils.isMarshmallowOrLater() && !PermissionUtils.hasAllPermissions(appContext, item.permissions)) {
                pendingQueue.add(new PendingRequest(item, listener));
                // Starts only when idle; otherwise the request waits until the in-flight prompt
                // finishes and the callback polls it.
                if (pendingRequest == null) {
                    pendingRequest = pendingQueue.poll();
                    startPending(pendingRequest);
                }
            } else {
                // The granted path runs synchronously on the caller's thread, before
                // requestPermission returns.
                notifyGranted(item, listener);
            }
        }
    }

    private void startPending(PendingRequest pendingRequest) {
       PermissionItem item = pendingRequest.item;
       PermissionCallback2 listener = pendingRequest.listener;
       // Passes the item's permissions, rationale, go-to-settings and denial texts, and the
       // listener, to the shadow activity.
       ShadowPermissionActivity.start(appContext,
                item.permissions, item.rationalMessage, item.rationalButton,
                item.needGotoSetting, item.settingText, item.deniedMessage,item.deniedButton, listener);
    }

    private void notifyGranted(PermissionItem item, final PermissionCallback2 listener) {
        // The result hook runs before the listener in both notify methods.
        PermissionResultHook.handle(item);
        if (listener != null){
            listener.permissionGranted();
        }
        // When nothing is showing, runs the finish callback as well, which polls and may start the next queued request.
        if (pendingRequest == null) {
            permissionCallback.onPermissionFinished(item.permissions);
        }
    }

    private void notifyDenied(PermissionItem item,final PermissionCallback2 listener){
        PermissionResultHook.handle(item);
        if (listener != null){
            listener.permissionDenied();
        }
        // Unlike notifyGranted, this always advances the queue, whether or not a request is in
        // flight.
        permissionCallback.onPermissionFinished(item.permissions);
    }
}
