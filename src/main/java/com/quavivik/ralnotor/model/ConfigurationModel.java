/*
 * Wraps a list of ConfigurationVO entries, which can only be read through getData because the
 * class has no setter.
 */
package com.quavivik.ralnotor.model;

import java.io.Serializable;
import java.util.List;

public class ConfigurationModel implements Serializable {
    private List<ConfigurationVO> data;

    public List<ConfigurationVO> getData() {
        return data;
    }
}
