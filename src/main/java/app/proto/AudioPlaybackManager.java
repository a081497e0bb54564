/*
 * Process-wide singleton that tracks media view managers by string id and plays standalone audio
 * clips. Integer page indices become keys through their decimal string, so registerPlayer(3, p)
 * and addPlayer("3", p) fill the same slot, and getCurrentPlayer looks up the key for the model's
 * current page index. getActivePlayer rescans the registered managers for one with a playing view
 * and caches or clears the result in activePlayer. Audio clips get one MediaPlayer per path, kept
 * until releaseAudioPlayers, which releaseAllPlayers also calls after releasing every registered
 * manager.
 */
package app.proto;

import android.media.MediaPlayer;
import android.support.v4.util.ArrayMap;

import com.quavivik.ocs.playv5.ui.ele.AudioVideoView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AudioPlaybackManager {

    private ArrayMap<String, MediaViewManager> players = new ArrayMap<String, MediaViewManager>();

    private MediaViewManager activePlayer;

    private Map<String, MediaPlayer> audioPlayers = new HashMap<String, MediaPlayer>();
    private static AudioPlaybackManager instance;

    /**
     * Created on the first call and then reused for the life of the process.
     */
    public static AudioPlaybackManager getInstance() {
        if (instance == null) {
            instance = new AudioPlaybackManager();
        }
        return instance;
    }

    private AudioPlaybackManager() {
    }

    public void registerPlayer(int index, MediaViewManager player) {
        addPlayer(index + "", player);
    }

    public void addPlayer(String uuid, MediaViewManager player) {
        players.put(uuid, player);
    }

    public void unregisterPlayer(int index) {
        removePlayer(index + "");
    }

    /**
     * Releases the removed manager; an unknown id does nothing.
     */
    public void removePlayer(String uuid) {
        MediaViewManager player = players.remove(uuid);
        if (null != player) {
            player.release();
        }
    }

    public MediaViewManager getCurrentPlayer() {

        return getPlayer(OcsPlayerModel.getInstance().getCurrentPageIndex());
    }

    public MediaViewManager getPlayer(int index) {
        return findPlayer(index + "");
    }

    /**
     * Returns null both when nothing is registered and when the id is absent.
     */
    public MediaViewManager findPlayer(String uuid) {
        if (null == players || players.size() == 0) {
            return null;
        }
        return players.get(uuid);
    }

    /**
     * Each manager is released before the map is cleared, so none is dropped while still holding
     * its media.
     */
    public void releaseAllPlayers() {

        if (null != players) {
            Set<String> ids = players.keySet();
            for (String id : ids) {
                MediaViewManager player = players.get(id);
                if (null != player)
                    player.release();
            }
        }

        players.clear();

        releaseAudioPlayers();
    }

    /**
     * Hands the given view to pauseOthers on every registered manager, skipping null entries.
     */
    public void attachView(AudioVideoView player) {
        Set<String> ids = players.keySet();

        for (String id : ids) {
            MediaViewManager mvm = players.get(id);
            if (mvm != null) {
                mvm.pauseOthers(player);
            }
        }
    }

    /**
     * Stops at the first manager, in map iteration order, whose findPlayingView reports true and
     * stores it in activePlayer. When none reports true it returns false and leaves activePlayer
     * unchanged.
     */
    public boolean selectPlayingPlayer() {
        if (null != players) {
            Set<String> ids = players.keySet();
            for (String id : ids) {
                MediaViewManager player = players.get(id);
                if (null != player) {
                    if (player.findPlayingView()) {
                        activePlayer = player;

                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Always rescans instead of trusting the cached value, and resets the cache to null when no
     * view is playing.
     */
    public MediaViewManager getActivePlayer() {
        if (selectPlayingPlayer()) {
            return activePlayer;
        }

        activePlayer = null;
        return null;
    }

    /**
     * Players are cached by the raw path, while the data source is the URL that
     * CdnHostResolver.getElementUrl builds from it. prepare is synchronous, so the first call for
     * a path blocks until the source is ready. On IOException the new player is released and
     * rethrown to the outer catch, so nothing is cached and a later call retries. A cached player
     * is restarted only when it is not already playing.
     */
    public void playAudio(String path){
        try {
            MediaPlayer mediaPlayer = audioPlayers.get(path);
            if (mediaPlayer == null) {
                MediaPlayer mp = new MediaPlayer();
                try {
                    mp.setDataSource(CdnHostResolver.getElementUrl(path));
                    mp.prepare();
                    mp.start();
                } catch (IOException e) {
                    mp.release();
                    throw e;
                }
                audioPlayers.put(path, mp);
            } else {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Playing players are stopped before release. If an IllegalStateException is thrown mid-loop
     * it is logged and the map is not cleared.
     */
    public void releaseAudioPlayers(){
        try {
            Set<String> ids = audioPlayers.keySet();
            for (String id : ids) {
                MediaPlayer player = audioPlayers.get(id);
                if (null != player) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.release();
                }
            }

            audioPlayers.clear();
        }catch (IllegalStateException e){
            Logger.e(e.getMessage());
        }
    }

    /**
     * The value set here lasts only until the next getActivePlayer call, which replaces it with
     * the scan result.
     */
    public void setCurrentMedia(MediaViewManager player) {
        activePlayer = player;
    }
}
