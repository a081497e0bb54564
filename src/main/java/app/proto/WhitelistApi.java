/*
 * Shared entry point for two requests: a protobuf misc request carried in a packet body, and an
 * HTTP GET asking whether a user is whitelisted. The instance is created lazily under a lock, and
 * both calls report only through the ResultCallback.
 */
package app.proto;

import com.quavivik.ralnotor.remote.http.HttpRequestType;
import com.quavivik.pb.PacketBase;

import java.io.Serializable;
import java.util.HashMap;

public class WhitelistApi implements WhitelistApiContract {

    private static final String TOKEN_KEY = "token";

    private static final String SOURCE_KEY = "source";

    private static final String GET_CURRENT_TIMESTAMP_FUNC = "GetCurrentTimeStamp";

    private static final String FUNC_KEY = "func";

    public static final String WHITELIST_PATH = "im/v1.1/users/%s/is_whitelist";

    private static WhitelistApi instance = null;
    
    /**
     * Zero-length array used only as the lock for instance creation.
     */
    private static byte[] LOCK = new byte[0];

    private final String typesKey = "Types";

    public static WhitelistApi getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new WhitelistApi();
                }
            }
        }
        return instance;
    }

    private WhitelistApi() {

    }

    @Override
    public void sendMiscRequest(PacketBase.MiscRequest requestObject, ResultCallback<PacketBase.MiscResponse> resultCallback8) {
        // Sends the request as the MISC_REQUEST body case and expects the reply in the
        // MISC_RESPONSE case, decoded into PacketBase.MiscResponse.
        HttpApi.sendPacketBody(11, 5, PacketBase.Packet.BodyCase.MISC_REQUEST, requestObject, PacketBase.Packet.BodyCase.MISC_RESPONSE, resultCallback8);
    }

    @Override
    public void isWhitelisted(String accessToken, int userId, ResultCallback<String> resultCallback8) {
        // The user id fills the path placeholder: user 42 yields im/v1.1/users/42/is_whitelist
        // after the base URL.
        String apiPath = ApiConfig.getInstance().getBaseUrl() + String.format(WHITELIST_PATH, String.valueOf(userId));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("access_token", accessToken);
        executeRequest(HttpRequestType.Get, apiPath, "", headers, null, String.class, resultCallback8);
    }

    /**
     * Thin pass-through to HttpApi.sendRequest with identical arguments.
     */
    private <D extends Serializable> void executeRequest(HttpRequestType httpRequestType, String path, String param, HashMap<String, String> headers, HashMap<String, Object> body, Class<D> clazz, ResultCallback<D> resultCallback8) {
        HttpApi.sendRequest(httpRequestType, path, param, headers, body, clazz, resultCallback8);
    }
}
