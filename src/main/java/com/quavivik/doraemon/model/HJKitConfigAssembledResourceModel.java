package com.quavivik.doraemon.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A loaded config resource: its entries by name.
 */
public class HJKitConfigAssembledResourceModel extends BaseAssembledResourceModel {

    private final Map<String, String> configs = new HashMap<String, String>();

    public HJKitConfigAssembledResourceModel(Map<String, String> configs) {
        this.configs.putAll(configs);
    }

    /**
     * The entry's text, or null when the config has no such entry.
     */
    public String getConfig(String name) {
        return configs.get(name);
    }
}
