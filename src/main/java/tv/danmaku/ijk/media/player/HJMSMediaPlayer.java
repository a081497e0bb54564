/*
 * Plays an ordered list of media segments as one continuous timeline by alternating between two
 * underlying ijk players. One player plays the current segment while the other is loaded with the
 * next segment once less than the pre-buffer threshold of buffered time is left. On completion the
 * two swap roles, and the finished one is reset and becomes the buffering player. Seeks map a
 * whole-list millisecond position onto a segment through HJMSUrlItemList. They either seek inside
 * the playing segment or reload the playing player. Per-player listener objects forward only the
 * playing player's events, converted to whole-list times and percentages, to the listeners
 * registered here.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;
import tv.danmaku.ijk.media.player.pragma.DebugLog;

/**
 * Most single-source operations throw UnsupportedOperationException, so callers must load media
 * through the url-list setDataSource overload before preparing.
 */
public class HJMSMediaPlayer implements IHJMSMediaPlayer {

    private final String          TAG                = "HJMSMediaPlayer";;

    // mediaplayer param
    private final int             mMediaPlayerCount  = 2;
    /**
     * Milliseconds of segment time left, below which the other player is prepared. It is used by
     * seek handling and by onBufferingUpdate. Example: a segment ending at 60000 with a seek to
     * 57000 leaves 3000 < 5000, so pre-buffering for that segment is switched off.
     */
    private final int             mMediaPlayerPreBufferTime = 5000;  //当剩余播放时间<mMediaPlayerPreBufferTime时进行下一段的预缓冲
    /**
     * Holds the segments, the current index and the total duration; every global-to-segment time
     * conversion in this class goes through it.
     */
    private HJMSUrlItemList       mHJMSUrlItemList   = new HJMSUrlItemList();

    // mediaplayer listener
    private OnPreparedListener    mOnPreparedListener;
    private OnCompletionListener  mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnErrorListener       mOnErrorListener;
    private OnInfoListener        mOnInfoListener;

    private Context               mContext;
    private Surface               mSurface;

    // mediaplayer
    private IMediaPlayer[]        mMediaPlayerArray     = new IMediaPlayer[mMediaPlayerCount];  // mediaplayer 数组
    /**
     * Set when prepareAsync is issued and cleared on every reset path; prepareAsync refuses a
     * player whose flag is already true.
     */
    private boolean[]             mMediaPlayerPrepareStateArray = new boolean[mMediaPlayerCount];  // mediaplayer prepare状态，true已经prepare, false没有prepare
    private boolean[]             mMediaPlayerOnPrepareStateArray = new boolean[mMediaPlayerCount]; // mediaplayer onprepare状态，mediaplayer的onPrepared是否已回调
    private float[]               mMediaPlayerVolumeArray = new float[mMediaPlayerCount]; // mediaplayer音量设置值
    private float                 mMediaPlayerSpeed;                    // mediaplayer播放速度
    /**
     * Global position in ms. It stays -1 until a seek or a positive start time is given.
     */
    private long                  mSeekTo;                           // 用户的seekto设置值, 单位ms
    /**
     * Copied from mSeekTo when the playing player reports onPrepared. While the two differ and
     * that player is not yet prepared, getCurrentPosition reports mSeekTo instead of the player's
     * clock.
     */
    private long                  mNewSeekTo;                           // 最近的一次seekto值
    private boolean               mLooping;                            // 是否循环播放
    /**
     * Gate read by onBufferingUpdate; prepareMediaPlayer clears it so the buffering player is
     * prepared once per segment.
     */
    private boolean               mMediaPlayerReadyForPrepare;         // mediaplayer准备进行prepare
    /**
     * True until the first onPrepared of the playing player is forwarded. Later onPrepared calls
     * after segment switches or seeks are swallowed and may emit manual buffering-end and
     * seek-complete events instead.
     */
    private boolean               mMediaPlayerNeedNotifyOnPrepared;   // mediaplayer是否需要进行onPrepared通知
    /**
     * Lets one MEDIA_INFO_VIDEO_RENDERING_START reach the outside info listener. It is re-armed by
     * a seek to 0, by the last segment completing and by resetVariable.
     */
    private boolean               mMediaPlayerNeedNotifyRenderStart;   // mediaplayer是否需要进行onRenderingStart通知, (前一个mediaplayer的onCompletion和后一个是onPrepare间的处理)
    private boolean               mMediaPlayerNeedManualNotifyonSeekComplete; // mediaplayer是否需要进行onSeekComplete通知, (最后一帧的处理)
    private boolean               mMediaPlayerNeedManualNotifyBufferEnd;            // mediaplayer bufferend通知(与onSeekComplete对应), (最后一帧的处理)
    /**
     * Set when the last segment completes. It makes getCurrentPosition return the total duration
     * and makes seekTo reload the playing player.
     */
    private boolean               mMediaPlayerPlayComplete;           // mediaplayer是否播完
    private boolean               mMediaPlayerNeedUpdateSpeed;         // mediaplayer是否需要重置速度
    private boolean               mMediaPlayerNeedUpdateVolume;        // mediaplayer是否需要重置音量
    private IMediaPlayer          mMediaPlayerPlaying;                 // mediaplayer正在播放的对象
    private IMediaPlayer          mMediaPlayerBuffing;                 // mediaplayer对象缓冲

    // mediaplayer option
    private Map<String, PlayerOpt> mOptMap = new HashMap<>();
    /**
     * Holds one stored option with either a string or a long value; mIsString tells which of the
     * two fields prepareAsync passes on.
     */
    class PlayerOpt {
        int mCategory = 0;
        String mName = "";
        String mValueString = "";
        long mValueLong = 0;
        boolean mIsString = false;

        public PlayerOpt()
        {

        }

        public void setOption(int category, String name, String value)
        {
            mCategory = category;
            mName = name;
            mValueString = value;
            mIsString = true;
        }

