/*
 * Common base for the course detail delegates, holding the Context they were built with so
 * subclasses can reach resources through getResources.
 */
package com.quavivik.ralnotor.course.adapterdelegate;

import android.content.Context;
import android.content.res.Resources;

import com.quavivik.ralnotor.widget.adapterdelegate.AdapterDelegate;

import app.proto.BaseLessonGroup;

public abstract class CourseDetailBaseDelegate extends AdapterDelegate<BaseLessonGroup> {
    protected Context context;

    public CourseDetailBaseDelegate(Context context) {
        this.context = context;
    }

    protected Resources getResources() {
        return context.getResources();
    }
}
