/*
 * Serializable status and message envelope that carries a CoursewareModel; the two-argument
 * constructor leaves data null, and toString nests the courseware's toString.
 */
package com.quavivik.ocs.decrypt.model;

import java.io.Serializable;

public class OCSDecryptData implements Serializable {
    private static final long serialVersionUID = 1L;
    public int status;
    public String message;
    public CoursewareModel data;

    public OCSDecryptData(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public OCSDecryptData() {
    }

    @Override
    public String toString() {
        return "OCSDecryptData{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
