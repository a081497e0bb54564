package app.proto;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.model.business.BaseResponseVo;
import com.quavivik.ralnotor.model.business.UserInfoItem;

import java.util.List;

/**
 * Maps raw response texts to their value objects.
 */
public class ResponseMapper {

    /** The response envelope, its data node kept as raw JSON text (an object or a string). */
    public static BaseResponseVo parseBaseResponse(String json) {
        return NameFormatter.parseBaseResponse(json);
    }

    /** The users of a JSON array (as a gift notice carries them), or null when it does not parse. */
    public static List<UserInfoItem> getUserInfo(String json) {
        return JsonUtils2.fromJsonTypeSafe(json, new TypeToken<List<UserInfoItem>>() {
        }.getType());
    }
}
