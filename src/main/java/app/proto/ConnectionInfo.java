package app.proto;

import java.net.InetSocketAddress;

/**
 * The media connection's state as ConnectionObservable hands it to its observers: the socket
 * address connected to, null when there is none.
 */
public class ConnectionInfo {

    private final InetSocketAddress socketAddress;

    public ConnectionInfo(InetSocketAddress socketAddress) {
        this.socketAddress = socketAddress;
    }

    public InetSocketAddress getSocketAddress() {
        return socketAddress;
    }
}
