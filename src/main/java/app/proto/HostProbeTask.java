package app.proto;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Runnable that resolves a fixed download host and reports its address with an error message;
 * started on its own thread by OcsDownloadEngineListener.probeHost.
 */
class HostProbeTask implements Runnable {

    /**
     * The OcsDownloadEngineListener instance
     */
    final OcsDownloadEngineListener listener;

    /**
     * The error message reported together with the resolved address.
     */
    final String host;

    /**
     * Join point for the URL constructor call.
     */
    private static JoinPoint.StaticPart constructorCallPart = null;

    static {
        // Must run before any instance exists, since run() builds its join point from
        // constructorCallPart.
        initJoinPoints();
    }

    /**
     * Constructor
     *
     * @param listener The OcsDownloadEngineListener instance.
     * @param host     The error message to report.
     */
    HostProbeTask(OcsDownloadEngineListener listener, String host) {
        this.listener = listener;
        this.host = host;
    }

    /**
     * Resolves the download host and reports its address together with the error message.
     */
    @Override
    public void run() {

        try {
            try {
                // The URL is built through the aspect's around closure, not with new URL directly,
                // so the aspect sees the constructor call.
                JoinPoint point = Factory.makeJP(constructorCallPart, this, null, "https://p1.cdn.example");
                UrlConnectionAspect aspect = UrlConnectionAspect.getInstance();
                Object[] state = {this, "https://p1.cdn.example", point};
                // getByName does a blocking DNS lookup, which is why this task runs off the
                // caller's thread.
                InetAddress address = InetAddress.getByName(aspect.aroundUrlSpec(
                        new HostLookupClosure(state).linkClosureAndJoinPoint(0x1000),
                        "https://p1.cdn.example").getHost());
                String s = address.getHostAddress();
                String s1 = address.getHostName();
                String result = host + " p1.cdn.example ip :" + s + " host :" + s1;

                AnalyticsTracker.reportEventWithParams("ocs_download_error_plus", new String[]{"errorInfo"}, new String[]{result});

            } catch (Exception e) {
                // Any lookup or URL failure is printed and dropped, so no analytics event is sent
                // for that probe.
                e.printStackTrace();
            }
        } catch (Throwable thrown) {
            // Anything not caught above, such as an Error, is rethrown unchecked so run() need not
            // declare it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Init join point infomations
     */
    private static void initJoinPoints() {

        // The file name and the position 195 describe the join point only; changing them does not
        // change which URL is built.
        Factory factory = new Factory("OCSDownloadManager.java", HostProbeTask.class);

        constructorCallPart = factory.makeSJP("constructor-call",
                factory.makeConstructorSig("1", "java.net.URL", "java.lang.String",
                        "spec", "java.net.MalformedURLException"), 195);
    }

    /**
     * Creates the URL for the given spec; invoked through the around closure.
     *
     * @param self       The HostProbeTask instance.
     * @param spec       The URL spec.
     * @param closureJps The join point of the constructor call.
     * @return The created URL.
     * @throws MalformedURLException If the spec is not a valid URL.
     */
    static final URL createUrl(HostProbeTask self, String spec, JoinPoint closureJps) throws MalformedURLException {
        // The join point and self arguments are unused; they are part of the closure calling
        // shape.
        return new URL(spec);
    }

    /**
     * Rethrows a throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave a method that declares none.
        throw (T) thrown;
    }
}
