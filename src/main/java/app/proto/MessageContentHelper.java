package app.proto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content of the group request messages (join requests, invitations): a JSON object with the id
 * and name of the user, the handling status (0 pending, 1 accepted, 2 refused, -1 none) and, when
 * another manager handled the request, the text telling so.
 */
public class MessageContentHelper {

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_STATUS = "status";
    private static final String KEY_RESULT = "result";

    public static String buildContent(long id, String name, int status) {
        return buildResultContent(id, name, status, null);
    }

    public static String buildResultContent(long id, String name, int status, String result) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_ID, id);
            json.put(KEY_NAME, name);
            json.put(KEY_STATUS, status);
            json.put(KEY_RESULT, result);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
        return json.toString();
    }

    public static long parseId(String content) {
        return parse(content).optLong(KEY_ID);
    }

    public static String parseName(String content) {
        return parse(content).optString(KEY_NAME);
    }

    /**
     * Content that is no JSON of this form reads as status 0 (not handled).
     */
    public static int parseStatus(String content) {
        return parse(content).optInt(KEY_STATUS);
    }

    private static JSONObject parse(String content) {
        try {
            return new JSONObject(content);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
