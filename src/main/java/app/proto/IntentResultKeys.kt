/*
 * Exposes one request code, two result key strings and four status values through getter functions
 * on the companion object, with the values kept in private vals.
 */
package app.proto

class IntentResultKeys {
    companion object {
        /**
         * The request code 2001 lies outside the range of status values 0 to 3 defined below.
         */
        private val requestCode = 2001
        private val viewStatusKey = "key_intent_result_viewstatus"
        private val replyStatusKey = "key_intent_result_replystatus"
        /**
         * Status values run 0 to 3, with 0 returned by getDefaultStatus.
         */
        private val defaultStatus = 0
        private val firstStatus = 1
        private val secondStatus = 2
        private val thirdStatus = 3

        fun getRequestCode(): Int {
            return requestCode
        }

        fun getViewStatusKey(): String {
            return viewStatusKey
        }

        fun getReplyStatusKey(): String {
            return replyStatusKey
        }

        fun getDefaultStatus(): Int {
            return defaultStatus
        }

        fun getFirstStatus(): Int {
            return firstStatus
        }

        fun getSecondStatus(): Int {
            return secondStatus
        }

        fun getThirdStatus(): Int {
            return thirdStatus
        }
    }
}
