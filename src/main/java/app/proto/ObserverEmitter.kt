/*
 * RxJava consumer that passes each GroupModel to an optional EventObserver.
 */
package app.proto

class ObserverEmitter(private val observer: EventObserver?) : io.reactivex.functions.Consumer<GroupModel> {
    override fun accept(event: GroupModel) {
        observer?.onNext(event)
    }
}
