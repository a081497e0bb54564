/*
 * Deprecated request contract exposing a settable Apache HttpEntity body and its content type
 * string.
 */
package app.proto;

import org.apache.http.HttpEntity;

/**
 * 带有content（HttpEntity和ContentType）的请求。
 */
@Deprecated
public interface ContentHolder {

    HttpEntity getHttpEntity();

    String getContentType();

    void setHttpEntity(HttpEntity entity);

    void setContentType(String contentType);
}
