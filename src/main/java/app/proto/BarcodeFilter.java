/*
 * accept receives a callback that can test a BarcodeResult and supply one.
 */
package app.proto;

public interface BarcodeFilter {
    interface BarcodeCallback {
        boolean isMatch(BarcodeResult result);

        BarcodeResult getResult();
    }

    boolean accept(BarcodeCallback callback);
}
