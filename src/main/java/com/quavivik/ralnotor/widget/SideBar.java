/*
 * Draws a vertical strip of index letters over a rounded background and turns touches on it into
 * letter-change and hide callbacks. Rows sit in a fixed grid of 27 equal slots, and a shorter list
 * is centered by blank rows above it. drawText and getLetterIndex both derive that grid from
 * getHeight(), so drawn rows and touch rows line up. onTouchEvent sets currentBackgroundColor, and
 * each draw reapplies it through initBackgroundPaint, which is how the pressed color appears.
 * lastLetterIndex holds the last reported index so a drag reports each letter once until the touch
 * ends.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavivik.ralnotor.uikit.R;

import java.util.Arrays;
import java.util.List;

/**
 * 字母索引
 */
public class SideBar extends View {

    // 默认显示的字母集合，支持自定义
    private static final String[] DEFAULT_LETTER_ARRAY = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
    // 最大字母个数
    private static final int LETTER_MAX_COUNT = 27;
    // 默认字体颜色
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    // 默认字体大小
    private static final int DEFAULT_TEXT_SIZE = 30;
    // 默认字体间距
    private static final int DEFAULT_TEXT_SPACE = 0;
    // 默认背景
    private static final int DEFAULT_BACKGROUND_COLOR = Color.TRANSPARENT;
    // 默认背景点击颜色
    private static final int DEFAULT_BACKGROUND_PRESS_COLOR = Color.parseColor("#22000000");
    // 默认背景圆角大小
    private static final int DEFAULT_BACKGROUND_CORNER = 0;
    // 字体画笔
    private Paint textPaint = new Paint();
    // 背景画笔
    private Paint backgroundPaint = new Paint();
    // 当前背景颜色
    private int currentBackgroundColor;

    // 需要显示的字母集合
    private List<String> letterList;

    /**
     * The list is stored as given and read on the next measure, draw or touch. Since the grid has
     * 27 slots, a list is centered only when it holds at most 27 entries.
     */
    public void setLetterList(List<String> letterList) {
        this.letterList = letterList;
    }

    // 字体颜色
    private int textColor;
    // 字体大小
    private int textSize;
    // 字体间距
    private int textSpace;
    // 背景颜色
    private int backgroundColor;
    // 背景点击颜色
    private int backgroundPressColor;
    // 背景圆角大小
    private int backgroundCorner;

    // 最后一次的字母索引
    private int lastLetterIndex = -1;

    /**
     * Passing null attrs makes every styled attribute below fall back to its default.
     */
    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 如果调用方没有设置key字符列表，我们提供一个默认的列表
        if (letterList == null) {
            // This fixed-size view of the 27-entry constant fills every slot, so there are no
            // blank rows.
            letterList = Arrays.asList(DEFAULT_LETTER_ARRAY);
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CCUK_SideBar);
        // 初始化菜单属性
        textColor = a.getColor(R.styleable.CCUK_SideBar_ccuk_sidebar_text_color, DEFAULT_TEXT_COLOR);
        // getDimension resolves dp/sp to pixels and the cast truncates; the fallback of 30 is
        // taken as raw pixels.
        textSize = (int)a.getDimension(R.styleable.CCUK_SideBar_ccuk_sidebar_text_size, DEFAULT_TEXT_SIZE);
        textSpace = (int)a.getDimension(R.styleable.CCUK_SideBar_ccuk_sidebar_text_space, DEFAULT_TEXT_SPACE);
        backgroundColor = a.getColor(R.styleable.CCUK_SideBar_ccuk_sidebar_background_color, DEFAULT_BACKGROUND_COLOR);
        backgroundPressColor = a.getColor(R.styleable.CCUK_SideBar_ccuk_sidebar_background_press_color,
                DEFAULT_BACKGROUND_PRESS_COLOR);
        backgroundCorner = (int)a.getDimension(R.styleable.CCUK_SideBar_ccuk_sidebar_background_corner,
                DEFAULT_BACKGROUND_CORNER);
        // Recycled only after every attribute has been read, since reads after recycle are not
        // allowed.
        a.recycle();

