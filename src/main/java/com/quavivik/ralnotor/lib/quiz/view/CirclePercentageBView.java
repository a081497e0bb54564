/*
 * Custom view that draws a ring chart with a filled wedge starting at the top, whose angle comes
 * from setPercentage. Above the midline it draws a centered person-count label, and below it a
 * fixed right-answer image. The constructor loads the colors, sizes, label suffix and image from
 * resources once. onDraw reuses those paints on every frame and shrinks the label when it is too
 * wide for the circle.
 */
package com.quavivik.ralnotor.lib.quiz.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quavivik.ralnotor.lib.quiz.R;

import app.proto.BitmapUtils;

public class CirclePercentageBView extends View {

    private Paint outerPaint = new Paint();
    private Paint percentagePaint = new Paint();
    private Paint innerPaint = new Paint();
    private Paint textPaint = new Paint();
    /**
     * Thickness of the visible ring; the inner disc is drawn this much smaller than the outer one.
     */
    private int ringWidth = 0;
    private int sweepAngle;
    private int personCount;
    private Bitmap rightAnswerBitmap;
    private Rect bitmapSrc;
    private Rect bitmapDest = new Rect();
    private String personSuffix;
    private int outerColor;
    private int innerColor;
    private int percentageColor;
    private int personNumColor;
    private float personNumTextSize;
    /**
     * Drawn width of the image; its drawn height is always a quarter of this.
     */
    private float rightAnswerWidth;

    public CirclePercentageBView(Context context, AttributeSet attrs) {
        super(context, attrs);

        outerColor = context.getResources().getColor(R.color.circle_outer);
        innerColor = context.getResources().getColor(R.color.circle_inner);
        percentageColor = context.getResources().getColor(R.color.circle_percentage);
        personNumColor = context.getResources().getColor(R.color.selection_personnum);

        outerPaint.setColor(outerColor);
        outerPaint.setAntiAlias(true);
        percentagePaint.setColor(percentageColor);
        percentagePaint.setAntiAlias(true);
        innerPaint.setColor(innerColor);
        innerPaint.setAntiAlias(true);
        textPaint.setColor(personNumColor);
        textPaint.setAntiAlias(true);
        ringWidth = (int)context.getResources().getDimension(R.dimen.circle_inner_outer);
        personSuffix = context.getString(R.string.selection_person);
        personNumTextSize = context.getResources().getDimension(R.dimen.personnum_wordsize);
        textPaint.setTextSize(personNumTextSize);
        rightAnswerWidth = context.getResources().getDimension(R.dimen.selection_rightanswer_width);
        rightAnswerBitmap = BitmapUtils.toBitmap(context.getResources().getDrawable(R.drawable.selection_rightanswer));
        // The source rect covers the whole image, so drawBitmap scales all of it into bitmapDest.
        bitmapSrc = new Rect(0, 0, rightAnswerBitmap.getWidth(), rightAnswerBitmap.getHeight());
    }

    public void setPercentage(int percentage, int personCount) {
        // Integer math truncates: 25 gives 90 degrees, and 33 gives 118 (11880 / 100).
        sweepAngle = 360 * percentage / 100;
        this.personCount = personCount;
        invalidate();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        // Order matters: the full outer disc, then the wedge from 270 degrees (twelve o'clock)
        // going clockwise, then the inner disc on top, so the wedge colour shows only within a
        // ring ringWidth wide.
        canvas.drawCircle(w / 2, h / 2, w / 2, outerPaint);
        RectF arc = new RectF(0, 0, w, h);
        canvas.drawArc(arc, 270, sweepAngle, true, percentagePaint);
        canvas.drawCircle(w / 2, h / 2, w / 2 - ringWidth, innerPaint);
        String personNumStr = this.personCount + personSuffix;
        int textWidth = measureText(textPaint, personNumStr);
        // The label may span the circle width minus twice the text size, e.g. w = 200 and size 20
        // allow 160; a 200-wide label then shrinks the size to 20 * 160 / 200 = 16.
        float maxWordWidth = arc.width() - personNumTextSize * 2;
        if (textWidth > maxWordWidth) {
            // The smaller size is kept in the field, so later draws start from it and the text
            // never grows back.
            personNumTextSize = personNumTextSize * maxWordWidth / textWidth;
            textPaint.setTextSize(personNumTextSize);
        }
        int personNumWidth = measureText(textPaint, personNumStr);
        // The baseline sits 10 pixels above the vertical center, and the image starts 10 pixels
        // below it.
        canvas.drawText(personNumStr, (w - personNumWidth) / 2, h / 2 - 10, textPaint);

        int bitmapLeft = (int)((arc.width() - rightAnswerWidth) / 2);
        int bitmapTop= h / 2 + 10;
        int bitmapRight = (int)(bitmapLeft + rightAnswerWidth);
        int bitmapBottom = (int) (bitmapTop + rightAnswerWidth / 4);
        bitmapDest.set(bitmapLeft, bitmapTop, bitmapRight, bitmapBottom);
        canvas.drawBitmap(rightAnswerBitmap, bitmapSrc, bitmapDest, null);
    }

    /**
     * Truncates to int after each character, e.g. widths 5.6 and 5.6 give 5, then 10, not 11.
     */
    public static int measureText(Paint paint,String str){
        int iRet = 0;
        if(str!=null && str.length()>0){
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str,widths);
            for(int j=0;j<len;j++){
                iRet = (int) (iRet + widths[j]);
            }
        }
        return iRet;
    }
}
