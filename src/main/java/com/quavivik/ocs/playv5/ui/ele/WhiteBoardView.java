/*
 * Draws timed whiteboard elements over the player by handing each element's data to an HJPainter
 * that is given this view as its proxy; onDraw passes the canvas to whichever
 * GraphicContextHandler has been attached. The constructor sizes and positions the view from
 * ScreenMetrics, and setLayoutAttributes can resize it later through the same calculation.
 * updateElements takes a playback time and, depending on the laser flag fixed at construction,
 * adds or removes elements by comparing it with each element's draw and erase times scaled by
 * 1000. release drops the element list, painter and drawn-state map, while clearElements only
 * empties the painter and the map.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.content.Context;
import android.graphics.Canvas;
import android.util.SparseIntArray;
import android.view.View;

import com.quavivik.ralnotor.whiteboard.GraphicContextHandler;
import com.quavivik.ralnotor.whiteboard.GraphicContextProxy;
import com.quavivik.ralnotor.whiteboard.HJPainter;
import com.quavivik.ralnotor.whiteboard.extra.BitmapPool;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.WbElementInfo;

import java.util.ArrayList;
import java.util.HashMap;

import app.proto.PlayerUtils;
import app.proto.Refreshable;
import app.proto.ScreenMetrics;

/**
 * 白板绘制
 */
public class WhiteBoardView extends View implements GraphicContextProxy, Refreshable {
    /**
     * Set to null by release; every layout and drawing update goes through this painter.
     */
    private HJPainter painter;
    /**
     * Size after scaling by ScreenMetrics.computeScale, still in unscaled units; updateLayout
     * converts it and the offsets with scaleX and scaleY.
     */
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;

    /**
     * Chooses between the laser path, which shows one stroke at a time under id 1, and the static
     * path, which keeps many elements by their own ids.
     */
    private boolean laserMode = false;
    private ArrayList<WbElementInfo> elementInfos;
    /**
     * Maps element id to 1 once it has been given to the painter and to 0 after removal.
     * SparseIntArray returns 0 for a missing key, so ids never seen count as not drawn.
     */
    private SparseIntArray drawnElements;
    /**
     * Scaled draw time of the laser stroke now on screen. NaN means none, and NaN never compares
     * equal, so the next covering stroke is always drawn.
     */
    private double lastDrawTime;
    /**
     * Static elements whose scaled draw time is below this value are removed instead of shown;
     * release resets it to 0.
     */
    public double currentTime;
    /**
     * Last applied attributes, kept only to detect whether a new set changes anything.
     */
    private LayoutAttributes layoutAttributes;
    private GraphicContextHandler graphicContextHandler;
    private BitmapPool bitmapPool;

    public WhiteBoardView(Context context, ArrayList<WbElementInfo> elementInfos,
                          int x, int y, int width, int height, boolean needAdjust, boolean isLaser, BitmapPool pool) {
        super(context);
        init(context, elementInfos, x, y, width, height, needAdjust, isLaser, pool);
    }

    private void init(Context context, ArrayList<WbElementInfo> elementInfos,
                      int x, int y, int width, int height, boolean needAdjust, boolean isLaser, BitmapPool pool) {
        this.elementInfos = elementInfos;
        this.bitmapPool = pool;
        // The fractional part is dropped after scaling; for example, if the scale were 1.5, a
        // width of 641 would become 961.
        float scale = ScreenMetrics.computeScale(width, height, needAdjust);
        this.width = (int) (width * scale);
        this.height = (int) (height * scale);
        drawnElements = new SparseIntArray();
        // Auto-adjust centres the view and ignores x and y: with a screen width of 1920 and a
        // scaled width of 960, offsetX is (1920 - 960) / 2 = 480.
        if (needAdjust) {
            this.offsetX = (int) ((ScreenMetrics.getInstance().getScreenWidth() - this.width) / 2f);
            this.offsetY = (int) ((ScreenMetrics.getInstance().getScreenHeight() - this.height) / 2f);
        } else {
            this.offsetX = x;
            this.offsetY = y;
        }

        // The painter is built before updateLayout runs, so the null check there passes and the
        // painter's range is set on the first layout.
        painter = HJPainter.build().setProxy(this).setBitmapPool(bitmapPool).build();

        updateLayout();

        this.laserMode = isLaser;
    }


    /**
     * Dispatches on the mode chosen at construction; the list is never split, so each path stops
     * at the first element of the other kind.
     */
    public void updateElements(int playbackTime) {

        if (laserMode) {
            updateLaserElements(playbackTime);
        } else {
            updateStaticElements(playbackTime);
        }


    }

    public void setLayoutAttributes(LayoutAttributes attributes) {
        if (attributes == null) {
            return;
        }
        // Layout re-runs only when size, position or auto-adjust changes.
        if (this.layoutAttributes != null &&
                this.layoutAttributes.getWidth() == attributes.getWidth() &&
                this.layoutAttributes.getHeight() == attributes.getHeight() &&
                this.layoutAttributes.getX() == attributes.getX() &&
                this.layoutAttributes.getY() == attributes.getY() &&
                this.layoutAttributes.getIsAutoAdjust() == attributes.getIsAutoAdjust()) {
            return;
        }
        this.layoutAttributes = attributes;


        // Attribute values are truncated to int before scaling, so fractional sizes and positions
        // are lost.
        int width = (int) attributes.getWidth();
        int height = (int) attributes.getHeight();
        boolean needAdjust = attributes.getIsAutoAdjust();
        // 根据屏幕尺寸计算放大比例
        float scale = ScreenMetrics.computeScale(width, height, needAdjust);
        int rWidth = (int) (width * scale);
        int rHeight = (int) (height * scale);

        if (needAdjust) {
            offsetX = (int) ((ScreenMetrics.getInstance().getScreenWidth() - rWidth) / 2f);
            offsetY = (int) ((ScreenMetrics.getInstance().getScreenHeight() - rHeight) / 2f);
        } else {
            offsetX = (int) attributes.getX();
            offsetY = (int) attributes.getY();
        }

        this.width = rWidth;
        this.height = rHeight;
        updateLayout();

    }

