/*
 * execute starts a worker thread that runs diagnose; each step goes through record, which appends
 * to the full log on the worker and posts that piece to the main thread, while finish posts a
 * snapshot of the whole log. The volatile running flag, shared by the caller, the worker and the
 * main thread, gates new pieces, callbacks already in the queue, and the one finished call.
 */
package com.quavivik.netdiagno;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Diagnoses the network towards one domain on a background thread: the app and device facts, the
 * network type, the domain's DNS answer, then a TCP connect to port 80 of each address. Each step
 * is reported to the listener as it ends; stopNetDialogsis stops reporting. The JNI traceroute
 * of the original library is not in the tree, so no trace step runs.
 */
public class LDNetDiagnoService {

    private static final int PORT = 80;
    /**
     * Timeout for each address's connect: with three unreachable addresses, the connect step can
     * take about 18 s.
     */
    private static final int CONNECT_TIMEOUT_MS = 6000;

    private final Context context;
    private final String domain;
    private final String appPackage;
    private final String appName;
    private final String appVersion;
    private final String uid;
    private final String deviceId;
    private final LDNetDiagnoListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Appended only on the worker; the main thread receives separate strings and never this
     * builder.
     */
    private final StringBuilder log = new StringBuilder();
    private volatile boolean running;
    private boolean useJNICTrace;

    public LDNetDiagnoService(Context context, String domain, String appPackage, String appName, String appVersion,
                              String uid, String deviceId, LDNetDiagnoListener listener) {
        this.context = context;
        this.domain = domain;
        this.appPackage = appPackage;
        this.appName = appName;
        this.appVersion = appVersion;
        this.uid = uid;
        this.deviceId = deviceId;
        this.listener = listener;
    }

    public void setIfUseJNICTrace(boolean useJNICTrace) {
        this.useJNICTrace = useJNICTrace;
    }

    /**
     * running is set before the thread starts, or record would drop the first pieces.
     */
    public void execute() {
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                diagnose();
            }
        }, "LDNetDiagnoService").start();
    }

    /**
     * Only clears the flag: a connect in progress still runs to its timeout, and callbacks already
     * posted see the flag and are dropped, so no finished call arrives after this.
     */
    public void stopNetDialogsis() {
        running = false;
    }

    private void diagnose() {
        record("开始诊断...\n");
        record("应用名称: " + appName + "\n应用版本: " + appVersion + "\n包名: " + appPackage
                + "\n用户id: " + uid + "\n设备id: " + deviceId + "\n诊断域名: " + domain + "\n");
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // If there is no active network, or it is not connected, the run ends right after the
        // device facts.
        if (network == null || !network.isConnected()) {
            record("当前是否联网: 未联网\n");
            finish();
            return;
        }
        record("当前是否联网: 已联网\n网络类型: " + network.getTypeName() + "\n");
        InetAddress[] addresses;
        try {
            // Blocking lookup on the worker; any failure, such as an unknown host, is logged and
            // ends the run.
            addresses = InetAddress.getAllByName(domain);
        } catch (Exception e) {
            record("DNS解析结果: 解析失败 " + e.getMessage() + "\n");
            finish();
            return;
        }
        StringBuilder dns = new StringBuilder("DNS解析结果:");
        for (InetAddress address : addresses) {
            dns.append(' ').append(address.getHostAddress());
        }
        record(dns.append('\n').toString());
        for (InetAddress address : addresses) {
            // A stop between addresses returns without calling finish.
            if (!running) {
                return;
            }
            long start = System.currentTimeMillis();
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(address, PORT), CONNECT_TIMEOUT_MS);
                // The time covers the whole connect: started at 1000 ms and connected at 1042 ms
                // logs 42ms.
                record("connect to " + address.getHostAddress() + ":" + PORT + " " + (System.currentTimeMillis() - start) + "ms\n");
            } catch (Exception e) {
                record("connect to " + address.getHostAddress() + ":" + PORT + " failed: " + e.getMessage() + "\n");
            } finally {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
        }
        finish();
    }

    private void record(final String piece) {
        // Pieces that come after a stop are neither logged nor sent.
        if (!running) {
            return;
        }
        log.append(piece);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread, since a stop can land between posting and
                // delivery.
                if (running) {
                    listener.OnNetDiagnoUpdated(piece);
                }
            }
        });
    }

    private void finish() {
        // The snapshot is taken on the worker, so the string cannot change while it waits in the
        // queue.
        final String whole = log.toString();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (running) {
                    // Clearing the flag first means that only the first finish posted while
                    // running reaches the listener.
                    running = false;
                    listener.OnNetDiagnoFinished(whole);
                }
            }
        });
    }
}
