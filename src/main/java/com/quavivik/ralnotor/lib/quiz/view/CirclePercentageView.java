/*
 * Draws the same ring chart as the variant with the image. Its center label is either a person
 * count or, after setOnlyForPercentage, the percentage followed by "%", placed near the vertical
 * middle.
 */
package com.quavivik.ralnotor.lib.quiz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quavivik.ralnotor.lib.quiz.R;

public class CirclePercentageView extends View {
    private Paint outerPaint = new Paint();
    private Paint percentagePaint = new Paint();
    private Paint innerPaint = new Paint();
    private Paint textPaint = new Paint();
    private int ringWidth = 0;
    private int sweepAngle;
    private int personCount;

    private String personSuffix;
    private int outerColor;
    private int innerColor;
    private int percentageColor;
    private int personNumColor;
    private float personNumTextSize;
    /**
     * Nothing here clears this once setOnlyForPercentage sets it, so later setPercentage calls
     * still change the wedge, but the label keeps showing the stored percentage text.
     */
    private boolean onlyPercentage = false;
    private String percentageText = "";

    public CirclePercentageView(Context context, AttributeSet attrs) {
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
    }

    public void setPercentage(int percentage, int personCount) {
        sweepAngle = 360 * percentage / 100;
        this.personCount = personCount;
        invalidate();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        canvas.drawCircle(w / 2, h / 2, w / 2, outerPaint);
        RectF arc = new RectF(0, 0, w, h);
        canvas.drawArc(arc, 270, sweepAngle, true, percentagePaint);
        canvas.drawCircle(w / 2, h / 2, w / 2 - ringWidth, innerPaint);
        String personNumStr;
        if (onlyPercentage) {
            personNumStr = percentageText + "%";
        } else {
            personNumStr = this.personCount + personSuffix;
        }
        int textWidth = measureText(textPaint, personNumStr);
        // Same shrink rule as the image variant: the width limit is the circle width minus twice
        // the current text size, and the reduced size persists across draws.
        float maxWordWidth = arc.width() - personNumTextSize * 2;
        if (textWidth > maxWordWidth) {
            personNumTextSize = personNumTextSize * maxWordWidth / textWidth;
            textPaint.setTextSize(personNumTextSize);
        }
        int personNumWidth = measureText(textPaint, personNumStr);
        // A baseline at (h + textSize) / 2 puts the text near the middle, e.g. h = 200 and size 20
        // give 110.
        canvas.drawText(personNumStr, (w - personNumWidth) / 2, (int)((h + personNumTextSize) / 2), textPaint);
    }

    /**
     * Sums the character widths, cutting off the fraction after each addition, so the total can
     * come out slightly below the real width.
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

    public void setOnlyForPercentage(int percentage) {
        onlyPercentage = true;
        // Uses the same truncating angle as setPercentage; the label shows the raw number, e.g. 50
        // draws "50%" over a 180-degree wedge.
        sweepAngle = 360 * percentage / 100;
        percentageText = String.valueOf(percentage);
        invalidate();
    }
}
