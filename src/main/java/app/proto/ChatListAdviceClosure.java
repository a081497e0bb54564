/*
 * An AspectJ around-closure whose run ignores its arguments and calls
 * ChatListActivity.onCreateAdvice with the activity, Bundle and JoinPoint held in its state array.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.message.ui.ChatListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatListAdviceClosure extends AroundClosure{ 
 public ChatListAdviceClosure(Object[] args) { super(args); } 
 public Object run(Object[] args) { Object[] state = this.state; ChatListActivity.onCreateAdvice(((ChatListActivity) state[0]), ((Bundle) state[1]), ((JoinPoint) state[2])); return null;}
}
