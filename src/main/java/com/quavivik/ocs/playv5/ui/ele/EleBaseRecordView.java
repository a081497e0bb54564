package com.quavivik.ocs.playv5.ui.ele;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A recording element of a courseware page; the record view managers stop, interrupt and query
 * its recording through these members.
 */
public abstract class EleBaseRecordView extends RelativeLayout {

    public EleBaseRecordView(Context context) {
        super(context);
    }

    public abstract void stopRecording();

    public abstract void startRecording();

    public abstract boolean isRecording();

    public abstract boolean isRecordPaused();
}