    /**
     * 处理激光笔问题
     *
     * @param playbackTime
     */
    private void updateLaserElements(int playbackTime) {
        // Every element must be a laser stroke (type 1); the first other element ends the pass
        // without running the removal step below. Example: a stroke drawn at 1 and erased at 3
        // becomes 1000 and 3000; at playback 2000 it is drawn and lastDrawTime becomes 1000, at
        // 2500 the equal draw time returns at once, and at 3500 nothing covers the time, so id 1
        // is removed.
        try {
            boolean shouldListen = false;
            for (int i = 0; i < elementInfos.size(); i++) {
                WbElementInfo info = elementInfos.get(i);
                if (info.getType() != 1) {
                    return;
                }
                double drawTime = info.getDrawTime() * 1000;
                double eraseTime = info.getEraseTime() * 1000;

                if (playbackTime >= drawTime && playbackTime <= eraseTime) {
                    if (lastDrawTime == drawTime) {
                        // 如果当前图形已经绘制 则不再重新绘制
                        return;
                    }
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("type", (int) info.getType() + "");
                    data.put("points", info.getPoints());
                    // The painter is cleared before the stroke is added, so only one laser stroke
                    // is ever shown.
                    painter.clear();
                    painter.addElements(1, data);
                    lastDrawTime = drawTime;
                    shouldListen = true;
                }
            }
            // No stroke covers this time, so the last one is taken down and lastDrawTime is
            // cleared, so a later stroke with the same draw time is drawn again.
            if (!shouldListen) {
                painter.removeElement(1);
                lastDrawTime = Double.NaN;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each element's visibility is worked out from the times on every call. Example: draw 2 and
     * erase 5 become 2000 and 5000; with currentTime at 0, playback 3000 shows it and 5000 removes
     * it. A draw time of 0 means shown from the start, and an erase time of 0 means never erased.
     */
    private void updateStaticElements(int playbackTime) {

        try {
            for (int i = 0; i < elementInfos.size(); i++) {
                WbElementInfo info = elementInfos.get(i);
                if (info.getType() == 1) {
                    // 如果直到一个图形为激光笔图层  后续图形不再解析
                    return;
                }
                double drawTime = info.getDrawTime() * 1000;
                double eraseTime = info.getEraseTime() * 1000;
                int id = info.getId();

                boolean shouldListen = false;

                if (drawTime == 0 || playbackTime >= drawTime) {
                    shouldListen = true;
                }

                if (eraseTime != 0 && playbackTime >= eraseTime) {
                    shouldListen = false;
                }

                // This check runs last, so it overrides both the draw and erase results above.
                if (currentTime > drawTime) {
                    shouldListen = false;
                }

                if (shouldListen) {
                    // Each value is turned into a string with + "", so a null getter result
                    // becomes the text "null".
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("type", (int) info.getType() + "");
                    data.put("color", info.getColor() + "");
                    data.put("pen", info.getPen() + "");
                    data.put("points", info.getPoints() + "");
                    data.put("text", info.getText() + "");
                    data.put("font", (int) info.getFont() + "");
                    // The drawn-state check adds an element only once while it stays visible;
                    // removal, however, is requested on every call while it is hidden.
                    if (drawnElements.get(id) == 0) {
                        painter.addElements(id, data);
                        drawnElements.put(id, 1);
                    }
                } else {
                    painter.removeElement(id);
                    drawnElements.put(id, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The element list is cleared in place, so the list the caller passed in is emptied as well.
     */
    public void release() {
        if (elementInfos != null) {
            elementInfos.clear();
            elementInfos = null;
        }

        if (painter != null) {
            painter.clear();
            painter.destroy();
            painter = null;
        }
        if (drawnElements != null) {
            drawnElements.clear();
            drawnElements = null;
        }
        currentTime = 0;
    }

    /**
     * The painter stays usable here; because drawnElements is emptied, every visible static
     * element is added again on the next update.
     */
    public void clearElements() {
        if (painter != null) {
            painter.clear();
        }
        if (drawnElements != null) {
            drawnElements.clear();
        }
    }

    /**
     * The view's layout params and the painter's range are both set from the same scaled size, so
     * drawing coordinates match the view's bounds.
     */
    private void updateLayout() {
        setLayoutParams(
                PlayerUtils.createLayoutParams(
                        ScreenMetrics.getInstance().scaleX(offsetX),
                        ScreenMetrics.getInstance().scaleY((float) offsetY),
                        ScreenMetrics.getInstance().scaleX(width),
                        ScreenMetrics.getInstance().scaleY((float) height)));

        if (painter != null) {
            painter.setRange(
                    ScreenMetrics.getInstance().scaleX(width),
                    ScreenMetrics.getInstance().scaleY((float) height));
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (graphicContextHandler != null) {
            graphicContextHandler.draw(canvas);
        }
    }

    @Override
    public void attachGraphicContextHandler(GraphicContextHandler handler) {
        this.graphicContextHandler = handler;
    }

    /**
     * postInvalidate queues the redraw on the UI thread, so the painter may call this from any
     * thread.
     */
    @Override
    public void graphicContextInvalidate() {
        postInvalidate();
    }

    /**
     * Re-applies the stored offsets and size through the current ScreenMetrics scaling.
     */
    @Override
    public void refresh() {
        updateLayout();
    }
}
