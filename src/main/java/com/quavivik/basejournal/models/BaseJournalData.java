package com.quavivik.basejournal.models;

import java.io.Serializable;

/**
 * 事件的详细数据的基础接口
 */
public interface BaseJournalData extends Serializable {

}
