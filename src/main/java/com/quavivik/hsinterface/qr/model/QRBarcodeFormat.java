package com.quavivik.hsinterface.qr.model;

/**
 * The format of a scanned code (BarcodeResult); the scanner that names the formats is not in the
 * tree, so none is listed yet.
 */
public enum QRBarcodeFormat {
}
