/*
 * Runnable that reports a failed slice request. It resolves the configured interface host to an IP
 * address and sends that address, with the course id, failing URL, method and status code, to
 * OcsConfig.reportHttp. The URL for the host is built through UrlConnectionAspect's around advice,
 * with HostUrlClosure proceeding to createUrl, using a join-point descriptor that the static
 * initializer prepares once.
 */
package app.proto;

import com.quavivik.ocs.decrypt.model.HostType;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 拉取切片失败情况下上报Host地址
 *
 */
final class HostAddressReporter implements Runnable {

    /**
     * Shared by all instances; it describes the URL(String) constructor call and is set when the
     * class initializes, before any instance exists.
     */
    private static JoinPoint.StaticPart urlConstructorPart;

    final long courseId;
    final String url;
    final String httpMethod;
    final int statusCode;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("OCSDecryptDataManage.java", HostAddressReporter.class);
        urlConstructorPart = factory.makeSJP("constructor-call",
                factory.makeConstructorSig("1", "java.net.URL", "java.lang.String", "spec",
                        "java.net.MalformedURLException"), 354);
    }

    HostAddressReporter(long courseId, String url, String httpMethod, int statusCode) {
        this.courseId = courseId;
        this.url = url;
        this.httpMethod = httpMethod;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        try {
            try {
                String host = HostTypeUrls.getHostUrlForType(HostType.INTERFACE);
                JoinPoint point = Factory.makeJP(urlConstructorPart, this, null, host);
                UrlConnectionAspect aspect = UrlConnectionAspect.getInstance();
                // The closure reads this array by index, so the order this, host, point must match
                // HostUrlClosure.run.
                Object[] state = {this, host, point};
                // new URL(host) is routed through the aspect's around advice
                String hostAddress = InetAddress.getByName(aspect.aroundUrlSpec(
                        new HostUrlClosure(state).linkClosureAndJoinPoint(4096), host).getHost()).getHostAddress();

                OcsConfig.getInstance().reportHttp("" + courseId, host, url, httpMethod, "" + statusCode, hostAddress);

            } catch (Exception e) {
                // Any Exception, including a failed DNS lookup or a malformed host URL, is printed
                // and the report is skipped.
                e.printStackTrace();
            }
        } catch (Throwable thrown) {
            // the around advice may throw any Throwable; rethrow it unchanged
            throw sneakyThrow(thrown);
        }
    }

    static final URL createUrl(HostAddressReporter reporter, String spec, JoinPoint point) throws MalformedURLException {
        return new URL(spec);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
