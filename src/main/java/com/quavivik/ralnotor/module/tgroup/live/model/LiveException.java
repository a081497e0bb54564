/*
 * Exception that reports a failed live operation by an Error value rather than by a message. The
 * number and json details are optional and are set after construction. When json holds text,
 * getRestrictLiveInfo parses it into a TGroupRestrictInfoVo.
 */
package com.quavivik.ralnotor.module.tgroup.live.model;

import android.text.TextUtils;

import com.quavivik.ralnotor.business.tgroup.object.TGroupRestrictInfoVo;

import app.proto.JsonUtils3;

public class LiveException extends Exception {
    public enum Error {
        unknown,
        theme_empty,
        group_not_support,
        user_not_support,
        video_not_support,
        has_sensitive,
        already_teaching,
        live_no_power,
        video_no_power,
        no_usable_time,
        stop_user_not_in_active,
        another_live,
        need_authorized,
        has_official_reserve,
        restrict_live,
        cant_start_mobile_mv_live,
        not_network,
        time_out,
        unknown_scope,;
    }
    /**
     * Only the constructor and setCode assign this; no message or cause is handed to Exception,
     * since only the implicit no-argument super constructor runs.
     */
    private Error code;
    private int number;
    private String json;

    public LiveException(Error code) {
        this.code = code;
    }

    public Error getCode() {
        return code;
    }

    public void setCode(Error code) {
        this.code = code;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public TGroupRestrictInfoVo getRestrictLiveInfo() {
        // A null or empty json gives null, so callers must check the result. A non-empty string is
        // parsed again on every call and nothing is cached.
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils3.fromJsonClass(json, TGroupRestrictInfoVo.class);
        }
        return null;
    }
}
