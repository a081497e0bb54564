package app.proto;

import com.quavivik.ralnotor.model.business.PromotersLevelSendVo;

import java.util.List;

/**
 * Promoter endpoints. cookie_1 is the session cookie, and every result comes back as raw response
 * text.
 */
public interface PromoterApi {

    public void getPromoter(
            final String cookie_1,
            final long userId,
            final RequestCallback<String> callback
    );

    public void checkPromoter(
            final String cookie_1,
            final long promoterId,
            final int timeType,
            final RequestCallback<String> callback
    );

    public void updatePromoterRecord(
            final String cookie_1,
            final long userId,
            final int dateType,
            final long merchantId,
            final RequestCallback<String> callback
    );

    public void countPromoters(
            final String cookie_1,
            final int offset,
            final int limit,
            final RequestCallback<String> callback
    );

    /**
     * The start and end of the date range are given as separate year, month and day fields.
     */
    public void queryPromoterStats(
            final String cookie_1,
            final int begin_year,
            final int begin_month,
            final int begin_day,
            final int end_year,
            final int end_month,
            final int end_day,
            final RequestCallback<String> callback
    );

    public void listPromoters(
            final String cookie_1,
            final RequestCallback<String> callback
    );

    public void removePromoter(
            final String cookie_1,
            final long promoterId,
            final RequestCallback<String> callback
    );

    /**
     * Sends rewards in one batch for the chosen scope and level. Each PromotersLevelSendVo holds
     * the settings for one level.
     */
    public void sendPromoterRewards(
            final String cookie_1,
            final String batch_title,
            final String batch_remark,
            final int scope,
            final int level,
            final List<PromotersLevelSendVo> levelSendVoList,
            final RequestCallback<String> callback
    );

    public void applyPromoter(
            final String cookie_1,
            final int type,
            final int state,
            final RequestCallback<String> callback
    );

    public void updatePromoterStatus(
            final String cookie_1,
            final int scope,
            final int level,
            final int min_commodity_id,
            final RequestCallback<String> callback
    );

    public void updatePromoterLevel(
            final String cookie_1,
            final int min_merchant_id,
            final int max_merchant_id,
            final RequestCallback<String> callback
    );

    public void queryPromoters(
            final String cookie_1,
            final RequestCallback<String> callback
    );


}
