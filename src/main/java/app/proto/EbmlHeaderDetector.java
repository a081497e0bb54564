package app.proto;

import java.io.IOException;

/**
 * 检测输入开头是否包含 EBML 头。
 */
final class EbmlHeaderDetector {

  /**
   * EBML 头元素的 ID。
   */
  private static final int EBML_HEADER_ID = 0x1A45DFA3;

  /**
   * 查找 EBML 头时最多探测的字节数
   */
  private static final int PROBE_LIMIT = 1024;

  /**
   * 读取用的 buffer
   */
  private final ByteArrayReader byteBuffer;

  /**
   * 已读取的字节数
   */
  private int offset;

  public EbmlHeaderDetector() {
    byteBuffer = new ByteArrayReader(8);
  }

  /**
   * 判断输入是否以 EBML 头开始
   */
  public boolean sniff(MediaInput input) throws IOException, InterruptedException {
    long position = input.getLength();
    // The search covers getLength() bytes when that value is known and at most 1024, otherwise
    // 1024.
    long inputLength = (position != -1L && position <= PROBE_LIMIT)
        ? position : PROBE_LIMIT;
    int bytesToSearch = (int) inputLength;
    // Read the first 4 bytes.
    input.readFully(byteBuffer.data, 0, 4);
    long tag = ((byteBuffer.data[0] & 0xFFL) << 24) | ((byteBuffer.data[1] & 0xFF) << 16)
        | ((byteBuffer.data[2] & 0xFF) << 8) | (byteBuffer.data[3] & 0xFF);
    offset = 4;
    // 逐字节向后滑动，直到找到 EBML 头的 ID
    while (tag != EBML_HEADER_ID) {
      // offset counts consumed bytes; the search fails once it reaches the limit.
      if (++offset == bytesToSearch) {
        return false;
      }
      input.readFully(byteBuffer.data, 0, 1);
      // Shifts the next byte into tag to slide the match window by one byte.
      tag = ((tag << 8) & 0xFFFFFF00) | (byteBuffer.data[0] & 0xFF);
    }
    // 读取 EBML 头的大小
    long sizePosition = readVarInt(input);
    // offset already includes the size varint, so the header ends at elementSize + sizePosition.
    long elementSize = offset;
    if (sizePosition == Long.MIN_VALUE || (position != -1L && elementSize
        + sizePosition >= position)) {
      return false;
    }
    // 逐个跳过 EBML 头内的子元素
    while (offset < elementSize + sizePosition) {
      // 每个子元素由 varint 的 ID、varint 的长度和数据组成
      if (readVarInt(input) == Long.MIN_VALUE) {
        return false;
      }
      long varintLength = readVarInt(input);
      if (varintLength < 0 || varintLength > Integer.MAX_VALUE) {
        return false;
      }
      if (varintLength != 0) {
        for (long skipped = 0; skipped < varintLength; skipped += 8) {
          input.readFully(byteBuffer.data, 0, (int) Math.min(8, varintLength - skipped));
        }
        offset += varintLength;
      }
    }
    // 子元素恰好填满头部时才算找到
    return offset == elementSize + sizePosition;
  }

  /**
   * 最大解析为 长度为 8 个字节的 varint
   */
  private long readVarInt(MediaInput input)
      throws IOException, InterruptedException {
    // 读取首字节
    input.readFully(byteBuffer.data, 0, 1);
    int firstByteValue = byteBuffer.data[0] & 0xFF;
    // A zero first byte would mean more than 8 bytes, so Long.MIN_VALUE is returned as an invalid
    // marker.
    if (firstByteValue == 0) {
      return Long.MIN_VALUE;
    }
    int mask = 0x80;
    int extraBytes = 0;
    // 从最高位起找到第一个为 1 的位，其前面 0 的个数即额外字节数
    while ((firstByteValue & mask) == 0) {
      mask >>= 1;
      extraBytes++;
    }
    firstByteValue &= ~mask;
    input.readFully(byteBuffer.data, 1, extraBytes);
    for (int i = 0; i < extraBytes; i++) {
      firstByteValue = (firstByteValue << 8) + (byteBuffer.data[i + 1] & 0x0FF);
    }
    offset += extraBytes + 1;
    return firstByteValue;
  }

}
