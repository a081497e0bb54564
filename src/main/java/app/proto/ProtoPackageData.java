/*
 * Holds one frame's cmd, subCmd and content and converts it to and from bytes. toBytes writes a
 * 4-byte little-endian body length followed by the body, while the byte-array constructor parses a
 * body alone, after ProtoPackCodec.decode has removed the length prefix.
 */
package app.proto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class ProtoPackageData {

    byte[] content;

    short cmd;

    short subCmd;

    public short getCmd() {
        return cmd;
    }

    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public short getSubCmd() {
        return subCmd;
    }

    public void setSubCmd(short subCmd) {
        this.subCmd = subCmd;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "HJProtoPackageData [cmd=" + cmd + ", scmd=" + subCmd + ", content="
                + Arrays.toString(content) + "]";
    }

    /**
     * Stores the content array reference as given, without copying it.
     */
    public ProtoPackageData(short cmd, short subCmd, byte[] content) {
        super();
        this.cmd = cmd;
        this.subCmd = subCmd;
        this.content = content;
    }

    /**
     * Fewer than 4 bytes leave cmd and subCmd at 0 and content null. Exactly 4 bytes give null
     * content, and 6 bytes, for example, give 2 content bytes.
     */
    public ProtoPackageData(byte[] bodyBytes) {
        int length = bodyBytes.length;
        if (length >= 4) {
            ByteBuffer buffer = ByteBuffer.wrap(bodyBytes).order(ByteOrder.LITTLE_ENDIAN);
            this.cmd = buffer.getShort();
            this.subCmd = buffer.getShort();
            if (length > 4) {
                int j = length - 4;
                byte[] content = new byte[j];
                buffer.get(content, 0, j);
                this.content = content;
            } else {
                this.content = null;
            }
        }
    }
    /**
     * when encaps call,is about to go with the message of cmd, scmd, content into byte []
     */
    public byte[] toBytes() {
        // Example: 12 content bytes give bodyLength 16 and totalLength 20. Null or empty content
        // gives 4 and 8, and nothing is written after subCmd.
        int contentLength = content != null ? content.length : 0;
        int bodyLength = 2 + 2 + contentLength;// body
        int totalLength = 4 + bodyLength;// length prefix + body
        //byte order
        ByteBuffer buffer = ByteBuffer.allocate(totalLength).order(ByteOrder.LITTLE_ENDIAN);
        buffer.clear();
        //The body length
        buffer.putInt(bodyLength);
        //cmd
        buffer.putShort(cmd);
        //scmd
        buffer.putShort(subCmd);
        if (contentLength > 0) {//content
            buffer.put(content);
        }
        return buffer.array();
    }
}
