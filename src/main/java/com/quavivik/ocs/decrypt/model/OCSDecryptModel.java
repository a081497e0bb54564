/*
 * Pairs an integer status with a raw byte array result.
 */
package com.quavivik.ocs.decrypt.model;

public class OCSDecryptModel {
	public int status;
	public byte[] data;

	public OCSDecryptModel(int status, byte[] data) {
		this.status = status;
		this.data = data;
	}

	public OCSDecryptModel() {
	}
}
