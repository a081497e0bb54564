package com.quavivik.ralnotor.widget;

/**
 * A view's layout width and height as properties, for property animators (ObjectAnimator
 * "width"/"height") on views that have no such setters.
 */
public interface ViewWrapper {

    void setWidth(int width);

    int getWidth();

    void setHeight(int height);

    int getHeight();
}
