/*
 * Detects and reads a raw stream that may begin with ID3 tags. sniff skips any leading tags, then
 * accepts the data only if a run of frame sync words with consistent lengths follows within 8192
 * bytes. init exposes two tracks through one MetadataOutput and marks the stream unseekable.
 * extract then feeds the input in chunks of up to 200 bytes to that output, opening one section at
 * startTimeUs first.
 */
package app.proto;

import com.google.android.exoplayer.util.ParsableByteArray;
import com.google.android.exoplayer.util.ParsableBitArray;

import java.io.IOException;

public final class Id3Extractor implements Extractor {
    private static final int ID3_HEADER = BuildInfo17.packTag("ID3");
    private static final int BUFFER_SIZE = 200;
    private static final int MAX_SEARCH_BYTES = 8192;
    private final long startTimeUs;
    private final ParsableByteArray scratch;
    private MetadataOutput output;
    private boolean outputStarted;

    public Id3Extractor() {
        this(0L);
    }

    public Id3Extractor(long startTimeUs) {
        this.startTimeUs = startTimeUs;
        this.scratch = new ParsableByteArray(200);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
        ParsableByteArray headerBuffer = new ParsableByteArray(10);
        ParsableBitArray headerBitBuffer = new ParsableBitArray(headerBuffer.data);
        int totalBytesRead = 0;

        while (true) {
            input.peekFully(headerBuffer.data, 0, 10);
            headerBuffer.setPosition(0);
            // No further tag: peeking restarts just past the tags skipped so far, and
            // startPosition is the absolute offset being tested for a frame.
            if (headerBuffer.readUnsignedInt24() != ID3_HEADER) {
                input.resetPeekPosition();
                input.advancePeekPosition(totalBytesRead);
                int startPosition = totalBytesRead;

                while (true) {
                    // These counters restart each time a candidate offset fails, so the counted
                    // frames must be consecutive from one start.
                    int validFrameCount = 0;
                    int validFramesSize = 0;

                    while (true) {
                        input.peekFully(headerBuffer.data, 0, 2);
                        headerBuffer.setPosition(0);
                        // Look for a frame sync word; otherwise move on by one byte.
                        if ((headerBuffer.readUnsignedShort() & 0xfff6) != 0xfff0) {
                            input.resetPeekPosition();
                            ++startPosition;
                            if (startPosition - totalBytesRead >= 8192) {
                                return false;
                            }

                            input.advancePeekPosition(startPosition);
                            break;
                        }

                        // The count is taken before the current frame is added, so success needs a
                        // fourth sync word after three frames whose lengths sum past 188 bytes.
                        if (++validFrameCount >= 4 && validFramesSize > 188) {
                            return true;
                        }

                        input.peekFully(headerBuffer.data, 0, 4);
                        headerBitBuffer = new ParsableBitArray(headerBuffer.data);
                        headerBitBuffer.skipBits(14);
                        // The 13 bits after the first 14 of these four bytes give the frame
                        // length, which includes the six header bytes already peeked; that is why
                        // the skip is length - 6.
                        int length = headerBitBuffer.readBits(13);
                        if (length <= 6) {
                            return false;
                        }

                        input.advancePeekPosition(length - 6);
                        validFramesSize += length;
                    }
                }
            }

            // Skip the ID3 tag; its size is stored as four 7-bit bytes.
            int id3Size = (headerBuffer.data[6] & 127) << 21 | (headerBuffer.data[7] & 127) << 14 |
                    (headerBuffer.data[8] & 127) << 7 | headerBuffer.data[9] & 127;
            // Example: size bytes 0x00 0x00 0x02 0x01 give 2<<7 | 1 = 257, so 267 bytes are
            // skipped, counting the 10-byte header.
            totalBytesRead += 10 + id3Size;
            input.advancePeekPosition(id3Size);
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = new MetadataOutput(output.track(0), output.track(1));
        output.endTracks();
        output.seekMap(SeekMaps.UNSEEKABLE);
    }

    @Override
    public void seek() {
    }

    @Override
    public void release() {
        // Clearing the flag makes the next extract open a new section.
        this.outputStarted = false;
        this.output.reset();
    }

    @Override
    public int extract(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException {
        int bytesRead = input.read(this.scratch.data, 0, 200);
        if (bytesRead == -1) {
            return -1;
        } else {
            this.scratch.setPosition(0);
            this.scratch.setLimit(bytesRead);
            if (!this.outputStarted) {
                this.output.startSection(this.startTimeUs, true);
                this.outputStarted = true;
            }

            this.output.consume(this.scratch);
            return 0;
        }
    }
}
