/*
 * Receives GroupModel events pushed by ObserverEmitter and exitGroupInternal.
 */
package app.proto

interface EventObserver {
    fun onNext(event: GroupModel?)
}
