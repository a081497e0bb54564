package app.proto

/**
 * Empty marker type that Presenter2 extends.
 */
internal interface BaseListener
