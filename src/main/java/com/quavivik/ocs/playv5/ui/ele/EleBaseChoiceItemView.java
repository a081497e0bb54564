package com.quavivik.ocs.playv5.ui.ele;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import app.proto.ChoiceInterfaces;

/**
 * One option of a v5 choice question: its radio button, the right and wrong marks, whether it is
 * the correct option ("checked"), its index in the question and the listener it reports a pick to.
 */
public class EleBaseChoiceItemView extends RelativeLayout {

    protected boolean checked;

    protected RadioButton radioButton;

    /** The right mark. */
    protected ImageView iconView;

    /** The wrong mark. */
    protected ImageView imageView;

    protected int index;

    protected ChoiceInterfaces.ValueChangeListener choiceListener;

    public EleBaseChoiceItemView(Context context) {
        super(context);
    }

    /** The option is picked: its button shows as selected, and as right when it is the correct one. */
    protected void updateSelection(boolean right) {
        getRadioButtonView().setSelected(true);
        getRadioButtonView().setActivated(right);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public View getRadioButtonView() {
        return radioButton;
    }
}
