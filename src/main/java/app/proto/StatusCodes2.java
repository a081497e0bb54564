/*
 * Declares three negative int constants, -1, -2 and -3, as interface fields.
 */
package app.proto;

public interface StatusCodes2 {

    public static final int STATUS_MINUS_1 = (-1);
    public static final int STATUS_MINUS_2 = (-2);
    public static final int STATUS_MINUS_3 = (-3);

}
