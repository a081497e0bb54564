/*
 * States of the recording evaluation cycle: idle, scoring, or cancelling.
 */
package com.quavivik.hsibusiness.oraleval.model

enum class OralStatus {
    /**
     * 空闲，可以开始下一次录音
     */
    Idle,
    /**
     * 录音评测中
     */
    Scoring,
    /**
     * 取消评测中
     */
    Canceling,
    ;
}
