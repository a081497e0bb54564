/*
 * An AspectJ around-closure whose run ignores its arguments and calls
 * AddMemberActivity.onCreateBody with the activity, Bundle and JoinPoint held in its state array,
 * returning null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.message.ui.AddMemberActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddMemberAdviceClosure extends AroundClosure{ 
 public AddMemberAdviceClosure(Object[] args) { super(args); } 
 public Object run(Object[] args) { Object[] state = this.state; AddMemberActivity.onCreateBody(((AddMemberActivity) state[0]), ((Bundle) state[1]), ((JoinPoint) state[2])); return null;}
}
