/*
 * Wraps a list typed as Object, so readers must cast each element.
 */
package com.quavivik.ralnotor.model.personal;

import java.io.Serializable;
import java.util.List;

public class FullFocusVo implements Serializable {
    private java.util.List<Object> data;

    public java.util.List<Object> getData() {
        return data;
    }
}
