package app.proto;

/**
 * The lesson part of an OCS download task: lesson id, lesson name, lesson index and lesson version.
 */
public class RequestOptions2 {
    public long totalLength;
    public String url;
    public int type;
    public int flag;

    public RequestOptions2(long totalLength, String url, int type) {
        this.totalLength = totalLength;
        this.url = url;
        this.type = type;
    }
}
