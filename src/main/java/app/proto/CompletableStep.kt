/*
 * Runs a step by preparing it with the input, then calls onIncomplete only when isComplete reports
 * false.
 */
package app.proto

abstract class CompletableStep {

    abstract fun isComplete(): Boolean

    abstract fun onIncomplete()

    abstract fun prepare(obj: Any?)

    fun execute(obj: Any?){
        prepare(obj)
        if (!isComplete()) {
            onIncomplete()
        }
    }
}
