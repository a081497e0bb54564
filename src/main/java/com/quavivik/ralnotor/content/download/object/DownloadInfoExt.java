package com.quavivik.ralnotor.content.download.object;

import android.os.Parcel;

import com.quavivik.ocs.download.OCSDownloadInfo;
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;

/**
 * A download row together with its parsed extra data (the lesson's OCSDownloadExtraVo); the
 * row's fields are copied from the info it wraps.
 */
public class DownloadInfoExt extends OCSDownloadInfo {

    private OCSDownloadExtraVo extraVo;

    public DownloadInfoExt(OCSDownloadInfo info) {
        this(copyOf(info));
    }

    private DownloadInfoExt(Parcel parcel) {
        super(parcel);
        parcel.recycle();
    }

    private static Parcel copyOf(OCSDownloadInfo info) {
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    public OCSDownloadExtraVo getExtraVo() {
        return extraVo;
    }

    public void setExtraVo(OCSDownloadExtraVo extraVo) {
        this.extraVo = extraVo;
    }
}
