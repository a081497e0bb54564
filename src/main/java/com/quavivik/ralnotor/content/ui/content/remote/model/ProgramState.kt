/*
 * Maps the integer codes used by liveStatus and reviewStatus to named states, each with its
 * display text.
 */
package com.quavivik.ralnotor.content.ui.content.remote.model

enum class ProgramState(val state: Int, val desc: String) {
    FORECAST_STATE(0, "announce"),
    LIVE_START_STATE(10, "live"),
    LIVE_END_STATE(11, "review"),
    REVIEW_FAILED_STATE(20, "review"),
    REVIEW_SUCCESS_STATE(21, "review"),
    UNKNOWN(-1, "");

    companion object {
        /**
         * Compares the code with each listed state in turn. Any other code, such as 5, yields
         * UNKNOWN with an empty desc, and codes 11, 20 and 21 share the desc "review".
         */
        fun fromState(state: Int): ProgramState {
            return if (state == FORECAST_STATE.state) FORECAST_STATE else {
                if (state == LIVE_START_STATE.state) LIVE_START_STATE else {
                    if (state == LIVE_END_STATE.state) LIVE_END_STATE else {
                        if (state == REVIEW_FAILED_STATE.state) REVIEW_FAILED_STATE else {
                            if (state == REVIEW_SUCCESS_STATE.state) REVIEW_SUCCESS_STATE else UNKNOWN
                        }
                    }
                }
            }

        }
    }
}
