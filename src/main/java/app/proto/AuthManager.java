/*
 * Singleton that answers token and upload-key requests by delegating to a replaceable
 * AuthProvider. It starts with AuthProvider.EMPTY, so both getters return empty strings until
 * setProvider installs another; FileUploader puts both values into upload headers.
 */
package app.proto;

public class AuthManager implements AuthProvider {


    /**
     * volatile for the double-checked locking in getInstance.
     */
    private volatile static AuthManager instance;

    private AuthProvider provider = EMPTY;

    private AuthManager() {

    }

    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    public void setProvider(AuthProvider provider) {
        if (this.provider != null) {
            this.provider = provider;
        }
    }

    @Override
    public String getUserToken() {
        return provider.getUserToken();
    }

    @Override
    public String getUploadAppKey() {
        return provider.getUploadAppKey();
    }
}
