package com.quavivik.journal.center.internal.model.config;

import java.util.TreeMap;

/**
 * 采集配置集合
 */
public class ConfigMap extends TreeMap<String, JournalConfig> {
}
