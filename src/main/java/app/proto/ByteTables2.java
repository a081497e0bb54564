package app.proto;

final class ByteTables2 {
    /**
     * Holds 875 bytes once the static initializer has finished.
     */
    static byte[] smallTable;
    static byte[] largeTable;

    static {
        try {
            byte[] small = new byte[875];
            System.arraycopy("".getBytes("ISO-8859-1"), 0, small, 0, 875);
            // Assigned only after the copy succeeds, so a failed copy leaves the field null.
            smallTable = small;
            byte[] large = new byte[7000];
            System.arraycopy("".getBytes("ISO-8859-1"), 0, large, 0, 7000);
            largeTable = large;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only tells the compiler this path ends, while
            // getBytes's checked exception passes through unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    private ByteTables2() {
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
