/*
 * Response type binding BaseResponseSingleData to a ChannelData payload, with no members of its
 * own.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel;

import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.ChannelData;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class ChannelRequestData extends BaseResponseSingleData<ChannelData> {
}
