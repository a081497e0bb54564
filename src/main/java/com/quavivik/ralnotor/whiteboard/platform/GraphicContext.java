package com.quavivik.ralnotor.whiteboard.platform;

import com.quavivik.ralnotor.whiteboard.model.Color;
import com.quavivik.ralnotor.whiteboard.model.Point;
import com.quavivik.ralnotor.whiteboard.model.Rect;

import java.util.ArrayList;

/**
 * 画线、画形状相关API
 */
public abstract class GraphicContext {

    /**
     * 设置线条宽度
     */
    public abstract void setLineWidth(float width);

    /**
     * 获取线条宽度
     */
    public abstract float getLineWidth();

    /**
     * 设置线条颜色
     */
    public abstract void setStrokeColor(Color color);

    /**
     * 清除线条颜色
     */
    public abstract void clearStrokeColor();

    /**
     * 获取线条颜色
     */
    public abstract Color getStrokeColor();

    /**
     * 设置填充颜色
     */
    public abstract void setFillColor(Color color);

    /**
     * 清除填充颜色
     */
    public abstract void clearFillColor();

    /**
     * 获取填充颜色
     */
    public abstract Color getFillColor();

    /**
     * Paired with setFontSize. No unit is fixed by this contract, so implementations and callers
     * must agree on one.
     */
    public abstract float getFontSize();

    public abstract void setFontSize(float fontSize);

    /**
     * 清除裁剪区
     */
    public abstract void clearClipRect();

    /**
     * 设置裁剪区
     */
    public abstract void setClipRect(Rect rect);

    /**
     * Getter for the region given to setClipRect. Its value after clearClipRect is left to the
     * implementation.
     */
    public abstract Rect getClipRect();

    /**
     * 在裁剪区内清除内容
     */
    public abstract void clearRect(Rect rect);

    /**
     * 在画布中清除内容
     */
    public abstract void clear();

    /**
     * 画线
     * @param from 起始坐标
     * @param to 终止坐标
     */
    public abstract void drawLine(Point from, Point to);

    /**
     * 画多条线
     * @param points 线段的坐标
     */
    public abstract void drawLines(ArrayList<Point> points);

    /**
     * 画矩形
     * @param rect 矩形的坐标
     */
    public abstract void drawRect(Rect rect);

    /**
     * 画椭圆形
     * @param rect 椭圆形的坐标
     */
    public abstract void drawEllipse(Rect rect);

    /**
     * 画圆
     */
    public abstract void drawCircle(Point center, float radius);

    /**
     * 画鼠标轨迹
     * @param point 鼠标的坐标
     * @param type 鼠标的类型
     */
    public abstract void drawCursor(Point point, float type);

    /**
     * 画文本
     * @param text 文本内容
     * @param rect 画文本的区域
     */
    public abstract void drawText(String text, Rect rect);

    /**
     * This contract does not fix when pending drawing becomes visible. Implementations decide what
     * this flushes.
     */
    public abstract void commitDraw();
}
