/*
 * Declares the promoter management calls. Each takes the access token first and answers through a
 * ResultCallback typed per call. The paged calls take limit before start.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.PromoterPageListVo;
import com.quavivik.ralnotor.model.business.PromotersLevelSendVo;
import com.quavivik.ralnotor.model.business.PromotersListVo;
import com.quavivik.ralnotor.model.business.PromotersPowerListVo;

import java.util.List;

/**
 * Promoter endpoints (DistributionApi). The access token goes as a header; the lists come back as
 * their list types, the saves as Boolean, the other results as raw response text.
 */
public interface PromoterApi {

    /**
     * Has the same parameters and result type as loadPromoterList.
     */
    void getPromoters(String accessToken, int limit, int start, ResultCallback<PromoterPageListVo> resultCallback8);

    /**
     * The only call that answers with an Integer.
     */
    void auditPromoter(String accessToken, long applyId, int handleType, long targetUserId, ResultCallback<Integer> resultCallback8);

    void cancelPromoteProduct(String accessToken, int productId, int productType, ResultCallback<Boolean> resultCallback8);

    /**
     * Overloaded with the paged queryPromoters below, which adds level, order and product filters
     * and returns a PromotersPowerListVo.
     */
    void queryPromoters(String accessToken, ResultCallback<String> resultCallback8);

    void checkPromoter(String accessToken, long targetUserId, int userLevel, ResultCallback<String> resultCallback8);

    void fetchPromoters(String accessToken, int limit, int start, int type, ResultCallback<PromotersListVo> resultCallback8);

    void removePromoter(String accessToken, long promotersUser, ResultCallback<String> resultCallback8);

    void getPromoter(String accessToken, long promotersUser, ResultCallback<String> resultCallback8);

    void listPromoters(String accessToken, ResultCallback<String> resultCallback8);

    void queryPromoters(String accessToken, int limit, int start, int level, int order, int productId, int productType, ResultCallback<PromotersPowerListVo> resultCallback8);

    /**
     * Takes the begin and end times as strings, with the per-level settings as a list of
     * PromotersLevelSendVo.
     */
    void savePromoteProduct(String accessToken, String beginTime, String endTime, int productId, int productType, List<PromotersLevelSendVo> promotersLevels, ResultCallback<Boolean> resultCallback8);

    void loadPromoterList(String accessToken, int limit, int start, ResultCallback<PromoterPageListVo> resultCallback8);
}