        // 初始化画笔
        initTextPaint();
    }

    // 文字画笔初始化
    private void initTextPaint() {
        // Runs after the attributes are read because it copies textColor and textSize into the
        // paint.
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
    }

    // 背景画笔初始化
    private void initBackgroundPaint() {
        backgroundPaint.setAntiAlias(true);
        // Reapplied on every draw so a color changed by onTouchEvent shows after invalidate.
        backgroundPaint.setColor(currentBackgroundColor);
    }

    /**
     * The desired size uses one square cell whose side is the first letter's width plus textSpace.
     * For example, a 17px letter with space 0 and 27 letters gives width 17 and height 459, plus
     * padding. EXACTLY takes the spec size, and UNSPECIFIED leaves 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 当用户没有设置key的时候，直接交给系统处理
        if (letterList == null || letterList.size() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthValue = 0;
        int heightValue = 0;
        // This is the first letter's horizontal advance, reused as the row height, so a wider
        // first letter makes every row taller.
        float singleLetterHeight = textPaint.measureText(letterList.get(0)) + textSpace;
        if (widthMode == MeasureSpec.EXACTLY) {
            widthValue = MeasureSpec.getSize(widthMeasureSpec);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            widthValue = (int)singleLetterHeight + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            heightValue = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            heightValue = (int)singleLetterHeight * letterList.size() + getPaddingBottom() + getPaddingTop();
        }

        setMeasuredDimension(widthValue, heightValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景
        drawBackground(canvas);

        // 绘制字母
        drawText(canvas);
    }

    /**
     * The slot height is getHeight()/27 in integer math, and letters start after emptyRow blank
     * slots. For example, 5 letters give (27-5)/2 = 11 blank rows, so the letters fill slots 11
     * through 15.
     */
    private void drawText(Canvas canvas) {
        // 单个字母的高度
        int singleLetterHeight = getHeight() / LETTER_MAX_COUNT;
        // 应该显示多少个空行
        int emptyRow = (LETTER_MAX_COUNT - letterList.size()) / 2;
        // 基线坐标
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // 文字的起点始终都是第一个空行，也就是emptyRow
        for (int startIndex = emptyRow; startIndex < emptyRow + letterList.size(); startIndex++) {
            // 起始点的x坐标
            int textStartX = getWidth() / 2 - (int)textPaint.measureText(letterList.get(startIndex - emptyRow)) / 2;
            // 起始点的y坐标
            int textStartY = (singleLetterHeight * startIndex + singleLetterHeight * startIndex + singleLetterHeight
                    - fmi.bottom - fmi.top)
                    / 2;
            // The y value above reduces to the slot's midpoint h*i + h/2 minus (top+bottom)/2,
            // with top negative, which centers the glyph box in the slot. Upper-casing affects
            // only what is drawn, and callbacks get the list's own string.
            canvas.drawText(letterList.get(startIndex - emptyRow).toUpperCase(), textStartX, textStartY, textPaint);
        }
    }

    private void drawBackground(Canvas canvas) {
        initBackgroundPaint();
        // Covers the whole view, with the same corner radius on both axes.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, backgroundCorner, backgroundCorner, backgroundPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float y = event.getY();
        float x = event.getX();// 不支持左右滑动

        // 计算本次滑动到哪个点
        int letterIndex = getLetterIndex(y);

        // letterIndex is computed before the switch, so every action uses the raw row under the
        // finger, which may be -1 or size.
        switch (event.getAction()) {
            // Down switches to the press color and reports the letter under the finger if it
            // differs from the last one. Returning true keeps the view receiving the rest of the
            // gesture.
            case MotionEvent.ACTION_DOWN:
                // 背景颜色变化
                currentBackgroundColor = backgroundPressColor;

                // 正常逻辑判断
                if (onSideBarListener != null) {
                    // Clamping means a touch in the top blank rows (-1) reports the first letter
                    // and one below the list (size) reports the last.
                    if (letterIndex >= letterList.size()) {
                        letterIndex = letterList.size() - 1;
                    } else if (letterIndex < 0) {
                        letterIndex = 0;
                    }
                    if (lastLetterIndex != letterIndex) {
                        lastLetterIndex = letterIndex;
                        onSideBarListener.onLetterChanged(letterList.get(letterIndex));
                    }
                }
                return true;
            // Release, outside and cancel all end the gesture: hide is reported, the dedupe index
            // goes back to -1 so the next touch reports even the same letter, and the normal
            // background returns.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                if (onSideBarListener != null) {
                    onSideBarListener.onLetterHide();
                }
                lastLetterIndex = -1;
                currentBackgroundColor = backgroundColor;
                break;
            // A move uses the same clamping and dedupe as down, so dragging within one row fires
            // nothing.
            case MotionEvent.ACTION_MOVE:
                if (onSideBarListener != null) {
                    if (letterIndex >= letterList.size()) {
                        letterIndex = letterList.size() - 1;
                    } else if (letterIndex < 0) {
                        letterIndex = 0;
                    }
                    if (lastLetterIndex != letterIndex) {
                        lastLetterIndex = letterIndex;
                        onSideBarListener.onLetterChanged(letterList.get(letterIndex));
                    }
                }
                break;
        }

        // Redraws so the background reflects currentBackgroundColor.
        invalidate();
        return super.onTouchEvent(event);
    }

    /**
     * Returns -1 above the letters, letterList.size() below them, and otherwise the row offset
     * from the first letter. For example, a height of 540 gives slot 20, and 5 letters give
     * emptyRow 11. Then y=230 maps to (230-220)/20 = 0, y=200 maps to -1, and y=330, beyond 16*20,
     * maps to 5.
     */
    private int getLetterIndex(float y) {
        // 触摸到的点所对应的字母索引
        int letterIndex = -1;

        // 实际上的字母索引，在这个范围内才有对应的字母，不在这个范围内，索引则为-1(因为一些空行)
        // 单个字母的高度
        int totalHeight = getHeight() / LETTER_MAX_COUNT;
        // 应该显示多少个空行
        int emptyRow = (LETTER_MAX_COUNT - letterList.size()) / 2;
        int realEndIndex = emptyRow + letterList.size();

        // 根据高度获取索引
        // 触摸点在前空行之内为-1，在后空行之内为字母个数
        if (y < emptyRow * totalHeight) {
            letterIndex = -1;
        } else if (y > realEndIndex * totalHeight) {
            letterIndex = letterList.size();
        } else {
            // y值减去前空行所占的高度，再除以一行的高度得到真实索引
            letterIndex = (int)((y - emptyRow * totalHeight) / totalHeight);
        }

        return letterIndex;
    }

    /**
     * Optional. When it is null, touches still change the background but no index is tracked or
     * reported.
     */
    private OnSideBarListener onSideBarListener;

    public void setOnSideBarListener(OnSideBarListener onSideBarListener) {
        this.onSideBarListener = onSideBarListener;
    }

    public interface OnSideBarListener {
        void onLetterChanged(String letter);

        void onLetterHide();
    }
}
