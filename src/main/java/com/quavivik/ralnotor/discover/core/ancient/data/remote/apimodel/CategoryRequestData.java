/*
 * Response type binding BaseResponseSingleData to a CategoryData payload, adding no members of its
 * own.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel;

import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.CategoryData;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class CategoryRequestData extends BaseResponseSingleData<CategoryData> {
}
