/*
 * Lets the page pick images. The request is acknowledged at once, and the shared photo dialog
 * opens with the page's maximum count. The result arrives later through the success, cancel or
 * fail callback names carried in the request data. Picked paths are registered under generated
 * local ids, and only those ids reach the page.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.FileChooseImageData;

import java.util.ArrayList;
import java.util.List;

public class ChooseImageHandler implements JSActionHandler
{
    @Override
    public void process(final Context context, BaseJSModelData data, final String callbackId, final JSCallback jsCallback)
    {
        final FileChooseImageData chooseImageData = (FileChooseImageData) data;

        // This reply only confirms that the request was accepted; it is sent before the dialog
        // even opens.
        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());

        ChoosePhotoDialog2.getInstance().showChoosePhotoDialog(context, null, chooseImageData.getMaxPictureCount());
        ChoosePhotoDialog2.getInstance().setListener(new ChoosePhotoDialog2.OnImageChosenListener()
        {
            @Override
            public void onImagesSelected(ArrayList<String> paths)
            {
                // A null or empty selection counts as a cancel and is reported with an empty
                // string.
                if (paths != null && paths.size() > 0) {
                    List<String> localIds = new ArrayList<>();
                    for (int i = 0; i < paths.size(); i ++) {
                        String imagePath = paths.get(i);
                        // The id is the fixed image prefix plus the MD5 of the path, so one path
                        // always yields the same id; UploadImageHandler resolves these ids back to
                        // paths.
                        String localId = "hjlocalresource://imageid" + CryptoHelper.md5(imagePath);
                        LocalResourceParser.put(localId, imagePath);
                        localIds.add(localId);
                    }

                    String response = JSResponseBuilder.create().put("localIds", localIds).build();
                    JSBridge.callJSMethod(jsCallback, chooseImageData.getSuccessCallback(), response);
                }
                else {
                    JSBridge.callJSMethod(jsCallback, chooseImageData.getCancelCallback(), "");
                }
            }

            @Override
            public void onPhotoTaken(String photoPath)
            {
                // A taken photo goes to the fail callback: its path is shown as a toast and also
                // sent under "message".
                ToastUtils.showToast(context, photoPath);
                String response = JSResponseBuilder.create().put("message", photoPath).build();
                JSBridge.callJSMethod(jsCallback, chooseImageData.getFailCallback(), response);
            }
        });
    }
}
