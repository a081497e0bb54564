package app.proto;

/**
 * Holds two static byte tables filled from ISO-8859-1 string constants.
 */
final class ByteTables {

    static byte[] TABLE_90B;
    static byte[] TABLE_100B;

    private ByteTables() {}

    static {
        try {
            final byte[] table90b = new byte[875];   // multiple of 7
            System.arraycopy("".getBytes("ISO-8859-1"), 0, table90b, 0, 875);
            TABLE_90B = table90b;

            final byte[] table100b = new byte[7000];  // multiple of 7
            System.arraycopy("".getBytes("ISO-8859-1"), 0, table100b, 0, 7000);
            TABLE_100B = table100b;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
