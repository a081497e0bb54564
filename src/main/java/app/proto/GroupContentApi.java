/*
 * Builds the Rx streams a group content page subscribes to, and every stream delivers its results
 * on the main thread. Board and red-dot data come from Retrofit services that run on the io
 * scheduler. Programmes, chapters and contents come from callback-style proxy and service calls,
 * which answer() bridges into an emitter. Failures reach subscribers as RemoteResultException
 * carrying the server code, or -1 when the code is unknown.
 */
package app.proto;

import android.util.Pair;

import com.quavivik.ralnotor.business.content.vo.ContentListStrutsVo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramListVo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramVo;
import com.quavivik.ralnotor.business.content.vo.QueryContentUnitListDataVo;
import com.quavivik.ralnotor.business.group.object.GroupContentBoardVo;
import com.quavivik.ralnotor.business.group.object.GroupUserDotStatus;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException;
import com.quavivik.ralnotor.model.content.ContentUnitListVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The requests of a group's content page, as Rx streams answered on the main thread: the board and
 * red dots (GroupRemoteApi2), the group's programmes, programs, chapters and contents (the content
 * proxy and the content service), and a series' reverse order.
 */
public class GroupContentApi {

    /**
     * Created lazily and cleared by dispose, both under the class lock.
     */
    private static GroupContentApi instance;

    /**
     * The services are built once per instance, so dispose followed by getInstance builds them
     * again.
     */
    private final GroupRemoteApi2 groupApi = ApiFactory.createServiceWithDefaults(GroupRemoteApi2.class);

    private final SeriesApi seriesApi = ApiFactory.createServiceWithDefaults(SeriesApi.class);

    interface SeriesApi {
        /** Guessed route: the tree has no request that sets a series' order. */
        @POST("content/v1.1/series/{seriesId}/reverse")
        Observable<BaseResponseSingleData<Boolean>> updateReverse(@Path("seriesId") long seriesId, @Body Map<String, Object> body);
    }

    public static synchronized GroupContentApi getInstance() {
        if (instance == null) {
            instance = new GroupContentApi();
        }
        return instance;
    }

    /** Drops the instance, so the next page starts with fresh services. */
    public static synchronized void dispose() {
        instance = null;
    }

    public Observable<BaseResponseSingleData<GroupUserDotStatus>> dotStatus(long groupId) {
        // The request runs on an io thread and its answer is delivered on the main thread.
        return groupApi.getUserDotStatus(groupId).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    public Observable<BaseResponseSingleData<GroupContentBoardVo>> boardData(long groupId) {
        // Also sends the logged-in user's id along with the group id.
        return groupApi.getContentList(groupId, AccountDataManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /** The board and the first page of programmes together. */
    public Observable<Pair<GroupContentBoardVo, ProgramLoadState>> firstPage(long groupId, int pageSize) {
        // Emits once both streams have produced a value. A board answer that is not a success
        // becomes a null board in the pair, while the programme part still arrives. An error from
        // the board request fails the whole zip.
        return Observable.zip(boardData(groupId), coursePage(groupId, pageSize),
                (board, state) -> Pair.create(board.isSuccess() ? board.getData() : null, state));
    }

    /** The first page of the group's programmes (series); a refused request is a failed state. */
    public Observable<ProgramLoadState> coursePage(long groupId, int pageSize) {
        // Start 0 means the first page.
        return programPage(groupId, 0, pageSize).map(program -> {
            ProgramLoadState state = new ProgramLoadState();
            state.setProgram(program);
            return state;
        }).onErrorReturn(error -> {
            ProgramLoadState state = new ProgramLoadState();
            // A checked Throwable is wrapped so the state can always hold a RuntimeException.
            state.setError(error instanceof RuntimeException ? (RuntimeException) error : new RuntimeException(error));
            return state;
        });
    }

    public Observable<GroupProgramVo> programPage(long groupId, int start, int pageSize) {
        // No subscribeOn here, so the proxy call starts on the subscribing thread; only the answer
        // moves to the main thread. The proxy takes an int group id, so the long is narrowed by
        // the cast.
        return Observable.<GroupProgramVo>create(emitter -> ProxyFactory.getInstance().getContentProxy()
                .getGroupProgram(token(), (int) groupId, start, pageSize, answer(emitter)))
                .observeOn(MainThreadScheduler.mainThread());
    }

    public Observable<GroupProgramListVo> programListPage(long groupId, int start, int pageSize, int sortType) {
        // This call takes the page size before the start offset, the reverse of getGroupProgram;
        // sortType is passed through unchanged.
        return Observable.<GroupProgramListVo>create(emitter -> ProxyFactory.getInstance().getContentProxy()
                .getGroupProgramList(token(), (int) groupId, pageSize, start, sortType, answer(emitter)))
                .observeOn(MainThreadScheduler.mainThread());
    }

    /** The chapters (units) of a series. */
    public Observable<ContentListStrutsVo> seriesDetail(long seriesId) {
        // The third argument is fixed at 0 for every call.
        return Observable.<ContentListStrutsVo>create(emitter -> ProxyFactory.getInstance().getContentService()
                .loadSeries(token(), seriesId, 0, answer(emitter)))
                .observeOn(MainThreadScheduler.mainThread());
    }

    /** The contents of the given units, marked with the series they were asked for. */
    public Observable<QueryContentUnitListDataVo> contentUnits(List<ContentUnitListVo> units, long seriesId) {
        return Observable.<QueryContentUnitListDataVo>create(emitter -> ProxyFactory.getInstance().getContentService()
                .loadContentItems(token(), units, 0, seriesId, answer(emitter)))
                .map(data -> {
                    // Stamps the result with the series it was asked for, so a subscriber handling
                    // several series can tell the answers apart.
                    data.setSeriesId(seriesId);
                    return data;
                })
                .observeOn(MainThreadScheduler.mainThread());
    }

    /** Sets a series' reverse order; answers the new state. */
    public Observable<Boolean> updateReverse(long seriesId, boolean checked) {
        Map<String, Object> body = new HashMap<>();
        body.put("seriesId", seriesId);
        // The flag sent is the inverse of checked: checked true sends reverse 0.
        body.put("reverse", checked ? 0 : 1);
        // The map after observeOn runs on the main thread, so a refused answer surfaces there as
        // onError.
        return seriesApi.updateReverse(seriesId, body).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .map(response -> {
                    if (!response.isSuccess()) {
                        throw new RemoteResultException(response.getCode(), response.getMessage());
                    }
                    // Answers the state after the toggle: checked true gives false, and checked
                    // false gives true.
                    return !checked;
                });
    }

    private static String token() {
        // Each request reads the session token when it is built, not when the instance is created.
        return AccountDataManager.getInstance().getSessionToken();
    }

    private static <T> ResultCallback<T> answer(final ObservableEmitter<T> emitter) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T response) {
                // A null answer becomes an error, because Rx emitters cannot carry null values.
                if (response == null) {
                    emitter.onError(new RemoteResultException(-1, "result is null"));
                    return;
                }
                // Emits exactly one item and then completes, so each of these streams is
                // single-shot.
                emitter.onNext(response);
                emitter.onComplete();
            }

            @Override
            public void onFailure(Integer code, String msg) {
                // A null code is reported as -1.
                emitter.onError(new RemoteResultException(code == null ? -1 : code, msg));
            }
        };
    }
}
