package app.proto;

import com.quavivik.ralnotor.model.business.BaseResponseVo;

/**
 * Maps raw response texts to their value objects.
 */
public class ResponseMapper {

    /** The response envelope, or null when the text does not parse. */
    public static BaseResponseVo parseBaseResponse(String json) {
        return JsonUtils2.fromJsonSafe(json, BaseResponseVo.class);
    }
}
