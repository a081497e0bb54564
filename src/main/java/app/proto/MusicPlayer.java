/*
 * Plays audio from a URL, caching it in the app's audio directory first. playUrl maps the URL to a
 * local .mp3 path built from its MD5, downloads with RestVolleyDownload when that copy is missing
 * or empty, and then passes the file to playFile; playPath plays a given path directly. Only one
 * MediaPlayer is held at a time: every play call first stops and releases the previous one, and
 * stop clears the field. The object is a process-wide singleton built from the application
 * context.
 */
package app.proto;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.quavivik.restvolley.download.RestVolleyDownload;

import java.io.File;
import java.io.IOException;

public class MusicPlayer {

    /**
     * Created lazily by getInstance; once it exists, later calls ignore the context they pass.
     */
    private static MusicPlayer instance;

    private Context appContext;

    private File cacheDir;

    /**
     * The current MediaPlayer, or null when nothing has been started or stop has run.
     */
    private MediaPlayer player;

    public static MusicPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (MusicPlayer.class) {
                if (instance == null) {
                    instance = new MusicPlayer(context);
                }
            }
        }
        return instance;
    }


    private MusicPlayer(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the Activity
        // or Service that first asked for it.
        appContext = context.getApplicationContext();
        // The audio directory is resolved once here and created if it does not exist yet.
        cacheDir = StorageUtils.getAudioDir(appContext);
    }

    public String getLocalPath(String httpUrl) {

        // The same URL always hashes to the same file name, so a second playUrl for it finds the
        // cached copy instead of downloading again.
        return cacheDir.getAbsolutePath() + File.separator + Md5Util.md5(httpUrl) + ".mp3";
    }

    public void playUrl(String httpUrl, final MediaPlayer.OnPreparedListener preparedListener, final MediaPlayer.OnCompletionListener completionListener) {

        final File localFile = new File(getLocalPath(httpUrl));

        // A zero-length file counts as missing and is deleted, so the download writes to an empty
        // path.
        if (!localFile.exists() || localFile.length() <= 0) {
            localFile.delete();
            RestVolleyDownload download = new RestVolleyDownload(appContext);
            download.setUrl(httpUrl).download(localFile.getPath(), new RestVolleyDownload.OnDownloadListener() {
                @Override
                public void onDownloadStart(String url) {

                }

                @Override
                public void onDownloadSuccess(String url, File file, int statusCode, DownloadInfo2 info) {
                    // Playback starts only after the download succeeds; the start, failure and
                    // progress events do nothing here.
                    playFile(localFile, preparedListener, completionListener);

                }

                @Override
                public void onDownloadFailure(String url, Exception exception, int statusCode, DownloadInfo2 info) {
                }

                @Override
                public void onDownloadProgress(String url, long downloaded, long total, File file, int statusCode, DownloadInfo2 info) {
                }
            });

        } else {
            // A cached non-empty file is played immediately without any network access.
            playFile(localFile, preparedListener, completionListener);
        }
    }

    public void playFile(File file, final MediaPlayer.OnPreparedListener preparedListener, final MediaPlayer.OnCompletionListener completionListener) {

        // Releasing the previous player first means two players never run at the same time.
        stop();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            player.setDataSource(file.getAbsolutePath());
            // prepareAsync returns at once; playback begins later in the prepared listener set
            // below.
            player.prepareAsync();

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer player) {
                    // Starts playback once preparation completes, then tells the caller's listener
                    // with the prepared player.
                    MusicPlayer.this.player.start();
                    if (preparedListener != null) {

                        preparedListener.onPrepared(player);
                    }
                }
            });
            // The completion listener may be null, in which case nothing is notified when playback
            // ends.
            player.setOnCompletionListener(completionListener);
        } catch (IOException e) {
            // If setDataSource fails, the error is only printed; the new player stays unprepared
            // until the next stop releases it.
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as playFile but takes any path or URL string that MediaPlayer accepts, with no
     * caching or download step.
     */
    public void playPath(String fullPath, final MediaPlayer.OnPreparedListener preparedListener, final MediaPlayer.OnCompletionListener completionListener) {

        stop();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            player.setDataSource(fullPath);
            player.prepareAsync();

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer player) {
                    MusicPlayer.this.player.start();
                    if (preparedListener != null) {

                        preparedListener.onPrepared(player);
                    }
                }
            });
            player.setOnCompletionListener(completionListener);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {

        // Returns false both when no player exists and when one exists but has not started or has
        // finished.
        return player != null && player.isPlaying();
    }

    public void stop() {

        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // Not yet prepared; reset and release below still apply.
            }
            // reset and release free the native player; clearing the field makes later stop calls
            // do nothing and isPlaying return false.
            player.reset();
            player.release();
            player = null;
        }
    }
}
