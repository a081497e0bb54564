/*
 * Build constants for the image loader package; as static final primitives and strings, they are
 * inlined at compile time into their readers.
 */
package app.proto;

public final class ImageLoaderConstants {
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String PACKAGE_NAME = "com.quavivik.ralnotor.imageloader";
  public static final String VERSION_NAME = "1.0";
}
