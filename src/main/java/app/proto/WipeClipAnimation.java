/*
 * Reveals the view by animating its clipBounds from a per-direction start rectangle to the view's
 * visible rectangle, interpolated with RectEvaluator.
 */
package app.proto;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import android.graphics.Rect;
import android.util.Log;

public class WipeClipAnimation extends BaseAnimation implements Animatable2 {
	/**
	 * Default direction 0, not the base's -1.
	 */
	public WipeClipAnimation() {	
		direction = 0;
	}
	
	public WipeClipAnimation(int direction) {
		this.direction = direction;
	}
	
	@Override
	public void createAnimator() {
		Rect rectangle = new Rect();
		// The visible rect is read once here, so size changes after setup are not reflected in the
		// clip.
		view.getLocalVisibleRect(rectangle);
		Rect startRect =  new Rect(rectangle);
		Rect endRect = new Rect(rectangle);			
	
		// For a visible area of (0,0,200,100), direction 0 starts at (200,0,200,100) and moves the
		// left edge to 0, and direction 2 starts at (0,100,200,100) and moves the top up to 0;
		// other codes leave start equal to end, so nothing changes.
		switch(direction) {
		case 0:
			startRect.left = rectangle.width();
			startRect.top = 0;
			startRect.right = rectangle.width();
			startRect.bottom = rectangle.height(); 
			break;
		case 1: 
			startRect.left = -rectangle.width();
			startRect.top = -rectangle.height();
			startRect.right = 0;
			startRect.bottom = rectangle.height();
			break;
		case 2:
			startRect.left = 0;
			startRect.top = rectangle.height();
			startRect.right = rectangle.width();
			startRect.bottom = rectangle.height();
			break;
		case 3:
			startRect.left = -rectangle.width();
			startRect.top = -rectangle.height();
			startRect.right = rectangle.width();
			startRect.bottom = 0;
			break;
		}
		
		animator = ObjectAnimator.ofObject(view, "clipBounds", new RectEvaluator(), 
														startRect, endRect);
		animator.setDuration(duration);		
		attachListener();
	}

	@Override
	public void start() {
		Log.d("jdoe","executeAnimation WipeAnimation:");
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
	public int getDirection() {
		return direction;
	}
	
	@Override
	public void reset2() {
	}

}
