/*
 * Builds the FileProvider authority used for photo capture Uris.
 */
package app.proto;

import android.content.Context;

public class ProviderAuthority {
    public static String getAuthority(Context context) {
        // Example: package com.example.app gives com.example.app.photoselect.provider.
        return context.getPackageName()+".photoselect.provider";
    }
}
