/*
 * Wraps two fission (referral) GET endpoints: the share URL and a page of charge groups. Each
 * public method fills a query-parameter map and passes it to the private request method. That
 * method sends the access token as a header, unwraps the status/message/data envelope and turns
 * any gap into a failure with code -400. The charge-group call then parses the returned JSON text
 * into its list object.
 */
package app.proto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavivik.ralnotor.business.tgroup.fission.object.ChargeGroupListResVo;
import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.util.HashMap;

/**
 * The fission endpoints: GET requests with the access token as a header, answered in the
 * status/message/data envelope.
 */
public class FissionRemote implements FissionShareApi, ChargeGroupApi {

    /**
     * Both paths are relative: request appends them to the configured base URL.
     */
    private static final String shareUrlPath = "operate/v1.1/fission/share_url";
    private static final String chargeGroupsPath = "operate/v1.1/fission/charge_groups";

    /**
     * One shared instance, created with the class and handed out by getInstance; it keeps no
     * per-call state.
     */
    private static final FissionRemote INSTANCE = new FissionRemote();

    public static FissionRemote getInstance() {
        return INSTANCE;
    }

    @Override
    public void requestShareUrl(String userId, int type, ResultCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", type);
        // The callback receives the envelope's data as text. A string data value comes back
        // without JSON quotes.
        request(shareUrlPath, params, callback);
    }

    @Override
    public void getChargeGroups(String userId, int offset, int pageSize, long timeline, String from,
                                final ResultCallback<ChargeGroupListResVo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("offset", offset);
        params.put("pageSize", pageSize);
        params.put("timeline", timeline);
        params.put("from", from);
        // This inner callback runs before the caller's, so the caller only ever sees a parsed list
        // or a failure.
        request(chargeGroupsPath, params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // If the data text does not parse into the list class, result is null and the
                // caller gets -400 "data is empty".
                ChargeGroupListResVo result = JsonUtils3.fromJsonClass(data, ChargeGroupListResVo.class);
                if (result == null) {
                    callback.onFailure(-400, "data is empty");
                } else {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * Hands the envelope's data to the callback (a string as it is, anything else as its JSON text);
     * a failed status comes back as its code and message.
     */
    private void request(String path, HashMap<String, Object> params, final ResultCallback<String> callback) {
        HashMap<String, String> headers = new HashMap<>();
        // The token is read on every call, so a changed login takes effect at once.
        headers.put(HttpApi.ACCESS_TOKEN_KEY, AccountDataManager.getInstance().getToken());
        // String.class asks for the raw body text, which is parsed below. Params go out as query
        // parameters of the GET.
        HttpApi.sendRequest(HttpRequestType.Get, ApiConfig.getInstance().getBaseUrl() + path, "", headers, params,
                String.class, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JsonObject response = JsonUtils3.fromJsonClass(result, JsonObject.class);
                        // A body that is not JSON, or has no status field, cannot be judged, so it
                        // fails as "data is null".
                        if (response == null || !response.has("status")) {
                            callback.onFailure(-400, "data is null");
                            return;
                        }
                        int status = response.get("status").getAsInt();
                        JsonElement data = response.get("data");
                        // A nonzero status fails with that status as the code and the message, or
                        // "" when there is none. For example {"status":5,"message":"x"} gives
                        // onFailure(5, "x").
                        if (status != 0) {
                            JsonElement message = response.get("message");
                            callback.onFailure(status, message == null || message.isJsonNull() ? "" : message.getAsString());
                        } else if (data == null || data.isJsonNull()) {
                            callback.onFailure(-400, "data is empty");
                        } else {
                            // {"status":0,"data":"abc"} yields "abc", while
                            // {"status":0,"data":{"list":[]}} yields the text {"list":[]} for the
                            // caller to parse.
                            callback.onSuccess(data.isJsonPrimitive() ? data.getAsString() : data.toString());
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        // Transport failures pass through with their own code and message.
                        callback.onFailure(code, msg);
                    }
                });
    }
}
