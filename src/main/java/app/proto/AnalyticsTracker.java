/*
 * Sends analytics events through two channels: the BiTracker singleton and the BiEventBuilder
 * singleton. Download records are turned into string maps by ParamBuilder, and one of three event
 * names is chosen from the download status. Free-form events are serialized to JSON, and some of
 * them get the shared device, tenant, session and user-agent fields from addCommonParams. The
 * static sessionId and tenantId are process-wide state read on every such call, so changing either
 * affects all later events. Page tracking pairs startPage and endPage calls by the runtime class
 * name of the Context.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.ocs.download.OCSDownloadInfo;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {
   public static final String LOG_TYPE_OCS = "5000";
   /**
    * Regenerated only by resetSessionId and sent as ocsSessonID by addCommonParams.
    */
   public static String sessionId = UUID.randomUUID().toString();
   /**
    * Starts as "0" until setTenantId replaces it; a null argument to setTenantId stores "" rather
    * than this default.
    */
   public static String tenantId = "0";
   public static final String EVENT_DOWNLOAD = "ocs_download";
   public static final String EVENT_UNZIP = "ocs_unzip";
   public static final String EVENT_DECODE = "ocs_decode";
   public static final String EVENT_TRUNK_READ_ERROR = "OCS_TRUNK_READ_ERROR";
   public static final String EVENT_RESUME_DOWNLOAD = "ocs_resume_download";
   public static final String EVENT_RESUME_UNZIP = "ocs_resume_unzip";
   public static final String EVENT_RESUME_DECODE = "ocs_resume_decode";
   public static final String KEY_LESSON_ID = "ocs_lesson_id";
   public static final String KEY_LESSON_NAME = "ocs_lesson_name";
   public static final String KEY_CLASS_ID = "ocs_class_id";
   public static final String KEY_CLASS_NAME = "ocs_class_name";
   public static final String KEY_STATUS = "ocs_status";
   public static final String KEY_ERROR_CODE = "ocs_error_code";
   public static final String KEY_FILE_SIZE = "ocs_file_size";
   public static final String KEY_HTTP_CODE = "ocs_http_code";
   public static final String KEY_NETWORK = "ocs_network";

   public static final String EVENT_SHOW_EVALUATION = "show_evaluation";

   /**
    * Sends the seven lesson, class, status, error and size fields under the given event name;
    * unlike reportDownloadResult it adds no network or HTTP code.
    */
   private static void reportDownloadInfo(String event, OCSDownloadInfo downloadInfo) {
      // Numeric fields go through ConvertUtils.valueOf so every map value is a String.
      HashMap<String, String> params = new AnalyticsTracker.ParamBuilder().put("ocs_lesson_id", ConvertUtils.valueOf(downloadInfo.getLessonId()))
            .put("ocs_lesson_name", downloadInfo.getLessonName()).put("ocs_class_id", ConvertUtils.valueOf(downloadInfo.getClassId()))
            .put("ocs_class_name", downloadInfo.getClassName()).put("ocs_status", ConvertUtils.valueOf(downloadInfo.getDownloadStatus()))
            .put("ocs_error_code", ConvertUtils.valueOf(downloadInfo.getErrorCode())).put("ocs_file_size", ConvertUtils.valueOf(downloadInfo.getFileSize())).build();
      // Always sends through the application object from AppConfig5, not a caller Context.
      BiTracker.getInstance().trackContextWithParams(AppConfig5.getInstance().getApplication(), event, params);
   }

   public static void reportResumeDownload(OCSDownloadInfo downloadInfo) {
      reportDownloadInfo("ocs_resume_download", downloadInfo);
   }

   public static void reportResumeUnzip(OCSDownloadInfo downloadInfo) {
      reportDownloadInfo("ocs_resume_unzip", downloadInfo);
   }

   public static void reportResumeDecode(OCSDownloadInfo downloadInfo) {
      reportDownloadInfo("ocs_resume_decode", downloadInfo);
   }

   /**
    * Picks the event name and field set from the status code. For example, status 120 goes to the
    * first branch and sends ocs_download with the HTTP code, 301 sends ocs_unzip, and 450 sends
    * ocs_decode. Status 190 sends nothing.
    */
   public static void reportDownloadResult(OCSDownloadInfo downloadInfo) {
      // Read once before branching; only the two ocs_download branches use it.
      String network = ConvertUtils.valueOf(NetworkUtils.getNetworkType(AppConfig5.getInstance().getApplication()));
      ParamBuilder builder = new ParamBuilder();
      // Statuses below 300 form the download range; 300 to 303 inclusive map to unzip and anything
      // higher to decode.
      if (downloadInfo.getDownloadStatus() < 300) {
         // download tracing
         if (downloadInfo.getDownloadStatus() == 188) {
            builder.put("ocs_lesson_id", ConvertUtils.valueOf(downloadInfo.getLessonId())).put("ocs_lesson_name", downloadInfo.getLessonName())
                  .put("ocs_class_id", ConvertUtils.valueOf(downloadInfo.getClassId())).put("ocs_class_name", downloadInfo.getClassName())
                  .put("ocs_status", ConvertUtils.valueOf(downloadInfo.getDownloadStatus())).put("ocs_network", network);
            BiTracker.getInstance().trackContextWithParams(AppConfig5.getInstance().getApplication(), "ocs_download", builder.build());
         } else if (downloadInfo.getDownloadStatus() != 190) {
            builder.put("ocs_lesson_id", ConvertUtils.valueOf(downloadInfo.getLessonId())).put("ocs_lesson_name", downloadInfo.getLessonName())
                  .put("ocs_class_id", ConvertUtils.valueOf(downloadInfo.getClassId())).put("ocs_class_name", downloadInfo.getClassName())
                  .put("ocs_status", ConvertUtils.valueOf(downloadInfo.getDownloadStatus())).put("ocs_error_code", ConvertUtils.valueOf(downloadInfo.getErrorCode()))
                  .put("ocs_file_size", ConvertUtils.valueOf(downloadInfo.getFileSize())).put("ocs_http_code", ConvertUtils.valueOf(downloadInfo.getHttpStatus()))
                  .put("ocs_network", network);
            BiTracker.getInstance().trackContextWithParams(AppConfig5.getInstance().getApplication(), "ocs_download", builder.build());
         }
      } else if (downloadInfo.getDownloadStatus() <= 303) {
         builder.put("ocs_lesson_id", ConvertUtils.valueOf(downloadInfo.getLessonId())).put("ocs_lesson_name", downloadInfo.getLessonName())
               .put("ocs_class_id", ConvertUtils.valueOf(downloadInfo.getClassId())).put("ocs_class_name", downloadInfo.getClassName())
               .put("ocs_status", ConvertUtils.valueOf(downloadInfo.getDownloadStatus())).put("ocs_error_code", ConvertUtils.valueOf(downloadInfo.getErrorCode()))
               .put("ocs_file_size", ConvertUtils.valueOf(downloadInfo.getFileSize()));
         BiTracker.getInstance().trackContextWithParams(AppConfig5.getInstance().getApplication(), "ocs_unzip", builder.build());
      } else {
         builder.put("ocs_lesson_id", ConvertUtils.valueOf(downloadInfo.getLessonId())).put("ocs_lesson_name", downloadInfo.getLessonName())
               .put("ocs_class_id", ConvertUtils.valueOf(downloadInfo.getClassId())).put("ocs_class_name", downloadInfo.getClassName())
               .put("ocs_status", ConvertUtils.valueOf(downloadInfo.getDownloadStatus())).put("ocs_error_code", ConvertUtils.valueOf(downloadInfo.getErrorCode()))
               .put("ocs_file_size", ConvertUtils.valueOf(downloadInfo.getFileSize()));
         BiTracker.getInstance().trackContextWithParams(AppConfig5.getInstance().getApplication(), "ocs_decode", builder.build());
      }
   }

   /**
    * A null or empty event returns without sending. Otherwise the payload holds only the common
    * fields, and any exception is printed rather than thrown.
    */
   public static void reportEvent(String event) {
      try {
         if (TextUtils.isEmpty(event)) {
            return;
         }
         JSONObject json = new JSONObject();
         addCommonParams(json);
         String params = json.toString();
         // The class name is the source tag and "5000" matches LOG_TYPE_OCS; the two empty strings
         // and the trailing null are passed unchanged.
         BiTracker.getInstance().trackDetailedEvent(AnalyticsTracker.class.getName(), "5000", event, "", "", params, null);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * keys and values are paired by index. If either array is null or their lengths differ,
    * buildParamJson returns null and that null is passed on as the payload.
    */
   public static void reportEventWithParams(String event, String[] keys, String[] values) {
      try {
         if (TextUtils.isEmpty(event)) {
            return;
         }
         String params = buildParamJson(keys, values);
         BiTracker.getInstance().trackDetailedEvent(AnalyticsTracker.class.getName(), "5000", event, "", "", params, null);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Empty or null ids are left out of the map by buildParamMap, so an event can arrive with fewer
    * than three fields.
    */
   public static void reportShowEvaluation(Context context, String classId, String lessonId, String userId) {
      HashMap<String, String> params = buildParamMap(new String[]{"classID", "lessonID", "userID"}, new String[]{classId, lessonId, userId});
      BiTracker.getInstance().trackContextWithParams(context, "show_evaluation", params);
   }

   public static void reportTrunkReadError(String trunkUrl, String error) {
      try {
         // If trunkUrl is null only "error" is kept; for example url null with error "timeout"
         // gives a one-entry map.
         HashMap<String, String> params = buildParamMap(new String[]{"url", "error"}, new String[]{trunkUrl, error});
         BiTracker.getInstance().trackContextWithParams(AppConfig5.getInstance().getContext(), "OCS_TRUNK_READ_ERROR", params);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Callers that want a new analytics session call this; events already sent keep the old id.
    */
   public static void resetSessionId() {
      sessionId = UUID.randomUUID().toString();
   }

   public static void setTenantId(String tenantId) {
      if (tenantId == null) {
         AnalyticsTracker.tenantId = "";
      } else {
         AnalyticsTracker.tenantId = tenantId;
      }
   }

   /**
    * Runs after caller keys are added in buildParamJson, so a caller key named devType, tenantID,
    * ocsSessonID or UserAgent is overwritten.
    */
   private static JSONObject addCommonParams(JSONObject json) throws JSONException {
      json.put("devType", "android");
      json.put("tenantID", tenantId);
      json.put("ocsSessonID", sessionId);
      json.put("UserAgent", AppConfig5.getInstance().getUserAgent());
      return json;
   }

   /**
    * Returns null for a null array or a length mismatch. Pairs with an empty or null key or value
    * are skipped, so keys {"a","b"} with values {"1",""} gives {a=1}.
    */
   public static HashMap<String, String> buildParamMap(String[] keys, String[] values) {
      if (keys == null || values == null) {
         return null;
      }
      if (keys.length != values.length) {
         return null;
      }
      HashMap<String, String> map = new HashMap<>();
      for (int i = 0; i < keys.length; i++) {
         if (!TextUtils.isEmpty(keys[i]) && !TextUtils.isEmpty(values[i])) {
            map.put(keys[i], values[i]);
         }
      }
      return map;
   }

   /**
    * Unlike buildParamMap, only the key must be non-empty, so an empty value is kept.
    */
   private static String buildParamJson(String[] keys, String[] values) {
      if (keys == null || values == null) {
         return null;
      }
      if (keys.length != values.length) {
         return null;
      }
      JSONObject json = new JSONObject();
      try {
         for (int i = 0; i < keys.length; i++) {
            if (!TextUtils.isEmpty(keys[i])) {
               json.put(keys[i], values[i]);
            }
         }
         // A JSON failure here or in the loop is printed and the partly built object is still
         // returned.
         addCommonParams(json);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return json.toString();
   }

   /**
    * Only lessonID is converted here; the other strings go in as given, so empty ones stay in the
    * JSON with an empty value.
    */
   public static void reportFragment(String reportEvent,long lessonID, String lessonName, String classID, String status, String errorCode, String fileSize, String fragment) {
      AnalyticsTracker.reportEventWithParams(reportEvent,new String[]{"ocs_lesson_id", "ocs_lesson_name", "ocs_class_id","ocs_status","ocs_error_code","ocs_file_size", "ocs_fragment"},
              new String[]{String.valueOf(lessonID),lessonName,classID,status,errorCode,fileSize,fragment});
   }

   /**
    * Fluent map builder; put returns the same builder so calls chain, and a later duplicate key
    * replaces the earlier value.
    */
   public static class ParamBuilder {
      HashMap<String, String> params = new HashMap<>();

      public AnalyticsTracker.ParamBuilder put(String key, String value) {
         this.params.put(key, value);
         return this;
      }

      public HashMap<String, String> build() {
         // Returns the builder's own map, not a copy, so further puts on the builder change a map
         // already handed out.
         return this.params;
      }
   }


    /**
     * With no extras, the begin-and-commit path is used instead of sendEvent.
     */
    public static void reportEvent(Context context, String id, HashMap<String, Object> extValues) {
        if (extValues == null || extValues.size() == 0) {
            //事件不带参数
            BiEventBuilder.getInstance().begin(context, id).commit();
            return;
        }

        //-------------------------init json object
        JSONObject extContent = new JSONObject();
        try {
            // A JSONException on one entry ends the loop, but the entries added before it are
            // still sent.
            for (HashMap.Entry<String, Object> entry : extValues.entrySet()) {
                extContent.put(entry.getKey(), entry.getValue());
            }//for
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //------------------------create event json
        String json = extContent.toString();
        // The second argument is null here; reportPageEvent passes the page name in that position.
        BiEventBuilder.getInstance().sendEvent(getContextName(context), null, id, null, null, json, null);
    }

    /**
     * Sends the caller's JSON string unchanged, with id and accKey in the positions reportEvent
     * fills with null and the event id.
     */
    public static void reportEventJson(Context context, String id, String accKey, String json) {
        BiEventBuilder.getInstance().sendEvent(getContextName(context), id, accKey, null, null, json, null);
    }

    public static void reportRaw(String threadName, String id, String msg, String format) {
        BiEventBuilder.getInstance().sendEvent(threadName, id, msg, null, null, format, null);
    }

    public static void reportPageEvent(Context context, String pageName, String event, HashMap<String, Object> extValues) {
        // An empty or null page name falls back to reportEvent, which uses the begin-and-commit
        // path when extras are empty.
        if (TextUtils.isEmpty(pageName)) {
            reportEvent(context, event, extValues);
            return;
        }

        //-------------------------init json object
        JSONObject extContent = new JSONObject();
        try {
            // A null map is allowed here and sends "{}" instead of taking the no-parameter path.
            if (extValues != null) {
                for (HashMap.Entry<String, Object> entry : extValues.entrySet()) {
                    extContent.put(entry.getKey(), entry.getValue());
                }//for
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //------------------------create event json
        String json = extContent.toString();
        BiEventBuilder.getInstance().sendEvent(getContextName(context), pageName, event, null, null, json, null);
    }

    /**
     * The page name is the Context's runtime class name, so endPage must get a Context of the same
     * class to close the matching page.
     */
    public static void startPage(Context context) {
        startPageByName(getContextName(context));
    }

    public static void startPageByName(String pageName) {
        BiEventBuilder.getInstance().startPageByName(pageName);
    }

    public static void endPage(Context context) {
        endPageByName(getContextName(context));
    }

    public static void endPageByName(String pageName) {
        BiEventBuilder.getInstance().endPageByName(pageName);
    }

    public static void reportExtras(Context context, HashMap<String, String> extraMap) {
        BiEventBuilder.getInstance().startPageWithParams(getContextName(context), extraMap);
    }

    private static String getContextName(Context context) {
        // A null Context yields "" as the page or source name, not an exception.
        if (context == null) return "";
        return context.getClass().getName();
    }

    /**
     * context must be non-null because the string is resolved before sending.
     */
    public static void reportResource(Context context, String key, int resourceId) {
        BiEventBuilder.getInstance().reportStringValue(context, key, context.getString(resourceId));
    }

    public static void reportDuration(Context context, String key, long durationMS) {
        BiEventBuilder.getInstance().reportLongValue(context, key, durationMS);
    }

    /**
     * onEvent and report are plain aliases of reportEvent(Context, String, HashMap) with no extra
     * handling.
     */
    public static void onEvent(Context context, String id, HashMap<String, Object> extValues) {
        reportEvent(context, id, extValues);
    }

    public static void report(Context context, String id, HashMap<String, Object> extValues) {
        reportEvent(context, id, extValues);
    }
}
