/*
 * Declares a callback-based white-list fetch by object id and identity type, plus clearWhiteList.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.WhiteListVo;

public interface WhiteListApi {

    void fetchWhiteList(String objId, int identityType, ResultCallback<WhiteListVo> callback);

    void clearWhiteList();
}
