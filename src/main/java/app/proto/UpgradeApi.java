/*
 * Posts an upgrade request body as JSON to one of three fixed endpoints, chosen by the current
 * HJEnvironment from AppConfig5. postUpgradeJson builds the body and request, runs it with
 * syncExecute and returns the response data as a String.
 */
package app.proto;

import android.content.Context;

import com.android.volley.Request;
import com.quavivik.framework.env.HJEnvironment;
import com.quavivik.restvolley.webapi.request.PostRequest;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;

public class UpgradeApi {


    public static final String productionUrl = "https://mobile.api.example/mobileapp/appUpmobile.ashx";


    public static final String qaUrl = "https://qamobile.api.example/mobileapp/appUpmobile.ashx";


    public static final String betaUrl = "https://yzmobile.api.example/mobileapp/appUpmobile.ashx";

    private static String getUpgradeUrl() {

        HJEnvironment env = AppConfig5.getInstance().getEnvironment();

        // The alpha environment maps to qaUrl, beta to betaUrl, and every other value to
        // productionUrl.
        switch (env) {
            case ENV_ALPHA: {
                return qaUrl;
            }
            case ENV_BETA: {
                return betaUrl;
            }
            default: {
                return productionUrl;
            }
        }
    }


    /**
     * Returns null on any failure, because every exception is caught and logged, including a null
     * upgradeJson or response data that is not a String.
     */
    public static String postUpgradeJson(Context context, String upgradeJson) {
        String result = null;
        try {
            // The JSON is encoded as UTF-8 bytes, matching the charset set on the request.
            ByteArrayEntity body = new ByteArrayEntity(upgradeJson.getBytes("UTF-8"));
            body.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
            String uri = getUpgradeUrl();
            PostRequest request = new PostRequest(context);
            request = request.url(uri)
                    .setRetryPolicy(new DefaultRetryPolicy()).setShouldCache(true)
                    .setPriority(Request.Priority.NORMAL)
                    .setCharset("UTF-8")
                    .setUserAgent(AppConfig5.getInstance().getUserAgent())
                    .setBody(body);
            result = (String) request.syncExecute().data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
