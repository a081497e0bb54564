package app.proto;

import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The EvaluateManager ProxyFactory.getEvaluateManager() hands out, one per process. The check asks
 * the configured evaluation check url ("school_check_evaluation_url") about the group as the
 * evaluation page is opened for it (location type 2, scene 1, platform 7); its answer's result is
 * true while an evaluation is still due.
 */
public class EvaluateManagerImpl implements EvaluateManager {
    private static final EvaluateManagerImpl INSTANCE = new EvaluateManagerImpl();

    private EvaluateManagerImpl() {
    }

    public static EvaluateManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void checkEvaluated(int groupId, int userId, final ResultCallback<Boolean> callback) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(HttpApi.ACCESS_TOKEN_KEY, AccountDataManager.getInstance().getToken());
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("locationId", groupId);
        params.put("locationType", 2);
        params.put("scene", 1);
        params.put("platform", 7);
        String url = AppConfig2.getInstance().getConfig(ConfigConstants.schoolCheckEvaluationKey);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", headers, params, CheckResult.class, new ResultCallback<CheckResult>() {
            @Override
            public void onSuccess(CheckResult result) {
                if (result == null || result.status != 0 || result.data == null) {
                    callback.onFailure(result == null ? -1 : result.status, "no evaluation state");
                    return;
                }
                callback.onSuccess(!result.data.result);
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /** The check's answer: status 0 and data.result, true while an evaluation is due. */
    public static class CheckResult implements Serializable {
        int status;
        Data data;

        public static class Data implements Serializable {
            boolean result;
        }
    }
}
