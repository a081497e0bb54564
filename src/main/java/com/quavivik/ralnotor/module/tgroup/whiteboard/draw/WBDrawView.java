/*
 * Builds one whiteboard item at a time from single-finger touches, draws only that in-progress
 * StrokeData, and hands finished items to an OnDrawListener. onTouch creates the item on
 * ACTION_DOWN, extends it on ACTION_MOVE with coordinates kept inside the padded area, and on
 * release either commits it (line, rect, oval, pen) or enters text editing. While editing,
 * updateText and finishTextEdit drive the text item until it is committed. The flags drawing and
 * textEditing plus currentItem are the shared state, and onSizeChanged rescales currentItem when
 * the size changes. setOnDrawListener must be called before any touch, clear or cancel, because
 * those paths call the listener directly.
 */
package com.quavivik.ralnotor.module.tgroup.whiteboard.draw;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.quavivik.ralnotor.live.R;

import app.proto.FloatPoint;
import app.proto.Logger;
import app.proto.StrokeData;
import app.proto.WhiteboardJsonConverter;

/**
 * A view that allows to draw on it using single finger gesture.
 */
public class WBDrawView extends View implements View.OnTouchListener {

    /**
     * 默认画笔样式
     */
    private static final int DEFAULT_DRAW_STYLE = 2;

    /**
     * 默认画笔双向闭合效果
     */
    private static final int DEFAULT_STROKE_CAP = 2;

    /**
     * 默认画笔抖动
     */
    private static final boolean DEFAULT_DITHER = true;

    /**
     * 默认画笔透明度
     */
    private static final int DEFAULT_ALPHA = 255;

    /**
     * 默认画笔宽度
     */
    private static final int DEFAULT_STROKE_WIDTH = 3;

    /**
     * 默认抗锯齿
     */
    private static final boolean DEFAULT_ANTI_ALIAS = true;

    /**
     * 默认虚线颜色
     */
    private static final int DEFAULT_BLUE_COLOR = 0xff0000ff;

    /**
     * 默认字体大小
     */
    private static final int DEFAULT_TEXT_SIZE = 48;

    /**
     * 默认值0
     */
    private static final int DEFAULT_ZERO = 0;

    /**
     * 虚线
     */
    private static final int DEFAULT_DASH_PADDING = 5;

    /**
     * 虚线
     */
    private static final int DEFAULT_DASH_GAP = 10;

    /**
     * 日志的 TAG
     */
    public static final String TAG = "WBDrawViewLog";

    /**
     * 是否允许编辑
     */
    private boolean editable = false;
    /**
     * 用户是否正在编辑文字
     */
    private boolean textEditing = false;
    /**
     * 现在用户是否正在画
     */
    private boolean drawing = false;
    /**
     * Canvas view working width
     */
    private int viewWidth;
    /**
     * Canvas view working height
     */
    private int viewHeight;
    /**
     * Paint mode, {@link WBPaintMode}
     */
    private WBPaintMode paintMode;
    /**
     * The paint color，default is BLACK
     */
    private int paintColor;
    /**
     * The pen width，default is 3
     */
    private float strokeWidth;
    /**
     * The pen transparency，default is opaque
     */
    private int drawAlpha;
    /**
     * Using anti aliasing，default is true
     */
    private boolean antiAlias;
    /**
     * Using dither，default is true
     */
    private boolean dither;
    /**
     * The pen style，default is STROKE
     */
    private Paint.Style paintStyle;
    /**
     * The pen closure effect when start point and end point is not together
     */
    private Paint.Cap strokeCap;
    /**
     * Font size
     */
    private float textSize;
    /**
     * Drawing board drawing listener callback
     */
    private OnDrawListener drawListener;
    /**
     * Path reused when drawing pen strokes
     */
    private Path path = new Path();
    /**
     * This object will not be created in onDraw(Canvas)
     */
    private Paint paint = new Paint();
    /**
     * Text Paint
     */
    private TextPaint textPaint = new TextPaint();
    /**
     * The white board item currently being drawn
     */
    private StrokeData currentItem;
    /**
     * 虚线间距
     */
    private float dashPadding;
    /**
     * 虚线圆点间距
     */
    private float dashGap;
    /**
     * 虚线颜色
     */
    private int dashColor;

