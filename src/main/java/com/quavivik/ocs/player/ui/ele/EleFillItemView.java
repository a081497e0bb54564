/*
 * Fill-in-the-blank answer row. It inflates a layout holding a single-line labelled input and two
 * result icons, and keeps the expected answer passed in through setAnswerListener. On checkAnswer
 * it compares the trimmed input with that answer through AnswerChecker.matchesAnySegment, shows
 * the right or wrong icon and locks the input. setAnswerListener has to run before checkAnswer,
 * because checkAnswer trims the stored answer. Pressing Enter in the field only hides the soft
 * keyboard.
 */
package com.quavivik.ocs.player.ui.ele;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.playv5.ui.OrderedEditText;

import app.proto.AnswerChecker;

public class EleFillItemView extends EleQuestionItemView implements TextView.OnEditorActionListener,
        EleQuestionItemView.AnswerItem {

    private OrderedEditText editText = null;
    private ImageView wrongImage = null;
    private ImageView rightImage = null;
    /**
     * Expected answer, taken from the data argument of setAnswerListener; it stays null until that
     * call.
     */
    private String answer = null;
    
    public EleFillItemView(Context context) {
        super(context);
        initView();
    }
    
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ocs_player_ele_question_fill_item, null);
        this.addView(view);

        editText = (OrderedEditText) view.findViewById(R.id.myTxt);
        editText.setOnEditorActionListener(this);
        editText.setSingleLine(true);
        rightImage = (ImageView) view.findViewById(R.id.imgRight);
        wrongImage = (ImageView) view.findViewById(R.id.imgWrong);
        // Both icons start hidden, and each check through showResult reveals exactly one of them.
        wrongImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
    }

    /**
     * Returns the field's current text, or null only when the field reports no Editable.
     */
    String getInputText() {
        String text = null;
        Editable edString = editText.getText();
        if (edString != null) {
            text = edString.toString();
        }
        return text;
    }

    @Override
    public void setAnswer(String text) {
        // Fills the input field itself, not the expected answer held in answer.
        editText.setText(text);
    }

    public void setEditTextOrder(String order) {
        editText.setLabel(order);
    }

    void showResult(boolean isCorrect) {
        if (isCorrect) {
            rightImage.setVisibility(View.VISIBLE);
        } else {
            wrongImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only key events for Enter hide the keyboard; IME actions delivered without a KeyEvent do
        // nothing here. Returning false leaves the default action handling in place.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            hideKeyboard(v.getApplicationWindowToken());
        }
        return false;
    }
    
    public void setAnswerListener(AnswerListener listener, Object data) {
        // The listener argument is ignored; data must be a String, or the cast throws
        // ClassCastException.
        answer = (String) data;
    }
    
    @Override
    public void checkAnswer() {
        String inputAnswer = getInputText();
        showResult(AnswerChecker.matchesAnySegment(answer.trim(), inputAnswer.trim()));
        // Once graded, focus is dropped and both this row and the field are disabled, so the input
        // can no longer change.
        editText.clearFocus();
        setEnabled(false);
        editText.setFocusable(false);
        editText.setEnabled(false);
    }
    
    public void reset() {
        editText.setText(null);
        hideKeyboard(getApplicationWindowToken());
    }
    
    private void hideKeyboard(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
