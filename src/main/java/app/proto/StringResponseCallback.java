/*
 * Typed callback whose result is the raw response body as a String.
 */
package app.proto;

@Deprecated
public abstract class StringResponseCallback extends TypedResponseCallback<String> {
}
