/*
 * Exposes intent extra key strings and five integer result codes through getter functions on the
 * companion object. The values are private vals, so callers can only read them through these
 * getters.
 */
package app.proto

class IntentExtras {
    companion object {
        /**
         * Three of the four keys share the intent_result_data prefix, so they stay distinct from
         * the option key and from each other.
         */
        private val intentOptionKey = "intent_option"
        private val resultDataKey = "intent_result_data"
        private val uniqueIdKey = "intent_result_data_unique_id"
        private val contentChangeKey = "intent_result_data_content_change"
        /**
         * The five result codes run consecutively from 1000 to 1004, so no two of them are the
         * same.
         */
        private val resultCodeFirst = 1000
        private val resultCodeSecond = 1001
        private val resultCodeThird = 1002
        private val resultCodeFourth = 1003
        private val resultCodeFifth = 1004

        fun getIntentOptionKey(): String {
            return intentOptionKey
        }

        fun getResultDataKey(): String {
            return resultDataKey
        }

        fun getUniqueIdKey(): String {
            return uniqueIdKey
        }

        fun getContentChangeKey(): String {
            return contentChangeKey
        }

        fun getResultCodeFirst(): Int {
            return resultCodeFirst
        }

        fun getResultCodeSecond(): Int {
            return resultCodeSecond
        }

        fun getResultCodeThird(): Int {
            return resultCodeThird
        }

        fun getResultCodeFourth(): Int {
            return resultCodeFourth
        }

        fun getResultCodeFifth(): Int {
            return resultCodeFifth
        }
    }
}
