// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.MediaInfo: the player's media description (empty here).
package tv.danmaku.ijk.media.player;

public class MediaInfo {
    public String mMediaPlayerName;
    public String mVideoDecoder;
    public String mAudioDecoder;
}
