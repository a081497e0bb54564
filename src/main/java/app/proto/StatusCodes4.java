/*
 * Holds a single status code constant, SUCCESS, with the value 1.
 */
package app.proto;

public class StatusCodes4 {
    public static final int SUCCESS = 1;
}
