/*
 * Minimal user record that AccountManager2 needs: a numeric id and a name.
 */
package app.proto;

public abstract class UserInfo2 {

    public abstract long getUserId();

    public abstract String getUserName();

}
