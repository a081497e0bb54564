/*
 * Map of string keys kept in sorted order, holding parsed creative data.
 */
package com.quavivik.dsp.templates;

import java.util.TreeMap;

public class TemplateData extends TreeMap<String, Object> {
}
