package app.proto;

/**
 * Constants of the OCS courseware requests.
 */
public final class OcsConstants {

    public static final int HTTP_OK = 200;

    private OcsConstants() {
    }
}
