/*
 * Playback listener: onDuration gets each Playing progress update, onComplete the Complete code.
 */
package com.quavivik.ralnotor.audio;

public interface AudioPlayListener extends StateListener {

 void onDuration(long duration);

 void onComplete();

}
