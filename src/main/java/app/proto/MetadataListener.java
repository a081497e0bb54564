package app.proto;

import android.support.v4.media.MediaMetadataCompat;

/**
 * 元数据改变监听<br/>
 * 
 */
public interface MetadataListener {

    /**
     * 当资源数据改变的时候通知{@link MediaMetadataCompat}
     * 
     * @param metadata 资源数据
     */
    void onMetadataChanged(MediaMetadataCompat metadata);
}
