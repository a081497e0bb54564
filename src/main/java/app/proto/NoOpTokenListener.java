/*
 * Implements the token listener with empty methods; TokenManager uses it as its default.
 */
package app.proto;

@Deprecated
public class NoOpTokenListener implements TokenRefreshListener {
    @Override
    public void onRefreshToken() {
    }

    @Override
    public void onProcessTokenException() {

    }
}
