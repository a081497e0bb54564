/*
 * Holds one configuration entry as a key and value, with an optional description; the empty
 * constructor and setters let it be filled field by field.
 */
package com.quavivik.ralnotor.environment;

import java.io.Serializable;

public class AppConfigInfo implements Serializable {
    private String key;
    private String value;
    private String description;

    public AppConfigInfo() {
    }

    /**
     * Leaves description null until setDescription is called.
     */
    public AppConfigInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
