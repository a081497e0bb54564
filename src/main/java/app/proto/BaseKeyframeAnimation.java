/*
 * Tracks a progress value across an ordered list of keyframes and turns it into a value of type A.
 * setProgress clamps the input and notifies listeners only on change. getValue finds the keyframe
 * holding the current progress, caches it, and passes an eased fraction through that frame to the
 * subclass's getValueForKeyframe. Discrete mode and static keyframes pass a fraction of 0.
 */
package app.proto;

import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

abstract class BaseKeyframeAnimation<K, A> {
  interface AnimationListener {
    void onValueChanged();
  }

  private final List<? extends Keyframe<K>> keyframes;
  final List<AnimationListener> listeners = new ArrayList<>();

  private boolean discrete = false;
  private float progress = 0f;
  @Nullable private Keyframe<K> cachedKeyframe;

  BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
    this.keyframes = keyframes;
  }

  void setDiscrete() {
    discrete = true;
  }

  void addListener(AnimationListener listener) {
    listeners.add(listener);
  }

  void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    // Progress before the first keyframe becomes 0 and progress past the last becomes 1, not the
    // keyframe bounds; with keyframes spanning 0.2 to 0.8, 0.1 is stored as 0 and 0.9 as 1.
    if (progress < getStartProgress()) {
      progress = 0f;
    } else if (progress > getEndProgress()) {
      progress = 1f;
    }

    // Listeners fire only when the stored progress actually changes.
    if (progress == this.progress) {
      return;
    }
    this.progress = progress;

    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  private Keyframe<K> getCurrentKeyframe() {
    if (keyframes.isEmpty()) {
      throw new IllegalStateException("There are no keyframes");
    }
    if (cachedKeyframe != null && cachedKeyframe.containsProgress(progress)) {
      return cachedKeyframe;
    }

    Keyframe<K> keyframe = keyframes.get(0);
    if (progress < keyframe.getStartProgress()) {
      cachedKeyframe = keyframe;
      return keyframe;
    }

    // Scans from the first keyframe until one contains the progress; if none does, the last
    // keyframe is returned and cached.
    for (int i = 0; !keyframe.containsProgress(progress) && i < keyframes.size(); i++) {
      keyframe = keyframes.get(i);
    }

    cachedKeyframe = keyframe;

    return keyframe;
  }

  private float getInterpolatedProgress() {
    if (discrete) {
      return 0;
    }
    Keyframe<K> keyframe = getCurrentKeyframe();
    if (keyframe.isStatic()) {
      return 0f;
    }
    float progressIntoFrame = progress - keyframe.getStartProgress();
    float keyframeProgress = keyframe.getEndProgress() - keyframe.getStartProgress();
    return keyframe.interpolator.getInterpolation(progressIntoFrame / keyframeProgress);
  }

  @FloatRange(from = 0f, to = 1f)
  private float getStartProgress() {
    if (keyframes.isEmpty()) {
      return 0f;
    }
    return keyframes.get(0).getStartProgress();
  }

  @FloatRange(from = 0f, to = 1f)
  private float getEndProgress() {
    if (keyframes.isEmpty()) {
      return 1f;
    }
    return keyframes.get(keyframes.size() - 1).getEndProgress();
  }

  /**
   * Returns the value that the animation currently is at.
   */
  public A getValue() {
    return getValueForKeyframe(getCurrentKeyframe(), getInterpolatedProgress());
  }

  abstract A getValueForKeyframe(Keyframe<K> keyframe, float keyframeProgress);

  float getProgress() {
    return progress;
  }
}
