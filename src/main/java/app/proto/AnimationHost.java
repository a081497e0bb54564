/*
 * Declares callbacks for keyboard height changes and for the keyboard hiding.
 */
package app.proto;

public class AnimationHost {

    public interface AnimationCallback {
        void onKeyboardHeightChanged(int height);
        void onKeyboardHidden();
    }
}
