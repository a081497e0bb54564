/*
 * Replays recorded drawing operations for one page on top of the page image: rectangles, freehand
 * strokes, ellipses, arrows, lines and text. setPageLayout or loadPage copies the page's
 * operations from ClasswareDataManager into a local list and requests a redraw. onDraw then
 * centres the scaled page in the view and passes each operation to drawOperation, which picks a
 * draw method by its type code. Every draw method maps page coordinates to view pixels with the
 * same formula: coordinate times viewWidth/pageWidth (or viewHeight/pageHeight), plus offsetX or
 * offsetY. All of them share one Paint, so each sets its own stroke width and color, and its style
 * where needed.
 */
package com.quavivik.ralnotor.lib.quiz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.quavivik.ralnotor.lib.quiz.R;
import com.quavivik.ralnotor.lib.quiz.model.ArrowOperationVO;
import com.quavivik.ralnotor.lib.quiz.model.BrushOperationVO;
import com.quavivik.ralnotor.lib.quiz.model.EllipseOperationVO;
import com.quavivik.ralnotor.lib.quiz.model.LineOperationVO;
import com.quavivik.ralnotor.lib.quiz.model.OperationVO;
import com.quavivik.ralnotor.lib.quiz.model.RectOperationVO;
import com.quavivik.ralnotor.lib.quiz.model.TextOperationVO;

import java.util.ArrayList;
import java.util.LinkedList;

import app.proto.ClasswareDataManager;

/**
 * @desc 课件演示操作视图
 */
public class ClasswareActionView extends View {

    /**
     * Local copy of the current page's operations, refilled by loadOperations and emptied by
     * clear; onDraw draws nothing while it is empty.
     */
    private ArrayList<OperationVO> operations;

    private Paint paint;
    private TextPaint textPaint;

    /**
     * Base arrowhead length in pixels, read from a dimension resource; drawArrow scales it by 1.5
     * for pens wider than 6.
     */
    private float arrowLength;

    /**
     * Reused for every ellipse so drawEllipse allocates no rectangle per frame.
     */
    private RectF ovalRect = new RectF();

    /**
     * Height of the scaled page in view pixels, set by setPageLayout; divided by pageHeight it
     * gives the vertical scale factor.
     */
    private float viewHeight;

    private float viewWidth;

    /**
     * Height of the page coordinate space the operations are recorded in; until setPageLayout sets
     * it, it is 0 and drawText returns early.
     */
    private float pageHeight;

    private float pageWidth;

    /**
     * Left margin that centres the scaled page in the view, recomputed in every onDraw; e.g. a
     * 1080 px wide view showing a 945 px wide page gives (1080 - 945) / 2 = 67.5.
     */
    private float offsetX;

    private float offsetY;

    private int drawWidth;

    private int drawHeight;

