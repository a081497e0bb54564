/*
 * Fades the view's alpha from 1 to 0 with the animator's default accelerate-decelerate easing, and
 * can snap it back to opaque.
 */
package app.proto;

import android.animation.Animator;
import android.animation.ObjectAnimator;

public class FadeOutAnimation  extends BaseAnimation implements Animatable2 {
	
	
	@Override
	public void createAnimator() {
		animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1, 0});
		animator.setDuration(duration);
		attachListener();
	}

	@Override
	public void start() {
		animator.start();
		animator.setCurrentPlayTime(startTime);
	}

	@Override
	public Animator getAnimator() {
		return animator;
	}

	@Override
	public void pause() {
		pause2();
	}

	@Override
	public void resume() {
		resume2();
	}

	@Override
	public void cancel() {
		suspend();
	}

	@Override
	public void reset2() {
		// The animator field now holds this zero-length 0-to-1 animator instead of the fade.
		animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0, 1});
		animator.setDuration(0);
		animator.start();
	}

}
