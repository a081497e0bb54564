package app.proto;

/**
 * A POST sent as multipart/form-data: file params (java.io.File) go as file parts, the others as
 * text parts (ApiTransport builds the body).
 */
public class MultipartPostApiRequest extends PostApiRequest {

    public MultipartPostApiRequest(String url, String path) {
        super(url, path);
    }
}
