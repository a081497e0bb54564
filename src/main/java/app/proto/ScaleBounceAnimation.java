/*
 * Grows the view on both axes from 1 to peakScale and back to 1 within one duration, with the two
 * scale animators held in one AnimatorSet whose listener reports to the AnimationListener.
 * getAnimator returns that set, so AnimationSequence calls reset() here instead of seeking it.
 * Pause, resume and suspend act on the two child animators directly and use scaleX's position for
 * both.
 */
package app.proto;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import android.view.animation.LinearInterpolator;

public class ScaleBounceAnimation extends BaseAnimation implements Animatable2 {
	
	private ObjectAnimator scaleXAnimator = null;
	private ObjectAnimator scaleYAnimator = null;
	/**
	 * Default peak of 3; with the linear interpolator, 250 ms into a 1000 ms bounce the scale is
	 * 2.
	 */
	private float peakScale = 3;
	
	private AnimatorSet animatorSet = new AnimatorSet();
	
	
	public ScaleBounceAnimation() {		
	}
	public ScaleBounceAnimation(float targetScale ) {	
		this();
		this.peakScale = targetScale;
	}
		
	@Override
	public void createAnimator() {		
		// A fresh set on each call keeps a repeated setup from adding a second pair of children to
		// the old set.
		animatorSet = new AnimatorSet();
		
		scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1, peakScale, 1});
		scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1, peakScale, 1});
		
		scaleXAnimator.setDuration(duration);
		scaleYAnimator.setDuration(duration);
		// The set's interpolator is applied to its children, replacing each ObjectAnimator's
		// default easing.
		animatorSet.setInterpolator(new LinearInterpolator());	
		animatorSet.play(scaleXAnimator).with(scaleYAnimator );		
		attachListener();
	}


	@Override
	public void start() {
		animatorSet.start();
		scaleXAnimator.setCurrentPlayTime(startTime);
		scaleYAnimator.setCurrentPlayTime(startTime);
		
		// keeps both in sync
	}


	@Override
	public Animator getAnimator() {		
		return animatorSet;
	}

	@Override
	public boolean isRunning() {
		return animatorSet.isRunning();
	}
	
	@Override
	public void reset() {
		scaleXAnimator.setCurrentPlayTime(startTime);
		scaleYAnimator.setCurrentPlayTime(startTime);
	}
	
	@Override
	public void attachListener() {
		if (animatorSet !=null &&  animatorListener != null) {			
			animatorSet.addListener(animatorListener);		
		} else if (listener != null) {
			animatorSet.addListener(new Animator.AnimatorListener(){
				@Override
				public void onAnimationStart(Animator animation) {				
					listener.onAnimationStart(ScaleBounceAnimation.this);
				}		
				@Override
				public void onAnimationEnd(Animator animation) {
					listener.onAnimationEnd(ScaleBounceAnimation.this);					
				}
				@Override
				public void onAnimationRepeat(Animator animation) {						
				}

				@Override
				public void onAnimationCancel(Animator animation) {								
				}				
			});
		}
	}	
	
	@Override
	public void pause2() {
		if (scaleXAnimator != null && scaleXAnimator.isRunning()) {
			// Only scaleX's position is recorded; both children share duration and start, so it
			// fits scaleY too.
			pausedTime = scaleXAnimator.getCurrentPlayTime();
			scaleXAnimator.pause();	
			scaleYAnimator.pause();
		}
	}
	
	@Override
	public void resume2() {
		if (scaleXAnimator!=null && !scaleXAnimator.isRunning()) {
			scaleXAnimator.start();	
			scaleYAnimator.start();
			scaleXAnimator.setCurrentPlayTime(pausedTime);
			scaleYAnimator.setCurrentPlayTime(pausedTime);
		}
	}
	
	@Override
	public void suspend() {
		if (scaleXAnimator != null && scaleXAnimator.isRunning()) {
			scaleXAnimator.pause();	
			scaleYAnimator.pause();
		}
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
