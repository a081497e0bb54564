/*
 * Wraps a String-to-String map as one Serializable object; serializing it succeeds only when the
 * stored map is itself serializable.
 */
package com.quavivik.ralnotor.business.group.object;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable {
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
