/*
 * Asynchronous share contract: three lookups fetch a ShareGroupModel by app id, by key with type,
 * or by long id, each with a query id. A status check returns a String, and a submit returns
 * ShareResData.
 */
package app.proto;

import com.quavivik.ralnotor.model.ShareGroupModel;
import com.quavivik.ralnotor.model.share.ShareReqData;
import com.quavivik.ralnotor.model.share.ShareResData;

public interface ShareApi {
    void getShareGroup(int appid, String queryId, ResultCallback<ShareGroupModel> callback);

    void getShareGroupByKey(String key, int type, String queryId, ResultCallback<ShareGroupModel> callback);

    void getShareGroupById(long id, String queryId, ResultCallback<ShareGroupModel> callback);

    void getShareStatus(String key, int type, ResultCallback<String> callback);

    void submitShare(ShareReqData shareReqData, String shareToken, ResultCallback<ShareResData> callback);
}
