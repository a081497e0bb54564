/*
 * Holds the state and lifecycle shared by the animation classes. A setup call stores the view,
 * duration and index, then calls the subclass's createAnimator, which builds the ObjectAnimator
 * and usually calls attachListener. pause2, resume2 and suspend act on that animator. startTime
 * and pausedTime hold the play positions that subclasses seek to.
 */
package app.proto;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import android.view.View;

public abstract class BaseAnimation  {
	protected ObjectAnimator animator = null;	
	protected long duration = 1000;
	protected View view;
	protected int index = -1;
	protected int direction = -1;//valid for some animations
	/**
	 * Offset in milliseconds that subclasses seek to right after starting; 250 skips the first
	 * quarter of a 1000 ms animation.
	 */
	protected long startTime = 0;		
	protected AnimationListener listener;
	protected Animator.AnimatorListener animatorListener;
	protected boolean paused = false;
	/**
	 * Play position saved by pause2, reused by resume2 when it has to start the animator again.
	 */
	protected long pausedTime = 0;
	
	abstract public void createAnimator();
	
	public void reset() {}

	//-------LifeCycle Methods--------	
	public void setup(View view, long duration, int index) {
		this.view = view;
		this.index = index;
		this.duration = duration;
		// Called last because createAnimator reads view and duration, and attachListener reads the
		// listener fields set by the other setup variants.
		createAnimator();
	}
	
	public void setupWithAnimatorListener(View view, long duration, int index , 
			Animator.AnimatorListener listener) {
		this.view = view;
		this.index = index;
		this.duration = duration;
		this.animatorListener = listener;
		createAnimator();		
	}
	
	public void setupWithListener(View view, long duration, int index, AnimationListener listener) {
		this.view = view;
		this.index = index;
		this.duration = duration;
		this.listener = listener;
		createAnimator();
	}		
	
	public void setListener(AnimationListener listener) {
		this.listener = listener;
		// Each call adds one more listener to the current animator, so calling it after a listener
		// was already attached makes callbacks arrive once per attachment.
		attachListener();
	}
	
	public Animator getAnimator() {
		return animator;
	}
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public void pause2() {
		if (animator != null && animator.isRunning()) {
			paused = true;
			pausedTime = animator.getCurrentPlayTime();
			animator.pause();		
		}
	}
	
	public void resume2() {
		if (animator != null && animator.isPaused()) {
			paused = false;
			animator.resume();
		} else if (animator!=null && !animator.isRunning()) {
			paused = false;
			animator.start();
			animator.setCurrentPlayTime(pausedTime);
		}
	}
	
	/**
	 * Pauses like pause2 but leaves paused false and pausedTime unchanged.
	 */
	public void suspend() {
		if (animator!=null && animator.isRunning())
			animator.pause();
	}
	public boolean isPaused() {
		 return paused ;
	}
	
	public boolean isRunning() {
		return animator!=null?animator.isRunning():false;
	}
	
	public int getDirection() {
		return direction;
	}
	
	public int getIndex() {
		return index;
	}
	
	public View getView() {
		return view;
	}
	
	public void attachListener() {
		// An AnimatorListener from setupWithAnimatorListener takes precedence; only without it is
		// the AnimationListener wrapped, receiving this object instead of the Animator, with
		// repeats not forwarded.
		if (animator!=null &&  animatorListener != null) {			
			animator.addListener(animatorListener);		
		} else if (animator !=null && listener != null) {
			animator.addListener(new Animator.AnimatorListener(){
				@Override
				public void onAnimationStart(Animator animation) {				
					listener.onAnimationStart(BaseAnimation.this);
				}		
				@Override
				public void onAnimationEnd(Animator animation) {
					listener.onAnimationEnd(BaseAnimation.this);
				}
				@Override
				public void onAnimationCancel(Animator animation) {
					listener.onAnimationCancel(BaseAnimation.this);
				}
				@Override
				public void onAnimationRepeat(Animator animation) {				
				}				
			});
		}
	}
	
}
