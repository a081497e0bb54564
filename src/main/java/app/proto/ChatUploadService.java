package app.proto;

import com.quavivik.ralnotor.business.message.vo.FileInfoVo;
import com.quavivik.ralnotor.remote.http.ImageUploadHost;

/**
 * Uploads a chat picture and answers the stored file's info.
 */
public interface ChatUploadService {

    void upload(ImageUploadHost host, String filePath, ResultCallback<FileInfoVo> callback, ProgressListener progressListener);
}
