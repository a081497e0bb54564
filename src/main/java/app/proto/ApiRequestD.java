/*
 * ApiRequest subtype adding nothing; its constructor passes all three arguments to ApiRequest.
 */
package app.proto;

public class ApiRequestD extends ApiRequest {
    public ApiRequestD(String url, String path, String serviceName) {
        super(url, path, serviceName);
    }
}
