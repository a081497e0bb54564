/*
 * Extends EditText so that a clear icon in the right compound slot appears while the field has
 * text, and a tap on that icon empties the field. init captures the layout's right, left and top
 * compound drawables, using the top one as an alternative left icon shown while text is present.
 * It then hides the clear icon and registers the view as its own TextWatcher. onTextChanged and
 * onFocusChanged both go through setClearIconVisible, and a shake animation is offered to signal
 * bad input.
 */
package com.quavivik.account.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.quavivik.account.R;

/**
 * 自定义带删除按键的EditText
 * 当输入文本时右侧会自动出现删除按键，点击按键即可清空输入
 * 具体使用可通过 {@link #setClearIconVisible(boolean, boolean)} 方法来控制删除按键的显示与隐藏。
 */
@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements TextWatcher {
    private Drawable mLeftDrawable, mClearDrawable, mLeftHoverDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的図片
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.hj_account_btn_delete);
        }
        // setCompoundDrawables draws with the bounds as given, so each drawable needs explicit
        // intrinsic bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        mLeftDrawable = getCompoundDrawables()[0];
        if (mLeftDrawable != null) {
            mLeftDrawable.setBounds(0, 0, mLeftDrawable.getIntrinsicWidth(), mLeftDrawable.getIntrinsicHeight());
        }

        // The top drawable from the layout is reused as the left icon while text is present.
        // setClearIconVisible always puts null in the top slot, so it never shows on top.
        mLeftHoverDrawable = getCompoundDrawables()[1];
        if (mLeftHoverDrawable != null) {
            mLeftHoverDrawable.setBounds(0, 0, mLeftHoverDrawable.getIntrinsicWidth(), mLeftHoverDrawable.getIntrinsicHeight());
        }

        //默認设置隐藏右侧图标
        setClearIconVisible(false, false);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if ((getCompoundDrawables()[2] != null)) {
                // The band between width minus total right padding and width minus plain right
                // padding covers the clear drawable plus its drawable padding. Only an ACTION_UP
                // inside that band clears the text.
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) &&
                        (event.getX() < ((getWidth() - getPaddingRight())));
                if (isInnerWidth) {
                    // setText("") fires onTextChanged, which hides the clear icon; the event still
                    // reaches super afterward.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            setClearIconVisible(getText().toString().length() > 0, (getText().toString().length() > 0));
        } else {
            // Losing focus hides the clear icon but keeps the hover left icon if text remains.
            setClearIconVisible(false, getText().toString().length() > 0);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     *
     * @param delete 是否显示右侧清除图标
     * @param hover  左侧是否使用悬停图标
     */
    protected void setClearIconVisible(boolean delete, boolean hover) {
        Drawable right = delete ? mClearDrawable : null;
        Drawable left = hover ? mLeftHoverDrawable : mLeftDrawable;
        // The bottom drawable is carried over from the current state.
        setCompoundDrawables(left, null, right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Runs on every change, including setText while unfocused, so the clear icon can appear
        // without focus.
        setClearIconVisible(s.toString().length() > 0, (s.toString().length() > 0));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置晃动动画
     */
    public void startShakeAnimation() {
        this.startAnimation(shakeAnimation(5));
    }

    public static Animation shakeAnimation(int counts) {
        // CycleInterpolator maps time to a sine with the given number of cycles, so the view moves
        // between -10 and +10 pixels. With 5 cycles over 1000 ms, each cycle takes 200 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }


}
