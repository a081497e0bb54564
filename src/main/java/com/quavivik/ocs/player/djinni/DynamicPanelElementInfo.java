/*
 * Describes a dynamic panel element: border color, width and line style, whether it can be dragged
 * or closed, which state shows first, a map from state names to state ids, and a background. All
 * values are set once by the constructor and returned by getters. toString prints each of them,
 * nesting the map's and the background's own text.
 */
package com.quavivik.ocs.player.djinni;

import java.util.HashMap;

/**
 * 动态面板元素
 */
public class DynamicPanelElementInfo {
    /**
     * 边框颜色
     */
    final String mBorderColor;

    /**
     * 边框宽度
     */
    final float mBorderWidth;

    /**
     * 边框样式
     */
    final DynamicPanelLineType mBorderStyle;

    /**
     * 是否可拖动
     */
    final boolean mDraggable;

    /**
     * 是否可关闭
     */
    final boolean mCloseable;

    /**
     * 默认显示的面板状态的名字
     */
    final String mDefaultStateName;

    /**
     * 第一个为 stateName；第二个为 stateId
     */
    final HashMap<String, String> mStateNameMap;

    /**
     * 背景
     */
    final BackgroundInfo mBackground;

    /**
     * Nothing ties the default state name to a key of the state map, so a name that is missing
     * from the map is stored as given.
     */
    public DynamicPanelElementInfo(
            String borderColor,
            float borderWidth,
            DynamicPanelLineType borderStyle,
            boolean draggable,
            boolean closeable,
            String defaultStateName,
            HashMap<String, String> stateNameMap,
            BackgroundInfo background) {
        this.mBorderColor = borderColor;
        this.mBorderWidth = borderWidth;
        this.mBorderStyle = borderStyle;
        this.mDraggable = draggable;
        this.mCloseable = closeable;
        this.mDefaultStateName = defaultStateName;
        this.mStateNameMap = stateNameMap;
        this.mBackground = background;
    }

    public String getBorderColor() {
        return mBorderColor;
    }

    /**
     * The width is a float with no range check, so zero or negative values pass through unchanged.
     */
    public float getBorderWidth() {
        return mBorderWidth;
    }

    public DynamicPanelLineType getBorderStyle() {
        return mBorderStyle;
    }

    public boolean getDraggable() {
        return mDraggable;
    }

    public boolean getCloseable() {
        return mCloseable;
    }

    public String getDefaultStateName() {
        return mDefaultStateName;
    }

    /**
     * Returns the map itself, so entries added or removed through it change this object. A lookup
     * by state name yields the matching state id, or null when the name is absent.
     */
    public HashMap<String, String> getStateNameMap() {
        return mStateNameMap;
    }

    public BackgroundInfo getBackground() {
        return mBackground;
    }

    @Override
    public String toString() {
        return "DynamicPanelElementInfo{" +
                "mBorderColor=" + mBorderColor + "," +
                "mBorderWidth=" + mBorderWidth + "," +
                "mBorderStyle=" + mBorderStyle + "," +
                "mDraggable=" + mDraggable + "," +
                "mCloseable=" + mCloseable + "," +
                "mDefaultStateName=" + mDefaultStateName + "," +
                "mStateNameMap=" + mStateNameMap + "," +
                "mBackground=" + mBackground +
                "}";
    }

}
