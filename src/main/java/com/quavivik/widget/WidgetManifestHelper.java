/*
 * Null-tolerant checks of a WidgetManifest against WidgetConstants values.
 */
package com.quavivik.widget;

import com.quavivik.widget.response.WidgetManifest;

import java.util.HashSet;
import java.util.Set;

public class WidgetManifestHelper {

    /**
     * False for a null manifest or a null style list; otherwise an exact, case-sensitive
     * membership test.
     */
    public static boolean enableContainerStyle(WidgetManifest manifest, String style) {
        if (manifest == null) {
            return false;
        }
        if (manifest.getContainerStyles() != null) {
            Set<String> containerStyleSet = new HashSet<String>();
            containerStyleSet.addAll(manifest.getContainerStyles());

            return containerStyleSet.contains(style);
        }
        return false;
    }

    /**
     * Without a manifest or an orientation value only AUTO matches; otherwise the manifest value
     * must equal the argument exactly.
     */
    public static boolean isOrientation(WidgetManifest manifest, String orientation) {
        if (manifest == null || manifest.getMobileOrientations() == null) {
            return WidgetConstants.Orientation.AUTO.equals(orientation);
        }
        return manifest.getMobileOrientations().equals(orientation);
    }
}
