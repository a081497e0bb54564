/*
 * A journal response whose data payload is a ConfigMap of collection settings.
 */
package com.quavivik.journal.center.internal.model;

import com.quavivik.journal.center.internal.model.config.ConfigMap;

public class JournalConfigResponse extends AbsJournalResponse<ConfigMap> {
}
