/*
 * ApiRequest carrying an HttpEntity body and its content type. ApiRequest joins the base url and
 * method name into the URL. Body and type can both be replaced after construction, and the
 * constructor's contentType, even null, replaces the "" default.
 */
package app.proto;

import org.apache.http.HttpEntity;

public class EntityApiRequest extends ApiRequest {

    private HttpEntity body;
    private String contentType = "";

    public EntityApiRequest(String baseUrl, String methodName, HttpEntity body, String contentType, String serviceName) {
        super(baseUrl, methodName, serviceName);
        this.body = body;
        this.contentType = contentType;
    }

    public HttpEntity getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    public void setBody(HttpEntity body) {
        this.body = body;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Value to pass as contentType when the body holds JSON.
     */
    public static final String CONTENT_TYPE_JSON = "application/json";


}
