/*
 * Builds and sends HTTP calls to the operate, basic and content services through one shared
 * instance. Each method joins ApiConfig's base URL to a path constant, often filling a %s slot
 * with an id, and puts the caller's token under an "access_token" header where one is given. It
 * then hands everything to HttpApi, which reports to the caller's ResultCallback typed to String.
 * Read calls go as GET with query maps. The activity create and edit calls, the menu call and the
 * word check build a map, wrap it as a UTF-8 JSON StringEntity and POST it.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.group.FissionTeacherCardVo;
import com.quavivik.ralnotor.remote.http.HttpRequestType;
import com.quavivik.ralnotor.remote.http.ImageUploadHost;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * Implements FissionApi; the constructor is private, so callers reach the methods only through
 * getInstance.
 */
public class OperateRemote implements FissionApi {
    private static OperateRemote instance;
    /**
     * A zero-length array that serves only as the monitor for getInstance's synchronized block;
     * its contents are never read.
     */
    private static byte[] lock = new byte[0];
    /**
     * Paths are relative and are appended to ApiConfig's base URL at call time with no separator
     * added, so any slash between the two must come from the base URL, and a changed base URL
     * applies from the next call on.
     */
    private static final String menuPowerPath = "basic/v1.1/function/menu_power";
    private static final String linkInfoPath = "basic/v1.1/link/info";
    /**
     * Filled by String.format with the activity id, so an id of 42 gives
     * "operate/v1.1/activity/42/edit".
     */
    public static final String activityEditPath = "operate/v1.1/activity/%s/edit";
    public static final String activityImgTemplateListPath = "operate/v1.1/activity/img-template-list";
    private static final String badwordCheckPath = "basic/v1.1/badword/check";
    private static final String liveCountPath = "content/v1.1/new/live_count";
    /**
     * The %s takes the targetId passed to updateFissionStatus; for 7 the path becomes
     * "basic/v1.1/function/7/is_enable".
     */
    private static final String functionEnablePath = "basic/v1.1/function/%s/is_enable";
    public static final String activityCreatePath = "operate/v1.1/activity/create";
    public static final String activityInfoPath = "operate/v1.1/activity/%s/info";
    private static final String userIdentityKey = "userIdentity";
    public static final String menuIdKey = "menuId";
    public static final String sourceKey = "source";
    public static final String startDateKey = "startDate";
    public static final String endDateKey = "endDate";
    private static final String recommendStatusKey = "recommendStatus";
    public static final String structValueKey = "structValue";
    public static final String templateIdKey = "templateId";
    public static final String titleKey = "title";
    public static final String needCollectCountKey = "needCollectCount";
    public static final String backGroundPicKey = "backGroundPic";
    public static final String rewardParamsKey = "rewardParams";
    public static final String businessTypeKey = "businessType";
    public static final String businessIdKey = "businessId";
    private static final String activityPopupInfoKey = "activityPopupInfo";
    private static final String teacherAvatarKey = "teacherAvatar";
    private static final String popupImageKey = "popupImage";
    private static final String popupSuccessContentKey = "popupSuccessContent";
    public static final String activityIdKey = "activityId";
    private static final String wordsKey = "words";
    /**
     * Not a key but a value: the activity create and edit bodies send "app" under sourceKey.
     */
    public static final String appKey = "app";

    private OperateRemote() {
    }

