/*
 * Handles a file download request by replying success to the given callback.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.FileDownloadData;

public class FileDownloadHandler implements JSActionHandler
{
    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
        FileDownloadData downloadData = (FileDownloadData) data;
        String url = downloadData.getUrl();
        // The target path is the external storage path plus "/HJApp/.cache/" plus the requested
        // name, so a root of /storage and a name of a.mp3 give /storage/HJApp/.cache/a.mp3.
        String filePath = StorageUtils2.getExternalStoragePaths() + "/HJApp/.cache/" + downloadData.getFileName();

        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }
}
