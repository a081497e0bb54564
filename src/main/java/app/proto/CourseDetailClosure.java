/*
 * AspectJ around-closure for the detail activity's onCreate. When run is called, it unpacks the
 * state array captured at construction and passes the activity, Bundle and JoinPoint to
 * CourseDetailActivity.onCreateBody. The args given to run are ignored, and it returns null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.course.ui.CourseDetailActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CourseDetailClosure extends AroundClosure {
    public CourseDetailClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state must hold activity, Bundle and JoinPoint in that order; any other order fails
        // with ClassCastException.
        Object[] state = (Object[]) getState();
        CourseDetailActivity.onCreateBody((CourseDetailActivity) state[0],(Bundle) state[1],(JoinPoint) state[2]);
        return null;
    }
}
