/*
 * Holds the IM server choice: whether automatic choice is on, three host names and a port. Setters
 * fill the fields one at a time and the class has no getters, so toString is the only output of
 * them. Unset hosts print as null and the port as 0.
 */
package app.proto;

/** Automatic choice of the IM server: first, second and full-net hosts. */
public class AutoRouterParam {
    private boolean enabled;
    private String host;
    private String benchHost;
    private String fullHost;
    private int port;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setBenchHost(String benchHost) {
        this.benchHost = benchHost;
    }

    public void setFullHost(String fullHost) {
        this.fullHost = fullHost;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String toString() {
        return "AutoRouterParam{enabled=" + enabled + ", host='" + host + "', benchHost='" + benchHost
                + "', fullHost='" + fullHost + "', port=" + port + '}';
    }
}
