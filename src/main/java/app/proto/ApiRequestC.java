/*
 * ApiRequest subtype adding nothing; its constructor passes all three arguments to ApiRequest.
 */
package app.proto;

public class ApiRequestC extends ApiRequest {
    public ApiRequestC(String url, String path, String serviceName) {
        super(url, path, serviceName);
    }
}
