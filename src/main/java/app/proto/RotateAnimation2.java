/*
 * Spins the view's rotation property from 0 to endAngle degrees over duration, beginning startTime
 * milliseconds in.
 */
package app.proto;

import android.animation.Animator;
import android.animation.ObjectAnimator;

public class RotateAnimation2 extends BaseAnimation implements Animatable2 {
	
	private float startAngle = 0;
	/**
	 * The default of 360 gives one full turn; the one-argument constructor replaces it, and
	 * negative values turn the other way.
	 */
	private float endAngle = 360;

	public RotateAnimation2() {
	}
	
	public RotateAnimation2(float angle) {
		endAngle = angle;
	}	

	@Override
	public void createAnimator() {				
		animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{startAngle, endAngle});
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
	}

}
