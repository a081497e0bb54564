/*
 * Builds and sends group requests to the IM and general backends through one lazily created shared
 * instance. Each method reads a base URL from ApiConfig and appends a path constant, formatted
 * with the group id where the path holds one. It puts the access token, and usually a JSON content
 * type, into a header map and hands off to HttpApi. Reads go out as GET with a parameter map.
 * Writes are serialized to a UTF-8 StringEntity through org.json, Gson or JsonUtils3 and posted.
 * Results come back only through the ResultCallback, parsed into the class passed with it; no
 * method returns a value or keeps per-call state.
 */
package app.proto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavivik.ralnotor.model.GroupUpdateVO;
import com.quavivik.ralnotor.model.business.GroupCategoryVo;
import com.quavivik.ralnotor.model.business.GroupChargePermissionVo;
import com.quavivik.ralnotor.model.business.InviteEnterGroupVo;
import com.quavivik.ralnotor.model.business.group.GroupSaleTagVo;
import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.io.Serializable;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有关group的远程API
 */
public class GroupRemoteApi implements GroupApi {

    /***
     * 群设置
     */
    private static final String SET_GROUP_URL_FORMAT = "im/v1.1/group/%d/set";
    /***
     * 设置群备注
     */
    private static final String SET_COMMENT_URL_FORMAT = "im/v1.1/group/%1$s/set_comment";

    /**
     * 获取群基本信息
     */
    private static final String BASE_INFO_URL_FORMAT = "im/v1.1/group/%1$s/baseinfo";

    private static final String USER_DOT_STATUS_URL_FORMAT = "im/v1.1/red_dot/user_dot_status?groupId=%1$s";

    private static final String RED_DOT_READ_URL = "im/v1.1/red_dot/read";

    /**
     * 获取群信息
     */
    private static final String PROGRAMME_BASE_INFO_URL_FORMAT = "im/v1.1/group/%1$s/group_programme_baseinfo";

    /**
     * 获取用户在群内的身份
     */
    private static final String USER_IDENTITY_URL_FORMAT = "im/v1.1/group/%1$s/user_identity";

    /**
     * 获取邀请链接
     */
    private static final String SHARE_INVITE_LINK_URL_FORMAT = "im/v1.1/group/%1$s/share_invite_link";

    /**
     * 获取群统计信息
     */
    private static final String STAT_BASE_INFO_URL_FORMAT = "im/v1.1/group/%1$s/stat-baseinfo";

    /**
     * 群内容列表
     */
    private static final String CONTENT_LIST_URL_FORMAT = "im/v1.1/group/%1$s/content_list";

    /**
     * 创建群
     */
    private static final String CREATE_GROUP_URL = "im/v1.4/group/create";

    /**
     * 修改群基本信息
     */
    private static final String MODIFY_BASE_INFO_URL = "im/v1.3/group/modify_baseinfo";

    /**
     * 群收费权限
     */
    private static final String CHARGE_PERMISSION_URL = "im/v1.2/group/charge_permission";

    /**
     * 群分类
     */
    private static final String CATEGORY_URL = "im/v1.1/group/category2";

    /**
     * Json格式的键
     */
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_LOCATION_ID = "locationId";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_LESSON_TYPE = "lessonType";
    private static final String KEY_LESSON_ID = "lessonId";
    private static final String KEY_CLASS_ID = "classId";
    private static final String KEY_LOCATION_TYPE = "locationType";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_IS_CHARGE = "IsCharge";

    private static final String KEY_GROUP_NAME = "groupName";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_OPEN_TYPE = "openType";
    private static final String KEY_VERIFY_TYPE = "verifyType";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_INTRO = "intro";
    private static final String KEY_INTRO_SUMMARY = "introSummary";

    private static final String KEY_PRICE = "price";

    private static final String KEY_POST_TYPE = "postType";
    private static final String KEY_GROUP_COMMENT = "groupComment";
    private static final String KEY_IS_PUBLIC = "isPublic";

    private static final String SOURCE_APP = "appand";
    private static final String KEY_BANNER_IMAGE = "bannerImage";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_SELL_POINT = "sellPoint";
    private static final String KEY_TAG_LIST = "tagList";
    private static final String KEY_DOT_TYPE = "dotType";

