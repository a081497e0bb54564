/*
 * Keeps one current base URL for each of three groups of mirror hosts, each group with a fixed
 * list and its own preference key. The current hosts start at the first mirror and are reloaded
 * from preferences by refreshHosts, with fallbacks when nothing is stored. The next methods and
 * findMatchingHost move a group to the following mirror, wrapping around, and persist that choice.
 * Every switching method returns its input unchanged while App reports host override as disabled.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.framework.env.HJEnvironment;
import com.quavivik.ocs.decrypt.OCSDecrypter;

import java.net.MalformedURLException;
import java.net.URL;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OcsHostManager {

    public static final String[] RALNOTOR_HOSTS = {"https://record-manual-hls.media.example", "https://record-manual-hls1.media.example", "https://record-manual-hls2.media.example"};
    private static final String RALNOTOR_HOST_KEY = "com.quavivik.ocs.host_ralnotor";

    public static final String[] COURSEWARE_HOSTS = {"https://courseware-ocs.api.example", "https://courseware-ocs1.api.example", "https://courseware-ocs2.api.example"};
    private static final String COURSEWARE_HOST_KEY = "com.quavivik.ocs.host_courseware_api";

    public static final String[] HJ_FILE_HOSTS = {"https://p1.ocs.files.example", "https://p2.ocs.files.example", "https://p3.ocs.files.example"};
    private static final String HJ_FILE_HOST_KEY = "com.quavivik.ocs.host_hj_file";

    private static JoinPoint.StaticPart baseUrlJoinPoint;

    private static OcsHostManager instance;

    /**
     * Defaults until refreshHosts runs; the next methods also overwrite these fields.
     */
    private String ralnotorHost = RALNOTOR_HOSTS[0];
    private String coursewareHost = COURSEWARE_HOSTS[0];
    private String hjFileHost = HJ_FILE_HOSTS[0];

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OCSHostManage.java", OcsHostManager.class);
        baseUrlJoinPoint = factory.makeSJP("constructor-call", factory.makeConstructorSig("1", "java.net.URL", "java.lang.String", "spec", "java.net.MalformedURLException"), 182);
    }

    public static OcsHostManager getInstance() {
        if (instance == null) {
            instance = new OcsHostManager();
        }
        return instance;
    }

    /**
     * Stored preferences win. When nothing is stored, the ralnotor group falls back to its first
     * mirror, while the courseware and file groups ask AppConfig2 for a configured value with the
     * first mirror as default. The courseware host is resolved before it is handed to
     * OCSDecrypter, which only happens in the release environment.
     */
    public void refreshHosts() {
        ralnotorHost = loadSetting(RALNOTOR_HOST_KEY);
        if (TextUtils.isEmpty(ralnotorHost)) {
            ralnotorHost = RALNOTOR_HOSTS[0];
        }

        coursewareHost = loadSetting(COURSEWARE_HOST_KEY);
        if (TextUtils.isEmpty(coursewareHost)) {
            coursewareHost = AppConfig2.getInstance().getConfigOrDefault(HostConfig.COURSEWARE_HOST_CONFIG, COURSEWARE_HOSTS[0]);
        }

        HJEnvironment hjEnvironment = AppConfig5.getInstance().getEnvironment();
        if (hjEnvironment == HJEnvironment.ENV_RELEASE) {
            OCSDecrypter.getInstance().setHostUrl(coursewareHost);
        }

        hjFileHost = loadSetting(HJ_FILE_HOST_KEY);
        if (TextUtils.isEmpty(hjFileHost)) {
            hjFileHost = AppConfig2.getInstance().getConfigOrDefault(HostConfig.PLAY_HOST_CONFIG, HJ_FILE_HOSTS[0]);
        }
    }

    /**
     * When override is on and the argument maps to a group, the whole argument is replaced by that
     * group's current host, not just its host part; otherwise it is returned as given.
     */
    public String replaceWithCurrentHost(String url) {
        if (App.getInstance().isHostOverrideEnabled()) {
            String hostKey = resolveHostKey(url);
            if (TextUtils.isEmpty(hostKey)) {
                return url;
            } else if (hostKey.equals(RALNOTOR_HOST_KEY)) {
                return ralnotorHost;
            } else if (hostKey.equals(COURSEWARE_HOST_KEY)) {
                return coursewareHost;
            } else if (hostKey.equals(HJ_FILE_HOST_KEY)) {
                return hjFileHost;
            }
        }

        return url;
    }

    public String getRalnotorHost() {
        return ralnotorHost;
    }


    /**
     * Tries the groups in a fixed order and returns the first rotated host, which also switches
     * and persists that group. A string that matches no group comes back unchanged.
     */
    public String findMatchingHost(String origin) {
        if (App.getInstance().isHostOverrideEnabled()) {
            if (TextUtils.isEmpty(origin)) {
                return origin;
            }

            String newHost;

            newHost = nextRalnotorHost(origin);
            if (!TextUtils.isEmpty(newHost)) {
                return newHost;
            }

            newHost = nextCoursewareHost(origin);
            if (!TextUtils.isEmpty(newHost)) {
                return newHost;
            }

            newHost = nextHjFileHost(origin);
            if (!TextUtils.isEmpty(newHost)) {
                return newHost;
            }
        }

        return origin;
    }

    /**
     * Returns origin when override is off, but null when override is on and origin contains none
     * of the group's hosts; findMatchingHost relies on that null to move on to the next group.
     */
    public String nextCoursewareHost(String origin) {
        if (!App.getInstance().isHostOverrideEnabled()) {
            return origin;
        }

        String newHost = findNextHost(origin, COURSEWARE_HOSTS);
        if (!TextUtils.isEmpty(newHost)) {
            coursewareHost = newHost;
            persistSetting(COURSEWARE_HOST_KEY, coursewareHost);
            return newHost;
        }

        return null;
    }

    public String nextRalnotorHost(String origin) {
        if (!App.getInstance().isHostOverrideEnabled()) {
            return origin;
        }

        String newHost = findNextHost(origin, RALNOTOR_HOSTS);
        if (!TextUtils.isEmpty(newHost)) {
            ralnotorHost = newHost;
            persistSetting(RALNOTOR_HOST_KEY, ralnotorHost);
            return newHost;
        }

        return null;
    }

    public String nextHjFileHost(String origin) {
        if (!App.getInstance().isHostOverrideEnabled()) {
            return origin;
        }

        String newHost = findNextHost(origin, HJ_FILE_HOSTS);
        if (!TextUtils.isEmpty(newHost)) {
            hjFileHost = newHost;
            persistSetting(HJ_FILE_HOST_KEY, hjFileHost);
            return newHost;
        }

        return null;
    }

    private String findNextHost(String origin, String[] hosts) {
        for (int i = 0, len = hosts.length; i < len; i++) {
            if (origin.indexOf(hosts[i]) >= 0) {
                return hosts[(i + 1) % len];
            }
        }

        return null;
    }

    public String resolveHostKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        for (String host : RALNOTOR_HOSTS) {
            if (host.indexOf(url) >= 0) {
                return RALNOTOR_HOST_KEY;
            }
        }

        for (String host : COURSEWARE_HOSTS) {
            if (host.indexOf(url) >= 0) {
                return COURSEWARE_HOST_KEY;
            }
        }

        for (String host : HJ_FILE_HOSTS) {
            if (host.indexOf(url) >= 0) {
                return HJ_FILE_HOST_KEY;
            }
        }

        return null;
    }

    private void persistSetting(String key, String value) {
        PreferenceUtils.putStringPreference(key, value);
    }

    private String loadSetting(String key) {
        return PreferenceUtils.getStringPreference(key, "");
    }

    /**
     * Does the plain URL(String) construction that baseUrlJoinPoint describes.
     */
    static final URL constructUrl(String spec, JoinPoint joinPoint) throws MalformedURLException {
        return new URL(spec);
    }

    /**
     * Keeps only the protocol and host of the URL that aroundUrlSpec returns, dropping path, query
     * and any port. Any failure, including a malformed spec, is swallowed and yields an empty
     * string.
     */
    public static String getBaseUrl(String baseUrl) {
        String host = "";

        try {
            JoinPoint joinPoint = Factory.makeJP(baseUrlJoinPoint, null, null, baseUrl);
            URL url = UrlConnectionAspect.getInstance().aroundUrlSpec(new UrlClosure(new Object[]{baseUrl, joinPoint}).linkClosureAndJoinPoint(0), baseUrl);
            host = url.getProtocol() + "://" + url.getHost();
        } catch (Throwable e1) {
        }

        return host;
    }

    /**
     * Reports a host switch, with the resolved IP of the host, on a background thread.
     */
    public void reportHostSwitch(final String lessonId, final String host, final String url) {
        // The constructor takes host before lessonId, unlike this method's parameter order. Each
        // call starts its own thread.
        new Thread(new HostSwitchReporter(this, host, lessonId, url)).start();
    }
}
