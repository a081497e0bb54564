/*
 * Map of string keys kept in sorted order, holding one parsed template layout node.
 */
package com.quavivik.dsp.templates;

import java.util.Map;
import java.util.TreeMap;

public class LayoutNode extends TreeMap<String, Object> {

    public LayoutNode() {
        super();
    }

    public LayoutNode(Map<? extends String, ?> m) {
        super(m);
    }
}
