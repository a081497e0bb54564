/*
 * Animation listener that releases the animation state on finish and does nothing on cancel.
 */
package app.proto;

import android.support.annotation.NonNull;

class NoOpListener implements AnimationListener {
    @Override
    public void onFinish(@NonNull AnimationState animationState) {
        animationState.release();
    }

    @Override
    public void onCancel(@NonNull AnimationState animationState) {
        // Noop
    }
}
