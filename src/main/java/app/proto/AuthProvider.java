/*
 * Supplies the user token and upload app key; EMPTY is a fallback that returns an empty string for
 * both.
 */
package app.proto;

public interface AuthProvider {


    AuthProvider EMPTY = new AuthProvider() {
        @Override
        public String getUserToken() {
            return "";
        }
        @Override
        public String getUploadAppKey() {
            return "";
        }
    };

    String getUserToken();

    String getUploadAppKey();
}
