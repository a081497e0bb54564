package app.proto;

import java.util.Map;

/**
 * GET requests of the barrage API with its sign headers.
 */
public class BarrageHttpClient {

    public static void getWithHeaders(String url, Map<String, Object> params, Map<String, String> headers,
                                      ResponseCallback2 callback) {
        RequestBuilder request = new RequestBuilder()
                .setUrl(url)
                .setParams(params)
                .setHeaders(headers);
        BarrageHttp.execute(request, callback, null);
    }
}