        public void setOption(int category, String name, long value)
        {
            mCategory = category;
            mName = name;
            mValueLong = value;
            mIsString = false;
        }

        public int getCategory() {
            return mCategory;
        }

        public boolean isString() {
            return mIsString;
        }

        public String getName() {
            return mName;
        }

        public String getValueString() {
            return mValueString;
        }

        public long getValueLong() {
            return mValueLong;
        }
    }

    /**
     * Evaluated once when the class is loaded.
     */
    private static final boolean mIsHardwareDecoderSupport = isHardwareDecoderSupport();
    /**
     * Scans every codec and returns true at the first non-encoder that reports capabilities for
     * video/avc. getCapabilitiesForType throws IllegalArgumentException for an unsupported type,
     * which is caught so the scan goes on. Below API 16 no scan is done and false is returned.
     */
    public static boolean isHardwareDecoderSupport() {
        // android 系统版本号小于4.1时不检查硬解码器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 遍历所有解码器，查找是否包含指定的解码器
            for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
                MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
                try {
                    // 忽略编码器
                    if (!mediaCodecInfo.isEncoder() && null != mediaCodecInfo.getCapabilitiesForType("video/avc")) {
                        DebugLog.d("isHardwareDecoderSupport", "android h264 hardware decoder supported !!!");
                        return true;
                    }
                } catch (IllegalArgumentException e) {
                    // 不支持该mime类型
                }
            }
        }
        DebugLog.d("isHardwareDecoderSupport", "android h264 hardware decoder—>NOT supported");
        return false;
    }

    // 构造
    public HJMSMediaPlayer()
    {
        // mediaplayer
        for (int i = 0; i < mMediaPlayerCount; i++)
        {
        	// Each player is built with the default options and looping off; both start in the
        	// not-prepared and not-onPrepared states.
        	mMediaPlayerArray[i] = createMediaPlayer();
            mMediaPlayerPrepareStateArray[i] = false;
            mMediaPlayerOnPrepareStateArray[i] = false;
        }   

        // playparam
        mSeekTo      = -1;
        mNewSeekTo   = -1;
        mLooping     = false;
        mMediaPlayerReadyForPrepare = true;
        mMediaPlayerNeedNotifyOnPrepared = true;
        mMediaPlayerNeedNotifyRenderStart = true;
        mMediaPlayerNeedManualNotifyonSeekComplete = false;
        mMediaPlayerNeedManualNotifyBufferEnd = false;
        mMediaPlayerPlayComplete = false;
        mMediaPlayerNeedUpdateSpeed = false;
        mMediaPlayerNeedUpdateVolume = false;
	    // Slot 0 starts as the playing player and slot 1 as the buffering one. The buffering
	    // player gets the audio stream type from setMediaPlayerListener, but its callbacks are
	    // then cleared. It receives no events until start() or a role swap installs them again.
	    mMediaPlayerPlaying	= mMediaPlayerArray[0];
        mMediaPlayerBuffing  =	mMediaPlayerArray[1];
	    setMediaPlayerListener(mMediaPlayerPlaying);
	    setMediaPlayerListener(mMediaPlayerBuffing);
	    resetMediaPlayerListener(mMediaPlayerBuffing);
    }

    //-----------------------------mediaplayerfunction-------------------------------//
    //mediaplayer设置默认参数
    private void setMediaPlayerDefaultOption(IMediaPlayer mp)
    {
        // Called at creation and again in prepareAsync before the stored user options. A user
        // option with the same name and category therefore overrides these defaults.
        IMediaPlayer player = mp;

        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);  //硬解开关
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 0);  //丢帧设置
        // prepareAsync switches this to 1 when auto-start is asked for, and onCompletion sets it
        // back to 0 after resetting a player.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);  //prepare后不自动开始播放
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", "fcc-rv32");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);  //跳过环路滤波

        // set timeout 3 sec 设置读报文超时时间（以启动时）
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 3000000);

        // enable or disable reconnect stream 指定停止下载后是否尝试重连, 1 为需要
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
    }

    //创建mediaplayer
    private IMediaPlayer createMediaPlayer()
    {
        IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
        
        // 初始化
        mediaPlayer.setLooping(false);
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);
        setMediaPlayerDefaultOption(mediaPlayer);

        return mediaPlayer;
    }

    // 设置mediaplayer监听
    private void setMediaPlayerListener(IMediaPlayer mediaPlayer)
    {
        // The cast holds for every player made by createMediaPlayer. A new listener object is
        // bound to this player so its callbacks can be compared against whichever player currently
        // has the playing role.
        IjkMediaPlayer player = (IjkMediaPlayer)mediaPlayer;
        HJMSMediaPlayerListener listener = new HJMSMediaPlayerListener(mediaPlayer);
        
        player.setOnInfoListener(listener);
        player.setOnCompletionListener(listener);
        player.setOnErrorListener(listener);
        player.setOnBufferingUpdateListener(listener);
        player.setOnPreparedListener(listener);
        player.setOnSeekCompleteListener(listener);

        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }
    
    // 重置重置监听
    private void resetMediaPlayerListener(IMediaPlayer mediaPlayer)
    {
    	IjkMediaPlayer player = (IjkMediaPlayer)mediaPlayer;
    	
        // Drops every callback from this player, so events it raises while being reset or reloaded
        // reach no listener.
        player.resetListeners();
    }

    // 设置播放源
    private void setDataSource(IMediaPlayer mediaPlayer, HJMSUrlItem urlItem)
    {
        // Null input only logs and returns; callers still go on to prepareAsync afterwards.
        if (mediaPlayer == null  || urlItem == null)
        {
        	DebugLog.e(TAG, "setDataSource para error");
            return;
        }
    	
    	try {
    		// 播放模式: 0 url, 1 buffer
    		if (urlItem.getUrlItemPlaymode() == 0)
            {
    			Uri videoURL = Uri.parse(urlItem.getUrlItemUrl());
                mediaPlayer.setDataSource(mContext, videoURL);
            }
    		else if (urlItem.getUrlItemPlaymode() == 1)
            {
    			ByteBuffer byteBuffer = urlItem.getUrlItemBuffer();
    			// Mode 1 passes the item's url string as the path along with the whole buffer,
    			// using its capacity as the length. A mode other than 0 or 1 sets no source at
    			// all.
    			mediaPlayer.setDataSource(urlItem.getUrlItemUrl(), byteBuffer, byteBuffer.capacity());
            }
    	} catch (Exception e) {
            // Any failure is swallowed after being reported once to the outside error listener as
            // MEDIA_ERROR_IO with extra 0.
            if (null != mOnErrorListener)
            {
	            mOnErrorListener.onError(HJMSMediaPlayer.this, IMediaPlayer.MEDIA_ERROR_IO, 0);
	        }
            e.printStackTrace();
            return;
        }
    	
        return;
    }

    // 重置mediaplayer,保留部分的用户设置
    private void resetWithConfig(IMediaPlayer mediaplayer)
    {
        // Reset drops the player's volume and speed. They are put back only if setVolume or
        // setSpeed was ever called, and those flags are never cleared afterwards.
        mediaplayer.reset();
        
        // 重新设置音量
        if (mMediaPlayerNeedUpdateVolume)
        {
        	mediaplayer.setVolume(mMediaPlayerVolumeArray[0], mMediaPlayerVolumeArray[1]);
        }
        
        // 重新设置播放速度
        if (mMediaPlayerNeedUpdateSpeed)
        {
        	mediaplayer.setSpeed(mMediaPlayerSpeed);
        }
    }

    // prepare命令
    private boolean prepareAsync(IMediaPlayer mp, boolean bStartOnPrepared)
    {
        // A null player is only logged; execution continues into the state lookup.
        if (null == mp) 
        {
        	DebugLog.e(TAG, "prepareAsync mPlayer is null");
        }

        // Returns false and does nothing if this player is already marked prepared, so each loaded
        // source is prepared once. Options are applied in a set order: defaults, then stored user
        // options, then start-on-prepared. The last of these wins over a user value with the same
        // name.
        if (!getMediaPlayerPrepareState(mp))
    	{
            setMediaPlayerDefaultOption(mp);

            // 设置自定义参数
            for (PlayerOpt opt : mOptMap.values())
            {
                int category = opt.getCategory();
                String name = opt.getName();
                if (opt.isString())
                {
                    String value = opt.getValueString();
                    mp.setOption(category, name, value);
                }
                else
                {
                    long value = opt.getValueLong();
                    mp.setOption(category, name, value);
                }
            }
            
            if (bStartOnPrepared)
            {
                mp.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
            }
            
            DebugLog.d(TAG, "prepareAsync mPlayer " + mp + " " + bStartOnPrepared);
            
            // prepare
            mp.prepareAsync();

            // Marked at once, before onPrepared arrives, so a second call made while preparing is
            // refused.
            updateMediaPlayerPrepareState(mp, true);
    	}
    	else
    	{
    		return false;
    	}
    	
    	return true;
    }

    /**
     * Reloads the playing player with the segment containing mSeekTo and prepares it. It also
     * resets the buffering player, discarding any segment it had prepared. The pre-buffer gate and
     * the manual notification flags are set from where mSeekTo falls in its segment.
     */
    private void processSeekToNextUrl()
    {
        int[] pointStartTime = new int[1];
        int[] pointEndTime   = new int[1];
        // Callbacks are cleared on both players first, so nothing raised during the reset below
        // reaches the outside listeners.
        resetMediaPlayerListener(mMediaPlayerPlaying);
        resetMediaPlayerListener(mMediaPlayerBuffing);

        //prepare caution start-on-prepared auto start such like release->prepare can invoke start directly!
        setSurface(null);  //清空surface
        resetWithConfig(mMediaPlayerPlaying);
        setMediaPlayerListener(mMediaPlayerPlaying);
        // Clearing this makes getCurrentPosition report mSeekTo until the reloaded player calls
        // onPrepared.
        updateMediaPlayerOnPrepareState(mMediaPlayerPlaying, false);
        setSurface(mSurface);//重新设置surface

        // 重置prepare状态
        updateMediaPlayerPrepareState(mMediaPlayerPlaying, false);
        
        try {
            // The list advances its current index through playNextUrl after the source is set; any
            // exception is only printed.
            setDataSource(mMediaPlayerPlaying,
                    mHJMSUrlItemList.getUrlItemByTime(mSeekTo));
            mHJMSUrlItemList.playNextUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 如果seekto是第一段,则需要使能readyforprepare
        if (mSeekTo == 0)
        {
            mMediaPlayerNeedNotifyRenderStart = true;
            updateMediaPlayerReadyForPrepareFlag(true);
        }
        else if (mHJMSUrlItemList.getTimeOfCurrentPlayingUrl(pointStartTime, pointEndTime))
        {
            // Example: a segment spanning 30000-60000 and a seek to 40000 leave 20000 ms > 5000,
            // so the gate opens. A seek to 57000 leaves 3000, so it closes. When the list reports
            // no current segment, the gate is left unchanged.
            if (mSeekTo - pointStartTime[0] > 0)
            {
                // 需要准备播放下一片文件
                if (pointEndTime[0] - mSeekTo > mMediaPlayerPreBufferTime)
                {
                    updateMediaPlayerReadyForPrepareFlag(true);
                }
                else
                {
                    updateMediaPlayerReadyForPrepareFlag(false);
                }
            }
        }
        
		// No underlying seek will run when the target is exactly the segment start, because
		// onPrepared seeks only for a positive offset. onPrepared must then emit buffering end and
		// seek complete itself. This also holds when the list reports no segment times, since the
		// start then stays 0.
		if (mSeekTo - pointStartTime[0] == 0)
        {
            // 在处理第一帧时,不能在onPrepared调用前通知
            mMediaPlayerNeedManualNotifyBufferEnd = true;
            mMediaPlayerNeedManualNotifyonSeekComplete = true;
        }

        // Auto-start is requested only when a surface has been stored, so playback does not begin
        // without output.
        boolean bStartWithPrepared = true;
        if (mSurface == null)
        {
            bStartWithPrepared = false;
        }

        prepareAsync(mMediaPlayerPlaying, bStartWithPrepared);
        
        // 重置prepare状态
        resetWithConfig(mMediaPlayerBuffing);
        updateMediaPlayerPrepareState(mMediaPlayerBuffing, false);
        updateMediaPlayerOnPrepareState(mMediaPlayerBuffing, false);
    }
    
    // set/获取/清除 是否可以进行prepare
    synchronized private void updateMediaPlayerReadyForPrepareFlag(boolean flag)
    {
        mMediaPlayerReadyForPrepare = flag;
    }

    private boolean getMediaPlayerReadyForPrepareFlag()
    {
        return mMediaPlayerReadyForPrepare;
    }

    // set/获取 mediaplayer prepare状态
    synchronized private void updateMediaPlayerPrepareState(IMediaPlayer mp, boolean state)
    {
        // Finds the slot by identity; a player not in the array is silently ignored.
        int i = 0;
        for (i = 0; i < mMediaPlayerCount; i++)
        {
            if (mp == mMediaPlayerArray[i])
            {
                break;
            }
        }
        
        if (i >= mMediaPlayerCount)
        {
            return;
        }
        
        mMediaPlayerPrepareStateArray[i] = state;
    }

    synchronized private void updateMediaPlayerOnPrepareState(IMediaPlayer mp, boolean state)
    {
        int i = 0;
        for (i = 0; i < mMediaPlayerCount; i++)
        {
            if (mp == mMediaPlayerArray[i])
            {
                break;
            }
        }
        
        if (i >= mMediaPlayerCount)
        {
            return;
        }
        
        mMediaPlayerOnPrepareStateArray[i] = state;
    }

    /**
     * Returns false for a player that is not one of the two slots.
     */
    private boolean getMediaPlayerPrepareState(IMediaPlayer mp)
    {
        int i = 0;
        for (i = 0; i < mMediaPlayerCount; i++)
        {
            if (mp == mMediaPlayerArray[i])
            {
                break;
            }
        }
        
        if (i >= mMediaPlayerCount)
        {
            return false;
        }
        
        return mMediaPlayerPrepareStateArray[i];
    }

    private boolean getMediaPlayerOnPrepareState(IMediaPlayer mp)
    {
        int i = 0;
        for (i = 0; i < mMediaPlayerCount; i++)
        {
            if (mp == mMediaPlayerArray[i])
            {
                break;
            }
        }
        
        if (i >= mMediaPlayerCount)
        {
            return false;
        }
        
        return mMediaPlayerOnPrepareStateArray[i];
    }

    // prepare mediaplayer
    private void prepareMediaPlayer(IMediaPlayer mediaPlayer, boolean bStartOnPrepared)
    {
        try {
            // The list index is not advanced here; callers that move to the next segment call
            // playNextUrl themselves.
            setDataSource(mediaPlayer, mHJMSUrlItemList.getNextUrlItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        prepareAsync(mediaPlayer, bStartOnPrepared);
        // Closing the gate keeps onBufferingUpdate from preparing the buffering player again for
        // the same segment.
        updateMediaPlayerReadyForPrepareFlag(false);
    }

    //-----------------------------IMediaPlayer-------------------------------//
    @Override
    public void setDisplay(SurfaceHolder surfaceHolder)
    {
        // Only the current playing player receives the holder, and it is not stored.
        mMediaPlayerPlaying.setDisplay(surfaceHolder);
    }

    @Override
    public void setSurface(Surface surface)
    {
    	// Null is forwarded to detach the player but is not stored. mSurface keeps the last real
    	// surface for reattachment after seeks and segment swaps.
    	if (surface != null)
    	{
    		mSurface = surface;
    	}

        mMediaPlayerPlaying.setSurface(surface);
    }

    @Override
    public void setDataSource(Context context, Uri uri)
    {
        // don't support
        throw new UnsupportedOperationException("no support");
    }

    // mediaplayer设置播放列表模式的播放方式
    @Override
    public void setDataSource(Context context, List<HJMSUrlItem> urlItemList, long startTime)
    {
        // Loads the segment list and the first segment to play. Example: with a total of 120000
        // and startTime 120000, playback starts at 118000. A negative start or one past the
        // duration falls back to 0 with a log.
        if (context == null || urlItemList == null)
        {
        	DebugLog.e("setDataSource", "parameter error");
        	return;
        }
    	
        // set datalist
        mHJMSUrlItemList.initUrlItemList(urlItemList);

        // set time
        if (startTime >= 0 && startTime <= mHJMSUrlItemList.getDuration())
        {
            if (startTime == mHJMSUrlItemList.getDuration())
            {
                startTime -= 2000;
            }
        }
        else
        {
            DebugLog.e("setDataSource", "startTime error, begin with 0");
            startTime = 0;
        }

        mContext = context;
        try
        {
            // A positive start stores mSeekTo while mNewSeekTo is still -1. Because the two
            // differ, the first onPrepared seeks inside the loaded segment. A start of 0 loads the
            // next item and leaves both values equal, so no seek is made.
            if (startTime > 0)
            {
                mSeekTo = startTime;
                setDataSource(mMediaPlayerPlaying,
                        mHJMSUrlItemList.getUrlItemByTime(startTime));
            }
            else
            {
                setDataSource(mMediaPlayerPlaying,
                        mHJMSUrlItemList.getNextUrlItem());
            }
            mHJMSUrlItemList.playNextUrl();
        } catch (Exception e) {
            if (null != mOnErrorListener)
            {
                mOnErrorListener.onError(HJMSMediaPlayer.this, IMediaPlayer.MEDIA_ERROR_IO, 0);
            }
            e.printStackTrace();
        }
    }
    
    @Override
    public void setDataSource(Context context, Uri uri,
                              ByteBuffer buffer, int offset,
                              Map<String, String> headers)
    {
        // dont'support
        throw new UnsupportedOperationException("no support");
    }

    @Override
    public void setDataSource(String path, ByteBuffer buffer, int offset)
    {
        // dont'support
        throw new UnsupportedOperationException("no support");
    }
    
    @Override
    public void setDataSource(FileDescriptor fd)
    {
        // dont'support
        throw new UnsupportedOperationException("no support");
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource)
    {
        // dont'support
        throw new UnsupportedOperationException("no support");
    }

    @Override
    public String getDataSource()
    {
    	// dont'support
        throw new UnsupportedOperationException("no support");
    }
    
    @Override
    public void start()
    {
    	// Listener objects are rebuilt on every call: the playing player gets callbacks, and the
    	// buffering player gets the stream type but has its callbacks cleared.
    	mMediaPlayerPlayComplete = false;
    	setMediaPlayerListener(mMediaPlayerPlaying);
        setMediaPlayerListener(mMediaPlayerBuffing);
        resetMediaPlayerListener(mMediaPlayerBuffing);

    	DebugLog.d(TAG, "start: " + mMediaPlayerPlaying);
        
        mMediaPlayerPlaying.start();
    }

    @Override
    public void stop()
    {
    	mMediaPlayerPlaying.stop();
    }

    @Override
    public void pause()
    {
    	mMediaPlayerPlaying.pause();
    }
    
    @Override
    public void prepareAsync()
    {
    	// Prepares only the playing player and never auto-starts; a repeated call is refused by
    	// the prepared flag.
    	prepareAsync(mMediaPlayerPlaying, false);
    }
    
    @Override
    public void reset()
    {
    	for (int i = 0; i < mMediaPlayerCount; i++)
        {
    		if (mMediaPlayerArray[i] instanceof IjkMediaPlayer)
            {
                mMediaPlayerArray[i].reset();
            }
        }

        // Resetting the variables also moves the roles back to slots 0 and 1, which may have been
        // swapped by earlier segment completions.
        mHJMSUrlItemList.urlListInfoReset();
        resetVariable();
    }
    
    @Override
    public void release()
    {
    	for (int i = 0; i < mMediaPlayerCount; i++)
        {
    		if (mMediaPlayerArray[i] instanceof IjkMediaPlayer)
            {
                // Surface and display are detached from each player before it is released.
                mMediaPlayerArray[i].setSurface(null);
                mMediaPlayerArray[i].setDisplay(null);
                mMediaPlayerArray[i].release();
            }
        }
    }
    
    /**
     * Volume, speed, looping, stored options and the two seek values are left as they are.
     */
    private void resetVariable()
    {
        mMediaPlayerReadyForPrepare   = true;
        mMediaPlayerNeedNotifyOnPrepared = true;
        mMediaPlayerNeedNotifyRenderStart   = true;
        mMediaPlayerNeedManualNotifyonSeekComplete = false;
        mMediaPlayerNeedManualNotifyBufferEnd = false;
        mMediaPlayerPlayComplete = false;  //播放标志
        for (int i = 0; i < mMediaPlayerCount; i++)
        {
        	mMediaPlayerPrepareStateArray[i] = false;
        	mMediaPlayerOnPrepareStateArray[i] = false;
        }

        // reset global player value
	    mMediaPlayerPlaying = mMediaPlayerArray[0];
	    mMediaPlayerBuffing = mMediaPlayerArray[1];
	    setMediaPlayerListener(mMediaPlayerPlaying);
        setMediaPlayerListener(mMediaPlayerBuffing);
        resetMediaPlayerListener(mMediaPlayerBuffing);
    }

    
    @Override
    public void setWakeMode(Context context, int mode)
    {
    	// don't support
        throw new UnsupportedOperationException("no support");
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn)
    {
    	// don't support
        throw new UnsupportedOperationException("no support");
    }

    @Override
    public int getVideoWidth()
    {
        if (mMediaPlayerPlaying != null)
        {
            return mMediaPlayerPlaying.getVideoWidth();
            
        }
        return 0;
    }

    @Override
    public int getVideoHeight()
    {
        if (mMediaPlayerPlaying != null)
        {
            return mMediaPlayerPlaying.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoSarNum()
    {
        // A fixed 1:1 sample aspect ratio is reported, whatever the stream holds.
        return 1;
    }

    @Override
    public int getVideoSarDen()
    {
        return 1;
    }

    @Override
    public boolean isPlaying()
    {
    	return mMediaPlayerPlaying.isPlaying();
    }

    @Override
    public boolean isPlayable()
    {
        return true;
    }

    @Override
    public void setLooping(boolean looping)
    {
    	// The underlying players never loop themselves, so each segment still raises onCompletion.
    	// mLooping is read only there, to decide whether to continue after the last segment.
    	mLooping = looping;
    	for (int i = 0; i < mMediaPlayerCount; i++)
        {
    		if (mMediaPlayerArray[i] instanceof IjkMediaPlayer)
            {
                mMediaPlayerArray[i].setLooping(false);
            }
        }
    }

    @Override
    public boolean isLooping()
    {
    	return mLooping;
    }

    @Override
    public void seekTo(long msec)
    {
    	// Valid targets are 0 to the total duration inclusive; anything else is logged and
    	// ignored.
    	if ((msec > mHJMSUrlItemList.getDuration()) ||
    		msec < 0)
    	{
    		DebugLog.e(TAG, "msec is error");
    		return;
    	}
    	
    	int[] pointStartTime = new int[1];
        int[] pointEndTime   = new int[1];
    	mSeekTo = msec;
    	
    	// 是否在文件内或下一文件
        if (true == mHJMSUrlItemList.isSeekToNextInnerURL(mSeekTo))
        {
        	DebugLog.d(TAG, "seekTo msec0 " + msec + "?=" +  mSeekTo);
            mMediaPlayerPlayComplete = false;
            processSeekToNextUrl();
        }
        else
        {
        	DebugLog.d(TAG, "seekTo msec1 " + msec + "?=" +  mSeekTo);
            if (mMediaPlayerPlayComplete)  //如果已经播放完，则复位相应标志，seek开始播放
            {
                mMediaPlayerPlayComplete = false;
                processSeekToNextUrl();
            }
            else
            {
                mMediaPlayerPlayComplete = false;

                boolean bRet = mHJMSUrlItemList.getTimeOfCurrentPlayingUrl(pointStartTime, pointEndTime);
                if (bRet && mSeekTo - pointStartTime[0] >= 0)
                {
                    mMediaPlayerPlaying.seekTo(mSeekTo - pointStartTime[0]);
                }
                else
                {
                	DebugLog.e(TAG, "url or seektime is error");
                }
            }
        }
    }

    @Override
    public long getCurrentPosition()
    {
    	int[] pointStartTime = new int[1];
        int[] pointEndTime   = new int[1];
    	// Converts the playing player's clock to a whole-list position. Example: a segment start
    	// of 30000 and a player time of 12000 give 42000. A non-zero player time clears the
    	// completed flag. The method returns -1 when the list reports no current segment.
    	long  mplayerTime =  mMediaPlayerPlaying.getCurrentPosition();
    	if (mplayerTime != 0)
    	{
            mMediaPlayerPlayComplete = false;
    	}
    	long  ret = -1;
        // 已播完时返回总时长
        if (mMediaPlayerPlayComplete)
        {
            return mHJMSUrlItemList.getDuration();
        }

        // 正在播放中
        if (mHJMSUrlItemList.getTimeOfCurrentPlayingUrl(pointStartTime,
                pointEndTime))
        {
            // While a reload after a seek is still pending, the player's clock belongs to no
            // settled position, so the seek target is returned instead.
            if (mSeekTo == mNewSeekTo || getMediaPlayerOnPrepareState(mMediaPlayerPlaying))
            {
                ret = pointStartTime[0] + mplayerTime;
            }
            else
            {
                ret = mSeekTo;
            }
        }
        return ret;
    }

    @Override
    public long getDuration()
    {
 	    return mHJMSUrlItemList.getDuration();
    }

    @Override
    public int getAudioSessionId()
    {
    	return mMediaPlayerPlaying.getAudioSessionId();
    }
    
    @Override
    public MediaInfo getMediaInfo()
    {
    	return mMediaPlayerPlaying.getMediaInfo();
    }

    @Override
    public IjkTrackInfo[] getTrackInfo()
    {
        // Track information is not provided; callers receive null.
        return null;
    }

    @Override
    public void setAudioStreamType(int type)
    {
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground)
    {
    }

    @Override
    public void setOption(int category, String name, String value)
    {
        // The option is only stored. It takes effect when prepareAsync next replays mOptMap onto a
        // player that is not yet prepared.
        PlayerOpt opt = new PlayerOpt();
        opt.setOption(category, name, value);
        mOptMap.put(name, opt);

        for (int i = 0; i < mMediaPlayerCount; i++)
        {
            if (mMediaPlayerArray[i] instanceof IjkMediaPlayer)
            {
                IjkMediaPlayer player = (IjkMediaPlayer)mMediaPlayerArray[i];

            }
        }
    }

    @Override
    public void setOption(int category, String name, long value)
    {
        // Same storage rule as the string overload; the long value is applied at the next
        // prepareAsync.
        PlayerOpt opt = new PlayerOpt();
        opt.setOption(category, name, value);
        mOptMap.put(name, opt);

        for (int i = 0; i < mMediaPlayerCount; i++)
        {
            if (mMediaPlayerArray[i] instanceof IjkMediaPlayer)
            {
                IjkMediaPlayer player = (IjkMediaPlayer)mMediaPlayerArray[i];

            }
        }
    }
    
    @Override
    public void setLogEnabled(boolean enable)
    {
    	// don't support
        throw new UnsupportedOperationException("no support");
    }
    
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }
    
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }
    
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    	mOnBufferingUpdateListener = listener;
    }
    
    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener)
    {
        mOnSeekCompleteListener = listener;
    }

    /**
     * Final and empty, so size-change events are never delivered to callers.
     */
    @Override
    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener)
    {
        // don't support
    }
    
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }
    
    @Override
    public void setOnInfoListener(OnInfoListener listener)
    {
        mOnInfoListener = listener;
    }
    
	//mediaplayer的一些事件的监听处理，如prepare,complete等
	class HJMSMediaPlayerListener implements IMediaPlayer.OnBufferingUpdateListener,
	IMediaPlayer.OnInfoListener,
	IMediaPlayer.OnErrorListener,
	IMediaPlayer.OnCompletionListener,
	IMediaPlayer.OnPreparedListener,
	IMediaPlayer.OnSeekCompleteListener
    {
		/**
		 * The player this listener was created for. Every callback compares it with
		 * mMediaPlayerPlaying, so events from the buffering player are dropped or only recorded.
		 */
		IMediaPlayer mPlayer;
		
		HJMSMediaPlayerListener(IMediaPlayer mp)
		{
			mPlayer = mp;
		}

		/**
		 * For the playing player this resumes any pending seek, records the seek as applied and
		 * sends outside notifications. For the buffering player it only records that onPrepared
		 * arrived.
		 */
		@Override
		public void onPrepared(IMediaPlayer player)
		{
            if (mMediaPlayerPlaying == mPlayer)
		    {
		    	DebugLog.d(TAG, "onPrepared PlayerPlaying");
                
                updateMediaPlayerOnPrepareState(mMediaPlayerPlaying, true);

	        	// 在seek时，继续执行seek操作
	        	if (mNewSeekTo != mSeekTo && !mHJMSUrlItemList.isSeekToNextInnerURL(mSeekTo))
	        	{
		            int[] pointStartTime = new int[1];
		            int[] pointEndTime = new int[1];
		            
	                mHJMSUrlItemList.getTimeOfCurrentPlayingUrl(pointStartTime, pointEndTime);
	                if (mSeekTo - pointStartTime[0] > 0)
	                {
                        mMediaPlayerPlaying.seekTo(mSeekTo - pointStartTime[0]);
	                }
	                
	                // 需要准备播放下一片文件
	                if (pointEndTime[0] - mSeekTo > mMediaPlayerPreBufferTime)
	                {
	                    updateMediaPlayerReadyForPrepareFlag(true);
	                }
	        	}
                mNewSeekTo = mSeekTo;
	        	
	            // 通知Player已经prepare
	            if (false == mMediaPlayerNeedNotifyOnPrepared)
	            {
                    if (mMediaPlayerNeedManualNotifyBufferEnd && (null != mOnInfoListener))
                    {
                        mMediaPlayerNeedManualNotifyBufferEnd = false;
                        
                        // 通知播放器buffering end
                        onInfo(player, IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                    }
                    
                    if (mMediaPlayerNeedManualNotifyonSeekComplete)
                    {
                        // 通知播放器seekcomplete
                        mMediaPlayerNeedManualNotifyonSeekComplete = false;
                        onSeekComplete(player);
                    }
	            }

	            // Only the first preparation since construction or reset is reported to the
	            // outside listener.
	            if (mMediaPlayerNeedNotifyOnPrepared && (null != mOnPreparedListener))
	            {
	        		mOnPreparedListener.onPrepared(HJMSMediaPlayer.this);
	        	}

                // 收到准备好消息需要重新清除播放结束标志
                mMediaPlayerPlayComplete = false;
                mMediaPlayerNeedNotifyOnPrepared = false;
		    }
		    else
		    {
            	DebugLog.d(TAG, "onPrepared PlayerBuffing");
            	
            	// onCompletion decides whether to start or prepare from the prepared flag, not
            	// this one.
            	updateMediaPlayerOnPrepareState(mMediaPlayerBuffing, true);
		    }
		}

		@Override
		public void onSeekComplete(IMediaPlayer player)
		{
			// Seeks made on the buffering player are not reported.
			if (mMediaPlayerPlaying == mPlayer)
			{
				DebugLog.d(TAG, "onSeekComplete " + player);

				if (mOnSeekCompleteListener != null)
				{
					mOnSeekCompleteListener.onSeekComplete(HJMSMediaPlayer.this);
				}
			}
		}

		@Override
		public void onCompletion(IMediaPlayer player)
		{
            // Handles the end of one segment. The finished player is reset and swapped into the
            // buffering role, and the other player takes over and is started or prepared. The
            // outside listener hears of completion only after the last segment.
            if (mMediaPlayerPlaying == mPlayer)
            {
                DebugLog.d(TAG, "onCompletion " + "：curIndex: " + mHJMSUrlItemList.getCurUrlIndex()
                        + "startTime: " + mHJMSUrlItemList.getCurUrlItem().getUrlItemStarttime()
                        + "endTime: "   + mHJMSUrlItemList.getCurUrlItem().getUrlItemEndtime()
                        + "duration:"   + mMediaPlayerPlaying.getDuration());
                   
                if (null != mOnCompletionListener)
                {
                	// Both flags are set only when an outside completion listener is registered
                	// and the finished segment is the last in the list.
                	if (mHJMSUrlItemList.getUrlItemCount() - 1 == mHJMSUrlItemList.getCurUrlIndex())
                	{
                        mMediaPlayerNeedNotifyRenderStart = true;
                        mMediaPlayerPlayComplete = true;  //标识已经播完
                		mOnCompletionListener.onCompletion(HJMSMediaPlayer.this);
                		DebugLog.d("onCompletion ", "notify onCompletion");
                	} 
                }
                
                // reset
                resetWithConfig(mMediaPlayerPlaying);
                // Set after the reset so the player does not auto-start when it is later prepared
                // as the buffering player.
                mMediaPlayerPlaying.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
                
                // swap mediaplayer
                IMediaPlayer  playerTmep = mMediaPlayerBuffing;
                mMediaPlayerBuffing   = mMediaPlayerPlaying;
                mMediaPlayerPlaying        = playerTmep;
                resetMediaPlayerListener(mMediaPlayerBuffing);
                updateMediaPlayerOnPrepareState(mMediaPlayerBuffing, false);

                onInfo(player, 10003, 0);

                // The stored surface moves to the new playing player.
                setSurface(mSurface);  //重新设置surface

                // Re-opened so onBufferingUpdate may pre-buffer the segment after the one now
                // starting.
                updateMediaPlayerReadyForPrepareFlag(true);

                // 重新设置prepare状态
                updateMediaPlayerPrepareState(mMediaPlayerBuffing, false);
                
                // 如果不是最后一段,则prepare
                if ((mHJMSUrlItemList.getCurUrlIndex() < mHJMSUrlItemList.getUrlItemCount() - 1) ||
            	   ((mHJMSUrlItemList.getCurUrlIndex() == mHJMSUrlItemList.getUrlItemCount() - 1) && mLooping))
                {
                	// If pre-buffering never happened, the new playing player is loaded and
                	// prepared now with auto-start, and a manual buffering end is arranged for its
                	// onPrepared. This happens, for example, for a segment of 5000 ms or less.
                	// Otherwise the player is already prepared and is started directly.
                	if (!getMediaPlayerPrepareState(mMediaPlayerPlaying))
                	{
                        mMediaPlayerNeedManualNotifyBufferEnd = true;
                        prepareMediaPlayer(mMediaPlayerPlaying, true);
                	}
                	else
                	{
                        mMediaPlayerPlaying.start();
                	}
                	
                    // The list index moves on, and callbacks are installed on the new playing
                    // player, which had them cleared while it was buffering.
                    mHJMSUrlItemList.playNextUrl();
                    
                    setMediaPlayerListener(mMediaPlayerPlaying);
                 }
            }
		}

		@Override
		public void onBufferingUpdate(IMediaPlayer player, int percent) 
		{
            // percent is relative to the current segment. Example: a segment of 20000 ms at 50
            // percent gives 10000. With a segment start of 30000 and a total of 120000,
            // (30000+10000)/120000*100 gives 33, which is forwarded.
            if (mMediaPlayerPlaying == mPlayer)
            {
                // msec is the buffered position within the current segment, used by the
                // pre-buffer check below.
                double msec = ((double)percent / 100) * mMediaPlayerPlaying.getDuration();
                if (mOnBufferingUpdateListener != null)
                {
                    int[] pointStartTime = new int[1];
                    int[] pointEndTime = new int[1];

                    boolean ret = mHJMSUrlItemList.getTimeOfCurrentPlayingUrl(pointStartTime, pointEndTime);
                    if (ret)
                    {
                        msec =  ((double)percent / 100) * mMediaPlayerPlaying.getDuration();
                        double precent = ((double)((double)pointStartTime[0] + msec) / (double)mHJMSUrlItemList.getDuration()) * 100;
                        DebugLog.d(TAG, "percent: " + precent + " " + percent);
                        if (null != mOnBufferingUpdateListener)
                        {
                            mOnBufferingUpdateListener.onBufferingUpdate(HJMSMediaPlayer.this, (int)precent);
                        }
                    }
                }

                // check if prepare Next
                if (getMediaPlayerReadyForPrepareFlag())
                {
                    // Example: a duration of 20000 at 80 percent buffered gives 16000, leaving
                    // 4000 < 5000, so the buffering player is prepared. Segments of 5000 ms or
                    // less never pre-buffer here and are prepared in onCompletion instead.
                    if ((mMediaPlayerPlaying.getDuration() - msec) < mMediaPlayerPreBufferTime &&
                            mMediaPlayerPlaying.getDuration() > mMediaPlayerPreBufferTime)
                    {
                        DebugLog.d("onBufferingUpdate ", "prepare BuffingMediaPlayer");

                        // prepare
                        prepareMediaPlayer(mMediaPlayerBuffing, false);
                    }

                }
            }
		}

		@Override
		public boolean onError(IMediaPlayer player, int what, int extra)
		{
            // Errors from the playing player are forwarded and reported as handled. Errors from
            // the buffering player return false and are not forwarded.
            if (mMediaPlayerPlaying == mPlayer)
            {
            	DebugLog.d(TAG, "onError " + player);
            	
                if (null != mOnErrorListener)
                {
		            mOnErrorListener.onError(HJMSMediaPlayer.this, what, extra);
		        }
                
                return true;
            }
            
            return false;
		}

		@Override
		public boolean onInfo(IMediaPlayer player, int what, int extra)
		{
            if (mMediaPlayerPlaying == mPlayer)
            {
            	DebugLog.d(TAG, "onInfo " + player);
            	
                switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    DebugLog.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    DebugLog.d(TAG, "MEDIA_INFO_BUFFERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    DebugLog.d(TAG, "MEDIA_INFO_BUFFERING_END:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    DebugLog.d(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    DebugLog.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    DebugLog.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    DebugLog.d(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    DebugLog.d(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    DebugLog.d(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                	DebugLog.d(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    DebugLog.d(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                	// The extra event is sent through this same listener; because its code is not
                	// render start, it passes the filter below to the outside listener.
                	onInfo(player, 10003, 0);
                    DebugLog.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    break;
                }
                
                if (null != mOnInfoListener)
                {
                    // Render start is forwarded once per arming of the flag; every other code is
                    // always forwarded.
                    if (mMediaPlayerNeedNotifyRenderStart ||
                    	what != IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
                	{
                        mOnInfoListener.onInfo(HJMSMediaPlayer.this, what, extra);
                        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
                        {
                        	mMediaPlayerNeedNotifyRenderStart = false;
                        }
                	}
                }
                
                return true;
            }
            
            return false;
		}  
    }

    @Override
    public void setSpeed(float speed)
    {
        // Stored so resetWithConfig can reapply it after each player reset, as well as being
        // applied to both players now.
        mMediaPlayerNeedUpdateSpeed = true;
        mMediaPlayerSpeed = speed;
        for (int i = 0; i < mMediaPlayerCount; i++)
        {
        	if (mMediaPlayerArray[i] instanceof IjkMediaPlayer)
        	{
        		mMediaPlayerArray[i].setSpeed(mMediaPlayerSpeed);
        	}
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume)
    {
    	// Left and right volumes are stored in slots 0 and 1 for reapplication after resets, then
    	// applied to both players now.
    	mMediaPlayerNeedUpdateVolume = true;
    	mMediaPlayerVolumeArray[0] = leftVolume;
    	mMediaPlayerVolumeArray[1] = rightVolume;
        for (int i = 0; i < mMediaPlayerCount; i++)
        {
        	if (mMediaPlayerArray[i] instanceof IjkMediaPlayer)
        	{
        		mMediaPlayerArray[i].setVolume(mMediaPlayerVolumeArray[0], mMediaPlayerVolumeArray[1]);
        	}
        }
    }

    // native
    public void native_setLogLevel(int logLevel)
    {
        // Forwards the level to each of the two players.
        for (int i = 0; i < mMediaPlayerCount; i++)
        {
            if (mMediaPlayerArray[i] instanceof IjkMediaPlayer)
            {
                IjkMediaPlayer player = (IjkMediaPlayer)mMediaPlayerArray[i];
                player.native_setLogLevel(logLevel);
            }
        }
    }

}
