/*
 * Supplies the player UI settings for offline playback: custom-view setup is passed straight to
 * the parent class, and the next button is always reported as shown.
 */
package com.quavivik.ralnotor.content.download.ui.config;

import android.content.Context;
import android.widget.RelativeLayout;

import com.quavivik.ocs.OCSPlayerUIConfig;

/**
 * @ClassName OfflineOCSPlayerUIConfig
 * @Description 离线播放
 */
public class OfflineOCSPlayerUIConfig extends OCSPlayerUIConfig {

    @Override
    public void onCustomViewConfig(Context context, RelativeLayout customViewLayout) {
        super.onCustomViewConfig(context, customViewLayout);
    }

    @Override
    public boolean showNextButton() {
        return true;
    }
}
