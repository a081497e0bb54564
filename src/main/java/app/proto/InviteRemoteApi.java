/*
 * Looks up and submits group invite codes against the IM backend through one shared instance.
 * getTextPair sends the code as a GET parameter to the invite_info path. postTextPair serializes
 * it into a UTF-8 JSON body with JsonUtils3 and posts it to invite_code. Both put the token in an
 * access_token header and return the raw String reply through the callback.
 */
package app.proto;

import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.entity.StringEntity;

/**
 * 邀请码相关的远程API
 */
public class InviteRemoteApi implements TextRequestApi{

    private static final String INVITE_INFO_URL = "im/v1.1/group/invite_info";
    private static final String INVITE_CODE_URL = "im/v1.1/group/invite_code";

    private static final String KEY_INVITE_CODE = "inviteCode";

    /**
     * getInstance is synchronized as a whole, so every call takes the class lock, even after the
     * instance exists.
     */
    private static InviteRemoteApi instance;
    private InviteRemoteApi(){}

    /**
     * get instance
     *
     * @return singleton
     */
    public static synchronized InviteRemoteApi getInstance() {
        if (instance == null) {
            instance = new InviteRemoteApi();
        }
        return instance;
    }

    /**
     * 根据邀请码获取邀请信息
     * @param access_token token
     * @param inviteCode code
     * @param callback 回调
     */
    @Override
    public void getTextPair(String access_token, String inviteCode,
                            final ResultCallback<String> callback) {

        String basePath = ApiConfig.getInstance().getImBaseUrl();
        String url = basePath + INVITE_INFO_URL;

        HashMap<String, String> head = new HashMap<String, String>();
        head.put("access_token", access_token);

        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put(KEY_INVITE_CODE, inviteCode);

        // The code travels in the parameter map, not in a request body.
        HttpApi.sendRequest(HttpRequestType.Get, url, "", head, body, String.class, callback);

    }

    /**
     * 提交邀请码
     * @param access_token token
     * @param id 邀请码
     * @param callback 回调
     */
    @Override
    public void postTextPair(String access_token, String id, final ResultCallback<String> callback) {
        String basePath = ApiConfig.getInstance().getImBaseUrl();
        String url = basePath + INVITE_CODE_URL;

        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put(KEY_INVITE_CODE,id);

        // If the charset is rejected, se stays null and the post below still goes out with that
        // null entity.
        StringEntity se = null;
        try {
            String content = JsonUtils3.toJson2(info);
            se = new StringEntity(content, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        HashMap<String, String> head = new HashMap<String, String>();
        head.put("access_token", access_token);
        head.put("Content-Type", "application/json");

        HttpApi.sendRequestWithEntity(null,HttpRequestType.Post, url, "", head, null, se, "application/json",
                String.class, callback);

    }
}
