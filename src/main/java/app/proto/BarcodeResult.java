/*
 * Value pair of a decoded barcode string and its QRBarcodeFormat, both set once in the constructor
 * and exposed through getters.
 */
package app.proto;

import com.quavivik.hsinterface.qr.model.QRBarcodeFormat;

public class BarcodeResult {
    private final String value;
    private final QRBarcodeFormat format;

    public BarcodeResult(String value, QRBarcodeFormat format) {
        this.value = value;
        this.format = format;
    }

    public String getValue() {
        return value;
    }

    public QRBarcodeFormat getFormat() {
        return format;
    }
}
