/*
 * Reply body for widget JavaScript calls: a numeric code, with 0 meaning success, and a message.
 */
package app.proto;

public class JsResult2 {

    public int code;

    public String message;
}
