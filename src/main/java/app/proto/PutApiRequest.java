/*
 * An ApiRequest2 for the given url and path, sent with method PUT.
 */
package app.proto;

public class PutApiRequest extends ApiRequest2 {

    public PutApiRequest(String url, String path) {
        super(url, path);
    }

    @Override
    public String getMethod() {
        return "PUT";
    }
}
