/*
 * Callbacks for starting a token refresh and for handling a token failure.
 */
package app.proto;

@Deprecated
public interface TokenRefreshListener {
    void onRefreshToken();

    void onProcessTokenException();
}
