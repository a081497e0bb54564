/*
 * Forwards playback commands to the player service and answers state queries from a player proxy,
 * through one shared instance. Each command becomes an Intent for OCSPlayerService carrying a
 * fixed TYPE action and a VALUE naming the command, with any argument in EXTRA_KEY, and is started
 * as a service call. All but the two page commands are dropped while the player model has no media
 * source. Queries read the proxy set by setProxy and fall back to fixed values while it is null.
 * The public mode field decides whether a seek resumes playback.
 */
package app.proto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavivik.ocs.playv5.media.OCSPlayerProxy;
import com.quavivik.ocs.playv5.media.OCSPlayerService;

public class PlayerController2
{
    /**
     * Of these modes only MODE_TIMED is tested, by isModeTimed; prepareForQuestion sets
     * MODE_MANUAL.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_MANUAL = 1;
    public static final int MODE_TIMED = 2;

    /**
     * Created on the first getInstance call and kept in this static field after that.
     */
    private static PlayerController2 instance;

    public int mode = MODE_DEFAULT;

    /**
     * Source for all state queries. destroy calls reset on it, so a proxy must be set before
     * destroy runs.
     */
    private OCSPlayerProxy proxy;

    private PlayerCallback playerView;

    private PlayerController2()
    {
    }

    public static PlayerController2 getInstance()
    {
        if (null == instance)
        {
            instance = new PlayerController2();
        }
        return instance;
    }

    public final void setProxy(final OCSPlayerProxy value)
    {
        this.proxy = value;
    }

    public final OCSPlayerProxy getProxy()
    {
        return this.proxy;
    }

    /**
     * The player view shown (BaseOCSPlayerView while attached): the player service loads the
     * lesson's media with it as the media player's listener.
     */
    public final void setPlayerView(final PlayerCallback value)
    {
        this.playerView = value;
    }

    public final PlayerCallback getPlayerView()
    {
        return this.playerView;
    }

    /**
     * Sends PLAY_START. pause, reset and stop below differ only in the VALUE string, and each is
     * skipped when the model reports no media source.
     */
    public final void play()
    {
        if (OcsPlayerModel.getInstance().hasMediaSource())
        {
            Context context = AppContextHolder2.getInstance().getContext();
            Intent intent = new Intent(context, OCSPlayerService.class);
            intent.putExtra("TYPE", "com.quavivik.ocs.player.lib.ACTION_PLAYER");
            intent.putExtra("VALUE", "PLAY_START");
            this.sendCommand(intent);
        }
    }

    public final void pause()
    {
        if (OcsPlayerModel.getInstance().hasMediaSource())
        {
            Context context = AppContextHolder2.getInstance().getContext();
            Intent intent = new Intent(context, OCSPlayerService.class);
            intent.putExtra("TYPE", "com.quavivik.ocs.player.lib.ACTION_PLAYER");
            intent.putExtra("VALUE", "PLAY_PAUSE");
            this.sendCommand(intent);
        }
    }

    public final void reset()
    {
        if (OcsPlayerModel.getInstance().hasMediaSource())
        {
            Context context = AppContextHolder2.getInstance().getContext();
            Intent intent = new Intent(context, OCSPlayerService.class);
            intent.putExtra("TYPE", "com.quavivik.ocs.player.lib.ACTION_PLAYER");
            intent.putExtra("VALUE", "PLAY_RESET");
            this.sendCommand(intent);
        }
    }

    public final void stop()
    {
        if (OcsPlayerModel.getInstance().hasMediaSource())
        {
            Context context = AppContextHolder2.getInstance().getContext();
            Intent intent = new Intent(context, OCSPlayerService.class);
            intent.putExtra("TYPE", "com.quavivik.ocs.player.lib.ACTION_PLAYER");
            intent.putExtra("VALUE", "PLAY_STOP");
            this.sendCommand(intent);
        }
    }

    /**
     * The destroy command depends on a media source, but the proxy is reset in every case.
     */
    public void destroy()
    {
        if (OcsPlayerModel.getInstance().hasMediaSource())
        {
            Context context = AppContextHolder2.getInstance().getContext();
            Intent intent = new Intent(context, OCSPlayerService.class);
            intent.putExtra("TYPE", "com.quavivik.ocs.player.lib.ACTION_PLAYER");
            intent.putExtra("VALUE", "PLAY_DESTROY");
            this.sendCommand(intent);
        }

        this.proxy.reset();
    }

    /**
     * Resumes playback after the jump unless mode is MODE_TIMED: with mode MODE_TIMED, seek(5000)
     * calls seekTo(5000, false).
     */
    public final void seek(final int position)
    {
        this.seekTo(position, !isModeTimed());
    }

