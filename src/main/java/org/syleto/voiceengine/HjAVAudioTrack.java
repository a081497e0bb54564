/*
 * Plays 16-bit mono PCM through an Android AudioTrack and manages the routing around it:
 * speakerphone, Bluetooth SCO, audio mode, an echo canceler bound to a recording session, and
 * muting of the voice stream when its volume is at or below a detected minimum. InitPlayback must
 * run before StartPlayback, because StartPlayback calls play() on the track that InitPlayback
 * creates. Each PlayAudio call writes lengthInBytes taken from the direct _playBuffer, and
 * StopPlayback tears everything down again. _objLock guards routing, volume and session state, and
 * _playLock guards the track and the play buffer. The receivers and settings observer registered
 * by InitPlayback re-route audio and update _muteVoiceStream, which PlayAudio reads to decide
 * whether to write silence.
 */
package org.syleto.voiceengine;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

class HjAVAudioTrack {
	private static final String LOG_TAG = "HjAVAudioTrack[dxyh]";
	/**
	 * Used as the stream type for voice volume when a Bluetooth headset is connected, in place of
	 * STREAM_VOICE_CALL.
	 */
	private static final int STREAM_BLUETOOTH = 6;
	
	private Context _context;
	private AudioManager _audioManager;
	private AcousticEchoCanceler _aec;

	/**
	 * Replaced and released only while _playLock is held, and volatile so a null set by
	 * StopPlayback is seen by the next PlayAudio.
	 */
	private volatile AudioTrack _audioTrack = null;
    private int _audioSource = 0;

	private final ReentrantLock _playLock = new ReentrantLock();	// Synchronization play

	/**
	 * Also guards _isPlaying, _recordSessionID, _isMediaMessage and the mute and volume fields
	 * read by the listener callbacks.
	 */
	private final ReentrantLock _objLock = new ReentrantLock();		// Synchronization audio manager

	/**
	 * Stays true until the first PlayAudio raises its thread's priority; StopPlayback sets it back
	 * so the next playing thread does the same.
	 */
	private boolean _doPlayInit = true;

	private boolean _doRecInit = true;

	private boolean _isRecording = false;

	private volatile boolean  _isPlaying = false;


	/**
	 * Estimated number of samples written to the track but not yet passed by its playback head;
	 * PlayAudio returns it.
	 */
	private int _bufferedPlaySamples = 0;
	private int _playPosition = 0;						// last known playback head position of the audio track

	private HeadsetPlugListener _headsetListener;
	private BluetoothPlugListener _bluetoothListener;
	private SettingsContentObserver _settingsContentObserver;

	/**
	 * -1 means no record session; any value above 0 makes InitPlayback create an echo canceler and
	 * bind the track to that session.
	 */
	private int _recordSessionID = -1;

	/**
	 * Voice volume at or below which playback is muted; stays 1 unless the model map or the
	 * zero-volume probe in InitPlayback says otherwise.
	 */
	private int _min_voice_call_volume = 1; 
	/**
	 * When true and the source is the voice-call stream, PlayAudio writes zeros; it is set both
	 * from playback calls and from observer callbacks on the main looper.
	 */
	private volatile boolean _muteVoiceStream = false;

	/**
	 * Stays -1 until a voice-call InitPlayback or a settings change records a volume;
	 * HandleVolumeChangeIfNeeded compares against it.
	 */
	private int _previousVoiceVolume = -1;


	/**
	 * Gates the probe and the music-to-voice volume mapping; StopPlayback does not reset it.
	 */
	private boolean  _firstInitPlaybackForVoice = true;

	/**
	 * Only ever set to true (by SetMediaFilePlay). While true, InitPlayback skips routing, volume
	 * handling, the echo canceler and the listeners, and sizes the buffer differently.
	 */
	private boolean _isMediaMessage = false;



	/**
	 * Models with a known minimum voice volume, looked up by Build.MODEL so the probe that briefly
	 * sets the volume to 0 is skipped.
	 */
	private final HashMap<String, Integer> _phoneVoiceMinVolumeInfoMap = new HashMap<String, Integer>();


	/**
	 * PlayAudio copies all 960 bytes out of it on every call but writes only lengthInBytes, so
	 * callers must keep lengthInBytes at or below 960.
	 */
	private ByteBuffer _playBuffer;

	/**
	 * Heap copy of the play data, needed because the AudioTrack.write overload used takes a byte
	 * array.
	 */
	private byte[] _tempBufPlay;
	
	
	/**
	 * Fills the model map and allocates both 960-byte buffers.
	 */
	HjAVAudioTrack()
	{
		_phoneVoiceMinVolumeInfoMap.put("PAAM00", 1);
        _phoneVoiceMinVolumeInfoMap.put("HUAWEI NXT-AL10", 1);
        try
		{
			// Direct buffer so that native code can access the play data
			_playBuffer =ByteBuffer.allocateDirect(960);
		}
		catch (Exception e)
		{
			DoLog(e.getMessage());
		}
		_tempBufPlay = new byte[960];
	}
	
