/*
 * Gets a keyed string with a default, or posts a JSON value, through callbacks.
 */
package app.proto;

public interface TextRequestApi {

    public void getTextPair(String key, String defaultValue, final ResultCallback<String> callback);

    public void postTextPair(String key, String jsonValue, final ResultCallback<String> callback);
}
