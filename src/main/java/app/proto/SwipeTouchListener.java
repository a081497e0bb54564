/*
 * Detects four-way swipes: onTouch feeds events to a GestureDetector whose fling callback picks
 * the dominant axis, checks the distance and speed thresholds, and calls one of the empty onSwipe
 * hooks that a subclass can override. Both thresholds are converted to pixels once, when the
 * listener is created.
 */
package app.proto;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Swipe的事件处理统一类
 *  
 *
 */
public class SwipeTouchListener
{
	/**
	 * The horizontal check converts these dp values to pixels. The vertical check uses the same
	 * converted values.
	 */
	private static final int SWIPE_DISTANCE_THRESHOLD = 150;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;
	private static final String TAG = "OnSwipeTouchListener";
	
	private final GestureDetector gestureDetector = new GestureDetector(new SwipeGestureListener());
	
	private int minSwipeDistance = DensityUtils2.dpToPx(SWIPE_DISTANCE_THRESHOLD);
	private int minSwipeVelocity = DensityUtils2.dpToPx(SWIPE_VELOCITY_THRESHOLD);
	
	public SwipeTouchListener()
	{
	}
	
	/**
	 * 将触摸事件交给手势检测器处理
	 */
	public boolean onTouch(final MotionEvent event)
	{
		return gestureDetector.onTouchEvent(event);
	}
	
	public void onSwipeRight()
	{}
	
	public void onSwipeLeft()
	{}
	
	public void onSwipeUp()
	{}
	
	public void onSwipeDown()
	{}
	
	final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
	{
		private SwipeGestureListener()
		{
		}
		
		@Override
		public boolean onDown(MotionEvent e)
		{
			// Returning true reports the down event as handled, so the touch stream keeps arriving
			// and a later fling can be detected.
			return true;
		}
	
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			try
			{
				float distanceY = e2.getY() - e1.getY();
				float distanceX = e2.getX() - e1.getX();
				// The axis with the larger travel wins, and a tie goes to the vertical branch.
				if (Math.abs(distanceX) > Math.abs(distanceY))
				{
					// Both the distance and the fling speed must exceed their thresholds, or no
					// hook is called.
					if (Math.abs(distanceX) > minSwipeDistance && Math.abs(velocityX) > minSwipeVelocity)
					{
						// Once the distance check has passed, only the sign matters, so a leftward
						// fling with a negative distanceX calls onSwipeLeft.
						if (distanceX > 5)
						{
							onSwipeRight();
						}
						else
						{
							onSwipeLeft();
						}
					}
				}
				else
				{
					if (Math.abs(distanceY) > minSwipeDistance && Math.abs(velocityY) > minSwipeVelocity)
					{
						// Screen y grows downward, so a positive distanceY is a downward swipe.
						if (distanceY > 5)
						{
							onSwipeDown();
						}
						else
						{
							onSwipeUp();
						}
					}
				}
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
			
			// The result is false even after a swipe hook has run, and also after an exception has
			// been printed.
			return false;
		}
	}
}
