/*
 * Empty annotation; default CLASS retention hides it from runtime reflection.
 */
package app.proto;

public @interface Marker {
}
