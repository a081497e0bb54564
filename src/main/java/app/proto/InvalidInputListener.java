/*
 * Callback that receives rejected input text; DecimalRangeFilter calls it.
 */
package app.proto;

public interface InvalidInputListener {
    public void onInvalidInput(String content);
}
