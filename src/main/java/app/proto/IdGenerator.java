package app.proto;

import java.util.UUID;

/**
 * Unique ids for one-off requests and shared objects (a random UUID each call).
 */
public class IdGenerator {

    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
