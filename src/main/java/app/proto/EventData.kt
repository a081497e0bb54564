package app.proto

/**
 * The three parts of an EventRecord: what was captured before, during and after the event.
 */
open class BeforeEventData(val data: Any?)

open class OnEventData(val data: Any?)

open class AfterEventData(val data: Any?)
