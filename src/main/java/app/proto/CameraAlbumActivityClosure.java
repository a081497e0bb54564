/*
 * Wraps the body of SelectCameraOrAlbumBlankActivity's onCreate as an AspectJ around closure. The
 * state array given at construction holds the activity, its Bundle and the JoinPoint, in that
 * order, and run ignores its own arguments.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.imageselector.SelectCameraOrAlbumBlankActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CameraAlbumActivityClosure extends AroundClosure
{

    public CameraAlbumActivityClosure(Object[] parameters){

        super(parameters);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectCameraOrAlbumBlankActivity.onCreateBody((SelectCameraOrAlbumBlankActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
