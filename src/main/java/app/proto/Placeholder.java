/*
 * An empty class with no fields or methods.
 */
package app.proto;

public class Placeholder {
}
