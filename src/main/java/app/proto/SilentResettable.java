/*
 * Another Resettable whose reset has an empty body.
 */
package app.proto;

public class SilentResettable implements app.proto.Resettable {
    @Override
    public void reset() {
    }
}
