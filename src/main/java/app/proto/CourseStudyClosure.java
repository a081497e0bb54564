package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.course.ui.CourseStudyActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure that runs CourseStudyActivity's onCreate advice with the captured
 * activity, bundle and join point.
 */
public class CourseStudyClosure extends AroundClosure {
    public CourseStudyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // State holds activity, Bundle and JoinPoint at indexes 0 to 2.
        Object[] state = (Object[]) getState();
        CourseStudyActivity.onCreateAdvice((CourseStudyActivity) state[0],(Bundle) state[1],(JoinPoint) state[2]);
        return null;
    }
}
