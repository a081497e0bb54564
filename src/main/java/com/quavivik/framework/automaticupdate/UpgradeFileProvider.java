package com.quavivik.framework.automaticupdate;

import android.support.v4.content.FileProvider;

/**
 * The app's ".fileProvider" authority (FileUriUtils), declared as its own provider: it hands the
 * downloaded update apk to the installer.
 */
public class UpgradeFileProvider extends FileProvider {
}
