/*
 * An SDK-named subtype of ExtJsonData that adds no members.
 */
package com.quavivik.bisdk.api.model;

import com.quavivik.basejournal.models.ExtJsonData;

public class BIExtraData extends ExtJsonData {
}
