/*
 * Shifts a view by translation offsets measured from an origin point toward points on a path. With
 * one target point the offset grows linearly with progress; with several, progress picks one point
 * and the view jumps straight to it. update swaps in a new origin and path and reapplies the
 * current progress, and reset sets both offsets back to zero.
 */
package com.quavivik.ocs.effect;

import android.graphics.PointF;
import android.view.View;

import java.util.List;

import app.proto.EffectParams;
import app.proto.PathParams;
import app.proto.TranslationUtils;

public class MoveEffect extends BaseEffect {

    private PointF          mOriginalPoint;

    private List<PointF> mPoints;

    public MoveEffect(View view, PointF originalPoint, List<PointF> points) {
        super(view);

        mPoints = points;

        mOriginalPoint = originalPoint;
    }

    @Override
    public void reset() {
        if (mStatus == 0) {
            return;
        }
        super.reset();

        TranslationUtils.setTranslateX(mView, 0);
        TranslationUtils.setTranslateY(mView, 0);
    }

    @Override
    public void update(EffectParams params) {
        if (params instanceof PathParams) {
            final PathParams moveParams = ((PathParams) params);
            final PointF origin = moveParams.origin;
            final List<PointF> movePoints = moveParams.points;

            mPoints = movePoints;
            mOriginalPoint = origin;

            setValue();
        }
    }

    @Override
    public void setPercent(float percent) {
        if (mPercent == percent) {
            return;
        }
        super.setPercent(percent);
        setValue();
    }

    public void setValue() {
        int size = mPoints.size();
        float dx = 0;
        float dy = 0;
        if (size == 1) {
            // translation point
            final PointF pTo = mPoints.get(0);

            final float originX = mOriginalPoint.x;
            final float orignY = mOriginalPoint.y;

            // Offsets are target minus origin; origin (10, 20), target (110, 70) and percent 0.5
            // give offsets (50, 25).
            final float tx = pTo.x - originX;
            final float ty = pTo.y - orignY;
            dx = tx * mPercent;
            dy = ty * mPercent;
        } else {
            // Picks the point at round(size × percent) − 1: with four points, percent 0.5 gives
            // index 1 and percent 1 gives index 3, while a percent under 0.125 gives −1 and leaves
            // both offsets at 0. An empty list also lands here and gives zero offsets.
            int index = Math.round(mPoints.size() * mPercent) - 1;
            if (index >= 0) {
                final PointF pTo = mPoints.get(index);
                final float originX = mOriginalPoint.x;
                final float orignY = mOriginalPoint.y;
                dx = pTo.x - originX;
                dy = pTo.y - orignY;
            }
        }
        TranslationUtils.setTranslateX(mView, dx);
        TranslationUtils.setTranslateY(mView, dy);
    }

    @Override
    public int getEffectType() {

        return 14;
    }

}
