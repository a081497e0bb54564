/*
 * Models a fixed 12-byte ping body of seq, timestamp and idc, stored little-endian in that order,
 * and sent as command 1, subcommand 20, which ProtoPackCodec decodes back into this class.
 * getContent and the byte constructor use the same layout, so encoding and then decoding gives
 * back equal fields.
 */
package app.proto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LoginEchoPing extends ProtoMessage {

    private short seq;

    private long timestamp;

    private short idc;

    public short getSeq() {
        return seq;
    }

    public void setSeq(short seq) {
        this.seq = seq;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public short getIdc() {
        return idc;
    }

    public void setIdc(short idc) {
        this.idc = idc;
    }

    public LoginEchoPing(short seq, long timestamp, short idc) {
        super();
        this.seq = seq;
        this.timestamp = timestamp;
        this.idc = idc;
    }

    /**
     * Any array whose length is not exactly 12 is ignored and all three fields stay zero. With 12
     * bytes, seq 1 is read from 01 00 and the timestamp from the next eight bytes.
     */
    public LoginEchoPing(byte[] bytes) {
        if(bytes.length == bodyLength())
        {
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            this.seq = buffer.getShort();
            this.timestamp = buffer.getLong();
            this.idc = buffer.getShort();
        }
    }

    /**
     * 2 bytes seq + 8 bytes timestamp + 2 bytes idc = 12.
     */
    private static int bodyLength(){
        return 2 + 8 + 2;
    }

    @Override
    public String toString() {
        return "LoginEchoPing [seq=" + seq + ", timestamp=" + timestamp + ", idc=" + idc + "]";
    }

    @Override
    public byte[] getContent() {
        ByteBuffer buffer = ByteBuffer.allocate(bodyLength()).order(ByteOrder.LITTLE_ENDIAN);
        buffer.clear();
        buffer.putShort(this.seq);
        buffer.putLong(this.timestamp);
        buffer.putShort(this.idc);
        return buffer.array();
    }

    @Override
    public short getCmd() {
        return PacketCommands.CMD_1;
    }

    @Override
    public short getSubCmd() {
        return PacketCommands.CMD_20;
    }

}
