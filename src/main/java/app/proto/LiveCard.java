/*
 * Live-message card that parses the first entry of data.subContentList into public fields. It
 * renders them on bind only when that parse reached the entry, and it is never selectable.
 */
package app.proto;

import android.support.annotation.NonNull;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

/** 直播消息 */
public class LiveCard extends ContentCard<Object> {

  /**
   * The whole "data" object and its first subContentList entry; subContent stays null until
   * parseJson reads it.
   */
  public JSONObject data;
  public JSONObject subContent;

  public long liveCount;
  public long reserveCount;
  public long playCount;
  public String coverUrl;
  public String title;
  public String desc;
  public String subtitle;
  public String startDate;
  public String forecastStartDate;
  public String forecastEndDate;
  public String liveStartDate;
  public String liveEndDate;
  public String memberCount;
  public String extraText;
  /**
   * Not filled by parseJson here; PaidLiveCard sets it.
   */
  public double price;
  boolean isCharge;
  boolean isMember;

  @Override
  public void parseJson(JSONObject json) {
    super.parseJson(json);
    try {
      // getJSONObject and getJSONArray throw when "data" or "subContentList" is missing or the
      // list is empty; the catch then leaves the remaining fields at their previous values.
      data = json.getJSONObject("data");
      JSONArray array = data.getJSONArray("subContentList");
      subContent = array.getJSONObject(0);
      isCharge = subContent.optBoolean("isCharge");
      liveCount = subContent.optLong("liveCount");
      reserveCount = subContent.optLong("reserveCount");
      playCount = subContent.optLong("playCount");
      coverUrl = subContent.optString("coverUrl");
      title = subContent.optString("title");
      desc = subContent.optString("desc");
      startDate = subContent.optString("startDate");
      forecastStartDate = subContent.optString("forecastStartDate");
      forecastEndDate = subContent.optString("forecastEndDate");
      liveStartDate = subContent.optString("liveStartDate");
      liveEndDate = subContent.optString("liveEndDate");
      isMember = subContent.optBoolean("isMember");
      memberCount = subContent.optString("memberCount");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void bindView(@NonNull View view) {
    super.bindView(view);
    // Without parsed sub-content, nothing beyond the base binding happens.
    if (subContent != null) {
      renderContent(view, observableC);
    }
  }

  public boolean isSelectable() {
    return false;
  }

}
