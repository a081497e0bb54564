/*
 * Abstract login endpoint settings, plus whether auto routing is used.
 */
package com.ralnotor.cross.dependence;

public abstract class LoginConfigContract {

    public abstract String host();
    public abstract int port();
    public abstract boolean usingAutoRouting();
}
