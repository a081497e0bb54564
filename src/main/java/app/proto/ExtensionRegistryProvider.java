package app.proto;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * The one extension registry of the packet layer: PacketRegistry fills it, NativeTcpClient parses
 * every incoming packet with it.
 */
public class ExtensionRegistryProvider {
    private static final ExtensionRegistryProvider INSTANCE = new ExtensionRegistryProvider();

    private final ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();

    public static ExtensionRegistryProvider getInstance() {
        return INSTANCE;
    }

    public ExtensionRegistryLite getRegistry() {
        return registry;
    }
}
