/*
 * Fades the view's alpha from 0 to 1 at constant speed, starting partway in when startTime is set,
 * and can snap the view back to transparent.
 */
package app.proto;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import android.view.animation.LinearInterpolator;

public class FadeInAnimation extends BaseAnimation implements Animatable2 {	
		
	public FadeInAnimation() {
		super();
	}

	@Override
	public void createAnimator() {
		animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0, 1});
		animator.setDuration(duration);
		animator.setInterpolator(new LinearInterpolator());
		attachListener();
	}

	@Override
	public void start() {
		animator.start();
		// With the linear interpolator, startTime 250 on a 1000 ms fade begins at alpha 0.25.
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
		// The animator field now holds this zero-length 1-to-0 animator, so pause and resume act
		// on it until createAnimator runs again.
		animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1, 0});
		animator.setDuration(0);
		animator.start();
	}

}