    /**
     * Initialize the OnTouchListener
     *
     * @param context Android context
     */
    public WBDrawView(Context context) {
        super(context);
        // This constructor does not call readAttributes, so paintMode, paintStyle and strokeCap
        // stay null and the numeric settings stay 0 until their setters are called.
        initTouchListener();
    }

    /**
     * @param context 安卓应用环境，可以Activity对象
     * @param attrs   Attribute of Android xml settings
     */
    public WBDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
        readAttributes(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context  安卓系统应用环境，可以用Activity对象
     * @param attrs    属性集
     * @param defStyle 默认的设置
     */
    public WBDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchListener();
        // defStyle goes only to the superclass; readAttributes resolves attributes with zero for
        // both the default style attribute and the default style resource.
        readAttributes(context, attrs);
    }

    /**
     * 设置事件监听
     */
    public void setOnDrawListener(OnDrawListener listener) {
        this.drawListener = listener;
    }

    /**
     * 开始监听事件
     */
    private void initTouchListener() {
        this.setOnTouchListener(this);
    }

    /**
     * Reads each WBDrawView attribute from the theme and falls back to the DEFAULT_ constants.
     * Dimension attributes come back as whole pixels from getDimensionPixelSize and are stored as
     * floats.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        TypedArray values = theme.obtainStyledAttributes(attrs, R.styleable.WBDrawView, DEFAULT_ZERO, DEFAULT_ZERO);
        try {
            paintColor = values.getColor(R.styleable.WBDrawView_dv_draw_color, Color.BLACK);
            strokeWidth = values.getDimensionPixelSize(R.styleable.WBDrawView_dv_stroke_width, DEFAULT_STROKE_WIDTH);
            drawAlpha = values.getInteger(R.styleable.WBDrawView_dv_draw_alpha, DEFAULT_ALPHA);
            antiAlias = values.getBoolean(R.styleable.WBDrawView_dv_draw_anti_alias, DEFAULT_ANTI_ALIAS);
            dither = values.getBoolean(R.styleable.WBDrawView_dv_draw_dither, DEFAULT_DITHER);
            textSize = values.getDimensionPixelSize(R.styleable.WBDrawView_dv_draw_text_size, DEFAULT_TEXT_SIZE);
            int style = values.getInteger(R.styleable.WBDrawView_dv_draw_style, DEFAULT_DRAW_STYLE);
            // The integers 0, 1 and 2 map to FILL, FILL_AND_STROKE and STROKE. Any other value
            // leaves paintStyle unchanged, which is null on a first read.
            if (style == 0) {
                paintStyle = Paint.Style.FILL;
            } else if (style == 1) {
                paintStyle = Paint.Style.FILL_AND_STROKE;
            } else if (style == 2) {
                paintStyle = Paint.Style.STROKE;
            }
            // The integers 0, 1 and 2 map to BUTT, ROUND and SQUARE, so the default of 2 gives
            // SQUARE. Other values leave strokeCap unchanged.
            int cap = values.getInteger(R.styleable.WBDrawView_dv_draw_cap, DEFAULT_STROKE_CAP);
            if (cap == 0) {
                strokeCap = Paint.Cap.BUTT;
            } else if (cap == 1) {
                strokeCap = Paint.Cap.ROUND;
            } else if (cap == 2) {
                strokeCap = Paint.Cap.SQUARE;
            }

            dashPadding = values.getDimensionPixelSize(R.styleable.WBDrawView_dv_draw_dash_padding, DEFAULT_DASH_PADDING);
            dashGap = values.getDimensionPixelSize(R.styleable.WBDrawView_dv_draw_dash_padding, DEFAULT_DASH_GAP);
            // 0xff0000ff is opaque blue in ARGB, used for the dashed frame around text being
            // edited.
            dashColor = values.getColor(R.styleable.WBDrawView_dv_draw_dash_color, DEFAULT_BLUE_COLOR);

            // The attribute is an ordinal into WBPaintMode.values(), so 0 selects LINE, 3 selects
            // PEN and 4 selects TEXT. A value outside 0..4 throws ArrayIndexOutOfBoundsException.
            paintMode = WBPaintMode.values()[values.getInteger(R.styleable.WBDrawView_dv_draw_mode, 0)];
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            values.recycle();
        }
    }

    /**
     * 是否可编辑
     */
    public boolean isEditable() {
        return this.editable;
    }

