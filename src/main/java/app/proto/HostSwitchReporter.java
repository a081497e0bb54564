/*
 * Background task that looks up the IP address of a host and sends an ocs_host_switch analytics
 * event with the lesson id, host, URL and that IP. OcsHostManager.reportHostSwitch creates it and
 * runs it on a new thread, because the DNS lookup in run blocks. The host string becomes a URL
 * through UrlConnectionAspect.aroundUrlSpec, using a static join point built once in the class
 * initializer.
 */
package app.proto;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HostSwitchReporter implements Runnable {
    final String host;
    final String lessonId;
    final String url;

    private static JoinPoint.StaticPart reportJoinPoint;
    final /* synthetic */ OcsHostManager this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OCSHostManage.java", HostSwitchReporter.class);
        reportJoinPoint = factory.makeSJP("constructor-call", factory.makeConstructorSig("1", "java.net.URL", "java.lang.String", "spec", "java.net.MalformedURLException"), 195);
    }

    HostSwitchReporter(OcsHostManager ocsHostManager, String host, String lessonId, String url) {
        this.this$0 = ocsHostManager;
        this.host = host;
        this.lessonId = lessonId;
        this.url = url;
    }

    static final URL constructUrl(HostSwitchReporter hostSwitchReporter, String spec, JoinPoint joinPoint) throws MalformedURLException {
        return new URL(spec);
    }

    @Override
    public void run() {
        try {
            String spec = this.host;
            String ipByUrl = InetAddress.getByName(UrlConnectionAspect.getInstance().aroundUrlSpec(new HostReportClosure(new Object[]{this, spec, Factory.makeJP(reportJoinPoint, this, null, spec)}).linkClosureAndJoinPoint(4096), spec).getHost()).getHostAddress();
            AnalyticsTracker.reportEventWithParams("ocs_host_switch", new String[]{"lessonId", "host", "url", "ip"}, new String[]{this.lessonId, this.host, this.url, ipByUrl});
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
