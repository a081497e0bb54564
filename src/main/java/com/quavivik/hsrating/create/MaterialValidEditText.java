/*
 * Extends MaterialEditText so that validation runs whenever focus changes. Whether an error is
 * shown depends on three things: whether the field has focus, whether a star rating is being
 * changed, and whether the form is being submitted. setIsSubmit and setIsChangeStar set the last
 * two flags. validate() reads those flags together with the focus state that the focus listener
 * records. Its pass or fail result goes to the optional EditTextValidListener.
 */
package com.quavivik.hsrating.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;

public class MaterialValidEditText extends MaterialEditText {

    public interface EditTextValidListener {
        void onValidResult(boolean isValid);
    }

    private boolean isSubmit;
    private boolean isChangeStar;
    private boolean hasFocus;
    private EditTextValidListener validListener;

    public MaterialValidEditText(Context context) {
        this(context, null);
    }

    public MaterialValidEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialValidEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers run before this body, so focusListener already exists here. Calling
        // the super setter installs the internal listener directly and bypasses this class's
        // override.
        super.setOnFocusChangeListener(focusListener);
    }

    /**
     * Records the focus state and validates before forwarding the event to the caller's listener.
     * This order means validate() sees the new focus state.
     */
    View.OnFocusChangeListener focusListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            MaterialValidEditText.this.hasFocus = hasFocus;
            validate();

            if (userFocusListener != null) {
                userFocusListener.onFocusChange(v, hasFocus);
            }
        }
    };
    OnFocusChangeListener userFocusListener;

    /**
     * Stores the caller's listener instead of replacing the internal one. Without this, a caller's
     * listener would stop focus-triggered validation.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        userFocusListener = l;
    }

    /**
     * With no validators, the field counts as valid and no error or listener call happens.
     * Otherwise the validators run in order and stop at the first failure, whose message is the
     * only one considered.
     */
    @Override
    public boolean validate() {
        if (getValidators() == null || getValidators().isEmpty()) {
            return true;
        }
        CharSequence text = getText();
        // Validators receive the emptiness flag so each can decide whether empty text passes.
        boolean isEmpty = text.length() == 0;
        boolean allValid = true;

        // Once a validator fails, allValid stays false and the loop breaks. For example, with
        // validators A (passes) and B (fails), only B's message is used.
        for (METValidator validator : getValidators()) {
            if (allValid && validator.isValid(text, isEmpty)) {
                allValid = true;
            } else {
                allValid = false;
            }
            if (!allValid) {
                // While focused or changing the star rating, the error is only shown on submit
                String message = isChangeStar || hasFocus ? null : validator.getErrorMessage();
                // During submit, the failing validator's message is shown even while focused or
                // while the stars are changing.
                setError(isSubmit ? validator.getErrorMessage() : message);
                if (validListener != null) {
                    validListener.onValidResult(false);
                }
                break;
            }
        }
        // The error is cleared only when every validator passed.
        if (allValid) {
            setError(null);
        }
        if (validListener != null) {
            validListener.onValidResult(allValid);
        }
        postInvalidate();
        return allValid;
    }

    public void setEditTextValidListener(EditTextValidListener listener) {
        this.validListener = listener;
    }

    public void setIsSubmit(boolean isSubmit) {
        this.isSubmit = isSubmit;
    }

    public void setIsChangeStar(boolean isChangeStar) {
        this.isChangeStar = isChangeStar;
    }
}
