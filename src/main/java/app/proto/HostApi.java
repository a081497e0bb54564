package app.proto;

/**
 * Marks an interface that the host app implements for a module (e.g. {@link SessionEventHandler}).
 */
public @interface HostApi {
}
