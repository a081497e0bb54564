/*
 * A single-line text input that sits at absolute, screen-scaled coordinates and is configured from
 * an InputTextElementInfo and LayoutAttributes when it is constructed. The constructor runs
 * initView to set up the text, hint, length limit and listeners. It then runs applyAttributes,
 * which stores the unscaled position and size, starts an ElementAnimator when animations are
 * supplied, and ends with applyLayout. applyLayout scales the stored values through ScreenScaler,
 * and onScreenChanged reruns it and reloads the animator. Focus changes send event codes to the
 * ElementEventListener for matching triggers, and visibility changes are reported to the
 * TriggerListener.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.InputTextElementInfo;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.Trigger;
import com.quavivik.ocs.player.djinni.TriggerConditionType;

import java.util.List;

import app.proto.AnimatedElement;
import app.proto.AnimationInfo;
import app.proto.ElementAnimator;
import app.proto.ElementEventListener;
import app.proto.ElementLayout;
import app.proto.OcsElement;
import app.proto.ScreenScaler;
import app.proto.TextContentElement;
import app.proto.TriggerListener;
import app.proto.ViewUtils;

@SuppressLint("AppCompatCustomView")
public class EleEditText extends EditText implements OcsElement.PositionListener, AnimatedElement, OcsElement.TriggerElement, TextContentElement {

    private InputTextElementInfo info;
    private LayoutAttributes attributes;
    private List<Trigger> triggers;
    private List<AnimationInfo> elements;
    private String viewId;
    private ElementAnimator animator;
    /**
     * Position and size are kept in unscaled units so that applyLayout can scale them again after
     * a screen change.
     */
    private int left;
    private int top;
    private int width;
    private int height;
    private TriggerListener triggerListener;

    private final ElementEventListener eventListener;

    public EleEditText(Context context, InputTextElementInfo infoItem,
                       LayoutAttributes attributes,
                       List<AnimationInfo> elements,
                       ElementEventListener eventListener) {
        super(context);
        this.info = infoItem;
        this.attributes = attributes;
        this.elements = elements;
        this.eventListener = eventListener;
        // initView runs before applyAttributes, and applyAttributes ends with applyLayout, which
        // sets the scaled text size and the layout params.
        initView();
        applyAttributes();
    }

    private void initView() {
        setTextColor(getResources().getColor(R.color.ocs_input_text_color));
        setHint(this.info.getPlaceHolderText());
        // Null or empty text leaves the field blank, so only the placeholder hint is shown.
        if(!TextUtils.isEmpty(this.info.getText())){
            setText(this.info.getText());
        }
        setBackgroundResource(R.drawable.ocs_bg_ele_edit_text);
        setGravity(Gravity.CENTER_VERTICAL);
        setIncludeFontPadding(false);
        // The cursor stays hidden until the focus listener below shows it when the field gains
        // focus.
        setCursorVisible(false);
        // The no-extract flag stops the full-screen landscape editor from opening, and the Done
        // action is handled by the editor action listener below.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        setSingleLine();
        setHorizontallyScrolling(true);
        // A value of -1 means no limit; a max length of 20 installs LengthFilter(20), which cuts
        // off input beyond 20 characters.
        if(this.info.getMaxLength() != -1){
            InputFilter[] filters = {new InputFilter.LengthFilter(this.info.getMaxLength())};
            setFilters(filters);
        }

        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    // Clearing focus makes the focus listener hide the cursor and the keyboard,
                    // and returning true consumes the Done action.
                    clearFocus();
                    return true;
                }
                return false;
            }
        });

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(EleEditText.this.triggers != null && EleEditText.this.triggers.size() > 0 && eventListener != null) {
                    // One event is sent for each matching trigger, so two FOCUSIN triggers send
                    // 1014 twice, each with null data and this view as the source.
                    for (Trigger trigger : EleEditText.this.triggers) {
                        if(hasFocus && trigger.getTriggerConditionInfo().getConditionType() == TriggerConditionType.FOCUSIN){
                            eventListener.onEvent(1014, null, v);
                        }else if(!hasFocus && trigger.getTriggerConditionInfo().getConditionType() == TriggerConditionType.FOCUSOUT){
                            eventListener.onEvent(1015, null, v);
                        }
                    }
                }

                // Cursor visibility follows focus, and the keyboard is hidden only when focus is
                // lost.
                if(!hasFocus){
                    EleEditText.this.setCursorVisible(false);
                    //hide keyboard
                    ViewUtils.hideKeyboard(EleEditText.this);
                }else{
                    EleEditText.this.setCursorVisible(true);
                }
            }
        });
    }

    private void applyAttributes() {
        // The casts truncate fractions, so an x of 10.7 is stored as 10 before it is scaled.
        this.left = (int) this.attributes.getX();
        this.top = (int) this.attributes.getY();
        this.width = (int) this.attributes.getWidth();
        this.height = (int) this.attributes.getHeight();

        this.setAlpha(attributes.getAlpha());
        this.setRotation(attributes.getRotation());

        // An animator is created only for a non-empty list; without one, every animation method
        // below does nothing because each checks for null.
        if(this.elements != null && this.elements.size() > 0) {
            animator = new ElementAnimator(this, this.elements);
            animator.start();
        }

        applyLayout();
    }

    private void applyLayout() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.getInstance().scaleSize(info.getFontSize()));
        // Twelve scaled units of horizontal padding go on each side, and the vertical padding is
        // zero so that center-vertical gravity places the text.
        int padding = ScreenScaler.getInstance().scaleSize(12.0F);
        setPadding(padding, 0, padding, 0);
        // The integer left is passed to scaleX, while top and height are cast to float for scaleY.
        setLayoutParams(ViewUtils.createLayoutParams(ScreenScaler.getInstance().scaleX(this.left), ScreenScaler.getInstance().scaleY((float) this.top),
                ScreenScaler.getInstance().scaleX(this.width), ScreenScaler.getInstance().scaleY((float) this.height)));
    }

    @Override
    public void onScreenChanged() {
        applyLayout();
        // The layout is recomputed for the new screen first, then the animator is stopped and
        // reloaded.
        if(animator != null){
            animator.stop();
            animator.reload();
        }
    }

    @Override
    public void seekTo(int factor) {
        if(animator != null)
            animator.seekTo(factor);
    }

    @Override
    public void setAnimations(List<AnimationInfo> list) {
        if(this.animator != null){
            this.animator.setAnimations(list);
        }
    }

    @Override
    public void restartAnimations() {
        if(this.animator != null){
            // Any running view animation is cleared before the animator is started again.
            this.clearAnimation();
            this.animator.start();
        }
    }

    @Override
    public void addAnimations(List<AnimationInfo> elements) {
        if(this.animator != null){
            this.animator.addAnimations(elements);
        }
    }

    @Override
    public void pauseAnimations() {
        if(this.animator != null){
            this.animator.pause();
        }
    }

    @Override
    public void setTriggers(List<Trigger> triggers) {
        this.triggers = triggers;
    }

    @Override
    public List<Trigger> getTriggers() {
        return triggers;
    }

    @Override
    public ElementLayout getElementLayout() {
        // A new ElementLayout is built from the original unscaled attributes on every call.
        return new ElementLayout(this.attributes);
    }

    @Override
    public boolean consumesTouch() {
        return false;
    }

    @Override
    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    @Override
    public String getViewId() {
        return this.viewId;
    }

    @Override
    public void setContent(String text) {
        // setText applies the installed input filters, so content longer than the max length is
        // truncated.
        this.setText(text);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(this.triggerListener != null){
            // The element counts as visible only when alpha is nonzero and visibility is VISIBLE;
            // for example, alpha 0 with VISIBLE reports false.
            this.triggerListener.onItemUpdated(this, this.getAlpha() != 0 && visibility == VISIBLE);
        }
    }

    @Override
    public void setTriggerListener(TriggerListener listener) {
        this.triggerListener = listener;
    }
}
