/*
 * An AspectJ around-closure whose run ignores its arguments and calls
 * GroupDiscussListActivity.onCreateAdvice with the activity, Bundle and JoinPoint held in its
 * state array.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.message.ui.GroupDiscussListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupDiscussListAdviceClosure extends AroundClosure{ 
 public GroupDiscussListAdviceClosure(Object[] args) { super(args); } 
 public Object run(Object[] args) { Object[] state = this.state; GroupDiscussListActivity.onCreateAdvice(((GroupDiscussListActivity) state[0]), ((Bundle) state[1]), ((JoinPoint) state[2])); return null;}
}
