/*
 * Reads two rating-review timing settings from an assembled kit config resource and returns them
 * as a LongPair in milliseconds. parse simply forwards to parseReviewTimeConfig.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel;

/**
 * 评价中心预期配置信息
 */

public class RatingReviewConfigParser implements ResourceParser {


    /**
     * Value is in seconds and ends up in the pair's second slot.
     */
    private static final String SHOW_DELAY_KEY = "rating_review_show_delay";

    /**
     * Value is in seconds and ends up in the pair's first slot.
     */
    private static final String AFTER_TURN_BACK_KEY = "rating_review_show_after_turn_back";

    @Override public Object parse(BaseAssembledResourceModel assembledResourceModel) {

        return parseReviewTimeConfig(assembledResourceModel);
    }

    /**
     * A null or non-HJKit model returns the pair without either setter called.
     */
    public LongPair parseReviewTimeConfig(BaseAssembledResourceModel assembledResourceModel) {
        LongPair timeConfig = new LongPair();
        HJKitConfigAssembledResourceModel resourceModel = null;
        if (assembledResourceModel != null && assembledResourceModel instanceof HJKitConfigAssembledResourceModel) {
            resourceModel = (HJKitConfigAssembledResourceModel) assembledResourceModel;
        }
        if (resourceModel != null) {
            String showDelay = resourceModel.getConfig(SHOW_DELAY_KEY);
            if (!TextUtils.isEmpty(showDelay)) {
                // Seconds become milliseconds, e.g. "30" gives 30000; a non-numeric value makes
                // Long.valueOf throw NumberFormatException.
                timeConfig.setSecond(Long.valueOf(showDelay) * 1000);
            }

            String turnBackShowTime = resourceModel.getConfig(AFTER_TURN_BACK_KEY);
            if (!TextUtils.isEmpty(turnBackShowTime)) {
                timeConfig.setFirst(Long.valueOf(turnBackShowTime) * 1000);
            }
            // Logs the raw strings, which are null when a key is absent.
            Logger4.d("EvaluateConfigManager", "getRatingReviewTimeConfig show_delay json: " + showDelay);
            Logger4.d("EvaluateConfigManager", "getRatingReviewTimeConfig after_turn_back json: " + turnBackShowTime);
        }

        return timeConfig;
    }
}
