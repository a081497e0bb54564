/*
 * ApiRequest subtype with no additions; ResponseCache reads and writes entries keyed by this type.
 */
package app.proto;

public class ApiRequestE extends ApiRequest {
    public ApiRequestE(String url, String path, String serviceName) {
        super(url, path, serviceName);
    }
}
