/*
 * Asynchronous contract for string-keyed items; every call but getMiscList needs a token and id,
 * and submitMisc also sends content.
 */
package app.proto;

public interface MiscApi {
    void deleteMisc(String token, String id, ResultCallback<String> resultCallback8);

    void getMiscDetail(String token, String id, ResultCallback<String> resultCallback8);

    void getMiscList(ResultCallback<String> resultCallback8);

    void submitMisc(String token, String id, String content, ResultCallback<String> resultCallback8);

    void updateMisc(String token, String id, ResultCallback<String> resultCallback8);
}
