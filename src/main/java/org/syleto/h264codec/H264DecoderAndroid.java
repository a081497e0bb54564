/*
 * Decodes H.264 through an Android MediaCodec and draws the frames into a TextureView's
 * SurfaceTexture. A caller gets a direct buffer from ObtainInputBuffer, fills it from position 0,
 * and then calls Decode with the filled length. Decode splits the bytes at Annex B start codes,
 * keeps the SPS and PPS as codec-specific data, and queues the other NAL units as one input. The
 * codec is configured only when a surface texture, an SPS and a PPS are all present, so
 * configureAndStart is reached from both the texture listener and Decode. After each input one
 * output is drained, and a lock-guarded needTransform flag makes the next texture update rescale
 * the view to the video's aspect ratio.
 */
package org.syleto.h264codec;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.syleto.videoengine.EventManager;

public class H264DecoderAndroid {
    /**
     * Suffix added to log messages, built from the TextureView tag in SetTextureView; empty until
     * then.
     */
    private String VIEW_TAG="";
    private static final String TAG = "HJ-Media-H264Decoder";
    private static final String MIME_TYPE = "video/avc";
    /**
     * Timeout in microseconds for both dequeue calls, so each wait lasts up to 1 ms.
     */
    private static final long TIMEOUT_USEC  = 1000L;
    /**
     * Compared against the low five bits of the header byte that follows a start code.
     */
    private static final int NAL_UNIT_TYPE_SPS = 7;
    private static final int NAL_UNIT_TYPE_PPS = 8;

    /**
     * Shared with the caller: ObtainInputBuffer hands it out and Decode reads its first length
     * bytes.
     */
    private ByteBuffer input_buffer_ = null;

    private MediaCodec mMediaCodec   = null;
    private SurfaceTexture mSurfaceTexture = null;
    private Surface mSurface = null;
    /**
     * Last seen parameter sets, start code included, because FindNals offsets point at the start
     * code.
     */
    private byte[] mSps = null;
    private byte[] mPps = null;

    /**
     * Passed to releaseOutputBuffer, so frames are drawn only while a texture is available.
     */
    private boolean render = false;
    /**
     * Counts output frames up to 2, then is set to 3 once the first-frame notice has gone out;
     * Destroy resets it to 0.
     */
    private int frameCount = 0;

    /**
     * Read from the SPS in configureAndStart; while they are zero, updateTransForm does nothing.
     */
    private int video_width_ = 0;
    private int video_height_ = 0;

    private final long native_decoder_;
    /**
     * Guards needTransform, which is written from texture callbacks and from Decode.
     */
    private ReentrantLock lock = new ReentrantLock();
    private boolean needTransform = false;
    public H264DecoderAndroid(final long native_decoder)
    {
        Log.i(TAG, "H264DecoderAndroid()");
        native_decoder_ = native_decoder;
    }

    private static boolean checkSDK()
    {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
    }


