/*
 * Paid variant of the live card: it adds price to the parsed fields and turns newlines in the
 * description into spaces. It binds only to ListItemPayGroup views, which receive both this model
 * and the raw data JSON.
 */
package app.proto;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemPayGroup;

import org.json.JSONObject;

/** 付费直播消息 */
public class PaidLiveCard extends LiveCard {

  @Override
  public void bindView(@NonNull View view) {
    // Casts unconditionally, so this card must be bound to a ListItemPayGroup.
    bindPayGroup((ListItemPayGroup) view);
  }

  @Override
  public void unbindView(@NonNull View view) {
    recyclePayGroup((ListItemPayGroup) view);
  }

  @Override
  public void parseJson(JSONObject json) {
    try {
      super.parseJson(json);
      // A null subContent throws here; the catch absorbs it and leaves price at its previous
      // value.
      price = subContent.optDouble("price", 0D);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (!TextUtils.isEmpty(desc)) {
      // For example, "a\nb" becomes "a b".
      desc = desc.replace("\n", " ");
    }
  }

  public void bindPayGroup(@NonNull ListItemPayGroup view) {
    // LiveCard.bindView runs first, so the sub-content is rendered before the pay group is bound.
    super.bindView(view);
    try {
        if (subContent != null) {
            view.bindModel(this);
        }
      view.bindJson(observableG.optJSONObject("data"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void recyclePayGroup(@NonNull ListItemPayGroup group) {
    super.unbindView(group);
    group.clearBaseCell();
  }

}
