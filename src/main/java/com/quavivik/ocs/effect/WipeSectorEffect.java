package com.quavivik.ocs.effect;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.proto.ColorParams;
import app.proto.EffectParams;

/**
 * Sector wipe (effect type 7, directions 4 and 5): a sector swept from twelve o'clock around the
 * view's centre, clockwise for 4 and counter-clockwise for 5, uncovers the view. The view is
 * clipped to the bounds of the swept sector; at zero it is hidden.
 */
public class WipeSectorEffect extends BaseEffect {
    private int mDirection;

    public WipeSectorEffect(View view, int direction) {
        super(view);
        mDirection = direction;
    }

    @Override
    public void reset() {
        if (mStatus == 0) {
            return;
        }
        setPercent(0);
        super.reset();
    }

    @Override
    public void setPercent(float percent) {
        if (mPercent == percent) {
            setValue(percent);
            return;
        }
        super.setPercent(percent);
        setValue(percent);
    }

    public void setValue(float percent) {
        int w = mView.getWidth();
        int h = mView.getHeight();
        float cx = w / 2f;
        float cy = h / 2f;
        float r = (float) Math.hypot(cx, cy);
        RectF bounds = new RectF(cx, cy, cx, cy);
        float sweep = 360f * percent * (mDirection == 5 ? -1 : 1);
        // Samples the arc every few degrees and takes the bounds of the points.
        int steps = Math.max(1, (int) Math.abs(sweep / 5));
        for (int i = 0; i <= steps; i++) {
            double a = Math.toRadians(-90 + sweep * i / steps);
            bounds.union(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)));
        }
        Rect clip = new Rect(Math.max(0, (int) bounds.left), Math.max(0, (int) bounds.top),
                Math.min(w, (int) Math.ceil(bounds.right)), Math.min(h, (int) Math.ceil(bounds.bottom)));
        mView.setClipBounds(clip);
        mView.setAlpha(percent == 0 ? 0 : mOriginalAlpha);
    }

    @Override
    public void update(EffectParams params) {
        if (params instanceof ColorParams) {
            mDirection = ((ColorParams) params).color;
            setValue(mPercent);
        }
    }

    @Override
    public int getEffectType() {
        return 7;
    }
}
