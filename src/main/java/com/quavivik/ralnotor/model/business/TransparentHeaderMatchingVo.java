package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

/**
 * The transparent-header config: the url patterns (regular expressions) whose pages open with a
 * transparent header.
 */
public class TransparentHeaderMatchingVo implements Serializable {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
