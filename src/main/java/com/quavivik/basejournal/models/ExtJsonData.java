package com.quavivik.basejournal.models;

import java.util.HashMap;

/**
 * 额外数据的json
 */
public class ExtJsonData extends HashMap<String, Object> {
}
