/*
 * Carries the single success flag returned for an assignment action.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssignmentActionResultVo implements Serializable {

    /**
     * Pins the JSON key to isSuccess, so renaming the Java field leaves the mapped key unchanged.
     */
    @SerializedName("isSuccess")
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
