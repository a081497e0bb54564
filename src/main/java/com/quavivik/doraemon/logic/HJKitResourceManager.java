/*
 * Keeps a process-wide static map from name to HJKitResource. put replaces any earlier entry under
 * the same name, and get returns null for an unknown name.
 */
package com.quavivik.doraemon.logic;

import com.quavivik.doraemon.model.HJKitResource;

import java.util.HashMap;

public class HJKitResourceManager {

    public static final HashMap<String, HJKitResource> sHJKitResources = new HashMap<>();

    public static HJKitResource get(String name) {
        return sHJKitResources.get(name);
    }

    public static void put(String name, HJKitResource resource) {
        sHJKitResources.put(name, resource);
    }
}
