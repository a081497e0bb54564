package com.quavivik.journalbi.journal.model;

import com.quavivik.basejournal.models.BaseEventID;

/**
 * 自定义事件 ID
 */
public class BIEventID implements BaseEventID {
}
