/*
 * Intercepts the six java.net.URL constructors matched by its pointcuts and passes either the spec
 * string or the host through the configured replace policy before the URL is built. Spec forms
 * rewrite the whole string; part forms rewrite only the host and keep protocol, port, file and
 * handler. A context URL is passed on unchanged, so only the text in spec is remapped for those
 * forms. As with the other aspects, a static initializer creates the single instance and keeps any
 * failure for getInstance.
 */
package app.proto;

import android.util.Log;

import java.net.URL;
import java.net.URLStreamHandler;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class UrlConnectionAspect {
    /**
     * Set once by the static initializer; null only if that construction threw.
     */
    public static UrlConnectionAspect instance = null;

    /**
     * Matches new URL(String); argNames must agree in order with args() and the parameters, as for
     * each pointcut here.
     */
    @Pointcut(argNames = "spec", value = "call(java.net.URL.new(java.lang.String)) && args(spec)")
    private void pcURL(String spec) {
    }

    /**
     * Matches the protocol, host, port and file constructor, whose host arrives as its own
     * argument.
     */
    @Pointcut(argNames = "protocol, host, port, file", value = "call(java.net.URL.new(java.lang.String, java.lang.String, int, java.lang.String)) && args(protocol, host, port, file)")
    private void pcURL3(String protocol, String host, int port, String file) {
    }

    /**
     * Matches construction of a URL relative to a context URL.
     */
    @Pointcut(argNames = "context, spec", value = "call(java.net.URL.new(java.net.URL, java.lang.String)) && args(context, spec)")
    private void pcURL1(URL context, String spec) {
    }

    @Pointcut(argNames = "context, spec, handler", value = "call(java.net.URL.new(java.net.URL, java.lang.String, java.net.URLStreamHandler)) && args(context, spec, handler)")
    private void pcURL2(URL context, String spec, URLStreamHandler handler) {
    }

    @Pointcut(argNames = "protocol, host, file", value = "call(java.net.URL.new(java.lang.String, java.lang.String, java.lang.String)) && args(protocol, host, file)")
    private void pcURL4(String protocol, String host, String file) {

    }

    @Pointcut(argNames = "protocol, host, port, file, handler", value = "call(java.net.URL.new(java.lang.String, java.lang.String, int, java.lang.String, java.net.URLStreamHandler)) && args(protocol, host, port, file, handler)")
    private void pcURL5(String protocol, String host, int port, String file, URLStreamHandler handler) {
    }

    /**
     * Failure from creating the instance, attached as the cause by getInstance.
     */
    private static Throwable initError;
    
    static {
        // Catching Throwable keeps class loading going when construction fails.
        try {
            initInstance();
        } catch (Throwable th) {
            initError = th;
        }
    }
    private static void initInstance() {
        instance = new UrlConnectionAspect();
    }

    /**
     * Throws NoAspectBoundException carrying initError when no instance exists.
     */
    public static UrlConnectionAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.quavivik.hostintercepter.aop.URLConnectionAspect",
                    initError);
        }
        return instance;
    }
    
    public static boolean isBound() {
        return instance != null;
    }

    @Around("pcURL(spec)")
    public URL aroundUrlSpec(ProceedingJoinPoint point, String spec) throws Throwable {
        String newSpec = ReplacePolicyFactory.create(ReplaceConfig.getInstance().getReplacePolicy()).replace(spec);
        Log.d("URLConnectAspect", point.getSignature().toString());
        Log.d("URLConnectAspect", newSpec);
        return (URL) point
                .proceed(new Object[] {
                    newSpec
                });
    }

    /**
     * The context URL goes through as given, so for a relative spec such as "/p" the host comes
     * from context and is not remapped here.
     */
    @Around("pcURL1(context, spec)")
    public URL aroundUrlContextSpec(ProceedingJoinPoint point, URL context, String spec) throws Throwable {
        String newSpec = ReplacePolicyFactory.create(ReplaceConfig.getInstance().getReplacePolicy()).replace(spec);
        Log.d("URLConnectAspect", point.getSignature().toString());
        Log.d("URLConnectAspect", newSpec);
        return (URL) point
                .proceed(new Object[] {
                        context, newSpec
                });
    }

    @Around("pcURL2(context, spec, handler)")
    public URL aroundUrlContextSpecHandler(ProceedingJoinPoint point, URL context, String spec,
                                           URLStreamHandler handler) throws Throwable {
        String newSpec = ReplacePolicyFactory.create(ReplaceConfig.getInstance().getReplacePolicy()).replace(spec);
        Log.d("URLConnectAspect", point.getSignature().toString());
        Log.d("URLConnectAspect", newSpec);
        return (URL) point
                .proceed(new Object[] {
                        context, newSpec, handler
                });
    }

    /**
     * Only host is replaced; port keeps its value, so host "a.example.com" with port 8080 yields a
     * URL for b.example.com on port 8080.
     */
    @Around("pcURL3(protocol, host, port, file)")
    public URL aroundUrlParts(ProceedingJoinPoint point, String protocol, String host, int port,
                              String file) throws Throwable {
        String newHost = ReplacePolicyFactory.create(ReplaceConfig.getInstance().getReplacePolicy()).replace(host);
        Log.d("URLConnectAspect", point.getSignature().toString());
        Log.d("URLConnectAspect", newHost);
        return (URL) point
                .proceed(new Object[] {
                    protocol, newHost, port, file
                });
    }

    /**
     * Three-part form: host rewritten, protocol and file kept.
     */
    @Around("pcURL4(protocol, host, file)")
    public URL aroundUrlProtocolHostFile(ProceedingJoinPoint point, String protocol, String host,
                                         String file) throws Throwable {
        String newHost = ReplacePolicyFactory.create(ReplaceConfig.getInstance().getReplacePolicy()).replace(host);
        Log.d("URLConnectAspect", point.getSignature().toString());
        Log.d("URLConnectAspect", newHost);
        return (URL) point
                .proceed(new Object[] {
                    protocol, newHost, file
                });
    }

    /**
     * Same host-only rewrite, with the stream handler passed through unchanged.
     */
    @Around("pcURL5(protocol, host, port, file, handler)")
    public URL aroundUrlPartsHandler(ProceedingJoinPoint point, String protocol, String host,
                                     int port, String file, URLStreamHandler handler) throws Throwable {
        String newHost = ReplacePolicyFactory.create(ReplaceConfig.getInstance().getReplacePolicy()).replace(host);
        Log.d("URLConnectAspect", point.getSignature().toString());
        Log.d("URLConnectAspect", newHost);
        return (URL) point
                .proceed(new Object[] {
                            protocol, newHost, port, file, handler
                });
    }
}
