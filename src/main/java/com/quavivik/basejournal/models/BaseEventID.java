package com.quavivik.basejournal.models;

import java.io.Serializable;

/**
 * 必须为可序列化类型
 */
public interface BaseEventID extends Serializable {

}