    // 当前设备h264解码器是否可用
    static boolean IsSupport()
    {
        Log.i(TAG, "start get decoder !!!");
        // Returns true at the first non-encoder that reports capabilities for video/avc; a codec
        // whose getCapabilitiesForType throws IllegalArgumentException is skipped. Below API 16 no
        // scan runs and the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            for (int i = 0; i < MediaCodecList.getCodecCount(); i++)
            {
                MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);

                if (mediaCodecInfo.isEncoder()) continue;

                try
                {
                    // 尝试获取硬解mime=video/avc的是否存在
                    if (mediaCodecInfo.getCapabilitiesForType(MIME_TYPE) != null)
                    {
                        // we don't check if it's hardware, assume all are...
                        Log.i(TAG, "android h264 hardware decoder supported !!!");
                        return true;
                    }
                }
                catch (IllegalArgumentException ex)
                {
                    continue;
                }
            }
        }

        Log.w(TAG, "android h264 hardware decoder-->NOT supported");
        return false;
    }

    public void SetSurfaceView(SurfaceView surfaceView)
    {
        Log.i(TAG, "SetSurfaceView");
        if (surfaceView == null)
        {
            Log.e(TAG, "SetSurfaceView, cant get SurfaceHolder");
            return;
        }
        // The callback's methods are empty, so this call registers it but gives the decoder no
        // output surface.
        surfaceView.getHolder().addCallback(mCallback);
    }

    private TextureView mTextureView;

    public void SetTextureView(TextureView textureView)
    {
        if(null == textureView || !checkSDK())
        {
            return;
        }
        VIEW_TAG=" view tag:" + textureView.getTag();
        Log.i(TAG, "SetSurfaceView" + VIEW_TAG);
        mTextureView = textureView;

        // A texture kept from an earlier view is reattached here, so a running codec keeps the
        // Surface it was configured with.
        if(mSurfaceTexture != null) {
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
        Log.d(TAG,"set SurfaceTextureListener:"+mSurfaceTextureListener.hashCode());
        mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        // When the view already has its texture, the listener is called by hand so the same setup
        // path runs.
        if(mTextureView.isAvailable()) {
            mSurfaceTextureListener.onSurfaceTextureAvailable(mTextureView.getSurfaceTexture(),mTextureView.getWidth(),mTextureView.getHeight());
        }
    }


    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        // 创建时回调
        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            // surface销毁
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
        }
    };

    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Log.d(TAG,"onSurfaceTextureAvailable surface:"+surface.hashCode());
            // The first texture is kept and starts configuration, which returns false until SPS
            // and PPS arrive; Decode then retries. Later textures are replaced by the stored one.
            if(mSurfaceTexture == null ) {
                mSurfaceTexture = surface;
                configureAndStart();
            }else{
                mTextureView.setSurfaceTexture(mSurfaceTexture);
            }
            render = true;
            try {
                lock.lock();
                needTransform = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Log.d(TAG, "onSurfaceTextureSizeChanged"+VIEW_TAG);
            try {
                lock.lock();
                needTransform = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Log.d(TAG, "onSurfaceTextureDestroyed"+VIEW_TAG);
            // Returning false means the view does not release the SurfaceTexture, so it stays
            // usable for the codec and for reattaching.
            render = false;
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
             // The flag is first read without the lock, then cleared under it after the transform
             // is applied.
             if(needTransform) {
                 try {
                     lock.lock();
                     Log.d(TAG, "onSurfaceTextureUpdated updateTransForm"+VIEW_TAG+" surface:"+surface.hashCode());
                     updateTransForm();
                     needTransform = false;
                 } catch (Exception e) {
                     e.printStackTrace();
                 } finally {
                     lock.unlock();
                 }
             }
        }
    };

    /**
     * Letterboxes the video: full width if the scaled height fits, else full height. Example: a
     * 1080x1920 view and 1280x720 video give ar 0.5625, rw 1080, rh 607, cx 0, cy 656. A 1920x1080
     * view and 640x480 video give rh 1440 > 1080, so rw 1440, rh 1080, cx 240, cy 0.
     */
    public void updateTransForm(){
        if(video_width_ <= 0 || video_height_ <= 0 || mTextureView == null) {
            return;
        }
        int w = mTextureView.getMeasuredWidth();
        int h = mTextureView.getMeasuredHeight();
        Log.d(TAG, String.format("updateTransForm w:%d h:%d", w, h)+VIEW_TAG);

        double sw = video_width_;
        double sh = video_height_;
        double ar = sh/sw;

        int rw = w;
        int rh = (int)(w * ar);
        if(h<=rh) {
            rw = (int)(h/ar);
            rh = h;
        }

        int cx = (w-rw)/2;
        int cy = (h-rh)/2;
        Matrix matrix = new Matrix();

        // 按视频宽高比缩放并居中显示
        matrix.setScale((float)rw/w, (float)rh/h);
        matrix.postTranslate(cx,cy);

        mTextureView.setTransform(matrix);
    }



    /**
     * Synchronized, and leaves the codec untouched unless texture, SPS and PPS are all set. An
     * existing codec is reset on API 21 and up, or released and recreated below that, so it can be
     * configured again with new parameter sets.
     */
    private synchronized boolean configureAndStart()
    {
        try
        {
            if (mSurfaceTexture != null && mSps != null && mPps != null)
            {
                if (null == mMediaCodec) {
                    mMediaCodec = MediaCodec.createDecoderByType(MIME_TYPE);
                    Log.d(TAG, "configure MediaCodec create"+VIEW_TAG);
                }else{
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        mMediaCodec.release();
                        mMediaCodec = MediaCodec.createDecoderByType(MIME_TYPE);
                        Log.d(TAG, "configure MediaCodec release"+VIEW_TAG);
                    }
                    else {
                        mMediaCodec.reset();
                        Log.d(TAG, "configure MediaCodec reset"+VIEW_TAG);
                    }
                }

                // 一般来说，sps会包含width和height
                int widthXheight = GetSizeBySPS(mSps, mSps.length);
                // The native result packs width in the low 16 bits and height in the high 16, e.g.
                // 0x02D00500 gives 1280x720.
                video_width_ = widthXheight & 0xFFFF;
                video_height_ = (widthXheight >> 16) & 0xFFFF;

                MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, video_width_, video_height_);
                mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(mSps));
                mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(mPps));

                // Created once and reused across reconfigurations until Destroy releases it.
                if (mSurface == null) {
                    mSurface = new Surface(mSurfaceTexture);
                }
                mMediaCodec.configure(mediaFormat, mSurface, null, 0);

                mMediaCodec.start();

                Log.d(TAG, "configure MediaCodec successfully"+VIEW_TAG);
                return true;
            }
            else
            {
                Log.e(TAG, "configure MediaCodec failed(" + mSurfaceTexture + "," + mSps + "," + mPps + ")"+VIEW_TAG);
                return false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "configure MediaCodec exception...."+VIEW_TAG);
            // Destroy clears SPS and PPS too, so configuration waits for fresh parameter sets to
            // arrive.
            Destroy();
            return false;
        }
    }


    /**
     * Offset is where the start code begins, length runs up to the next start code, type is the
     * header's low five bits.
     */
    class NalUnitInfo
     {
        public int  offset = 0;
        public int  length = 0;
        public byte type   = 0;
     }

    // src和dst的长度一定相同
    private boolean copyNal(NalUnitInfo nalUint, byte[] dst, ByteBuffer buf)
    {
        boolean res = false;
         for (int i = 0; i < nalUint.length; ++i)
         {
             byte temp = buf.get(nalUint.offset + i);
             if (res == false && temp != dst[i])
             {
                 res = true;
             }

             dst[i] = temp;
        }
        return res;
    }

    /**
     * Reads dst.length bytes from offset; mark and reset put the position back afterwards.
     */
    private void copyWithoutIncrease(byte[] dst, ByteBuffer buf, int offset)
    {
        buf.mark();//记下当前的位置

        buf.position(offset);
        buf.get(dst);

        buf.reset();//buf.position恢复到刚才标记的位置

        return;
    }

    /**
     * Leaves mSurfaceTexture and mTextureView in place, so new SPS and PPS can configure a fresh
     * codec on the same texture.
     */
    public void Destroy()
    {
        // 释放掉mediaCodec
        if (mMediaCodec != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                mMediaCodec.release();
                mMediaCodec = null;
            }
        }

        if (mSurface != null)
        {
            mSurface.release();
            mSurface = null;
        }

        mPps = null;
        mSps = null;

        Log.e(TAG, "android h264 hardware destroy !!!"+VIEW_TAG);
        frameCount = 0;
        return;
    }

    // 解码一帧H264数据,可能是解码配置也可能是解码图片
    public synchronized boolean Decode(int length)
    {

        // length must not exceed the capacity of the buffer from ObtainInputBuffer.
        if (input_buffer_ == null || input_buffer_.capacity() < length)
        {
            Log.e(TAG, "invalid input buffer");
            return false;
        }

        // 假定所有有效的数据是position=0.limit=length
        input_buffer_.position(0);
        input_buffer_.limit(length);
        List<NalUnitInfo> nalList = new ArrayList<>();

        int nalUnitCnt = FindNals(input_buffer_, length, nalList);
        if (nalUnitCnt <= 0)
        {
            Log.d(TAG,"nal not found");
            return false;
        }

        // 数据部分的起始偏移和长度(不含SPS和PPS)
        int firstOffset = 0;
        int totalDataLen = 0;
        boolean csdChanged = false;

        byte[] data = null;
        for (NalUnitInfo nalUnit : nalList)
        {
            // 首先检查sps
            if (nalUnit.type == NAL_UNIT_TYPE_SPS)
            {
                Log.i(TAG,"nal sps");
                // A length change needs a new array; at the same length the bytes are compared and
                // updated in place.
                if (mSps == null || mSps.length != nalUnit.length)
                {
                    mSps = new byte[nalUnit.length];
                    copyWithoutIncrease(mSps, input_buffer_, nalUnit.offset);

                    csdChanged = true;
                }
                else if (copyNal(nalUnit, mSps, input_buffer_) == true)
                {
                    csdChanged = true;
                }

                continue;
            }

            // 再看PPS
            if (nalUnit.type == NAL_UNIT_TYPE_PPS)
            {
                Log.i(TAG,"nal pps");
                if (mPps == null || mPps.length != nalUnit.length)
                {
                    mPps = new byte[nalUnit.length];
                    copyWithoutIncrease(mPps, input_buffer_, nalUnit.offset);

                    csdChanged = true;
                }
                else if (copyNal(nalUnit, mPps, input_buffer_) == true)
                {
                    csdChanged = true;
                }

                continue;
            }

            // 都不是，就是普通数据
            if (totalDataLen == 0)
            {
                firstOffset = nalUnit.offset;
            }

            totalDataLen += nalUnit.length;
        }

        // 检查是必须更新配置
        if (totalDataLen > 0 || csdChanged == true)
        {
            data = new byte[totalDataLen];
            int dataPos = 0;
            // Copies in stream order with start codes kept. Example: SPS at 0 (14 bytes), PPS at
            // 14 (8), IDR at 22 (5000) yields a 5000-byte array taken from offset 22.
            for (NalUnitInfo nalUnit : nalList)
            {
                if (nalUnit.type == NAL_UNIT_TYPE_SPS || nalUnit.type == NAL_UNIT_TYPE_PPS)
                {
                    continue;
                }
                input_buffer_.position(nalUnit.offset);
                input_buffer_.get(data, dataPos, nalUnit.length);
                dataPos += nalUnit.length;
            }

            if (csdChanged == true)
            {
                Log.d(TAG, "ParameterSet changes !!!"+VIEW_TAG);
                if (configureAndStart() == false)
                {
                    // 如果配置CSD失败了,直接返回false
                    return false;
                }
                try {
                    // The new SPS may carry new dimensions, so the next texture update recomputes
                    // the transform.
                    lock.lock();
                    needTransform = true;;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }
            }

            if(mMediaCodec != null && data != null && data.length > 0)
            {

                // True only if the data was queued and the following output dequeue did not fail;
                // a try-again-later counts as success.
                if(dequeueInputBuffer(data) && dequeueOutputBuffer()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Reached when nothing but unchanged SPS or PPS units came in.
        return true;
    }

     /**
      * While no input buffer is free, output is drained to free one; the loop goes on as long as
      * draining succeeds. Data is queued with presentation time 0 and no flags. An exception
      * triggers reconfiguration and a false result.
      */
     private boolean dequeueInputBuffer(byte[] data){
         if(mMediaCodec == null || data.length<=0) {
             return false;
         }
         try {
             // 找出输入buffer的index(index范围是0到n,数量取决于硬件)
             int inputBufferIndex = mMediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
             while (inputBufferIndex < 0 && dequeueOutputBuffer()) {
                 inputBufferIndex = mMediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
             }
             if (inputBufferIndex >= 0) {
                 ByteBuffer inputBuffer;
                 ByteBuffer[] inputBuffers = mMediaCodec.getInputBuffers();
                 inputBuffer = inputBuffers[inputBufferIndex];
                 if (inputBuffer != null) {
                     inputBuffer.clear();

                     // 将视频的数据复制到buffer里面
                     inputBuffer.put(data);

                     // 将这个buff(index)填入MediaCodec中，MediaCodec内部会把它填入解码器解码
                     mMediaCodec.queueInputBuffer(inputBufferIndex, 0, data.length, 0, 0);
                     return true;
                 }
             }
         }catch (Exception e) {
             e.printStackTrace();
             Log.e(TAG, "dequeueInputBuffer catch exception...."+VIEW_TAG);
             configureAndStart();
         }
         return false;
     }


     /**
      * Makes one dequeue attempt. Returns true for try-again-later, buffer or format changes and
      * decoded frames; false for other negative codes, a null codec or an exception.
      */
     private boolean dequeueOutputBuffer(){
         try {

             if(mMediaCodec != null) {
                 MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                 // 返回outputBuffer的index
                 // 需要注意的是这里的第二个参数TIMEOUT_USEC是等待的微妙,如果是0则马上返回
                 // 如果一直没有数据,并且超过了这个时间,那么将会返回-1
                 int outputBufferIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);

                 if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                     // 没有可用的decoder output
                     Log.d(TAG, "no output from decoder render"+VIEW_TAG);
                 } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                     // decode buffer改变
                     Log.d(TAG, "decoder output buffers changed"+VIEW_TAG);

                 } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                     // decoder format改变
                     MediaFormat newFormat = null;
                     Log.d(TAG, "decoder output format changed: " + newFormat+VIEW_TAG);
                 } else if (outputBufferIndex < 0) {
                     //不应该走到这里（应该是配置错误）
                     Log.e(TAG, "unexpected result from decoder.dequeueOutputBuffer: " + outputBufferIndex+VIEW_TAG);
                     return false;
                 } else { // decoder.dequeueOutputBuffer() >= 0
                     if (bufferInfo.size == 0)
                     {
                         Log.e(TAG, "got empty frame");
                     }
                     // The count reaches 2 on the second output frame, which sends OnFirstFrame
                     // and event 1, then moves to 3 so neither is sent again until Destroy.
                     if (frameCount < 2) {
                         ++frameCount;
                     }
                     if (frameCount == 2) {
                         OnFirstFrame(native_decoder_, video_width_, video_height_);
                         ++frameCount;
                         EventManager.sendEvent(1, mTextureView);
                     }

                     // 将这个buff(index)返回,render为true时渲染到surface
                     mMediaCodec.releaseOutputBuffer(outputBufferIndex, render);
                 }
                 return true;
             }
         }catch (Exception e) {
        	 e.printStackTrace();
        	 Log.e(TAG, "dequeueOutputBuffer catch exception...."+VIEW_TAG);
             configureAndStart();
         }
         return false;
     }

    /**
     * Reallocates only when the current buffer is too small, so the returned buffer never shrinks
     * and is reused across calls.
     */
    public ByteBuffer ObtainInputBuffer(int length)
    {
        if (input_buffer_ == null || input_buffer_.capacity() < length)
        {
            input_buffer_ = ByteBuffer.allocateDirect(length);
        }

        return input_buffer_;
    }

     // 找出所有的NAL单元,为了配置mediaCodec,我们主要需要找出sps和pps
     private int FindNals(ByteBuffer buf, int max, List nalList)
     {
         NalUnitInfo currentNal = null;

         // 寻找所有的NAL单元,并存入列表List
         int i = 0;
         while (i < (max - 3))
         {
             // 检查NAL StartCode的前两个0字节
             if (buf.get(i) != 0 || buf.get(i + 1) != 0)
             {
                 ++i;
                 continue;
             }
             boolean csdFound = false;

             int nalProfileLen = buf.get(i + 2) == 0 ? 4 : 3;
             if ( (buf.get(i + 2) == 0 && buf.get(i + 3) == 1) || buf.get(i + 2) == 1)
             {
                 csdFound = true;
             }

             // 如果任一code出现就打断当前获取的头，重新寻找
             if (csdFound == true)
             {
                 if (currentNal != null)
                 {
                     // The previous NAL ends where this start code begins.
                     currentNal.length = i - currentNal.offset;
                     nalList.add(currentNal);
                 }
                 currentNal = new NalUnitInfo();
                 currentNal.offset = i;
                 currentNal.type = (byte) (buf.get(i + nalProfileLen) & 0x1F);
             }

             i += nalProfileLen;
         }

         if (currentNal != null)
         {
             // The last NAL runs to the end of the valid data.
             currentNal.length = max - currentNal.offset;
             nalList.add(currentNal);
         }

         return nalList.size();
     }

     // native接口:从SPS解析视频宽高,以及通知首帧
     private native int GetSizeBySPS(byte[] sps, int length);
     /**
      * Called with the handle given to the constructor and the size from the SPS.
      */
     private native int OnFirstFrame(long mHandler, int width, int height);
}
