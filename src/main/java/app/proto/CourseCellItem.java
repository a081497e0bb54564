/*
 * Card model for one course list entry. parseJson fills the course fields and the creator's
 * profile from a JSON object. Binding hands this model to a list cell view, and unbinding resets
 * that cell.
 */
package app.proto;

import android.support.annotation.NonNull;
import android.view.View;

import com.quavivik.ralnotor.discover.core.weike.viewmodel.view.WeikeListItemCell;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseCellItem extends ContentCard<Object> {
  public int isTop;
  public long courseId;
  public int courseStatus;
  public int courseProgress;//课程更新进度
  public int lessonCount;
  public String lastLessonName;//最后更新的名字
  public String coverUrl;//封面
  public String courseName;
  public long uvCount;
  public String avatar;
  public String userName;
  public String nickName;

  @Override
  public void bindView(@NonNull View cell) {
    // The cast assumes the view is a WeikeListItemCell; any other view throws ClassCastException.
    bindCell((WeikeListItemCell) cell);
  }

  @Override
  public void unbindView(@NonNull View cell) {
    unbindCell((WeikeListItemCell) cell);
  }

  public void bindCell(@NonNull WeikeListItemCell cell) {
    super.bindView(cell);
    // The key is the hash code of the cell type constant, so it is the same for every item of this
    // type.
    final int keyId = CellTypes.WEIKE_LIST_ITEM.hashCode();
    bindView(cell, keyId);
    cell.bindModel(this);
  }

  public void unbindCell(@NonNull WeikeListItemCell cell) {
    super.unbindView(cell);
    cell.reset();
  }

  @Override
  public void parseJson(@NonNull JSONObject response) {
    super.parseJson(response);
    // optLong and optInt give 0, and optString an empty string, when a key is missing, so the
    // course fields never throw.
    try {
      this.courseId = response.optLong("courseId");
      this.courseStatus = response.optInt("courseStatus");
      this.courseProgress = response.optInt("courseProgress");
      this.isTop = response.optInt("isTop");
      this.lessonCount = response.optInt("lessonCount");
      this.lastLessonName = response.optString("lastLessonName");
      this.coverUrl = response.optString("coverUrl");
      this.courseName = response.optString("courseName");
      this.uvCount = response.optLong("uvCount");
      // These use get methods. A missing createUserInfo object or key throws JSONException, which
      // is caught, leaving this creator field and the ones after it unset while the course fields
      // above stay filled.
      this.avatar = response.getJSONObject("createUserInfo").getString("avatar");
      this.userName = response.getJSONObject("createUserInfo").getString("userName");
      this.nickName = response.getJSONObject("createUserInfo").getString("nickName");
    } catch (JSONException je) {
      je.printStackTrace();
    }
  }
}
