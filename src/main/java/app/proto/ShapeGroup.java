/*
 * Models a named shape group whose color and opacity are animatable properties and whose placement
 * is a transform. Parser2.parse reads the JSON keys "nm", "c", "o" and "tr" into one instance, and
 * toContent later turns that model into a ShapeGroupContent bound to a drawable and a layer.
 */
package app.proto;

import android.support.annotation.Nullable;

import org.json.JSONObject;

class ShapeGroup implements ContentModel {
  private final String name;
  private final AnimatableProperty opacity;
  private final AnimatableProperty color;
  private final TransformModel transform;

  /**
   * Color comes before opacity here, and parse passes them in that same order.
   */
  ShapeGroup(String name, AnimatableProperty color, AnimatableProperty opacity, TransformModel transform) {
    this.name = name;
    this.color = color;
    this.opacity = opacity;
    this.transform = transform;
  }

  String getName() {
    return name;
  }

  AnimatableProperty getColor() {
    return color;
  }

  AnimatableProperty getOpacity() {
    return opacity;
  }

  TransformModel getTransform() {
    return transform;
  }

  /**
   * Builds a new content object on each call and passes this model so the content can read its
   * fields.
   */
  @Nullable
  @Override
  public FloatItem toContent(LottieDrawable drawable, BaseLayer layer) {
    return new ShapeGroupContent(drawable, layer, this);
  }

  static final class Parser2 {
    private Parser2(){}

    static ShapeGroup parse(JSONObject json, LottieComposition composition) {
      // optString returns an empty string when "nm" is absent; optJSONObject returns null for a
      // missing or non-object key, and that null is passed on unchanged.
      String name = json.optString("nm");
      AnimatableProperty color = AnimatableProperty.BuddyNotify.parse(json.optJSONObject("c"), composition, false);
      AnimatableProperty opacity = AnimatableProperty.BuddyNotify.parse(json.optJSONObject("o"), composition, false);
      TransformModel transform = TransformModel.Factory.parse(json.optJSONObject("tr"),
          composition);
      return new ShapeGroup(name, color, opacity, transform);
    }
  }
}
