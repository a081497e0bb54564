/*
 * Moves the view along one axis from startValue to distance pixels over duration, picking
 * translationX or translationY from the direction code.
 */
package app.proto;

import android.animation.Animator;
import android.animation.ObjectAnimator;

public class TranslateAnimation2 extends BaseAnimation implements Animatable2 {
	
	private String propertyName = "translationX";
	protected float startValue = 0;
	private float distance = 360;
	
	/**
	 * Kept apart from the inherited direction, so getDirection still returns -1 here.
	 */
	private int direction2 = 0;

	public TranslateAnimation2() {
	}
	
	public TranslateAnimation2(int direction, float distance) {				
		direction2 = direction;
		this.distance = distance;
		
		// 0 and 1 pick X, 2 and 3 pick Y, and other codes keep the X default; direction does not
		// change the sign, so (2, 100) moves translationY from 0 to 100.
		switch(direction2) {
		case 0:
		case 1:
			propertyName = "translationX";
			break;
		case 2:
		case 3:
			propertyName = "translationY";
			break;
		}
	}
	
	@Override
	public void reset2() {
		
	}

	@Override
	public void createAnimator() {			
		animator = ObjectAnimator.ofFloat(view, propertyName, new float[]{startValue, distance} );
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
}