    public ClasswareActionView(Context context, AttributeSet attr) {
        super(context, attr);
        operations = new ArrayList<>();
        paint = new Paint();
        textPaint = new TextPaint();
        arrowLength = context.getResources().getDimension(R.dimen.arrow_line);
        paint.setColor(context.getResources().getColor(R.color.pen_red));
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.linewidth_1));
        paint.setAntiAlias(true);

        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
    }

    /**
     * Empties the operation list and redraws, so the next onDraw finds no operations and paints
     * nothing until a page is loaded again.
     */
    public void clear() {
        operations.clear();
        destroyDrawingCache();

        invalidate();
    }

    /**
     * Records the scaled page size in view pixels (width, height) and the page coordinate space
     * (pageWidth, pageHeight), then loads that page's operations and redraws. It has to run before
     * drawing can scale anything, because every draw method divides by pageWidth and pageHeight.
     */
    public void setPageLayout(int pageIndex,float width, float height,float pageWidth,float pageHeight) {
        this.viewHeight = height;
        this.viewWidth=width;
        this.pageHeight=pageHeight;
        this.pageWidth=pageWidth;
        loadOperations(pageIndex);
        invalidate();
        forceLayout();
        requestLayout();
    }

    /**
     * Reloads the operations for pageIndex and keeps the sizes from the last setPageLayout; a
     * negative index is ignored and leaves the current operations on screen.
     */
    public void loadPage(int pageIndex) {
        if (pageIndex < 0) {
            return;
        }

        loadOperations(pageIndex);

        invalidate();
        forceLayout();
        requestLayout();
    }

    /**
     * Replaces the local list with the manager's operations for the page; when the manager returns
     * null the list stays empty. Elements go into this view's own list, so later additions or
     * removals in the manager's list are not seen until the next load.
     */
    private void loadOperations(int pageIndex) {
        operations.clear();
        LinkedList<OperationVO> ops = ClasswareDataManager.instance().getOperations(pageIndex);

        if (ops != null) {
            operations.addAll(ops);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.operations != null && this.operations.size() > 0) {
            // The real view size can differ from the scaled page size, so the page is centred:
            // each offset is half the leftover space, and it is negative when the page is larger
            // than the view.
            drawWidth = getWidth();
            drawHeight = getHeight();

            offsetX = (drawWidth - this.viewWidth) / 2;
            offsetY = (drawHeight - this.viewHeight) / 2;

            drawOperations(canvas);
        }
    }

    /**
     * 
     * @desc 绘制图形
     * @param canvas
     */
    private void drawOperations(Canvas canvas) {
        // Operations are drawn in list order, so later ones paint over earlier ones.
        for (OperationVO op : operations) {
            Log.i("ClasswareActionView", "Type = " + op.getType() + "Pen = " + op.getPen());
            drawOperation(op, canvas);

        }
    }

    /**
     * 
     * @desc 绘制图形
     * @param op
     * @param canvas
     */
    private void drawOperation(OperationVO op, Canvas canvas) {
        // 4 矩形
        if (op.getType() == 4) {
            // Each type code is tested separately; codes other than 2, 3, 4, 5, 6 and 8 draw
            // nothing. The cast relies on the code matching the operation's subclass, and a
            // mismatch throws ClassCastException.
            drawRect((RectOperationVO) op, canvas);
        }

        // 2 笔触
        if (op.getType() == 2) {
            drawBrush((BrushOperationVO) op, canvas);
        }

        // 5 椭圆
        if (op.getType() == 5) {
            drawEllipse((EllipseOperationVO) op, canvas);
        }

        // 8 箭头
        if (op.getType() == 8) {
            drawArrow((ArrowOperationVO) op, canvas);
        }

        // 3 线段
        if (op.getType() == 3) {
            drawLine((LineOperationVO) op, canvas);
        }

        // 6 文字
        if (op.getType() == 6) {
            drawText((TextOperationVO) op, canvas);
        }
    }

    /**
     * 
     * @desc 绘制矩形
     * @param op
     * @param canvas
     */
    private void drawRect(RectOperationVO op, Canvas canvas) {
        // Stroke width comes straight from the pen value in pixels and is not scaled with the
        // page.
        paint.setStrokeWidth(op.getPen());
        setPenColor(op.getColor());

        int[] startPoint = op.getStartPoint();
        int[] stopPoint = op.getStopPoint();

        if (startPoint != null && startPoint.length == 2 && stopPoint != null && stopPoint.length == 2) {
            float x1 = startPoint[0];
            float y1 = startPoint[1];
            float x2 = stopPoint[0];
            float y2 = stopPoint[1];

            // Corners are truncated to int after scaling; e.g. x1 = 100 with viewWidth 945,
            // pageWidth 630 and offsetX 67.5 gives 100 * 1.5 + 67.5 = 217.5, drawn at 217.
            int coordX1 = (int) (x1 * this.viewWidth / this.pageWidth + this.offsetX);
            int coordY1 = (int) (y1 * this.viewHeight / this.pageHeight + this.offsetY);
            int coordX2 = (int) (x2 * this.viewWidth / this.pageWidth + this.offsetX);
            int coordY2 = (int) (y2 * this.viewHeight / this.pageHeight + this.offsetY);

            // The outline is drawn as four separate lines, so the shared paint's style, which is
            // FILL after an arrow, never fills it, and the corners work whichever way the box was
            // dragged.
            canvas.drawLine(coordX1, coordY1, coordX2, coordY1, paint);
            canvas.drawLine(coordX2, coordY1, coordX2, coordY2, paint);
            canvas.drawLine(coordX2, coordY2, coordX1, coordY2, paint);
            canvas.drawLine(coordX1, coordY2, coordX1, coordY1, paint);
        }
    }

    /**
     * 
     * @desc 绘制笔触
     * @param op
     * @param canvas
     */
    private void drawBrush(BrushOperationVO op, Canvas canvas) {
        paint.setStrokeWidth(op.getPen());
        setPenColor(op.getColor());

        ArrayList<BrushOperationVO.Point2> points = op.getPoints();
        // One fewer than the point count, because each pass joins point i to point i + 1; a stroke
        // with 0 or 1 points draws nothing and one with 5 points draws 4 segments.
        int size = points.size() - 1;
        for (int i = 0; i < size; ++i) {
            int coordX1 = (int) (points.get(i).x * this.viewWidth / this.pageWidth + this.offsetX);
            int coordY1 = (int) (points.get(i).y * this.viewHeight / this.pageHeight + this.offsetY);
            int coordX2 = (int) (points.get(i + 1).x * this.viewWidth / this.pageWidth + this.offsetX);
            int coordY2 = (int) (points.get(i + 1).y * this.viewHeight / this.pageHeight + this.offsetY);
            canvas.drawLine(coordX1, coordY1, coordX2, coordY2, paint);
        }
    }

    /**
     * Breaks one line of text into pieces that each fit within ww pixels. A ww of 0 or less
     * returns the text unsplit.
     */
    private String[] splitText(String text, TextPaint textPaint, float ww) {
        int length = text.length();
        float textWidth = textPaint.measureText(text);
        if (textWidth <= ww || ww <= 0) {

            return new String[] {
                    text
            };
        }
        // lines is the slot count ceil(textWidth / ww); e.g. 250 px of text at ww 100 gives 3
        // slots. Unfilled slots stay null, which is why drawText skips null pieces.
        int start = 0, end = 1, i = 0, lines = (int) Math.ceil(textWidth / ww);
        String[] lineTexts = new String[lines];
        while (start < length) {
            // Grows the window one character at a time. Once the window measures wider than ww the
            // piece is cut there, ending with the character that crossed the limit, and the next
            // piece starts at end.
            if (textPaint.measureText(text, start, end) > ww) {
                lineTexts[i++] = (String) text.subSequence(start, end);
                start = end;
            }
            // When end reaches the text length, the remaining characters become the last piece and
            // the loop stops.
            if (end == length) {
                lineTexts[i] = (String) text.subSequence(start, end);
                break;
            }
            ++end;
        }
        return lineTexts;
    }

    /**
     * 
     * @desc 绘制文字
     * @param op
     * @param canvas
     */
    private void drawText(TextOperationVO op, Canvas canvas) {
        // A page with no size yet is skipped, since the scales below divide by pageWidth and
        // pageHeight.
        if (this.pageHeight == 0 || this.pageWidth == 0) {
            return;
        }
        String text = op.getText();
        setTextColor(op.getColor());

        textPaint.setStyle(Paint.Style.FILL);

        // Backslashes are turned into '|' before the text is split at newline characters, giving
        // one entry per line.
        String[] texts = text.replaceAll("\\\\", "|").split("\\n");

        int[] startPoint = op.getStartPoint();
        if (startPoint == null || startPoint.length != 2) {
            return;
        }

        float setScale = this.viewWidth / this.pageWidth;
        float lastScale = this.viewHeight / this.pageHeight;

        float startX = startPoint[0] * setScale + this.offsetX;
        float startY = startPoint[1] * lastScale + this.offsetY;

        int[] stopPoint = op.getStopPoint();
        if (stopPoint == null || stopPoint.length != 2) {
            return;
        }

        float stopX = stopPoint[0] * setScale + this.offsetX;

        // Font size uses the smaller of the two scales so text keeps its proportions; e.g. scales
        // 2.0 and 1.5 with font 20 give size (int)(20 * 1.5) = 30.
        float fontScale = setScale > lastScale ? lastScale : setScale;

        int size = (int) (op.getFont() * fontScale);

        textPaint.setTextSize(size);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        for (int i = 0, textLength = texts.length; i < textLength; ++i) {
            if (texts[i] == null) {
                continue;
            }
            // Wrap width is the horizontal span of the text box in view pixels. A stop point left
            // of the start gives a negative width, and the text is then drawn unsplit.
            String[] ss = splitText(texts[i], textPaint, stopX - startX);
            for (int j = 0, ssl = ss.length; j < ssl; ++j) {
                if (ss[j] == null) {
                    continue;
                }
                // The baseline sits at startY + lineHeight - size / 3 (integer division), and each
                // drawn piece moves startY down by leading plus lineHeight.
                canvas.drawText(ss[j], startX, startY + lineHeight - size / 3, textPaint);
                startY += fm.leading + lineHeight;
            }
        }
    }

    /**
     * 
     * @desc 绘制椭圆
     * @param op
     * @param canvas
     */
    private void drawEllipse(EllipseOperationVO op, Canvas canvas) {
        paint.setStrokeWidth(op.getPen());
        setPenColor(op.getColor());
        int[] startPoint = op.getStartPoint();
        int[] stopPoint = op.getStopPoint();
        if (startPoint != null && startPoint.length == 2 && stopPoint != null && stopPoint.length == 2) {

            float left = startPoint[0] * this.viewWidth / this.pageWidth + this.offsetX;
            float top = startPoint[1] * this.viewHeight / this.pageHeight + this.offsetY;
            float right = stopPoint[0] * this.viewWidth / this.pageWidth + this.offsetX;
            float bottom = stopPoint[1] * this.viewHeight / this.pageHeight + this.offsetY;

            // Orders the corners so that left <= right and top <= bottom before drawOval. If both
            // coordinates are equal, the last branch sets an empty rectangle at that point.
            if (left > right && top > bottom) {
                ovalRect.set(right, bottom, left, top);
            }
            if (left > right && top < bottom) {
                ovalRect.set(right, top, left, bottom);
            }
            if (left < right && top > bottom) {
                ovalRect.set(left, bottom, right, top);
            }
            if (left < right && top < bottom) {
                ovalRect.set(left, top, right, bottom);
            }
            if (left == right && top > bottom) {
                ovalRect.set(left, bottom, right, top);
            }
            if (left == right && top < bottom) {
                ovalRect.set(left, top, right, bottom);
            }
            if (left > right && top == bottom) {
                ovalRect.set(right, top, left, bottom);
            }
            if (left <= right && top == bottom) {
                ovalRect.set(left, top, right, bottom);
            }

            // drawArrow leaves the shared paint in FILL, so the style is reset here; otherwise the
            // ellipse would be drawn filled.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawOval(ovalRect, paint);
        }

    }

    /**
     * 
     * @desc 绘制线段
     * @param op
     * @param canvas
     */
    private void drawLine(LineOperationVO op, Canvas canvas) {
        paint.setStrokeWidth(op.getPen());
        setPenColor(op.getColor());
        int[] startPoint = op.getStartPoint();
        int[] stopPoint = op.getStopPoint();
        if (startPoint != null && startPoint.length == 2 && stopPoint != null && stopPoint.length == 2) {
            float startX = startPoint[0] * this.viewWidth / this.pageWidth + this.offsetX;
            float startY = startPoint[1] * this.viewHeight / this.pageHeight + this.offsetY;
            float stopX = stopPoint[0] * this.viewWidth / this.pageWidth + this.offsetX;
            float stopY = stopPoint[1] * this.viewHeight / this.pageHeight + this.offsetY;
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }

    /**
     * 
     * @desc 绘制箭头
     * @param op
     * @param canvas
     */
    private void drawArrow(ArrowOperationVO op, Canvas canvas) {
        paint.setStrokeWidth(op.getPen());
        setPenColor(op.getColor());
        int[] startPoint = op.getStartPoint();
        int[] stopPoint = op.getStopPoint();
        if (startPoint != null && startPoint.length == 2 && stopPoint != null && stopPoint.length == 2) {
            float startX = startPoint[0] * this.viewWidth / this.pageWidth + this.offsetX;
            float startY = startPoint[1] * this.viewHeight / this.pageHeight + this.offsetY;
            float stopX = stopPoint[0] * this.viewWidth / this.pageWidth + this.offsetX;
            float stopY = stopPoint[1] * this.viewHeight / this.pageHeight + this.offsetY;

            paint.setStyle(Paint.Style.FILL);

            Path path = new Path();
            path.moveTo(stopX, stopY);

            double arrowLength = this.arrowLength;
            double avg = arrowLength / 2;
            // Half-angle of the arrowhead, atan(0.5), about 26.6 degrees. It is taken before the
            // pen-width scaling, which multiplies both lengths by the same factor and so keeps
            // their ratio.
            double angle = Math.atan(avg / arrowLength);

            if (op.getPen() > 6) {
                arrowLength = arrowLength * 1.5;
                avg = avg * 1.5;
            }

            // Length of each arrowhead side, sqrt(avg² + arrowLength²); e.g. arrowLength 20 gives
            // avg 10 and a side of about 22.4, or 30, 15 and about 33.5 for a pen wider than 6.
            double arrowEdge = Math.sqrt(avg * avg + arrowLength * arrowLength);

            int y = (int) (stopY - startY);
            int x = (int) (stopX - startX);

            // The line's direction vector is rotated by plus and minus the half-angle and scaled
            // to arrowEdge; subtracting each result from the tip places the two back corners of
            // the head behind stopX, stopY.
            double[] points1 = rotateVector(x, y, angle, true, arrowEdge);
            double[] points2 = rotateVector(x, y, -angle, true, arrowEdge);

            double a1 = stopX - points1[0];
            double b1 = stopY - points1[1];

            double a2 = stopX - points2[0];
            double b2 = stopY - points2[1];

            Integer x1 = Double.valueOf(a1).intValue();
            Integer y1 = Double.valueOf(b1).intValue();

            Integer x2 = Double.valueOf(a2).intValue();
            Integer y2 = Double.valueOf(b2).intValue();

            // drawLine draws the shaft even though the style is FILL; the triangle path through
            // the tip and both corners is then filled.
            canvas.drawLine(startX, startY, stopX, stopY, paint);

            Path arrowPath = new Path();
            arrowPath.moveTo(stopX, stopY);
            arrowPath.lineTo(x1, y1);
            arrowPath.lineTo(x2, y2);
            arrowPath.close();

            canvas.drawPath(arrowPath, paint);
        }
    }

    /**
     * 
     * @desc 旋转向量, 并按指定长度缩放
     * @param x
     * @param y
     * @param angle
     * @param frontToBack
     * @param mult
     * @return
     */
    private double[] rotateVector(int x, int y, double angle, boolean frontToBack, double mult) {
        // Rotates (x, y) by angle with the 2D rotation matrix. With frontToBack the result is
        // normalised and multiplied by mult; otherwise the array stays {0, 0}. E.g. (10, 0)
        // rotated by 90 degrees with mult 5 gives about (0, 5).
        double[] dArray = new double[2];
        double x2 = (x * Math.cos(angle) - y * Math.sin(angle));
        double y2 = (x * Math.sin(angle) + y * Math.cos(angle));
        if (frontToBack) {
            double norm = Math.sqrt(x2 * x2 + y2 * y2);

            x2 = x2 / norm;
            y2 = y2 / norm;
            dArray[0] = x2 * mult;
            dArray[1] = y2 * mult;
        }
        return dArray;
    }

    private void setPenColor(int color) {
        // The color int holds red in its lowest byte, green in the next and blue in the third; the
        // top byte is ignored and Color.rgb makes the result opaque. E.g. 0x00FF0000 gives pure
        // blue.
        int red = (color & 0x000000ff);
        int green = (color & 0x0000ff00) >> 8;
        int blue = (color & 0x00ff0000) >> 16;

        paint.setColor(Color.rgb(red, green, blue));
    }

    private void setTextColor(int color) {
        // Uses the same byte layout as setPenColor, applied to the text paint.
        int red = (color & 0x000000ff);
        int green = (color & 0x0000ff00) >> 8;
        int blue = (color & 0x00ff0000) >> 16;

        this.textPaint.setColor(Color.rgb(red, green, blue));

    }
}
