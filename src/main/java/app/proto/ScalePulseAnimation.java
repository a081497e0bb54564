/*
 * Builds both scale animators on setup and plays them through the set. Pause, resume and suspend
 * drive the two children directly, with scaleX's play position used for both. reset2 snaps the
 * view to full size with a separate zero-length set.
 */
package app.proto;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Scales the view on both axes from 1 to targetScale together, held in one AnimatorSet.
 */
public class ScalePulseAnimation extends BaseAnimation implements Animatable2 {
		
	private ObjectAnimator scaleXAnimator = null;
	private ObjectAnimator scaleYAnimator = null;
	/**
	 * Default 0 means the no-argument constructor shrinks the view to nothing; with targetScale 2
	 * and the linear interpolator, scale is 1.5 halfway through.
	 */
	private float  targetScale = 0;
	
	/**
	 * Created once with the object, and createAnimator adds children to this same set, so each
	 * further setup call adds another pair.
	 */
	private AnimatorSet animatorSet = new AnimatorSet();
	
	
	public ScalePulseAnimation() {		
	}
	public ScalePulseAnimation(float targetScale ) {	
		this();
		this.targetScale = targetScale;
	}
	
	
	@Override
	public void createAnimator() {	
		scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1, targetScale});
		scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1, targetScale});
		
		scaleXAnimator.setDuration(duration);
		scaleYAnimator.setDuration(duration);
		animatorSet.setInterpolator(new LinearInterpolator());
		animatorSet.play(scaleYAnimator).with(scaleXAnimator );		
		attachListener();
	}


	@Override
	public void start() {
		animatorSet.start();
		// Each child is seeked separately after the set starts, so both begin startTime
		// milliseconds in.
		scaleXAnimator.setCurrentPlayTime(startTime);
		scaleYAnimator.setCurrentPlayTime(startTime);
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
		// Called from AnimationSequence.bindListeners, since getAnimator returns the set rather
		// than an ObjectAnimator.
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
					listener.onAnimationStart(ScalePulseAnimation.this);
				}		
				@Override
				public void onAnimationEnd(Animator animation) {
					listener.onAnimationEnd(ScalePulseAnimation.this);					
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
		if (scaleXAnimator  != null && scaleXAnimator.isRunning()) {
			// Only scaleX's position is saved and later reused for scaleY, which shares its
			// duration.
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
		
		// This set is local and not stored, so animatorSet keeps the old children while the scale
		// fields now point at these zero-length animators; later pause and resume act on the new
		// pair.
		AnimatorSet set = new AnimatorSet();
		scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0, 1});
		scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0, 1});
		
		scaleXAnimator.setDuration(0);
		scaleYAnimator.setDuration(0);
		// Duration is 0, so the interpolator has no visible effect and the view jumps to scale 1.
		set.setInterpolator(new DecelerateInterpolator());
		set.play(scaleXAnimator).with(scaleYAnimator );		
		set.start();
	}
}
