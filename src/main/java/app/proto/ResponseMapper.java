package app.proto;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.model.business.BaseResponseVo;
import com.quavivik.ralnotor.model.business.UserInfoItem;

import java.util.List;

/**
 * Maps raw response texts to their value objects.
 */
public class ResponseMapper {

    /**
     * The name a user is shown under (BoardProgramListFragment's teacher line): the remark, else
     * the group card name, else the nick name, else the user name, else the user id.
     */
    public static String resolveUserName(long userId, String userName, String nickName, String remark, String cardName) {
        for (String name : new String[]{remark, cardName, nickName, userName}) {
            if (name != null && !name.trim().isEmpty()) {
                return name;
            }
        }
        return String.valueOf(userId);
    }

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
