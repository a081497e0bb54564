/*
 * A no-op Action that serves as requestBizData's completion handler.
 */
package app.proto

import io.reactivex.functions.Action

object EmptyCompletion : Action {
    override fun run() {

    }
}
