/*
 * Short command numbers: the message classes use 1 as the command and 18, 19 and 20 as
 * subcommands.
 */
package app.proto;

public class PacketCommands {
    public static final short CMD_0 = 0;
    public static final short CMD_1 = 1;
    public static final short CMD_18 = 18;
    public static final short CMD_19 = 19;
    public static final short CMD_20 = 20;
}
