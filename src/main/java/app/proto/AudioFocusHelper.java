/*
 * Requests and abandons audio focus on the AudioManager taken from a Context, choosing the
 * AudioFocusRequest API on Android O and later and the stream-based overload before it.
 */
package app.proto;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

public class AudioFocusHelper {
   private AudioManager audioManager;

   public static AudioFocusHelper create(Context ctx) {
      return new AudioFocusHelper((AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE));
   }

   private AudioFocusHelper(AudioManager audioManager) {
      this.audioManager = audioManager;
   }

   /**
    * Returns true only when the request is granted immediately; a failed or delayed result, or any
    * exception, returns false.
    */
   public boolean requestFocus(AudioManager.OnAudioFocusChangeListener listener, int streamType, int durationHint) {
      try {
         int r;
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The stream type is carried through legacy audio attributes so both branches honor
            // the same streamType argument.
            r = audioManager.requestAudioFocus(new AudioFocusRequest.Builder(durationHint)
                  .setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build())
                  .setOnAudioFocusChangeListener(listener).build());
         } else {
            r = audioManager.requestAudioFocus(listener, streamType, durationHint);
         }

         return (r == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   public void abandonFocus(AudioManager.OnAudioFocusChangeListener listener) {
      try {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Builds a fresh request with the same listener and AUDIOFOCUS_GAIN; any exception is
            // printed, not thrown.
            audioManager.abandonAudioFocusRequest(new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                  .setOnAudioFocusChangeListener(listener).build());
         } else {
            audioManager.abandonAudioFocus(listener);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
