/*
 * Typed response wrapper whose single data value is a RatingAllTags.
 */
package com.quavivik.hsrating.model;

import com.quavivik.hsrating.legacy.api.apimodel.BaseRequestSingleData;

public class RatingAllTagsResult extends BaseRequestSingleData<RatingAllTags> {
}