	/**
	 * The null check matters because callers pass e.getMessage(), which can be null.
	 */
	private static void DoLog(String logContent)
	{
		if(logContent != null)
			Log.d(LOG_TAG, logContent);
	}
	
	private static void DoLogErr(String logContent)
	{
		if(logContent != null)
			Log.e(LOG_TAG, logContent);
	}

	/**
	 * BluetoothManager exists from API 18 (JELLY_BEAN_MR2), so IsBluetoothHeadsetOn uses it only
	 * from that level up.
	 */
	private static boolean RunningOnJellyBeanMR2OrHigher()
	{
	    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2);
	}
	
	/**
	 * Builds a new streaming track for the given stream type and rate and returns that stream's
	 * maximum volume. It returns 0 when there is no audio manager and -1 on failure. When
	 * checkSampleRate is true or media mode is on, only the track is built.
	 */
	private int InitPlayback(int audioSource, int sampleRateInHz, boolean checkSampleRate)
	{
		// Held for the whole method, and every return path below unlocks it before leaving.
		_objLock.lock();
		DoLog("play audiosource: " + audioSource + ", sampleRate: " + sampleRateInHz + ", recordSessionID: " + _recordSessionID + ", checkSampleRate: " + checkSampleRate  + ", device: " + Build.MODEL);
		
		if(null == _audioManager && null != _context)
		{
			_audioManager = (AudioManager) _context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
			if(null == _audioManager)
			{
				DoLogErr("Could not change audio routing - no audio manager");
				_objLock.unlock();
				return -1;
			}
		}
		_audioSource = audioSource;
		// Routing, volume and mute decisions apply only to real call playback, not to a
		// sample-rate check or media playback.
		if(!checkSampleRate && !_isMediaMessage)
		{	
			boolean isWiredHeadsetPluggedIn = IsWiredHeadsetOn();
		boolean isBluetoothHeadsetPluggedIn = IsBluetoothHeadsetOn();
		
		DoLog("headset is plugged " + ((isWiredHeadsetPluggedIn || isBluetoothHeadsetPluggedIn)?"in":"out") + ", wiredHeadset=" + isWiredHeadsetPluggedIn + ", bluetoothHeadset="+isBluetoothHeadsetPluggedIn);
		
		// Output goes to the loudspeaker only when neither a wired nor a Bluetooth headset is
		// connected.
		SetSpeakerPhoneOn(!(isWiredHeadsetPluggedIn || isBluetoothHeadsetPluggedIn));
		
		// Voice-call playback uses communication mode, with SCO started first when a Bluetooth
		// headset is present; music playback uses normal mode.
		if(_audioSource == AudioManager.STREAM_VOICE_CALL)
		{
			if(isBluetoothHeadsetPluggedIn)
			{
				SetBluetoothScoState(true);
			}
			SetMode(AudioManager.MODE_IN_COMMUNICATION);
		}
		else if(_audioSource == AudioManager.STREAM_MUSIC)
		{
			SetMode(AudioManager.MODE_NORMAL);
		}
		
		int curVoiceVolume = 0;
		if(_audioSource == AudioManager.STREAM_VOICE_CALL)
		{
			curVoiceVolume = GetStreamVolume(true, isBluetoothHeadsetPluggedIn);
			boolean canModifyVolume = true;
			// From API 21, isVolumeFixed reports that volume cannot be changed, so no probing or
			// raising is tried and a low volume can only be handled by muting.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && _audioManager.isVolumeFixed())
	        {
				canModifyVolume = false;
	        }
		
			// The probe sets the voice stream to 0 and reads it back. If 0 stuck, the minimum
			// becomes 0; otherwise it stays 1. It then restores the original volume.
			if(canModifyVolume && _firstInitPlaybackForVoice)
            {
            	// Devices with a known min voice volume are taken from the list, others are probed
                if (_phoneVoiceMinVolumeInfoMap.containsKey(Build.MODEL))
                {
                    _min_voice_call_volume = _phoneVoiceMinVolumeInfoMap.get(Build.MODEL);
                    DoLog("Device " + Build.MODEL + " is in list, min voice volume is: " + _min_voice_call_volume);
                }
                else
                {
                    SetStreamVolume(true, isBluetoothHeadsetPluggedIn, 0);
                    if (GetStreamVolume(true, isBluetoothHeadsetPluggedIn) == 0)
                    {
                        DoLog("Detect the min voice volume on this platform is 0");
                        _min_voice_call_volume = 0;
                    }
                    SetStreamVolume(true, isBluetoothHeadsetPluggedIn, curVoiceVolume);
                }
            }

            // At or below the minimum on the first voice init, the voice volume is raised in
            // proportion to the music volume; on later inits playback is just muted.
            if (curVoiceVolume <= _min_voice_call_volume)
            {
                if (_firstInitPlaybackForVoice)
                {
                    DoLog("First time to InitPlayback for voice call");

                    if (canModifyVolume) // Map the music volume onto the voice stream
                     {
                        int streamMusicVolume = GetStreamVolume(false, isBluetoothHeadsetPluggedIn);
                        int maxStreamVolume = _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int maxVoiceVolume;
                        if (isBluetoothHeadsetPluggedIn) {
                            maxVoiceVolume = _audioManager.getStreamMaxVolume(STREAM_BLUETOOTH);
                        } else{
                            maxVoiceVolume = _audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                        }
                        // Example: music 9 of max 15 with voice max 7 gives (int)(9/15*7) =
                        // (int)4.2 = 4; if the result were at or below the minimum, 7/2 = 3 would
                        // be used instead.
                        int streamVolumeToVoiceVolume = (int) ((double) streamMusicVolume / maxStreamVolume * maxVoiceVolume);
                        DoLog("curMusicVolume=" + streamMusicVolume + ", maxStreamVolume=" + maxStreamVolume + ", maxVoiceVolume=" + maxVoiceVolume + (isBluetoothHeadsetPluggedIn ? "(BT)" : "")
                                + ", streamVolumeToVoiceVolume=" + streamVolumeToVoiceVolume);
                        if (streamVolumeToVoiceVolume <= _min_voice_call_volume)
                        {
                            streamVolumeToVoiceVolume = (int) maxVoiceVolume / 2;
                        }

                        DoLog("Try to set voice volume to " + streamVolumeToVoiceVolume);
                        SetStreamVolume(true, isBluetoothHeadsetPluggedIn, streamVolumeToVoiceVolume);
                        curVoiceVolume = GetStreamVolume(true, isBluetoothHeadsetPluggedIn);
                        // A read-back that differs means the platform refused the new volume, so
                        // playback falls back to muting.
                        if (curVoiceVolume != streamVolumeToVoiceVolume)
                        {
                            DoLogErr("Set voice volume to " + streamVolumeToVoiceVolume + " failed, need mute");
                            _muteVoiceStream = true;
                        }
                    } else// Cannot modify volume on this platform need to mute sound in voice call mode
                    {
                        DoLog("Cannot modify volume on this platform, need mute");
                        _muteVoiceStream = true;
                    }
                } else //Need mute sound in voice call mode
                {
                    DoLog("curVoiceVolume in InitPlayback is: " + curVoiceVolume + ", need mute");
                    _muteVoiceStream = true;
                }
                // These are only recorded when the volume was at or below the minimum, so a first
                // voice init above the minimum leaves the probe to run again next time.
                _previousVoiceVolume = curVoiceVolume;
                _firstInitPlaybackForVoice = false;
            }
		}
		}
		
		final int minPlayBufSize = AudioTrack.getMinBufferSize(sampleRateInHz, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// Call playback uses 4× the minimum. Media uses 4× when twice the minimum is under 6000
		// bytes, otherwise 2×. Example: a minimum of 1920 gives 7680 in both cases, while a
		// minimum of 3200 gives 12800 for calls and 6400 for media.
		final int playBufSize =   _isMediaMessage == false ? 4 * minPlayBufSize : (minPlayBufSize * 2 < 6000 ? 2 * 2 * minPlayBufSize : 2 * minPlayBufSize);
		
		_bufferedPlaySamples = 0;
		DoLog("minPlayBufSize is" + " " + minPlayBufSize + ", " + "Play buf size is " + playBufSize);
		if (!checkSampleRate && !_isMediaMessage)
		{
			// Any previous canceler is released first, so repeated InitPlayback calls hold at most
			// one.
			if (_aec != null)
			{
				_aec.setEnabled(false);
				_aec.release();
				_aec = null;
			}
			if (_recordSessionID > 0)
			{
				DoLog("Need to use AcousticEchoCanceler with recordSessionID:" + _recordSessionID);
				_aec = AcousticEchoCanceler.create(_recordSessionID);
				if (_aec != null)
					_aec.setEnabled(true);
				// On failure the session ID is reset to -1, so the track below is created in the
				// default session instead of the recording one.
				if (_aec == null || !_aec.getEnabled())
				{
					DoLogErr("Try to enable AcousticEchoCanceler failed");
					if (_aec != null)
						_aec.release();
					_aec = null;
					_recordSessionID = -1;
				} else
				{
					DoLog("Enable AcousticEchoCanceler successfully");
				}
			}
		}

		// The lock order here is _objLock then _playLock; StopPlayback takes them one at a time,
		// which keeps the two orders from crossing.
		_playLock.lock();
		
		if(_audioTrack != null)
		{
			_audioTrack.release();
			_audioTrack = null;
		}
		
		// Create an AudioTrack object and initialize its associated audio buffer.
		// The size of this buffer determines how long an AudioTrack can play before running out of data
		try
		{
			if(_recordSessionID > 0 && !_isMediaMessage && !checkSampleRate)// bind to the record session so the echo canceler applies
			{
				_audioTrack = new AudioTrack(_audioSource, sampleRateInHz, AudioFormat.CHANNEL_OUT_MONO,
					       AudioFormat.ENCODING_PCM_16BIT, playBufSize, AudioTrack.MODE_STREAM, _recordSessionID);
		}
		else
		{
			// Default audio session is used
				_audioTrack = new AudioTrack(_audioSource, sampleRateInHz, AudioFormat.CHANNEL_OUT_MONO,
					       AudioFormat.ENCODING_PCM_16BIT, playBufSize, AudioTrack.MODE_STREAM);
		}
		}
		catch(Exception e)
		{
			DoLog(e.getMessage());
			_playLock.unlock();
			_objLock.unlock();
			return -1;
		}
		
		// A constructed track can still be uninitialized, so its state is checked before it is
		// reported usable.
		if(_audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
			DoLog("play not initialized " + sampleRateInHz);
			_playLock.unlock();
			_objLock.unlock();
			return -1;
		}
		
		_playLock.unlock();
			
		// Receivers are unregistered and registered again on every init, so this path leaves one
		// of each registered.
		if(!checkSampleRate && !_isMediaMessage)
		{
			if(_context != null)
			{
				// re-register headset and bluetooth plug receivers
				if (_headsetListener != null)
				{
					DoLog("UnRegister broadcast for "+Intent.ACTION_HEADSET_PLUG);
					_context.getApplicationContext().unregisterReceiver(_headsetListener);
					_headsetListener = null;
				}
				if (_bluetoothListener != null)
				{
					DoLog("UnRegister broadcast for " + BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
					_context.getApplicationContext().unregisterReceiver(_bluetoothListener);
					_bluetoothListener = null;
				}
                DoLog("Register broadcast for "+Intent.ACTION_HEADSET_PLUG);
                IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
                _headsetListener = new HeadsetPlugListener();
                _context.getApplicationContext().registerReceiver(_headsetListener, headsetFilter);
                DoLog("Register broadcast for " + BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                IntentFilter bluetoothPlugFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                _bluetoothListener = new BluetoothPlugListener();
                _context.getApplicationContext().registerReceiver(_bluetoothListener, bluetoothPlugFilter);
				
			}

                // The observer is created once and reused. Registering on Settings.System with
                // descendants means any system setting change, including stream volumes, calls
                // HandleVolumeChangeIfNeeded on the main thread.
                if (_settingsContentObserver == null)
                {
                    _settingsContentObserver = new SettingsContentObserver(new Handler(Looper.getMainLooper()));
                }
                if (_context != null)
                {
                    DoLog("Register ContentResolver for " + Settings.System.CONTENT_URI);
                    _context.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, _settingsContentObserver);
                }

                }
		if (_audioManager == null)
		{
			_objLock.unlock();
			return 0;
		}
		else
		{
			int maxStreamVolume = _audioManager.getStreamMaxVolume(_audioSource);
			_objLock.unlock();
			return maxStreamVolume;
		}
	}
	
	/**
	 * An IllegalStateException from play() returns -1 and leaves _isPlaying false; the finally
	 * block releases _playLock on that path as well.
	 */
	private int StartPlayback()
	{
		DoLog("StartPlayback ..");
		_playLock.lock();
		try
		{
			_audioTrack.play();
		} catch (IllegalStateException e) { 
			e.printStackTrace();
			return -1;
		}
		finally
		{
			_playLock.unlock();
		}
		
		_objLock.lock();
		_isPlaying  = true;
		_objLock.unlock();
		
		return 0;
	}
	
	/**
	 * Undoes InitPlayback in three steps. Under _objLock it removes the listeners. Under _playLock
	 * it stops and releases the track. Under _objLock again it drops the canceler, stops SCO and
	 * resets the volume, mute and session state.
	 */
	private int StopPlayback()
	{
		_objLock.lock();
		DoLog("StopPlayback ..");
		if(!_isMediaMessage)
		{
			if(_context != null && _headsetListener != null)
		    {
		    	DoLog("UnRegister broadcast for "+Intent.ACTION_HEADSET_PLUG);
		    	// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		    	// registered, so that case is logged rather than thrown.
		    	try
		    	{
					_context.getApplicationContext().unregisterReceiver(_headsetListener);
				}
				catch (IllegalArgumentException e)
				{
					DoLogErr("unregisterReceiver headsetListener failed");
				}
	            _headsetListener = null;
		    }
		    if(_context != null && _bluetoothListener != null)
		    {
		    	DoLog("UnRegister broadcast for "+BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		    	try
		    	{
					_context.getApplicationContext().unregisterReceiver(_bluetoothListener);
				}
				catch (IllegalArgumentException e)
				{
					DoLogErr("unregisterReceiver _bluetoothListener failed");
				}
				_bluetoothListener = null;
			}
   	        // The observer field is left set, so the next InitPlayback registers the same instance
   	        // again.
   	        if (_context != null && _settingsContentObserver != null)
   	        {
   	        	DoLog("UnRegister ContentResolver for " + Settings.System.CONTENT_URI);
   	        	try
   	        	{
					_context.getApplicationContext().getContentResolver().unregisterContentObserver(_settingsContentObserver);
				}
				catch (IllegalArgumentException e)
				{
					DoLogErr("unregisterReceiver _settingsContentObserver failed");
				}
            }
		}	
		_objLock.unlock();
		
		_playLock.lock();
		try
		{

			if (_audioTrack != null)
		    {
		      // In streaming mode, stop() alone lets already written data finish playing; pausing
		      // and flushing first discards it.
		      if (AudioTrack.PLAYSTATE_PLAYING == _audioTrack.getPlayState())
		      {
		         DoLog("use pause+flush+stop instead of stop");
		         _audioTrack.pause();             // Stop playout immediately and flush the buffer
		         _audioTrack.flush();
		         _audioTrack.stop();
		      }
		      else
		      {
		    	  DoLog("AudioTrack is not playing now, no need to stop");
		      }
		      
		      _audioTrack.release();
		    }
		    _audioTrack = null;
		    DoLog("audio track instance released");      
		    _bufferedPlaySamples = 0;
		    _playPosition = 0;
			// clear() resets position and limit, so the next PlayAudio reads from the start of the
			// buffer.
			if(_playBuffer.hasRemaining())
		    	_playBuffer.clear();
		}
		finally
		{
			// Set in finally, so the next playing thread raises its priority again even if
			// releasing the track threw.
			_doPlayInit = true;
			_playLock.unlock();
		}
		
		_objLock.lock();
		if(!_isMediaMessage)
		{
		if (_aec != null)
		{
           		_aec.setEnabled(false);
           		_aec.release();
            		_aec = null;
		}
            	SetBluetoothScoState(false);
		}
		
		// Mute state and the session ID are decided afresh by the next InitPlayback;
		// SetRecordSessionID must be called again for the echo canceler to be used.
		_previousVoiceVolume = -1;
		_muteVoiceStream = false;
        _recordSessionID = -1;
        _isPlaying  = false;
		_objLock.unlock();
		return 0;
	}

	/**
	 * Writes lengthInBytes of PCM from _playBuffer to the track and returns the estimated samples
	 * still queued. It returns -2 when no track exists and -1 on a short write.
	 */
	private int PlayAudio(int lengthInBytes)
	{
		_playLock.lock();
		try
		{
			if (_audioTrack == null)
			{
				if(_playBuffer.hasRemaining())
			    	_playBuffer.clear();
			    return -2; // We have probably closed down while waiting for
					     // play lock
			    }
			
			// set priority to highest within this thread 
			if (_doPlayInit)
			    {
			        try
			        {
			            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		    	    } catch (Exception e)
			        {
			        	 DoLog("Set play thread priority failed: " + e.getMessage());
				    }
				    _doPlayInit = false;
				}
			
		    // get copies all 960 bytes and advances the position; the rewind after the write
		    // returns it to 0 so each call reads from the start.
		    _playBuffer.get(_tempBufPlay);

			// Only the bytes about to be written are zeroed, which silences output while the track
			// keeps receiving data at its normal pace.
			if (!_isMediaMessage && _audioSource == AudioManager.STREAM_VOICE_CALL && _muteVoiceStream)
		    {
                Arrays.fill(_tempBufPlay, 0, lengthInBytes, (byte) 0);
		    }
		    int written = _audioTrack.write(_tempBufPlay, 0, lengthInBytes);
		   _playBuffer.rewind();

		    // Two bytes per mono 16-bit sample, so 960 bytes written add 480 samples.
		    _bufferedPlaySamples += written >> 1; // 16-bit samples
		   int pos = _audioTrack.getPlaybackHeadPosition();
		    if (pos < _playPosition) // playback head position has been reset
		     {
		       _playPosition = 0;
		    }
		    // Example: 1000 buffered plus 480 written gives 1480; if the head moved from 2000 to
		    // 2320, 320 were played, leaving 1160.
		    _bufferedPlaySamples -= pos - _playPosition; // subtract the samples played since the last call
		    _playPosition = pos;
		    // On a short write the counters have already been updated before -1 is returned.
		    if (written != lengthInBytes)
		    {
                DoLog("Could not write all data to sc (written = " + written + ", length = " + lengthInBytes + ")");
		       return -1;
		   }
				}
				finally
			 {
			  _playLock.unlock();
			 }


		return _bufferedPlaySamples;
	}
	
	/**
	 * Routes output to the loudspeaker or earpiece. API 3 and 4 do it through the audio mode
	 * instead of setSpeakerphoneOn. Samsung devices on API 5 to 7 combine the mode and the
	 * speakerphone call in an order that depends on the direction. Returns -1 only when no audio
	 * manager can be obtained.
	 */
	private int SetPlayoutSpeaker(boolean loudspeakerOn)
	{
		// create audio manager if needed
		if (null == _audioManager  && null != _context)
		  {
		      _audioManager = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
	    }
	    	
	    if(null == _audioManager)
	    {
	    		DoLogErr("Could not change audio routing - no audio manager");
	    		return -1;
	    }
	      
	   // Device and version specific audio mode handling
	   if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.CUPCAKE || Build.VERSION.SDK_INT == Build.VERSION_CODES.DONUT))
		{
	 		if(loudspeakerOn)
				_audioManager.setMode(AudioManager.MODE_NORMAL );
	 		else
	 			_audioManager.setMode(AudioManager.MODE_IN_CALL);
	    }
	   else if ((Build.BRAND.equals("Samsung") || Build.BRAND.equals("samsung")) && 
	       (Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR || Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_0_1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_MR1))
	   {
	 		if(loudspeakerOn)
	 		{
	 			_audioManager.setMode(AudioManager.MODE_IN_CALL);
		 		_audioManager.setSpeakerphoneOn(loudspeakerOn);
	 		}
	 		else
	 		{
	 		 	_audioManager.setSpeakerphoneOn(loudspeakerOn);
	 			_audioManager.setMode(AudioManager.MODE_NORMAL);
	 		}
		}
	    else
	    {
		      _audioManager.setSpeakerphoneOn(loudspeakerOn);
		   }

	       DoLog("audio_manager's mode:" + _audioManager.getMode()+ ", isSpeakerphoneOn()=" + _audioManager.isSpeakerphoneOn());
	       return 0;
	 	}

	 /**
	  * Sets the volume of the stream chosen by the last InitPlayback (STREAM_VOICE_CALL, value 0,
	  * before any init); flags 0 means no volume UI is shown.
	  */
	 private int SetPlayoutVolume(int level)
	{
		// create audio manager if needed
	    if (null == _audioManager && null != _context)
	    {
			 _audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
	    }
	    
	    int retVal = -1;

	    if(_audioManager != null)
	    {
	    	_audioManager.setStreamVolume(_audioSource,level,0);
	    	retVal = 0;
	    }

	    return retVal;
	}
	 
	 
	/**
	 * Returns the current volume of that same stream, or -1 without an audio manager.
	 */
	private int GetPlayoutVolume()
	{
	    //get audio manager
	    if (null == _audioManager && null !=_context )
	    {
			_audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
	    }

	    int level = -1;

	    if(_audioManager != null)
	    {
	        level = _audioManager.getStreamVolume(_audioSource);
	    }

	    return level;
	}
	 
    // session ID of the AudioRecord, used for the echo canceler
    private int SetRecordSessionID(int effect)
    {
    	_objLock.lock();
    	DoLog("SetRecordSessionID: " + effect);
    	_recordSessionID = effect;
    	_objLock.unlock();
    	return 0;
    }
	 
	/**
	 * Reports false until an audio manager has been obtained.
	 */
	private boolean IsWiredHeadsetOn()
	{
		if (_audioManager == null)
		{
			return false;
		} else
		{
			return _audioManager.isWiredHeadsetOn();
		}
	}

	/**
	 * True only when the adapter is enabled and the headset profile is connected. A null context
	 * or a null adapter makes a call throw; the exception is caught and treated as no headset.
	 */
	private boolean IsBluetoothHeadsetOn()
	{
		BluetoothAdapter mBluetoothAdapter = null;
		boolean result = false;
		int a2dp = BluetoothProfile.STATE_DISCONNECTED;

		if (RunningOnJellyBeanMR2OrHigher())
		{
			try
			{
				BluetoothManager manager = (BluetoothManager) _context.getSystemService(Context.BLUETOOTH_SERVICE);
				mBluetoothAdapter = manager.getAdapter();
			} catch (Exception e)
			{
				DoLogErr("BluetoothManager.getAdapter exception: " + e);
				return false;
			}
		} else
		{
			try
			{
				mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			} catch (Exception e)
			{
				DoLogErr("BLuetoothManager.getDefaultAdapter exception: " + e);
				return false;
			}
		}


		try
		{
			a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
		} catch (Exception e)
		{
			DoLogErr("BluetoothAdapter.getProfileConnectionState exception: " + e);
			a2dp = BluetoothProfile.STATE_DISCONNECTED;
		}

		// the adapter is null on devices without bluetooth
		if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && a2dp == BluetoothProfile.STATE_CONNECTED)
		{
			result = true;
		}
		return result;
	}
	
	/**
	 * Acts only when the current SCO state differs, so repeated calls do not restart or stop SCO
	 * twice; does nothing without an audio manager.
	 */
	private void SetBluetoothScoState(boolean isOn)
	{	
		if (_audioManager != null)
		{
	    	if(isOn)
	    	{
	    		if(_audioManager.isBluetoothScoOn() == false)
	    		{
	    			DoLog("Need to start bluetooth sco function");	    			
	    			_audioManager.setBluetoothScoOn(true);
	    			_audioManager.startBluetoothSco();
	    		}
	        }
	        else
	        { 
	        	if(_audioManager.isBluetoothScoOn() == true)
	    		{
	    			DoLog("Need to stop bluetooth sco function");
	    			_audioManager.setBluetoothScoOn(false);
	    			_audioManager.stopBluetoothSco();
	    		}
	        }
    	}
	}
    
    /**
     * Picks the music stream, or for voice the Bluetooth or voice-call stream; returns -1 without
     * an audio manager.
     */
    private int GetStreamVolume(boolean isVoipStream, boolean isBluetoothAvailable)
    {
        if (_audioManager == null)
        {
            return -1;
        }
        int streamType = AudioManager.STREAM_MUSIC;
        if (isVoipStream)
        {
            if (isBluetoothAvailable)
            {
                streamType = STREAM_BLUETOOTH;
            } 
            else
            {
                streamType = AudioManager.STREAM_VOICE_CALL;
            }
        }
        return _audioManager.getStreamVolume(streamType);
    }

    private void SetStreamVolume(boolean isVoipStream, boolean isBluetoothAvailable, int index)
    {
        if (_audioManager == null)
        {
            return;
        }
        int streamType = AudioManager.STREAM_MUSIC;
        if (isVoipStream)
        {
            if (isBluetoothAvailable)
            {
                streamType = STREAM_BLUETOOTH;
            } 
            else
            {
                streamType = AudioManager.STREAM_VOICE_CALL;
            }
        }
        _audioManager.setStreamVolume(streamType, index, 0);
    }

    
    /**
     * Puts the object into media mode for all later calls, whatever the argument is.
     */
    private void SetMediaFilePlay(boolean isPlay)
    {
    	_objLock.lock();
    	DoLog("SetMediaFilePlay() in media message case");
    	_isMediaMessage = true;
    	_objLock.unlock();
	 }

		 
    /**
     * Calls setSpeakerphoneOn only when the state would change.
     */
    private void SetSpeakerPhoneOn(boolean isOn)
    {
    	if(isOn)
    	{
    		if(_audioManager != null
    				&& _audioManager.isSpeakerphoneOn() == false)
    		{
        			DoLog("Need to set speaker phone on");
    			_audioManager.setSpeakerphoneOn(true);
    		}
    	}
	    else
	    {
	    	if(_audioManager != null
						&& _audioManager.isSpeakerphoneOn() == true)
	    	{
	    		DoLog("Need to set speaker phone off");	
	    		_audioManager.setSpeakerphoneOn(false);
	    	}
	    }
    }
	 
    /**
     * Calls setMode only when the mode would change.
     */
    private void SetMode(int mode)
    {
    	if(_audioManager != null
				&& _audioManager.getMode() != mode)
    	{
    		DoLog("Need to set audio manager's mode to " + mode);
    		_audioManager.setMode(mode);
    	}
    }

    // Mutes or un-mutes the voice stream when the voice call volume changes
    private void HandleVolumeChangeIfNeeded()
    {
    	// For voice-call playback every branch below ends with _muteVoiceStream equal to (volume ≤
    	// minimum). Example: with minimum 1, a change from 3 to 1 mutes and a later change to 4
    	// un-mutes. Any other source un-mutes.
    	_objLock.lock();
        if (_audioManager != null)
        {
	        if(_audioSource == AudioManager.STREAM_VOICE_CALL)
	        {
			boolean isBluetoothPlugedIn = IsBluetoothHeadsetOn();
	    			int curVoiceVolume = GetStreamVolume(true, isBluetoothPlugedIn);
	    			DoLog("Settings change, cv="+curVoiceVolume+ (isBluetoothPlugedIn?"(BT)":"") + ", pv=" + _previousVoiceVolume + ", pm=" + _muteVoiceStream);
	    			
	    			if(curVoiceVolume != _previousVoiceVolume)
	    			{
	    				if(curVoiceVolume <= _min_voice_call_volume && !_muteVoiceStream) 
	    				{
    					DoLog("Mute sound in voice call mode");
    					_muteVoiceStream = true;
						}
	    				else if(curVoiceVolume > _min_voice_call_volume && _muteVoiceStream)
	    				{
	    					DoLog("Un-mute sound in voice call mode");
	    					_muteVoiceStream =false;
	    				}
	    			}else if(curVoiceVolume <= _min_voice_call_volume) // volume unchanged but at or below min, mute anyway
	    			{
	    				DoLog("Need mute sound in voice call mode anyway");
	    				_muteVoiceStream = true;
	    			
	    			}
	    			else if(curVoiceVolume > _min_voice_call_volume) // volume unchanged but above min, un-mute anyway
	    			{
	    				DoLog("Need un-mute sound in voice call mode anyway");
	    				_muteVoiceStream = false;
	    			}



	    			   _previousVoiceVolume = curVoiceVolume;//update the value of previous volume
		   }
	        else
	        {
	        	_muteVoiceStream = false;
	        }
        }
        
        _objLock.unlock();
    }
    
    
	 /**
	  * onChange runs on the main-looper Handler passed in InitPlayback and forwards every settings
	  * change to the volume check.
	  */
	 class SettingsContentObserver extends ContentObserver
	    {

	        public SettingsContentObserver(Handler handler) {
	             super(handler);
	        }

	        @Override
	        public boolean deliverSelfNotifications()
	        {
	            return false;
	        }

	        @Override
	        public void onChange(boolean selfChange)
	        {
	            super.onChange(selfChange);
	            HandleVolumeChangeIfNeeded();

	        }
	    }

	/**
	 * A connection moves output off the loudspeaker and sets the mode for the current source. A
	 * disconnection moves output back to the loudspeaker and stops SCO, and disconnecting also
	 * stops SCO.
	 */
	class BluetoothPlugListener extends BroadcastReceiver
{
    	  private BluetoothPlugListener()
    	  {
    	  }

