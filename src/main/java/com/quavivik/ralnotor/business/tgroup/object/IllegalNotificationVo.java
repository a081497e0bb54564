/*
 * Carries a restriction notice: a limit time plus a map of reason texts, from which one text is
 * chosen for display.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import android.support.annotation.Keep;


@Keep
public class IllegalNotificationVo extends TGroupIdVo{
    private int limitTime;
    private Map<String, String> mReason = new HashMap<String, String>();

    public int getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public void setReason(Map<String, String> reason) {
        mReason = reason;
    }

    /**
     * A non-empty reason_unknown entry wins for any locale; otherwise zh or en selects its own
     * entry, and any other language gives null. After setReason(null) this throws.
     */
    public String getReason(Locale locale) {
        String reason = mReason.get("reason_unknown");
        if (!TextUtils.isEmpty(reason)) {
            return reason;
        }

        if ("zh".equals(locale.getLanguage())) {
            reason = mReason.get("reason_chs");
        } else if ("en".equals(locale.getLanguage())) {
            reason = mReason.get("reason_eng");
        }

        return reason;
    }
}
