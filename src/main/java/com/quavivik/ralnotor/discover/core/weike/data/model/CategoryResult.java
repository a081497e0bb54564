/*
 * Response type whose data payload is a list of CategoryVo items.
 */
package com.quavivik.ralnotor.discover.core.weike.data.model;

import com.quavivik.ralnotor.http.model.BaseResponseListData;

public class CategoryResult extends BaseResponseListData<CategoryVo> {
}
