/*
 * Wraps an Android MediaCodec hardware H.264 encoder for a native caller, whose handle is given at
 * construction and passed back with each encoded frame. Callers run Init to pick the first H.264
 * encoder and a planar or semi-planar YUV 4:2:0 color format. They then call ObtainInputBuffer to
 * get one direct buffer sized for an I420 frame, fill it, and call Encode once per frame. Encode
 * queues that buffer and drains every output buffer that is ready, splitting each into NAL units.
 * Along the way it caches the latest SPS and PPS, drops buffers that hold only parameter sets, and
 * prepends the cached sets to IDR frames before handing the bytes to the native
 * ProvideEncodedFrame.
 */
package org.syleto.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class H264EncoderAndroid {

    /**
     * Each unit's offset points at its start code, not its header byte, and its length runs to the
     * next start code or the end of data, so the unit's bytes include its own start code; type is
     * the low five bits of the header byte.
     */
    class NalUnitInfo {
        public int offset = 0;
        public int length = 0;
        public byte type = 0;
    }

    private static final String TAG = "HJAV-ENC";
    private static final boolean VERBOSE = false;

    private static final String MIME_TYPE = "video/avc";
    /**
     * Timeout in microseconds (50 ms) that Encode waits for a free codec input slot.
     */
    private static final long TIMEOUT_USEC = 50000;

    private int width_ = 0;
    private int height_ = 0;
    private int frame_rate_ = 0;
    /**
     * Bytes in one I420 frame; it stays 0 until Init succeeds, and ObtainInputBuffer returns null
     * while it is 0.
     */
    private int i420_frame_size_ = 0;

    public static final int COLOR_FORMAT_YUV420PLANAR = 0; // I420
    public static final int COLOR_FORMAT_YUV420SEMIPLANAR = 1; // NV12

    /**
     * Holds the MediaCodecInfo color constant chosen in Init, not one of the two public constants
     * above; GetColorFormat maps it back to them.
     */
    private int color_format_ = COLOR_FORMAT_YUV420PLANAR;
    /**
     * Caller-filled frame, created lazily by ObtainInputBuffer and reused for every Encode; Init
     * clears it when it releases an old encoder, so the next call allocates one matching the new
     * size.
     */
    private ByteBuffer input_buffer_ = null;

    private MediaCodec encoder_ = null;
    private ByteBuffer[] enc_input_buffers_ = null;
    /**
     * Replaced in Encode when the codec reports INFO_OUTPUT_BUFFERS_CHANGED, so indexes from later
     * dequeues map to current buffers.
     */
    private ByteBuffer[] enc_output_buffers_ = null;

    /**
     * Latest SPS and PPS units, start codes included, overwritten by FindNals each time it sees
     * them and prepended to IDR frames in Encode.
     */
    private byte[] sps_ = null;
    private byte[] pps_ = null;
    /**
     * Scratch copy of one output buffer; it only grows, so bytes past info.size can be left over
     * from earlier frames.
     */
    private byte[] encoded_buf_ = null;
    private byte[] idr_buf_ = null;

    private int frame_index_ = 0;
    /**
     * Set by Init; computePresentationTime measures timestamps from this moment.
     */
    private long start_time_ = 0;

    final boolean debug = false;
    private String yuvname_ = null;
    private String h264name_ = null;
    DataOutputStream yuvout_ = null;
    DataOutputStream h264out_ = null;

    /**
     * Opaque native handle, passed unchanged to every ProvideEncodedFrame call.
     */
    private final long native_encoder_;

    public H264EncoderAndroid(long native_encoder) {
        Log.i(TAG, "H264EncoderAndroid()");
        native_encoder_ = native_encoder;
    }

    /**
     * Requires API level 16 or higher and an encoder listed for video/avc; color formats are not
     * checked here, so Init can still fail.
     */
    static boolean IsSupport() {
        final int codec_version = Build.VERSION.SDK_INT;
        Log.i(TAG, "android sdk version: " + codec_version);
        if (codec_version < 16) {
            Log.w(TAG, "android h264 hardware encoder-->NOT supported");
            return false;
        }

        final MediaCodecInfo codec_info = selectCodec(MIME_TYPE);
        if (codec_info == null) {
            Log.w(TAG, "android h264 hardware encoder-->NOT supported");
            return false;
        }

        Log.i(TAG, "android h264 hardware encoder-->supported");
        return true;
    }

    // Setup the encoder.
    public boolean Init(
            int width,
            int height,
            int frame_rate,
            int bit_rate,
            int key_interval /* ms */) {
        // release old encoder
        if (encoder_ != null) {
            // The old codec is stopped and released before a new one is built, and input_buffer_
            // is dropped so its size can follow the new dimensions.
            encoder_.stop();
            encoder_.release();
            input_buffer_ = null;
        }

        // create new encoder
        Log.i(TAG, "Init(width=" + width
                + ",height=" + height
                + ",framerate=" + frame_rate
                + ",bitrate=" + bit_rate
                + ",key_interval=" + key_interval);
        try {
            final MediaCodecInfo codec_info = selectCodec(MIME_TYPE);
            if (codec_info == null) {
                Log.e(TAG, "Unable to find an appropriate codec for "
                        + MIME_TYPE);
                return false;
            }

            // selectColorFormat returns 0 when none of the codec's formats is planar or
            // semi-planar 4:2:0, which the check below treats as failure.
            color_format_ = selectColorFormat(codec_info, MIME_TYPE);
            if (color_format_ == 0) {
                Log.e(TAG, "supported color format is NOT found");
                return false;
            }
            Log.i(TAG, "supported color format is found : " + color_format_);

            final MediaFormat format =
                    MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bit_rate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frame_rate);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, color_format_);
            // key_interval is given in ms, the I-frame interval is set in
            //   whole seconds, at least 1.
            int i_frame_interval;
            if (key_interval < 1000)
                i_frame_interval = 1;
            else
                i_frame_interval = (key_interval / 1000);
            // For example, 2500 ms gives 2 and 500 ms gives 1, because integer division drops the
            // remainder.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, i_frame_interval);
            Log.d(TAG, "format: " + format);

            // The codec is created by the exact name selectCodec found, configured for encoding
            // with no surface or crypto, and started before its buffer arrays are fetched, since
            // MediaCodec only provides them after start.
            encoder_ = MediaCodec.createByCodecName(codec_info.getName());
            encoder_.configure(
                    format,
                    null /* surface */,
                    null /* crypto */,
                    MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder_.start();

            start_time_ = System.currentTimeMillis();

            enc_input_buffers_ = encoder_.getInputBuffers();
            enc_output_buffers_ = encoder_.getOutputBuffers();
        }
        catch (Exception e) {
            Log.e(TAG, "Init h264 hardware encoder has exception. releasing codecs");
            Log.e(TAG, "Exception: " + e.getMessage());
            e.printStackTrace();
            // On any failure the half-built codec is released and nulled; width, height and frame
            // size keep their earlier values.
            if (encoder_ != null) {
                Log.w(TAG, "Init h264 hardware encoder try to recover");
                encoder_.release();
                encoder_ = null;
            }
            return false;
        }

        width_ = width;
        height_ = height;
        frame_rate_ = frame_rate;
        // For example, 640x480 gives 307200 luma bytes plus 2 x 76800 chroma bytes = 460800.
        i420_frame_size_ = (width_ * height_ * 3) >> 1;

        Log.i(TAG, "Init h264 hardware encoder ok-->"
                + width + "X" + height + "," + frame_rate + ","
                + bit_rate + "," + key_interval);
        return true;
    }

    /**
     * Returns 0 for planar, 1 for semi-planar, and -1 when no recognized format has been chosen
     * yet.
     */
    public int GetColorFormat() {
        switch (color_format_) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                return COLOR_FORMAT_YUV420PLANAR;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                return COLOR_FORMAT_YUV420SEMIPLANAR;
        }
        return -1;
    }

    // Setup the input buffer.
    // @return a byte buffer whose limit is the size of an I420 image.
    //   It will return the same buffer if this function was already called.
    //   Or null if there was an error.
    public ByteBuffer ObtainInputBuffer() {
        // Allocated direct, outside the Java heap, and sized exactly one I420 frame.
        if (i420_frame_size_ == 0) {
            return null;
        }

        if (input_buffer_ == null) {
            input_buffer_ = ByteBuffer.allocateDirect(i420_frame_size_);
        }
        return input_buffer_;
    }

    /**
     * Copies the caller's I420 frame into a codec input buffer in the layout chosen in Init:
     * unchanged for planar, or the Y plane followed by interleaved chroma bytes for semi-planar.
     */
    private void InsertBuffer(ByteBuffer buffer) {
        switch (color_format_) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar: {
                // src data arrangement is in I420
                input_buffer_.rewind();
                // clear sets the target's position to 0 and limit to capacity so the frame is
                // written from the start.
                buffer.clear();
                buffer.put(input_buffer_);
            } break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar: {
                // src data arrangement is in I420
                input_buffer_.rewind();
                final byte[] array = input_buffer_.array();

                // copy Y part
                buffer.clear();
                // The Y plane is the first width*height bytes in both layouts.
                buffer.put(array, 0, width_ * height_);

                // combine U part & V part
                final int poffset = width_ * height_;
                final int qoffset = (poffset + width_ * height_) >> 2;
                final int size = (width_ * height_) >> 2; // size of U or V
                final byte[] uv = new byte[size * 2];
                // Each pass writes one chroma pair, a byte from the poffset region at the even
                // index and one from the qoffset region at the odd index.
                for (int n = 0; n < size; n++) {
                    uv[n * 2] = array[poffset + n];
                    uv[n * 2 + 1] = array[qoffset + n];
                }

                // copy uv part
                buffer.put(uv);
            } break;
            default: {
                Log.e(TAG, "InsertBuffer: unsupported colorformat");
            } break;
        }
    }

    /**
     * Returns false when no input slot frees up within TIMEOUT_USEC or the drain ends with an
     * unexpected negative status; a frame may produce no output in this call, in which case its
     * data arrives on a later Encode.
     */
    public boolean Encode() {
        if (input_buffer_ == null) {
            Log.e(TAG, "invalid input buffer");
            return false;
        }

        ByteBuffer[] encoderInputBuffers = enc_input_buffers_;

        final int inputBufIndex =
                encoder_.dequeueInputBuffer(TIMEOUT_USEC);
        if (inputBufIndex < 0) {
            // something wrong
            Log.e(TAG, "input buffer not available");
            return false;
        } else {
            // The counter only advances when a slot was obtained, so a failed call does not count
            // as a frame.
            ++frame_index_;
            final long ptsUsec = computePresentationTime(
                frame_index_, frame_rate_);

            final ByteBuffer inputBuf = encoderInputBuffers[inputBufIndex];

            // Copy the i420 data to the EncoderInputBuffer.
            input_buffer_.rewind();
            inputBuf.clear();
            // put copies from the rewound position to the limit, the whole frame; it is then
            // queued at offset 0 with no flags, so it is never marked as end of stream.
            inputBuf.put(input_buffer_);

            encoder_.queueInputBuffer(
                inputBufIndex,
                0 /* offset */,
                i420_frame_size_ /* size */,
                ptsUsec /* timestamp */,
                0 /* flags */);
        }

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Read and send the processed encoded frames from encoder.
        int index;
        // The first dequeue waits up to 5 ms, later ones do not wait, so the loop takes every
        // buffer ready now and exits on the first negative status, which is examined after the
        // loop.
        for (index = encoder_.dequeueOutputBuffer(info, 5000);
                 index >= 0;
                 index = encoder_.dequeueOutputBuffer(info, 0)) {
            final ByteBuffer encodedData = enc_output_buffers_[index];
            if (encodedData == null) {
                Log.e(TAG, "encoderOutputBuffer " + index
                        + " was null");
            }

            if (encoded_buf_ == null || encoded_buf_.length < info.size) {
                encoded_buf_ = new byte[info.size];
            }

            encodedData.position(info.offset);
            encodedData.limit(info.offset + info.size);
            encodedData.get(encoded_buf_, 0, info.size);
            // The output buffer goes back to the codec right after the copy, so parsing works only
            // on encoded_buf_.
            encoder_.releaseOutputBuffer(index, false);

            List<NalUnitInfo> nals = new ArrayList<NalUnitInfo>();
            // A buffer with no start code is skipped entirely and nothing is sent for it.
            if (FindNals(encoded_buf_, info.size, nals) <= 0) {
                continue;
            }

            // By default the copied buffer is sent as is.
            byte[] encbuf = encoded_buf_;
            int encsize = info.size;
            // skip SPS/PPS NAL unit.
            NalUnitInfo n = nals.get(0);
            if (n.type == NAL_UNIT_TYPE_SPS
                    || n.type == NAL_UNIT_TYPE_PPS) {
                // A buffer that starts with a short SPS or PPS and holds only parameter sets is
                // dropped, since those units are cached and sent later in front of IDR frames.
                final byte last_type = nals.get(nals.size() - 1).type;
                // For example, a buffer holding [SPS 20 bytes, PPS] is dropped, while [SPS, PPS,
                // IDR] is sent because its last unit is IDR; FindNals has already cached the sets
                // either way.
                if (n.length < 100 && (last_type == NAL_UNIT_TYPE_SPS
                        || last_type == NAL_UNIT_TYPE_PPS)) {
                    encbuf = null;
                }
            }

            // Only the first unit is checked, so an IDR buffer that already begins with SPS is
            // sent with its own sets. With a 12-byte SPS, an 8-byte PPS and a 5000-byte frame,
            // 5020 bytes are sent and the frame starts at offset 20.
            if (n.type == NAL_UNIT_TYPE_IDR_PICTIRE) {
                // Prepend the last SPS/PPS to the IDR frame.
                if (sps_ != null && pps_ != null) {
                    // idr_buf_ only grows, so encsize, not the array length, marks the valid
                    // bytes.
                    if (idr_buf_ == null
                            || idr_buf_.length < info.size
                                + sps_.length + pps_.length) {
                        idr_buf_ = new byte[info.size
                                + sps_.length + pps_.length];
                    }
                    System.arraycopy(sps_, 0, idr_buf_, 0, sps_.length);
                    System.arraycopy(
                        pps_, 0,
                        idr_buf_, sps_.length, pps_.length);
                    System.arraycopy(
                        encoded_buf_, 0,
                        idr_buf_, sps_.length + pps_.length,
                        info.size);
                    encbuf = idr_buf_;
                    encsize += sps_.length + pps_.length;
                }
            }
            // encbuf is null only for a parameter-set-only buffer dropped above.
            if (encbuf != null) {
                ProvideEncodedFrame(encbuf, encsize, native_encoder_);
            }
        }

        // index holds the negative status that ended the drain loop.
        final int encoderStatus = index;
        if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
            // no output available yet
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // not expected for an encoder
            enc_output_buffers_ = encoder_.getOutputBuffers();
            Log.w(TAG, "encoder output buffers changed");
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // not expected for an encoder
            final MediaFormat newFormat = encoder_.getOutputFormat();
            Log.w(TAG, "encoder output format changed: " + newFormat);
        } else if (encoderStatus < 0) {
            Log.e(TAG, "unexpected result from encoder.dequeueOutputBuffer: "
                    + encoderStatus);
            return false;
        }
        return true;
    }

    /** Returns the first codec capable of encoding the specified MIME type, or null if no match was found. */
    private static MediaCodecInfo selectCodec(String mimeType) {
        // Walks the codec list in order and returns the first encoder whose supported types match
        // ignoring case.
        final int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; ++i) {
            final MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }

            final String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; ++j) {
                if (types[j].equalsIgnoreCase(mimeType)) {
                    return codecInfo;
                }
            }
        }
        return null;
    }

    /**
     * The codec's own listing order decides between planar and semi-planar, because the first
     * recognized entry wins.
     */
    private static int selectColorFormat(
        MediaCodecInfo codecInfo,
        String mimeType) {
        final MediaCodecInfo.CodecCapabilities capabilities
            = codecInfo.getCapabilitiesForType(mimeType);
        for (int i = 0; i < capabilities.colorFormats.length; ++i) {
            final int colorformat = capabilities.colorFormats[i];
            Log.d(TAG, "colorformat: " + colorformat);
            if (isRecognizedFormat(colorformat)) {
                return colorformat;
            }
        }
        return 0;
    }

    private static boolean isRecognizedFormat(int colorFormat) {
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns microseconds since Init from the wall clock, for example 40 ms elapsed gives 40000;
     * a clock set backwards clamps the result to 0.
     */
    private long computePresentationTime(int frameIndex, int frameRate) {
        final long ns_diff =
            (System.currentTimeMillis() - start_time_) * 1000;
        return ns_diff < 0 ? 0 : ns_diff;
    }

    /**
     * Scans for 00 00 01 and 00 00 00 01 start codes, appends one entry per unit and returns the
     * count; as a side effect, each SPS or PPS found replaces sps_ or pps_.
     */
    private int FindNals(
        final byte[] data,
        final int datasize,
        final List<NalUnitInfo> nals) {
        NalUnitInfo cur = null;
        // Stopping three bytes before the end keeps data[i + 3] in bounds.
        for (int i = 0; i < datasize - 3; ) {
            if (data[i] != 0) {
                ++i;
                continue;
            }
            // A nonzero second byte means no start code can begin at i or i + 1, so both are
            // skipped.
            if (data[i + 1] != 0) {
                i += 2;
                continue;
            }

            boolean isnal = false;
            int nal_hdr_size = 0;
            // For example, 00 00 00 01 65 is a 4-byte code with type 0x65 & 0x1F = 5 (IDR), and 00
            // 00 01 67 is a 3-byte code with type 7 (SPS).
            if (data[i + 2] == 0) {
                nal_hdr_size = 4;
                isnal = (data[i + 3] == 1) ? true : false;
            } else {
                nal_hdr_size = 3;
                isnal = (data[i + 2] == 1) ? true : false;
            }
            if (isnal) {
                // The previous unit ends where this start code begins.
                if (cur != null) {
                    cur.length = i - cur.offset;
                    nals.add(cur);
                    if (cur.type == NAL_UNIT_TYPE_SPS) {
                        sps_ = new byte[cur.length];
                        System.arraycopy(
                            data, cur.offset, sps_, 0, cur.length);
                    } else if (cur.type == NAL_UNIT_TYPE_PPS) {
                        pps_ = new byte[cur.length];
                        System.arraycopy(
                            data, cur.offset, pps_, 0, cur.length);
                    }
                }
                cur = new NalUnitInfo();
                cur.offset = i;
                cur.type = (byte)(data[i + nal_hdr_size] & 0x1F);
            }
            // The scan moves past the prefix whether or not it was a start code, so 00 00 02
            // advances by three.
            i += nal_hdr_size;
        }
        // The last unit runs to the end of the valid data.
        if (cur != null) {
            cur.length = datasize - cur.offset;
            nals.add(cur);
            if (cur.type == NAL_UNIT_TYPE_SPS) {
                sps_ = new byte[cur.length];
                System.arraycopy(
                    data, cur.offset, sps_, 0, cur.length);
            } else if (cur.type == NAL_UNIT_TYPE_PPS) {
                pps_ = new byte[cur.length];
                System.arraycopy(
                    data, cur.offset, pps_, 0, cur.length);
            }
        }
        return nals.size();
    }

    /**
     * nal_unit_type values from the H.264 standard: 1 non-IDR slice, 5 IDR slice, 7 SPS, 8 PPS.
     */
    private final static int NAL_UNIT_TYPE_NON_IDR_PICTURE = 1;
    private final static int NAL_UNIT_TYPE_IDR_PICTIRE = 5;
    private final static int NAL_UNIT_TYPE_SPS = 7;
    private final static int NAL_UNIT_TYPE_PPS = 8;

    /**
     * Receives a possibly larger reused array, with size giving the valid bytes, plus the handle
     * from the constructor.
     */
    private native void ProvideEncodedFrame(
        byte[] datas,
        int size,
        long encoder);
}
