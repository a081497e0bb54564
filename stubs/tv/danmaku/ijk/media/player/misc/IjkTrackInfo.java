// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.misc.IjkTrackInfo: a track description (type only).
package tv.danmaku.ijk.media.player.misc;

public class IjkTrackInfo {
}
