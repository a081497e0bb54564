/*
 * Chains callback-based calls behind one cold Observable: each subscription sends the detail
 * request, onDetail parses its body, and then loadGroupStat and loadProgramme fill the same
 * ContentInfoVo in turn before done emits it. The emitter and the vo travel through the chain as
 * arguments, so the class keeps no per-load state in fields. Once the detail succeeds, the later
 * steps never fail the stream; a failed step only leaves its part of the vo unset and moves on.
 * Both done and fail do nothing once the subscriber has disposed.
 */
package app.proto;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavivik.ralnotor.business.content.vo.ContentListStrutsVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.business.group.object.GroupStatBaseInfo;
import com.quavivik.ralnotor.content.object.ContentInfoException;
import com.quavivik.ralnotor.content.ui.content.vo.ContentInfoVo;
import com.quavivik.ralnotor.http.model.BaseResponseData;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;
import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Loads what the content page shows in one ContentInfoVo: the content's info
 * (content/v1.1/video/detail), its group's stat and, when the content belongs to a programme, the
 * programme and its unit structure. A refused detail fails with a ContentInfoException carrying
 * the server's code; the group and programme parts are left null when they can't be had.
 * Delivered on the main thread.
 */
public class ContentInfoRequest {

    /**
     * Appended to the configured base URL to form the address of the detail request.
     */
    private static final String DETAIL_PATH = "content/v1.1/video/detail";
    /**
     * Passed unchanged as the stat type argument of getGroupStat.
     */
    private static final int STAT_TYPE = 3;

    /**
     * Nothing is sent until subscription, and each subscription sends its own detail request;
     * seriesId goes to the server as given, but it is parsed to a long for the programme step.
     */
    public Observable<ContentInfoVo> load(final String token, final String contentId, final String seriesId) {
        return Observable.create(new ObservableOnSubscribe<ContentInfoVo>() {
            @Override
            public void subscribe(final ObservableEmitter<ContentInfoVo> emitter) {
                // The token is sent as an access_token header on the detail call and is later
                // passed on to the programme and series loads.
                HashMap<String, String> header = new HashMap<>();
                header.put("access_token", token);
                HashMap<String, Object> params = new HashMap<>();
                params.put("videoId", contentId);
                params.put("seriesId", seriesId);
                // A GET with an empty third argument; the body comes back as a raw String so that
                // onDetail can parse it twice.
                HttpApi.sendRequest(HttpRequestType.Get, ApiConfig.getInstance().getBaseUrl() + DETAIL_PATH, "",
                        header, params, String.class, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String body) {
                                onDetail(emitter, token, parseId(seriesId), body);
                            }

                            @Override
                            public void onFailure(Integer code, String msg) {
                                // A null code becomes -1, so ContentInfoException always gets a
                                // number.
                                fail(emitter, new ContentInfoException(code == null ? -1 : code, msg));
                            }
                        });
            }
        }).observeOn(SchedulerProvider.mainThread());
    }

    /**
     * Turns the raw detail body into the vo's ProgramInfoVo or fails the stream; only a successful
     * response with a non-null data member goes on to the group stat.
     */
    private void onDetail(ObservableEmitter<ContentInfoVo> emitter, String token, long seriesId, String body) {
        Gson gson = new Gson();
        BaseResponseData response;
        JsonElement data;
        try {
            // The body is parsed twice: once into BaseResponseData for the success flag, code and
            // message, and once as a JsonObject to take its data member. Malformed JSON throws a
            // RuntimeException subtype, which goes to fail instead of escaping the callback.
            response = gson.fromJson(body, BaseResponseData.class);
            data = gson.fromJson(body, JsonObject.class).get("data");
        } catch (RuntimeException e) {
            fail(emitter, e);
            return;
        }
        // A null parse, a refused response, or a missing or JSON-null data member each ends the
        // stream with a ContentInfoException; with no response at all, the code is -1 and the
        // message is empty.
        if (response == null || !response.isSuccess() || data == null || data.isJsonNull()) {
            fail(emitter, new ContentInfoException(response == null ? -1 : response.getCode(),
                    response == null ? "" : response.getMessage()));
            return;
        }
        ContentInfoVo vo = new ContentInfoVo();
        vo.setProgramInfoVo(gson.fromJson(data, ProgramInfoVo.class));
        // The detail is enough to continue; the next steps only add to the same vo.
        loadGroupStat(emitter, token, seriesId, vo);
    }

    private void loadGroupStat(final ObservableEmitter<ContentInfoVo> emitter, final String token, final long seriesId,
                               final ContentInfoVo vo) {
        // The group id is read from the ProgramInfoVo that onDetail has just set.
        ProxyFactory.getInstance().statService().getGroupStat(vo.getProgramInfoVo().getGroupId(), STAT_TYPE,
                new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object stat) {
                        // A result of any other type is ignored and the stat stays null, but the
                        // chain still moves on.
                        if (stat instanceof GroupStatBaseInfo) {
                            vo.setGroupStatBaseInfo((GroupStatBaseInfo) stat);
                        }
                        loadProgramme(emitter, token, seriesId, vo);
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        // A failed stat is not an error: the vo continues without it.
                        loadProgramme(emitter, token, seriesId, vo);
                    }
                });
    }

    /** The programme the content is opened in (seriesId, none when 0 or less), then its units. */
    private void loadProgramme(final ObservableEmitter<ContentInfoVo> emitter, final String token, final long seriesId,
                               final ContentInfoVo vo) {
        // A missing, unparsable or non-positive series id skips both programme calls and emits the
        // vo at once.
        if (seriesId <= 0) {
            done(emitter, vo);
            return;
        }
        ProgrammeContentService.getInstance().loadProgramme(token, seriesId, new ResultCallback<ProgrammeItem2Vo>() {
            @Override
            public void onSuccess(ProgrammeItem2Vo programme) {
                vo.setProgrammeInfoVo(programme);
                // Units are fetched only after the programme itself has loaded, and 1 is passed as
                // the third argument as it stands. A failure here still emits the vo, with the
                // programme set but no unit structure.
                ProgrammeContentService.getInstance().loadSeries(token, seriesId, 1, new ResultCallback<ContentListStrutsVo>() {
                    @Override
                    public void onSuccess(ContentListStrutsVo struts) {
                        vo.setContentListStrutsVo(struts);
                        done(emitter, vo);
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        done(emitter, vo);
                    }
                });
            }

            @Override
            public void onFailure(Integer code, String msg) {
                // Without the programme, the units are not tried, and the vo is emitted with both
                // left unset.
                done(emitter, vo);
            }
        });
    }

    /**
     * Gives 0 for null, empty or non-numeric text. For example, "42" yields 42 and "abc" yields 0,
     * while "-3" yields -3, which loadProgramme also treats as no programme.
     */
    private static long parseId(String id) {
        try {
            return TextUtils.isEmpty(id) ? 0 : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Emits the single value and then completes; this is skipped once the subscriber has disposed,
     * so a callback that arrives late sends nothing.
     */
    private static void done(ObservableEmitter<ContentInfoVo> emitter, ContentInfoVo vo) {
        if (!emitter.isDisposed()) {
            emitter.onNext(vo);
            emitter.onComplete();
        }
    }

    /**
     * An error that arrives after disposal is dropped instead of being passed to a subscriber that
     * has gone.
     */
    private static void fail(ObservableEmitter<ContentInfoVo> emitter, Throwable t) {
        if (!emitter.isDisposed()) {
            emitter.onError(t);
        }
    }
}
