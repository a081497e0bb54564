/*
 * Inherits all FileProvider behaviour unchanged, giving the module a distinct provider class.
 */
package com.quavivik.ralnotor.groupfile;

import android.support.v4.content.FileProvider;

public class FilePickerProvider extends FileProvider {
}
