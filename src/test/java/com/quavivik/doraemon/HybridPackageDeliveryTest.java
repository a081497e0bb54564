/*
 * Builds an offline package zip in memory, serves it from a local HttpServer on a free port, and
 * hands HJKitHybridResourceHandler an update model pointing at it. A listener on the DoraemonSDK
 * singleton appends every state change to states, and each test compares that list with an exact
 * sequence. runUntil pumps the main looper and sleeps until the expected last state appears, so
 * callbacks that arrive later are delivered. The success test then asks the handler for the
 * assembled page and checks its on-device path.
 */
package com.quavivik.doraemon;

import android.app.Application;
import android.os.Looper;

import com.quavivik.doraemon.logic.HJKitHybridResourceHandler;
import com.quavivik.doraemon.logic.HJKitResourceState;
import com.quavivik.doraemon.logic.HJKitResourceType;
import com.quavivik.doraemon.model.HJKitHybridAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitResource;
import com.quavivik.doraemon.model.HJResourceUpdateModel;
import com.quavivik.doraemon.util.MD5Util;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.proto.AppConfig5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An offline H5 package named by an update answer is downloaded, checked against its hash
 * and unzipped; the page then opens from the package on the device. A package whose hash does not
 * match is not unzipped.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridPackageDeliveryTest {

    /**
     * Created and started in setUp and stopped in tearDown, so each test gets its own port.
     */
    private HttpServer packageHost;
    private byte[] zip;
    /**
     * States in arrival order; the listener writes to it and the assertions read it, so its order
     * matters.
     */
    private final List<Integer> states = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig5.getInstance().init(app, "1.0", "ralnotor");
        zip = packageZip();
        // Port 0 lets the system pick a free port; update() reads the real one back through
        // getAddress().getPort().
        packageHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        packageHost.createContext("/login.zip", exchange -> {
            // The declared length equals the zip size, so the response is sent fixed-length rather
            // than chunked.
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        packageHost.start();
        // The listener lives on a process-wide singleton; tearDown resets it to null so later
        // tests do not write into this instance's list.
        DoraemonSDK.getInstance().setOnDoraemonStateListener(new DoraemonSDK.OnDoraemonStateListener() {
            @Override
            public void onStateChanged(HJKitResource resource, int state) {
                states.add(state);
            }

            // Not exercised by these tests, so it is left empty.
            @Override
            public void forceUpdateOnlineUrl(String offlineDesc) {
            }
        });
    }

    @After
    public void tearDown() {
        packageHost.stop(0);
        DoraemonSDK.getInstance().setOnDoraemonStateListener(null);
    }

    /**
     * The manifest names the package "login", version "1.2", with index.html as its index entry.
     * These agree with the update model and with the hybrid/login/1.2/index.html path checked
     * later. The bare "static/" directory entry before static/app.js makes the unzip handle an
     * explicit directory entry.
     */
    private static byte[] packageZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("mmpconfig.json"));
            out.write("{\"name\":\"login\",\"version\":\"1.2\",\"entries\":{\"index\":\"index.html\"}}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html></html>".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("static/"));
            out.putNextEntry(new ZipEntry("static/app.js"));
            out.write("var a;".getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * The caller chooses the hash: the success test passes the zip file's MD5, and the failure
     * test passes a value that differs from it.
     */
    private HJResourceUpdateModel update(String hash) {
        HJResourceUpdateModel model = new HJResourceUpdateModel();
        model.setName("login");
        model.setVersion("1.2");
        model.setDownloadUrl("http://127.0.0.1:" + packageHost.getAddress().getPort() + "/login.zip");
        model.setHash(hash);
        return model;
    }

    /**
     * Allows at most 800 rounds of 25 ms, about 20 s. On timeout it returns without failing, so
     * the following assertEquals reports which states were reached.
     */
    private void runUntil(int lastState) throws InterruptedException {
        for (int i = 0; i < 800 && !states.contains(lastState); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void aPackageIsDownloadedCheckedUnzippedAndOpensFromTheDevice() throws Exception {
        // The zip is written to a temp file only so its hash is computed with the same MD5Util the
        // handler verifies against.
        File zipFile = File.createTempFile("login", ".zip");
        try (FileOutputStream out = new FileOutputStream(zipFile)) {
            out.write(zip);
        }
        HJKitResource resource = new HJKitResource("Login", HJKitResourceType.HYBRID);
        HJKitHybridResourceHandler handler = new HJKitHybridResourceHandler();

        handler.onHandleResource(RuntimeEnvironment.getApplication(), resource, update(MD5Util.getFileMD5String(zipFile)));
        runUntil(HJKitResourceState.UNZIPPED);

        assertEquals(Arrays.asList(HJKitResourceState.DOWNLOADING, HJKitResourceState.DOWNLOADED,
                HJKitResourceState.VERIFIED, HJKitResourceState.UNZIPPED), states);
        // The resource is built without a version; setting 1.2 makes the assembled path point at
        // the version directory that was just unzipped.
        resource.setVersion("1.2");
        HJKitHybridAssembledResourceModel page = handler.generateAssembledResource(RuntimeEnvironment.getApplication(), resource);
        // A path starting with "data:/" and ending with hybrid/login/1.2/index.html shows the page
        // opens from the unzipped package on the device.
        assertTrue(page.getMainPagePath(), page.getMainPagePath().startsWith("data:/"));
        assertTrue(page.getMainPagePath(), page.getMainPagePath().endsWith("hybrid/login/1.2/index.html"));
    }

    @Test
    public void aPackageWhoseHashDoesNotMatchIsNotUnzipped() throws Exception {
        HJKitResource resource = new HJKitResource("Login", HJKitResourceType.HYBRID);

        new HJKitHybridResourceHandler().onHandleResource(RuntimeEnvironment.getApplication(), resource, update("0123"));
        runUntil(HJKitResourceState.VERIFY_FAILED);

        assertEquals(Arrays.asList(HJKitResourceState.DOWNLOADING, HJKitResourceState.DOWNLOADED,
                HJKitResourceState.VERIFY_FAILED), states);
        // The version directory under filesDir may be absent or empty; either one counts as "not
        // unzipped".
        File version = new File(RuntimeEnvironment.getApplication().getFilesDir(), "doraemon/hybrid/login/1.2");
        assertTrue(!version.exists() || version.list().length == 0);
    }
}
