/*
 * Pairs a codec name with its capabilities and records, once at construction, whether the codec
 * reports adaptive playback.
 */
package app.proto;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;

@TargetApi(16)
public final class AdaptiveCodecInfo {
    public final boolean adaptive;
    public final MediaCodecInfo.CodecCapabilities capabilities;
    public final String codecName;

    public AdaptiveCodecInfo(String name, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        this.codecName = name;
        this.capabilities = codecCapabilities;
        this.adaptive = supportsAdaptive(codecCapabilities);
    }

    private static boolean supportsAdaptive(MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // Null capabilities or an API level below KitKat (19) give false; the short-circuit keeps
        // isFeatureSupported, which needs API 19, from being called on older devices.
        return codecCapabilities != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && isAdaptivePlaybackSupported(codecCapabilities);
    }

    @TargetApi(19)
    private static boolean isAdaptivePlaybackSupported(MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureSupported("adaptive-playback");
    }
}