    /**
     * Lazily creates the single instance. The field is copied into a local so that, once it is
     * set, calls return without locking. Only on null does a caller take the lock and test again,
     * so two threads racing on the first call construct just one object.
     */
    public static OperateRemote getInstance() {
        OperateRemote operateRemote = instance;
        if (null == operateRemote) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new OperateRemote();
                }
                return instance;
            }
        }
        return operateRemote;
    }

    @Override
    public void getFissionDetail(String accessToken, ResultCallback<String> resultCallback) {
        String fullPath = ApiConfig.getInstance().getBaseUrl() + liveCountPath;
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", accessToken);
        Map<String, Object> paramsMap = new HashMap<>();
        // source is sent here as the literal "appand", unlike the "app" value used in the activity
        // bodies.
        paramsMap.put(sourceKey, "appand");
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", headerMap, paramsMap, String.class, resultCallback);
    }

    @Override
    public void updateFissionStatus(String accessToken, int targetId, int targetType, ResultCallback<String> resultCallback) {
        // targetId fills the path slot and targetType goes out as the userIdentity query
        // parameter.
        String fullPath = ApiConfig.getInstance().getBaseUrl() + String.format(functionEnablePath, targetId);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", accessToken);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(userIdentityKey, targetType);
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", headerMap, paramsMap, String.class, resultCallback);
    }


    @Override
    public void uploadImage(String accessToken, String imagePath, ResultCallback<String> resultCallback, ProgressListener progressListener){
        // Delegates straight to HttpApi.uploadProfile with the token, the local file path and the
        // result type, passing both listeners on unchanged.
        HttpApi.uploadProfile(accessToken,imagePath,String.class,resultCallback,progressListener);
    }
    @Override
    public void uploadImageToHost(ImageUploadHost imageUploadHost,String imagePath, ResultCallback<String> resultCallback, ProgressListener progressListener){
        // the host's path is appended to the configured program url
        String fullPath = AppConfig2.getInstance().getConfig("ct_program_url") + imageUploadHost.getPath();
        uploadImage(fullPath,imagePath,resultCallback,progressListener);
    }

    @Override
    public void joinFission(String accessToken, int type, int id, ResultCallback<String> resultCallback) {
        // GET on the activity image template list path.
        String fullPath = ApiConfig.getInstance().getBaseUrl() + activityImgTemplateListPath;
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", accessToken);
        Map<String, Object> paramsMap = new HashMap<>();
        // id goes out as the integer typeId, while type is turned into a string for versionCode;
        // type 3 and id 10 give typeId=10 and versionCode="3".
        paramsMap.put("typeId", id);
        paramsMap.put("versionCode", String.valueOf(type));
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", headerMap, paramsMap, String.class, resultCallback);
    }

    @Override
    public void getFissionCard(String accessToken, long activityId, ResultCallback<String> resultCallback) {
        // The long activityId is formatted into the info path, and the GET carries an empty
        // parameter map, so only the token header is added.
        String fullPath = ApiConfig.getInstance().getBaseUrl() + String.format(activityInfoPath, activityId);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", accessToken);
        Map<String, Object> paramsMap = new HashMap<>();
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", headerMap, paramsMap, String.class, resultCallback);
    }

    @Override
    public void createFissionCardDetailed(String accessToken, String backGroundPic, int businessId, int businessType,
                                          String startDate, String endDate, int needCollectCount,
                                          int rewardParams, String structValue, int templateId,
                                          String title, int recommendStatus, FissionTeacherCardVo fissionTeacherCardVo,
                                          ResultCallback<String> resultCallback) {
        // If the StringEntity constructor throws, the trace is printed and this null is what
        // reaches sendRequestWithEntity.
        StringEntity entity = null;
        String fullPath = ApiConfig.getInstance().getBaseUrl() + activityCreatePath;
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", accessToken);
        // Each scalar argument gets its own key, so the body is a flat object plus, optionally,
        // one nested popup object.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(backGroundPicKey, backGroundPic);
        paramsMap.put(businessIdKey, businessId);
        paramsMap.put(businessTypeKey, businessType);
        paramsMap.put(startDateKey, startDate);
        paramsMap.put(endDateKey, endDate);
        paramsMap.put(needCollectCountKey, needCollectCount);
        paramsMap.put(rewardParamsKey, rewardParams);
        paramsMap.put(sourceKey, appKey);
        paramsMap.put(structValueKey, structValue);
        paramsMap.put(templateIdKey, templateId);
        paramsMap.put(titleKey, title);
        paramsMap.put(recommendStatusKey, recommendStatus);

        // The nested activityPopupInfo object with image, success text and avatar is added only
        // for a non-null VO; with null the key is left out of the body entirely rather than sent
        // as null.
        if (fissionTeacherCardVo != null) {
            Map<String, Object> popupInfoMap = new HashMap<>();
            popupInfoMap.put(popupImageKey, fissionTeacherCardVo.getPopupImage());
            popupInfoMap.put(popupSuccessContentKey, fissionTeacherCardVo.getPopupSuccessContent());
            popupInfoMap.put(teacherAvatarKey, fissionTeacherCardVo.getTeacherAvatar());
            paramsMap.put(activityPopupInfoKey, popupInfoMap);
        }

        try {
            // The map is serialized by JsonUtils3.toJson2 and encoded as UTF-8.
            entity = new StringEntity(JsonUtils3.toJson2(paramsMap), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // POST with a null first argument and a null parameter map, so all data travels in the
        // body, whose type is given as "application/json".
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, fullPath, "", headerMap, null, entity, "application/json", String.class, resultCallback);
    }

    @Override
    public void createFissionCard(String accessToken, long activityId, String backGroundPic, int needCollectCount,
                                  int rewardParams, String structValue, int templateId,
                                  String title, int recommendStatus, FissionTeacherCardVo fissionTeacherCardVo, ResultCallback<String> resultCallback) {
        StringEntity entity = null;
        // Targets the edit path of an existing activity and also repeats activityId in the body;
        // businessId, businessType and the two dates are not sent here.
        String fullPath = ApiConfig.getInstance().getBaseUrl() + String.format(activityEditPath, activityId);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", accessToken);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(activityIdKey, activityId);
        paramsMap.put(backGroundPicKey, backGroundPic);
        paramsMap.put(needCollectCountKey, needCollectCount);
        paramsMap.put(rewardParamsKey, rewardParams);
        paramsMap.put(sourceKey, appKey);
        paramsMap.put(structValueKey, structValue);
        paramsMap.put(templateIdKey, templateId);
        paramsMap.put(titleKey, title);
        paramsMap.put(recommendStatusKey, recommendStatus);
        // The same optional popup object as in createFissionCardDetailed, built from the same
        // three getters.
        if (fissionTeacherCardVo != null) {
            Map<String, Object> popupInfoMap = new HashMap<>();
            popupInfoMap.put(popupImageKey, fissionTeacherCardVo.getPopupImage());
            popupInfoMap.put(popupSuccessContentKey, fissionTeacherCardVo.getPopupSuccessContent());
            popupInfoMap.put(teacherAvatarKey, fissionTeacherCardVo.getTeacherAvatar());
            paramsMap.put(activityPopupInfoKey, popupInfoMap);
        }

        try {
            entity = new StringEntity(JsonUtils3.toJson2(paramsMap), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, fullPath, "", headerMap, null, entity, "application/json", String.class, resultCallback);
    }

    @Override
    public void shareFissionList(String accessToken, List<Integer> targetIds, int type, ResultCallback<String> resultCallback) {
        StringEntity entity = null;
        // Posts to the menu power path: the id list is put into the body as is under menuId, with
        // type under userIdentity.
        String fullPath = ApiConfig.getInstance().getBaseUrl() + menuPowerPath;
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", accessToken);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(menuIdKey, targetIds);
        paramsMap.put(userIdentityKey, type);
        try {
            entity = new StringEntity(JsonUtils3.toJson2(paramsMap), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, fullPath, "", headerMap, null, entity, "application/json", String.class, resultCallback);
    }

    @Override
    public void fetchFissionInfo(String title, ResultCallback<String> resultCallback) {
        StringEntity entity = null;
        // The badword check path receives the title under the words key; the header map passed
        // below is null, so no access token goes with it.
        String fullPath = ApiConfig.getInstance().getBaseUrl() + badwordCheckPath;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(wordsKey, title);
        try {
            entity = new StringEntity(JsonUtils3.toJson2(paramsMap), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, fullPath, "", null, null, entity, "application/json", String.class, resultCallback);
    }

    @Override
    public void cancelFission(String accessToken, int templateId, ResultCallback<String> resultCallback) {
        // GET on the link info path with templateId sent as sceneType; the headers are null, so
        // the accessToken argument is not used.
        String fullPath = ApiConfig.getInstance().getBaseUrl() + linkInfoPath;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sceneType", templateId);
        HttpApi.sendRequest(HttpRequestType.Get, fullPath, "", null, paramsMap, String.class, resultCallback);
    }

}
