/*
 * String constants: the download store directory key and an empty value.
 */
package app.proto;

public class StorageConfig {

    public static final String DOWNLOAD_STORE_DIR_KEY = "download_store_dir";
    public static final String EMPTY_VALUE = "";
}
