package app.proto;

import com.quavivik.ralnotor.account.optional.OptionalInfo;
import com.quavivik.pb.login.RalteDorLogin;

/**
 * Base for login connection settings; a subclass adds its own credential through fillPacket, and
 * toPacket turns the whole object into one login payload.
 */
public abstract class ConnectParam {

    /**
     * server host.
     */
    private String serverHost = null;
    /**
     * server port.
     */
    private int port = 0;

    /**
     * When true, the connection is made through the auto router rather than directly to serverHost
     * and port.
     */
    private boolean routerEnabled = false;

    /**
     * Read with getAuto; the setter's note says it chooses between the auto router and login.
     */
    private boolean auto;

    private AutoRouterParam autoRouterParam;
    private boolean tcpAccelerate;
    private String loginAccelerateDomain;

    /**
     * Off by default; kept apart from tcpAccelerate, which is the flag toPacket puts into the
     * payload.
     */
    private boolean accelerateEnabled = false;
    /**
     * timeout used to receive packet.
     */
    private long    timeout           = 0L;

    /**
     * Not used by toPacket or toString; it is only held for callers.
     */
    private OptionalInfo optionalInfo   = null;

    /**
     * constructor.
     */
    public ConnectParam() {
        super();
    }

    /**
     * get server address.
     *
     * @return server address.
     */
    public String getServerHost() {
        return serverHost;
    }

    /**
     * set server address.
     *
     * @param serverHost server address.
     */
    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    /**
     * get server port.
     *
     * @return server port.
     */
    public int getPort() {
        return port;
    }

    /**
     * set server port.
     *
     * @param port server port.
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Whether need to connect using CCAutoRouter.
     *
     * @return true if so, or return false.
     */
    public boolean getRouterEnabled() {
        return routerEnabled;
    }

    /**
     * set the value if need connect by using CCAutoRouter.
     *
     * @param routerEnabled value to set
     */
    public void setRouterEnabled(boolean routerEnabled) {
        this.routerEnabled = routerEnabled;
    }

    public boolean getTcpAccelerate() {
        return tcpAccelerate;
    }

    public void setTcpAccelerate(boolean tcpAccelerate) {
        this.tcpAccelerate = tcpAccelerate;
    }

    /**
     * get login accelerate domain when tcpAccelerate is true.
     *
     * @return login accelerate domain to get
     */
    public String getLoginAccelerateDomain() {
        return loginAccelerateDomain;
    }

    /**
     * set login accelerate domain for tcpAccelerate.
     *
     * @param loginAccelerateDomain value to set
     */
    public void setLoginAccelerateDomain(String loginAccelerateDomain) {
        this.loginAccelerateDomain = loginAccelerateDomain;
    }

    /**
     * get auto router parameters.
     *
     * @return value to get
     */
    public AutoRouterParam getAutoRouterParam() {
        return autoRouterParam;
    }

    /**
     * set auto router parameters.
     *
     * @param autoRouterParam value to set
     */
    public void setAutoRouterParam(AutoRouterParam autoRouterParam) {
        this.autoRouterParam = autoRouterParam;
    }

    public boolean getAuto() {
        return auto;
    }

    /**
     * set the value if need connect by using CCAutoRouter or login.
     *
     * @param auto value to set
     */
    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public boolean getAccelerateEnabled() {
        return accelerateEnabled;
    }

    public void setAccelerateEnabled(boolean accelerateEnabled) {
        this.accelerateEnabled = accelerateEnabled;
    }

    /**
     * get packet timeout.Unit is ms.
     *
     * @return packet timeout
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * Set packet timeout.Unit is ms.
     *
     * @param timeout timeout to set
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public OptionalInfo getOptionalInfo() {
        return optionalInfo;
    }

    public void setOptionalInfo(OptionalInfo optionalInfo) {
        this.optionalInfo = optionalInfo;
    }

    /**
     * sub class must implement this method to fill fields to the login packet.
     *
     * @param builder LoginPayloadBuilder instance
     */
    abstract void fillPacket(RalteDorLogin.LoginPayload.Builder builder);


    /**
     * create a paramter packet according to the fields set in the object.
     *
     * @return parameter packet created according to the object.
     */
    public RalteDorLogin.LoginPayload toPacket() {
        // A new builder is made on every call, so repeated calls build separate payloads from the
        // current field values.
        RalteDorLogin.LoginPayload.Builder builder = RalteDorLogin.LoginPayload.newBuilder();
        if (this.serverHost != null) {
            builder.setAccount(this.serverHost);
        }
        builder.setRetryCount(this.port);
        builder.setRemember(this.tcpAccelerate);
        if (this.loginAccelerateDomain != null) {
            builder.setDeviceId(this.loginAccelerateDomain);
        }
        // The subclass runs after the base fields are set, so it can add its extension and may
        // overwrite any of them.
        this.fillPacket(builder);
        return builder.build();
    }

    /**
     * get string format of the object.
     *
     * @return string format of the object.
     */
    public String toString() {
        return "ConnectParam{" +
                "serverHost='" + serverHost + '\'' +
                ", port=" + port +
                ", autoRouterParam=" + autoRouterParam +
                ", tcpAccelerate=" + tcpAccelerate +
                ", loginAccelerateDomain='" + loginAccelerateDomain + '\'' +
                ", isAuto='" + auto + '\'' +
                '}';
    }

}