    /**
     * 设置是否可编辑
     *
     * @param editable 可编辑属性
     */
    public void setEditable(boolean editable) {
        // Only ACTION_DOWN checks this flag, so turning editing off mid-gesture does not stop a
        // gesture that already started.
        this.editable = editable;
    }

    /**
     * 清除画板
     */
    public void clear() {
        // cancelDrawing drops an in-progress item, but only when drawing is set. Committed items
        // live with the listener, not in this view, so onClear asks the listener to clear them.
        cancelDrawing();
        drawListener.onClear();
        invalidate();
    }

    /**
     * 刷新当前文字
     *
     * @param text 文字
     */
    public void updateText(String text) {
        // The text changes only while text editing is active, an item exists and the mode is TEXT.
        // Otherwise an error is logged and nothing changes.
        if (!textEditing || currentItem == null || paintMode != WBPaintMode.TEXT) {
            Logger.e(TAG, "The last item that you want to refresh text isn't TEXT element.");
        } else {
            currentItem.setText(text);
            // Redrawing makes drawText lay out the new text and resize the dashed frame around it.
            invalidate();
        }
    }

    /**
     * 结束文本编辑
     */
    public void finishTextEdit() {
        if (!textEditing || currentItem == null || paintMode != WBPaintMode.TEXT) {
            Logger.e(TAG, "The last item that you want to refresh text isn't TEXT element.");
        } else {
            // commitItem hands a new item to the listener and clears currentItem and drawing.
            // textEditing is reset afterwards, so the next onDraw finds no item and draws nothing.
            commitItem();
            textEditing = false;
            invalidate();
        }
    }

    /**
     * 取消画图
     */
    public void cancelDrawing() {
        // A TEXT item between its ACTION_DOWN and ACTION_UP still has drawing false, so this
        // method leaves it in place.
        if (!drawing) {
            return;
        }
        currentItem = null;
        // The listener gets the mode that is current at cancel time, before the flags are reset.
        drawListener.onCancel(paintMode);
        textEditing = false;
        drawing = false;
        invalidate();
    }

    /**
     * 文字是否在编辑中
     */
    public boolean isTextEditing() {
        return textEditing;
    }

    /**
     * 画笔是否在描绘中
     */
    public boolean isDrawing() {
        // Set from startDrawing until commit or cancel. For text this covers the whole editing
        // session, not only the finger gesture.
        return drawing;
    }

    /**
     * 启动绘画
     */
    private void startDrawing() {
        // Shapes and pen reach this on ACTION_DOWN; text reaches it on the first ACTION_UP, so
        // onStart fires at different points of the gesture.
        drawing = true;
        drawListener.onStart(paintMode);
    }

