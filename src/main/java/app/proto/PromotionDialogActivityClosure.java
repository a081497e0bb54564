package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.main.ui.PromotionDialogActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-closure: state holds the activity, the saved Bundle and the join point
public class PromotionDialogActivityClosure extends AroundClosure {


    /**
     * The woven caller builds the state array; this class never checks its length or contents.
     */
    public PromotionDialogActivityClosure(Object[] _state) {
        super(_state);
    }

    @Override
    public Object run(Object[] _args) {
        Object[] state = this.state;
        // The three state slots must keep this order and these types, or the casts throw
        // ClassCastException; _args is ignored, so proceed arguments never reach the body.
        PromotionDialogActivity.onCreateBody((PromotionDialogActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }

}
