/*
 * Fetches the user's schedule dot status from the find service through one lazily created shared
 * instance. getSimpleResult joins the base URL to the path and sends a GET with only the
 * access_token header and no query parameters, passing the String result to the callback.
 */
package app.proto;

import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.util.HashMap;
import java.util.Map;

public class ScheduleRemote implements SimpleApi{
    private static ScheduleRemote instance;
    private static byte[] lock = new byte[0];

    private final String scheduleDotStatusPath = "find/v1.1/schedule/user_dot_status";

    private ScheduleRemote() {

    }

    /**
     * The null check is repeated inside the lock, so concurrent first calls still create just one
     * instance.
     */
    public static ScheduleRemote getInstance() {
        ScheduleRemote scheduleRemote = instance;
        if (null == scheduleRemote) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new ScheduleRemote();
                }
                return instance;
            }
        }
        return scheduleRemote;
    }
    @Override
    public void getSimpleResult(String accessToken, ResultCallback<String> resultCallback){
        String fullPath = ApiConfig.getInstance().getBaseUrl() + scheduleDotStatusPath;
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", accessToken);
        // A null parameter map means the request carries no query string.
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", headerMap, null, String.class, resultCallback);

    }
}