    /**
     * 提交数据
     */
    private void commitItem() {
        // The item's values are copied into a new StrokeData through the getters, so the listener
        // receives a different object from currentItem, which is set to null below. Callers only
        // invoke this while currentItem is set.
        StrokeData item = new StrokeData();
        item.setMode(currentItem.getMode());
        item.setColor(currentItem.getColor());
        item.setText(currentItem.getText());
        item.setFontSize(currentItem.getFontSize());
        item.setStartPoint(currentItem.getStartPoint());
        item.setEndPoint(currentItem.getEndPoint());
        item.setPoints(currentItem.getPoints());
        item.setPenWidth(currentItem.getPenWidth());

        // The working size, with padding excluded, is passed along with the item, matching the
        // size its coordinates were recorded in.
        drawListener.onCommit(paintMode, viewWidth, viewHeight, item);

        currentItem = null;

        // textEditing is not touched here; finishTextEdit resets it after this returns.
        drawing = false;
    }

    /**
     * 画布尺寸发生变化时响应
     *
     * @param w    宽
     * @param h    高
     * @param oldw 旧宽
     * @param oldh 旧高
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged");
        // The working size excludes padding. For example, w = 1080 with 20 px padding on each side
        // gives 1040.
        int newW = w - getPaddingLeft() - getPaddingRight();
        int newH = h - getPaddingTop() - getPaddingBottom();
        // 按新尺寸缩放当前笔画
        StrokeData item = currentItem;
        // scaleStroke maps the in-progress item from the old working size to the new one, so this
        // must run before viewWidth and viewHeight are overwritten. On the first layout the old
        // size is still 0.
        if (item != null) {
            StrokeData data = WhiteboardJsonConverter.scaleStroke(viewWidth, viewHeight, newW, newH, item);
            currentItem = data;
        }
        viewWidth = newW;
        viewHeight = newH;
    }

    /**
     * 触摸事件响应
     *
     * @param v           触摸的View
     * @param motionEvent 安卓的触摸事件
     * @return true表示已处理事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        Logger.d(TAG, "motionEvent.getActionMasked() = " + motionEvent.getActionMasked());
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false means the listener does not consume the event, so the view's own
                // onTouchEvent handles it instead.
                if (!editable) {
                    return false;
                }
                if (paintMode == WBPaintMode.TEXT) {
                    // A tap during editing with a valid item reports the current text through
                    // onTextChanged and does not consume the event. With an invalid item the edit
                    // is cancelled, currentItem becomes null, and the rest of this gesture does
                    // nothing.
                    if (textEditing) {
                        if (currentItem != null && currentItem.isValid()) {
                            drawListener.onTextChanged(currentItem.getText());
                            return false;
                        } else {
                            cancelDrawing();
                        }
                    } else {
                        // A new text item is anchored at the touch point with start equal to end.
                        // drawing stays false until release.
                        currentItem = new StrokeData();
                        currentItem.setColor(paintColor);
                        currentItem.setFontSize(textSize);
                        // The pen width is stored after scaleWidthToStandard converts strokeWidth
                        // for the current working size. preparePaint later uses this stored value
                        // as the paint width.
                        currentItem.setPenWidth(WhiteboardJsonConverter.scaleWidthToStandard(viewWidth, viewHeight, strokeWidth));
                        currentItem.setStartPoint(new FloatPoint(motionEvent.getX(), motionEvent.getY()));
                        currentItem.setEndPoint(new FloatPoint(motionEvent.getX(), motionEvent.getY()));
                        currentItem.setMode(paintMode);
                    }
                } else {
                    // startDrawing runs before the item is created, so onStart fires as soon as
                    // the finger goes down.
                    startDrawing();
                    currentItem = new StrokeData();
                    currentItem.setColor(paintColor);
                    currentItem.setFontSize(textSize);
                    currentItem.setPenWidth(WhiteboardJsonConverter.scaleWidthToStandard(viewWidth, viewHeight, strokeWidth));
                    currentItem.setStartPoint(new FloatPoint(motionEvent.getX(), motionEvent.getY()));
                    currentItem.setEndPoint(new FloatPoint(motionEvent.getX(), motionEvent.getY()));
                    currentItem.setMode(paintMode);
                    // Only PEN collects a point list. Its first point is the down position, which
                    // drawPen uses as the moveTo origin.
                    if (paintMode == WBPaintMode.PEN) {
                        currentItem.addPoint(new FloatPoint(motionEvent.getX(), motionEvent.getY()));
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentItem != null) {
                    // 为了避免笔画超界，对坐标进行处理
                    float x = clampX(motionEvent.getX(), currentItem.getPenWidth());
                    float y = clampY(motionEvent.getY(), currentItem.getPenWidth());
                    if (x != motionEvent.getX() || y != motionEvent.getY()) {
                        FloatPoint point = currentItem.getEndPoint();
                        // When a move was clamped to the same spot as the current end point, for
                        // example while dragging along an edge, it is dropped so no duplicate pen
                        // points are added.
                        if (x == point.getX() && y == point.getY()) {
                            return true;
                        }
                        currentItem.setEndPoint(new FloatPoint(x, y));
                        if (paintMode == WBPaintMode.PEN) {
                            currentItem.addPoint(new FloatPoint(x, y));
                        } else if (paintMode == WBPaintMode.TEXT) {
                            // In TEXT mode dragging moves the start point, which is the text
                            // anchor, along with the finger.
                            currentItem.setStartPoint(new FloatPoint(x, y));
                        }
                        invalidate();
                        return true;
                    }
                    currentItem.setEndPoint(new FloatPoint(x, y));
                    if (paintMode == WBPaintMode.PEN) {
                        currentItem.addPoint(new FloatPoint(x, y));
                    } else if (paintMode == WBPaintMode.TEXT) {
                        currentItem.setStartPoint(new FloatPoint(x, y));
                    }
                    invalidate();
                }

                break;
            // Release, cancel and outside events all end the gesture the same way.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (currentItem != null) {
                    // 同一个帧的StartPoint值大于EndPoint，对调这两个值
                    if (paintMode != WBPaintMode.LINE && paintMode != WBPaintMode.TEXT) {
                        FloatPoint start = currentItem.getStartPoint();
                        FloatPoint end = currentItem.getEndPoint();
                        float sX = (start.getX() < end.getX()) ? start.getX() : end.getX();
                        float sY = (start.getY() < end.getY()) ? start.getY() : end.getY();
                        float eX = (start.getX() > end.getX()) ? start.getX() : end.getX();
                        float eY = (start.getY() > end.getY()) ? start.getY() : end.getY();
                        // All four bounds are computed before either point is changed, because the
                        // existing point objects are modified in place.
                        start.setX(sX);
                        start.setY(sY);
                        end.setX(eX);
                        end.setY(eY);
                        currentItem.setStartPoint(start);
                        currentItem.setEndPoint(end);
                    }
                    if (paintMode == WBPaintMode.TEXT) {
                        if (!textEditing) {
                            // The first release of a text gesture turns on editing and fires
                            // onStart. Later taps during editing do not reach this branch with an
                            // item, because ACTION_DOWN either returns false or clears
                            // currentItem.
                            textEditing = true;
                            startDrawing();
                        }
                        // This resets the text to empty, and it passes updateText's guard now that
                        // textEditing is true.
                        updateText("");
                    } else {
                        commitItem();
                    }
                    invalidate();
                }
                break;
        }
        // Every other action, including extra-pointer events that match no case, is consumed.
        return true;
    }

    /**
     * 对X值进行处理，避免笔画超出画板
     *
     * @param x           原始的X坐标值
     * @param strokeWidth 笔画的宽度
     * @return 处理X后的坐标
     */
    private float clampX(float x, float strokeWidth) {
        // r is half the stroke width. Values below r become r and values above viewWidth - r
        // become viewWidth - r; the lower bound is checked first.
        float r = strokeWidth / 2;
        if (x < r) {
            x = r;
        } else if (x > viewWidth - r) {
            x = viewWidth - r;
        }
        return x;
    }

