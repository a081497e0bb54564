package app.proto;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavivik.ralnotor.business.content.vo.ContentListStrutsVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.business.content.vo.QueryContentUnitListDataVo;
import com.quavivik.ralnotor.http.model.BaseResponseData;
import com.quavivik.ralnotor.model.content.ContentUnitListVo;

import java.util.List;

/**
 * A programme (series) and its contents as the programme list reads them, reached through
 * ProxyFactory.getContentService(): ContentApi's raw calls, whose answer (the app's envelope) is
 * read here; its data goes to onSuccess, a refused call's code and message to onFailure.
 */
public class ProgrammeContentService {
    private static final ProgrammeContentService INSTANCE = new ProgrammeContentService();

    public static ProgrammeContentService getInstance() {
        return INSTANCE;
    }

    /** The programme's info (content/v1.1/series/{id}/get_series_info). */
    public void loadProgramme(String token, long programmeId, ResultCallback<ProgrammeItem2Vo> callback) {
        ContentApi.getInstance().getProgramByGroup(token, programmeId, answer(ProgrammeItem2Vo.class, callback));
    }

    /** The programme's units, in seriesType's order (content/v1.1/series/{id}/get_content_unit_struts). */
    public void loadSeries(String token, long seriesId, int seriesType, ResultCallback<ContentListStrutsVo> callback) {
        ContentApi.getInstance().listProgramsByGroup(token, seriesId, seriesType, answer(ContentListStrutsVo.class, callback));
    }

    /** The contents of the given units (content/v1.1/video/query_content_unit_list). */
    public void loadContentItems(String token, List<ContentUnitListVo> units, int contentType, long seriesId,
                                 ResultCallback<QueryContentUnitListDataVo> callback) {
        ContentApi.getInstance().addContentUnits(token, units, contentType, seriesId, answer(QueryContentUnitListDataVo.class, callback));
    }

    /** The recommendations of a content (find/v1.1/video/{id}/recommend-itemlist), up to limit of them. */
    public void loadRecommendContents(String token, long contentId, String timeline, int limit,
                                      ResultCallback<ContentResponse> callback) {
        ContentApi.getInstance().setProgramStatus(token, contentId, timeline, limit, answer(ContentResponse.class, callback));
    }

    /** A user's homepage blocks of the given types (content/v1.1/{userId}/homepage), pageSize per page. */
    public void loadVideoList(String token, int userId, int currentUid, int pageSize, int pageNo, List<String> types,
                              ResultCallback<UnitListResponse> callback) {
        ContentApi.getInstance().batchUpdatePrograms(token, userId, currentUid, pageSize, pageNo, types, answer(UnitListResponse.class, callback));
    }

    private static <T> ResultCallback<String> answer(final Class<T> type, final ResultCallback<T> callback) {
        return new ResultCallback<String>() {
            @Override
            public void onSuccess(String body) {
                Gson gson = new Gson();
                BaseResponseData response = gson.fromJson(body, BaseResponseData.class);
                if (response != null && response.isSuccess()) {
                    callback.onSuccess(gson.fromJson(gson.fromJson(body, JsonObject.class).get("data"), type));
                } else {
                    callback.onFailure(response == null ? -1 : response.getCode(), response == null ? "" : response.getMessage());
                }
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }
        };
    }
}