    private static final String KEY_IS_NEW_VERSION = "isNewVersion";
    private static final String KEY_TOP_MEMBER_COUNT = "topMemberCount";

    private static final String KEY_IS_FULL_CHECK = "isFullCheck";

    private static final String SET_GROUP_URL_FORMAT_ALT = "im/v1.1/group/%d/set";

    /**
     * 获取群简介
     */
    private final String INTRO_URL_FORMAT = "im/v1.1/group/%1$d/intro";

    /**
     * Zero-length array used only as the monitor for getInstance; its contents are never read, so
     * any object would serve.
     */
    private static byte[] LOCK = new byte[0];

    /**
     * Set once by getInstance and returned to every later caller; the class has no mutable fields,
     * so the shared instance carries no state between requests.
     */
    private static GroupRemoteApi instance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private GroupRemoteApi() {
    }

    /**
     * get instance
     *
     * @return singleton
     */
    public static GroupRemoteApi getInstance() {
        // The unlocked check lets calls after the first return without entering the synchronized
        // block; the second check, made under LOCK, keeps two threads that both saw null from each
        // constructing an instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new GroupRemoteApi();
                }
            }
        }
        return instance;
    }

    @Override
    public void joinGroup(Object o, String groupName, String subjectName, String token, String time, final ResultCallback<String> callback) {
        // Delegates entirely to HttpApi.uploadFile, passing String.class so that the callback
        // receives the response as a String.
        HttpApi.uploadFile(o, groupName, subjectName, token, time, String.class, callback);
    }

    @Override
    public void getGroupUpdate(String access_token, int loginUserId, long groupId, String avatar,
                               final ResultCallback<GroupUpdateVO> callback) {
        // Uses the general base URL rather than the IM one, so this path is relative to a
        // different root than the im/ constants.
        String basePath = ApiConfig.getInstance().getBaseUrl();
        String url = basePath + "v5/Group/Avatar";
        StringEntity se = null;
        try {
            // Keys here are capitalised (LoginUserID, GroupID, Avatar), unlike the camelCase keys
            // of the IM endpoints; the server matches field names exactly.
            JSONObject jsobj = new JSONObject();
            try {
                jsobj.put("LoginUserID", loginUserId);
                jsobj.put("GroupID", groupId);
                jsobj.put("Avatar", avatar);

            } catch (JSONException e) {
                // If a put fails, the exception is only printed and the object is still serialized
                // with whatever keys were added before it.
                e.printStackTrace();
            }
            se = new StringEntity(jsobj.toString(), "utf-8");
        } catch (UnsupportedCharsetException e) {
            // If the charset is rejected, se stays null and the request below is still sent with
            // that null entity.
            e.printStackTrace();
        }
        HashMap<String, String> head = new HashMap<String, String>();
        // The token travels as an access_token header, not in the body.
        head.put(KEY_ACCESS_TOKEN, access_token);
        head.put("Content-Type", "application/json");

        // The content type is given both as a header and as an argument; GroupUpdateVO.class tells
        // HttpApi what type to parse the response into for the callback.
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", head, null, se, "application/json",
                GroupUpdateVO.class, callback);

    }

    @Override
    public void getGroupUpdateList(String access_token, int loginUserId, long groupId, String name, final ResultCallback<GroupUpdateVO> callback) {
        String basePath = ApiConfig.getInstance().getBaseUrl();
        // Mirrors getGroupUpdate, except that it targets the Name path and sends Name in place of
        // Avatar.
        String url = basePath + "v5/Group/Name";
        StringEntity se = null;
        try {
            JSONObject jsobj = new JSONObject();
            try {
                jsobj.put("LoginUserID", loginUserId);
                jsobj.put("GroupID", groupId);
                jsobj.put("Name", name);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            se = new StringEntity(jsobj.toString(), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        HashMap<String, String> head = new HashMap<String, String>();
        head.put(KEY_ACCESS_TOKEN, access_token);
        head.put("Content-Type", "application/json");

        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", head, null, se, "application/json",
                GroupUpdateVO.class, callback);

    }

    @Override
    public void getGroupChargePermission(String accessToken, ResultCallback<GroupChargePermissionVo> callback) {

        // Charge permission lives under the IM base URL on a v1.2 path.
        String basePath = ApiConfig.getInstance().getImBaseUrl();
        String url = basePath + CHARGE_PERMISSION_URL;

        HashMap<String, String> head = new HashMap<String, String>();
        head.put(KEY_ACCESS_TOKEN, accessToken);
        head.put("Content-Type", "application/json");

        // Goes through sendGetRequest, which passes straight to HttpApi.sendRequest; only the
        // headers are sent, with no parameter map.
        sendGetRequest(HttpRequestType.Get, url, "", head, null, GroupChargePermissionVo.class, callback);
    }

    @Override
    public void getGroupCategory(String access_token, final ResultCallback<GroupCategoryVo> callback) {

        String basePath = ApiConfig.getInstance().getImBaseUrl();
        String url = basePath + CATEGORY_URL;

        HashMap<String, String> head = new HashMap<String, String>();
        head.put(KEY_ACCESS_TOKEN, access_token);
        head.put("Content-Type", "application/json");

        // Same shape as getGroupChargePermission; the category list is parsed into
        // GroupCategoryVo.
        sendGetRequest(HttpRequestType.Get, url, "", head, null, GroupCategoryVo.class, callback);
    }

    /**
     * Posts the full field set, including the charge, open, verify and visibility settings, to the
     * v1.4 create path.
     */
    @Override
    public void updateGroup(String access_token, String groupName, int category, int IsCharge,
                            int openType, int verifyType, String Avatar, String intro, String price,
                            boolean isPublic, String introSummary, String bannerImage,
                            List<Integer> listSellPoint, List<GroupSaleTagVo> groupSaleTagVoList, final ResultCallback<String> callback) {

        String basePath = ApiConfig.getInstance().getImBaseUrl();
        String url = basePath + CREATE_GROUP_URL;

        HashMap<String, String> head = new HashMap<String, String>();
        head.put(KEY_ACCESS_TOKEN, access_token);
        head.put("Content-Type", "application/json");
        // Only this request adds source as a header, with the fixed value SOURCE_APP;
        // setGroupEnabled and getGroupCount send source as a parameter instead.
        head.put(KEY_SOURCE, SOURCE_APP);


        // Values are boxed into Object so that Gson writes ints as JSON numbers, isPublic as true
        // or false, and the two lists as JSON arrays.
        HashMap<String, Object> content = new HashMap<String, Object>();

        content.put(KEY_GROUP_NAME, groupName);
        content.put(KEY_CATEGORY, category);
        content.put(KEY_OPEN_TYPE, openType);
        content.put(KEY_VERIFY_TYPE, verifyType);
        content.put(KEY_AVATAR, Avatar);
        content.put(KEY_INTRO, intro);
        // price is a String, so it appears quoted in the JSON, unlike the numeric price that
        // setGroupPrice sends.
        content.put(KEY_PRICE, price);
        content.put(KEY_IS_CHARGE, IsCharge);
        content.put(KEY_IS_PUBLIC, isPublic);
        content.put(KEY_INTRO_SUMMARY, introSummary);
        content.put(KEY_BANNER_IMAGE, bannerImage);
        content.put(KEY_SELL_POINT, listSellPoint);
        content.put(KEY_TAG_LIST, groupSaleTagVoList);


        StringEntity se = null;
        try {
            // HTML escaping is disabled so that characters such as <, > and & in names or intro
            // text are written literally rather than as unicode escapes.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String cotentString = gson.toJson(content);
            se = new StringEntity(cotentString, "utf-8");

        } catch (UnsupportedCharsetException e) {
            // On a charset failure, se remains null and is still passed to sendRequestWithEntity.
            e.printStackTrace();
        }

        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", head, null, se, "application/json", String.class,
                callback);
    }

    /**
     * Posts to the modify_baseinfo path with a groupId key, so it edits an existing group's
     * descriptive fields; the charge, open, verify and visibility settings are not part of this
     * body.
     */
    @Override
    public void createGroup(String access_token, int groupId, String groupName, int category, String Avatar, String intro,
                            String introSummary, String bannerImage, List<Integer> listSellPoint, List<GroupSaleTagVo> groupSaleTagVoList,
                            final ResultCallback<String> callback) {

        String basePath = ApiConfig.getInstance().getImBaseUrl();
        String url = basePath + MODIFY_BASE_INFO_URL;

        HashMap<String, String> head = new HashMap<String, String>();
        head.put(KEY_ACCESS_TOKEN, access_token);
        head.put("Content-Type", "application/json");


        HashMap<String, Object> content = new HashMap<String, Object>();

        // groupId identifies the target group in the body, because this URL carries no id.
        content.put(KEY_GROUP_ID, groupId);
        content.put(KEY_GROUP_NAME, groupName);
        // For category 0 or -1 the key is left out of the JSON entirely; for category 3 the body
        // carries "category":3.
        if (category > 0)// category不大于0时，不改变
            content.put(KEY_CATEGORY, category);
        content.put(KEY_AVATAR, Avatar);
        content.put(KEY_INTRO, intro);
        content.put(KEY_INTRO_SUMMARY, introSummary);
        content.put(KEY_BANNER_IMAGE, bannerImage);
        content.put(KEY_SELL_POINT, listSellPoint);
        content.put(KEY_TAG_LIST, groupSaleTagVoList);

        StringEntity se = null;
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String cotentString = gson.toJson(content);
            se = new StringEntity(cotentString, "utf-8");

        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", head, null, se, "application/json", String.class,
                callback);
    }

    @Override
    public void getGroupByType(String access_token, int groupId, final ResultCallback<String> callback) {
        String basePath = ApiConfig.getInstance().getImBaseUrl();
        // INTRO_URL_FORMAT uses %1$d, so groupId must stay an integer type; groupId 42 yields
        // im/v1.1/group/42/intro.
        String url = basePath + String.format(INTRO_URL_FORMAT, groupId);
        HashMap<String, String> head = new HashMap<String, String>();
        head.put(KEY_ACCESS_TOKEN, access_token);

        // Calls HttpApi.sendRequest directly, with no parameter map; the reply is delivered as a
        // raw String.
        HttpApi.sendRequest(HttpRequestType.Get, url, "", head, null, String.class, callback);
    }

    @Override
    public void getGroupStatus(int groupId, int userId, final ResultCallback<String> callback) {
        // Reads the token from ApiConfig instead of taking it as a parameter.
        String tk = ApiConfig.getInstance().getAccessToken();

        // 添加参数
        HashMap<String, Object> content = new HashMap<String, Object>();
        // Every field except locationId and userId is a fixed number; for group 42 and user 7 the
        // body is classId 0, lessonId 0, lessonType 2, locationId 42, locationType 2, platform 7,
        // userId 7.
        content.put(KEY_CLASS_ID, 0);
        content.put(KEY_LESSON_ID, 0);
        content.put(KEY_LESSON_TYPE, 2);
        content.put(KEY_LOCATION_ID, groupId);
        content.put(KEY_LOCATION_TYPE, 2);
        content.put(KEY_PLATFORM, 7);
        content.put(KEY_USER_ID, userId);
        StringEntity se = null;
        try {
            // Serialized with JsonUtils3.toJson2 rather than Gson or org.json; on a charset
            // failure, se stays null.
            se = new StringEntity(JsonUtils3.toJson2(content), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, tk, "", null, null, se, "application/json",
                String.class, callback);
    }

    @Override
    public void getGroupPage(String access_token, int groupId, int userId, final ResultCallback<String> callback) {
        String basePath = ApiConfig.getInstance().getImBaseUrl();
        // The group id is formatted into the path, while the user id goes in the parameter map.
        String url = basePath + String.format(USER_IDENTITY_URL_FORMAT, groupId);
        HashMap<String, String> head = new HashMap<String, String>();
        head.put(KEY_ACCESS_TOKEN, access_token);
        HashMap<String, Object> content = new HashMap<String, Object>();
        content.put(KEY_USER_ID, userId);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", head, content, String.class, callback);

    }

    @Override
    public void getGroupDetail(int groupId, final ResultCallback<String> callback) {
        String basePath = ApiConfig.getInstance().getImBaseUrl();
        String url = basePath + String.format(PROGRAMME_BASE_INFO_URL_FORMAT, groupId);

        // Passes null headers, so no access token goes with this request.
        HttpApi.sendRequest(HttpRequestType.Get, url, "", null, null, String.class, callback);
    }

    @Override
    public void getGroupSummary(int groupId, int pageindex, int pagesize,
                                final ResultCallback<String> callback) {

        // Uses the general base URL and lowercase parameter names; pageindex and pagesize are
        // passed on as given.
        String basePath = ApiConfig.getInstance().getBaseUrl();
        String url = basePath + "v5/appgroupprogram/list";

        HashMap<String, Object> content = new HashMap<String, Object>();
        content.put("groupid", groupId);
        content.put("pageindex", pageindex);
        content.put("pagesize", pagesize);

        sendGetRequest(HttpRequestType.Get, url, "", null, content, String.class, callback);
    }

    @Override
    public void setGroupEnabled(int groupId, boolean isFullCheck, final ResultCallback<String> callback) {
        String basePath = ApiConfig.getInstance().getImBaseUrl();
        // A GET on the baseinfo path; isFullCheck and source go as parameters, with no token
        // header.
        String url = basePath + String.format(BASE_INFO_URL_FORMAT, groupId);
        HashMap<String, Object> content = new HashMap<String, Object>();
        content.put(KEY_SOURCE, SOURCE_APP);
        content.put(KEY_IS_FULL_CHECK, isFullCheck);
        sendGetRequest(HttpRequestType.Get, url, "", null, content, String.class, callback);
    }

    @Override
    public void setGroupPrice(String access_token, int groupId, String dotType, double price, final ResultCallback<String> callback) {
        String basePath = ApiConfig.getInstance().getImBaseUrl();
        // SET_GROUP_URL_FORMAT uses %d, which accepts the int groupId; a String argument would
        // throw IllegalFormatConversionException. For group 42 the path is im/v1.1/group/42/set.
        String url = basePath + String.format(SET_GROUP_URL_FORMAT, groupId);
        StringEntity se = null;
        JSONObject json = new JSONObject();
        try {
            // setGroupPrice, setGroupLimit and getGroupByName all post groupId and postType to
            // this path, each adding a different setting key; the dotType argument is written
            // under postType.
            json.put(KEY_GROUP_ID, groupId);
            // price is a double here, so it is written as a JSON number.
            json.put(KEY_PRICE, price);
            json.put(KEY_POST_TYPE, dotType);
        } catch (JSONException e) {
            // A failed put is only printed; the request still goes out with the keys that
            // succeeded.
            e.printStackTrace();
        }
        try {
            se = new StringEntity(json.toString(), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        HashMap<String, String> head = new HashMap<String, String>();
        head.put(KEY_ACCESS_TOKEN, access_token);
        head.put("Content-Type", "application/json");

        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", head, null, se, "application/json", String.class,
                callback);
    }

    @Override
    public void setGroupLimit(String access_token, int groupId, String dotType, int verifyType, final ResultCallback<String> callback) {
        String basePath = ApiConfig.getInstance().getImBaseUrl();
        String url = basePath + String.format(SET_GROUP_URL_FORMAT, groupId);
        StringEntity se = null;
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_GROUP_ID, groupId);
            // Same body as setGroupPrice, with verifyType in place of price.
            json.put(KEY_VERIFY_TYPE, verifyType);
            json.put(KEY_POST_TYPE, dotType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            se = new StringEntity(json.toString(), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        HashMap<String, String> head = new HashMap<String, String>();
        head.put(KEY_ACCESS_TOKEN, access_token);
        head.put("Content-Type", "application/json");

        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", head, null, se, "application/json", String.class,
                callback);
    }

    @Override
    public void getGroupByName(String access_token, int groupId, String dotType, int isPublic, final ResultCallback<String> callback) {
        String basePath = ApiConfig.getInstance().getImBaseUrl();
        String url = basePath + String.format(SET_GROUP_URL_FORMAT, groupId);
        StringEntity se = null;
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_GROUP_ID, groupId);
            // isPublic is an int here and is sent as a JSON number, whereas updateGroup sends a
            // boolean under the same key.
            json.put(KEY_IS_PUBLIC, isPublic);
            json.put(KEY_POST_TYPE, dotType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            se = new StringEntity(json.toString(), "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        HashMap<String, String> head = new HashMap<String, String>();
        head.put(KEY_ACCESS_TOKEN, access_token);
        head.put("Content-Type", "application/json");

        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", head, null, se, "application/json", String.class,
                callback);
    }

    @Override
    public void getGroupInfo(String access_token, int groupId, final ResultCallback<String> callback) {
        String basePath = ApiConfig.getInstance().getImBaseUrl();
        // A GET on the same set path that the three methods above post to.
        String url = basePath + String.format(SET_GROUP_URL_FORMAT, groupId);

        HashMap<String, String> head = new HashMap<String, String>();
        head.put(KEY_ACCESS_TOKEN, access_token);

        HttpApi.sendRequest(HttpRequestType.Get, url, "", head, null, String.class, callback);
    }

    @Override
    public void getInviteEnterGroup(String access_token, long groupId,
                                    ResultCallback<InviteEnterGroupVo> callback) {
        String basePath = ApiConfig.getInstance().getImBaseUrl();
        // The long id is turned into a String because this format uses %1$s; the response is
        // parsed into InviteEnterGroupVo.
        String url = basePath + String.format(SHARE_INVITE_LINK_URL_FORMAT, String.valueOf(groupId));

        HashMap<String, String> head = new HashMap<String, String>();
        head.put(KEY_ACCESS_TOKEN, access_token);

        HttpApi.sendRequest(HttpRequestType.Get, url, "", head, null, InviteEnterGroupVo.class, callback);
    }

    @Override
    public void getGroupMembers(String access_token, long groupId, int userId, String groupComment, final ResultCallback<String> callback) {
        String basePath = ApiConfig.getInstance().getImBaseUrl();
        // The long id is formatted into the set_comment path as a String.
        String url = basePath + String.format(SET_COMMENT_URL_FORMAT, String.valueOf(groupId));

        HashMap<String, String> head = new HashMap<String, String>();
        head.put(KEY_ACCESS_TOKEN, access_token);
        head.put("Content-Type", "application/json");

        HashMap<String, Object> info = new HashMap<String, Object>();
        // groupId is sent both in the path and in the body.
        info.put(KEY_GROUP_ID, groupId);
        info.put(KEY_USER_ID, userId);
        info.put(KEY_GROUP_COMMENT, groupComment);

        StringEntity se = null;
        try {
            String content = JsonUtils3.toJson2(info);
            se = new StringEntity(content, "utf-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", head, null, se, "application/json", String.class,
                callback);
    }

    @Override
    public void getGroupCount(int groupId, int topMemberCount, final ResultCallback<String> callback) {
        String basePath = ApiConfig.getInstance().getImBaseUrl();
        // The %1$s specifier prints the int id in decimal, so group 42 gives
        // im/v1.1/group/42/stat-baseinfo.
        String url = basePath + String.format(STAT_BASE_INFO_URL_FORMAT, groupId);

        HashMap<String, Object> content = new HashMap<String, Object>();
        content.put(KEY_SOURCE, SOURCE_APP);
        // isNewVersion is always true, and topMemberCount is passed on as given; there is no token
        // header.
        content.put(KEY_IS_NEW_VERSION, true);
        content.put(KEY_TOP_MEMBER_COUNT, topMemberCount);

        sendGetRequest(HttpRequestType.Get, url, "", null, content, String.class, callback);
    }


    /**
     * Thin wrapper over HttpApi.sendRequest; the bound D extends Serializable ties the parsed
     * response type to the callback's type at compile time. Methods that call HttpApi.sendRequest
     * directly send the same request.
     */
    private <D extends Serializable> void sendGetRequest(HttpRequestType httpRequestType, String url, String tag, HashMap<String, String> headInfo, HashMap<String, Object> contentMap, Class<D> classType,
                                                         ResultCallback<D> callback) {
        HttpApi.sendRequest(httpRequestType, url, tag, headInfo, contentMap, classType, callback);
    }

}
