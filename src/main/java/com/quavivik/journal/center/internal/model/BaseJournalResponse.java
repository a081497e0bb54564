package com.quavivik.journal.center.internal.model;

/**
 * Base of the journal center's JSON responses; AbsJournalResponse adds the data payload.
 */
public abstract class BaseJournalResponse {
}