    public final void seekTo(int position, boolean playAfterSeek)
    {
        if (OcsPlayerModel.getInstance().hasMediaSource())
        {
            Context context = AppContextHolder2.getInstance().getContext();
            Intent intent = new Intent(context, OCSPlayerService.class);
            intent.putExtra("TYPE", "com.quavivik.ocs.player.lib.ACTION_PLAYER");
            intent.putExtra("VALUE", "PLAY_SEEK");
            // Position and play flag travel in a nested Bundle under EXTRA_KEY, with the key
            // strings spelled exactly as written here.
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_PLAYING_POSITION", position);
            bundle.putBoolean("EXTRA_IS_PLAING", playAfterSeek);
            intent.putExtra("EXTRA_KEY", bundle);
            this.sendCommand(intent);
        }
    }

    public final void setSpeed(final float value)
    {
        // Ignore when there is not any media source
        if (OcsPlayerModel.getInstance().hasMediaSource())
        {
            Context context = AppContextHolder2.getInstance().getContext();
            Intent intent = new Intent(context, OCSPlayerService.class);
            intent.putExtra("TYPE", "com.quavivik.ocs.player.lib.ACTION_PLAYER");
            intent.putExtra("VALUE", "PLAY_SPEED");
            // Unlike seek, the speed goes in EXTRA_KEY directly as a float, not inside a Bundle.
            intent.putExtra("EXTRA_KEY", value);
            this.sendCommand(intent);
        }
    }

    public final void pageForward()
    {
        // Page commands are sent whether or not there is a media source.
        Context context = AppContextHolder2.getInstance().getContext();
        Intent intent = new Intent(context, OCSPlayerService.class);
        intent.putExtra("TYPE", "com.quavivik.ocs.player.lib.ACTION_PLAYER");
        intent.putExtra("VALUE", "PAGE_FORWARD");
        this.sendCommand(intent);
    }

    public final void pageBackward()
    {
        Context context = AppContextHolder2.getInstance().getContext();
        Intent intent = new Intent(context, OCSPlayerService.class);
        intent.putExtra("TYPE", "com.quavivik.ocs.player.lib.ACTION_PLAYER");
        intent.putExtra("VALUE", "PAGE_BACKWARD");
        this.sendCommand(intent);
    }

    private void sendCommand(Intent intent)
    {
        // Every command funnels through here. A failure to start the service is logged and
        // swallowed, so callers get no signal that the command was lost.
        Context context = AppContextHolder2.getInstance().getContext();

        try
        {
            context.startService(intent);
        }
        catch (Exception e)
        {
            Logger.e(e.getMessage());
        }
    }

    public int getCurrentPosition()
    {
        // -1 marks that no proxy is set; StudyTimer treats a negative position as the end of
        // playback.
        if (this.proxy == null)
        {
            return -1;
        }

        return this.proxy.getCurrentPosition();
    }

    public int getDuration()
    {
        // -1 without a proxy; StudyTimer only builds its countdown for a positive duration.
        if (this.proxy == null)
        {
            return -1;
        }

        return this.proxy.getDuration();
    }

    public float getSpeed()
    {
        // Without a proxy the speed reads as normal, 1.0, which StudyTimer uses to scale counted
        // study time.
        if (this.proxy != null)
        {
            return this.proxy.getSpeed();
        }
        return 1.0f;
    }

    public boolean isPlaying()
    {
        // This and the other boolean queries below all answer false while no proxy is set.
        if (this.proxy == null)
        {
            return false;
        }

        return this.proxy.isPlaying();
    }

    public boolean isPaused()
    {
        if (this.proxy == null)
        {
            return false;
        }

        return this.proxy.isPaused();
    }

    public boolean isReady()
    {
        if (this.proxy == null)
        {
            return false;
        }

        return this.proxy.isReady();
    }

    public boolean isLoaded()
    {
        if (proxy == null)
        {
            return false;
        }

        return proxy.isLoaded();
    }

    public boolean isModeTimed()
    {
        // True only for MODE_TIMED; MODE_DEFAULT and MODE_MANUAL both count as not timed.
        return MODE_TIMED == mode;
    }

    /**
     * Not held by a pause the user chose (mode MODE_TIMED is set by the pause buttons).
     */
    public boolean isFree()
    {
        return !isModeTimed();
    }

    /**
     * Before playing on from an answered question page: the user has chosen to play, so the
     * player leaves the paused mode.
     */
    public void prepareForQuestion()
    {
        // Leaving MODE_TIMED makes later seek calls resume playback again.
        mode = MODE_MANUAL;
    }
}
