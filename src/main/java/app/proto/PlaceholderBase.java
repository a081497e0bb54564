/*
 * Empty base class that adds no fields or behavior.
 */
package app.proto;

public class PlaceholderBase
{
}
