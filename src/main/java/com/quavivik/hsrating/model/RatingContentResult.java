/*
 * Generic response wrapper carrying one value of any IRatingContent type.
 */
package com.quavivik.hsrating.model;

import com.quavivik.hsrating.legacy.api.apimodel.BaseRequestSingleData;

public class RatingContentResult<T extends IRatingContent> extends BaseRequestSingleData<T> {
}
