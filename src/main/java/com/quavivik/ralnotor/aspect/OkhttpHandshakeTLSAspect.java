/*
 * Wraps okhttp3.Handshake.get so that an IllegalArgumentException reading "Unexpected TLS version:
 * NONE" is reported as an OKHTTP_TLS_ERROR event with the peer host and port, then rethrown as an
 * IOException with the same message. Any other IllegalArgumentException is rethrown as it is.
 */
package com.quavivik.ralnotor.aspect;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import javax.net.ssl.SSLSession;

import app.proto.AppConfig;
import app.proto.AppConfig5;
import app.proto.BiEventBuilder;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class OkhttpHandshakeTLSAspect {

    @Pointcut("execution(* okhttp3.Handshake.get(..))")
    public void handshakePoint(){}

    @Around("handshakePoint()")
    public Object onHandshakePointExc(ProceedingJoinPoint point) throws Throwable {
        Object obj = null;
        try {
            obj = point.proceed();
        } catch (IllegalArgumentException exception) {
            String message = exception.getMessage();
            // Requires an exact message match; a null message never matches.
            if (TextUtils.equals(message, "Unexpected TLS version: NONE")) {
                submitBIEvent(point);
                throw new IOException("Unexpected TLS version: NONE");
            }

            throw  exception;
        }

        return obj;
    }

    private static void submitBIEvent(ProceedingJoinPoint point) {

        try {
            // Takes the first argument as the SSLSession. A cast, index or reporting failure is
            // only printed, so the IOException is still thrown afterwards.
            SSLSession session = (SSLSession)point.getArgs()[0];
            Log.e("HandshakeTLSAspect","PeerHost: " + session.getPeerHost());

            BiEventBuilder.getInstance().begin(AppConfig5.getInstance().getContext(), "OKHTTP_TLS_ERROR")
                    .addParam("host" , session.getPeerHost())
                    .addParam("port",session.getPeerPort())
                    .commit();
        } catch (Exception e){
            e.printStackTrace();

        }
    }

}
