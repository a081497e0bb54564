/*
 * Lazily created singleton that serves search data by forwarding each request to the search API
 * from ApiRegistry and adapting the untyped ResultCallback reply to the caller's typed callback.
 * Course and room searches cast the reply and pass it straight through. Hot words are checked for
 * null and for a zero status. Autocomplete receives raw text that is parsed first as a base
 * response and then as JSON. API-level failures are forwarded with their code and message
 * unchanged.
 */
package app.proto;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.model.CourseModel;
import com.quavivik.ralnotor.model.RoomModel;
import com.quavivik.ralnotor.model.business.BaseResponseVo;
import com.quavivik.ralnotor.model.search.AutoCompleteData;
import com.quavivik.ralnotor.model.search.HotWordVo;

public class SearchRepository implements SearchDataSource {
    private static final String TAG = "PersonServiceImpl";

    private static final byte[] LOCK = new byte[0];
    private static SearchRepository instance = null;

    private SearchRepository() {

    }

    /**
     * The instance is made on the first call, inside LOCK, and the inner null check keeps two
     * concurrent first callers from creating two.
     */
    public static SearchRepository getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SearchRepository();
                }

                return instance;
            }
        }

        return instance;
    }

    @Override
    public void searchCourses(String keyword, String searchId, int pageIndex, int pageSize, boolean relation, final
ResultCallback<CourseModel> callback) {
        ApiRegistry.getInstance().getSearchApi().searchCourses(keyword, searchId, pageIndex, pageSize, relation, new
                ResultCallback() {
            @Override
            public void onSuccess(Object model) {
                // The reply is cast to CourseModel; a reply of any other type throws
                // ClassCastException here, while null is passed on as is.
                handleSuccess((CourseModel)model);
            }

            public void handleSuccess(CourseModel model) {
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    @Override
    public void searchRooms(final String keyword, final int type, final String searchId, final int pageIndex, final
int pageSize, final ResultCallback<RoomModel> callback) {
        ApiRegistry.getInstance().getSearchApi().searchRooms(keyword, type, searchId, pageIndex, pageSize, new
                ResultCallback() {
            @Override
            public void onSuccess(Object model) {
                // Same pass-through as searchCourses, with the reply cast to RoomModel.
                handleSuccess((RoomModel)model);
            }

            public void handleSuccess(RoomModel model) {
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    @Override
    public void getHotWords(final ResultCallback<HotWordVo> callback) {
        ApiRegistry.getInstance().getSearchApi().getHotWords(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((HotWordVo)response);
            }

            public void handleResult(final HotWordVo result) {
                // A null reply becomes failure -400 with "data is null". A non-null reply succeeds
                // only when its status is 0; otherwise its own status and message are reported, so
                // status 5 with message m gives onFailure(5, m).
                if (result == null) {
                    Logger4.d(TAG, "result == null");
                    // With a null callback, every outcome of this request is dropped.
                    if (callback != null) {
                        callback.onFailure(-400, "data is null");
                    }
                } else {
                    if (callback != null) {
                        if (result.getStatus() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(result.getStatus(), result.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Integer type, String message) {
                if (callback != null) {
                    callback.onFailure(type, message);
                }
            }
        });
    }

    @Override
    public void autoComplete(String keyword, String searchId, final ResultCallback<AutoCompleteData> callback) {
        // Autocomplete goes through the API's getCourseDetail call and expects the reply to be raw
        // response text.
        ApiRegistry.getInstance().getSearchApi().getCourseDetail(keyword, searchId, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((String)result);
            }


            public void handleResult(String result) {
                // Three checks follow. A null parse gives -1. A non-success response gives its own
                // status and message. Empty data also gives -1 with the same text, so callers
                // cannot tell an unparsable reply from an empty one.
                BaseResponseVo baseResponseVo = NameFormatter.parseBaseResponse(result);

                if (baseResponseVo == null) {
                    callback.onFailure(-1, "data is empty");
                } else {
                    if (!baseResponseVo.isSuccess()) {
                        callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
                    } else {
                        String data = baseResponseVo.getData();
                        if (TextUtils.isEmpty(data)) {
                            callback.onFailure(-1, "data is empty");
                        } else {
                            // Only non-empty data reaches this JSON step, which builds an
                            // AutoCompleteData from the type token.
                            AutoCompleteData autoCompleteData = (AutoCompleteData) JsonUtils2.fromJsonTypeSafe(data,
                                    new TypeToken<AutoCompleteData>() {}.getType());
                            callback.onSuccess(autoCompleteData);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Integer type, String message) {
                if (callback != null) {
                    callback.onFailure(type, message);
                }
            }
        });
    }
}
