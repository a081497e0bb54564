/*
 * Callbacks an animation uses to report that it started, ended or was cancelled.
 */
package app.proto;

/**
 * An animation listener.
 */
public interface AnimationListener {
    public void onAnimationStart(BaseAnimation animation);

    public void onAnimationEnd(BaseAnimation animation);

    public void onAnimationCancel(BaseAnimation animation);
}
