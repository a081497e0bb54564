/*
 * An ApiRequest2 whose method is POST; url and path are handed to the parent unchanged.
 */
package app.proto;

public class PostApiRequest extends ApiRequest2 {

    public PostApiRequest(String url, String path) {
        super(url, path);
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
