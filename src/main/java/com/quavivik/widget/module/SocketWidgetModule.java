/*
 * Module registered as "socket". It relays JS messages through a native adapter and matches
 * replies to pending promises by sequence number. sendMessage wraps the JSON in an envelope with
 * cmd 1 and a fresh seq_no, and it stores the promise under that number. The adapter's callback
 * feeds handleResult, which dispatches on cmd: 2 resolves, 1 rejects, and 3 pushes the data to JS.
 * Native message and status events are forwarded to JS unchanged.
 */
package com.quavivik.widget.module;

import android.util.Log;
import android.util.SparseArray;

import com.quavivik.widget.WidgetJSPromise;
import com.quavivik.widget.annotation.WidgetJSMethod;
import com.quavivik.widget.annotation.WidgetModule;
import com.quavivik.widget.annotation.WidgetNativeMethod;
import com.quavivik.widget.bi.WidgetBI;
import com.quavivik.widget.browser.WidgetView;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@WidgetModule(name = "socket")
public class SocketWidgetModule extends BaseModule {
    private final static String CMD_NODE = "cmd";
    private final static String SEQ_NO_NODE = "seq_no";
    private final static String DATA_NODE = "data";
    private final static String SOCKET_RESPOND = "Socket.onMessage";

    private static final int WIDGET_BROADCAST_REQ = 1;
    private static final int WIDGET_BROADCAST_RES = 2;
    private static final int WIDGET_BROADCAST_NTF = 3;

    /**
     * Static, so every instance draws from one counter, and numbers start at 1.
     */
    private static int seq_no = 1;

    /**
     * Pending promises keyed by seq_no. Entries are added in sendMessage and removed in success or
     * error.
     */
    private SparseArray<WidgetJSPromise> callbackSparseArray = new SparseArray<>();

    private OnSocketWidgetAdapter socketWidgetAdapter;

    public SocketWidgetModule(WidgetView widgetView, OnSocketWidgetAdapter socketWidgetAdapter) {
        super(widgetView);
        this.socketWidgetAdapter = socketWidgetAdapter;
    }

    @Override
    public String getName() {
        return "socket";
    }

    @Override
    public void initialize() {

    }

    @WidgetJSMethod(name = "sendMessage")
    public void sendMessage(String json, final WidgetJSPromise promise) {
        int seq = getSeqNo();
        callbackSparseArray.put(seq, promise);
        // Example: json {"a":1} with seq 5 gives {"cmd":1,"data":{"a":1},"seq_no":5}. The json is
        // inserted verbatim, so it must itself be a valid JSON value for the envelope to parse.
        String msg = String.format(Locale.US, "{\"%s\":1,\"data\":%s,\"%s\":%d}", CMD_NODE, json, SEQ_NO_NODE, seq);
        socketWidgetAdapter.sendMessage(widgetView, msg, new OnWidgetCallback<String>() {
            @Override
            public void onResult(String result) {
                handleResult(result);
            }
        });
    }

    /**
     * A missing cmd defaults to -1, which matches no case, but the statistics event is still
     * recorded. A missing seq_no defaults to -2, which the counter never issues, so no promise
     * resolves. Malformed JSON is only printed: no statistics event is recorded and the promise
     * stays pending.
     */
    private void handleResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int cmd = jsonObject.optInt(CMD_NODE, -1);
            int seqNo = jsonObject.optInt(SEQ_NO_NODE, -2);
            String data = jsonObject.optString(DATA_NODE);
            switch (cmd) {
                case WIDGET_BROADCAST_REQ:
                    // A reply carrying cmd 1 rejects the pending promise, and the full raw reply
                    // is included in the failure text.
                    error(seqNo, result);
                    break;
                case WIDGET_BROADCAST_RES://成功回调
                    success(seqNo, data);
                    break;
                case WIDGET_BROADCAST_NTF://回调js
                    // Notifications go to JS under the fixed symbol "Socket.onMessage", not
                    // through getEventName, and no promise is touched.
                    callJS(SOCKET_RESPOND, data);
                    break;
            }
            WidgetBI.statisticsEvent("widget_receive_event", new String[]{CMD_NODE}, new String[]{cmd + ""}, widgetView.getBIParameter());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries are removed once looked up, so a later reply with the same seq_no resolves nothing.
     */
    private void success(int socket, String result) {
        WidgetJSPromise callback = callbackSparseArray.get(socket);
        callbackSparseArray.remove(socket);
        if (callback != null) {
            callback.onSuccess(result);
        }
        Log.e("widget", "Socket:: message success: " + result);
    }

    /**
     * Works like success, but rejects with a prefixed message and removes the entry in the same
     * way.
     */
    private void error(int socket, String result) {
        WidgetJSPromise callback = callbackSparseArray.get(socket);
        callbackSparseArray.remove(socket);
        if (callback != null) {
            callback.onFailed("Socket:: message error: " + result);
        }
        Log.e("widget", "Socket:: message error: " + result);
    }


    /**
     * Forwarded to JS as "socket.message". statusChanged below follows the same pattern as
     * "socket.statusChanged".
     */
    @WidgetNativeMethod(name = "message")
    public void nativeMessage(String json) {
        callJS(getEventName("message"), json);
    }

    @WidgetNativeMethod(name = "statusChanged")
    public void nativeStatusChanged(String json) {
        callJS(getEventName("statusChanged"), json);
    }

    @Override
    public void destroy() {

    }

    public interface OnSocketWidgetAdapter {
        void sendMessage(WidgetView widgetView, String param, OnWidgetCallback<String> callback);
    }

    /**
     * Post-increment returns the current value and then advances it: the first call gives 1 and
     * the next gives 2.
     */
    private static int getSeqNo() {
        return seq_no++;
    }
}
