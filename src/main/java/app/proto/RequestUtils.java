package app.proto;

import java.util.UUID;

/** Ids for search requests (the SrequestId the results page and the tracking events carry). */
public class RequestUtils {

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
