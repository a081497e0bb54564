/*
 * Runs an HTTP request a web page asks for through the JS bridge: it builds the URL, method, body
 * and headers from the page's data, queues the call on a shared OkHttpClient and tells the page at
 * once that the request was accepted. enqueue later posts the result to the main thread, where the
 * page's success or failure callback runs first and its complete callback second, both with the
 * same JSON.
 */
package app.proto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.NetworkRequestData;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * js发起http请求：host + path，params拼到url，body以json发送；结果回调success/failure，最后complete
 */
public class NetworkRequestHandler implements JSActionHandler
{
    static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
        NetworkRequestData requestData = (NetworkRequestData) data;
        // HttpUrl.get throws on a string that is not a valid http or https URL, so a bad host
        // fails here before anything is queued.
        HttpUrl.Builder url = HttpUrl.get(baseUrl(requestData.getHost(), requestData.getPath())).newBuilder();
        for (Map.Entry<String, String> param : requestData.getParams().entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        // An empty method means GET; others are upper-cased, so post becomes POST.
        String method = TextUtils.isEmpty(requestData.getMethod()) ? "GET" : requestData.getMethod().toUpperCase();
        RequestBody body = null;
        if (!TextUtils.isEmpty(requestData.getBody())) {
            body = RequestBody.create(MediaType.parse("application/json"), requestData.getBody());
        } else if (method.equals("POST") || method.equals("PUT")) {
            // OkHttp refuses POST and PUT without a body, so an empty one is sent when the page
            // gave none.
            body = RequestBody.create(null, new byte[0]);
        }
        Request.Builder request = new Request.Builder().url(url.build()).method(method, body);
        for (Map.Entry<String, String> header : requestData.getHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        enqueue(request.build(), requestData.getSuccessCallback(), requestData.getFailCallback(),
                requestData.getCompleteCallback(), jsCallback);
        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }

    static String baseUrl(String host, String path)
    {
        String base = host.startsWith("http://") || host.startsWith("https://") ? host : "http://" + host;
        return TextUtils.isEmpty(path) ? base : base + path;
    }

    static void enqueue(Request request, final String success, final String failure, final String complete,
            final JSCallback jsCallback)
    {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // Network errors give code -1 and the exception message; a null message becomes
                // the text null.
                answer(mainHandler, jsCallback, failure, complete,
                        JSResponseBuilder.create().code(-1).message(String.valueOf(e.getMessage())).build());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                String body = response.body() == null ? "" : response.body().string();
                // A non-2xx answer is still read and goes to the failure callback with code -1,
                // plus the status code and the body as data.
                String result = JSResponseBuilder.create().code(response.isSuccessful() ? 0 : -1)
                        .message(response.message()).put("statusCode", response.code()).put("data", body).build();
                answer(mainHandler, jsCallback, response.isSuccessful() ? success : failure, complete, result);
            }
        });
    }

    private static void answer(Handler mainHandler, final JSCallback jsCallback, final String callback,
            final String complete, final String result)
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                JSBridge.callJSMethod(jsCallback, callback, result);
                JSBridge.callJSMethod(jsCallback, complete, result);
            }
        });
    }
}
