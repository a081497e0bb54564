/*
 * Sends every queued DspAdRequest as one POST whose JSON body is the list of their parameter
 * objects, then splits the JSON array in the reply back onto the individual callbacks by position.
 * The first request's URL is used for the whole batch, and replies are matched to requests only by
 * index, so the server must answer with exactly one entity per request in the same order. When the
 * reply cannot be parsed or its length differs from the request count, every caller gets onFail
 * with a new empty DSPEntity instead.
 */
package app.proto;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavivik.dsp.api.entity.DSPEntity;
import com.quavivik.restvolley.webapi.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BatchRequestSender {

    public static void sendBatch(final Context context, final ArrayList<DspAdRequest> requests) {

        // A null or empty list sends nothing and calls no callback.
        if (requests == null || requests.size() == 0) {
            return;
        }

        // params keeps the order of requests, so index i in the body, in the reply and in both
        // lists all refer to the same caller.
        final ArrayList<AdRequestParams> params = new ArrayList<>();
        for (int i = 0; i < requests.size(); i++) {
            DspAdRequest req = requests.get(i);
            AdRequestParams param = req.getParam();
            params.add(param);
        }

        PostRequest request = new PostRequest(context);
        // The whole batch goes to the first request's URL; fetchAds gives each queued request the
        // base URL plus the batch path.
        request.url(requests.get(0).getUrl());
        request.addHeader("Content-Type", "application/json");
        request.addHeader("Content-Encoding", "gzip");
        request.addHeader("Accept-Encoding", "gzip");
        // Same headers as the single fetch in DspAdApi, including the mock-time value read from
        // the app's files directory.
        request.addHeader("hj_mock_time", DspAdApi.getMockTime(context));
        request.setBody(JsonUtils2.toJson(params));
        // The reply is taken as a raw String so the array can be parsed here with a list type
        // token.
        request.execute(String.class, new RequestCallback2<String>() {
            @Override public void onSuccess(int statusCode, String dspRoot, Map<String, String> headers, boolean isFromCache, long originData, String originMessage) {

                List<DSPEntity> entities = (List<DSPEntity>) JsonUtils2.fromJsonType(dspRoot, new TypeToken<List<DSPEntity>>() {
                }.getType());

                if (entities != null) {
                    int size = entities.size();
                    // Example: three requests and a three-element reply give each caller its own
                    // entity; a two-element reply sends onFail to all three.
                    if (size == requests.size()) {
                        for (int i = 0; i < size; i++) {
                            DSPEntity entity = entities.get(i);
                            DspAdRequest req = requests.get(i);
                            req.getCallback().onSuccess(statusCode, entity, headers, isFromCache, originData, originMessage);
                            // The template is cached after the caller's onSuccess, using the SID
                            // from the parameter object at the same index.
                            AdUtils.cacheMergedTemplate(entity, params.get(i).getSID());
                        }
                    } else {
                        failAll(statusCode, headers, isFromCache, originData, "list size is error.", requests);
                    }
                } else {
                    failAll(statusCode, headers, isFromCache, originData, "data is empty or to object error.", requests);
                }


                Logger.e("request batch api:" + dspRoot);
            }

            @Override public void onFail(int statusCode, String dspRoot, Map<String, String> headers, boolean isFromCache, long originData, String originMessage) {
                // A failure body is parsed the same way, so per-request entities in it still reach
                // each caller's onFail.
                List<DSPEntity> entities = (List<DSPEntity>) JsonUtils2.fromJsonType(dspRoot, new TypeToken<List<DSPEntity>>() {
                }.getType());

                if (entities != null) {
                    if (entities.size() == requests.size()) {
                        for (int i = 0; i < entities.size(); i++) {
                            DSPEntity entity = entities.get(i);
                            DspAdRequest req = requests.get(i);
                            req.getCallback().onFail(statusCode, entity, headers, isFromCache, originData, originMessage);
                        }
                    } else {
                        failAll(statusCode, headers, isFromCache, originData, "list size is error.", requests);
                    }
                } else {
                    failAll(statusCode, headers, isFromCache, originData, "data is empty or to object error.", requests);
                }

                Logger.e("request batch api:" + dspRoot);
            }
        });
    }

    private static void failAll(int statusCode, Map<String, String> headers, boolean isFromCache, long originData, String originMessage, ArrayList<DspAdRequest> requests) {
        for (int i = 0; i < requests.size(); i++) {
            DspAdRequest req = requests.get(i);
            // Each caller gets its own new empty DSPEntity rather than null.
            req.getCallback().onFail(statusCode, new DSPEntity(), headers, isFromCache, originData, originMessage);
        }
    }
}
