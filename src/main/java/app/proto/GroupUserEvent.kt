/*
 * Event carrying a group id, so publisher filters can select one group.
 */
package app.proto

class GroupUserEvent(val groupId: Long, result: Any?) : ConcurrentPublisher.Event(result)
