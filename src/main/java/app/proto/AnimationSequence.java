/*
 * Collects Animatable2 items into two lists and drives them as a group. Items that expose a
 * combinable Animator are gathered into one shared AnimatorSet at start(), played at the same
 * time, then each is seeked to its own offset through bindListeners. The other items have their
 * own start() called. pauseAll, resumeAll and suspendAll forward to every item in both lists, so
 * addAnimation has to run before start for an item to be included.
 */
package app.proto;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import java.util.ArrayList;

/**
 * Groups animations; those in the sequential list share one AnimatorSet, the rest start
 * individually.
 */
public class AnimationSequence {
	
	private ArrayList<Animatable2> sequentialAnimations = new ArrayList<Animatable2>();
	private ArrayList<Animatable2> parallelAnimations = new ArrayList<Animatable2>();
	private AnimatorSet animatorSet = new AnimatorSet();
	
	public AnimationSequence() {
	}
	
	public void addAnimation(Animatable2 animation) {
		// These four types go to the individually started list; HighlightAnimation, for one, never
		// sets an Animator, so its getAnimator returns null and it could not join the AnimatorSet.
		if (animation instanceof TypewriterAnimation 
				|| animation instanceof UnderlineAnimation
					|| animation instanceof HighlightAnimation
						|| animation instanceof  WipeAnimation ) {
			parallelAnimations.add(animation);
		} else {		       
		    sequentialAnimations.add(animation);
		}
	}
	public ArrayList<Animatable2> getSequentialAnimations() {
		return sequentialAnimations;
	}
	public ArrayList<Animatable2> getParallelAnimations() {
		return parallelAnimations;
	}
	
	public void setStartDelay(long delay) {
		if(animatorSet!=null) {
			animatorSet.setStartDelay(delay);
		}
	}
	public AnimatorSet getAnimatorSet() {
		return animatorSet;
	}
	
	public boolean hasAnimations() {
		return sequentialAnimations.size()>0||parallelAnimations.size()>0;
	}
	
	public void start() {		
		
		// With an empty list the shared set is neither filled nor started.
		if (sequentialAnimations.size() > 0) {	
			Animator [] animators = new Animator[sequentialAnimations.size()];
			for (int i = 0; i < sequentialAnimations.size(); i++) {
				animators[i] = sequentialAnimations.get(i).getAnimator();	
			}
			animatorSet.playTogether(animators);
			animatorSet.start();
			bindListeners(animatorSet);	    
		} 
		
		if (parallelAnimations.size() > 0) {		
			for(Animatable2 animation : parallelAnimations) {
				animation.start();
			}
		}			
	}

	/**
	 * Pairs each child of the set with the item at the same position in sequentialAnimations, so
	 * both must keep the order of the array given to playTogether. A plain ObjectAnimator is
	 * seeked to the item's startTime, for example 300 ms into a 1000 ms fade. A nested
	 * AnimatorSet, as the scale animations return, is handed to the item's reset(), which seeks
	 * its own children.
	 */
	public void bindListeners(AnimatorSet animatorSet) {
		ArrayList<Animator > animations = animatorSet.getChildAnimations();
		for (int i = 0; i < animations.size(); i++) {
			 Animatable2 animatable = sequentialAnimations.get(i);
			 Animator ani = animations.get(i);
			 if(ani instanceof ObjectAnimator) {
				 ObjectAnimator animator = (ObjectAnimator )ani;
				
				 animator.setCurrentPlayTime(animatable.getStartTime());
			
			 } else if (ani instanceof AnimatorSet) {
				 animatable.reset();
			 } 
		}
	}	
	
	public void pauseAll() {
		for(Animatable2  animation : sequentialAnimations) {
			animation.pause();
		}
		
		for(Animatable2  animation : parallelAnimations) {
			animation.pause();
		}
	}
	
	public void resumeAll() {
		for(Animatable2  animation : sequentialAnimations) {
			animation.resume();
		}
		
		for(Animatable2  animation : parallelAnimations) {
			animation.resume();
		}
		
	}
	
	public void suspendAll() {	
		for(Animatable2  animation : sequentialAnimations) {
			animation.cancel();
		}
		
		for(Animatable2 animation : parallelAnimations) {
			animation.cancel();
		}
	}
}
