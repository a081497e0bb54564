/*
 * AspectJ around-closure that unpacks its captured state and passes it to
 * PhotoSelectorActivity.applyOnCreate.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.photoselector.ui.PhotoSelectorActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhotoSelectorClosure extends AroundClosure{
    public PhotoSelectorClosure(Object[] state) {
        super(state);
    }
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array must hold the activity, the Bundle and the JoinPoint in that order; any
        // other type fails the casts.
        PhotoSelectorActivity.applyOnCreate((PhotoSelectorActivity) state[0],Bundle.class.cast(state[1]),JoinPoint.class.cast((state[2])));
        return null;
    }
}
