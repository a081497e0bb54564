/*
 * Base class whose toString returns null instead of a string.
 */
package app.proto;

public class NullStringBase
{
    @Override
    public String toString()
    {
        return null;
    }
}
