/*
 * Plain string constants: five application ids written as digit strings, and one package name; the
 * class has no behaviour.
 */
package app.proto;

/**
 * 应用 id 及包名常量
 */
public class AppIdentifiers {
    public static final String ID_10001 = "10001";
    public static final String ID_10002 = "10002";
    public static final String ID_10003 = "10003";
    public static final String ID_10004 = "10004";
    public static final String ID_10005 = "10005";

    public static final String NORMANDY_PACKAGE = "com.quavivik.normandy";
}
