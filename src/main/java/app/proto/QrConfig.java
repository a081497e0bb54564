/*
 * Fixed build constants for the QR code module; the class holds no logic.
 */
package app.proto;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class QrConfig {
    public static final String PACKAGE_NAME = "com.example.appcore.qrcode";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
}
