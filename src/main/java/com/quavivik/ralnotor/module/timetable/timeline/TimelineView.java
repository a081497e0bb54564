/*
 * Draws one row of a vertical timeline: a marker drawable, a line segment above and one below the
 * view's vertical center, and, in one draw mode, a gradient strip at the top. The constructor
 * reads styled attributes and fills in a default marker and gray lines. updateBounds then
 * positions every drawable from the current size, padding and settings, and it is rerun by
 * measuring, resizing and most setters. onDraw only paints what updateBounds last positioned, and
 * no setter calls invalidate, so changes appear on the next draw pass.
 */
package com.quavivik.ralnotor.module.timetable.timeline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.quavivik.ralnotor.R;

import app.proto.DensityUtils;
import app.proto.TimeTableLoadView;

public class TimelineView extends View {
    /**
     * Raw pixels, not dp, used when the lineWidth attribute is absent.
     */
    private static final int DEFAULT_LINE_SIZE = 2;
    // line positions
    private static final int BEGIN = 0;
    /**
     * Values of linePosition; updateBounds maps each one to which ends of the line are inset by
     * lineInset.
     */
    private static final int END = 1;
    private static final int TOP = 2;
    private static final int BOTTOM = 3;

    private Drawable marker;
    private Shader lineGradient;
    private int markerSize;
    private int lineWidth;
    private boolean centerMarker;
    private Drawable startLine;
    private Drawable endLine;
    /**
     * Zero leaves the line bounds untouched in updateBounds; the attribute default is 1.
     */
    private int lineMode;
    /**
     * Gap in pixels cut from each segment where the two meet at the vertical center, leaving room
     * around the marker.
     */
    private int linePadding;
    private int linePosition;
    private Rect markerBounds;
    /**
     * Set to 20dp; serves both as the inset of clipped line ends and as the height of the gradient
     * strip.
     */
    private int lineInset;
    private Paint paint;
    /**
     * Compared with TimeTableLoadView.DEFAULT_STATE in onDraw; starts as TYPE_LIST.
     */
    private int drawMode;
    private Rect highlightRect;
    private boolean markerVisible = true;
    private Context context;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Zero is BEGIN, so both segments reach the view edges until another position is set.
        linePosition = 0;
        paint = new Paint();
        drawMode = TimeTableLoadView.TYPE_LIST;
        // Must be assigned before initAttributes, which passes this field to DensityUtils for dp
        // conversion.
        this.context = context;
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.timeline_style);
        marker = a.getDrawable(R.styleable.timeline_style_marker);
        startLine = a.getDrawable(0);
        endLine = a.getDrawable(0);
        // Defaults when attributes are missing: a 20dp marker, lineMode 1 and a centered marker.
        markerSize = a.getDimensionPixelSize(R.styleable.timeline_style_markerSize, DensityUtils.dpToPx(context, 20.f));
        lineWidth = a.getDimensionPixelSize(R.styleable.timeline_style_lineWidth, DEFAULT_LINE_SIZE);
        lineMode = a.getInt(R.styleable.timeline_style_lineMode, 1);
        linePadding = a.getDimensionPixelSize(R.styleable.timeline_style_linePadding, 0);
        centerMarker = a.getBoolean(R.styleable.timeline_style_centerMarker, true);
        a.recycle();
        lineInset = DensityUtils.dpToPx(context, 20.f);

        // Guarantees a marker after construction, which updateBounds relies on to fill
        // markerBounds.
        if (marker == null)
            marker = context.getResources().getDrawable(R.drawable.ic_timetable_marker);

        // Gray fallback, so the lines have drawables to size and draw.
        if (startLine == null && endLine == null) {
            startLine = new ColorDrawable(context.getResources().getColor(android.R.color.darker_gray));
            endLine = new ColorDrawable(context.getResources().getColor(android.R.color.darker_gray));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Requests only the marker plus padding, and resolveSizeAndState then applies the parent's
        // spec. Example: markerSize 60 with 10px padding on each side requests 80x80; under an
        // exact spec of 100 the view measures 100.
        int width = markerSize + getPaddingLeft() + getPaddingRight();
        int height = markerSize + getPaddingTop() + getPaddingBottom();
        width = resolveSizeAndState(width, widthMeasureSpec, 0);
        height = resolveSizeAndState(height, heightMeasureSpec, 0);
        setMeasuredDimension(width, height);
        // getWidth and getHeight still hold the previous layout size at this point, so
        // onSizeChanged reruns the computation once the new size is applied.
        updateBounds();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    private void updateBounds() {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int width = getWidth();
        int height = getHeight();
        int pleft = paddingLeft;
        int pright = width - paddingRight;
        int pwidth = pright - pleft;
        int ptop = paddingTop;
        int pbottom = height - paddingBottom;
        int pheight = pbottom - ptop;
        // The marker is a square that fits inside the padded area: markerSize 60 in a 100x40 view
        // without padding gives 40.
        int markerSquareSize = Math.min(markerSize, Math.min(pwidth, pheight));
        if (centerMarker) {
            if (marker != null) {
                // Centered on the full view, ignoring padding. Width 100, height 80 and square 40
                // give bounds 30,20 to 70,60. An odd square such as 41 loses a pixel, because 41/2
                // is 20.
                int markerLeft = width / 2 - (markerSquareSize / 2);
                int markerTop = height / 2 - (markerSquareSize / 2);
                int markerRight = width / 2 + (markerSquareSize / 2);
                int markerBottom = height / 2 + (markerSquareSize / 2);
                marker.setBounds(markerLeft, markerTop, markerRight, markerBottom);
                markerBounds = marker.getBounds();
            }
        } else {
            if (marker != null) {
                // Otherwise the marker is pinned to the top-left corner inside the padding.
                int markerRight = paddingLeft + markerSquareSize;
                int markerBottom = paddingTop + markerSquareSize;
                marker.setBounds(paddingLeft, paddingTop, markerRight, markerBottom);
                markerBounds = marker.getBounds();
            }
        }
        // Lines are centered on the marker's x: centerX 50 and lineWidth 4 give left 48 and right
        // 52.
        int startLeft = markerBounds.centerX() - (lineWidth >> 1);
        int startRight = startLeft + lineWidth;
        int startTop;
        // The split is always at half the height, even when the marker is not centered.
        int startBottom = height / 2;

        int endLeft = startLeft;
        int endRight = startLeft + lineWidth;
        int endTop = height / 2;
        int endBottom;

        // BEGIN spans 0 to height, END insets only the top, TOP insets only the bottom, and BOTTOM
        // insets both ends by lineInset. Any other value leaves the previous line bounds in place.
        if (lineMode != 0) {
            if (linePosition == BOTTOM) {
                startTop = lineInset;
                endBottom = height - lineInset;
                // linePadding trims both segments at the split: height 80 and padding 10 end the
                // upper segment at 30 and start the lower one at 50.
                startLine.setBounds(startLeft, startTop, startRight, startBottom - linePadding);
                endLine.setBounds(endLeft, endTop + linePadding, endRight, endBottom);
            } else if (linePosition == BEGIN) {
                startTop = 0;
                endBottom = height;
                startLine.setBounds(startLeft, startTop, startRight, startBottom - linePadding);
                endLine.setBounds(endLeft, endTop + linePadding, endRight, endBottom);
            } else if (linePosition == TOP) {
                startTop = 0;
                endBottom = height - lineInset;
                startLine.setBounds(startLeft, startTop, startRight, startBottom - linePadding);
                endLine.setBounds(endLeft, endTop + linePadding, endRight, endBottom);
            } else if (linePosition == END) {
                startTop = lineInset;
                endBottom = height;
                startLine.setBounds(startLeft, startTop, startRight, startBottom - linePadding);
                endLine.setBounds(endLeft, endTop + linePadding, endRight, endBottom);
            }
        }

        // 画凸起效果
        int left = width / 2 - lineWidth / 2;
        // The strip is centered on the view width, not on the marker, and runs from the top edge
        // down to lineInset.
        highlightRect = new Rect(left, 0, width / 2 + lineWidth / 2, lineInset);
        // Vertical gradient from the first color at y = lineInset to white at y = 0, mirrored
        // outside that range; it is rebuilt on every bounds update.
        lineGradient = new LinearGradient(0, lineInset, 0, 0, new int[]{Color.parseColor("#ECEDF2"), Color.parseColor("#ffffff")}, null, Shader.TileMode.MIRROR);
        // paint is used only for the strip, so this shader is the only state it carries.
        paint.setShader(lineGradient);
    }

    /**
     * 设置marker是否可见
     */
    public void setMarkerVisiable(boolean visiable) {
        // Read only in onDraw, so no bounds update is needed.
        markerVisible = visiable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 在DEFAULT_STATE时，要有梯度效果
        if (drawMode == TimeTableLoadView.DEFAULT_STATE) {
            canvas.drawRect(highlightRect, paint);
        }

        // Paint order sets the stacking: strip first, then the lines, then the marker on top of
        // them.
        if (startLine != null)
            startLine.draw(canvas);
        if (endLine != null)
            endLine.draw(canvas);
        if (marker != null && markerVisible == true)
            marker.draw(canvas);
    }

    public void setMarker(Drawable drawable) {
        marker = drawable;
        updateBounds();
    }

    public void setMarker(Drawable drawable, int color) {
        marker = drawable;
        // SRC_ATOP tints only the drawable's opaque pixels, keeping its shape.
        marker.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        updateBounds();
    }

    public void setMarkerColor(int color) {
        // Requires a non-null marker, which construction provides unless setMarker later stores
        // null.
        marker.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        updateBounds();
    }

    public void clearMarkerColor() {
        marker.clearColorFilter();
        updateBounds();
    }

    public void setStartLine(int color, int pos) {
        // The new ColorDrawable has empty bounds until setLinePosition reruns updateBounds. Start
        // and end share one linePosition, so whichever of the two setters is called last decides
        // it.
        this.startLine = new ColorDrawable(color);
        setLinePosition(pos);
    }

    public void setEndLine(int color, int pos) {
        this.endLine = new ColorDrawable(color);
        setLinePosition(pos);
    }

    public void setMarkerSize(int markerSize) {
        this.markerSize = markerSize;
        updateBounds();
    }

    public void setLineSize(int lineSize) {
        this.lineWidth = lineSize;
        updateBounds();
    }

    public void setLinePadding(int linePadding) {
        this.linePadding = linePadding;
        updateBounds();
    }

    private void setStartLine(Drawable startLine) {
        this.startLine = startLine;
        updateBounds();
    }

    private void setEndLine(Drawable endLine) {
        this.endLine = endLine;
        updateBounds();
    }

    public void setMode(int mode) {
        // Only changes whether onDraw paints the strip; the strip's bounds were already computed
        // by updateBounds.
        this.drawMode = mode;
    }

    public void setLinePosition(int linePosition) {
        this.linePosition = linePosition;
        updateBounds();
    }
}
