/*
 * Lists the negative int error codes of the module named by moduleName. Every code except
 * errorCodeSession lies in the -3310xxx range that begins at errorCodeBase, -3310000.
 */
package app.proto;

public class ZoneErrorCodes {

    public static final String moduleName = "cc_group_space_web";

    public static final int errorCodeNetwork = -3310005;

    public static final int errorCodeCancel = -3310012;

    public static final int errorCodeSubmit = -3310008;

    public static final int errorCodeOffline = -3310009;

    public static final int errorCodeServer = -3310010;

    public static final int errorCodeClient = -3310011;

    /**
     * errorCodeSession comes from a different range, -3230016, so a range check built on
     * errorCodeBase does not catch it.
     */
    public static final int errorCodeSession = -3230016;

    public static final int errorCodeData = -3310013;

    public static final int errorCodeAuth = -3310014;
    public static final int errorCodeInput = -3310058;
    public static final int errorCodeState = -3310060;
    public static final int errorCodeEmpty = -3310060;
    public static final int errorCodeParse = -3310112;
    public static final int errorCodeLimit = -3310100;
    public static final int errorCodeStorage = -3310111;
    public static final int errorCodeTimeout = -3310051;

    public static final int errorCodeRetry = -3310049;

    public static final int errorCodeBase = -3310000;
    public static final int errorCodeUnknown = -3310050;

}
