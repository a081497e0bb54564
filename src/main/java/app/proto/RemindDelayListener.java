/*
 * Reads the remind delay from a kit config model and returns it in milliseconds, or -1 when it is
 * missing.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel;

public class RemindDelayListener implements ResourceParser{
    private static final String REMIND_DELAY_KEY = "live_open_remind_show_delay";

    @Override
    public Object parse(BaseAssembledResourceModel model) {
        return getRemindDelay(model);
    }

    public Long getRemindDelay(BaseAssembledResourceModel model) {
        HJKitConfigAssembledResourceModel configModel = null;
        if (model != null && (model instanceof HJKitConfigAssembledResourceModel)) {
            configModel = (HJKitConfigAssembledResourceModel)model;
        }
        if (configModel != null) {
            String delayStr = configModel.getConfig(REMIND_DELAY_KEY);
            if(!TextUtils.isEmpty(delayStr)){
                // The config holds seconds, so "30" gives 30000; a non-numeric value makes
                // Long.valueOf throw NumberFormatException.
                return Long.valueOf(delayStr) * 1000;
            }
        }
        // Also returned for a null model or a model of another type.
        return -1l;
    }
}