    /**
     * 对Y值进行处理，避免笔画超出画板
     *
     * @param y           原始Y坐标
     * @param strokeWidth 笔画宽度
     * @return 处理后的Y坐标
     */
    private float clampY(float y, float strokeWidth) {
        // This is the vertical counterpart of clampX, bounded by viewHeight.
        float r = strokeWidth / 2;
        if (y < r) {
            y = r;
        } else if (y > viewHeight - r) {
            y = viewHeight - r;
        }
        return y;
    }

    /**
     * 响应重绘请求
     *
     * @param canvas 安卓绘图接口
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Log.d(TAG, "onDraw start");
        super.onDraw(canvas);
        // Only the in-progress item is drawn here; committed items are not held by this view.
        StrokeData item = currentItem;
        if (item == null) {
            return;
        }
        // preparePaint configures either textPaint or paint from the item before the
        // shape-specific draw uses it.
        preparePaint(item);
        // The switch uses the mode stored in the item when it was created, not the view's current
        // paintMode.
        switch (item.getMode()) {
            case PEN:
                drawPen(canvas, item);
                break;
            case LINE:
                drawLine(canvas, item);
                break;
            case RECT:
                drawRect(canvas, item);
                break;
            case OVAL:
                drawOval(canvas, item);
                break;
            case TEXT:
                drawText(canvas, item, textEditing);
                break;
        }
    }

    /**
     * 钢笔画法
     *
     * @param canvas 安卓绘图接口
     * @param item   画布数据对象
     */
    private void drawPen(Canvas canvas, StrokeData item) {
        if (item.getPoints() == null) {
            return;
        }
        // The shared path is reset on every draw and rebuilt from the whole point list.
        path.reset();
        FloatPoint lastPoint = null;
        int pointCount = item.getPoints().size();
        if (pointCount > 0) {
            for (int i = 0; i < pointCount; i++) {
                FloatPoint point = (FloatPoint) item.getPoints().get(i);
                if (i == 0) {
                    path.moveTo(point.getX(), point.getY());
                } else {
                    // Each segment is a quadratic curve that uses the previous point as its
                    // control point and ends midway to the current point. For example, (0,0),
                    // (10,0), (10,10) gives moveTo(0,0), quadTo(0,0 → 5,0), quadTo(10,0 → 10,5),
                    // so the path stops half a segment before the newest point.
                    path.quadTo(lastPoint.getX(), lastPoint.getY(),
                            (point.getX() + lastPoint.getX()) / 2, (point.getY() + lastPoint.getY()) / 2);
                }
                lastPoint = point;
            }
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 画线表示
     *
     * @param canvas 安卓绘图接口
     * @param item   笔画
     */
    private void drawLine(Canvas canvas, StrokeData item) {
        FloatPoint start = item.getStartPoint();
        FloatPoint end = item.getEndPoint();
        // The line runs from start to end as stored, since release does not reorder LINE points.
        canvas.drawLine(start.getX(), start.getY(), end.getX(), end.getY(), paint);
    }

    /**
     * 画矩形
     *
     * @param canvas 安卓绘图接口
     * @param item   笔画
     */
    private void drawRect(Canvas canvas, StrokeData item) {
        FloatPoint start = item.getStartPoint();
        FloatPoint end = item.getEndPoint();
        // The corners are ordered here as well because during a drag start and end are not yet
        // normalized, and RectF expects left ≤ right and top ≤ bottom.
        float sX = (start.getX() < end.getX()) ? start.getX() : end.getX();
        float sY = (start.getY() < end.getY()) ? start.getY() : end.getY();
        float eX = (start.getX() > end.getX()) ? start.getX() : end.getX();
        float eY = (start.getY() > end.getY()) ? start.getY() : end.getY();
        RectF rect = new RectF(sX, sY, eX, eY);
        canvas.drawRect(rect, paint);
    }

    private void drawOval(Canvas canvas, StrokeData item) {
        FloatPoint start = item.getStartPoint();
        FloatPoint end = item.getEndPoint();
        float sX = (start.getX() < end.getX()) ? start.getX() : end.getX();
        float sY = (start.getY() < end.getY()) ? start.getY() : end.getY();
        float eX = (start.getX() > end.getX()) ? start.getX() : end.getX();
        float eY = (start.getY() > end.getY()) ? start.getY() : end.getY();
        // The oval is inscribed in the same ordered bounding box used for rectangles.
        RectF rect = new RectF(sX, sY, eX, eY);
        canvas.drawOval(rect, paint);
    }

    /**
     * 文字绘图
     *
     * @param canvas      安卓绘图接口
     * @param item        笔画
     * @param textEditing 文字编辑中
     */
    private void drawText(Canvas canvas, StrokeData item, boolean textEditing) {
        if (item == null || item.getStartPoint() == null) {
            return;
        }
        String text = item.getText();
        float x = item.getStartPoint().getX();
        float y = item.getStartPoint().getY();

        // The sample "A" is laid out at full view width with line spacing 1 and no extra spacing
        // to measure one line's height. That height is the minimum box size and the margin used
        // when clamping.
        DynamicLayout textLayout = new DynamicLayout("A", textPaint, viewWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        int height = textLayout.getHeight() / textLayout.getLineCount();

        // The anchor is clamped so that one line height fits inside the view. For example, height
        // 56 and viewWidth 1040 cap x at 984.
        if (x < 0) {
            x = 0;
        } else if (x > viewWidth - height) {
            x = viewWidth - height;
        }

        if (y < 0) {
            y = 0;
        } else if (y > viewHeight - height) {
            y = viewHeight - height;
        }
        // The clamped anchor is written back into the item, so drawing also moves the stored start
        // point.
        item.getStartPoint().setX(x);
        item.getStartPoint().setY(y);
        // With empty text the box is a square one line height on each side.
        int textWidth = height;
        int textHeight = height;
        if (!TextUtils.isEmpty(text)) {
            // The layout width is the space to the right of the anchor, so text wraps at the
            // view's right edge. The canvas is translated to the anchor for drawing and then
            // restored.
            DynamicLayout layout = new DynamicLayout(text, textPaint, (int) (viewWidth - x),
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
            canvas.save();
            canvas.translate(x, y);
            layout.draw(canvas);
            canvas.restore();
            textHeight = layout.getHeight();
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            // The width comes from getTextBounds over the whole string as one line, is at least
            // one line height, and is capped at the remaining width. The height comes from the
            // wrapped layout.
            textWidth = (bounds.width() < height) ? height : bounds.width();
            if (textWidth + x > viewWidth) {
                textWidth = (int) (viewWidth - x);
            }
        }
        // The end point is set to the working size on every text draw, so a committed text item
        // carries the view dimensions as its end point.
        item.setEndPoint(new FloatPoint(viewWidth, viewHeight));

        // draw dash rect
        if (textEditing) {
            float right;
            float bottom;
            if (!TextUtils.isEmpty(text)) {
                right = x + textWidth;
                bottom = y + textHeight;
            } else {
                bottom = y + height;
                right = x + height;

            }
            // The dashed frame is stroked at half the pen width.
            Paint dash = createDashPaint(item.getPenWidth() / 2);
            // The frame extends dashPadding left and up, and dashPadding plus twice the pen width
            // right and down, then is limited to the view. For example, x = 100, textWidth = 200,
            // dashPadding = 5 and penWidth = 3 give left 95 and right 311.
            float left = x - dashPadding;
            float top = y - dashPadding;
            left = (left < 0) ? 0 : left;
            top = (top < 0) ? 0 : top;
            right = right + dashPadding + item.getPenWidth() * 2;
            bottom = bottom + dashPadding + item.getPenWidth() * 2;
            right = (right > viewWidth) ? viewWidth : right;
            bottom = (bottom > viewHeight) ? viewHeight : bottom;
            final RectF rect = new RectF(left, top, right, bottom);
            Path path = new Path();
            path.addRect(rect, Path.Direction.CW);
            canvas.drawPath(path, dash);
        }
    }

    /**
     * 根据笔画设置画笔样式
     *
     * @param item 笔画
     */
    private void preparePaint(StrokeData item) {
        if (item.getMode() == WBPaintMode.TEXT) {
            textPaint.setColor(item.getColor());
            textPaint.setAntiAlias(antiAlias);
            textPaint.setTextAlign(Paint.Align.LEFT);
            // The font size stored on the item is passed through scaleToStandard against the
            // current view width before being set on textPaint.
            textPaint.setTextSize(WhiteboardJsonConverter.scaleToStandard(viewWidth, item.getFontSize()));
        } else {
            paint.setColor(item.getColor());
            paint.setStyle(paintStyle);
            paint.setDither(dither);
            paint.setStrokeWidth(item.getPenWidth());
            // setAlpha runs after setColor and replaces the alpha that setColor took from the
            // item's color.
            paint.setAlpha(drawAlpha);
            paint.setAntiAlias(antiAlias);
            paint.setStrokeCap(strokeCap);
        }
    }

    /**
     * 创建虚线效果画笔
     *
     * @param strokeWidth 画笔宽度
     */
    private Paint createDashPaint(float strokeWidth) {
        // Dashes and gaps are both dashGap long, starting at phase 0.
        float[] intervals = {dashGap, dashGap};
        PathEffect effects = new DashPathEffect(intervals, 0f);
        Paint dash = new Paint();
        dash.setColor(dashColor);
        dash.setStyle(paintStyle);
        dash.setStrokeWidth(strokeWidth);
        dash.setAntiAlias(antiAlias);
        dash.setPathEffect(effects);
        return dash;
    }

    /**
     * 设置画笔颜色
     *
     * @param color 画笔颜色
     */
    public void setPaintColor(int color) {
        // The color is copied into each new item on ACTION_DOWN, so a change affects the next
        // item, not the one in progress.
        this.paintColor = color;
    }

    /**
     * 设置画笔宽度
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * 设置画笔透明度
     */
    public void setDrawAlpha(int drawAlpha) {
        // Alpha, style, dither, anti-aliasing and cap are read from the view on every draw, so
        // changing them affects the item in progress at its next redraw.
        this.drawAlpha = drawAlpha;
    }

    /**
     * 设置使用抗锯齿
     */
    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    /**
     * 是否使用抖动效果
     */
    public void setDither(boolean dither) {
        this.dither = dither;
    }

    /**
     * 笔画效果
     */
    public void setPaintStyle(Paint.Style style) {
        this.paintStyle = style;
    }

    /**
     * 笔画闭合类型
     */
    public void setStrokeCap(Paint.Cap cap) {
        this.strokeCap = cap;
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(float textSize) {
        // The font size is stored on a text item when it is created, so a change applies to the
        // next text item.
        this.textSize = textSize;
    }

    /**
     * 设置笔画类型
     */
    public void setPaintMode(WBPaintMode paintMode) {
        // Cancelling first makes onCancel report the old mode, and it drops any item built under
        // that mode.
        cancelDrawing();
        this.paintMode = paintMode;
    }

    /**
     * 设置虚线颜色
     */
    public void setDashColor(int color) {
        this.dashColor = color;
    }

    /**
     * 绘图状态监听接口
     */
    public interface OnDrawListener {
        /**
         * onStart comes from startDrawing, onCommit from commitItem with a newly built item,
         * onCancel from cancelDrawing, onClear from clear, and onTextChanged from a tap during
         * text editing.
         */
        void onStart(WBPaintMode paintMode);

        void onCommit(WBPaintMode paintMode, int canvasWidth, int canvasHeight, StrokeData item);

        void onCancel(WBPaintMode paintMode);

        void onClear();

        void onTextChanged(String text);
    }

    public interface OnSizeChangeListener {
        void onSizeChanged4(int width, int height);
    }
}
