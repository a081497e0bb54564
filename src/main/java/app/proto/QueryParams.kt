/*
 * Exposes fixed start, order and limit parameter names as read-only properties. @JvmStatic gives
 * Java static getters, while the private backing vars stay hidden.
 */
package app.proto

class QueryParams {
    companion object {
        private var startKey = "start"

        @JvmStatic
        val start: String
            get() = QueryParams.startKey

        private var orderKey = "order"

        @JvmStatic
        val order: String
            get() = QueryParams.orderKey

        private var limitKey = "limit"

        @JvmStatic
        val limit: String
            get() = QueryParams.limitKey
    }
}
