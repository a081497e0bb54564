/*
 * Declares three int constants whose values match the numbers in their names.
 */
package app.proto;

public interface ResultCodes {

    int CODE_100001 = 100001;

    int CODE_100002 = 100002;

    int CODE_100003 = 100003;
}
