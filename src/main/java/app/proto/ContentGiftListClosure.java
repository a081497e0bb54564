/*
 * AspectJ around-closure that, when the advice proceeds, calls
 * ContentGiftListActivity.onCreateBody with the activity, Bundle and JoinPoint held in its state.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.discover.ui.ContentGiftListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContentGiftListClosure extends AroundClosure {
    public ContentGiftListClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        // State must hold those three objects at indexes 0 to 2; run ignores its own args and
        // returns null.
        Object[] procState = (Object[]) this.state;
        ContentGiftListActivity.onCreateBody((ContentGiftListActivity)procState[0], (Bundle)procState[1], (JoinPoint)procState[2]);
        return null;
    }
}
