/*
 * Response type binding BaseResponseSingleData to a TopNavData payload, with no members of its
 * own.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel;

import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.TopNavData;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class TopNavRequestData extends BaseResponseSingleData<TopNavData> {
}
