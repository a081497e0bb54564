/*
 * BaseMessage log entry: the constructor fills the inherited type, tag, platform (always
 * "android") and app package name, and toJson puts one formatted line under the key
 * media_engine_log.
 */
package app.proto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志
 */
public class MediaEngineLog extends BaseMessage {

  String message;

  /**
   * Example: type 2, tag "Cam", message "ok" gives CLOUD_RTC android <pkg> 2 Cam: ok.
   */
  private String buildLogLine() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder
        .append("CLOUD_RTC ")
        .append(platform)
        .append(" ")
        .append(packageName)
        .append(" ")
        .append(type)
        .append(" ")
        .append(tag)
        .append(": ")
        .append(message);
    return stringBuilder.toString();
  }


  @Override
  public String toJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("media_engine_log", JSONObject.quote(buildLogLine()));
      return jsonObject.toString();
    } catch (JSONException e) {
      e.printStackTrace();
      // On a JSON error the caller gets "{}" instead of an exception.
      return "{}";
    }
  }


  public MediaEngineLog(int type, String tag, String message) {
    this.message = message;
    this.type = type;
    this.tag = tag;
    this.platform = "android";
    // AppContextHolder must already hold a context when any instance is made.
    this.packageName = AppContextHolder.getInstance().getContext().getPackageName();
  }

}
