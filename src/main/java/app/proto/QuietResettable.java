/*
 * Resettable whose reset does nothing, for callers that need one.
 */
package app.proto;

public class QuietResettable implements Resettable{
    @Override
    public void reset() {
    }
}
