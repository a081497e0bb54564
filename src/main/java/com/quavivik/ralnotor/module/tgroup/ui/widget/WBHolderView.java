/*
 * Hosts a full-size WBView child and gives it to an HJPainter as its proxy, then forwards element
 * additions, removals, clears and size changes to that painter. Each forwarding method does
 * nothing while the painter is null, so createPainter or initPainter must run first.
 * destroyPainter releases the painter and allows a later rebuild. When autoUpdateRange is set,
 * each changed layout passes the new size through updateRange, which rejects zero or oversized
 * dimensions.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.quavivik.ralnotor.whiteboard.HJPainter;
import com.quavivik.ralnotor.whiteboard.extra.BitmapPool;

import app.proto.DensityUtils;
import app.proto.Logger4;

public class WBHolderView extends RelativeLayout {
    private WBView wbView;
    private HJPainter painter;
    private int screenWidth;
    private int screenHeight;
    /**
     * When false, layout passes never touch the painter range, so the caller must call updateRange
     * itself.
     */
    private boolean autoUpdateRange = false;

    public WBHolderView(Context context) {
        super(context);
        initView(context);
    }

    public WBHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WBHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        wbView = new WBView(context);
        LayoutParams wbParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(wbView, wbParams);

        setGravity(Gravity.CENTER);
        screenWidth = DensityUtils.getScreenWidth(context);
        screenHeight = DensityUtils.getScreenHeight(context);
    }

    public void createPainter(BitmapPool pool, boolean autoUpdateRange) {
        // The flag is overwritten even when a painter already exists. The pool argument only
        // matters on the first build after construction or destroyPainter.
        this.autoUpdateRange = autoUpdateRange;
        if (painter == null) {
            painter = HJPainter.build().setProxy(wbView).setBitmapPool(pool).build();
        }
    }

    public void initPainter(BitmapPool pool) {
        createPainter(pool,false);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (painter != null && autoUpdateRange) {
            // Only layouts whose position or size changed resize the painter, using the width and
            // height of the new bounds.
            if (changed) {
                int width = right - left;
                int height = bottom - top;
                Logger4.d("onLayout : hashcode = " + hashCode() + ", tag = " + getTag() + "------->w:" + width + " h:" + height);
                updateRange(width, height);
            }
        }
    }

    public void updateRange(int width, int height) {
        if (painter != null) {
            // sizes beyond 1.5x the longer screen side are ignored
            int longRange = screenWidth > screenHeight ? screenWidth : screenHeight;
            // Example: on a 1080x1920 screen, longRange is 1920 and maxSize is 1920 + 960 = 2880,
            // so a width of 3000 is skipped. The float cast truncates, so a longRange of 1081
            // gives 1081 + 540 = 1621.
            int maxSize = longRange + (int) (longRange * 0.5f);
            Logger4.d("width = " + width);
            Logger4.d("height = " + height);
            if (width != 0 && height != 0 && width <= maxSize && height <= maxSize) {
                if (painter != null) {
                    Logger4.d("really updateRange width:" + width + " height:" + height);
                    // The range is set before the refresh so existing elements are redrawn at the
                    // new size.
                    painter.setRange(width, height);
                    painter.refreshElements();
                }
            }
        }
    }

    /**
     * 添加wbml
     *
     * @param localId
     * @param wbml
     */
    public void addElement(int localId, String wbml) {

        Logger4.d("WBTEST", "mPainter addElement: " + "localId = " + localId);
        if (painter != null) {
            painter.addElement(localId, wbml);
        }
    }

    /**
     * 删除id为localId的element
     *
     * @param localId
     */
    public void deleteElement(int localId) {
        Logger4.d("WBTEST", "mPainter deleteElement: " + "localId = " + localId);
        if (painter != null) {
            painter.removeElement(localId);
            // The refresh after removal makes the deleted element disappear from the view.
            painter.refreshElements();
        }
    }

    public void clear() {
        if (painter != null) {
            painter.clear();
        }
    }

    public void destroyPainter() {

        Logger4.d("WBTEST", "mPainter destroy");
        if (painter != null) {
            painter.destroy();
        }
        // Nulling the painter turns the forwarding methods into no-ops and lets createPainter
        // build a new one.
        painter = null;
    }
}
