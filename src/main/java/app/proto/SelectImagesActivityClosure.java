/*
 * Same shape as the camera-or-album closure but for SelectImagesActivity: run ignores its
 * arguments, calls onCreateBody with the activity, Bundle and JoinPoint kept in state, and returns
 * null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.imageselector.SelectImagesActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectImagesActivityClosure extends AroundClosure
{

    public SelectImagesActivityClosure(Object[] parameters){

        super(parameters);
    }

    public Object run(Object[] args){
        Object[] state = this.state;
        SelectImagesActivity.onCreateBody((SelectImagesActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
