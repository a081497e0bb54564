/*
 * Dips the view's alpha from startAlpha to 0 and back within one duration, decelerating, with the
 * start seekable through startTime.
 */
package app.proto;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import android.view.animation.DecelerateInterpolator;

public class PulseFadeAnimation extends BaseAnimation implements Animatable2 {
	private float startAlpha = 1;

	@Override
	public void createAnimator() {
		// Keyframes are evenly spaced in the eased fraction, and DecelerateInterpolator maps t to
		// 1-(1-t)^2, so on a 1000 ms pulse alpha reaches 0 near 293 ms, not 500.
		animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{startAlpha, 0, startAlpha});
		animator.setDuration(duration);
		animator.setInterpolator(new DecelerateInterpolator());		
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
		
	}

}
