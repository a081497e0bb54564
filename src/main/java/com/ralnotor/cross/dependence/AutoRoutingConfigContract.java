/*
 * Abstract routing settings whose hosts and port a subclass must supply.
 */
package com.ralnotor.cross.dependence;

public abstract class AutoRoutingConfigContract {

    public abstract String benchHost();
    public abstract String host();
    public abstract int port();
    public abstract String fullHost();
}
