/*
 * Adapts a Kotlin function to an RxJava Consumer, discarding the function's result.
 */
package app.proto

class ValueConsumer(private val function: (Any?) -> Any) : io.reactivex.functions.Consumer<Any> {
    override fun accept(t: Any) {
        function(t)
    }
}
