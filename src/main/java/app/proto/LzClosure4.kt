/*
 * Shared consumer that accepts Events.Event values and ignores them.
 */
package app.proto

import io.reactivex.functions.Consumer

internal class LzClosure4 : Consumer<Events.Event> {
    companion object {
        @JvmField
        val instance = LzClosure4()
    }
    
    override fun accept(event: Events.Event) {
    }
}
