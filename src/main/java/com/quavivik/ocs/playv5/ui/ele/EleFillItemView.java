/*
 * A single-line answer field for a fill-in exercise. It keeps the expected answer that
 * setAnswerListener hands it. When clearAnswer runs, it compares the typed text with that answer
 * through AnswerChecker, shows a right or wrong icon at the end of the field, and locks the field.
 * updateDimensions rebuilds the background and icon bounds, and once the field is locked it
 * redraws the result icon so the icon survives a size change.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.playv5.ui.OrderedEditText;

import app.proto.AnswerChecker;
import app.proto.ChoiceInterfaces;
import app.proto.DrawableFactory;
import app.proto.PlayerUtils;

public class EleFillItemView extends OrderedEditText implements TextView.OnEditorActionListener, ChoiceInterfaces.AnswerInput {
    /**
     * Expected answer, null until setAnswerListener supplies it. clearAnswer and the disabled
     * branch of updateDimensions call trim on it, so it must be set before either runs.
     */
    private String answer = null;
    private Drawable rightDrawable;
    private Drawable wrongDrawable;

    public EleFillItemView(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        setOnEditorActionListener(this);
        setSingleLine(true);
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from replacing the field with a full-screen
        // editor in landscape.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        Context context = getContext();
        rightDrawable = ContextCompat.getDrawable(context, R.drawable.ocs_exe_text_right);
        wrongDrawable = ContextCompat.getDrawable(context, R.drawable.ocs_exe_text_wrong);
        setHint(R.string.ocs_answer_hint);
        setHintTextColor(getResources().getColor(R.color.ocs_exe_edit_hint));
        setTextColor(getResources().getColor(R.color.ocs_exe_option_text));
        // setCompoundDrawables uses each drawable's current bounds, so the bounds are fixed here
        // before updateResultIcon can attach either icon.
        updateDrawableBounds();
    }


    String getInput() {
        Editable charSequence = getText();
        // Returns null when the view has no text buffer, otherwise a String copy of the current
        // input.
        return charSequence != null ? charSequence.toString() : null;
    }

    @Override
    public void setAnswer(String value) {
        // The value is shown as the field's text. The expected answer used for checking is held
        // separately in answer.
        setText(value);
    }

    public void setEditTextOrder(String order) {
        setLabel(order);
    }

    void updateResultIcon(boolean isRight) {
        int rightMargin = PlayerUtils.scaleValue(getResources().getDimension(R.dimen.ocs_exe_answer_image_right_margin));
        Drawable[] drawables = getCompoundDrawables();
        // Only the end slot (index 2) is replaced by the result icon. The left, top and bottom
        // drawables are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], isRight ? rightDrawable : wrongDrawable, drawables[3]);
        setCompoundDrawablePadding(rightMargin);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only an Enter key event hides the keyboard. Returning false lets the default editor
        // action still run.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            PlayerUtils.hideKeyboard(this);
        }
        return false;
    }


    public void setAnswerListener(ChoiceInterfaces.ValueChangeListener listener, Object stats) {
        // Only stats is kept, cast to String, which throws ClassCastException for any other type.
        // The listener is not stored.
        answer = (String) stats;
    }

    private void updateDrawableBounds() {
        int iconWidth = PlayerUtils.scaleValue(getResources().getDimension(R.dimen.ocs_exe_answer_image_right_size));
        // Both icons get the same square bounds, whose side is the dimension resource after
        // PlayerUtils.scaleValue.
        rightDrawable.setBounds(0, 0, iconWidth, iconWidth);
        wrongDrawable.setBounds(0, 0, iconWidth, iconWidth);
    }

    @Override
    public void clearAnswer() {
        String input = getInput();
        // Both strings are trimmed, so spaces the learner typed before or after the text do not
        // affect the match.
        boolean isRight = AnswerChecker.matchesAnySegment(answer.trim(), input.trim());
        updateResultIcon(isRight);
        clearFocus();
        // Being disabled is what marks the field as graded. updateDimensions checks isEnabled() to
        // decide whether to redraw the result icon.
        setEnabled(false);
        setFocusable(false);
        setEnabled(false);

    }

    public void reset() {
        // Clears the typed text and hides the keyboard.
        setText(null);
        PlayerUtils.hideKeyboard(this);
    }

    @Override
    public void updateDimensions() {
        super.updateDimensions();
        setBackgroundDrawable(DrawableFactory.createWhiteDrawable());
        // Icon work is skipped until initView has loaded the drawables.
        if (rightDrawable != null) {
            updateDrawableBounds();
            if (!isEnabled()) {
                String input = getInput();
                boolean isRight = AnswerChecker.matchesAnySegment(answer.trim(), input.trim());
                updateResultIcon(isRight);
            }
        }
    }


}