    	  @Override
          public void onReceive(Context context, Intent intent)
    	  {
    		// A missing state extra defaults to DISCONNECTED and is handled as a disconnection.
    		int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
    		DoLog("BroadcastReceiver.onReceive: "+"a=" + intent.getAction() + ", s=" + state + ", sb=" + isInitialStickyBroadcast());
    		switch (state)
    		{
    			   case BluetoothProfile.STATE_CONNECTED:
    				   DoLog("Bluetooth device connected");
    				   SetSpeakerPhoneOn(false);
    				   if(_audioSource == AudioManager.STREAM_VOICE_CALL)
    					{
    	        			SetMode(AudioManager.MODE_IN_COMMUNICATION);
    					}
        	        	else if(_audioSource == AudioManager.STREAM_MUSIC)
        	        	{
        	        		SetMode(AudioManager.MODE_NORMAL);
        	        	}
    				   break;
    		   case BluetoothProfile.STATE_CONNECTING:
    			   DoLog("Bluetooth service is switching from off to on.");
    			   break;
    		   case BluetoothProfile.STATE_DISCONNECTED:
    			   DoLog("Bluetooth device disconnected");
    			   SetSpeakerPhoneOn(true);
    			   SetBluetoothScoState(false);
    			   break;
    		   case BluetoothProfile.STATE_DISCONNECTING:
    			    SetBluetoothScoState(false);
    			   DoLog("Bluetooth service is switching from on to off.");
                    break;
    		   default:
    			   DoLogErr("Invalid state!");
    			   break;
    		}
    	  }
}
	
	 /**
	  * A state extra of 0 moves output back to the loudspeaker. A state of 1 is acted on only if
	  * the audio manager also reports a wired headset. The default of 2 matches neither, so an
	  * unexpected value changes nothing.
	  */
	 class HeadsetPlugListener extends BroadcastReceiver
 {
 	  private HeadsetPlugListener()
 	  {
 	  }

 	  @Override
 	  public void onReceive(Context context, Intent intent)
 	  {
 		DoLog("BroadcastReceiver.onReceive: "+"a=" + intent.getAction() + ", sb=" + isInitialStickyBroadcast());
 		if(intent.hasExtra("state"))
 		{
 			// state 0: plugged out, 1: plugged in
 			if (intent.getIntExtra("state", 2) == 0)
 			{
 				DoLog("HeadSet plugged out");
 				SetSpeakerPhoneOn(true);
 			}
 			else if(intent.getIntExtra("state", 2) == 1)
 			{
 				DoLog("HeadSet plugged in");
 				if(IsWiredHeadsetOn())// check the audio manager rather than trusting the intent's state
 				{
	 				SetSpeakerPhoneOn(false);
 				}
 				else
 				{
 					DoLog("There's no headset is plugged in, ignore");
 				}

 			}
 		}
 	  }
 }
}
