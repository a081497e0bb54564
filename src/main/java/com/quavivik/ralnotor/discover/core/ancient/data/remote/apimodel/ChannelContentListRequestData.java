/*
 * Response type that fixes the payload of BaseResponseSingleData to ChannelContentListData; it
 * declares no fields or methods itself.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel;

import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.ChannelContentListData;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class ChannelContentListRequestData extends BaseResponseSingleData<ChannelContentListData> {
}
