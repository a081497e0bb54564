/*
 * List item wrapping one VoiceResourceInfo, built by passing 0 to the BaseItem constructor.
 */
package app.proto;

import com.quavivik.ralnotor.business.tgroup.live.model.VoiceResourceInfo;

public class VoiceResourceHolder extends BaseItem{

    public VoiceResourceInfo resourceInfo;

    public VoiceResourceHolder(VoiceResourceInfo info) {
        super(0);
        resourceInfo = info;
    }
}
