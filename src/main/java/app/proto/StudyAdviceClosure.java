/*
 * An AspectJ around-closure whose run ignores its arguments and calls StudyActivity.onCreateAdvice
 * with the activity, Bundle and JoinPoint from its state array.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.message.ui.StudyActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudyAdviceClosure extends AroundClosure{ 
 public StudyAdviceClosure(Object[] args) { super(args); } 
 public Object run(Object[] args) { Object[] state = this.state; StudyActivity.onCreateAdvice(((StudyActivity) state[0]), ((Bundle) state[1]), ((JoinPoint) state[2])); return null;}
}
