/*
 * Lazily created singleton that sends share requests through the share API from ApiRegistry and
 * hands each untyped reply to the caller's typed callback. Every request except getShareUrl
 * attaches an auth token read at call time: the account token when a login token exists, otherwise
 * an empty string. Replies are cast and passed through, except in getShareGroupDetail, which
 * unwraps a ShareGroupModel by its code. API failures reach the callback with their original code
 * and message.
 */
package app.proto;

import com.quavivik.ralnotor.model.ShareGroupDetailVo;
import com.quavivik.ralnotor.model.ShareGroupModel;
import com.quavivik.ralnotor.model.share.ShareReqData;
import com.quavivik.ralnotor.model.share.ShareResData;

public class ShareRepository implements ShareDataSource {
    private static byte[] LOCK = new byte[0];
    private static ShareRepository instance = null;

    private ShareRepository() {

    }

    /**
     * The first call creates the instance under LOCK; the re-check inside the block prevents a
     * second instance when two threads arrive together.
     */
    public static ShareRepository getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ShareRepository();
                }

                return instance;
            }
        }

        return instance;
    }

    @Override
    public void getShareUrl(String roomId, int shareType, final ResultCallback<String> callback) {
        // No auth token is sent here; the reply is cast to String and forwarded as the share URL.
        ApiRegistry.getInstance().getShareApi().getShareUrl(roomId, shareType, new ResultCallback() {
            @Override
            public void onSuccess(Object config) {
                handleSuccess((String)config);
            }

            public void handleSuccess(String shareUrl) {
                callback.onSuccess(shareUrl);
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    @Override
    public void getShareGroup(String token, int groupId, final ResultCallback<ShareGroupModel> callback) {
        // The token is read once per call, before the request. With no login token, an empty
        // string rather than null is sent, so the request still goes out without one.
        String authToken = UserManager.getInstance().hasLoginToken() ?
                AccountDataManager.getInstance().getToken() : "";
        ApiRegistry.getInstance().getShareApi().getShareGroup(token, groupId, authToken, new ResultCallback() {
            @Override
            public void onSuccess(Object config) {
                // A reply that is not a ShareGroupModel throws ClassCastException on this cast.
                handleSuccess((ShareGroupModel)config);
            }

            public void handleSuccess(ShareGroupModel shareUrl) {
                callback.onSuccess(shareUrl);
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    @Override
    public void submitShare(ShareReqData shareInfo, final ResultCallback<ShareResData> callback) {
        String authToken = UserManager.getInstance().hasLoginToken() ?
                AccountDataManager.getInstance().getToken() : "";
        ApiRegistry.getInstance().getShareApi().submitShare(shareInfo, authToken, new ResultCallback() {
            @Override
            public void onSuccess(Object config) {
                handleSuccess((ShareResData)config);
            }

            public void handleSuccess(ShareResData data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    @Override
    public void getShareGroupById(int targetId, final ResultCallback<ShareGroupModel> callback) {
        // Unlike getShareGroup, no share token argument is passed; the group is looked up by
        // targetId alone, with the same auth token rule.
        String authToken = UserManager.getInstance().hasLoginToken() ?
                AccountDataManager.getInstance().getToken() : "";
        ApiRegistry.getInstance().getShareApi().getShareGroupById(targetId, authToken, new ResultCallback() {
            @Override
            public void onSuccess(Object config) {
                handleSuccess((ShareGroupModel)config);
            }

            public void handleSuccess(ShareGroupModel shareUrl) {
                callback.onSuccess(shareUrl);
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    @Override
    public void getShareGroupDetail(long groupId, final ResultCallback<ShareGroupDetailVo> callback) {
        String authToken = UserManager.getInstance().hasLoginToken() ?
                AccountDataManager.getInstance().getToken() : "";
        ApiRegistry.getInstance().getShareApi().getShareGroupDetail(groupId, authToken, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The detail reply arrives as a ShareGroupModel wrapper, not as the
                // ShareGroupDetailVo the caller receives.
                handleResult((ShareGroupModel)data);
            }

            public void handleResult(final ShareGroupModel groupModel) {
                // Code 0 yields the wrapper's getData() as success, and any other code fails with
                // the wrapper's code and message, so code 3 with message m gives onFailure(3, m).
                // A null wrapper fails with -400 and "result is null".
                if (groupModel != null) {
                    if (groupModel.getCode() == 0) {
                        callback.onSuccess(groupModel.getData());
                    } else {
                        callback.onFailure(groupModel.getCode(), groupModel.getMessage());
                    }
                } else {
                    callback.onFailure(-400, "result is null");
                }
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }
        });
    }
}
