/*
 * An ApiRequest2 that always reports GET as its HTTP method.
 */
package app.proto;

public class GetApiRequest extends ApiRequest2 {

    public GetApiRequest(String url, String path) {
        super(url, path);
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
