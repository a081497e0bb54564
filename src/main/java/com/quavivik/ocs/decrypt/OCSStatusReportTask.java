/*
 * Reports the outcome of a courseware request on a background thread. run looks up the INTERFACE
 * host URL and builds a java.net.URL from it through UrlConnectionAspect's around advice. It then
 * resolves that host to an IP address with a blocking DNS lookup and passes the courseware id,
 * host URL, cache key, last-modified value, status code and IP to OcsConfig.reportHttp. Any
 * Throwable is printed and swallowed, so a failed lookup means nothing is reported.
 */
package com.quavivik.ocs.decrypt;

import com.quavivik.ocs.decrypt.model.HostType;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;

import app.proto.DecrypterUrlClosure;
import app.proto.HostTypeUrls;
import app.proto.OcsConfig;
import app.proto.UrlConnectionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public  final  class OCSStatusReportTask implements Runnable {
    /**
     * Set once by the static initializer before any instance exists; it describes the URL(String)
     * constructor call that the join point made in run refers to.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    final long val$coursewareId;
    final String val$cacheKey;
    final String val$lastModified;
    final int val$statusCode;

    OCSStatusReportTask(long coursewareId, String cacheKey, String lastModified, int statusCode) {
        this.val$coursewareId = coursewareId;
        this.val$cacheKey = cacheKey;
        this.val$lastModified = lastModified;
        this.val$statusCode = statusCode;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("OCSDecrypter.java", OCSStatusReportTask.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.CONSTRUCTOR_CALL, factory.makeConstructorSig("1", "java.net.URL", "java.lang.String", "spec", "java.net.MalformedURLException"), 420);
    }

    // Body of the woven "new URL(spec)" call, invoked through the around closure.
    public static final URL newUrl_aroundBody0(OCSStatusReportTask target, String spec, JoinPoint joinPoint) throws MalformedURLException {
        // Reached when the aspect proceeds with the call; a malformed spec throws
        // MalformedURLException here, which run catches.
        return new URL(spec);
    }

    public void run() {
        try {
            String hostUrlForType = HostTypeUrls.getHostUrlForType(HostType.INTERFACE);
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, null, hostUrlForType);
            UrlConnectionAspect aspect = UrlConnectionAspect.getInstance();
            // The closure packs this instance, the spec and the join point, so the aspect can
            // either proceed to newUrl_aroundBody0 or return a URL of its own; only that URL's
            // host is resolved.
            String hostAddress = InetAddress.getByName(aspect.aroundUrlSpec(new DecrypterUrlClosure(new Object[]{this, hostUrlForType, joinPoint}).linkClosureAndJoinPoint(4096), hostUrlForType).getHost()).getHostAddress();
            // Numeric values are turned into strings by concatenating them with "".
            OcsConfig.getInstance().reportHttp("" + this.val$coursewareId, hostUrlForType, this.val$cacheKey, this.val$lastModified, "" + this.val$statusCode, hostAddress);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
