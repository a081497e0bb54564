package app.proto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Engine log of engine type 2, reported under "media_error_log"; the line has the same form as
 * MediaEngineLog's.
 */
public class MediaErrorLog extends BaseMessage {

  String message;

  public MediaErrorLog(int type, String tag, String message) {
    this.message = message;
    this.type = type;
    this.tag = tag;
    this.platform = "android";
    this.packageName = AppContextHolder.getInstance().getContext().getPackageName();
  }

  @Override
  public String toJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("media_error_log", "MEDIA_ERROR " + platform + " " + packageName + " " + type + " " + tag + ": " + message);
      return jsonObject.toString();
    } catch (JSONException e) {
      e.printStackTrace();
      return "{}";
    }
  }
}
