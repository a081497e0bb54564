package app.proto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 *  {@link ProtoPackCodec}  The ProtoPack encoding class.
 */
public class ProtoPackCodec {

    /**
     *  Encode the ProtoMessage object into a byte array
     */
    public static <T extends ProtoMessage> byte[] encode(T obj) throws Exception {
        if (obj == null) {
            throw new Exception("obj must not be empty");
        }
        // The conditional passes content through unchanged, so null content stays null.
        ProtoPackageData packageData = new ProtoPackageData(obj.getCmd(), obj.getSubCmd(),
                obj.getContent() != null ? obj.getContent() : null);
        return packageData.toBytes();
    }

    /**
     *  a byte array decoded into a ProtoMessage object
     *  The data starts with a four-byte little-endian body length, followed by the body
     */
    public static <T extends ProtoMessage> T decode(byte[] data) {
        //If data is null return null
        if (data == null) {
            return null;
        }
        //If the length of data is less than 4 return null
        if (data.length < 4) {
            return null;
        }
        //byte order
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Reads four bytes with an int type converted to body length
        int bodyLength = buffer.getInt();
        // The length prefix is checked before allocating anything. A negative or too-large value
        // yields null. Any extra trailing bytes are ignored.
        if (bodyLength < 0 || data.length - 4 < bodyLength) {
            return null;
        }
        byte[] bodyBytes = new byte[bodyLength];
        // The data at the time of reading is intercepted according to the body length
        buffer.get(bodyBytes, 0, bodyLength);
        // The body must hold at least 4 bytes. A shorter body gives cmd 0 and subCmd 0, which
        // fromPackage maps to null.
        ProtoPackageData packageData = new ProtoPackageData(bodyBytes);
        return fromPackage(packageData);
    }

    /**
     *  Restore from byte[] packaged instances to instances that implement the {@link ProtoMessage}
     */
    private static <T extends ProtoMessage> T fromPackage(ProtoPackageData pack) {
        T instance = null;
        if (pack == null) {
            return instance;
        }
        short cmd = pack.getCmd();
        // Only cmd 1 with scmd 20 or 19 decodes. Any other pair, including a heartbeat (1/18),
        // returns null.
        switch (cmd) {
            case PacketCommands.CMD_1:
                //The scmd selects the message class
                switch (pack.getSubCmd()) {
                    case PacketCommands.CMD_20:
                        instance = (T) new LoginEchoPing(pack.getContent());
                        break;
                    case PacketCommands.CMD_19:
                        instance = (T) new FlaggedText(pack.getContent());
                        break;
                }
                break;
        }
        return instance;
    }
}
