/*
 * Callback-based operations on promoters: user level, detail, counts, lists and enabling. Each of
 * the twelve methods takes an access token first and returns void. Its result is delivered through
 * the trailing ResultCallback, typed to the expected value.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.PromoterPageListVo;
import com.quavivik.ralnotor.model.business.PromoterUserDetail;
import com.quavivik.ralnotor.model.business.PromoterUserLevelVo;
import com.quavivik.ralnotor.model.business.PromotersLevelSendVo;
import com.quavivik.ralnotor.model.business.PromotersListVo;
import com.quavivik.ralnotor.model.business.PromotersPowerListVo;

import java.util.List;

public interface PromoterApi2 {
    void setUserPromoterLevel(String accessToken, long userId, int level, ResultCallback<Boolean> callback);
    void getPromoterUserDetail(String accessToken, long userId, ResultCallback<PromoterUserDetail> callback);
    /**
     * Besides page and pageSize, this takes four integer filters (type, status, level and sort),
     * passed in that exact order.
     */
    void getPromoterPowerList(String accessToken, int page, int pageSize, int type, int status, int level, int sort, ResultCallback<PromotersPowerListVo> callback);
    void getPromoterPageList(String accessToken, int page, int pageSize, ResultCallback<PromoterPageListVo> callback);
    void countPromoters(String accessToken, long userId, int type, long groupId, ResultCallback<Integer> callback);
    void checkPromoter(String accessToken, long programId, ResultCallback<Boolean> callback);
    void getPromotersList(String accessToken, int page, int pageSize, int sort, ResultCallback<PromotersListVo> callback);
    /**
     * Unlike the long userId used elsewhere, groupId and userId are Strings here, and the levels
     * list is sent along with the paging values.
     */
    void sendPromoterLevels(String accessToken, String groupId, String userId, int page, int pageSize, List<PromotersLevelSendVo> levels, ResultCallback<Boolean> callback);
    void getPromoterUserLevels(String accessToken, ResultCallback<List<PromoterUserLevelVo>> callback);
    /**
     * userId here is an int, not the long used by getPromoterUserDetail and countPromoters.
     */
    void searchPromoterPages(String accessToken, int userId, int status, ResultCallback<PromoterPageListVo> callback);
    void enablePromoter(String accessToken, int enabled, int level, ResultCallback<Boolean> callback);
    void getPromoterCount(String accessToken, ResultCallback<Integer> callback);
}
