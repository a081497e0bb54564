/*
 * Carries one success flag, which is false until setSuccess is called.
 */
package com.quavivik.ralnotor.evaluate.model;

import java.io.Serializable;

/**
 * Description: 评论结果
 */
public class CCRatingResultVo implements Serializable {
    /**
     * The field has package-private access, so code in the same package can change it without
     * calling setSuccess.
     */
    boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
