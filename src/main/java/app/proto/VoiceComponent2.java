package app.proto;

import com.quavivik.ralnotor.business.tgroup.live.model.DownloadInfo;
import com.quavivik.ralnotor.business.tgroup.live.model.UploadInfo;

/**
 * The voice component of the one-to-one chat: the same steps as VoiceComponent, with the clip
 * addresses asked from the chat's own file channel instead of the group's.
 */
public class VoiceComponent2 extends VoiceComponent {

    public VoiceComponent2() {
        transfer = new Transfer() {
            @Override
            public void download(String key, ResultCallback<DownloadInfo> callback) {
                ProxyFactory.getInstance().getAccountManager().getDownloadInfo(key, callback);
            }

            @Override
            public void upload(ResultCallback<UploadInfo> callback) {
                ProxyFactory.getInstance().getAccountManager().getUploadInfo(callback);
            }
        };
    }
}
